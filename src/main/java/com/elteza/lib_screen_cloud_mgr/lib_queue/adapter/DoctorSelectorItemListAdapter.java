/*
 * Binds DoctorInfoCheck items into queue_doctor_item rows. Each row shows a gender-specific image,
 * the real name, and a checked control that mirrors item.isCheck(). preCheck starts at -1, which
 * no list position can be. convert never reads it, so only callers that use the getter and setter
 * depend on it.
 */
package com.elteza.lib_screen_cloud_mgr.lib_queue.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elteza.lib_screen_cloud_mgr.R;
import com.elteza.lib_screen_cloud_mgr.lib_queue.cto.DoctorInfoCheck;

import java.util.ArrayList;

/**
 * (R.layout.queue_doctor_item)
 *
 * */

public class DoctorSelectorItemListAdapter extends BaseQuickAdapter<DoctorInfoCheck, BaseViewHolder> {

    public int getPreCheck() {
        return preCheck;
    }

    public void setPreCheck(int preCheck) {
        this.preCheck = preCheck;
    }

    private int preCheck=-1;

    public DoctorSelectorItemListAdapter(Context context, ArrayList<DoctorInfoCheck> data) {
        super(R.layout.queue_doctor_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DoctorInfoCheck item) {

            // A sex of "1" shows the doctor drawable. Any other string shows doctorgirl, and a
            // null sex throws.
            if (item.getSex().equals("1")){
                helper.setImageResource(R.id.iv_doctor,
                        R.drawable.doctor);
            }else {
                helper.setImageResource(R.id.iv_doctor,
                        R.drawable.doctorgirl);
            }
        // The check state is read from the item on every bind. To change it, update the item's
        // flag and then rebind the row.
        helper.setChecked(R.id.new_rgboy,item.isCheck());
        helper.setText(R.id.tv_doctor_name,item.getRealName());

    }
}
