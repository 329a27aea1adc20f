/*
 * Loading callbacks that every MVP view in the module implements; the base activity and fragment
 * supply them.
 */
package com.elteza.lib_screen_cloud_mgr.lib_base.mvp.base;

/**
 * Root of the module's MVP view interfaces; presenters show and hide the loading state through it
 * around each request.
 */
public interface BaseView {

    void showLoading();

    void hideLoading();
}
