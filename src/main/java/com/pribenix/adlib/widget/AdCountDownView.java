/*
 * Draws the countdown over a pre-roll video ad, driven by a DownTimer that ticks every second for
 * the ad's length in seconds. Ads longer than 15 s use the rich layout, whose skip button unlocks
 * after 15 s of playback. Shorter ads show only the simple label and cannot be skipped. Ticks,
 * finish, skip and task-icon clicks are forwarded to an AdvertCountDownListener. pause, resume and
 * cancel pass the host's lifecycle on to the timer.
 */
package com.pribenix.adlib.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.adlib.R;
import com.pribenix.adlib.bean.AdAwardBean;
import com.pribenix.adlib.bean.AdVideoBean;
import com.pribenix.adlib.listener.AdvertCountDownListener;
import com.pribenix.adlib.widget.timer.DownTimer;

/**
 * 广告进入的倒计时View
 */
public class AdCountDownView extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private TextView simpleDownView;//广告标识
    private LinearLayout richDownLayout;//可点击包裹布局
    private TextView richDownView;//时间：5S后跳过
    private TextView richSkipView;//跳过
    private ImageView adTaskView;//任务图标
    /**
     * Set by stopAdCountdown. From then on showView hides the view whatever it is asked.
     */
    private boolean isEnd = false;

    /**
     * Replaced on each start and set to null by stopAdCountdown and cancel; pause and resume rely
     * on that null check.
     */
    private DownTimer adDownTimer;
    private AdVideoBean videoBean;
    private AdAwardBean awardBean;
    private AdvertCountDownListener listener;

    public AdCountDownView(Context context) {
        this(context, null);
        mContext = context;

    }

    public AdCountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    public AdCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.view_pre_ad_countdown, this);
        richDownLayout = findViewById(R.id.pre_ad_rich_layout);
        simpleDownView = findViewById(R.id.pre_ad_simple_countdown);
        richDownView = findViewById(R.id.pre_ad_countdown);
        richDownView = findViewById(R.id.pre_ad_countdown);
        richSkipView = findViewById(R.id.pre_ad_skip);
        adTaskView = findViewById(R.id.pre_ad_task);
        adTaskView.setOnClickListener(this);
    }

    public void setListener(AdvertCountDownListener listener) {
        this.listener = listener;
    }


    /**
     * The icon shows only when the bean has a non-empty url. The bean is stored even without one,
     * and showView then counts it as present.
     */
    public void setAwardInfo(AdAwardBean bean) {
        awardBean = bean;
        if (bean != null && !TextUtils.isEmpty(awardBean.url)) {
            adTaskView.setVisibility(View.VISIBLE);
            ImageLoadProxy.into(mContext, bean.url, null, adTaskView);
        } else {
            adTaskView.setVisibility(View.GONE);
        }
    }


    /**
     * 开始启动视频广告
     *
     * @param adVideoBean
     */
    public void startAdCountdown(AdVideoBean adVideoBean) {
        // The bean is stored before it is checked, so a null or url-less bean replaces the
        // previous one and the method returns with nothing shown.
        videoBean = adVideoBean;
        if (videoBean == null || TextUtils.isEmpty(adVideoBean.url)) return;
        setVisibility(VISIBLE);//显示广告view，去显示videoview
        setAwardInfo(videoBean.awardConfig);
        // The skippable layout needs more than 15 s: time 15 uses the simple label, time 16 uses
        // the rich layout.
        if (videoBean.time > 15) {
            richDownLayout.setVisibility(View.VISIBLE);
            simpleDownView.setVisibility(View.GONE);
        } else {
            richDownLayout.setVisibility(View.GONE);
            simpleDownView.setVisibility(View.VISIBLE);
        }

        // The old timer is cancelled so two timers never tick on the same labels.
        if (adDownTimer != null) {
            adDownTimer.cancel();
        }
        adDownTimer = new DownTimer();
        long totalMs = videoBean.time * 1000;
        adDownTimer.setTotalTime(totalMs);
        adDownTimer.setIntervalTime(1000);
        adDownTimer.start();
        adDownTimer.setTimerLiener(new DownTimer.TimeListener() {
            @Override
            public void onInterval(long remainTime) {
                // The simple label updates on every tick, even while its layout is hidden.
                simpleDownView.setText("广告 " + remainTime / 1000 + " s");
                // Example with time 20, so totalMs is 20000. At remainTime 12000, passTime is
                // 8000, cha is 7000 and time is 7, giving "7 s后" with skip disabled. At 5000
                // remaining, cha is 0 and time is still 0, so skip stays locked. At 4000
                // remaining, cha is -1000 and time is -1, which unlocks skip. Integer division
                // truncates toward zero, so cha -500 gives time 0 and stays locked.
                long passTime = totalMs - remainTime;//播放时长
                long cha = 15 * 1000 - passTime;
                long time = cha / 1000;//转换为秒
                if (time >= 0) {//真正开始跳过倒计时
                    richDownView.setVisibility(View.VISIBLE);
                    richSkipView.setEnabled(false);
                    richSkipView.setOnClickListener(null);
                    richDownView.setText(time + " s后");
                } else {//可以跳过了
                    richDownView.setVisibility(View.GONE);
                    richSkipView.setEnabled(true);
                    richSkipView.setOnClickListener(AdCountDownView.this);
                }
                if (listener != null) {
                    listener.onInterval(remainTime);
                }
            }

            @Override
            public void onFinish() {
                // The view is stopped and hidden before the listener hears of the finish.
                stopAdCountdown();
                if (listener != null) {
                    listener.onFinish();
                }
            }
        });
    }

    /**
     * Hides every part, marks the countdown ended and drops the timer. It is shared by natural
     * finish and by skip.
     */
    public void stopAdCountdown() {
        isEnd = true;
        adTaskView.setVisibility(GONE);
        richDownLayout.setVisibility(View.GONE);
        simpleDownView.setVisibility(View.GONE);
        setVisibility(GONE);
        if (adDownTimer != null) {
            adDownTimer.cancel();
            adDownTimer = null;
        }
    }


    @Override
    public void onClick(View v) {
        // The skip button gets this listener only after unlock. Skipping reports onIntercept, not
        // onFinish.
        if (v.getId() == R.id.pre_ad_skip) {
            stopAdCountdown();
            if (listener != null) {
                listener.onIntercept();
            }
        } else if (v.getId() == R.id.pre_ad_task) {
            if (listener != null && awardBean != null) {
                listener.onTaskClick(awardBean);
            }
        }
        // Analytics tracking runs for every click, whatever branch was taken.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void resume() {
        if (adDownTimer != null) {
            adDownTimer.resume();
        }
    }

    public void pause() {
        if (adDownTimer != null) {
            adDownTimer.pause();
        }
    }

    /**
     * Unlike stopAdCountdown, this keeps the visibility and isEnd unchanged and only drops the
     * timer.
     */
    public void cancel() {
        if (adDownTimer != null) {
            adDownTimer.cancel();
            adDownTimer = null;
        }
    }

    /**
     * 显示或隐藏倒计时布局；15s以内且无任务的广告始终显示
     */
    public void showView(boolean show) {
        // Ads longer than 15 s, or ads with an award, follow the show flag. For example, time 10
        // with no award stays VISIBLE even after showView(false).
        if (videoBean == null || isEnd) {
            setVisibility(GONE);
        } else {
            if (videoBean.time > 15 || awardBean != null) {
                setVisibility(show ? VISIBLE : GONE);
            } else {
                //15s以内且无任务的短片：不能跳过
                setVisibility(VISIBLE);
            }
        }
    }
}
