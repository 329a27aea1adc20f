/*
 * Splits a string into tokens for pinyin work. get walks the characters once: it buffers runs of
 * ASCII into one LATIN token, and sends every other non-space character through the shared ICU
 * transliterator on its own. The buffer is flushed at each space, at each non-ASCII character and
 * at the end. The single instance is created lazily under a lock, so the transliterator is built
 * only once.
 */
package com.elteza.lib_screen_cloud_mgr.lib_queue.utlis;

import android.icu.text.Transliterator;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 汉字转拼音：用系统 ICU 的 Han-Latin 转写，每个汉字一个 Token（target 为大写拼音，如 "张" → "ZHANG"），
 * 连续的字母、数字合成一个 Token，空白只作分隔。
 */
public class HanziToPinyin {

    private static HanziToPinyin sInstance;

    private final Transliterator mPinyinTransliterator;

    public static class Token {
        /**
         * 字母、数字等拉丁字符
         */
        public static final int LATIN = 1;
        /**
         * 汉字
         */
        public static final int PINYIN = 2;
        /**
         * 其他无法转写的字符
         */
        public static final int UNKNOWN = 3;

        public int type;
        /**
         * 转写结果
         */
        public String target;

        Token(int type, String target) {
            this.type = type;
            this.target = target;
        }
    }

    private HanziToPinyin() {
        // Compound ICU id applied left to right: Han to Latin with the Names variant, then
        // reduction to ASCII, then uppercase. This is why PINYIN targets come out plain uppercase.
        mPinyinTransliterator = Transliterator.getInstance("Han-Latin/Names; Latin-Ascii; Any-Upper");
    }

    public static synchronized HanziToPinyin getInstance() {
        if (sInstance == null) {
            sInstance = new HanziToPinyin();
        }
        return sInstance;
    }

    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<>();
        if (TextUtils.isEmpty(input)) {
            return tokens;
        }
        StringBuilder latin = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (Character.isSpaceChar(c)) {
                addLatin(tokens, latin);
            } else if (c < 128) {
                latin.append(c);
            } else {
                addLatin(tokens, latin);
                String source = String.valueOf(c);
                String target = mPinyinTransliterator.transliterate(source).trim();
                // A character the transliterator leaves unchanged, or turns into blank, keeps its
                // original text as an UNKNOWN token, so callers can tell untransliterated
                // characters apart from pinyin.
                if (target.isEmpty() || target.equals(source)) {
                    tokens.add(new Token(Token.UNKNOWN, source));
                } else {
                    tokens.add(new Token(Token.PINYIN, target));
                }
            }
        }
        // Flushes a trailing ASCII run; without this, "张a" would yield only the PINYIN token and
        // lose the "a".
        addLatin(tokens, latin);
        return tokens;
    }

    /**
     * Emits the buffered run only when it is non-empty and resets the buffer for reuse, so
     * consecutive spaces or adjacent Hanzi never create empty LATIN tokens.
     */
    private static void addLatin(ArrayList<Token> tokens, StringBuilder latin) {
        if (latin.length() > 0) {
            tokens.add(new Token(Token.LATIN, latin.toString()));
            latin.setLength(0);
        }
    }
}
