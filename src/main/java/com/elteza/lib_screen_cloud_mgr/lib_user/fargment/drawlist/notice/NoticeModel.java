/*
 * Model for the notice screen; it only passes the fragment to BaseModelFragment and adds nothing
 * of its own.
 */
package com.elteza.lib_screen_cloud_mgr.lib_user.fargment.drawlist.notice;

import com.elteza.lib_screen_cloud_mgr.lib_base.mvp.BaseFragment;
import com.elteza.lib_screen_cloud_mgr.lib_base.mvp.base.BaseModelFragment;

class NoticeModel extends BaseModelFragment {
    NoticeModel(BaseFragment view) {
        super(view);
    }
}
