/*
 * A controller for a post's video player. It registers a loading plugin and a media-control plugin
 * on an SVideoView and switches between them as playback state callbacks arrive. setVideoView must
 * be called before initView, because initView stores the root view and then addPlugins creates and
 * registers both plugins on that video view. playVideo moves the video view into a caller's
 * container and starts playback through the media-control plugin, and releaseVideoView releases it
 * and detaches it. Completion, playback errors, play-info failures and state updates are passed on
 * to an optional ControllerListener.
 */
package com.pribenix.player2.video_post;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.AppUtils;
import com.jess.arms.utils.BaseLoginUtil;
import com.pribenix.baseplayer.bean.playbean.SplayState;
import com.pribenix.baseplayer.bean.playbean.SplayinfoVideoViewBean;
import com.pribenix.baseplayer.player.SVideoView;
import com.pribenix.baseplayer.player.interfaces.ISContoller;
import com.pribenix.baseplayer.player.interfaces.ISVideoView;
import com.pribenix.baseplayer.player.plugin.PluginOverlay;
import com.pribenix.localdata.utils.CacheDaoUtils;
import com.pribenix.player.R;
import com.pribenix.player2.video_post.plugin.PostLoadingPlugin;
import com.pribenix.player2.video_post.plugin.PostMediaControlPlugin;

import java.util.List;
import java.util.Objects;

/**
 * @describe 帖子的视频播放器控制器
 */
public class PostController implements ISContoller {


    public static final String TAG = PostController.class.getSimpleName();

    /**
     * Keys accepted by getPlugin.
     */
    public static final int PLUGIN_LOADING = 1;
    public static final int PLUGIN_MEDIA_CONTROL = 2;


    private View mRootView;

    private ViewGroup mGestureView;

    /**
     * Last state passed to onPlayStateUpdate; it starts as IDLE.
     */
    private SplayState mPlayState = SplayState.IDLE;//视频播放状态

    private PostLoadingPlugin mLoadingPlugin;
    private PostMediaControlPlugin mMediaControlPlugin;
    private SVideoView isVideoView;
    private List<SplayinfoVideoViewBean> sPlayInfoList;
    private String ticketNum;
    private ControllerListener mControllerListener;


    @Override
    public void setVideoView(ISVideoView player) {
        // Any ISVideoView that is not an SVideoView fails this cast with a ClassCastException.
        this.isVideoView = (SVideoView) player;
    }

    @Override
    public void onPlayVideo() {
        showLoadingView();
    }

    @Override
    public boolean onGetPlayInfoSuccess(List<SplayinfoVideoViewBean> sPlayInfoList, String ticketNum) {
        // Only stored here; nothing in this class reads the list or the ticket afterward.
        this.sPlayInfoList = sPlayInfoList;
        this.ticketNum = ticketNum;
        return true;
    }

    @Override
    public void onGetPlayInfoFail(int errCode, String errMessage) {
        if (mControllerListener != null)
            mControllerListener.onGetPlayInfoFail(errCode, errMessage);
    }

    @Override
    public int onGetLocalProgress(String ticketNum) {
        // Progress is looked up by the current user id and the given ticket. getContext() is null
        // until initView has set the root view.
        CacheDaoUtils cacheEntityDao = new CacheDaoUtils(getContext());
        int progress = cacheEntityDao.queryCacheProgress(Long.valueOf(BaseLoginUtil.getUserId()), ticketNum);
        return progress;
    }

    @Override
    public void onSwitchResolution(String current) {
        showLoadingView();
    }

    public SVideoView getVideoView() {
        return isVideoView;
    }

