/*
 * Holds the views of a ticket row that shows a day, hour, minute and second countdown, looking
 * each one up once in the constructor. Binding code then writes directly to these public fields.
 * The holder also has slots for a CountDownTimer, an ObjectAnimator and a TimerTask, which it
 * never creates, starts or cancels itself.
 */
package com.pribenix.videohall.mvp.ui.adapter;

import android.animation.ObjectAnimator;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pribenix.videohall.R;

import java.util.TimerTask;

public class MyTicketsActiveHolder extends BaseViewHolder {

    public LinearLayout mTimerContainerView;
    public TextView mTimerDayView;
    public TextView mTimerMinuteView;
    public TextView mTimerHourView;
    public TextView mTimerSecondView;
    public TextView mTimerDayText;
    public TextView mTimerHourText;
    public TextView mTimerMinuteText;
    public TextView mTimerSecondText;
    /**
     * Null until outside code assigns it.
     */
    public CountDownTimer countDownTimer;
    public ObjectAnimator animator;

    public TimerTask timerTask;

    public MyTicketsActiveHolder(View view) {
        super(view);
        mTimerContainerView = getView(R.id.ll_video_play_time);
        mTimerDayView = getView(R.id.tv_day);
        mTimerMinuteView = getView(R.id.tv_minute);
        mTimerHourView = getView(R.id.tv_hour);
        mTimerSecondView = getView(R.id.tv_second);
        mTimerDayText = getView(R.id.tv_day_text);
        mTimerHourText = getView(R.id.tv_hour_text);
        mTimerMinuteText = getView(R.id.tv_minute_text);
        mTimerSecondText = getView(R.id.tv_second_text);
    }
}
