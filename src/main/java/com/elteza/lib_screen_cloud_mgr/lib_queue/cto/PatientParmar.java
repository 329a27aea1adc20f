/*
 * Write-only query holder for the registration list. Every field is a String, so status carries a
 * comma-separated list, and a field that is never set stays null.
 */
package com.elteza.lib_screen_cloud_mgr.lib_queue.cto;

/**
 * 挂号列表查询的请求体：sysUserIdRegi 医生 id，status 状态（如 "0,1"），
 * registrationId 为空时从头查，否则从这条之后接着查。
 */
public class PatientParmar {

    private String patientInfo;
    private String sysUserIdRegi;
    private String status;
    private String registrationId;

    public void setPatientInfo(String patientInfo) {
        this.patientInfo = patientInfo;
    }

    public void setSysUserIdRegi(String sysUserIdRegi) {
        this.sysUserIdRegi = sysUserIdRegi;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }
}
