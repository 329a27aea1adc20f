/*
 * Builds an in-app browser page. Navigation params give the URL, the title and whether the title
 * bar shows, and an H5 fragment from H5ViewHelper fills the content container. Back presses go to
 * the fragment first.
 */
package com.hospital.cloudbutler.lib_webview.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.billy.cc.core.component.CCUtil;
import com.hospital.cloudbutler.lib_commin_ui.base.BaseTitleActivity;
import com.hospital.cloudbutler.lib_webview.R;
import com.hospital.cloudbutler.lib_webview.fragment.BaseH5ViewFragment;
import com.hospital.cloudbutler.lib_webview.utils.H5ViewHelper;

/**
 * App内打开H5页面（WebviewComponent 的 showWebView）。
 * 参数：url 页面地址；title 标题；isShowTitle 是否显示标题栏（默认显示）。
 */
public class AdBrowserActivity extends BaseTitleActivity {

    private BaseH5ViewFragment h5ViewFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_browser);

        String url = CCUtil.getNavigateParam(this, "url", "");
        String title = CCUtil.getNavigateParam(this, "title", "");
        // Missing params fall back to an empty URL, an empty title and a visible title bar.
        boolean isShowTitle = CCUtil.getNavigateParam(this, "isShowTitle", true);

        // The title bar is set up even when it will be hidden, so only its visibility depends on
        // isShowTitle.
        initTitleBar(true, title);
        findViewById(R.id.rl_common_title_bar).setVisibility(isShowTitle ? View.VISIBLE : View.GONE);

        h5ViewFragment = H5ViewHelper.getInstance(this).createH5ViewFragment(url);
        // replace also removes any fragment restored into the container after recreation, so the
        // page loads again from url.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_ad_browser_content, h5ViewFragment)
                .commit();
    }

    @Override
    public void onBackPressed() {
        // 先在页面内后退，没有可后退的页面时关闭
        if (null != h5ViewFragment && h5ViewFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
