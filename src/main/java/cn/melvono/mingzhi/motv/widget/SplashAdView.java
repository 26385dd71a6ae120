/*
 * Shows a full-screen splash ad, either a video cached on disk or an image loaded from a link,
 * with a countdown and an optional skip button. It reports exactly one outcome per run to
 * SplashStateListener (finish, skip, jump or error), and nearly every outcome path then calls
 * release(true) to stop the player and timer. initData picks the media branch and starts the
 * countdown once the media is ready. The video controller's callbacks route playback errors and
 * completion into the same listener. The listener should be set before initData, because the error
 * and finish paths report and release only when one is present.
 */
package cn.melvono.mingzhi.motv.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.SplashAdBean;
import cn.melvono.mingzhi.motv.utils.SplashAdUtils;

import com.bumptech.glide.Glide;
import com.jess.arms.listener.CallBitmapListener;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.FileUtils;
import com.jess.arms.utils.MMLog;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.adlib.controller.SplashController;
import com.pribenix.adlib.widget.timer.DownTimer;
import com.pribenix.baseplayer.bean.playbean.SplayState;
import com.pribenix.baseplayer.player.SVideoView;

import java.io.File;

/**
 * Acts as its own click handler for the image and countdown area, and as the video controller's
 * listener.
 */
public class SplashAdView extends RelativeLayout implements View.OnClickListener, SplashController.ControllerListener {

    private ImageView mAdImage;
    private View llCountdown;
    private SVideoView mVideoView;
    private TextView tvCountdown, tvSkip;
    private boolean isMute = false;
    private DownTimer mDownTimer;
    /**
     * Guards against reporting finish twice, since the timer end and video completion can both
     * arrive; release also sets it once it cancels a live timer.
     */
    private boolean isFinish = false;
    /**
     * Derived from the bean in initData and checked again on click, so skipping is refused even if
     * the skip area stays visible.
     */
    private boolean canSkip = true;
    /**
     * True only when the bean carries a non-empty jump target; tapping the image does nothing
     * otherwise.
     */
    private boolean canJump = false;

    private Context mContext;
    private static MMLog mmLog = new MMLog("SplashAdUtils");

    public SplashStateListener mFinishListener;

    public SplashAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public SplashAdView(Context context) {
        this(context, null);
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.view_splash_ad, this);
        llCountdown = findViewById(R.id.ll_countdown);
        tvCountdown = (TextView) findViewById(R.id.tv_countdown);
        tvSkip = (TextView) findViewById(R.id.tv_countdown_skip);
        mVideoView = (SVideoView) findViewById(R.id.video_ad);
        mAdImage = (ImageView) findViewById(R.id.iv_ad);
        mAdImage.setOnClickListener(this);
        llCountdown.setOnClickListener(this);

