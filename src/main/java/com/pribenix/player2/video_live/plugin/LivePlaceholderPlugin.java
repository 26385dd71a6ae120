/*
 * Live-player overlay that covers the video with a still image once playback completes.
 * setFilmImage() only stores the image source; onComplication() loads it into the placeholder
 * view. The source must therefore be set before completion, and a later change appears only at the
 * next completion. A back arrow, visible only in landscape, flips the screen orientation.
 * Landscape background taps are passed to PlaceholderListener.
 */
package com.pribenix.player2.video_live.plugin;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.pribenix.baseplayer.bean.playbean.SplayState;
import com.pribenix.baseplayer.bean.playbean.SplayinfoVideoViewBean;
import com.pribenix.baseplayer.player.interfaces.ISVideoView;
import com.pribenix.baseplayer.player.plugin.PluginOverlay;
import com.pribenix.player.R;

import java.util.List;

/**
 * 功能描述:播放完成后显示占位图
 */


public class LivePlaceholderPlugin extends PluginOverlay {

    private ImageView ivPlaceholder;
    private ImageView ivBack;

    /**
     * Image source handed to ImageLoadProxy at completion; null until setFilmImage() runs.
     */
    private String mFilmImage;
    ISVideoView isVideoView;

    private PlaceholderListener mPlaceholderListener;


    public LivePlaceholderPlugin(Context context) {
        super(context);
        init();
    }

    public LivePlaceholderPlugin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LivePlaceholderPlugin(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.live_video_plugin_placeholder, this, true);
        ivBack = inflate.findViewById(R.id.back);
        // Initial visibility uses the orientation at inflation time; updateView() repeats the same
        // check later.
        ivBack.setVisibility(isPort() ? GONE : VISIBLE);
        ivPlaceholder = inflate.findViewById(R.id.iv_holder);
        ivBack.setOnClickListener(v -> {
            // The arrow shows only in landscape, so a tap on it normally requests portrait.
            switchLP();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        inflate.findViewById(R.id.rl_root).setOnClickListener(v -> {
            // Only in landscape, and only with a listener set, does a tap reach the host, as type
            // 3 with show=true.
            if (mPlaceholderListener != null && !isPort()) {
                mPlaceholderListener.controllerVisible(3, true);
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public void setFilmImage(String filmImage) {
        this.mFilmImage = filmImage;
    }

    private void setPlaceholder() {
        // Called only from onComplication(), so the image is loaded once per completion rather
        // than when the source is set.
        ImageLoadProxy.into(getContext(), mFilmImage, null, ivPlaceholder);
    }

    public void updateView() {
        if (isPort()) {
            ivBack.setVisibility(GONE);
        } else {
            ivBack.setVisibility(VISIBLE);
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
        // Reads the live resource configuration, so the answer reflects the most recent rotation.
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
        // Completion is the only trigger for showing the image; if setFilmImage() was never
        // called, the null source is passed to the loader.
        setPlaceholder();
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
    public void setPlaceholderListener(PlaceholderListener placeholderListener) {
        this.mPlaceholderListener = placeholderListener;
    }

    public interface PlaceholderListener {
        void controllerVisible(int type, boolean show);
    }
}
