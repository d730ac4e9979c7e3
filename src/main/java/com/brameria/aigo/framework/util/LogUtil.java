package com.brameria.aigo.framework.util;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {

    private static final String TAG = "aigo";

    public static void log(String msg) {
        // Log refuses a null message
        Log.d(TAG, String.valueOf(msg));
    }
}
