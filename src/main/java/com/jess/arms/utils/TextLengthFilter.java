/*
 * As an InputFilter, caps the edited text at MAX_EN units, counting each character in the regEx
 * range as two units and any other character as one. filter measures the text that survives the
 * edit plus the incoming text. When that total would pass the cap, it returns the longest prefix
 * of the incoming text that still fits.
 */
package com.jess.arms.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextLengthFilter implements InputFilter {

    String regEx = "[\\u4e00-\\u9fa5]";

    int MAX_EN;

    public TextLengthFilter(int mAX_EN) {
        MAX_EN = mAX_EN;
    }

    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        // The text outside the replaced span dstart..dend is what stays, so a replacement frees
        // the units of the selection it overwrites.
        String kept = dest.subSequence(0, dstart).toString()
                + dest.subSequence(dend, dest.length()).toString();
        // Units are the plain length plus one more per regEx character, so "ab你" gives 3 + 1 = 4.
        int destCount = kept.length() + getChineseCount(kept);
        int sourceCount = source.toString().length() + getChineseCount(source.toString());
        if (destCount + sourceCount > MAX_EN) {
            // Example with MAX_EN 10, kept "abcd" (4) and source "你好吗a" (7): keep starts at 6, the
            // three two-unit characters use it up, and "你好吗" is returned. If kept already fills
            // the cap, keep is not positive and "" is returned.
            int keep = MAX_EN - destCount;
            char c;
            String rs = "";
            for (int i = 0; keep > 0; i++) {
                c = source.charAt(i);
                if (isChinese(c + "")) {
                    // a Chinese character takes two units
                    if (keep >= 2) {
                        rs = rs + c;
                    }
                    // With one unit left, a two-unit character is dropped and keep goes below
                    // zero, which ends the loop.
                    keep -= 2;
                } else {
                    rs = rs + c;
                    keep -= 1;
                }
            }
            return rs;
        } else {
            return source;
        }
    }

    /**
     * 筛选字符串中的中文 并计数
     **/
    private int getChineseCount(String str) {
        int length = 0;
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        while (m.find()) {
            // regEx has no groups, so groupCount() is 0 and each match adds exactly one.
            for (int i = 0; i <= m.groupCount(); i++) {
                length = length + 1;
            }
        }
        return length;
    }

    private boolean isChinese(String str) {
        return Pattern.matches(regEx, str);
    }

}
