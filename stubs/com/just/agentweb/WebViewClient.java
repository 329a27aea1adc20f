/**
 * Stand-in for AgentWeb (com.just.agentweb 4.x, not served), written from the app's calls and
 * built on android.webkit.WebView. The app's page callbacks (onPageFinished, onReceivedError) are
 * the WebView's own.
 */
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
