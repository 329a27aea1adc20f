/*
 * Binds DoctorInfo items into queue_doctor rows, each showing a gender-specific doctor image and
 * the doctor's real name.
 */
package com.elteza.lib_screen_cloud_mgr.lib_queue.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elteza.lib_screen_cloud_mgr.R;
import com.elteza.lib_screen_cloud_mgr.lib_base.entity.DoctorInfo;

import java.util.ArrayList;

public class DoctorSelectorItemAdapter extends BaseQuickAdapter<DoctorInfo, BaseViewHolder> {

    public DoctorSelectorItemAdapter(Context context, ArrayList<DoctorInfo> data) {
        super(R.layout.queue_doctor, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DoctorInfo item) {

            // Only a sex of exactly "1" picks the doctor image. Any other value, such as "2" or
            // "", picks doctorgirl. A null sex throws a NullPointerException here.
            if (item.getSex().equals("1")){
                helper.setImageResource(R.id.iv_doctor,
                        R.drawable.doctor);
            }else {
                helper.setImageResource(R.id.iv_doctor,
                        R.drawable.doctorgirl);
            }
        helper.setText(R.id.tv_doctor_name,item.getRealName());



    }
}
