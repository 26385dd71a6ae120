/*
 * Sizes a list video player so its height follows its width alone; the parent measures first and
 * its result is then overwritten.
 */
package com.pribenix.mainticket.player;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The drawer-video list player: a TicketRecyclerVideo kept at a 71:40 width to height ratio.
 */
public class MobileMirVideo extends TicketRecyclerVideo {

    public MobileMirVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public MobileMirVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MobileMirVideo(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is ignored. Integer division truncates: a width of 710 px gives 710 * 40
        // / 71 = 400 px.
        setMeasuredDimension(widthSize, widthSize * 40 / 71);
    }
}
