/*
 * Lets the user rename one bound screen. The screen id and current name arrive as intent extras,
 * and the name pre-fills the edit box. A text watcher switches the save button between full
 * opacity and clickable, or half opacity and unclickable, depending on whether the trimmed text is
 * non-empty and differs from the current name. Saving posts the trimmed name and id as JSON under
 * request tag 111, which onDestroy cancels. When the returned data reports success, the stored
 * name is replaced, a ScreenSettingNameEvent with id and new name goes out on the EventBus and the
 * activity finishes; any other outcome only shows a toast.
 */
package com.elteza.lib_screen_cloud_mgr.bind.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hospital.cloudbutler.lib_base.model.ScreenSettingNameEvent;
import com.hospital.cloudbutler.lib_commin_ui.base.BaseTitleActivity;
import com.hospital.cloudbutler.lib_config.ConfigureParams;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.DataUtils;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.HttpRequestForWXListener;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity.ResponseForWXBean;
import com.hospital.lib_common_utils.GsonParseUtils;
import com.hospital.lib_common_utils.ZYToastUtils;
import com.elteza.lib_screen_cloud_mgr.R;
import com.elteza.lib_screen_cloud_mgr.bind.entity.ScreenSettingStatusEntity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ScreenCloudNameSettingsActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * Intent extra keys that callers use to pass the screen id and its current name.
     */
    public static final String EXTRA_ID = "extra_id";
    public static final String EXTRA_NAME = "extra_name";
    /**
     * Sent to the server as "id"; name is the baseline the watcher compares against and is
     * replaced after a successful save.
     */
    private String screenId;
    private String name;

    private EditText et_sreen_cloud_settings_name;
    private Button btn_sreen_cloud_settings_name_save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_cloud_name_settings);
        initVariables();
        initViews();
        initListeners();
    }

    private void initVariables() {
        Intent intent = getIntent();
        screenId = intent.getStringExtra(EXTRA_ID);
        name = intent.getStringExtra(EXTRA_NAME);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops requests under tag 111, the same tag updateCloudScreenName passes, once the
        // activity is going away.
        OkHttpLoader.cancelTag(111);
    }

    private void initViews() {
        initTitleBar(true, getString(R.string.txt_screen_cloud_settings_name2));
        et_sreen_cloud_settings_name = findViewById(R.id.et_sreen_cloud_settings_name);
        et_sreen_cloud_settings_name.setText(name);
        btn_sreen_cloud_settings_name_save = findViewById(R.id.btn_sreen_cloud_settings_name_save);
        // Starts dimmed; setText above ran before the watcher was attached in initListeners, so
        // prefilling does not call afterTextChanged.
        refreshButtonStatus(false);
    }

    private void initListeners() {
        btn_sreen_cloud_settings_name_save.setOnClickListener(this);
        et_sreen_cloud_settings_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString().trim();
                // Example with name "Lobby": typing " Lobby " trims to "Lobby", equals name and
                // gives false; "Lobby 2" gives true; clearing the box gives false.
                boolean isClickable = !TextUtils.isEmpty(content) && content.length() > 0 && !content.equals(name);
                refreshButtonStatus(isClickable);
            }
        });
    }

    private void refreshButtonStatus(boolean isClickable) {
        // Guards against a call before findViewById has assigned the button.
        if (btn_sreen_cloud_settings_name_save != null) {
            btn_sreen_cloud_settings_name_save.setClickable(isClickable);
            btn_sreen_cloud_settings_name_save.setAlpha(isClickable ? 1.0f : 0.5f);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only the save button is routed here; other views' clicks are ignored.
        if (v.getId() == R.id.btn_sreen_cloud_settings_name_save) {
            updateCloudScreenName();
        }
    }

    private void updateCloudScreenName() {
        // The loading indicator is closed in both onSuccess and onFailure.
        showLoading(getString(R.string.txt_loading));
        String newName = et_sreen_cloud_settings_name.getText().toString().trim();

        JSONObject obj = new JSONObject();
        // A JSONException is only printed, and the request is still sent with whatever fields were
        // already put.
        try {
            obj.put("name", newName);
            obj.put("id", screenId);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        OkHttpLoader.postReqForScreenWX(ConfigureParams.UPDATE_SCREEN_NAME_URL
                , obj
                , 111
                , new HttpRequestForWXListener() {

                    @Override
                    public void onSuccess(ResponseForWXBean response) {
                        closeLoading();
                        // Response data is re-serialised to JSON and parsed into
                        // ScreenSettingStatusEntity, whose flag decides success or failure.
                        if (DataUtils.checkData(response)) {
                            ScreenSettingStatusEntity statusEntity = new Gson()
                                    .fromJson(GsonParseUtils.toJson(response.getData()), new TypeToken<ScreenSettingStatusEntity>() {
                                    }.getType());
                            boolean isSuccess = statusEntity.isSettingsSucceed();
                            if (isSuccess) {
                                // 重新赋值给name,防止以后多次修改的时候
                                name = newName;
                                ZYToastUtils.showShortToast(getString(R.string.txt_screeen_cloud_settings_success));
                                // Subscribers such as ScreenCloudSettingsActivity use this id and
                                // name to update the matching tab title.
                                EventBus.getDefault().post(new ScreenSettingNameEvent(screenId, name));
                                finish();
                            } else {
                                ZYToastUtils.showShortToast(getString(R.string.txt_screeen_cloud_settings_failed));
                            }
                        } else {
                            // Shows the server message, or a generic error string when the message
                            // is null or empty.
                            ZYToastUtils.showShortToast(response.getMessage() == null
                                    || TextUtils.isEmpty(response.getMessage()) ? getResources().getString(R.string.is_wrong)
                                    : response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        // Transport failure: a fixed network-error toast, and the page stays open
                        // so the user can retry.
                        ZYToastUtils.showShortToast(R.string.net_error_text);
                        closeLoading();
                    }
                });
    }

}
