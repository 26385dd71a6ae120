/*
 * Drives a template video player's on-screen UI. It receives playback callbacks from the video
 * view through ISContoller, shows a loading overlay or a media-control overlay in response, and
 * passes failures, state changes and completion on to an optional ControllerListener. setVideoView
 * must run before initView, because initView registers a gesture listener on the stored view and
 * addPlugins hands that same view to both overlays before adding them. A confirmed single tap on
 * the surface container toggles the controls. Each state change is handled first and only then
 * stored in mPlayState, so the handling can still compare against the previous state.
 */
package com.pribenix.player2.video_template;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.jess.arms.utils.BaseLoginUtil;
import com.pribenix.baseplayer.bean.playbean.SplayState;
import com.pribenix.baseplayer.bean.playbean.SplayinfoVideoViewBean;
import com.pribenix.baseplayer.player.SVideoView;
import com.pribenix.baseplayer.player.gesture.GestureManager;
import com.pribenix.baseplayer.player.interfaces.ISContoller;
import com.pribenix.baseplayer.player.interfaces.ISVideoView;
import com.pribenix.baseplayer.player.plugin.PluginOverlay;
import com.pribenix.localdata.utils.CacheDaoUtils;
import com.pribenix.player.R;
import com.pribenix.player2.video_template.plugin.TemplateLoadingPlugin;
import com.pribenix.player2.video_template.plugin.TemplateMediaControlPlugin;

import java.util.List;
import java.util.Objects;

public class TemplateController implements ISContoller {
    /**
     * Held as the concrete SVideoView because initView and addPlugins call initGestureManager and
     * addPlugin on it.
     */
    private SVideoView isVideoView;
    private View mRootView;

    /**
     * State from the previous onPlayStateUpdate call; it starts at IDLE and is overwritten only at
     * the end of that method.
     */
    private SplayState mPlayState = SplayState.IDLE;
    private ViewGroup mGestureView;
    public static final String TAG = "TemplateController";

    private ControllerListener mControllerListener;

    //加载中
    private TemplateLoadingPlugin mLoadingPlugin;
    //底部控制栏
    private TemplateMediaControlPlugin mMediaControlPlugin;

    /**
     * Ids accepted by getPlugin; any other value yields null.
     */
    public static final int PLUGIN_LOADING = 0x01;
    public static final int PLUGIN_MEDIA_CONTROL = 0x02;

    @Override
    public void setVideoView(ISVideoView vedioView){
        // Only SVideoView instances are accepted; the cast throws ClassCastException for any other
        // ISVideoView implementation.
        this.isVideoView=(SVideoView)vedioView;
    }

    @Override
    public void onMobile() {

    }

    @Override
    public void onWifi() {

    }

    @Override
    public void onNoNetwork() {

    }

    @Override
    public void onPlayVideo() {
        // A new play request brings up the loading overlay, unless it is already visible.
        showLoadingView();
    }

    @Override
    public void onProgressUpdate(long currentProgress, long duration) {

    }

    @Override
    public void onGetPlayInfoFail(int code, String msg) {
        if (mControllerListener != null) {
            mControllerListener.onGetPlayInfoFail(code, msg);
        }
    }

    @Override
    public int onGetLocalProgress(String seriesID){
        // Reads the saved progress for this series from the local cache, keyed by the logged-in
        // user's id. The context comes from the root view, so this depends on initView having run.
        return new CacheDaoUtils(getContext()).queryCacheProgress(Long.valueOf(BaseLoginUtil.getUserId()), seriesID);
    }

    @Override
    public boolean onGetPlayInfoSuccess(List<SplayinfoVideoViewBean> codeList, String currentCode) {
        // Returns true whatever the list or the current code is.
        return true;

    }

    @Override
    public void onSwitchResolution(String resolution){
        // A resolution switch reuses the loading overlay while the new stream starts.
        showLoadingView();

    }



    @Override
    public void release() {
    }


    public SVideoView getVideoView() {
        return isVideoView;
    }

    /**
     * 播放状态切换的时候在这里做处理，可以根据需要显示隐藏不同的view
     *
     * @param splayState state
     */
    @Override
    public void onPlayStateUpdate(SplayState splayState) {

        // The listener sees every state before the overlays react, including states the switch
        // below ignores.
        if (mControllerListener != null) {
            mControllerListener.onPlayStateUpdate(splayState);
        }
        switch (splayState) {
            case IDLE:
                showLoadingView();
                break;

            case BUFFERING:

                if (this.mPlayState == SplayState.IDLE) {
                    showLoadingView();
                } else {
                    showLoadingView();
                }
                break;

            case RENDERING_START:
                // On the first rendered frame the control overlay is refreshed through the video
                // view and then shown, which also starts its 3000 ms auto-hide timer.
                updatePlugin(mMediaControlPlugin);
                showCtrView(true);
                break;

            case BUFFEREND:
                // When buffering ends the control overlay is refreshed, but its visibility is left
                // as it was.
                updatePlugin(mMediaControlPlugin);
                break;

            default:
                break;
        }

        // Stored last so that the BUFFERING case above can still read the previous state.
        mPlayState = splayState;
    }

