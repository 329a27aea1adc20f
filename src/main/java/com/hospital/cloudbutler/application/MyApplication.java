/*
 * Prepares app-wide services once at process start and keeps the instance for getInstance. Config
 * and context holders are set first, followed by activity tracking, the database, image loading,
 * one-tap login, updates, network listening, push and LoadSir state pages. Last, on Android 9 and
 * later, each process other than the main one gets its own WebView data directory.
 */
package com.hospital.cloudbutler.application;

import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.Utils;
import com.hospital.cloudbutler.BuildConfig;
import com.hospital.cloudbutler.lib_commin_ui.loadsir.CustomCallback;
import com.hospital.cloudbutler.lib_commin_ui.loadsir.EmptyAdvertisingCallback;
import com.hospital.cloudbutler.lib_commin_ui.loadsir.EmptyCallback;
import com.hospital.cloudbutler.lib_commin_ui.loadsir.EmptyDataCallback;
import com.hospital.cloudbutler.lib_commin_ui.loadsir.EmptyNoRetryCallback;
import com.hospital.cloudbutler.lib_commin_ui.loadsir.ErrorCallback;
import com.hospital.cloudbutler.lib_commin_ui.loadsir.LoadingCallback;
import com.hospital.cloudbutler.lib_commin_ui.loadsir.TimeoutCallback;
import com.hospital.cloudbutler.lib_config.AppConfigInfo;
import com.hospital.cloudbutler.lib_config.ServiceInfoDTO;
import com.hospital.cloudbutler.lib_db.manage.DBHelper;
import com.hospital.cloudbutler.lib_db.manage.DBManager;
import com.hospital.cloudbutler.lib_image_loader.ImageConfig.ZYImageLoaderConfig;
import com.hospital.cloudbutler.lib_network.okhttp.NetworkUtils;
import com.hospital.cloudbutler.lib_update.newframe.app.UpdateHelper;
import com.hospital.cloudbutler.push.JPush;
import com.hospital.lib_common_utils.AppActivityManager;
import com.hospital.lib_common_utils.ContextHolder;
import com.hospital.lib_common_utils.DeviceUtil;
import com.hospital.lib_common_utils.EnvConfigHolder;
import com.kingja.loadsir.core.LoadSir;
import com.elteza.lib_screen_cloud_mgr.MyBaseApplication;

public class MyApplication extends MyBaseApplication {
    /**
     * This is null until onCreate runs, so anything that calls getInstance earlier gets null.
     */
    private static MyApplication mApplication;

    //app的全局context
    public static MyApplication getInstance() {
        return mApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // It is assigned right after super.onCreate, so the initialisers below that reach
        // getInstance already see it.
        mApplication = this;

        MultiDex.install(this);

        EnvConfigHolder.init(false, true);

        // This static field is written before the network, update and push libraries below are
        // initialised.
        ServiceInfoDTO.APP_URL = "https://app-server.example/";
        //初始化全局的context到holder里面
        ContextHolder.init(this);
        Utils.init(this);

        //config
        AppConfigInfo.getInstance().setDebug(true);
        // PUBLISHTYPE comes from the generated BuildConfig, while the debug flag on the line above
        // is fixed to true.
        AppConfigInfo.getInstance().setPublished(BuildConfig.PUBLISHTYPE);

        //初始化Activity管理类
        AppActivityManager.init(this);

        //DBHelper是数据库的操作类
        DBManager.initializeInstance(new DBHelper(mApplication));

        //初始化imageloader
        ZYImageLoaderConfig.init(this);

        //初始化一键登录
        JVerificationInterface.init(this, new RequestCallback<String>() {
            // The result is only logged. Code and content are not checked otherwise, so a login
            // setup failure does not stop startup.
            @Override
            public void onResult(int code, String content) {
                Log.d("tag", "code = " + code + " msg = " + content);
            }
        });
        JVerificationInterface.setDebugMode(true);

        //初始化在线更新
        UpdateHelper.init(this);

        //初始化网络监听
        NetworkUtils.init(this);

        //极光推送
        JPushInterface.setDebugMode(true);
        JPush.init(this);

        // Every state page is registered once for the whole app, and LoadingCallback is the page
        // shown first by default.
        LoadSir.beginBuilder()
                .addCallback(new ErrorCallback())//错误
                .addCallback(new EmptyCallback())//无数据
                .addCallback(new EmptyNoRetryCallback())//无数据(无重试)
                .addCallback(new EmptyDataCallback())//无数据(可下拉刷新)
                .addCallback(new EmptyAdvertisingCallback())  //无数据(有广告)
                .addCallback(new LoadingCallback())//加载
                .addCallback(new TimeoutCallback())//超时
                .addCallback(new CustomCallback())//自定义
                .setDefaultCallback(LoadingCallback.class)//设置默认加载状态页
                .commit();

        //bugly
        initBugly();
    }

    private void initBugly() {
        //不能随意改动这个顶头位置
        fixedWebViewBug();
    }

    /**
     * 设置每个进程的数据目录不同,不然webview会提示错误 解决办法
     * java.lang.RuntimeException: Using WebView from more than one process at once
     * with the same data directory is not supported.
     */
    private void fixedWebViewBug() {
        // setDataDirectorySuffix exists only from API 28 (P), so older versions skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = DeviceUtil.getProcessName(this);
            // The main process keeps the default directory and every other process uses its own
            // name as the suffix. The suffix must be set before that process creates its first
            // WebView, which is why this runs in onCreate.
            if (!"com.hospital.cloudbutler".equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

}
