/*
 * Eager singleton that hands Activity tracking to utilcode: init registers utilcode with the
 * Application, after which finishAllActivity can close every activity utilcode has recorded. init
 * must run during application startup, or there is nothing recorded to finish.
 */
package com.hospital.lib_common_utils;

import android.app.Application;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;

/**
 * Activity管理类：活动页由utilcode的生命周期回调记录，这里只负责初始化和统一关闭
 */
public class AppActivityManager {

    private static final AppActivityManager instance = new AppActivityManager();

    private AppActivityManager() {
    }

    public static AppActivityManager instance() {
        return instance;
    }

    /**
     * 注册Activity生命周期监听
     */
    public static void init(Application application) {
        Utils.init(application);
    }

    /**
     * 关闭所有Activity
     */
    public void finishAllActivity() {
        ActivityUtils.finishAllActivities();
    }
}
