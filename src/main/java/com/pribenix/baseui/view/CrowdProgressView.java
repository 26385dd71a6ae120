/*
 * Inflates a layout with two tip labels, a countdown label and a CrowdProgressBar. It maps a
 * CrowdProgressBean's status code to which labels show, their text and colour, and the bar's
 * progress and mode. The countdown is driven from outside: setCountDown only formats and shows a
 * remaining time in milliseconds, and countDownEnd passes the end on to the registered listener.
 */
package com.pribenix.baseui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jess.arms.bean.CrowdProgressBean;
import com.pribenix.baseui.R;

import java.text.DecimalFormat;

/**
 * @Description: 众筹进度详情
 */
public class CrowdProgressView extends LinearLayout {
    private static final String TAG = "CrowdProgressView";

    private Context mContext;
    private TextView tvLeftTip;
    private TextView tvRightTip;
    private TextView tvCountDown;
    private CrowdProgressBar progressBar;

    private CrowdProgressBean bean;
    private CountdownListener countdownListener;

    public CrowdProgressView(Context context) {
        this(context, null);
    }

    public CrowdProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        initView();
    }

    private void initView() {
        // Inflating with this as parent adds the layout's views into this LinearLayout, so the
        // findViewById lookups below find them.
        LayoutInflater.from(mContext).inflate(R.layout.layout_crowd_progress, this);
        tvLeftTip = findViewById(R.id.tv_left_tip);
        tvRightTip = findViewById(R.id.tv_right_tip);
        tvCountDown = findViewById(R.id.tv_countdown);
        progressBar = findViewById(R.id.progress_bar);
    }

    public void setData(CrowdProgressBean bean) {
        this.bean = bean;
        Log.d(TAG, "setData: " + bean.getStatus() + " " + bean.getProgress());
        initData();
    }

    public void setCountdownListener(CountdownListener countdownListener) {
        this.countdownListener = countdownListener;
    }

    private void initData() {
        if (bean == null) {
            return;
        }
        Log.d(TAG, "initData: " + bean.getProgress() + " " + bean.getStatus() + " " + bean.getEndTime());
        // Status codes: 0 not started, 1 in progress, 2 ended and awaiting confirmation, 3 ended
        // and revealed, 10 discarded.
        switch (bean.getStatus()) {
            case 0:
                //未开始
                tvRightTip.setVisibility(VISIBLE);
                tvCountDown.setVisibility(GONE);
                tvLeftTip.setVisibility(VISIBLE);
                tvRightTip.setVisibility(VISIBLE);
                // A null or empty begin time shows as an empty label rather than leaving older
                // text.
                tvLeftTip.setText(!TextUtils.isEmpty(bean.getBeginTime()) ? bean.getBeginTime() : "");
                tvRightTip.setText(!TextUtils.isEmpty(bean.getEndTime()) ? bean.getEndTime() : "");
                tvRightTip.setTextColor(ContextCompat.getColor(mContext, R.color.color_FF7E7E7E));
                tvCountDown.setVisibility(GONE);
                // Only statuses 0 and 2 update the bar; 0 uses the first mode.
                progressBar.setProgress(bean.getProgress(), CrowdProgressBar.MODE_ONE);
                break;
            case 1:
                //进行中
                tvLeftTip.setVisibility(GONE);
                tvRightTip.setVisibility(GONE);
                tvCountDown.setVisibility(GONE);
                break;
            case 2:
                //已结束，等待确认
                tvLeftTip.setVisibility(VISIBLE);
                tvRightTip.setVisibility(VISIBLE);
                tvCountDown.setVisibility(VISIBLE);
                // Status 2: the left label shows the end time, the right label shows fixed text in
                // a different colour, and the countdown is made visible.
                tvLeftTip.setText(!TextUtils.isEmpty(bean.getEndTime()) ? bean.getEndTime() : "");
                tvRightTip.setText("等待确认");
                tvRightTip.setTextColor(ContextCompat.getColor(mContext, R.color.color_FFEFCC78));
                tvCountDown.setVisibility(VISIBLE);
                progressBar.setProgress(bean.getProgress(), CrowdProgressBar.MODE_TWO);
                break;
            case 3:
                //已结束，已揭晓
                tvLeftTip.setVisibility(GONE);
                tvRightTip.setVisibility(GONE);
                tvCountDown.setVisibility(GONE);
                break;
            case 10:
                //废弃
                tvLeftTip.setVisibility(GONE);
                tvRightTip.setVisibility(GONE);
                tvCountDown.setVisibility(GONE);
                break;
            // An unknown status leaves every view in its previous state.
            default:
                break;
        }
    }

    public void setCountDown(long time) {
        // time is in milliseconds. Hours are not wrapped at 24, so 3,723,000 ms shows 01:02:03 and
        // 90,000,000 ms shows 25:00:00.
        int hour = (int) (time / (60 * 60 * 1000));
        int minute = (int) (time % (60 * 60 * 1000) / (60 * 1000));
        int second = (int) (time % (60 * 1000) / 1000);
        // The "00" pattern pads each part to at least two digits.
        tvCountDown.setText(new DecimalFormat("00").format(hour) + ":" + new DecimalFormat("00").format(minute) + ":" + new DecimalFormat("00").format(second));
    }

    public void countDownEnd(){
        // Does nothing when no listener has been set.
        if (countdownListener != null) {
            countdownListener.onEnd();
        }
    }

    /**
     * Callback fired through countDownEnd when the externally driven countdown finishes.
     */
    public interface CountdownListener{
        void onEnd();
    }
}
