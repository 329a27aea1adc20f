/*
 * Immutable event with one status int, fixed by the constructor and read through getStatus.
 */
package com.hospital.cloudbutler.lib_base.model;

/**
 * 数据同步状态的事件（1：同步失败）
 */
public class SyncEventEntity {
    private int status;

    public SyncEventEntity(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
