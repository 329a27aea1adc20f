/*
 * Base for fragment-bound models; the fragment passed in is kept in a protected field for
 * subclasses to use.
 */
package com.elteza.lib_screen_cloud_mgr.lib_base.mvp.base;

import com.elteza.lib_screen_cloud_mgr.lib_base.mvp.BaseFragment;

/**
 * Base of the models that belong to a fragment; it keeps the owning fragment.
 */
public class BaseModelFragment {

    protected BaseFragment mFragment;

    public BaseModelFragment(BaseFragment fragment) {
        mFragment = fragment;
    }
}