        // The controller forwards play state, errors and completion back to this view through the
        // ControllerListener methods below.
        SplashController controller = new SplashController();
        controller.setControllerListener(this);
        mVideoView.setContoller(controller);
    }

    public void initData(final SplashAdBean splashBean) {
        if (splashBean == null) return;
        canSkip = splashBean.isCanSkip == 1;
        canJump = !TextUtils.isEmpty(splashBean.starPageJump);
        tvSkip.setVisibility(splashBean.isCanSkip == 1 ? View.VISIBLE : View.GONE);
        // mediaType 1 takes the video branch; every other value is treated as an image.
        if (splashBean.mediaType == 1) {//视频
            if (mVideoView == null) return;
            // The video must already be cached under the "splash" disk directory, named by the
            // bean id; nothing is downloaded here.
            String videoPath = FileUtils.getDiskFileDir(mContext, "splash").getAbsolutePath() + File.separator + splashBean.id;
            if (FileUtils.isFileExists(new File(videoPath))) {
                // isPlaySound 0 starts the video muted; any other value plays with sound.
                isMute = splashBean.isPlaySound == 0;
                updateVolumeView();
                mVideoView.playNormalVideo(videoPath);
                // The view is counted only once the media is actually shown, on the video path
                // here and after the image loads below.
                SplashAdUtils.saveCountById(splashBean);
                countDown(splashBean.starPageTime);
            } else {
                if (mFinishListener != null) {
                    mFinishListener.onError();
                    release(true);
                }
            }
        } else {
            // With an empty link nothing is shown and no listener callback fires, so the caller
            // gets no outcome.
            if (!TextUtils.isEmpty(splashBean.starPageLink)) {
                // The bitmap is fetched first to learn whether the link loads at all; only on
                // success is the same link bound into the ImageView and the countdown started.
                ImageLoadProxy.into(getContext(), splashBean.starPageLink, new CallBitmapListener() {
                    @Override
                    public void onCall(Bitmap resource) {
                        Glide.with(getContext()).load(splashBean.starPageLink).into(mAdImage);
                        SplashAdUtils.saveCountById(splashBean);
                        countDown(splashBean.starPageTime);
                    }

                    @Override
                    public void onFail(Drawable error) {
                        if (mFinishListener != null) {
                            mFinishListener.onError();
                            release(true);
                        }
                    }
                });
            }
        }
    }

    /**
     * Restarts the countdown, cancelling any earlier timer so that only one can fire onFinish.
     */
    private void countDown(int time) {
        llCountdown.setVisibility(VISIBLE);
        if (mDownTimer != null) {
            mDownTimer.cancel();
        }
        mDownTimer = new DownTimer();
        //总时长,计时的时间间隔
        mDownTimer.setTotalTime((time + 1) * 1000);
        mDownTimer.setIntervalTime(1000L);
        mDownTimer.start();
        mDownTimer.setTimerLiener(new DownTimer.TimeListener() {
            @Override
            public void onInterval(long l) {
                // Converts remaining milliseconds to whole seconds; at 0 the number is hidden and
                // only the skip label can remain.
                long leftTime = l / 1000L;
                if ((int) leftTime == 0) {
                    tvCountdown.setVisibility(GONE);
                } else {
                    tvCountdown.setVisibility(VISIBLE);
                }
                String msg = leftTime + "s";
                tvCountdown.setText(msg);
                // Each tick clears the flag, so a finish reported earlier does not block the
                // timer's own onFinish.
                isFinish = false;
            }

            @Override
            public void onFinish() {
                if (!isFinish && mFinishListener != null) {
                    isFinish = true;
                    // When skipping is allowed the skip area stays without the number; otherwise
                    // the whole countdown area is hidden before reporting.
                    if (canSkip) {
                        llCountdown.setVisibility(VISIBLE);
                        tvCountdown.setVisibility(GONE);
                    } else {
                        llCountdown.setVisibility(GONE);
                    }
                    mFinishListener.onFinish();
                    release(true);
                }
            }
        });
    }

    @Override
    public void onPlayStateUpdate(SplayState state) {
        // Fill gravity is applied once the first frame renders, when the video's size is known.
        if (state == SplayState.RENDERING_START) {
            mVideoView.setFillGravity();
        }
    }

    @Override
    public void onGetPlayInfoFail(int code, String msg) {
        if (mFinishListener != null) {
            mFinishListener.onError();
            release(true);
        }
    }

    @Override
    public void onPlayError(int what, int extra) {
        if (mFinishListener != null) {
            mFinishListener.onError();
            release(true);
        }
    }

    @Override
    public void onPlayComplete() {
        // Video end and timer end share the isFinish guard, so whichever comes first reports
        // finish and releases.
        if (!isFinish && mFinishListener != null) {
            isFinish = true;
            mFinishListener.onFinish();
            release(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat clicks are still tracked for analytics but trigger no skip or jump.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v.getId() == R.id.ll_countdown) {
            if (mFinishListener != null && canSkip) {
                mFinishListener.onSkip();
                release(true);
            }
        } else if (v.getId() == R.id.iv_ad) {
            if (mFinishListener != null && canJump) {
                mFinishListener.onJump();
                release(true);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Applies the current mute flag; after release(true) the player is gone and this does nothing.
     */
    public void updateVolumeView() {
        if (mVideoView != null) {
            mVideoView.muted(isMute);
        }
    }


    public interface SplashStateListener {
        void onFinish();

        void onSkip();

        void onError();

        void onJump();
    }

    public boolean isFinish() {
        return isFinish;
    }

    public void setFinishListener(SplashStateListener listener) {
        mFinishListener = listener;
    }

    //-------------------------------生命周期--------------------------

    public void onResume() {
        updateVolumeView();
    }

    /**
     * Pausing only mutes the video; playback and the countdown keep running.
     */
    public void onPause() {
        if (mVideoView != null) {
            mVideoView.muted(true);
        }
    }

    /**
     * With clearView true the player reference is dropped, so a later initData video call returns
     * early and volume calls do nothing.
     */
    public void release(boolean clearView) {
        if (mVideoView != null) {
            mVideoView.releaseMediaPlayer();
            if (clearView)
                mVideoView = null;
        }
        if (mDownTimer != null) {
            mDownTimer.cancel();
            mDownTimer = null;
            // Marking finished here stops a late timer or completion callback from reporting a
            // second outcome.
            isFinish = true;
        }
    }

}
