/*
 * Playback control overlay for the template player. It has a top bar with back button and title, a
 * center area with cover image and play/pause button, and a bottom bar with elapsed time, seek
 * bar, total time and a full-screen toggle. Progress callbacks from the video view move the seek
 * bar and update the time labels. User drags are held in mTouchProgress and sent to the player
 * through seek when the drag ends. Showing the controls posts hideRunnable on mHandler to hide
 * them after 3000 ms, and hiding cancels it, so each show restarts the countdown. The top bar and
 * back button appear only in landscape.
 */
package com.pribenix.player2.video_template.plugin;

import android.content.Context;
import android.content.pm.ActivityInfo;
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

import com.jess.arms.app.BaseApplication;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.pribenix.baseplayer.bean.playbean.SplayState;
import com.pribenix.baseplayer.bean.playbean.SplayinfoVideoViewBean;
import com.pribenix.baseplayer.player.interfaces.ISVideoView;
import com.pribenix.baseplayer.player.plugin.PluginOverlay;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.player.R;

import java.util.List;
import java.util.Objects;

/**
 * 控制播放状态的view
 */

public class TemplateMediaControlPlugin extends PluginOverlay implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {


    // 上部
    private LinearLayout llTop;
    private ImageView ivBack;
    private TextView tvTitle;
    //底部
    private LinearLayout llBottom;
    private TextView tvCurrentDuration;
    private SeekBar mSeekBar;
    private TextView tvTotalDuration;
    private ImageView ivFullScreen;
    // 中部
    private RelativeLayout rlCenter;
    private ImageView ivCover;
    private ImageView ivPlay;
    private View mViewShadow;
    private String mTitle;

    /**
     * Last value the seek bar reported, in the same units as the duration used for its max; it
     * becomes the seek target when a drag ends.
     */
    private int mTouchProgress = 0;
    /**
     * True during a drag; it stops progress updates from moving the thumb under the user's finger.
     */
    private boolean mIsTracking = false;
    /**
     * Bound to the looper of the thread that constructs the view; used only for the auto-hide
     * timer.
     */
    private Handler mHandler = new Handler();
    private AlertDialog dialog;

    private MediaControlListener mMediaControlListener;
    /**
     * Player used for seek, pause, start and state queries. The play-button branch of onClick uses
     * it without a null check, so setVideoView must come first.
     */
    private ISVideoView mPlayer;

    public TemplateMediaControlPlugin(Context context) {
        super(context);
        init();
    }

