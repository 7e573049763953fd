/*
 * Turns an OrderBean into a vivo pay request whose signature is an MD5 over the order's parameters
 * and the app key from Constants. createPayInfo fills a sorted map with the order's fields and the
 * app id, and getSign turns it into the signature. The same values, plus the caller's uid, go into
 * the VivoPayInfo builder. The uid is set on the request but is not part of the signed parameters.
 */
package com.zenderex.Util;

import com.vivo.unionsdk.open.VivoPayInfo;
import com.zenderex.constants.Constants;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class VivoSign {

    public static VivoPayInfo createPayInfo(String uid, OrderBean orderBean) {
        // A TreeMap iterates keys in String order: appId, cpOrderNumber, extInfo, notifyUrl,
        // orderAmount, productDesc, productName. getSign relies on this order.
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appId", Constants.VIVO_APP_ID);
        params.put("cpOrderNumber", orderBean.cpOrderNumber);
        params.put("extInfo", orderBean.extInfo);
        params.put("notifyUrl", orderBean.notifyUrl);
        params.put("orderAmount", orderBean.orderAmount);
        params.put("productDesc", orderBean.productDesc);
        params.put("productName", orderBean.productName);
        return new VivoPayInfo.Builder()
                .setAppId(Constants.VIVO_APP_ID)
                .setCpOrderNo(orderBean.cpOrderNumber)
                .setExtInfo(orderBean.extInfo)
                .setNotifyUrl(orderBean.notifyUrl)
                .setOrderAmount(orderBean.orderAmount)
                .setProductDesc(orderBean.productDesc)
                .setProductName(orderBean.productName)
                .setVivoSignature(getSign(params, Constants.VIVO_APP_KEY))
                .setExtUid(uid)
                .build();
    }

    // 非空参数按名称排序，以 name=value 用 & 连接，再接 & 与 appKey 的 MD5，整体取 MD5
    private static String getSign(Map<String, String> params, String appKey) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Null or empty values are skipped entirely. With extInfo "", for example, no
            // "extInfo=&" pair enters the signed text.
            if (entry.getValue() != null && !entry.getValue().isEmpty()) {
                sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        // The text ends with the trailing '&' and then md5(appKey), for example
        // "...&productName=名称&" followed by 32 hex digits; the MD5 of that whole string is the
        // signature.
        return md5(sb.append(md5(appKey)).toString());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // BigInteger drops leading zero bytes, so %032x pads the value back to 32 lowercase
            // hex digits. Signum 1 keeps the value non-negative.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this path is not expected; it
            // rethrows as an unchecked exception so callers need no catch.
            throw new IllegalStateException(e);
        }
    }
}
