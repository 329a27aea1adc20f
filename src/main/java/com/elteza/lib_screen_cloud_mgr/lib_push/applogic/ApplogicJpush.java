/*
 * Application logic that, after the base onCreate has run, turns on JPush debug logging and
 * initializes JPush with the base class's mApplication.
 */
package com.elteza.lib_screen_cloud_mgr.lib_push.applogic;

import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.elteza.lib_screen_cloud_mgr.lib_base.app.BaseAppLogic;

public class ApplogicJpush extends BaseAppLogic {

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("application", "User模块需要在Application中注册的内容");

        JPushInterface.setDebugMode(true);
        JPushInterface.init(mApplication);


    }
}
