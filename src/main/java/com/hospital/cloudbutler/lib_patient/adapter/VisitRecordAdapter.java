/*
 * Shows a patient's visit records, one row per PatientCaseList, with the diagnosis date formatted
 * by AgeUtils.formatWeek and the treating doctor's name after the prefix "接诊医生:". The adapter
 * keeps the caller's list by reference; reSetAdapter appends a page and clearList empties the
 * list, and both refresh the whole view.
 */
package com.hospital.cloudbutler.lib_patient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hospital.cloudbutler.lib_commin_ui.utils.AgeUtils;
import com.hospital.cloudbutler.lib_patient.R;
import com.hospital.cloudbutler.lib_patient.entry.PatientCaseList;

import java.util.ArrayList;

/**
 * description: 就诊记录
 */
public class VisitRecordAdapter extends RecyclerView.Adapter<VisitRecordAdapter.ViewHolder> {
    /**
     * Same list object the caller passed in, so appends and clears here also change the caller's
     * list.
     */
    private final ArrayList<PatientCaseList> patients;
    Context                           context;

    /**
     * 就诊记录
     *
     * @param context
     * @param patients
     */
    public VisitRecordAdapter(Context context,
                              ArrayList<PatientCaseList> patients) {
        this.patients = patients;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_visit_item, parent,
                        false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Adds to the current rows instead of replacing them; to load a fresh set, call clearList
     * first.
     */
    public void reSetAdapter(ArrayList<PatientCaseList> list) {
        patients.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Clears all rows and notifies the view.
     */
    public void clearList() {
        // Notifies the view right away, so the list appears empty until new rows arrive.
        patients.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final PatientCaseList patient = patients.get(position);
        // A null entry is skipped, so the recycled view keeps the date and doctor text from its
        // previous row.
        if (patients.get(position) != null) {
            holder.tv_time.setText(AgeUtils.formatWeek(patient.getDiagnoseDate()));
            // The name is joined to the prefix by string concatenation, so a null name shows up as
            // the text "null".
            holder.tv_doctor_name.setText("接诊医生:" + patient.getRealName());
        }
    }

    @Override
    public int getItemCount() {
        return patients.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView   tv_time;
        public final TextView   tv_register_method;
        public final TextView   tv_doctor_name;

        public final LinearLayout ll_view;

        public ViewHolder(View view) {
            super(view);
            tv_time = view.findViewById(R.id.tv_time);
            tv_register_method = view.findViewById(R.id.tv_register_method);
            tv_doctor_name = view.findViewById(R.id.tv_doctor_name);
            ll_view = view.findViewById(R.id.ll_view);
        }
    }
}
