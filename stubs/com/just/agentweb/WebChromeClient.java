/**
 * Stand-in for AgentWeb (com.just.agentweb 4.x, not served), written from the app's calls and
 * built on android.webkit.WebView. Adds the old file chooser callbacks the app overrides, and
 * moves the default progress indicator as the page loads.
 */
package com.just.agentweb;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;

public class WebChromeClient extends android.webkit.WebChromeClient {

    /**
     * The AgentWeb this client was set on, whose indicator follows the progress.
     */
    AgentWeb agentWeb;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (agentWeb != null) {
            agentWeb.showProgress(newProgress);
        }
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback) {
    }

    public void openFileChooser(ValueCallback valueCallback, String acceptType) {
    }

    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
    }
}
