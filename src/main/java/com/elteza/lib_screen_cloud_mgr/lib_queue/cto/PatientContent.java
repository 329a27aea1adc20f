/*
 * Models a response with two lists: dated count entries in regQty and full registration records in
 * regiList. RegiListBean is the type CardAdapter displays, reading its registration number,
 * patient name, complaint, registered date, sex and age for each row. Every type here is a plain
 * holder whose setters store values as given, lists by reference. Lists and Strings start as null
 * and ints at 0.
 */
package com.elteza.lib_screen_cloud_mgr.lib_queue.cto;

import java.util.List;

public class PatientContent {


    /**
     * Both lists stay null until set, and nothing here substitutes an empty list.
     */
    private List<RegQtyBean> regQty;
    private List<RegiListBean> regiList;

    public List<RegQtyBean> getRegQty() {
        return regQty;
    }

    public void setRegQty(List<RegQtyBean> regQty) {
        this.regQty = regQty;
    }

    public List<RegiListBean> getRegiList() {
        return regiList;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to that list show through
     * getRegiList.
     */
    public void setRegiList(List<RegiListBean> regiList) {
        this.regiList = regiList;
    }

    /**
     * One count paired with a date string. Nothing checks the date format or that count is
     * non-negative.
     */
    public static class RegQtyBean {

        private int count;
        /**
         * date is kept as text and is never parsed here.
         */
        private String date;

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
    }

    /**
     * One registration record with the same twenty-four fields as CardBean, in the same order.
     * CardAdapter works from this type, not from CardBean.
     */
    public static class RegiListBean {

        /**
         * age is text, and CardAdapter shows it as is after the sex label.
         */
        private String age;
        private String baseVersion;
        private String birthday;
        private String clinicEmployId;
        private String clinicId;
        private String clinicPatientId;
        private String dateCreated;
        private String homeAddress;
        private String id;
        private int isDelete;
        private String lastUpdated;
        private String patientName;
        /**
         * patientsComplaint fills the row's second line in CardAdapter with no formatting.
         */
        private String patientsComplaint;
        private String phone;
        private String precontractId;
        private String realNameReception;
        private String realNameRegistration;
        /**
         * CardAdapter keeps only characters 0 to 9 of registeredDate, so a 19-character value
         * shows its first ten. A value shorter than ten makes substring throw
         * StringIndexOutOfBoundsException.
         */
        private String registeredDate;
        /**
         * registrationNo is an int, 0 until set, and CardAdapter prints it directly before the 号
         * mark.
         */
        private int registrationNo;
        private String registrationType;
        /**
         * CardAdapter compares sex with "1": "1" shows 男 and any other string shows 女. A null
         * value makes that equals call throw NullPointerException.
         */
        private String sex;
        /**
         * status reads 0 until set, and neither this class nor CardAdapter gives its values
         * meaning.
         */
        private int status;
        private String sysUserId;
        private String sysUserIdRegi;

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

        /**
         * Accepts any length. The need for at least ten characters only matters when CardAdapter
         * binds the row.
         */
        public void setRegisteredDate(String registeredDate) {
            this.registeredDate = registeredDate;
        }

        public int getRegistrationNo() {
            return registrationNo;
        }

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
         * Accepts any string, so the only rule on sex is the "1" test in CardAdapter.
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
}
