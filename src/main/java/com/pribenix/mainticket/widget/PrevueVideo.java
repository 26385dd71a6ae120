/*
 * A trailer-style video player view built on the standard player adds a left play/pause icon, a
 * buy-ticket text view and a failure overlay, and routes visibility changes through resolveUIState
 * and its changeUiTo helpers. Playback can start at an offset: startPlayLogic(int) stores msec and
 * onPrepared seeks there, then clears it. setUp with a model list plus mPlayPosition lets
 * onAutoCompletion step cyclically through playNext, which reports the new index to the callback.
 * The isShowController flag gates the bottom bar, the single-tap callback and parts of the pause
 * and play UI. cloneParams and startWindowFullscreen carry the list, the click-start state and the
 * cover data into the fullscreen copy.
 */
package com.pribenix.mainticket.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jess.arms.app.AppGlobal;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.Utils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.GSYVideoModel;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.FileUtils;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.utils.PlayerStateUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.mainticket.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import moe.codeest.enviews.ENDownloadView;
import moe.codeest.enviews.ENPlayView;

public class PrevueVideo extends StandardGSYVideoPlayer {

    private TextView ticketTv;

    private ImageView ivLeftStart;

    private boolean restore;
    private View videoFailure;
    private SingleTapUp singleTapUp;

    /**
     * Default resource paired with mCoverOriginUrl by loadCoverImage and forwarded to the
     * fullscreen copy.
     */
    int mDefaultRes;

    String mCoverOriginUrl;//当前的播放视频封面
    ImageView mCoverImage;
    /**
     * Pending seek offset in milliseconds for the next onPrepared, reset to 0 once it is used.
     */
    private long msec = 0l;

    /**
     * Directory taken from FileUtils.getPath() during init.
     */
    private File mTmpPath;

    /**
     * Set to true in onClickStart only when a callback is registered, and copied into the
     * fullscreen player by cloneParams.
     */
    protected boolean isClickStart = false;

    protected int firstClickPlayPosition = 0;

    /**
     * Playlist indexed by mPlayPosition in setUp and playNext; cloneParams shares this same list
     * object with the fullscreen copy.
     */
    protected List<GSYVideoModel> mUriList = new ArrayList<>();

    /**
     * When false, playNext returns false without moving; playNext itself clears it when the player
     * is in fullscreen.
     */
    boolean isChangeNext = true;
    /**
     * When false, setViewShowState never shows the bottom layout, and single taps go to the
     * SingleTapUp callback.
     */
    private boolean isShowController = true;
    /**
     * Start-button visibility applied in changeUiToNormal; it defaults to VISIBLE and
     * setStartButtonState changes it.
     */
    private int visible = View.VISIBLE;

    //隐藏控制栏时的单击回调
    public interface SingleTapUp {
        /**
         * Called from touchSingleTapUp after the base handling, but only while isShowController is
         * false.
         */
        void onClick();
    }

    public PrevueVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public PrevueVideo(Context context) {
        super(context);
    }

    public PrevueVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSingleTapUp(SingleTapUp singleTapUp) {
        this.singleTapUp = singleTapUp;
    }

    public void setShowController(boolean showController) {
        isShowController = showController;
    }

    public TextView getGoBuyButton() {
        return ticketTv;
    }

    @Override
    protected void init(Context context) {
        // The base init must run first, because the view lookups below depend on the views it sets
        // up.
        super.init(context);
        mCoverImage = (ImageView) findViewById(R.id.thumbImage);
        ticketTv = (TextView) findViewById(R.id.go_buy_ticket);
        ivLeftStart = (ImageView) findViewById(R.id.iv_left_start);
        ivLeftStart.setOnClickListener(this);
        videoFailure = findViewById(R.id.normal_video_failure);
        // The cover stays visible when the state is -1, normal or error; playing and pause states
        // hide it through the UI helpers below.
        if (mThumbImageViewLayout != null &&
                (mCurrentState == -1
                        || mCurrentState == GSYVideoView.CURRENT_STATE_NORMAL
                        || mCurrentState == GSYVideoView.CURRENT_STATE_ERROR)) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }

        //点击封面Wifi提示
        mThumbImageViewLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fast repeat clicks are dropped but still tracked; otherwise showWifiDialog
                // decides whether playback starts.
                if (DoubleClickUtils.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                showWifiDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        initPath();
        // Both settings are made on each init; setIsTouchWiget(false) turns off the base touch
        // gestures on the inline widget.
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
        setIsTouchWiget(false);
    }

    private void initPath() {
        mTmpPath = new File(FileUtils.getPath());
    }

