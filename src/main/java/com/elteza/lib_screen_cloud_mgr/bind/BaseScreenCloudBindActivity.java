/*
 * Runs the scan-then-bind flow shared by its subclasses. openScanQrcode starts the scanner with
 * bind type 2; the scanner's ScreenBindEvent returns on the main thread, the sn is taken from the
 * scanned text and posted to the clinic-bind endpoint, and a parsed reply with isBind true and a
 * screen list leads to onBindSuccess. EventBus registration lasts from onCreate to onDestroy, and
 * onDestroy also cancels a bind request still in flight.
 */
package com.elteza.lib_screen_cloud_mgr.bind;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hospital.cloudbutler.lib_base.model.ScreenBindEvent;
import com.hospital.cloudbutler.lib_commin_ui.base.BaseTitleActivity;
import com.hospital.cloudbutler.lib_config.ConfigureParams;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.DataUtils;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.HttpRequestForWXListener;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity.ResponseForWXBean;
import com.hospital.lib_common_utils.GsonParseUtils;
import com.hospital.lib_common_utils.ZYToastUtils;
import com.elteza.lib_screen_cloud_mgr.R;
import com.elteza.lib_screen_cloud_mgr.bind.entity.ScreenBindStatusEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云屏绑定页基类：接收扫码结果（ScreenBindEvent），把云屏绑定到本诊所，成功后回调 onBindSuccess
 */
public abstract class BaseScreenCloudBindActivity extends BaseTitleActivity {

    /**
     * 打开扫码页时传入的 bindType，扫码页据此发出 ScreenBindEvent
     */
    public static final int BIND_TYPE_SCREEN_CLOUD = 2;

    /**
     * Distinct from tags 111 and 113 used by the other screen pages, so onDestroy cancels only
     * this page's bind request.
     */
    private static final int HTTP_REQUEST_TAG_BIND = 112;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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

    /**
     * 打开扫码页扫描云屏二维码
     */
    protected void openScanQrcode() {
        // The call result is ignored; the scan comes back later as a ScreenBindEvent to
        // onEventBus.
        CC.obtainBuilder("UIComponent")
                .setActionName("showScanQrcodeActivity")
                .addParam("bindType", BIND_TYPE_SCREEN_CLOUD)
                .build()
                .call();
    }

    //eventbus  收到扫描结果后发起云屏绑定
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ScreenBindEvent screenBindEvent) {
        // A page that is already finishing (e.g. the entry page after it opened the settings page)
        // may still be registered until onDestroy; only the live page binds.
        if (isFinishing() || screenBindEvent == null || BIND_TYPE_SCREEN_CLOUD != screenBindEvent.getBindType()) {
            return;
        }
        String sn = getValueFromScannedData(screenBindEvent.getScannedData(), "sn");
        // Empty covers null input, text that holds sn= outside a query string, and text ending in
        // a slash.
        if (TextUtils.isEmpty(sn)) {
            ZYToastUtils.showLongToast(getString(R.string.txt_screeen_cloud_mgr_scan_not_sn_error));
            return;
        }
        bindCloudScreen(sn);
    }

    /**
     * 二维码内容为编号本身（云屏编号、医生id），或带 name 参数 / 以编号结尾的链接
     */
    static String getValueFromScannedData(String scannedData, String name) {
        // Null or empty input yields null, which callers treat as no value.
        if (TextUtils.isEmpty(scannedData)) {
            return null;
        }
        String value = scannedData.trim();
        // A link with name= is read as a query parameter: x?sn=A1&t=2 gives A1 for name sn.
        if (value.contains(name + "=")) {
            return Uri.parse(value).getQueryParameter(name);
        }
        // Otherwise the text after the last slash: a/b/A1 gives A1, plain A1 stays A1 since
        // lastIndexOf returns -1, and a trailing slash gives an empty string.
        return value.substring(value.lastIndexOf("/") + 1);
    }

    /**
     * 绑定云屏设备到本诊所
     */
    private void bindCloudScreen(String sn) {
        // Every reply path, success or failure, closes this loading state.
        showLoading(getString(R.string.txt_loading));
        JSONObject jsonObject = new JSONObject();
        try {
            //设备编号
            jsonObject.put("sn", sn);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpLoader.postReqForScreenWX(ConfigureParams.CLINIC_BIND_SCREEN_URL, jsonObject, HTTP_REQUEST_TAG_BIND, new HttpRequestForWXListener() {
            @Override
            public void onSuccess(ResponseForWXBean response) {
                closeLoading();
                if (DataUtils.checkData(response)) {
                    // data is turned back into JSON and parsed as a ScreenBindStatusEntity; a null
                    // entity counts as failure below.
                    ScreenBindStatusEntity statusEntity = new Gson().fromJson(GsonParseUtils.toJson(response.getData()), new TypeToken<ScreenBindStatusEntity>() {
                    }.getType());
                    // Here an empty screen list still counts as success; only a missing list or
                    // isBind false is a failure.
                    if (statusEntity != null && statusEntity.isBind() && statusEntity.getAppBindingInfoVOS() != null) {
                        onBindSuccess(statusEntity);
                    } else {
                        ZYToastUtils.showShortToast(getString(R.string.txt_screeen_cloud_mgr_bind_failed));
                    }
                } else {
                    // Shows the server's own message when it has one, otherwise a generic error
                    // text.
                    ZYToastUtils.showShortToast(response.getMessage() != null && !TextUtils.isEmpty(response.getMessage()) ? response.getMessage() : getResources().getString(R.string.is_wrong));
                }
            }

            @Override
            public void onFailure(String msg) {
                ZYToastUtils.showShortToast(R.string.net_error_text);
                closeLoading();
            }
        });
    }

    /**
     * 绑定成功，statusEntity 带有本诊所已绑定的全部云屏
     */
    protected void onBindSuccess(ScreenBindStatusEntity statusEntity) {
        // Subclasses keep this toast only by calling super when they override.
        ZYToastUtils.showShortToast(getString(R.string.txt_screeen_cloud_mgr_bind_success));
    }
}
