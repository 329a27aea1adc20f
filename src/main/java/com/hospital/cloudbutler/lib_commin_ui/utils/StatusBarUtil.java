/*
 * Gives the status bar a solid colour and, from Android M on, chooses dark or light status-bar
 * icons to go with it.
 */
package com.hospital.cloudbutler.lib_commin_ui.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色
 */
public class StatusBarUtil {

    private StatusBarUtil() {
    }

    /**
     * 设置状态栏颜色
     *
     * @param color     状态栏颜色
     * @param lightText true 白色图标文字（深色背景），false 深色图标文字（浅色背景）
     */
    public static void setStatusBar(Activity activity, int color, boolean lightText) {
        Window window = activity.getWindow();
        // Translucent status has to be cleared and system-bar background drawing enabled;
        // otherwise setStatusBarColor has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        // The light-status-bar flag exists only from API 23. On older versions only the colour
        // changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            // Starts from the current flags so that other visibility bits keep their values; only
            // the light-status-bar bit is cleared or set.
            int flags = decorView.getSystemUiVisibility();
            if (lightText) {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }
}
