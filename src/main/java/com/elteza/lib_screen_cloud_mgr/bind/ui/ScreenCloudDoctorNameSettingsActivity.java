/*
 * Lets the user rename or unbind one expert attached to a smart guide screen's caller. onCreate
 * reads the ids and current alias from the Intent, fills the name field, then wires the save
 * button and the unbind link to onClick. Save posts the trimmed name; unbind first asks for
 * confirmation in a reused dialog, then posts the relation id. Each request shows a loading
 * indicator that both callbacks close. On a confirmed success it posts an EventBus event carrying
 * the relation id, so the screen management page can refresh, and finishes; otherwise it toasts a
 * message and stays open.
 */
package com.elteza.lib_screen_cloud_mgr.bind.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hospital.cloudbutler.lib_base.model.ScreenCallNumberDoctorUnbindEvent;
import com.hospital.cloudbutler.lib_base.model.ScreenSettingDocAliasNameEvent;
import com.hospital.cloudbutler.lib_commin_ui.base.BaseTitleActivity;
import com.hospital.cloudbutler.lib_commin_ui.utils.NoDoubleClickListener;
import com.hospital.cloudbutler.lib_commin_ui.view.NormalDialogFragment;
import com.hospital.cloudbutler.lib_config.ConfigureParams;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.DataUtils;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.HttpRequestForWXListener;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity.ResponseForWXBean;
import com.hospital.lib_common_utils.GsonParseUtils;
import com.hospital.lib_common_utils.ZYToastUtils;
import com.elteza.lib_screen_cloud_mgr.R;
import com.elteza.lib_screen_cloud_mgr.bind.entity.ScreenSettingStatusEntity;
import com.elteza.lib_screen_cloud_mgr.bind.entity.ScreenUnBindStatusEntity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ScreenCloudDoctorNameSettingsActivity extends BaseTitleActivity implements View.OnClickListener {


    /*设备专家固件别名*/
   public static final String EXTRA_DOCTOR_ALIAS_NAME = "extra_doctor_alisa_name";

    /*设备专家id*/
    public static final String EXTRA_CLOUD_DOCTOR_ID = "extra_cloud_doctor_id";

    /*呼叫器id*/
    public static final String EXTRA_DOCTOR_RELATION_ID = "extra_doctor_relation_id";

    /**
     * Current alias, read from the Intent and shown in the name field; after a successful save it
     * takes the trimmed name that was sent.
     */
    private String aliasName;
    /**
     * Sent as "callNumDoctorId" in the rename request.
     */
    private String cloudDoctorId;
    /**
     * Sent as "relationId" when unbinding and carried in both success events; unbinding refuses to
     * start while it is null or empty.
     */
    private String doctorRelationId;
    private String screenId;

    private EditText et_sreen_cloud_settings_doctor_name;
    private TextView txt_sreen_cloud_settings_doctor_unbind;
    private Button btn_sreen_cloud_settings_doctor_name_save;

    // 解绑确认弹窗
    private NormalDialogFragment unBindDialogFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_cloud_doctor_name_settings);
        initVariables();
        initViews();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both requests in this class are posted with tag 111, the tag cancelled here when the
        // screen is destroyed.
        OkHttpLoader.cancelTag(111);

        // The dialog is only created on the first unbind tap, so it may still be null here.
        if (unBindDialogFragment != null) {
            unBindDialogFragment.dismiss();
        }
    }

    /**
     * 获取intent携带的数据
     */
    private void initVariables() {
        // Each extra is null when the caller did not set it; a null alias shows as an empty name
        // field.
        aliasName = getIntent().getStringExtra(EXTRA_DOCTOR_ALIAS_NAME);
        screenId = getIntent().getStringExtra("extra_id");
        doctorRelationId = getIntent().getStringExtra(EXTRA_DOCTOR_RELATION_ID);
        cloudDoctorId = getIntent().getStringExtra(EXTRA_CLOUD_DOCTOR_ID);
    }

    /**
     * 初始化视图控件
     */
    private void initViews() {

        initTitleBar(true, getString(R.string.txt_screen_cloud_settings_name2));

        et_sreen_cloud_settings_doctor_name = findViewById(R.id.et_sreen_cloud_settings_doctor_name);
        et_sreen_cloud_settings_doctor_name.setText(aliasName);
        txt_sreen_cloud_settings_doctor_unbind = findViewById(R.id.txt_sreen_cloud_settings_doctor_unbind);
        btn_sreen_cloud_settings_doctor_name_save = findViewById(R.id.btn_sreen_cloud_settings_doctor_name_save);

        // The save button starts enabled, so an empty or unchanged name is not blocked here and is
        // sent as typed, after trimming.
        refreshButtonStatus(true);
    }

    /**
     * Dims the save button to half opacity when disabled; the null check allows calls before
     * initViews has found the button.
     */
    private void refreshButtonStatus(boolean enable) {
        if (btn_sreen_cloud_settings_doctor_name_save != null) {
            btn_sreen_cloud_settings_doctor_name_save.setEnabled(enable);
            btn_sreen_cloud_settings_doctor_name_save.setAlpha(enable ? 1 : 0.5f);
        }
    }

    /**
     * 初始化监听器
     */
    private void initListeners() {
        btn_sreen_cloud_settings_doctor_name_save.setOnClickListener(this);
        txt_sreen_cloud_settings_doctor_unbind.setOnClickListener(this);

        et_sreen_cloud_settings_doctor_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                s.toString().trim();
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Forwards the click to the analytics agent before any handling.
        VdsAgent.onClick(this, v);

        if (v.getId() == R.id.btn_sreen_cloud_settings_doctor_name_save) {
            // 修改专家绑定的名称
            updateCloudScreenCallNumberDoctorName();
        } else if (v.getId() == R.id.txt_sreen_cloud_settings_doctor_unbind) {

            // The dialog is built once and reused; title, texts and both listeners are set again
            // on every tap, which is harmless because they are the same each time.
            if (null == unBindDialogFragment){
                unBindDialogFragment = new NormalDialogFragment(this);
            }

            // 提示是否解绑当前智能导诊屏与呼叫器绑定
            unBindDialogFragment.setTitle(getString(R.string.txt_screeen_cloud_mgr_un_bind_call_number_tips))
                    .setMissText(com.hospital.cloudbutler.lib_patient.R.string.cancel)
                    .setSureText(com.hospital.cloudbutler.lib_patient.R.string.txt_ok)
                    .setMissOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            unBindDialogFragment.dismiss();
                        }
                    }).setSureOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // The dialog is dismissed before the request starts, so the loading indicator
                    // is not hidden behind it.
                    unBindDialogFragment.dismiss();
                    unBindCloudScreenCallNumberDoctor();
                }
            });
            unBindDialogFragment.show(getSupportFragmentManager(), "");


        }
    }

    /**
     * 更新设备专家的别名
     */
    private void updateCloudScreenCallNumberDoctorName() {
        // Leading and trailing spaces are dropped, so "  Li  " is saved as "Li" and all-space
        // input is sent as an empty name.
        String doctorName = et_sreen_cloud_settings_doctor_name.getText().toString().trim();

        showLoading(getString(R.string.txt_loading));

        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("aliasName", doctorName);
            // org.json drops a key whose value is null, so a missing doctor id leaves
            // "callNumDoctorId" out of the body.
            jsonObject.put("callNumDoctorId", cloudDoctorId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpLoader.postReqForScreenWX(ConfigureParams.UPDATE_DOCTOR_ALIASNAME_URL, jsonObject,
                111, new HttpRequestForWXListener() {
                    @Override
                    public void onSuccess(ResponseForWXBean jsonResponse) {
                        closeLoading();

                        // checkData judges the response envelope; only a passing envelope is
                        // parsed further, otherwise the server message or a generic error is
                        // shown.
                        if (DataUtils.checkData(jsonResponse)) {

                            Gson gson = new Gson();
                            // The generic data payload is turned back into JSON text and parsed
                            // again, giving a typed status entity.
                            ScreenSettingStatusEntity screenSettingStatusEntity = gson.fromJson(GsonParseUtils.toJson(jsonResponse.getData()), new TypeToken<ScreenSettingStatusEntity>() {
                            }.getType());
                            if (screenSettingStatusEntity.isSettingsSucceed()) {

                                ZYToastUtils.showShortToast(getString(R.string.txt_screeen_cloud_settings_success));

                                // The field is updated before the event is posted and the screen
                                // finishes.
                                aliasName = doctorName;
                                // 发送专家别名更新成功事件，供屏幕管理界面刷新数据
                                EventBus.getDefault().post(new ScreenSettingDocAliasNameEvent(doctorRelationId, doctorName));

                                finish();
                            } else {

                                ZYToastUtils.showShortToast(getString(R.string.txt_screeen_cloud_settings_failed));
                            }
                        } else {
                            // Falls back to the generic error text when the server sent no message
                            // or an empty one.
                            ZYToastUtils.showShortToast(null != jsonResponse.getMessage() && !TextUtils.isEmpty(jsonResponse.getMessage()) ? jsonResponse.getMessage() : getResources().getString(R.string.is_wrong));
                        }
                    }

                    @Override
                    public void onFailure(final String errorString) {
                        // The error string from the network layer is not shown; every transport
                        // failure gets the same network error toast.
                        ZYToastUtils.showShortToast(R.string.net_error_text);
                        closeLoading();
                    }
                });
    }

    /**
     * 解除智能导诊屏与呼叫器的绑定
     */
    private void unBindCloudScreenCallNumberDoctor() {

        // Without a relation id there is nothing to unbind, so a long toast is shown and no
        // request or loading indicator starts.
        if (TextUtils.isEmpty(doctorRelationId)){
            ZYToastUtils.showLongToast(getString(R.string.txt_screeen_cloud_mgr_not_sn_error2));
            return;
        }

        showLoading(getString(R.string.txt_loading));

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("relationId", doctorRelationId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpLoader.postReqForScreenWX(ConfigureParams.UNBIND_DOCTOR_URL, jsonObject,
                111, new HttpRequestForWXListener() {
                    @Override
                    public void onSuccess(ResponseForWXBean jsonResponse) {
                        closeLoading();

                        if (DataUtils.checkData(jsonResponse)) {

                            Gson gson = new Gson();
                            // Same round trip as the rename path, parsed into the unbind status
                            // entity instead.
                            ScreenUnBindStatusEntity unBindStatusEntity = gson.fromJson(GsonParseUtils.toJson(jsonResponse.getData()), new TypeToken<ScreenUnBindStatusEntity>() {
                            }.getType());

                            // A passing envelope can still report that unbinding failed; only a
                            // true flag posts the event and closes the screen.
                            if (unBindStatusEntity.isUnbindSuccess()) {
                                ZYToastUtils.showShortToast(getString(R.string.txt_screeen_cloud_mgr_un_bind_doctor_success));
                                // 发送专家解绑成功事件，供屏幕管理界面刷新数据
                                EventBus.getDefault().post(new ScreenCallNumberDoctorUnbindEvent(doctorRelationId));
                                finish();
                            } else {
                                ZYToastUtils.showShortToast(getString(R.string.txt_screeen_cloud_mgr_un_bind_doctor_failed));
                            }
                        } else {
                            ZYToastUtils.showShortToast(null != jsonResponse.getMessage() && !TextUtils.isEmpty(jsonResponse.getMessage()) ? jsonResponse.getMessage() : getResources().getString(R.string.is_wrong));
                        }
                    }

                    @Override
                    public void onFailure(final String errorString) {
                        ZYToastUtils.showShortToast(R.string.net_error_text);
                        closeLoading();
                    }
                });
    }
}
