/*
 * Drives a normal (non-live) video view by turning player callbacks into which overlay plugin is
 * on top: loading, error, network prompt or media controls. setVideoView must come before
 * initView, because initView uses the video view to install gestures and the four plugins, and
 * every context and view lookup goes through the root view that initView stores. onPlayStateUpdate
 * remembers the last state in mPlayState, so buffering and network prompts can act differently
 * before and after playback has started. Network checks combine Wi-Fi and availability tests with
 * a comparison of measured speed against bit rate.
 */
package com.pribenix.player2.dot_normal_video;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jess.arms.utils.BaseLoginUtil;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.NetUtils;
import com.pribenix.baseplayer.bean.playbean.SplayState;
import com.pribenix.baseplayer.bean.playbean.SplayinfoVideoViewBean;
import com.pribenix.baseplayer.player.gesture.GestureManager;
import com.pribenix.baseplayer.player.interfaces.ISContoller;
import com.pribenix.baseplayer.player.interfaces.ISVideoView;
import com.pribenix.baseplayer.player.plugin.PluginOverlay;
import com.pribenix.baseui.gestrue.YGestureBright;
import com.pribenix.baseui.gestrue.YGestureVolume;
import com.pribenix.localdata.utils.CacheDaoUtils;
import com.pribenix.player.R;
import com.pribenix.player2.plugin.LoadingPlugin;
import com.pribenix.player2.plugin.NetworkPlugin;
import com.pribenix.player2.utils.GuideUtils;

import java.util.List;

public class NormalSDefaultController implements ISContoller {
    public static final String TAG = NormalSDefaultController.class.getSimpleName();
    /**
     * Set by setVideoView. initView, addPlugins and doubleClickGestureView use it without a null
     * check, so it must be set before they run.
     */
    ISVideoView isVideoView;
    private View mRootView;
    private PluginOverlay mLoadingPlugin;
    private NetworkPlugin mNetworkPlugin;
    private PluginOverlay mErrorPlugin;
    private NormalMediaControlPlugin mMediaControlPlugin;
    private ViewGroup mGestureView;

    /**
     * Holds the previous state during the switch in onPlayStateUpdate, because it is only
     * overwritten after the switch.
     */
    private SplayState mPlayState = SplayState.IDLE;

    public NormalSDefaultController() {

    }


    @Override
    public void setVideoView(ISVideoView isVideoView) {
        this.isVideoView = isVideoView;
    }

    @Override
    public void onPlayVideo() {
        LogUtils.d(TAG, "onPlayVideoListener --> ");
        showLoadingView();
    }

    /**
     * isOnline always returns true, so this returns false exactly when the device is not on Wi-Fi,
     * after offering the mobile-data prompt. It returns true otherwise.
     */
    @Override
    public boolean onGetPlayInfoSuccess(List<SplayinfoVideoViewBean> videoSrcList, String defResolution) {
        LogUtils.d(TAG, "onGetPlayInfoSuccess --> ");
        if (checkMobileNet() && isOnline()) {
            showWiFiSwitch4G();
            return false;
        }
        return true;
    }

    @Override
    public void onGetPlayInfoFail(int errCode, String e) {
        LogUtils.d(TAG, "onGetPlayInfoFail --> code :" + errCode + " / msg :" + e);
        showErrorView();
    }

    @Override
    public int onGetLocalProgress(String resId) {
        // Reads the saved position for this resource under the current user id. It needs initView
        // to have run, because getContext is null until then.
        int progress = new CacheDaoUtils(getContext()).queryCacheProgress(Long.valueOf(BaseLoginUtil.getUserId()), resId);
        LogUtils.d(TAG, "onGetLocalProgress --> progress :" + progress);
        return progress;
    }

    @Override
    public void onSwitchResolution(String newMenu) {

        showLoadingView();

    }

