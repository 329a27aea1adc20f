/*
 * Shows and edits the settings of one bound call-number screen: clinic name, bound doctors,
 * broadcast language, call interval and standby rotation interval. All state lives in
 * screenBindCallNumberStatusEntity, which comes from the launching intent and is rendered by
 * refreshStatusByData; the event-bus handlers and onBindSuccess change or replace it and then
 * render again. Each settings row opens a PopScreenCloudChooseOptionHelper picker seeded with the
 * row's current label. The picked value goes to an update method that skips unchanged values,
 * posts to the server, and writes the value into the entity and label only after the server
 * reports success.
 */
package com.elteza.lib_screen_cloud_mgr.bind.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.billy.cc.core.component.CC;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hospital.cloudbutler.lib_base.model.ScreenCallNumberDoctorUnbindEvent;
import com.hospital.cloudbutler.lib_base.model.ScreenSettingDocAliasNameEvent;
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
import com.elteza.lib_screen_cloud_mgr.bind.entity.ScreenSettingStatusEntity;
import com.elteza.lib_screen_cloud_mgr.bind.widget.ScreenCloudCalledNumberDoctorListView;
import com.elteza.lib_screen_cloud_mgr.bind.widget.wheel.PopScreenCloudChooseOptionHelper;
import com.elteza.lib_screen_cloud_mgr.bind.widget.wheel.ScreenCloudOptionEnum;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 屏幕云Mgr 叫号屏设置主页
 */
public class ScreenCloudCalledNumberSettingsActivity extends BaseScreenCloudCallNumberBindActivity implements View.OnClickListener
{

    /**
     * Single source of truth for the page; null when the "extra_model" extra is missing, in which
     * case refreshStatusByData renders nothing.
     */
    private ScreenBindCallNumberStatusEntity screenBindCallNumberStatusEntity;
    private TextView tv_screen_cloud_called_number_clinic_name;
    private TextView tv_screen_cloud_called_number_doctor_list_hint;
    private ScreenCloudCalledNumberDoctorListView lay_screen_cloud_called_number_doctor_list;
    private LinearLayout lay_screen_cloud_called_number_languange_settings;
    private TextView tv_screen_cloud_called_number_languange_name;
    private LinearLayout lay_screen_cloud_called_number_looptime_settings;
    private TextView tv_screen_cloud_called_number_looptime;
    private Button btn_add_screen_cloud_call_number;
    /**
     * Sent as "id" in every update request, handed to the doctor list view, and forwarded when the
     * page is replaced after the last doctor is unbound.
     */
    private String screenId;
    /**
     * Used only to forward "extra_sn" to the page shown once no doctors remain bound.
     */
    private String sn;
    /**
     * The position of a label in this array is the dialect code: refreshStatusByData indexes it
     * with getDialect(), and the language update maps a picked label back with indexOf.
     */
    private String[] callNumberLanguageArray;
    private LinearLayout lay_screen_cloud_called_number_standby_time_settings;
    private TextView tv_screen_cloud_called_number_standby_time;
    //待机展示中轮询间隔时间为5分钟，后台存储数据除以5
    public static final int STAND_BY_TIME_LOOP_INTEVAL_UNIT_IN_MINUTE = 5;
    /**
     * Standby labels indexed by waitTime / STAND_BY_TIME_LOOP_INTEVAL_UNIT_IN_MINUTE.
     */
    private String[] standbyTimeLoopIntevalArray;

