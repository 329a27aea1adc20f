/*
 * Shows the registration result from the extras Fragment_added put into the Intent, and hands a
 * result code back to that screen. onCreate fills four labels from the extras and sets cancleInfo
 * as the default result. Any exit other than the OK button, such as the back key, therefore
 * reports a cancel. Only the OK button replaces the result with RESULT_OK before finishing.
 */
package com.elteza.lib_screen_cloud_mgr.lib_queue.doctorselector;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elteza.lib_screen_cloud_mgr.R;
import com.elteza.lib_screen_cloud_mgr.lib_queue.fragmentadd.Fragment_added;

/**
 * 挂号结果：挂到的号码、患者、医生和前面等候的人数（Fragment_added 挂号成功后打开）。
 * 点「确定」返回 RESULT_OK，挂号页清空表单；按返回键返回 cancleInfo，表单保留。
 */
public class DoctorSelectorActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * 返回码：取消，挂号页保留已填的内容
     */
    public static final int cancleInfo = RESULT_FIRST_USER;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_selector);
        Intent intent = getIntent();
        // A missing extra gives 0 and a negative count is raised to 0, so the wait label never
        // shows a negative number (e.g. -2 → 0).
        int waitCount = Math.max(0, intent.getIntExtra(Fragment_added.WAITCOUNT, 0));
        ((TextView) findViewById(R.id.tv_register_number)).setText(getString(R.string.queue_register_number, intent.getIntExtra(Fragment_added.RESULT, 0)));
        ((TextView) findViewById(R.id.tv_register_patient)).setText(getString(R.string.queue_register_patient, intent.getStringExtra(Fragment_added.PATIENTNAME)));
        ((TextView) findViewById(R.id.tv_register_doctor)).setText(getString(R.string.queue_register_doctor, intent.getStringExtra(Fragment_added.DOCTORNAME)));
        ((TextView) findViewById(R.id.tv_register_wait)).setText(getString(R.string.queue_register_wait, waitCount));
        findViewById(R.id.btn_register_ok).setOnClickListener(this);
        // Set before any user action so that leaving by back returns cancleInfo without extra
        // handling; onClick overrides it only on the OK button.
        setResult(cancleInfo);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.btn_register_ok) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
