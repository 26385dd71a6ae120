/*
 * Drives the overlays of an SVideoView as its controller. It receives playback callbacks, forwards
 * state changes, info failures, errors and completion to an optional ControllerListener, and
 * switches between a loading plugin and a media-control plugin. setVideoView must run before
 * initView, because initView calls addPlugins, which registers both plugins on the stored video
 * view. The context comes from the root view, so context-dependent work is skipped or returns null
 * until initView has run. mPlayState keeps the last state seen by onPlayStateUpdate.
 */
package com.pribenix.player2.video_simple;

import android.content.Context;
import android.content.res.Configuration;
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
import com.pribenix.player2.video_simple.plugin.SimpleLoadingPlugin;
import com.pribenix.player2.video_simple.plugin.SimpleMediaControlPlugin;

import java.util.List;
import java.util.Objects;

public class SimpleController implements ISContoller {

    public static final String TAG = "SimpleController";

    /**
     * Tags accepted by getPlugin to pick one of the two plugins.
     */
    public static final int PLUGIN_LOADING = 1;
    public static final int PLUGIN_MEDIA_CONTROL = 2;

    /**
     * Last state passed to onPlayStateUpdate; it starts as IDLE, so the first BUFFERING is
     * compared against IDLE.
     */
    private SplayState mPlayState = SplayState.IDLE;

    private SVideoView isVideoView;
    private View mRootView;
    private ViewGroup mGestureView;

    //加载view
    private SimpleLoadingPlugin mLoadingPlugin;
    //播放控制view
    private SimpleMediaControlPlugin mMediaControlPlugin;

    private ControllerListener mControllerListener;

    /**
     * The cast throws ClassCastException for any ISVideoView that is not an SVideoView, so this
     * controller only works with that implementation.
     */
    @Override
    public void setVideoView(ISVideoView videoView) {
        this.isVideoView = (SVideoView) videoView;
    }

    @Override
    public void onPlayVideo() {
        showLoadingView();
    }

    /**
     * Failures to fetch play info are only reported to the listener; no overlay changes here.
     */
    @Override
    public void onGetPlayInfoFail(int code, String message) {
        if (mControllerListener != null){
            mControllerListener.onGetPlayInfoFail(code,message);
        }
    }

    /**
     * Returns true without looking at the list or the default resolution.
     */
    @Override
    public boolean onGetPlayInfoSuccess(List<SplayinfoVideoViewBean> splayinfoVideoViewBens, String defaultRes) {
        return true;
    }

    /**
     * Looks up the saved progress for this video under the current user's id in the local cache;
     * getContext is null before initView.
     */
    @Override
    public int onGetLocalProgress(String id) {
        return new CacheDaoUtils(getContext()).queryCacheProgress(
                Long.valueOf(BaseLoginUtil.getUserId()), id);
    }

    /**
     * A resolution switch reloads the stream, so the loading overlay is shown again.
     */
    @Override
    public void onSwitchResolution(String resolution) {
        showLoadingView();
    }

    public SVideoView getVideoView() {
        return isVideoView;
    }

    @Override
    public void onProgressUpdate(long position, long duration) {

    }

    /**
     * The listener hears each state before the controller updates its own overlays.
     */
    @Override
    public void onPlayStateUpdate(SplayState state) {
        if (mControllerListener != null) mControllerListener.onPlayStateUpdate(state);
        switch (state) {
            case IDLE:
                mPlayState = state;
                showLoadingView();
                break;
            case BUFFERING:
                // Both branches record the state and show the loading view, so every BUFFERING
                // brings back the loading overlay.
                if (mPlayState == SplayState.IDLE) {
                    mPlayState = state;
                    showLoadingView();
                } else {
                    mPlayState = state;
                    showLoadingView();
                }
                break;
            // When buffering ends, the media-control plugin is updated on the video view.
            case BUFFEREND:
                mPlayState = state;
                updatePlugin(mMediaControlPlugin);
                break;
            // On the first rendered frame the controls are updated and shown; showing them also
            // starts their auto-hide timer in SimpleMediaControlPlugin.
            case RENDERING_START:
                mPlayState = state;
                updatePlugin(mMediaControlPlugin);
                showCtrView(true);
                break;
            default:
                mPlayState = state;
                break;
        }
    }

