/*
 * Mutable event with one field, the sender name, set through setFrom after construction.
 */
package com.hospital.cloudbutler.lib_base.model;

/**
 * 通用事件，from 标明发送方
 */
public class EventObject {
    private String from;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
