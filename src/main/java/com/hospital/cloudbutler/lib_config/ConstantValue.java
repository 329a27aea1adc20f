package com.hospital.cloudbutler.lib_config;

import com.hospital.cloudbutler.BuildConfig;

/**
 * APPNAME、LAYOUT_9_10、STATISTICALREPORT等常量取自ConfigureParams
 */
public class ConstantValue extends ConfigureParams {

    /**
     * 显示的版本号
     */
    public static String VERSIONSHOWNAME = BuildConfig.VERSION_NAME;

    /**
     * 微信开放平台的AppID。代码中没有这个值，需在此填写本应用申请到的AppID
     */
    public static String WX_APPID = "";
}
