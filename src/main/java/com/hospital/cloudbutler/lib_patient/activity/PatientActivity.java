/*
 * Switches between two fragment pages with a ViewPager and keeps an underline view under the
 * active tab title. initView builds the page list and adapter, then initTabLine sizes the
 * underline and caches its layout params and width. The page-change callbacks reuse those cached
 * values to move the underline by its left margin.
 */
package com.hospital.cloudbutler.lib_patient.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hospital.cloudbutler.lib_commin_ui.base.BaseActivity;
import com.hospital.cloudbutler.lib_patient.R;
import com.hospital.cloudbutler.lib_patient.adapter.ViewPagerAdapter;
import com.hospital.cloudbutler.lib_patient.fragment.MeasureRecordFragment;
import com.hospital.cloudbutler.lib_patient.fragment.MyPatientFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the measurement-record and my-patient pages in a ViewPager, with a tab indicator that
 * slides as the pages scroll.
 */
public class PatientActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private TextView tvBack;
    private TextView tvMeasurementRecord, tvMyPatient;
    private ViewPager mViewpager;
    private LinearLayout tabView;
    /**
     * Cached layout params of the underline, changed in place and reapplied on every move.
     */
    private LinearLayout.LayoutParams params;
    /**
     * Half the screen width in pixels, which is one tab's width and also the underline's left
     * margin for the second page.
     */
    private int width;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient);
        initView();
    }

    private void initView() {
        tvMeasurementRecord = (TextView) findViewById(R.id.tv_measurement_record);
        tvMyPatient = (TextView) findViewById(R.id.tv_my_patient);
        tabView = (LinearLayout) findViewById(R.id.tab_view);
        tvBack = (TextView) findViewById(R.id.tv_left);
        mViewpager = (ViewPager) findViewById(R.id.viewpager);
        mViewpager.addOnPageChangeListener(this);
        tvMyPatient.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        tvMeasurementRecord.setOnClickListener(this);
        // The order sets the indices: the measurement record page is item 0 and the patient page
        // is item 1, matching the title click handler and onPageSelected.
        List<Fragment> list = new ArrayList<>();
        list.add(new MeasureRecordFragment());
        list.add(MyPatientFragment.newInstance());
        mViewpager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), list));
        initTabLine();
    }

    /**
     * 初始化指示条宽度为屏幕的一半
     */
    private void initTabLine() {
        params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        width = outMetrics.widthPixels / 2;
        params.width = width;
        tabView.setLayoutParams(params);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (view.getId() == R.id.tv_left) {
            finish();
        } else if (view.getId() == R.id.tv_measurement_record) {
            mViewpager.setCurrentItem(0);
        } else if (view.getId() == R.id.tv_my_patient) {
            mViewpager.setCurrentItem(1);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
        // A zero offset means a page is at rest, and onPageSelected handles that case. During a
        // drag the margin follows the offset, so width 540 and offset 0.5 give margin 270. The
        // position argument is ignored, which works only because there are two pages.
        if (v != 0) {
            params.leftMargin = (int) (width * v);
            tabView.setLayoutParams(params);
        }
    }

    @Override
    public void onPageSelected(int i) {
        // Snaps the underline to the start of the selected tab.
        if (i == 0) {
            params.leftMargin = 0;
            tabView.setLayoutParams(params);
        } else if (i == 1) {
            params.leftMargin = width;
            tabView.setLayoutParams(params);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
