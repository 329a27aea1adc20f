/*
 * Immutable event holding only the doctorRelationId of the doctor to unbind, set once by the
 * constructor.
 */
package com.hospital.cloudbutler.lib_base.model;

/**
 * 叫号屏解绑医生的事件
 */
public class ScreenCallNumberDoctorUnbindEvent {
    private String doctorRelationId;

    public ScreenCallNumberDoctorUnbindEvent(String doctorRelationId) {
        this.doctorRelationId = doctorRelationId;
    }

    public String getDoctorRelationId() {
        return doctorRelationId;
    }
}
