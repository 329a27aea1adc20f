/**
 * Stand-in for AgentWeb (com.just.agentweb 4.x, not served), written from the app's calls and
 * built on android.webkit.WebView: the builder chain puts a WebView (with a thin progress
 * indicator along its top) into the given parent, applies the default settings (JavaScript and
 * DOM storage on), sets the clients and loads the url.
 */
package com.just.agentweb;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public final class AgentWeb {

    private static final int DEFAULT_INDICATOR_COLOR = Color.parseColor("#1aad19");
    private static final int DEFAULT_INDICATOR_HEIGHT_DP = 3;

    private final WebView webView;
    private final View indicator;

    private AgentWeb(CommonBuilder builder) {
        Activity activity = builder.activity;
        webView = new WebView(activity);
        FrameLayout webParent = new FrameLayout(activity);
        webParent.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        int height = (int) (builder.indicatorHeightDp * activity.getResources().getDisplayMetrics().density + 0.5f);
        indicator = new View(activity);
        indicator.setBackgroundColor(builder.indicatorColor);
        indicator.setVisibility(View.GONE);
        webParent.addView(indicator, new FrameLayout.LayoutParams(0, height, Gravity.TOP));
        builder.parent.addView(webParent, builder.layoutParams);

        webView.setWebViewClient(builder.webViewClient != null ? builder.webViewClient : new WebViewClient());
        WebChromeClient chromeClient = builder.webChromeClient != null ? builder.webChromeClient : new WebChromeClient();
        chromeClient.agentWeb = this;
        webView.setWebChromeClient(chromeClient);
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment.getActivity());
    }

    public WebCreator getWebCreator() {
        return () -> webView;
    }

    public IUrlLoader getUrlLoader() {
        return new IUrlLoader() {
            @Override
            public void loadUrl(String url) {
                webView.loadUrl(url);
            }

            @Override
            public void reload() {
                webView.reload();
            }
        };
    }

    public IAgentWebSettings getAgentWebSettings() {
        return webView::getSettings;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder() {
            @Override
            public JsInterfaceHolder addJavaObject(String name, Object object) {
                // The object is registered without any check, unlike AgentWeb, which rejects an
                // object that has no @JavascriptInterface method.
                webView.addJavascriptInterface(object, name);
                return this;
            }
        };
    }

    /**
     * Goes back one page in the WebView's history; false when there is none.
     */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Stretches the indicator to the loaded share of the width; hides it once loading is done.
     */
    void showProgress(int progress) {
        ViewGroup.LayoutParams params = indicator.getLayoutParams();
        // The width jumps straight to the new share, while AgentWeb's indicator animates towards
        // it. For example, 40 on a 1080 px wide WebView gives 432 px. Before layout the WebView's
        // width is 0, so the bar stays empty.
        params.width = webView.getWidth() * progress / 100;
        indicator.setLayoutParams(params);
        indicator.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
    }

    public static final class AgentBuilder {
        private final Activity activity;

        private AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            return new IndicatorBuilder(new CommonBuilder(activity, parent, layoutParams));
        }
    }

    public static final class IndicatorBuilder {
        private final CommonBuilder commonBuilder;

        private IndicatorBuilder(CommonBuilder commonBuilder) {
            this.commonBuilder = commonBuilder;
        }

        public CommonBuilder useDefaultIndicator() {
            return useDefaultIndicator(DEFAULT_INDICATOR_COLOR, DEFAULT_INDICATOR_HEIGHT_DP);
        }

        /**
         * @param color    the indicator's colour
         * @param heightDp the indicator's height in dp
         */
        public CommonBuilder useDefaultIndicator(int color, int heightDp) {
            commonBuilder.indicatorColor = color;
            commonBuilder.indicatorHeightDp = heightDp;
            return commonBuilder;
        }
    }

    public static final class CommonBuilder {
        private final Activity activity;
        private final ViewGroup parent;
        private final ViewGroup.LayoutParams layoutParams;
        private int indicatorColor;
        private int indicatorHeightDp;
        private WebViewClient webViewClient;
        private WebChromeClient webChromeClient;

        private CommonBuilder(Activity activity, ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.activity = activity;
            this.parent = parent;
            this.layoutParams = layoutParams;
        }

        public CommonBuilder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public CommonBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    public static final class PreAgentWeb {
        private final AgentWeb agentWeb;
        private boolean ready;

        private PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        /**
         * Applies the default settings.
         */
        public PreAgentWeb ready() {
            // Only JavaScript and DOM storage are switched on here, while AgentWeb's default
            // settings also set cache mode, zoom, file access and more.
            WebSettings settings = agentWeb.webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            ready = true;
            return this;
        }

        public AgentWeb go(String url) {
            if (!ready) {
                ready();
            }
            agentWeb.getUrlLoader().loadUrl(url);
            return agentWeb;
        }
    }
}
