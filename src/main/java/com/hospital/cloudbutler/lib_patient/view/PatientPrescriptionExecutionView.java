/*
 * Displays one prescription execution record. setData puts the execution time in one text view,
 * and the execution flag chooses the status text, its color, whether the time is visible and this
 * view's selected state. The text views are found after inflation, so setData must follow it.
 */
package com.hospital.cloudbutler.lib_patient.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hospital.cloudbutler.lib_patient.R;
import com.hospital.cloudbutler.lib_patient.entry.PatientSutaiDTO;

/**
 * 处方执行结果
 */
public class PatientPrescriptionExecutionView extends LinearLayout{

    private TextView tv_execution_status_time;

    private TextView tv_execution_status;

    public PatientPrescriptionExecutionView(Context context) {
        super(context);
    }

    public PatientPrescriptionExecutionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PatientPrescriptionExecutionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(PatientSutaiDTO.ExecuteInfoVosBean data) {
        // 设置状态，时间显示
        tv_execution_status_time.setText(data.getDateExecute());
        // The time text is set before the state, so when state 0 hides it the text is kept but not
        // seen.
        setState(data.getIsExecute());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tv_execution_status = (TextView) findViewById(R.id.tv_execution_status);
        tv_execution_status_time = (TextView) findViewById(R.id.tv_execution_status_time);
    }

    /**
     * 设置执行状态显示
     * @param state 0：未执行   1：已执行
     */
    private void setState(int state) {
        // Any flag other than 0 or 1 leaves the previous text, color, visibility and selection as
        // they were.
        switch (state){
            case 0:
                // A ViewGroup also passes the selected state to all of its child views.
                setSelected(false);
                tv_execution_status_time.setVisibility(GONE);
                tv_execution_status.setText(R.string.txt_pre_execution_status);
                tv_execution_status.setTextColor(Color.parseColor("#F92800"));
                break;
            case 1:
                setSelected(true);
                tv_execution_status_time.setVisibility(VISIBLE);
                tv_execution_status.setText(R.string.txt_has_execution_status);
                tv_execution_status.setTextColor(Color.parseColor("#666666"));
                break;
        }
    }
}
