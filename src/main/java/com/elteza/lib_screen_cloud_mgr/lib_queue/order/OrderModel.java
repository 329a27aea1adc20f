/*
 * Model for the order screen, bound through BaseModelFragment to the fragment given at
 * construction.
 */
package com.elteza.lib_screen_cloud_mgr.lib_queue.order;

import com.elteza.lib_screen_cloud_mgr.lib_base.mvp.BaseFragment;
import com.elteza.lib_screen_cloud_mgr.lib_base.mvp.base.BaseModelFragment;

class OrderModel extends BaseModelFragment {

    OrderModel(BaseFragment baseFragment) {
        super(baseFragment);
    }

}
