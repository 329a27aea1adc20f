/*
 * Immutable event carrying a screen id and its new name; both are strings, so keep the constructor
 * order of id then name.
 */
package com.hospital.cloudbutler.lib_base.model;

/**
 * 云屏设置名称的事件
 */
public class ScreenSettingNameEvent {
    private String screenId;
    private String name;

    public ScreenSettingNameEvent(String screenId, String name) {
        this.screenId = screenId;
        this.name = name;
    }

    public String getScreenId() {
        return screenId;
    }

    public String getName() {
        return name;
    }
}
