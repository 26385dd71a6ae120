/*
 * Shows a loading overlay with a back button, a loading logo and a network speed label, driven by
 * play state updates from the host player. onPlayStateUpdate toggles the speed label and logo,
 * hides the whole overlay once playback starts, and refreshes the speed text; onBufferingUpdate
 * also refreshes it. The speed is read from the video view passed in setVideoView. The last state
 * seen is kept so the first buffering after idle can be told apart from later buffering.
 */
package com.pribenix.player2.plugin;

import android.content.Context;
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

public class LoadingPlugin extends PluginOverlay {

    private ISVideoView mPlayer;
    private View layout_loading;
    private View back;
    private TextView loading_logo;
    private TextView show_speed;
    /**
     * Previous play state, starting at IDLE; onPlayStateUpdate reads it before replacing it.
     */
    private SplayState mPlayState = SplayState.IDLE;

    public LoadingPlugin(Context context) {
        super(context);
        init();
    }

    public LoadingPlugin(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public LoadingPlugin(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.sample_video_plugin_loading, this, true);
        layout_loading = view.findViewById(R.id.loading);
        loading_logo = view.findViewById(R.id.loading_logo);
        back = view.findViewById(R.id.back);
        show_speed = view.findViewById(R.id.show_speed);

        back.setOnClickListener(v -> {
            finishActivity();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * The speed text is recomputed only while the label is visible; a hidden label keeps its old
     * text.
     */
    private void refreshNetSpeedView() {
        if (show_speed.getVisibility() == View.VISIBLE)
            show_speed.setText(getNetSpeedText());
    }

    private void showSpeedTV(boolean show) {
        if (show_speed != null)
            show_speed.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void showLoadingTip(boolean show) {
        if (loading_logo != null)
            loading_logo.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Reports a speed of zero when no player is attached; CommonUtil.getTextSpeed turns the raw
     * value into display text.
     */
    public String getNetSpeedText() {
        long totalSpeed = 0;
        if (mPlayer != null)
            totalSpeed = mPlayer.getNetSpeed();
        return CommonUtil.getTextSpeed(totalSpeed);
    }

    @Override
    public void onPluginAdded() {

    }

    @Override
    public void onGetPlayInfoSuccess(List<SplayinfoVideoViewBean> splayinfoVideoViewBean, String ticketNum) {

    }

    @Override
    public void onGetPlayInfoFail(int errorCode, String msg) {

    }

    @Override
    public void setVideoView(ISVideoView player) {
        mPlayer = player;
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onPlayStateUpdate(SplayState playState) {
        // IDLE shows the speed label, PLAYING hides the whole overlay, and BUFFERING hides the
        // logo unless it comes straight after IDLE. So IDLE then BUFFERING keeps the logo, while
        // PLAYING then BUFFERING hides it.
        switch (playState) {
            case IDLE:
                showSpeedTV(true);
                break;
            case PLAYING:
                setVisible(false);
                break;
            case BUFFERING:
                if (mPlayState != SplayState.IDLE)
                    showLoadingTip(false);
                break;
            default:
                break;
        }
        // The state is stored only after the switch, so the BUFFERING case compares against the
        // previous state rather than the new one.
        refreshNetSpeedView();
        mPlayState = playState;
    }

    @Override
    public void onBufferingUpdate(int bufferProgress) {
        // Each buffering progress update refreshes the visible speed label.
        refreshNetSpeedView();
    }

    @Override
    public void onSwitchResolution(String resolutionId) {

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
