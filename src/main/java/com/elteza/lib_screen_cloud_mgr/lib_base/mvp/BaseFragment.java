/*
 * Base fragment for the module's MVP pages. The presenter is created and the view attached in
 * onCreate, and the host window is switched to an immersive layout once the view exists. The view
 * is detached in onDestroy. The fragment itself implements the loading indicator against its host
 * activity.
 */
package com.elteza.lib_screen_cloud_mgr.lib_base.mvp;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.elteza.lib_screen_cloud_mgr.lib_base.mvp.base.BasePresenter;
import com.elteza.lib_screen_cloud_mgr.lib_base.mvp.base.BaseView;
import com.elteza.lib_screen_cloud_mgr.lib_base.utils.SystemUIUtils;

/**
 * MVP fragment base: the presenter is created and the view attached in onCreate, so getPresenter()
 * works from onCreateView on; the view is detached in onDestroy.
 */
public abstract class BaseFragment<V extends BaseView, P extends BasePresenter<V>> extends Fragment implements BaseView {

    private P presenter;
    private ProgressDialog loadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so createPresenter and createView cannot rely on the
        // fragment's views.
        presenter = createPresenter();
        presenter.attachView(createView());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 沉浸式：子类返回false时不处理
        if (setStatusBar() && getActivity() != null) {
            // The flags go on the host activity's decor view, so they affect the whole window, not
            // just this fragment.
            SystemUIUtils.setStickFullScreen(getActivity().getWindow().getDecorView());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    public abstract P createPresenter();

    public abstract V createView();

    public P getPresenter() {
        return presenter;
    }

    /**
     * Whether this page sets the host window's immersive layout when its view is created.
     */
    public boolean setStatusBar() {
        return true;
    }

    @Override
    public void showLoading() {
        // No dialog is shown when the fragment is detached or its activity is finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            // Built with the host activity as context, once per fragment, then reused.
            loadingDialog = new ProgressDialog(getActivity());
            loadingDialog.setMessage("加载中...");
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        // Does nothing if the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