    public void setChangeNext(boolean changeNext) {
        isChangeNext = changeNext;
    }


    @Override
    public void startPlayLogic() {
        // These GSYVideoType settings are static, so turning off MediaCodec decoding and its
        // texture applies to every player and not only this one. Every start path here, including
        // the dialog confirm and the offset variants, ends here and so plays unmuted.
        GSYVideoType.disableMediaCodec();
        GSYVideoType.disableMediaCodecTexture();
        GSYVideoManager.instance().setNeedMute(false);
        super.startPlayLogic();
    }

    /**
     * 开始播放
     */
    public void startPlayLogic(int msec) {
        // Example: startPlayLogic(15000) prepares the video, and onPrepared then seeks to 15 s.
        this.msec = msec;
        startPlayLogic();
    }

    @Override
    public int getLayoutId() {
        return R.layout.prevue_video;
    }

    public void loadCoverImage(String url, int res) {
        // Only stores the values, so that startWindowFullscreen can pass them to the fullscreen
        // player.
        this.mCoverOriginUrl = url;
        mDefaultRes = res;
    }

    @Override
    protected boolean getNetWorkState() {
        // Wi-Fi is detected by comparing the network type name with "NETWORK_WIFI"; any other
        // name, null included, counts as not Wi-Fi.
        return "NETWORK_WIFI".equals(NetUtils.getNetWorkTypeName(AppGlobal.mApp));
    }

    @Override
    protected void showWifiDialog() {
        // The decision runs in this order: with no network a toast is shown and nothing starts; if
        // the stored isSureMobileNet flag is true and the connection is not Wi-Fi, a confirm
        // dialog is shown; in every other case playback starts at once.
        boolean sureMobileNet = Utils.isSureMobileNet(getContext());
        //没有网络
        if (!NetworkUtils.isAvailable(mContext)) {
            Toast.makeText(mContext, getResources().getString(com.shuyu.gsyvideoplayer.R.string.no_net), Toast.LENGTH_LONG).show();
            return;
        }
        if (sureMobileNet && !getNetWorkState()) {
            // The activity context is cast to Activity, so the player must be hosted in an
            // Activity or this cast throws.
            DialogUtils.showDialog((Activity) getActivityContext(), new AlertDialog(getContext(), mContext.getString(R.string.tips_not_wifi),
                    mContext.getString(R.string.tips_not_wifi_cancel),
                    mContext.getString(R.string.tips_not_wifi_confirm), false,
                    new AlertDialog.ClickListener() {
                        @Override
                        public void onRightClick() {
                            // Confirming starts playback and clears the stored flag, so later
                            // clicks skip the dialog; the left button leaves the player idle.
                            startPlayLogic();
                            Utils.setSureMobileNet(false);
                        }

                        @Override
                        public void onLeftClick() {
                        }

                    }));

        } else {
            startPlayLogic();
        }
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        // Seeks to the offset stored by startPlayLogic(int), then clears it so a later plain
        // startPlayLogic() starts from the beginning.
        seekTo(msec);
        msec = 0;
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The cast assumes the base creates a PrevueVideo, and the cover URL and resource are
        // forwarded here because cloneParams does not copy them.
        PrevueVideo prevueVideo = (PrevueVideo) super.startWindowFullscreen(context, actionBar, statusBar);
        prevueVideo.loadCoverImage(mCoverOriginUrl, mDefaultRes);
        return prevueVideo;
    }

    /**
     * Used as the key under which onPause saves playback progress.
     */
    private String getVideoName() {
        return mOriginUrl;
    }

    @Override
    protected void startButtonLogic() {
        // Unmutes the shared manager before the base start-button handling, as startPlayLogic
        // does.
        GSYVideoManager.instance().setNeedMute(false);
        super.startButtonLogic();
    }

    @Override
    public void onClick(View v) {
        // Back exits fullscreen and skips the base onClick. The left icon pauses while playing and
        // resumes in any other state, then falls through to the base onClick. Every path records
        // the click for tracking.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v.getId() == R.id.back) {
            onBackFullscreen();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        } else if (v.getId() == R.id.iv_left_start) {
            if (mCurrentState == GSYVideoView.CURRENT_STATE_PLAYING) {
                onVideoPause();
            } else {
                onVideoResume();
            }
        }
        super.onClick(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * 设置播放列表，并准备播放其中指定位置的视频
     *
     * @param url           视频列表
     * @param position      要播放的位置
     * @param cacheWithPlay 是否边播边缓存
     * @param title         标题
     */
    public boolean setUp(List<GSYVideoModel> url, int position, boolean cacheWithPlay, String title) {
        // The position must be a valid index; an empty list or an out-of-range position makes get
        // throw. The position is kept for playNext.
        mUriList = url;
        mPlayPosition = position;
        return setUp(mUriList.get(mPlayPosition).getUrl(), cacheWithPlay, title);
    }

    @Override
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        // customUI resets the fullscreen icon on every setUp before the base setup runs without a
        // cache directory.
        customUI();
        return setUp(url, cacheWithPlay, (File) null, title);
    }

