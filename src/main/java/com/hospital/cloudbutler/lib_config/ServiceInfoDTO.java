/*
 * Holds the service addresses and related settings the app reads, as one mutable bean with a
 * getter and a setter for each value, plus a static APP_URL shared across all instances. The
 * getters split into two groups: many turn a null field into "" so callers can concatenate paths
 * without null checks, while others hand back the raw field, which may be null. getOfflineTime is
 * the exception: it falls back to "1296000" instead. Three setters (mqpsIPPortServer,
 * clinicLogIPPort, couponIPPort) return this so their calls can be chained; the rest return void.
 * Nothing is validated, so any string, including an empty one, is stored as given.
 */
package com.hospital.cloudbutler.lib_config;

import java.util.List;

public class ServiceInfoDTO {
    /**
     * Static and public, so one value is shared by every instance and by any code that writes to
     * it; it starts as "" and is not touched by any instance method here.
     */
    public static String APP_URL = "";

    /**
     *  智检-横屏 到 智检-横屏公众号 的跳转链接
     */
    private String clinicVasMPQrcodeUrl;

    /**
     * Starts as null; getAiBaseUrl further down turns that into "".
     */
    private String aiBaseUrl;
    //暗码登录接口
    private String commonClinicUrl;

    /**
     * Returns the field as stored, so callers get null until setZhiyiMallUrl runs. The field is
     * declared below the accessors, which is allowed because Java field order does not matter to
     * methods.
     */
    public String getZhiyiMallUrl() {
        return zhiyiMallUrl;
    }

    public void setZhiyiMallUrl(String zhiyiMallUrl) {
        this.zhiyiMallUrl = zhiyiMallUrl;
    }

    public String getZhiyiPointsMallUrl() {
        return zhiyiPointsMallUrl;
    }

    public void setZhiyiPointsMallUrl(String zhiyiPointsMallUrl) {
        this.zhiyiPointsMallUrl = zhiyiPointsMallUrl;
    }

    private String zhiyiMallUrl;
    private String zhiyiPointsMallUrl;

    /**
     * No null fallback here: an unset value reads back as null, unlike getPatientMergeIPPort
     * below.
     */
    public String getZyobpmIPPort() {
        return zyobpmIPPort;
    }

    public void setZyobpmIPPort(String zyobpmIPPort) {
        this.zyobpmIPPort = zyobpmIPPort;
    }

    private String zyobpmIPPort;

    /**
     * Returns the stored list reference itself, so changes a caller makes to that list are seen
     * through this object; it is null until the setter is called.
     */
    public List<ProjectIPPort.CarouselFigureListBean> getCarouselFigureList() {
        return carouselFigureList;
    }

    public void setCarouselFigureList(List<ProjectIPPort.CarouselFigureListBean> carouselFigureList) {
        this.carouselFigureList = carouselFigureList;
    }

    private List<ProjectIPPort.CarouselFigureListBean> carouselFigureList;

    /**
     * Returns the stored DiscoveryBean without copying or defaulting, so it reads null until set.
     */
    public ProjectIPPort.DiscoveryBean getDiscoveryVo() {
        return discoveryVo;
    }

    public void setDiscoveryVo(ProjectIPPort.DiscoveryBean discoveryVo) {
        this.discoveryVo = discoveryVo;
    }

    private ProjectIPPort.DiscoveryBean discoveryVo;

    /**
     * A null field reads as "", so callers cannot tell "never set" from "set to empty".
     */
    public String getPatientMergeIPPort() {
        return patientMergeIPPort == null ? "" : patientMergeIPPort;
    }

    public void setPatientMergeIPPort(String patientMergeIPPort) {
        this.patientMergeIPPort = patientMergeIPPort;
    }

    private String patientMergeIPPort;

    /**
     * 耗材 域名
     */
    public String dosIPPost = "";
    /**
     * Null by default; getDoseRemindIPPort reports that as "".
     */
    private String doseRemindIPPort;

