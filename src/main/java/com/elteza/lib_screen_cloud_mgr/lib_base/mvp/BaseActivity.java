/*
 * Base activity for the module's MVP screens. onCreate sets the layout, creates the presenter and
 * attaches the view; onDestroy detaches it. The activity itself implements the loading indicator.
 */
package com.elteza.lib_screen_cloud_mgr.lib_base.mvp;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.elteza.lib_screen_cloud_mgr.lib_base.mvp.base.BasePresenter;
import com.elteza.lib_screen_cloud_mgr.lib_base.mvp.base.BaseView;

/**
 * MVP activity base: sets the layout returned by setContentView(), creates the presenter and
 * attaches the view to it; the view is detached again in onDestroy.
 */
public abstract class BaseActivity<V extends BaseView, P extends BasePresenter<V>> extends AppCompatActivity implements BaseView {

    private P presenter;
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the abstract int overload, which returns a layout id, then passes that id to the
        // platform's setContentView.
        setContentView(setContentView());
        // The presenter is created after the layout is set, so createPresenter and createView may
        // look up views.
        presenter = createPresenter();
        presenter.attachView(createView());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * 返回布局id
     */
    protected abstract int setContentView();

    public abstract P createPresenter();

    public abstract V createView();

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void showLoading() {
        // No dialog is shown for a finishing activity, whose window is going away.
        if (isFinishing()) {
            return;
        }
        // The dialog is built once per activity and reused on later calls.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中...");
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        // A second showLoading while the dialog is visible does nothing, so overlapping requests
        // don't stack dialogs, and a single hideLoading closes it.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
