/*
 * Network notice overlay for the live player: it inflates a layout with a tip, a play-anyway
 * button, an exit button and a back arrow, and sizes them for the current screen orientation. The
 * play and exit buttons respond only after showWiFiSwitch4G() wires them. Play then calls retry()
 * on the player passed in through setVideoView(), and exit calls finishActivity(). Landscape taps
 * on the background go to NetworkListener. The back arrow either flips the orientation or exits,
 * depending on the scene type set beforehand.
 */
package com.pribenix.player2.video_live.plugin;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.pribenix.baseplayer.bean.playbean.SplayState;
import com.pribenix.baseplayer.bean.playbean.SplayinfoVideoViewBean;
import com.pribenix.baseplayer.player.interfaces.ISVideoView;
import com.pribenix.baseplayer.player.plugin.PluginOverlay;
import com.pribenix.player.R;

import java.util.List;

/**
 * 视频播放器网络状态
 */
public class LiveNetworkPlugin extends PluginOverlay {

    private static final String TAG = "NetworkPlugin";
    private ISVideoView mPlayer;

    private TextView tvTip, tvCurrntPlay, tvExit;
    private ImageView ivBack;
    private NetworkListener mNetworkListener;
    /**
     * Read only by the back arrow: 5 toggles the orientation, while the default -1 and every other
     * value call finishActivity().
     */
    private int sceneType = -1;//直播场景

    public LiveNetworkPlugin(Context context) {
        super(context);
        init();
    }

    public LiveNetworkPlugin(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LiveNetworkPlugin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.live_video_plugin_network, this, true);
        ivBack = inflate.findViewById(R.id.iv_back);
        tvTip = inflate.findViewById(R.id.tv_network_tip);
        tvCurrntPlay = inflate.findViewById(R.id.tv_current_play);
        tvExit = inflate.findViewById(R.id.tv_exit);
        // Sizes follow the orientation at inflation time; updateView() re-reads it whenever it is
        // called later.
        updateView();

        ivBack.setOnClickListener(v -> {
            if (sceneType == 5) {
                switchLP();
            } else {
                finishActivity();
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        inflate.findViewById(R.id.rl_root).setOnClickListener(v -> {
            // A background tap reaches the listener only in landscape and only once a listener is
            // set, as type 4 with show=true; otherwise only the tap is tracked.
            if (mNetworkListener != null && !isPort()) {
                mNetworkListener.controllerVisible(4, true);
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public void updateView() {
        // Portrait hides the back arrow and uses a 12 sp tip; landscape shows the arrow and uses
        // 18 sp, since setTextSize(float) takes sp units.
        if (isPort()) {
            ivBack.setVisibility(GONE);
            tvTip.setTextSize(12);
        } else {
            ivBack.setVisibility(VISIBLE);
            tvTip.setTextSize(18);
        }
    }

    public void setSceneType(int type) {
        this.sceneType = type;
    }

    public void switchLP() {
        // Portrait requests landscape; any other reported orientation requests portrait.
        if (isPort()) {
            CommonUtil.getActivityContext(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            CommonUtil.getActivityContext(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private boolean isPort() {
        // Reads the context's current resource configuration, so the result follows the latest
        // rotation rather than a cached value.
        return getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 设置流量播放确认按钮的点击事件
     */
    public boolean showWiFiSwitch4G() {
        // Listeners are attached here rather than in init(), so the play and exit buttons do
        // nothing until this runs; repeated calls just replace them, and the result is always
        // true.
        refreshVideoEnsureView();
        return true;
    }

    /**
     * 确认播放
     * 直接播放，忽略掉4G流量提示
     */
    private void refreshVideoEnsureView() {
        if (tvCurrntPlay != null) {
            tvCurrntPlay.setOnClickListener(v -> {
                // With no player set through setVideoView(), nothing is retried, but the click is
                // still tracked.
                if (mPlayer != null)
                    mPlayer.retry();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        if (tvExit != null) {
            tvExit.setOnClickListener(v -> {
                finishActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    @Override
    public void onPluginAdded() {

    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void setVideoView(ISVideoView player) {
        // This player is the one the play-anyway button retries.
        this.mPlayer = player;
    }

    @Override
    public void onGetPlayInfoSuccess(List<SplayinfoVideoViewBean> streamUrlBeans, String currentUrl) {

    }

    @Override
    public void onGetPlayInfoFail(int code, String msg) {

    }

    @Override
    public void onPlayStateUpdate(SplayState playState) {

    }

    @Override
    public void onEvent(String event, String pos) {

    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onComplication() {

    }

    @Override
    public void onError(int what, int extra, String errMsg) {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onSwitchResolution(String newUrl) {

    }

    /**
     * Replaces any earlier listener; null stops background taps from being forwarded.
     */
    public void setNetworkListener(NetworkListener networkListener) {
        this.mNetworkListener = networkListener;
    }

    /**
     * Implemented by the host; this overlay only ever calls it with type 4 and show=true.
     */
    public interface NetworkListener {
        void controllerVisible(int type, boolean show);
    }
}
