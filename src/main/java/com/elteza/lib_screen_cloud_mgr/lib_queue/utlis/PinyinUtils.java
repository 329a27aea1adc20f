/*
 * Stateless helpers over patient names: the abbreviation is built from HanziToPinyin tokens, and
 * the name check is a whole-string regex.
 */
package com.elteza.lib_screen_cloud_mgr.lib_queue.utlis;

import java.util.ArrayList;

/**
 * 患者姓名的校验和拼音简写
 */
public final class PinyinUtils {

    private PinyinUtils() {
    }

    /**
     * 拼音简写：汉字取拼音首字母，字母和数字原样保留，都转大写，其余字符去掉。例："张三" → "ZS"
     */
    public static String getPinyinjp(String name) {
        StringBuilder sb = new StringBuilder();
        ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(name);
        for (HanziToPinyin.Token token : tokens) {
            if (token.type == HanziToPinyin.Token.PINYIN) {
                // PINYIN targets are already uppercase and non-empty, so the first char is the
                // initial; UNKNOWN tokens fall through both branches and add nothing.
                sb.append(token.target.charAt(0));
            } else if (token.type == HanziToPinyin.Token.LATIN) {
                // A LATIN run keeps only letters and digits, e.g. "a-1b" → "A1B".
                sb.append(token.target.replaceAll("[^A-Za-z0-9]", "").toUpperCase());
            }
        }
        return sb.toString();
    }

    /**
     * 患者姓名：2~8 个汉字、字母或数字
     */
    public static boolean isPatientName(String name) {
        return name != null && name.matches("[\\u4e00-\\u9fa5A-Za-z0-9]{2,8}");
    }
}
