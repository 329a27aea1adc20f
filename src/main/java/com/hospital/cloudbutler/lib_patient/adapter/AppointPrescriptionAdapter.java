/*
 * Shows one row per PatientRecordDTO with its time, medical name and a colored execution-status
 * label, and opens PatientPrescriptionExecutionActivity when a row whose label is "待执行" is tapped.
 * RecyclerView asks onCreateViewHolder for rows inflated from fragment_appoint_item,
 * onBindViewHolder fills each one from the list at its position, and getItemCount reports the list
 * size. The list is the caller's own object and is read in place on every bind, so changes the
 * caller makes to it show up once the caller notifies the adapter.
 */
package com.hospital.cloudbutler.lib_patient.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hospital.cloudbutler.lib_patient.R;
import com.hospital.cloudbutler.lib_patient.activity.PatientPrescriptionExecutionActivity;
import com.hospital.cloudbutler.lib_patient.entry.PatientRecordDTO;

import java.util.List;

public class AppointPrescriptionAdapter extends RecyclerView.Adapter<AppointPrescriptionAdapter.ViewHolder> {

    /**
     * The caller's list, held by reference; its size drives getItemCount and each adapter position
     * indexes straight into it.
     */
    private final List<PatientRecordDTO> patients;
    private String sexLable = "";
    Context context;

    public AppointPrescriptionAdapter(Context context, List<PatientRecordDTO> patients) {
        this.patients = patients;
        this.context = context;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_appoint_item, parent, false));
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        PatientRecordDTO patient = patients.get(position);

        // A null entry skips all binding, so a recycled holder keeps the texts and click listener
        // of the row it showed last.
        if(patients.get(position) != null) {
            holder.tv_time.setText(patient.getTime());
            holder.tv_medical_name.setText(patient.getMedicalname());
            // Status "1" gives the red "待执行" label and "2" the blue "执行中" label; every other
            // value, such as "3", falls through to the grey "已执行" label.
            if(patient.getStatus().equals("1")){
                holder.tv_execution_status.setText("待执行");
                holder.tv_execution_status.setTextColor(context.getResources().getColor(R.color.text_red));
            }else if(patient.getStatus().equals("2")){
                holder.tv_execution_status.setText("执行中");
                holder.tv_execution_status.setTextColor(context.getResources().getColor(R.color.bg_title_blue));
            }else {
                holder.tv_execution_status.setText("已执行");
                holder.tv_execution_status.setTextColor(context.getResources().getColor(R.color.text_999));
            }

            // The listener is replaced on every bind, so it always captures the patient of the row
            // currently shown.
            holder.ll_view.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // The check reads the label just set rather than the status, so only rows
                    // bound with status "1" start the activity; tapping a row with status "2" does
                    // nothing.
                    if("待执行".equals(holder.tv_execution_status.getText())){
                        Intent intent = new Intent();
                        intent.setClass(context, PatientPrescriptionExecutionActivity.class);
                        // The whole PatientRecordDTO is passed as an extra under the key that the
                        // activity itself defines.
                        intent.putExtra(PatientPrescriptionExecutionActivity.EXTRA_PATIENT_SUTAI_MODEL,patient);
                        context.startActivity(intent);
                    }

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return patients.size();
    }


    /**
     * Caches the four row views, looked up once per inflated row so that binding avoids repeated
     * findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView tv_time;
        public final TextView tv_medical_name;
        public final TextView tv_execution_status;
        public final LinearLayout ll_view;
        public ViewHolder(View appointItemView) {
            super(appointItemView);
            tv_time = appointItemView.findViewById(R.id.tv_time);
            tv_medical_name = appointItemView.findViewById(R.id.tv_medical_name);
            tv_execution_status = appointItemView.findViewById(R.id.tv_execution_status);
            ll_view = appointItemView.findViewById(R.id.ll_view);
        }
    }
}
