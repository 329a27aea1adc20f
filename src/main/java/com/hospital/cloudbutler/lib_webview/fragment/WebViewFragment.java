/*
 * Concrete H5 fragment backed by the ZYWebView in fragment_webview. initViews builds on the
 * rootView set by the base class, registers this fragment for page start and finish events, and
 * exposes a JavaScript bridge object. Page start shows the spinner; page finish clears isLoading
 * and closes the spinner. Pages send commands through webCallApp, which forwards the raw string to
 * the shared H5ViewHelper.
 */
package com.hospital.cloudbutler.lib_webview.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.hospital.cloudbutler.lib_webview.R;
import com.hospital.cloudbutler.lib_webview.jsbridge.IJavaScriptInterface;
import com.hospital.cloudbutler.lib_webview.utils.H5ViewHelper;
import com.hospital.cloudbutler.lib_webview.view.IBaseH5View;
import com.hospital.cloudbutler.lib_webview.view.ZYWebView;

public class WebViewFragment extends BaseH5ViewFragment implements IBaseH5View.OnWebViewLoadListener {

    /**
     * Stores the URL under EXTRA_URL, where initVariables reads it back into cacheUrl.
     */
    public static BaseH5ViewFragment newInstance(String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_URL, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_webview;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Must follow super.initViews, which assigns the rootView that initWebView searches.
        initWebView();
    }

    private void initWebView() {
        iBaseH5View = (ZYWebView) rootView.findViewById(R.id.webview);
        iBaseH5View.init(this, this);
        iBaseH5View.addJavascriptInterface(new AndroidtoJsInterface());
    }

    @Override
    public boolean onBackPressed() {
        return iBaseH5View.back();
    }

    @Override
    public void onPageStart() {
        showLoading(getString(R.string.txt_loading));
    }

    @Override
    public void onPageFinished() {
        isLoading = false;
        closeLoading();
    }

    public final class AndroidtoJsInterface implements IJavaScriptInterface {

        @JavascriptInterface
        public void webCallApp(String props) {
            // Re-binds the helper to this view on every call, because another fragment may have
            // replaced or cleared the singleton's web view. The WebView calls bridge methods on a
            // background thread, so replies go through loadJs and runOnUiThread.
            H5ViewHelper.getInstance(activity).setWebView(iBaseH5View);
            H5ViewHelper.getInstance(activity).optCommand(props);
        }
    }

}
