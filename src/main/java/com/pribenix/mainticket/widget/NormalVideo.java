/*
 * A video player view built on StandardGSYVideoPlayer with its own layout and its own control
 * visibility. A tap on the thumbnail goes through a network check and may show a mobile-data
 * dialog before startPlayLogic. startPlayLogic forces software decoding, and an optional start
 * offset is applied once the video is prepared. When a video ends, playNext moves the index
 * through a shared playlist and passes the next position to the player callback. resolveUIState
 * sends each player state to a changeUi method. Every visibility change passes through
 * setViewShowState, which can keep the bottom bar hidden when the controller is switched off.
 * Playlist and click-start fields are copied to the fullscreen player in cloneParams.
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
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.mainticket.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import moe.codeest.enviews.ENDownloadView;
import moe.codeest.enviews.ENPlayView;

/**
 * 视频播放器
 */
public class NormalVideo extends StandardGSYVideoPlayer {
    /**
     * loadCoverImage only records these two values here; startWindowFullscreen passes them on to
     * the fullscreen player.
     */
    int mDefaultRes;
    ImageView mCoverImage;
    String mCoverOriginUrl;

    /**
     * Start offset in milliseconds. onPrepared seeks to it and then sets it back to 0, so it is
     * used for one start only.
     */
    private long msec = 0;

    private boolean restore;

    private SingleTapUp singleTapUp;

    /**
     * Set in onClickStart only when a callback is registered; cloneParams carries it to the
     * fullscreen copy.
     */
    protected boolean isClickStart = false;

    protected int firstClickPlayPosition = 0;

    /**
     * setUp(List, ...) replaces the list without copying it, and playNext steps mPlayPosition
     * through it.
     */
    protected List<GSYVideoModel> mUriList = new ArrayList<>();

    /**
     * While false, playNext returns false and leaves the position unchanged. playNext clears it
     * itself when in fullscreen.
     */
    boolean isChangeNext = true; //自动播放下一个

    private TextView ticketTv;
    private View videoFailure;
    private File mTmpPath;

    /**
     * When false, setViewShowState will not show the bottom bar, and touchSingleTapUp forwards
     * taps to singleTapUp.
     */
    private boolean isShowController = true; // 是否显示视频控制器

    /**
     * Start-button visibility used only by changeUiToNormal; setStartButtonState changes the field
     * but not the screen right away.
     */
    private int visible = View.VISIBLE;

    public void setSingleTapUp(SingleTapUp singleTapUp) {
        this.singleTapUp = singleTapUp;
    }

    public void setShowController(boolean showController) {
        isShowController = showController;
    }

    public NormalVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public NormalVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NormalVideo(Context context) {
        super(context);
    }

    public TextView getGoBuyButton() {
        return ticketTv;
    }



    @Override
    protected void init(Context context) {
        // super.init must run first so that the views looked up below exist.
        super.init(context);

        mCoverImage = (ImageView) findViewById(R.id.thumbImage);
        ticketTv = (TextView) findViewById(R.id.go_buy_ticket);
        videoFailure = findViewById(R.id.normal_video_failure);


        // The thumbnail shows only in the -1, normal and error states. The listener below uses it
        // without a null check, so the layout must contain it.
        if (mThumbImageViewLayout != null &&
                (mCurrentState == -1  || mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR)) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }

