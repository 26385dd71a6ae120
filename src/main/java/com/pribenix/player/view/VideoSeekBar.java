/*
 * A SeekBar with range 0 to 200 that starts at 100 and reports through its own three-step
 * listener: before when a drag starts, changed for moves made by the user only, and after when the
 * drag ends.
 */
package com.pribenix.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The picture-offset (TPD) bar of the player settings: 0..200 with 100 as the centre ("默认").
 */
public class VideoSeekBar extends SeekBar {

    public interface OnSeekBarChangeListener {
        void onProgressBefore();

        void onProgressChanged(VideoSeekBar seekBar, int progress);

        void onProgressAfter();
    }

    public VideoSeekBar(Context context) {
        this(context, null);
    }

    public VideoSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(200);
        setProgress(100);
    }

    /**
     * fromUser filters out progress set from code, so only touches reach onProgressChanged. The
     * listener is called without a null check, so pass a non-null one.
     */
    public void setOnSeekBarChangeListener(final OnSeekBarChangeListener listener) {
        super.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) listener.onProgressChanged(VideoSeekBar.this, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onProgressBefore();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onProgressAfter();
            }
        });
    }
}
