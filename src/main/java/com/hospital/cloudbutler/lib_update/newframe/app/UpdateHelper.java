/*
 * Ties an update check to the activity lifecycle. init registers callbacks, and the first resumed
 * activity starts one asynchronous version request. A positive answer on the OkHttp thread is
 * moved to the main thread to set apk. Every resume then retries the broadcast, and apk is cleared
 * only once a receiver has taken it, so a home page opened later still gets the path. mContext,
 * checked and apk are static and shared by all callbacks.
 */
package com.hospital.cloudbutler.lib_update.newframe.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hospital.cloudbutler.BuildConfig;
import com.hospital.cloudbutler.lib_config.ConstantValue;
import com.hospital.cloudbutler.lib_update.newframe.update.constant.Constants;
import com.hospital.cloudbutler.lib_update.newframe.update.model.UpdateModel;
import com.hospital.lib_common_utils.GsonParseUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 在线更新：Application 启动时初始化，首个页面显示时查询最新版本号（Constants.CHECK_UPDATE）。
 * 有比本机新的版本、且其安装包已下载（外部存储下的 ConstantValue.APPNAME，下载后未安装）时，
 * 以 UPDATE_ACTION 发本地广播，附带 "apk"（安装包路径），由首页接收后安装；首页未打开时，页面显示时再发。
 */
public final class UpdateHelper {

    /**
     * 安装包就绪的本地广播
     */
    public static final String UPDATE_ACTION = "com.hospital.cloudbutler.lib_update.UPDATE_ACTION";

    private static Application mContext;

    private static boolean checked;

    /**
     * 待安装的安装包路径
     */
    private static String apk;

    private UpdateHelper() {
    }

    public static void init(Application application) {
        mContext = application;
        // Resetting here means a repeated init starts a fresh check on the next resume.
        checked = false;
        apk = null;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                if (!checked) {
                    // The flag is set before the request starts, so only the first resume ever
                    // checks, even when that request fails.
                    checked = true;
                    check();
                }
                // Runs on every resume so that a pending path is retried until some receiver is
                // registered.
                announce();
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private static void check() {
        Request request = new Request.Builder().url(Constants.CHECK_UPDATE).get().build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            // Network failures are ignored with no retry, since checked is already true.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                UpdateModel updateModel = GsonParseUtils.gsonToBean(response.body().string(), UpdateModel.class);
                final File file = new File(Environment.getExternalStorageDirectory(), ConstantValue.APPNAME);
                // Example: server version 12 against VERSION_CODE 11 with the file present goes
                // on. An equal or lower version, missing data or a missing file ends silently.
                if (updateModel == null || updateModel.data == null
                        || updateModel.data.currentVersion <= BuildConfig.VERSION_CODE || !file.exists()) {
                    return;
                }
                // Posting to the main looper keeps apk and announce on the same thread as the
                // lifecycle callbacks.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        apk = file.getAbsolutePath();
                        announce();
                    }
                });
            }
        });
    }

    /**
     * 有接收者（首页）时发出安装包就绪的广播，只发一次
     */
    private static void announce() {
        // sendBroadcast returns true only when a receiver matched; otherwise apk is kept for a
        // later resume.
        if (apk != null && LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(UPDATE_ACTION).putExtra("apk", apk))) {
            apk = null;
        }
    }
}