    @Override
    public void onPlayErro(int what, int extra) {
        if (mControllerListener != null){
            mControllerListener.onPlayError(what,extra);
        }
    }

    /**
     * After telling the listener, it calls start(false) and muted(true) on the video view.
     */
    @Override
    public void onComplication() {
        if (mControllerListener != null) mControllerListener.onPlayComplete();
        isVideoView.start(false);
        isVideoView.muted(true);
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
    public void release() {

    }

    /**
     * The root view must be stored before addPlugins, since getContext and findViewById read it.
     */
    @Override
    public void initView(View rootView) {
        this.mRootView = rootView;
        mGestureView = findViewById(R.id.surface_container);

        addPlugins();
    }

    @Override
    public ViewGroup getPluginContainer() {
        return findViewById(R.id.plugin_rootview);
    }

    @Override
    public int getLayoutId() {
        return R.layout.sample_video_view_control;
    }

    /**
     * Creates both plugins with the root view's context, hands each the video view, then adds them
     * to it. Without a context nothing is created and the plugin fields stay null.
     */
    private void addPlugins() {

        if (getContext() != null) {

            mLoadingPlugin = new SimpleLoadingPlugin(getContext());
            mLoadingPlugin.setVideoView(isVideoView);

            mMediaControlPlugin = new SimpleMediaControlPlugin(getContext());
            mMediaControlPlugin.setVideoView(isVideoView);

            isVideoView.addPlugin(mLoadingPlugin);
            isVideoView.addPlugin(mMediaControlPlugin);
        }
    }

    /**
     * Does nothing if setVideoView was never called.
     */
    private void updatePlugin(PluginOverlay pluginOverlay) {
        if (isVideoView != null) isVideoView.updatePlugin(pluginOverlay);
    }

    /**
     * Example: getPlugin(2) returns the media-control plugin; any tag other than 1 or 2 returns
     * null.
     */
    public PluginOverlay getPlugin(int tag) {
        if (tag == PLUGIN_LOADING) {
            return mLoadingPlugin;
        } else if (tag == PLUGIN_MEDIA_CONTROL) {
            return mMediaControlPlugin;
        } else {
            return null;
        }
    }

    /**
     * Throws NullPointerException if called before initView, because the context comes from the
     * root view.
     */
    public boolean isPort() {
        Context context = getContext();
        Objects.requireNonNull(context);
        return context.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Skips the update while the loading plugin is already visible, so repeated IDLE or BUFFERING
     * callbacks do not re-post it.
     */
    private void showLoadingView() {
        if (mLoadingPlugin != null && mLoadingPlugin.getVisibility() != View.VISIBLE) {
            updatePlugin(mLoadingPlugin);
        }
    }

    /**
     * Returns null until initView has stored the root view.
     */
    private <T extends View> T findViewById(int id) {
        if (mRootView == null) {
            return null;
        }
        return mRootView.findViewById(id);
    }

    private Context getContext() {
        if (mRootView != null) {
            return mRootView.getContext();
        }
        return null;
    }

    /**
     * Toggles the controls, using mediaControlShowing to decide between showing and hiding.
     */
    private void clickGestureView() {
        if (!mediaControlShowing()) {
            showCtrView(true);
        } else {
            showCtrView(false);
        }
    }

    private void showCtrView(boolean show) {
        if (mMediaControlPlugin != null) mMediaControlPlugin.setVisible(show);
    }

    private boolean mediaControlShowing() {
        return mMediaControlPlugin != null && mMediaControlPlugin.isCrlViewShowing();
    }

    public void setControllerListener(ControllerListener controllerListener) {
        this.mControllerListener = controllerListener;
    }

    /**
     * Callbacks the hosting screen can register to follow playback; all of them are optional
     * because each call site checks for null.
     */
    public interface ControllerListener {
        void onPlayStateUpdate(SplayState state);

        void onPlayComplete();

        void onGetPlayInfoFail(int type,String message);

        void onPlayError(int what, int extra);
    }

}
