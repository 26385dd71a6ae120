package com.jess.arms.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StringUtill {

    /**
     * True for null, "" and text made only of whitespace.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * A sorted copy in natural (code point) order; the input list is left as it is.
     */
    public static List<String> sortStr(List<String> list) {
        List<String> sorted = new ArrayList<>(list);
        Collections.sort(sorted);
        return sorted;
    }

    /**
     * Colours the characters from start (inclusive) to end (exclusive) with the colour resource.
     */
    public static SpannableString setSpannableColor(String text, Context context, int colorId, int start, int end) {
        SpannableString spannable = new SpannableString(text);
        if (start >= 0 && end <= text.length() && start < end) {
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorId)), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
