package com.jess.arms.utils.pinyin;

import com.jess.arms.utils.LogUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Index letter of a name: the upper-case first letter of its first character's pinyin (or of the
 * character itself for Latin letters); '#' for empty names, digits and symbols.
 */
public class PinYinUtils {
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static Character getHeadChar(String name) {
        if (name == null || name.trim().isEmpty()) {
            return '#';
        }
        char first = name.trim().charAt(0);
        char letter = first;
        try {
            String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(first, FORMAT);
            if (pinyin != null && pinyin.length > 0 && !pinyin[0].isEmpty()) {
                letter = pinyin[0].charAt(0);
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            LogUtils.e("PinYinUtils", e);
        }
        letter = Character.toUpperCase(letter);
        return letter >= 'A' && letter <= 'Z' ? letter : '#';
    }
}
