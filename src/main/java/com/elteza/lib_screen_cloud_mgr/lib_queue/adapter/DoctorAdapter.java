/*
 * Binds DoctorInfoCheck items into queue_list_h rows. Each row shows a shortened name, a checked
 * state and an underline that both follow item.isCheck(), and a click on ll_doctor reported as a
 * child click. currentCheck is seeded from the cached position but is only stored here, never read
 * by convert.
 */
package com.elteza.lib_screen_cloud_mgr.lib_queue.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elteza.lib_screen_cloud_mgr.R;
import com.elteza.lib_screen_cloud_mgr.lib_base.data.CacheDataSource;
import com.elteza.lib_screen_cloud_mgr.lib_queue.cto.DoctorInfoCheck;

import java.util.ArrayList;

public class DoctorAdapter extends BaseQuickAdapter<DoctorInfoCheck, BaseViewHolder> {

    public int getCurrentCheck() {
        return currentCheck;
    }

    public void setCurrentCheck(int currentCheck) {
        this.currentCheck = currentCheck;
    }

    /**
     * Initialized once, when the adapter is built, from CacheDataSource.getPtposition(). Later
     * changes arrive only through setCurrentCheck.
     */
    private int currentCheck=CacheDataSource.getPtposition();

    public DoctorAdapter(ArrayList<DoctorInfoCheck> data) {
        super(R.layout.queue_list_h, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DoctorInfoCheck item) {
        // Names longer than three characters keep their first four characters and gain "..." at
        // the end. A five-letter name keeps four letters plus "...". A four-letter name keeps all
        // four and still gains "...".
        if (item.getRealName().length()>3){
            helper.setText(R.id.h_text,item.getRealName().substring(0,4)+"...");

        }else {
            helper.setText(R.id.h_text,
                    item.getRealName());
        }

        helper.setChecked(R.id.h_text,item.isCheck());
        if (item.isCheck()){
            helper.setVisible(R.id.ve_line,true);
        }else {
            helper.setVisible(R.id.ve_line,false);
        }

        // Clicks on ll_doctor go to the adapter's child-click listener, not its item-click
        // listener.
        helper.addOnClickListener(R.id.ll_doctor);
    }
}
