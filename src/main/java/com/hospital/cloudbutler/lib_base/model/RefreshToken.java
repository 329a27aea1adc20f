/*
 * Mutable holder of one token string, so the same object can be filled and then sent as the event.
 */
package com.hospital.cloudbutler.lib_base.model;

/**
 * 刷新 token 的返回内容；刷新成功后也作为事件发送
 */
public class RefreshToken {
    /**
     * 当前 token
     */
    private String currToken;

    public String getCurrToken() {
        return currToken;
    }

    public void setCurrToken(String currToken) {
        this.currToken = currToken;
    }
}
