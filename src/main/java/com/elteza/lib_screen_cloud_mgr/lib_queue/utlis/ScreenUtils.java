/*
 * Thin static wrappers: the width is delegated to the shared common-utils class, while the height
 * is read here from the context's display metrics.
 */
package com.elteza.lib_screen_cloud_mgr.lib_queue.utlis;

import android.content.Context;

/**
 * 屏幕尺寸，单位px；宽度同 lib_common_utils 的 ScreenUtils
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return com.hospital.lib_common_utils.ScreenUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
