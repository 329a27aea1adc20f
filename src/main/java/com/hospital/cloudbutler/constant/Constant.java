package com.hospital.cloudbutler.constant;

import android.Manifest;

/**
 * 全局常量
 */
public class Constant {

    /**
     * 读写外部存储的权限
     */
    public static final String[] WRITE_READ_EXTERNAL_PERMISSION = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
}
