/*
 * Player controller for ad video that sits between an ISVideoView and a ControllerListener.
 * setVideoView must be called before initView, because initView builds the loading and
 * media-control plugins and registers them on that view. Playback events are forwarded to the
 * listener. State changes pick which plugin is brought forward: idle, buffering and resolution
 * switches show loading, and rendering start or buffer end show the media controls.
 */
package com.pribenix.adlib.controller;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.jess.arms.utils.BaseLoginUtil;
import com.pribenix.adlib.R;
import com.pribenix.adlib.controller.plugin.AdLoadingPlugin;
import com.pribenix.adlib.controller.plugin.AdMediaControlPlugin;
import com.pribenix.baseplayer.bean.playbean.SplayState;
import com.pribenix.baseplayer.bean.playbean.SplayinfoVideoViewBean;
import com.pribenix.baseplayer.player.interfaces.ISContoller;
import com.pribenix.baseplayer.player.interfaces.ISVideoView;
import com.pribenix.baseplayer.player.plugin.PluginOverlay;
import com.pribenix.localdata.utils.CacheDaoUtils;

import java.util.List;
import java.util.Objects;

public class  AdController implements ISContoller {

  public  static final String TAG = "AdController";
  private View mRootView;
  /**
   * Starts as IDLE and is overwritten only at the end of onPlayStateUpdate, so inside the switch
   * it still holds the previous state.
   */
  private SplayState mPlayState = SplayState.IDLE;

  public static final int PLUGIN_LOADING = 1;

  private ViewGroup mGestureView; //手势处理区域
  private ControllerListener mControllerListener;
  private List<SplayinfoVideoViewBean> sPlayInfoList;
  private String ticketNum;

  private ISVideoView isVideoView;
  private AdLoadingPlugin mLoadingPlugin;
  private AdMediaControlPlugin mMediaControlPlugin;

  @Override
  public void setVideoView(ISVideoView videoView) {
    this.isVideoView =videoView;
  }

  @Override
  public void onPlayVideo() {
    showLoadingView();
  }

  @Override
  public boolean onGetPlayInfoSuccess(List<SplayinfoVideoViewBean> sPlayInfoList, String ticketNum) {
    this.sPlayInfoList = sPlayInfoList;
    this.ticketNum = ticketNum;
    return true;
  }

  @Override
  public void onGetPlayInfoFail(int code, String msg) {
    if(mControllerListener != null) {
      mControllerListener.onGetPlayInfoFail(code, msg);
    }
  }

  @Override
  public int onGetLocalProgress(String ticketNum) {
    return new CacheDaoUtils(getContext())
      .queryCacheProgress(Long.valueOf(BaseLoginUtil.getUserId()), ticketNum);
  }

  @Override
  public void onProgressUpdate(long current, long total) {
  }

  @Override
  public void onSwitchResolution(String scheme) {
    showLoadingView();
  }

  /**
   * Position of the attached video view, or 0 when none is set.
   */
  private long getCurrentProgress() {
    return isVideoView != null ? isVideoView.getCurrentPosition() : 0;
  }

  @Override
  public void onPlayStateUpdate(SplayState playState) {
    // The listener hears every state before any plugin is updated.
    if(mControllerListener != null) {
      mControllerListener.onPlayStateUpdate(playState);
    }
    // States not listed here change no plugin but are still recorded below.
    switch (playState) {
      case IDLE:
        showLoadingView();
        break;
      case RENDERING_START:
        updatePlugin(mMediaControlPlugin);
        break;
      case BUFFEREND:
        updatePlugin(mMediaControlPlugin);
        break;
      case BUFFERING:
        if(mPlayState == SplayState.IDLE){
          showLoadingView();
        } else {
          showLoadingView();
        }
        break;
    }
    mPlayState = playState;
  }

  private void clickGestureView() {
  }

  @Override
  public void initView(View rootView) {
    mRootView = rootView;
    mGestureView = (ViewGroup)findViewById(R.id.surface_container);
    addPlugins();
  }

  @Override
  public ViewGroup getPluginContainer() {
    // Null if initView has not run, since findViewById returns null without a root view.
    return (ViewGroup)findViewById(R.id.plugin_rootview);
  }

  @Override
  public void release() {
    if(getCurrentProgress() == 0){
    }
  }

  @Override
  public void onPlayErro(int errorCode, int who) {
    if(mControllerListener != null) {
      mControllerListener.onPlayError(errorCode, who);
    }
  }

  @Override
  public void onComplication() {
    if(mControllerListener != null) {
      mControllerListener.onPlayComplete();
    }
  }

  /**
   * Both plugins get the same video view and are added to it with loading first.
   */
  private void addPlugins() {
    mLoadingPlugin = new AdLoadingPlugin(getContext());
    mLoadingPlugin.setVideoView(isVideoView);
    mMediaControlPlugin = new AdMediaControlPlugin(getContext());
    mMediaControlPlugin.setVideoView(isVideoView);
    isVideoView.addPlugin(mLoadingPlugin);
    isVideoView.addPlugin(mMediaControlPlugin);
  }

  private void updatePlugin(final PluginOverlay plugin) {
    if(isVideoView != null) {
      isVideoView.updatePlugin(plugin);
    }
  }


  /**
   * Only PLUGIN_LOADING maps to a plugin; any other code, or a call before initView, gives null.
   */
  public PluginOverlay getPlugin(int plugin) {
    switch (plugin) {
      case PLUGIN_LOADING:
        return mLoadingPlugin;
    }
    return null;
  }

  private boolean isPort() {
    return Objects.requireNonNull(getContext()).getResources().getConfiguration().orientation
      == Configuration.ORIENTATION_PORTRAIT;
  }

  /**
   * Skips the update when the loading plugin is missing or already visible, so repeated loading
   * events do not redo it.
   */
  private void showLoadingView() {
    if(mLoadingPlugin != null && mLoadingPlugin.getVisibility() !=View.VISIBLE) {
      updatePlugin(mLoadingPlugin);
    }
  }

  @Override
  public void onNoNetwork() {
  }

  @Override
  public void onWifi() {
  }

  @Override
  public void onMobile() {
  }

  @Override
  public int getLayoutId() {
    return R.layout.sample_video_view_control;
  }

  /**
   * Unchecked cast to the caller's expected view type; a wrong type fails at the caller's
   * assignment.
   */
  private <T extends View> T findViewById(int id) {
    return mRootView == null ? null : (T)mRootView.findViewById(id);
  }
  private Context getContext() {
    return mRootView != null ? mRootView.getContext() : null;
  }

  public void setControllerListener(ControllerListener controllerListener) {
    this.mControllerListener = controllerListener;
  }

  /**
   * Callbacks through which the host learns of state changes, play-info failure, playback error
   * and completion.
   */
  public interface ControllerListener{
    void onPlayStateUpdate(SplayState playState);

    void onGetPlayInfoFail(int errorCode, String msg);

    void onPlayError(int errorCode, int who);

    void onPlayComplete();
  }
}
