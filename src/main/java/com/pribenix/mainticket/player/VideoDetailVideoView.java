/*
 * A RelativeLayout that inflates a layout holding an SVideoView and gives it a new
 * VideoDetailController as its controller. setVideoViewData hands the title, cover, mode and
 * listener to the controller before starting the URL, and pause, start, release and clear forward
 * to the video view or controller.
 */
package com.pribenix.mainticket.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.pribenix.baseplayer.player.SVideoView;
import com.pribenix.mainticket.R;

/**
 * 封装{@link SVideoView}并使用VideoDetailController控制播放的自定义控件
 */
public class VideoDetailVideoView extends RelativeLayout {

    private SVideoView videoView;
    private VideoDetailController videoDetailController;
    private boolean isFullScreen = false;

    public VideoDetailVideoView(Context context) {
        super(context);
        initView(context);
    }

    public VideoDetailVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoDetailVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.ticket_banner_video_view, this, true);
        videoView = v.findViewById(R.id.videoview);
        videoDetailController = new VideoDetailController();
        videoView.setContoller(videoDetailController);
    }

    public void setVideoViewData(String videoUrl, String title, String videoSmaImgUrl, boolean isFullScreen, VideoDetailPlugin.VideoDetailListener voListener) {
        // Kept so that release can tell small mode from full screen.
        this.isFullScreen = isFullScreen;
        videoDetailController.updateVideoPlugin(title, videoSmaImgUrl, isFullScreen, voListener);
        // The controller is updated before playNormalVideo, so the overlay already has its mode
        // and listener when playback begins.
        videoView.setFillGravity();
        videoView.playNormalVideo(videoUrl);
    }

    public void release() {
        videoView.releaseMediaPlayer();
        // In small mode the controller's onComplication is called after the player is released; in
        // full screen it is skipped.
        if (!isFullScreen) {
            videoDetailController.onComplication();
        }
    }

    public void pause() {
        videoView.pause();
    }

    public void start() {
        videoView.start();
    }

    public void clear() {
        videoDetailController.clear();
    }
}
