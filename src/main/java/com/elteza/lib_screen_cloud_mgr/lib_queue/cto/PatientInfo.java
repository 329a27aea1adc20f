/*
 * One patient row in the expandable queue list: identity, with sex and age as text, a string-coded
 * mulitType, the registration number and a numeric status.
 */
package com.elteza.lib_screen_cloud_mgr.lib_queue.cto;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elteza.lib_screen_cloud_mgr.lib_queue.adapter.PatientAdapter;

/**
 * 叫号列表中的一位患者（PatientAdapter 的子条目，挂在 RegQty 分组下）。
 * mulitType："0" 待就诊，"1" 已预约，"2" 已就诊。
 */
public class PatientInfo implements MultiItemEntity {

    private String id;
    private String patientName;
    private String sex;
    private String age;
    private String mulitType;
    private String realNameRegistration;
    /**
     * Reads 0 until set, so a row built without a registration number reads 0.
     */
    private int registrationNo;
    /**
     * An int, unlike the string-coded mulitType; the two are separate fields, and setting one does
     * not change the other.
     */
    private int status;

    /**
     * 子条目的类型，对应 PatientAdapter.TYPE_LEVEL_1
     */
    @Override
    public int getItemType() {
        // Uses PatientAdapter's constant rather than a literal, so the adapter and this row type
        // cannot drift apart.
        return PatientAdapter.TYPE_LEVEL_1;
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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getMulitType() {
        return mulitType;
    }

    public void setMulitType(String mulitType) {
        this.mulitType = mulitType;
    }

    public String getRealNameRegistration() {
        return realNameRegistration;
    }

    public void setRealNameRegistration(String realNameRegistration) {
        this.realNameRegistration = realNameRegistration;
    }

    public int getRegistrationNo() {
        return registrationNo;
    }

    public void setRegistrationNo(int registrationNo) {
        this.registrationNo = registrationNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
