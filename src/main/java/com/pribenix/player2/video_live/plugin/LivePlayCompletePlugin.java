/*
 * Overlay shown over the live player when playback ends, holding a logo image, a tip text and a
 * back arrow laid out for the current orientation. Callers fill the logo and tip through
 * getAdLogoView() and getTipView(). updateView() re-applies the orientation rules: in portrait the
 * arrow and logo are hidden and the tip shrinks. The back arrow flips the orientation, and
 * landscape taps on the background are reported to PlayCompleteListener.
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
 * 视频播放器播放完毕
 */
public class LivePlayCompletePlugin extends PluginOverlay {

    private ImageView ivLogo;
    private TextView tvTip;
    private ImageView ivBack;

    ISVideoView isVideoView;

    private PlayCompleteListener mPlayCompleteListener;


    public LivePlayCompletePlugin(Context context) {
        super(context);
        init();
    }

    public LivePlayCompletePlugin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LivePlayCompletePlugin(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.live_video_plugin_play_complete, this, true);
        ivBack = inflate.findViewById(R.id.back);
        ivLogo = inflate.findViewById(R.id.iv_logo);
        // Only the arrow's visibility is set from orientation here; the logo and tip keep their
        // layout values until updateView() runs.
        ivBack.setVisibility(isPort() ? GONE : VISIBLE);
        tvTip = inflate.findViewById(R.id.tv_tip);

        ivBack.setOnClickListener(v -> {
            // The arrow shows only in landscape, so this tap normally requests portrait.
            switchLP();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        inflate.findViewById(R.id.rl_root).setOnClickListener(v -> {
            // Background taps forward type 6 with show=true only in landscape and only once a
            // listener is set.
            if (mPlayCompleteListener != null && !isPort()) {
                mPlayCompleteListener.controllerVisible(6, true);
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Returns the inflated view itself, so a caller's changes persist, except that updateView()
     * overwrites the logo's visibility on every call.
     */
    public ImageView getAdLogoView() {
        return ivLogo;
    }

    /**
     * The tip's text is left to the caller; this class only changes its size.
     */
    public TextView getTipView() {
        return tvTip;
    }

    public void updateView() {
        // Portrait sets arrow and logo to GONE with a 12 sp tip; landscape sets both to VISIBLE
        // with an 18 sp tip.
        if (isPort()) {
            ivBack.setVisibility(GONE);
            ivLogo.setVisibility(GONE);
            tvTip.setTextSize(12);
        } else {
            ivBack.setVisibility(VISIBLE);
            ivLogo.setVisibility(VISIBLE);
            tvTip.setTextSize(18);
        }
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
        // Reads the live resource configuration, so each call reflects the latest rotation.
        return getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    public void onPluginAdded() {

    }

    @Override
    public void setVisible(boolean visible) {
        // Hiding maps to GONE, so the overlay takes no layout space while off.
        setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void setVideoView(ISVideoView player) {
        isVideoView = player;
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
    public void setPlayCompleteListener(PlayCompleteListener playCompleteListener) {
        this.mPlayCompleteListener = playCompleteListener;
    }

    /**
     * Implemented by the host; this overlay only ever calls it with type 6 and show=true.
     */
    public interface PlayCompleteListener {
        void controllerVisible(int type, boolean show);
    }
}
