/*
 * Keeps the running application in a static field once onCreate has run, and owns one Handler on
 * the main looper.
 */
package com.hospital.lib_common_utils.application;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

/**
 * 公共库的Application基类：持有应用实例和主线程Handler
 */
public class CommonApplication extends Application {

    /**
     * Null until onCreate runs; getContext returns it without any check.
     */
    private static CommonApplication mContext;

    /**
     * Created together with the instance, so it already exists before onCreate runs.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
    }

    public static CommonApplication getContext() {
        return mContext;
    }

    /**
     * 主线程Handler，用于把网络回调切回主线程
     */
    public Handler getHandler() {
        return mHandler;
    }
}
