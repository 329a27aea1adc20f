/*
 * Lets the user add a suspension period for the clinic: a start and end date, each with a half-day
 * label, plus the doctors ticked in a three-column grid. Tapping either selector opens a date and
 * half-day picker, and its result overwrites that end's date and label fields. Tapping save packs
 * those fields and the checked doctor ids into a CloseSave and hands it to ClosePresenter. The
 * reply arrives in onSaveCloseListResult, which either warns about booked patients or tells the
 * hosting OutPatientSettingsActivity to leave add mode. initView must run before initData, because
 * initData writes into the TextViews that initView looks up.
 */
package com.elteza.lib_screen_cloud_mgr.lib_user.fargment.drawlist.close;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hospital.cloudbutler.lib_config.DateFormatter;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.elteza.lib_screen_cloud_mgr.R;
import com.elteza.lib_screen_cloud_mgr.lib_base.data.CacheDataSource;
import com.elteza.lib_screen_cloud_mgr.lib_base.mvp.BaseFragment;
import com.elteza.lib_screen_cloud_mgr.lib_base.utils.SystemUIUtils;
import com.elteza.lib_screen_cloud_mgr.lib_base.utils.ToastUtils;
import com.elteza.lib_screen_cloud_mgr.lib_queue.cto.DoctorInfoCheck;
import com.elteza.lib_screen_cloud_mgr.lib_user.cto.CloseCto;
import com.elteza.lib_screen_cloud_mgr.lib_user.cto.CloseSave;
import com.elteza.lib_screen_cloud_mgr.lib_user.cto.SaveCloseCto;
import com.elteza.lib_screen_cloud_mgr.lib_user.fargment.adapter.DoctorAdapter;
import com.elteza.lib_screen_cloud_mgr.selectorlib.PopChooseTimeHelper;
import com.elteza.lib_screen_cloud_mgr.selectorlib.TimeEnum;
import com.elteza.lib_screen_cloud_mgr.shiftmgr.OutPatientSettingsActivity;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FragmentCloseAdd extends BaseFragment<CloseView,ClosePresenter> implements CloseView, View.OnClickListener{
    private TextView st_begin;
    /**
     * Date part of the start, sent as the start time; the half-day label beside it lives in
     * st_begin_date_ and is turned into a number by getType.
     */
    private String st_begin_date;
    private String st_begin_date_;//开始时段
    private TextView st_end;
    /**
     * Date part of the end, sent as the end time and paired with the label in st_end_date_.
     */
    private String st_end_date;
    private String st_end_date_;//结束时段
    private Button btn_close_save;
    private DoctorAdapter doctorAdapter;

    public FragmentCloseAdd() {
    }
    public static FragmentCloseAdd newInstance() {
        FragmentCloseAdd frame = new FragmentCloseAdd();
        return frame;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SystemUIUtils.setStickFullScreen(getActivity().getWindow().getDecorView());
        View view = inflater.inflate(R.layout.user_suspend_add, null);
        initView(view);
        initData();
        return view;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending requests tagged 111 so their callbacks do not reach a view that no
        // longer exists.
        OkHttpLoader.cancelTag(111);
    }

    /**
     * Defaults both ends to today, running from the morning of the start to the afternoon of the
     * end. Each is shown as date, two spaces, then label, the same shape that onClick later slices
     * from picker results.
     */
    private void initData(){
        String format = DateFormatter.DATE_FORMAT4.format(new Date());
        st_begin_date = format;
        st_end_date = format;
        st_begin_date_ = "上午";
        st_end_date_ = "下午";
        st_begin.setText(format + "  " + st_begin_date_);
        st_end.setText(format + "  " + st_end_date_);
    }

    private void initView(View view){
        RecyclerView rv_close_list = view.findViewById(R.id.rv_close_list);
        st_begin = view.findViewById(R.id.st_begin);
        st_end = view.findViewById(R.id.st_end);
        btn_close_save = view.findViewById(R.id.btn_close_save);
        btn_close_save.setOnClickListener(this);
        LinearLayout ll_selector_start = view.findViewById(R.id.ll_selector_start);
        ll_selector_start.setOnClickListener(this);
        LinearLayout ll_selector_end = view.findViewById(R.id.ll_selector_end);
        ll_selector_end.setOnClickListener(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);// 3列
        rv_close_list.setLayoutManager(gridLayoutManager);
        // Doctors come from the cached clinic list, converted into entries that carry a check flag
        // for the grid; getDoctorList reads those flags at save time.
        doctorAdapter = new DoctorAdapter(DoctorInfoCheck.transformation(CacheDataSource.getClinicDoctorInfo()));
        rv_close_list.setAdapter(doctorAdapter);
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.ll_selector_start) {
            PopChooseTimeHelper popChooseTimeHelper = new PopChooseTimeHelper(getActivity());
            popChooseTimeHelper.setTimeEnums(TimeEnum.YEAR,TimeEnum.MONTH,TimeEnum.DAY,TimeEnum.AMPM);
            popChooseTimeHelper.setOnClickOkListener(new PopChooseTimeHelper.OnClickOkListener() {
                @Override
                public void onClickOk(String time) {
                    // The picker text is expected as a 10-character date, two characters of
                    // spacing, then a 2-character label, so the substrings take characters 0 to 9
                    // and 12 to 13; a shorter string would throw. A null or empty result leaves
                    // the previous choice in place.
                    if (time != null && !time.equals("")) {
                        st_begin.setText(time);
                        st_begin_date = time.substring(0,10);
                        st_begin_date_ = time.substring(12,14);
                    }
                }
            });
            popChooseTimeHelper.show(v);
        }else if (id == R.id.ll_selector_end) {
            PopChooseTimeHelper popChooseTimeHelper = new PopChooseTimeHelper(getActivity());
            popChooseTimeHelper.setTimeEnums(TimeEnum.YEAR,TimeEnum.MONTH,TimeEnum.DAY,TimeEnum.AMPM);
            popChooseTimeHelper.setOnClickOkListener(new PopChooseTimeHelper.OnClickOkListener() {
                @Override
                public void onClickOk(String time) {
                    // Same slicing and the same empty-result rule as the start selector.
                    if (time != null && !time.equals("")) {
                        st_end.setText(time);
                        st_end_date = time.substring(0,10);
                        st_end_date_ = time.substring(12,14);
                    }
                }
            });
            popChooseTimeHelper.show(v);
        }else if (id == R.id.btn_close_save){
            // The request is built from the current field values, so whatever the pickers last
            // set, or initData's defaults, is what gets saved.
            CloseSave closeSave = new CloseSave();
            closeSave.setClinicId(CacheDataSource.getClinicId());
            closeSave.setEndPeriodType(getType(st_end_date_));
            closeSave.setEndTime(st_end_date);
            closeSave.setStartPeriodType(getType(st_begin_date_));
            closeSave.setStartTime(st_begin_date);
            closeSave.setPersonnelList(getDoctorList());
            // With no doctor ticked, the request is not sent and a toast asks for one doctor.
            if (closeSave.getPersonnelList().size() <= 0){
                ToastUtils.showToast(getActivity(),"请选择一名医生");
            }else {
                getPresenter().saveClose(closeSave);
            }

        }
    }

    /**
     * Maps a half-day label to the period type sent to the server: a label containing the morning
     * text gives 1, one containing the afternoon text gives 2, and anything else gives 3. With the
     * defaults, the start label yields 1 and the end label yields 2.
     */
    private int getType(String time){
        int startPeriodType = 0;
        if (time.contains("上午")) {
            startPeriodType = 1;
        } else if (time.contains("下午")) {
            startPeriodType = 2;
        } else {
            startPeriodType = 3;
        }
        return startPeriodType;
    }

    /**
     * Returns the sysUserId of each checked entry in adapter order. The list is empty when nothing
     * is checked, and onClick then refuses to save.
     */
    private List<String> getDoctorList(){
        List<DoctorInfoCheck> data = doctorAdapter.getData();
        List<String> doctorIds = new ArrayList<>();
        for (DoctorInfoCheck doctorInfoCheck : data){
            if (doctorInfoCheck.isCheck()){
                doctorIds.add(doctorInfoCheck.getSysUserId());
            }
        }
        return doctorIds;
    }




    @Override
    public ClosePresenter createPresenter() {
        // ClosePresenter receives this fragment as its view.
        return new ClosePresenter(getActivity(),this);
    }

    @Override
    public CloseView createView() {
        return this;
    }

    /**
     * Left empty: this screen acts only on the save result.
     */
    @Override
    public void onGetCloseListResult(ArrayList<CloseCto> dataList) {

    }

    @Override
    public void onSaveCloseListResult(SaveCloseCto saveCloseCto) {
        // patientCount decides the path. Above zero, a confirm/cancel dialog reports how many
        // patients have already booked the period; zero or less skips the dialog and leaves add
        // mode at once. For example, a count of 3 shows the dialog, while a count of 0 goes
        // straight to setAddClose(false).
        int patientCount = saveCloseCto.getPatientCount();
        String content = "该时段已有 " + patientCount + " 位患者预约挂号，停诊后请及时通知已预约的患者";
        AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                .setMessage(content)
                .setPositiveButton(R.string.user_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirm leaves add mode only when the host is
                        // OutPatientSettingsActivity; any other host is left untouched.
                        FragmentActivity activity = getActivity();
                        if (activity instanceof OutPatientSettingsActivity) {
                            ((OutPatientSettingsActivity)activity).setAddClose(false);
                        }

                    }
                })
                .setNegativeButton(R.string.user_cancle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only closes the dialog, so the form stays in add mode.
                        dialog.dismiss();

                    }
                })
                .create();
        if (patientCount > 0){
            alertDialog.show();
            // Report the shown dialog to the analytics agent
            boolean tracked = false;
            // Only the first check that matches reports the dialog; the tracked flag keeps the
            // later checks from reporting it again.
            if (VdsAgent.isRightClass("android/app/AlertDialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) alertDialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("android/app/AlertDialog", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) alertDialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("android/app/AlertDialog", "show", "()V", "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) alertDialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("android/app/AlertDialog", "show", "()V", "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) alertDialog);
            }
        }else {
            FragmentActivity activity = getActivity();
            if (activity instanceof OutPatientSettingsActivity) {
                ((OutPatientSettingsActivity)activity).setAddClose(false);
            }
        }

    }

    /**
     * Left empty, since nothing on this screen starts a delete.
     */
    @Override
    public void onDelCloseListResult() {

    }
}
