/*
 * One patient appointment row in an expandable list, carrying the record id, the patient name and
 * the phone number.
 */
package com.elteza.lib_screen_cloud_mgr.lib_queue.cto;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 预约列表中的一位预约患者（OrderVAdapter 的子条目，挂在 OrderQty 分组下）；id 为预约记录 id。
 */
public class OrderList implements MultiItemEntity {

    private String id;
    private String patientName;
    private String phone;

    /**
     * 子条目的类型，对应 OrderVAdapter 的 TYPE_LEVEL_1
     */
    @Override
    public int getItemType() {
        // Must match the child item type the adapter registers; OrderQty returns 0 for the group
        // row, which is how the two kinds of row are told apart.
        return 1;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
