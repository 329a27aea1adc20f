/*
 * Builds endpoint path constants from one root address. Only LOGIN can be read outside
 * HttpConstants; the other paths are private to it.
 */
package com.hospital.cloudbutler.api;

/**
 * @Description: 网络请求
 */
public class RequestCenter {

    static class HttpConstants{

        private static final String ROOT_URL = "https://203.0.113.10";
        //守护端头像
        private static String HOME_RECOMMAND = ROOT_URL + "/module_voice/home_recommand";
        // 被守护端头像
        private static String HOME_FRIEND = ROOT_URL + "/module_voice/home_friend";
        //聊天更多
        private static String HOME_RECOMMAND_MORE = ROOT_URL + "/module_voice/home_recommand_more";
        public static  String LOGIN  = ROOT_URL + "/module_voice/login_phone";

    }
}
