/*
 * Static helpers for dp conversion, screen metrics and turning Base64 text into a drawable.
 */
package com.hospital.cloudbutler.lib_webview.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.ByteArrayInputStream;

public class Utils {


    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Truncates rather than rounds: 1.5dp at density 2.75 gives 4.125, returned as 4.
        return (int) (dpValue * scale);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Without a window service the metrics come back as freshly constructed, unfilled values.
        if (null == windowManager) return dm;
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    public static BitmapDrawable decodeImage(String encodeImage) {
        // Base64.decode throws IllegalArgumentException on input that is not valid Base64.
        byte[] decode = Base64.decode(encodeImage, Base64.DEFAULT);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(decode);
        return new BitmapDrawable(null, byteArrayInputStream);
    }
}