    /**
     * The order matters: initViews renders immediately, so the entity and arrays from
     * initVariables must already exist, and listeners are attached to views found in initViews.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_screen_cloud_called_number_settings);

        initVariables();
        initViews();
        initListeners();
        loadData();
    }

    private void initVariables()
    {
        // The three extras are read without checks; a missing one simply leaves its field null.
        screenBindCallNumberStatusEntity = (ScreenBindCallNumberStatusEntity) getIntent().getSerializableExtra("extra_model");
        screenId = getIntent().getStringExtra("extra_id");
        sn = getIntent().getStringExtra("extra_sn");

        // Loaded once so that rendering and the update methods share the same label order.
        callNumberLanguageArray = getResources().getStringArray(R.array.screen_cloud_languange_type);
        standbyTimeLoopIntevalArray = getResources().getStringArray(R.array.screen_cloud_standby_time_loop_inteval);
    }

    /**
     * Applies an alias change to every bound doctor whose relation id matches the event. The loop
     * does not stop at the first match, so duplicates are all renamed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ScreenSettingDocAliasNameEvent event)
    {
        if (screenBindCallNumberStatusEntity != null && screenBindCallNumberStatusEntity.getScreenDoctorInfoVOS() != null && event != null)
        {
            for (ScreenBindCallNumberStatusEntity.ScreenDoctorVOSBean vo : screenBindCallNumberStatusEntity.getScreenDoctorInfoVOS())
            {
                // Doctors with an empty relation id never match, even if the event's id is empty
                // too.
                if (vo != null && !TextUtils.isEmpty(vo.getRelationId()) && vo.getRelationId().equals(event.getRalationDocId()))
                {
                    vo.setAliasName(event.getAliasName());
                }
            }

            if (lay_screen_cloud_called_number_doctor_list != null)
            {
                // Only the doctor list is redrawn, since a rename changes neither the count hint
                // nor any setting label.
                lay_screen_cloud_called_number_doctor_list.setData(screenBindCallNumberStatusEntity.getScreenDoctorInfoVOS(), screenId);
            }
        }
    }

    /**
     * Drops one unbound doctor from the local list, then either leaves the page or re-renders it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ScreenCallNumberDoctorUnbindEvent event)
    {
        if (screenBindCallNumberStatusEntity != null && screenBindCallNumberStatusEntity.getScreenDoctorInfoVOS() != null && event != null)
        {
            ScreenBindCallNumberStatusEntity.ScreenDoctorVOSBean target = null;
            for (ScreenBindCallNumberStatusEntity.ScreenDoctorVOSBean vo : screenBindCallNumberStatusEntity.getScreenDoctorInfoVOS())
            {
                // The loop breaks at the first match, so only one entry with a given relation id
                // is removed per event.
                if (vo != null && !TextUtils.isEmpty(vo.getRelationId()) && vo.getRelationId().equals(event.getDoctorRelationId()))
                {
                    target = vo;
                    break;
                }
            }

            screenBindCallNumberStatusEntity.getScreenDoctorInfoVOS().remove(target);

            // With no doctors left, this page is replaced by
            // ScreenCloudCallNumberSettingsActivity. The early return keeps refreshStatusByData
            // from running on the finishing activity.
            if (screenBindCallNumberStatusEntity.getScreenDoctorInfoVOS().size() == 0)
            {
                // 如果绑定数据为0 则跳转 云叫号屏首页
                Intent intent = new Intent(this, ScreenCloudCallNumberSettingsActivity.class);
                intent.putExtra("extra_sn", sn);
                intent.putExtra("extra_id", screenId);

                startActivity(intent);
                finish();

                return;
            }

            refreshStatusByData();
        }
    }

    /**
     * The views must be found before refreshStatusByData, which writes into them.
     */
    private void initViews()
    {
        initTitleBar(true, getString(R.string.txt_zhiyi_cloud_screen));

        lay_screen_cloud_called_number_doctor_list = (ScreenCloudCalledNumberDoctorListView) findViewById(R.id.lay_screen_cloud_called_number_doctor_list);
        tv_screen_cloud_called_number_clinic_name = (TextView) findViewById(R.id.tv_screen_cloud_called_number_clinic_name);
        tv_screen_cloud_called_number_doctor_list_hint = (TextView) findViewById(R.id.tv_screen_cloud_called_number_doctor_list_hint);

        lay_screen_cloud_called_number_languange_settings = (LinearLayout) findViewById(R.id.lay_screen_cloud_called_number_languange_settings);
        tv_screen_cloud_called_number_languange_name = (TextView) findViewById(R.id.tv_screen_cloud_called_number_languange_name);

        lay_screen_cloud_called_number_looptime_settings = (LinearLayout) findViewById(R.id.lay_screen_cloud_called_number_looptime_settings);
        tv_screen_cloud_called_number_looptime = (TextView) findViewById(R.id.tv_screen_cloud_called_number_looptime);

        lay_screen_cloud_called_number_standby_time_settings = (LinearLayout) findViewById(R.id.lay_screen_cloud_called_number_standby_time_settings);
        tv_screen_cloud_called_number_standby_time = (TextView) findViewById(R.id.tv_screen_cloud_called_number_standby_time);

        btn_add_screen_cloud_call_number = (Button) findViewById(R.id.btn_add_screen_cloud_call_number);

        refreshStatusByData();
    }

