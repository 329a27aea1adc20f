/*
 * Holds the signed-in user's account, permission, promotion and token data, together with the
 * user's default clinic as a ClinicBaseInfo and a list of workbench service entries. The fields
 * marked @Column map to sys_user columns under @TableName; the rest carry no mapping annotation.
 * Nearly every String getter swaps null for an empty string, getToken being the exception, while
 * the object-typed and numeric getters return their fields unchanged. isAdministrator reads
 * userType directly, and the nested WorkbachItemStatusBean pairs a title with a three-state
 * availability code.
 */
package com.hospital.cloudbutler.lib_db.entity;

import com.hospital.cloudbutler.lib_db.dao.annotation.Column;
import com.hospital.cloudbutler.lib_db.dao.annotation.TableName;

import java.io.Serializable;
import java.util.List;

/**
 * Describe: 用户登录信息
 */

@TableName("sys_user")
public class LoginVO implements Serializable {
	/**
	 * 用户ID
	 */
	@Column("id")
	private String id;
	/**
	 * 登录名
	 */
	@Column("loginName")
	private String loginName = "";
	/**
	 * 登录密码
	 */
	@Column("passWord")
	private String passWord = "";
	/**
	 * 用户名
	 */
	@Column("userName")
	private String userName = "";
	/**
	 * 权限ID
	 */
	@Column("functionCode")
	private String functionCode = "";
	/**
	 * 0为管理员 1为普通用户
	 */
	@Column("userType")
	private String userType = "";
	/**
	 * 隶属诊所ID
	 */
	@Column("clinicId")
	private String clinicId = "";
	/**
	 * 配方权限
	 */
	@Column("prescriptionSecurity")
	private String prescriptionSecurity = "";
	/**
	 * 登录有效期
	 */
	@Column("validity")
	private String Validity = "";
	/**
	 * 手机号
	 */
	@Column("phone")
	private String phone = "";
	/**
	 * 是否参与活动
	 */
	private String promotionAttend = "";
	/**
	 * 活动代号
	 */
	private String promotionId = "";
	/**
	 * 一分钟问诊活动参与用
	 */
	private String promotionPageOne = "";
	/**
	 * 三天就换用户组分组
	 */
	private String promotionPageTwo = "";
	/**
	 * 用户使用指引
	 */
	private String userGuide;
	/**
	 * 是否开启吃药提醒
	 */
	private String doseRemind;
	/**
	 * 用户使用权限
	 */
	private String userToken;
	/**
	 * 用户使用权限
	 */
	private String token;
	/**
	 * 第一次登录日期
	 */
	private String activateTime;
	/**
	 * 有效期
	 */
	private String validatyEndDate;
	/**
	 * 是否有效
	 */
	private String isValidity;
	/**
	 * 是否需要绑定云, 无需绑定0,未绑定1,已绑定2
	 */
	private double yunBind = 2.0;

	/**
	 * 药品查询权限
	 */
	private String medicinalEnquirySecurity = "";
	/**
	 * 云加基数
	 */
	private Integer mqpsEnquiryCount = 0;
	/**
	 * 是否需要弹窗提示注册药房
	 */
	private String isDisplayedZyzz;
	// 助手名字
	private String partnerActive;
	//默认诊所
	private ClinicBaseInfo clinicBaseInfo;

	/**
	 * The getter returns this same list reference, so it stays null until setServiceList is
	 * called.
	 */
	private List<WorkbachItemStatusBean> serviceList;//服务列表


