/*
 * A WebView subclass used from XML layouts that implements IBaseH5View directly. init must run
 * before the first page load: it turns on JavaScript and DOM storage and installs the
 * WebViewClient that reports page start and finish to the listener. Paging, navigation and script
 * calls all map onto WebView's own loadUrl, canGoBack and goBack.
 */
package com.hospital.cloudbutler.lib_webview.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

/**
 * WebView 实现的H5容器，在布局中使用
 */
public class ZYWebView extends WebView implements IBaseH5View {

    public ZYWebView(Context context) {
        super(context);
    }

    public ZYWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZYWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Fragment host, final OnWebViewLoadListener listener) {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A null listener is allowed; the page still loads, just without callbacks.
                if (null != listener) {
                    listener.onPageStart();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (null != listener) {
                    listener.onPageFinished();
                }
            }
        });
    }

    @Override
    public void addJavascriptInterface(Object jsInterface) {
        // Registers the object under the shared JS_INTERFACE_NAME, so page script reaches it by
        // the same name in either container.
        addJavascriptInterface(jsInterface, JS_INTERFACE_NAME);
    }

    @Override
    public boolean back() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    @Override
    public void loadPage(String url) {
        loadUrl(url);
    }

    @Override
    public void loadJs(String js) {
        // The string goes to loadUrl unchanged, so it must be a javascript: URL to run as script
        // rather than navigate.
        loadUrl(js);
    }
}