    /**
     * Writes every field of the entity into the views. It runs on start, after an unbind and after
     * onBindSuccess.
     */
    private void refreshStatusByData()
    {
        if (screenBindCallNumberStatusEntity == null)
        {
            return;
        }

        tv_screen_cloud_called_number_clinic_name.setText(screenBindCallNumberStatusEntity.getOrgName());
        // A null doctor list is counted as 0 bound doctors in the hint.
        tv_screen_cloud_called_number_doctor_list_hint.setText(String.format(getString(R.string.txt_screen_cloud_called_number_doctor_list_hint), screenBindCallNumberStatusEntity.getScreenDoctorInfoVOS() == null ? 0 : screenBindCallNumberStatusEntity.getScreenDoctorInfoVOS().size()));

        // A dialect code outside the array throws and is caught, showing the first language
        // instead. For example, dialect 7 with a three-entry array shows entry 0.
        try
        {
            String lang = callNumberLanguageArray[screenBindCallNumberStatusEntity.getDialect()];
            tv_screen_cloud_called_number_languange_name.setText(lang);
        }
        catch (Exception e)
        {
            tv_screen_cloud_called_number_languange_name.setText(callNumberLanguageArray[0]);
        }

        // Values below 5 are displayed as "5s" without changing the stored value. Example:
        // yellInterval 3 shows "5s" and 20 shows "20s". The trailing "s" is relied on when onClick
        // parses this label back.
        tv_screen_cloud_called_number_looptime.setText(screenBindCallNumberStatusEntity.getYellInterval() < 5 ? 5 + "s" : (screenBindCallNumberStatusEntity.getYellInterval() + "s"));
        tv_screen_cloud_called_number_standby_time.setText(standbyTimeLoopIntevalArray[screenBindCallNumberStatusEntity.getWaitTime() / STAND_BY_TIME_LOOP_INTEVAL_UNIT_IN_MINUTE]);

        // The screen id is passed along with the doctors so the list view can act for this screen.
        lay_screen_cloud_called_number_doctor_list.setData(screenBindCallNumberStatusEntity.getScreenDoctorInfoVOS(), screenId);

    }

    /**
     * Every row routes to onClick, which dispatches on the clicked view's id.
     */
    private void initListeners()
    {
        lay_screen_cloud_called_number_doctor_list.setOnClickListener(this);
        lay_screen_cloud_called_number_languange_settings.setOnClickListener(this);
        lay_screen_cloud_called_number_looptime_settings.setOnClickListener(this);
        lay_screen_cloud_called_number_standby_time_settings.setOnClickListener(this);
        btn_add_screen_cloud_call_number.setOnClickListener(this);
    }

    private void loadData()
    {
    }