        // A thumbnail tap goes through showWifiDialog, so the network check runs before playback.
        mThumbImageViewLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickUtils.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                showWifiDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        initPath();
        // GSYVideoType settings are static calls, so this and the decoder switches in
        // startPlayLogic reach beyond this one view.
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
        // Every start path, including the offset overloads and the dialog's confirm button, gets
        // software decoding and unmutes the shared manager.
        GSYVideoType.disableMediaCodec();
        GSYVideoType.disableMediaCodecTexture();
        GSYVideoManager.instance().setNeedMute(false);
        super.startPlayLogic();
    }

    /**
     * Example: startPlayLogic(15000) stores 15000; onPrepared then calls seekTo(15000) and sets
     * msec back to 0.
     */
    public void startPlayLogic(int msec) {
        this.msec = msec;
        startPlayLogic();
    }

    @Override
    public int getLayoutId() {
        return R.layout.normal_video;
    }

    public void loadCoverImage(String url, int res) {
        mCoverOriginUrl = url;
        mDefaultRes = res;
    }

    @Override
    protected boolean getNetWorkState() {
        // WiFi is detected only by matching the network type name against "NETWORK_WIFI".
        return "NETWORK_WIFI".equals(NetUtils.getNetWorkTypeName(AppGlobal.mApp));
    }

    @Override
    protected void showWifiDialog() {
        // When the mobile-data flag is set and the network is not WiFi, a dialog asks first.
        // Confirming clears the flag, so later taps skip the dialog.
        boolean isShow = Utils.isSureMobileNet(getContext());
        // With no network a toast is shown and nothing starts.
        if (!NetworkUtils.isAvailable(mContext)) {
            Toast.makeText(mContext, getResources().getString(com.shuyu.gsyvideoplayer.R.string.no_net), Toast.LENGTH_LONG).show();
            return;
        }
        //非wifi环境下的点击。
        if (isShow && !getNetWorkState()) {
            // getActivityContext() must return an Activity, or this cast fails.
            DialogUtils.showDialog((Activity) getActivityContext(), new AlertDialog(getContext(), mContext.getString(R.string.tips_not_wifi), mContext.getString(R.string.tips_not_wifi_cancel), mContext.getString(R.string.tips_not_wifi_confirm), false, new AlertDialog.ClickListener() {
                @Override
                public void onLeftClick() {
                }

                @Override
                public void onRightClick() {
                    startPlayLogic();
                    Utils.setSureMobileNet(false);

                }
            }));
        } else {
            startPlayLogic();
        }
    }

    @Override
    public void onPrepared() {
        // The seek runs after the base class has handled preparation; an offset of 0 seeks to the
        // start.
        super.onPrepared();
        // Seeks to the offset passed to startPlayLogic(int), then clears it so a later plain
        // startPlayLogic() starts from the beginning.
        seekTo(msec);
        msec = 0;
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        GSYBaseVideoPlayer gsyBaseVideoPlayer = super.startWindowFullscreen(context, actionBar, statusBar);
        // The cast assumes the base class builds the fullscreen player as a NormalVideo.
        NormalVideo sampleCoverVideo = (NormalVideo) gsyBaseVideoPlayer;
        sampleCoverVideo.loadCoverImage(mCoverOriginUrl, mDefaultRes);
        return gsyBaseVideoPlayer;
    }


    private String getVideoName() {
        return mOriginUrl;
    }


    @Override
    protected void startButtonLogic() {
        GSYVideoManager.instance().setNeedMute(false);
        super.startButtonLogic();

    }

    @Override
    public void onClick(View v) {
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // The back button leaves fullscreen, and all other clicks go to the base class.
        if (v.getId() == R.id.back) {
            onBackFullscreen();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        super.onClick(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * position must be a valid index into url; the list is kept by reference for playNext.
     */
    public boolean setUp(List<GSYVideoModel> url, int position, boolean cacheWithPlay, String title) {
        mUriList = url;
        mPlayPosition = position;
        return setUp(url.get(mPlayPosition).getUrl(), cacheWithPlay, title);
    }

    public void startPlayLogic(int msec, boolean restore) {
        this.msec = msec;
        this.restore = restore;
        startPlayLogic();
    }

    @Override
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        NormalVideo sf = (NormalVideo) from;
        NormalVideo st = (NormalVideo) to;
        // The playlist reference is shared, so the inline and fullscreen players see the same
        // list.
        st.mUriList = sf.mUriList;
        st.firstClickPlayPosition = sf.firstClickPlayPosition;
        st.isClickStart = sf.isClickStart;
        super.cloneParams(from, to);
    }

    @Override
    public void onAutoCompletion() {
        // After the progress display is reset, playNext only moves the index and fires the
        // callback; the next video starts only if that callback starts it.
        super.onAutoCompletion();
        resetProgressAndTime();
        playNext();
    }

    @Override
    protected void onClickStart() {
        super.onClickStart();
        // isClickStart is set only when a callback exists to receive onFirstClickStart.
        if (mVideoAllCallBack != null) {
            isClickStart = true;
            mVideoAllCallBack.onFirstClickStart(mPlayPosition);
        }
    }

    @Override
    protected void startButtonState(int visible) {
        super.startButtonState(visible);
        mStartButton.setVisibility(visible);
    }


    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        // 数据源错误时显示失败视图
        if (extra == 500006000 || extra == 500006001) {
            mStartButton.setVisibility(INVISIBLE);
            videoFailure.setVisibility(VISIBLE);
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void changeUiToPauseShow() {
        // On pause both bars show and the thumbnail hides. The lock button shows only in
        // fullscreen with mNeedLockFull set, as in the other changeUi methods.
        changeUiToTopView(VISIBLE);
        changeUiToBottomView(VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);

        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).reset();
        }

        updatePauseCover();
    }

    /**
     * 更新开始按键图标
     */
    @Override
    protected void updateStartImage() {
        if(mStartButton instanceof ENPlayView) {
            ENPlayView enPlayView = (ENPlayView)mStartButton;
            // An ENPlayView start button animates over 500 ms; the error state also calls
            // onPlayerError.
            enPlayView.setDuration(500);
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                enPlayView.play();
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                enPlayView.pause();
                onPlayerError();
            } else {
                enPlayView.pause();
            }
        } else if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                // An ImageView start button is hidden while playing, and this branch never shows
                // it again; startButtonState does that.
                imageView.setVisibility(GONE);
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
            	onPlayerError();
            }
        }
    }

    /**
     * 下一集
     */
    public boolean playNext() {
        // Example with 3 videos: index 2 wraps to 0 and index 0 moves to 1; an empty list also
        // gives 0.
        if (!isChangeNext) {
            return false;
        }
        //重置当前URL
        if (mPlayPosition < mUriList.size() - 1) {
            mPlayPosition = mPlayPosition + 1;
        } else {
            mPlayPosition = 0;
        }
        // In fullscreen the flag is cleared before the callback, so the callback receives false
        // and later completions do not advance until setChangeNext(true).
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
    protected void onPause(long currentPosition) {
        super.onPause(currentPosition);
        // Progress is saved under mOriginUrl, which getVideoName returns.
        PlayerStateUtils.saveProgress(getContext(), getVideoName(), currentPosition);
    }


    @Override
    protected void screenSwitchLisener(boolean isFull) {
        super.screenSwitchLisener(isFull);

        // Fullscreen swaps the fullscreen button for the buy-ticket button, and leaving fullscreen
        // swaps them back.
        if (isFull) {
            mFullscreenButton.setVisibility(View.GONE);
            ticketTv.setVisibility(View.VISIBLE);
        } else {
            mFullscreenButton.setVisibility(View.VISIBLE);
            ticketTv.setVisibility(View.GONE);
        }
    }

    /**
     * This and the touchDoubleUp and touchSurfaceMove overrides are empty, so the base class's
     * behaviour for these hooks does not run.
     */
    @Override
    protected void startDismissControlViewTimer() {

    }

    public boolean isShowController() {
        return isShowController;
    }

    @Override
    protected void setViewShowState(View view, int visibility) {
        // Only the bottom layout is filtered, and only when it is being shown; hiding always goes
        // through.
        if (!isShowController() && visibility == View.VISIBLE && view != null && view.getId() == R.id.layout_bottom)
            return;
        if (view != null)
            view.setVisibility(visibility);
    }

    @Override
    protected void touchDoubleUp() {

    }

    @Override
    protected void touchSurfaceMove(float deltaX, float deltaY, float absDeltaX) {

    }

    @Override
    protected void touchSingleTapUp(MotionEvent e) {
        super.touchSingleTapUp(e);
        // The base class handles the tap first; the tap is forwarded only when the controller is
        // hidden.
        if (singleTapUp != null && !isShowController()) {
            singleTapUp.onClick();
        }
    }

    @Override
    protected void changeUiToPauseClear() {
        super.changeUiToPauseClear();
        if (!isShowController()) return;
        onVideoResume();

    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        if (!isShowController()) return;
        onVideoPause();

    }

    public interface SingleTapUp {
        void onClick();
    }


    @Override
    protected void resolveUIState(int state) {
        // States not listed here cause no UI change. Playing hides both bars through
        // changeUiControlerView.
        switch (state) {
            case CURRENT_STATE_PAUSE:
                changeUiToPauseShow();
                cancelDismissControlViewTimer();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START://缓冲
                changeUiToPlayingBufferingShow();

                break;
            case CURRENT_STATE_PREPAREING:
                changeUiToPreparingProgressShow();
                break;
            case CURRENT_STATE_ERROR:
                changeUiToError();
                break;

            case CURRENT_STATE_AUTO_COMPLETE:
                changeUiToCompleteShow();
                cancelDismissControlViewTimer();
                break;
            case CURRENT_STATE_NORMAL:
                changeUiToNormal();
                cancelDismissControlViewTimer();
                break;
            case CURRENT_STATE_PLAYING:
                changeUiControlerView();
                break;
        }
    }

    /**
     * The new value takes effect the next time changeUiToNormal runs.
     */
    public void setStartButtonState(int visible) {
        this.visible = visible;
    }

    /**
     * 设置播放显示状态
     */
    @Override
    protected void changeUiToNormal() {
        Debuger.printfLog("NormalVideo", "changeUiToNormal = visible" + visible);

        changeUiToTopView(View.VISIBLE);
        // In the normal state the top bar shows, the bottom bar and progress hide, and the start
        // button follows the visible field.
        changeUiToBottomView(View.INVISIBLE);
        startButtonState(visible);
        changeProgress(View.INVISIBLE);
        setViewShowState(mThumbImageViewLayout, View.VISIBLE);
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? View.VISIBLE : View.GONE);
        updateStartImage();

        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).reset();
        }
    }

    private void changeUiControlerView() {
        changeUiToTopView(INVISIBLE);
        changeUiToBottomView(INVISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);

        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).reset();
        }
        updateStartImage();
    }


    /**
     * 加载
     */
    private void changeUiToPreparingProgressShow() {
        // This clears any failure view left by onError. The loading animation is started only when
        // getCurrentState() returns 0.
        setViewShowState(videoFailure, GONE);
        startButtonState(INVISIBLE);
        changeUiToTopView(INVISIBLE);
        changeUiToBottomView(INVISIBLE);
        setViewShowState(mLoadingProgressBar, VISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);

        if (mLoadingProgressBar instanceof ENDownloadView) {
            if (((ENDownloadView) mLoadingProgressBar).getCurrentState() == 0) {
                ((ENDownloadView) mLoadingProgressBar).start();
            }
        }
    }

    /**
     * 完成
     */
    @Override
    protected void changeUiToCompleteShow() {
        // On completion the start button and thumbnail show again, and the loading view is reset.
        startButtonState(VISIBLE);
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
