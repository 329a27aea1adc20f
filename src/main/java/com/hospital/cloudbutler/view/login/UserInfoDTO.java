/*
 * Carries the user, clinic and permission data from login. It is Serializable so it can travel as
 * a component parameter, as LoginCommonLogic does with showMainActivity.
 * LoginCommonLogic.getLoginVO and saveUserInfo read it to build the session's LoginVO and
 * ClinicVO. Most String getters replace null with "", and powerInfo and powerList come back as new
 * empty ArrayLists when unset. getToken, getMqpsEnquiryCount, getServiceList and getClinicBaseInfo
 * return the raw field, which may be null. A few fields start with non-null defaults.
 */
package com.hospital.cloudbutler.view.login;

import com.hospital.cloudbutler.lib_db.entity.ClinicBaseInfo;
import com.hospital.cloudbutler.lib_db.entity.LoginVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserInfoDTO implements Serializable {
    private String userId;
    private String validity;
    private String clinicId;
    private String userType;
    private String loginName;
    private String userName;
    private String prescriptionSecurity;
    private String clinicRetailSecurity;
    private String mosInquiryRead;
    /**
     * Starts at "0", so the getter returns "0" until a value is set. An explicit null set later
     * reads back as "".
     */
    private String initChineseCommodityFlag = "0";
    private List<String> powerInfo;
    private String clinicName;
    private String city;
    private String province;
    private String county;
    private String address;
    private String promotionId;
    private String promotionAttend;
    /**
     * phone, renewFlag and doseRemind start as empty strings, the same value their getters return
     * for null.
     */
    private String phone = "";
    private String renewFlag = "";
    private String doseRemind = "";
    /**
     * Boxed, so an unset count stays null, and getMqpsEnquiryCount passes that null on to LoginVO.
     */
    private Integer mqpsEnquiryCount;
    /**
     * Primitive, so it reads as 0 when never set.
     */
    private int experience;
    private String clinicStatus;
    private List<PermissionsDTO> powerList;
    private String userGuide;
    private String medicinalEnquirySecurity = "";

    private String registrationFlag;
    private String businessHoursFlag;
    private String employTimetableFlag;
    private String operateStep;
    private String isDisplayedZyzz;
    private String clinicType;
    /**
     * Starts at "2", which getLoginVO turns into the number 2.0. If null is set later, the getter
     * gives "" and getLoginVO maps that to 0.0.
     */
    private String yunBind = "2";
    private String sysNoticeLastUpdated;
    private String partnerActive;
    private List<LoginVO.WorkbachItemStatusBean> serviceList;//要显示的服务或工作台功能模块
    private String userToken;
    private String negativeStock;
    private String token;
    private String activateTime;//激活时间
    private String validatyEndDate;//授权结束
    private ClinicBaseInfo clinicBaseInfo;

    public String getIsDisplayedZyzz() {
        return isDisplayedZyzz == null ? "" : isDisplayedZyzz;
    }

    public void setIsDisplayedZyzz(String isDisplayedZyzz) {
        this.isDisplayedZyzz = isDisplayedZyzz;
    }

    public String getClinicStatus() {
        return clinicStatus == null ? "" : clinicStatus;
    }

    public void setClinicStatus(String clinicStatus) {
        this.clinicStatus = clinicStatus;
    }

    public String getMosInquiryRead() {
        return mosInquiryRead == null ? "" : mosInquiryRead;
    }

    public void setMosInquiryRead(String mosInquiryRead) {
        this.mosInquiryRead = mosInquiryRead;
    }

    public String getClinicName() {
        return clinicName == null ? "" : clinicName;
    }

    public void setClinicName(String clinicName) {
        this.clinicName = clinicName;
    }

    public String getUserType() {
        return userType == null ? "" : userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getPromotionId() {
        return promotionId == null ? "" : promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public String getPromotionAttend() {
        return promotionAttend == null ? "" : promotionAttend;
    }

    public void setPromotionAttend(String promotionAttend) {
        this.promotionAttend = promotionAttend;
    }

    public String getValidity() {
        return validity == null ? "" : validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public String getPrescriptionSecurity() {
        return prescriptionSecurity == null ? "" : prescriptionSecurity;
    }

    public void setPrescriptionSecurity(String prescriptionSecurity) {
        this.prescriptionSecurity = prescriptionSecurity;
    }

    public String getClinicRetailSecurity() {
        return clinicRetailSecurity == null ? "" : clinicRetailSecurity;
    }

    public void setClinicRetailSecurity(String clinicRetailSecurity) {
        this.clinicRetailSecurity = clinicRetailSecurity;
    }

    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    /**
     * This id becomes the push alias and tag in setJpushParam and the LoginVO id, which
     * saveUserInfo then stores as the doctor id in CacheDataSource.
     */
    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName == null ? "" : userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCity() {
        return city == null ? "" : city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province == null ? "" : province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCounty() {
        return county == null ? "" : county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    /**
     * Becomes both the ClinicVO id and the clinic id stored in CacheDataSource, and "" when unset.
     */
    public String getClinicId() {
        return clinicId == null ? "" : clinicId;
    }

    public void setClinicId(String clinicId) {
        this.clinicId = clinicId;
    }

    public String getLoginName() {
        return loginName == null ? "" : loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getInitChineseCommodityFlag() {
        return initChineseCommodityFlag == null ? "" : initChineseCommodityFlag;
    }

    public void setInitChineseCommodityFlag(String initChineseCommodityFlag) {
        this.initChineseCommodityFlag = initChineseCommodityFlag;
    }

    /**
     * Returns a new empty list while the field is null, so items added to that list are not kept
     * in this object. Call setPowerInfo first to build a list up.
     */
    public List<String> getPowerInfo() {
        return powerInfo == null ? new ArrayList<>() : powerInfo;
    }

    public void setPowerInfo(List<String> powerInfo) {
        this.powerInfo = powerInfo;
    }

    /**
     * Same rule as getPowerInfo: while the field is null, each call returns a fresh empty list
     * that is not stored.
     */
    public List<PermissionsDTO> getPowerList() {
        return powerList == null ? new ArrayList<>() : powerList;
    }

    public void setPowerList(List<PermissionsDTO> powerList) {
        this.powerList = powerList;
    }

    public String getUserGuide() {
        return userGuide == null ? "" : userGuide;
    }

    public void setUserGuide(String userGuide) {
        this.userGuide = userGuide;
    }

    public String getNegativeStock() {
        return negativeStock == null ? "" : negativeStock;
    }

    public void setNegativeStock(String negativeStock) {
        this.negativeStock = negativeStock;
    }

    public String getPhone() {
        return phone == null ? "" : phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRenewFlag() {
        return renewFlag == null ? "" : renewFlag;
    }

    public void setRenewFlag(String renewFlag) {
        this.renewFlag = renewFlag;
    }

    public String getDoseRemind() {
        return doseRemind == null ? "" : doseRemind;
    }

    public void setDoseRemind(String doseRemind) {
        this.doseRemind = doseRemind;
    }

    public String getMedicinalEnquirySecurity() {
        return medicinalEnquirySecurity == null ? "" : medicinalEnquirySecurity;
    }

    public void setMedicinalEnquirySecurity(String medicinalEnquirySecurity) {
        this.medicinalEnquirySecurity = medicinalEnquirySecurity;
    }

    /**
     * May return null, since there is no fallback for the boxed count.
     */
    public Integer getMqpsEnquiryCount() {
        return mqpsEnquiryCount;
    }

    public void setMqpsEnquiryCount(Integer mqpsEnquiryCount) {
        this.mqpsEnquiryCount = mqpsEnquiryCount;
    }

    public String getAddress() {
        return address == null ? "" : address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Copied into LoginVO and from there into CacheDataSource. TokenInvalidateRetryActivity later
     * replaces the token on the static LoginVO, not on this object.
     */
    public String getUserToken() {
        return userToken == null ? "" : userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    /**
     * Returns the raw field, so an unset token stays null, unlike userToken's empty-string
     * fallback.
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

    /**
     * An unset end date reads as "". SimpleDateFormat cannot parse that, so getLoginVO catches a
     * ParseException and does not set isValidity.
     */
    public String getValidatyEndDate() {
        return validatyEndDate == null ? "" : validatyEndDate;
    }

    public void setValidatyEndDate(String validatyEndDate) {
        this.validatyEndDate = validatyEndDate;
    }

    public String getOperateStep() {
        return operateStep == null ? "" : operateStep;
    }

    public void setOperateStep(String operateStep) {
        this.operateStep = operateStep;
    }

    public String getRegistrationFlag() {
        return registrationFlag == null ? "" : registrationFlag;
    }

    public void setRegistrationFlag(String registrationFlag) {
        this.registrationFlag = registrationFlag;
    }

    public String getBusinessHoursFlag() {
        return businessHoursFlag == null ? "" : businessHoursFlag;
    }

    public void setBusinessHoursFlag(String businessHoursFlag) {
        this.businessHoursFlag = businessHoursFlag;
    }

    public String getEmployTimetableFlag() {
        return employTimetableFlag == null ? "" : employTimetableFlag;
    }

    public void setEmployTimetableFlag(String employTimetableFlag) {
        this.employTimetableFlag = employTimetableFlag;
    }

    public String getClinicType() {
        return clinicType == null ? "" : clinicType;
    }

    public void setClinicType(String clinicType) {
        this.clinicType = clinicType;
    }

    /**
     * Null reads as "" here, and getLoginVO maps both null and "" to "0" before converting to a
     * number.
     */
    public String getYunBind() {
        return yunBind == null ? "" : yunBind;
    }

    public void setYunBind(String yunBind) {
        this.yunBind = yunBind;
    }

    public String getSysNoticeLastUpdated() {
        return sysNoticeLastUpdated == null ? "" : sysNoticeLastUpdated;
    }

    public void setSysNoticeLastUpdated(String sysNoticeLastUpdated) {
        this.sysNoticeLastUpdated = sysNoticeLastUpdated;
    }

    public String getPartnerActive() {
        return partnerActive == null ? "" : partnerActive;
    }

    /**
     * This setter returns this so calls can be chained; every other setter in the class returns
     * void.
     */
    public UserInfoDTO setPartnerActive(String partnerActive) {
        this.partnerActive = partnerActive;
        return this;
    }

    /**
     * Returns the raw list, so it is null if never set. getLoginVO copies it as is.
     */
    public List<LoginVO.WorkbachItemStatusBean> getServiceList() {
        return serviceList;
    }

    public void setServiceList(List<LoginVO.WorkbachItemStatusBean> serviceList) {
        this.serviceList = serviceList;
    }

    /**
     * No fallback here: null until set, and passed unchanged to LoginVO.
     */
    public ClinicBaseInfo getClinicBaseInfo() {
        return clinicBaseInfo;
    }

    public void setClinicBaseInfo(ClinicBaseInfo clinicBaseInfo) {
        this.clinicBaseInfo = clinicBaseInfo;
    }
}
