// Stand-in for GSYVideoPlayer's GSYVideoView: the player view's state machine, driven by GSYVideoManager.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.R;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.render.view.GSYTextureView;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

import java.io.File;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public abstract class GSYVideoView extends FrameLayout implements GSYMediaPlayerListener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected int mCurrentState = -1;
    protected int mBackUpPlayingBufferState = -1;
    protected int mPlayPosition = -22;
    protected long mCurrentPosition;
    protected long mSaveChangeViewTIme;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mPauseBeforePrepared;
    protected boolean localNeedMute;
    protected Context mContext;
    protected String mUrl;
    protected String mOriginUrl;
    protected String mTitle;
    protected Map<String, String> mMapHeadData;
    protected VideoAllCallBack mVideoAllCallBack;
    protected ViewGroup mTextureViewContainer;
    protected GSYTextureView mTextureView;
    protected Bitmap mFullPauseBitmap;

    public GSYVideoView(Context context) {
        super(context);
        init(context);
    }

    public GSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GSYVideoView(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public abstract int getLayoutId();

    protected void init(Context context) {
        mContext = context;
        View.inflate(context, getLayoutId(), this);
        mTextureViewContainer = findViewById(R.id.surface_container);
    }

    protected void resolveUIState(int state) {
    }

    public GSYVideoManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    protected boolean isCurrentMediaListener() {
        return getGSYVideoManager().listener() == this;
    }

    public Context getActivityContext() {
        Activity activity = CommonUtil.getActivityContext(getContext());
        return activity != null ? activity : getContext();
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        return setUp(url, cacheWithPlay, (File) null, title);
    }

    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title) {
        return setUp(url, cacheWithPlay, cachePath, title, true);
    }

    /**
     * cacheWithPlay and cachePath are ignored, so no play-while-caching proxy is set up as the
     * library does; only the URL and title are kept.
     */
    protected boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title, boolean changeState) {
        if (isCurrentMediaListener() && System.currentTimeMillis() - mSaveChangeViewTIme < 2000) return false;
        mOriginUrl = url;
        mUrl = url;
        mTitle = title;
        if (changeState) setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    public boolean setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        mMapHeadData = mapHeadData;
        return setUp(url, cacheWithPlay, cachePath, title);
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        if (isCurrentMediaListener()) {
            getGSYVideoManager().setLastState(state);
            if (state == CURRENT_STATE_NORMAL || state == CURRENT_STATE_ERROR) getGSYVideoManager().releaseMediaPlayer();
            if (state == CURRENT_STATE_NORMAL) getGSYVideoManager().setListener(null);
        }
        resolveUIState(state);
    }

    public void startPlayLogic() {
        startPrepare();
    }

    /**
     * Unlike the library, this does not request audio focus or keep the screen on before
     * preparing.
     */
    protected void startPrepare() {
        GSYVideoManager manager = getGSYVideoManager();
        if (manager.listener() != null && manager.listener() != this) manager.listener().onCompletion();
        manager.setListener(this);
        mPauseBeforePrepared = false;
        if (mVideoAllCallBack != null) mVideoAllCallBack.onStartPrepared(mOriginUrl, mTitle, this);
        addTextureView();
        setStateAndUi(CURRENT_STATE_PREPAREING);
        manager.prepare(mUrl, mMapHeadData);
    }

    protected void addTextureView() {
        if (mTextureViewContainer == null) return;
        if (mTextureView != null && mTextureView.getParent() instanceof ViewGroup) ((ViewGroup) mTextureView.getParent()).removeView(mTextureView);
        mTextureView = new GSYTextureView(getContext());
        mTextureViewContainer.addView(mTextureView, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public GSYTextureView getTextureView() {
        return mTextureView;
    }

    protected void removeTextureView() {
        if (mTextureViewContainer != null && mTextureView != null) mTextureViewContainer.removeView(mTextureView);
    }

    public void seekTo(long position) {
        if (isCurrentMediaListener() && getGSYVideoManager().getMediaPlayer() != null) getGSYVideoManager().seekTo(position);
    }

    public long getDuration() {
        return isCurrentMediaListener() ? getGSYVideoManager().getDuration() : 0;
    }

    public int getCurrentPositionWhenPlaying() {
        if ((mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE
                || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) && isCurrentMediaListener()) {
            return (int) getGSYVideoManager().getCurrentPosition();
        }
        return (int) mCurrentPosition;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public boolean isInPlaying() {
        return mCurrentState == CURRENT_STATE_PREPAREING || mCurrentState == CURRENT_STATE_PLAYING
                || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START || mCurrentState == CURRENT_STATE_PAUSE;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    protected void onPause(long currentPosition) {
    }

    @Override
    public void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) return;
        if (mVideoAllCallBack != null) mVideoAllCallBack.onPrepared(mOriginUrl, mTitle, this);
        getGSYVideoManager().start();
        setStateAndUi(CURRENT_STATE_PLAYING);
        if (mPauseBeforePrepared) {
            mPauseBeforePrepared = false;
            onVideoPause();
        }
    }

    @Override
    public void onAutoCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        mSaveChangeViewTIme = 0;
        mCurrentPosition = 0;
        if (mVideoAllCallBack != null) mVideoAllCallBack.onAutoComplete(mOriginUrl, mTitle, this);
    }

    @Override
    public void onCompletion() {
        setStateAndUi(CURRENT_STATE_NORMAL);
        mSaveChangeViewTIme = 0;
        mCurrentPosition = 0;
        removeTextureView();
        if (mVideoAllCallBack != null) mVideoAllCallBack.onComplete(mOriginUrl, mTitle, this);
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onSeekComplete() {
    }

    @Override
    public void onError(int what, int extra) {
        setStateAndUi(CURRENT_STATE_ERROR);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onPlayError(mOriginUrl, mTitle, this, what, extra);
    }

    /**
     * Only buffering start and end are handled; other info codes, such as a rotation change the
     * library reacts to, are ignored here.
     */
    @Override
    public void onInfo(int what, int extra) {
        if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START && mCurrentState == CURRENT_STATE_PLAYING) {
            mBackUpPlayingBufferState = mCurrentState;
            setStateAndUi(CURRENT_STATE_PLAYING_BUFFERING_START);
        } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END && mBackUpPlayingBufferState != -1) {
            if (mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) setStateAndUi(mBackUpPlayingBufferState);
            mBackUpPlayingBufferState = -1;
        }
    }

    @Override
    public void onVideoSizeChanged() {
        if (mTextureView != null) mTextureView.requestLayout();
    }

    @Override
    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            mPauseBeforePrepared = true;
        } else if ((mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START)
                && isCurrentMediaListener()) {
            getGSYVideoManager().pause();
            mCurrentPosition = getGSYVideoManager().getCurrentPosition();
            setStateAndUi(CURRENT_STATE_PAUSE);
            onPause(mCurrentPosition);
        }
    }

    @Override
    public void onVideoResume() {
        mPauseBeforePrepared = false;
        if (mCurrentState == CURRENT_STATE_PAUSE && isCurrentMediaListener() && getGSYVideoManager().getMediaPlayer() != null) {
            getGSYVideoManager().start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }
}
