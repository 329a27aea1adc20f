/*
 * Selects which picker wheels appear and the order of their text.
 */
package com.elteza.lib_screen_cloud_mgr.selectorlib;

public enum TimeEnum {
    YEAR,
    MONTH,
    DAY,
    HOUR,
    SEX,
    TIME,
    AMPM,
    WEEK,
    Y_WEEK,
    SECONDS
}
