/*
 * Drives one SVideoView for short clips in a list. The player framework hands it the view through
 * setVideoView, then initView supplies the inflated control layout and attaches a loading plugin
 * and a media-control plugin. Playback states decide which plugin is brought up. Completion,
 * errors, play-info failures and state changes are passed on to an optional ControllerListener.
 * playVideo detaches the player from its previous container and hands the new container and URL to
 * the media-control plugin, which also holds the mute flag.
 */
package com.pribenix.player2.video_fan_home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jess.arms.utils.BaseLoginUtil;
import com.pribenix.baseplayer.bean.playbean.SplayState;
import com.pribenix.baseplayer.bean.playbean.SplayinfoVideoViewBean;
import com.pribenix.baseplayer.player.SVideoView;
import com.pribenix.baseplayer.player.interfaces.ISContoller;
import com.pribenix.baseplayer.player.interfaces.ISVideoView;
import com.pribenix.baseplayer.player.plugin.PluginOverlay;
import com.pribenix.localdata.utils.CacheDaoUtils;
import com.pribenix.player.R;
import com.pribenix.player2.video_fan_home.plugin.FanHomeLoadingPlugin;
import com.pribenix.player2.video_fan_home.plugin.FanHomeMediaControlPlugin;

import java.util.List;

/**
 * @describe 影迷首页/售票页列表里的短视频播放控制器：一个播放器在列表项之间移动，静音可切换
 */
public class FanHomeController implements ISContoller {

    public static final String TAG = FanHomeController.class.getSimpleName();

    private View mRootView;
    private FanHomeLoadingPlugin mLoadingPlugin;
    private FanHomeMediaControlPlugin mMediaControlPlugin;
    private SVideoView isVideoView;
    private ControllerListener mControllerListener;
    /**
     * Passed to the media-control plugin as the visibility of its progress bar when the plugins
     * are created.
     */
    private final boolean isShowProgress;

    public FanHomeController() {
        this(true);
    }

    /**
     * @param isShowProgress 是否显示底部进度条
     */
    public FanHomeController(boolean isShowProgress) {
        this.isShowProgress = isShowProgress;
    }

    @Override
    public void setVideoView(ISVideoView player) {
        // The cast accepts only SVideoView instances; any other type throws ClassCastException.
        this.isVideoView = (SVideoView) player;
    }

    @Override
    public void onPlayVideo() {
        showLoadingView();
    }

    @Override
    public boolean onGetPlayInfoSuccess(List<SplayinfoVideoViewBean> sPlayInfoList, String ticketNum) {
        // Accepts any play info without looking at it.
        return true;
    }

    @Override
    public void onGetPlayInfoFail(int errCode, String errMessage) {
        if (mControllerListener != null) mControllerListener.onGetPlayInfoFail(errCode, errMessage);
    }

    @Override
    public int onGetLocalProgress(String ticketNum) {
        // Reads the cached progress for the logged-in user's id and this ticket; getContext is
        // null until initView runs.
        return new CacheDaoUtils(getContext()).queryCacheProgress(Long.valueOf(BaseLoginUtil.getUserId()), ticketNum);
    }

    @Override
    public void onSwitchResolution(String current) {
        showLoadingView();
    }

    @Override
    public void onWifi() {
    }

    @Override
    public void onMobile() {
    }

    @Override
    public void onNoNetwork() {
    }

    @Override
    public void onProgressUpdate(long progress, long duration) {
    }

    @Override
    public void onPlayStateUpdate(SplayState state) {
        if (mControllerListener != null) mControllerListener.onPlayStateUpdate(state);
        // BUFFERING and IDLE bring up the loading plugin, and RENDERING_START and BUFFEREND bring
        // back the media controls; other states only reach the listener.
        switch (state) {
            case BUFFERING:
            case IDLE:
                showLoadingView();
                break;
            case RENDERING_START:
            case BUFFEREND:
                updatePlugin(mMediaControlPlugin);
                break;
            default:
                break;
        }
    }

