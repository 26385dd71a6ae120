/*
 * Provides the buffering overlay for the live player: a loading logo, a network-speed label and a
 * back button over a clickable root. Player state changes drive it through onPlayStateUpdate,
 * which shows the speed label when idle, hides the whole overlay when playing, and hides the logo
 * when buffering follows a non-idle state. The speed text is refreshed on each state change and
 * buffering update, using the video view set by setVideoView. Back and root clicks depend on
 * sceneType and an optional LoadingListener.
 */
package com.pribenix.player2.video_live.plugin;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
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
 * 视频的缓冲ui
 */

public class LiveLoadingPlugin extends PluginOverlay {
    private ISVideoView mPlayer;
    private View layout_loading;
    private TextView loading_logo;
    private TextView show_speed;
    private View back;
    /**
     * Only 5 makes back toggle orientation; the default -1 makes it call finishActivity.
     */
    private int sceneType = -1;
    /**
     * State from the previous onPlayStateUpdate call, used to tell a first buffer after IDLE from
     * a later rebuffer.
     */
    private SplayState mPlayState = SplayState.IDLE;
    private LoadingListener mLoadingListener;

    public LiveLoadingPlugin(Context context) {
        super(context);
        init();
    }

    public LiveLoadingPlugin(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LiveLoadingPlugin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.live_video_plugin_loading, this, true);
        layout_loading = view.findViewById(R.id.loading);
        loading_logo = view.findViewById(R.id.loading_logo);
        back = view.findViewById(R.id.back);
        // Set once from the orientation at construction; nothing in this class updates it after a
        // rotation.
        back.setVisibility(isPort() ? View.GONE : View.VISIBLE);
        show_speed = view.findViewById(R.id.show_speed);
        back.setOnClickListener(view1 -> {
            if (sceneType == 5) {
                switchLP();
            } else {
                finishActivity();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
        view.findViewById(R.id.rl_root).setOnClickListener(view1 -> {
            if (mLoadingListener != null) {
                if (!isPort()) {
                    // Root taps only reach the listener in landscape, with type 5; in portrait
                    // they are only tracked.
                    mLoadingListener.controllerVisible(5, true);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
    }

    public interface LoadingListener {
        void controllerVisible(int visibilityType, boolean isVisible);
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public void switchLP() {
        if (isPort()) {
            CommonUtil.getActivityContext(getContext()).
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        } else {
            CommonUtil.getActivityContext(getContext()).
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private boolean isPort() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    public void onError(int code, int extra, String msg) {
    }

    @Override
    public void onBufferingUpdate(int percent) {
        refreshNetSpeedView();

    }

    @Override
    public void onComplication() {

    }

    @Override
    public void onSwitchResolution(String key) {

    }

    @Override
    public void onRelease() {

    }


    @Override
    public void onPlayStateUpdate(SplayState newState) {
        switch (newState) {
            case IDLE:
                showSpeedTV(true);
                break;
            case PLAYING:
                setVisible(false);
                break;
            case BUFFERING:
                // mPlayState still holds the previous state here: IDLE then BUFFERING keeps the
                // logo, while PLAYING then BUFFERING hides it.
                if (mPlayState != SplayState.IDLE) {
                    showLoadingTip(false);
                }
                break;
        }
        // Runs for every state, after the visibility changes above, so a label just shown on IDLE
        // gets its first text.
        refreshNetSpeedView();
        // Recorded last so that the next call compares against this state.
        mPlayState = newState;
    }

    private void refreshNetSpeedView() {
        // A hidden label is not updated, so no speed is queried while it is GONE.
        if (show_speed.getVisibility() == View.VISIBLE) {
            String netSpeedText = getNetSpeedText();
            show_speed.setText(netSpeedText);
        }
    }


    private void showSpeedTV(boolean show) {
        if (show_speed != null) {
            show_speed.setVisibility(show ? VISIBLE : GONE);
        }
    }

    private void showLoadingTip(boolean show) {
        if (loading_logo != null) {
            loading_logo.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Reports a speed of 0 when no video view is set; CommonUtil turns the raw value into display
     * text.
     */
    public String getNetSpeedText() {
        long netSpeed = 0L;
        if (mPlayer != null) {
            netSpeed = mPlayer.getNetSpeed();
        }
        return CommonUtil.getTextSpeed(netSpeed);
    }

    @Override
    public void onGetPlayInfoSuccess(List<SplayinfoVideoViewBean> response, String playKey) {
    }

    @Override
    public void onGetPlayInfoFail(int error, String errorMsg) {
    }

    @Override
    public void setVisible(boolean isVisible) {
        super.setVisible(isVisible);
    }

    @Override
    public void setVideoView(ISVideoView mPlayer) {
        this.mPlayer = mPlayer;

    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onPluginAdded() {

    }


    @Override
    public void onEvent(String code, String msg) {
    }

    public void setLoadingListener(LoadingListener loadingListener) {
        this.mLoadingListener = loadingListener;
    }


}
