/*
 * Plain holder for one new-patient-plus-registration request, filled through setters. Some fields,
 * such as id, userShortName, homeAddress and idCardNo, can only be written, not read back.
 */
package com.elteza.lib_screen_cloud_mgr.lib_queue.cto;

/**
 * 新增患者并挂号的请求体。sex：1 男，2 女（0 表示未选）；userShortName 为姓名拼音首字母；
 * sysUserIdRegi / doctorName 为挂号医生。
 */
public class PatientAndRegistrationParmar {

    /**
     * Under Gson's default naming each field name is its JSON key, so renaming a field changes the
     * request.
     */
    private String id;
    private String userName;
    private String userShortName;
    /**
     * An int, so a field that is never set reads 0, the "not selected" value.
     */
    private int sex;
    private String birthday;
    private String phone;
    private String homeAddress;
    private String idCardNo;
    /**
     * Kept separately from doctorName; setting one does not fill the other.
     */
    private String sysUserIdRegi;
    private String doctorName;

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserShortName(String userShortName) {
        this.userShortName = userShortName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setHomeAddress(String homeAddress) {
        this.homeAddress = homeAddress;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getSysUserIdRegi() {
        return sysUserIdRegi;
    }

    public void setSysUserIdRegi(String sysUserIdRegi) {
        this.sysUserIdRegi = sysUserIdRegi;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }
}
