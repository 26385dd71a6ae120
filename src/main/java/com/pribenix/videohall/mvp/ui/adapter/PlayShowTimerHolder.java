/*
 * Holds the timer container and the day, hour and minute views of a showing row, looked up once in
 * the constructor. It also has a CountDownTimer slot that outside code assigns; the holder itself
 * never starts or cancels the timer. Unlike MyTicketsActiveHolder, it keeps no seconds view.
 */
package com.pribenix.videohall.mvp.ui.adapter;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pribenix.videohall.R;

public class PlayShowTimerHolder extends BaseViewHolder {

    public LinearLayout mTimerContainerView;
    public TextView mTimerDayView;
    public TextView mTimerMinuteView;
    public TextView mTimerHourView;
    public CountDownTimer countDownTimer;

    public PlayShowTimerHolder(View view) {
        super(view);
        mTimerContainerView = (LinearLayout) getView(R.id.ll_timer_container);
        mTimerDayView = (TextView) getView(R.id.tv_timer_day);
        mTimerMinuteView = (TextView) getView(R.id.tv_timer_minute);
        mTimerHourView = (TextView) getView(R.id.tv_timer_hour);
    }
}
