/*
 * Builds a query-string-style description of the device and its carrier, or an empty string when
 * the activity lacks phone-state permission.
 */
package com.zenderex.Util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

public class Tools {

    // 设备信息；没有 READ_PHONE_STATE 权限时返回 ""
    public static String getTelephonyManagerInfo(Activity activity) {
        // checkSelfPermission on Activity needs API level 23 or later, and the check runs before
        // any TelephonyManager getter is called.
        if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // The result looks like brand=B&model=M&sdk=30&phoneType=1&operator=O&simOperator=S;
        // values are joined as they come, without encoding.
        return "brand=" + Build.BRAND + "&model=" + Build.MODEL + "&sdk=" + Build.VERSION.SDK_INT
                + "&phoneType=" + tm.getPhoneType() + "&operator=" + tm.getNetworkOperatorName()
                + "&simOperator=" + tm.getSimOperator();
    }
}
