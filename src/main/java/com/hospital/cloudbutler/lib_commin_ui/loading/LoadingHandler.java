/*
 * Posts show and close requests for a loading view made from the given activity. They are handled
 * on the looper of the thread that built this handler. If the activity was already gone at
 * construction, no view is made and every message is ignored.
 */
package com.hospital.cloudbutler.lib_commin_ui.loading;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 加载处理器
 */
public class LoadingHandler extends Handler {

    private LoadingView loadingView; //加载弹窗

    private WeakReference<Activity> mActivityReference; //页面引用

    /**
     * 构造器。
     * @param activity 显示加载弹窗的页面
     */
    public LoadingHandler(Activity activity) {
        this.mActivityReference = new WeakReference<>(activity);
        if (this.mActivityReference.get() != null) {
            this.loadingView = LoadingViewFactory.create(activity);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (loadingView == null) {
            return;
        }
        switch (msg.what) {
            case 0:
                loadingView.dismissLoading(); //关闭加载弹窗
                // Clears everything still queued, so a show posted before this close is handled
                // does not reopen the view.
                removeCallbacksAndMessages(null);
                break;
            case 1:
                loadingView.showLoading(); //显示加载中
                break;
        }
    }

    /**
     * 显示加载中
     */
    public void showLoading() {
        sendEmptyMessage(1);
    }

    /**
     * 关闭加载中
     */
    public void closeLoading() {
        sendEmptyMessage(0);
    }

}
