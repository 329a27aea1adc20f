/*
 * Holds one clinic patient tag as two strings that are only read through getters.
 */
package com.hospital.cloudbutler.lib_patient.entry;

/**
 * 诊所的患者标签：按钮文字为 name，标签 id 为 sid
 */
public class PatientLabDTO {

    private String name;
    private String sid;

    public String getName() {
        return name;
    }

    public String getSid() {
        return sid;
    }
}
