/*
 * Lists the doctor's patients, one row per PatientInfoDTO, with a sex icon and label, name, age
 * worked out from the birthday, creation date and, optionally, the outstanding arrears. The
 * isArrears flag is set in the constructor and replaced on each reSetAdapter call, and it decides
 * for every row whether the arrears section is shown. Rows are appended to the caller's list and
 * cleared in place, each time with a full refresh. Tapping a row opens PatientDetailActivity and
 * passes the whole patient as the "blood" extra.
 */
package com.hospital.cloudbutler.lib_patient.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hospital.cloudbutler.lib_commin_ui.utils.AgeUtils;
import com.hospital.cloudbutler.lib_patient.R;
import com.hospital.cloudbutler.lib_patient.activity.PatientDetailActivity;
import com.hospital.cloudbutler.lib_patient.entry.PatientInfoDTO;
import com.hospital.lib_common_utils.MoneyUtil;

import java.text.ParseException;
import java.util.List;

/**
 * 我的患者
 */
public class MyPatientAdapter extends RecyclerView.Adapter<MyPatientAdapter.ViewHolder> {
    private final List<PatientInfoDTO> patients;
    Context context;
    /**
     * Shared by all rows: each bind writes a value into it just before showing it, so it holds no
     * state for any one row.
     */
    private   String sexLable = "";

    /**
     * Checked with equals("1") in every bind, so it must not be null when passed to the
     * constructor or to reSetAdapter.
     */
    private String isArrears = "0";//是否需要处方欠款标准 1是需要，0是不需要

    public MyPatientAdapter(Context context,
                            List<PatientInfoDTO> patients,
                            String isArrears) {
        this.patients = patients;
        this.context = context;
        this.isArrears = isArrears;
    }

    /**
     * The new flag also applies to rows that were already loaded, because notifyDataSetChanged
     * rebinds them all.
     */
    public void reSetAdapter(List<PatientInfoDTO> list, String isArrears) {
        patients.addAll(list);
        this.isArrears = isArrears;
        notifyDataSetChanged();
    }

    /**
     * Clears all rows and notifies the view.
     */
    public void clearList() {
        patients.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_patient_item, parent,
                        false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final PatientInfoDTO patient = patients.get(position);
        // The arrears section is shown when the flag equals "1"; any other value, such as "0",
        // hides it with GONE so it takes no space.
        if (isArrears.equals("1")) {
            holder.llArrears.setVisibility(View.VISIBLE);
            // The total arrears is turned into a string for MoneyUtil.Fen2Yuan, and 元 is added
            // after the result.
            holder.tvArrears.setText(MoneyUtil.Fen2Yuan(patient.getTotal_arrears()+"") + "元");
        } else {
            holder.llArrears.setVisibility(View.GONE);
        }
        // A null entry skips the icon and text updates, so the recycled view keeps what it showed
        // for its previous row.
        if (patients.get(position) != null) {
            //0 为男，其余为女
            Resources resources = context.getResources();
            Drawable imgsrc_boy = resources.getDrawable(R.drawable.patient_boy);
            Drawable imgsrc_girl = resources.getDrawable(R.drawable.patient_girl);
            // A missing sex is not parsed and is shown as 男, as on the patient's detail page.
            if (TextUtils.isEmpty(patient.getSex()) || Integer.parseInt(patient.getSex()) == 0) {
                holder.ivPatientPic.setImageDrawable(imgsrc_boy);
                sexLable = "男";
            } else {
                holder.ivPatientPic.setImageDrawable(imgsrc_girl);
                sexLable = "女"; }

            holder.tvPatientSex.setText(sexLable);
            holder.tvPatientName.setText(patient.getPatient_name());
            // If AgeUtils.getAge throws a ParseException, it is only logged, and the age view
            // keeps the text from its previous binding.
            try {
                holder.tvPatientAge.setText(AgeUtils.getAge(patient.getBirthday()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            holder.tvPatientTime.setText(patient.getDate_created());
        }

        // The click handler is set on each bind so that it captures this row's patient, which
        // replaces the handler from the view's previous row.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Intent intent = new Intent();
                intent.setClass(context, PatientDetailActivity.class);
                intent.putExtra("blood", patient);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return patients.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView  ivPatientPic;
        public final TextView   tvPatientName;
        public final TextView   tvPatientSex;
        public final TextView   tvPatientAge;
        public final TextView   tvPatientTime;
        public final TextView   tvArrears;
        /**
         * Clicks are handled on the ll_view container rather than on the root item view.
         */
        public final LinearLayout mView;
        public final LinearLayout llArrears;

        public ViewHolder(View view) {
            super(view);
            ivPatientPic = view.findViewById(R.id.iv_patient_pic);
            tvPatientName = view.findViewById(R.id.tv_patient_name);
            tvPatientSex = view.findViewById(R.id.tv_patient_sex);
            tvPatientAge = view.findViewById(R.id.tv_patient_age);
            tvPatientTime = view.findViewById(R.id.tv_patient_time);
            tvArrears = view.findViewById(R.id.tv_arrears);
            llArrears = view.findViewById(R.id.ll_arrears);
            mView = view.findViewById(R.id.ll_view);
        }
    }
}