    @Override
    public void initView(View view) {
        mRootView = view;
        // setVideoView must run first, since addPlugins hands the video view to both plugins and
        // registers them on it.
        addPlugins();
    }

    @Override
    public ViewGroup getPluginContainer() {
        // Null until initView runs.
        return mRootView == null ? null : (ViewGroup) mRootView.findViewById(R.id.plugin_rootview);
    }

    @Override
    public void release() {
    }

    @Override
    public void onComplication() {
        if (mControllerListener != null) mControllerListener.onPlayComplete();
    }

    @Override
    public void onPlayErro(int what, int extra) {
        if (mControllerListener != null) mControllerListener.onPlayError(what, extra);
    }

    @Override
    public int getLayoutId() {
        return R.layout.sample_video_view_control;
    }

    private void addPlugins() {
        mLoadingPlugin = new FanHomeLoadingPlugin(getContext());
        mLoadingPlugin.setVideoView(isVideoView);
        mMediaControlPlugin = new FanHomeMediaControlPlugin(getContext());
        mMediaControlPlugin.setVideoView(isVideoView);
        mMediaControlPlugin.setProgressVisible(isShowProgress);
        isVideoView.addPlugin(mLoadingPlugin);
        isVideoView.addPlugin(mMediaControlPlugin);
    }

    private void updatePlugin(PluginOverlay plugin) {
        if (isVideoView != null) isVideoView.updatePlugin(plugin);
    }

    private void showLoadingView() {
        // The update is skipped while loading is already visible, so repeated buffering or idle
        // states do not bring it up again.
        if (mLoadingPlugin != null && mLoadingPlugin.getVisibility() != View.VISIBLE) {
            updatePlugin(mLoadingPlugin);
        }
    }

    /**
     * 把播放器挂到列表项的容器里播放外部视频地址
     *
     * @param isOrigin 是否按网络/自动播放设置播放
     * @param isPlay   用户点击播放（WiFi 下忽略自动播放开关）
     */
    public void playVideo(ViewGroup videoContainer, String url, boolean isOrigin, boolean isPlay) {
        // Does nothing until both setVideoView and initView have run, or when the container is
        // null.
        if (isVideoView == null || videoContainer == null || mMediaControlPlugin == null) return;
        // An Android view can have only one parent, so the player is first detached from the old
        // list item.
        if (isVideoView.getParent() != null) {
            ((ViewGroup) isVideoView.getParent()).removeView(isVideoView);
        }
        mMediaControlPlugin.playVideo(videoContainer, isOrigin, url, isPlay);
    }

    public void releaseVideoView() {
        if (isVideoView != null) {
            // Releases the media first and then detaches the view; the view and its plugins are
            // kept for the next playVideo.
            isVideoView.releaseMediaPlayer();
            if (isVideoView.getParent() != null) {
                ((ViewGroup) isVideoView.getParent()).removeView(isVideoView);
            }
        }
    }

    public void setMuted(boolean mute) {
        if (mMediaControlPlugin != null) {
            // Sets the flag and then has the plugin refresh its volume view; before initView the
            // call is ignored.
            mMediaControlPlugin.isMute = mute;
            mMediaControlPlugin.updateVolumeView();
        }
    }

    public boolean getMuted() {
        // Reports muted while no plugin exists yet.
        return mMediaControlPlugin == null || mMediaControlPlugin.isMute;
    }

    private Context getContext() {
        return mRootView != null ? mRootView.getContext() : null;
    }

    public interface ControllerListener {
        void onPlayComplete();

        void onPlayError(int what, int extra);

        void onGetPlayInfoFail(int errCode, String errMessage);

        void onPlayStateUpdate(SplayState state);
    }

    public void setControllerListener(ControllerListener controllerListener) {
        this.mControllerListener = controllerListener;
    }
}
