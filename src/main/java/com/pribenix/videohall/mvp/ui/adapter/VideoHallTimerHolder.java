/*
 * Holds a card's countdown views, looked up once in the constructor by fixed ids, plus public
 * CountDownTimer and ObjectAnimator slots. VideoHallAdapter uses it as its holder type, so every
 * card layout is bound through these fields and the inherited BaseViewHolder lookups.
 */
package com.pribenix.videohall.mvp.ui.adapter;

import android.animation.ObjectAnimator;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pribenix.videohall.R;

public class VideoHallTimerHolder extends BaseViewHolder {

    public LinearLayout mTimerContainerView;
    public TextView mTimerDayView;
    public TextView mTimerMinuteView;
    public TextView mTimerHourView;
    public TextView mTimerSecondView;
    public CountDownTimer countDownTimer;
    public ObjectAnimator animator;

    public VideoHallTimerHolder(View view) {
        super(view);
        mTimerContainerView = (LinearLayout) this.getView(R.id.ll_video_hall_timer_container);
        mTimerDayView = (TextView) this.getView(R.id.tv_video_hall_timer_day);
        mTimerMinuteView = (TextView) this.getView(R.id.tv_video_hall_timer_minute);
        mTimerHourView = (TextView) this.getView(R.id.tv_video_hall_timer_hour);
        mTimerSecondView = (TextView) this.getView(R.id.tv_video_hall_timer_second);
    }

}
