/*
 * Describes a clinic as a Serializable record mapped to the sys_clinic table through @TableName
 * and per-field @Column annotations; clinicType is the only field without a @Column. Every getter
 * turns a null field into an empty string, so readers never receive null even after a setter
 * stored one.
 */
package com.hospital.cloudbutler.lib_db.entity;

import com.hospital.cloudbutler.lib_db.dao.annotation.Column;
import com.hospital.cloudbutler.lib_db.dao.annotation.TableName;

import java.io.Serializable;

/**
 * Describe: 诊所信息
 */

@TableName("sys_clinic")
public class ClinicVO implements Serializable {
	// 1门诊 2药店 3医院 4社区门诊 5中医 6临时诊所 7个人
	public static final String CLINICTYPE_TEMP = "6";
	/**
	 * 诊所ID
	 */
	@Column("id")
	private String id;
	/**
	 * 诊所名称
	 */
	@Column("clinicName")
	private String clinicName = "";
	/**
	 * 省份ID
	 */
	@Column("province")
	private String province = "";
	/**
	 * 城市ID
	 */
	@Column("city")
	private String city = "";
	/**
	 * 区县ID
	 */
	@Column("county")
	private String county = "";
	/**
	 * 地址
	 */
	@Column("address")
	private String address = "";
	/**
	 * 登记号
	 */
	@Column("registrationNum")
	private String registrationNum = "";
	/**
	 * 1门诊 2药店 3医院 4社区门诊 5中医 6临时诊所 7个人
	 */
	private String clinicType;

	/**
	 * PatientDaoImpl binds this value as the clinicId query argument. Because of the null check,
	 * it passes a string even before an id has been set.
	 */
	public String getId() {
		return id == null ? "" : id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getClinicName() {
		return clinicName == null ? "" : clinicName;
	}

	public void setClinicName(String clinicName) {
		this.clinicName = clinicName;
	}

	public String getProvince() {
		return province == null ? "" : province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city == null ? "" : city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCounty() {
		return county == null ? "" : county;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public String getAddress() {
		return address == null ? "" : address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getRegistrationNum() {
		return registrationNum == null ? "" : registrationNum;
	}

	public void setRegistrationNum(String registrationNum) {
		this.registrationNum = registrationNum;
	}

	/**
	 * Compare the result with CLINICTYPE_TEMP, "6", to detect a temporary clinic. An unset type
	 * yields an empty string, which equals none of the codes 1 to 7.
	 */
	public String getClinicType() {
		return clinicType == null ? "" : clinicType;
	}

	public void setClinicType(String clinicType) {
		this.clinicType = clinicType;
	}
}
