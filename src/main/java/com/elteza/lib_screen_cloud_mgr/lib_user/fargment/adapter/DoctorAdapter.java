/*
 * Binds each DoctorInfoCheck to a row whose h_text view is a checkable button showing the doctor's
 * real name, and keeps the item's check flag and the img_checked marker in step with it.
 */
package com.elteza.lib_screen_cloud_mgr.lib_user.fargment.adapter;

import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elteza.lib_screen_cloud_mgr.R;
import com.elteza.lib_screen_cloud_mgr.lib_queue.cto.DoctorInfoCheck;

import java.util.ArrayList;

public class DoctorAdapter  extends BaseQuickAdapter<DoctorInfoCheck,BaseViewHolder>{

    public DoctorAdapter(ArrayList<DoctorInfoCheck> data) {
        super(R.layout.user_doctor_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DoctorInfoCheck item) {
        helper.setText(R.id.h_text,item.getRealName());
        // Dropping the old listener before setChecked stops a recycled row's listener, still tied
        // to its previous item, from firing and changing that item.
        helper.setOnCheckedChangeListener(R.id.h_text,null);
        helper.setChecked(R.id.h_text,item.isCheck());
        helper.setVisible(R.id.img_checked,item.isCheck());

        // Taps on h_text also go to the adapter's item child click listener.
        helper.addOnClickListener(R.id.h_text);
        //设置CheckBox的选中监听
        helper.setOnCheckedChangeListener(R.id.h_text,new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                //点击用户列表更改状态
                item.setCheck(isChecked);
                // Shows the marker only while the item is checked.
                helper.setVisible(R.id.img_checked,item.isCheck());
            }
        });
    }
}
