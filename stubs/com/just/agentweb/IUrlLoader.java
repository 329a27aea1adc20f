/**
 * Stand-in for AgentWeb (com.just.agentweb 4.x, not served), written from the app's calls and
 * built on android.webkit.WebView.
 */
package com.just.agentweb;

public interface IUrlLoader {

    void loadUrl(String url);

    void reload();
}
