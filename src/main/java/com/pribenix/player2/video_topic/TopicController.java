/*
 * Drives the topic player's overlays: it builds a loading overlay and a media-control overlay,
 * registers both with the video view, and switches between them as playback callbacks arrive.
 * Play-state changes, info-fetch failures, errors and completion are each forwarded to an optional
 * ControllerListener. setVideoView must come before initView, because adding the plugins
 * dereferences the video view. The view and context lookups return null until initView has stored
 * the root view. The fetched play info and ticket are only stored here, and saved progress is read
 * from a local cache keyed by user id and ticket.
 */
package com.pribenix.player2.video_topic;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.AppUtils;
import com.jess.arms.utils.BaseLoginUtil;
import com.pribenix.baseplayer.bean.playbean.SplayState;
import com.pribenix.baseplayer.bean.playbean.SplayinfoVideoViewBean;
import com.pribenix.baseplayer.player.interfaces.ISContoller;
import com.pribenix.baseplayer.player.interfaces.ISVideoView;
import com.pribenix.baseplayer.player.plugin.PluginOverlay;
import com.pribenix.localdata.utils.CacheDaoUtils;
import com.pribenix.player.R;
import com.pribenix.player2.video_topic.plugin.TopicLoadingPlugin;
import com.pribenix.player2.video_topic.plugin.TopicMediaControlPlugin;

import java.util.List;

public class TopicController implements ISContoller {
    public static final String TAG = "TopicController";
    /**
     * Flag accepted by getPlugin: 1 returns the loading overlay, and any other value returns null.
     */
    public static final int PLUGIN_LOADING = 1;
    private ViewGroup mGestureView;
    private View mRootView;
    private ISVideoView isVideoView;
    private TopicLoadingPlugin mLoadingPlugin;
    private TopicMediaControlPlugin mMediaControlPlugin;
    private ControllerListener mControllerListener;
    /**
     * Last state seen by onPlayStateUpdate; it starts as IDLE and is replaced only after each
     * state has been handled.
     */
    private SplayState mPlayState = SplayState.IDLE;
    /**
     * Set by onGetPlayInfoSuccess together with ticketNum.
     */
    private List<SplayinfoVideoViewBean> sPlayInfoList;
    private String ticketNum;

    /**
     * 传递SVideoView类
     */
    @Override
    public void setVideoView(ISVideoView videoView) {
        this.isVideoView = videoView;
    }

    /**
     * 点击播放后调用
     */
    @Override
    public void onPlayVideo() {
        showLoadingView();
    }

    /**
     * 获取播放信息成功后的回调
     */
    @Override
    public boolean onGetPlayInfoSuccess(List<SplayinfoVideoViewBean> playInfoBeanList, String ticket) {
        sPlayInfoList = playInfoBeanList;
        this.ticketNum = ticket;
        // Always returns true; the list is stored by reference, so later changes made by the
        // caller show through here.
        return true;
    }

    /**
     * 获取播放信息失败后的回调
     */
    @Override
    public void onGetPlayInfoFail(int code, String errormsg) {
        if (mControllerListener != null) {
            mControllerListener.onGetPlayInfoFail(code, errormsg);
        }
    }

    /**
     * 获取播放器本地进度的回调
     */
    @Override
    public int onGetLocalProgress(String ticket) {
        // A new cache helper is built from the root view's context on every call, so this needs
        // initView to have run first. The user id passes through Long.valueOf, so the saved
        // progress is looked up per user and per ticket.
        CacheDaoUtils cacheDaoUtils = new CacheDaoUtils(getContext());
        return cacheDaoUtils.queryCacheProgress(Long.valueOf(BaseLoginUtil.getUserId()), ticket);
    }

    /**
     * 播放进度更新的回调
     */
    @Override
    public void onProgressUpdate(long curProgress, long total) {

    }

    /**
     * 切换清晰度
     */
    @Override
    public void onSwitchResolution(String newVideoResolution) {
        // A resolution switch brings up the loading overlay, in the same way as a new play
        // request.
        showLoadingView();
    }

    /**
     * 获取当前进度
     */
    private long getCurrentProgress() {
        // Falls back to 0 when no video view has been set.
        long currentProgress = 0;
        if (isVideoView != null) {
            currentProgress = isVideoView.getCurrentPosition();
        }
        return currentProgress;
    }

