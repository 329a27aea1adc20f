/*
 * Immutable banner record built from its constructor; it keeps an image address, a description and
 * a click-through URL.
 */
package com.hospital.cloudbutler.model.main.workbach;

/**
 * 工作台Banner：图片地址、描述与点击跳转地址
 */
public class WorkbachBannerEntity {
    private String addressUrl;
    private String desc;
    private String refUrl;

    public WorkbachBannerEntity(String addressUrl, String desc, String refUrl) {
        this.addressUrl = addressUrl;
        this.desc = desc;
        this.refUrl = refUrl;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * 点击Banner打开的页面地址
     */
    public String getBannerUrl() {
        return refUrl;
    }
}
