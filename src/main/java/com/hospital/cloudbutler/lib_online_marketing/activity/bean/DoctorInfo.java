/*
 * One doctor as shown by DoctorListAdapter. display is the only field with a setter, and the
 * adapter uses it to flip the switch in place. gender and display are ints tested with == 1, so
 * every other value falls to the second case. sort has a getter, but the adapter does not read it.
 */
package com.hospital.cloudbutler.lib_online_marketing.activity.bean;

/**
 * 微站上的医生信息
 */
public class DoctorInfo {

    private String doctorId;
    private String name;
    /**
     * 头像地址
     */
    private String icon;
    /**
     * 性别 1:男 其他:女
     */
    private int gender;
    private String phone;
    /**
     * 是否在微站展示 0:否 1:是
     */
    private int display;
    /**
     * 排序
     */
    private int sort;
    /**
     * 个人简介
     */
    private String personalProfile;
    /**
     * 擅长领域
     */
    private String specialtyField;

    public String getDoctorId() {
        return doctorId;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getGender() {
        return gender;
    }

    public String getPhone() {
        return phone;
    }

    public int getDisplay() {
        return display;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public int getSort() {
        return sort;
    }

    public String getPersonalProfile() {
        return personalProfile;
    }

    public String getSpecialtyField() {
        return specialtyField;
    }
}
