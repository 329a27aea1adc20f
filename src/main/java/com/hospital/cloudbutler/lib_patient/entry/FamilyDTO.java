/*
 * Read-only data for one family member, used as a filter choice. With no setters, values come only
 * from how the object is built, and an unset field is null.
 */
package com.hospital.cloudbutler.lib_patient.entry;

/**
 * 家庭成员：血压记录页按成员筛选的按钮
 */
public class FamilyDTO {

    private String patientInfoId;
    private String patientName;
    /**
     * 与账号本人的关系，为空时显示"其他"
     */
    private String relation;

    public String getPatientInfoId() {
        return patientInfoId;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getRelation() {
        return relation;
    }
}
