/*
 * Marker type for objects the web views expose to page JavaScript.
 */
package com.hospital.cloudbutler.lib_webview.jsbridge;

public interface IJavaScriptInterface {
}
