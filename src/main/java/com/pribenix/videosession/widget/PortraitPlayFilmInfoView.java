/*
 * Shows the film name and a status line for a portrait play screen, and runs a one-second
 * countdown over a room's total seconds. initData stores the video view and room bean and fills in
 * the name. initHallStage records a stage number that picks the status dot, text and color.
 * startTotalCountDown then ticks, forwarding each remaining time to the listener and, in stage 3,
 * writing the countdown into the progress text. updateProgress writes an hh:mm:ss position into
 * that same text view, so stage text, countdown and playback position all share one view, and
 * release stops the timer and hides the tip.
 */
package com.pribenix.videosession.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jess.arms.utils.SystemUtils;
import com.pribenix.baseplayer.player.SVideoView;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.PrivateRoomInfoBean;
import com.pribenix.videosession.utils.DownTimer;

/**
 * 竖屏播放页播放影片信息布局
 */
public class PortraitPlayFilmInfoView extends LinearLayout {
    private final static String TAG = "PortraitPlayFilmInfoVie";
    private Context mContext;
    private LinearLayout llFilmInfo;
    private TextView recreateFilmTv;
    private TextView tvFilmName;
    private TextView tvCountDown;
    private TextView tvTip;
    /**
     * Stage number from initHallStage; each countdown tick reads it to decide whether to write the
     * countdown text, so a stage change takes effect on the next tick.
     */
    private int hallStage;
    private SVideoView mVideoView;
    private PrivateRoomInfoBean mRoomInfoBean;
    private DownTimer mDownTimer;
    public PortraitPlayFilmInfoListener mPortraitPlayFilmInfoListener;
    /**
     * True before any tick, after the timer finishes and after release; the first tick sets it
     * false.
     */
    private boolean totalCountDownFinish = true;
    /**
     * Set from outside; while true, updateProgress leaves the progress text untouched.
     */
    public boolean isCastScreenPlaying = false;
    private View mViewPoint;

    /**
     * 影片播放进度
     */
    private TextView tvFilmProgress;

    public PortraitPlayFilmInfoView(Context context) {
        this(context, null);
    }

