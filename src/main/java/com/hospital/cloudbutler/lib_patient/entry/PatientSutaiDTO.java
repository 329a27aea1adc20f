/*
 * Carries execution state for one order record: a numeric status, executed and unexecuted texts,
 * ids, a detail link, the patient's basic details and a list of per-execution entries. It is a
 * plain serializable bean with two static nested beans, one for the patient and one for each
 * execution entry. None of its getters, in the outer or nested classes, map null to a default, so
 * any unset reference field reads as null.
 */
package com.hospital.cloudbutler.lib_patient.entry;

import java.io.Serializable;
import java.util.List;

public class PatientSutaiDTO implements Serializable {

    /**
     * These are the values for executeStatus. Because an int field starts at 0, a newly built
     * object already reads as STATUS_TO_BE_EXECUTED until setExecuteStatus changes it.
     */
    public static final int STATUS_TO_BE_EXECUTED = 0;
    public static final int STATUS_EXECUTED = 1;

    /**
     * The setter accepts any int and nothing here limits it to the two constants above, so other
     * values pass through unchanged.
     */
    private int executeStatus;

    private String executedStr;

    private String orderId;

    private PatientVoBean patientVo;

    private String unexecutedStr;

    private String recordId;

    private String prescriptionDetailUrl;

    /**
     * Holds the list reference as given: the setter stores it and the getter hands back that same
     * list, so changes a caller makes to it show up in this object.
     */
    private List<ExecuteInfoVosBean> executeInfoVos;

    public int getExecuteStatus() {
        return executeStatus;
    }

    public void setExecuteStatus(int executeStatus) {
        this.executeStatus = executeStatus;
    }

    public String getExecutedStr() {
        return executedStr;
    }

    public void setExecutedStr(String executedStr) {
        this.executedStr = executedStr;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public PatientVoBean getPatientVo() {
        return patientVo;
    }

    public void setPatientVo(PatientVoBean patientVo) {
        this.patientVo = patientVo;
    }

    public String getUnexecutedStr() {
        return unexecutedStr;
    }

    public void setUnexecutedStr(String unexecutedStr) {
        this.unexecutedStr = unexecutedStr;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getPrescriptionDetailUrl() {
        return prescriptionDetailUrl;
    }

    public void setPrescriptionDetailUrl(String prescriptionDetailUrl) {
        this.prescriptionDetailUrl = prescriptionDetailUrl;
    }

    public List<ExecuteInfoVosBean> getExecuteInfoVos() {
        return executeInfoVos;
    }

    public void setExecuteInfoVos(List<ExecuteInfoVosBean> executeInfoVos) {
        this.executeInfoVos = executeInfoVos;
    }

    /**
     * It is a static nested class, so it can be created and serialized without an enclosing
     * PatientSutaiDTO.
     */
    public static class PatientVoBean implements Serializable {

        /**
         * The stream id is fixed, so adding or removing fields does not change it, and data
         * written before such a change still deserializes with absent fields left at their
         * defaults.
         */
        private static final long serialVersionUID = -8028518205373103531L;

        /**
         * 出生日期
         */
        private String patientBir;

        /**
         * 患者信息id
         */
        private String patientInfoId;

        /**
         * 患者姓名
         */
        private String patientName;

        /**
         * 患者电话
         */
        private String patientPhone;

        /**
         * 患者性别
         */
        private String patientSex;

        public String getPatientBir() {
            return patientBir;
        }

        public void setPatientBir(String patientBir) {
            this.patientBir = patientBir;
        }

        public String getPatientInfoId() {
            return patientInfoId;
        }

        public void setPatientInfoId(String patientInfoId) {
            this.patientInfoId = patientInfoId;
        }

        public String getPatientName() {
            return patientName;
        }

        public void setPatientName(String patientName) {
            this.patientName = patientName;
        }

        public String getPatientPhone() {
            return patientPhone;
        }

        public void setPatientPhone(String patientPhone) {
            this.patientPhone = patientPhone;
        }

        public String getPatientSex() {
            return patientSex;
        }

        public void setPatientSex(String patientSex) {
            this.patientSex = patientSex;
        }
    }

    /**
     * One entry of executeInfoVos. Like PatientVoBean, it is static and keeps a fixed
     * serialVersionUID.
     */
    public static class ExecuteInfoVosBean implements Serializable {

        private static final long serialVersionUID = -8084745724036708908L;

        /**
         * 执行时间
         */
        private String dateExecute;

        /**
         * 输液配伍编码
         */
        private String infusionCode;

        /**
         * 执行状态
         */
        private int isExecute;

        public String getDateExecute() {
            return dateExecute;
        }

        public void setDateExecute(String dateExecute) {
            this.dateExecute = dateExecute;
        }

        public String getInfusionCode() {
            return infusionCode;
        }

        public void setInfusionCode(String infusionCode) {
            this.infusionCode = infusionCode;
        }

        /**
         * Returns the raw int, which defaults to 0 when unset; nothing here ties it to the outer
         * class's status constants.
         */
        public int getIsExecute() {
            return isExecute;
        }

        public void setIsExecute(int isExecute) {
            this.isExecute = isExecute;
        }
    }
}
