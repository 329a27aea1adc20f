/*
 * Holds one flat record of a doctor's profile, clinic link, prescribing and printing settings, and
 * certificate validity. Each private field has a matching getter and setter that read or assign it
 * directly, with no checks, conversion or copying. Unset int fields read as 0 and unset String and
 * Object fields read as null, so a fresh instance is all zeros and nulls until it is filled.
 */
package com.elteza.lib_screen_cloud_mgr.lib_base.entity;

import java.io.Serializable;

/**
 * Serializable lets Java serialization write every field of an instance; because several fields
 * are typed Object, writing succeeds only if the values they hold at that moment are themselves
 * serializable, otherwise a NotSerializableException is thrown.
 */
public class DoctorInfo implements Serializable {

    private String initial;
    /**
     * This and the other int settings below store whatever code they are given; since an unset int
     * reads as 0, a stored 0 cannot be told apart from a value that was never set.
     */
    private int autographFlag;
    /**
     * Dates and times in this class, here and in dateCreated, lastUpdated and the validity fields,
     * are raw Strings; nothing in the class parses or checks their format, so comparing or parsing
     * them is the caller's job.
     */
    private String birthDate;
    private String cardNum;
    private int chineseLoseEfficacy;
    private int chineseThreshold;
    private String clinicId;
    private int commodityThreshold;
    private String cueTone;
    private String dateCreated;
    private String defaultKeyboard;
    /**
     * Typed Object, like hxPassword, hxPortrait, operateAccount, operateId, sourceType and
     * wechatName; the getters return whatever runtime type was stored, so callers must check with
     * instanceof before casting and must handle null.
     */
    private Object hxName;
    private Object hxPassword;
    private Object hxPortrait;
    /**
     * Kept apart from sysUserId; the class stores both ids independently and never derives one
     * from the other.
     */
    private String id;
    private int injectionAutograph;
    private int instrumentLoseEfficacy;
    private int instrumentThreshold;
    private int isDeletePrescription;
    private int isInvalidPrescription;
    private String lastUpdated;
    private int loseEfficacy;
    /**
     * Although the comment describes a name, the field is Object, so display code needs toString
     * or a cast and must guard against null first.
     */
    private Object operateAccount;//操作者姓名 ，
    private Object operateId;

