/*
 * Serves pages tied to one already-bound screen: onCreate reads the screen's id and sn from the
 * Intent once and registers for EventBus, and any String event on the bus is treated as a scan.
 * The doctorId taken from it is posted with id and sn to the doctor-set endpoint, and a parsed
 * reply with isBind true leads to onBindSuccess. onDestroy unregisters and cancels the request by
 * tag 113, which leaves the screen-bind tag 112 alone.
 */
package com.elteza.lib_screen_cloud_mgr.bind;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hospital.cloudbutler.lib_commin_ui.base.BaseTitleActivity;
import com.hospital.cloudbutler.lib_config.ConfigureParams;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.DataUtils;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.HttpRequestForWXListener;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity.ResponseForWXBean;
import com.hospital.lib_common_utils.GsonParseUtils;
import com.hospital.lib_common_utils.ZYToastUtils;
import com.elteza.lib_screen_cloud_mgr.R;
import com.elteza.lib_screen_cloud_mgr.bind.entity.ScreenBindCallNumberStatusEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云叫号屏页面基类：读取云屏 id / sn，接收扫码结果（扫码页不带 bindType 时发出的字符串），
 * 把扫到的医生绑定为该屏的叫号医生，成功后回调 onBindSuccess
 */
public abstract class BaseScreenCloudCallNumberBindActivity extends BaseTitleActivity {

    private static final int HTTP_REQUEST_TAG_BIND = 113;

    /**
     * 云屏设备id（extra_id）
     */
    protected String screenId;
    /**
     * 云屏设备编号（extra_sn）
     */
    protected String sn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here and sent unchanged with every later bind request.
        screenId = getIntent().getStringExtra("extra_id");
        sn = getIntent().getStringExtra("extra_sn");
        // Registered here for the subclasses too: their @Subscribe methods are found through this
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        OkHttpLoader.cancelTag(HTTP_REQUEST_TAG_BIND);
    }

    //eventbus  收到扫描结果（医生二维码）后绑定叫号医生
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(String scannedData) {
        // A page that is already finishing (e.g. the first call-number page after it opened the
        // settings page) may still be registered until onDestroy; only the live page binds.
        if (isFinishing()) {
            return;
        }
        // EventBus matches by event type, so every String posted on the default bus lands here;
        // parsing is the same as for the screen scan, doctorId= as a query parameter, else the
        // text after the last slash, else the whole text.
        String doctorId = BaseScreenCloudBindActivity.getValueFromScannedData(scannedData, "doctorId");
        // Empty covers null input, a trailing slash, and doctorId= with no query value.
        if (TextUtils.isEmpty(doctorId)) {
            ZYToastUtils.showLongToast(getString(R.string.txt_screeen_cloud_mgr_scan_not_doctor_error));
            return;
        }
        bindCallNumberDoctor(doctorId);
    }

    /**
     * 绑定叫号医生到本云屏
     */
    private void bindCallNumberDoctor(String doctorId) {
        // Closed again on every reply path below.
        showLoading(getString(R.string.txt_loading));
        JSONObject jsonObject = new JSONObject();
        try {
            // The body carries the screen identity read in onCreate plus the scanned doctor.
            jsonObject.put("id", screenId);
            jsonObject.put("sn", sn);
            jsonObject.put("doctorId", doctorId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpLoader.postReqForScreenWX(ConfigureParams.DOCTOR_SET_SCREEN_URL, jsonObject, HTTP_REQUEST_TAG_BIND, new HttpRequestForWXListener() {
            @Override
            public void onSuccess(ResponseForWXBean response) {
                closeLoading();
                if (DataUtils.checkData(response)) {
                    // data is re-serialized and parsed as the screen's new call-number settings
                    // and doctors.
                    ScreenBindCallNumberStatusEntity statusEntity = new Gson().fromJson(GsonParseUtils.toJson(response.getData()), new TypeToken<ScreenBindCallNumberStatusEntity>() {
                    }.getType());
                    // Unlike the screen bind, no list is required; isBind alone decides success.
                    if (statusEntity != null && statusEntity.isBind()) {
                        onBindSuccess(statusEntity);
                    } else {
                        ZYToastUtils.showShortToast(getString(R.string.txt_screeen_cloud_mgr_bind_failed));
                    }
                } else {
                    // Server message when present, otherwise a generic error text.
                    ZYToastUtils.showShortToast(response.getMessage() != null && !TextUtils.isEmpty(response.getMessage()) ? response.getMessage() : getResources().getString(R.string.is_wrong));
                }
            }

            @Override
            public void onFailure(String msg) {
                // Network failure only toasts; the page stays open, unlike the entry page, which
                // closes.
                ZYToastUtils.showShortToast(R.string.net_error_text);
                closeLoading();
            }
        });
    }

    /**
     * 绑定成功，statusEntity 为该屏最新的叫号设置和医生列表
     */
    protected void onBindSuccess(ScreenBindCallNumberStatusEntity statusEntity) {
        // Overriders keep this toast only by calling super.
        ZYToastUtils.showShortToast(getString(R.string.txt_screeen_cloud_mgr_bind_doctor_success));
    }
}
