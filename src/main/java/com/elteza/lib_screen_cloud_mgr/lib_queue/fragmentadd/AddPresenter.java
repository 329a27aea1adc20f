/*
 * Submits a new patient registration in two chained POST requests and reports the combined outcome
 * to the attached AddView. saveAndRegistration shows loading and sends the form. When that
 * response checks out, its content is parsed into a PatientNumber, and getStatistics posts the
 * chosen doctor's id to fetch registration counts. Only when both requests succeed does the view
 * receive onSaveResult with the original form, the registration result and the counts. Each
 * callback shows a toast on failure and re-checks getLoginView for null before touching the view.
 */
package com.elteza.lib_screen_cloud_mgr.lib_queue.fragmentadd;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hospital.cloudbutler.lib_config.ConfigureParams;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.DataUtils;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.HttpRequestListener;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity.ResponseBean;
import com.hospital.lib_common_utils.GsonParseUtils;
import com.hospital.lib_common_utils.Logger;
import com.hospital.lib_common_utils.ZYToastUtils;
import com.elteza.lib_screen_cloud_mgr.MyBaseApplication;
import com.elteza.lib_screen_cloud_mgr.R;
import com.elteza.lib_screen_cloud_mgr.lib_base.mvp.BaseFragment;
import com.elteza.lib_screen_cloud_mgr.lib_base.mvp.base.BasePresenter;
import com.elteza.lib_screen_cloud_mgr.lib_queue.cto.PatientAndRegistrationParmar;
import com.elteza.lib_screen_cloud_mgr.lib_queue.cto.PatientNumber;
import com.elteza.lib_screen_cloud_mgr.lib_queue.cto.Statistics;

import java.util.HashMap;

public class AddPresenter extends BasePresenter<AddView> {

    private AddModel patientModel;

    /**
     * The context goes to BasePresenter, and the fragment only feeds the AddModel.
     */
    AddPresenter(Context context, BaseFragment fragment) {
        super(context);
        patientModel = new AddModel(fragment);
    }

    /**
     * Called by the fragment's submit button; loginInfo must already hold the doctor id, because
     * getStatistics reads getSysUserIdRegi from it.
     */
    void saveAndRegistration(PatientAndRegistrationParmar loginInfo) {
        getLoginView().showLoading();

        OkHttpLoader.postReq15s(ConfigureParams.SAVEPATIENTANDREGISTRATION_URL,
                loginInfo, 111, new HttpRequestListener() {
                    @Override
                    public void onSuccess(ResponseBean responseBean) {
                        // DataUtils.checkData decides success; only then is the content turned
                        // back into JSON with GsonParseUtils and parsed as a PatientNumber.
                        if (DataUtils.checkData(responseBean)) {
                            PatientNumber resultInfo = new Gson().fromJson(GsonParseUtils.toJson(responseBean.getContent()), PatientNumber.class);

                            // The statistics request is skipped when no view is attached, so a
                            // detached screen never reaches onSaveResult.
                            if (getLoginView() != null) {
                                getStatistics(loginInfo, resultInfo);
                            }
                        } else {
                            // The server message is shown as a toast, and null or empty content
                            // falls back to the is_wrong string resource: content "" shows
                            // is_wrong, while content "x" shows x.
                            String showStr = responseBean.getContent() == null || TextUtils.isEmpty((String) responseBean.getContent()) ? MyBaseApplication.getContext().getResources().getString(R.string.is_wrong) : (String) responseBean.getContent();
                            ZYToastUtils.showShortToast(showStr);
                        }
                        // Runs on both branches, after getStatistics has already been called on
                        // success.
                        if (getLoginView() != null) {
                            getLoginView().hideLoading();
                        }
                    }

                    @Override
                    public void onFailure(String s) {
                        // On a transport failure the message only goes to the log; the user sees
                        // the generic net_error_text toast.
                        Logger.e("cexo", "saveAndRegistration SAVEPATIENTANDREGISTRATION_URL onFailure():" + s);
                        ZYToastUtils.showShortToast(R.string.net_error_text);
                        if (getLoginView() != null) {
                            getLoginView().hideLoading();
                        }
                    }
                });
    }

    /**
     * Second step of a save: fetches the doctor's registration counts and, if they parse, hands
     * the form, the PatientNumber and the Statistics to the view together.
     */
    private void getStatistics(PatientAndRegistrationParmar loginInfo, PatientNumber resultInfo) {
        HashMap<String, String> parmar = new HashMap<>();
        // The counts are keyed by the registering doctor's id, taken from the submitted form.
        parmar.put("doctorMainId", loginInfo.getSysUserIdRegi());

        OkHttpLoader.postReq15s(ConfigureParams.GETREGISTRATIONCOUNT_URL,
                parmar, 111, new HttpRequestListener() {
                    @Override
                    public void onSuccess(ResponseBean responseBean) {
                        if (DataUtils.checkData(responseBean)) {
                            Statistics statistics = new Gson().fromJson(GsonParseUtils.toJson(responseBean.getContent()), Statistics.class);

                            AddView view = getLoginView();
                            if (view != null) {
                                // The view is read into a local once, so the null check and the
                                // call use the same reference.
                                view.onSaveResult(loginInfo, resultInfo, statistics);
                            }
                        } else {
                            // Uses the same fallback as the first request: null or empty content
                            // shows is_wrong.
                            String showStr = responseBean.getContent() == null || TextUtils.isEmpty((String) responseBean.getContent()) ? MyBaseApplication.getContext().getResources().getString(R.string.is_wrong) : (String) responseBean.getContent();
                            ZYToastUtils.showShortToast(showStr);
                        }

                        if (getLoginView() != null) {
                            getLoginView().hideLoading();
                        }
                    }

                    @Override
                    public void onFailure(String s) {
                        Logger.e("cexo", "getStatistics GETREGISTRATIONCOUNT_URL onFailure():" + s);
                        ZYToastUtils.showShortToast(R.string.net_error_text);
                        if (getLoginView() != null) {
                            getLoginView().hideLoading();
                        }
                    }
                });
    }
}
