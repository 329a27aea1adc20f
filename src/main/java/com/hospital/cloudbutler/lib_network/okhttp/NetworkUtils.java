package com.hospital.cloudbutler.lib_network.okhttp;

import android.content.Context;

/**
 * 网络模块的全局入口：Application 启动时初始化，之后网络层从这里取 Context。
 */
public final class NetworkUtils {

    private static Context mContext;

    private NetworkUtils() {
    }

    /**
     * 初始化网络模块，保存 Application 的 Context
     */
    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return mContext;
    }
}
