/*
 * Start-up screen that routes the user either to login or into the app while fetching remote
 * service configuration. onCreate starts a verification pre-login, then either starts a 3-second
 * timer or asks for storage permission, and it always calls initConfig. When the timer fires, the
 * handler loads the saved user. With no usable token it opens the login component; otherwise
 * verifyToken checks the token with the server. initConfig writes the returned endpoints into the
 * static ProjectIPPort fields and then refreshes ConfigureParams. The config request and the timer
 * run independently, and neither waits for the other.
 */
package com.hospital.cloudbutler.view.loading;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.PreLoginListener;

import com.billy.cc.core.component.CC;
import com.blankj.utilcode.util.SPUtils;
import com.hospital.cloudbutler.R;
import com.hospital.cloudbutler.constant.Constant;
import com.hospital.cloudbutler.lib_commin_ui.base.BaseActivity;
import com.hospital.cloudbutler.lib_commin_ui.utils.StatusBarUtils;
import com.hospital.cloudbutler.lib_config.AppConfigInfo;
import com.hospital.cloudbutler.lib_config.ConfigureParams;
import com.hospital.cloudbutler.lib_config.ProjectIPPort;
import com.hospital.cloudbutler.lib_config.ServiceInfoDTO;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.DataUtils;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.HttpRequestForWXListener;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.HttpRequestListener;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity.ResponseBean;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity.ResponseForWXBean;
import com.hospital.cloudbutler.lib_pullalive.app.AliveJobService;
import com.hospital.cloudbutler.view.login.LoginCommonLogic;
import com.hospital.cloudbutler.view.login.UserInfoDTO;
import com.hospital.lib_common_utils.GsonParseUtils;
import com.hospital.lib_common_utils.Logger;
import com.hospital.lib_common_utils.ObjectSaveUtils;
import com.hospital.lib_common_utils.SharedPreferencesUtil;
import com.hospital.lib_common_utils.ZYToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadingActivity extends BaseActivity {
    String phone = "";

    /**
     * The no-argument Handler binds to the looper of the thread that creates it, here the main
     * thread. handleMessage ignores msg.what, so any message triggers the routing.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            UserInfoDTO dto = null;
            // The saved user is read only when "savePWD" is true. If reading fails, the exception
            // is swallowed and dto stays null, which leads to the login screen.
            if (SPUtils.getInstance().getBoolean("savePWD")) {
                try {
                    dto = (UserInfoDTO) ObjectSaveUtils.readObject("userInfo");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The short-circuit keeps getToken from being called on a null dto; a null dto and a
            // null token both lead to login.
            if(dto==null||dto.getToken()==null){
                //默认配置入口
               CC.obtainBuilder("ComponentApp").setActionName("showLoginForDevActivity").build().callAsync();
               // The login component is started asynchronously, and finishing removes this screen
               // so Back does not return to it.
               finish();
            }else{
                //用户配置入口
                verifyToken(dto);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        StatusBarUtils.with(this).init();
        // The pre-login has a 5000 ms timeout and its result is ignored, so it never holds up
        // navigation.
        JVerificationInterface.preLogin(this, 5000, new PreLoginListener() {
            @Override
            public void onResult(int code, String message, JSONObject object) {
            }
        });
        // If the permission is already held, the 3-second delay starts at once; otherwise a
        // request with code 1 is made instead.
        if (hasPermission(Constant.WRITE_READ_EXTERNAL_PERMISSION)) {
            doSDCardPermission();
        } else {
            requestPermission(1, Constant.WRITE_READ_EXTERNAL_PERMISSION);
        }
        // This runs whatever the permission state is, in parallel with the delay.
        initConfig();

    }

    private void verifyToken(final UserInfoDTO userInfoDTO) {
        // The body is {"token": <token>}. If put throws, the error is only printed and the request
        // is still sent.
        JSONObject json = new JSONObject();
        try {
            json.put("token", userInfoDTO.getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpLoader.postReqForScreenWX(ConfigureParams.HTTP_VERIFY_TOKEN, json, 101, new HttpRequestForWXListener() {
            @Override
            public void onSuccess(ResponseForWXBean responseBeanForWX) {
                if (DataUtils.checkData(responseBeanForWX)) {
                    if (userInfoDTO != null){
                        // Further login handling is delegated to LoginCommonLogic with this
                        // activity as context, and the activity then finishes.
                        LoginCommonLogic.refreshData(LoadingActivity.this,userInfoDTO);
                    }else{
                        CC.obtainBuilder("ComponentApp").setActionName("showLoginForDevActivity").build().callAsync();
                    }
                    finish();
                } else {
                    // A rejected token sends the user to login before the toast is built. The
                    // error text defaults to the resource string and is replaced by getData() when
                    // that is a non-empty value, which the cast requires to be a String.
                    CC.obtainBuilder("ComponentApp").setActionName("showLoginForDevActivity").build().callAsync();
                    finish();
                    String errorMsg = LoadingActivity.this.getString(R.string.user_account_login_error);
                    if(responseBeanForWX.getData() != null && !TextUtils.isEmpty((String) responseBeanForWX.getData())){
                        errorMsg = (String) responseBeanForWX.getData();
                    }
                    ZYToastUtils.showShortToast(errorMsg);
                }
                // Logged on both the accepted and the rejected path.
                Log.e("tag", responseBeanForWX.toString());
            }

            @Override
            public void onFailure(String message) {
                // A network failure also falls back to login, but shows no message.
                CC.obtainBuilder("ComponentApp").setActionName("showLoginForDevActivity").build().callAsync();
                finish();
            }
        });
    }

    private void initConfig() {
        // Posts an empty body with request code 111 to fetch the service configuration.
        OkHttpLoader.postReq15s("https://config.example/" + ConfigureParams.HTTP_SERVICE_INFO, new Object(), 111, new HttpRequestListener() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                try {
                    if (DataUtils.checkData(responseBean)) {
                        // Null content returns silently, with no toast and no changes to the
                        // configuration.
                        if (responseBean.getContent() == null) {
                            return;
                        }
                        // The parsed DTO goes into the AppConfigInfo singleton. The raw content is
                        // also saved as JSON under "service_info" so it can be read later.
                        ServiceInfoDTO serviceInfoDTO = GsonParseUtils.gsonToBean(responseBean.getContent(), ServiceInfoDTO.class);
                        AppConfigInfo.getInstance().setServiceInfo(serviceInfoDTO);
                        SharedPreferencesUtil.saveStringData("service_info", GsonParseUtils.toJson(responseBean.getContent()));
                        // Other code reads these static endpoint fields. ConfigureParams.refresh()
                        // is called only after every field has been assigned, so it sees the new
                        // values.
                        ProjectIPPort.zyobpmIPPort=serviceInfoDTO.getZyobpmIPPort();
                        ProjectIPPort.myinfoIPPort=serviceInfoDTO.getMyinfoIPPort();
                        ProjectIPPort.patientIPPort=serviceInfoDTO.getPatientIPPort();
                        ProjectIPPort.patientMergeIPPort=serviceInfoDTO.getPatientMergeIPPort();
                        ProjectIPPort.syncipport=serviceInfoDTO.getSyncIPPort();
                        ProjectIPPort.workbenchIPPort=serviceInfoDTO.getWorkbenchIPPort();
                        ProjectIPPort.registerIPPort=serviceInfoDTO.getRegisterIPPort();
                        ProjectIPPort.doseRemindIPPort=serviceInfoDTO.getDoseRemindIPPort();
                        ProjectIPPort.pharmacyIPPort=serviceInfoDTO.getPharmacyIPPort();
                        ProjectIPPort.userSystemIPPort=serviceInfoDTO.getLoginIPPort();
                        ProjectIPPort.houseKeeperIPPort=serviceInfoDTO.getHouseKeeperIPPort();
                        ProjectIPPort.userSystemHtmlUrl=serviceInfoDTO.getUserSystemHtmlUrl();
                        ProjectIPPort.aiCloudScreenUrl=serviceInfoDTO.getAiCloudScreenUrl();
                        ProjectIPPort.clinicPad=serviceInfoDTO.getClinicPadIPPort();
                        ProjectIPPort.aiBaseUrl=serviceInfoDTO.getAiBaseUrl();
                        ProjectIPPort.aiCloudScreenUrl=serviceInfoDTO.getAiCloudScreenUrl();
                        ProjectIPPort.dosIPPost=serviceInfoDTO.getDosIPPost();
                        ProjectIPPort.zyAddedService=serviceInfoDTO.getZyAddedService();
                        ProjectIPPort.clinicVasMPQrcodeUrl=serviceInfoDTO.getClinicVasMPQrcodeUrl();
                        ProjectIPPort.padreportIPPort=serviceInfoDTO.getPadreportIPPort();
                        ProjectIPPort.padreportHtml=serviceInfoDTO.getPadreportHtml();
                        ProjectIPPort.clinicLogIPPort = serviceInfoDTO.getClinicLogIPPort();
                        ProjectIPPort.ossEndpoint = serviceInfoDTO.getOssEndpoint();
                        ProjectIPPort.ossScreenBucket = serviceInfoDTO.getOssScreenBucket();
                        ProjectIPPort.ossScreenImage = serviceInfoDTO.getOssScreenImage();
                        ProjectIPPort.ossScreenVideo = serviceInfoDTO.getOssScreenVideo();
                        ProjectIPPort.ossHealthManageEndpoint = serviceInfoDTO.getOssHealthManageEndpoint();
                        ProjectIPPort.ossHealthManageBucket = serviceInfoDTO.getOssHealthManageBucket();
                        ProjectIPPort.ossHealthManageImage = serviceInfoDTO.getOssHealthManageImage();
                        ProjectIPPort.ossHealthManageVideo = serviceInfoDTO.getOssHealthManageVideo();
                        ProjectIPPort.ossHealthManageDoctorIcon = serviceInfoDTO.getOssHealthManageDoctorIcon();
                        ProjectIPPort.carouselFigureList = serviceInfoDTO.getCarouselFigureList();
                        ProjectIPPort.discovery = serviceInfoDTO.getDiscoveryVo();
                        ProjectIPPort.zhiyiMallUrl = serviceInfoDTO.getZhiyiMallUrl();
                        ProjectIPPort.zhiyiPointsMallUrl = serviceInfoDTO.getZhiyiPointsMallUrl();
                        ProjectIPPort.mosIPPost = serviceInfoDTO.getMosIPPost();
                        ProjectIPPort.weizhanIPPort = serviceInfoDTO.getWeizhanIPPort();
                        ProjectIPPort.screenIPPORT = serviceInfoDTO.getScreenIPPORT();
                        ProjectIPPort.zyshopIPPortServer = serviceInfoDTO.getZyshopIPPortServer();
                        ProjectIPPort.dcUsercenterIPPort = serviceInfoDTO.getDcUsercenterIPPort();
                        ProjectIPPort.customerPhone = serviceInfoDTO.getCustomerPhone();
                        ConfigureParams.refresh();
                    } else {
                        // When the server rejects the call, the default message is replaced by the
                        // content if that is a non-empty string.
                        String errorMsg = getResources().getString(R.string.is_wrong);
                        if(responseBean.getContent() != null && !TextUtils.isEmpty((String) responseBean.getContent())){
                            errorMsg = (String) responseBean.getContent();
                        }
                        ZYToastUtils.showShortToast(errorMsg);
                    }
                } catch (Exception e) {
                    // Any exception here, such as a parse error or a failed cast, shows a network
                    // error. Fields assigned before the throw keep their new values, and refresh()
                    // is skipped.
                    String errorMsg = getResources().getString(R.string.net_error_text);
                    Logger.e("cexo", "before login error1:"+e);
                    ZYToastUtils.showShortToast(errorMsg);
                }
            }

            @Override
            public void onFailure(String message) {
                // Only logs and shows a toast. Navigation is driven by the handler alone, so it
                // goes ahead even without configuration.
                String errorMsg = getResources().getString(R.string.net_error_text);
                Logger.e("cexo", "before login error2:"+message);
                ZYToastUtils.showShortToast(errorMsg);
            }
        });
    }

    private void avoidLauncherAgain() {
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                }
            }
        }
    }

    private void pullAliveService() {
        AliveJobService.start(this);
    }

    @Override
    public void doSDCardPermission() {
        //延时跳转
        handler.sendEmptyMessageDelayed(0, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null clears every pending message, so a delayed routing message cannot start
        // login or verification after this activity has been destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
