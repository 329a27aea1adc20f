/*
 * String constants naming modules and the action or init keys used with each, grouped by module.
 * As interface fields they are implicitly public static final compile-time constants, so callers
 * inline the values and must be rebuilt after any change.
 */
package com.elteza.lib_screen_cloud_mgr.lib_base.constants;

/**
 * desc ：组件名称的管理，灵活配置模块化不同风格
 */

public interface Components {
    /* -------------------- lib_buggly --------------------- */
    /**
     * lib_buggly的模块名
     */
    String ComponentBuggly = "lib_buggly";
    /**
     * 异常模块配置参数meta
     */
    String ComponentBugglyInit = "lib_buggly_init";

    /* - - - - - - - - - - - lib_jpush - - - - - - - - - - */
    String ComponentJpush = "lib_jpush";
    String ComponentAppjpush = "setJpush";
    /**
     * 推送模块配置参数meta
     */
    String ComponentJpushInit = "lib_jpush_init";
    /**
     * APP模块
     */
    String ComponentApp = "app";

    String ComponentUser = "lib_user";
    String ComponentPatient  = "lib_patient";
    /**
     * This dotted form differs from the other keys here, so callers must match it exactly as
     * written.
     */
    String ComponentAppInit = "s1m.ComponentApp";
    String ComponentAppMain = "mainAction";//主Activity的路由地址（必须与MainActivity上面Route的path一致）

    /* ----------- ------------   POS机配置   ------------- */
    String ComponentPrint   = "lib_print";
    String ComponentPrintQr = "PrintNumberQr"; //打印img 二维码
    String ComponentPrintInit = "initPrint"; //打印机初始化参数
    String ComponentGetQr = "GetNumberQr";  //获取二维码
    String ComponentPrintNumber = "PrintNumber";  //打印号码
}
