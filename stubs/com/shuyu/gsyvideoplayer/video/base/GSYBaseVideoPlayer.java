// Stand-in for GSYVideoPlayer's GSYBaseVideoPlayer: moving playback into a full-screen copy of the player and back.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

/**
 * Full screen is a copy of this player, built by reflection and added straight into the activity's
 * content view, with an optional 300 ms fade. This stub does no rotation or orientation tracking
 * and gives the copy no black backing frame, all of which the library's player adds.
 */
public abstract class GSYBaseVideoPlayer extends GSYVideoView {
    protected boolean mShowFullAnimation;
    protected boolean mActionBar;
    protected boolean mStatusBar;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mShowFullAnimation = true;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    protected int getFullId() {
        return GSYVideoManager.FULLSCREEN_ID;
    }

    protected int getSmallId() {
        return GSYVideoManager.SMALL_ID;
    }

    protected ViewGroup getViewGroup() {
        Activity activity = CommonUtil.getActivityContext(getContext());
        return activity == null ? null : (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
    }

    protected void removeVideo(ViewGroup vp, int id) {
        View old = vp == null ? null : vp.findViewById(id);
        if (old != null && old.getParent() instanceof ViewGroup) ((ViewGroup) old.getParent()).removeView(old);
    }

    protected void screenSwitchLisener(boolean isFull) {
    }

    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        to.mUrl = from.mUrl;
        to.mOriginUrl = from.mOriginUrl;
        to.mTitle = from.mTitle;
        to.mMapHeadData = from.mMapHeadData;
        to.mPlayPosition = from.mPlayPosition;
        to.mCurrentState = from.mCurrentState;
        to.mCurrentPosition = from.mCurrentPosition;
        to.mVideoAllCallBack = from.mVideoAllCallBack;
        to.localNeedMute = from.localNeedMute;
        to.mFullPauseBitmap = from.mFullPauseBitmap;
        to.mShowFullAnimation = from.mShowFullAnimation;
        to.mActionBar = from.mActionBar;
        to.mStatusBar = from.mStatusBar;
    }

    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        ViewGroup vp = getViewGroup();
        if (vp == null) return null;
        mActionBar = actionBar;
        mStatusBar = statusBar;
        removeVideo(vp, getFullId());
        removeTextureView();
        try {
            GSYBaseVideoPlayer full = getClass().getConstructor(Context.class, Boolean.class).newInstance(context, true);
            full.setId(getFullId());
            CommonUtil.hideSupportActionBar(context, actionBar, statusBar);
            vp.addView(full, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (mShowFullAnimation) {
                full.setAlpha(0f);
                full.animate().alpha(1f).setDuration(300).start();
            }
            cloneParams(this, full);
            getGSYVideoManager().setLastListener(this);
            getGSYVideoManager().setListener(full);
            full.addTextureView();
            full.setStateAndUi(mCurrentState);
            full.screenSwitchLisener(true);
            mSaveChangeViewTIme = System.currentTimeMillis();
            if (mVideoAllCallBack != null) mVideoAllCallBack.onEnterFullscreen(mOriginUrl, mTitle, full);
            return full;
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void onBackFullscreen() {
        if (!mIfCurrentIsFullscreen) {
            GSYVideoManager.backFromWindowFull(getContext());
            return;
        }
        GSYMediaPlayerListener last = getGSYVideoManager().lastListener();
        removeTextureView();
        removeVideo(getViewGroup(), getFullId());
        CommonUtil.showSupportActionBar(getContext(), mActionBar, mStatusBar);
        if (last instanceof GSYBaseVideoPlayer) {
            GSYBaseVideoPlayer normal = (GSYBaseVideoPlayer) last;
            cloneParams(this, normal);
            getGSYVideoManager().setListener(normal);
            getGSYVideoManager().setLastListener(null);
            normal.addTextureView();
            normal.setStateAndUi(mCurrentState);
            normal.screenSwitchLisener(false);
            normal.mSaveChangeViewTIme = System.currentTimeMillis();
            if (mVideoAllCallBack != null) mVideoAllCallBack.onQuitFullscreen(mOriginUrl, mTitle, normal);
        }
    }
}
