/*
 * Keeps the application Context for the network layer and installs the shared OkHttp client when
 * the app starts.
 */
package com.hospital.cloudbutler.lib_network.okhttp;

import android.content.Context;

import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.interceptor.OkHttpInterceptor;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.OkHttpClient;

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
        // Storing the application context means the static field never holds on to an activity.
        mContext = context.getApplicationContext();
        // 共用的请求客户端：所有请求都经过日志、token与权限校验拦截器
        OkHttpUtils.initClient(new OkHttpClient.Builder().addInterceptor(OkHttpInterceptor.instance()).build());
    }

    /**
     * Returns null until init has run.
     */
    public static Context getContext() {
        return mContext;
    }
}
