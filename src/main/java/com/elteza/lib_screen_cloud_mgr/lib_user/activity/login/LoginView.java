/*
 * Callbacks the presenter fires: onLoginResult after the session is cached, and onResetResult
 * after a password reset.
 */
package com.elteza.lib_screen_cloud_mgr.lib_user.activity.login;

import com.elteza.lib_screen_cloud_mgr.lib_base.mvp.base.BaseView;
import com.elteza.lib_screen_cloud_mgr.lib_user.cto.LoginContent;

public interface LoginView extends BaseView {

    void onLoginResult(LoginContent result);

    void onResetResult(String any);
}
