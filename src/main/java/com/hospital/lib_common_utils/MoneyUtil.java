/*
 * Converts amounts in fen into yuan strings with exact decimal arithmetic.
 */
package com.hospital.lib_common_utils;

import java.math.BigDecimal;

public final class MoneyUtil {

    private MoneyUtil() {
    }

    /**
     * 分转元，保留两位小数，如 "1050" 转为 "10.50"
     */
    public static String Fen2Yuan(String fen) {
        // Dividing by 100 is exact, so only setScale rounds: "1234.5" becomes 12.345 and then
        // 12.35, and a non-numeric string throws NumberFormatException.
        return new BigDecimal(fen).divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }
}