    /**
     * The field is public and starts as "", but it can still be made null, either directly or
     * through the setter, so the getter checks for null again before returning.
     */
    public String getDosIPPost() {
        return dosIPPost == null ? "" : dosIPPost;
    }

    public void setDosIPPost(String dosIPPost) {
        this.dosIPPost = dosIPPost;
    }

    public String getClinicVasMPQrcodeUrl() {
        return clinicVasMPQrcodeUrl == null ? "" : clinicVasMPQrcodeUrl;
    }

    public void setClinicVasMPQrcodeUrl(String clinicVasMPQrcodeUrl) {
        this.clinicVasMPQrcodeUrl = clinicVasMPQrcodeUrl;
    }

    /**
     * Null becomes "" here, matching the pattern used by most of the address getters.
     */
    public String getDoseRemindIPPort() {
        return doseRemindIPPort == null ? "" : doseRemindIPPort;
    }

    public void setDoseRemindIPPort(String doseRemindIPPort) {
        this.doseRemindIPPort = doseRemindIPPort;
    }

    /**
     * .html 后缀
     */
    private String userSystemHtmlUrl;

    /**
     * Null becomes "", so a caller adding a path to this URL gets a relative string rather than
     * the text "null".
     */
    public String getUserSystemHtmlUrl() {
        return userSystemHtmlUrl == null ? "" : userSystemHtmlUrl;
    }

    public void setUserSystemHtmlUrl(String userSystemHtmlUrl) {
        this.userSystemHtmlUrl = userSystemHtmlUrl;
    }

    /**
     * Returns the field as stored; an unset value is null, not "".
     */
    private String dcUsercenterIPPort;

    public String getDcUsercenterIPPort() {
        return dcUsercenterIPPort;
    }

    public void setDcUsercenterIPPort(String dcUsercenterIPPort) {
        this.dcUsercenterIPPort = dcUsercenterIPPort;
    }

    private String padreportHtml;

    /**
     * Returns the field as stored; an unset value is null, not "".
     */
    public String getPadreportHtml() {
        return padreportHtml;
    }

    public void setPadreportHtml(String padreportHtml) {
        this.padreportHtml = padreportHtml;
    }

    private String myinfoIPPort;

    /**
     * Null becomes "".
     */
    public String getMyinfoIPPort() {
        return myinfoIPPort == null ? "" : myinfoIPPort;
    }

    public void setMyinfoIPPort(String myinfoIPPort) {
        this.myinfoIPPort = myinfoIPPort;
    }

    private String pharmacyIPPort;

    public String getPharmacyIPPort() {
        return pharmacyIPPort == null ? "" : pharmacyIPPort;
    }

    public void setPharmacyIPPort(String pharmacyIPPort) {
        this.pharmacyIPPort = pharmacyIPPort;
    }

    private String syncIPPort;

    /**
     * Null becomes "".
     */
    public String getSyncIPPort() {
        return syncIPPort == null ? "" : syncIPPort;
    }

    public void setSyncIPPort(String syncIPPort) {
        this.syncIPPort = syncIPPort;
    }

    //病人
    private String patientIPPort;

    /**
     * Null becomes "", as with the workbench, discover, padreport and mos getters that follow.
     */
    public String getPatientIPPort() {
        return patientIPPort == null ? "" : patientIPPort;
    }

    public void setPatientIPPort(String patientIPPort) {
        this.patientIPPort = patientIPPort;
    }

    //工作台
    private String workbenchIPPort;

    public String getWorkbenchIPPort() {
        return workbenchIPPort == null ? "" : workbenchIPPort;
    }

    public void setWorkbenchIPPort(String workbenchIPPort) {
        this.workbenchIPPort = workbenchIPPort;
    }

    //发现模块
    private String discoverIPPort;

    public String getDiscoverIPPort() {
        return discoverIPPort == null ? "" : discoverIPPort;
    }

