/*
 * Shows a screen with a title bar, a name label, an editable situation field, a modify row and an
 * OK button. onCreate loads the layout, finds the views, then attaches this activity as the click
 * listener for the row and the button, whose taps only show a short toast.
 */
package com.hospital.cloudbutler.lib_patient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hospital.cloudbutler.lib_commin_ui.base.BaseTitleActivity;
import com.hospital.cloudbutler.lib_patient.R;
import com.hospital.lib_common_utils.ZYToastUtils;

public class PatientPrescriptionDoExecutionActivity extends BaseTitleActivity implements View.OnClickListener {


    private LinearLayout lay_sutai_do_exec_modify;
    private TextView tv_sutai_do_exec_name;
    private EditText tv_txt_sutai_do_exec_situation;
    private Button btn_ok;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_patient_prescription_do_execution);

        // initViews must run before initListeners, because the listeners are attached to the views
        // it finds.
        initViews();
        initListeners();
    }

    private void initViews(){
        // The title uses the send_message string.
        initTitleBar(true, getString(R.string.send_message));

        tv_txt_sutai_do_exec_situation = findViewById(R.id.tv_txt_sutai_do_exec_situation);

        tv_sutai_do_exec_name = findViewById(R.id.tv_sutai_do_exec_name);

        lay_sutai_do_exec_modify = findViewById(R.id.lay_sutai_do_exec_modify);

        btn_ok = findViewById(R.id.btn_ok);

    }

    private void initListeners(){
        btn_ok.setOnClickListener(this);
        lay_sutai_do_exec_modify.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v){
        // Reports the click to the GrowingIO agent before the toast is chosen.
        VdsAgent.onClick(this, v);
        int id = v.getId();
        // The modify row shows 修改 and the OK button shows 确认; any other id does nothing.
        if (id == R.id.lay_sutai_do_exec_modify) {
            ZYToastUtils.showShortToast("修改");
        } else if (id == R.id.btn_ok) {
            ZYToastUtils.showShortToast("确认");
        }

    }
}
