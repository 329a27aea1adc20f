/*
 * Read-only order detail. Every value, including the total, quantities and prices, is kept as the
 * string received, so any arithmetic or formatting must parse it first. The patient part reuses
 * PatientSutaiDTO's nested bean, and the item list is an ArrayList of CommodityVosBean. With no
 * initializers, either one stays null when it is never set.
 */
package com.hospital.cloudbutler.lib_patient.entry;

import java.util.ArrayList;

/**
 * 订单（诊断）详情：门诊号、就诊时间、医生、金额、订单类型、患者及药品明细
 */
public class PatientCase {

    /**
     * 门诊号
     */
    private String outpatientNo;
    /**
     * 出诊时间
     */
    private String dateCreated;
    private String doctorName;
    /**
     * 总金额（元）
     */
    private String totalAmount;
    private String orderType;
    /**
     * 患者信息，与苏泰订单的患者同一结构
     */
    private PatientSutaiDTO.PatientVoBean patientVo;
    /**
     * 药品明细
     */
    private ArrayList<CommodityVosBean> commodityVos;

    public String getOutpatientNo() {
        return outpatientNo;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getOrderType() {
        return orderType;
    }

    public PatientSutaiDTO.PatientVoBean getPatientVo() {
        return patientVo;
    }

    public ArrayList<CommodityVosBean> getCommodityVos() {
        return commodityVos;
    }

    /**
     * 一条药品明细：名称、数量、单位、单价
     */
    public static class CommodityVosBean {

        private String commodityName;
        /**
         * Quantity and price are strings, so a line total must be parsed: amount "2" and price
         * "3.50" give 7.00 only after both are converted to numbers.
         */
        private String amount;
        private String unit;
        private String price;

        public String getCommodityName() {
            return commodityName;
        }

        public String getAmount() {
            return amount;
        }

        public String getUnit() {
            return unit;
        }

        public String getPrice() {
            return price;
        }
    }
}
