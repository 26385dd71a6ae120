/*
 * Coordinates a player view with a loading overlay and a media control overlay, switching between
 * them as the playback state changes and passing results to an optional ControllerListener.
 * setVideoView must come before initView, because initView uses the player to set up gestures on
 * the surface container and to create and attach both plugins. initView also stores the root view,
 * which findViewById and getContext depend on; before that, both return null. State updates show
 * the loading plugin while idle or buffering and bring in the control plugin on BUFFEREND and
 * RENDERING_START, and a single tap on the gesture area toggles the controls.
 */
package com.pribenix.player2.video_premiere;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.AppUtils;
import com.jess.arms.utils.BaseLoginUtil;
import com.pribenix.baseplayer.bean.playbean.SplayState;
import com.pribenix.baseplayer.bean.playbean.SplayinfoVideoViewBean;
import com.pribenix.baseplayer.player.SVideoView;
import com.pribenix.baseplayer.player.gesture.GestureManager;
import com.pribenix.baseplayer.player.interfaces.ISContoller;
import com.pribenix.baseplayer.player.interfaces.ISVideoView;
import com.pribenix.baseplayer.player.plugin.PluginOverlay;
import com.pribenix.baseui.gestrue.YGestureBright;
import com.pribenix.baseui.gestrue.YGestureVolume;
import com.pribenix.localdata.utils.CacheDaoUtils;
import com.pribenix.player.R;
import com.pribenix.player2.video_premiere.plugin.PremiereLoadingPlugin;
import com.pribenix.player2.video_premiere.plugin.PremiereMediaControlPlugin;

import java.util.List;

public class PremiereController implements ISContoller {
    public final static String TAG = "PremiereController";
    /**
     * Ids accepted by getPlugin; any other id returns null.
     */
    public static final int PLUGIN_LOADING = 1;
    public static final int PLUGIN_MEDIA_CONTROL = 2;
    private List<SplayinfoVideoViewBean> sPlayInfoList;
    private PremiereMediaControlPlugin mMediaControlPlugin;
    private SVideoView isVideoView;/*播放器*/

    private ControllerListener mControllerListener;
    private String ticketNum;
    private ViewGroup mGestureView;
    /**
     * The previous playback state, read in the BUFFERING case and overwritten at the end of each
     * onPlayStateUpdate.
     */
    private SplayState mPlayState = SplayState.IDLE;
    private View mRootView;
    private PremiereLoadingPlugin mLoadingPlugin;

    @Override
    public void setVideoView(ISVideoView video) {
        // Because of the cast, any ISVideoView passed here must be an SVideoView.
        isVideoView = (SVideoView) video;
    }

    @Override
    public void onPlayVideo() {
        showLoadingView();/*显示加载动画*/
    }

    @Override
    public boolean onGetPlayInfoSuccess(List<SplayinfoVideoViewBean> playInfo, String ticketNum) {
        // Only stored here; the result of true is returned whatever the list holds.
        this.sPlayInfoList = playInfo;
        this.ticketNum = ticketNum;
        return true;
    }

    @Override
    public void onGetPlayInfoFail(int code, String message) {
        if (mControllerListener != null) {
            mControllerListener.onGetPlayInfoFail(code, message);
        }
    }

    @Override
    public int onGetLocalProgress(String ticketNum) {
        // Needs initView to have run, because getContext returns null until the root view is
        // stored.
        return new CacheDaoUtils(getContext()).queryCacheProgress(Long.valueOf(BaseLoginUtil.getUserId()), ticketNum);
    }

    @Override
    public void onSwitchResolution(String resolution) {
        showLoadingView();
    }

    public SVideoView getVideoView() {
        return isVideoView;
    }

    private long getCurrentProgress() {
        if (isVideoView != null) {
            return isVideoView.getCurrentPosition();
        }
        return 0;
    }


    @Override
    public void onPlayStateUpdate(SplayState playState) {
        // The listener hears every state before this controller changes the overlays.
        if (mControllerListener != null) {
            mControllerListener.onPlayStateUpdate(playState);
        }
        switch (playState) {
            case IDLE:
                showLoadingView();
                break;
            case BUFFERING:
                // Both branches show the loading view, so buffering looks the same whether it
                // follows idle or interrupts playback.
                if (mPlayState == SplayState.IDLE) {
                    showLoadingView();
                    break;
                }
                showLoadingView(); /*播放过程中添加加载view*/
                break;
            case BUFFEREND:
                updatePlugin(mMediaControlPlugin);/*隐藏loadingView*/
                break;
            case PLAYING:
                break;
            case RENDERING_START:
                updatePlugin(mMediaControlPlugin);/*隐藏loadingView*/
                // Together with updatePlugin, this makes the controls appear when the first frame
                // renders; later visibility changes come from taps on the gesture area.
                showCtrView(true);/*第一次显示控制栏*/
                break;

        }
        mPlayState = playState;
    }


    @Override
    public void onProgressUpdate(long duration, long currentPos) {
    }


