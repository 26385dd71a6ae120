/*
 * Overlay with the top and bottom playback controls: a play/pause toggle, a progress bar with time
 * text and buffer level, a fill/normal gravity radio group, a narrator mute toggle and a back
 * button. The video view given through setVideoView drives it by callbacks: onPlayStateUpdate
 * syncs the play toggle and hides the narrator and size controls, while onProgressUpdate and
 * onBufferingUpdate feed the progress bar. setVisible(true) shows the bars and starts a 3 second
 * timer on the shared Handler, whose runnable calls setVisible(false) to hide the bars and the
 * system navigation UI. User toggles call into the player, so setVideoView must come before any
 * tap.
 */
package com.pribenix.player2.dot_normal_video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.ScreentUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.pribenix.baseplayer.bean.playbean.SplayState;
import com.pribenix.baseplayer.bean.playbean.SplayinfoVideoViewBean;
import com.pribenix.baseplayer.player.interfaces.ISVideoView;
import com.pribenix.baseplayer.player.plugin.PluginOverlay;
import com.pribenix.player.R;

import java.util.List;

/**
 * 播放控件的UI插件
 */
public class NormalMediaControlPlugin extends PluginOverlay implements View.OnClickListener {

    private final static String TAG = "MediaControlPlugin";
    private ISVideoView mPlayer;

    private RadioGroup rg_gravity;
    private CheckBox sample_narrator_check;
    private View no_support_back, sample_video_pick_complete;
    private TextView tv_complate;
    private View tv_set;
    private View player_vr_crossing_id;
    private CheckBox video_vr_cb;
    private TextView player_vr_crossing_tv;
    private View player_vr_crossing_jump;

    /**
     * Created on the constructing thread, so it uses that thread's looper; it only carries
     * hideRunnable.
     */
    private Handler mHandler = new Handler();
    /**
     * Delay in milliseconds before shown control bars hide themselves again.
     */
    private long mShowCrtTimeout = 3000;
    private ImageView iv_switch_size;
    private CheckBox cb_start;

    public NormalMediaControlPlugin(Context context) {
        super(context);
        init();
    }

    public NormalMediaControlPlugin(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NormalMediaControlPlugin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private CountDownTimer timer ;

    /**
     * Called from every constructor; initTipView must run here so that rg_gravity exists before
     * showCrlView uses it.
     */
    private void init() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.sample_video_plugin_control, this, true);
        mBottomContainer = inflate.findViewById(R.id.layout_bottom);
        mTopContainer = inflate.findViewById(R.id.layout_top);
        mCurrentTimeTextView = inflate.findViewById(R.id.current);
        mTimeProgressBar = (ProgressBar) inflate.findViewById(R.id.progress);
        no_support_back = inflate.findViewById(R.id.back);
        no_support_back.setOnClickListener(this);
        iv_switch_size = (ImageView) inflate.findViewById(R.id.iv_switch_size);
        iv_switch_size.setOnClickListener(this);
        tv_set = inflate.findViewById(R.id.tv_set);
        tv_set.setVisibility(GONE);
        player_vr_crossing_id = findViewById(R.id.player_vr_crossing_id);

        player_vr_crossing_jump = findViewById(R.id.player_vr_crossing_jump);
        player_vr_crossing_jump.setOnClickListener(this);
        player_vr_crossing_tv = (TextView) findViewById(R.id.player_vr_crossing_tv);

