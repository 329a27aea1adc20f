/*
 * Plain mutable holder for one patient case record, made only of private fields with matching
 * getters and setters. Nothing is validated or converted on the way in or out. With no equals or
 * hashCode of its own, two instances compare by identity even when every field matches. Underscore
 * names such as diagnosis_result and clinic_id carry over unchanged into their accessor names.
 */
package com.hospital.cloudbutler.lib_patient.entry;

public class PatientCaseList {
    
    private String outpatientNo;
    private String birthday;
    private String patientName;
    private String taboo;
    private String diagnosis_result;
    private String date_created;
    /**
     * An int code; this class defines no constants for its values, and 0 is what an unset instance
     * holds.
     */
    private int sex;
    /**
     * debtCost and receivableCost are ints but paidCost is a String, so any arithmetic across the
     * three needs paidCost parsed first, which fails on null or non-numeric text.
     */
    private int debtCost;
    /**
     * type and payType are free strings; no set of allowed values is checked.
     */
    private String type;
    private String realName;
    private String clinic_employ_id;
    private String payType;
    private String clinic_patient_id;
    private String complaint;
    private int receivableCost;
    private String paidCost;
    /**
     * Plain string identifier; since equals is not overridden, lists and maps holding these
     * records do not deduplicate by it.
     */
    private String id;
    /**
     * diagnoseDate and date_created are both kept as text, with no shared format enforced here.
     */
    private String diagnoseDate;
    private String clinic_id;
    /**
     * age is a String next to birthday; neither is derived from the other, so they can disagree.
     */
    private String age;
    /**
     * status is free text here, unlike sex, which is an int code.
     */
    private String status;

    public String getOutpatientNo() {
        return outpatientNo;
    }

    public void setOutpatientNo(String outpatientNo) {
        this.outpatientNo = outpatientNo;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getTaboo() {
        return taboo;
    }

    public void setTaboo(String taboo) {
        this.taboo = taboo;
    }

    public String getDiagnosis_result() {
        return diagnosis_result;
    }

    public void setDiagnosis_result(String diagnosis_result) {
        this.diagnosis_result = diagnosis_result;
    }

    public String getDate_created() {
        return date_created;
    }

    public void setDate_created(String date_created) {
        this.date_created = date_created;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getDebtCost() {
        return debtCost;
    }

    public void setDebtCost(int debtCost) {
        this.debtCost = debtCost;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getClinic_employ_id() {
        return clinic_employ_id;
    }

    public void setClinic_employ_id(String clinic_employ_id) {
        this.clinic_employ_id = clinic_employ_id;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getClinic_patient_id() {
        return clinic_patient_id;
    }

    public void setClinic_patient_id(String clinic_patient_id) {
        this.clinic_patient_id = clinic_patient_id;
    }

    public String getComplaint() {
        return complaint;
    }

    public void setComplaint(String complaint) {
        this.complaint = complaint;
    }

    public int getReceivableCost() {
        return receivableCost;
    }

    public void setReceivableCost(int receivableCost) {
        this.receivableCost = receivableCost;
    }

    public String getPaidCost() {
        return paidCost;
    }

    public void setPaidCost(String paidCost) {
        this.paidCost = paidCost;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDiagnoseDate() {
        return diagnoseDate;
    }

    public void setDiagnoseDate(String diagnoseDate) {
        this.diagnoseDate = diagnoseDate;
    }

    public String getClinic_id() {
        return clinic_id;
    }

    public void setClinic_id(String clinic_id) {
        this.clinic_id = clinic_id;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
