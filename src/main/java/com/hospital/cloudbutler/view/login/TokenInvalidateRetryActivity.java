/*
 * Shows a tips dialog when the session token is rejected and lets the user fetch a new one.
 * Tapping the confirm button calls refreshToken, which posts the current user and clinic ids. A
 * non-empty new token is written into UserInfoBean.mLoginVO and announced with an EventBus
 * RefreshToken event. Any failure shows a toast and opens the login-for-device screen. Every
 * outcome, as well as dismissing the dialog, ends the activity, and request tag 111 links the
 * pending call to onDestroy.
 */
package com.hospital.cloudbutler.view.login;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.billy.cc.core.component.CC;
import com.google.gson.Gson;
import com.hospital.cloudbutler.R;
import com.hospital.cloudbutler.lib_base.model.RefreshToken;
import com.hospital.cloudbutler.lib_commin_ui.base.BaseActivity;
import com.hospital.cloudbutler.lib_commin_ui.utils.NoDoubleClickListener;
import com.hospital.cloudbutler.lib_commin_ui.view.TipsDialogFragment;
import com.hospital.cloudbutler.lib_config.ConfigureParams;
import com.hospital.cloudbutler.lib_db.entity.UserInfoBean;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.DataUtils;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.HttpRequestListener;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity.ResponseBean;
import com.hospital.lib_common_utils.GsonParseUtils;
import com.hospital.lib_common_utils.ZYToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class TokenInvalidateRetryActivity extends BaseActivity {

    private TipsDialogFragment dialogFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(dialogFragment == null){
            dialogFragment = new TipsDialogFragment(this);
        }
        dialogFragment.setTextBar(getString(R.string.txt_tips))
                .setTitle(R.string.txt_token_invalidate)
                .setSureText(R.string.click_me_to_retry)
                .setSureOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        refreshToken();
                    }
                });
        dialogFragment.show(getSupportFragmentManager(), "");
        // Closing the dialog finishes the activity, so no empty screen is left behind once the
        // dialog is gone.
        dialogFragment.setDialogDismissListener(new TipsDialogFragment.OnDismissListener() {
            @Override
            public void onDismissListener(DialogInterface dialog) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels whatever is still running under tag 111, the tag refreshToken uses, so the token
        // request is dropped when the activity goes away.
        OkHttpLoader.cancelTag(111);
    }

    private void refreshToken() {
        HashMap<String,String> params = new HashMap<>();
        // Expects an earlier login to have filled UserInfoBean.mLoginVO and mClinicVO. Only these
        // two ids are sent.
        params.put("id", UserInfoBean.mLoginVO.getId());
        params.put("clinicId", UserInfoBean.mClinicVO.getId());
        showLoading(getString(R.string.txt_loading));
        OkHttpLoader.postReq15s(ConfigureParams.HTTP_LOGIN_GET_TOKEN, params, 111, new HttpRequestListener() {
            @Override
            public void onSuccess(ResponseBean bean) {
                closeLoading();
                try {
                    // Only a response that passes DataUtils.checkData is parsed. Its content
                    // object is turned back into JSON and read as a RefreshToken.
                    if(DataUtils.checkData(bean)){
                        Gson gson = new Gson();
                        RefreshToken refreshToken = gson.fromJson(GsonParseUtils.toJson(bean.getContent()), RefreshToken.class);
                        if(refreshToken != null && !TextUtils.isEmpty(refreshToken.getCurrToken())){
                            ZYToastUtils.showShortToast(R.string.txt_token_refresh_successed);
                            if(UserInfoBean.mLoginVO != null){
                                // The new token replaces the one on the static login object. A new
                                // RefreshToken instance, not the parsed one, is then posted so
                                // subscribers learn that a refresh happened.
                                UserInfoBean.mLoginVO.setUserToken(refreshToken.getCurrToken());
                            }
                            EventBus.getDefault().post(new RefreshToken());
                            finish();
                        }else{
                            refreshTokenFailed(getString(R.string.txt_token_refresh_failed));
                        }
                    }else{
                        // For a rejected response, the content, cast to String, fills the format
                        // string, and the is_wrong text is used when the content is null or empty.
                        // Content of any other type throws ClassCastException here, and the catch
                        // below turns it into the generic failure message.
                        String fmtStr = String.format(getString(R.string.txt_token_refresh_failed2), bean.getContent() == null || TextUtils.isEmpty((String)bean.getContent()) ? getResources().getString(R.string.is_wrong) : (String) bean.getContent());
                        refreshTokenFailed(fmtStr);
                    }
                } catch (Exception e) {
                    refreshTokenFailed(getString(R.string.txt_token_refresh_failed));
                }
            }

            @Override
            public void onFailure(String msg) {
                closeLoading();
                String fmtStr = String.format(getString(R.string.txt_token_refresh_failed2), getString(R.string.net_error_text));
                refreshTokenFailed(fmtStr);
            }

            // Shared failure path: shows the message, calls the login-for-device action
            // synchronously, then finishes this activity.
            private void refreshTokenFailed(String msg){
                ZYToastUtils.showShortToast(msg);
                CC.obtainBuilder("ComponentApp").setActionName("showLoginForDevActivity").build().call();
                finish();
            }
        });
    }
}
