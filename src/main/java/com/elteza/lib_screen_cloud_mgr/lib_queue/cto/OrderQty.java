/*
 * Group header of an expandable appointment list. Its OrderList children and its expanded state
 * are kept by AbstractExpandableItem.
 */
package com.elteza.lib_screen_cloud_mgr.lib_queue.cto;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 预约列表的分组头：某天某时段（1 上午，2 下午，3 晚上）的预约，展开后显示其下的 OrderList。
 */
public class OrderQty extends AbstractExpandableItem<OrderList> implements MultiItemEntity {

    private int count;
    private String date;
    private String precontractTimeType;
    private int patientQty;

    /**
     * 分组头的类型，对应 OrderVAdapter 的 TYPE_LEVEL_0
     */
    @Override
    public int getItemType() {
        // Differs from OrderList's 1, which is how the adapter tells header rows from patient
        // rows.
        return 0;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPrecontractTimeType() {
        return precontractTimeType;
    }

    public void setPrecontractTimeType(String precontractTimeType) {
        this.precontractTimeType = precontractTimeType;
    }

    public void setPatientQty(int patientQty) {
        this.patientQty = patientQty;
    }
}
