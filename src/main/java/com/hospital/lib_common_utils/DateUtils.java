/*
 * Formats a Date as hour and minute. A new SimpleDateFormat per call avoids sharing that
 * non-thread-safe formatter between threads.
 */
package com.hospital.lib_common_utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {

    private DateUtils() {
    }

    /**
     * 时间转为 "HH:mm"，与开关机时间选择器的格式一致
     */
    public static String formatDateInSecond(Date date) {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
    }
}
