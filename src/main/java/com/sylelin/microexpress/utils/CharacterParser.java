/*
 * Converts text to pinyin with pinyin4j, using one shared lowercase, toneless format. Each Chinese
 * character becomes its first reading, other characters are copied unchanged, and no separators
 * are added.
 */
package com.sylelin.microexpress.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（小写、无声调、直接连接），非汉字原样保留
 */
public class CharacterParser {
    /**
     * An eager singleton: the format is configured once in the constructor and reused for every
     * call.
     */
    private static CharacterParser sInstance = new CharacterParser();
    private HanyuPinyinOutputFormat mFormat = new HanyuPinyinOutputFormat();

    private CharacterParser() {
        mFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        mFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static CharacterParser getInstance() {
        return sInstance;
    }

    /**
     * 把一个词语转换为拼音，例如“顺丰”得到“shunfeng”
     */
    public String getSelling(String chs) {
        StringBuilder buffer = new StringBuilder();
        for (char c : chs.toCharArray()) {
            // Reset for each character, so a failed lookup falls back to copying the character.
            String[] pinyins = null;
            try {
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, mFormat);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            // pinyin4j returns null for non-Chinese characters, which are copied as they are. A
            // character with several readings contributes only the first.
            if (pinyins != null && pinyins.length > 0) {
                buffer.append(pinyins[0]);
            } else {
                buffer.append(c);
            }
        }
        return buffer.toString();
    }
}
