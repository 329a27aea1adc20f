/*
 * Shows a bottom popup of wheel pickers for date, time, weekday, week of year and a three-choice
 * wheel, and reports the picked value as formatted text. The constructor inflates the layout and
 * wires the buttons and popup settings, and initData builds every wheel preset to the current
 * moment. setTimeEnums then chooses which wheels appear and the order in which their values are
 * joined. All wheels share one scroll listener that rebuilds the day range and refreshes the
 * preview label through setText. OK passes the label text to the OnClickOkListener and Cancel
 * passes an empty string; OK, Cancel and the default dismiss listener each reset the host Activity
 * window alpha to 1.
 */
package com.elteza.lib_screen_cloud_mgr.selectorlib;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elteza.lib_screen_cloud_mgr.R;

import java.util.Calendar;
import java.util.Date;

public class PopChooseTimeHelper {
    private View view;
    private PopupWindow pop;
    private Context context;
    private TextView btnOK;
    private Button btnCancel;
    private WheelView year;
    private WheelView month;
    private WheelView day;
    private WheelView time;
    private WheelView hour;
    private WheelView minute;
    private WheelView ampm;
    private WheelView week;
    private WheelView y_week;
    private WheelView seconds;
    private int mMonth = 6;
    private int mDay = 13;
    /**
     * Set by setTimeEnums and null until then, in which case setText returns an empty string. Its
     * order sets the order of parts in the text, and its length decides the separators.
     */
    private TimeEnum[] mTimeEnums;
    private TextView tv_show_time;
    private OnClickOkListener onClickOkListener;
    /**
     * Indexed by the ampm wheel position. initData selects Calendar.AM_PM (0 or 1), so the third
     * entry is reached only by scrolling.
     */
    private String [] am_pm = new String[]{"上午","下午","晚上"};
    /**
     * Index 0 is Sunday so that Calendar.DAY_OF_WEEK minus 1 (SUNDAY is 1) selects the matching
     * entry.
     */
    private String [] weeks = new String[] {"星期日","星期一","星期二","星期三","星期四","星期五","星期六"};

