/*
 * Drives the patient queue screen: each public method builds a request, posts it with
 * OkHttpLoader.postReq15s, and passes the result to a PatientView. The three list methods
 * (patient, completePatient and patientmore) send the same PatientParmar fields to the same
 * endpoint. They differ only in the view callback they reach and the third argument they pass. The
 * other methods post status changes, fetch counts, or repeat OrderPresenter's order-list and join
 * actions with the doctor id added to the result. Every success handler checks the response with
 * DataUtils.checkData, shows the server's message or a fallback toast on rejection, and then hides
 * the loading indicator if getLoginView still returns a view.
 */
package com.elteza.lib_screen_cloud_mgr.lib_queue.patient;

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
import com.elteza.lib_screen_cloud_mgr.lib_base.data.CacheDataSource;
import com.elteza.lib_screen_cloud_mgr.lib_base.mvp.BaseFragment;
import com.elteza.lib_screen_cloud_mgr.lib_base.mvp.base.BasePresenter;
import com.elteza.lib_screen_cloud_mgr.lib_queue.cto.CallParmar;
import com.elteza.lib_screen_cloud_mgr.lib_queue.cto.OrderContent;
import com.elteza.lib_screen_cloud_mgr.lib_queue.cto.OrderParmar;
import com.elteza.lib_screen_cloud_mgr.lib_queue.cto.PatientContent;
import com.elteza.lib_screen_cloud_mgr.lib_queue.cto.PatientParmar;
import com.elteza.lib_screen_cloud_mgr.lib_queue.cto.Statistics;

import java.util.HashMap;
import java.util.Map;

public class PatientPresenter extends BasePresenter<PatientView> {

    /**
     * Only the context is passed to BasePresenter; unlike OrderPresenter, no model is built from
     * the fragment.
     */
    public PatientPresenter(Context context, BaseFragment baseFragment) {
        super(context);

    }