    private long getCurrentProgress() {
        if (isVideoView != null) {
            return isVideoView.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public void onPlayStateUpdate(SplayState playState) {
        LogUtils.d(TAG, "onPlayStateUpdate --> " + playState);
        // Each state selects the plugin to bring forward. States not listed here only update
        // mPlayState.
        switch (playState) {
            case IDLE:
                showLoadingView();
                break;

            case BUFFERING:
                // The no-network view is only considered while leaving IDLE. checkWeekNet returns
                // false when no network is available, so with isOnline true the test reduces to
                // checkNoNet. After playback has begun, buffering shows the loading view instead.
                if (mPlayState == SplayState.IDLE) {
                    if (isOnline() && !checkWeekNet() && checkNoNet())
                        showNoNetView();
                } else
                    showLoadingView();
                break;

            case BUFFEREND:
                updatePlugin(mMediaControlPlugin);
                break;

            case PLAYING:
                // Once playing resumes while the network tip is still visible, the media controls
                // are brought back over it.
                if (isNetWorkTipShowing())
                    updatePlugin(mMediaControlPlugin);
                break;

            case RENDERING_START:

                if (mRootView instanceof ViewGroup) {
                    // Playback pauses while the guide is shown and restarts when it is hidden. The
                    // controls are then brought forward and made visible.
                    GuideUtils.show((ViewGroup) mRootView, new GuideUtils.OnGuideListener() {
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
                updatePlugin(mMediaControlPlugin);
                showCtrView(true);
                break;

        }
        this.mPlayState = playState;
    }

    @Override
    public void initView(View v) {
        mRootView = v;
        mGestureView = findViewById(R.id.surface_container);
        // Single tap toggles the controls and double tap toggles play/pause. Every handler returns
        // false, and the screen is never reported as locked.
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
            public boolean onSingleTapConfirmed() {
                clickGestureView();
                return false;
            }

            @Override
            public boolean onDoubleTap() {
                doubleClickGestureView();
                return false;
            }

            @Override
            public boolean isLockCurscreen() {
                return false;
            }
        }, new YGestureVolume(getContext()), new YGestureBright(getContext()));
        addPlugins();
    }

    @Override
    public ViewGroup getPluginContainer() {
        return findViewById(R.id.plugin_rootview);
    }

    @Override
    public void release() {
        // The body is empty, so this method has no effect.
        if (getCurrentProgress() == 0) {
        }
    }

    private void addPlugins() {

        mMediaControlPlugin = new NormalMediaControlPlugin(getContext());
        mMediaControlPlugin.setVideoView(isVideoView);

        mLoadingPlugin = new LoadingPlugin(getContext());
        mLoadingPlugin.setVideoView(isVideoView);

        mErrorPlugin = new NormalErrorPlugin(getContext());
        mErrorPlugin.setVideoView(isVideoView);

        mNetworkPlugin = new NetworkPlugin(getContext());
        mNetworkPlugin.setVideoView(isVideoView);

        // Each plugin is created with the same video view before registration.
        isVideoView.addPlugin(mMediaControlPlugin);
        isVideoView.addPlugin(mLoadingPlugin);
        isVideoView.addPlugin(mNetworkPlugin);
        isVideoView.addPlugin(mErrorPlugin);

    }


    private void updatePlugin(PluginOverlay plugin) {
        if (isVideoView != null) {
            isVideoView.updatePlugin(plugin);
        }
    }


    private void clickGestureView() {
        if (!mediaControlShowing()) {
            showCtrView(true);
        } else {
            showCtrView(false);
        }
    }

    private void doubleClickGestureView() {
        // isVideoView is dereferenced without a null check, which relies on initView having run
        // with a video view set.
        if (isVideoView.isPlaying()) {
            isVideoView.pause();
        } else {
            isVideoView.start();
        }
    }

    private boolean mediaControlShowing() {
        if (mMediaControlPlugin != null) {
            return mMediaControlPlugin.isCrlViewShowing();
        }
        return false;
    }

    private void showCtrView(boolean show) {
        if (mMediaControlPlugin != null) {
            mMediaControlPlugin.setVisible(show);
        }
    }

    private void showErrorView() {
        updatePlugin(mErrorPlugin);
    }

    private void showLoadingView() {
        // Skips the update when the loading plugin is already visible, so repeated IDLE or
        // BUFFERING callbacks do not re-add it.
        if (mLoadingPlugin != null && mLoadingPlugin.getVisibility() != View.VISIBLE) {
            updatePlugin(mLoadingPlugin);
        }
    }

    private void showWiFiSwitch4G() {
        if (mNetworkPlugin != null && isVideoView != null) {
            // The plugin decides whether the prompt is shown. Playback is paused only once it has
            // left IDLE, so a prompt raised from onGetPlayInfoSuccess before playback does not
            // pause anything.
            if (mNetworkPlugin.showWiFiSwitch4G()) {
                updatePlugin(mNetworkPlugin);
                if (isVideoView != null && mPlayState != SplayState.IDLE) {
                    isVideoView.pause();
                }
            }
        }
    }

    private void showNoNetView() {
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
        if (!NetUtils.isAvailable(getContext()))
            return false;

        // Marks the network as weak when netSpeed is below one eighth of bitRate. For example, a
        // bitRate of 800000 gives a threshold of 100000, so a netSpeed of 90000 is weak and 120000
        // is not.
        long netSpeed = isVideoView.getNetSpeed();
        long bitRate = isVideoView.getBitRate();
        boolean isWeek = netSpeed < bitRate / 8;

        LogUtils.d(TAG, "checkWeekNet --> netSpeed :" + netSpeed +
                " / bitRate :" + bitRate + " / isWeek :" + isWeek);
        return isWeek;
    }

    private boolean checkNoNet() {
        return !NetUtils.isAvailable(getContext());
    }

    private boolean checkMobileNet() {
        return !NetUtils.isWifi(getContext());
    }

    @Override
    public int getLayoutId() {
        return R.layout.sample_video_view_control;
    }

    /**
     * Returns null until initView has stored the root view.
     */
    private <T extends View> T findViewById(int resId) {
        if (mRootView == null) {
            return null;
        }
        return mRootView.findViewById(resId);
    }

    private Context getContext() {
        if (mRootView != null) {
            return mRootView.getContext();
        }
        return null;
    }

    private void setPlayerGravity() {

    }

    @Override
    public void onPlayErro(int what, int extra) {
        LogUtils.d(TAG, "onPlayErro --> what: " + what + " / extra: " + extra);
        showErrorView();
    }

    @Override
    public void onProgressUpdate(long curr, long max) {
        LogUtils.d(TAG, "onProgressUpdate --> current: " + curr + " / total :" + max);
    }

    /**
     * Mobile-network callbacks raise the Wi-Fi/mobile prompt, and Wi-Fi callbacks do nothing.
     */
    @Override
    public void onMobile() {
        if (isOnline()) {
            showWiFiSwitch4G();
        }
    }

    @Override
    public void onWifi() {
    }

    @Override
    public void onNoNetwork() {
        LogUtils.d(TAG, "onNoNetwork --> ");
    }

    @Override
    public void onComplication() {

    }

    private boolean isOnline() {
        return true;
    }
}
