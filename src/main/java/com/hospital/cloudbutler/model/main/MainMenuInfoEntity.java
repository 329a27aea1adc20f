/*
 * Holds one bottom-menu item read from the menu JSON: its target, name and image given either as a
 * resource id or a URL. The class has only getters and never assigns a field, so all values come
 * from whatever populates the fields directly.
 */
package com.hospital.cloudbutler.model.main;

/**
 * 首页底部菜单项，由菜单JSON（dataList）逐项解析而来。
 */
public class MainMenuInfoEntity {
    /**
     * 菜单目标："workbach"、"discovery"、"mine"，其余为H5页面地址
     */
    private String appButtonUrl;
    private int appImgResId;
    private boolean isAllImage;
    private String appImgUrl;
    private String name;

    public String getAppButtonUrl() {
        return appButtonUrl;
    }

    public int getAppImgResId() {
        return appImgResId;
    }

    public boolean isAllImage() {
        return isAllImage;
    }

    public String getAppImgUrl() {
        return appImgUrl;
    }

    public String getName() {
        return name;
    }
}
