package com.hospital.cloudbutler.lib_update.newframe.app;

import android.content.Context;

/**
 * 在线更新：Application 启动时初始化；新安装包就绪时以 UPDATE_ACTION 发本地广播，
 * 附带 "apk"（安装包路径），由首页接收后安装。
 */
public final class UpdateHelper {

    /**
     * 安装包就绪的本地广播
     */
    public static final String UPDATE_ACTION = "com.hospital.cloudbutler.lib_update.UPDATE_ACTION";

    private static Context mContext;

    private UpdateHelper() {
    }

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }
}
