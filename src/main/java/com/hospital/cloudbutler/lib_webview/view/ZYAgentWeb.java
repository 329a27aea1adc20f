/*
 * Wraps an already-built AgentWeb instance behind the IBaseH5View interface, so callers drive an
 * AgentWeb page the same way as the layout-based WebView container. Every call is forwarded to the
 * AgentWeb's own holders: the JS interface holder, the URL loader, or the underlying WebView.
 */
package com.hospital.cloudbutler.lib_webview.view;

import androidx.fragment.app.Fragment;

import com.just.agentweb.AgentWeb;

/**
 * AgentWeb 实现的H5容器
 */
public class ZYAgentWeb implements IBaseH5View {

    private final AgentWeb agentWeb;

    public ZYAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    @Override
    public void init(Fragment host, OnWebViewLoadListener listener) {
        // AgentWeb 在创建时已由宿主设置了 WebViewClient/WebChromeClient，页面加载状态由它们处理
    }

    @Override
    public void addJavascriptInterface(Object jsInterface) {
        agentWeb.getJsInterfaceHolder().addJavaObject(JS_INTERFACE_NAME, jsInterface);
    }

    @Override
    public boolean back() {
        return agentWeb.back();
    }

    @Override
    public void loadPage(String url) {
        agentWeb.getUrlLoader().loadUrl(url);
    }

    @Override
    public void loadJs(String js) {
        // Goes straight to the raw WebView rather than the URL loader, so the script string is
        // handed to loadUrl as is.
        agentWeb.getWebCreator().getWebView().loadUrl(js);
    }
}
