/*
 * Stateless bitmap helpers: encode to PNG bytes, report memory size, and scale to exact
 * dimensions.
 */
package com.hospital.lib_common_utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;

public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * Bitmap转byte数组（PNG），needRecycle为true时转换后回收原图
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // Recycling happens after compress has already written the bytes, so the returned
            // array stays valid.
            bmp.recycle();
        }
        return output.toByteArray();
    }

    /**
     * 图片占用内存的大小，单位字节
     */
    public static float getBitmapSize(Bitmap bitmap) {
        return bitmap.getByteCount();
    }

    /**
     * 按给定的宽高缩放图片
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, double newWidth, double newHeight) {
        Matrix matrix = new Matrix();
        // Scale factors are target over source; scaling 400x200 to 200x200 gives 0.5 horizontally
        // and 1.0 vertically, so aspect ratio is not kept.
        matrix.postScale((float) (newWidth / bitmap.getWidth()), (float) (newHeight / bitmap.getHeight()));
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
