/*
 * Adds screen casting to ParentViewComponent. initData fetches the cast plugin, registers this
 * class as its view listener and wires the media control plugin's cast callbacks, so it must run
 * before updateControlView touches mCastScreenPlugin. currentBean is the shared state: it is
 * non-null while a cast is active, and setCurrentBean also copies it into the control plugin.
 * Picking a device stops any cast to a different device, records the new one, starts the cast and
 * switches the UI into cast mode. Exit and completion undo this, with UI work posted to the UI
 * thread through RxScheduler.
 */
package com.pribenix.videosession.player.component;

import android.content.Context;
import android.util.AttributeSet;

import com.jess.arms.utils.RxScheduler;
import com.pribenix.baseplayer.bean.playbean.RemoteRenderBean;
import com.pribenix.player2.video_live.plugin.LiveCastScreenControlPlugin;
import com.pribenix.player2.video_live.plugin.LiveMediaControlPlugin;
import com.pribenix.videosession.R;

public class ParentViewOfficalComponent extends ParentViewComponent implements LiveCastScreenControlPlugin.CastScreenViewListener {

    public static final String TAG = "ParentViewOfficalComponent";

    private Context mContext;

    public LiveCastScreenControlPlugin mCastScreenPlugin;

    public RemoteRenderBean.RenderBean currentBean;

    public ParentViewOfficalComponent(Context context) {
        super(context);
        mContext = context;
    }

    public ParentViewOfficalComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData() {
        super.initData();
        // The cast to LiveCastScreenControlPlugin assumes the plugin at this index is of that
        // type, or a ClassCastException is thrown.
        mCastScreenPlugin = (LiveCastScreenControlPlugin)mLiveController.getPlugin(7);
        mCastScreenPlugin.setCastScreenViewListener(this);
        mControlPlugin.setCastScreenListener(new LiveMediaControlPlugin.CastScreenListener() {
            @Override
            public void clickCastScreenView() {

            }

            @Override
            public void clickExitCastScreen() {
                // Remote playback is stopped first; finishCastScreen then restores the local UI
                // and clears currentBean.
                mVideoPlayer.castStop();
                finishCastScreen();
            }

            @Override
            public void clickCastScreenHelpView() {

            }

            @Override
            public void clickDevice(RemoteRenderBean.RenderBean bean) {
                // Tapping the device already in use does nothing. With current uuid A, tapping A
                // is skipped; tapping B stops A, then starts B.
                if (currentBean == null || !bean.getUuid().equals(currentBean.getUuid())) {
                    // The previous cast is stopped only when there is one, so the first pick goes
                    // straight to castStart.
                    if (currentBean != null && !bean.getUuid().equals(currentBean.getUuid())) {
                        mVideoPlayer.castStop();
                    }
                    currentBean = bean;
                    setCurrentBean(currentBean);
                    mVideoPlayer.castStart(currentBean);
                    startCastScreen();
                }
            }
            @Override
            public void castEventCallback(String result) {
            }
        });


    }


    @Override
    public void updateView(double showMoreHeight) {
        updateView();
    }

    @Override
    public void updateControlView(boolean isVisible) {
        super.updateControlView(isVisible);
        //投屏
        mCastScreenPlugin.updateView(!isVisible && !isPlayAd ? VISIBLE : GONE);
        boolean showMoreShow = isSupportCast;
    }


    /**
     * 开始投屏
     */
    public void startCastScreen() {
        // The listener is notified synchronously, before the UI task is posted.
        if (onClickListener != null) {
            onClickListener.onStartCast();
        }
        RxScheduler.doOnUIThread(new RxScheduler.UITask() {
            @Override
            public void doOnUIThread() {
                //投屏
                mVideoPlayer.pause();
                mCastScreenPlugin.setCurrentDevice(currentBean);
                mControlPlugin.getCastScreenView().setImageResource(R.drawable.icon_projection_screen_ing);
                mCastScreenPlugin.setVisible(true);
                mControlPlugin.setIsPlayCast(true);
            }
        });
    }

    public void finishCastScreen() {
        RxScheduler.doOnUIThread(new RxScheduler.UITask() {
            @Override
            public void doOnUIThread() {
                // The check runs inside the UI task, so it sees currentBean as it is when the task
                // runs; once it is cleared, repeated finish calls do nothing.
                if (currentBean == null) {
                    return;
                }
                //退出投屏
                setCurrentBean(null);
                // The control plugin's render is cleared first, then the player is asked to reload
                // play info, and the cast icon and panel are reset.
                mVideoPlayer.reGetPlayInfo();
                mControlPlugin.getCastScreenView().setImageResource(R.drawable.icon_projection_screen);
                mCastScreenPlugin.setVisible(false);
                mControlPlugin.setIsPlayCast(false);
                currentBean = null;
            }
        });
    }


    @Override
    public void exitCastScreen() {
        // finishCastScreen only posts its work, so onExitCast can fire before the UI is restored.
        finishCastScreen();
        if (onClickListener != null) {
            onClickListener.onExitCast();
        }
    }

    @Override
    public void playCastSuccess(RemoteRenderBean.RenderBean bean) {

    }

    @Override
    public void castCommpleted() {
        // Runs on the caller's thread and clears currentBean directly, without going through
        // setCurrentBean, reGetPlayInfo or setIsPlayCast.
        mVideoPlayer.castStop();
        mControlPlugin.getCastScreenView().setImageResource(R.drawable.icon_projection_screen);
        mCastScreenPlugin.setVisible(false);
        currentBean = null;
        if (onClickListener != null) {
            onClickListener.onCastCompletion();
        }
    }



    /**
     * The null check lets this run even when the base class has not set mControlPlugin.
     */
    public void setCurrentBean(RemoteRenderBean.RenderBean bean) {
        currentBean = bean;
        if (mControlPlugin!=null){
            mControlPlugin.setCurrentRender(currentBean);
        }
    }

    public RemoteRenderBean.RenderBean getCurrentBean() {
        return currentBean;
    }
}