    /**
     * 播放状态转换后的监听,并对播放状态进行处理
     */
    @Override
    public void onPlayStateUpdate(SplayState playstate) {
        // The listener is told first, so it sees the new state before the overlays change and
        // before mPlayState is updated.
        if (mControllerListener != null) {
            mControllerListener.onPlayStateUpdate(playstate);
        }
        // IDLE and BUFFERING bring up the loading overlay, while RENDERING_START and BUFFEREND
        // pass the media-control overlay to the video view. Any other state only reaches the
        // listener.
        switch (playstate) {
            case IDLE:
                showLoadingView();
                break;
            case RENDERING_START:
                updatePlugin(mMediaControlPlugin);
                break;
            case BUFFERING:
                if (mPlayState == SplayState.IDLE) {
                    showLoadingView();
                } else {
                    showLoadingView();
                }
                break;
            case BUFFEREND:
                updatePlugin(mMediaControlPlugin);
                break;
            default:
                break;
        }
        // Stored after the switch, so while the switch runs mPlayState still holds the previous
        // state.
        mPlayState = playstate;
    }

    /**
     * 播放出错时相应处理
     */
    @Override
    public void onPlayErro(int errorCode, int extra) {
        if (mControllerListener != null) {
            mControllerListener.onPlayError(errorCode, extra);
        }
    }

    /**
     * 播放结束后的回调
     */
    @Override
    public void onComplication() {
        if (mControllerListener != null) {
            mControllerListener.onPlayComplete();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.sample_video_view_control;
    }

    /**
     * 初始化播放器控制界面
     */
    @Override
    public void initView(View rootView) {
        mRootView = rootView;


        // Looked up in the root view that was just stored; the helper returns null when no root
        // view is set.
        mGestureView = findViewById(R.id.surface_container);


        // The plugins are created here because they need the root view's context, and isVideoView
        // must already be set before this call.
        addPlugins();
    }

    @Override
    public void onNoNetwork() {

    }

    @Override
    public void onWifi() {
        if (!AppUtils.isAppForeground()) {
            return;
        }
    }

    @Override
    public void onMobile() {
    }

    @Override
    public ViewGroup getPluginContainer() {
        // Resolved from the root view on every call, so this is null before initView.
        return findViewById(R.id.plugin_rootview);
    }

    /**
     * 播放器销毁时回调
     */
    @Override
    public void release() {
        long currentProgress = getCurrentProgress();
        if (currentProgress == 0) {
        }
    }

    private void addPlugins() {
        // Each overlay gets the video view before it is added, and the loading overlay is added
        // first.
        mLoadingPlugin = new TopicLoadingPlugin(getContext());
        mLoadingPlugin.setVideoView(isVideoView);
        mMediaControlPlugin = new TopicMediaControlPlugin(getContext());
        mMediaControlPlugin.setVideoView(isVideoView);
        isVideoView.addPlugin(mLoadingPlugin);
        isVideoView.addPlugin(mMediaControlPlugin);
    }

    /**
     * Does nothing when no video view is set; otherwise it hands the overlay to the video view's
     * updatePlugin.
     */
    private void updatePlugin(PluginOverlay pluginOverlay) {
        if (isVideoView != null) {
            isVideoView.updatePlugin(pluginOverlay);
        }
    }


    /**
     * Only PLUGIN_LOADING is mapped. Any other flag, or a call made before initView, yields null.
     */
    public PluginOverlay getPlugin(int pluginFlag) {
        PluginOverlay pluginOverlay = null;
        switch (pluginFlag) {
            case PLUGIN_LOADING:
                pluginOverlay = mLoadingPlugin;
                break;
        }
        return pluginOverlay;
    }

    private boolean isPort() {
        return getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    private void clickGestureView() {

    }

    private void showLoadingView() {
        // Skips the update when the loading overlay is not yet created or is already visible, so
        // repeated IDLE or BUFFERING states do not push it again.
        if (mLoadingPlugin != null && mLoadingPlugin.getVisibility() != View.VISIBLE) {
            updatePlugin(mLoadingPlugin);
        }
    }

    /**
     * The generic return lets callers assign the result to a View subtype without a cast; a wrong
     * type fails with ClassCastException at the call site.
     */
    private <T extends View> T findViewById(int id) {
        if (mRootView == null) {
            return null;
        }
        return mRootView.findViewById(id);
    }

    private Context getContext() {
        // Null until initView has stored the root view.
        return mRootView != null ? mRootView.getContext() : null;
    }

    public void setControllerListener(ControllerListener controllerListener) {
        this.mControllerListener = controllerListener;
    }

    /**
     * Receives the state, fetch-failure, completion and error events this controller forwards.
     * Every call site checks for null, so setting no listener is allowed.
     */
    public interface ControllerListener {
        void onPlayStateUpdate(SplayState play_state);

        void onGetPlayInfoFail(int code, String errormsg);

        void onPlayComplete();

        void onPlayError(int errorCode, int extra);
    }
}
