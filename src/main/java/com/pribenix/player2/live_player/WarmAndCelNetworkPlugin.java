/*
 * Overlay that shows one of five network prompts over the video, plus a back button that toggles
 * screen orientation. The prompts sit in the views array; updateViews shows the one at
 * view_position and hides the rest, and setVisible restores the remembered prompt. Play-info and
 * resolution callbacks keep the current video entry and the full list, which decide the
 * weak-network prompt and whether the saveflow choice is offered. Each prompt's buttons are looked
 * up and wired the first time it is shown, and they call back into the ISVideoView given through
 * setVideoView.
 */
package com.pribenix.player2.live_player;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.NetUtils;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.pribenix.baseplayer.bean.playbean.SplayState;
import com.pribenix.baseplayer.bean.playbean.SplayinfoVideoViewBean;
import com.pribenix.baseplayer.business.filminfo.VideoInfoUtil;
import com.pribenix.baseplayer.player.interfaces.ISVideoView;
import com.pribenix.baseplayer.player.plugin.PluginOverlay;
import com.pribenix.player.R;

import java.util.List;

public class WarmAndCelNetworkPlugin extends PluginOverlay {
    private static final String TAG = "NetworkPlugin";
    /**
     * Click handlers null-check this because they can fire before setVideoView is called.
     */
    private ISVideoView mPlayer;
    /**
     * First entry of the play-info list, replaced by onSwitchResolution; its clear type picks the
     * weak-network prompt.
     */
    private SplayinfoVideoViewBean mVideoInfo;
    private List<SplayinfoVideoViewBean> mVideoInfoList;
    private View back;
    private View net_definition;
    private View net_no_support;
    private View sample_video_ensure;
    private View sample_video_4g;
    private View video_network_weak_save;

    private View tv_weak_network_current;
    private View tv_weak_network_saveflow;
    private View ll_current_play;
    private View ll_save_flow;
    private View tv_no_support_retry;
    private View tv_4G_continue_play;
    private View tv_network_weak_save_retry;

    private int sceneType = -1;

    public WarmAndCelNetworkPlugin(Context context) {
        super(context);
        init();
    }

