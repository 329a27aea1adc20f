/*
 * Checks with the server whether the screen identified by the inherited screenId and sn is already
 * bound for call numbers. If it is, the user is sent straight to
 * ScreenCloudCalledNumberSettingsActivity. If not, the page stays open with an add button that
 * starts a QR scan through a CC component call. The same forwarding runs when the base class
 * reports a successful bind through onBindSuccess.
 */
package com.elteza.lib_screen_cloud_mgr.bind.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.billy.cc.core.component.CC;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hospital.cloudbutler.lib_config.ConfigureParams;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.DataUtils;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.HttpRequestForWXListener;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity.ResponseForWXBean;
import com.hospital.lib_common_utils.GsonParseUtils;
import com.hospital.lib_common_utils.ZYToastUtils;
import com.elteza.lib_screen_cloud_mgr.R;
import com.elteza.lib_screen_cloud_mgr.bind.BaseScreenCloudCallNumberBindActivity;
import com.elteza.lib_screen_cloud_mgr.bind.entity.ScreenBindCallNumberStatusEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类的介绍： 大屏云-号码设置
 */

public class ScreenCloudCallNumberSettingsActivity extends BaseScreenCloudCallNumberBindActivity implements View.OnClickListener {

    /**
     * The only click target handled in onClick; it starts the add flow by opening the scan screen.
     */
    private Button btn_add_screen_cloud_call_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_screen_cloud_call_number_settings);
        initViews();
        // This must come after initViews, because it uses the button that initViews looks up,
        // which is still null before then.
        initListeners();
        loadData();
    }

    private void initViews() {
        initTitleBar(true, getString(R.string.txt_screen_cloud_settings_call_number));

        btn_add_screen_cloud_call_number = findViewById(R.id.btn_add_screen_cloud_call_number);
    }

    private void initListeners() {
        btn_add_screen_cloud_call_number.setOnClickListener(this);
    }

    /**
     * Shows a loading indicator, posts the screen's id and sn, and closes the indicator in both
     * the success and failure callbacks.
     */
    private void loadData() {
        showLoading(getString(R.string.txt_loading));

        JSONObject jsonObject = new JSONObject();
        try {
            // If a put throws, the exception is only printed and the request is still sent with
            // whatever fields were added.
            jsonObject.put("id", screenId);
            jsonObject.put("sn", sn);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpLoader.postReqForScreenWX(ConfigureParams.DOCTOR_SET_SCREEN_STATUS_URL, jsonObject, 111, new HttpRequestForWXListener() {
            @Override
            public void onSuccess(ResponseForWXBean responseForWXBean) {
                closeLoading();
                // When the data is valid but not bound, nothing further happens, so the user stays
                // here and can add a number.
                if (DataUtils.checkData(responseForWXBean)) {
                    ScreenBindCallNumberStatusEntity screenBindCallNumberStatusEntity = new Gson().fromJson(GsonParseUtils.toJson(responseForWXBean.getData()), new TypeToken<ScreenBindCallNumberStatusEntity>() {
                    }.getType());
                    // 获取绑定成功过
                    if (screenBindCallNumberStatusEntity.isBind()) {
                        gotoCallNumberSettingsPage(screenBindCallNumberStatusEntity);
                    }
                } else {
                    // 数据获取失败或为空
                    ZYToastUtils.showShortToast((responseForWXBean.getMessage() == null || TextUtils.isEmpty(responseForWXBean.getMessage())) ? getResources().getString(R.string.is_wrong) : responseForWXBean.getMessage());
                }
            }

            @Override
            public void onFailure(String e) {
                ZYToastUtils.showShortToast(R.string.net_error_text);
                closeLoading();
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Records the point event before handing off to the UIComponent scan action, so the event
        // is sent even if the call fails.
        if (view.getId() == R.id.btn_add_screen_cloud_call_number) {
            OkHttpLoader.postPoints("0612");

            CC.obtainBuilder("UIComponent").setActionName("showScanQrcodeActivity").build().call();
        }
    }

    /**
     * Reuses the same forwarding as an already-bound screen, after the base class's own handling
     * runs.
     */
    @Override
    protected void onBindSuccess(ScreenBindCallNumberStatusEntity screenBindCallNumberStatusEntity) {
        super.onBindSuccess(screenBindCallNumberStatusEntity);
        gotoCallNumberSettingsPage(screenBindCallNumberStatusEntity);
    }

    /**
     * Passes the status entity, id and sn as extras, then calls finish so pressing back from the
     * next page does not return here.
     */
    private void gotoCallNumberSettingsPage(ScreenBindCallNumberStatusEntity screenBindCallNumberStatusEntity) {
        Intent intent = new Intent(ScreenCloudCallNumberSettingsActivity.this, ScreenCloudCalledNumberSettingsActivity.class);
        intent.putExtra("extra_model", screenBindCallNumberStatusEntity);
        intent.putExtra("extra_id", screenId);
        intent.putExtra("extra_sn", sn);
        startActivity(intent);
        finish();
    }
}
