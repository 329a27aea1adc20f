/*
 * Callback contract for the add screen: the presenter calls onSaveResult with the submitted form,
 * the registration result and the doctor's counts once both requests succeed.
 */
package com.elteza.lib_screen_cloud_mgr.lib_queue.fragmentadd;

import com.elteza.lib_screen_cloud_mgr.lib_base.mvp.base.BaseView;
import com.elteza.lib_screen_cloud_mgr.lib_queue.cto.PatientAndRegistrationParmar;
import com.elteza.lib_screen_cloud_mgr.lib_queue.cto.PatientNumber;
import com.elteza.lib_screen_cloud_mgr.lib_queue.cto.Statistics;

public interface AddView extends BaseView {
    public void onSaveResult(PatientAndRegistrationParmar info, PatientNumber resultInfo, Statistics statistics);
}
