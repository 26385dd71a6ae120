/*
 * Drives the overlay plugins of a live video view from player and network callbacks. initView
 * keeps the root view, finds the gesture container, builds the control, loading, network and error
 * plugins and registers them with the ISVideoView, so setVideoView has to be called first.
 * Play-info, error, buffering and connectivity callbacks then pick which plugin to raise through
 * updatePlugin, using NetUtils to tell Wi-Fi, mobile and no connection apart. State changes,
 * completion and errors are also passed on to an optional ControllerListener. The last state seen
 * is kept so that the mobile-data tip only pauses playback once it has left IDLE.
 */
package com.pribenix.player2.live_player;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.AppUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.NetUtils;
import com.pribenix.baseplayer.bean.playbean.SplayState;
import com.pribenix.baseplayer.bean.playbean.SplayinfoVideoViewBean;
import com.pribenix.baseplayer.player.gesture.GestureManager;
import com.pribenix.baseplayer.player.interfaces.ISContoller;
import com.pribenix.baseplayer.player.interfaces.ISVideoView;
import com.pribenix.baseplayer.player.plugin.PluginOverlay;
import com.pribenix.player.R;
import com.pribenix.player2.bean.ScoreBean;
import com.pribenix.player2.video_live.plugin.LiveErrorPlugin;
import com.pribenix.player2.video_live.plugin.LiveLoadingPlugin;

import java.util.List;

public class WarmAndCelLiveController implements ISContoller {
    public static final String TAG = "WarmAndCelLiveController";
    /**
     * Scene codes accepted by getPlugin; PLUGIN_PLACEHOLDER and PLUGIN_PLAY_COMPLETE have no
     * plugin in this controller, so getPlugin returns null for them.
     */
    public static final int PLUGIN_MEDIA_CONTROL = 0x1;
    public static final int PLUGIN_ERROR = 0x2;
    public static final int PLUGIN_PLACEHOLDER = 0x3;
    public static final int PLUGIN_NETWORK = 0x4;
    public static final int PLUGIN_LOADING = 0x5;
    public static final int PLUGIN_PLAY_COMPLETE = 0x6;

    /**
     * Controller Listener
     */
    public interface ControllerListener {
        /**
         * 播放状态更新
         *
         * @param state
         */
        void onPlayStateUpdate(SplayState state);

        /**
         * 播放结束
         */
        void onPlayComplete();

        /**
         * 播放出错
         */
        void onPlayError();
    }

    /**
     * Optional; every call through it is null-checked, so the controller works with no listener
     * set.
     */
    private ControllerListener mControllerListener;
    private View mRootView;
    private ViewGroup mGestureView;
    private LiveControlPlugin mMediaControlPlugin;
    private LiveErrorPlugin mErrorPlugin;
    private WarmAndCelNetworkPlugin mNetworkPlugin;
    private LiveLoadingPlugin mLoadingPlugin;
    public long currentPosition;
    List<SplayinfoVideoViewBean> sPlayInfoList;
    private String ticketNum;
    ISVideoView isVideoView;
    private boolean isShowTalkBackUIBoolean = false;
    private boolean isPlayAd = false;
    /**
     * Updated at the end of onPlayStateUpdate, so during its switch this still holds the previous
     * state; showWiFiSwitch4G reads it to decide whether to pause.
     */
    private SplayState mPlayState = SplayState.IDLE;

    @Override
    public int getLayoutId() {
        return R.layout.sample_video_view_control;
    }

    @Override
    public void initView(View rootView) {
        // Must be set before anything else, because findViewById and getContext return null
        // without it and addPlugins builds every plugin with that context.
        mRootView = rootView;
        mGestureView = findViewById(R.id.surface_container);
        // addPlugins calls isVideoView.addPlugin directly, so setVideoView must already have been
        // called or this throws a NullPointerException.
        addPlugins();
    }

    @Override
    public ViewGroup getPluginContainer() {
        return findViewById(R.id.plugin_rootview);
    }

    @Override
    public void setVideoView(ISVideoView view) {
        this.isVideoView = view;
    }

    @Override
    public void onPlayVideo() {
        LogUtils.d(TAG, "onPlayVideoListener --> ");
        showLoadingView();
    }

    @Override
    public boolean onGetPlayInfoSuccess(List<SplayinfoVideoViewBean> sPlayInfoList, String mFilmId) {
        this.sPlayInfoList = sPlayInfoList;
        this.ticketNum = mFilmId;
        LogUtils.d(TAG, "onGetPlayInfoSuccess --> ");
        // checkMobileNet is true for every non-Wi-Fi state, including having no connection at all.
        if (checkMobileNet()) {
            showWiFiSwitch4G();
            return false;
        }
        return true;
    }

    @Override
    public void onNoNetwork() {

    }

