/*
 * Carries the clinic profile that the clinic info page reads, together with an image list and
 * video fields. Apart from the image list, no field has a setter, so values come only from how the
 * object is built. The clinic info page reads only the four profile strings and the feature list,
 * and it replaces a null feature list with an empty one.
 */
package com.hospital.cloudbutler.lib_online_marketing.activity.bean;

import com.hospital.cloudbutler.lib_commin_ui.view.FeatureListBean;

import java.util.List;

/**
 * 微站上展示的诊所信息：诊所资料与特色、诊所图片、诊所视频
 */
public class ClinicShowInfo {

    /**
     * 诊所名称
     */
    private String clinicName;
    /**
     * 诊所电话
     */
    private String clinicPhone;
    /**
     * 诊所地址
     */
    private String clinicAddress;
    /**
     * 诊所简介
     */
    private String clinicIntroduction;
    /**
     * 诊所特色
     */
    private List<FeatureListBean> featureList;
    /**
     * 诊所图片，最多 9 张
     */
    private List<ClinicIconInfo> imageUrlArray;
    /**
     * 视频地址，空串表示暂无视频
     */
    private String videoUrl;
    /**
     * 视频截图地址
     */
    private String videoSnapshot;

    public String getClinicName() {
        return clinicName;
    }

    public String getClinicPhone() {
        return clinicPhone;
    }

    public String getClinicAddress() {
        return clinicAddress;
    }

    public String getClinicIntroduction() {
        return clinicIntroduction;
    }

    public List<FeatureListBean> getFeatureList() {
        return featureList;
    }

    public List<ClinicIconInfo> getImageUrlArray() {
        return imageUrlArray;
    }

    public void setImageUrlArray(List<ClinicIconInfo> imageUrlArray) {
        // The only setter, so the image list is the one field a caller can replace after the
        // object is built.
        this.imageUrlArray = imageUrlArray;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoSnapshot() {
        return videoSnapshot;
    }
}
