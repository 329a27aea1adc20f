/*
 * Lets page code drive either web container through the same calls. init takes the host fragment
 * and a load listener, and the other methods load pages, expose the JS object, run scripts and
 * step back within the page history.
 */
package com.hospital.cloudbutler.lib_webview.view;

import androidx.fragment.app.Fragment;

/**
 * H5容器的统一接口：WebView(ZYWebView) 和 AgentWeb(ZYAgentWeb) 两种实现
 */
public interface IBaseH5View {

    /**
     * H5页面调用App时使用的JS对象名：LonchJsApi.webCallApp(...)
     */
    String JS_INTERFACE_NAME = "LonchJsApi";

    /**
     * 页面加载状态回调
     */
    interface OnWebViewLoadListener {
        void onPageStart();

        void onPageFinished();
    }

    /**
     * 初始化容器
     *
     * @param host     承载页面的Fragment
     * @param listener 页面开始/结束加载的回调
     */
    void init(Fragment host, OnWebViewLoadListener listener);

    /**
     * 以 JS_INTERFACE_NAME 把对象的 @JavascriptInterface 方法提供给页面
     */
    void addJavascriptInterface(Object jsInterface);

    /**
     * 页面内后退
     *
     * @return true 已后退一页，false 没有可后退的页面
     */
    boolean back();

    /**
     * 加载页面
     */
    void loadPage(String url);

    /**
     * 执行JS，如 "javascript:LonchJsApi.appCallWeb(...)"
     */
    void loadJs(String js);
}
