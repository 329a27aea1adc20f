/*
 * Read-only record of one closure with its group key, doctor names, time range and status. There
 * are only getters, so values come from outside, and the times stay unparsed strings.
 */
package com.elteza.lib_screen_cloud_mgr.lib_user.cto;

/**
 * 停诊记录（arBreakTime/get 的一行）：同一次设置的多位医生共用一个 groupSign。
 */
public class CloseCto {

    private String groupSign;
    /**
     * 停诊医生的姓名文本，列表按医生姓名过滤时在其中查找
     */
    private String personnelList;
    private String startTime;
    private String endTime;
    /**
     * 1 停诊中，其他为未停诊
     */
    private int status;

    public String getGroupSign() {
        return groupSign;
    }

    public String getPersonnelList() {
        return personnelList;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getStatus() {
        return status;
    }
}
