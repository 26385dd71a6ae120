/*
 * Treats null, an empty sequence, or exactly the text "null" as empty; " null" or "NULL" are not.
 */
package com.pribenix.baseui.view.utils;

/**
 * 判空：null、空串与 "null" 都视为空
 */
public class TextUtilsImpl {
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0 || "null".contentEquals(str);
    }
}