    private long getCurrentProgress() {
        // Returns 0 when no video view is attached.
        return isVideoView != null ? isVideoView.getCurrentPosition() : 0;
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
    public void onNoNetwork() {

    }

    @Override
    public void onProgressUpdate(long progress, long duration) {

    }


    /**
     * 播放状态更新
     *
     * @param state
     */
    @Override
    public void onPlayStateUpdate(SplayState state) {
        // The listener hears each state before the plugins are switched.
        if (mControllerListener != null) mControllerListener.onPlayStateUpdate(state);
        switch (state) {
            // Buffering shows the loading plugin whatever the previous state was.
            case BUFFERING:
                if (mPlayState == SplayState.IDLE) {
                    showLoadingView();
                } else {
                    showLoadingView();
                }
                break;
            // Rendering start and buffer end both bring the media-control plugin forward.
            case RENDERING_START:
                updatePlugin(mMediaControlPlugin);
                break;
            case IDLE:
                showLoadingView();
                break;
            case BUFFEREND:
                updatePlugin(mMediaControlPlugin);
                break;
            default:
                break;
        }
        // Stored last, so inside the switch above mPlayState still holds the previous state.
        mPlayState = state;
    }


    /**
     * 初始化view
     * 初始化ui插件
     * 初始化提示插件
     *
     * @param view
     */
    @Override
    public void initView(View view) {
        // findViewById and getContext both read this root view and return null until it is set.
        mRootView = view;
        mGestureView = findViewById(R.id.surface_container);
        addPlugins();
    }


    @Override
    public ViewGroup getPluginContainer() {
        // Null before initView, since lookups need the root view.
        return findViewById(R.id.plugin_rootview);
    }


    @Override
    public void release() {
        if (getCurrentProgress() == 0) {
            //不需要记录进度。
        }
    }

    private void clickGestureView() {
    }


    /**
     * 视频播放完毕
     */
    @Override
    public void onComplication() {
        if (mControllerListener != null) mControllerListener.onPlayComplete();
    }

    @Override
    public void onPlayErro(int what, int extra) {
        if (mControllerListener != null) mControllerListener.onPlayError(what, extra);
    }

    private void addPlugins() {
        // Both plugins are bound to the same video view, then added to it in the order loading,
        // then media control.
        mLoadingPlugin = new PostLoadingPlugin(getContext());
        mLoadingPlugin.setVideoView(isVideoView);
        mMediaControlPlugin = new PostMediaControlPlugin(getContext());
        mMediaControlPlugin.setVideoView(isVideoView);
        isVideoView.addPlugin(mLoadingPlugin);
        isVideoView.addPlugin(mMediaControlPlugin);
    }

    private void updatePlugin(PluginOverlay plugin) {
        // With no video view, plugin switches are dropped silently.
        if (isVideoView != null) {
            isVideoView.updatePlugin(plugin);
        }
    }

    /**
     * Unknown tags, or any tag before initView, return null.
     */
    public PluginOverlay getPlugin(int pluginTag) {
        switch (pluginTag) {
            case PLUGIN_LOADING:
                return mLoadingPlugin;

            case PLUGIN_MEDIA_CONTROL:
                return mMediaControlPlugin;
            default:
                break;
        }
        return null;
    }

    /**
     * 播放外部传进来的视频地址
     * 判断网络状态
     *
     * @param playPutUrl
     */
    public void playVideo(ViewGroup videoContianer, String playPutUrl, boolean isCheckWifi) {
        if (isVideoView == null) return;
        // A view can have only one parent, so it is removed from its old container; otherwise
        // addView would throw IllegalStateException.
        if (isVideoView.getParent() != null) {
            ((ViewGroup) isVideoView.getParent()).removeView(isVideoView);
        }
        // With a null container the video view stays detached and nothing is played.
        if (videoContianer != null) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            videoContianer.addView(isVideoView, layoutParams);
            // mMediaControlPlugin exists only after initView has run.
            mMediaControlPlugin.playVideo(isCheckWifi, playPutUrl);
        }
    }


    public void releaseVideoView() {
        if (isVideoView != null) {
            // The player is released before the view is taken out of its parent.
            isVideoView.releaseMediaPlayer();
            if (isVideoView.getParent() != null) {
                ((ViewGroup) isVideoView.getParent()).removeView(isVideoView);
            }

        }
    }


    private boolean isPort() {
        Context context = getContext();
        Objects.requireNonNull(context);
        int ori = context.getResources().getConfiguration().orientation;
        return ori == Configuration.ORIENTATION_PORTRAIT;
    }


    @Override
    public int getLayoutId() {
        return R.layout.sample_video_view_control;
    }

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

    //------------------------------以下是业务逻辑。需要注意的地方-----------------------------------------------start
    private void showLoadingView() {
        // The update is skipped while the loading plugin is already visible, so repeated buffering
        // or IDLE events do not re-post it.
        if (mLoadingPlugin != null && mLoadingPlugin.getVisibility() != View.VISIBLE) {
            updatePlugin(mLoadingPlugin);
        }
    }


    //------------------------------以下是业务逻辑。需要注意的地方-----------------------------------------------end


    public interface ControllerListener {
        void onPlayComplete();

        void onPlayError(int what, int extra);

        void onGetPlayInfoFail(int errCode, String errMessage);

        void onPlayStateUpdate(SplayState state);
    }

    /**
     * May be null; every forward checks for that before calling.
     */
    public void setControllerListener(ControllerListener controllerListener) {
        this.mControllerListener = controllerListener;
    }
}
