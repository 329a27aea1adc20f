/*
 * Lists blood-pressure readings, one BloodDTO per row, with the patient name, the two pressure
 * numbers, heart rate, creation time and a colored diagnosis label. Rows are inflated from
 * fragment_blood_item, and onBindViewHolder maps the numeric blood status to a label and color and
 * colors each pressure number against a fixed threshold. The constructor's list is kept by
 * reference: reSetAdapter grows it and clearList empties it, and both notify the view. Replacing
 * the rows therefore means calling clearList and then reSetAdapter.
 */
package com.hospital.cloudbutler.lib_patient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hospital.cloudbutler.lib_patient.R;
import com.hospital.cloudbutler.lib_patient.entry.BloodDTO;

import java.util.ArrayList;

public class BloodPressureAdapter extends RecyclerView.Adapter<BloodPressureAdapter.ViewHolder> {

    private final ArrayList<BloodDTO> patients;
    private String sexLable = "";
    Context context;

    public BloodPressureAdapter(Context context, ArrayList<BloodDTO> patients) {
        this.patients = patients;
        this.context = context;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_blood_item, parent, false));
    }

    /**
     * Appends the batch after the rows already held instead of replacing them; for example, 10
     * held rows plus a batch of 10 gives 20. The full data-set notification redraws every row.
     */
    public void reSetAdapter(ArrayList<BloodDTO> patients) {
        this.patients.addAll(patients);
        this.notifyDataSetChanged();
    }
    /**
     * Clears all rows and notifies the view.
     */
    public void clearList() {
        patients.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        BloodDTO patient = patients.get(position);

        // A null entry skips binding, so a recycled holder keeps the previous row's values.
        if(patients.get(position) != null) {
        // Statuses 0 to 6 each pick their own label and color, from green "理想血压" for 0 up to
        // text_red2 "重度高血压" for 5, and blue "低压" for 6; any other value, such as 7 or -1, is shown
        // the same as 0.
        if(patient.getBloodStatus()==0){
            holder.tvDiagnosis.setText("理想血压");
        holder.tvDiagnosis.setTextColor(context.getResources().getColor(R.color.text_green2));
    }else if(patient.getBloodStatus()==1){
            holder.tvDiagnosis.setText("正常血压");
        holder.tvDiagnosis.setTextColor(context.getResources().getColor(R.color.text_green));
    }else if(patient.getBloodStatus()==2){
            holder.tvDiagnosis.setText("正常偏高血压");
        holder.tvDiagnosis.setTextColor(context.getResources().getColor(R.color.text_yellow));
    }else if(patient.getBloodStatus()==3){
            holder.tvDiagnosis.setText("轻微高血压");
        holder.tvDiagnosis.setTextColor(context.getResources().getColor(R.color.text_yellow2));
    }else if(patient.getBloodStatus()==4){
            holder.tvDiagnosis.setText("中度高血压");
        holder.tvDiagnosis.setTextColor(context.getResources().getColor(R.color.text_red1));
    }else if(patient.getBloodStatus()==5){
            holder.tvDiagnosis.setText("重度高血压");
        holder.tvDiagnosis.setTextColor(context.getResources().getColor(R.color.text_red2));
    }else if(patient.getBloodStatus()==6){
            holder.tvDiagnosis.setText("低压");
        holder.tvDiagnosis.setTextColor(context.getResources().getColor(R.color.text_blue));
    } else {
            holder.tvDiagnosis.setText("理想血压");
        holder.tvDiagnosis.setTextColor(context.getResources().getColor(R.color.text_green2));
    }
        // A hypotension value below 60 is drawn in text_red2 (for example 55), and 60 or above in
        // text_666. Both branches set a color because a recycled view would otherwise keep the
        // previous row's color.
        if(patient.getHypotension()<60){
        holder.tv_hypotension.setTextColor(context.getResources().getColor(R.color.text_red2));
    }else {
        holder.tv_hypotension.setTextColor(context.getResources().getColor(R.color.text_666));
    }
        // The same rule applies to hypertension with a threshold of 90: 89 turns red, while 90
        // stays text_666.
        if(patient.getHypertension()<90){
        holder.tv_hypertension.setTextColor(context.getResources().getColor(R.color.text_red2));
    }else {
        holder.tv_hypertension.setTextColor(context.getResources().getColor(R.color.text_666));
    }

            holder.tv_patient_name.setText(patient.getPatientName());
            // Appending an empty string turns the numeric reading into text; passing the number
            // itself to setText would make it be read as a string resource id.
            holder.tv_hypotension.setText(patient.getHypotension()+"");
            holder.tv_hypertension.setText(patient.getHypertension()+"");
        // A heart rate of 72 renders as "心率:72 BPM".
        holder.tvHeartRate.setText("心率:"+patient.getHeartRate()+" BPM");
            holder.tv_time.setText(patient.getDateCreated());
        }

    }

    @Override
    public int getItemCount() {
        return patients.size();
    }


    /**
     * Caches the eight row views, found once when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView tv_time;
        public final TextView tvDiagnosis;
        public final TextView tvHeartRate;
        public final TextView tvBloodPressure;
        public final LinearLayout ll_view;
        public final TextView tv_hypotension;
        public final TextView tv_hypertension;
        public final TextView tv_patient_name;
        public ViewHolder(View patientItemView) {
            super(patientItemView);
            tv_time =  patientItemView.findViewById(R.id.tv_time);
            tvDiagnosis = patientItemView.findViewById(R.id.tv_diagnosis);
            tvHeartRate = patientItemView.findViewById(R.id.tv_heart_rate);
            tvBloodPressure = patientItemView.findViewById(R.id.tv_blood_pressure);
            ll_view =  patientItemView.findViewById(R.id.ll_view);
            tv_hypotension =  patientItemView.findViewById(R.id.tv_hypotension);
            tv_hypertension =  patientItemView.findViewById(R.id.tv_hypertension);
            tv_patient_name =  patientItemView.findViewById(R.id.tv_patient_name);
        }
    }
}
