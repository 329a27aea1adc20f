/*
 * Shows short or long toasts by forwarding a text or a string resource id to DesityUtil, so the
 * toast's look and threading follow that class.
 */
package com.hospital.lib_common_utils;

import androidx.annotation.StringRes;

import com.hospital.cloudbutler.lib_commin_ui.utils.DesityUtil;

/**
 * 吐司提示，与DesityUtil的showToast/showToastLong相同
 */
public final class ZYToastUtils {

    private ZYToastUtils() {
    }

    public static void showShortToast(String msg) {
        DesityUtil.showToast(msg);
    }

    public static void showShortToast(@StringRes int resId) {
        DesityUtil.showToast(resId);
    }

    public static void showLongToast(String msg) {
        DesityUtil.showToastLong(msg);
    }
}
