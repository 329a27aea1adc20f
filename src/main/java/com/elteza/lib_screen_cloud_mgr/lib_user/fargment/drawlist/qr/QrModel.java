/*
 * Wraps the QR fragment in a BaseModelFragment and adds no behaviour of its own.
 */
package com.elteza.lib_screen_cloud_mgr.lib_user.fargment.drawlist.qr;

import com.elteza.lib_screen_cloud_mgr.lib_base.mvp.BaseFragment;
import com.elteza.lib_screen_cloud_mgr.lib_base.mvp.base.BaseModelFragment;

class QrModel extends BaseModelFragment {
    QrModel(BaseFragment baseFragment) {
        super(baseFragment);
    }
}
