/*
 * Callbacks from the presenter: the loaded setting with a listener-attach flag, and save success.
 */
package com.elteza.lib_screen_cloud_mgr.lib_user.fargment.drawlist.subscribesize;

import com.elteza.lib_screen_cloud_mgr.lib_base.mvp.base.BaseView;

public interface SubscribesizeView extends BaseView {
    void onGetSettingResult(SettingCto qrResult, boolean status);
    void onSaveSettingResult();
}
