/*
 * Groups the login screen's string constants: two request paths, a userInfo key, and SP_ key names
 * for stored device, login, service, offline-time and credential values.
 */
package com.hospital.cloudbutler.view.login;

public interface LoginRequestConfig {
    String HTTP_SERVICE_INFO_CN = "login/beforeLoginCN";
    String HTTP_SERVICE_INFO = "login/beforeLogin";

    String USERINFO = "userInfo";
    String SP_DEVICE_INFO = "device_info";
    String SP_LOGIN_INFO = "login_info";
    String SP_SERVICE_INFO = "service_info";
    String SP_OFFLINE_TIME = "offline_time";
    String SP_USERNAME = "username";
    String SP_PASSWORD = "password";
    String SP_SAVE_PWD = "savePWD";
}
