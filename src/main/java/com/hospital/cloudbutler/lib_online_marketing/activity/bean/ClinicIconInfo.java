/*
 * Only the file name has a setter. No code in this class writes the full address, so it only has
 * the value the object was built with.
 */
package com.hospital.cloudbutler.lib_online_marketing.activity.bean;

/**
 * 诊所图片：imageName 为 OSS 上的文件名，imagePath 为服务端返回的完整地址
 */
public class ClinicIconInfo {

    /**
     * 图片文件名，例如 1700000000000.jpg
     */
    private String imageName;
    /**
     * 图片完整地址
     */
    private String imagePath;

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getImagePath() {
        return imagePath;
    }
}
