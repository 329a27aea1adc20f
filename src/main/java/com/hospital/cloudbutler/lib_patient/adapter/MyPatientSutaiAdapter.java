/*
 * Lists patients who have Sutai orders, one row per PatientSutaiDTO, with a sex icon and label,
 * name, age, and the executed and pending counts taken as ready-made strings from the DTO.
 * initExecStatus uses the DTO's status to show either an execute button or an "executed" label.
 * The execute button opens PatientPrescriptionExecutionActivity with the whole DTO, and tapping
 * the row opens DiagnosisDetailsActivity with just the order id. Both taps first post a points
 * code through OkHttpLoader and record a StatService event. The caller's list is appended to with
 * a refresh and is cleared without one.
 */
package com.hospital.cloudbutler.lib_patient.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobstat.StatService;
import com.hospital.cloudbutler.lib_commin_ui.utils.AgeUtils;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.hospital.cloudbutler.lib_patient.R;
import com.hospital.cloudbutler.lib_patient.activity.DiagnosisDetailsActivity;
import com.hospital.cloudbutler.lib_patient.activity.PatientPrescriptionExecutionActivity;
import com.hospital.cloudbutler.lib_patient.entry.PatientSutaiDTO;

import java.text.ParseException;
import java.util.List;

public class MyPatientSutaiAdapter extends RecyclerView.Adapter<MyPatientSutaiAdapter.ViewHolder> {
    private final List<PatientSutaiDTO> patientSutaiDTOS;
    Context context;
    /**
     * Shared by all rows and overwritten during binding, so a row whose sex cannot be parsed shows
     * the label left by the previously bound row.
     */
    private   String sexLable = "";

    public MyPatientSutaiAdapter(Context context,
                                 List<PatientSutaiDTO> patientSutaiDTOS) {
        this.patientSutaiDTOS = patientSutaiDTOS;
        this.context = context;
    }

