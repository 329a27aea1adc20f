/*
 * Static helpers for image files: a bounded decode that scales large images down by a power of
 * two, an EXIF rotation lookup, and rotation of a decoded bitmap. They can be chained: decode,
 * read the degree from the same path, then rotate.
 */
package com.hospital.cloudbutler.lib_webview.entity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片缩放与旋转
 */
public final class Bimp {

    /**
     * 缩小后图片的最大边长
     */
    private static final int MAX_SIZE = 1000;

    private Bimp() {
    }

    /**
     * 按2的倍数缩小读取图片，使宽高都不超过 MAX_SIZE
     */
    public static Bitmap revitionImageSize(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels. That stream is then
        // spent, so it is reopened below.
        options.inJustDecodeBounds = true;
        InputStream in = new BufferedInputStream(new FileInputStream(path));
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        int i = 0;
        // Example: for 4000×3000, i ends at 2, since 4000 >> 2 = 1000 no longer exceeds MAX_SIZE.
        // inSampleSize 4 then decodes about 1000×750.
        while ((options.outWidth >> i) > MAX_SIZE || (options.outHeight >> i) > MAX_SIZE) {
            i++;
        }
        options.inSampleSize = (int) Math.pow(2.0D, i);
        options.inJustDecodeBounds = false;
        in = new BufferedInputStream(new FileInputStream(path));
        try {
            // A failed decode gives null here, while a missing file throws from FileInputStream
            // instead.
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    /**
     * 读取图片EXIF中的旋转角度
     *
     * @return 0、90、180 或 270
     */
    public static int getBitmapDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                // Flipped or transposed orientations and a missing tag all report 0.
                default:
                    break;
            }
        } catch (IOException e) {
            // An unreadable file is logged and treated as unrotated.
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 将图片按角度旋转，旋转后原图被回收
     */
    public static Bitmap rotateBitmapByDegree(Bitmap bm, int degree) {
        if (null == bm || degree == 0) {
            return bm;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap returnBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        // createBitmap can return the source itself, and recycling it then would also destroy the
        // result.
        if (returnBm != bm) {
            bm.recycle();
        }
        return returnBm;
    }
}
