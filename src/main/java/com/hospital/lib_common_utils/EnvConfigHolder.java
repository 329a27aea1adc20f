/*
 * Holds two process-wide flags, online environment and log printing, which init sets and the
 * static getters read; both read false until init runs.
 */
package com.hospital.lib_common_utils;

public class EnvConfigHolder {

    private static boolean isOnlineEnv;
    private static boolean isPrintLog;

    public static boolean isOnlineEnv() {
        return isOnlineEnv;
    }

    public static boolean isPrintLog() {
        return isPrintLog;
    }

    public static void init(boolean isOnlineEnv, boolean isPrintLog) {
        EnvConfigHolder.isOnlineEnv = isOnlineEnv;
        EnvConfigHolder.isPrintLog = isPrintLog;
    }
}
