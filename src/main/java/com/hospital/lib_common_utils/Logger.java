/*
 * Adds a tagless error log on top of the inherited jpush logger, always tagging with "Logger".
 */
package com.hospital.lib_common_utils;

/**
 * 日志：e(String, String)、i(String, String)等取自jpush的Logger，这里只补上不带tag的e(String)
 */
public class Logger extends com.elteza.lib_screen_cloud_mgr.jpush.utils.Logger {

    private static final String TAG = "Logger";

    public static void e(String info) {
        e(TAG, info);
    }
}
