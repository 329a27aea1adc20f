/*
 * Binds a two-level expandable list in which RegQty group headers (view type 0) own PatientInfo
 * rows (view type 1). The constructor maps each view type to its layout, and convert branches on
 * the holder's view type to cast the item and fill that layout. Header clicks expand or collapse
 * the group through the base adapter. Row clicks are only registered on child views, so the host
 * screen receives them through the base adapter's child-click listeners.
 */
package com.elteza.lib_screen_cloud_mgr.lib_queue.adapter;

import android.annotation.SuppressLint;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elteza.lib_screen_cloud_mgr.R;
import com.elteza.lib_screen_cloud_mgr.lib_queue.cto.PatientInfo;
import com.elteza.lib_screen_cloud_mgr.lib_queue.cto.RegQty;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PatientAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    private int position;
    private String date;

    public PatientAdapter(List<MultiItemEntity> data) {
        super(data);

        date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        // These type-to-layout pairs must match the cases in convert; an item whose type has no
        // pair here has no layout to inflate.
        addItemType(TYPE_LEVEL_0, R.layout.queue_order_vpop);
        addItemType(TYPE_LEVEL_1, R.layout.queue_list_v);
    }

    @Override
    @SuppressLint("DefaultLocale")
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {

        position = helper.getLayoutPosition();

        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                final RegQty order = (RegQty) item;
                // A header with null sub-items shows a count of 0 instead of failing.
                int size = 0;

                if (order.getSubItems() != null) {
                    size = order.getSubItems().size();
                }

                boolean expanded = order.isExpanded();
                // The arrow icon follows the group's expanded state at bind time, so it changes
                // only when the header is bound again.
                helper.setImageResource(R.id.iv_item, expanded ? R.drawable.iv_open : R.drawable.iv_close);
                // The header's label is matched against three fixed "(0)" strings, and the live
                // child count replaces the zero when it is shown; for example, "待就诊患者(0)" with
                // three sub-items is displayed as "待就诊患者(3)". For any other label this switch sets
                // neither the icon nor the text.
                switch (order.getDate()) {
                    case "待就诊患者(0)":
                        helper.setImageResource(R.id.iv_head, R.drawable.queue_visit)
                                .setText(R.id.ordervp_time, String.format("待就诊患者(%s)", size))
                        ;
                        break;
                    case "已预约患者(0)":
                        helper.setImageResource(R.id.iv_head, R.drawable.queue_reserved)
                                .setText(R.id.ordervp_time, String.format("已预约患者(%s)", size))
                        ;
                        break;
                    case "已就诊患者(0)":
                        helper.setImageResource(R.id.iv_head, R.drawable.queue_visited)
                                .setText(R.id.ordervp_time, String.format("已就诊患者(%s)", size))
                        ;
                        break;

                }

                helper.setVisible(R.id.orderv_view, true);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // The position is read when the click happens, not when the view is bound,
                        // so expand and collapse act on the header's current place after earlier
                        // groups have opened or closed.
                        int pos = helper.getAdapterPosition();
                        if (order.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });

                break;

            case TYPE_LEVEL_1:

                PatientInfo patient = (PatientInfo) item;
                // The registration number is parsed and zero-padded to at least two digits, so "7"
                // shows as "07" and "123" stays "123"; a null or non-numeric value makes
                // Integer.valueOf throw NumberFormatException.
                helper.setText(R.id.tv_current_num, String.format("%02d", Integer.valueOf(patient.getRegistrationNo())))
                        .setText(R.id.patientv_name, patient.getPatientName())
                        .setText(R.id.tv_pat_sex, "1".equals(patient.getSex()) ? "男" : "女")
                        .setText(R.id.tv_pat_age, patient.getAge())
                ;
                // Type "0" shows the queue number and makes the whole row clickable and
                // long-clickable. Type "1" shows the visit icon and an add button, and only the
                // button is clickable. Type "2" shows the success icon with no click targets. Any
                // other type leaves visibility and listeners unchanged.
                if ("0".equals(patient.getMulitType())) {
                    helper.setVisible(R.id.tv_current_num, true)
                            .setVisible(R.id.iv_visit, false)
                            .setVisible(R.id.iv_success, false)
                            .setVisible(R.id.order_v_add, false)

                            .addOnClickListener(R.id.rl_patient_item)
                            .addOnLongClickListener(R.id.rl_patient_item);

                } else {
                    if ("1".equals(patient.getMulitType())) {
                        helper.setVisible(R.id.tv_current_num, false)
                                .setVisible(R.id.iv_visit, true)
                                .setVisible(R.id.iv_success, false)
                                .setVisible(R.id.order_v_add, true)
                                .addOnClickListener(R.id.order_v_add)
                        ;
                    }
                    if ("2".equals(patient.getMulitType())) {
                        helper.setVisible(R.id.tv_current_num, false)
                                .setVisible(R.id.iv_visit, false)
                                .setVisible(R.id.iv_success, true)
                                .setVisible(R.id.order_v_add, false)
                        ;
                    }
                }

                break;
        }
    }


}
