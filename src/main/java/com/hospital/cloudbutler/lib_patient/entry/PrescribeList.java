/*
 * Describes one prescribed item line: the commodity and diagnosis it belongs to, its grouping and
 * order within a group, dosage and frequency, quantity, sale unit and price, and unit details. It
 * is a serializable bean with a fixed serialVersionUID. Every String getter returns "" when its
 * field is null, while the setters store values unchanged. The only non-text instance field is the
 * sale price, kept as a double.
 */
package com.hospital.cloudbutler.lib_patient.entry;

import java.io.Serializable;

public class PrescribeList implements Serializable{

	/**
	 * Fixed at 1L, so the serialized form keeps the same id when fields are added or removed; any
	 * fields missing from older data are left at their defaults when it is read.
	 */
	private static final long serialVersionUID = 1L;
	/**ID*/
	private String id;
	/**商品类别**/
	private String commodityCategory;
	
	/**疾病诊断id*/
	private String diagnosisId;
	
	/**西医疾病ID**/
	private String medDisId;

	/**商品id**/	
	private String clinicCommodityChineseId;
	
	/**显示商品名称**/
	private String showCommodityName;
	/**
	 * 分组id
	 */
	private String groupId;
	/**
	 * 分组中次序
	 */
	private String orderNum;
	
	/**用法**/
	private String usage;
	
	/**用量*/
	private String useLevel;
	/**用量单位**/
	private String useLevelUnit;
	/**频率**/
	private String frequency;
	/**批次id**/
	private String batchId;
	/**开药总量**/
	private String totalNumber;
	/**销售单位**/
	private String saleUnit;
	/**零售单价**/
	private double saleUnitPrice;

	/**
	 * Like every text field here, a null value reads back as "" through its getter, so an unset
	 * value and an empty one look the same to callers.
	 */
	private String details;

	private String prescription_id;

	private String docterOrder;
	/**剂型*/
	private String dosageFormId;
	/**规格*/
	private String specifcations;
	/**
	 * 规格
	 */
	private String dosage;
	/**
	 * 规格单位
	 */
	private String dosageUnit;
	/**
	 * 单位类型
	 */
	private String unitType;
	/**
	 * 常用单位
	 */
	private String commonUnit;
	/**
	 * 最小单位
	 */
	private String minimumUnit;

	public String getId() {
		return id == null ? "" : id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCommodityCategory() {
		return commodityCategory == null ? "" : commodityCategory;
	}

	public void setCommodityCategory(String commodityCategory) {
		this.commodityCategory = commodityCategory;
	}

	public String getDiagnosisId() {
		return diagnosisId == null ? "" : diagnosisId;
	}

	public void setDiagnosisId(String diagnosisId) {
		this.diagnosisId = diagnosisId;
	}

	public String getMedDisId() {
		return medDisId == null ? "" : medDisId;
	}

	public void setMedDisId(String medDisId) {
		this.medDisId = medDisId;
	}

	public String getClinicCommodityChineseId() {
		return clinicCommodityChineseId == null ? "" : clinicCommodityChineseId;
	}

	public void setClinicCommodityChineseId(String clinicCommodityChineseId) {
		this.clinicCommodityChineseId = clinicCommodityChineseId;
	}

	public String getShowCommodityName() {
		return showCommodityName == null ? "" : showCommodityName;
	}

	public void setShowCommodityName(String showCommodityName) {
		this.showCommodityName = showCommodityName;
	}

	public String getGroupId() {
		return groupId == null ? "" : groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	/**
	 * The position is kept as text, so comparing two values as strings puts "10" before "9". This
	 * class does no numeric parsing or range check on it.
	 */
	public String getOrderNum() {
		return orderNum == null ? "" : orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public String getUseLevel() {
		return useLevel == null ? "" : useLevel;
	}

	public void setUseLevel(String useLevel) {
		this.useLevel = useLevel;
	}

	public String getUseLevelUnit() {
		return useLevelUnit == null ? "" : useLevelUnit;
	}

	public void setUseLevelUnit(String useLevelUnit) {
		this.useLevelUnit = useLevelUnit;
	}

	public String getFrequency() {
		return frequency == null ? "" : frequency;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	public String getUsage() {
		return usage == null ? "" : usage;
	}

	public void setUsage(String usage) {
		this.usage = usage;
	}

	public String getBatchId() {
		return batchId == null ? "" : batchId;
	}

	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}

	/**
	 * The total quantity is stored as a String with no numeric check here, and an unset total
	 * reads as "".
	 */
	public String getTotalNumber() {
		return totalNumber == null ? "" : totalNumber;
	}

	public void setTotalNumber(String totalNumber) {
		this.totalNumber = totalNumber;
	}

	public String getSaleUnit() {
		return saleUnit == null ? "" : saleUnit;
	}

	public void setSaleUnit(String saleUnit) {
		this.saleUnit = saleUnit;
	}

	/**
	 * Any double is accepted, including negative values. An unset price reads 0.0, the same as a
	 * price explicitly set to zero.
	 */
	public void setSaleUnitPrice(double saleUnitPrice) {
		this.saleUnitPrice = saleUnitPrice;
	}
	/**
	 * Returns the stored double unchanged. Because it is a binary floating-point value, a price
	 * such as 0.1 is held only approximately.
	 */
	public double getSaleUnitPrice() {
		return saleUnitPrice;
	}

	public String getDetails() {
		return details == null ? "" : details;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public String getPrescription_id() {
		return prescription_id == null ? "" : prescription_id;
	}

	public void setPrescription_id(String prescription_id) {
		this.prescription_id = prescription_id;
	}

	public String getDocterOrder() {
		return docterOrder == null ? "" : docterOrder;
	}

	public void setDocterOrder(String docterOrder) {
		this.docterOrder = docterOrder;
	}

	public String getDosageFormId() {
		return dosageFormId == null ? "" : dosageFormId;
	}

	public void setDosageFormId(String dosageFormId) {
		this.dosageFormId = dosageFormId;
	}

	/**
	 * Reads specifcations under that spelling. It is a separate field from dosage, although both
	 * field comments read 规格.
	 */
	public String getSpecifcations() {
		return specifcations == null ? "" : specifcations;
	}

	public void setSpecifcations(String specifcations) {
		this.specifcations = specifcations;
	}

	public String getDosage() {
		return dosage == null ? "" : dosage;
	}

	public void setDosage(String dosage) {
		this.dosage = dosage;
	}

	public String getDosageUnit() {
		return dosageUnit == null ? "" : dosageUnit;
	}

	public void setDosageUnit(String dosageUnit) {
		this.dosageUnit = dosageUnit;
	}

	public String getUnitType() {
		return unitType == null ? "" : unitType;
	}

	public void setUnitType(String unitType) {
		this.unitType = unitType;
	}

	public String getCommonUnit() {
		return commonUnit == null ? "" : commonUnit;
	}

	public void setCommonUnit(String commonUnit) {
		this.commonUnit = commonUnit;
	}

	public String getMinimumUnit() {
		return minimumUnit == null ? "" : minimumUnit;
	}

	public void setMinimumUnit(String minimumUnit) {
		this.minimumUnit = minimumUnit;
	}

	/**
	 * A static accessor for the serialization id, so it can be read without an instance; it always
	 * returns 1.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
}