    @Override
    public void onPlayErro(int what, int extra) {

        if (mControllerListener != null) {
            mControllerListener.onPlayError(what,extra);
        }
    }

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

    @Override
    public void initView(View rootView) {
        mRootView = rootView;
        // Gestures are detected on the surface container inside the layout given by getLayoutId.
        mGestureView = findViewById(R.id.surface_container);
        isVideoView.initGestureManager(new GestureManager.IGestureListener() {
            @Override
            public ViewGroup getContainer() {
                return mGestureView;
            }

            @Override
            public boolean onDoubleTap() {

                return false;
            }

            @Override
            public boolean isLockCurscreen() {

                return false;
            }

            @Override
            public boolean onSingleTapUp() {
                return false;
            }

            @Override
            public boolean onSingleTapConfirmed() {
                // Only a confirmed single tap is acted on, and it toggles the control overlay;
                // double taps and plain tap-ups do nothing here.
                clickGestureView();
                return false;
            }
        }, null, null);

        // The plugins are created after mRootView is set, because addPlugins takes its context
        // from it.
        addPlugins();
    }

    @Override
    public ViewGroup getPluginContainer() {
        return findViewById(R.id.plugin_rootview);
    }

    /**
     * 添加view到播放界面上
     */
    private void addPlugins() {
        // Without a root view there is no context, so no overlays are created. Later show and hide
        // calls then do nothing because of their null checks.
        if (getContext() == null) {
            return;
        }

        mLoadingPlugin = new TemplateLoadingPlugin(getContext());
        mLoadingPlugin.setVideoView(isVideoView);
        mMediaControlPlugin = new TemplateMediaControlPlugin(getContext());
        mMediaControlPlugin.setVideoView(isVideoView);

        isVideoView.addPlugin(mLoadingPlugin);
        isVideoView.addPlugin(mMediaControlPlugin);

    }

    /**
     * replace指定的插件
     *
     * @param pluginOverlay plugin
     */
    private void updatePlugin(PluginOverlay pluginOverlay) {

        if (isVideoView != null) {
            isVideoView.updatePlugin(pluginOverlay);

        }
    }

    /**
     * 获取指定view
     *
     * @param pluginId plugin id
     * @return plugin
     */
    public PluginOverlay getPlugin(int pluginId) {

        if (pluginId == PLUGIN_LOADING) {
            return mLoadingPlugin;
        } else if (pluginId == PLUGIN_MEDIA_CONTROL) {
            return mMediaControlPlugin;
        }

        return null;
    }


    public boolean isPort() {
        Context context = getContext();
        // Throws NullPointerException if called before initView, since the context is taken from
        // the root view.
        Objects.requireNonNull(context);
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }




    /**
     * 展示loadingView
     */
    private void showLoadingView() {
        // Skips the update while the loading overlay is already visible, so repeated IDLE and
        // BUFFERING callbacks don't redo it.
        if(mLoadingPlugin!=null && mLoadingPlugin.getVisibility()!=View.VISIBLE){
            updatePlugin(mLoadingPlugin);
        }
    }



    // ----------------- 工具方法 -----------------


    private <T extends View> T findViewById(int idRes) {
        // Returns null before initView instead of throwing.
        if (mRootView == null) {
            return null;
        }
        return mRootView.findViewById(idRes);
    }



    private Context getContext() {
        if (mRootView != null) {
            return mRootView.getContext();
        }
        return null;
    }

    /**
     * 点击gesture 将mediaControl显示或者隐藏
     */
    private void clickGestureView() {
        // Example: with the controls hidden, showCtrView(true) shows them and schedules the
        // auto-hide; with them showing, it hides them and cancels that timer.
        if (!mediaControlShowing()) {
            showCtrView(true);
        } else {
            showCtrView(false);
        }

    }

    /**
     * 显示隐藏 媒体控制view
     * true 显示 false 隐藏
     *
     * @param flag flag
     */
    private void showCtrView(boolean flag) {
        if (mMediaControlPlugin != null) {
            mMediaControlPlugin.setVisible(flag);
        }
    }

    /**
     * mediaControl是隐藏还是显示
     * true 显示 false 隐藏
     *
     * @return showing
     */
    private boolean mediaControlShowing() {
        // False while the plugin doesn't exist yet, so a tap then tries to show it.
        return mMediaControlPlugin != null&&mMediaControlPlugin.isCrlViewShowing();
    }

    public void setControllerListener(ControllerListener controllerListener) {
        this.mControllerListener = controllerListener;
    }

    /**
     * Receives the events the controller passes up. It is set through setControllerListener and is
     * optional, since each call site checks it for null.
     */
    public interface ControllerListener {
        void onGetPlayInfoFail(int code, String msg);
        void onPlayStateUpdate(SplayState splayState);
        void onPlayComplete();
        void onPlayError(int what,int extra);
    }

}
