/*
 * Adds the stable, fullscreen-layout and sticky-immersive flags to a decor view, ORed onto its
 * current flags so any existing ones stay set.
 */
package com.elteza.lib_screen_cloud_mgr.lib_base.utils;

import android.view.View;

/**
 * 系统UI
 */
public final class SystemUIUtils {

    private SystemUIUtils() {
    }

    /**
     * 设置沉浸式全屏布局
     */
    public static void setStickFullScreen(View decorView) {
        int uiFlags = decorView.getSystemUiVisibility();
        uiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        uiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        uiFlags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiFlags);
    }
}
