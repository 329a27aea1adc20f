/*
 * Immutable event carrying one screen's timed power-on and power-off settings, each as a status
 * int plus a time string, all fixed by the constructor.
 */
package com.hospital.cloudbutler.lib_base.model;

/**
 * 云屏设置定时开关机的事件
 */
public class ScreenSettingOpenCloseTimeEvent {
    private String screenId;
    /**
     * 定时开机状态
     */
    private int timedOpenStatus;
    /**
     * 定时开机时间
     */
    private String timedOpenTime;
    /**
     * 定时关机状态
     */
    private int timedOffStatus;
    /**
     * 定时关机时间
     */
    private String timedOffTime;

    /**
     * Arguments alternate int and String in the order screenId, open status, open time, off
     * status, off time; swapping the open and off pairs still compiles, so callers must keep this
     * order.
     */
    public ScreenSettingOpenCloseTimeEvent(String screenId, int timedOpenStatus, String timedOpenTime, int timedOffStatus, String timedOffTime) {
        this.screenId = screenId;
        this.timedOpenStatus = timedOpenStatus;
        this.timedOpenTime = timedOpenTime;
        this.timedOffStatus = timedOffStatus;
        this.timedOffTime = timedOffTime;
    }

    public String getScreenId() {
        return screenId;
    }

    public int getTimedOpenStatus() {
        return timedOpenStatus;
    }

    public String getTimedOpenTime() {
        return timedOpenTime;
    }

    public int getTimedOffStatus() {
        return timedOffStatus;
    }

    public String getTimedOffTime() {
        return timedOffTime;
    }
}
