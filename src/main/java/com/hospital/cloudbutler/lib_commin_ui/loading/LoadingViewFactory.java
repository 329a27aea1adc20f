/*
 * Makes DialogLoading views. Through one lazily built shared instance, it tracks the last view it
 * showed in a static field, so each new show first closes that one.
 */
package com.hospital.cloudbutler.lib_commin_ui.loading;

import android.app.Activity;
import android.text.TextUtils;

/**
 * 加载弹窗工厂类
 */
public class LoadingViewFactory {

    private static volatile LoadingViewFactory instance = null;

    private LoadingViewFactory() {}

    private static volatile LoadingView loadingView;

    public static LoadingView create(Activity activity){
        return new DialogLoading(activity);
    }

    public static LoadingViewFactory instance(){
        // Double-checked locking: the volatile field lets the unsynchronized first check skip the
        // lock once the instance exists.
        if(instance == null){
            synchronized (LoadingViewFactory.class){
                if(instance == null){
                    instance = new LoadingViewFactory();
                }
            }
        }
        return instance;
    }

    public void showLoading(Activity activity) {
        closeLoading();
        loadingView = create(activity);
        loadingView.showLoading();
    }

    public synchronized void showLoading(Activity activity, String str) {
        closeLoading();
        loadingView = create(activity);
        if (!TextUtils.isEmpty(str)) {
            loadingView.rightText(str);
        }
        loadingView.showLoading();
    }

    public synchronized void closeLoading() {
        // Setting the field to null after dismiss makes repeat calls do nothing until the next
        // show.
        if (loadingView != null) {
            loadingView.dismissLoading();
            loadingView = null;
        }
    }
}