    public TemplateMediaControlPlugin(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TemplateMediaControlPlugin(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public void onEvent(String code,String message){

    }
    @Override
    public void onPluginAdded() {
        // Starts hidden once attached, replacing the visible state left by init through
        // updateView.
        setVisible(false);
    }

    /**
     * 显示隐藏
     *
     * @param flag flag
     */
    @Override
    public void setVisible(boolean flag) {
        // Visibility is applied to the three bars rather than to the overlay itself, and
        // isCrlViewShowing reads those bars.
        showCrlView(flag);
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View root = inflater.inflate(R.layout.template_video_plugin_control, this, true);
        llTop = root.findViewById(R.id.ll_top);
        ivBack = root.findViewById(R.id.iv_back);
        tvTitle = root.findViewById(R.id.tv_title);

        llBottom = root.findViewById(R.id.ll_bottom);
        tvCurrentDuration = root.findViewById(R.id.tv_current_duration);
        mSeekBar = root.findViewById(R.id.seek_bar);
        tvTotalDuration = root.findViewById(R.id.tv_total_duration);
        ivFullScreen = root.findViewById(R.id.iv_fullscreen);

        rlCenter = root.findViewById(R.id.rl_center);
        ivCover = root.findViewById(R.id.iv_cover);
        ivPlay = root.findViewById(R.id.iv_play);

        mViewShadow = root.findViewById(R.id.view_shadow);
        ivBack.setOnClickListener(this);
        ivPlay.setOnClickListener(this);
        ivFullScreen.setOnClickListener(this);

        // Starts the bar at zero until the first progress update sets its max and position.
        mSeekBar.setProgress(0);

        mSeekBar.setOnSeekBarChangeListener(this);

        // Applies the orientation-dependent icons and visibility, which also shows the controls
        // and starts the 3000 ms hide timer.
        updateView();
    }

    public void setFullSwitch(boolean fullSwitch) {
        if (ivFullScreen != null) {
            ivFullScreen.setVisibility(fullSwitch ? VISIBLE : GONE);
        }
    }

    public void setSeekBarProgress(int seekBarProgress) {
        if (mSeekBar != null) {
            mSeekBar.setProgress(seekBarProgress);
        }
    }

    public void setTitle(String title) {
        mTitle = title;

        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void setPlayIcon(int id) {

        if (ivPlay != null) {
            ivPlay.setImageResource(id);
        }
    }

    public void setCoverUrl(String coverUrl) {
        // Loads the cover image into ivCover through ImageLoadProxy, using the application
        // instance rather than this view's context.
        ImageLoadProxy.into(BaseApplication.getInstance(), coverUrl, null, ivCover);
    }

    public void setCoverVisible(int visible) {
        if (ivCover != null) {
            ivCover.setVisibility(visible);
        }
    }

    /**
     * 切换屏幕
     */
    public void updateView() {
        // Portrait hides back and title and shows the enter-full-screen icon; landscape shows both
        // and uses the leave-full-screen icon.
        if (isPort()) {
            ivBack.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
            ivFullScreen.setImageResource(R.drawable.poster_detail_fullscreen_icon);
        } else {
            ivBack.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.VISIBLE);
            ivFullScreen.setImageResource(R.drawable.poster_detail_smallscreen_icon);
        }
        showCrlView(true);
    }

    /**
     * 拖动进度条回调
     *
     * @param seekBar  seekbar
     * @param progress progress
     * @param fromUser fromuser
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Records every change, including those from setProgress calls during playback, not only
        // user drags.
        mTouchProgress = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mIsTracking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mIsTracking = false;
        if (mSeekBar != null && mPlayer != null) {
            // Seeks to the last progress reported through onProgressChanged. Player updates do not
            // move the seek bar while it is being dragged.
            mPlayer.seek(mTouchProgress,0,0);
            // Placing the thumb at the seek target keeps it there until the next progress update
            // arrives.
            mSeekBar.setProgress(mTouchProgress);
        }
        // The finished drag is reported to analytics as a click on the seek bar.
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
    }



    @Override
    public void onProgressUpdate(long current, long duration) {
        super.onProgressUpdate(current, duration);
        // Percentage of the duration, with a zero duration treated as 1. Example: 30000 of 120000
        // gives 25. refreshProgressAndTime still positions the bar from the raw times.
        long progress = 100 * current / (0 == duration ? 1 : duration);
        refreshProgressAndTime(progress, current, duration);

        if (mMediaControlListener != null) {
            // The listener, if set, gets the raw current and duration values on every update.
            mMediaControlListener.playProgressUpdate(current, duration);
        }
    }



    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onError(int what, int extra,String msg) {

    }
    @Override
    public void onRelease() {

    }

    @Override
    public void setVideoView(ISVideoView player) {
        this.mPlayer = player;
    }

    @Override
    public void onPlayStateUpdate(SplayState splayState) {
        switch (splayState) {
            case PAUSE:
                // The icon shows the action the button will take: play while paused, pause while
                // playing or after the first frame.
                ivPlay.setImageResource(R.drawable.icon_play_circle_filled);
                break;
            case PLAYING:
                ivPlay.setImageResource(R.drawable.icon_pause_circle_filled);
                break;
            case RENDERING_START:
                ivPlay.setImageResource(R.drawable.icon_pause_circle_filled);
                break;
            default:
                break;
        }
    }

    @Override
    public void onComplication() {

    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onGetPlayInfoFail(int code, String msg) {

    }

    @Override
    public void onGetPlayInfoSuccess(List<SplayinfoVideoViewBean> codeList, String currentCode) {

    }

    @Override
    public void onSwitchResolution(String resolution) {

    }

    @Override
    public void onClick(View view) {

        // Taps that DoubleClickUtils judges too fast are recorded for analytics and otherwise
        // ignored.
        if(DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        if (view.getId() == R.id.iv_back) {
            // In portrait the back button is hidden by updateView, and a tap does nothing.
            if (!isPort()) {
                switchLP();
            }
        } else if (view.getId() == R.id.iv_play) {
            // Any tap on play hides the cover image first.
            setCoverVisible(View.GONE);
            // RENDERING_START and PLAYING count as playing, so a tap pauses. Any other state, such
            // as PAUSE or IDLE, starts playback.
            if(mPlayer.getPlayState()==SplayState.RENDERING_START
                    ||mPlayer.getPlayState()==SplayState.PLAYING){
                mPlayer.pause();
            }else{
                mPlayer.start();
            }
        } else if (view.getId() == R.id.iv_fullscreen) {
            // 切换屏幕
            switchLP();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void refreshProgressAndTime(long progress, long curTime, long totalTime) {
        if (mSeekBar != null) {
            // The max is the duration itself, so progress uses the same time units. Example: a
            // duration of 120000 with current 30000 puts the thumb a quarter of the way along.
            mSeekBar.setMax((int) totalTime);
            if (!mIsTracking) {
                // Skipped during a drag, so the thumb stays where the user holds it.
                mSeekBar.setProgress((int) curTime);
            }
        }
        if (tvCurrentDuration != null) {
            // Both times are formatted for display by CommonUtil.stringForTime.
            tvCurrentDuration.setText(CommonUtil.stringForTime((int) curTime));
        }
        if (tvTotalDuration != null) {
            tvTotalDuration.setText(CommonUtil.stringForTime((int) totalTime));
        }
    }

    /**
     * Same toggle as in the loading overlay: portrait requests landscape, anything else requests
     * portrait.
     */
    public void switchLP() {
        if (isPort()) {
            CommonUtil.getActivityContext(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            CommonUtil.getActivityContext(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private boolean isPort() {
        Context context = getContext();
        Objects.requireNonNull(context);
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    private void showCrlView(boolean toShow) {
        if (toShow) {
            // The top bar is shown only in landscape, matching the back and title visibility set
            // in updateView.
            if (!isPort()) {
                llTop.setVisibility(View.VISIBLE);
            }

            rlCenter.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.VISIBLE);
            // Each show restarts the auto-hide countdown.
            continueAction();
        } else {
            llTop.setVisibility(View.GONE);
            rlCenter.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
            // Hiding the controls cancels any pending auto-hide.
            clearAction();
        }
    }

    /**
     * Hides the controls when the countdown runs out.
     */
    private Runnable hideRunnable = () -> setVisible(false);


    public void continueAction() {
        if (mHandler != null) {
            // Removing first keeps at most one pending hide. Example: shown at 0 ms and again at
            // 2000 ms, the controls hide at 5000 ms, not at 3000 ms.
            mHandler.removeCallbacks(hideRunnable);
            mHandler.postDelayed(hideRunnable, 3000);
        }
    }

    public void clearAction() {
        if (mHandler != null) {
            mHandler.removeCallbacks(hideRunnable);
        }
    }

    public boolean isCrlViewShowing() {
        // The controls count as showing when the center and bottom bars are visible, and also the
        // top bar in landscape.
        return (isPort() || llTop.getVisibility() == VISIBLE) &&
                rlCenter.getVisibility() == VISIBLE &&
                llBottom.getVisibility() == VISIBLE;
    }


    public void setMediaControlListener(MediaControlListener mediaControlListener) {
        this.mMediaControlListener = mediaControlListener;
    }

    /**
     * Receives the progress updates from onProgressUpdate. It is set through
     * setMediaControlListener and is optional, since the call site checks it for null.
     */
    public interface MediaControlListener {
        void playProgressUpdate(long currentTime, long duration);

        // 点击了播放按钮
        void startClick();

        void controllerVisible(int what,boolean show);
    }
}
