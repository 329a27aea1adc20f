/*
 * Entry page that decides where the user goes. onCreate sets the layout, hides the not-bound hint
 * and asks the server for the clinic's bind status; one or more bound screens send the user
 * straight to the settings page and close this one, none reveals the hint with its scan button,
 * and any error closes the page after a toast. A scan handled by the base class ends in
 * onBindSuccess, which also moves on to the settings page.
 */
package com.elteza.lib_screen_cloud_mgr.bind;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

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
import com.elteza.lib_screen_cloud_mgr.bind.entity.ScreenBindStatusEntity;
import com.elteza.lib_screen_cloud_mgr.bind.ui.ScreenCloudSettingsActivity;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 云屏管理入口：查询本诊所已绑定的云屏，有则进入云屏设置（每个云屏一个标签），
 * 没有则提示扫描云屏二维码绑定
 */
public class ScreenCloudBindActivity extends BaseScreenCloudBindActivity implements View.OnClickListener {

    /**
     * Status-request tag, cancelled in onDestroy; the base class cancels its own bind tag
     * separately.
     */
    private static final int HTTP_REQUEST_TAG_BIND_STATUS = 111;

    private LinearLayout lay_screen_cloud_not_bind;
    private Button btn_screen_cloud_scan_bind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_cloud_bind);
        // Views must exist before loadData, whose reply toggles the hint layout.
        initViews();
        initListeners();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkHttpLoader.cancelTag(HTTP_REQUEST_TAG_BIND_STATUS);
    }

    private void initViews() {
        initTitleBar(true, getString(R.string.txt_zhiyi_cloud_screen));
        lay_screen_cloud_not_bind = findViewById(R.id.lay_screen_cloud_not_bind);
        btn_screen_cloud_scan_bind = findViewById(R.id.btn_screen_cloud_scan_bind);
        // The "not bound" hint stays hidden until the server says there is no screen.
        lay_screen_cloud_not_bind.setVisibility(View.GONE);
    }

    private void initListeners() {
        btn_screen_cloud_scan_bind.setOnClickListener(this);
    }

    /**
     * 查询本诊所的云屏绑定状态
     */
    private void loadData() {
        showLoading(getString(R.string.txt_loading));
        OkHttpLoader.postReqForScreenWX(ConfigureParams.SCREEN_CLOUD_BIND_STATUS_URL, new JSONObject(), HTTP_REQUEST_TAG_BIND_STATUS, new HttpRequestForWXListener() {
            @Override
            public void onSuccess(ResponseForWXBean response) {
                closeLoading();
                if (DataUtils.checkData(response)) {
                    ScreenBindStatusEntity statusEntity = new Gson().fromJson(GsonParseUtils.toJson(response.getData()), new TypeToken<ScreenBindStatusEntity>() {
                    }.getType());
                    // Needs isBind, a non-null list and at least one screen; an empty list is
                    // treated as not bound.
                    if (statusEntity != null && statusEntity.isBind()
                            && statusEntity.getAppBindingInfoVOS() != null && statusEntity.getAppBindingInfoVOS().size() > 0) {
                        gotoScreenCloudSettingsPage(statusEntity);
                    } else {
                        // Revealing the hint is the only path that keeps this page open for
                        // scanning.
                        lay_screen_cloud_not_bind.setVisibility(View.VISIBLE);
                    }
                } else {
                    ZYToastUtils.showShortToast(response.getMessage() != null && !TextUtils.isEmpty(response.getMessage()) ? response.getMessage() : getResources().getString(R.string.is_wrong));
                    // A server error closes the page, since there is nothing to show without the
                    // status.
                    finish();
                }
            }

            @Override
            public void onFailure(String msg) {
                ZYToastUtils.showShortToast(R.string.net_error_text);
                closeLoading();
                // Network failure also closes the page, so no half-loaded page stays open.
                finish();
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.btn_screen_cloud_scan_bind) {
            // The result returns through the base class's onEventBus, not here.
            openScanQrcode();
        }
    }

    @Override
    protected void onBindSuccess(ScreenBindStatusEntity statusEntity) {
        // super shows the success toast before the page is left.
        super.onBindSuccess(statusEntity);
        gotoScreenCloudSettingsPage(statusEntity);
    }

    /**
     * 进入云屏设置，本页关闭；云屏全部解绑后设置页会重新打开本页
     */
    private void gotoScreenCloudSettingsPage(ScreenBindStatusEntity statusEntity) {
        Intent intent = new Intent(this, ScreenCloudSettingsActivity.class);
        // Copied into an ArrayList so the list fits putExtra's Serializable form; the bind path
        // may pass an empty list here, since it checks only for non-null.
        intent.putExtra("extra_model", new ArrayList<>(statusEntity.getAppBindingInfoVOS()));
        startActivity(intent);
        // Finishing removes this page from the back stack and makes isFinishing true, so the base
        // class ignores any later scan events while it waits for onDestroy.
        finish();
    }
}
