/*
 * Mutable container pairing the workbench's function entries with its banners, filled through the
 * setters. Both lists are null until set, and the setters keep the caller's list reference instead
 * of copying it, so later changes to that list show through the getters.
 */
package com.hospital.cloudbutler.model.main.workbach;

import java.util.List;

/**
 * 工作台数据：核心功能入口与Banner
 */
public class WorkbachEntity {
    private List<WorkbachFuctionEntity> workbachFuctionEntities;
    private List<WorkbachBannerEntity> workbachBannerEntities;

    public List<WorkbachFuctionEntity> getWorkbachFuctionEntities() {
        return workbachFuctionEntities;
    }

    public void setWorkbachFuctionEntities(List<WorkbachFuctionEntity> workbachFuctionEntities) {
        this.workbachFuctionEntities = workbachFuctionEntities;
    }

    public List<WorkbachBannerEntity> getWorkbachBannerEntities() {
        return workbachBannerEntities;
    }

    public void setWorkbachBannerEntities(List<WorkbachBannerEntity> workbachBannerEntities) {
        this.workbachBannerEntities = workbachBannerEntities;
    }
}
