/*
 * Holds one shared formatter for dates written as year, month and day with dashes.
 */
package com.hospital.cloudbutler.lib_config;

import java.text.SimpleDateFormat;

public class DateFormatter {

    public static final SimpleDateFormat DATE_FORMAT4 = new SimpleDateFormat("yyyy-MM-dd");
}
