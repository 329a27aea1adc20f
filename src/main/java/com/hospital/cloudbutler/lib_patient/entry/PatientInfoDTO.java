/*
 * Holds one row of the patient list as received from the server, exposed through getters only.
 * Every value, even the birthday and the arrears in fen, stays a string that callers must parse,
 * and being a BloodDTO the object passes wherever one is expected.
 */
package com.hospital.cloudbutler.lib_patient.entry;

/**
 * 我的患者列表中的一位患者。字段名与服务端的下划线命名一致；它同时是一份患者资料（BloodDTO），
 * 点开后作为"blood"交给患者详情页。
 */
public class PatientInfoDTO extends BloodDTO {

    private String patient_name;
    /**
     * 0 男，其余为女
     */
    private String sex;
    /**
     * 生日 yyyy-MM-dd
     */
    private String birthday;
    private String date_created;
    /**
     * 欠款总额（分）
     */
    private String total_arrears;

    public String getPatient_name() {
        return patient_name;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getDate_created() {
        return date_created;
    }

    public String getTotal_arrears() {
        return total_arrears;
    }
}
