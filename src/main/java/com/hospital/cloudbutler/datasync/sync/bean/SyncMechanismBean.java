/*
 * Bundles the names of the tables to sync, an optional parameter map and a SyncCore.ResultListener
 * into one object. The fields are public and can also be reached through the getters and setters.
 */
package com.hospital.cloudbutler.datasync.sync.bean;

import com.hospital.cloudbutler.datasync.sync.SyncCore;

import java.util.Map;

/**
 * 包含：需要同步的数据表、监听事件、病历模板同步参数
 *
 */

public class SyncMechanismBean {
    //需要同步的数据表
    public String[] syncArr;

    public Map<String,Object> map;

    public SyncCore.ResultListener listener;

    /**
     * Leaves map null, so getMap returns null for an object built with this constructor.
     */
    public SyncMechanismBean(String[] syncArr, SyncCore.ResultListener listener) {
        this.syncArr = syncArr;

        this.listener = listener;
    }

    /**
     * Use this form when a parameter map should travel with the table list and listener.
     */
    public SyncMechanismBean(String[] syncArr, Map<String, Object> map, SyncCore.ResultListener listener) {
        this.syncArr = syncArr;
        this.map = map;
        this.listener = listener;
    }

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }

    public String[] getSyncArr() {
        return syncArr;
    }

    public void setSyncArr(String[] syncArr) {
        this.syncArr = syncArr;
    }

    public SyncCore.ResultListener getListener() {
        return listener;
    }

    public void setListener(SyncCore.ResultListener listener) {
        this.listener = listener;
    }
}
