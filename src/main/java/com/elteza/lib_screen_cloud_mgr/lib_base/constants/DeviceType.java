package com.elteza.lib_screen_cloud_mgr.lib_base.constants;

/**
 * 当前设备类型
 */

public interface DeviceType {
    /**
     * 当前项目所支持设备类型
     * 手机
     */
    String DEVICE_TYPE_PHONE = "1";
    /**
     * 平板
     */
    String DEVICE_TYPE_PAD = "2";
    /**
     * 智能结算机
     */
    String DEVICE_TYPE_SUN_MIT = "3";
}