    /**
     * Clicks are first reported to the VdsAgent analytics agent, then handled according to the
     * view id.
     */
    @Override
    @Instrumented
    public void onClick(View view)
    {
        VdsAgent.onClick(this, view);
        if (view.getId() == R.id.lay_screen_cloud_called_number_doctor_name)
        {
            // 点击医生名称不做处理
        }
        else if (view.getId() == R.id.lay_screen_cloud_called_number_languange_settings)
        {// 选择语言
            OkHttpLoader.postPoints("0611");

            PopScreenCloudChooseOptionHelper helper = new PopScreenCloudChooseOptionHelper(ScreenCloudCalledNumberSettingsActivity.this);

            helper.setScreenCloudOptionEnums(ScreenCloudOptionEnum.LANGUANGE_SETTINGS);

            // The current label seeds the picker, so it opens on the language being shown.
            helper.setCalledNumberLanguange(tv_screen_cloud_called_number_languange_name.getText().toString());

            // An empty selection is ignored. Whether a non-empty one differs from the current
            // language is checked in updateCloudScreenCallnumberLanguange.
            helper.setOnClickOkListener(selectedLanguage ->
            {
                if (!TextUtils.isEmpty(selectedLanguage))
                {
                    updateCloudScreenCallnumberLanguange(selectedLanguage);
                }
            });

            helper.show(view);
        }
        else if (view.getId() == R.id.lay_screen_cloud_called_number_looptime_settings)
        {// 叫号间隔
            PopScreenCloudChooseOptionHelper helper = new PopScreenCloudChooseOptionHelper(ScreenCloudCalledNumberSettingsActivity.this);

            helper.setScreenCloudOptionEnums(ScreenCloudOptionEnum.CALL_NUMBER_LOOP_INTEVAL);

            try
            {
                // The label always ends in "s" (see refreshStatusByData), so dropping the last
                // character gives the seconds. For example, "20s" becomes 20.
                String inteval = tv_screen_cloud_called_number_looptime.getText().toString();
                helper.setCallNumberLoopInteval(Integer.parseInt(inteval.substring(0, inteval.length() - 1)));
            }
            catch (NumberFormatException e)
            {
                // If the label cannot be parsed, the error is only logged and the picker opens
                // without a preset interval.
                e.printStackTrace();
            }

            helper.setOnClickOkListener(inteval ->
            {
                if (!TextUtils.isEmpty(inteval))
                {
                    updateCloudScreenCallnumberIntevalTime(inteval);
                }
            });

            helper.show(view);
        }
        else if (view.getId() == R.id.lay_screen_cloud_called_number_standby_time_settings)
        {// 待机时间间隔
            PopScreenCloudChooseOptionHelper helper = new PopScreenCloudChooseOptionHelper(ScreenCloudCalledNumberSettingsActivity.this);

            helper.setScreenCloudOptionEnums(ScreenCloudOptionEnum.STANDBY_TIME_LOOP_INTEVAL);

            // The standby label is passed unchanged; the picker is expected to match it against
            // its own options.
            helper.setStandbyTimeLoopInteval(tv_screen_cloud_called_number_standby_time.getText().toString());

            helper.setOnClickOkListener((timeInMin) ->
            {
                if (!TextUtils.isEmpty(timeInMin))
                {
                    updateCloudScreenStandbyTimeLoopIntevalTime(timeInMin);
                }
            });

            helper.show(view);
        }
        else if (view.getId() == R.id.btn_add_screen_cloud_call_number)
        {
            // Opens the QR-code scanning page through the CC component bus. Nothing is returned to
            // this method; a later bind reaches this page through onBindSuccess.
            CC.obtainBuilder("UIComponent")
                    .setActionName("showScanQrcodeActivity")
                    .build()
                    .call();
        }
    }

