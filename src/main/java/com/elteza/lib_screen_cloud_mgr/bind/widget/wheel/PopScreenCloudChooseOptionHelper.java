/*
 * Builds a popup that slides in from the bottom with six wheel pickers and reports the chosen
 * values as one summary string. There are two second-based intervals (5–60 and 5–30), two choices
 * read from string-array resources, and an hour/minute pair. The constructor inflates the layout
 * and configures the popup. It then binds each wheel to its adapter and to one shared scroll
 * listener. Callers pick which wheels appear with setScreenCloudOptionEnums and set starting
 * values through the setters; each scroll end rebuilds the summary in enum order, and OK passes
 * the summary to the listener. The context must be an Activity, because its window attributes are
 * read and reset during setup and on every close.
 */
package com.elteza.lib_screen_cloud_mgr.bind.widget.wheel;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elteza.lib_screen_cloud_mgr.R;
import com.elteza.lib_screen_cloud_mgr.selectorlib.ArrayWheelAdapter;
import com.elteza.lib_screen_cloud_mgr.selectorlib.NumericWheelAdapter;
import com.elteza.lib_screen_cloud_mgr.selectorlib.OnWheelScrollListener;
import com.elteza.lib_screen_cloud_mgr.selectorlib.PopChooseTimeHelper;
import com.elteza.lib_screen_cloud_mgr.selectorlib.WheelView;

import java.text.DecimalFormat;
import java.util.Arrays;

public class PopScreenCloudChooseOptionHelper {
    private Context context;
    private View view;
    private PopupWindow pop;
    private TextView btnOK;
    private Button btnCancel;
    /**
     * Pads hour and minute to two digits, so 8 is shown as "08" in the time part of the summary.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("00");

    private WheelView adLoopIntevalWheelView;// 广告播放时间间隔
    private NumericWheelAdapter adLoopnumericWheelAdapter;
    private WheelView languangeSettingsWheelView;// 语言设置
    private ArrayWheelAdapter<String> languangeSettingsWheelAdpater;
    private WheelView callNumberLoopIntevalWheelView;// 叫号音时间间隔
    private NumericWheelAdapter callNumberLoopIntevalWheelAdpater;
    private WheelView standbyTimeLoopIntevalWheelView;// 待机界面更换时间间隔
    private ArrayWheelAdapter<String> standbyTimeLoopIntevalWheelAdpater;
    private WheelView machineOpenTimeSetHourWheelView;// 机型开关机时间设置
    private NumericWheelAdapter machineOpenTimeSetHourWheelAdpater;
    private WheelView machineOpenTimeSetMinuteWheelView;// 机型开关机时间设置
    private NumericWheelAdapter machineOpenTimeSetMinuteWheelAdpater;

    /**
     * Seconds; the default 5 is index 0 on the 5–60 wheel, because that wheel's index is the
     * number of seconds minus 5.
     */
    private int adLoopInteval = 5;
    private int callNumberLoopInteval = 5;
    /**
     * The constructor fills these two from string resources, and the matching wheel position is
     * found by looking the string up in the arrays below.
     */
    private String calledNumberLanguange;
    private String standbyTimeLoopInteval;
    /**
     * Expected in the form "hour:minute"; it stays null until setOpenCloseTimeStr is called.
     */
    private String openCloseTimeStr;

    private String callNumberLanguageArray[];
    private String standbyTimeLoopIntevalArray[];

    /**
     * Holds the shared summary line. Setters, scroll ends and setScreenCloudOptionEnums all
     * overwrite it, and OK sends whatever it holds.
     */
    private TextView tv_show_time;

    private PopChooseTimeHelper.OnClickOkListener onClickOkListener;
    /**
     * Holds the chosen options in the caller's order; while it is null, no wheel is made visible
     * and setText returns an empty string.
     */
    private ScreenCloudOptionEnum[] mTimeEnums;

    /**
     * The order of the calls matters: initView must fetch the buttons before initData attaches
     * click listeners to them. initPop casts the context to Activity, so a non-Activity context
     * throws ClassCastException here.
     */
    public PopScreenCloudChooseOptionHelper(Context context) {
        this.context = context;
        calledNumberLanguange = context.getString(R.string.txt_screeen_cloud_mgr_default_languange);
        standbyTimeLoopInteval = context.getString(R.string.txt_screeen_cloud_mgr_default_standby_time_loop_inteval);
        view = LayoutInflater.from(context).inflate(R.layout.wheel_screen_cloud_picker, null);
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initView();
        initPop();
        initData();
    }

