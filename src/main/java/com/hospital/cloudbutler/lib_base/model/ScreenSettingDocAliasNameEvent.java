/*
 * Immutable event pairing ralationDocId with its new aliasName; constructor order is id first,
 * then name, and both are strings, so a swap compiles silently.
 */
package com.hospital.cloudbutler.lib_base.model;

/**
 * 叫号屏设置医生显示名称的事件
 */
public class ScreenSettingDocAliasNameEvent {
    private String ralationDocId;
    private String aliasName;

    public ScreenSettingDocAliasNameEvent(String ralationDocId, String aliasName) {
        this.ralationDocId = ralationDocId;
        this.aliasName = aliasName;
    }

    public String getRalationDocId() {
        return ralationDocId;
    }

    public String getAliasName() {
        return aliasName;
    }
}
