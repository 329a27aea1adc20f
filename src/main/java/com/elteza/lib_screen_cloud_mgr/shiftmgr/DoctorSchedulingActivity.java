/*
 * Screen for doctor scheduling: onCreate sets the title with a back button that finishes the
 * activity, puts the menu fragment into fl_scheduling_menu and starts a doctor-info load under
 * TAG_DOCTORS, and onDestroy cancels requests under that same tag.
 */
package com.elteza.lib_screen_cloud_mgr.shiftmgr;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.elteza.lib_screen_cloud_mgr.R;
import com.elteza.lib_screen_cloud_mgr.lib_base.data.ClinicDoctorInfoLoader;
import com.elteza.lib_screen_cloud_mgr.lib_user.fargment.jurisdiction.FragmentJurisdiction;

/**
 * 医生排班：设置菜单（公告设置、营业时间、排班挂号、停诊设置、取号二维码），每项在 OutPatientSettingsActivity 中打开。
 * 进入时取本诊所的医生列表放入 CacheDataSource，停诊设置按医生筛选和选择医生时用它。
 */
public class DoctorSchedulingActivity extends AppCompatActivity {

    /**
     * Request tag shared by the load in onCreate and the cancel in onDestroy; both must use the
     * same value for the cancel to reach that load.
     */
    private static final int TAG_DOCTORS = 401;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_scheduling);
        ImageView titleBack = findViewById(R.id.title_back);
        titleBack.setOnClickListener(v -> finish());
        TextView titleText = findViewById(R.id.title_text);
        titleText.setText(R.string.txt_workbach_fuction_yspb);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_scheduling_menu, new FragmentJurisdiction()).commit();
        // The completion callback is empty, so nothing on this screen changes when the load
        // finishes.
        ClinicDoctorInfoLoader.load(TAG_DOCTORS, () -> {
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkHttpLoader.cancelTag(TAG_DOCTORS);
    }
}
