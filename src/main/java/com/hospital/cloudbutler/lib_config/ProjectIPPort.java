/*
 * Keeps service addresses, storage settings and a few content objects as public static mutable
 * fields shared across the app. The class only declares them, and any code can read or overwrite
 * them directly without synchronization. Most strings start as an empty string. weizhanIPPort,
 * zhiyiPointsMallUrl, zhiyiMallUrl, customerPhone, screenIPPORT, dcUsercenterIPPort,
 * zyshopIPPortServer, mosIPPost, carouselFigureList and discovery start as null, so readers must
 * allow for both.
 */
package com.hospital.cloudbutler.lib_config;

import java.util.List;

public class ProjectIPPort {

    /**
     * sync模块同步数据
     */
    public static String syncipport = "";

    /**
     * 住院患者信息服务
     */
    public static String patientIPPort = "";
    /**
     * Like the fields around it, this starts as an empty string, so a null check alone won't show
     * whether it has been set.
     */
    public static String dosIPPost = "";
    public static String doseRemindIPPort = "";
    /**
     * 待办工作列表
     */
    public static String workbenchIPPort = "";

    public static String houseKeeperIPPort = "";
    /**
     * 账号中心首页icp
     */
    public static String myinfoIPPort = "";
    /**
     * 患者合并地址
     */
    public static String patientMergeIPPort = "";
    /**
     * app下载地址
     */
    public static String APP_URL = "";
    /**
     * A second app address kept beside APP_URL; both start empty.
     */
    public static String APP_URL2 = "";
    /**
     * 注册地址
     */
    public static String registerIPPort = "";
    /**
     * 登录
     */
    public static String loginIPPort = "";


    public static String userSystemHtmlUrl = "";
    /**
     * 住院查询系统icp
     */
    public static String userSystemIPPort = "";
    /**
     * 患者效果评价地址
     */
    public static String padreportHtml = "";

    public static String padreportIPPort = "";

    /**
     * 获取Clinic服务域名
     */
    public static String clinicPad = "";

    public static String clinicLogIPPort = "";

    public static String clinicVasMPQrcodeUrl = "";

    /**
     * The oss strings come in two name groups, HealthManage and Screen, each with a bucket plus
     * video and image entries, and all start empty.
     */
    public static String ossEndpoint = "";
    public static String ossHealthManageEndpoint = "";
    public static String ossHealthManageBucket = "";
    public static String ossHealthManageVideo = "";
    public static String ossHealthManageDoctorIcon = "";
    public static String ossHealthManageImage = "";

    public static String ossScreenBucket = "";
    public static String ossScreenVideo = "";
    public static String ossScreenImage = "";


    //卡片视频流
    public static String aiCloudScreenUrl = "";
    //卡片加载网址
    public static String aiBaseUrl = "";
    /**
     * 微战的域名
     */
    public static String weizhanIPPort;

    /**
     * 轮播图列表
     */
    public static List<CarouselFigureListBean> carouselFigureList;
    /**
     * 只医商城-积分url
     */
    public static String zhiyiPointsMallUrl;
    /**
     * 只医商城url
     */
    public static String zhiyiMallUrl;
    /**
     * 只医商城跳到小程序的 客服电话
     */
    public static String customerPhone;

    /**
     * Starts as an empty string, unlike the null-default fields just above it.
     */
    public static String zyobpmIPPort = "";

    public static String pharmacyIPPort = "";

    /**
     * 智益服务
     */
    public static String zyAddedService = "";

    /**
     * 创服务
     */
    public static String screenIPPORT;

    /**
     * Null until assigned, so callers must check it before reading any of its URLs.
     */
    public static DiscoveryBean discovery;

    /**
     * 创造者中心的 一个 地址  需要配置一下
     */
    public static String dcUsercenterIPPort;

    /**
     * 智益领取耗材的
     */
    public static String zyshopIPPortServer;


    /**
     * 智益领取耗材
     */
    public static String mosIPPost;

    /**
     * A plain holder of four URL strings, each null until its setter runs; it has no behaviour
     * beyond getters and setters.
     */
    public  static class  DiscoveryBean {

        /**
         * 患者维基
         */
        private String medicalHumanUrl;
        /**
         * 视频课堂AppWeb地址
         */
        private String videoClassUrl;
        /**
         * 最新好文 地址
         */
        private String hotNewsUrl;
        /**
         * 新手教程 地址
         */
        private String noviceTutorialUrl;

        public String getMedicalHumanUrl() {
            return medicalHumanUrl;
        }

        public void setMedicalHumanUrl(String medicalHumanUrl) {
            this.medicalHumanUrl = medicalHumanUrl;
        }

        public String getVideoClassUrl() {
            return videoClassUrl;
        }

        public void setVideoClassUrl(String videoClassUrl) {
            this.videoClassUrl = videoClassUrl;
        }

        public String getHotNewsUrl() {
            return hotNewsUrl;
        }

        public void setHotNewsUrl(String hotNewsUrl) {
            this.hotNewsUrl = hotNewsUrl;
        }

        public String getNoviceTutorialUrl() {
            return noviceTutorialUrl;
        }

        public void setNoviceTutorialUrl(String noviceTutorialUrl) {
            this.noviceTutorialUrl = noviceTutorialUrl;
        }
    }

    /**
     * Describes one entry of carouselFigureList; its three fields start null and are only read and
     * written through the accessors.
     */
    public static class CarouselFigureListBean {
        /**
         * 跳转地址
         */
        private String addressUrl;
        /**
         * 参考路径 配置图片的时候
         */
        private String refUrl;

        private String desc;

        public String getAddressUrl() {
            return addressUrl;
        }

        public void setAddressUrl(String addressUrl) {
            this.addressUrl = addressUrl;
        }

        public String getRefUrl() {
            return refUrl;
        }

        public void setRefUrl(String refUrl) {
            this.refUrl = refUrl;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

}
