/*
 * An Activity base that puts every subclass layout below a shared title bar. setContentView
 * inflates the container layout and then places the subclass layout inside its content frame.
 * initTitleBar sets up back, title and right-icon views and must run after setContentView, because
 * it looks those views up by id.
 */
package com.hospital.cloudbutler.lib_commin_ui.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hospital.cloudbutler.lib_commin_ui.R;

/**
 * 带标题栏的页面基类：标题栏在子类内容之上
 */
public class BaseTitleActivity extends BaseActivity {

    @Override
    public void setContentView(int layoutResID) {
        // The Activity's content becomes the title container, not the layout passed in.
        super.setContentView(R.layout.common_title_container);
        ViewGroup content = (ViewGroup) findViewById(R.id.fl_common_title_content);
        // The subclass layout is attached to the content frame, so its root takes the frame's
        // layout params.
        getLayoutInflater().inflate(layoutResID, content, true);
    }

    /**
     * 初始化标题栏
     *
     * @param showBack 是否显示返回键
     * @param title    标题
     */
    protected void initTitleBar(boolean showBack, String title) {
        initTitleBar(showBack, false, title, 0, null);
    }

    /**
     * 初始化标题栏
     *
     * @param showBack      是否显示返回键
     * @param showRight     是否显示右侧图标
     * @param title         标题
     * @param rightIconRes  右侧图标
     * @param rightListener 右侧图标点击
     */
    protected void initTitleBar(boolean showBack, boolean showRight, String title, int rightIconRes, View.OnClickListener rightListener) {
        // The back listener is set even when the button is hidden, so it takes effect if the
        // button is shown later.
        ImageView ivBack = (ImageView) findViewById(R.id.iv_common_title_back);
        ivBack.setVisibility(showBack ? View.VISIBLE : View.GONE);
        // finish runs only if onTitleBackClicked returns true, which lets a subclass keep the page
        // open.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTitleBackClicked()) {
                    finish();
                }
            }
        });
        ((TextView) findViewById(R.id.tv_common_title)).setText(title);
        ImageView ivRight = (ImageView) findViewById(R.id.iv_common_title_right);
        // When the icon is hidden, the image and listener set by any earlier call stay on it.
        if (showRight) {
            ivRight.setImageResource(rightIconRes);
            ivRight.setOnClickListener(rightListener);
            ivRight.setVisibility(View.VISIBLE);
        } else {
            ivRight.setVisibility(View.GONE);
        }
    }

    /**
     * 标题栏返回键点击
     *
     * @return true 关闭页面，false 留在本页
     */
    protected boolean onTitleBackClicked() {
        // By default the back button always closes the page.
        return true;
    }
}