    public void setDiscoverIPPort(String discoverIPPort) {
        this.discoverIPPort = discoverIPPort;
    }

    //智检
    private String padreportIPPort;

    public String getPadreportIPPort() {
        return padreportIPPort == null ? "" : padreportIPPort;
    }

    public void setPadreportIPPort(String padreportIPPort) {
        this.padreportIPPort = padreportIPPort;
    }

    //聊天IPPORT
    private String mosIPPort;

    public String getMosIPPort() {
        return mosIPPort == null ? "" : mosIPPort;
    }

    public void setMosIPPort(String mosIPPort) {
        this.mosIPPort = mosIPPort;
    }

    // 初始化首页推广
    private String promotionPageOne;

    /**
     * Null becomes "", so an unset promotion page reads as an empty string.
     */
    public String getPromotionPageOne() {
        return promotionPageOne == null ? "" : promotionPageOne;
    }

    public void setPromotionPageOne(String promotionPageOne) {
        this.promotionPageOne = promotionPageOne;
    }

    /**
     * Null becomes ""; the matching field is declared after the setter.
     */
    public String getZyPartnerIPPort() {
        return zyPartnerIPPort == null ? "" : zyPartnerIPPort;
    }

    public void setZyPartnerIPPort(String zyPartnerIPPort) {
        this.zyPartnerIPPort = zyPartnerIPPort;
    }

    //执业合作伙伴地址
    private String zyPartnerIPPort;

    public String getZyPayIPPost() {
        return zyPayIPPost == null ? "" : zyPayIPPost;
    }

    public void setZyPayIPPost(String zyPayIPPost) {
        this.zyPayIPPost = zyPayIPPost;
    }

    //执业合作伙伴支付地址
    private String zyPayIPPost;

    /**
     * Null becomes "".
     */
    public String getClinicpadToZyPartnerIPPort() {
        return clinicpadToZyPartnerIPPort == null ? "" : clinicpadToZyPartnerIPPort;
    }

    public void setClinicpadToZyPartnerIPPort(String clinicpadToZyPartnerIPPort) {
        this.clinicpadToZyPartnerIPPort = clinicpadToZyPartnerIPPort;
    }

    private String clinicpadToZyPartnerIPPort;

    /**
     * Unlike getOfflineTime, a null here reads as "" and not as the field's starting value. That
     * value only holds until a setter overwrites it.
     */
    public String getOfflineUrl() {
        return offlineUrl == null ? "" : offlineUrl;
    }

    public void setOfflineUrl(String offlineUrl) {
        this.offlineUrl = offlineUrl;
    }

    /**
     * Starts at "1296000". Read as seconds, this gives the fifteen days in the trailing comment
     * (15 × 86400 = 1296000). getOfflineUrl returns it unchanged while it stays non-null.
     */
    private String offlineUrl = "1296000";//过天时间，默认15天

    public String getZyAddedService() {
        return zyAddedService == null ? "" : zyAddedService;
    }

    public void setZyAddedService(String zyAddedService) {
        this.zyAddedService = zyAddedService;
    }

    private String zyAddedService;//增值服务

    public String getMqpsIPPortServer() {
        return mqpsIPPortServer == null ? "" : mqpsIPPortServer;
    }

    /**
     * Returns this, so the call can be chained, for example
     * dto.setMqpsIPPortServer(a).setClinicLogIPPort(b).
     */
    public ServiceInfoDTO setMqpsIPPortServer(String mqpsIPPortServer) {
        this.mqpsIPPortServer = mqpsIPPortServer;
        return  this;
    }

    private String mqpsIPPortServer;

    /**
     * A null field reads as "1296000", not "". Setting null through setOfflineTime therefore
     * brings back that value on the next read.
     */
    public String getOfflineTime() {
        return offlineTime == null ? "1296000" : offlineTime;
    }

    public void setOfflineTime(String offlineTime) {
        this.offlineTime = offlineTime;
    }

