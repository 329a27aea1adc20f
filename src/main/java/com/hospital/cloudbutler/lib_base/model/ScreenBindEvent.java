/*
 * Immutable event pairing the bind type with the scanned text; both come from the constructor and
 * have getters only.
 */
package com.hospital.cloudbutler.lib_base.model;

/**
 * 扫码绑定云屏的事件
 */
public class ScreenBindEvent {
    /**
     * 绑定类型（打开扫码页时传入的 bindType）
     */
    private int bindType;
    /**
     * 扫码结果
     */
    private String scannedData;

    public ScreenBindEvent(int bindType, String scannedData) {
        this.bindType = bindType;
        this.scannedData = scannedData;
    }

    public int getBindType() {
        return bindType;
    }

    public String getScannedData() {
        return scannedData;
    }
}
