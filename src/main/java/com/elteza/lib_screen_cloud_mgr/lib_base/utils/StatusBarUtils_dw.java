/*
 * Builder that sets a window's status bar colour: with() wraps the activity, setColor stores the
 * colour, and init applies it to the window.
 */
package com.elteza.lib_screen_cloud_mgr.lib_base.utils;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色设置：StatusBarUtils_dw.with(activity).setColor(color).init()
 */
public class StatusBarUtils_dw {

    private final Activity activity;
    /**
     * Stays 0 if setColor is never called, which is a fully transparent colour.
     */
    private int color;

    private StatusBarUtils_dw(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarUtils_dw with(Activity activity) {
        return new StatusBarUtils_dw(activity);
    }

    public StatusBarUtils_dw setColor(int color) {
        this.color = color;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setStatusBarColor takes effect only with this flag set and the translucent-status flag
        // cleared.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