    //离线过期时间
    private String offlineTime;

    /**
     * Null becomes "".
     */
    public String getLoginIPPort() {
        return loginIPPort == null ? "" : loginIPPort;
    }

    public void setLoginIPPort(String loginIPPort) {
        this.loginIPPort = loginIPPort;
    }

    //登录接口地址
    private String loginIPPort;

    /**
     * Null becomes "".
     */
    public String getClinicPadIPPort() {
        return clinicPadIPPort == null ? "" : clinicPadIPPort;
    }

    public void setClinicPadIPPort(String clinicPadIPPort) {
        this.clinicPadIPPort = clinicPadIPPort;
    }

    private String clinicPadIPPort;


    public String getAiBaseUrl() {
        return aiBaseUrl == null ? "" : aiBaseUrl;
    }

    public void setAiBaseUrl(String aiBaseUrl) {
        this.aiBaseUrl = aiBaseUrl;
    }

    /**
     * Null becomes "".
     */
    public String getCommonClinicUrl() {
        return commonClinicUrl == null ? "" : commonClinicUrl;
    }

    public void setCommonClinicUrl(String commonClinicUrl) {
        this.commonClinicUrl = commonClinicUrl;
    }

    /**
     * Returns the field as stored; unlike the login getter above, an unset register address reads
     * as null.
     */
    public String getRegisterIPPort() {
        return registerIPPort;
    }

    public void setRegisterIPPort(String registerIPPort) {
        this.registerIPPort = registerIPPort;
    }

    //暗码注册接口
    private String registerIPPort;

    public String getClinicLogIPPort() {
        return clinicLogIPPort == null ? "" : clinicLogIPPort;
    }

    /**
     * Returns this, so the call can be chained with the other two setters that return the
     * instance.
     */
    public ServiceInfoDTO setClinicLogIPPort(String clinicLogIPPort) {
        this.clinicLogIPPort = clinicLogIPPort;
        return  this;
    }

    private String clinicLogIPPort;

    // AI云影像诊断跳转页
    private String aiCloudScreenUrl;

    /**
     * Returns the field as stored; it is null until set.
     */
    public String getAiCloudScreenUrl() {
        return aiCloudScreenUrl;
    }

    public void setAiCloudScreenUrl(String aiCloudScreenUrl) {
        this.aiCloudScreenUrl = aiCloudScreenUrl;
    }

    //优惠卷中心地址
    private String couponIPPort;

    public String getCouponIPPort() {
        return couponIPPort == null ? "" : couponIPPort;
    }

    /**
     * Returns this for chaining; the getter above turns a null field into "".
     */
    public ServiceInfoDTO setCouponIPPort(String couponIPPort) {
        this.couponIPPort = couponIPPort;
        return this;
    }

    //分配
    private String distIPPort;

    /**
     * Returns the field as stored; it is null until set.
     */
    public String getDistIPPort() {
        return distIPPort;
    }

    public void setDistIPPort(String distIPPort) {
        this.distIPPort = distIPPort;
    }

    /**
     * These four start as "", and their getters return them unchanged, so they read as null only
     * if a setter is given null.
     */
    private String ossEndpoint = "";
    private String ossScreenBucket = "";
    private String ossScreenImage = "";
    private String ossScreenVideo = "";

    public String getOssEndpoint() {
        return ossEndpoint;
    }

    public void setOssEndpoint(String ossEndpoint) {
        this.ossEndpoint = ossEndpoint;
    }

    public String getOssScreenBucket() {
        return ossScreenBucket;
    }

    public void setOssScreenBucket(String ossScreenBucket) {
        this.ossScreenBucket = ossScreenBucket;
    }

    public String getOssScreenImage() {
        return ossScreenImage;
    }

    public void setOssScreenImage(String ossScreenImage) {
        this.ossScreenImage = ossScreenImage;
    }

    public String getOssScreenVideo() {
        return ossScreenVideo;
    }

