package com.hospital.cloudbutler.lib_online_marketing.activity.listener;

/**
 * 列表项开关点击监听
 */
public interface OnRecyclerItemSwitchClickListener {

    /**
     * @param doctorId 医生id
     * @param display  切换后的状态 0:不展示 1:展示
     */
    void onItemClick(String doctorId, int display);
}
