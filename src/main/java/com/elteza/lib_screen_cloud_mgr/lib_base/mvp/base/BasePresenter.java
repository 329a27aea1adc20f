/*
 * Presenter base holding the constructor's context and the attached view; the view is null before
 * attachView and after detachView.
 */
package com.elteza.lib_screen_cloud_mgr.lib_base.mvp.base;

import android.content.Context;

/**
 * Base of the module's presenters. The view is attached by BaseActivity / BaseFragment once it is
 * created and detached when they are destroyed, so getLoginView() is null after that and callbacks
 * of late requests must check it.
 */
public abstract class BasePresenter<V extends BaseView> {

    protected Context mContext;
    private V mView;

    public BasePresenter(Context context) {
        mContext = context;
    }

    /**
     * A later call replaces the previous view.
     */
    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    public V getLoginView() {
        return mView;
    }
}
