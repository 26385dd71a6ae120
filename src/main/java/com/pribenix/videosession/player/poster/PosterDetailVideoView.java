/*
 * Wraps an SVideoView with a PosterDetailVideoController and exposes a small playback API.
 * setVideoViewData loads the bean's URL, sets fill gravity, and passes the bean, mode and listener
 * to the controller. pause goes straight to the video view, while start and clear go through the
 * controller.
 */
package com.pribenix.videosession.player.poster;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.pribenix.baseplayer.player.SVideoView;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.PosterDetailBean;

public class PosterDetailVideoView extends RelativeLayout {
  private SVideoView videoView;
  private PosterDetailVideoController posterVideoController;
  private boolean isFullScreen = false;

  public PosterDetailVideoView(Context context) {
    super(context);
    initView(context);
  }

  public PosterDetailVideoView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public PosterDetailVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context) {
    View view =
        LayoutInflater.from(context).inflate(R.layout.poster_detail_video_view_layout, this, true);
    this.videoView = (SVideoView) view.findViewById(R.id.videoview);
    // Each view creates its own controller and attaches it to the video view before any data is
    // set.
    posterVideoController = new PosterDetailVideoController();
    videoView.setContoller(posterVideoController);
  }

  public void setVideoViewData(
      PosterDetailBean bean,
      boolean isFullScreen,
      PosterDetailVideoPlugin.PosterDetailVideoListener listener) {
    this.isFullScreen = isFullScreen;
    videoView.playNormalVideo(bean.videoUrl);
    videoView.setFillGravity();
    posterVideoController.updateVideoPlugin(bean, isFullScreen, listener);
  }

  /**
   * Frees the media player. Only in inline mode does it also run the controller's completion step;
   * fullscreen skips it.
   */
  public void release() {
    videoView.releaseMediaPlayer();
    if (!isFullScreen) {
      posterVideoController.onComplication();
    }
  }

  public void pause() {
    videoView.pause();
  }

  public void start() {
    posterVideoController.startVideo();
  }

  public void clear() {
    posterVideoController.clear();
  }
}
