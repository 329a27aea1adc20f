/*
 * Abstract base fragment that hosts an H5 page. It reads the URL from its arguments, points the
 * shared H5ViewHelper singleton at its listener and web view, and loads the page once the fragment
 * is both created and visible to the user. Subclasses must assign iBaseH5View during initViews,
 * because loadData returns without doing anything while it is null. An inflated error view sits
 * over the root layout and is shown or hidden by network availability; tapping its retry control
 * runs the load again. Loading spinners are created on demand, and only one is shown at a time.
 */
package com.hospital.cloudbutler.lib_webview.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hospital.cloudbutler.lib_commin_ui.base.ZYBaseFragment;
import com.hospital.cloudbutler.lib_commin_ui.loading.LoadingView;
import com.hospital.cloudbutler.lib_commin_ui.loading.LoadingViewFactory;
import com.hospital.cloudbutler.lib_webview.R;
import com.hospital.cloudbutler.lib_webview.utils.H5ViewHelper;
import com.hospital.cloudbutler.lib_webview.view.IBaseH5View;
import com.hospital.lib_common_utils.Logger;
import com.hospital.lib_common_utils.NetUtil;

public abstract class BaseH5ViewFragment extends ZYBaseFragment {

    public static final String TAG = android.webkit.WebViewFragment.class.getName();
    protected static final String EXTRA_URL = "extra_url";

    protected String cacheUrl;
    protected FrameLayout rootView;

    /**
     * Set once loadData gets past its checks. This stops setUserVisibleHint from loading the same
     * page again each time the fragment becomes visible.
     */
    protected boolean isLoaded;
    /**
     * 读第二张卡
     */
    private static final int MSG_READ_SECOND_CARD_OVER = 1;
    protected IBaseH5View iBaseH5View;
    private LoadingView loadingView;
    /**
     * Kept from onAttach and passed to H5ViewHelper.getInstance. The helper stores it only while
     * it holds no activity reference.
     */
    protected Activity activity;
    private View errorView;
    /**
     * Starts true and is cleared only when a subclass reports that the page has finished; it is
     * read through isPageLoading.
     */
    protected boolean isLoading = true;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers a fragment that is already visible when its activity is created; otherwise
        // loading waits for setUserVisibleHint.
        if (getUserVisibleHint()) {
            loadData(cacheUrl);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible() ignores a hint that arrives before the view exists, and isLoaded prevents a
        // reload on every later visibility change.
        if (isVisibleToUser && isVisible() && !isLoaded) {
            loadData(cacheUrl);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the helper's activity and web view. The helper is a singleton, so this also
        // detaches it from any other fragment that set them.
        H5ViewHelper.getInstance(activity).destroy();
    }

    @Override
    protected void initVariables() {
        // getArguments() is null for a fragment created without a Bundle, so build instances
        // through a factory such as WebViewFragment.newInstance that supplies EXTRA_URL.
        cacheUrl = getArguments().getString(EXTRA_URL);
    }

    @Override
    protected void initListeners() {
        H5ViewHelper.getInstance(activity).setOnH5ProtocolListener(new MyH5ProtocolListener());
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // The layout root must be a FrameLayout; any other root makes this cast throw
        // ClassCastException.
        rootView = (FrameLayout) view;
        setErrorView(R.layout.item_net_error, R.id.ll_request);
    }


    public void setErrorView(int errorLayoutId, int errorViewId) {
        // Added last to the FrameLayout, so it draws over the page; it starts visible only when no
        // network is available.
        errorView = View.inflate(getActivity(), errorLayoutId, null);
        rootView.addView(errorView);
        if (NetUtil.isNetAvaliable(getContext())) {
            showLoadErrorView(false);
        } else {
            showLoadErrorView(true);
        }
        errorView.findViewById(errorViewId).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                reLoadUrl();
            }
        });

    }

    protected void showLoadErrorView(boolean isShow) {
        errorView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void showLoading(String msg) {
        // Skips creating a second spinner while one is showing, so repeated page-start events
        // don't stack dialogs.
        if (null != loadingView && loadingView.isLoadinig()) return;
        loadingView = LoadingViewFactory.create(activity);
        if (!TextUtils.isEmpty(msg)) {
            loadingView.rightText(msg);
        }
        loadingView.showLoading();
    }

    @Override
    protected void closeLoading() {
        if (null != loadingView) {
            loadingView.dismissLoading();
            // Dropping the reference lets the next showLoading create a fresh instance.
            loadingView = null;
        }
    }

    public boolean isPageLoading() {
        return isLoading;
    }

    public void loadData(String url) {
        // An empty URL, or a subclass that has not created its web view yet, leaves isLoaded
        // false, so a later visibility change can try again.
        if (TextUtils.isEmpty(url) || null == iBaseH5View) {
            return;
        }
        // Points the shared helper at this fragment's view before loading, so replies to
        // JavaScript reach the page that is currently in front.
        H5ViewHelper.getInstance(activity).setWebView(iBaseH5View);
        Logger.e("cexo", "WebViewFragment.loadData():" + this);
        isLoaded = true;
        iBaseH5View.loadPage(url);
    }

    public void reLoadUrl() {
        // Needs both a web view and a cached URL. With no network it leaves the error view shown
        // and does not load.
        if (null != iBaseH5View && !TextUtils.isEmpty(cacheUrl)) {
            if (NetUtil.isNetAvaliable(getContext())) {
                loadData(cacheUrl);
                showLoadErrorView(false);
            } else {
                showLoadErrorView(true);
            }
        }
    }

    /**
     * methods: modal状态控制器
     */
    private final class MyH5ProtocolListener implements H5ViewHelper.OnH5ProtocolListener {
        @Override
        public void showModal(String title, String url) {
        }

        @Override
        public void dismissModal() {
            // A request from the page to close its modal finishes the whole hosting activity, not
            // only this fragment.
            if (null != activity) {
                activity.finish();
            }
        }
    }

}
