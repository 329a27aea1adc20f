/*
 * Holds one registration record as plain mutable fields. Each has a getter and setter that store
 * and return the value unchanged, so nothing is validated, converted or copied, and null is
 * accepted for every String. Its twenty-four fields match PatientContent.RegiListBean one for one
 * in name, type and order. The three int fields start at 0 and every String field starts as null
 * until set.
 */
package com.elteza.lib_screen_cloud_mgr.lib_queue.callnum.card;

public class CardBean {


    /**
     * Age is kept as text, not a number, so no arithmetic or range check applies to it.
     */
    private String age;
    private String baseVersion;
    /**
     * Birthday and age are stored separately, and nothing here derives one from the other.
     */
    private String birthday;
    private String clinicEmployId;
    private String clinicId;
    private String clinicPatientId;
    private String dateCreated;
    private String homeAddress;
    private String id;
    /**
     * isDelete is an int flag that reads 0 until setIsDelete is called. The class gives no meaning
     * to any of its values.
     */
    private int isDelete;
    private String lastUpdated;
    private String patientName;
    private String patientsComplaint;
    private String phone;
    private String precontractId;
    private String realNameReception;
    private String realNameRegistration;
    /**
     * The same-named RegiListBean field is cut to its first ten characters by CardAdapter, but
     * this class does no such cutting.
     */
    private String registeredDate;
    /**
     * registrationNo is an int, unlike the other identifiers here, which are Strings, and it reads
     * 0 until set.
     */
    private int registrationNo;
    private String registrationType;
    /**
     * sex is text. CardAdapter tests the matching RegiListBean field against the string "1", not a
     * number.
     */
    private String sex;
    /**
     * status reads 0 until set, and no status values are named in this class.
     */
    private int status;
    private String sysUserId;
    private String sysUserIdRegi;


    /**
     * Getters return the stored value as is, so a String field that was never set comes back as
     * null.
     */
    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBaseVersion() {
        return baseVersion;
    }

    public void setBaseVersion(String baseVersion) {
        this.baseVersion = baseVersion;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getClinicEmployId() {
        return clinicEmployId;
    }

    public void setClinicEmployId(String clinicEmployId) {
        this.clinicEmployId = clinicEmployId;
    }

    public String getClinicId() {
        return clinicId;
    }

    public void setClinicId(String clinicId) {
        this.clinicId = clinicId;
    }

    public String getClinicPatientId() {
        return clinicPatientId;
    }

    public void setClinicPatientId(String clinicPatientId) {
        this.clinicPatientId = clinicPatientId;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getHomeAddress() {
        return homeAddress;
    }

    public void setHomeAddress(String homeAddress) {
        this.homeAddress = homeAddress;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPatientsComplaint() {
        return patientsComplaint;
    }

    public void setPatientsComplaint(String patientsComplaint) {
        this.patientsComplaint = patientsComplaint;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPrecontractId() {
        return precontractId;
    }

    public void setPrecontractId(String precontractId) {
        this.precontractId = precontractId;
    }

    public String getRealNameReception() {
        return realNameReception;
    }

    public void setRealNameReception(String realNameReception) {
        this.realNameReception = realNameReception;
    }

    public String getRealNameRegistration() {
        return realNameRegistration;
    }

    public void setRealNameRegistration(String realNameRegistration) {
        this.realNameRegistration = realNameRegistration;
    }

    public String getRegisteredDate() {
        return registeredDate;
    }

    public void setRegisteredDate(String registeredDate) {
        this.registeredDate = registeredDate;
    }

    public int getRegistrationNo() {
        return registrationNo;
    }

    /**
     * Takes any int, negative or zero included, with no range check.
     */
    public void setRegistrationNo(int registrationNo) {
        this.registrationNo = registrationNo;
    }

    public String getRegistrationType() {
        return registrationType;
    }

    public void setRegistrationType(String registrationType) {
        this.registrationType = registrationType;
    }

    public String getSex() {
        return sex;
    }

    /**
     * Stores any string, null included, without mapping it to a fixed set of codes.
     */
    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSysUserId() {
        return sysUserId;
    }

    public void setSysUserId(String sysUserId) {
        this.sysUserId = sysUserId;
    }

    public String getSysUserIdRegi() {
        return sysUserIdRegi;
    }

    public void setSysUserIdRegi(String sysUserIdRegi) {
        this.sysUserIdRegi = sysUserIdRegi;
    }
}
