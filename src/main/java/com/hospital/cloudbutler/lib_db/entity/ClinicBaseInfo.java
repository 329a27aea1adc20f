/*
 * Carries a clinic's registration, administrator, address and delivery-address data as a
 * Serializable value object with plain getters and setters. Most getters return the stored value
 * unchanged, including null. Only the province, city and county code getters substitute "0" when
 * the code is null or empty, so callers always get a code string for those three even when nothing
 * was set.
 */
package com.hospital.cloudbutler.lib_db.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Nothing here is validated: every setter stores its argument as given, and the getters are the
 * only place a default is applied.
 */
public class ClinicBaseInfo implements Serializable{
	private String clinicBaseInfoId;//id
	private String registerNumber;//诊所登记号*
	private String adminName;//管理员姓名*
	private String adminPhone;//管理员手机号*
	private String clinicName;//诊所名称
	private String clinicAddress;//诊所地址
	private String deliverAddressId;//配送地址id
	/**
	 * 配送地址省代码
	 */
	private String deliveryAddressProvince;
	/**
	 * 配送地址市代码
	 */
	private String deliveryAddressCity;
	/**
	 * 配送地址区县代码
	 */
	private String deliveryAddressCounty;
	/**
	 * 配送地址省市区描述
	 */
	private String deliveryAddressCn;
	/**
	 * 配送地址详情
	 */
	private String deliveryAddressDetail;
	/**
	 * 诊所中药综合服务开通状态 0未开通  1 已开通
	 */
	private String zzfwStatus;

	//是否支付 0未支付	1已支付
	private String payStatus;

	public String getClinicBaseInfoId() {
		return clinicBaseInfoId;
	}

	public void setClinicBaseInfoId(String clinicBaseInfoId) {
		this.clinicBaseInfoId = clinicBaseInfoId;
	}

	public String getRegisterNumber() {
		return registerNumber;
	}

	public void setRegisterNumber(String registerNumber) {
		this.registerNumber = registerNumber;
	}

	public String getAdminName() {
		return adminName;
	}

	public void setAdminName(String adminName) {
		this.adminName = adminName;
	}

	public String getAdminPhone() {
		return adminPhone;
	}

	public void setAdminPhone(String adminPhone) {
		this.adminPhone = adminPhone;
	}

	public String getClinicAddress() {
		return clinicAddress;
	}

	public void setClinicAddress(String clinicAddress) {
		this.clinicAddress = clinicAddress;
	}

	public String getDeliverAddressId() {
		return deliverAddressId;
	}

	public void setDeliverAddressId(String deliverAddressId) {
		this.deliverAddressId = deliverAddressId;
	}


	/**
	 * TextUtils.isEmpty treats both null and a zero-length string as empty, so an unset province
	 * reads back as "0", while a stored code such as 12 is returned as is.
	 */
	public String getDeliveryAddressProvince() {
		return TextUtils.isEmpty(deliveryAddressProvince) ? "0" : deliveryAddressProvince;
	}

	public void setDeliveryAddressProvince(String deliveryAddressProvince) {
		this.deliveryAddressProvince = deliveryAddressProvince;
	}

	/**
	 * Follows the province rule: a null or empty code becomes "0".
	 */
	public String getDeliveryAddressCity() {
		return TextUtils.isEmpty(deliveryAddressCity) ? "0" : deliveryAddressCity;
	}

	public void setDeliveryAddressCity(String deliveryAddressCity) {
		this.deliveryAddressCity = deliveryAddressCity;
	}

	/**
	 * The county code follows the same null-or-empty to "0" rule.
	 */
	public String getDeliveryAddressCounty() {
		return TextUtils.isEmpty(deliveryAddressCounty) ? "0" : deliveryAddressCounty;
	}

	public void setDeliveryAddressCounty(String deliveryAddressCounty) {
		this.deliveryAddressCounty = deliveryAddressCounty;
	}

	/**
	 * Unlike the three codes above, the text description has no default and may come back null.
	 */
	public String getDeliveryAddressCn() {
		return deliveryAddressCn;
	}

	public void setDeliveryAddressCn(String deliveryAddressCn) {
		this.deliveryAddressCn = deliveryAddressCn;
	}

	public String getDeliveryAddressDetail() {
		return deliveryAddressDetail;
	}

	public void setDeliveryAddressDetail(String deliveryAddressDetail) {
		this.deliveryAddressDetail = deliveryAddressDetail;
	}

	/**
	 * Returned as stored. The field comment gives 0 for not opened and 1 for opened, and no other
	 * value is rejected.
	 */
	public String getZzfwStatus() {
		return zzfwStatus;
	}

	public void setZzfwStatus(String zzfwStatus) {
		this.zzfwStatus = zzfwStatus;
	}

	/**
	 * Raw status string, 0 unpaid and 1 paid per the field comment, and null if never set.
	 */
	public String getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public String getClinicName() {
		return clinicName;
	}

	public void setClinicName(String clinicName) {
		this.clinicName = clinicName;
	}
}
