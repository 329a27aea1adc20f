/*
 * Shows and edits the settings of one bound cloud screen, described by the AppBindingInfoVOSBean
 * passed in through newInstance. The bean is shared state: initViews reads it to fill the two
 * switches and the ad interval label, and each successful update writes the new value back into
 * it. Clicking a row either opens another settings activity with ids taken from the bean, or sends
 * a JSON POST through OkHttpLoader and applies the result in the listener callbacks. A successful
 * unbind posts a ScreenUnbindEvent on EventBus. Every request uses the same tag, and onDestroyView
 * cancels that tag.
 */
package com.elteza.lib_screen_cloud_mgr.bind.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hospital.cloudbutler.lib_base.model.ScreenUnbindEvent;
import com.hospital.cloudbutler.lib_commin_ui.base.ZYBaseFragment;
import com.hospital.cloudbutler.lib_config.ConfigureParams;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.DataUtils;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.HttpRequestForWXListener;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity.ResponseForWXBean;
import com.hospital.lib_common_utils.GsonParseUtils;
import com.hospital.lib_common_utils.Logger;
import com.hospital.lib_common_utils.ZYToastUtils;
import com.elteza.lib_screen_cloud_mgr.R;
import com.elteza.lib_screen_cloud_mgr.bind.advertisement.activity.AdvertisingManagementActivity;
import com.elteza.lib_screen_cloud_mgr.bind.entity.ScreenBindStatusEntity;
import com.elteza.lib_screen_cloud_mgr.bind.entity.ScreenSettingStatusEntity;
import com.elteza.lib_screen_cloud_mgr.bind.entity.ScreenUnBindStatusEntity;
import com.elteza.lib_screen_cloud_mgr.bind.widget.wheel.PopScreenCloudChooseOptionHelper;
import com.elteza.lib_screen_cloud_mgr.bind.widget.wheel.ScreenCloudOptionEnum;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云屏设置主页
 *
 * @name ScreenCloudSettingsFragment
 */
public class ScreenCloudSettingsFragment extends ZYBaseFragment implements View.OnClickListener {

    /**
     * Tag passed to every request this fragment sends, so onDestroyView can cancel all of them
     * with one cancelTag call.
     */
    private static final int HTTP_REQUEST_TIEM_OUT = 101;
    /**
     * 云屏名称设置
     */
    private LinearLayout lay_sreen_cloud_settings_name;
    /**
     * 呼号设置
     */
    private LinearLayout lay_sreen_cloud_settings_call_number;
    /**
     * 广告管理
     */
    private LinearLayout lay_sreen_cloud_settings_ad_mgr;
    /**
     * 通知开关
     */
    private Switch sreen_cloud_settings_show_notice_switch;
    /**
     * 视频静音
     */
    private Switch sreen_cloud_settings_video_mute_switch;
    /**
     * 广告循环时间设置
     */
    private LinearLayout lay_sreen_cloud_settings_ad_loop;
    /**
     * 广告循环时间
     */
    private TextView tv_sreen_cloud_settings_ad_loop_time;
    /**
     * 开关机设置
     */
    private LinearLayout lay_sreen_cloud_settings_switch_machine;
    /**
     * 解除绑定
     */
    private Button btn_sreen_cloud_unbind;

    /**
     * Bound device record read from the arguments. It is the single source for the ids sent to the
     * server and for the values shown, and the success callbacks update it in place so later
     * comparisons see the new values.
     */
    private ScreenBindStatusEntity.AppBindingInfoVOSBean appBindingInfoVOSBean;