    @Override
    public void onMobile() {
        if (checkMobileNet()) {
            showWiFiSwitch4G();
        }
    }

    @Override
    public void onWifi() {
        if (!AppUtils.isAppForeground()) {

        }
    }

    @Override
    public void onGetPlayInfoFail(int code, String msg) {
        LogUtils.d(TAG, "onGetPlayInfoFail --> code :" + code + " / msg :" + msg);
        showErrorView();
    }

    @Override
    public void onPlayErro(int what, int extra) {
        LogUtils.d(TAG, "onPlayErro --> what: " + what + " / extra: " + extra);
        // No connection raises the network panel and pauses; any other error notifies the listener
        // and raises the error plugin.
        if (checkNoNet()) {
            LogUtils.d(TAG, "onNoNetwork --> ");
            showNoNetView();
        } else {
            showErrorView();
        }
    }

    @Override
    public void onProgressUpdate(long position, long duration) {

    }

    @Override
    public void onSwitchResolution(String resolution) {
        showLoadingView();
    }

    @Override
    public int onGetLocalProgress(String filmId) {
        return 0;
    }

    public long getCurrentProgress() {
        if (isVideoView != null) {
            return isVideoView.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public void onPlayStateUpdate(SplayState state) {
        LogUtils.d(TAG, "onPlayStateUpdate --> " + state);
        // The listener hears the new state before the plugins react to it.
        if (mControllerListener != null) {
            mControllerListener.onPlayStateUpdate(state);
        }
        // States not listed here change no plugin and are only recorded in mPlayState.
        switch (state) {
            case IDLE:
                showLoadingView();
                break;
            case RENDERING_START:
                updatePlugin(mMediaControlPlugin);
                showCtrView(true);
                break;
            case BUFFEREND:
                updatePlugin(mMediaControlPlugin);
                break;
            case BUFFERING:
                // The weak check only returns true when a network is available, so the
                // no-connection case always falls through to checkNoNet.
                if (checkWeekNet()) {
                    showWeekNetView();
                } else if (checkNoNet()) {
                    showNoNetView();
                } else {
                    showLoadingView();
                }
                break;
            case PLAYING:
                // When playback resumes while a network tip is visible, the control plugin is
                // raised over it; otherwise PLAYING changes nothing.
                if (isNetWorkTipShowing()) {
                    updatePlugin(mMediaControlPlugin);
                }
                break;
        }
        mPlayState = state;
    }

    @Override
    public void release() {

    }

    @Override
    public void onComplication() {
        // The control plugin is raised before the listener is told, so listener code sees it
        // already in front.
        updatePlugin(mMediaControlPlugin);
        if (mControllerListener != null) {
            mControllerListener.onPlayComplete();
        }
    }


    private void addPlugins() {
        mMediaControlPlugin = new LiveControlPlugin(getContext());
        mMediaControlPlugin.setShowTalkBackUIBoolean(isShowTalkBackUIBoolean);
        mMediaControlPlugin.setVideoView(isVideoView);
        mLoadingPlugin = new LiveLoadingPlugin(getContext());
        mLoadingPlugin.setVideoView(isVideoView);
        mLoadingPlugin.setSceneType(PLUGIN_LOADING);
        mErrorPlugin = new LiveErrorPlugin(getContext());
        mErrorPlugin.setSceneType(5);
        mErrorPlugin.setVideoView(isVideoView);
        mNetworkPlugin = new WarmAndCelNetworkPlugin(getContext());
        mNetworkPlugin.setVideoView(isVideoView);
        isVideoView.addPlugin(mMediaControlPlugin);
        isVideoView.addPlugin(mLoadingPlugin);
        isVideoView.addPlugin(mNetworkPlugin);
        isVideoView.addPlugin(mErrorPlugin);
        // Only a confirmed single tap acts: it flips the control plugin's visibility, e.g. shown
        // gives isShown() true and showCtrView(false); every callback returns false.
        isVideoView.initGestureManager(new GestureManager.IGestureListener() {
            @Override
            public ViewGroup getContainer() {
                return mGestureView;
            }

            @Override
            public boolean onSingleTapUp() {
                return false;
            }

            @Override
            public boolean isLockCurscreen() {
                return false;
            }

            @Override
            public boolean onDoubleTap() {
                return false;
            }

            @Override
            public boolean onSingleTapConfirmed() {
                if (null != mMediaControlPlugin) {
                    boolean isShow = mMediaControlPlugin.isShown();
                    showCtrView(!isShow);
                }
                return false;
            }
        }, null, null);
    }

    private void updatePlugin(PluginOverlay plugin) {
        if (isVideoView != null) {
            isVideoView.updatePlugin(plugin);
        }
    }

    public void showCtrView(boolean show) {
        if (mMediaControlPlugin != null) {
            mMediaControlPlugin.setVisible(show);
        }
    }

    private void showErrorView() {
        if (mControllerListener != null) {
            mControllerListener.onPlayError();
        }
        updatePlugin(mErrorPlugin);
    }

    private void showLoadingView() {
        // Skips the update when loading is already visible, so repeated IDLE, BUFFERING or
        // resolution-switch calls do not raise it again.
        if (mLoadingPlugin != null && mLoadingPlugin.getVisibility() != View.VISIBLE) {
            updatePlugin(mLoadingPlugin);
        }
    }

    private void showWeekNetView() {
        if (mNetworkPlugin != null && isVideoView != null) {
            // The plugin returns false when one of its panels is already showing; then the plugin
            // is neither raised nor is playback paused.
            if (mNetworkPlugin.showWeekNetworkView()) {
                updatePlugin(mNetworkPlugin);
                isVideoView.pause();
            }
        }
    }

    private void showWiFiSwitch4G() {
        if (mNetworkPlugin != null && isVideoView != null) {
            if (mNetworkPlugin.showWiFiSwitch4G()) {
                updatePlugin(mNetworkPlugin);
                // Playback is paused only after it has left IDLE; when the tip comes from
                // onGetPlayInfoSuccess the state can still be IDLE.
                if (isVideoView != null && mPlayState != SplayState.IDLE) {
                    isVideoView.pause();
                }
            }
        }
    }

    private void showNoNetView() {
        // Unlike the weak-network and mobile tips, this always replaces whatever panel is showing
        // and always pauses.
        if (mNetworkPlugin != null && isVideoView != null) {
            mNetworkPlugin.showNoSupportView();
            updatePlugin(mNetworkPlugin);
            isVideoView.pause();
        }
    }

    private boolean isNetWorkTipShowing() {
        return mNetworkPlugin != null && mNetworkPlugin.getVisibility() == View.VISIBLE;
    }

    private boolean checkWeekNet() {
        boolean isWeek = false;
        // With no network the result stays false, leaving the no-connection case to checkNoNet.
        if (NetUtils.isAvailable(getContext())) {
            long netSpeed = isVideoView.getNetSpeed();
            long bitRate = isVideoView.getBitRate();
            // Weak means netSpeed is below an eighth of bitRate: bitRate 8000 gives a threshold of
            // 1000, so netSpeed 900 is weak and 1000 is not.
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

    /**
     * Unchecked cast: a view of another type fails with ClassCastException where the caller
     * assigns the result; null before initView.
     */
    private <T extends View> T findViewById(int id) {
        if (mRootView != null) {
            View childView = mRootView.findViewById(id);
            return (T) childView;
        }
        return null;
    }

    private Context getContext() {
        // Null before initView, so plugin creation and the NetUtils checks depend on initView
        // having run.
        if (mRootView != null) {
            return mRootView.getContext();
        }
        return null;
    }

    public void setControllerListener(ControllerListener listener) {
        this.mControllerListener = listener;
    }


    public void setBackVisible(int visibility){}

    public void setActivityInfo(ScoreBean scoreBean){}
    public void setPlayData(int filmType, String filmName, String starName, String logoUrl, int liveProgress){
        // Calls made before initView are dropped, since the control plugin is only created there.
        if(mMediaControlPlugin != null){
            mMediaControlPlugin.setPlayData(filmType, filmName, starName, logoUrl, liveProgress);
        }
    }
    public void setPlayButton(String text){
        if(mMediaControlPlugin != null){
            mMediaControlPlugin.setPlayButton(text);
        }
    }
    public void setPlayButtonListener(LiveControlPlugin.IPlayClick playButtonListener){
        // A null listener is ignored, so this cannot clear a listener set earlier.
        if(mMediaControlPlugin != null && playButtonListener != null){
            mMediaControlPlugin.setPlayButtonListener(playButtonListener);
        }
    }

    /**
     * PLUGIN_PLACEHOLDER, PLUGIN_PLAY_COMPLETE and any other code give null.
     */
    public PluginOverlay getPlugin(int sceneType){
        if(sceneType == PLUGIN_ERROR){
            return mErrorPlugin;
        }else if(sceneType == PLUGIN_LOADING){
            return mLoadingPlugin;
        }else if(sceneType == PLUGIN_MEDIA_CONTROL){
            return mMediaControlPlugin;
        }else if(sceneType == PLUGIN_NETWORK){
            return mNetworkPlugin;
        }
        return null;
    }

    public void setPlayButtonCallback(String text, LiveControlPlugin.IPlayClick playButtonListener){
        // Text is set before the listener; both are dropped if initView has not yet run.
        setPlayButton(text);
        setPlayButtonListener(playButtonListener);
    }

    public LiveControlPlugin getLiveControlPlugin(){
        return mMediaControlPlugin;
    }
}
