/*
 * Activity whose onCreate only sets R.layout.activity_main as its content after BaseActivity's own
 * setup.
 */
package com.hospital.cloudbutler.view.main.workbach.patientMgr;

import android.os.Bundle;

import com.hospital.cloudbutler.R;
import com.hospital.cloudbutler.lib_commin_ui.base.BaseActivity;

public class PaitentManagerActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
