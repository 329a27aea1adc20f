/*
 * Decides whether a single char is Chinese from the Unicode block it belongs to.
 */
package com.hospital.lib_common_utils;

public final class PinyinUtils {

    private PinyinUtils() {
    }

    /**
     * 是否是中文字符（汉字及中文标点）
     */
    public static boolean isChinese(char c) {
        // Full-width Latin letters and general punctuation such as the em dash also count, while
        // characters outside the Basic Multilingual Plane never match, since a lone surrogate char
        // falls in a surrogate block.
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }
}
