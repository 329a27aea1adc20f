/*
 * Immutable event carrying a bind type and the scanned text; both are set once in the constructor
 * and only read afterwards.
 */
package com.hospital.cloudbutler.lib_base.model;

/**
 * 扫码绑定桌牌的事件
 */
public class DeskcardActivationBindEvent {
    /**
     * 绑定类型（打开扫码页时传入的 bindType）
     */
    private int bindType;
    /**
     * 扫码结果
     */
    private String scannedData;

    public DeskcardActivationBindEvent(int bindType, String scannedData) {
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
