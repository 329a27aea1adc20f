/*
 * Thin wrapper over android.util.Log whose five level methods forward only when LOG_ENABLE is set.
 */
package com.elteza.lib_screen_cloud_mgr.jpush.utils;

import android.util.Log;

public class Logger {
    /**
     * Constant true, so every call logs; setting it false silences all five methods at once.
     */
    private static final boolean LOG_ENABLE = true;

    public static void i(String tag, String info) {
        if (LOG_ENABLE)
            Log.i(tag, info);
    }

    public static void v(String tag, String info) {
        if (LOG_ENABLE)
            Log.v(tag, info);
    }

    public static void d(String tag, String info) {
        if (LOG_ENABLE)
            Log.d(tag, info);
    }

    public static void w(String tag, String info) {
        if (LOG_ENABLE)
            Log.w(tag, info);
    }

    public static void e(String tag, String info) {
        if (LOG_ENABLE)
            Log.e(tag, info);
    }
}
