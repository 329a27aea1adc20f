/*
 * Rewrites date strings into Chinese year-month-day or year-month text with regex replacement. For
 * example "2020-07-17 10:30" becomes "2020年07月17日"; null gives an empty string.
 */
package com.hospital.lib_common_utils;

public final class DateUtil {

    private DateUtil() {
    }

    /**
     * "2020-07-17 ..." 转为 "2020年07月17日"，不是这种格式时原样返回
     */
    public static String getDayStr(String date) {
        // Any single non-digit works as the separator, so "2020/7/3" becomes "2020年7月3日".
        return date == null ? "" : date.replaceFirst("^(\\d{4})\\D(\\d{1,2})\\D(\\d{1,2}).*$", "$1年$2月$3日");
    }

    /**
     * "2020-07..." 转为 "2020年07月"，不是这种格式时原样返回
     */
    public static String getMonthStr(String date) {
        return date == null ? "" : date.replaceFirst("^(\\d{4})\\D(\\d{1,2}).*$", "$1年$2月");
    }
}
