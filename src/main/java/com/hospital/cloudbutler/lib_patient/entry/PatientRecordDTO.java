/*
 * Adds the display fields of a prescription record (time, doctor, method, drug name and status) on
 * top of a PatientSutaiDTO, so one object serves both as a list row and as an order. Status stays
 * the raw string code, and callers compare it as text.
 */
package com.hospital.cloudbutler.lib_patient.entry;

/**
 * 预约处方中的一条（苏泰输液）处方记录，待执行的记录交给处方执行页，所以它也是一条苏泰订单。
 * status："1" 待执行，"2" 执行中，其余已执行
 */
public class PatientRecordDTO extends PatientSutaiDTO {

    private static final long serialVersionUID = -2906123374839506413L;

    private String time;
    private String doctorName;
    private String method;
    private String status;
    private String medicalname;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMedicalname() {
        return medicalname;
    }

    public void setMedicalname(String medicalname) {
        this.medicalname = medicalname;
    }
}
