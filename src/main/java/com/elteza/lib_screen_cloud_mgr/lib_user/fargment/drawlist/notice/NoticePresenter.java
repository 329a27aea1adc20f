/*
 * Fetches and saves the clinic notice for the notice screen. Each call shows loading on the view,
 * posts to its endpoint with tag 111, and in every callback branch hides loading if a view is
 * still attached. A good reply to the fetch is parsed into NoticeCto and passed to
 * onGetNoticeResult; a good reply to the save only triggers onSaveNoticeResult. A rejected reply
 * toasts the server's message or a generic one, and a network failure toasts a network error.
 */
package com.elteza.lib_screen_cloud_mgr.lib_user.fargment.drawlist.notice;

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

import java.util.Collections;

class NoticePresenter extends BasePresenter<NoticeView> {
    private NoticeModel loginModel;

    /**
     * Creates a new Presenter.
     */
    NoticePresenter(Context context, BaseFragment view) {
        super(context);
        this.loginModel = new NoticeModel(view);
    }


    void getNoticeText() {
        // Called without a null check, so a view must be attached when the fetch starts.
        getLoginView().showLoading();
        // The fetch sends an empty object as its body.
        OkHttpLoader.postReq15s(ConfigureParams.FINDCLINICNOTICE_URL, new Object(), 111, new HttpRequestListener() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                if (DataUtils.checkData(responseBean)) {
                    NoticeCto body;
                    Gson gs = new Gson();
                    // The content is turned back into JSON so Gson can bind it to NoticeCto,
                    // whatever form getContent delivered it in.
                    body = gs.fromJson(GsonParseUtils.toJson(responseBean.getContent()), NoticeCto.class);
                    NoticeView loginView = getLoginView();
                    // The view may be gone by the time the reply arrives; in that case the result
                    // is dropped.
                    if (loginView != null) {
                        loginView.onGetNoticeResult(body);
                    }
                } else {
                    // Uses the content as the message when it is a non-empty string, and otherwise
                    // the is_wrong resource text.
                    String msg = (responseBean.getContent() == null || TextUtils.isEmpty((String) responseBean.getContent())) ? MyBaseApplication.getContext().getResources().getString(R.string.is_wrong) : (String) responseBean.getContent();
                    ZYToastUtils.showShortToast(msg);
                }
                if (getLoginView() != null) {
                    getLoginView().hideLoading();
                }
            }

            @Override
            public void onFailure(String errMsg) {
                // errMsg is not shown; this branch always displays the same network error text.
                ZYToastUtils.showShortToast(R.string.net_error_text);

                if (getLoginView() != null) {
                    getLoginView().hideLoading();
                }
            }
        });
    }


    /**
     * The content is sent as the "notice" param.
     */
    void saveNoticeText(String content) {
        getLoginView().showLoading();
        OkHttpLoader.postReq15s(ConfigureParams.SAVECLINICNOTICE_URL, Collections.singletonMap("notice", content), 111, new HttpRequestListener() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                // Same success check as the fetch; the save reports only that it succeeded.
                if (DataUtils.checkData(responseBean)) {
                    NoticeCto body;
                    Gson gs = new Gson();
                    body = gs.fromJson(GsonParseUtils.toJson(responseBean.getContent()), NoticeCto.class);
                    NoticeView loginView = getLoginView();
                    if (loginView != null) {
                        loginView.onSaveNoticeResult();
                    }
                } else {
                    String msg = (responseBean.getContent() == null || TextUtils.isEmpty((String) responseBean.getContent())) ? MyBaseApplication.getContext().getResources().getString(R.string.is_wrong) : (String) responseBean.getContent();
                    ZYToastUtils.showShortToast(msg);
                }
                if (getLoginView() != null) {
                    getLoginView().hideLoading();
                }
            }

            @Override
            public void onFailure(String errMsg) {
                ZYToastUtils.showShortToast(R.string.net_error_text);

                if (getLoginView() != null) {
                    getLoginView().hideLoading();
                }
            }
        });
    }
}