    /**
     * The only shown way to fill the "extra_model" argument that initVariables reads back. A
     * fragment created without it gets a null from getArguments, and initVariables then throws.
     */
    public static ScreenCloudSettingsFragment newInstance(ScreenBindStatusEntity.AppBindingInfoVOSBean appBindingInfoVOSBean) {
        Bundle args = new Bundle();
        args.putSerializable("extra_model", appBindingInfoVOSBean);
        ScreenCloudSettingsFragment fragment = new ScreenCloudSettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs when the view goes away, so late callbacks from requests still in flight would
     * otherwise reach switches and labels that are no longer shown.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        OkHttpLoader.cancelTag(HTTP_REQUEST_TIEM_OUT);
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // The cast must match the type stored by newInstance. refreshUIByServerData dereferences
        // this bean, so it must be set before initViews runs.
        appBindingInfoVOSBean = (ScreenBindStatusEntity.AppBindingInfoVOSBean) getArguments().getSerializable("extra_model");
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        lay_sreen_cloud_settings_name = (LinearLayout) rootView.findViewById(R.id.lay_sreen_cloud_settings_name);
        lay_sreen_cloud_settings_call_number = (LinearLayout) rootView.findViewById(R.id.lay_sreen_cloud_settings_call_number);
        lay_sreen_cloud_settings_ad_mgr = (LinearLayout) rootView.findViewById(R.id.lay_sreen_cloud_settings_ad_mgr);
        sreen_cloud_settings_show_notice_switch = (Switch) rootView.findViewById(R.id.sreen_cloud_settings_show_notice_switch);
        sreen_cloud_settings_video_mute_switch = (Switch) rootView.findViewById(R.id.sreen_cloud_settings_video_mute_switch);
        lay_sreen_cloud_settings_ad_loop = (LinearLayout) rootView.findViewById(R.id.lay_sreen_cloud_settings_ad_loop);
        tv_sreen_cloud_settings_ad_loop_time = (TextView) rootView.findViewById(R.id.tv_sreen_cloud_settings_ad_loop_time);
        lay_sreen_cloud_settings_switch_machine = (LinearLayout) rootView.findViewById(R.id.lay_sreen_cloud_settings_switch_machine);
        btn_sreen_cloud_unbind = (Button) rootView.findViewById(R.id.btn_sreen_cloud_unbind);

        // Fills the controls only after every findViewById above has bound its field.
        refreshUIByServerData();
    }

    /**
     * Sets the views without firing any request, because the switches react to clicks and not to
     * setChecked. The label gets an "s" suffix, for example 15 becomes "15s". The ad loop branch
     * of onClick and updateCloudScreenAdIntevalTime both depend on that one-character suffix.
     */
    private void refreshUIByServerData() {
        sreen_cloud_settings_show_notice_switch.setChecked(appBindingInfoVOSBean.isShowNotice());
        sreen_cloud_settings_video_mute_switch.setChecked(appBindingInfoVOSBean.isOpenVoice());
        tv_sreen_cloud_settings_ad_loop_time.setText(appBindingInfoVOSBean.getAdvertiseInterval() + "s");
    }

