/*
 * Edits a screen device's timed power-on and power-off settings. Each setting is a status code (1
 * is on, 2 is off) plus a time string, both read from the Intent and shown as a switch and a
 * label. Tapping a row opens a time picker that writes its choice back into that row's label. OK
 * rebuilds the four values from the switches and labels and finishes at once if they match what
 * arrived; otherwise it posts them with the device id. On a confirmed success it broadcasts all
 * five values on EventBus and finishes; on any failure it stays open with a toast.
 */
package com.elteza.lib_screen_cloud_mgr.bind.ui;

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
import com.hospital.cloudbutler.lib_base.model.ScreenSettingOpenCloseTimeEvent;
import com.hospital.cloudbutler.lib_commin_ui.base.BaseTitleActivity;
import com.hospital.cloudbutler.lib_config.ConfigureParams;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.DataUtils;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.HttpRequestForWXListener;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity.ResponseForWXBean;
import com.hospital.lib_common_utils.DateUtils;
import com.hospital.lib_common_utils.GsonParseUtils;
import com.hospital.lib_common_utils.ZYToastUtils;
import com.elteza.lib_screen_cloud_mgr.R;
import com.elteza.lib_screen_cloud_mgr.bind.entity.ScreenSettingStatusEntity;
import com.elteza.lib_screen_cloud_mgr.bind.widget.wheel.PopScreenCloudChooseOptionHelper;
import com.elteza.lib_screen_cloud_mgr.bind.widget.wheel.ScreenCloudOptionEnum;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ScreenCloudMachineOpenCloseTimeSettingsActivity extends BaseTitleActivity implements View.OnClickListener {


    /*开启状态*/
    public static final String EXTRA_OPEN_STATUS = "extra_open_status";

    /*开启时间*/
    public static final String EXTRA_OPEN_TIME = "extra_open_time";

    /*关闭状态*/
    public static final String EXTRA_CLOSE_STATUS = "extra_close_status";

    /*关闭时间*/
    public static final String EXTRA_CLOSE_TIME = "extra_close_time";

    /**
     * Sent as "id" in the update request and carried in the success event.
     */
    public static final String EXTRA_DEVICE_ID = "extra_device_id";

    /**
     * Status codes as received; 1 means enabled and any other value shows the switch off. They are
     * kept unchanged as the baseline for the change check.
     */
    private int timedOpenStatus;
    /**
     * Time strings as received, or null when the extra is missing; they are compared against the
     * labels when OK is tapped.
     */
    private String timedOpenTime;
    private int timedOffStatus;
    private String timedOffTime;
    private String deviceId;

    private LinearLayout lay_screen_cloud_machine_open_time_set;
    private Switch screen_cloud_machine_open_time_switch;
    private TextView tv_screen_cloud_machine_open_time_set;

    private LinearLayout lay_screen_cloud_machine_close_time_set;
    private Switch screen_cloud_machine_close_time_switch;
    private TextView tv_screen_cloud_machine_close_time_set;

    private Button btn_cancel;
    private Button btn_ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_cloud_machine_openclose_time_settings);
        initVariables();
        initViews();
        initListeners();
        loadData();
    }

    /**
     * 获取Intent携带的数据
     */
    private void initVariables() {
        // A missing status defaults to 2, so the switch starts off and the baseline is 2.
        timedOpenStatus = getIntent().getIntExtra(EXTRA_OPEN_STATUS, 2);
        timedOpenTime = getIntent().getStringExtra(EXTRA_OPEN_TIME);
        timedOffStatus = getIntent().getIntExtra(EXTRA_CLOSE_STATUS, 2);
        timedOffTime = getIntent().getStringExtra(EXTRA_CLOSE_TIME);
        deviceId = getIntent().getStringExtra(EXTRA_DEVICE_ID);
    }

    /**
     * 初始化视图控件
     */
    private void initViews() {

        initTitleBar(true, getString(R.string.txt_screen_cloud_machine_openclose_time));

        lay_screen_cloud_machine_open_time_set = findViewById(R.id.lay_screen_cloud_machine_open_time_set);
        screen_cloud_machine_open_time_switch = findViewById(R.id.screen_cloud_machine_open_time_switch);
        screen_cloud_machine_open_time_switch.setChecked(timedOpenStatus == 1);
        tv_screen_cloud_machine_open_time_set = findViewById(R.id.tv_screen_cloud_machine_open_time_set);
        // With no time passed in, the label shows the current time formatted by DateUtils. The
        // baseline stays null while the label holds text, so tapping OK without changes still
        // counts as a change and sends a request.
        tv_screen_cloud_machine_open_time_set.setText(TextUtils.isEmpty(timedOpenTime) ? DateUtils.formatDateInSecond(new Date(System.currentTimeMillis())) : timedOpenTime);

        lay_screen_cloud_machine_close_time_set = findViewById(R.id.lay_screen_cloud_machine_close_time_set);
        screen_cloud_machine_close_time_switch = findViewById(R.id.screen_cloud_machine_close_time_switch);
        screen_cloud_machine_close_time_switch.setChecked(timedOffStatus == 1);
        tv_screen_cloud_machine_close_time_set = findViewById(R.id.tv_screen_cloud_machine_close_time_set);
        // Same fallback as the open time: an empty close time shows the current time and will not
        // match the null baseline.
        tv_screen_cloud_machine_close_time_set.setText(TextUtils.isEmpty(timedOffTime) ? DateUtils.formatDateInSecond(new Date(System.currentTimeMillis())) : timedOffTime);

        btn_cancel = findViewById(R.id.btn_cancel);
        btn_ok = findViewById(R.id.btn_ok);
    }

    /**
     * 初始化监听器
     */
    private void initListeners() {

        lay_screen_cloud_machine_open_time_set.setOnClickListener(this);
        lay_screen_cloud_machine_close_time_set.setOnClickListener(this);

        btn_cancel.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);

        if (view.getId() == R.id.lay_screen_cloud_machine_open_time_set) {
            // A new picker is built on each tap, seeded with the label's current text, so it opens
            // at the last chosen value rather than the one from the Intent.
            PopScreenCloudChooseOptionHelper helper = new PopScreenCloudChooseOptionHelper(this);
            helper.setScreenCloudOptionEnums(ScreenCloudOptionEnum.OPEN_CLOSE_TIME);
            helper.setOpenCloseTimeStr(tv_screen_cloud_machine_open_time_set.getText().toString());
            helper.setOnClickOkListener(timeStr -> {
                // An empty pick is ignored and the label keeps its previous time.
                if (!TextUtils.isEmpty(timeStr)) {
                    tv_screen_cloud_machine_open_time_set.setText(timeStr);
                }
            });
            helper.show(view);


        } else if (view.getId() == R.id.lay_screen_cloud_machine_close_time_set) {
            // Same picker flow as the open row, but reading and writing the close-time label.
            PopScreenCloudChooseOptionHelper helper = new PopScreenCloudChooseOptionHelper(this);
            helper.setScreenCloudOptionEnums(ScreenCloudOptionEnum.OPEN_CLOSE_TIME);
            helper.setOpenCloseTimeStr(tv_screen_cloud_machine_close_time_set.getText().toString());
            helper.setOnClickOkListener(timeStr -> {
                if (!TextUtils.isEmpty(timeStr)) {
                    tv_screen_cloud_machine_close_time_set.setText(timeStr);
                }
            });
            helper.show(view);

        } else if (view.getId() == R.id.btn_cancel) {
            // Cancel leaves without sending anything and posts no event.
            finish();


        } else if (view.getId() == R.id.btn_ok) {
            // 更新定时开机/关机时间
            String openTimeStr = tv_screen_cloud_machine_open_time_set.getText().toString();
            // The labels are the only record of chosen times; nothing else stores picker results.
            String closeTimeStr = tv_screen_cloud_machine_close_time_set.getText().toString();
            // Switches are mapped back to the server codes: checked gives 1, unchecked gives 2,
            // never the original code. A device that arrived with status 0 and an unchecked switch
            // is therefore sent 2 and counts as changed.
            updateMachineOpenCloseTime(screen_cloud_machine_open_time_switch.isChecked() ? 1 : 2,
                    openTimeStr,
                    screen_cloud_machine_close_time_switch.isChecked() ? 1 : 2,
                    closeTimeStr);
        }
    }

    /**
     * 更新定时开机/关机时间
     *
     * @param openStatus 开启状态
     * @param openTime   开启时间
     * @param clsStatus  结束状态
     * @param clsTime    结束时间
     */
    private void updateMachineOpenCloseTime(int openStatus, String openTime, int clsStatus, String clsTime) {

        // When all four values equal the baseline the screen closes with no request and no event.
        if (isAllDataStausNotChanged(openStatus, openTime, clsStatus, clsTime)) {
            finish();
            return;
        }

        showLoading(getString(R.string.txt_loading));

        JSONObject jsonObject = new JSONObject();
        try {
            // A null device id is left out of the body, since org.json drops null values.
            jsonObject.put("id", deviceId);
            jsonObject.put("timedOpen", openStatus);
            jsonObject.put("timedOpenTime", openTime);

            jsonObject.put("timedOff", clsStatus);
            jsonObject.put("timedOffTime", clsTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posted with tag 111, the same tag the rename screen cancels on destroy.
        OkHttpLoader.postReqForScreenWX(ConfigureParams.UPDATE_SCREEN_TIMED_SWITCH_URL, jsonObject,
                111, new HttpRequestForWXListener() {
                    @Override
                    public void onSuccess(ResponseForWXBean jsonResponse) {
                        closeLoading();

                        // Same pattern as the other settings calls: check the envelope, then read
                        // the success flag from the parsed data.
                        if (DataUtils.checkData(jsonResponse)) {

                            Gson gson = new Gson();
                            // Re-serializes the generic data payload and parses it into the
                            // settings status entity.
                            ScreenSettingStatusEntity screenSettingStatusEntity = gson.fromJson(GsonParseUtils.toJson(jsonResponse.getData()), new TypeToken<ScreenSettingStatusEntity>() {
                            }.getType());
                            if (screenSettingStatusEntity.isSettingsSucceed()) {

                                ZYToastUtils.showShortToast(getString(R.string.txt_screeen_cloud_settings_success));

                                // 发送更新通知
                                EventBus.getDefault().post(new ScreenSettingOpenCloseTimeEvent(deviceId, openStatus, openTime, clsStatus, clsTime));
                                // Finishes only after the event is posted, so listeners receive
                                // the values the server accepted.
                                finish();
                            } else {

                                // The server answered but reported failure; the screen stays open
                                // so the user can retry.
                                ZYToastUtils.showShortToast(getString(R.string.txt_screeen_cloud_settings_failed));
                            }
                        } else {
                            // Uses the server message when it is non-empty, otherwise the generic
                            // error text.
                            ZYToastUtils.showShortToast(null != jsonResponse.getMessage() && !TextUtils.isEmpty(jsonResponse.getMessage()) ? jsonResponse.getMessage() : getResources().getString(R.string.is_wrong));
                        }
                    }

                    @Override
                    public void onFailure(final String errorString) {
                        // The error string is ignored; all transport failures get the network
                        // error toast, and the loading indicator is closed afterwards.
                        ZYToastUtils.showShortToast(R.string.net_error_text);
                        closeLoading();
                    }
                });
    }

    /**
     * 数据的状态没有改变
     *
     * @param openStatus 开启状态
     * @param openTime   开启时间
     * @param clsStatus  关闭状态
     * @param clsTime    关闭时间
     * @return 是否未改变
     */
    private boolean isAllDataStausNotChanged(int openStatus, String openTime, int clsStatus, String clsTime) {

        // TextUtils.equals is null-safe: two nulls match, but null against "" or any text does
        // not. Example: the Intent gave status 1 and time T for both settings; turning the open
        // switch off gives openStatus 2, which differs from 1, so the method returns false and the
        // request is sent.
        return timedOpenStatus == openStatus
                && TextUtils.equals(timedOpenTime, openTime)
                && timedOffStatus == clsStatus
                && TextUtils.equals(timedOffTime, clsTime);
    }

    private void loadData() {

    }
}
