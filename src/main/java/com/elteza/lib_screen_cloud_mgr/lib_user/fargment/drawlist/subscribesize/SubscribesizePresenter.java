/*
 * Loads and saves a clinic's setting, identified by the cached clinic id, and reports back to
 * SubscribesizeView. Both requests show the loading indicator first and hide it after any response
 * or failure if the view is still attached. A response that DataUtils.checkData accepts goes to
 * the view: a parsed SettingCto for a load, a bare notice for a save. Any other response becomes a
 * toast with the server's text or a generic message.
 */
package com.elteza.lib_screen_cloud_mgr.lib_user.fargment.drawlist.subscribesize;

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
import com.elteza.lib_screen_cloud_mgr.lib_base.data.CacheDataSource;
import com.elteza.lib_screen_cloud_mgr.lib_base.mvp.BaseFragment;
import com.elteza.lib_screen_cloud_mgr.lib_base.mvp.base.BasePresenter;

import java.util.HashMap;

class SubscribesizePresenter extends BasePresenter<SubscribesizeView> {
    private SubscribesizeModel loginModel;
    SubscribesizePresenter(Context context, BaseFragment fragment){
        super(context);
        loginModel = new SubscribesizeModel(fragment);
    }
    void getSettingText(boolean getStatus){
        // The view must be attached when this is called, because getLoginView() is used here
        // without a null check.
        getLoginView().showLoading();
        HashMap<String,String> map = new HashMap<>();
        map.put("clinicId", CacheDataSource.getClinicId());
        OkHttpLoader.postReq15s(ConfigureParams.GETCLINICSETTING_URL,map, 111 , new HttpRequestListener() {
            @Override
            public void onSuccess(ResponseBean bean) {
                if (DataUtils.checkData(bean)) {
                    // Serializing the content again and parsing it turns it into a typed
                    // SettingCto.
                    SettingCto qrResult = new Gson().fromJson(GsonParseUtils.toJson(bean.getContent()), SettingCto.class);
                    SubscribesizeView loginView = getLoginView();
                    if (loginView != null){
                        // getStatus is passed through unchanged, so the fragment knows whether to
                        // attach its switch listener.
                        loginView.onGetSettingResult(qrResult,getStatus);
                    }
                } else {
                    String message = "";
                    // A rejected response's content becomes the message when it is non-empty;
                    // otherwise the is_wrong resource text is shown.
                    if (bean.getContent() == null || TextUtils.isEmpty((String)bean.getContent())){
                        message = MyBaseApplication.getContext().getResources().getString(R.string.is_wrong);
                    }else {
                        message = (String)bean.getContent();
                    }
                    ZYToastUtils.showShortToast(message);
                }

                if (null != getLoginView())
                    getLoginView().hideLoading();
            }

            @Override
            public void onFailure(String message) {
                // The listener's message is ignored in favour of a fixed network-error text.
                ZYToastUtils.showShortToast(R.string.net_error_text);
                if (null != getLoginView())
                    getLoginView().hideLoading();
            }
        });
    }
    void saveSetting(final int isEnd, int openDays){
        getLoginView().showLoading();
        // Object values let the String clinic id and the two int fields share one map.
        HashMap<String,Object> map = new HashMap<>();
        map.put("clinicId", CacheDataSource.getClinicId());
        map.put("isEnd", isEnd);
        map.put("openDays", openDays);
        OkHttpLoader.postReq15s(ConfigureParams.UPDATECLINICSETTING_URL,map, 111 , new HttpRequestListener() {
            @Override
            public void onSuccess(ResponseBean bean) {
                if (DataUtils.checkData(bean)) {
                    SubscribesizeView loginView = getLoginView();
                    if (loginView != null){
                        // A successful save carries no data back; the view only restyles its
                        // buttons.
                        loginView.onSaveSettingResult();
                    }
                } else {
                    String message = "";
                    if (bean.getContent() == null || TextUtils.isEmpty((String)bean.getContent())){
                        message = MyBaseApplication.getContext().getResources().getString(R.string.is_wrong);
                    }else {
                        message = (String)bean.getContent();
                    }
                    // On a rejected or failed save only a toast appears, and the fragment keeps
                    // the num and switch state it already changed locally.
                    ZYToastUtils.showShortToast(message);
                }

                if (null != getLoginView())
                    getLoginView().hideLoading();
            }

            @Override
            public void onFailure(String message) {
                ZYToastUtils.showShortToast(R.string.net_error_text);
                if (null != getLoginView())
                    getLoginView().hideLoading();
            }
        });
    }
}
