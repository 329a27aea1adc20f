/*
 * A Fragment base that wraps the subclass layout from getLayoutId() inside the shared title
 * container, in the same way as the title Activity. onCreateView builds the container and inserts
 * the parent's inflated layout into its content frame. initTitleBar then looks up the title views
 * through getView().
 */
package com.hospital.cloudbutler.lib_commin_ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hospital.cloudbutler.lib_commin_ui.R;

/**
 * 带标题栏的 Fragment 基类：标题栏在 getLayoutId() 的内容之上
 */
public abstract class ZYBaseTitleFragment extends ZYBaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.common_title_container, container, false);
        ViewGroup content = (ViewGroup) root.findViewById(R.id.fl_common_title_content);
        // The content frame is passed as the parent, so the subclass layout gets matching layout
        // params. The parent inflates without attaching, so it is added here.
        content.addView(super.onCreateView(inflater, content, savedInstanceState));
        return root;
    }

    /**
     * 初始化标题栏（无返回键）
     */
    protected void initTitleBar(String title) {
        // getView() is non-null only after onCreateView returns, so call this from initViews or
        // later.
        View root = getView();
        root.findViewById(R.id.iv_common_title_back).setVisibility(View.GONE);
        root.findViewById(R.id.iv_common_title_right).setVisibility(View.GONE);
        ((TextView) root.findViewById(R.id.tv_common_title)).setText(title);
    }
}