    /**
     * Each setter stores its value, moves its wheel, and replaces the summary with that one value
     * alone. After several setters the summary therefore shows only the last value, until a scroll
     * or setScreenCloudOptionEnums rebuilds it.
     */
    public void setOpenCloseTimeStr(String openCloseTimeStr) {
        this.openCloseTimeStr = openCloseTimeStr;
        initOpenCloseTimeStatus();
    }

    public void setAdLoopInteval(int adLoopInteval) {
        this.adLoopInteval = adLoopInteval;
        initAdLoopIntevalStatus();
    }

    public void setCallNumberLoopInteval(int callNumberLoopInteval) {
        this.callNumberLoopInteval = callNumberLoopInteval;
        initCallNumberLoopIntevalStatus();
    }

    public void setCalledNumberLanguange(String calledNumberLanguange) {
        this.calledNumberLanguange = calledNumberLanguange;
        initCallNumberLanguangeStatus();
    }

    public void setStandbyTimeLoopInteval(String standbyTimeLoopInteval) {
        this.standbyTimeLoopInteval = standbyTimeLoopInteval;
        initStandbyTimeLoopIntevalStatus();
    }

    /**
     * Call this after the setters: setAttribute recomputes the summary from the current wheel
     * positions and replaces any single-value text the setters wrote.
     */
    public void setScreenCloudOptionEnums(ScreenCloudOptionEnum... mTimeEnums) {
        this.mTimeEnums = mTimeEnums;
        setAttribute();
    }

    public PopupWindow getPop() {
        return pop;
    }

    private void initView() {
        btnOK = (TextView) view.findViewById(R.id.btnOK);
        btnCancel = (Button) view.findViewById(R.id.btnCancel);
    }

    private void initPop() {
        pop.setAnimationStyle(R.style.AnimBottom);
        //设置PopupWindow可获得焦点
        pop.setFocusable(true);
        //设置PopupWindow可触摸外部区域
        pop.setOutsideTouchable(true);
        //设置弹出动画
        pop.setAnimationStyle(R.style.AnimBottom);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        dw.setAlpha(100);
        //设置PopupWindow背景
        pop.setBackgroundDrawable(dw);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Resets the host window to full opacity, so no dimming stays behind the popup.
        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        params.alpha = 1.0f;
        ((Activity) context).getWindow().setAttributes(params);
    }

    /**
     * This only turns wheels VISIBLE and never hides one, so a later call with fewer options
     * leaves the earlier wheels shown.
     */
    private void setAttribute() {
        if (null == mTimeEnums)
            return;
        for (ScreenCloudOptionEnum timeEnum : mTimeEnums) {
            switch (timeEnum) {
                case AD_LOOP_INTEVAL:
                    adLoopIntevalWheelView.setVisibility(android.view.View.VISIBLE);
                    break;
                case LANGUANGE_SETTINGS:
                    languangeSettingsWheelView.setVisibility(android.view.View.VISIBLE);
                    break;
                case CALL_NUMBER_LOOP_INTEVAL:
                    callNumberLoopIntevalWheelView.setVisibility(android.view.View.VISIBLE);
                    break;
                case STANDBY_TIME_LOOP_INTEVAL:
                    standbyTimeLoopIntevalWheelView.setVisibility(android.view.View.VISIBLE);
                    break;
                case OPEN_CLOSE_TIME:
                    machineOpenTimeSetHourWheelView.setVisibility(android.view.View.VISIBLE);
                    machineOpenTimeSetMinuteWheelView.setVisibility(android.view.View.VISIBLE);
                    break;
                default:
                    break;

            }
        }

        // Reads the current item of every wheel, but setText appends parts only for the options
        // that are listed.
        String txt = setText(adLoopIntevalWheelView.getCurrentItem(),
                languangeSettingsWheelView.getCurrentItem(),
                callNumberLoopIntevalWheelView.getCurrentItem(),
                standbyTimeLoopIntevalWheelView.getCurrentItem(),
                machineOpenTimeSetHourWheelView.getCurrentItem(),
                machineOpenTimeSetMinuteWheelView.getCurrentItem()
        );
        // A caller-supplied text that ends in "-" has that one trailing character removed before
        // display.
        if (txt.endsWith("-")) {
            tv_show_time.setText("" + txt.substring(0, txt.length() - 1));
        } else {
            tv_show_time.setText("" + txt);
        }
    }

