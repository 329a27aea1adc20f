/*
 * Turns a text into a square QR bitmap. ZXing encodes the text into a bit matrix, each module is
 * copied into an ARGB pixel array as black or white, and an optional logo is then painted over the
 * centre. The error-correction level and quiet-zone margin are chosen from the arguments before
 * encoding.
 */
package com.hospital.cloudbutler.lib_patient.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成工具（ZXing）
 */
public final class QRCodeUtil {

    private QRCodeUtil() {
    }

    /**
     * 生成正方形二维码图片
     *
     * @param content     二维码内容
     * @param size        图片边长（像素）
     * @param logo        放在中间的图标，为空时不加
     * @param deleteWhite 是否去掉二维码四周的白边
     * @return 二维码图片，内容为空或编码失败时为 null
     */
    public static Bitmap createQRCode(String content, int size, Bitmap logo, boolean deleteWhite) {
        // Empty text or a non-positive size gives null rather than an exception, so callers must
        // null-check the result.
        if (TextUtils.isEmpty(content) || size <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // 中间盖上图标时用最高容错，图标遮住的部分仍能识别
        hints.put(EncodeHintType.ERROR_CORRECTION, logo == null ? ErrorCorrectionLevel.M : ErrorCorrectionLevel.H);
        // Margin is counted in modules: 0 drops the quiet zone, and 1 keeps one module of white
        // around the code.
        hints.put(EncodeHintType.MARGIN, deleteWhite ? 0 : 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        // Dimensions are read back from the matrix because ZXing returns a larger matrix when the
        // code needs more modules than the requested size holds.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        // Row-major fill: pixel (x, y) lands at index y * width + x, which is the layout setPixels
        // expects with stride width.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null) {
            addLogo(bitmap, logo);
        }
        return bitmap;
    }

    /**
     * 把图标缩放到二维码边长的 1/5 画在正中
     */
    private static void addLogo(Bitmap qrBitmap, Bitmap logo) {
        int qrWidth = qrBitmap.getWidth();
        int qrHeight = qrBitmap.getHeight();
        // Example: a 500×500 code gives a 100-pixel logo square with left 200 and top 200, ending
        // at 300. The null source rect scales the whole logo into it, whatever the logo's own
        // size.
        int logoSize = Math.min(qrWidth, qrHeight) / 5;
        int left = (qrWidth - logoSize) / 2;
        int top = (qrHeight - logoSize) / 2;
        Canvas canvas = new Canvas(qrBitmap);
        canvas.drawBitmap(logo, null, new Rect(left, top, left + logoSize, top + logoSize), null);
    }
}
