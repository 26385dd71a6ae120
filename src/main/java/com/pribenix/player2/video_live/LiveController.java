/*
 * Drives a live video view through a set of overlay plugins, choosing which overlay to hand to the
 * view as player callbacks arrive and reporting playback progress along the way. The host calls
 * setVideoView first and then initView. initView stores the root view, wires up gestures and
 * creates and registers the plugins; most other methods rely on that root view for their Context
 * and on the plugin fields being set. Play info and the ticket number arrive through
 * onGetPlayInfoSuccess and are kept for progress reports, which look up the entry matching the
 * current resolution. Network callbacks show or clear a mobile-data prompt that can pause
 * playback, and two listener interfaces let the host follow state changes and portrait taps.
 */
package com.pribenix.player2.video_live;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.AppUtils;
import com.jess.arms.utils.BaseLoginUtil;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.NetUtils;
import com.pribenix.baseplayer.bean.playbean.SplayState;
import com.pribenix.baseplayer.bean.playbean.SplayinfoVideoViewBean;
import com.pribenix.baseplayer.business.filminfo.PlayType;
import com.pribenix.baseplayer.business.filminfo.VideoInfoUtil;
import com.pribenix.baseplayer.player.gesture.GestureManager;
import com.pribenix.baseplayer.player.interfaces.ISContoller;
import com.pribenix.baseplayer.player.interfaces.ISVideoView;
import com.pribenix.baseplayer.player.plugin.PluginOverlay;
import com.pribenix.baseui.gestrue.YGestureBright;
import com.pribenix.baseui.gestrue.YGestureVolume;
import com.pribenix.localdata.utils.CacheDaoUtils;
import com.pribenix.player.R;
import com.pribenix.player2.ProgressReportUtil;
import com.pribenix.player2.utils.GuideUtils;
import com.pribenix.player2.video_live.plugin.LiveCastScreenControlPlugin;
import com.pribenix.player2.video_live.plugin.LiveErrorPlugin;
import com.pribenix.player2.video_live.plugin.LiveLoadingPlugin;
import com.pribenix.player2.video_live.plugin.LiveMediaControlPlugin;
import com.pribenix.player2.video_live.plugin.LiveNetworkPlugin;
import com.pribenix.player2.video_live.plugin.LivePlaceholderPlugin;
import com.pribenix.player2.video_live.plugin.LivePlayCompletePlugin;

import java.util.List;

/**
 * 视频播放器控制器，采用插件式设计，将各个功能模块抽离
 */
public class LiveController implements ISContoller {
    public static final String TAG = "LiveController";

    private ISVideoView isVideoView;

    /**
     * Holds the state from the previous onPlayStateUpdate call. It starts as IDLE, so a
     * mobile-data prompt shown before any update does not pause the view.
     */
    private SplayState mPlayState = SplayState.IDLE;

    @Override
    public void setVideoView(ISVideoView isVideoView) {
        // Must be set before initView, which calls this view without a null check to register
        // gestures and plugins.
        this.isVideoView = isVideoView;
    }

    @Override
    public void onPlayVideo() {
        showLoadingView();
    }

    @Override
    public boolean onGetPlayInfoSuccess(List<SplayinfoVideoViewBean> playInfoList, String ticketNum) {
        // Stored before the network check so that isOnline and uploadProgress can find the current
        // resolution's entry even when playback is held back.
        sPlayInfoList = playInfoList;
        this.ticketNum = ticketNum;

        // Returns false after trying to show the prompt when the connection is not Wi-Fi, the
        // entry for the current resolution has the ONLINE play type, and videoPosition is not
        // VIDEO_POSITION_MOVIE_FANS. Otherwise it returns true.
        if (checkMobileNet() && isOnline() && videoPosition!= VIDEO_POSITION_MOVIE_FANS) {
            showWifiSwitch4g();
            return false;
        }
        return true;
    }

    @Override
    public void onGetPlayInfoFail(int code, String message) {
        showErrorView();
    }

    @Override
    public int onGetLocalProgress(String ticketNum) {
        // The cache key is the logged-in user id parsed to Long plus the ticket number.
        // Long.valueOf throws NumberFormatException if the id string is not numeric.
        return new CacheDaoUtils(getContext()).queryCacheProgress(Long.valueOf(BaseLoginUtil.getUserId()),
                ticketNum);
    }

