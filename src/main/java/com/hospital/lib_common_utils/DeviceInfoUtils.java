/*
 * Device identity helpers: the ID comes from StateUtils using ContextHolder's context, so
 * ContextHolder.init must have run; the model comes from Build.MODEL.
 */
package com.hospital.lib_common_utils;

import android.os.Build;

/**
 * 设备信息，使用ContextHolder中的全局Context
 */
public final class DeviceInfoUtils {

    private DeviceInfoUtils() {
    }

    /**
     * 设备唯一ID，为空时用android_id代替
     */
    public static String getIMEI() {
        return StateUtils.getIMEI(ContextHolder.getContext());
    }

    /**
     * 设备型号
     */
    public static String getDeviceNumber() {
        return Build.MODEL;
    }
}
