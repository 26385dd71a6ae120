/*
 * Turns emoticon tags inside a string into inline images. Each tag from EmojiManager is found by
 * plain substring search and covered by an ImageSpan holding its drawable, scaled from the
 * drawable's intrinsic size. The two convenience entry points use the default scale, and either
 * set the result on a TextView or return it.
 */
package com.pribenix.chatinput.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;

/**
 * 把文字里的表情标签换成表情图片
 */
public class MoonUtil {
    /**
     * Scale applied to each drawable's intrinsic size: a 64-pixel image becomes 38 pixels after
     * the int cast of 38.4.
     */
    private static final float DEF_SCALE = 0.6f;

    public static void identifyFaceExpression(Context context, TextView textView, String value, int align) {
        textView.setText(replaceEmoticons(context, value, DEF_SCALE, align));
    }

    /**
     * The text argument is returned only when value is null. Otherwise the result is built from
     * value alone, using the application context and bottom alignment.
     */
    public static CharSequence replaceEmoticons(CharSequence text, String value) {
        if (value == null) {
            return text;
        }
        return replaceEmoticons(Utils.getApp(), value, DEF_SCALE, ImageSpan.ALIGN_BOTTOM);
    }

    public static SpannableString replaceEmoticons(Context context, String value, float scale, int align) {
        if (value == null) {
            value = "";
        }
        SpannableString span = new SpannableString(value);
        for (EmojiManager.EmojiEntry entry : EmojiManager.getEntries()) {
            // An empty tag would match at the same index forever, because the search advances by
            // the tag's length, so such tags are skipped.
            if (entry.tag == null || entry.tag.isEmpty()) {
                continue;
            }
            int start = value.indexOf(entry.tag);
            while (start >= 0) {
                int id = IDHelper.getDrawableId(entry.img);
                // Id 0 means no drawable has that name, so every occurrence of this tag stays as
                // plain text.
                if (id == 0) {
                    break;
                }
                Drawable drawable = context.getResources().getDrawable(id);
                int size = (int) (drawable.getIntrinsicWidth() * scale);
                drawable.setBounds(0, 0, size, (int) (drawable.getIntrinsicHeight() * scale));
                span.setSpan(new ImageSpan(drawable, align), start, start + entry.tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Searching resumes after the matched tag, so occurrences never overlap.
                start = value.indexOf(entry.tag, start + entry.tag.length());
            }
        }
        return span;
    }
}
