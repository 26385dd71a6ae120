/*
 * Static holders for two typefaces. Both stay null until some caller assigns them.
 */
package com.pribenix.baseui.utils;

import android.graphics.Typeface;

/**
 * 应用启动时加载的字体
 */
public class FontUtil {
    public static Typeface scTopText;
    public static Typeface homeTitleTypeface;
}
