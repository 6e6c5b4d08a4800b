/*
 * Converts Chinese text to lowercase ASCII pinyin through ICU transliteration, for pinyin sorting
 * and search. One lazily created shared instance holds the transliterator.
 */
package com.solsanix.app.component.sortList;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音(小写、无空格), 用于按拼音首字母排序和搜索
 */
public class CharacterParser {

    private static CharacterParser characterParser;
    private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");

    public static synchronized CharacterParser getInstance() {
        if (characterParser == null) {
            characterParser = new CharacterParser();
        }
        return characterParser;
    }

    /**
     * 例: "高血压" -> "gaoxueya"
     */
    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        // The transliterator separates syllables with spaces, which are stripped so each result is
        // one continuous key.
        return transliterator.transliterate(chs).replace(" ", "");
    }
}