        // Checked means paused: checking calls pause and relabels the button for accessibility as
        // the play action, while unchecking calls start.
        cb_start = (CheckBox) findViewById(R.id.cb_start);
        cb_start.setContentDescription("暂停");
        cb_start.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // isPressed separates user taps from the setChecked calls in updateStartBtn, so
            // syncing to a player state does not call pause or start back into the player; both
            // paths still report to click tracking.
            if (buttonView.isPressed()) {
                if (isChecked) {
                    mPlayer.pause();
                    cb_start.setContentDescription("播放");
                } else {
                    mPlayer.start();
                    cb_start.setContentDescription("暂停");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                return;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
        // Grows the tappable area of the play button by the base13dp dimension, in pixels, on each
        // side.
        setTouchDelegate(cb_start, (int) getResources().getDimension(R.dimen.base13dp));
        initTipView();
    }

    /**
     * 通过父组件扩大view的点击区域
     *
     * @param delegateView  被操作的view
     * @param expandTouchWidth 上下左右各扩大的像素
     */
    private void setTouchDelegate(final View delegateView, final int expandTouchWidth) {
        // Posting defers the work until after layout, so getHitRect returns the measured position
        // in parent coordinates; e.g. a 40x40 button at (100,100) with 13 px becomes the rect
        // (87,87)-(153,153). A parent holds one TouchDelegate, so this replaces any earlier one.
        final View parent = (View)delegateView.getParent();
        parent.post(() -> {
            Rect bounds = new Rect();
            delegateView.getHitRect(bounds);
            bounds.top -= expandTouchWidth;
            bounds.bottom += expandTouchWidth;
            bounds.left -= expandTouchWidth;
            bounds.right += expandTouchWidth;
            TouchDelegate touchDelegate = new TouchDelegate(bounds, delegateView);
            parent.setTouchDelegate(touchDelegate);
        });
    }



    /**
     * Bound in init; showCrlView and isCrlViewShowing assume both containers are non-null.
     */
    private ViewGroup mBottomContainer, mTopContainer;
    private ProgressBar mTimeProgressBar;
    private TextView mCurrentTimeTextView;

    /**
     * 显示/隐藏头部和底部布局
     */
    private void showCrlView(boolean isShowView) {
        // Leaves the bars as they are while the pick-complete view is visible.
        if (isComplateViewShowing()) {
            return;
        }
        if (isShowView) {
            mBottomContainer.setVisibility(View.VISIBLE);
            mTopContainer.setVisibility(View.VISIBLE);
            // In two-screen mode the gravity options become INVISIBLE, which keeps their layout
            // space, rather than GONE.
            int screenNum = getScreenNum();
            if (screenNum == 2) {
                rg_gravity.setVisibility(View.INVISIBLE);
            }
            else{
                rg_gravity.setVisibility(View.VISIBLE);
            }
            // Each show restarts the auto-hide countdown, and hiding cancels it so that no stale
            // hide fires later.
            continueAction();
        } else {
            mBottomContainer.setVisibility(View.GONE);
            mTopContainer.setVisibility(View.GONE);
            clearAction();
        }
    }

    /**
     * 单屏&双屏
     */
    private int getScreenNum() {
        // Defaults to a single screen (1) until a player is set.
        if (mPlayer != null) {
            return mPlayer.getScreenNum();
        }
        return 1;
    }


    /**
     * 初始化各种初始化数据以及监听
     */
    private void initTipView() {
        rg_gravity = (RadioGroup) findViewById(R.id.rg_gravity);
        // 初始讲解按钮
        sample_narrator_check = (CheckBox) findViewById(R.id.sample_narrator_check);
        // Checked turns the audio mute on through openAudioMute; as with the play toggle, only
        // user presses reach the player.
        sample_narrator_check.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isPressed()) {
                if (isChecked) {
                    LogUtils.d(TAG, "sample_narrator_check --> openAudioMute");
                    mPlayer.openAudioMute();
                } else {
                    LogUtils.d(TAG, "sample_narrator_check --> closeAudioMute");
                    mPlayer.closeAudioMute();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                return;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });


        // The listener fires for programmatic checks too, so any checked change calls into
        // mPlayer, which must already be set.
        rg_gravity.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.radio_normal) {
                LogUtils.d(TAG, "radioGroup --> setNormalGravity");
                mPlayer.setNormalGravity();
            } else if (checkedId == R.id.radio_fill) {
                LogUtils.d(TAG, "radioGroup --> setFillGravity");
                mPlayer.setFillGravity();
            }
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        });
    }


    /**
     * 更新现在播放时间和总时间
     *
     * @param currentMillis --> 当前已经播放的毫秒
     * @param durationMillis --> 播放总时间毫秒
     */
    private void refreshTextAndProgress(long currentMillis, long durationMillis) {
        if (mPlayer == null) return;
        // Computed in long so that currentMillis*100 cannot overflow int; e.g. 30000 of 120000 ms
        // gives 25. A zero duration divides by 1 instead of throwing.
        long percentage = currentMillis * 100 / (durationMillis == 0 ? 1 : durationMillis);
        LogUtils.d(TAG, "update --> position :" + currentMillis + " / progress:" + percentage + " / duration:" + durationMillis);
        setProgressAndTime(percentage, currentMillis, durationMillis);
    }



    /**
     * 设置当前播放的时间
     *
     * @param progress --> 播放进度
     * @param currentTime --> 当前毫秒数
     * @param totalTime --> 总毫秒数
     */
    private void setProgressAndTime(long progress, long currentTime, long totalTime) {
        if (mTimeProgressBar != null && mCurrentTimeTextView != null){
            mTimeProgressBar.setProgress((int) progress);
            // Both times are narrowed to int milliseconds before CommonUtil formats them as
            // current/total.
            mCurrentTimeTextView.setText(String.format("%s/%s", CommonUtil.stringForTime((int) currentTime), CommonUtil.stringForTime((int) totalTime)));
        }

    }


    /**
     * 设置播放器上图标二次进度，
     *
     * @param percent --> 百分比，一般是： (0-100)
     */
    private void setSecondaryProgress(int percent) {
        if (mTimeProgressBar == null) {
            return;
        }
        // Buffer levels above 94 snap to 100, so 95 fills the bar while 94 stays 94. isOnline
        // returns true, so the value is always applied.
        if (percent > 94) percent = 100;
        if (isOnline()) {
            mTimeProgressBar.setSecondaryProgress(percent);
        }
    }

    @Override
    public void onPluginAdded() {
        // Starts hidden until a later setVisible(true) shows it.
        setVisible(false);
    }

    @Override
    public void onGetPlayInfoSuccess(List<SplayinfoVideoViewBean> infoVideoViewBeans, String resolution) {

    }

    @Override
    public void onGetPlayInfoFail(int error, String msg) {

    }

    @Override
    public void onError(int what, int extra, String errorMsg) {

    }

    @Override
    public void setVisible(boolean visible) {
        // Hiding also cancels the hide timer through showCrlView(false) and hides the system
        // bottom UI; that cast needs the context to be an Activity, or it throws.
        setVisibility(visible ? View.VISIBLE : View.GONE);
        showCrlView(visible);
        if (!visible){
            ScreentUtils.hideBottomUIMenu((Activity) getContext());
        }
    }

    public boolean isCrlViewShowing() {
        // True only when both bars are visible, not when just one of them is.
        return mBottomContainer.getVisibility() == View.VISIBLE && mTopContainer.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setVideoView(ISVideoView player) {
        mPlayer = player;
    }

    @Override
    public void onPlayStateUpdate(SplayState state) {
        // Rendering start and playing both sync the controls to a playing state, pause only flips
        // the play toggle, and other states leave the UI untouched.
        switch (state) {
            case RENDERING_START:
            case PLAYING:
                updateTipView();
                setDifinitionView();
                updateStartBtn(true);
                break;
            case PAUSE:
                updateStartBtn(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onProgressUpdate(long curTime, long duration) {
        // Base handling runs first, then the bar and time text are refreshed.
        super.onProgressUpdate(curTime,duration);
        // 1. 刷新播放进度条
        refreshTextAndProgress(curTime, duration);
    }

    /**
     * 是否是讲解
     */
    private boolean isNarrator() {
        return false;
    }

    /**
     * 更新讲解状态 --> 是讲解的话就显示，否则隐藏该讲解控件
     */
    private void updateTipView() {
        if (sample_narrator_check == null){
            return;
        }
        // isNarrator returns false, so this path hides the narrator toggle.
        if (isNarrator()) {
            sample_narrator_check.setVisibility(View.VISIBLE);
        }
        else{
            sample_narrator_check.setVisibility(GONE);
        }
    }

    /**
     * 初始化讲解按钮
     *
     */
    private void initNarrBtn() {
        if (sample_narrator_check == null){
            return;
        }
        if (isNarrator()) {
            sample_narrator_check.setChecked(true);
        }
    }

    /**
     * 播放器清晰度的UI设置
     */
    private void setDifinitionView() {
        if (mPlayer == null || iv_switch_size == null){
            return;
        }
        // Once a player is set, the size switch is hidden each time rendering starts or playing is
        // reported.
        iv_switch_size.setVisibility(GONE);

    }

    /**
     * 更新是否播放按钮 暂时和显示/加载框没关系，就放在一起，底部按钮
     *
     */
    private void updateStartBtn(boolean isPlay) {
        if (cb_start == null){
            return;
        }
        // The box changes only when it disagrees with the player state; e.g. PLAYING with a
        // checked box unchecks it, while a box that already matches is left alone.
        if (isPlay && cb_start.isChecked()) {
            cb_start.setChecked(false);
            cb_start.setContentDescription("暂停");
            return;
        }
        if (!isPlay && !cb_start.isChecked()) {
            cb_start.setChecked(true);
            cb_start.setContentDescription("播放");
        }
    }

    @Override
    public void onSwitchResolution(String resolution) {

    }


    private boolean isCurrentPlaySaveFlow() {
        // False without a player; otherwise true only for the exact resolution string saveflow,
        // and getResolution must not return null.
        return mPlayer != null && mPlayer.getResolution().equals("saveflow");
    }

    @Override
    public void onClick(View v) {
        // A fast repeated tap is tracked but otherwise ignored. Only the back view finishes the
        // activity; the size switch and crossing jump views share this listener and are just
        // tracked.
        if (DoubleClickUtils.isFastClick()){
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v.getId() == R.id.back){
            finishActivity();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 选集界面是否可见
     *
     */
    private boolean isComplateViewShowing() {
        return sample_video_pick_complete != null && sample_video_pick_complete.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onEvent(String eventName, String eventJson) {

    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onComplication() {

    }

    @Override
    public void onBufferingUpdate(int percent) {
        setSecondaryProgress(percent);
    }

    @Override
    public void onPrepared() {

    }


    /**
     * 继续计时
     */
    private void continueAction() {
        // Removing first keeps at most one pending hide, so the bars vanish 3000 ms after the
        // latest show.
        mHandler.removeCallbacks(hideRunnable);
        mHandler.postDelayed(hideRunnable, mShowCrtTimeout);
    }

    /**
     * 隐藏内容界面
     */
    private Runnable hideRunnable = () -> setVisible(false);

    /**
     * 取消隐藏计时
     *
     */
    private void clearAction() {
        mHandler.removeCallbacks(hideRunnable);
    }


    /**
     * 转换TPD的进度
     *
     * @param progress --> 播放进度
     */
    private int convertTPDProgress(int progress) {
        // Maps 100 to 0 and any other value to progress minus 100; e.g. 130 gives 30 and 40 gives
        // -60.
        if (progress == 100){
            return 0;
        }
        else if (progress > 100){
            return progress - 100;
        }
        else {
            return progress - 100;
        }
    }

    /**
     * 判断当前是否在线
     */
    private boolean isOnline() {
        return true;
    }

}
