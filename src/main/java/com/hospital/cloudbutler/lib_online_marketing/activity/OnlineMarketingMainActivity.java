/*
 * Entry menu for online marketing, in which six tappable views each lead to a related screen.
 * initListeners registers this activity as the click listener for all of them. onClick picks the
 * target by view id and posts a point code first, except for the promotion entry. Four entries
 * start activities in this module directly; the promotion and my-clinic entries go through CC
 * component calls named by component and action.
 */
package com.hospital.cloudbutler.lib_online_marketing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.billy.cc.core.component.CC;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hospital.cloudbutler.lib_commin_ui.base.BaseTitleActivity;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.hospital.cloudbutler.lib_online_marketing.R;

public class OnlineMarketingMainActivity extends BaseTitleActivity implements View.OnClickListener {

    private RelativeLayout lay_online_marketing_clinic_info, lay_online_marketing_doctor_info, lay_online_marketing_doctor_photo, lay_online_marketing_clinic_video, lay_online_marketing_promotion_clinic;
    private ImageView img_view_my_clinic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_marketing);
        initViews();
        // initViews must run first so the fields are non-null when listeners are attached.
        initListeners();
    }

    private void initViews() {
        initTitleBar(true, getString(R.string.txt_online_marketing));

        lay_online_marketing_clinic_info = (RelativeLayout) findViewById(R.id.lay_online_marketing_clinic_info);
        lay_online_marketing_doctor_info = (RelativeLayout) findViewById(R.id.lay_online_marketing_doctor_info);
        lay_online_marketing_doctor_photo = (RelativeLayout) findViewById(R.id.lay_online_marketing_doctor_photo);
        lay_online_marketing_clinic_video = (RelativeLayout) findViewById(R.id.lay_online_marketing_clinic_video);
        lay_online_marketing_promotion_clinic = (RelativeLayout) findViewById(R.id.lay_online_marketing_promotion_clinic);
        img_view_my_clinic = (ImageView) findViewById(R.id.img_view_my_clinic);
    }

    private void initListeners() {
        lay_online_marketing_clinic_info.setOnClickListener(this);
        lay_online_marketing_doctor_info.setOnClickListener(this);
        lay_online_marketing_doctor_photo.setOnClickListener(this);
        lay_online_marketing_clinic_video.setOnClickListener(this);
        lay_online_marketing_promotion_clinic.setOnClickListener(this);
        img_view_my_clinic.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Passes the click to the GrowingIO VdsAgent hook before the app's own handling.
        VdsAgent.onClick(this, view);
        int i = view.getId();
        // Uses an if/else chain on the id because R ids in an Android library module are not
        // compile-time constants and so cannot be switch cases.
        if (i == R.id.lay_online_marketing_clinic_info) {
            OkHttpLoader.postPoints("0703");
            startActivity(new Intent(this, OnlineMarketingClinicInfoActivity.class));

        } else if (i == R.id.lay_online_marketing_doctor_info) {
            OkHttpLoader.postPoints("0709");
            startActivity(new Intent(this, OnlineMarketingDoctorListActivity.class));

        } else if (i == R.id.lay_online_marketing_doctor_photo) {
            OkHttpLoader.postPoints("0716");
            startActivity(new Intent(this, OnlineMarketingClinicPhotoActivity.class));

        } else if (i == R.id.lay_online_marketing_clinic_video) {
            OkHttpLoader.postPoints("0718");
            startActivity(new Intent(this, OnlineMarketingClinicVideoActivity.class));

        } else if (i == R.id.lay_online_marketing_promotion_clinic) {
            // No point code is posted for this entry. The screen is reached through the
            // ComponentOnlineMarketing component's action rather than an Intent.
            CC.obtainBuilder("ComponentOnlineMarketing").setActionName("showOnlineMarketingPromotionClinicActivity")
                    .build().call();

        } else if (i == R.id.img_view_my_clinic) {
            OkHttpLoader.postPoints("0721");//浏览我的门诊
            // Calls the ComponentTchat component's jumpToWXLaunchMiniYZSJProgram action, and that
            // component handles what is opened.
            CC.obtainBuilder("ComponentTchat").setActionName("jumpToWXLaunchMiniYZSJProgram")
                    .build().call();

        }
    }
}
