/*
 * Creates a uniquely named empty JPEG file for a camera capture. It goes in the external pictures
 * folder when that exists or can be made, otherwise in the cache folder.
 */
package com.hospital.cloudbutler.lib_webview.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * H5上传图片用到的文件工具
 */
public final class FileUtils {

    private static final String JPEG_FILE_PREFIX = "IMG_";
    private static final String JPEG_FILE_SUFFIX = ".jpg";

    private FileUtils() {
    }

    /**
     * 创建拍照用的临时文件：优先放在应用的外部图片目录，不可用时放在缓存目录
     */
    public static File createTmpFile(Context context) throws IOException {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (null == dir || (!dir.exists() && !dir.mkdirs())) {
            dir = context.getCacheDir();
        }
        // createTempFile adds a random part between IMG_ and .jpg, and throws IOException when the
        // file cannot be created.
        return File.createTempFile(JPEG_FILE_PREFIX, JPEG_FILE_SUFFIX, dir);
    }
}
