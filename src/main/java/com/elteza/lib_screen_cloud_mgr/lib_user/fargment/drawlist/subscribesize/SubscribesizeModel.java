/*
 * Wraps the settings fragment in a BaseModelFragment and adds no fields or methods of its own.
 */
package com.elteza.lib_screen_cloud_mgr.lib_user.fargment.drawlist.subscribesize;

import com.elteza.lib_screen_cloud_mgr.lib_base.mvp.BaseFragment;
import com.elteza.lib_screen_cloud_mgr.lib_base.mvp.base.BaseModelFragment;

class SubscribesizeModel extends BaseModelFragment {
    SubscribesizeModel(BaseFragment baseFragment) {
        super(baseFragment);
    }
}
