/*
 * Holds one patient record mapped to the pb_patient table for BaseDaoImpl's reflection-based reads
 * and writes. Fields with a Column annotation travel to and from the database under that column
 * name; the rest, such as age or diagnose, live only in memory. Most String getters turn null into
 * "", and the id card number is kept in upper case. Patients sort by short name and can be
 * shallow-copied with clone.
 */
package com.hospital.cloudbutler.lib_db.dao.entitiy;

import com.hospital.cloudbutler.lib_db.dao.annotation.Column;
import com.hospital.cloudbutler.lib_db.dao.annotation.TableName;

import java.io.Serializable;

/**
 * BaseDaoImpl reads this annotation from a freshly built instance, so the class needs its implicit
 * public no-arg constructor.
 */
@TableName("pb_patient")
public class PatientVO implements Comparable<PatientVO>, Serializable, Cloneable {
    /**
     * This and the other int columns (status, deviceType, totalArrears) are always written by
     * inserts and updates, 0 included, because a primitive is never null; reads fill them with
     * cursor.getInt.
     */
    @Column("fingerPrint")
    private int fingerPrint;
    /**
     * Matched by the id = ? filters of delete, update and findVoByID.
     */
    @Column("id")
    private String id;// ID
    /**
     * Defaults to "" rather than null, so an insert writes an empty clinicId instead of leaving
     * the column out; findVoByID and findAll(String) filter on this column.
     */
    @Column("clinicId")
    private String clinicId = "";// 所属诊所ID
    @Column("userName")
    private String userName;
    /**
     * Has no Column annotation, so it is never stored or loaded, like sexLable, age, diagnose,
     * serialNumber, reasonContent and Search.
     */
    private String patientName;// 患者名称
    /**
     * Field and column names differ here: shorthand maps to userShortName, just as homeAddress
     * maps to address and is_delete to isDelete. The annotation value, not the field name, is what
     * the database sees.
     */
    @Column("userShortName")
    private String shorthand;// 患者名称简写
    @Column("birthday")
    private String birthday;// 生日
    @Column("sex")
    private String sex;// 性别
    private String sexLable;// 性别文字
    @Column("phone")
    private String phone;// 联系方式
    @Column("idCardNo")
    private String idCardNo;//身份证
    @Column("address")
    private String homeAddress;//家庭住址
    @Column("flag")
    private String flag;// 关联类型 0 :已关联 1:未关联
    @Column("base_version")
    private String base_version;// 版本号
    @Column("status")
    private int status;// 状态
    @Column("deviceType")
    private int deviceType;//设备为主
    @Column("agency")
    private String agency;//签发机关
    @Column("folk")
    private String folk;//民族
    @Column("validitytime")
    private String validitytime;//有效期
    @Column("illHistory")
    private String illHistory; //既往病史、
    @Column("allergicHistory")
    private String allergicHistory; //过敏史
    @Column("totalArrears")
    private int totalArrears;//欠费
    private String age;// 年龄
    private String diagnose;//诊断结果
    private String serialNumber;//临时号
    private String reasonContent;//原因
    private String Search;//模糊查询
    @Column("patientSource")
    private String patientSource;//患者来源
    /**
     * Defaults to "0", so a new record is written as not deleted unless set otherwise.
     */
    @Column("isDelete")
    private String is_delete = "0";//是否已经删除过  0：否  1：已删除
    public int getFingerPrint() {
        return fingerPrint;
    }

    public void setFingerPrint(int fingerPrint) {
        this.fingerPrint = fingerPrint;
    }

    /**
     * Upper-cases on read as well as on write, so a value loaded by reflection, which bypasses the
     * setter, still comes back in upper case, for example "12ab" as "12AB".
     */
    public String getIdCardNo() {
        if (null != idCardNo) {
            return idCardNo.toUpperCase();
        }
        return idCardNo;
    }

    /**
     * Upper-cases before storing, so the field BaseDaoImpl writes to the idCardNo column already
     * holds upper case; null stays null.
     */
    public void setIdCardNo(String idCardNo) {
        if (null == idCardNo) {
            this.idCardNo = idCardNo;
        } else {
            this.idCardNo = idCardNo.toUpperCase();
        }
    }