    public PortraitPlayFilmInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.view_portrait_play_film_info, this);
        llFilmInfo = findViewById(R.id.ll_film_info);
        tvFilmName = findViewById(R.id.tv_film_name);
        recreateFilmTv = findViewById(R.id.tv_recreate_film);
        TextView tvFilmIntro = findViewById(R.id.tv_film_intro);
        mViewPoint = findViewById(R.id.view_point);
        tvFilmProgress = findViewById(R.id.tv_film_progress);
        tvCountDown = findViewById(R.id.tv_count_down);
        tvTip = findViewById(R.id.tv_tip);


        // setCompoundDrawables draws with the drawable's own bounds, so they are set to 6 by 9 dp
        // first; without them the arrow would have no size.
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_more);
        if (drawable != null) {
            drawable.setBounds(0, 0, SystemUtils.dip2px(mContext, 6), SystemUtils.dip2px(mContext, 9));
            tvFilmIntro.setCompoundDrawables(null, null, drawable, null);
        }
    }

    public void initData(SVideoView videoView, PrivateRoomInfoBean roomInfoBean) {
        this.mVideoView = videoView;
        this.mRoomInfoBean = roomInfoBean;
        setData();
    }

    private void setData() {
        if (mRoomInfoBean != null) {
            String filmName = TextUtils.isEmpty(mRoomInfoBean.getFilmName()) ? "" : mRoomInfoBean.getFilmName();
            tvFilmName.setText(filmName);
        }
    }

    /**
     * Cancels any running timer first, so calling again restarts from the full total instead of
     * running two timers. It reads mRoomInfoBean, so initData must already have supplied a
     * non-null bean.
     */
    public void startTotalCountDown() {
        if (mDownTimer != null) {
            mDownTimer.cancel();
        }

        mDownTimer = new DownTimer();
        // The total is the room's seconds times 1000 ms, with a 1000 ms tick; for 90 seconds that
        // is 90000 ms, about 90 ticks.
        mDownTimer.setTotalTime(mRoomInfoBean.getSeconds() * 1000);
        mDownTimer.setIntervalTime(1000);
        mDownTimer.start();
        mDownTimer.setTimerLiener(new DownTimer.TimeListener() {
            @Override
            public void onInterval(long remainTime) {
                if (mPortraitPlayFilmInfoListener != null) {
                    mPortraitPlayFilmInfoListener.totalCountDownUpdate(remainTime);
                }

                // Whole seconds left, truncated: 45999 ms gives 45.
                long countTime = remainTime / 1000;
                if (hallStage == 3) {
                    SpannableString spannableString = new SpannableString(String.format(mContext.getString(R.string.private_count_down), countTime));
                    // Both spans run from index 11 to just before the last character of the
                    // formatted string, which needs the formatted text to extend past that index.
                    spannableString.setSpan(new AbsoluteSizeSpan(SystemUtils.dip2px(mContext, 13)), 11, spannableString.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 11, spannableString.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                    tvFilmProgress.setText(spannableString);
                }
                totalCountDownFinish = false;
            }

            @Override
            public void onFinish() {
                if (mPortraitPlayFilmInfoListener != null) {
                    mPortraitPlayFilmInfoListener.totalCountDownFinish();
                }
                totalCountDownFinish = true;
            }
        });
    }

    /**
     * Stage 2 shows the advert text with a yellow dot. Stage 3 sets only the yellow dot and the
     * color, leaving the text to the countdown ticks. Stage 4 stops the countdown and shows a red
     * dot. Any other value changes nothing on screen but is still stored.
     */
    public void initHallStage(int hallStage) {
        this.hallStage = hallStage;
        if (hallStage == 2) {
            mViewPoint.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_hall_stage_point_yellow));
            tvFilmProgress.setText(mContext.getString(R.string.hall_playing_advert));
            tvFilmProgress.setTextColor(mContext.getResources().getColor(R.color.color_EFCC78));
        } else if (hallStage == 3) {
            mViewPoint.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_hall_stage_point_yellow));
            tvFilmProgress.setTextColor(mContext.getResources().getColor(R.color.color_EFCC78));
        } else if (hallStage == 4) {
            if (mDownTimer != null) {
                mDownTimer.cancel();
            }
            mViewPoint.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_hall_stage_point_red));
            tvFilmProgress.setTextColor(mContext.getResources().getColor(R.color.color_E8BF8F));
        }
    }


    /**
     * The position is taken as seconds and split into hours, minutes and seconds: 3725 gives 1, 2
     * and 5, formatted as "01", "02" and "05". Nothing is written until initData has set a video
     * view, or while casting is flagged.
     */
    public void updateProgress(long position) {
        if (mVideoView != null) {
            if (isCastScreenPlaying) return;

            long hour = position / (60 * 60);
            long min = (position - hour * 60 * 60) / 60;
            long second = position - hour * 60 * 60 - min * 60;

            String hourStr = String.format("%02d", hour);
            String minStr = String.format("%02d", min);
            String secondStr = String.format("%02d", second);

            tvFilmProgress.setText(mContext.getString(R.string.fan_live_play_progress_time, hourStr, minStr, secondStr));
        }
    }

    public View getFilmInfoView() {
        return llFilmInfo;
    }

    public View getPointView() {
        return mViewPoint;
    }

    public TextView getFilmProgressView() {
        return tvFilmProgress;
    }

    public View getTipView() {
        return tvTip;
    }

    /**
     * Returns the recreate-film text view so the caller can attach its own handling.
     */
    public View reCreateFilm() {
        return recreateFilmTv;
    }

    public SVideoView getVideoView() {
        return mVideoView;
    }

    public boolean isTotalCountDownFinish() {
        return totalCountDownFinish;
    }

    public interface PortraitPlayFilmInfoListener {
        void totalCountDownUpdate(long remainTime);

        void totalCountDownFinish();
    }

    public void setPortraitPlayFilmInfoListener(PortraitPlayFilmInfoListener portraitPlayFilmInfoListener) {
        mPortraitPlayFilmInfoListener = portraitPlayFilmInfoListener;
    }

    /**
     * Can be called more than once: the finish flag is reset only when a timer existed, and the
     * tip is hidden on every call.
     */
    public void release() {
        if (mDownTimer != null) {
            mDownTimer.cancel();
            mDownTimer = null;
            totalCountDownFinish = true;
        }
        if (tvTip != null) {
            tvTip.setVisibility(GONE);
        }
    }
}
