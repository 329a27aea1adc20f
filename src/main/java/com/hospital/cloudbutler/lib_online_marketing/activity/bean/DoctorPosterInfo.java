/*
 * Read-only data for a doctor poster: avatar, identity, clinic details, profile text and the
 * address of a registration code image. No field has a setter, so every value comes from how the
 * object is built, and any field left unset is null, or 0 for gender.
 */
package com.hospital.cloudbutler.lib_online_marketing.activity.bean;

/**
 * 医生海报信息
 */
public class DoctorPosterInfo {

    /**
     * 头像地址
     */
    private String avatarUrl;
    /**
     * 性别 1:男 其他:女
     */
    private int gender;
    private String name;
    private String clinicName;
    /**
     * 个人简介
     */
    private String personalProfile;
    private String clinicAddress;
    private String phone;
    /**
     * 挂号二维码图片地址
     */
    private String registrationQrCodeUrl;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getGender() {
        return gender;
    }

    public String getName() {
        return name;
    }

    public String getClinicName() {
        return clinicName;
    }

    public String getPersonalProfile() {
        return personalProfile;
    }

    public String getClinicAddress() {
        return clinicAddress;
    }

    public String getPhone() {
        return phone;
    }

    public String getRegistrationQrCodeUrl() {
        return registrationQrCodeUrl;
    }
}
