/*
 * Holds the username and password for a login, plus the forget flag that decides whether the
 * password is kept.
 */
package com.elteza.lib_screen_cloud_mgr.lib_user.activity.login;

public class LoginInfo {
    String username;
    String password;
    public boolean forget;

    public LoginInfo(String username, String password, boolean forget) {
        this.username = username;
        this.password = password;
        this.forget = forget;
    }
}
