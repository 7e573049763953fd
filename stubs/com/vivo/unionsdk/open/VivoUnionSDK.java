// Stand-in for the vivo union SDK (served by no registry here): called members only; the real AAR replaces stubs/.
// A local account signs in; there is no real-name service; pay answers unpaid unless a test's own call sets the next result.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class VivoUnionSDK {
    private static final String TAG = "VivoUnionSDK";
    private static VivoAccountCallback sAccountCallback;
    private static MissOrderEventHandler sMissOrderHandler;
    private static int sNextPayResult = -1;
    // charged orders that are not reported complete yet, by trans number
    private static final Map<String, OrderResultInfo> sChargedOrders = new LinkedHashMap<String, OrderResultInfo>();

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        sAccountCallback = callback;
    }

    public static void login(Activity activity) {
        String uid = UUID.randomUUID().toString().replace("-", "");
        sAccountCallback.onVivoAccountLogin(uid, "vivo_" + uid.substring(0, 8), UUID.randomUUID().toString());
    }

    public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        callback.onGetRealNameInfoFailed();
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        Log.i(TAG, "reportRoleInfo: " + roleInfo);
    }

    /** Test hook: the result that the next payV2 answers; afterwards it is unpaid (-1) again. */
    public static void setNextPayResult(int resultCode) {
        sNextPayResult = resultCode;
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        int resultCode = sNextPayResult;
        sNextPayResult = -1;
        OrderResultInfo order = new OrderResultInfo(null, payInfo.getCpOrderNo());
        if (resultCode == 0 || resultCode == -100) {
            order = new OrderResultInfo(UUID.randomUUID().toString().replace("-", ""), payInfo.getCpOrderNo());
            sChargedOrders.put(order.getTransNo(), order);
        }
        callback.onVivoPayResult(resultCode, order);
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        sMissOrderHandler = handler;
    }

    public static void queryMissOrderResult(String openId) {
        List<OrderResultInfo> orders = new ArrayList<OrderResultInfo>(sChargedOrders.values());
        if (sMissOrderHandler != null && !orders.isEmpty()) {
            sMissOrderHandler.process(orders);
        }
    }

    public static void reportOrderComplete(List<String> transNos, boolean isMissOrder) {
        for (String transNo : transNos) {
            sChargedOrders.remove(transNo);
        }
    }

    public static void exit(Activity activity, final VivoExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", (dialog, which) -> callback.onExitConfirm())
                .setNegativeButton("取消", (dialog, which) -> callback.onExitCancel())
                .show();
    }
}
