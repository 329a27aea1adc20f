/*
 * View contract through which the presenter delivers a fetched QrString.
 */
package com.elteza.lib_screen_cloud_mgr.lib_user.fargment.drawlist.qr;

import com.elteza.lib_screen_cloud_mgr.lib_base.mvp.base.BaseView;

public interface QrView extends BaseView {
    void onGetQrResult(QrString qrResult);
}
