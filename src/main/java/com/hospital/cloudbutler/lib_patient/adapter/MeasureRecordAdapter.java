/*
 * Lists blood-pressure measurements as patient cards, each with a gender icon and label, name,
 * age, colored pressure numbers, heart rate and a diagnosis label, and opens PatientDetailActivity
 * with the tapped reading. Rows are inflated from fragment_item, and onBindViewHolder derives
 * every displayed value from one BloodDTO. reSetAdapter appends batches to the caller's list, and
 * clearList empties it. Replacing the contents takes clearList followed by reSetAdapter, because
 * only reSetAdapter notifies the view.
 */
package com.hospital.cloudbutler.lib_patient.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hospital.cloudbutler.lib_commin_ui.utils.AgeUtils;
import com.hospital.cloudbutler.lib_commin_ui.utils.NoDoubleClickListener;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.hospital.cloudbutler.lib_patient.R;
import com.hospital.cloudbutler.lib_patient.activity.PatientDetailActivity;
import com.hospital.cloudbutler.lib_patient.entry.BloodDTO;

import java.text.ParseException;
import java.util.ArrayList;

public class MeasureRecordAdapter extends RecyclerView.Adapter<MeasureRecordAdapter.ViewHolder> {

    private final ArrayList<BloodDTO> patients;
    /**
     * Shared scratch value for the gender label; each bind overwrites it before reading it, so no
     * value carries over between rows.
     */
    private String sexLable = "";
    Context context;

    public MeasureRecordAdapter(Context context, ArrayList<BloodDTO> patients) {
        this.patients = patients;
        this.context = context;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_item, parent, false));
    }

    /**
     * Appends after the rows already held and redraws every row; 5 held rows plus a batch of 5
     * gives 10.
     */
    public void reSetAdapter(ArrayList<BloodDTO> patients) {
        this.patients.addAll(patients);
        this.notifyDataSetChanged();
    }
    /**
     * Empties the caller's list without notifying, so the view changes only when a later
     * reSetAdapter call notifies it.
     */
    public void clearList() {
        patients.clear();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        BloodDTO patient = patients.get(position);

        // A null entry skips binding, so a recycled holder keeps the previous patient's card.
        if(patients.get(position) != null) {
            Resources resources = context.getResources();
            // Both drawables are loaded on every bind, although only one of them is shown.
            Drawable btnDrawable1 = resources.getDrawable(R.drawable.patient_boy);
            Drawable btnDrawable2 = resources.getDrawable(R.drawable.patient_girl);
            // Only the exact string "0" selects the boy icon and "男"; any other value, including
            // null, gets the girl icon and "女", because equals is called on the constant.
            if ("0".equals(patient.getPatientSex())) {
                holder.ivPatientPic.setImageDrawable(btnDrawable1);
                sexLable = "男";
            } else {
                holder.ivPatientPic.setImageDrawable(btnDrawable2);
                sexLable = "女";
            }
            holder.tvPatientSex.setText(sexLable);
            holder.tvPatientName.setText(patient.getPatientName());
            // Below 60 the hypotension value is drawn in text_red2, and from 60 up in text_999;
            // this adapter's neutral color is text_999, where BloodPressureAdapter uses text_666.
            if(patient.getHypotension()<60){
                holder.tv_hypotension.setTextColor(context.getResources().getColor(R.color.text_red2));
            }else {
                holder.tv_hypotension.setTextColor(context.getResources().getColor(R.color.text_999));
            }
            // The hypertension threshold is 90: 89 is drawn red, while 90 stays text_999.
            if(patient.getHypertension()<90){
                holder.tv_hypertension.setTextColor(context.getResources().getColor(R.color.text_red2));
            }else {
                holder.tv_hypertension.setTextColor(context.getResources().getColor(R.color.text_999));
            }
            holder.tv_hypotension.setText(patient.getHypotension()+"");
            holder.tv_hypertension.setText(patient.getHypertension()+"");
            // A heart rate of 72 renders as "72BPM", with no space.
            holder.tvHeartRate.setText(patient.getHeartRate()+"BPM");
                // The same status table as BloodPressureAdapter: 0 to 6 each have a label and
                // color, and any other value is shown like 0.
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
            }else {
                        holder.tvDiagnosis.setText("理想血压");
                        holder.tvDiagnosis.setTextColor(context.getResources().getColor(R.color.text_green2));
                    }
            // AgeUtils.getAge may throw ParseException for the birth value; on failure only the
            // stack trace is printed, and the age view keeps its previous text, which on a
            // recycled row belongs to another patient.
            try {
                holder.tvPatientAge.setText(AgeUtils.getAge(patient.getPatientBir()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Each bind installs a new listener that captures this row's BloodDTO, so the detail
            // screen always receives the reading that was tapped.
            holder.ll_view.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // The postPoints call runs before the activity starts, once for every tap that
                    // reaches onNoDoubleClick.
                    OkHttpLoader.postPoints("0803");
                    Intent intent = new Intent();
                    intent.setClass(context, PatientDetailActivity.class);
                    // The reading is passed under the key "blood", which PatientDetailActivity has
                    // to use to read it back.
                    intent.putExtra("blood",patient);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return patients.size();
    }


    /**
     * Caches the nine row views, found once when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout ll_view;
        public final ImageView ivPatientPic;
        public final TextView tvPatientName;
        public final TextView tvPatientSex;
        public final TextView tvPatientAge;
        public final TextView tvDiagnosis;
        public final TextView tvHeartRate;
        public final TextView tv_hypotension;
        public final TextView tv_hypertension;
        public ViewHolder(View measureItemView) {
            super(measureItemView);
            ll_view = measureItemView.findViewById(R.id.ll_view);
            ivPatientPic = measureItemView.findViewById(R.id.iv_patient_pic);
            tvPatientName = measureItemView.findViewById(R.id.tv_patient_name);
            tvPatientSex = measureItemView.findViewById(R.id.tv_patient_sex);
            tvPatientAge = measureItemView.findViewById(R.id.tv_patient_age);
            tvDiagnosis = measureItemView.findViewById(R.id.tv_diagnosis);
            tvHeartRate = measureItemView.findViewById(R.id.tv_heart_rate);
            tv_hypotension = measureItemView.findViewById(R.id.tv_hypotension);
            tv_hypertension = measureItemView.findViewById(R.id.tv_hypertension);
        }
    }
}
