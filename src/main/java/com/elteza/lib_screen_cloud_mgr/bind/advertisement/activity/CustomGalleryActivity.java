/*
 * Screen for choosing self-created content either to show or to delete, with the mode taken from
 * the "flag" extra. The mode only changes the action label: "EDIT" gives the show text.
 */
package com.elteza.lib_screen_cloud_mgr.bind.advertisement.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hospital.cloudbutler.lib_commin_ui.base.BaseTitleActivity;
import com.elteza.lib_screen_cloud_mgr.R;

/**
 * 自创内容界面，内容选择显示/删除
 */

public class CustomGalleryActivity extends BaseTitleActivity implements View.OnClickListener {

    private CheckBox cb_all_select;
    private TextView tv_show;
    /**
     * The empty default is replaced by the intent extra in onCreate, before initViews reads it.
     */
    private String flag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_advertising_edit);
        flag = this.getIntent().getStringExtra("flag");
        initViews();
        initListeners();
    }

    private void initViews() {
        initTitleBar(true, getString(R.string.txt_screen_cloud_settings_ad_choose));
        cb_all_select = findViewById(R.id.cb_all_select);
        tv_show = findViewById(R.id.tv_show);
        // Any flag other than "EDIT" gives the delete label.
        if (flag.equals("EDIT")) {
            tv_show.setText(R.string.txt_screen_cloud_show);
        } else {
            tv_show.setText(R.string.txt_screen_cloud_delete);
        }
    }

    private void initListeners() {

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.cb_all_select) {
        }
    }


}
