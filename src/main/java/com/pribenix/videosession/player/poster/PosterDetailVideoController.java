/*
 * A player controller for a poster detail screen that sets up the video view's gestures and
 * plugins and switches which plugin is shown as the play state changes. initView keeps the root
 * layout, registers tap, volume and brightness gestures on the surface container, then creates the
 * video plugin and the loading overlay and adds both to the video view. IDLE and BUFFERING bring
 * up the loading overlay, and BUFFEREND and RENDERING_START bring back the video plugin.
 * Completion and no-Wi-Fi dialog events go to a MainTicketControllerListener if one is set.
 * setVideoView must run before initView, and initView before any call that uses posterVideoPlugin,
 * since neither reference is null-checked.
 */
package com.pribenix.videosession.player.poster;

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
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.PosterDetailBean;

import java.util.List;

public class PosterDetailVideoController implements ISContoller {
    public static final String TAG = PosterDetailVideoController.class.getSimpleName();
    /**
     * Set by setVideoView; initView and addPlugins call it directly, so it must be set before
     * initView.
     */
    private ISVideoView isVideoView;
    private View mRootView;
    /**
     * Surface container handed to the gesture manager as the area that receives touches.
     */
    private ViewGroup mGestureView;//手势view
    private PosterDetailVideoPlugin posterVideoPlugin;
    private PosterDetailLoadingPlugin mLoadingPlugin;    //加载窗口
    private MainTicketControllerListener mListener;


    @Override
    public void setVideoView(ISVideoView videoView) {
        this.isVideoView = videoView;
    }

    private SplayState mPlayState;

    @Override
    public void initView(View contentView) {
        mRootView = contentView;
        // Looked up through the root stored on the line above; with a null root it would be null.
        mGestureView = findViewById(R.id.surface_container);
        isVideoView.initGestureManager(new GestureManager.IGestureListener() {
            @Override
            public ViewGroup getContainer() {
                return mGestureView;
            }

            @Override
            public boolean isLockCurscreen() {
                return false;
            }

            @Override
            public boolean onSingleTapConfirmed() {
                LogUtils.e("===========", "single");
                // A single tap hides the video plugin's views and a double tap shows them again.
                posterVideoPlugin.setViewPluginVisibility(false);
                return false;
            }

            @Override
            public boolean onDoubleTap() {
                LogUtils.e("===========", "double");
                posterVideoPlugin.setViewPluginVisibility(true);
                return false;
            }

            @Override
            public boolean onSingleTapUp() {
                return false;
            }
        }, new YGestureVolume(getContext()), new YGestureBright(getContext()));

        // Runs after the root is stored, because the plugins take their context from mRootView.
        addPlugins();
    }

    private void addPlugins() {
        //loading
        mLoadingPlugin = new PosterDetailLoadingPlugin(getContext());
        mLoadingPlugin.setVideoView(isVideoView);

        posterVideoPlugin = new PosterDetailVideoPlugin(getContext());
        posterVideoPlugin.setVideoView(isVideoView);

        isVideoView.addPlugin(posterVideoPlugin);
        isVideoView.addPlugin(mLoadingPlugin);

    }


    public void updateVideoPlugin(PosterDetailBean posterDetailBean, boolean isFullScreenFlag, PosterDetailVideoPlugin.PosterDetailVideoListener listener) {
        // Makes the video plugin the shown one before filling it with the poster data and
        // full-screen flag.
        isVideoView.updatePlugin(posterVideoPlugin);
        posterVideoPlugin.setViewData(posterDetailBean, isFullScreenFlag, listener);
    }

    private void showLoadingView() {
        if (mLoadingPlugin != null) {
            // updatePlugin is called only when the overlay is not already visible, so repeated
            // IDLE or BUFFERING updates do not show it again.
            if (mLoadingPlugin.getVisibility() != View.VISIBLE) {
                isVideoView.updatePlugin(mLoadingPlugin);
            }
        }
    }

    @Override
    public void onPlayVideo() {
        LogUtils.e(TAG, "onPlayVideo");

    }


    @Override
    public boolean onGetPlayInfoSuccess(List<SplayinfoVideoViewBean> videoViewBeanList, String cdnType) {
        LogUtils.e(TAG, "onGetPlayInfoSuccess");

        return false;
    }

