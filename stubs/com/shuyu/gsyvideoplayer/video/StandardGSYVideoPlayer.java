// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer: shows and hides the controls for each player state.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import moe.codeest.enviews.ENDownloadView;
import moe.codeest.enviews.ENPlayView;

public abstract class StandardGSYVideoPlayer extends GSYVideoPlayer {
    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    @Override
    protected void resolveUIState(int state) {
        switch (state) {
            case CURRENT_STATE_NORMAL:
                changeUiToNormal();
                cancelDismissControlViewTimer();
                break;
            case CURRENT_STATE_PREPAREING:
                changeUiToPreparingShow();
                break;
            case CURRENT_STATE_PLAYING:
                changeUiToPlayingShow();
                startDismissControlViewTimer();
                break;
            case CURRENT_STATE_PAUSE:
                changeUiToPauseShow();
                cancelDismissControlViewTimer();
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

    /**
     * A tap toggles the controls only while playing, buffering or paused; in the preparing and
     * completed states it does nothing, and a locked full screen gets no special handling. The
     * library's player also toggles in those states and, when locked, shows only the lock button.
     */
    @Override
    protected void onClickUiToggle() {
        boolean shown = mBottomContainer != null && mBottomContainer.getVisibility() == VISIBLE;
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            if (shown) changeUiToPlayingClear();
            else resolveUIState(mCurrentState);
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (shown) changeUiToPauseClear();
            else changeUiToPauseShow();
        }
    }

    private int lockVisibility() {
        return mIfCurrentIsFullscreen && mNeedLockFull ? VISIBLE : GONE;
    }

    private void startLoading() {
        setViewShowState(mLoadingProgressBar, VISIBLE);
        if (mLoadingProgressBar instanceof ENDownloadView
                && ((ENDownloadView) mLoadingProgressBar).getCurrentState() == ENDownloadView.STATE_PRE) {
            ((ENDownloadView) mLoadingProgressBar).start();
        }
    }

    private void stopLoading() {
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        if (mLoadingProgressBar instanceof ENDownloadView) ((ENDownloadView) mLoadingProgressBar).reset();
    }

    protected void changeUiToTopView(int visibility) {
        setViewShowState(mTopContainer, visibility);
    }

    protected void changeUiToBottomView(int visibility) {
        setViewShowState(mBottomContainer, visibility);
    }

    protected void changeProgress(int visibility) {
        setViewShowState(mProgressBar, visibility);
        setViewShowState(mCurrentTimeTextView, visibility);
        setViewShowState(mTotalTimeTextView, visibility);
    }

    protected void startButtonState(int visibility) {
        setViewShowState(mStartButton, visibility);
    }

    protected void changeUiToNormal() {
        changeUiToTopView(VISIBLE);
        changeUiToBottomView(INVISIBLE);
        startButtonState(VISIBLE);
        stopLoading();
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mLockScreen, GONE);
        updateStartImage();
    }

    protected void changeUiToPreparingShow() {
        changeUiToTopView(VISIBLE);
        changeUiToBottomView(VISIBLE);
        startButtonState(INVISIBLE);
        startLoading();
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mLockScreen, GONE);
    }

    protected void changeUiToPlayingShow() {
        changeUiToTopView(VISIBLE);
        changeUiToBottomView(VISIBLE);
        startButtonState(VISIBLE);
        stopLoading();
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mLockScreen, lockVisibility());
        updateStartImage();
    }

    protected void changeUiToPauseShow() {
        changeUiToPlayingShow();
        updatePauseCover();
    }

    protected void changeUiToPlayingBufferingShow() {
        changeUiToTopView(VISIBLE);
        changeUiToBottomView(VISIBLE);
        startButtonState(INVISIBLE);
        startLoading();
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
    }

    protected void changeUiToCompleteShow() {
        changeUiToTopView(VISIBLE);
        changeUiToBottomView(VISIBLE);
        startButtonState(VISIBLE);
        stopLoading();
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mLockScreen, lockVisibility());
        updateStartImage();
    }

    protected void changeUiToError() {
        changeUiToTopView(INVISIBLE);
        changeUiToBottomView(INVISIBLE);
        startButtonState(VISIBLE);
        stopLoading();
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mLockScreen, GONE);
        updateStartImage();
    }

    protected void changeUiToPlayingClear() {
        changeUiToTopView(INVISIBLE);
        changeUiToBottomView(INVISIBLE);
        startButtonState(INVISIBLE);
        setViewShowState(mLockScreen, GONE);
    }

    protected void changeUiToPauseClear() {
        changeUiToTopView(INVISIBLE);
        changeUiToBottomView(INVISIBLE);
        setViewShowState(mLockScreen, GONE);
        updatePauseCover();
    }

    @Override
    protected void hideAllWidget() {
        changeUiToTopView(INVISIBLE);
        changeUiToBottomView(INVISIBLE);
        startButtonState(INVISIBLE);
        setViewShowState(mLockScreen, GONE);
    }

    /**
     * An ImageView start button gets the platform's stock play and pause icons here, where the
     * library sets its own selector drawables, including an error image.
     */
    protected void updateStartImage() {
        if (mStartButton instanceof ENPlayView) {
            ENPlayView view = (ENPlayView) mStartButton;
            view.setDuration(500);
            if (mCurrentState == CURRENT_STATE_PLAYING) view.play();
            else view.pause();
        } else if (mStartButton instanceof ImageView) {
            ((ImageView) mStartButton).setImageResource(mCurrentState == CURRENT_STATE_PLAYING
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
        if (mCurrentState == CURRENT_STATE_ERROR) onPlayerError();
    }

    protected void updatePauseCover() {
        if (mTextureView != null && mTextureView.isAvailable()) mFullPauseBitmap = mTextureView.getBitmap();
    }

    protected void onPlayerError() {
        stopLoading();
    }
}
