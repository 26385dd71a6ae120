/*
 * Returns true only when the text has at least one % and every % is followed by two hex digits.
 * Null, and text without %, count as not encoded.
 */
package cn.melvono.mingzhi.motv.utils;

/**
 * Tells whether a link is already percent-encoded.
 */
public class UrlEncoderUtils {

    public static boolean isEncoded(String text) {
        if (text == null || text.indexOf('%') < 0) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '%') {
                // For example, in "a%2Fb" the % passes and i skips past 2F. "100%" fails, because
                // i + 2 runs past the end.
                if (i + 2 >= text.length() || !isHex(text.charAt(i + 1)) || !isHex(text.charAt(i + 2))) {
                    return false;
                }
                i += 2;
            }
        }
        return true;
    }

    private static boolean isHex(char c) {
        return Character.digit(c, 16) >= 0;
    }
}
