/*
 * Delegates the device-model check to StateUtils.isSunMiT() and returns its result unchanged.
 */
package com.elteza.lib_screen_cloud_mgr.lib_base.utils;

import com.hospital.lib_common_utils.StateUtils;

/**
 * 设备信息
 */
public final class DeviceInfoUtils {

    private DeviceInfoUtils() {
    }

    /**
     * 是否商米T系列设备（同 StateUtils.isSunMiT()）
     */
    public static boolean isSunMiT() {
        return StateUtils.isSunMiT();
    }
}