    /**
     * One listener is shared by all six wheels and ignores its wheel argument. It rebuilds the
     * whole summary, so a scroll on any wheel refreshes every part of the text.
     */
    private OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            int n_adLoopInteval = adLoopIntevalWheelView.getCurrentItem();
            int n_languangeSettings = languangeSettingsWheelView.getCurrentItem();
            int n_callNumberLoopInteval = callNumberLoopIntevalWheelView.getCurrentItem();
            int n_standbyTimeLoopInteval = standbyTimeLoopIntevalWheelView.getCurrentItem();
            int n_machineOpenTimeSetHour = machineOpenTimeSetHourWheelView.getCurrentItem();
            int n_machineOpenTimeSetMinute = machineOpenTimeSetMinuteWheelView.getCurrentItem();
            String txt = setText(n_adLoopInteval, n_languangeSettings, n_callNumberLoopInteval, n_standbyTimeLoopInteval,
                    n_machineOpenTimeSetHour, n_machineOpenTimeSetMinute);
            // Unlike setAttribute, this path does not trim a trailing character.
            tv_show_time.setText(txt);
        }
    };

    private void initData() {
        callNumberLanguageArray = context.getResources().getStringArray(R.array.screen_cloud_languange_type);
        standbyTimeLoopIntevalArray = context.getResources().getStringArray(R.array.screen_cloud_standby_time_loop_inteval);

        adLoopIntevalWheelView = (WheelView) view.findViewById(R.id.adLoopIntevalWheelView);
        // Covers 5..60 seconds, so index = seconds - 5; for example, 20 seconds is index 15, and
        // initAdLoopIntevalStatus relies on this offset.
        adLoopnumericWheelAdapter = new NumericWheelAdapter(context, 5, 60);
        adLoopnumericWheelAdapter.setLabel("");
        adLoopIntevalWheelView.setViewAdapter(adLoopnumericWheelAdapter);
        adLoopIntevalWheelView.setCyclic(false);
        adLoopIntevalWheelView.addScrollingListener(scrollListener);
        // tv_show_time is still null at this point, so during construction this call and the
        // following init calls set only the wheel position, not the text.
        initAdLoopIntevalStatus();

        languangeSettingsWheelView = (WheelView) view.findViewById(R.id.languangeSettingsWheelView);
        languangeSettingsWheelAdpater = new ArrayWheelAdapter<String>(context, callNumberLanguageArray);
        languangeSettingsWheelView.setViewAdapter(languangeSettingsWheelAdpater);
        languangeSettingsWheelView.setCyclic(false);
        languangeSettingsWheelView.addScrollingListener(scrollListener);
        initCallNumberLanguangeStatus();

        callNumberLoopIntevalWheelView = (WheelView) view.findViewById(R.id.callNumberLoopIntevalWheelView);
        // Covers 5..30 seconds, with the same minus-5 index offset as the ad wheel.
        callNumberLoopIntevalWheelAdpater = new NumericWheelAdapter(context, 5, 30);
        callNumberLoopIntevalWheelAdpater.setLabel("");
        callNumberLoopIntevalWheelView.setViewAdapter(callNumberLoopIntevalWheelAdpater);
        callNumberLoopIntevalWheelView.setCyclic(false);
        callNumberLoopIntevalWheelView.addScrollingListener(scrollListener);
        initCallNumberLoopIntevalStatus();

        standbyTimeLoopIntevalWheelView = (WheelView) view.findViewById(R.id.standbyTimeLoopIntevalWheelView);
        // Built from a second read of the same array resource, so its indexes line up with
        // standbyTimeLoopIntevalArray, which initStandbyTimeLoopIntevalStatus searches.
        standbyTimeLoopIntevalWheelAdpater = new ArrayWheelAdapter<String>(context, context.getResources().getStringArray(R.array.screen_cloud_standby_time_loop_inteval));
        standbyTimeLoopIntevalWheelView.setViewAdapter(standbyTimeLoopIntevalWheelAdpater);
        standbyTimeLoopIntevalWheelView.setCyclic(false);
        standbyTimeLoopIntevalWheelView.addScrollingListener(scrollListener);
        initStandbyTimeLoopIntevalStatus();

        // 机型开关机时间设置
        machineOpenTimeSetHourWheelView = (WheelView) view.findViewById(R.id.machineOpenTimeSetHourWheelView);
        // Hours 0..23 start at zero, so an hour value is also its own wheel index.
        machineOpenTimeSetHourWheelAdpater = new NumericWheelAdapter(context, 0, 23);
        machineOpenTimeSetHourWheelAdpater.setLabel("时");
        machineOpenTimeSetHourWheelView.setViewAdapter(machineOpenTimeSetHourWheelAdpater);
        machineOpenTimeSetHourWheelView.setCyclic(false);
        machineOpenTimeSetHourWheelView.addScrollingListener(scrollListener);
        // This runs before the minute wheel is looked up and while openCloseTimeStr is still null,
        // so only the hour wheel is set, to 0.
        initOpenCloseTimeStatus();

        machineOpenTimeSetMinuteWheelView = (WheelView) view.findViewById(R.id.machineOpenTimeSetMinuteWheelView);
        machineOpenTimeSetMinuteWheelAdpater = new NumericWheelAdapter(context, 0, 59);
        machineOpenTimeSetMinuteWheelAdpater.setLabel("分");
        machineOpenTimeSetMinuteWheelView.setViewAdapter(machineOpenTimeSetMinuteWheelAdpater);
        machineOpenTimeSetMinuteWheelView.setCyclic(false);
        machineOpenTimeSetMinuteWheelView.addScrollingListener(scrollListener);

        tv_show_time = (TextView) view.findViewById(R.id.tv_show_time);

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onClickOkListener) {
                    // The same trailing "-" trim runs on the shown text before it is handed to the
                    // listener.
                    if (tv_show_time.getText().toString().trim().endsWith("-")) {
                        // The text is trimmed before the check, so a shown "08:30- " is sent as
                        // "08:30".
                        onClickOkListener.onClickOk("" + tv_show_time.getText().toString().trim().substring(0, tv_show_time.getText().toString().trim().length() - 1));
                    } else {
                        // Otherwise the untrimmed text is sent exactly as shown.
                        onClickOkListener.onClickOk("" + tv_show_time.getText().toString());
                    }
                }
                // The dismiss listener also restores alpha, so the reset below repeats that step.
                pop.dismiss();
                WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
                params.alpha = 1.0f;
                ((Activity) context).getWindow().setAttributes(params);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onClickOkListener) {
                    // Cancel reports an empty string through the same callback that OK uses.
                    onClickOkListener.onClickOk("");
                }
                WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
                params.alpha = 1.0f;
                ((Activity) context).getWindow().setAttributes(params);
                pop.dismiss();
            }
        });
        // Runs on every close, including outside touches and dismiss(), so alpha is restored even
        // when neither button is pressed.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
                params.alpha = 1.0f;
                ((Activity) context).getWindow().setAttributes(params);
            }
        });
    }

    private void initAdLoopIntevalStatus() {
        // Zero or a negative value leaves the wheel and the summary as they were; for example, 20
        // selects index 15.
        if (adLoopInteval > 0) {
            if (null != adLoopIntevalWheelView) {
                adLoopIntevalWheelView.setCurrentItem(adLoopInteval - 5);
            }
            if (null != tv_show_time) {
                tv_show_time.setText(adLoopInteval + "s");
            }
        }
    }

    private void initCallNumberLoopIntevalStatus() {
        if (callNumberLoopInteval > 0) {
            if (null != callNumberLoopIntevalWheelView) {
                callNumberLoopIntevalWheelView.setCurrentItem(callNumberLoopInteval - 5);
            }
            if (null != tv_show_time) {
                tv_show_time.setText(callNumberLoopInteval + "s");
            }
        }
    }

    private void initCallNumberLanguangeStatus() {
        if (!TextUtils.isEmpty(calledNumberLanguange)) {
            if (null != languangeSettingsWheelView) {
                // The wheel index is the string's position in the resource array; a string that is
                // not in the array gives -1.
                languangeSettingsWheelView.setCurrentItem(Arrays.asList(callNumberLanguageArray).indexOf(calledNumberLanguange));
            }
            if (null != tv_show_time) {
                tv_show_time.setText(calledNumberLanguange);
            }
        }
    }

    private void initStandbyTimeLoopIntevalStatus() {
        if (!TextUtils.isEmpty(standbyTimeLoopInteval)) {
            if (null != standbyTimeLoopIntevalWheelView) {
                standbyTimeLoopIntevalWheelView.setCurrentItem(Arrays.asList(standbyTimeLoopIntevalArray).indexOf(standbyTimeLoopInteval));
            }
            if (null != tv_show_time) {
                tv_show_time.setText(standbyTimeLoopInteval);
            }
        }
    }

    private void initOpenCloseTimeStatus() {
        // These defaults stay for a part that is missing or not a number, for example while
        // openCloseTimeStr is still null, or for a string that is empty or has no ':'.
        int hour = 0;
        int minute = 0;
        try {
            // Splitting on ':' turns "7:05" into ["7", "05"], which parse to 7 and 5.
            String[] timeStrArr = openCloseTimeStr.split(":");
            hour = Integer.parseInt(timeStrArr[0]);
            minute = Integer.parseInt(timeStrArr[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null != machineOpenTimeSetHourWheelView) {
            // The hour and minute wheels start at zero, so the parsed values are used directly as
            // indexes.
            machineOpenTimeSetHourWheelView.setCurrentItem(hour);
        }
        if (null != machineOpenTimeSetMinuteWheelView) {
            machineOpenTimeSetMinuteWheelView.setCurrentItem(minute);
        }
        if (null != tv_show_time) {
            // Shows the raw string, not the two-digit form that setText builds; "7:5" stays "7:5".
            tv_show_time.setText(openCloseTimeStr);
        }
    }

    /**
     * Appends one part per listed option, in mTimeEnums order, with no separator. For example,
     * [AD_LOOP_INTEVAL, OPEN_CLOSE_TIME] with ad text "20", hour "8" and minute "5" gives
     * "20s08:05".
     */
    private String setText(int n_adLoopInteval, int n_languangeSettings, int n_callNumberLoopInteval, int n_standbyTimeLoopInteval,
                           int n_machineOpenTimeSetHour, int n_machineOpenTimeSetMinute
    ) {
        StringBuilder builder = new StringBuilder();
        if (null == mTimeEnums) {
            return "";
        }
        for (ScreenCloudOptionEnum timeEnum : mTimeEnums) {
            switch (timeEnum) {
                case AD_LOOP_INTEVAL: {
                    builder.append(adLoopnumericWheelAdapter.getItemText(n_adLoopInteval));
                    builder.append("s");
                    break;
                }

                case LANGUANGE_SETTINGS:
                    builder.append(languangeSettingsWheelAdpater.getItemText(n_languangeSettings));
                    break;
                case CALL_NUMBER_LOOP_INTEVAL:
                    builder.append(callNumberLoopIntevalWheelAdpater.getItemText(n_callNumberLoopInteval));
                    builder.append("s");
                    break;
                case STANDBY_TIME_LOOP_INTEVAL:
                    builder.append(standbyTimeLoopIntevalWheelAdpater.getItemText(n_standbyTimeLoopInteval));
                    break;
                case OPEN_CLOSE_TIME:
                    // The item text is parsed back to an int so decimalFormat can pad it;
                    // Integer.parseInt throws NumberFormatException if the text is not plain
                    // digits.
                    builder.append(decimalFormat.format(Integer.parseInt(machineOpenTimeSetHourWheelAdpater.getItemText(n_machineOpenTimeSetHour).toString()))).append(":");
                    builder.append(decimalFormat.format(Integer.parseInt(machineOpenTimeSetMinuteWheelAdpater.getItemText(n_machineOpenTimeSetMinute).toString())));
                    break;
                default:
                    break;
            }
        }
        return builder.toString();
    }

    private int getDay(int year, int month) {
        int day = 30;
        boolean flag = false;
        switch (year % 4) {
            case 0:
                flag = true;
                break;
            default:
                flag = false;
                break;
        }
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            case 2:
                day = flag ? 29 : 28;
                break;
            default:
                day = 30;
                break;
        }
        return day;
    }

    /**
     * The popup is shown non-focusable, the immersive flags are applied to its content view, and
     * then focus is turned back on. Each update() pushes the focus change to the window.
     */
    public void show(View parent) {
        pop.setFocusable(false);
        pop.update();
        pop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        setStickFullScreen(pop.getContentView());
        pop.setFocusable(true);
        pop.update();
    }

    /**
     * 设置沉浸式全屏布局
     */
    private void setStickFullScreen(View decorView) {
        // ORs the new flags into the current ones, so flags already set on the view are kept.
        int uiFlags = decorView.getSystemUiVisibility();
        uiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        uiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        uiFlags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiFlags);
    }

    public boolean isShowing() {
        return pop.isShowing();
    }

    public void dismiss() {
        // Does nothing when the popup is already closed.
        if (null != pop && isShowing()) {
            pop.dismiss();
        }
    }

    /**
     * The stored type is PopChooseTimeHelper.OnClickOkListener, and both OK and Cancel call its
     * onClickOk.
     */
    public void setOnClickOkListener(PopChooseTimeHelper.OnClickOkListener onClickOkListener) {
        this.onClickOkListener = onClickOkListener;
    }

    public interface OnClickOkListener {
        void onClickOk(String str);
    }
}
