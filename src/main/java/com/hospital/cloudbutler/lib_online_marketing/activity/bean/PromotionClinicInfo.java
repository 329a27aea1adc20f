/*
 * Read-only data for a clinic promotion poster. imageUrls is one string, not a list, so a reader
 * must split it on commas itself; for example, "a.jpg,b.jpg" gives two addresses.
 */
package com.hospital.cloudbutler.lib_online_marketing.activity.bean;

/**
 * 推广诊所海报信息
 */
public class PromotionClinicInfo {

    private String clinicName;
    /**
     * 诊所图片地址，多张以逗号分隔
     */
    private String imageUrls;
    private String clinicAddress;
    private String clinicPhone;
    /**
     * 微信二维码图片地址
     */
    private String weixinQrcode;

    public String getClinicName() {
        return clinicName;
    }

    public String getImageUrls() {
        return imageUrls;
    }

    public String getClinicAddress() {
        return clinicAddress;
    }

    public String getClinicPhone() {
        return clinicPhone;
    }

    public String getWeixinQrcode() {
        return weixinQrcode;
    }
}
