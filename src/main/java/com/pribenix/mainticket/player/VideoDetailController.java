/*
 * A controller that plugs into an ISVideoView to drive a detail-page player. setVideoView must
 * come first, because initView uses the video view to install gesture handling over the surface
 * container and to attach a VideoDetailPlugin. Single and double taps hide or show the plugin's
 * views. Playback state changes show or hide the plugin's loading indicator. Completion reveals
 * the plugin's small view and notifies MainTicketControllerListener. Most other ISContoller
 * callbacks only log, while local progress is read from a cache keyed by user and video id.
 */
package com.pribenix.mainticket.player;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.AppUtils;
import com.jess.arms.utils.BaseLoginUtil;
import com.jess.arms.utils.LogUtils;
import com.pribenix.baseplayer.bean.playbean.SplayState;
import com.pribenix.baseplayer.bean.playbean.SplayinfoVideoViewBean;
import com.pribenix.baseplayer.player.gesture.GestureManager;
import com.pribenix.baseplayer.player.interfaces.ISContoller;
import com.pribenix.baseplayer.player.interfaces.ISVideoView;
import com.pribenix.baseui.gestrue.YGestureBright;
import com.pribenix.baseui.gestrue.YGestureVolume;
import com.pribenix.localdata.utils.CacheDaoUtils;
import com.pribenix.mainticket.R;

import java.util.List;

public class VideoDetailController implements ISContoller {

    public static final String TAG = "VideoDetailController";

    /**
     * Set by setVideoView. initView, addPlugins and updateVideoPlugin all dereference it.
     */
    private ISVideoView isVideoView;
    private View mRootView;
    /**
     * Stays null until addPlugins runs at the end of initView.
     */
    private VideoDetailPlugin videoDetailPlugin;
    private ViewGroup mGestureView;
    /**
     * Optional listener; while it is null, completion only updates the plugin.
     */
    private MainTicketControllerListener mListener;

    public interface MainTicketControllerListener {
        void onComplete();
    }

    @Override
    public void setVideoView(ISVideoView videoView) {
        isVideoView = videoView;
    }

    @Override
    public void initView(View view) {
        // The root view is stored first because the private findViewById and getContext helpers
        // read it and return null until it is set.
        mRootView = view;
        mGestureView = findViewById(R.id.surface_container);
        // 初始化手势管理器
        isVideoView.initGestureManager(new GestureManager.IGestureListener() {
            @Override
            public ViewGroup getContainer() {
                return mGestureView;
            }

            @Override
            public boolean onSingleTapConfirmed() {
                LogUtils.e("===========", "single");
                if (videoDetailPlugin == null) {
                    return false;
                }
                // A single tap hides the plugin's views and a double tap shows them. Both then
                // call the plugin's sendMessageAtTime.
                videoDetailPlugin.setViewPluginVisitility(false);
                videoDetailPlugin.sendMessageAtTime();
                return false;
            }

            @Override
            public boolean onDoubleTap() {
                LogUtils.e("===========", "double");
                videoDetailPlugin.setViewPluginVisitility(true);
                videoDetailPlugin.sendMessageAtTime();
                return false;
            }

            @Override
            public boolean onSingleTapUp() {
                return false;
            }

            @Override
            public boolean isLockCurscreen() {
                return false;
            }
        }, new YGestureVolume(getContext()), new YGestureBright(getContext()));

        // The plugin is created last, so a tap arriving before this point sees a null plugin; the
        // single-tap handler checks for that.
        addPlugins();
    }

    private void addPlugins() {
        videoDetailPlugin = new VideoDetailPlugin(getContext());
        videoDetailPlugin.setVideoView(isVideoView);
        isVideoView.addPlugin(videoDetailPlugin);
    }