    /**
     * Adds the new page after the current rows and rebinds everything with a full refresh.
     */
    public void reSetAdapter(List<PatientSutaiDTO> list) {
        patientSutaiDTOS.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Empties the list without notifying the RecyclerView; the view catches up on the next
     * notifying call, such as reSetAdapter.
     */
    public void clearList() {
        patientSutaiDTOS.clear();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_patient_sutai_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final PatientSutaiDTO patientSutaiDTO = patientSutaiDTOS.get(position);
        // Rows with no patient data have the recycled view's content and click handlers cleared.
        if (patientSutaiDTO != null && patientSutaiDTO.getPatientVo() != null) {
            PatientSutaiDTO.PatientVoBean patientVo = patientSutaiDTO.getPatientVo();
            //0 为男，其余为女
            Resources resources = context.getResources();
            Drawable sex_man = resources.getDrawable(R.drawable.patient_boy);
            Drawable sex_woman = resources.getDrawable(R.drawable.patient_girl);

            try {
                // Adding "" turns the sex value into a string before parsing; a null becomes
                // "null", which makes parseInt throw the exception caught below.
                if (Integer.parseInt(patientVo.getPatientSex() + "") == 0) {
                    holder.img_patient_pic.setImageDrawable(sex_man);
                    sexLable = "男";
                } else {
                    holder.img_patient_pic.setImageDrawable(sex_woman);
                    sexLable = "女"; }
            } catch (NumberFormatException e) { }

            holder.tv_patient_sex.setText(sexLable);
            holder.tv_patient_name.setText(patientVo.getPatientName());
            try {
                holder.tv_patient_age.setText(AgeUtils.getAge(patientVo.getPatientBir()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            holder.tv_patient_sutai_executed_count.setText(patientSutaiDTO.getExecutedStr());
            holder.tv_patient_sutai_to_be_executed_count.setText(patientSutaiDTO.getUnexecutedStr());
            // The status decides between showing the execute button and showing the executed
            // label; see initExecStatus.
            int executeStatus = patientSutaiDTO.getExecuteStatus();
            initExecStatus(executeStatus, holder);

            // Handlers are set again on every bind so that each one captures this row's
            // patientSutaiDTO instead of a recycled row's.
            holder.btn_do_execution.setOnClickListener(v -> {
                OkHttpLoader.postPoints("0903");
                StatService.onEvent(context, "patient_sutai_exec", "执行苏泰订单", 1);
                Intent intent = new Intent();
                intent.setClass(context, PatientPrescriptionExecutionActivity.class);
                intent.putExtra("extra_patient_sutai_model", patientSutaiDTO);
                context.startActivity(intent);
            });
            holder.img_patient_pic.setOnClickListener(v -> {

            });
            // Only the order id travels to the detail screen, while the execute button passes the
            // whole DTO.
            holder.ll_view.setOnClickListener(v -> {
                OkHttpLoader.postPoints("0902");
                StatService.onEvent(context, "patient_sutai_order_detail", "查看苏泰订单详情", 1);
                Intent intent = new Intent();
                intent.setClass(context, DiagnosisDetailsActivity.class);
                intent.putExtra("orderId", patientSutaiDTO.getOrderId());
                context.startActivity(intent);
            });
        } else {
            holder.tv_patient_sex.setText("");
            holder.tv_patient_name.setText("");
            holder.tv_patient_age.setText("");
            holder.tv_patient_sutai_executed_count.setText("");
            holder.tv_patient_sutai_to_be_executed_count.setText("");
            // The status label and button are hidden here; on a later bind with data, only the two
            // statuses handled in initExecStatus make them visible again.
            holder.tv_execution_status.setVisibility(View.GONE);
            holder.btn_do_execution.setVisibility(View.GONE);
            holder.btn_do_execution.setOnClickListener(null);
            holder.img_patient_pic.setOnClickListener(null);
            holder.ll_view.setOnClickListener(null);
        }
    }

    /**
     * Any status other than the two cases leaves both views with the visibility set by this
     * holder's previous binding.
     */
    private void initExecStatus(int executeStatus, ViewHolder holder) {
        switch (executeStatus) {
            // A pending order shows only the execute button.
            case PatientSutaiDTO.STATUS_TO_BE_EXECUTED:
                holder.tv_execution_status.setVisibility(View.GONE);
                holder.btn_do_execution.setVisibility(View.VISIBLE);
                break;
            // An executed order shows the txt_has_execution_status text and hides the button so it
            // cannot be run again.
            case PatientSutaiDTO.STATUS_EXECUTED:
                holder.tv_execution_status.setVisibility(View.VISIBLE);
                holder.tv_execution_status.setText(R.string.txt_has_execution_status);
                holder.btn_do_execution.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return patientSutaiDTOS.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView  img_patient_pic;
        public final TextView   tv_patient_name;
        public final TextView   tv_patient_sex;
        public final TextView   tv_patient_age;

        public final LinearLayout ll_view;
        public final TextView   tv_patient_sutai_executed_count;
        public final TextView   tv_patient_sutai_to_be_executed_count;
        public final TextView tv_execution_status;
        public final Button btn_do_execution;

        public ViewHolder(View view) {
            super(view);
            img_patient_pic = view.findViewById(R.id.img_patient_pic);
            tv_patient_name = view.findViewById(R.id.tv_patient_name);
            tv_patient_sex = view.findViewById(R.id.tv_patient_sex);
            tv_patient_age = view.findViewById(R.id.tv_patient_age);
            ll_view = view.findViewById(R.id.ll_view);
            tv_patient_sutai_executed_count = view.findViewById(R.id.tv_patient_sutai_executed_count);
            tv_patient_sutai_to_be_executed_count = view.findViewById(R.id.tv_patient_sutai_to_be_executed_count);
            tv_execution_status = view.findViewById(R.id.tv_execution_status);
            btn_do_execution = view.findViewById(R.id.btn_do_execution);
        }
    }
}
