/*
 * Inflates the row layout into itself and keeps only the hint TextView. The hint text and the
 * background drawable can be set from code, but this class has no setter for the value text.
 */
package com.pribenix.videohall.widget.videohall;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribenix.videohall.R;

/**
 * One labelled row of a ticket or hall card: a small hint (tv_left_top_hint) over its value (tv_content).
 */
public class VideoHallInputView extends RelativeLayout {
    private TextView mLeftTopHint;

    public VideoHallInputView(Context context) {
        this(context, null);
    }

    public VideoHallInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors chain here, so inflation happens exactly once
     * whichever constructor is used.
     */
    public VideoHallInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.video_hall_input_view, this);
        mLeftTopHint = findViewById(R.id.tv_left_top_hint);
    }

    public void setBg(int resId) {
        setBackgroundResource(resId);
    }

    public void setTextLeftTopHint(String hint) {
        mLeftTopHint.setText(hint);
    }
}
