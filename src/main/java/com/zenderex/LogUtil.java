/*
 * Sends error and info messages to Android's log, both under the shared tag from Constants.
 */
package com.zenderex;

import android.util.Log;

import com.zenderex.constants.Constants;

public class LogUtil {
    public static void LogError(String msg) {
        Log.e(Constants.TAG, msg);
    }

    public static void Log(String msg) {
        Log.i(Constants.TAG, msg);
    }
}
