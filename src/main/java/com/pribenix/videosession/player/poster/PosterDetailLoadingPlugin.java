/*
 * A loading overlay for the video player: it inflates a layout holding a loading tip, a
 * network-speed label and a back button, and changes their visibility as play-state and buffering
 * callbacks arrive. The video view given through setVideoView is read only to get the current
 * network speed. The last play state is kept so that a BUFFERING update can tell whether it came
 * right after IDLE. Taps on the back button either toggle orientation or finish the activity, and
 * taps on the root go to the listener set through setLoadingListener; most other player callbacks
 * do nothing.
 */
package com.pribenix.videosession.player.poster;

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

public class PosterDetailLoadingPlugin extends PluginOverlay {

    private View layout_loading;
    private TextView loading_logo;
    private TextView show_speed;

    /**
     * Starts at -1; only the value 5 changes the back button, making it toggle orientation instead
     * of finishing the activity.
     */
    private int sceneType = -1; //场景

    private View back;

    public PosterDetailLoadingPlugin(Context context) {
        super(context);
        init();

    }

    public PosterDetailLoadingPlugin(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PosterDetailLoadingPlugin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.post_video_plugin_loading, this, true);
        layout_loading = view.findViewById(R.id.loading);
        loading_logo = view.findViewById(R.id.loading_logo);
        back = view.findViewById(R.id.back);
        // Visibility is taken once, from the orientation at inflation time: hidden in portrait,
        // shown in any other orientation.
        back.setVisibility(isPort() ? View.GONE : View.VISIBLE);
        show_speed = view.findViewById(R.id.show_speed);

        back.setOnClickListener(v -> {
            if (sceneType == 5) {
                switchLP();
            }else {
                finishActivity();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // A tap anywhere on the root asks the listener to show controls with code 5 and
        // clearSelected true, but only when not in portrait and only once a listener is set.
        view.findViewById(R.id.rl_root).setOnClickListener(v -> {
            if (mLoadingListener != null && !isPort()) {
                mLoadingListener.controllerVisible(5, true);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public void switchLP() {

        // Always requests the opposite of the current orientation, so two calls in a row ask for
        // landscape and then portrait, starting from portrait.
        if (isPort()) {
            CommonUtil.getActivityContext(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            CommonUtil.getActivityContext(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private boolean isPort() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    private LoadingListener mLoadingListener;

    /**
     * 显示更新网速
     */
    private void refreshNetSpeedView() {
        // Text is updated only while the label is visible, so a hidden label keeps its old text
        // until it is shown and refreshed again.
        if (show_speed.getVisibility() == View.VISIBLE) {
            show_speed.setText(getNetSpeedText());
        }
    }

    /**
     * 展示网速 layout
     */
    private void showSpeedTV(boolean show) {
        if (show_speed != null)
            show_speed.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 展示loading 提示
     */
    private void showLoadingTip(boolean show) {
        if (loading_logo != null) loading_logo.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 网速转换
     */
    public String getNetSpeedText() {
        // With no video view attached, 0 is passed to the speed formatter.
        return CommonUtil.getTextSpeed(mPlayer != null ? mPlayer.getNetSpeed() : 0);
    }


    @Override
    public void onGetPlayInfoSuccess(List<SplayinfoVideoViewBean> playinfo, String ticketNum) {

    }

    @Override
    public void onGetPlayInfoFail(int code, String msg) {

    }

    @Override
    public void onEvent(String eventName, String ticketNum) {

    }

    @Override
    public void onComplication() {

    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onError(int frameworkErr, int implErr, String error) {

    }

    @Override
    public void onSwitchResolution(String videolevel) {

    }

    @Override
    public void setVisible(boolean isVisite) {
        super.setVisible(isVisite);
    }

    private ISVideoView mPlayer;

    @Override
    public void setVideoView(ISVideoView videoView) {
        this.mPlayer = videoView;
    }


    @Override
    public void onPluginAdded() {

    }

    @Override
    public void onPrepared() {

    }

    ///视频所有播放层的状态,PlayState 有具体的状态值
    private SplayState mPlayState = SplayState.IDLE;

    @Override
    public void onBufferingUpdate(int percent) {
        refreshNetSpeedView();
    }

    @Override
    public void onPlayStateUpdate(SplayState playState) {
        // IDLE shows the speed label, BUFFERING hides the loading tip unless the previous state
        // was IDLE, and PLAYING hides the whole overlay. Example: IDLE then BUFFERING keeps the
        // tip, while PLAYING then BUFFERING hides it.
        switch (playState) {
            case IDLE:
                showSpeedTV(true);
                break;
            case BUFFERING:
                if (mPlayState != SplayState.IDLE) {
                    showLoadingTip(false);
                }
                break;
            case PLAYING:
                setVisible(false);
                break;
            default:
                break;
        }

        // Runs after the visibility changes, so entering IDLE fills in the speed text at once.
        refreshNetSpeedView();
        // Stored last, so the BUFFERING check above compares against the state before this update.
        mPlayState = playState;
    }

    public void setLoadingListener(LoadingListener loadingListener) {
        this.mLoadingListener = loadingListener;
    }

    public interface LoadingListener {
        void controllerVisible(int visible, boolean clearSelected);
    }
}
