/*
 * Model for the add-patient screen; it only passes its fragment to BaseModelFragment and adds no
 * behavior.
 */
package com.elteza.lib_screen_cloud_mgr.lib_queue.fragmentadd;

import com.elteza.lib_screen_cloud_mgr.lib_base.mvp.BaseFragment;
import com.elteza.lib_screen_cloud_mgr.lib_base.mvp.base.BaseModelFragment;

class AddModel extends BaseModelFragment {

    AddModel(BaseFragment activity) {
        super(activity);
    }
}