    @Override
    public void initView(View rootView) {
        mRootView = rootView;
        mGestureView = findViewById(R.id.surface_container);
        // Sets up the surface container as the gesture area, with volume and brightness gestures
        // handled alongside taps.
        isVideoView.initGestureManager(new GestureManager.IGestureListener() {
            @Override
            public ViewGroup getContainer() {
                return mGestureView;
            }

            @Override
            public boolean isLockCurscreen() {
                return false;
            }

            @Override
            public boolean onSingleTapConfirmed() {
                // Toggles the controls and returns false, so the tap is not reported as consumed.
                clickGestureView();
                return false;
            }

            @Override
            public boolean onSingleTapUp() {
                return false;
            }

            @Override
            public boolean onDoubleTap() {
                return false;
            }
        },new YGestureVolume(getContext()),new YGestureBright(getContext()));
        // Plugins are created only after mRootView is set, since their constructors take the
        // context obtained from it.
        addPlugins();
    }

    @Override
    public ViewGroup getPluginContainer() {
        return findViewById(R.id.plugin_rootview);
    }

    @Override
    public void release() {
        // There is nothing to release before setVideoView has been called.
        if (isVideoView == null) {
            return;
        }

        isVideoView.releaseMediaPlayer();
    }


    @Override
    public void onComplication() {
        // The listener is notified first, and then the player view is removed from its parent, so
        // the view must still be attached at this point.
        if (mControllerListener != null) {
            mControllerListener.onPlayComplete();
        }
        ((ViewGroup) isVideoView.getParent()).removeView(isVideoView);
    }

    private void addPlugins() {
        mLoadingPlugin = new PremiereLoadingPlugin(getContext());
        // Each plugin gets the same player, and the loading plugin is added before the control
        // plugin.
        mLoadingPlugin.setVideoView(isVideoView);

        mMediaControlPlugin = new PremiereMediaControlPlugin(getContext());
        mMediaControlPlugin.setVideoView(isVideoView);

        isVideoView.addPlugin(mLoadingPlugin);
        isVideoView.addPlugin(mMediaControlPlugin);
    }

    private void updatePlugin(PluginOverlay pluginOverlay) {
        if (isVideoView != null)
            isVideoView.updatePlugin(pluginOverlay);
    }

    public PluginOverlay getPlugin(int id) {
        if (id == PLUGIN_LOADING)
            return mLoadingPlugin;
        else if (id == PLUGIN_MEDIA_CONTROL) {
            return mMediaControlPlugin;
        }
        return null;
    }

    /**
     * 判断当前屏幕方向
     */
    public boolean isPort() {
        int currentOrientation = getContext().getResources().getConfiguration().orientation;
        return currentOrientation == Configuration.ORIENTATION_PORTRAIT;
    }


    /**
     * 显示加载动画
     */
    private void showLoadingView() {
        // Skipped when the loading plugin is already visible, so repeated IDLE or BUFFERING
        // updates do not swap it in again.
        if (mLoadingPlugin != null && mLoadingPlugin.getVisibility() != View.VISIBLE) {
            updatePlugin(mLoadingPlugin);
        }

    }


    @Override
    public void onPlayErro(int what, int extra) {
        // As in onComplication, the listener is told first and then the player view is detached,
        // so it must still have a parent.
        if (mControllerListener != null) {
            mControllerListener.onPlayError(what, extra);
        }
        ((ViewGroup) isVideoView.getParent()).removeView(isVideoView);
    }

    @Override
    public void onNoNetwork() {

    }

    @Override
    public void onMobile() {

    }

    @Override
    public void onWifi() {
        if (!AppUtils.isAppForeground()) {
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.sample_video_view_control;
    }

    @Nullable
    private <T extends View> T findViewById(int id) {
        // Returns null until initView has stored the root view, so lookups made earlier find
        // nothing.
        if (mRootView == null) return null;
        return mRootView.findViewById(id);
    }

    @Nullable
    private Context getContext() {
        if (mRootView != null) {
            return mRootView.getContext();
        }
        return null;
    }

    //点击手势区域切换控制栏显示
    private void clickGestureView() {
        // The direction of the toggle depends on the control plugin's own report of whether its
        // controls are showing; with no control plugin, the controls are asked to show.
        if (!mediaControlShowing()) {
            showCtrView(true);
        } else {
            showCtrView(false);
        }
    }

    private void showCtrView(boolean show) {
        if (mMediaControlPlugin != null) {
            mMediaControlPlugin.setVisible(show);
        }
    }

    private boolean mediaControlShowing() {
        if (mMediaControlPlugin != null) {
            return mMediaControlPlugin.isCrlViewShowing();
        }
        return false;
    }

    public void setControllerListener(ControllerListener listener) {
        this.mControllerListener = listener;
    }

    public void setPlayInfo(String coverUrl, String videoUrl) {
        if (mMediaControlPlugin != null) {
            // Ignored before initView has created the control plugin.
            mMediaControlPlugin.setplayInfo(coverUrl, videoUrl);
        }
    }

    public interface ControllerListener {
        void onPlayStateUpdate(SplayState playstate);

        void onPlayError(int what, int extra);

        void onPlayComplete();

        void onGetPlayInfoFail(int code, String message);
    }

}
