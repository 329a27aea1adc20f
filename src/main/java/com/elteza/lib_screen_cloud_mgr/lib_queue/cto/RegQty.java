/*
 * Header row for the expandable patient list: it holds its PatientInfo children through the
 * expandable base class and always reports TYPE_LEVEL_0, so PatientAdapter draws it as a group
 * header rather than a patient row.
 */
package com.elteza.lib_screen_cloud_mgr.lib_queue.cto;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elteza.lib_screen_cloud_mgr.lib_queue.adapter.PatientAdapter;

/**
 * 叫号列表的分组头（待就诊 / 已预约 / 已就诊），展开后显示其下的 PatientInfo。
 * date 存的是分组标题，如 "待就诊患者(0)"。
 */
public class RegQty extends AbstractExpandableItem<PatientInfo> implements MultiItemEntity {

    private String date;

    /**
     * 分组头的类型，对应 PatientAdapter.TYPE_LEVEL_0
     */
    @Override
    public int getItemType() {
        return PatientAdapter.TYPE_LEVEL_0;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
