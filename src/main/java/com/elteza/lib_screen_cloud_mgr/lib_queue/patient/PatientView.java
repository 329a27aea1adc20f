/*
 * Callbacks through which PatientPresenter delivers queue lists, call and cancel outcomes, counts
 * and the order list to the patient screen. onPatientResult and onOrderdResult also receive the
 * doctor id the request was made with.
 */
package com.elteza.lib_screen_cloud_mgr.lib_queue.patient;

import com.elteza.lib_screen_cloud_mgr.lib_base.mvp.base.BaseView;
import com.elteza.lib_screen_cloud_mgr.lib_queue.cto.OrderContent;
import com.elteza.lib_screen_cloud_mgr.lib_queue.cto.PatientContent;
import com.elteza.lib_screen_cloud_mgr.lib_queue.cto.Statistics;

public interface PatientView extends BaseView {

    void onPatientResult(PatientContent patientContent, String doctorid);
    void onCompleteResult(PatientContent patientContent);
    void onPatientResultlocal(PatientContent patientContent);
    void onCallResult(String url);
    void onGetStatisticsResult(Statistics patientContent);
    void onCeiceResult(String url);
    void onCancelResult( );
    void onOrderdResult(OrderContent url, String id);
    void onAddwResult(String url);

}