    @Override
    public void onSwitchResolution(String resolution) {
        showLoadingView();
    }

    private long getCurrentProgress() {

        // Returns 0 when no view is attached; release treats 0 as nothing to report.
        return isVideoView != null ? isVideoView.getCurrentPosition() : 0;
    }

    @Override
    public void onPlayStateUpdate(SplayState splayState) {
        LogUtils.d(TAG, "onPlayStateUpdate --> " + splayState);

        switch (splayState) {
            case IDLE:
                showLoadingView();
                if (mControllerListener != null) {
                    mControllerListener.onPlayStateUpdate(SplayState.IDLE);
                }
                break;
            case BUFFERING:
                // Reports action 3 at the current position before the loading overlay is
                // requested.
                uploadProgress(3, getCurrentProgress());
                if (mPlayState == SplayState.IDLE) {
                    showLoadingView();
                } else {
                    showLoadingView();
                }
                break;
            case BUFFEREND:
                // BUFFEREND passes the media control plugin to updatePlugin.
                updatePlugin(mMediaControlPlugin);
                break;
            case PLAYING:
                if (mControllerListener != null) {
                    mControllerListener.onPlayStateUpdate(SplayState.PLAYING);
                }
                // The media control plugin is handed back to the view on PLAYING only while the
                // network prompt is still visible.
                if (isNetWorkTipShowing()) {
                    updatePlugin(mMediaControlPlugin);
                }
                break;
            case RENDERING_START:
                if (mRootView instanceof ViewGroup) {
                    // The guide appears only in landscape, when sceneType is not 5 and hallStage
                    // is 4, its default. While shown it pauses the view, and hiding it starts the
                    // view again.
                    if (!isPort() && sceneType != 5 && hallStage == 4) {
                        GuideUtils.show(((ViewGroup) mRootView), new GuideUtils.OnGuideListener() {
                            @Override
                            public void show() {
                                if (isVideoView != null) {
                                    isVideoView.pause();
                                }
                            }

                            @Override
                            public void hide() {
                                if (isVideoView != null) {
                                    isVideoView.start();
                                }
                            }
                        });
                    }
                }
                updatePlugin(mMediaControlPlugin);
                // On the first rendered frame the controls are made visible in landscape and
                // hidden in portrait.
                showCtrView(!isPort());
                if (mControllerListener != null) {
                    mControllerListener.onPlayStateUpdate(SplayState.RENDERING_START);
                }
                break;

            case PAUSE:
                uploadProgress(1, getCurrentProgress());
                break;

        }
        // Recorded after the switch, so showWifiSwitch4g later sees the most recent state.
        mPlayState = splayState;
    }

    @Override
    public void initView(View view) {
        mRootView = view;
        // Must be looked up before the gesture listener is built, because getContainer returns
        // this field.
        mGestureView = findViewById(R.id.surface_container);
        isVideoView.initGestureManager(new GestureManager.IGestureListener() {

            @Override
            public boolean isLockCurscreen() {
                return false;
            }

            @Override
            public ViewGroup getContainer() {
                return mGestureView;
            }

            @Override
            public boolean onSingleTapUp() {
                return false;
            }

            @Override
            public boolean onSingleTapConfirmed() {
                // Toggles the controls in landscape or notifies the click listener in portrait,
                // then returns false.
                clickGestureView();
                return false;
            }

            @Override
            public boolean onDoubleTap() {
                return false;
            }
        }, new YGestureVolume(getContext()), new YGestureBright(getContext()));

        // The plugins are created only after mRootView is set, because their constructors take
        // getContext(), which is null until then.
        addPlugins();
    }

    @Override
    public ViewGroup getPluginContainer() {
        // Returns null before initView has stored the root view.
        return findViewById(R.id.plugin_rootview);
    }

    private List<SplayinfoVideoViewBean> sPlayInfoList;

    private String ticketNum;

