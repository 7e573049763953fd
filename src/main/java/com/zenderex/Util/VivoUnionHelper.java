/*
 * Wraps the vivo SDK's missed-order flow. registerMissOrderEventHandler must run before
 * queryMissOrderResult, so the SDK has a handler to receive orders that were charged but not yet
 * reported complete. The handler stores their cp order numbers in preferences and acknowledges the
 * orders. reportOrderComplete acknowledges a single order from a normal purchase.
 */
package com.zenderex.Util;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.zenderex.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VivoUnionHelper {

    // 漏单：记下已扣款未发货订单的 cp 订单号（checkPay 读取），并向 SDK 上报为已完成的漏单
    public static void registerMissOrderEventHandler(final Context context) {
        VivoUnionSDK.registerMissOrderEventHandler(context, new MissOrderEventHandler() {
            @Override
            public void process(List<OrderResultInfo> orderResultInfos) {
                List<String> cpOrderNumbers = new ArrayList<String>();
                List<String> transNos = new ArrayList<String>();
                for (OrderResultInfo info : orderResultInfos) {
                    cpOrderNumbers.add(info.getCpOrderNumber());
                    transNos.add(info.getTransNo());
                }
                LogUtil.LogError("漏单:" + cpOrderNumbers);
                // commit writes synchronously and replaces any earlier value, so only the latest
                // batch is kept. Two orders are stored as "c1,c2".
                context.getSharedPreferences("pay_request_ids_check", Context.MODE_PRIVATE).edit()
                        .putString("pay_success_request_id", TextUtils.join(",", cpOrderNumbers)).commit();
                // The true flag marks these as missed orders, unlike the false flag used for a
                // single normal order below.
                VivoUnionSDK.reportOrderComplete(transNos, true);
            }
        });
    }

    public static void queryMissOrderResult(String openId) {
        VivoUnionSDK.queryMissOrderResult(openId);
    }

    public static void reportOrderComplete(String transNo) {
        VivoUnionSDK.reportOrderComplete(Collections.singletonList(transNo), false);
    }
}