	/**
	 * This null-to-empty pattern repeats in most getters below, so callers can call equals or
	 * length on the result without a null check.
	 */
	public String getId() {
		return id == null ? "" : id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLoginName() {
		return loginName == null ? "" : loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getPassWord() {
		return passWord == null ? "" : passWord;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public String getUserName() {
		return userName == null ? "" : userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getFunctionCode() {
		return functionCode == null ? "" : functionCode;
	}

	public void setFunctionCode(String functionCode) {
		this.functionCode = functionCode;
	}

	/**
	 * Yields "0" for an administrator and "1" for a normal user per the field comment.
	 * isAdministrator and UserInfoBean.isAdmin both test for "0".
	 */
	public String getUserType() {
		return userType == null ? "" : userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getClinicId() {
		return clinicId == null ? "" : clinicId;
	}

	public void setClinicId(String clinicId) {
		this.clinicId = clinicId;
	}

	public String getPrescriptionSecurity() {
		return prescriptionSecurity == null ? "" : prescriptionSecurity;
	}

	public void setPrescriptionSecurity(String prescriptionSecurity) {
		this.prescriptionSecurity = prescriptionSecurity;
	}

	/**
	 * The backing field is named Validity with a capital V. The setter can assign it without this
	 * only because Java names are case-sensitive, so renaming the parameter to Validity would make
	 * the assignment write to the parameter instead.
	 */
	public String getValidity() {
		return Validity == null ? "" : Validity;
	}

	public void setValidity(String validity) {
		Validity = validity;
	}

	public String getPhone() {
		return phone == null ? "" : phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPromotionAttend() {
		return promotionAttend == null ? "" : promotionAttend;
	}

	public void setPromotionAttend(String promotionAttend) {
		this.promotionAttend = promotionAttend;
	}

	public String getPromotionId() {
		return promotionId == null ? "" : promotionId;
	}

	public void setPromotionId(String promotionId) {
		this.promotionId = promotionId;
	}

	public String getPromotionPageOne() {
		return promotionPageOne == null ? "" : promotionPageOne;
	}

	public void setPromotionPageOne(String promotionPageOne) {
		this.promotionPageOne = promotionPageOne;
	}

	public String getPromotionPageTwo() {
		return promotionPageTwo == null ? "" : promotionPageTwo;
	}

	public void setPromotionPageTwo(String promotionPageTwo) {
		this.promotionPageTwo = promotionPageTwo;
	}

	public String getUserGuide() {
		return userGuide == null ? "" : userGuide;
	}

	public void setUserGuide(String userGuide) {
		this.userGuide = userGuide;
	}

	public String getDoseRemind() {
		return doseRemind == null ? "" : doseRemind;
	}

	public void setDoseRemind(String doseRemind) {
		this.doseRemind = doseRemind;
	}

	public String getUserToken() {
		return userToken == null ? "" : userToken;
	}

	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}

	/**
	 * Unlike getUserToken, this returns the field as is and can be null.
	 */
	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getActivateTime() {
		return activateTime == null ? "" : activateTime;
	}

	public void setActivateTime(String activateTime) {
		this.activateTime = activateTime;
	}

	public String getValidatyEndDate() {
		return validatyEndDate == null ? "" : validatyEndDate;
	}

	public void setValidatyEndDate(String validatyEndDate) {
		this.validatyEndDate = validatyEndDate;
	}

	public String getIsValidity() {
		return isValidity == null ? "" : isValidity;
	}

	public void setIsValidity(String isValidity) {
		this.isValidity = isValidity;
	}

	/**
	 * Per the field comment, 0 means no binding is needed, 1 means not bound and 2 means bound,
	 * with 2.0 as the default. These whole numbers are exact in a double, so comparing with == is
	 * reliable.
	 */
	public double getYunBind() {
		return yunBind;
	}

	public void setYunBind(double yunBind) {
		this.yunBind = yunBind;
	}

	public String getMedicinalEnquirySecurity() {
		return medicinalEnquirySecurity == null ? "" : medicinalEnquirySecurity;
	}

	public void setMedicinalEnquirySecurity(String medicinalEnquirySecurity) {
		this.medicinalEnquirySecurity = medicinalEnquirySecurity;
	}

	/**
	 * Starts at 0, but the setter accepts null, and unboxing a null result into an int throws
	 * NullPointerException.
	 */
	public Integer getMqpsEnquiryCount() {
		return mqpsEnquiryCount;
	}

	public void setMqpsEnquiryCount(Integer mqpsEnquiryCount) {
		this.mqpsEnquiryCount = mqpsEnquiryCount;
	}

	public String getIsDisplayedZyzz() {
		return isDisplayedZyzz == null ? "" : isDisplayedZyzz;
	}

	public void setIsDisplayedZyzz(String isDisplayedZyzz) {
		this.isDisplayedZyzz = isDisplayedZyzz;
	}

	public String getPartnerActive() {
		return partnerActive == null ? "" : partnerActive;
	}

	public void setPartnerActive(String partnerActive) {
		this.partnerActive = partnerActive;
	}

	/**
	 * "0".equals(null) is false, so a user whose type is unset or anything other than "0" is not
	 * an administrator.
	 */
	public boolean isAdministrator() {
		return "0".equals(userType);
	}

	/**
	 * Null until setClinicBaseInfo is called; no default object is created.
	 */
	public ClinicBaseInfo getClinicBaseInfo() {
		return clinicBaseInfo;
	}

	public void setClinicBaseInfo(ClinicBaseInfo clinicBaseInfo) {
		this.clinicBaseInfo = clinicBaseInfo;
	}

	public List<WorkbachItemStatusBean> getServiceList() {
		return serviceList;
	}

	public void setServiceList(List<WorkbachItemStatusBean> serviceList) {
		this.serviceList = serviceList;
	}

	/**
	 * A workbench service entry: a display title plus one of the three TYPE_ codes, telling
	 * whether the service exists and is opened.
	 */
	public static class WorkbachItemStatusBean implements Serializable {
		/**
		 * 未开发
		 */
		public static final int TYPE_NOT_DEV = 0;
		/**
		 * 已开发且不开通
		 */
		public static final int TYPE_DEVED_NOT_OPEN = 1;
		/**
		 * 已开发是开通
		 */
		public static final int TYPE_DEVED_OPENED = 2;

		/**
		 * A fixed id keeps previously serialized entries readable after compatible class changes;
		 * altering it makes them fail to deserialize.
		 */
		private static final long serialVersionUID = 3573549397099992008L;
		private String title;
		/**
		 * A new entry reads as not developed until setType is called.
		 */
		private int type = TYPE_NOT_DEV;// 0-未开发 1-已开发且不开通 2-已开发是开通

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public int getType() {
			return type;
		}

		/**
		 * Any int is accepted; nothing limits it to the three TYPE_ constants.
		 */
		public void setType(int type) {
			this.type = type;
		}
	}

}