    /**
     * These ids are the values getPlugin accepts; any other value yields null.
     */
    public static final int PLUGIN_MEDIA_CONTROL = 1;
    public static final int PLUGIN_ERROR = 2;
    public static final int PLUGIN_PLACEHOLDER = 3;
    public static final int PLUGIN_NETWORK = 4;
    public static final int PLUGIN_LOADING = 5;
    public static final int PLUGIN_PLAY_COMPLETE = 6;
    public static final int PLUGIN_CAST_SCREEN = 7;

    private LiveMediaControlPlugin mMediaControlPlugin;
    private PluginOverlay mErrorPlugin;
    private LivePlaceholderPlugin mPlaceholderPlugin;
    private LiveNetworkPlugin mNetworkPlugin;
    private PluginOverlay mLoadingPlugin;
    private LivePlayCompletePlugin mPlayCompletePlugin;
    private LiveCastScreenControlPlugin mCastScreenPlugin;

    private View mRootView;
    private ViewGroup mGestureView;

    @Override
    public void release() {
        // No report is sent when the position is 0, for example when nothing has played or no view
        // is attached.
        if (getCurrentProgress() == 0) {
            return;
        }
        // Action 5 marks the final report when the controller is released.
        uploadProgress(5, getCurrentProgress());
    }

    @Override
    public int getLayoutId() {
        return R.layout.sample_video_view_control;
    }

    /**
     * 播放完成
     */
    @Override
    public void onComplication() {
        // When hallStage is 3 the placeholder plugin is used instead of the play-complete plugin.
        // Action 4 is reported in both cases.
        if (hallStage == 3) {
            updatePlugin(mPlaceholderPlugin);
        } else {
            updatePlugin(mPlayCompletePlugin);
        }
        uploadProgress(4, getCurrentProgress());
    }

