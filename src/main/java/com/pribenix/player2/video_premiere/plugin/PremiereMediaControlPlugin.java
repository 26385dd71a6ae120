/*
 * Draws playback controls over the player: a top title bar, a central play/pause button over a
 * cover image, and a bottom seek bar with current and total time. The controls start hidden, each
 * show arms a handler runnable that hides them again after three seconds, and each hide cancels
 * it. onPlayStateUpdate swaps the play icon. onProgressUpdate moves the seek bar and time labels
 * and forwards the position to an optional MediaControlListener. User drags and taps call back
 * into the player through seek, pause, start or playNormalVideo, and setplayInfo supplies the URL
 * that the first play tap uses.
 */
package com.pribenix.player2.video_premiere.plugin;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.pribenix.baseplayer.bean.playbean.SplayState;
import com.pribenix.baseplayer.bean.playbean.SplayinfoVideoViewBean;
import com.pribenix.baseplayer.player.SVideoView;
import com.pribenix.baseplayer.player.interfaces.ISVideoView;
import com.pribenix.baseplayer.player.plugin.PluginOverlay;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.player.R;

import java.util.List;
import java.util.Objects;

public class PremiereMediaControlPlugin extends PluginOverlay implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private ISVideoView mPlayer;
    private LinearLayout llTop;
    private ImageView ivBack;
    private TextView tvTitle;
    private LinearLayout llBottom;
    private TextView tvCurrentDuration;
    private SeekBar mSeekBar;
    private TextView tvTotalDuration;
    private RelativeLayout rlCenter;
    private ImageView ivCover;
    private ImageView ivPlay;
    /**
     * Latest seek bar value reported by onProgressChanged; it becomes the seek target when the
     * drag ends.
     */
    private int mTouchProgress = 0;
    /**
     * True while the user drags the thumb, so progress updates from the player do not move it
     * under the finger.
     */
    private boolean mIsTracking = false;
    private Handler mHandler = new Handler();
    private String mTitle;
    private View mViewShadow;
    private AlertDialog dialog;
    private MediaControlListener mMediaControlListener;
    /**
     * True until the first RENDERING_START and again after onComplication; while it is set, the
     * play button starts the URL from setplayInfo instead of toggling pause.
     */
    private boolean isFirst = true;
    private String videoUrl;
    /**
     * Used only to load the cover image in setplayInfo; it is assigned after init, which does not
     * read it.
     */
    private Context context;

    public PremiereMediaControlPlugin(Context context) {
        super(context);
        init();
        this.context=context;
    }

    public PremiereMediaControlPlugin(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        this.context=context;
    }

    public PremiereMediaControlPlugin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        this.context=context;
    }

    /**
     * 初始化
     */
    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.premiere_video_plugin_control, this, true);
        llTop = (LinearLayout) view.findViewById(R.id.ll_top);
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        llBottom = (LinearLayout) view.findViewById(R.id.ll_bottom);
        tvCurrentDuration = (TextView) view.findViewById(R.id.tv_current_duration);
        mSeekBar = (SeekBar) view.findViewById(R.id.seek_bar);
        tvTotalDuration = (TextView) view.findViewById(R.id.tv_total_duration);
        rlCenter = (RelativeLayout) view.findViewById(R.id.rl_center);
        ivCover = (ImageView) view.findViewById(R.id.iv_cover);
        ivPlay = (ImageView) view.findViewById(R.id.iv_play);
        mViewShadow = view.findViewById(R.id.view_shadow);
        ivBack.setOnClickListener(this);
        ivPlay.setOnClickListener(this);
        mSeekBar.setProgress(0);
        mSeekBar.setOnSeekBarChangeListener(this);
    }

    /**
     * 设置视频标题
     */
    public void setTitle(String s) {
        mTitle = s;
        if (tvTitle != null) {
            tvTitle.setText(s);
        }
    }

    public void setPlayIcon(int rId) {
        if (ivPlay != null) {
            ivPlay.setImageResource(rId);
        }
    }

    @Override
    public void onPluginAdded() {
        // Starts hidden so the controls only appear when setVisible(true) is called.
        setVisible(false);
    }

    @Override
    public void setVisible(boolean visible) {
        // Toggles both the whole overlay and its three inner bars, which also arms or cancels the
        // auto-hide timer.
        setVisibility(visible ? View.VISIBLE : View.GONE);
        showCrlView(visible);
    }
    @Override
    public void setVideoView(ISVideoView mVideoView) {
        mPlayer = mVideoView;
    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onPlayStateUpdate(SplayState state) {
        // Reads mPlayer directly, so setVideoView must run before any state update arrives.
        LogUtils.e("onPlayStateUpdate","---->"+mPlayer.getPlayState());
        switch (state) {
            case PLAYING:
                ivPlay.setImageResource(R.drawable.icon_pause_circle_filled);
                break;
            case PAUSE:
                ivPlay.setImageResource(R.drawable.icon_play_circle_filled);
                break;
            case RENDERING_START:
                // Rendering has begun, so later taps on the play button toggle pause instead of
                // loading the video again.
                isFirst = false;
                ivPlay.setImageResource(R.drawable.icon_pause_circle_filled);
                break;
            case IDLE:
                break;
        }
    }

    @Override
    public void onError(int code, int extra, String errorMessage) {

    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onProgressUpdate(long progress, long duration) {
        super.onProgressUpdate(progress, duration);
        // Divides by 1 when duration is 0, so a source without a known length does not throw.
        long prg = progress * 100 / (duration == 0 ? 1 : duration);
        // For example, progress 30000 and duration 120000 set the seek bar max to 120000 and its
        // position to 30000, a quarter of the track, and both labels are formatted by
        // CommonUtil.stringForTime.
        refreshProgressAndTime(prg, progress, duration);
        if (mMediaControlListener!=null){
            mMediaControlListener.playProgressUpdate(progress,duration);
        }
    }

    @Override
    public void onGetPlayInfoSuccess(List<SplayinfoVideoViewBean> splayinfoVideoViewBeanList, String imgUrl) {

    }

    @Override
    public void onGetPlayInfoFail(int code, String msg) {

    }

    @Override
    public void onSwitchResolution(String fluency) {

    }

    @Override
    public void onEvent(String key, String value) {

    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        mTouchProgress = progress;
    }
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mIsTracking = true;
    }
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Cleared before seeking so that the next progress updates move the thumb again.
        mIsTracking = false;
        if (mSeekBar != null && mPlayer != null) {
            // Seeks to the last value from onProgressChanged; because the seek bar max equals the
            // duration, that value is already a position in the player's own time unit.
            mPlayer.seek(mTouchProgress, 0, 0);
            mSeekBar.setProgress(mTouchProgress);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
    }
    @Override
    public void onClick(View v) {
        // Taps that DoubleClickUtils reports as too fast are ignored, but the analytics call below
        // still runs for them.
        if (!DoubleClickUtils.isFastClick()) {
            if (v.getId() == R.id.iv_play) {
                // The first play, or the first after completion, loads videoUrl; otherwise
                // RENDERING_START and PLAYING count as playing and trigger pause, and any other
                // state resumes with start.
                if (isFirst) {
                    ((SVideoView) mPlayer).playNormalVideo(videoUrl);
                } else {
                    if (mPlayer.getPlayState() == SplayState.RENDERING_START || mPlayer.getPlayState() == SplayState.PLAYING) {
                        mPlayer.pause();
                    } else {
                        mPlayer.start();
                    }
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onComplication() {
        isFirst = true;
    }

    /**
     * 设置进度条和时长
     */
    private void refreshProgressAndTime(long pProgress, long progress, long duration) {
        if (mSeekBar != null) {
            // The max is reset on every update so the seek bar stays in step when the reported
            // duration changes.
            mSeekBar.setMax((int) duration);
            if (!mIsTracking) {
                mSeekBar.setProgress((int) progress);
            }
        }
        if (tvCurrentDuration != null) {
            tvCurrentDuration.setText(CommonUtil.stringForTime((int) progress));
        }
        if (tvTotalDuration != null) {
            tvTotalDuration.setText(CommonUtil.stringForTime((int) duration));
        }
    }

    /**
     * 是否是竖屏
     */
    private boolean isPort() {
        return Objects.requireNonNull(getContext()).getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 显示和隐藏控制界面
     */
    private void showCrlView(boolean visible) {
        if (visible) {
            // The top bar is only shown in landscape, while the centre and bottom bars show in
            // both orientations.
            if (!isPort()) {
                llTop.setVisibility(View.VISIBLE);
            }
            rlCenter.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.VISIBLE);
            continueAction();
        } else {
            llTop.setVisibility(View.GONE);
            rlCenter.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
            clearAction();
        }
    }

    /**
     * Calls setVisible(false), which runs clearAction, so no hide callback is left pending after
     * the timer fires.
     */
    private Runnable hideRunnable = () -> setVisible(false);

    /**
     * 控制界面延时消失
     */
    public void continueAction() {
        if (mHandler != null) {
            // Removing before posting restarts the three-second countdown instead of stacking
            // several hide runnables.
            mHandler.removeCallbacks(hideRunnable);
            mHandler.postDelayed(hideRunnable, 3000);
        }
    }

    /**
     * 移除动作
     */
    public void clearAction() {
        if (mHandler != null) {
            mHandler.removeCallbacks(hideRunnable);
        }
    }


    public boolean isCrlViewShowing() {
        // Requires all three bars, so after a hide and a new show in portrait, where the top bar
        // stays gone, this returns false.
        return llTop.getVisibility() == View.VISIBLE
                && rlCenter.getVisibility() == View.VISIBLE
                && llBottom.getVisibility() == View.VISIBLE;
    }


    public void setMediaControlListener(MediaControlListener mediaControlListener) {
        this.mMediaControlListener = mediaControlListener;
    }


    public interface MediaControlListener {
        void controllerVisible(int position, boolean isShow);

        void playProgressUpdate(long currentPosition, long duration);

        void startClick();
    }

    public void setplayInfo(String coverImageUrl,String videoUrl){
        // Loads the cover into ivCover now and stores the URL for the first play tap in onClick.
        ImageLoadProxy.into(context,coverImageUrl,null,ivCover);
        this.videoUrl=videoUrl;
    }
}
