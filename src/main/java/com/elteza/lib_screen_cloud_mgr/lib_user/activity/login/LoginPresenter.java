/*
 * Runs the login screen's network calls and reports back through LoginView. A login runs in two
 * chained requests. login posts the credentials with device data and caches the response.
 * getDoctorInfo then fetches the clinic's doctors by clinicId. Finally successOperation saves the
 * credentials and the full session and calls onLoginResult. resetPwd and getResetPwdCode handle
 * the password change on their own. Each request shows loading when it starts, and its callbacks
 * hide it and toast the server message or a generic error.
 */
package com.elteza.lib_screen_cloud_mgr.lib_user.activity.login;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.TypeReference;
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
import com.elteza.lib_screen_cloud_mgr.lib_base.entity.DoctorInfo;
import com.elteza.lib_screen_cloud_mgr.lib_base.mvp.base.BasePresenter;
import com.elteza.lib_screen_cloud_mgr.lib_base.utils.ToastUtils;
import com.elteza.lib_screen_cloud_mgr.lib_user.cto.LoginContent;
import com.elteza.lib_screen_cloud_mgr.lib_user.cto.LoginParmar;
import com.elteza.lib_screen_cloud_mgr.lib_user.utils.MD5Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LoginPresenter extends BasePresenter<LoginView> {

    private LoginModel loginModel;

    public LoginPresenter(Context context) {
        super(context);
        loginModel = new LoginModel();
    }

    /**
     * 登录
     */

    public void login(final LoginInfo loginInfo) {
        // The view must be attached before this call, because showLoading is used here without the
        // null check the callbacks apply.
        getLoginView().showLoading();
        // A 32-character password is taken as already hashed. getInitData can return one, since
        // the hash is written back into loginInfo and is what successOperation later saves. Any
        // other length is hashed first: "abc123" (6 characters) becomes a 32-character MD5 hex
        // string, and that string is sent unchanged on the next login.
        if (loginInfo.password.length() != 32) {
            loginInfo.password = MD5Utils.md5(loginInfo.password);
        }
        LoginParmar.DeviceBean deviceInfoDTO = LoginParmar.DeviceBean.generateDeviceInfoDTO(mContext);
        LoginParmar sysLoginReq = new LoginParmar();
        sysLoginReq.setLoginName(loginInfo.username);
        sysLoginReq.setPassword(loginInfo.password);
        sysLoginReq.setDevice(deviceInfoDTO);

        OkHttpLoader.postReq15s(ConfigureParams.HTTP_LOGIN, sysLoginReq, 111, new HttpRequestListener() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                // checkData decides success. The content is turned back into JSON and parsed into
                // LoginContent.
                if (DataUtils.checkData(responseBean)) {
                    Gson gson = new Gson();
                    LoginContent resultLogin = gson.fromJson(GsonParseUtils.toJson(responseBean.getContent()), LoginContent.class);
                    // If the view has detached by now, nothing is cached and the doctor request is
                    // never made.
                    if (getLoginView() != null) {
                        // Session fields are cached right away with a null doctor list.
                        // successOperation caches them again together with the fetched list.
                        loginModel.saveSystemData(resultLogin, null);
                        getDoctorInfo(loginInfo, resultLogin);
                    }
                } else {
//                        根据返回码判断错误信息
                    ZYToastUtils.showShortToast((responseBean.getContent() != null && !TextUtils.isEmpty((String) responseBean.getContent())) ? (String) responseBean.getContent() : MyBaseApplication.getContext().getResources().getString(R.string.is_wrong));
                }
                // Runs for both outcomes. On success the indicator is hidden here, and
                // getDoctorInfo's callback hides it again.
                if (getLoginView() != null) {
                    getLoginView().hideLoading();
                }
            }

            @Override
            public void onFailure(String error) {
                // Transport failure: the error text is ignored and a generic network message is
                // shown.
                ZYToastUtils.showShortToast(R.string.net_error_text);
                if (getLoginView() != null) {
                    getLoginView().hideLoading();
                }
            }
        });
    }

    /**
     * Second login step. Credentials reach SPDataSource only from this step's success path, so if
     * this request fails they stay as they were.
     */
    void getDoctorInfo(final LoginInfo loginInfo, final LoginContent resultLogin) {
        Map<String, Object> map = new HashMap<>();
        map.put("clinicId", resultLogin.getClinicId());
        OkHttpLoader.postReq15s(ConfigureParams.GETLISTBYCLINICID_URL, map, 111, new HttpRequestListener() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                if (DataUtils.checkData(responseBean)) {
                    Gson gson = new Gson();
                    // fastjson's TypeReference is used only to obtain the generic
                    // ArrayList<DoctorInfo> Type, which Gson accepts as a java.lang.reflect.Type.
                    ArrayList<DoctorInfo> listDoctor = gson.fromJson(GsonParseUtils.toJson(responseBean.getContent()), new TypeReference<ArrayList<DoctorInfo>>() {
                    }.getType());
                    if (getLoginView() != null) {
                        successOperation(loginInfo, resultLogin, listDoctor);
                    }
                } else {
                    //        根据返回码判断错误信息
                    ZYToastUtils.showShortToast((responseBean.getContent() != null && !TextUtils.isEmpty((String) responseBean.getContent())) ? (String) responseBean.getContent() : MyBaseApplication.getContext().getResources().getString(R.string.is_wrong));
                }
                if (getLoginView() != null) {
                    getLoginView().hideLoading();
                }
            }

            @Override
            public void onFailure(String error) {
                ZYToastUtils.showShortToast(R.string.net_error_text);
                if (getLoginView() != null) {
                    getLoginView().hideLoading();
                }

            }
        });
    }

    /**
     * 忘记密码修改密码
     */

    public void resetPwd(String checkCode, String newPassword, String phone) {
        // Unlike login, newPassword is always MD5-hashed, with no length check. It is sent with
        // phone and checkCode, and on success the view receives onResetResult with an empty
        // string.
        getLoginView().showLoading();
        String mdPass = MD5Utils.md5(newPassword);
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("checkCode", checkCode);
        map.put("newPassword", mdPass);
        OkHttpLoader.postReq15s(ConfigureParams.RESET_PASSWORD_URL, map, 111, new HttpRequestListener() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                if (DataUtils.checkData(responseBean)) {
                    if (getLoginView() != null) {
                        ToastUtils.showToast(mContext, "修改成功");
                        getLoginView().onResetResult("");
                    }
                } else {
                    //        根据返回码判断错误信息
                    ZYToastUtils.showShortToast((responseBean.getContent() != null && !TextUtils.isEmpty((String) responseBean.getContent())) ? (String) responseBean.getContent() : MyBaseApplication.getContext().getResources().getString(R.string.is_wrong));
                }
                if (getLoginView() != null) {
                    getLoginView().hideLoading();
                }
            }

            @Override
            public void onFailure(String error) {
                ZYToastUtils.showShortToast(R.string.net_error_text);
                if (getLoginView() != null) {
                    getLoginView().hideLoading();
                }
            }
        });
    }

    /**
     * Requests the code that resetPwd needs. The MAC from generateDeviceInfoDTO is sent together
     * with the phone and the fixed msgType.
     */
    public void getResetPwdCode(final String phone) {
        getLoginView().showLoading();
        LoginParmar.DeviceBean deviceInfoDTO=LoginParmar.DeviceBean.generateDeviceInfoDTO(mContext);
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("msgType", "2");
        map.put("mac",deviceInfoDTO.getClientMac());
        OkHttpLoader.postReq15s(ConfigureParams.GET_RESET_PWD_CODE_URL, map, 111, new HttpRequestListener() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                if (DataUtils.checkData(responseBean)) {
                    if (getLoginView() != null) {
                        // Success only shows a toast; no LoginView callback follows.
                        ToastUtils.showToast(mContext, "验证码已发送");
                    }
                } else {
                    //        根据返回码判断错误信息
                    ZYToastUtils.showShortToast((responseBean.getContent() != null && !TextUtils.isEmpty((String) responseBean.getContent())) ? (String) responseBean.getContent() : MyBaseApplication.getContext().getResources().getString(R.string.is_wrong));
                }
                if (getLoginView() != null) {
                    getLoginView().hideLoading();
                }
            }

            @Override
            public void onFailure(String error) {
                ZYToastUtils.showShortToast(R.string.net_error_text);
                if (getLoginView() != null) {
                    getLoginView().hideLoading();
                }
            }
        });
    }

    /**
     * Last step of a login. It stores the credentials according to forget, caches the session
     * again with listDoctor, then notifies the view. Its only caller checks that the view is
     * attached first.
     */
    private void successOperation(final LoginInfo loginInfo, LoginContent resultLogin, ArrayList<DoctorInfo> listDoctor) {
        loginModel.saveUserNameandPassward(mContext, loginInfo);
        loginModel.saveSystemData(resultLogin, listDoctor);
        getLoginView().onLoginResult(resultLogin);
    }

    /**
     * Returns the saved username, password and forget flag. The password may be an MD5 digest or
     * empty, depending on forget at the last login.
     */
    public LoginInfo getInitData() {
        return loginModel.getInitData(mContext);
    }
}