    public void setHallStage(int hallStage) {
        this.hallStage = hallStage;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    /**
     * The default of 4 satisfies the guide condition in RENDERING_START. The default sceneType of
     * -1 is never 5, so until the setters are called only orientation decides whether the guide
     * shows.
     */
    private int hallStage = 4;

    private int sceneType = -1;

    /**
     * Defaults to 0, which matches neither constant, so the mobile-data prompt applies unless the
     * position is set to VIDEO_POSITION_MOVIE_FANS.
     */
    private int videoPosition;

    public static final int VIDEO_POSITION_MOVIE_FANS = 1;//片粉二供视频播放

    public static final int VIDEO_POSITION_PRIVATE_ROOM = 2;//私人影厅视频播放

    public void setVideoPosition(int position) {
        this.videoPosition = position;
    }

    /**
     * 初始化插件
     */
    private void addPlugins() {
        // Each plugin receives the video view before it is registered, so isVideoView must already
        // be set.
        mCastScreenPlugin = new LiveCastScreenControlPlugin(getContext());
        mCastScreenPlugin.setVideoView(isVideoView);
        //控制
        mMediaControlPlugin = new LiveMediaControlPlugin(getContext());
        mMediaControlPlugin.setVideoView(isVideoView);
        //载入动画
        mLoadingPlugin = new LiveLoadingPlugin(getContext());
        mLoadingPlugin.setVideoView(isVideoView);
        //异常
        mErrorPlugin = new LiveErrorPlugin(getContext());
        mErrorPlugin.setVideoView(isVideoView);
        //网络异常
        mNetworkPlugin = new LiveNetworkPlugin(getContext());
        mNetworkPlugin.setVideoView(isVideoView);
        //等待场
        mPlaceholderPlugin = new LivePlaceholderPlugin(getContext());
        mPlaceholderPlugin.setVideoView(isVideoView);
        //播放完成
        mPlayCompletePlugin = new LivePlayCompletePlugin(getContext());
        mPlayCompletePlugin.setVideoView(isVideoView);

        // Registration order differs from creation order here: the network plugin is added before
        // the error plugin.
        isVideoView.addPlugin(mCastScreenPlugin);
        isVideoView.addPlugin(mMediaControlPlugin);
        isVideoView.addPlugin(mLoadingPlugin);
        isVideoView.addPlugin(mNetworkPlugin);
        isVideoView.addPlugin(mErrorPlugin);
        isVideoView.addPlugin(mPlaceholderPlugin);
        isVideoView.addPlugin(mPlayCompletePlugin);
    }

    private void updatePlugin(PluginOverlay pluginOverlay) {
        // Before setVideoView is called, requests are silently dropped.
        if (isVideoView != null)
            isVideoView.updatePlugin(pluginOverlay);
    }

    /**
     * 设置静音
     */
    public void setMuted(boolean muted) {
        // Before initView the setting is ignored, and getMuted reports false.
        if (mMediaControlPlugin != null) {
            mMediaControlPlugin.setMuted(muted);
        }
    }

    /**
     * 获取静音状态
     */
    public boolean getMuted() {
        if (mMediaControlPlugin != null) {
            return mMediaControlPlugin.getMuted();
        }
        return false;
    }

    public PluginOverlay getPlugin(int plugin) {
        if (plugin == PLUGIN_MEDIA_CONTROL) {
            return mMediaControlPlugin;
        } else if (plugin == PLUGIN_ERROR) {
            return mErrorPlugin;
        } else if (plugin == PLUGIN_PLACEHOLDER) {
            return mPlaceholderPlugin;
        } else if (plugin == PLUGIN_NETWORK) {
            return mNetworkPlugin;
        } else if (plugin == PLUGIN_LOADING) {
            return mLoadingPlugin;
        } else if (plugin == PLUGIN_PLAY_COMPLETE) {
            return mPlayCompletePlugin;
        } else if (plugin == PLUGIN_CAST_SCREEN) {
            return mCastScreenPlugin;
        }
        return null;
    }

    public void clickGestureView() {
        // In landscape a tap flips the controls' visibility based on isCrlViewShowing. In portrait
        // it goes only to the click listener, if one is set.
        if (!isPort()) {
            if (!mediaControlShowing()) {
                showCtrView(true);
            } else {
                showCtrView(false);
            }
        } else {
            if (listener != null)
                listener.clickVideo();
        }
    }

    private boolean isPort() {
        // Any orientation other than portrait, including undefined, takes the landscape paths.
        return getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    private boolean mediaControlShowing() {
        if (mMediaControlPlugin != null) {
            return mMediaControlPlugin.isCrlViewShowing();
        }
        return false;
    }

    private void showCtrView(boolean isVisible) {
        if (mMediaControlPlugin != null) {
            mMediaControlPlugin.setVisible(isVisible);
        }
    }

    private void showErrorView() {
        updatePlugin(mErrorPlugin);
    }

    private void showLoadingView() {
        // Skipped while the loading plugin is already visible, so repeated IDLE or BUFFERING
        // events do not send it again.
        if (mLoadingPlugin != null && mLoadingPlugin.getVisibility() != View.VISIBLE) {
            updatePlugin(mLoadingPlugin);
        }
    }

    private void showWifiSwitch4g() {
        if (mNetworkPlugin != null && isVideoView != null) {
            // The view is updated and paused only when showWiFiSwitch4G returns true. The pause is
            // also skipped while the last recorded state is IDLE.
            if (mNetworkPlugin.showWiFiSwitch4G()) {
                updatePlugin(mNetworkPlugin);
                if (isVideoView != null && mPlayState != SplayState.IDLE) {
                    isVideoView.pause();
                }
            }
        }
    }

    private void hideWifiSwitch4g() {
        if (mNetworkPlugin != null && isVideoView != null)
            mNetworkPlugin.setVisible(false);
    }

    private boolean isNetWorkTipShowing() {
        // The network plugin's visibility is the only record that the prompt is up; onWifi and the
        // PLAYING branch both read it.
        return mNetworkPlugin != null && mNetworkPlugin.getVisibility() == View.VISIBLE;
    }

    private boolean checkWeekNet() {
        boolean isWeek = false;
        if (NetUtils.isAvailable(getContext())) {
            long netSpeed = isVideoView.getNetSpeed();
            long bitRate = isVideoView.getBitRate();
            isWeek = netSpeed < bitRate / 8;
            LogUtils.d(TAG, "checkWeekNet --> netSpeed :" + netSpeed + " / bitRate :" + bitRate + " / isWeek :" + isWeek);
        }
        return isWeek;
    }

    private boolean checkNoNet() {
        return !NetUtils.isAvailable(getContext());
    }

    private boolean checkMobileNet() {
        return !NetUtils.isWifi(getContext());
    }

    private boolean isOnline() {
        SplayinfoVideoViewBean splayinfoVideoViewBean
                = VideoInfoUtil.getVideoInfoByResolution(sPlayInfoList, isVideoView.getResolution());
        return splayinfoVideoViewBean != null && splayinfoVideoViewBean.getPlayType() == PlayType.ONLINE;
    }

    @Override
    public void onNoNetwork() {

    }

    @Override
    public void onWifi() {
        // In the background this returns early. The prompt stays up and playback is not retried
        // until a later Wi-Fi callback arrives while the app is in the foreground.
        if(!AppUtils.isAppForeground()){
            return;
        }
        if (isNetWorkTipShowing() && isVideoView != null) {
            // The prompt is hidden before retry, so the view restarts without it visible.
            hideWifiSwitch4g();
            isVideoView.retry();
        }
    }

    @Override
    public void onMobile() {
        // Uses the same online and position conditions as onGetPlayInfoSuccess, without the Wi-Fi
        // check, since this callback already signals mobile data.
        if (isOnline() && videoPosition!=VIDEO_POSITION_MOVIE_FANS)
            showWifiSwitch4g();
    }

    @Override
    public void onProgressUpdate(long currentProgress, long totalProgress) {
        // Each progress tick is reported with action 0.
        uploadProgress(0, currentProgress);
    }

    private void uploadProgress(int action, long currentProgress) {
        // The resolution is matched against each entry's clear type. If no entry matches, or there
        // is no media player, nothing is sent.
        String resolution = isVideoView.getResolution();
        SplayinfoVideoViewBean bean = getBeanAsResolution(resolution);
        if (bean == null || isVideoView == null || isVideoView.getMediaPlayer() == null) {
            return;
        }
        long skuId = bean.getExtras().getSkuId();
        String codeType = bean.getExtras().getCodeType();
        int playType = bean.getExtras().getPlayType();
        // Stays 0 unless a media player is present to supply its decode mode.
        int decodeMode = 0;
        if (isVideoView != null && isVideoView.getMediaPlayer() != null) {
            decodeMode = isVideoView.getMediaPlayer().getDecodeMode();
        }
        // skuId is turned into a string by concatenation. The last argument is one fixed label for
        // VIDEO_POSITION_MOVIE_FANS and another for any other position.
        ProgressReportUtil.ticketProgress(getContext(), action, currentProgress, ticketNum, skuId + "", codeType, resolution, playType, decodeMode, "1", videoPosition== VIDEO_POSITION_MOVIE_FANS? "包场-列表页": "场内");
    }

    private SplayinfoVideoViewBean getBeanAsResolution(String resolution) {
        if (sPlayInfoList == null) {
            return null;
        }
        for (SplayinfoVideoViewBean bean : sPlayInfoList) {
            // The first entry whose clear type equals the resolution wins; later duplicates are
            // ignored. A null resolution matches nothing.
            if (bean.getExtras().getClearType().equals(resolution)) {
                return bean;
            }
        }
        return null;
    }

    @Override
    public void onPlayErro(int what, int extra) {
        showErrorView();
    }

    private <T extends View> T findViewById(int resource) {
        // Returns null before initView has stored the root view.
        if (mRootView == null) {
            return null;
        }
        return mRootView.findViewById(resource);
    }

    private Context getContext() {
        if (mRootView != null) {
            return mRootView.getContext();
        }
        return null;
    }

    private ControllerListener mControllerListener;

    /**
     * The listener receives only the IDLE, PLAYING and RENDERING_START states.
     */
    public void setControllerListener(ControllerListener controllerListener) {
        mControllerListener = controllerListener;
    }

    public interface ControllerListener {

        void onPlayStateUpdate(SplayState currentState);
    }

    private ClickVideoListener listener;

    /**
     * Invoked only when a single tap is confirmed in portrait.
     */
    public void setClickVideoListener(ClickVideoListener listener) {
        this.listener = listener;
    }

    public interface ClickVideoListener {

        void clickVideo();
    }
}
