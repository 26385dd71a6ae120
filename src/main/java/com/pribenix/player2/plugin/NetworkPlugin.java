/*
 * Shows network prompts over the player: a weak network choice, a weak network notice for saveflow
 * playback, a no network retry prompt, and two WiFi-to-4G prompts. The five panels sit in one
 * array, and updateViews makes at most one visible, with view_position remembering which. The host
 * calls the public show methods; the weak network and 4G methods change nothing and return false
 * while any panel is already showing. Panel buttons are looked up and wired on first use and act
 * on the video view from setVideoView. The play info list and current entry, kept by
 * onGetPlayInfoSuccess and onSwitchResolution, decide which panel is chosen.
 */
package com.pribenix.player2.plugin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.NetUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseplayer.bean.playbean.SplayState;
import com.pribenix.baseplayer.bean.playbean.SplayinfoVideoViewBean;
import com.pribenix.baseplayer.business.filminfo.VideoInfoUtil;
import com.pribenix.baseplayer.player.interfaces.ISVideoView;
import com.pribenix.baseplayer.player.plugin.PluginOverlay;
import com.pribenix.player.R;

import java.util.List;

public class NetworkPlugin extends PluginOverlay {

    private static final String TAG = "NetworkPlugin";
    private View net_definition;
    private View ll_current_play, ll_save_flow;
    private View net_no_support;
    private View sample_video_ensure;
    private View sample_video_4g;
    private View tv_weak_network_current;
    private View tv_weak_network_saveflow;
    private View tv_no_support_retry;
    private View tv_4G_continue_play;
    private View back;
    private View tv_network_weak_save_retry;
    private View video_network_weak_save;
    /**
     * Panels indexed by view_position: 0 weak network choice, 1 no network, 2 and 3 the WiFi-to-4G
     * prompts, 4 the weak network notice for saveflow.
     */
    private View[] views = new View[5];
    /**
     * Stays -1 until a panel is first chosen; in that state setVisible(true) shows no panel.
     */
    private int view_position = -1;
    private ISVideoView mPlayer;
    /**
     * Full play info list from the last non-empty success, with the current entry below; both
     * start null.
     */
    private List<SplayinfoVideoViewBean> mVideoInfoList;
    private SplayinfoVideoViewBean mVideoInfo;


    public NetworkPlugin(Context context) {
        super(context);
        init();
    }

