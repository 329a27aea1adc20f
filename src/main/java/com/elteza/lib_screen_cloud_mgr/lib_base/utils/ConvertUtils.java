/*
 * Converts dp to pixels with the display density, rounding half up: 3dp at density 1.5 gives 4.5 +
 * 0.5 = 5px.
 */
package com.elteza.lib_screen_cloud_mgr.lib_base.utils;

import android.content.Context;

/**
 * 单位转换
 */
public final class ConvertUtils {

    private ConvertUtils() {
    }

    /**
     * dp 转 px（四舍五入）
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