    public WarmAndCelNetworkPlugin(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WarmAndCelNetworkPlugin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflated with attachToRoot true, so the returned view is this plugin and the lookups
        // find the inflated children.
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.sample_video_plugin_network_layout, this, true);
        net_definition = view.findViewById(R.id.net_definition);
        net_no_support = view.findViewById(R.id.net_no_support);
        sample_video_ensure = view.findViewById(R.id.sample_video_ensure);
        sample_video_4g = view.findViewById(R.id.sample_video_4g);
        video_network_weak_save = view.findViewById(R.id.video_network_weak_save);
        // Index order is fixed: 0 weak network, 1 no network, 2 play confirmation, 3 mobile data,
        // 4 weak network on saveflow; view_position uses these indices. The array declared further
        // down already exists here because field initializers run before the constructor body.
        views[0] = net_definition;
        views[1] = net_no_support;
        views[2] = sample_video_ensure;
        views[3] = sample_video_4g;
        views[4] = video_network_weak_save;
        back = findViewById(R.id.back);
        back.setOnClickListener(v -> {
            switchLP();
        });
        // Back is hidden in portrait and shown in landscape from the start.
        controlBackShow();
    }

    private boolean childViewShowing() {
        try {
            // Refreshes the back button as a side effect of every check; any exception is printed
            // and counted as no prompt showing.
            controlBackShow();
            for (View v : views) {
                if (v.getVisibility() == VISIBLE) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private int view_position = -1;
    private View[] views = new View[5];

    /**
     * 弱网时提示
     */
    public boolean showWeekNetworkView() {
        // Returns false with no change while a prompt is showing, so the controller neither raises
        // the plugin nor pauses.
        if (childViewShowing()) {
            return false;
        }
        // Without video info no prompt is switched, yet true is still returned, so the controller
        // raises the plugin and pauses anyway.
        if (mVideoInfo != null) {
            // 当前已是省流清晰度
            if ("saveflow".equals(mVideoInfo.getExtras().getClearType())) {
                view_position = 4;
                LogUtils.d(TAG, "showWeekNetworkView --> " + view_position + ", video_network_weak_save");
                // A null field means the button is not wired yet, so each listener is attached
                // only once.
                if (tv_network_weak_save_retry == null) {
                    tv_network_weak_save_retry = video_network_weak_save.findViewById(R.id.tv_network_weak_save_retry);
                    tv_network_weak_save_retry.setOnClickListener(v -> {
                        if (mPlayer != null) {
                            mPlayer.start(true);
                        }
                    });
                }
            } else {
                view_position = 0;
                LogUtils.d(TAG, "showWeekNetworkView --> " + view_position + ", net_definition");
                if (tv_weak_network_current == null) {
                    tv_weak_network_current = net_definition.findViewById(R.id.tv_weak_network_current);
                    tv_weak_network_current.setOnClickListener(v -> {
                        if (mPlayer != null) {
                            mPlayer.start(true);
                        }
                    });
                }
                if (tv_weak_network_saveflow == null) {
                    tv_weak_network_saveflow = net_definition.findViewById(R.id.tv_weak_network_saveflow);
                    tv_weak_network_saveflow.setOnClickListener(v -> {
                        if (mPlayer != null) {
                            mPlayer.switchResolution("saveflow");
                        }
                    });
                }
            }
            updateViews(view_position);
        }
        return true;
    }

    /**
     * Wifi切4G时提示
     */
    public boolean showWiFiSwitch4G() {
        if (childViewShowing()) {
            return false;
        }
        // The prompt is shown before its button is wired; both happen in the same call, before any
        // click can arrive.
        view_position = 3;
        updateViews(view_position);
        LogUtils.d(TAG, "showWeekNetworkView --> " + view_position + ", sample_video_4g");
        if (tv_4G_continue_play == null) {
            tv_4G_continue_play = sample_video_4g.findViewById(R.id.tv_4G_continue_play);
            tv_4G_continue_play.setOnClickListener(v -> {
                if (mPlayer != null) {
                    mPlayer.start();
                }
            });
        }
        return true;
    }

    /**
     * 无网络时提示
     */
    public void showNoSupportView() {
        // No showing-prompt guard here, so this always replaces the current prompt.
        controlBackShow();
        view_position = 1;
        updateViews(view_position);
        if (tv_no_support_retry == null) {
            tv_no_support_retry = net_no_support.findViewById(R.id.tv_no_support_retry);
            tv_no_support_retry.setOnClickListener(v -> {
                // Connectivity is checked again on click, so a retry while still offline only
                // logs.
                if (!NetUtils.isNetworkAvailable(getContext())) {
                    LogUtils.d(TAG, "showWeekNetworkView --> 1, net_no_support : 当前无网络连接");
                    return;
                }
                if (mPlayer != null) {
                    mPlayer.retry();
                }
            });
        }
        LogUtils.d(TAG, "showWeekNetworkView --> " + view_position + ", net_no_support");
    }

    /**
     * 播放确认提示（继续播放或切换省流）
     */
    private void refreshVideoEnsureView() {

        if (ll_current_play == null) {
            ll_current_play = sample_video_ensure.findViewById(R.id.ll_current_play);
            ll_current_play.setOnClickListener(v -> {
                if (mPlayer != null) {
                    mPlayer.start();
                }
            });
        }
        if (ll_save_flow == null) {
            ll_save_flow = sample_video_ensure.findViewById(R.id.ll_save_flow);
            ll_save_flow.setOnClickListener(v -> {
                if (mPlayer != null) {
                    mPlayer.switchResolution("saveflow");
                }
            });
        }
        // The saveflow choice is hidden when the list has no saveflow entry, leaving only
        // continue-playing.
        if (VideoInfoUtil.getVideoInfoByResolution(mVideoInfoList, "saveflow") == null) {
            ll_save_flow.setVisibility(GONE);
        } else {
            ll_save_flow.setVisibility(VISIBLE);
        }
        view_position = 2;
        updateViews(view_position);
        LogUtils.d(TAG, "showWeekNetworkView --> " + view_position + ", sample_video_ensure");
    }

    @Override
    public void onPluginAdded() {

    }

    @Override
    public void setVisible(boolean visible) {
        // Hiding clears every prompt but keeps view_position, so showing again restores the last
        // one; at -1 nothing is shown.
        if (!visible) {
            for (View v : views) {
                v.setVisibility(GONE);
            }
        } else {
            if (view_position >= 0 && view_position <= 4) {
                views[view_position].setVisibility(VISIBLE);
            }
        }
        super.setVisible(visible);
    }

    public void controlBackShow() {
        if (isPort()) {
            back.setVisibility(View.GONE);
        } else {
            back.setVisibility(View.VISIBLE);
        }
    }

    private void updateViews(int p) {
        try {
            for (int i = 0; i < views.length; i++) {
                if (i == p) {
                    views[i].setVisibility(View.VISIBLE);
                } else {
                    views[i].setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String calculateFlow(boolean isSaveFlow) {
        // Returns "" when saveflow is requested but missing. Example: film length 120 gives 2.0,
        // size 300 gives 300 / 2.0 * 10 = 1500, so "1500M".
        SplayinfoVideoViewBean saveFlow = VideoInfoUtil.getVideoInfoByResolution(mVideoInfoList, "saveflow");
        if (saveFlow == null && isSaveFlow) {
            return "";
        }
        SplayinfoVideoViewBean videoInfo = isSaveFlow ? saveFlow : mVideoInfo;
        double length = mVideoInfo.getExtras().getFilmLength() / 60D;
        return (int) (videoInfo.getExtras().getFilmSize() / length * 10) + "M";
    }

    @Override
    public void setVideoView(ISVideoView videoView) {
        this.mPlayer = videoView;
    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onGetPlayInfoSuccess(List<SplayinfoVideoViewBean> play, String mFilmId) {
        // A null or empty list keeps the previous entry and list.
        if (play != null && play.size() > 0) {
            mVideoInfoList = play;
            mVideoInfo = play.get(0);
        }
    }

    @Override
    public void onGetPlayInfoFail(int code, String msg) {

    }

    @Override
    public void onSwitchResolution(String resolution) {
        // If the list has no entry for resolution, mVideoInfo becomes null, and the weak-network tip then
        // switches no panel.
        mVideoInfo = VideoInfoUtil.getVideoInfoByResolution(mVideoInfoList, resolution);
    }

    @Override
    public void onEvent(String name, String msg) {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onComplication() {

    }

    @Override
    public void onError(int code, int extra, String msg) {

    }

    // 切换横竖屏
    public void switchLP() {
        // The back button flips with the requested orientation: from portrait it is shown and
        // landscape requested, otherwise it is hidden and portrait requested.
        if (isPort()) {
            back.setVisibility(View.VISIBLE);
            CommonUtil.getActivityContext(getContext()).setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            back.setVisibility(View.GONE);
            CommonUtil.getActivityContext(getContext()).setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private boolean isPort() {
        // Any orientation other than portrait, including undefined, takes the landscape branch in
        // controlBackShow and switchLP.
        return getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    public void onPlayStateUpdate(SplayState state) {

    }

    @Override
    public void onRelease() {

    }
}