    /**
     * Order matters: initView must run before initData, which attaches click listeners to the
     * buttons initView finds, and initData must create the wheels before setTimeEnums can touch
     * them. The casts in initPop and the listeners require context to be an Activity.
     */
    public PopChooseTimeHelper(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.wheel_date_picker, null);
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initView();
        initPop();
        initData();
    }

    /**
     * Only shows wheels: setAttribute never hides one, so a second call adds to the wheels already
     * visible.
     */
    public void setTimeEnums(TimeEnum... TimeEnums){
        mTimeEnums = TimeEnums;
        setAttribute();
    }

    public PopupWindow getPop() {
        return pop;
    }

    private void initView(){
        btnOK = (TextView) view.findViewById(R.id.btnOK);
        btnCancel = (Button) view.findViewById(R.id.btnCancel);
    }

    private void initPop() {
        pop.setAnimationStyle(R.style.AnimBottom);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setAnimationStyle(R.style.AnimBottom);
        ColorDrawable dw = new ColorDrawable(0);
        dw.setAlpha(100);
        pop.setBackgroundDrawable(dw);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Resets the host window to full opacity; the same reset runs on OK, on Cancel and on
        // dismissal.
        WindowManager.LayoutParams params = ((Activity)context).getWindow().getAttributes();
        params.alpha = 1.0f;
        ((Activity)context).getWindow().setAttributes(params);
    }

    /**
     * Runs on every setTimeEnums call and reads the wheel positions set in initData or by the
     * user.
     */
    private void setAttribute(){
        if (mTimeEnums == null)
            return;
        for (TimeEnum mTimeEnum : mTimeEnums) {
            switch (mTimeEnum) {
                case YEAR:
                    year.setVisibility(View.VISIBLE);
                    break;

                case MONTH:
                    month.setVisibility(View.VISIBLE);
                    break;

                case DAY:
                    day.setVisibility(View.VISIBLE);
                    break;

                case HOUR:
                    hour.setVisibility(View.VISIBLE);
                    break;

                case SEX:
                    minute.setVisibility(View.VISIBLE);
                    break;
                case SECONDS:
                    seconds.setVisibility(View.VISIBLE);
                    break;
                case TIME:
                    time.setVisibility(View.VISIBLE);
                    // The preview label is hidden whenever the three-choice wheel is shown, though
                    // setText still builds its text.
                    tv_show_time.setVisibility(View.GONE);
                    break;
                case AMPM:
                    ampm.setVisibility(View.VISIBLE);
                    break;
                case WEEK:
                    week.setVisibility(View.VISIBLE);
                    break;
                case Y_WEEK:
                    y_week.setVisibility(View.VISIBLE);
                    break;
            }
        }
        String text = setText(year.getCurrentItem() + 1900, month.getCurrentItem() + 1, day.getCurrentItem() + 1, hour.getCurrentItem(), minute.getCurrentItem(), am_pm[ampm.getCurrentItem()], weeks[week.getCurrentItem()], y_week.getCurrentItem()+1,seconds.getCurrentItem());
        // A trailing dash remains when the last enum adds nothing. For example, YEAR, MONTH, TIME
        // gives "2024-06-" because TIME has no case in setText, and it is shown as "2024-06".
        if (text.endsWith("-")) {
            tv_show_time.setText("" + text.substring(0, text.length() - 1));
        } else {
            tv_show_time.setText("" + text);
        }


    }

    private void initData(){
        Calendar calendar = Calendar.getInstance();
        int yearInt = calendar.get(Calendar.YEAR);
        int monthInt = calendar.get(Calendar.MONTH) + 1;
        int dayInt = calendar.get(Calendar.DAY_OF_MONTH);
        int ampmInt = calendar.get(Calendar.AM_PM);
        int weekInt = calendar.get(Calendar.DAY_OF_WEEK);
        int hourInt = calendar.get(Calendar.HOUR_OF_DAY);
        int minuteInt = calendar.get(Calendar.MINUTE);
        int secondsInt = calendar.get(Calendar.SECOND);
        //周
        Calendar c = Calendar.getInstance();
        // Weeks start on Monday and week 1 must hold all seven days, so days before the first full
        // Monday-start week count as the previous year's last week.
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        c.setMinimalDaysInFirstWeek(7);
        c.setTime(new Date());
        int yWeekInt = c.get(Calendar.WEEK_OF_YEAR);
        //年
        year = (WheelView) view.findViewById(R.id.year);
        // Year index 0 is 1900, so every reader adds 1900 and initData selects yearInt - 1900. The
        // range runs to fifty years past the current year.
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(context,1900, yearInt+50);
        numericWheelAdapter1.setLabel("年");
        year.setViewAdapter(numericWheelAdapter1);
        year.setCyclic(true);//是否可循环滑动
        year.addScrollingListener(scrollListener);
        //月
        month = (WheelView) view.findViewById(R.id.month);
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(context,1, 12,"%02d");
        numericWheelAdapter2.setLabel("月");
        month.setViewAdapter(numericWheelAdapter2);
        month.setCyclic(true);
        month.addScrollingListener(scrollListener);
        //日
        day = (WheelView) view.findViewById(R.id.day);
        // The day count must match the current month before the day index is set further down.
        initDay(yearInt,monthInt);
        day.setCyclic(true);
        day.addScrollingListener(scrollListener);
        //星期
        week = (WheelView) view.findViewById(R.id.week);
        ArrayWheelAdapter<String> weekSH = new ArrayWheelAdapter<String>(context, weeks);
        week.setViewAdapter(weekSH);
        week.setCyclic(true);
        week.addScrollingListener(scrollListener);
        //性别
        time = (WheelView) view.findViewById(R.id.times);
        // This wheel's selection is not read when the text is built; TIME only affects which views
        // are visible.
        String [] times = {"未知","男","女"};
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(context, times);
        time.setViewAdapter(adapter);
        time.setCyclic(false);
        time.addScrollingListener(scrollListener);
        //上下午
        ampm = (WheelView) view.findViewById(R.id.ampm);
        ArrayWheelAdapter<String> adapter1 = new ArrayWheelAdapter<String>(context, am_pm);
        ampm.setViewAdapter(adapter1);
        ampm.setCyclic(false);
        ampm.addScrollingListener(scrollListener);
        //时
        hour = (WheelView) view.findViewById(R.id.min);
        NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(context,0, 23,"%02d");
        numericWheelAdapter3.setLabel("时");
        hour.setViewAdapter(numericWheelAdapter3);
        hour.setCyclic(true);
        hour.addScrollingListener(scrollListener);
        //分
        minute = (WheelView) view.findViewById(R.id.sec);
        NumericWheelAdapter numericWheelAdapter4 = new NumericWheelAdapter(context,0, 59,"%02d");
        numericWheelAdapter4.setLabel("分");
        minute.setViewAdapter(numericWheelAdapter4);
        minute.setCyclic(true);
        minute.addScrollingListener(scrollListener);
        //秒
        seconds = (WheelView) view.findViewById(R.id.seconds);
        NumericWheelAdapter numericWheelAdapter5 = new NumericWheelAdapter(context,0, 59,"%02d");
        numericWheelAdapter5.setLabel("秒");
        seconds.setViewAdapter(numericWheelAdapter5);
        seconds.setCyclic(true);
        seconds.addScrollingListener(scrollListener);
        //周数
        y_week = (WheelView) view.findViewById(R.id.y_week);
        NumericWheelAdapter numericWheelAdapter6 = new NumericWheelAdapter(context,1, 53,"%02d");
        numericWheelAdapter6.setLabel("周");
        y_week.setViewAdapter(numericWheelAdapter6);
        y_week.setCyclic(true);
        y_week.addScrollingListener(scrollListener);
        //设置可见条目数量
        year.setVisibleItems(5);
        month.setVisibleItems(5);
        day.setVisibleItems(5);
        hour.setVisibleItems(6);
        minute.setVisibleItems(6);
        seconds.setVisibleItems(6);
        week.setVisibleItems(6);
        y_week.setVisibleItems(6);
        year.setCurrentItem(yearInt-1900);
        month.setCurrentItem(monthInt - 1);
        day.setCurrentItem(dayInt - 1);
        // The hour, minute and second adapters start at 0, so each index equals the value.
        hour.setCurrentItem(hourInt);
        minute.setCurrentItem(minuteInt);
        seconds.setCurrentItem(secondsInt);
        ampm.setCurrentItem(ampmInt);
        week.setCurrentItem(weekInt-1);
        // yWeekInt is 1-based, matching the 1..53 adapter.
        y_week.setCurrentItem(yWeekInt - 1);

        tv_show_time = (TextView) view.findViewById(R.id.tv_show_time);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickOkListener != null){
                    // Strips one trailing dash, as setAttribute does, because the scroll listener
                    // writes the label without that trim.
                    if (tv_show_time.getText().toString().trim().endsWith("-")){
                        onClickOkListener.onClickOk(""+tv_show_time.getText().toString().trim().substring(0,tv_show_time.getText().toString().trim().length()-1));
                    } else {
                        onClickOkListener.onClickOk(""+tv_show_time.getText().toString());
                    }
                }
                // Dismissing also fires the dismiss listener, which repeats the alpha reset unless
                // setOnDismissListener has replaced it.
                pop.dismiss();
                WindowManager.LayoutParams params = ((Activity)context).getWindow().getAttributes();
                params.alpha = 1.0f;
                ((Activity)context).getWindow().setAttributes(params);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel reports through the same listener with an empty string, so callers can
                // tell it apart only by that empty value.
                if (onClickOkListener != null)
                    onClickOkListener.onClickOk("");
                WindowManager.LayoutParams params = ((Activity)context).getWindow().getAttributes();
                params.alpha = 1.0f;
                ((Activity)context).getWindow().setAttributes(params);
                pop.dismiss();

            }
        });
        // A PopupWindow keeps one dismiss listener, so a caller using setOnDismissListener
        // replaces this alpha reset.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = ((Activity)context).getWindow().getAttributes();
                params.alpha = 1.0f;
                ((Activity)context).getWindow().setAttributes(params);
            }
        });
    }

    /**
     * Shared by all wheels; only the end of a scroll triggers work.
     */
    private OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        public void onScrollingStarted(WheelView wheel) {

        }

        public void onScrollingFinished(WheelView wheel) {
            int n_year = year.getCurrentItem() + 1900;//年
            int n_month = month.getCurrentItem() + 1;//月
            // Rebuilds the day wheel for the chosen year and month and returns that month's day
            // count.
            int m_day = initDay(n_year,n_month);
            int n_day = day.getCurrentItem() + 1;
            int n_hour = hour.getCurrentItem();//时
            int n_minute = minute.getCurrentItem();//分
            int n_seconds = seconds.getCurrentItem();//秒
            int n_yweek = y_week.getCurrentItem()+1;//周数
            String ampmStr = am_pm[ampm.getCurrentItem()];//上下午
            String week_new = weeks[week.getCurrentItem()];
            // Clamps the day for the text only. After scrolling from 31 January to February 2023,
            // m_day is 28 and n_day is 31, so the label shows 28 while the day wheel index stays
            // as it is.
            String text = setText(n_year,n_month,m_day>=n_day ? n_day : m_day,n_hour,n_minute,ampmStr,week_new,n_yweek,n_seconds);

            tv_show_time.setText(text);
        }
    };

    /**
     * Appends one part per enum in the order given, with separators that depend on how many enums
     * there are. With YEAR, MONTH, DAY, HOUR, SEX and 2024/6/13 14:05, the result is "2024-06-13
     * 14:05". Adding SECONDS makes six enums, so the minute gets a colon and the result is
     * "2024-06-13 14:05:09". YEAR alone gives "2024年".
     */
    private String setText(int n_year, int n_month, int n_day, int n_hour, int n_minute, String ampmStr, String week_new, int n_yweek,int n_seconds) {
        StringBuilder builder = new StringBuilder();
        if (mTimeEnums == null) {
            return "";
        }
        for (TimeEnum mTimeEnum : mTimeEnums) {
            switch (mTimeEnum) {
                case YEAR:
                    if (mTimeEnums.length > 1) {
                        builder.append(n_year).append("-");
                    } else {
                        builder.append(n_year).append("年");
                    }
                    break;

                case MONTH:
                    if (mTimeEnums.length > 2) {
                        // Values under 10 get a leading zero, so 6 becomes "06".
                        builder.append((n_month < 10 ? "0" + n_month : n_month) + "").append("-");
                    } else {
                        builder.append((n_month < 10 ? "0" + n_month : n_month) + "");
                    }
                    break;

                case DAY:
                    builder.append(n_day < 10 ? "0" + n_day : n_day);
                    break;

                case HOUR:
                    // A string length of 1 means 0 to 9, so those values get a leading zero, the
                    // same padding used for MONTH and DAY.
                    builder.append(" ").append(("" + n_hour).length() == 1 ? "0" + n_hour : n_hour).append(":");
                    break;

                case SEX:
                    if (mTimeEnums.length > 5) {
                        builder.append(("" + n_minute).length() == 1 ? "0" + n_minute : n_minute).append(":");
                    } else {
                        builder.append(("" + n_minute).length() == 1 ? "0" + n_minute : n_minute);
                    }
                    break;
                case SECONDS:
                    builder.append(("" + n_seconds).length() == 1 ? "0" + n_seconds : n_seconds);
                    break;

                case AMPM:
                    // Two-space separators keep these labels apart from the date and time parts.
                    builder.append("  ").append(ampmStr);
                    break;

                case WEEK:
                    builder.append("  ").append(week_new);
                    break;

                case Y_WEEK:
                    builder.append("  ").append(n_yweek).append("周");
                    break;
            }
        }
        return builder.toString();
    }

    /**
     * Replaces the day adapter with 1..x for the given year and month (arg1, arg2) and returns x.
     * The day wheel's current index is not changed here.
     */
    private int initDay(int arg1, int arg2) {
        int x = getDay(arg1,arg2);
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(context,1, x,"%02d");
        numericWheelAdapter2.setLabel("日");
        day.setViewAdapter(numericWheelAdapter2);
        return x;
    }

    /**
     * Months 1, 3, 5, 7, 8, 10 and 12 give 31 days. February gives 29 when year % 4 is 0 (2024
     * gives 29, 2023 gives 28) and 28 otherwise. Every other value gives 30.
     */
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
     * The popup is shown while unfocusable and the immersive layout flags are set on its content
     * view. Focus is then turned back on, and update() pushes each focus change to the window.
     */
    public void show(View view) {
        pop.setFocusable(false);//显示前先取消焦点并刷新
        pop.update();
        pop.showAtLocation(view, Gravity.BOTTOM,0,0);
        setStickFullScreen(pop.getContentView());
        pop.setFocusable(true);
        pop.update();
    }

    /**
     * ORs the stable, fullscreen-layout and sticky immersive flags into the view's existing flags
     * rather than replacing them.
     */
    private void setStickFullScreen(View view) {
        view.setSystemUiVisibility(view.getSystemUiVisibility()|View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public boolean isShowing() {
        return pop.isShowing();
    }

    public void dismiss() {
        // isShowing reads pop, so the null check has to come first.
        if (pop != null && isShowing())
            pop.dismiss();
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        pop.setOnDismissListener(onDismissListener);
    }

    public void setOnClickOkListener(OnClickOkListener onClickOkListener) {
        this.onClickOkListener = onClickOkListener;
    }

    /**
     * Receives the formatted text on OK and an empty string on Cancel.
     */
    public interface OnClickOkListener{
        void onClickOk(String time);
    }

    public interface OnClickCancelListener{
        void onClickCancel();
    }

    public void setMonth(int month) {
        mMonth = month;
    }

    public void setDay(int day) {
        mDay = day;
    }
}