    private String personalProfile;//个人资料
    private String phone;
    /**
     * The listed codes are digits but the field is a String, so tests must compare text, for
     * example "2".equals(value), rather than the int 2; an unset field is null, not "0".
     */
    private String prescriptionSecurity;//处方安全认证方式 0：不需要认证1:密码认证，2:指纹认证，3:刷脸验证(口令)，4:刷脸验证(人脸)
    private int prescriptionType;
    /**
     * The print settings here and the price-display settings below are plain int codes; their
     * setters accept any value without range checks.
     */
    private int printFontType;
    private int printPagingType;
    private int printType;
    private String realName;
    private int retailAutograph;
    private String sex;
    private int showPrescriptionPriceType;
    private int showSellPriceType;
    /**
     * The listed codes are numbers but the field is Object, so the stored value could be an
     * Integer 1 or a String "1", which are not equal under equals(); normalise the type before
     * comparing.
     */
    private Object sourceType;//用户来源 1网络 2手动推荐 3APP推荐
    private String specialtyField;
    private String sysUserId;
    private String userGuide;
    private String userType;
    /**
     * The start, active and end times are independent Strings; nothing here keeps them in order,
     * so code that needs start before end has to check it itself.
     */
    private String validityActiveTime;//证书激活时间
    private String validityEndTime;//证书到期时间
    /**
     * An unset value reads as 0, which falls outside the listed codes that start at 1, so 0 lets a
     * caller spot a record where this field was never filled.
     */
    private int validityLastType;//证书剩余时间类型  1大于0天，小于30天取剩余天数 2大于30天，小于60天取两个月 3大于两个月，小于3个月取3个月 4大于3个月，小于半年取半年 5大于半年，小于unm年 6大于一年 七获取失败
    private String validityStartTime;//证书生效时间
    private Object wechatName;
    private int yunBind;


    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }


    public int getAutographFlag() {
        return autographFlag;
    }

    public void setAutographFlag(int autographFlag) {
        this.autographFlag = autographFlag;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public int getChineseLoseEfficacy() {
        return chineseLoseEfficacy;
    }

    public void setChineseLoseEfficacy(int chineseLoseEfficacy) {
        this.chineseLoseEfficacy = chineseLoseEfficacy;
    }

    public int getChineseThreshold() {
        return chineseThreshold;
    }

    public void setChineseThreshold(int chineseThreshold) {
        this.chineseThreshold = chineseThreshold;
    }

    public String getClinicId() {
        return clinicId;
    }

    public void setClinicId(String clinicId) {
        this.clinicId = clinicId;
    }

    public int getCommodityThreshold() {
        return commodityThreshold;
    }

    public void setCommodityThreshold(int commodityThreshold) {
        this.commodityThreshold = commodityThreshold;
    }

    public String getCueTone() {
        return cueTone;
    }

    public void setCueTone(String cueTone) {
        this.cueTone = cueTone;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getDefaultKeyboard() {
        return defaultKeyboard;
    }

    public void setDefaultKeyboard(String defaultKeyboard) {
        this.defaultKeyboard = defaultKeyboard;
    }

    public Object getHxName() {
        return hxName;
    }

    public void setHxName(Object hxName) {
        this.hxName = hxName;
    }

    public Object getHxPassword() {
        return hxPassword;
    }

    public void setHxPassword(Object hxPassword) {
        this.hxPassword = hxPassword;
    }

    public Object getHxPortrait() {
        return hxPortrait;
    }

    public void setHxPortrait(Object hxPortrait) {
        this.hxPortrait = hxPortrait;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getInjectionAutograph() {
        return injectionAutograph;
    }

    public void setInjectionAutograph(int injectionAutograph) {
        this.injectionAutograph = injectionAutograph;
    }

    public int getInstrumentLoseEfficacy() {
        return instrumentLoseEfficacy;
    }

    public void setInstrumentLoseEfficacy(int instrumentLoseEfficacy) {
        this.instrumentLoseEfficacy = instrumentLoseEfficacy;
    }

    public int getInstrumentThreshold() {
        return instrumentThreshold;
    }

    public void setInstrumentThreshold(int instrumentThreshold) {
        this.instrumentThreshold = instrumentThreshold;
    }

    public int getIsDeletePrescription() {
        return isDeletePrescription;
    }

    public void setIsDeletePrescription(int isDeletePrescription) {
        this.isDeletePrescription = isDeletePrescription;
    }

    public int getIsInvalidPrescription() {
        return isInvalidPrescription;
    }

    public void setIsInvalidPrescription(int isInvalidPrescription) {
        this.isInvalidPrescription = isInvalidPrescription;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }
    public int getLoseEfficacy() {
        return loseEfficacy;
    }

    public void setLoseEfficacy(int loseEfficacy) {
        this.loseEfficacy = loseEfficacy;
    }

    public Object getOperateAccount() {
        return operateAccount;
    }

    public void setOperateAccount(Object operateAccount) {
        this.operateAccount = operateAccount;
    }

    public Object getOperateId() {
        return operateId;
    }

    public void setOperateId(Object operateId) {
        this.operateId = operateId;
    }

    public String getPersonalProfile() {
        return personalProfile;
    }

    public void setPersonalProfile(String personalProfile) {
        this.personalProfile = personalProfile;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPrescriptionSecurity() {
        return prescriptionSecurity;
    }

    public void setPrescriptionSecurity(String prescriptionSecurity) {
        this.prescriptionSecurity = prescriptionSecurity;
    }

    public int getPrescriptionType() {
        return prescriptionType;
    }

    public void setPrescriptionType(int prescriptionType) {
        this.prescriptionType = prescriptionType;
    }

    public int getPrintFontType() {
        return printFontType;
    }

    public void setPrintFontType(int printFontType) {
        this.printFontType = printFontType;
    }

    public int getPrintPagingType() {
        return printPagingType;
    }

    public void setPrintPagingType(int printPagingType) {
        this.printPagingType = printPagingType;
    }

    public int getPrintType() {
        return printType;
    }

    public void setPrintType(int printType) {
        this.printType = printType;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getRetailAutograph() {
        return retailAutograph;
    }

    public void setRetailAutograph(int retailAutograph) {
        this.retailAutograph = retailAutograph;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getShowPrescriptionPriceType() {
        return showPrescriptionPriceType;
    }

    public void setShowPrescriptionPriceType(int showPrescriptionPriceType) {
        this.showPrescriptionPriceType = showPrescriptionPriceType;
    }

    public int getShowSellPriceType() {
        return showSellPriceType;
    }

    public void setShowSellPriceType(int showSellPriceType) {
        this.showSellPriceType = showSellPriceType;
    }

    /**
     * Returns the stored object unchanged, or null if setSourceType was never called.
     */
    public Object getSourceType() {
        return sourceType;
    }

    public void setSourceType(Object sourceType) {
        this.sourceType = sourceType;
    }

    public String getSpecialtyField() {
        return specialtyField;
    }

    public void setSpecialtyField(String specialtyField) {
        this.specialtyField = specialtyField;
    }

    public String getSysUserId() {
        return sysUserId;
    }

    public void setSysUserId(String sysUserId) {
        this.sysUserId = sysUserId;
    }

    public String getUserGuide() {
        return userGuide;
    }

    public void setUserGuide(String userGuide) {
        this.userGuide = userGuide;
    }
    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getValidityActiveTime() {
        return validityActiveTime;
    }

    public void setValidityActiveTime(String validityActiveTime) {
        this.validityActiveTime = validityActiveTime;
    }

    public String getValidityEndTime() {
        return validityEndTime;
    }

    public void setValidityEndTime(String validityEndTime) {
        this.validityEndTime = validityEndTime;
    }

    /**
     * Returns the raw code; turning it into a remaining-time label is left to the caller.
     */
    public int getValidityLastType() {
        return validityLastType;
    }

    /**
     * Accepts any int, including values outside the listed codes, and overwrites the previous
     * value without checks.
     */
    public void setValidityLastType(int validityLastType) {
        this.validityLastType = validityLastType;
    }

    public String getValidityStartTime() {
        return validityStartTime;
    }

    public void setValidityStartTime(String validityStartTime) {
        this.validityStartTime = validityStartTime;
    }

    public Object getWechatName() {
        return wechatName;
    }

    public void setWechatName(Object wechatName) {
        this.wechatName = wechatName;
    }

    /**
     * Returns 0 both when 0 was set and when setYunBind was never called, since 0 is the int
     * default.
     */
    public int getYunBind() {
        return yunBind;
    }

    public void setYunBind(int yunBind) {
        this.yunBind = yunBind;
    }
}
