/*
 * Reads the display width in pixels from the context's resources, which follows the current
 * orientation.
 */
package com.hospital.lib_common_utils;

import android.content.Context;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * 屏幕宽度，单位px
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
