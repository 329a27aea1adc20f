/*
 * Describes one service permission node: its id, names, parent id, display order and display
 * state. The fields are public, so code can read or write them directly. The String getters,
 * however, return "" wherever a field is null, and ordNum is 0 until set. Nodes are linked only by
 * parentId.
 */
package com.hospital.cloudbutler.view.login;

import java.io.Serializable;

public class PermissionsDTO implements Serializable {
    /**
     * 服务编号
     */
    public String powerId;
    /**
     * 服务名称
     */
    public String powerName;
    /**
     * 服务显示名称(就是显示到界面的名称)
     */
    public String showName;
    /**
     * 父节点服务编号
     */
    public String parentId;
    /**
     * 节点显示排序
     */
    public int ordNum;
    /**
     * 服务显示状态
     */
    public String display;

    public String getPowerId() {
        return powerId == null ? "" : powerId;
    }

    public void setPowerId(String powerId) {
        this.powerId = powerId;
    }

    public String getPowerName() {
        return powerName == null ? "" : powerName;
    }

    public void setPowerName(String powerName) {
        this.powerName = powerName;
    }

    public String getShowName() {
        return showName == null ? "" : showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getDisplay() {
        return display == null ? "" : display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public int getOrdNum() {
        return ordNum;
    }

    public void setOrdNum(int ordNum) {
        this.ordNum = ordNum;
    }

    /**
     * A null parentId reads as "", so code that compares parent ids through this getter gets a
     * string, not null.
     */
    public String getParentId() {
        return parentId == null ? "" : parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
