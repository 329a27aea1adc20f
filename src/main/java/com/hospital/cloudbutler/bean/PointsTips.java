/*
 * Read-only holder of two ints, the prompt flag and today's points count, exposed through getters
 * only.
 */
package com.hospital.cloudbutler.bean;

/**
 * 当天积分提示
 */
public class PointsTips {
    /**
     * 1：代表弹框
     */
    private int showTip;
    private int todayIntegralNum;

    public int getShowTip() {
        return showTip;
    }

    public int getTodayIntegralNum() {
        return todayIntegralNum;
    }
}
