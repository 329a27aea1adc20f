/*
 * Holds the string keys shared between the app and its H5 pages: the command names a page sends to
 * the app, the two ways a page can be hosted, and the record and prescription kinds a page can ask
 * about.
 */
package com.hospital.cloudbutler.lib_webview.config;

public class Constants {

    public static class WebViewCommandProtocalName {
        /*
         * webview向app获取数据的协议名
         */
        public static final String GET_DATA = "GetData";
        /*
         * webview向app获取应用信息的协议名
         */
        public static final String GET_APP_INFO = "GetAppInfo";
        /*
         * webview向app支付的命令
         */
        public static final String SHOP_PAY = "pay";

        /*
         *   打开小程序
         */
        public static final String OPEN_MINI_PROGRAM = "openMiniProgram";
    }

    /**
     * Names the two hosts a page may run in, a plain WebView or AgentWeb.
     */
    public static class H5ViewType {
        public static final String WEB_VIEW = "webview";
        public static final String AGENT_WEB = "agentweb";
    }

    /**
     * All values are compared as text, so the prescription sub types are the strings "1" and "0",
     * not numbers.
     */
    public static class H5LogicType {

        //  webview/agentweb 里面问诊(主诉)的详情
        public static final String DATA_TYPE_PRESCRIPTION_COMPLAINT = "complaint";

        //  webview/agentweb 里面诊断的详情
        public static final String DATA_TYPE_PRESCRIPTION_DIAGNOSE = "diagnose";

        //  webview/agentweb 里面医嘱/处方的详情
        public static final String DATA_TYPE_PRESCRIPTION_MEDICAL = "medical";

        // 1：中医, 0：西医
        public static final String DATA_SUB_TYPE_PRESCRIPTION_CHINESE_MEDICAL = "1";
        public static final String DATA_SUB_TYPE_PRESCRIPTION_WESTERN_MEDICAL = "0";
    }

}
