/*
 * Provides string helpers: null-safe conversion and emptiness checks, numeric checks and
 * formatting, trimming, escaping for regular expressions and SQL LIKE, red highlight spans for
 * search matches, and length measures and truncation, where PinyinUtils decides which characters
 * count double. The only shared state is the precompiled pattern used by isNumber.
 */
package com.hospital.lib_common_utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
    /**
     * Matches an optional sign, then digits, then an optional fraction with at least one digit.
     * "1.", ".5" and "1e3" do not match.
     */
    private static Pattern pattern = Pattern.compile("^[+-]?\\d+(\\.\\d+)?$");

    public static String toString(Object value) {
        if (value == null) {
            return "";
        } else {
            return String.valueOf(value);
        }
    }

    public static boolean isNumber(String str) {
        Matcher match = pattern.matcher(str);
        return match.matches();
    }

    /**
     * Truncates toward zero and falls back to 1. "3.7" gives "3", "-2.9" gives "-2", "0.4" gives
     * "1" because the truncated value is 0, and "abc" or "" gives "1".
     */
    public static String formatNum(String smount) {
        int num = 1;
        if (smount.isEmpty()) {
            smount = "1";
        }
        try {
            int t = (int) Double.parseDouble(smount);
            if (t != 0) {
                num = t;
            }
        } catch (Exception e) {

        }
        return String.valueOf(num);
    }

    /**
     * 去掉首尾的换行及开头的中文逗号
     *
     * @param sourceString
     */
    public static String cleanWrapAndComma(String sourceString) throws Exception {
        if (sourceString == null || sourceString.length() == 0) return "";
        sourceString = sourceString.trim();
        StringBuilder buffer = new StringBuilder();
        char[] cs = sourceString.toCharArray();
        boolean first = true;
        // Drops leading '\n' characters until the first other character; from then on every
        // character is copied.
        for (char c : cs) {
            if (first && c != '\n') {
                first = false;

            }
            if (!first) {
                buffer.append(c);
            }
        }

        cs = buffer.toString().toCharArray();
        //去掉尾部换行
        for (int i = cs.length - 1; i >= 0; i--) {
            if (cs[i] == '\n') {
                buffer.replace(i - 1, i, "");
            } else
                break;
        }
        //去掉头部逗号
        if (buffer.length() > 0) {
            // Removes a single leading full-width comma only; an ASCII ',' is kept.
            if (buffer.charAt(0) == '，') {

                buffer.delete(0, 1);
            }
        }
        return buffer.toString();
    }

    /**
     * 检查首字符是否是数字或字母
     *
     * @param str
     * @return
     */
    public static boolean checkStringIsEnglish(String str) {
        // Null or empty input counts as English.
        if (str == null || str.length() <= 0) {
            return true;
        }
        return checkChar(str.charAt(0));
    }

    public static boolean checkChar(char c) {
        String str = c + "";
        // Encodes with the platform default charset, which is UTF-8 on Android, so only
        // single-byte characters pass. ASCII letters, digits and punctuation give true; 'é' or '中'
        // give false.
        return str.getBytes().length == 1;
    }

    /**
     * 转移正则表达式特殊字符,如果不进行转移,规则中若包括特殊字符，会抛出异常
     *
     * @param msg
     * @return
     */
    public static String escapeExprSpecialWord(String msg) {
        // The backslash comes first so the backslashes added for later characters are not escaped
        // again. Example: "a.b" becomes a\.b.
        String[] fbsArr = {"\\", "$", "(", ")", "*", "+", ".", "[",
                "]", "?", "^", "{", "}", "|"};
        for (String key : fbsArr) {
            if (msg.contains(key)) {
                msg = msg.replace(key, "\\" + key);
            }
        }
        return msg;
    }

    /**
     * 转移SQL中的特殊字符，当以Like的方式查询且内容中包含特殊字符时，需要转移
     *
     * @param msg
     */
    public static String escapeSQLSpecialWord(String msg) {
        // '/' is doubled first so the escape characters added afterwards are not doubled. These
        // slash escapes take effect only in a LIKE clause declaring '/' as its ESCAPE character,
        // while quotes are doubled per SQL literal rules. Example: "50%_a" becomes "50/%/_a".
        if (msg.contains("/")) {
            msg = msg.replace("/", "//");
        }
        if (msg.contains("'")) {
            msg = msg.replace("'", "''");
        }
        if (msg.contains("[")) {
            msg = msg.replace("[", "/[");
        }
        if (msg.contains("]")) {
            msg = msg.replace("]", "/]");
        }
        if (msg.contains("%")) {
            msg = msg.replace("%", "/%");
        }
        if (msg.contains("&")) {
            msg = msg.replace("&", "/&");
        }
        if (msg.contains("_")) {
            msg = msg.replace("_", "/_");
        }
        if (msg.contains("(")) {
            msg = msg.replace("(", "/(");
        }
        if (msg.contains(")")) {
            msg = msg.replace(")", "/)");
        }
        return msg;
    }

    public static SpannableString getStyleSpannable(String txt, String fields, String key) {
        SpannableString style;
        try {
            // A case-sensitive hit in txt delegates to getStyleSpannableNumber, which highlights
            // the first case-insensitive match in txt.
            if (txt.contains(key)) {
                return getStyleSpannableNumber(txt, key);
            }
            style = new SpannableString(txt);
            // 按字段查找关键字并高亮
            String[] fieldArr = fields.split(",");
            for (String sz : fieldArr) {
                if (sz.toUpperCase().contains(key.toUpperCase())) {
                    int fColorStart = sz.toUpperCase().indexOf(key.toUpperCase());
                    style.setSpan(new ForegroundColorSpan(Color.RED), fColorStart, fColorStart + key.length()
                            , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                }
            }
        } catch (Exception exp) {
            style = new SpannableString(txt);
        }
        return style;
    }

    public static SpannableString getStyleSpannableNumber(String txt, String key) {
        SpannableString style;
        try {
            style = new SpannableString(txt);
            if (txt.toUpperCase().contains(key.toUpperCase())) {
                int fColorStart = txt.toUpperCase().indexOf(key.toUpperCase());
                style.setSpan(new ForegroundColorSpan(Color.RED), fColorStart, fColorStart + key.length()
                        , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception exp) {
            style = new SpannableString(txt);
        }
        return style;

    }

    public static boolean isEmpty(String str) {

        // Whitespace-only strings are not empty here.
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static int length(String str) {
        return isEmpty(str) ? 0 : str.length();
    }

    /**
     * 此方法可以将new String("")或null变为""
     *
     * @param str
     * @return
     */
    public static String notEmptyStr(String str) {
        if (isEmpty(str)) {

            return "";
        }
        return str;
    }

    /**
     * 将new String("")或null变为defaultStr
     *
     * @param str
     * @param defaultStr 如果str为null或者new String("")，则使用defaultStr
     * @return
     */
    public static String notEmptyStr(String str, String defaultStr) {
        if (isEmpty(str)) {
            return defaultStr;

        }

        return str;
    }

    /**
     * 对double类型的数去掉小数点后末尾多余的0
     *
     * @param number
     * @return
     */
    public static String subZeroAndDot(String number) {
        // Only runs when a '.' appears after index 0, so "100" keeps its zeros and ".50" is
        // unchanged. "12.500" gives "12.5"; "3.000" gives "3." and then "3".
        if (number.indexOf(".") > 0) {
            number = number.replaceAll("0+?$", "");// 去掉多余的0
            number = number.replaceAll("[.]$", ""); // 如最后一位是.则去掉
        }
        return number;
    }

    public static String replaceSpecialStr(String str) {
        if (str != null) {
            // \s* alone already removes all whitespace, including inner spaces: "a b\n" becomes
            // "ab".
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            return m.replaceAll("");
        } else {
            return "";
        }
    }

    /**
     * 计算字符串长度，中文算2个，其他算1个
     *
     * @param str
     * @return
     */
    public static int chineseLength(String str) {
        if (isEmpty(str)) {
            return 0;
        }
        int length = 0;
        // Example: "中a" measures 2 + 1 = 3.
        for (int i = 0; i < str.length(); i++) {
            if (PinyinUtils.isChinese(str.charAt(i))) {
                length += 2;
            } else {
                length += 1;
            }

        }
        return length;
    }

    //过滤字符串 超过一定位数添加...省略
    public static String filterStringEndWith3Dot(String text, int size) {
        // Null or empty text is returned unchanged. size counts UTF-16 units and must not be
        // negative, or substring throws. Example: "abcdef" with size 4 gives "abcd...".
        if (TextUtils.isEmpty(text) || text.length() <= size) {
            return text;
        } else {
            return text.substring(0, size) + "...";
        }
    }

}
