/*
 * Shows a short toast with the given text; Toast.makeText needs a thread with a Looper.
 */
package com.elteza.lib_screen_cloud_mgr.lib_base.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
