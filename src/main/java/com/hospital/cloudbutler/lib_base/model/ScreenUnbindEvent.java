/*
 * Immutable event holding one screen id, set by the constructor and read via getId.
 */
package com.hospital.cloudbutler.lib_base.model;

/**
 * 云屏解绑的事件，id 为解绑的云屏
 */
public class ScreenUnbindEvent {
    private String id;

    public ScreenUnbindEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
