/*
 * Read-only holder of two counts; there are no setters or constructor, so both fields stay 0
 * unless filled from outside, such as by reflection-based deserialisation.
 */
package com.elteza.lib_screen_cloud_mgr.lib_queue.cto;

/**
 * 医生今日的挂号统计：totalCount 挂号总数，diagnosed 已接诊数。
 */
public class Statistics {

    private int totalCount;
    private int diagnosed;

    public int getTotalCount() {
        return totalCount;
    }

    public int getDiagnosed() {
        return diagnosed;
    }
}