    /**
     * Loads the registration list for doctorid, filtered by status and registrationId, and hands
     * it to onPatientResult together with doctorid. page is not sent to the server. It only
     * decides whether the loading indicator is shown: the text "0" shows it, and any other value,
     * including null, loads without it.
     */
    public void patient(String doctorid, String registrationId, String page, String status) {

        if ("0".equals(page)) {
            getLoginView().showLoading();
        }
        PatientParmar patientParmar = new PatientParmar();
        // patientInfo is always sent as empty text, so the request carries no patient search text.
        patientParmar.setPatientInfo("");
        patientParmar.setSysUserIdRegi(doctorid);
        // status + "" keeps a non-null status as it is, but sends the text "null" when status is
        // null.
        patientParmar.setStatus(status+"");
        patientParmar.setRegistrationId(registrationId);
        OkHttpLoader.postReq15s(ConfigureParams.FINDREGISTRATIONBYPAGE_URL, patientParmar, 131, new HttpRequestListener() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                if (DataUtils.checkData(responseBean)) {
                    // The content is serialised back to JSON and parsed as PatientContent, which
                    // turns the generic content object into the typed result.
                    PatientContent patientContent = new Gson().fromJson(GsonParseUtils.toJson(responseBean.getContent()), PatientContent.class);
                    PatientView view = getLoginView();
                    if (view != null) {

                        // doctorid is the method argument captured by the callback, so the view
                        // receives the id the request was made with rather than one read when the
                        // response arrives.
                        view.onPatientResult(patientContent, doctorid);
                    }

                } else {
                    // The rejected response's content is cast to String and shown as the message;
                    // null or empty content falls back to the is_wrong resource text.
                    ZYToastUtils.showShortToast(responseBean.getContent() != null &&
                            !TextUtils.isEmpty((String) responseBean.getContent()) ?
                            (String) responseBean.getContent() : MyBaseApplication.getContext().getResources().getString(R.string.is_wrong));
                }
                // Hides the indicator on both the accepted and rejected paths. The null check
                // covers getLoginView returning no view by the time the response arrives.
                if (getLoginView() != null) {
                    getLoginView().hideLoading();
                }
            }

            @Override
            public void onFailure(String msg) {
                // Failures are logged with msg under the tag cexo, while the user sees only the
                // generic network error.
                Logger.e("cexo", "patient onFailuer:" + msg);
                ZYToastUtils.showShortToast(R.string.net_error_text);
                if (getLoginView() != null) {
                    getLoginView().hideLoading();
                }
            }
        });
    }



    /**
     * Sends the same fields to the same endpoint as patient, with the same page rule. The only
     * difference is that the parsed list goes to onCompleteResult without the doctor id.
     */
    public void completePatient(String doctorid, String registrationId, String page, String status) {

        if ("0".equals(page)) {
            getLoginView().showLoading();
        }

        PatientParmar patientParmar = new PatientParmar();
        patientParmar.setPatientInfo("");
        patientParmar.setSysUserIdRegi(doctorid);
        patientParmar.setStatus(status+"");
        patientParmar.setRegistrationId(registrationId);
        OkHttpLoader.postReq15s(ConfigureParams.FINDREGISTRATIONBYPAGE_URL, patientParmar, 131, new HttpRequestListener() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                if (DataUtils.checkData(responseBean)) {
                    PatientContent patientContent = new Gson().fromJson(GsonParseUtils.toJson(responseBean.getContent()), PatientContent.class);
                    PatientView view = getLoginView();
                    if (view != null) {
                        view.onCompleteResult(patientContent);
                    }

                } else {
                    ZYToastUtils.showShortToast(responseBean.getContent() != null &&
                            !TextUtils.isEmpty((String) responseBean.getContent()) ?
                            (String) responseBean.getContent() : MyBaseApplication.getContext().getResources().getString(R.string.is_wrong));
                }
                if (getLoginView() != null) {
                    getLoginView().hideLoading();
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.e("cexo", "completePatient FINDREGISTRATIONBYPAGE_URL onFailure():" + msg);
                ZYToastUtils.showShortToast(R.string.net_error_text);
                if (getLoginView() != null) {
                    getLoginView().hideLoading();
                }
            }
        });
    }

    /**
     * Uses the same request fields, endpoint and page rule as patient. It passes 111 instead of
     * 131 as the third postReq15s argument and reports the parsed list to onPatientResultlocal.
     */
    public void patientmore(String doctorid, String registrationId, String page, String status) {

        if ("0".equals(page)) {
            getLoginView().showLoading();
        }
        PatientParmar patientParmar = new PatientParmar();
        patientParmar.setPatientInfo("");
        patientParmar.setSysUserIdRegi(doctorid);
        patientParmar.setStatus(status+"");
        patientParmar.setRegistrationId(registrationId);

        OkHttpLoader.postReq15s(ConfigureParams.FINDREGISTRATIONBYPAGE_URL, patientParmar, 111, new HttpRequestListener() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                if (DataUtils.checkData(responseBean)) {
                    PatientContent patientContent = new Gson().fromJson(GsonParseUtils.toJson(responseBean.getContent()), PatientContent.class);
                    PatientView view = getLoginView();
                    if (view != null) {
                        view.onPatientResultlocal(patientContent);
                    }

                } else {
                    ZYToastUtils.showShortToast(responseBean.getContent() != null &&
                            !TextUtils.isEmpty((String) responseBean.getContent()) ?
                            (String) responseBean.getContent() : MyBaseApplication.getContext().getResources().getString(R.string.is_wrong));
                }
                if (getLoginView() != null) {
                    getLoginView().hideLoading();
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.e("cexo", "patientmore FINDREGISTRATIONBYPAGE_URL onFailure():" + msg);
                ZYToastUtils.showShortToast(R.string.net_error_text);
                if (getLoginView() != null) {
                    getLoginView().hideLoading();
                }
            }
        });
    }

    /**
     * Posts the given CallParmar to CHANGESTATUS_URL without showing the loading indicator. On
     * acceptance, the response content is cast to String and passed to onCallResult.
     */
    public void call(CallParmar patientParmar) {


        OkHttpLoader.postReq15s(ConfigureParams.CHANGESTATUS_URL, patientParmar, 111, new HttpRequestListener() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                if (DataUtils.checkData(responseBean)) {
                    PatientView view = getLoginView();
                    if (view != null) {
                        view.onCallResult((String) responseBean.getContent());
                    }

                } else {
                    ZYToastUtils.showShortToast(responseBean.getContent() != null &&
                            !TextUtils.isEmpty((String) responseBean.getContent()) ?
                            (String) responseBean.getContent() : MyBaseApplication.getContext().getResources().getString(R.string.is_wrong));
                }
                // hideLoading still runs here, even though call itself never shows the indicator.
                if (getLoginView() != null) {
                    getLoginView().hideLoading();
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.e("cexo", "call CHANGESTATUS_URL onFailure():" + msg);
                ZYToastUtils.showShortToast(R.string.net_error_text);
                if (getLoginView() != null) {
                    getLoginView().hideLoading();
                }
            }
        });
    }


    /**
     * Posts the doctor main id under doctorMainId, and parses the reply as Statistics for
     * onGetStatisticsResult. The id is read from CacheDataSource when the method is called, so
     * whatever the cache holds at that moment is what gets sent. No loading indicator is shown
     * first.
     */
    public void getStatistics() {


        Map<String, String> l = new HashMap<>();
        l.put("doctorMainId", CacheDataSource.getDoctorMainId());

        OkHttpLoader.postReq15s(ConfigureParams.GETREGISTRATIONCOUNT_URL, l, 111, new HttpRequestListener() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                if (DataUtils.checkData(responseBean)) {
                    // The local named patientParmar holds the parsed Statistics reply, not request
                    // parameters.
                    Statistics patientParmar = new Gson().fromJson(GsonParseUtils.toJson(responseBean.getContent()), Statistics.class);
                    PatientView view = getLoginView();
                    if (view != null) {
                        view.onGetStatisticsResult(patientParmar);
                    }

                } else {
                    ZYToastUtils.showShortToast(responseBean.getContent() != null &&
                            !TextUtils.isEmpty((String) responseBean.getContent()) ?
                            (String) responseBean.getContent() : MyBaseApplication.getContext().getResources().getString(R.string.is_wrong));
                }
                if (getLoginView() != null) {
                    getLoginView().hideLoading();
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.e("cexo", "getStatistics GETREGISTRATIONCOUNT_URL onFailure():" + msg);
                ZYToastUtils.showShortToast(R.string.net_error_text);
                if (getLoginView() != null) {
                    getLoginView().hideLoading();
                }
            }
        });
    }


    /**
     * Posts registrationId under the key regiId to CREATECANCELPRESCRIPTION_URL. This is the same
     * endpoint cancel uses, but with different keys. On acceptance the content, cast to String,
     * goes to onCeiceResult.
     */
    public void getReceive(String registrationId) {

        Map<String, String> l = new HashMap<>();
        l.put("regiId", registrationId);

        OkHttpLoader.postReq15s(ConfigureParams.CREATECANCELPRESCRIPTION_URL, l, 111, new HttpRequestListener() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                if (DataUtils.checkData(responseBean)) {

                    PatientView view = getLoginView();
                    if (view != null) {
                        view.onCeiceResult((String) responseBean.getContent());
                    }

                } else {
                    ZYToastUtils.showShortToast(responseBean.getContent() != null &&
                            !TextUtils.isEmpty((String) responseBean.getContent()) ?
                            (String) responseBean.getContent() : MyBaseApplication.getContext().getResources().getString(R.string.is_wrong));
                }
                if (getLoginView() != null) {
                    getLoginView().hideLoading();
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.e("cexo", "getReceive CREATECANCELPRESCRIPTION_URL onFailure():" + msg);
                ZYToastUtils.showShortToast(R.string.net_error_text);
                if (getLoginView() != null) {
                    getLoginView().hideLoading();
                }
            }
        });
    }


    /**
     * Posts registrationId together with targetStatus fixed at "4" to the same endpoint as
     * getReceive. On acceptance onCancelResult is called, and nothing from the response is passed
     * on.
     */
    public void cancel(String registrationId) {


        Map<String, String> l = new HashMap<>();
        l.put("registrationId", registrationId);
        l.put("targetStatus", "4");

        OkHttpLoader.postReq15s(ConfigureParams.CREATECANCELPRESCRIPTION_URL, l, 111, new HttpRequestListener() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                if (DataUtils.checkData(responseBean)) {

                    PatientView view = getLoginView();
                    if (view != null) {
                        view.onCancelResult();
                    }

                } else {
                    ZYToastUtils.showShortToast(responseBean.getContent() != null &&
                            !TextUtils.isEmpty((String) responseBean.getContent()) ?
                            (String) responseBean.getContent() : MyBaseApplication.getContext().getResources().getString(R.string.is_wrong));
                }
                if (getLoginView() != null) {
                    getLoginView().hideLoading();
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.e("cexo", "cancel CREATECANCELPRESCRIPTION_URL onFailure():" + msg);
                ZYToastUtils.showShortToast(R.string.net_error_text);
                if (getLoginView() != null) {
                    getLoginView().hideLoading();
                }
            }
        });
    }


    /**
     * Mirrors OrderPresenter.orderd: fetches the list for doctorid and puts a total row in front
     * of it. It then passes the list to onOrderdResult together with doctorid.
     */
    public void orderd(String doctorid) {
        getLoginView().showLoading();
        OrderParmar orderParmar = new OrderParmar();
        orderParmar.setDoctorId(doctorid);
        orderParmar.setLastId("");
        orderParmar.setQueryKeyWord("");



        OkHttpLoader.postReq15s(ConfigureParams.FINDLIST_URL, orderParmar, 132, new HttpRequestListener() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                if (DataUtils.checkData(responseBean)) {
                    OrderContent orderContent = new Gson().fromJson(GsonParseUtils.toJson(responseBean.getContent()), OrderContent.class);
                    PatientView view = getLoginView();
                    if (view != null) {

                        // Builds the total in place before the view gets the list. For example,
                        // rows with 4 and 6 give a new first row labelled 全部 with 10 and an empty
                        // id; with no rows the inserted total is 0.
                        int all = 0;
                        for (int k = 0; k < orderContent.getPrecontractQty().size(); k++) {
                            all = all + ((OrderContent.PrecontractQtyBean) (orderContent.getPrecontractQty().get(k))).getPrecontractQty();
                        }
                        OrderContent.PrecontractQtyBean kk = new OrderContent.PrecontractQtyBean();
                        kk.setId("");
                        kk.setPrecontractQty(all);
                        kk.setRealName("全部");
                        orderContent.getPrecontractQty().add(0, kk);
                        view.onOrderdResult(orderContent, doctorid);
                    }

                } else {
                    ZYToastUtils.showShortToast(responseBean.getContent() != null &&
                            !TextUtils.isEmpty((String) responseBean.getContent()) ?
                            (String) responseBean.getContent() : MyBaseApplication.getContext().getResources().getString(R.string.is_wrong));
                }
                if (getLoginView() != null) {
                    getLoginView().hideLoading();
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.e("cexo", "orderd FINDLIST_URL onFailure():" + msg);
                ZYToastUtils.showShortToast(R.string.net_error_text);
                if (getLoginView() != null) {
                    getLoginView().hideLoading();
                }

            }
        });
    }




    /**
     * Mirrors OrderPresenter.addw: posts precontractid and reports acceptance to onAddwResult with
     * an empty string, because the response content is not read.
     */
    public void addw(String precontractId) {
        getLoginView().showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("precontractid", precontractId);

        OkHttpLoader.postReq15s(ConfigureParams.JOINREGISTRATION_URL, params, 111, new HttpRequestListener() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                if (DataUtils.checkData(responseBean)) {

                    PatientView view = getLoginView();
                    if (view != null) {

                        view.onAddwResult("");
                    }

                } else {
                    ZYToastUtils.showShortToast(responseBean.getContent() != null &&
                            !TextUtils.isEmpty((String) responseBean.getContent()) ?
                            (String) responseBean.getContent() : MyBaseApplication.getContext().getResources().getString(R.string.is_wrong));
                }
                if (getLoginView() != null) {
                    getLoginView().hideLoading();
                }
            }

            @Override
            public void onFailure(String msg) {

                // The failure is logged under cexo before the generic network error toast is
                // shown.
                Logger.e("cexo", "addw JOINREGISTRATION_URL onFailure():" + msg);
                ZYToastUtils.showShortToast(R.string.net_error_text);
                if (getLoginView() != null) {
                    getLoginView().hideLoading();
                }
            }
        });
    }


}