    public NetworkPlugin(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public NetworkPlugin(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.sample_video_plugin_network_layout, this, true);
        net_definition = view.findViewById(R.id.net_definition);
        net_no_support = view.findViewById(R.id.net_no_support);
        sample_video_ensure = view.findViewById(R.id.sample_video_ensure);
        sample_video_4g = view.findViewById(R.id.sample_video_4g);
        video_network_weak_save = view.findViewById(R.id.video_network_weak_save);

        views[0] = net_definition;
        views[1] = net_no_support;
        views[2] = sample_video_ensure;
        views[3] = sample_video_4g;
        views[4] = video_network_weak_save;


        back = view.findViewById(R.id.back);
        back.setOnClickListener(v -> {
            finishActivity();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Returns true if any of the five panels is visible; an exception during the check is printed
     * and the method returns false.
     */
    private boolean childViewShowing() {
        try {
            for (View v : views) {
                if (v.getVisibility() == View.VISIBLE) return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 设置弱网提示view
     */
    public boolean showWeekNetworkView() {
        // Returns false without changes while another panel is showing. Otherwise it returns true,
        // including when mVideoInfo is null and no panel is chosen.
        if (childViewShowing()) return false;
        if (mVideoInfo != null) {
            // The saveflow clear type gets panel 4 with only a retry button; any other type gets
            // panel 0, which offers to keep playing or to switch to saveflow.
            if ("saveflow".equals(mVideoInfo.getExtras().getClearType())) {
                // 低画质，直接告诉用户视频当前不稳定。
                view_position = 4;
                LogUtils.d(TAG, "showWeekNetworkView --> 4, video_network_weak_save");
                // The null check on the field makes the lookup and listener wiring run once, the
                // first time this panel is used; the same pattern is used for every panel button.
                if (tv_network_weak_save_retry == null) {
                    tv_network_weak_save_retry = video_network_weak_save.findViewById(R.id.tv_network_weak_save_retry);
                    tv_network_weak_save_retry.setOnClickListener(v -> {
                        if (mPlayer != null) {
                            mPlayer.start(true);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                }
            } else {
                view_position = 0;
                LogUtils.d(TAG, "showWeekNetworkView --> 0, net_definition");

                if (tv_weak_network_current == null) {
                    tv_weak_network_current = net_definition.findViewById(R.id.tv_weak_network_current);
                    tv_weak_network_current.setOnClickListener(v -> {
                        if (mPlayer != null) {
                            mPlayer.start(true);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                }
                if (tv_weak_network_saveflow == null) {
                    tv_weak_network_saveflow = net_definition.findViewById(R.id.tv_weak_network_saveflow);
                    tv_weak_network_saveflow.setOnClickListener(v -> {
                        if (mPlayer != null) {
                            mPlayer.switchResolution("saveflow");
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                }
            }
            updateViews(view_position);
        }
        return true;
    }

    /**
     * 设置WiFi切换到4G的提示
     */
    public boolean showWiFiSwitch4G() {
        if (childViewShowing()) return false;
        // When the current entry is saveflow, panel 3 with a continue button is shown; otherwise,
        // including when mVideoInfo is null, the confirmation panel 2 is built.
        if (mVideoInfo != null && "saveflow".equals(mVideoInfo.getExtras().getClearType())) {
            view_position = 3;
            updateViews(view_position);
            LogUtils.d(TAG, "showWeekNetworkView --> 3, sample_video_4g");
            if (tv_4G_continue_play == null) {
                tv_4G_continue_play = sample_video_4g.findViewById(R.id.tv_4G_continue_play);
                tv_4G_continue_play.setOnClickListener(v -> {
                    if (mPlayer != null) {
                        mPlayer.start();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        } else {
            refreshVideoEnsureView();
        }
        return true;
    }

    /**
     * 设置当前没有网络的提示
     */
    public void showNoSupportView() {
        // Unlike the other show methods, this one skips the childViewShowing check and always
        // replaces whatever panel is showing.
        view_position = 1;
        updateViews(view_position);
        if (tv_no_support_retry == null) {
            tv_no_support_retry = net_no_support.findViewById(R.id.tv_no_support_retry);
            tv_no_support_retry.setOnClickListener(v -> {
                // Retry calls the player only when a network is available; otherwise the tap just
                // logs.
                if (!NetUtils.isNetworkAvailable(getContext())) {
                    LogUtils.d(TAG, "showWeekNetworkView --> 1, net_no_support : 当前无网络连接");
                } else if (mPlayer != null) {
                    mPlayer.retry();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

        }
        LogUtils.d(TAG, "showWeekNetworkView --> 1, net_no_support");
    }

    /**
     * Builds panel 2 with a keep-playing button and a switch-to-saveflow button, wiring both on
     * first use.
     */
    private void refreshVideoEnsureView() {
        if (ll_current_play == null) {
            ll_current_play = sample_video_ensure.findViewById(R.id.ll_current_play);
            ll_current_play.setOnClickListener(v -> {
                if (mPlayer != null) {
                    mPlayer.start();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        if (ll_save_flow == null) {
            ll_save_flow = sample_video_ensure.findViewById(R.id.ll_save_flow);
            ll_save_flow.setOnClickListener(v -> {
                if (mPlayer != null) {
                    mPlayer.switchResolution("saveflow");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        // The saveflow option is hidden whenever the stored list has no saveflow entry, and shown
        // again when it has one.
        if (VideoInfoUtil.getVideoInfoByResolution(mVideoInfoList, "saveflow") == null) {
            ll_save_flow.setVisibility(GONE);
        } else ll_save_flow.setVisibility(View.VISIBLE);

        view_position = 2;
        updateViews(view_position);
        LogUtils.d(TAG, "showWeekNetworkView --> 2, sample_video_ensure");

    }

    @Override
    public void setVisible(boolean visible) {
        // Hiding turns off every panel but keeps view_position, so a later setVisible(true) brings
        // back the same panel.
        if (!visible) {
            for (View v : views) {
                v.setVisibility(GONE);
            }
        } else {
            if (view_position >= 0 && view_position <= 4)
                views[view_position].setVisibility(View.VISIBLE);

        }
        super.setVisible(visible);
    }

    /**
     * Shows only views[position]; any position outside 0 to 4, such as -1, hides all five panels.
     */
    private void updateViews(int position) {
        try {
            for (int index = 0; index < views.length; ++index) {
                if (index == position) {
                    views[index].setVisibility(View.VISIBLE);
                } else {
                    views[index].setVisibility(GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Divides film size by filmLength / 60.0 and scales the result by 10, truncated. For example,
     * filmLength 3600 and filmSize 600 give 60, then 600 / 60 * 10 = 100, returned as "100M".
     * Returns an empty string when the saveflow figure is requested but the list has no saveflow
     * entry.
     */
    private String calculateFlow(boolean isSaveFlow) {
        SplayinfoVideoViewBean mVideoInfo1 = VideoInfoUtil.getVideoInfoByResolution(mVideoInfoList, "saveflow");
        if (mVideoInfo1 == null && isSaveFlow) return "";

        double minute = mVideoInfo.getExtras().getFilmLength() / 60.0;
        int size = (int) (((isSaveFlow ? mVideoInfo1.getExtras() : mVideoInfo.getExtras()).getFilmSize() / minute) * 10.0);
        return size + "M";
    }

    @Override
    public void onPluginAdded() {

    }

    @Override
    public void setVideoView(ISVideoView player) {
        mPlayer = player;
    }

    @Override
    public void onGetPlayInfoSuccess(List<SplayinfoVideoViewBean> splayinfoVideoViewBean, String ticketNum) {
        // A null or empty list is ignored, keeping earlier info; otherwise the first entry becomes
        // the current one.
        if (null != splayinfoVideoViewBean && splayinfoVideoViewBean.size() > 0) {
            mVideoInfoList = splayinfoVideoViewBean;
            mVideoInfo = mVideoInfoList.get(0);
        }
    }

    @Override
    public void onGetPlayInfoFail(int errorCode, String msg) {

    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onPlayStateUpdate(SplayState playState) {

    }

    @Override
    public void onBufferingUpdate(int bufferProgress) {

    }

    @Override
    public void onSwitchResolution(String resolutionId) {
        // The current entry follows resolution switches, set to whatever VideoInfoUtil finds in
        // the stored list for that id, so later prompts use the new clear type.
        this.mVideoInfo = VideoInfoUtil.getVideoInfoByResolution(mVideoInfoList, resolutionId);
    }

    @Override
    public void onError(int what, int extra, String msg) {

    }

    @Override
    public void onEvent(String eventType, String eventData) {

    }

    @Override
    public void onComplication() {

    }

    @Override
    public void onRelease() {

    }
}
