/*
 * Static helpers that open a web page through the CC component named WebviewComponent; the
 * one-argument form always shows the title bar.
 */
package com.hospital.cloudbutler.common;

import com.billy.cc.core.component.CC;

/**
 * App内公共功能入口
 */
public final class CommonAppFuctionHelper {

    private CommonAppFuctionHelper() {
    }

    /**
     * 打开H5页面（显示标题栏）
     */
    public static void gotoWebView(String url) {
        gotoWebView(url, true);
    }

    /**
     * 通过WebviewComponent打开H5页面
     *
     * @param isShowTitle 是否显示标题栏
     */
    public static void gotoWebView(String url, boolean isShowTitle) {
        // callAsync without a callback: the caller gets no result, and the component must read the
        // same "url" and "isShowTitle" keys.
        CC.obtainBuilder("WebviewComponent")
                .setActionName("showWebView")
                .addParam("url", url)
                .addParam("isShowTitle", isShowTitle)
                .build()
                .callAsync();
    }
}
