package com.hospital.cloudbutler.model.main.workbach;

/**
 * 工作台功能入口：文案、图标与开通状态（1：未开通，2：已开通）
 */
public class WorkbachFuctionEntity {
    /**
     * String resource id for the entry's label text.
     */
    private int iconTextResId;
    /**
     * Boxed so it can be null, which an int field could not represent.
     */
    private Integer iconResId;
    /**
     * Uses the status codes from the class comment: 1 for not opened, 2 for opened.
     */
    private int iconStatus;

    public WorkbachFuctionEntity(int iconTextResId, Integer iconResId, int iconStatus) {
        this.iconTextResId = iconTextResId;
        this.iconResId = iconResId;
        this.iconStatus = iconStatus;
    }

    public int getIconTextResId() {
        return iconTextResId;
    }

    public Integer getIconResId() {
        return iconResId;
    }

    public int getIconStatus() {
        return iconStatus;
    }
}