    public void setOssScreenVideo(String ossScreenVideo) {
        this.ossScreenVideo = ossScreenVideo;
    }

    /**
     * Null until setFullCaseDir is called; the getter does not default it.
     */
    private String fullCaseDir;

    public String getFullCaseDir() {
        return fullCaseDir;
    }

    public void setFullCaseDir(String fullCaseDir) {
        this.fullCaseDir = fullCaseDir;
    }

    //管家服务
    private String houseKeeperIPPort;

    /**
     * Returns the field as stored; it is null until set.
     */
    public String getHouseKeeperIPPort() {
        return houseKeeperIPPort;
    }

    public void setHouseKeeperIPPort(String houseKeeperIPPort) {
        this.houseKeeperIPPort = houseKeeperIPPort;
    }


    //移动云存储
    private String mosIPPost;

    /**
     * This field is separate from mosIPPort above, and each has its own accessors. Only
     * getMosIPPort turns null into "", while this getter returns the raw value.
     */
    public String getMosIPPost() {
        return mosIPPost;
    }

    public void setMosIPPost(String mosIPPost) {
        this.mosIPPost = mosIPPost;
    }

    //微站链接
    private String weizhanIPPort;

    /**
     * Returns the field as stored; it is null until set.
     */
    public String getWeizhanIPPort() {
        return weizhanIPPort;
    }

    public void setWeizhanIPPort(String weizhanIPPort) {
        this.weizhanIPPort = weizhanIPPort;
    }

    //影像诊断
    private String screenIPPORT;

    /**
     * Returns the field as stored; it is null until set.
     */
    public String getScreenIPPORT() {
        return screenIPPORT;
    }

    public void setScreenIPPORT(String screenIPPORT) {
        this.screenIPPORT = screenIPPORT;
    }
    //电话
    private String customerPhone;

    //智药商城地址
    private String zyshopIPPortServer;

    /**
     * Returns the field as stored; it is null until set.
     */
    public String getZyshopIPPortServer() {
        return zyshopIPPortServer;
    }

    public void setZyshopIPPortServer(String zyshopIPPortServer) {
        this.zyshopIPPortServer = zyshopIPPortServer;
    }

    //智能健康管理 OSS 定义
    private String ossHealthManageEndpoint = "";
    /**
     * Like the other OSS group, these five start as "" and have getters with no null check, so
     * null shows up only if a caller sets it.
     */
    private String ossHealthManageBucket = "";
    private String ossHealthManageImage = "";
    private String ossHealthManageVideo = "";
    private String ossHealthManageDoctorIcon = "";

    public String getOssHealthManageEndpoint() {
        return ossHealthManageEndpoint;
    }

    public void setOssHealthManageEndpoint(String ossHealthManageEndpoint) {
        this.ossHealthManageEndpoint = ossHealthManageEndpoint;
    }

    public String getOssHealthManageBucket() {
        return ossHealthManageBucket;
    }

    public void setOssHealthManageBucket(String ossHealthManageBucket) {
        this.ossHealthManageBucket = ossHealthManageBucket;
    }

    public String getOssHealthManageImage() {
        return ossHealthManageImage;
    }

    public void setOssHealthManageImage(String ossHealthManageImage) {
        this.ossHealthManageImage = ossHealthManageImage;
    }

    public String getOssHealthManageVideo() {
        return ossHealthManageVideo;
    }

    public void setOssHealthManageVideo(String ossHealthManageVideo) {
        this.ossHealthManageVideo = ossHealthManageVideo;
    }

    public String getOssHealthManageDoctorIcon() {
        return ossHealthManageDoctorIcon;
    }

    public void setOssHealthManageDoctorIcon(String ossHealthManageDoctorIcon) {
        this.ossHealthManageDoctorIcon = ossHealthManageDoctorIcon;
    }

    /**
     * Reads the customerPhone field declared earlier with no initial value, so it returns null
     * until setCustomerPhone runs.
     */
    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }
}
