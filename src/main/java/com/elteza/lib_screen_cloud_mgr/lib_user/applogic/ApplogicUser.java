/*
 * Module startup hook: its onCreate runs the base class logic first and then only writes a debug
 * log line, so it registers nothing of its own.
 */
package com.elteza.lib_screen_cloud_mgr.lib_user.applogic;

import android.util.Log;

import com.elteza.lib_screen_cloud_mgr.lib_base.app.BaseAppLogic;

/**
 * User模块的App初始化逻辑，由 MyBaseApplication 通过 ComponentUser 的 getApplogic 取得。
 */
public class ApplogicUser extends BaseAppLogic {

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("application", "User模块需要在Application中注册的内容");
    }
}
