/**
 * Stand-in for AgentWeb (com.just.agentweb 4.x, not served), written from the app's calls and
 * built on android.webkit.WebView.
 */
package com.just.agentweb;

public interface JsInterfaceHolder {

    /**
     * Makes the object's @JavascriptInterface methods callable from the page's JS as name.
     */
    JsInterfaceHolder addJavaObject(String name, Object object);
}
