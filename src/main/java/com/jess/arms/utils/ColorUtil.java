package com.jess.arms.utils;

import android.graphics.Color;

public class ColorUtil {
    /**
     * 十六进制字符串转色值
     */
    public static int parseColor(String colorStr) {
        // Anything not shaped as #RRGGBB or #AARRGGBB falls back to the default colour. A string
        // of the right length with non-hex digits also falls back to the default colour.
        if (StringUtill.isEmpty(colorStr) || colorStr.charAt(0) != '#'
                || (colorStr.length() != 7 && colorStr.length() != 9)) {
            colorStr = "#0FE8BA";
        }
        try {
            return Color.parseColor(colorStr);
        } catch (IllegalArgumentException e) {
            return Color.parseColor("#0FE8BA");
        }
    }
}
