/*
 * Lists the commodity lines of a PatientCase, showing each item's name, its amount with unit, and
 * its unit price. Rows are inflated from fragment_case_item and filled directly from the list on
 * bind. reSetAdapter appends a batch to the caller's list and then refreshes every row.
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
import com.hospital.cloudbutler.lib_patient.entry.PatientCase;

import java.util.ArrayList;

public class CaseMedicalAdapter extends RecyclerView.Adapter<CaseMedicalAdapter.ViewHolder> {

    /**
     * The caller's list, held by reference, so reSetAdapter's additions also appear in the
     * caller's list.
     */
    private final ArrayList<PatientCase.CommodityVosBean> patients;
    Context context;

    public CaseMedicalAdapter(Context context, ArrayList<PatientCase.CommodityVosBean> patients) {
        this.patients = patients;
        this.context = context;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_case_item, parent, false));
    }

    /**
     * Only appends, with no clearing step, so calling it twice with the same batch shows each item
     * twice.
     */
    public void reSetAdapter(ArrayList<PatientCase.CommodityVosBean> patients) {
        this.patients.addAll(patients);
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // There is no null check here, so every entry in the list must be non-null when it is
        // bound.
        PatientCase.CommodityVosBean patient = patients.get(position);
        holder.tv_medical_name.setText(patient.getCommodityName());
        // Amount and unit are joined with no space, so an amount of 2 and the unit "盒" give "2盒".
        holder.tv_num_unit.setText(patient.getAmount()+patient.getUnit());
        // The price line joins the price, "元/" and the unit, so 12.5 and "盒" give "12.5元/盒".
        String price=patient.getPrice()+"元/"+patient.getUnit();
        holder.tv_medical_price.setText(price);
    }

    @Override
    public int getItemCount() {
        return patients.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView tv_medical_name;
        public final TextView tv_num_unit;
        public final TextView tv_medical_price;
        public final LinearLayout ll_view;
        public ViewHolder(View patientItemView) {
            super(patientItemView);
            tv_medical_name = patientItemView.findViewById(R.id.tv_medical_name);
            tv_num_unit = patientItemView.findViewById(R.id.tv_num_unit);
            tv_medical_price = patientItemView.findViewById(R.id.tv_medical_price);
            ll_view = patientItemView.findViewById(R.id.ll_view);

        }
    }
}