    public void startPlayLogic(int msec, boolean restore) {
        this.msec = msec;
        this.restore = restore;
        startPlayLogic();
    }

    private void customUI() {
        setEnlargeImageRes(R.drawable.prevue_full_screen);
    }

    @Override
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        ((PrevueVideo) to).mUriList = ((PrevueVideo) from).mUriList;
        ((PrevueVideo) to).firstClickPlayPosition = ((PrevueVideo) from).firstClickPlayPosition;
        ((PrevueVideo) to).isClickStart = ((PrevueVideo) from).isClickStart;
        // The subclass fields are copied before the base copies its own state.
        super.cloneParams(from, to);
    }

    @Override
    public void onAutoCompletion() {
        // The progress and time are reset after the base completion. playNext only moves the index
        // and notifies the callback, so starting the next video is left to that callback.
        super.onAutoCompletion();
        resetProgressAndTime();
        playNext();
    }

    @Override
    protected void onClickStart() {
        super.onClickStart();
        if (mVideoAllCallBack != null) {
            isClickStart = true;
            mVideoAllCallBack.onFirstClickStart(mPlayPosition);
        }
    }


    @Override
    protected void startButtonState(int visiable) {
        super.startButtonState(visiable);
        mStartButton.setVisibility(visiable);
    }


    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        // Only these two extra codes switch to the failure overlay with the cover shown and the
        // start button hidden; other errors keep the base error UI. The overlay is hidden again
        // when the next prepare begins.
        if (extra == 500006000 || extra == 500006001) {
            mStartButton.setVisibility(INVISIBLE);
            videoFailure.setVisibility(VISIBLE);
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void changeUiToPauseShow() {
        // Shows both bars, hides the loading view and the cover, switches the left icon to its
        // play image and starts the auto-hide timer.
        changeUiToTopView(VISIBLE);
        changeUiToBottomView(VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).reset();
        }
        updatePauseCover();
        ivLeftStart.setBackgroundResource(R.drawable.prevue_player_btn);
        startDismissControlViewTimer();
    }

    private void changeUiToPauseDismiss() {
        changeUiToTopView(INVISIBLE);
        changeUiToBottomView(INVISIBLE);
    }

    @Override
    protected void updateStartImage() {
        // With the animated button, playing runs the animation and every other state pauses it.
        // With a plain ImageView, playing hides the button and other states leave its visibility
        // to startButtonState. In both branches only the error state calls onPlayerError.
        if (mStartButton instanceof ENPlayView) {
            ENPlayView mStartButton = (ENPlayView) this.mStartButton;
            mStartButton.setDuration(500);
            // With the animated button, every state other than playing pauses the animation; only
            // the error state calls onPlayerError.
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                mStartButton.play();
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                mStartButton.pause();
                onPlayerError();
            } else {
                mStartButton.pause();
            }
        } else if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            if (mCurrentState == GSYVideoView.CURRENT_STATE_PLAYING) {
                imageView.setVisibility(View.GONE);
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                onPlayerError();
            }
        }
    }


    public boolean playNext() {
        if (!isChangeNext) {
            return false;
        }
        // The list is stepped through in a cycle: with 3 items, position 2 goes to 0 and position
        // 0 goes to 1. An empty list gives size - 1 = -1, so the position becomes 0.
        if (mPlayPosition < mUriList.size() - 1) {
            mPlayPosition = mPlayPosition + 1;
        } else {
            mPlayPosition = 0;
        }
        // In fullscreen the flag is cleared before the callback, so the callback gets false, and
        // later calls return false until setChangeNext(true).
        if (isIfCurrentIsFullscreen()) {
            isChangeNext = false;
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onNextVideoCallBack(mPlayPosition, isChangeNext, "title", this);
        }
        return true;
    }


    @Override
    protected void clickPause() {
        super.clickPause();
    }

    @Override
    protected void onPause(long current) {
        super.onPause(current);
        // Progress is saved under the video URL each time playback pauses, after the base
        // handling.
        PlayerStateUtils.saveProgress(getContext(), getVideoName(), current);
    }

    @Override
    protected void screenSwitchLisener(boolean isScreenPortrait) {
        super.screenSwitchLisener(isScreenPortrait);
        // Portrait hides the fullscreen button and shows the ticket view; landscape does the
        // reverse.
        if (isScreenPortrait) {
            mFullscreenButton.setVisibility(View.GONE);
            ticketTv.setVisibility(View.VISIBLE);
        } else {
            mFullscreenButton.setVisibility(View.VISIBLE);
            ticketTv.setVisibility(View.GONE);
        }
    }

    public boolean isShowController() {
        return isShowController;
    }

    /**
     * 设置显示状态
     */
    @Override
    protected void setViewShowState(View view, int visibility) {
        // While the controller is hidden, requests to show layout_bottom are ignored, but hiding
        // it still works; null views are skipped.
        if (!isShowController() && visibility == VISIBLE && view != null && view.getId() == R.id.layout_bottom) {
        } else {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    @Override
    protected void touchSingleTapUp(MotionEvent e) {
        super.touchSingleTapUp(e);
        if (singleTapUp != null && !isShowController()) {
            singleTapUp.onClick();
        }
    }


    @Override
    protected void changeUiToPauseClear() {
        super.changeUiToPauseClear();
        // After the base clears the pause UI, playback resumes only when the controller is shown;
        // with it hidden the video stays paused.
        if (!isShowController()) {
            return;
        }
        onVideoResume();
    }


    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        if (!isShowController()) {
            return;
        }
        // The pause image is set only when the controller is shown, matching the early return
        // above.
        ivLeftStart.setBackgroundResource(R.drawable.prevue_pause_btn);
    }

    @Override
    protected void resolveUIState(int state) {
        // The playing state uses changeUiControlerView in place of the base handling; states not
        // listed here leave the UI unchanged. The normal and complete states also cancel the
        // auto-hide timer.
        switch (state) {
            case CURRENT_STATE_NORMAL:
                changeUiToNormal();
                cancelDismissControlViewTimer();
                break;
            case CURRENT_STATE_PREPAREING:
                changeUiToPreparingProgressShow();
                break;
            case CURRENT_STATE_PLAYING:
                changeUiControlerView();
                break;
            case CURRENT_STATE_PAUSE:
                changeUiToPauseShow();
                break;
            case CURRENT_STATE_ERROR:
                changeUiToError();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                changeUiToCompleteShow();
                cancelDismissControlViewTimer();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingShow();
                break;
        }
    }


    public void setStartButtonState(int visible) {
        // Only stored; it takes effect the next time changeUiToNormal runs.
        this.visible = visible;
    }

    @Override
    protected void changeUiToNormal() {
        Debuger.printfLog("NormalVideo", "changeUiToNormal = visible" + visible);
        changeUiToTopView(VISIBLE);
        changeUiToBottomView(INVISIBLE);
        // Applies the value from setStartButtonState, so callers can keep the start button hidden
        // in the normal state.
        startButtonState(visible);
        changeProgress(INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);
        updateStartImage();
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).reset();
        }
    }

    /**
     * Playing state: shows both bars, hides the loading view and the cover, sets the pause image
     * and starts the auto-hide timer.
     */
    private void changeUiControlerView() {
        changeUiToTopView(VISIBLE);
        changeUiToBottomView(VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).reset();
        }
        updateStartImage();
        startDismissControlViewTimer();
        ivLeftStart.setBackgroundResource(R.drawable.prevue_pause_btn);
    }


    private void changeUiToPreparingProgressShow() {
        // Clears any failure overlay left by onError before the new prepare.
        setViewShowState(videoFailure, GONE);
        startButtonState(INVISIBLE);
        changeUiToTopView(INVISIBLE);
        changeUiToBottomView(INVISIBLE);
        setViewShowState(mLoadingProgressBar, VISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        // The loading animation starts only when the view reports state 0, so an animation already
        // running is not restarted.
        if ((mLoadingProgressBar instanceof ENDownloadView) && ((ENDownloadView) mLoadingProgressBar).getCurrentState() == 0) {
            ((ENDownloadView) mLoadingProgressBar).start();
        }
    }


    @Override
    protected void touchSurfaceMove(float deltaX, float deltaY, float y) {
    }

    @Override
    protected void changeUiToCompleteShow() {
        // At completion the start button is always shown, overriding setStartButtonState, and the
        // cover is shown again.
        startButtonState(View.VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).reset();
        }
        updateStartImage();
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
    }
}
