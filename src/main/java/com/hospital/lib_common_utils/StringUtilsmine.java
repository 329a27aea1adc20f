/*
 * Blank checks on strings that treat null as blank.
 */
package com.hospital.lib_common_utils;

public final class StringUtilsmine {

    private StringUtilsmine() {
    }

    /**
     * null、空串或只有空白字符
     */
    public static boolean isBlank(String str) {
        // trim removes only characters up to U+0020, so a string made only of full-width spaces
        // (U+3000) is not blank.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }
}
