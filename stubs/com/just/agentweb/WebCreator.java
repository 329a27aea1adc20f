/**
 * Stand-in for AgentWeb (com.just.agentweb 4.x, not served), written from the app's calls and
 * built on android.webkit.WebView.
 */
package com.just.agentweb;

import android.webkit.WebView;

public interface WebCreator {

    WebView getWebView();
}
