// Stand-in for GSYVideoPlayer's GSYVideoPlayer: the player's controls, touch gestures, progress and timers.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.R;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;

public abstract class GSYVideoPlayer extends GSYBaseVideoPlayer implements View.OnClickListener, View.OnTouchListener,
        SeekBar.OnSeekBarChangeListener {
    protected static final int DISMISS_CONTROL_TIME = 2500;

    protected View mStartButton;
    protected View mLoadingProgressBar;
    protected View mBackButton;
    protected View mFullscreenButton;
    protected ViewGroup mTopContainer;
    protected ViewGroup mBottomContainer;
    protected ViewGroup mThumbImageViewLayout;
    protected ImageView mLockScreen;
    protected TextView mTitleTextView;
    protected TextView mCurrentTimeTextView;
    protected TextView mTotalTimeTextView;
    protected SeekBar mProgressBar;
    protected boolean mIsTouchWiget;
    protected boolean mIsTouchWigetFull;
    protected boolean mNeedLockFull;
    protected boolean mLockCurScreen;
    protected boolean mTouchingProgressBar;
    protected long mSeekTimePosition;
    private float mDownX;
    private float mDownY;
    private GestureDetector mGestureDetector;
    private Runnable mDismissTask;
    private Runnable mProgressTask;

    public GSYVideoPlayer(Context context) {
        super(context);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mIsTouchWiget = true;
        mIsTouchWigetFull = true;
        mSeekTimePosition = -1;
        mDismissTask = () -> {
            if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START
                    || mCurrentState == CURRENT_STATE_PAUSE) hideAllWidget();
        };
        mProgressTask = () -> {
            if ((mCurrentState != CURRENT_STATE_PLAYING && mCurrentState != CURRENT_STATE_PLAYING_BUFFERING_START)
                    || !isCurrentMediaListener()) return;
            setProgressAndTime(getGSYVideoManager().getCurrentPosition(), getDuration());
            postDelayed(mProgressTask, 300);
        };
        mStartButton = findViewById(R.id.start);
        mLoadingProgressBar = findViewById(R.id.loading);
        mBackButton = findViewById(R.id.back);
        mFullscreenButton = findViewById(R.id.fullscreen);
        mTopContainer = findViewById(R.id.layout_top);
        mBottomContainer = findViewById(R.id.layout_bottom);
        mThumbImageViewLayout = findViewById(R.id.thumb);
        mLockScreen = findViewById(R.id.lock_screen);
        mTitleTextView = findViewById(R.id.title);
        mCurrentTimeTextView = findViewById(R.id.current);
        mTotalTimeTextView = findViewById(R.id.total);
        mProgressBar = findViewById(R.id.progress);
        for (View v : new View[]{mStartButton, mBackButton, mFullscreenButton, mLockScreen}) {
            if (v != null) v.setOnClickListener(this);
        }
        if (mProgressBar != null) mProgressBar.setOnSeekBarChangeListener(this);
        if (mTextureViewContainer != null) mTextureViewContainer.setOnTouchListener(this);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                touchDoubleUp();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                touchSingleTapUp(e);
                return true;
            }
        });
    }

    protected abstract void hideAllWidget();

    protected abstract void onClickUiToggle();

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        removeCallbacks(mProgressTask);
        if (state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PLAYING_BUFFERING_START) post(mProgressTask);
        else if (state == CURRENT_STATE_NORMAL) resetProgressAndTime();
    }

    @Override
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        super.cloneParams(from, to);
        if (from instanceof GSYVideoPlayer && to instanceof GSYVideoPlayer) {
            GSYVideoPlayer f = (GSYVideoPlayer) from, t = (GSYVideoPlayer) to;
            t.mIsTouchWiget = f.mIsTouchWiget;
            t.mIsTouchWigetFull = f.mIsTouchWigetFull;
            t.mNeedLockFull = f.mNeedLockFull;
            if (t.mTitleTextView != null) t.mTitleTextView.setText(f.mTitle);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.start) {
            clickStartIcon();
        } else if (id == R.id.fullscreen) {
            if (mIfCurrentIsFullscreen) onBackFullscreen();
            else startWindowFullscreen(getContext(), true, true);
        } else if (id == R.id.back) {
            if (mIfCurrentIsFullscreen) onBackFullscreen();
        } else if (id == R.id.lock_screen) {
            // Only the flag flips here, while the library also swaps the lock icon and shows or
            // hides the controls when locking.
            mLockCurScreen = !mLockCurScreen;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mIfCurrentIsFullscreen && mLockCurScreen) return true;
        mGestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mSeekTimePosition = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIfCurrentIsFullscreen ? mIsTouchWigetFull : mIsTouchWiget) {
                    touchSurfaceMove(event.getX() - mDownX, event.getY() - mDownY, event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mSeekTimePosition >= 0) seekTo(mSeekTimePosition);
                mSeekTimePosition = -1;
                break;
        }
        return true;
    }

    protected void touchSurfaceMove(float deltaX, float deltaY, float y) {
        long duration = getDuration();
        // Vertical drags are ignored here, while the library uses them to change volume or screen
        // brightness. Only a horizontal drag moves the seek target, scaled so that a drag across
        // the whole view width spans the whole duration.
        if (duration <= 0 || getWidth() == 0 || Math.abs(deltaX) < Math.abs(deltaY)) return;
        long target = getGSYVideoManager().getCurrentPosition() + (long) (deltaX * duration / getWidth());
        mSeekTimePosition = Math.max(0, Math.min(duration, target));
        if (mCurrentTimeTextView != null) mCurrentTimeTextView.setText(CommonUtil.stringForTime((int) mSeekTimePosition));
    }

    protected void touchSingleTapUp(MotionEvent e) {
        onClickUiToggle();
    }

    protected void touchDoubleUp() {
        clickStartIcon();
    }

    protected void clickStartIcon() {
        if (TextUtils.isEmpty(mUrl)) {
            Debuger.printfError("******** no url to play");
            return;
        }
        if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR) {
            if (!mUrl.startsWith("file") && !getNetWorkState()) {
                showWifiDialog();
                return;
            }
            onClickStart();
            startButtonLogic();
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            clickPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (!isCurrentMediaListener() || getGSYVideoManager().getMediaPlayer() == null) {
                startButtonLogic();
                return;
            }
            if (mVideoAllCallBack != null) {
                if (mIfCurrentIsFullscreen) mVideoAllCallBack.onClickResumeFullscreen(mOriginUrl, mTitle, this);
                else mVideoAllCallBack.onClickResume(mOriginUrl, mTitle, this);
            }
            getGSYVideoManager().start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            onClickStart();
            startButtonLogic();
        }
    }

    protected void onClickStart() {
        if (mVideoAllCallBack != null) mVideoAllCallBack.onClickStartIcon(mOriginUrl, mTitle, this);
    }

    protected void startButtonLogic() {
        startPrepare();
    }

    protected void clickPause() {
        if (!isCurrentMediaListener()) return;
        getGSYVideoManager().pause();
        mCurrentPosition = getGSYVideoManager().getCurrentPosition();
        setStateAndUi(CURRENT_STATE_PAUSE);
        if (mVideoAllCallBack != null) {
            if (mIfCurrentIsFullscreen) mVideoAllCallBack.onClickStopFullscreen(mOriginUrl, mTitle, this);
            else mVideoAllCallBack.onClickStop(mOriginUrl, mTitle, this);
        }
        onPause(mCurrentPosition);
    }

    protected boolean getNetWorkState() {
        return CommonUtil.isWifiConnected(mContext);
    }

    protected void showWifiDialog() {
        new AlertDialog.Builder(getActivityContext())
                .setMessage(R.string.tips_not_wifi)
                .setPositiveButton(R.string.tips_not_wifi_confirm, (dialog, which) -> {
                    dialog.dismiss();
                    startPlayLogic();
                })
                .setNegativeButton(R.string.tips_not_wifi_cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    protected void startDismissControlViewTimer() {
        cancelDismissControlViewTimer();
        postDelayed(mDismissTask, DISMISS_CONTROL_TIME);
    }

    protected void cancelDismissControlViewTimer() {
        removeCallbacks(mDismissTask);
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) view.setVisibility(visibility);
    }

    protected void setProgressAndTime(long position, long duration) {
        if (mTouchingProgressBar) return;
        if (mProgressBar != null && duration > 0) mProgressBar.setProgress((int) (position * 100 / duration));
        if (mCurrentTimeTextView != null) mCurrentTimeTextView.setText(CommonUtil.stringForTime((int) position));
        if (mTotalTimeTextView != null && duration > 0) mTotalTimeTextView.setText(CommonUtil.stringForTime((int) duration));
    }

    protected void resetProgressAndTime() {
        if (mProgressBar != null) {
            mProgressBar.setProgress(0);
            mProgressBar.setSecondaryProgress(0);
        }
        if (mCurrentTimeTextView != null) mCurrentTimeTextView.setText(CommonUtil.stringForTime(0));
        if (mTotalTimeTextView != null) mTotalTimeTextView.setText(CommonUtil.stringForTime(0));
    }

    @Override
    public void onBufferingUpdate(int percent) {
        if (mProgressBar != null && percent > 0) mProgressBar.setSecondaryProgress(percent);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && mCurrentTimeTextView != null) {
            mCurrentTimeTextView.setText(CommonUtil.stringForTime((int) (progress * getDuration() / 100)));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mTouchingProgressBar = true;
        cancelDismissControlViewTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mTouchingProgressBar = false;
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
            seekTo(seekBar.getProgress() * getDuration() / 100);
        }
        startDismissControlViewTimer();
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setIsTouchWigetFull(boolean isTouchWigetFull) {
        mIsTouchWigetFull = isTouchWigetFull;
    }

    public void setThumbImageView(View view) {
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.removeAllViews();
            mThumbImageViewLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setEnlargeImageRes(int res) {
        if (!mIfCurrentIsFullscreen && mFullscreenButton instanceof ImageView) ((ImageView) mFullscreenButton).setImageResource(res);
    }

    public View getStartButton() {
        return mStartButton;
    }

    public View getBackButton() {
        return mBackButton;
    }

    public View getFullscreenButton() {
        return mFullscreenButton;
    }
}
