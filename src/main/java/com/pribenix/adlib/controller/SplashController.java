/*
 * Minimal player controller for a splash video. It stores the root view and video view and
 * forwards play state, play-info failure, playback error and completion to its ControllerListener,
 * without any handling of its own. It supplies no plugin container and adds no plugins. Local
 * progress is read from the cache as in AdController, with the context taken from the root view
 * set in initView.
 */
package com.pribenix.adlib.controller;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jess.arms.utils.BaseLoginUtil;
import com.pribenix.adlib.R;
import com.pribenix.baseplayer.bean.playbean.SplayState;
import com.pribenix.baseplayer.bean.playbean.SplayinfoVideoViewBean;
import com.pribenix.baseplayer.player.interfaces.ISContoller;
import com.pribenix.baseplayer.player.interfaces.ISVideoView;
import com.pribenix.baseplayer.player.plugin.PluginOverlay;
import com.pribenix.localdata.utils.CacheDaoUtils;

import java.util.List;

public class SplashController implements ISContoller {

    public static final String TAG = "SplashController";
    private View mRootView;

    private ControllerListener mControllerListener;

    private ISVideoView isVideoView;

    @Override
    public void setVideoView(ISVideoView videoView) {
        this.isVideoView = videoView;
    }

    @Override
    public void onPlayVideo() {
    }

    @Override
    public boolean onGetPlayInfoSuccess(List<SplayinfoVideoViewBean> liveList, String ticketNum) {
        return true;
    }

    @Override
    public void onGetPlayInfoFail(int code, String msg) {
        if (mControllerListener != null) {
            mControllerListener.onGetPlayInfoFail(code, msg);
        }
    }

    @Override
    public int onGetLocalProgress(String ticketNum) {
        // Keyed by the logged-in user id converted to a Long and by the given ticket.
        return new CacheDaoUtils(getContext())
                .queryCacheProgress(Long.valueOf(BaseLoginUtil.getUserId()), ticketNum);
    }

    @Override
    public void onProgressUpdate(long current, long total) {

    }

    @Override
    public void onSwitchResolution(String scheme) {
    }

    /**
     * Position of the attached video view, or 0 when none is set.
     */
    private long getCurrentProgress() {
        return isVideoView != null ? isVideoView.getCurrentPosition() : 0;
    }

    @Override
    public void onPlayStateUpdate(SplayState playState) {
        if (mControllerListener != null) {
            mControllerListener.onPlayStateUpdate(playState);
        }
    }

    @Override
    public void initView(View rootView) {
        mRootView = rootView;
    }

    @Override
    public ViewGroup getPluginContainer() {
        return null;
    }

    @Override
    public void release() {
        if (getCurrentProgress() == 0) {
        }
    }

    @Override
    public void onPlayErro(int errorCode, int who) {
        if (mControllerListener != null) {
            mControllerListener.onPlayError(errorCode, who);
        }
    }

    @Override
    public void onComplication() {
        if (mControllerListener != null) {
            mControllerListener.onPlayComplete();
        }
    }

    private void updatePlugin(final PluginOverlay plugin) {
        if (isVideoView != null) {
            isVideoView.updatePlugin(plugin);
        }
    }

    @Override
    public void onNoNetwork() {
    }

    @Override
    public void onWifi() {
    }

    @Override
    public void onMobile() {
    }

    @Override
    public int getLayoutId() {
        // Uses the same control layout resource as AdController.
        return R.layout.sample_video_view_control;
    }

    /**
     * Null until initView stores a root view.
     */
    private Context getContext() {
        return mRootView != null ? mRootView.getContext() : null;
    }

    public void setControllerListener(ControllerListener controllerListener) {
        this.mControllerListener = controllerListener;
    }

    /**
     * Same callbacks as AdController's listener but a separate type, so a host has to implement
     * this one to hear splash playback events.
     */
    public interface ControllerListener {
        void onPlayStateUpdate(SplayState playState);

        void onGetPlayInfoFail(int errorCode, String msg);

        void onPlayError(int errorCode, int who);

        void onPlayComplete();
    }
}
