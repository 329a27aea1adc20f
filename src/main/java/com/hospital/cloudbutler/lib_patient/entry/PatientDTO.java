/*
 * Patient record built from identity-card data and sorted by userShortName through compareTo. Most
 * String getters turn a null field into an empty string, so callers can use results without null
 * checks. getMainId, getIncludPatientIds and getSearch return the stored value as is and may give
 * null. The ID card number is upper-cased both when set and when read, so stored and returned
 * values use one letter case.
 */
package com.hospital.cloudbutler.lib_patient.entry;

/**
 * Description:读取身份证获取到的信息实体类 需实现Comparable接口，用于后面的排序
 */
public class PatientDTO implements Comparable<PatientDTO> {

    private String base_version;

    private String id;//患者ID
    private String userName;//患者名字
    private String userShortName;//患者名称首字母
    private String birthday;
    private String sex;//性别 女
    private String phone;
    private String address;
    private String illHistory;
    private String allergicHistory;
    private String isDelete;
    private int totalArrears;//未结欠费
    private String idCardNo;//身份证号
    private String folk;//民族
    private String agency;//签发机关
    private String validitytime;//身份证号截止日期
    private String search;//根据search匹配
    /**
     * 0, the default, is neither of the documented values 1 and 2, so an unset record reads as
     * neither having nor lacking one; deviceType behaves the same.
     */
    private int fingerPrint;//指纹 1有 2没有
    private int deviceType;//1有 2没有
    private String diagnose;//发病时间
    private String patientSource;
    private String mainId;//主检id 手机号
    private String includPatientIds;//联检idids

    /**
     * The empty-string fallback affects only the return value; the field stays null, so a getter
     * cannot tell an empty value from one that was never set.
     */
    public String getId() {
        return id==null?"":id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName==null?"":userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserShortName() {
        return userShortName==null?"":userShortName;
    }

    public void setUserShortName(String userShortName) {
        this.userShortName = userShortName;
    }

    public String getBirthday() {
        return birthday == null ? "" : birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSex() {
        return sex == null ? "" : sex;
    }

    /**
     * Only this setter returns this, allowing a call such as list.add(new PatientDTO().setSex(s));
     * the other setters return void and cannot be chained after it.
     */
    public PatientDTO setSex(String sex) {
        this.sex = sex;
        return this;
    }

    public String getPhone() {
        return phone == null ? "" : phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address == null ? "" : address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBase_version() {
        return base_version == null ? "" : base_version;
    }

    public void setBase_version(String base_version) {
        this.base_version = base_version;
    }

    public String getIllHistory() {
        return illHistory == null ? "" : illHistory;
    }

    public void setIllHistory(String illHistory) {
        this.illHistory = illHistory;
    }

    public String getAllergicHistory() {
        return allergicHistory == null ? "" : allergicHistory;
    }

    public void setAllergicHistory(String allergicHistory) {
        this.allergicHistory = allergicHistory;
    }

    public String getIsDelete() {
        return isDelete == null ? "" : isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public int getTotalArrears() {
        return totalArrears;
    }

    public void setTotalArrears(int totalArrears) {
        this.totalArrears = totalArrears;
    }

    /**
     * Upper-casing on read as well covers a value that reached the field without passing through
     * setIdCardNo; a trailing lowercase x, for example, is returned as X.
     */
    public String getIdCardNo() {
        return idCardNo == null ? "" : idCardNo.toUpperCase();
    }

    /**
     * A null argument stays null instead of calling toUpperCase on it, which would throw.
     */
    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo == null ? null : idCardNo.toUpperCase();
    }

    /**
     * Compares through getUserShortName, so a null short name acts as an empty string and sorts
     * before any non-empty one. String.compareTo goes by UTF-16 code values, so "B" (66) sorts
     * before "a" (97). Passing a null user throws NullPointerException.
     */
    @Override
    public int compareTo(PatientDTO user) {
        return getUserShortName().compareTo(user.getUserShortName());
    }

    public String getAgency() {
        return agency == null ? "" : agency;
    }

    public void setAgency(String agency) {
        this.agency = agency;
    }

    public String getFolk() {
        return folk == null ? "" : folk;
    }

    public void setFolk(String folk) {
        this.folk = folk;
    }

    public String getValiditytime() {
        return validitytime == null ? "" : validitytime;
    }

    public void setValiditytime(String validitytime) {
        this.validitytime = validitytime;
    }

    public int getFingerPrint() {
        return fingerPrint;
    }

    public void setFingerPrint(int fingerPrint) {
        this.fingerPrint = fingerPrint;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getDiagnose() {
        return diagnose == null ? "" : diagnose;
    }

    public void setDiagnose(String diagnose) {
        this.diagnose = diagnose;
    }

    public String getPatientSource() {
        return patientSource == null ? "" : patientSource;
    }

    public void setPatientSource(String patientSource) {
        this.patientSource = patientSource;
    }

    /**
     * Unlike most getters here, returns the field unchanged, so callers must handle null.
     */
    public String getMainId() {
        return mainId;
    }

    public void setMainId(String mainId) {
        this.mainId = mainId;
    }

    public String getIncludPatientIds() {
        return includPatientIds;
    }

    public void setIncludPatientIds(String includPatientIds) {
        this.includPatientIds = includPatientIds;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }
}