    /**
     * A single listener serves all eight views, and onClick tells them apart by view id.
     */
    @Override
    protected void initListeners() {
        super.initListeners();
        lay_sreen_cloud_settings_name.setOnClickListener(this);
        lay_sreen_cloud_settings_call_number.setOnClickListener(this);
        lay_sreen_cloud_settings_ad_mgr.setOnClickListener(this);
        sreen_cloud_settings_show_notice_switch.setOnClickListener(this);
        sreen_cloud_settings_video_mute_switch.setOnClickListener(this);
        lay_sreen_cloud_settings_ad_loop.setOnClickListener(this);
        lay_sreen_cloud_settings_switch_machine.setOnClickListener(this);
        btn_sreen_cloud_unbind.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_screen_cloud_settings;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO SDK before any branch runs.
        VdsAgent.onClick(this, v);
        // Each branch first calls OkHttpLoader.postPoints with its own code string, then does its
        // action. Navigation branches only pass bean fields as extras. Switch and unbind branches
        // call the server.
        if (v.getId() == R.id.lay_sreen_cloud_settings_name) {
            OkHttpLoader.postPoints("0603");
            Intent intent = new Intent(getContext(), ScreenCloudNameSettingsActivity.class);
            //设备id
            intent.putExtra("extra_id", appBindingInfoVOSBean.getId());
            intent.putExtra("extra_name", appBindingInfoVOSBean.getName());
            startActivity(intent);
        } else if (v.getId() == R.id.lay_sreen_cloud_settings_call_number) {
            //云屏呼号设置
            OkHttpLoader.postPoints("0604");
            // The call number screen gets both the serial number and the device id, whereas the
            // name screen gets the id and the current name.
            Intent infoDisplayIntent = new Intent(getContext(), ScreenCloudCallNumberSettingsActivity.class);
            infoDisplayIntent.putExtra("extra_sn", appBindingInfoVOSBean.getSn());
            infoDisplayIntent.putExtra("extra_id", appBindingInfoVOSBean.getId());
            startActivity(infoDisplayIntent);
        } else if (v.getId() == R.id.lay_sreen_cloud_settings_ad_mgr) {
            OkHttpLoader.postPoints("0605");
            // Starts the ad management screen with no extras, unlike the other destinations.
            startActivity(new Intent(getActivity(), AdvertisingManagementActivity.class));
        } else if (v.getId() == R.id.lay_sreen_cloud_settings_ad_loop) {
            OkHttpLoader.postPoints("0608");
            //设置广告循环时间
            PopScreenCloudChooseOptionHelper screenCloudChooseOptionHelper = new PopScreenCloudChooseOptionHelper(getActivity());
            screenCloudChooseOptionHelper.setScreenCloudOptionEnums(ScreenCloudOptionEnum.AD_LOOP_INTEVAL);
            try {
                // Removes the trailing "s" that refreshUIByServerData or a successful update
                // added, so "15s" gives 15 as the picker's preselected value. If the text does not
                // parse as a number, the exception is only printed and the picker opens without a
                // preselected value.
                String adLoopTime = tv_sreen_cloud_settings_ad_loop_time.getText().toString();
                screenCloudChooseOptionHelper.setAdLoopInteval(Integer.parseInt(adLoopTime.substring(0, adLoopTime.length() - 1)));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Empty selections are ignored. A non-empty selection is expected to end in one suffix
            // character, which updateCloudScreenAdIntevalTime removes.
            screenCloudChooseOptionHelper.setOnClickOkListener(selected -> {
                if (!TextUtils.isEmpty(selected)) {
                    updateCloudScreenAdIntevalTime(selected);
                }
            });
            screenCloudChooseOptionHelper.show(v);
        } else if (v.getId() == R.id.lay_sreen_cloud_settings_switch_machine) {
            //设置开关机时间
            OkHttpLoader.postPoints("0609");
            // Passes the current timed on/off flags and times so the next screen opens with the
            // existing schedule. The bean is not updated here.
            Intent cloudMachineOpenCloseTimeSettingsIntent = new Intent(getContext(), ScreenCloudMachineOpenCloseTimeSettingsActivity.class);
            cloudMachineOpenCloseTimeSettingsIntent.putExtra("extra_device_id", appBindingInfoVOSBean.getId());
            cloudMachineOpenCloseTimeSettingsIntent.putExtra("extra_open_status", appBindingInfoVOSBean.getTimedOpen());
            cloudMachineOpenCloseTimeSettingsIntent.putExtra("extra_open_time", appBindingInfoVOSBean.getTimedOpenTime());
            cloudMachineOpenCloseTimeSettingsIntent.putExtra("extra_close_status", appBindingInfoVOSBean.getTimedOff());
            cloudMachineOpenCloseTimeSettingsIntent.putExtra("extra_close_time", appBindingInfoVOSBean.getTimedOffTime());
            startActivity(cloudMachineOpenCloseTimeSettingsIntent);
        } else if (v.getId() == R.id.sreen_cloud_settings_show_notice_switch) {
            OkHttpLoader.postPoints("0606");
            // By the time the click listener runs, the switch has already toggled, so isChecked is
            // the requested new state. It is encoded as 1 for on and 2 for off, the values the
            // server comment below defines.
            int noticeOn = sreen_cloud_settings_show_notice_switch.isChecked() ? 1 : 2;
            updateCloudScreenNoticeSwitch(noticeOn);
        } else if (v.getId() == R.id.sreen_cloud_settings_video_mute_switch) {
            OkHttpLoader.postPoints("0607");
            // Same encoding as the notice switch. This switch is filled from isOpenVoice, so a
            // checked switch means voiceOn is 1.
            int voiceOn = sreen_cloud_settings_video_mute_switch.isChecked() ? 1 : 2;
            updateCloudScreenVideoMuteSwitch(voiceOn);
        } else if (v.getId() == R.id.btn_sreen_cloud_unbind) {
            OkHttpLoader.postPoints("0610");
            unBindCloudScreen();
        }
    }

    /**
     * Sends the new voice flag for the device. The switch already shows the requested state, so a
     * failed request flips it back to undo the user's toggle.
     */
    private void updateCloudScreenVideoMuteSwitch(final int voiceOn) {
        showLoading(getString(R.string.txt_loading));
        JSONObject jsonObject = new JSONObject();
        try {
            //是否开启语音播报：1-开启；2-不开启
            jsonObject.put("voiceOn", voiceOn);
            // The id is put after voiceOn. If either put fails, the error is only printed and the
            // request is still sent with whatever the object holds.
            jsonObject.put("id", appBindingInfoVOSBean.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpLoader.postReqForScreenWX(ConfigureParams.UPDATE_VOICE_SWITCH_URL, jsonObject, HTTP_REQUEST_TIEM_OUT, new HttpRequestForWXListener() {
            @Override
            public void onSuccess(ResponseForWXBean response) {
                // Hides the loading dialog before any result branch runs, so each of the three
                // outcomes ends with it closed.
                closeLoading();
                if (DataUtils.checkData(response)) {
                    Gson gson = new Gson();
                    // response.getData is turned back into JSON text and parsed into
                    // ScreenSettingStatusEntity, whose isSettingsSucceed decides the outcome.
                    ScreenSettingStatusEntity adLoopIntevalEntity = gson.fromJson(GsonParseUtils.toJson(response.getData()), new TypeToken<ScreenSettingStatusEntity>() {
                    }.getType());
                    if (adLoopIntevalEntity.isSettingsSucceed()) {
                        ZYToastUtils.showShortToast(getString(R.string.txt_screeen_cloud_settings_success));
                        // The bean is updated only after the server confirms, so the bean and the
                        // server stay in step even when the UI was toggled early.
                        appBindingInfoVOSBean.setOnVoice(voiceOn);
                        // Sets the state from the sent value rather than toggling, so the switch
                        // matches the bean even if it changed while the request was pending.
                        sreen_cloud_settings_video_mute_switch.setChecked(voiceOn == 1);
                    } else {
                        // Rejected by the server: inverting the current state cancels the toggle
                        // the click made before the request.
                        sreen_cloud_settings_video_mute_switch.setChecked(!sreen_cloud_settings_video_mute_switch.isChecked());
                        ZYToastUtils.showShortToast(getString(R.string.txt_screeen_cloud_settings_failed));
                    }
                } else {
                    sreen_cloud_settings_video_mute_switch.setChecked(!sreen_cloud_settings_video_mute_switch.isChecked());
                    // Shows the server message when it is non-empty, otherwise the generic error
                    // string. The other three requests use the same fallback.
                    ZYToastUtils.showShortToast(response.getMessage() != null && !TextUtils.isEmpty(response.getMessage()) ? response.getMessage() : getResources().getString(R.string.is_wrong));
                }
            }

            @Override
            public void onFailure(String msg) {
                // On a network failure the switch is also flipped back and the bean is left
                // unchanged. The loading dialog closes last here, whereas onSuccess closes it
                // first.
                sreen_cloud_settings_video_mute_switch.setChecked(!sreen_cloud_settings_video_mute_switch.isChecked());
                ZYToastUtils.showShortToast(R.string.net_error_text);
                closeLoading();
            }
        });
    }

    /**
     * Mirror of updateCloudScreenVideoMuteSwitch for the notice flag. It sends noticeOn and the id
     * to UPDATE_NOTICE_SWITCH_URL, and on success stores the value with setOnNotice. Every failure
     * path reverts the switch in the same way.
     */
    private void updateCloudScreenNoticeSwitch(final int noticeOn) {
        showLoading(getString(R.string.txt_loading));
        JSONObject jsonObject = new JSONObject();
        try {
            //是否显示通知：1-开启；2-不开启
            jsonObject.put("noticeOn", noticeOn);
            jsonObject.put("id", appBindingInfoVOSBean.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpLoader.postReqForScreenWX(ConfigureParams.UPDATE_NOTICE_SWITCH_URL, jsonObject, HTTP_REQUEST_TIEM_OUT, new HttpRequestForWXListener() {
            @Override
            public void onSuccess(ResponseForWXBean response) {
                closeLoading();
                if (DataUtils.checkData(response)) {
                    Gson gson = new Gson();
                    ScreenSettingStatusEntity adLoopIntevalEntity = gson.fromJson(GsonParseUtils.toJson(response.getData()), new TypeToken<ScreenSettingStatusEntity>() {
                    }.getType());
                    if (adLoopIntevalEntity.isSettingsSucceed()) {
                        ZYToastUtils.showShortToast(getString(R.string.txt_screeen_cloud_settings_success));
                        appBindingInfoVOSBean.setOnNotice(noticeOn);
                        sreen_cloud_settings_show_notice_switch.setChecked(noticeOn == 1);
                    } else {
                        sreen_cloud_settings_show_notice_switch.setChecked(!sreen_cloud_settings_show_notice_switch.isChecked());
                        ZYToastUtils.showShortToast(getString(R.string.txt_screeen_cloud_settings_failed));
                    }
                } else {
                    sreen_cloud_settings_show_notice_switch.setChecked(!sreen_cloud_settings_show_notice_switch.isChecked());
                    ZYToastUtils.showShortToast(response.getMessage() != null && !TextUtils.isEmpty(response.getMessage()) ? response.getMessage() : getResources().getString(R.string.is_wrong));
                }
            }

            @Override
            public void onFailure(String msg) {
                sreen_cloud_settings_show_notice_switch.setChecked(!sreen_cloud_settings_show_notice_switch.isChecked());
                ZYToastUtils.showShortToast(R.string.net_error_text);
                closeLoading();
            }
        });
    }


    /**
     * 更新云屏广告呼号间隔设置
     */
    private void updateCloudScreenAdIntevalTime(String text) {
        // Drops the unit suffix, so a choice of "30s" gives "30". That string is sent as the
        // interval and is later parsed with Integer.parseInt.
        final String adLoopInterval = text.substring(0, text.length() - 1);
        //选择时间和原有时间相同就直接返回吧
        if (adLoopInterval.equals(String.valueOf(appBindingInfoVOSBean.getAdvertiseInterval()))) {
            return;
        }
        showLoading(getString(R.string.txt_loading));
        JSONObject jsonObject = new JSONObject();
        try {
            //轮播间隔类型:2-广告间隔
            jsonObject.put("type", 2);
            jsonObject.put("interval", adLoopInterval);
            jsonObject.put("id", appBindingInfoVOSBean.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpLoader.postReqForScreenWX(ConfigureParams.UPDATE_SCREEN_AD_CALLNUMBER_INTERVAL_URL, jsonObject, HTTP_REQUEST_TIEM_OUT, new HttpRequestForWXListener() {
            @Override
            public void onSuccess(ResponseForWXBean response) {
                closeLoading();
                if (DataUtils.checkData(response)) {
                    Gson gson = new Gson();
                    ScreenSettingStatusEntity adLoopIntevalEntity = gson.fromJson(GsonParseUtils.toJson(response.getData()), new TypeToken<ScreenSettingStatusEntity>() {
                    }.getType());
                    if (adLoopIntevalEntity.isSettingsSucceed()) {
                        ZYToastUtils.showShortToast(getString(R.string.txt_screeen_cloud_settings_success));
                        // The bean is updated only on confirmed success. The label then gets the
                        // full picker text, for example "30s", which keeps the suffix the ad loop
                        // branch strips.
                        appBindingInfoVOSBean.setAdvertiseInterval(Integer.parseInt(adLoopInterval));
                        tv_sreen_cloud_settings_ad_loop_time.setText(text);
                    } else {
                        // Unlike the switch updates, nothing needs reverting on failure, because
                        // the label is changed only after success.
                        ZYToastUtils.showShortToast(getString(R.string.txt_screeen_cloud_settings_failed));
                    }
                } else {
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
     * 解绑云屏设备
     */
    private void unBindCloudScreen() {
        // Without a device id there is nothing to identify the screen, so a long toast explains
        // the problem and no request is sent.
        if (appBindingInfoVOSBean == null || TextUtils.isEmpty(appBindingInfoVOSBean.getId())) {
            ZYToastUtils.showLongToast(getString(R.string.txt_screeen_cloud_mgr_not_sn_error2));
            return;
        }
        Logger.e("cexo", "unBindCloudScreen() sn:" + appBindingInfoVOSBean.getSn());
        // Copied into a final local so the callback posts the event with the id that was actually
        // sent.
        final String id = appBindingInfoVOSBean.getId();
        showLoading(getString(R.string.txt_loading));
        JSONObject jsonObject = new JSONObject();
        try {
            //设备id
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpLoader.postReqForScreenWX(ConfigureParams.CLINIC_UN_BIND_SCREEN_URL, jsonObject, HTTP_REQUEST_TIEM_OUT, new HttpRequestForWXListener() {
            @Override
            public void onSuccess(ResponseForWXBean response) {
                closeLoading();
                Logger.e("cexo", "unBindCloudScreen() onSuccess sn:" + appBindingInfoVOSBean.getSn() + ";response:" + response);
                if (DataUtils.checkData(response)) {
                    Gson gson = new Gson();
                    // Parses the unbind result into ScreenUnBindStatusEntity, a different type
                    // from the one the settings calls use. Only isUnbindSuccess is checked.
                    ScreenUnBindStatusEntity screenUnBindStatusEntity = gson.fromJson(GsonParseUtils.toJson(response.getData()), new TypeToken<ScreenUnBindStatusEntity>() {
                    }.getType());
                    if (screenUnBindStatusEntity.isUnbindSuccess()) {
                        ZYToastUtils.showShortToast(getString(R.string.txt_screeen_cloud_mgr_un_bind_success));
                        // The fragment does not close itself. It broadcasts the unbound id on the
                        // default EventBus, and subscribers react to it.
                        EventBus.getDefault().post(new ScreenUnbindEvent(id));
                    } else {
                        ZYToastUtils.showShortToast(getString(R.string.txt_screeen_cloud_mgr_un_bind_failed));
                    }
                } else {
                    ZYToastUtils.showShortToast(response.getMessage() != null && !TextUtils.isEmpty(response.getMessage()) ? response.getMessage() : getResources().getString(R.string.is_wrong));
                }
            }

            @Override
            public void onFailure(String msg) {
                // A network failure leaves the bean and the screen unchanged, so the user can
                // press unbind again.
                ZYToastUtils.showShortToast(R.string.net_error_text);
                closeLoading();
            }
        });
    }

}
