/*
 * Request body assembled through setters: a clinic id, start and end dates each paired with a
 * period type, and the list of doctor ids. Only the personnel list has a getter, so callers can
 * inspect it before sending; the other fields are write-only here.
 */
package com.elteza.lib_screen_cloud_mgr.lib_user.cto;

import java.util.List;

/**
 * 新增停诊的请求参数（arBreakTime/update）。时段类型：1 上午，2 下午，3 全天。
 */
public class CloseSave {

    private String clinicId;
    private String startTime;
    private int startPeriodType;
    private String endTime;
    private int endPeriodType;
    /**
     * 停诊医生的 sysUserId
     */
    private List<String> personnelList;

    public void setClinicId(String clinicId) {
        this.clinicId = clinicId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStartPeriodType(int startPeriodType) {
        this.startPeriodType = startPeriodType;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setEndPeriodType(int endPeriodType) {
        this.endPeriodType = endPeriodType;
    }

    public List<String> getPersonnelList() {
        return personnelList;
    }

    /**
     * The list reference is stored as given, so later changes the caller makes to that list also
     * show in this request.
     */
    public void setPersonnelList(List<String> personnelList) {
        this.personnelList = personnelList;
    }
}
