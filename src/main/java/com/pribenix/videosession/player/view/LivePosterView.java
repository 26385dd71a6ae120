/*
 * Poster overlay that counts down to a start time and then switches to a fixed message.
 * onFinishInflate looks up the child views and the format string, so setCountDownView and the
 * visibility setters need the layout to be inflated first. setCountDownView keeps one
 * CountDownTimer at a time, replacing any earlier one through cancelTimer, and the view stays
 * disabled while a countdown runs.
 */
package com.pribenix.videosession.player.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jess.arms.utils.LogUtils;
import com.pribenix.videosession.R;

public class LivePosterView extends FrameLayout {

    private TextView textView;
    private ImageView logo;
    private TextView start;
    private String content;

    private CountDownTimer countDownTimer;

    public LivePosterView(Context context) {
        super(context);
    }

    public LivePosterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        textView = findViewById(R.id.poster_tv);
        logo = findViewById(R.id.poster_logo);
        start = findViewById(R.id.poster_start);
        content = getContext().getString(R.string.show_down_time);
    }

    /**
     * 倒计时
     *
     * @param showTime  倒计时时间 s单位
     * @param downFinsh 倒计时结束回调
     */
    public void setCountDownView(long showTime, CountDownFinish downFinsh) {
        // Cancelled first so a repeated call never leaves two timers writing to the same text.
        cancelTimer();
        if (showTime > 0) {
            setEnabled(false);
            // showTime is in seconds, so it is scaled to milliseconds; the timer ticks once per
            // second.
            countDownTimer = new CountDownTimer(showTime * 1000, 1000) {
                @Override
                public void onTick(long position) {
                    // Whole seconds left, rounded down; a tick with under one second left shows
                    // the same message as onFinish instead of 00:00:00.
                    int s = (int) (position / 1000);
                    if (s <= 0) {
                        textView.setText(getContext().getString(R.string.soon_projection));
                        return;
                    }
                    // Splits the seconds into hours, minutes and seconds: 3725 s gives h = 1, then
                    // 125 s left gives m = 2 and s = 5, shown as 01:02:05.
                    int h = s / 3600;
                    s = s - h * 3600;
                    int m = s / 60;
                    s = s - m * 60;
                    textView.setText(getTimeContent(content, h, m, s));
                    LogUtils.i("LivePosterView", "s = " + s + ",getTimeContent = " + getTimeContent(content, h, m, s));
                }

                @Override
                public void onFinish() {
                    textView.setText(getContext().getString(R.string.soon_projection));
                    setEnabled(true);
                    if (downFinsh != null) {
                        downFinsh.onfinish();
                    }
                }
            };
            countDownTimer.start();
        } else {
            // Zero or negative time finishes at once: the callback runs before the text is set and
            // the view is enabled again.
            if (downFinsh != null) {
                downFinsh.onfinish();
            }
            textView.setText(getContext().getString(R.string.soon_projection));
            setEnabled(true);
        }
    }

    /**
     * The time string is the single argument of the format pattern read in onFinishInflate.
     */
    private String getTimeContent(String content, int h, int m, int s) {
        String time = stringFormat(h) + ":" + stringFormat(m) + ":" + stringFormat(s);
        return String.format(content, time);
    }

    public interface CountDownFinish {
        void onfinish();
    }

    /**
     * Does nothing when no timer is set; clearing the field lets the next call start from a clean
     * state.
     */
    public void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


    public void setVisibilityTimeView(int visible) {
        textView.setVisibility(visible);
    }

    public void setVisibilityLogo(int visible) {
        logo.setVisibility(visible);
    }

    public void setVisibilityStart(int visible) {
        start.setVisibility(visible);
    }

    private String stringFormat(int s) {
        return String.format("%02d", s);
    }
}
