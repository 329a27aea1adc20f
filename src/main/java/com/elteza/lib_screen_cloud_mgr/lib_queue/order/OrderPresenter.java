/*
 * Runs two network actions for the order screen and reports their results to an OrderView. orderd
 * fetches a doctor's list of per-person counts and puts a total row in front of it. addw sends a
 * precontract id to the join-registration endpoint. Each action shows the loading indicator, posts
 * through OkHttpLoader.postReq15s, and on completion either routes an accepted response to the
 * view or shows a toast, then hides the indicator. Callbacks fetch the view again with
 * getLoginView and skip view calls when it returns null.
 */
package com.elteza.lib_screen_cloud_mgr.lib_queue.order;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hospital.cloudbutler.lib_config.ConfigureParams;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.DataUtils;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.HttpRequestListener;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity.ResponseBean;
import com.hospital.lib_common_utils.GsonParseUtils;
import com.hospital.lib_common_utils.ZYToastUtils;
import com.elteza.lib_screen_cloud_mgr.MyBaseApplication;
import com.elteza.lib_screen_cloud_mgr.R;
import com.elteza.lib_screen_cloud_mgr.lib_base.mvp.BaseFragment;
import com.elteza.lib_screen_cloud_mgr.lib_base.mvp.base.BasePresenter;
import com.elteza.lib_screen_cloud_mgr.lib_queue.cto.OrderContent;
import com.elteza.lib_screen_cloud_mgr.lib_queue.cto.OrderParmar;

import java.util.HashMap;
import java.util.Map;

public class OrderPresenter extends BasePresenter<OrderView> {

    /**
     * Feature model created from the fragment that is passed to the constructor.
     */
    private OrderModel orderModel;

    public OrderPresenter(Context context, BaseFragment baseFragment) {
        super(context);
        //这里对应初始化对应功能model
        orderModel = new OrderModel(baseFragment);
    }

    /**
     * Requests the list for doctorid with lastId and queryKeyWord both set to empty text, and
     * hands the result to onOrderdResult.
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
                // DataUtils.checkData chooses between the success path and the error toast. The
                // generic content is serialised back to JSON with GsonParseUtils and parsed again
                // as OrderContent.
                if (DataUtils.checkData(responseBean)) {
                    OrderContent orderContent = new Gson().fromJson(GsonParseUtils.toJson(responseBean.getContent()), OrderContent.class);
                    OrderView view = getLoginView();
                    if (view != null) {
                        // Sums every person's count into a total row that is inserted at index 0,
                        // so the view sees it first. For example, counts 3, 5 and 2 give a first
                        // row labelled 全部 with 10 and an empty id. An empty list still gets a
                        // total row with 0.
                        int all = 0;
                        for (int k = 0; k < orderContent.getPrecontractQty().size(); k++) {
                            all = all + orderContent.getPrecontractQty().get(k).getPrecontractQty();
                        }
                        OrderContent.PrecontractQtyBean allRow = new OrderContent.PrecontractQtyBean();
                        allRow.setId("");
                        allRow.setPrecontractQty(all);
                        allRow.setRealName("全部");
                        orderContent.getPrecontractQty().add(0, allRow);
                        view.onOrderdResult(orderContent);
                    }

                } else {
                    // In the rejected branch the content is cast to String and shown as the
                    // message. When it is null or empty, the is_wrong string resource is shown
                    // instead.
                    ZYToastUtils.showShortToast(responseBean.getContent() != null &&
                            !TextUtils.isEmpty((String) responseBean.getContent()) ?
                            (String) responseBean.getContent() : MyBaseApplication.getContext().getResources().getString(R.string.is_wrong));
                }
                // Runs after both branches, so the indicator shown in orderd is hidden whether or
                // not the response was accepted.
                if (getLoginView() != null) {
                    getLoginView().hideLoading();
                }
            }

            @Override
            public void onFailure(String msg) {
                // Transport failures show the generic network error text and do not use msg.
                ZYToastUtils.showShortToast(R.string.net_error_text);
                if (getLoginView() != null) {
                    getLoginView().hideLoading();
                }

            }
        });
    }




    /**
     * Posts precontractId under the key precontractid. On acceptance the view gets an empty
     * string, because the response content is not read.
     */
    public void addw(String precontractId) {
        getLoginView().showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("precontractid", precontractId);

        OkHttpLoader.postReq15s(ConfigureParams.JOINREGISTRATION_URL, params, 111, new HttpRequestListener() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                if (DataUtils.checkData(responseBean)) {

                    OrderView view = getLoginView();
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
                ZYToastUtils.showShortToast(R.string.net_error_text);
                if (getLoginView() != null) {
                    getLoginView().hideLoading();
                }
            }
        });
    }


}
