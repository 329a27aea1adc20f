/*
 * Read-only points row with getters only; all four values are strings, so amounts and dates are
 * handed out exactly as stored, without parsing.
 */
package com.hospital.cloudbutler.bean;

/**
 * 积分明细 / 日累计 / 月累计的一行
 */
public class PointsInfo {
    private String detail;
    private String dateCreated;
    /**
     * 以"-"开头表示积分支出
     */
    private String integral;
    /**
     * 查询该日（月）明细时回传的日期参数
     */
    private String dateParam;

    public String getDetail() {
        return detail;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public String getIntegral() {
        return integral;
    }

    public String getDateParam() {
        return dateParam;
    }
}
