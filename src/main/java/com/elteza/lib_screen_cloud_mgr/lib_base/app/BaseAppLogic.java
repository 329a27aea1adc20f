/*
 * Holds per-module application hooks: mApplication stays null until setApplication is called, and
 * every callback here is an empty no-op for subclasses to override.
 */
package com.elteza.lib_screen_cloud_mgr.lib_base.app;

import android.content.res.Configuration;

import com.elteza.lib_screen_cloud_mgr.MyBaseApplication;

import io.reactivex.annotations.NonNull;

/**
 * desc : App初始化的工具类，用于应用程序的包扩展功能扩展协助管理
 */

public class BaseAppLogic {
    protected MyBaseApplication mApplication;
    public void setApplication(@NonNull MyBaseApplication application){
        mApplication = application;
    }

    public void onConfigurationChanged(Configuration newConfig){}
    public void onLowMemory(){}
    public void onTerinate(){}
    public void onTrimMemory(int level){
    }
    public void onCreate(){
    }
}