    /**
     * 更新语言播放设置
     */
    private void updateCloudScreenCallnumberLanguange(String selectedLanguage)
    {
        // A stored dialect outside the array counts as different from any selection. A selection
        // equal to the current language sends nothing.
        final int currentDialect = screenBindCallNumberStatusEntity.getDialect();
        if (!TextUtils.isEmpty(selectedLanguage) && !(currentDialect >= 0 && currentDialect < callNumberLanguageArray.length && selectedLanguage.equals(String.valueOf(callNumberLanguageArray[currentDialect]))))
        {// 和当前选中的不一样
            showLoading(getString(R.string.txt_loading));
            // indexOf turns the picked label back into its dialect code. Example: picking the
            // third array entry sends dialect 2, and a label not in the array gives -1.
            List<String> languageList = Arrays.asList(callNumberLanguageArray);
            final int dialect = languageList.indexOf(selectedLanguage);
            JSONObject params = new JSONObject();
            try
            {
                // The request carries type 1, the dialect code and the screen id.
                params.put("type", 1);
                params.put("dialect", dialect);
                params.put("id", screenId);

            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

            OkHttpLoader.postReqForScreenWX(ConfigureParams.UPDATE_DIALECT_URL, params, 111, new HttpRequestForWXListener()
            {
                @Override
                public void onSuccess(ResponseForWXBean dataObj)
                {
                    // The loading dialog is closed before the response is inspected, so every
                    // success path dismisses it.
                    closeLoading();

                    if (DataUtils.checkData(dataObj))
                    {// 验证数据成功
                        // The response data is re-serialised and parsed into
                        // ScreenSettingStatusEntity to read its success flag.
                        ScreenSettingStatusEntity entity = new Gson().fromJson(GsonParseUtils.toJson(dataObj.getData()), new TypeToken<ScreenSettingStatusEntity>()
                        {
                        }.getType());

                        // Local state and the label change only when the server confirms;
                        // otherwise the old language stays shown.
                        if (entity.isSettingsSucceed())
                        {//设置成功
                            ZYToastUtils.showShortToast(getString(R.string.txt_screeen_cloud_settings_success));

                            // 更改本地状态
                            screenBindCallNumberStatusEntity.setDialect(dialect);
                            tv_screen_cloud_called_number_languange_name.setText(selectedLanguage);
                        }
                        else
                        {
                            ZYToastUtils.showShortToast(getString(R.string.txt_screeen_cloud_settings_failed));
                        }
                    }
                    else
                    { // 验证数据失败
                        // The server's message is shown when it is non-empty; otherwise a generic
                        // error text is shown.
                        ZYToastUtils.showShortToast(((dataObj.getMessage() != null && !TextUtils.isEmpty(dataObj.getMessage())) ? dataObj.getMessage() : getResources().getString(R.string.is_wrong)));
                    }
                }

                @Override
                public void onFailure(String msg)
                {
                    // Network failure leaves the entity and label untouched.
                    ZYToastUtils.showShortToast(R.string.net_error_text);

                    closeLoading();
                }
            });
        }
    }

    /**
     * 更新云叫号屏 叫号间隔时间
     */
    private void updateCloudScreenCallnumberIntevalTime(String selectedIntevalTime)
    {
        // Drops the trailing "s" of the picked label. For example, "15s" becomes "15".
        String intevalTime = selectedIntevalTime.substring(0, selectedIntevalTime.length() - 1);

        // The comparison is with the stored value, not the displayed one. Example: a stored 3
        // shows "5s", so picking "5s" compares "5" with "3" and still sends a request.
        if (intevalTime.equals(String.valueOf(screenBindCallNumberStatusEntity.getYellInterval())))
        {// 和当前选中的一样
            return;
        }

        showLoading(getString(R.string.txt_loading));

        JSONObject params = new JSONObject();
        try
        {
            params.put("type", 1);
            // The interval is sent as the stripped string, not as a number.
            params.put("interval", intevalTime);
            params.put("id", screenId);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        OkHttpLoader.postReqForScreenWX(ConfigureParams.UPDATE_SCREEN_AD_CALLNUMBER_INTERVAL_URL, params, 111, new HttpRequestForWXListener()
        {
            @Override
            public void onSuccess(ResponseForWXBean dataObj)
            {
                closeLoading();

                if (DataUtils.checkData(dataObj))
                {// 验证数据成功
                    ScreenSettingStatusEntity entity = new Gson().fromJson(GsonParseUtils.toJson(dataObj.getData()), new TypeToken<ScreenSettingStatusEntity>()
                    {
                    }.getType());

                    // The stored interval and label are updated only after the server confirms the
                    // change.
                    if (entity.isSettingsSucceed())
                    {//设置成功
                        ZYToastUtils.showShortToast(getString(R.string.txt_screeen_cloud_settings_success));
                        // 更改本地状态
                        screenBindCallNumberStatusEntity.setYellInterval(Integer.parseInt(intevalTime));
                        tv_screen_cloud_called_number_looptime.setText(selectedIntevalTime);
                    }
                    else
                    {
                        ZYToastUtils.showShortToast(getString(R.string.txt_screeen_cloud_settings_failed));
                    }
                }
                else
                { // 验证数据失败
                    // The server's message is shown when present; otherwise the generic error text
                    // is shown.
                    ZYToastUtils.showShortToast(((dataObj.getMessage() != null && !TextUtils.isEmpty(dataObj.getMessage())) ? dataObj.getMessage() : getResources().getString(R.string.is_wrong)));
                }
            }

            @Override
            public void onFailure(String msg)
            {
                // Network failure leaves the stored interval and the label as they were.
                ZYToastUtils.showShortToast(R.string.net_error_text);

                closeLoading();
            }
        });
    }

    // 待机轮播 间隔时间
    private void updateCloudScreenStandbyTimeLoopIntevalTime(String timeInMin)
    {
        // Drops the last two characters, so a label of a number followed by a two-character unit
        // yields the number. A label of exactly two characters yields an empty string, which
        // becomes 0.
        String intevalTimeTemp = timeInMin.substring(0, timeInMin.length() - 2);

        if (TextUtils.isEmpty(intevalTimeTemp))
        {
            intevalTimeTemp = "0";
        }

        // The remainder is parsed before the equality check, so it must be an integer string.
        final int intevalTime = Integer.parseInt(intevalTimeTemp);
        // The parsed minutes are compared directly with waitTime, the same value
        // refreshStatusByData divides by 5 to find its label. Example: 15 matches a stored 15,
        // which renders array index 3.
        if (intevalTimeTemp.equals(String.valueOf(screenBindCallNumberStatusEntity.getWaitTime())))
        {// 和当前选中的一样
            return;
        }

        showLoading(getString(R.string.txt_loading));

        JSONObject params = new JSONObject();
        try
        {
            // Unlike the language and interval requests, this one sends no "type" field.
            params.put("waitTime", intevalTimeTemp);
            params.put("id", screenId);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        OkHttpLoader.postReqForScreenWX(ConfigureParams.UPDATE_WAITTIME_URL, params, 111, new HttpRequestForWXListener()
        {
            @Override
            public void onSuccess(ResponseForWXBean dataObj)
            {
                closeLoading();

                if (DataUtils.checkData(dataObj))
                {// 验证数据成功
                    ScreenSettingStatusEntity entity = new Gson().fromJson(GsonParseUtils.toJson(dataObj.getData()), new TypeToken<ScreenSettingStatusEntity>()
                    {
                    }.getType());

                    // Only a confirmed change updates waitTime and the label, keeping them
                    // consistent with the server.
                    if (entity.isSettingsSucceed())
                    {//设置成功
                        ZYToastUtils.showShortToast(getString(R.string.txt_screeen_cloud_settings_success));

                        // 更改本地状态
                        screenBindCallNumberStatusEntity.setWaitTime(intevalTime);
                        tv_screen_cloud_called_number_standby_time.setText(timeInMin);
                    }
                    else
                    {
                        ZYToastUtils.showShortToast(getString(R.string.txt_screeen_cloud_settings_failed));
                    }
                }
                else
                { // 验证数据失败
                    // The server's message is shown when present; otherwise the generic error text
                    // is shown.
                    ZYToastUtils.showShortToast(((dataObj.getMessage() != null && !TextUtils.isEmpty(dataObj.getMessage())) ? dataObj.getMessage() : getResources().getString(R.string.is_wrong)));
                }
            }

            @Override
            public void onFailure(String msg)
            {
                // Network failure keeps the previous standby setting on screen.
                ZYToastUtils.showShortToast(R.string.net_error_text);
                closeLoading();
            }
        });
    }

    /**
     * The base class delivers a new bind status; it replaces the whole local entity, and the page
     * re-renders from it.
     */
    @Override
    protected void onBindSuccess(ScreenBindCallNumberStatusEntity entity)
    {
        super.onBindSuccess(entity);

        this.screenBindCallNumberStatusEntity = entity;

        refreshStatusByData();
    }
}
