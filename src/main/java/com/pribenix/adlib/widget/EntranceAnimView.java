/*
 * Plays a full-screen video ad with a placeholder image, a per-second countdown label and a mute
 * toggle. initData starts SVideoView playback of the bean's url and a DownTimer over its time in
 * seconds. Ticks update the label and mark the countdown unfinished; finish notifies the
 * EntranceAnimListener and marks it finished. Player callbacks from AdController hide the
 * placeholder once rendering starts and show it again on failure, play error or completion. The
 * host calls onResume, onPause and release to keep the timer and the player in step.
 */
package com.pribenix.adlib.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.pribenix.adlib.R;
import com.pribenix.adlib.bean.AdVideoBean;
import com.pribenix.adlib.controller.AdController;
import com.pribenix.adlib.widget.timer.DownTimer;
import com.pribenix.baseplayer.bean.playbean.SplayState;
import com.pribenix.baseplayer.player.SVideoView;

/**
 * 全屏视频广告，带倒计时和静音切换
 */
public class EntranceAnimView extends RelativeLayout implements View.OnClickListener, AdController.ControllerListener {
    private Context mContext;
    private ImageView ivMute;
    private TextView tvCountdown;
    private ImageView mAdImage;
    private boolean isMute = false;
    private SVideoView mVideoView;
    private AdVideoBean mVideoBean;
    private DownTimer mDownTimer;
    /**
     * Starts true and returns to true on finish or release. It is false only from the first tick
     * until then, so it reads true before any timer has run.
     */
    private boolean entranceAnimCountDownFinish = true;
    public EntranceAnimListener mEntranceAnimListener;

    public EntranceAnimView(Context context) {
        this(context, null);
    }

    public EntranceAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.view_fullscreen_ad, this);

        tvCountdown = findViewById(R.id.tv_countdown);
        mVideoView = findViewById(R.id.video_ad);
        mAdImage = findViewById(R.id.iv_ad);
        ivMute = findViewById(R.id.iv_mute);
        findViewById(R.id.iv_back).setOnClickListener(this);
        ivMute.setOnClickListener(this);

        //播放器回调
        AdController adController = new AdController();
        adController.setControllerListener(this);
        mVideoView.setContoller(adController);
    }

    public void initData(AdVideoBean videoBean) {
        mVideoBean = videoBean;
        // The bean is replaced before it is checked. A null or url-less bean leaves the current
        // player and timer running as they are.
        if (mVideoBean == null || TextUtils.isEmpty(mVideoBean.url)) return;
        // The placeholder is shown first so the screen is covered until RENDERING_START hides it.
        loadPlaceholder();
        if (mVideoView != null) {
            mVideoView.playNormalVideo(mVideoBean.url);
        }

        if (mDownTimer != null) {
            mDownTimer.cancel();
        }
        mDownTimer = new DownTimer();
        // Time is in seconds. For time 5, the timer runs 5000 ms and the label shows 4, 3 and so
        // on from remainTime / 1000 through the format string.
        mDownTimer.setTotalTime(mVideoBean.time * 1000);
        mDownTimer.setIntervalTime(1000);
        mDownTimer.start();
        mDownTimer.setTimerLiener(new DownTimer.TimeListener() {
            @Override
            public void onInterval(long remainTime) {
                tvCountdown.setText(String.format(mContext.getString(R.string.private_ad_count_down), remainTime / 1000));
                entranceAnimCountDownFinish = false;
            }

            @Override
            public void onFinish() {
                if (mEntranceAnimListener != null) {
                    mEntranceAnimListener.entranceAnimCountDownFinish();
                }
                entranceAnimCountDownFinish = true;
            }
        });
    }

    @Override
    public void onPlayStateUpdate(SplayState state) {
        // At IDLE the current mute flag and fill gravity are applied, so a mute toggled earlier
        // carries over to new playback.
        if (state == SplayState.IDLE) {
            mVideoView.muted(isMute);
            mVideoView.setFillGravity();
        } else if (state == SplayState.RENDERING_START) {
            mAdImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetPlayInfoFail(int code, String errStr) {
        loadPlaceholder();
    }

    @Override
    public void onPlayError(int what, int extra) {
        loadPlaceholder();
    }

    @Override
    public void onPlayComplete() {
        loadPlaceholder();
    }

    private void loadPlaceholder() {
        // The image is made visible even without a bean, but the placeholder drawable is loaded
        // only when a bean is set.
        mAdImage.setVisibility(View.VISIBLE);
        if (mVideoBean != null) {
            ImageLoadProxy.into(getContext(), "", mContext.getResources().getDrawable(R.drawable.bg_ad_placeholder), mAdImage);
        }
    }

    @Override
    public void onClick(View v) {
        // Fast repeated clicks are dropped but still tracked.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Back finishes the activity found from this view's context.
        if (v.getId() == R.id.iv_back) {
            (CommonUtil.getActivityContext(mContext)).finish();
        } else if (v.getId() == R.id.iv_mute) {
            // Flips the flag, then updateVolumeView applies it to the player and swaps the icon.
            isMute = !isMute;
            updateVolumeView();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void updateVolumeView() {
        if (mVideoView != null) {
            mVideoView.muted(isMute);
        }
        if (ivMute != null) {
            ivMute.setImageResource(isMute ? R.drawable.ic_mute_off_round : R.drawable.ic_mute_on_round);
        }
    }

    public boolean isEntranceAnimCountDownFinish() {
        return entranceAnimCountDownFinish;
    }

    public SVideoView getVideoComponent() {
        return mVideoView;
    }

    public void setEntranceAnimListener(EntranceAnimListener listener) {
        mEntranceAnimListener = listener;
    }

    /**
     * Both methods call mVideoView without a null check, so they expect that release(true) has not
     * run.
     */
    public void onResume() {
        if (mDownTimer != null) {
            mDownTimer.resume();
        }
        mVideoView.start();
    }

    public void onPause() {
        if (mDownTimer != null) {
            mDownTimer.pause();
        }
        mVideoView.pause();
    }


    /**
     * release(false) frees the media player but keeps the view for later playback. release(true)
     * also drops the reference. Cancelling the timer resets the finish flag to true.
     */
    public void release(boolean isNull) {
        if (mVideoView != null) {
            mVideoView.releaseMediaPlayer();
            if (isNull) mVideoView = null;
        }
        if (mDownTimer != null) {
            mDownTimer.cancel();
            mDownTimer = null;
            entranceAnimCountDownFinish = true;
        }
    }

    public interface EntranceAnimListener {
        void entranceAnimCountDownFinish();
    }
}
