/*
 * Models a response made of two lists: quantity entries keyed by name and id, and time slots that
 * each carry a date, a time type, a patient count and their own list of patient records. All types
 * are plain holders whose setters store what they are given, lists by reference. Lists start as
 * null and ints at 0, and nothing keeps the counts in step with list sizes. Only
 * PrecontractQtyBean is marked Serializable.
 */
package com.elteza.lib_screen_cloud_mgr.lib_queue.cto;

import java.io.Serializable;
import java.util.List;

public class OrderContent {

    /**
     * Both top-level lists stay null until set, so readers must check before iterating.
     */
    private List<PrecontractQtyBean> precontractQty;
    private List<PrecontractTimeListBean> precontractTimeList;

    public List<PrecontractQtyBean> getPrecontractQty() {
        return precontractQty;
    }

    public void setPrecontractQty(List<PrecontractQtyBean> precontractQty) {
        this.precontractQty = precontractQty;
    }

    public List<PrecontractTimeListBean> getPrecontractTimeList() {
        return precontractTimeList;
    }

    public void setPrecontractTimeList(List<PrecontractTimeListBean> precontractTimeList) {
        this.precontractTimeList = precontractTimeList;
    }

    /**
     * Has only String and int fields, so Java serialization of one entry needs no further types.
     * The enclosing OrderContent and the time-slot classes do not implement Serializable.
     */
    public static class PrecontractQtyBean implements Serializable {

        private String realName;
        /**
         * precontractQty is a plain int per entry, 0 until set, with no link to any patient list.
         */
        private int precontractQty;
        private String id;

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public int getPrecontractQty() {
            return precontractQty;
        }

        public void setPrecontractQty(int precontractQty) {
            this.precontractQty = precontractQty;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * One time slot. It is not Serializable, so it cannot go through Java serialization the way a
     * PrecontractQtyBean can.
     */
    public static class PrecontractTimeListBean {

        /**
         * patientQty is stored on its own. No code here sets it from patientList.size(), so the
         * two can differ.
         */
        private int patientQty;
        private String precontractDate;
        /**
         * precontractTimeType is free text, and this class defines no fixed set of values for it.
         */
        private String precontractTimeType;

        public int getPatientQty() {
            return patientQty;
        }

        public void setPatientQty(int patientQty) {
            this.patientQty = patientQty;
        }

        public String getPrecontractDate() {
            return precontractDate;
        }

        public void setPrecontractDate(String precontractDate) {
            this.precontractDate = precontractDate;
        }

        public String getPrecontractTimeType() {
            return precontractTimeType;
        }

        public void setPrecontractTimeType(String precontractTimeType) {
            this.precontractTimeType = precontractTimeType;
        }

        /**
         * Declared after the slot's accessors but behaves like any field: null until
         * setPatientList, then the caller's own list.
         */
        private List<PatientListBean> patientList;

        public List<PatientListBean> getPatientList() {
            return patientList;
        }

        public void setPatientList(List<PatientListBean> patientList) {
            this.patientList = patientList;
        }

        /**
         * One patient in a slot, with thirteen fields, all Strings except the int status.
         */
        public static class PatientListBean {

            /**
             * birthday and age are both text and stored independently, so neither is computed from
             * the other.
             */
            private String birthday;
            private String age;
            private String clinicEmployId;
            private String clinicId;
            private String clinicPatientId;
            private String id;
            private String patientName;
            private String phone;
            /**
             * precontractDate and precontractTimeType repeat names found on the enclosing slot,
             * and nothing copies or compares the two levels.
             */
            private String precontractDate;
            private String precontractTimeType;
            private String sex;
            /**
             * status reads 0 until setStatus is called.
             */
            private int status;
            private String sysUserId;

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


            public String getClinicId() {
                return clinicId;
            }

            public void setClinicId(String clinicId) {
                this.clinicId = clinicId;
            }


            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getPrecontractTimeType() {
                return precontractTimeType;
            }

            public void setPrecontractTimeType(String precontractTimeType) {
                this.precontractTimeType = precontractTimeType;
            }

            public String getClinicEmployId() {
                return clinicEmployId;
            }

            public void setClinicEmployId(String clinicEmployId) {
                this.clinicEmployId = clinicEmployId;
            }

            public String getClinicPatientId() {
                return clinicPatientId;
            }

            public void setClinicPatientId(String clinicPatientId) {
                this.clinicPatientId = clinicPatientId;
            }


            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getPrecontractDate() {
                return precontractDate;
            }

            public void setPrecontractDate(String precontractDate) {
                this.precontractDate = precontractDate;
            }


            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }


            public String getSysUserId() {
                return sysUserId;
            }

            public void setSysUserId(String sysUserId) {
                this.sysUserId = sysUserId;
            }

            public String getAge() {
                return age;
            }

            public void setAge(String age) {
                this.age = age;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