    public String getAgency() {
        return agency;
    }

    public void setAgency(String agency) {
        this.agency = agency;
    }

    public String getFolk() {
        return folk;
    }

    public void setFolk(String folk) {
        this.folk = folk;
    }

    public String getValiditytime() {
        return validitytime;
    }

    public void setValiditytime(String validitytime) {
        this.validitytime = validitytime;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getIllHistory() {
        return illHistory;
    }

    public void setIllHistory(String illHistory) {
        this.illHistory = illHistory;
    }

    public String getAllergicHistory() {
        return allergicHistory;
    }

    public void setAllergicHistory(String allergicHistory) {
        this.allergicHistory = allergicHistory;
    }

    public int getTotalArrears() {
        return totalArrears;
    }

    public void setTotalArrears(int totalArrears) {
        this.totalArrears = totalArrears;
    }

    /**
     * Like most getters here it returns "" for null; getPatientName, getClinicId, getPatientSource
     * and the plain getters above can still return null.
     */
    public String getId() {
        return (this.id == null) ? "" : this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return (this.userName == null) ? "" : this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPatientName() {
        return this.patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getUserShortName() {
        return (this.shorthand == null) ? "" : this.shorthand;
    }

    public void setUserShortName(String shorthand) {
        this.shorthand = shorthand;
    }

    public String getBirthday() {
        return (this.birthday == null) ? "" : this.birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSex() {
        return (this.sex == null) ? "" : this.sex;
    }

    /**
     * Returns this, unlike the other setters, so calls can be chained.
     */
    public PatientVO setSex(String sex) {
        this.sex = sex;
        return this;
    }

    public String getPhone() {
        return (this.phone == null) ? "" : this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHomeAddress() {
        return (this.homeAddress == null) ? "" : this.homeAddress;
    }

    public void setHomeAddress(String homeAddress) {
        this.homeAddress = homeAddress;
    }

    public String getFlag() {
        return (this.flag == null) ? "" : this.flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getBase_version() {
        return (this.base_version == null) ? "" : this.base_version;
    }

    public void setBase_version(String base_version) {
        this.base_version = base_version;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAge() {
        return (this.age == null) ? "" : this.age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSexLable() {
        return (this.sexLable == null) ? "" : this.sexLable;
    }

    public void setSexLable(String sexLable) {
        this.sexLable = sexLable;
    }

    public String getClinicId() {
        return this.clinicId;
    }

    public void setClinicId(String clinicId) {
        this.clinicId = clinicId;
    }

    /**
     * String.compareTo is case-sensitive, so upper-case short names sort before lower-case ones,
     * for example "ZS" before "ls".
     */
    @Override
    public int compareTo(PatientVO another) {
        // Orders by short name; both sides are read through the null-to-"" getter.
        return this.getUserShortName().compareTo(another.getUserShortName());
    }


    public String getIs_delete() {
        return (this.is_delete == null) ? "" : this.is_delete;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }

    public String getDiagnose() {
        return (this.diagnose == null) ? "" : this.diagnose;
    }

    public void setDiagnose(String diagnose) {
        this.diagnose = diagnose;
    }

    public String getSerialNumber() {
        return (this.serialNumber == null) ? "" : this.serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }


    public String getReasonContent() {
        return (this.reasonContent == null) ? "" : this.reasonContent;
    }

    public void setReasonContent(String reasonContent) {
        this.reasonContent = reasonContent;
    }

    public String getSearch() {
        return (this.Search == null) ? "" : this.Search;
    }

    public void setSearch(String search) {
        this.Search = search;
    }

    public String getPatientSource() {
        return patientSource;
    }

    public void setPatientSource(String patientSource) {
        this.patientSource = patientSource;
    }

    /**
     * Because the class implements Cloneable, super.clone() copies every field, and the copy
     * refers to the same String objects as the original. If cloning fails, the method returns a
     * blank patient instead of throwing.
     */
    @Override
    public PatientVO clone() {
        try {
            return (PatientVO) super.clone();
        } catch (CloneNotSupportedException e) {
            return new PatientVO();
        }
    }
}