    @Override
    public void onGetPlayInfoFail(int netCode, String m) {
        LogUtils.e(TAG, "onGetPlayInfoFail");

    }

    @Override
    public int onGetLocalProgress(String resCode) {

        LogUtils.e(TAG, "onGetLocalProgress");
        // Saved progress is read from the local cache, keyed by the logged-in user's id and the
        // resource code.
        return new CacheDaoUtils(getContext()).queryCacheProgress(Long.valueOf(BaseLoginUtil.getUserId()), resCode);
    }



    @Override
    public void onSwitchResolution(String playResolution) {
        LogUtils.e(TAG, "onSwitchResolution");
    }

    private long getCurrentProgress() {
        // Returns 0 when no video view is attached.
        return isVideoView != null ? isVideoView.getCurrentPosition() : 0;
    }

    /**
     * 播放器当前播放状态
     */
    @Override
    public void onPlayStateUpdate(SplayState playState) {
        LogUtils.e(TAG, "onPlayStateUpdate====" + playState);
        // IDLE and BUFFERING show the loading overlay; BUFFEREND and RENDERING_START switch back
        // to the video plugin; other states leave the shown plugin as it is.
        switch (playState) {
            case IDLE:
                showLoadingView();
                break;
            case BUFFERING:
                if (mPlayState == SplayState.IDLE) {
                    showLoadingView();
                } else {
                    showLoadingView();
                }
                break;
            case BUFFEREND:
                isVideoView.updatePlugin(posterVideoPlugin);
                break;
            case RENDERING_START:
                isVideoView.updatePlugin(posterVideoPlugin);
                break;
            default:
                break;
        }
        // Stored after the switch, so it holds the previous state while the cases run.
        mPlayState = playState;
    }


    @Override
    public void release() {
        LogUtils.e(TAG, "onelease");
    }

    @Override
    public void onComplication() {
        // The plugin's small view is made visible before the listener hears of completion.
        posterVideoPlugin.videoSmallViewVisitility(View.VISIBLE);
        if (mListener != null) {
            mListener.onComplete();
        }
    }

    public void noWifiDialogShow() {
        // Forwards to the listener's noWifiStartVideo; nothing happens if no listener is set.
        if (mListener != null) {
            mListener.noWifiStartVideo();
        }
    }

    public void noWifiDialogDismiss() {
        if (mListener != null) {
            mListener.noWifiDialogDismiss();
        }
    }

    public void startVideo() {
        // Hands off to the video plugin, which shows its no-Wi-Fi dialog.
        posterVideoPlugin.showNoWifiDialog();
    }


    @Override
    public void onProgressUpdate(long ticketProgress, long duration) {
        LogUtils.e(TAG, "onProgressUpdat");

    }

    @Override
    public void onPlayErro(int codeErro, int extra) {
        LogUtils.e(TAG, "onPlayErro");

    }

    @Override
    public ViewGroup getPluginContainer() {
        // Looked up in the root layout, so it is null before initView.
        return findViewById(R.id.plugin_rootview);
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

    @Override
    public int getLayoutId() {
        // Layout whose views initView and getPluginContainer look up by id.
        return R.layout.poster_detail_video_view_control;
    }


    private <T extends View> T findViewById(int id) {
        if (mRootView == null)
            return null;

        // Unchecked cast to whatever type the caller expects; a mismatch shows up as a
        // ClassCastException at the call site.
        return (T) mRootView.findViewById(id);
    }

    private Context getContext() {
        // Null until initView stores the root, so plugins or cache helpers made before then would
        // get a null context.
        return mRootView != null ? mRootView.getContext() : null;
    }

    public void clear() {
        posterVideoPlugin.clear();
    }

    public void setMainTicketControllerListener(MainTicketControllerListener listener) {
        mListener = listener;
    }

    /**
     * Callbacks for the hosting screen: playback completion and showing or dismissing the no-Wi-Fi
     * dialog.
     */
    public interface MainTicketControllerListener {
        void onComplete();

        void noWifiStartVideo();

        void noWifiDialogDismiss();
    }

}
