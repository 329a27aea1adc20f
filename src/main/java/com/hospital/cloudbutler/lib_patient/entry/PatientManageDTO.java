/*
 * Holds one patient's profile record (identity, contact, medical-history and ID-card fields) as a
 * mutable bean that can be serialized and sorted. Most String getters turn an unset (null) field
 * into "", so callers reading those fields need no null check, while the setters store whatever
 * they are given. The ID-card number is upper-cased both when written and when read. Sorting goes
 * through compareTo, which looks only at the initials field.
 */
package com.hospital.cloudbutler.lib_patient.entry;

import java.io.Serializable;

/**
 * 患者管理
 */
public class PatientManageDTO implements Comparable<PatientManageDTO>, Serializable {
    /**
     * Like most text fields here, it is read back through its getter as "" when null, so a null id
     * and an empty id look the same to callers of getId.
     */
    private String id;
    // 姓名
    private String userName;
    // 首字母
    private String userShortName;
    // 生日
    private String birthday;
    // 性别
    private String sex;
    // 电话
    private String phone;
    // 地址
    private String address;
    // 基础版本号
    private String base_version;
    // 既往病史
    private String illHistory;
    // 过敏史
    private String allergicHistory;
    // 是否删除
    private String isDelete;
    // 累计欠款
    private int totalArrears;
    // 身份证号
    private String idCardNo;
    // 签发机关
    private String agency;
    // 民族
    private String folk;
    // 有效期
    private String validitytime;
    // 指纹
    private int fingerPrint;
    // 设备类型
    private int deviceType;
    // 诊断
    private String diagnose;
    // 患者来源
    private String patientSource;
    // 主机构
    private String mainId;
    // 包含就诊人id
    private String includPatientIds;

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName == null ? "" : userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * compareTo reads this getter, so records with no initials set compare as "" and sort ahead of
     * any record whose initials are non-empty.
     */
    public String getUserShortName() {
        return userShortName == null ? "" : userShortName;
    }

    public void setUserShortName(String userShortName) {
        this.userShortName = userShortName;
    }

    public String getBirthday() {
        return birthday == null ? "" : birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSex() {
        return sex == null ? "" : sex;
    }

    /**
     * Unlike the other setters, this one returns this, so calls can be chained: new
     * PatientManageDTO().setSex(value) yields that same new object.
     */
    public PatientManageDTO setSex(String sex) {
        this.sex = sex;
        return this;
    }

    public String getPhone() {
        return phone == null ? "" : phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address == null ? "" : address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBase_version() {
        return base_version == null ? "" : base_version;
    }

    public void setBase_version(String base_version) {
        this.base_version = base_version;
    }

    public String getIllHistory() {
        return illHistory == null ? "" : illHistory;
    }

    public void setIllHistory(String illHistory) {
        this.illHistory = illHistory;
    }

    public String getAllergicHistory() {
        return allergicHistory == null ? "" : allergicHistory;
    }

    public void setAllergicHistory(String allergicHistory) {
        this.allergicHistory = allergicHistory;
    }

    public String getIsDelete() {
        return isDelete == null ? "" : isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    /**
     * The int fields have no null state, so a record whose arrears were never set reads 0, the
     * same as one explicitly set to 0.
     */
    public int getTotalArrears() {
        return totalArrears;
    }
    public void setTotalArrears(int totalArrears) {
        this.totalArrears = totalArrears;
    }

    public String getIdCardNo() {
        // Upper-cases again on read, so a value that reaches the field without passing through the
        // setter, for example by Java deserialization, still comes back in upper case; null still
        // reads as "".
        return idCardNo == null ? "" : idCardNo.toUpperCase();
    }

    public void setIdCardNo(String idCardNo) {
        // Stores the number upper-cased, so later comparisons see one letter case. A null argument
        // is stored as null.
        this.idCardNo = idCardNo == null ? null : idCardNo.toUpperCase();
    }

    public String getAgency() {
        return agency == null ? "" : agency;
    }

    public void setAgency(String agency) {
        this.agency = agency;
    }

    public String getFolk() {
        return folk == null ? "" : folk;
    }

    public void setFolk(String folk) {
        this.folk = folk;
    }

    public String getValiditytime() {
        return validitytime == null ? "" : validitytime;
    }

    public void setValiditytime(String validitytime) {
        this.validitytime = validitytime;
    }

    /**
     * Defaults to 0 when never set, like deviceType; the getter passes the stored int through
     * unchanged.
     */
    public int getFingerPrint() {
        return fingerPrint;
    }

    public void setFingerPrint(int fingerPrint) {
        this.fingerPrint = fingerPrint;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getDiagnose() {
        return diagnose == null ? "" : diagnose;
    }

    public void setDiagnose(String diagnose) {
        this.diagnose = diagnose;
    }

    public String getPatientSource() {
        return patientSource == null ? "" : patientSource;
    }

    public void setPatientSource(String patientSource) {
        this.patientSource = patientSource;
    }

    /**
     * Returns the raw field, so the result can be null; this getter and getIncludPatientIds are
     * the only two here that do not map null to "".
     */
    public String getMainId() {
        return mainId;
    }

    public void setMainId(String mainId) {
        this.mainId = mainId;
    }

    /**
     * May return null, unlike most getters in this class, so callers need their own check before
     * using the string.
     */
    public String getIncludPatientIds() {
        return includPatientIds;
    }

    public void setIncludPatientIds(String includPatientIds) {
        this.includPatientIds = includPatientIds;
    }

    @Override
    public int compareTo(PatientManageDTO patientManageDTO) {
        // Orders patients by the initials field alone, using String's case-sensitive code-unit
        // comparison, so "B" sorts before "a". Two patients with the same initials compare as
        // equal, so a sorted collection keeps only one of them. Both sides go through the getter,
        // which turns null into "".
        return getUserShortName().compareTo(patientManageDTO.getUserShortName());
    }
}