    /**
     * 更新视频播放视图
     */
    public void updateVideoPlugin(String videoTitle, String videoSmaImgUrl, boolean isFullScreenFlag, VideoDetailPlugin.VideoDetailListener listener) {
        // Relies on initView having created the plugin. It re-registers the plugin with the video
        // view and then passes it the title, image URL and fullscreen flag.
        isVideoView.updatePlugin(videoDetailPlugin);
        videoDetailPlugin.setViewData(videoTitle, videoSmaImgUrl, isFullScreenFlag, listener);
    }

    @Override
    public void onPlayVideo() {
        LogUtils.e(TAG, "onPlayVideo");
    }

    @Override
    public boolean onGetPlayInfoSuccess(List<SplayinfoVideoViewBean> list, String currentId) {
        LogUtils.e(TAG, "onGetPlayInfoSuccess");
        return false;
    }


    @Override
    public void onGetPlayInfoFail(int code, String msg) {
        LogUtils.e(TAG, "onGetPlayInfoFail");
    }

    @Override
    public int onGetLocalProgress(String currentId) {
        LogUtils.e(TAG, "onGetLocalProgress");
        // A new cache helper is built on each call. The stored progress is looked up by the
        // logged-in user's id together with the current video id.
        CacheDaoUtils cacheDaoUtils = new CacheDaoUtils(getContext());
        int localProgress = cacheDaoUtils.queryCacheProgress(Long.valueOf(BaseLoginUtil.getUserId()), currentId);
        return localProgress;
    }



    @Override
    public void onSwitchResolution(String title) {
        LogUtils.e(TAG, "onSwitchResolution");
    }

    private long getCurrentProgress() {
        if (isVideoView != null) {
            return isVideoView.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public void onPlayStateUpdate(SplayState state) {
        LogUtils.e(TAG, "onPlayStateUpdate====" + state);
        // IDLE and BUFFERING show the loading indicator, the next five states hide it, and any
        // other state leaves it as it is.
        switch (state) {
            case IDLE:
            case BUFFERING:
                //显示loading
                videoDetailPlugin.showVideoLoading(
                );
                break;
            case BUFFEREND:
            case PAUSE:
            case PLAYING:
            case RENDERING_START:
            case SWITCH_RESOLUTION:
                //隐藏loading
                videoDetailPlugin.hideVideoLoading();
                break;
            default:
                break;
        }
    }

    @Override
    public void release() {
        LogUtils.e(TAG, "onelease");

    }

    /**
     * @Description 播放完成回调
     */
    @Override
    public void onComplication() {
        // On completion the small view is shown and the listener is notified.
        if (videoDetailPlugin != null) {
            // After completion the plugin's small view is shown before the listener hears about
            // it.
            videoDetailPlugin.videoSmallViewVisitility(View.VISIBLE);
        }
        if (mListener != null) {
            mListener.onComplete();
        }
    }

    @Override
    public void onProgressUpdate(long currentPosition, long totalDuration) {
        LogUtils.e(TAG, "onProgressUpdat");
    }

    @Override
    public void onPlayErro(int what, int extra) {
        LogUtils.e(TAG, "onPlayErro");
    }


    @Override
    public ViewGroup getPluginContainer() {
        return findViewById(R.id.plugin_rootview);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ticket_video_view_control;
    }

    /**
     * Generic lookup over the root view that returns null before initView has run.
     */
    private <T extends View> T findViewById(int id) {
        return mRootView == null ? null : mRootView.findViewById(id);
    }

    private Context getContext() {
        return mRootView == null ? null : mRootView.getContext();
    }

    @Override
    public void onWifi() {
        if (!AppUtils.isAppForeground()) {
        }
    }


    @Override
    public void onMobile() {

    }



    @Override
    public void onNoNetwork() {

    }

    /**
     * Delegates to the plugin, so initView must have run first.
     */
    public void clear() {
        videoDetailPlugin.clear();
    }

    public void setMainTicketControllerListener(MainTicketControllerListener mainTicketControllerListener) {
        this.mListener = mainTicketControllerListener;
    }
}
