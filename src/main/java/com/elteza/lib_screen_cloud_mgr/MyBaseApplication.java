/*
 * Runs the CommonApplication setup first, publishes the static instance, then gathers logic
 * objects from two components in a fixed order and starts them in that same order. Every later
 * lifecycle callback runs the parent behaviour before passing the call on, so module logic always
 * runs after the base handling.
 */
package com.elteza.lib_screen_cloud_mgr;

import com.hospital.lib_common_utils.application.CommonApplication;
import android.content.res.Configuration;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.elteza.lib_screen_cloud_mgr.lib_base.app.BaseAppLogic;
import com.elteza.lib_screen_cloud_mgr.lib_base.constants.Components;

import java.util.ArrayList;
import java.util.List;

/**
 * Application base of the screen-cloud module. It keeps the application for getContext(), and in
 * onCreate asks each module component for its app-logic object (a BaseAppLogic sent back under
 * the key "getApplogic"), hands it this application and runs its onCreate; the other lifecycle
 * calls are passed on to every logic object collected.
 */
public class MyBaseApplication extends CommonApplication {

    private static MyBaseApplication mContext;

    /**
     * Filled only during onCreate; its order, JPush first and then the user module, is the order
     * in which every callback reaches the logic objects.
     */
    private final List<BaseAppLogic> mAppLogics = new ArrayList<>();

    /**
     * Returns null until onCreate has run.
     */
    public static MyBaseApplication getContext() {
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any component is called, so getContext is already non-null while components
        // build their logic objects.
        mContext = this;
        // 各模块在Application中需要初始化的内容
        initAppLogic(Components.ComponentJpush, Components.ComponentJpushInit);
        initAppLogic("lib_user.ComponentUser", "getApplogic");
        // Started only after collection ends, so each object already holds the application when
        // its onCreate runs.
        for (BaseAppLogic appLogic : mAppLogics) {
            appLogic.onCreate();
        }
    }

    /**
     * A component that is not there or gives no logic object is skipped.
     */
    private void initAppLogic(String componentName, String actionName) {
        // call() returns the component's reply directly, so collection finishes before the start
        // loop in onCreate.
        CCResult result = CC.obtainBuilder(componentName)
                .setActionName(actionName)
                .build()
                .call();
        if (result != null && result.isSuccess()) {
            // Both actions are read back under the same key, whatever action name was sent.
            Object appLogic = result.getDataItem("getApplogic");
            if (appLogic instanceof BaseAppLogic) {
                ((BaseAppLogic) appLogic).setApplication(this);
                mAppLogics.add((BaseAppLogic) appLogic);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (BaseAppLogic appLogic : mAppLogics) {
            appLogic.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        for (BaseAppLogic appLogic : mAppLogics) {
            appLogic.onLowMemory();
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        for (BaseAppLogic appLogic : mAppLogics) {
            appLogic.onTerinate();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        for (BaseAppLogic appLogic : mAppLogics) {
            appLogic.onTrimMemory(level);
        }
    }
}
