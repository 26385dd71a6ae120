/*
 * A TextView that can put a badge image in front of its text, chosen by a type code. setText(type,
 * text) builds "v " + text, maps the codes "3", "1" and "4" to drawables, and covers the leading
 * "v" with a centered image span. Any other code shows the plain text instead.
 */
package com.pribenix.mainticket.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pribenix.mainticket.R;

public class RichTextView extends TextView{
    /**
     * Kept so setText can build the image span with this view's context.
     */
    private Context mContext;

    public RichTextView(Context context) {
        super(context);
        initView(context);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RichTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }
    private String type;

    private void initView(Context context) {
        mContext = context;
    }
    public void setText(String type, String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("v " + text);
        // -1 is the sentinel for "no badge for this type".
        int res  = -1;
        switch (type) {
            case "3":
                res  = R.drawable.ticket_room_premiere_img;
                break;
            case "1":
                res  = R.drawable.ticket_room_special_bg;
                break;
            case "4":
                res  = R.drawable.ticket_room_crowd_bg;
                break;
        }
        // An unmatched code, such as "2", shows the text alone, without the "v " prefix.
        if (res  == -1) {
            setText(text);
            return;
        }
        // The leading "v" placeholder character is replaced by the type badge image
        builder.setSpan(new CenterAlignImageSpan(mContext, res),
                0, 1, SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
        setText(builder);
    }
}
