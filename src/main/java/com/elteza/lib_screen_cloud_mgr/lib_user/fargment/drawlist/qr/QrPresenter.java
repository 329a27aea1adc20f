/*
 * Fetches the QR text for a doctor and hands it to QrView. getQrText shows the loading indicator,
 * posts doctorMainId, and hides the indicator again after any response or failure. Only a response
 * that DataUtils.checkData accepts reaches onGetQrResult; any other response becomes a toast.
 */
package com.elteza.lib_screen_cloud_mgr.lib_user.fargment.drawlist.qr;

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

import java.util.HashMap;

class QrPresenter extends BasePresenter<QrView> {
    private QrModel loginModel;
    QrPresenter(Context context, BaseFragment fragment){
        super(context);
        loginModel = new QrModel(fragment);
    }
    void getQrText(String doctorMainId){
        // getLoginView() is used here without a null check, so the view must be attached when this
        // is called.
        getLoginView().showLoading();
        HashMap<String,String> map = new HashMap<>();
        map.put("doctorMainId",doctorMainId);
        OkHttpLoader.postReq15s(ConfigureParams.GET_QECODE_TEXT,map, 111 , new HttpRequestListener() {
            @Override
            public void onSuccess(ResponseBean bean) {
                if (DataUtils.checkData(bean)) {
                    // The content is serialized back to JSON and parsed again, which turns it into
                    // a typed QrString.
                    QrString qrResult = new Gson().fromJson(GsonParseUtils.toJson(bean.getContent()), QrString.class);
                    QrView loginView = getLoginView();
                    // The view may have detached while the request was in flight; in that case the
                    // result is dropped.
                    if (loginView != null){
                        loginView.onGetQrResult(qrResult);
                    }
                } else {
                    String message = "";
                    // A rejected response shows its content as the message. When that content is
                    // null or empty, the generic is_wrong text is shown instead.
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
                // The failure message is not shown; a fixed network-error text is used instead.
                ZYToastUtils.showShortToast(R.string.net_error_text);
                if (null != getLoginView())
                    getLoginView().hideLoading();
            }
        });
    }
}
