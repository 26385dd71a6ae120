/*
 * Drives the portrait and landscape play screen of a private room on top of ParentViewComponent.
 * setData binds a PrivateRoomInfoBean into the top bar, film info, placeholder and live plugins,
 * and updateView lays out the player for the current orientation and hall type. A cast-to-device
 * flow runs through plugin callbacks, the ProjectionScreenComponent window and
 * clickCastScreenDevice. Those paths share currentBean, and each step emits an analytics event
 * built from getBaseMap. An ad countdown and the onResume/onPause hooks act on the inherited
 * hallStage, and initView must run before the other methods because it resolves every view they
 * touch.
 */
package com.pribenix.videosession.player.component;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.RxScheduler;
import com.jess.arms.utils.ScreentUtils;
import com.jess.arms.utils.SystemUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.adlib.AdClient;
import com.pribenix.adlib.bean.AdAwardBean;
import com.pribenix.adlib.bean.AdVideoBean;
import com.pribenix.adlib.listener.AdvertCountDownListener;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseplayer.bean.playbean.RemoteRenderBean;
import com.pribenix.baseui.view.widget.dialog.AdAlertDialog;
import com.pribenix.player2.video_live.plugin.LiveMediaControlPlugin;
import com.pribenix.player2.video_live.plugin.LivePlaceholderPlugin;
import com.pribenix.player2.view.NoticeDialog;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.PrivateRoomInfoBean;
import com.pribenix.videosession.widget.PortraitPlayFilmInfoView;
import com.pribenix.videosession.widget.PortraitPlayTopBarView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class ParentViewRoomPlayComponent extends ParentViewComponent {

  /**
   * Values accepted by setData's roomStatus; only ROOM_STATUS_FULL changes behaviour, by showing
   * ivPlaceholder with the horizontal film image.
   */
  public static final int ROOM_STATUS_NORMAL = 1;//正常
  public static final int ROOM_STATUS_FULL = 2;//房间满员状态

  private PortraitPlayTopBarView mTopBarView;//竖屏顶部
  private PortraitPlayFilmInfoView mFilmInfoView;//竖屏影片信息
  private ImageView ivPlaceholder;//预约提前显示
  private RelativeLayout rlAdHallBg;//片盒说自定义的背景
  private TextView tvAdName;//盒子名称
  private PrivateRoomInfoBean mRoomInfoBean;//私密房对象

  private PlayViewListener mViewListener;
  private RelativeLayout rlVideoView;
  private ProgressBar progressBar;//进度条
  private ImageView ivProjectionScreen;//投屏
  private ImageView ivSoundControl;//竖屏静音
  private ImageView ivFull;//竖屏全屏
  /**
   * Both mute flags are static, so every instance of this component reads and writes the same
   * values; isMute applies in portrait and isHoriMute in landscape (see updateVolumeView).
   */
  public static boolean isMute = false;
  public static boolean isHoriMute;
  /**
   * Set only by the exit-cast button and cleared after the end event is tracked, so it marks
   * whether the next "tp_end" event was user-initiated.
   */
  private boolean isClickExitCast;//是否主动点击退出()
  /**
   * 0 when a device is picked from the ProjectionScreenComponent list, 1 for clicks reported by
   * the media control plugin; getBaseMap turns it into the click_scene label.
   */
  private int clickCastType = 0;
  /**
   * The device currently being cast to, or null when not casting; most cast and progress-bar
   * branches test it for null to tell whether a cast is active.
   */
  private RemoteRenderBean.RenderBean currentBean;
  private Handler handler;
  private View projectionScreenLayout;
  private TextView tvDeviceName;
  private ImageView ivExitCast;
  private ImageView ivChangeDevice;
  private NoticeDialog dialog;//投屏须知
  private Context mContext;
  private long startTime;
  private long stopTime;
  private String castStatus;
  /**
   * Starts true, goes false on the first countdown tick and returns to true in stopAdCountdown or
   * release; controllerVisible sends the logo exposure event only while it is true.
   */
  private boolean advertCountDownFinish = true;

  public ParentViewRoomPlayComponent(Context context) {
    this(context, null);
  }

  public ParentViewRoomPlayComponent(Context context, AttributeSet attrs) {
    super(context, attrs);
    mContext = context;
  }



  @Override
  protected void initView() {
    super.initView();
    mTopBarView = findViewById(R.id.portrait_play_top_bar_view);
    mFilmInfoView = findViewById(R.id.portrait_play_film_info_view);
    ivPlaceholder = findViewById(R.id.iv_placeholder);
    rlAdHallBg = findViewById(R.id.rl_ad_hall_bg);
    tvAdName = findViewById(R.id.tv_ad_name);
    rlVideoView = findViewById(R.id.rl_video_view);
    progressBar = findViewById(R.id.progress_bar);
    ivProjectionScreen = findViewById(R.id.iv_projection_screen);
    projectionScreenLayout = findViewById(R.id.projection_screen_layout);
    tvDeviceName = findViewById(R.id.tv_device_name);
    ivExitCast = findViewById(R.id.iv_exit);
    ivFull = findViewById(R.id.iv_white_full);
    ivSoundControl = findViewById(R.id.iv_white_control_sound);
    ivChangeDevice = findViewById(R.id.iv_change_device);
    projectionScreenLayout.setVisibility(GONE);
    ivProjectionScreen.setVisibility(GONE);
    mTopBarView.getBackView().setOnClickListener(this);
    mFilmInfoView.getFilmInfoView().setOnClickListener(this);
    mFilmInfoView.reCreateFilm().setOnClickListener(this);
    mTopBarView.getTopShareView().setOnClickListener(this);
    getAdvertVolume().setOnClickListener(this);
    ivProjectionScreen.setOnClickListener(this);
    ivExitCast.setOnClickListener(this);
    ivChangeDevice.setOnClickListener(this);
    ivFull.setOnClickListener(this);
    ivSoundControl.setOnClickListener(this);
    // Any message on this handler hides the portrait progress bar: updatePortProgressBar posts one
    // after 3000 ms, and because the bar is visible at that point the call with false takes the
    // hide branch.
    handler = new Handler(){
      @Override
      public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        updatePortProgressBar(false);
      }
    };


  }

  //初始化数据
  public void setData(PrivateRoomInfoBean roomInfoBean, int roomStatus) {
    // A null bean is stored but skips every binding below, so views keep their previous content;
    // the bean is also what getData, getBaseMap and isSuportCast read later.
    mRoomInfoBean = roomInfoBean;
    if (mRoomInfoBean!= null){
      final int hallType = mRoomInfoBean.getHallType();
      // Hall type 1 gets the custom hall background with its name and logo; any other value hides
      // that background.
      if (hallType == 1) {
        rlAdHallBg.setVisibility(VISIBLE);
        String hallName = "";
        if (!TextUtils.isEmpty(mRoomInfoBean.getHallName())) {
          hallName = mRoomInfoBean.getHallName();
        }

        // Names longer than 12 characters are cut to 12 and get a fixed suffix, e.g. a
        // 20-character name keeps its first 12; a name of exactly 12 is left unchanged.
        if (!TextUtils.isEmpty(hallName) && hallName.length() > 12) {
          hallName = hallName.substring(0, 12);
          hallName = hallName + "...厅";
        }
        tvAdName.setText(hallName);
        // The ad logo is loaded even when its URL is empty, but the exposure event is sent only
        // when a URL exists.
        ImageView adLogoView = (ImageView) getMediaControlPlugin().getAdLogoView();
        ImageLoadProxy.into(getContext(), AdClient.getInstance().getAdRectLogo(), null, adLogoView);
        if (!TextUtils.isEmpty(AdClient.getInstance().getAdRectLogo())) {
          AdClient.getInstance().trackBookLogoEvent("bc_sbcj_lg_exposure");
        }

        // An empty URL is passed when the hall has no logo, which lets Glide fail into
        // onLoadFailed and show the default logo instead.
        Glide.with(mContext)
                .asBitmap()
                .load(!TextUtils.isEmpty(mRoomInfoBean.getHallLogoUrl())? mRoomInfoBean.getHallLogoUrl():"")
                .into(new SimpleTarget<Bitmap>() {
                  @Override
                  public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    Drawable drawable = new BitmapDrawable(mContext.getResources(), resource);
                    //保持宽、高自适应
                    double ratioWH = new BigDecimal((float) drawable.getMinimumWidth() / drawable.getMinimumHeight()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                    // Height is fixed at 40 px and width follows the ratio, so 2.00 yields bounds
                    // 80x40; setCompoundDrawables needs bounds set first or nothing is drawn.
                    drawable.setBounds(0, 0, (int) (40 * ratioWH), 40);
                    tvAdName.setCompoundDrawables(drawable, null, null, null);
                  }

                  @Override
                  public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // Same 40 px-high sizing is applied to the bundled default logo when the hall
                    // logo cannot be loaded.
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_logo_default);
                    if (drawable!= null){
                      //保持宽、高自适应
                      double ratioWH = new BigDecimal((float) drawable.getMinimumWidth() / drawable.getMinimumHeight()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                      drawable.setBounds(0, 0, (int) (40 * ratioWH), 40);
                      tvAdName.setCompoundDrawables(drawable, null, null, null);
                    }

                  }
                });
      } else {
        rlAdHallBg.setVisibility(GONE);
      }

      mTopBarView.initData(!TextUtils.isEmpty(mRoomInfoBean.getRoomName())?mRoomInfoBean.getRoomName():"");
      mFilmInfoView.initData(mVideoPlayer, mRoomInfoBean);
      // Plugins are fetched by index from the live controller and cast to concrete types, so the
      // controller must already hold these plugin types at indices 1 and 3.
      LivePlaceholderPlugin livePlaceholderPlugin = (LivePlaceholderPlugin) getLiveController().getPlugin(3);
      livePlaceholderPlugin.setFilmImage(!TextUtils.isEmpty(mRoomInfoBean.getFilmImgHor())?mRoomInfoBean.getFilmImgHor():"");
      // For a full room, ivPlaceholder shows the horizontal film image over the player; otherwise
      // it is hidden.
      if (roomStatus == ROOM_STATUS_FULL) {
        ivPlaceholder.setVisibility(VISIBLE);
        ImageLoadProxy.into(getContext(), !TextUtils.isEmpty(mRoomInfoBean.getFilmImgHor()) ? mRoomInfoBean.getFilmImgHor() : "", null, ivPlaceholder);
      } else {
        ivPlaceholder.setVisibility(GONE);
      }
      ((TextView) ((LiveMediaControlPlugin)getLiveController().getPlugin(1)).getFilmNameView()).setText(!TextUtils.isEmpty(mRoomInfoBean.getFilmName())?mRoomInfoBean.getFilmName() : "");

      ((LiveMediaControlPlugin)getLiveController().getPlugin(1)).setCastScreenListener(new LiveMediaControlPlugin.CastScreenListener() {
        @Override
        public void castEventCallback(String value) {
          // The last status string is kept in castStatus; the statuses "cast_complete",
          // "cast_erro", "cast_failed" and "cast_finish" all tear the cast down and notify the
          // listener, which is called without a null check, so setPlayViewListener must run before
          // casting.
          castStatus = value;
          switch (value) {
            case "cast_complete":
              castStop();
              mViewListener.exitCastScreen();
              // 结束处理已在此完成
              break;
            case "cast_erro":
            case "cast_failed":
              castStop();
              mViewListener.exitCastScreen();
              break;
            case "cast_success":
              // The start time is recorded on connection success and paired with stopTime in
              // clickCastScreenEndTrack; the end event is sent only for "cast_finish", not for
              // error or failure.
              startTime = System.currentTimeMillis();
              castScreenSucTrack();
              break;
            case "cast_playing":
              // When the remote device starts playing, local playback pauses and the layout is
              // redrawn at ratio 0.37, the same ratio clickCastScreenDevice uses.
              getVideoComponent().pause();
              updateView(0.37);
              break;
            case "cast_finish":
              // E.g. start at 10000 ms and stop at 75000 ms gives a mirror_duration of 65 seconds
              // in the end event.
              stopTime = System.currentTimeMillis();
              clickCastScreenEndTrack();
              castStop();
              mViewListener.exitCastScreen();
              break;
            case "cast_play_success":
              castScreenPlaySucTrack();
              break;
          }
        }

        @Override
        public void clickDevice(RemoteRenderBean.RenderBean bean) {
          // Device clicks from the plugin are tagged type 1 and always ask the video component to
          // connect (isConnent true).
          clickCastType = 1;
          clickCastScreenDevice(bean, true);
        }

        @Override
        public void clickExitCastScreen() {

        }

        @Override
        public void clickCastScreenView() {
          clickCastType = 1;
          clickCastScreenTrack();
        }

        @Override
        public void clickCastScreenHelpView() {
          clickCastType = 1;
          clickCastScreenHelpTrack();
        }
      });

    }

  }

  //投屏开始
  public void castStart(){
    // Posted to the UI thread because cast callbacks may arrive off it; shows the cast overlay
    // with the chosen device name, or empty text if currentBean is already null.
    RxScheduler.doOnUIThread(new RxScheduler.UITask<Object>() {
      @Override
      public void doOnUIThread() {
        tvDeviceName.setText(currentBean!= null? currentBean.getName() : "");
        projectionScreenLayout.setVisibility(VISIBLE);
      }
    });
  }

  //投屏结束
  private void castStop(){
    // Clears the cast state on the UI thread, so currentBean becomes null only after this task
    // runs, not when castStop returns.
    RxScheduler.doOnUIThread(new RxScheduler.UITask<Object>() {
      @Override
      public void doOnUIThread() {
        mFilmInfoView.isCastScreenPlaying = false;
        currentBean = null;
        projectionScreenLayout.setVisibility(GONE);
      }
    });
  }




  public PrivateRoomInfoBean getData(){
    return mRoomInfoBean;
  }

  //更新进度
  @Override
  public void onProgressUpdate(long duration, long totalDuration) {
    super.onProgressUpdate(duration, totalDuration);
    // The film info progress text is updated in seconds only for room status 1 in hall stage 4.
    if (mRoomInfoBean != null && mRoomInfoBean.getStatus() == 1 && hallStage == 4) {
      mFilmInfoView.updateProgress(duration / 1000);
    }
    // A zero or negative total skips the bar to avoid dividing by zero. E.g. 30000 of 120000 ms
    // gives 0.25, rounded to two decimals, and sets progress 2500, so the bar moves in steps of
    // 100.
    if (totalDuration > 0) {
      BigDecimal b1 = new BigDecimal((float) duration / totalDuration);
      double progress = b1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
      progressBar.setProgress((int) (progress * 10000));
    }
  }

  @Override
  public void updateView(double ratio) {
    super.updateView();
    // In portrait, hall type 1 keeps the hall background above the player (28 dp top margin);
    // other hall types zero every margin and size the player and cast overlay from the full screen
    // width times ratio.
    if (isPort()) {
      mTopBarView.setVisibility(VISIBLE);
      mFilmInfoView.setVisibility(VISIBLE);
      getAdvertVolume().setVisibility(GONE);

      if (mRoomInfoBean!= null && mRoomInfoBean.getHallType() == 1) {
        rlAdHallBg.setVisibility(VISIBLE);
        // In this branch the ad countdown view is shown only in hall stage 2; it is not hidden
        // otherwise.
        setVideoLayoutParams(28, 0, ratio);

        if (hallStage == 2){
          getAdCountDownView().setVisibility(VISIBLE);
        }
      } else {
        rlAdHallBg.setVisibility(GONE);
        RelativeLayout.LayoutParams parent = (RelativeLayout.LayoutParams) mVideoPlayer.getLayoutParams();
        parent.leftMargin = SystemUtils.dip2px(mContext, 0);
        parent.rightMargin = SystemUtils.dip2px(mContext, 0);
        parent.topMargin = SystemUtils.dip2px(mContext, 0);
        parent.bottomMargin = SystemUtils.dip2px(mContext, 0);
        // Height is derived from width, e.g. a 1080 px screen with zero margins and ratio 0.37
        // gives 399 px after the int cast truncates 399.6.
        parent.height =(int) ((ScreentUtils.getScreenWidth(mContext) -parent.leftMargin-parent.rightMargin) * ratio);
        mVideoPlayer.setLayoutParams(parent);

        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) ivProjectionScreen.getLayoutParams();
        imageParams.leftMargin = SystemUtils.dip2px(mContext, 0);
        imageParams.rightMargin = SystemUtils.dip2px(mContext, 0);
        imageParams.topMargin = SystemUtils.dip2px(mContext, 0);
        imageParams.bottomMargin = SystemUtils.dip2px(mContext, 0);
        ivProjectionScreen.setLayoutParams(imageParams);

        RelativeLayout.LayoutParams castParams = (RelativeLayout.LayoutParams) projectionScreenLayout.getLayoutParams();
        castParams.leftMargin = SystemUtils.dip2px(mContext, 0);
        castParams.rightMargin = SystemUtils.dip2px(mContext, 0);
        castParams.topMargin = SystemUtils.dip2px(mContext, 0);
        castParams.bottomMargin = SystemUtils.dip2px(mContext, 0);
        castParams.height =(int) ((ScreentUtils.getScreenWidth(mContext) -castParams.leftMargin-castParams.rightMargin) * ratio);
        projectionScreenLayout.setLayoutParams(castParams);
      }
    } else {
      // In landscape the ad volume button appears only in stage 2, the portrait-only views are
      // hidden and the player fills its parent.
      if (hallStage == 2){
        getAdvertVolume().setVisibility(VISIBLE);
      }
      mTopBarView.setVisibility(GONE);
      mFilmInfoView.setVisibility(GONE);
      rlAdHallBg.setVisibility(GONE);
      RelativeLayout.LayoutParams parent = (RelativeLayout.LayoutParams) mVideoPlayer.getLayoutParams();
      parent.leftMargin = SystemUtils.dip2px(mContext, 0);
      parent.rightMargin = SystemUtils.dip2px(mContext, 0);
      parent.topMargin = SystemUtils.dip2px(mContext, 0);
      parent.bottomMargin = SystemUtils.dip2px(mContext, 0);
      parent.width = ViewGroup.LayoutParams.MATCH_PARENT;
      parent.height = ViewGroup.LayoutParams.MATCH_PARENT;
      mVideoPlayer.setLayoutParams(parent);
    }
  }

  @Override
  public void setHallStage(int hallStage) {
    super.setHallStage(hallStage);
    mFilmInfoView.initHallStage(hallStage);
  }

  /**
   * Applies the same vertical margins to the player, the cast icon and the cast overlay so they
   * stay aligned; the player and overlay heights are the screen width times ratio, while
   * horizontal margins are left as they were.
   */
  private void setVideoLayoutParams(float top, float bottom, double ratio){
    RelativeLayout.LayoutParams parent = (RelativeLayout.LayoutParams) mVideoPlayer.getLayoutParams();
    parent.topMargin = SystemUtils.dip2px(mContext, top);
    parent.bottomMargin = SystemUtils.dip2px(mContext, bottom);
    parent.height = (int) (ScreentUtils.getScreenWidth(mContext) * ratio);
    mVideoPlayer.setLayoutParams(parent);

    RelativeLayout.LayoutParams imageParent = (RelativeLayout.LayoutParams) ivProjectionScreen.getLayoutParams();
    imageParent.topMargin = SystemUtils.dip2px(mContext, top);
    imageParent.bottomMargin = SystemUtils.dip2px(mContext, bottom);
    ivProjectionScreen.setLayoutParams(imageParent);
    RelativeLayout.LayoutParams castParent = (RelativeLayout.LayoutParams) projectionScreenLayout.getLayoutParams();
    castParent.topMargin = SystemUtils.dip2px(mContext, top);
    castParent.bottomMargin = SystemUtils.dip2px(mContext, bottom);
    castParent.height = (int) (ScreentUtils.getScreenWidth(mContext) * ratio);
    projectionScreenLayout.setLayoutParams(castParent);
  }

  /**
   * Returns the player's laid-out height plus 64 dp and 64.5 dp of fixed space, and for hall type
   * 1 also the top margin set by setVideoLayoutParams; it reads layout params, so it reflects the
   * last updateView call.
   */
  public int getTotalHeight() {
    RelativeLayout.LayoutParams parent = (RelativeLayout.LayoutParams) mVideoPlayer.getLayoutParams();
    if (mRoomInfoBean!= null && mRoomInfoBean.getHallType() == 1) {
      return parent.height+parent.topMargin+ SystemUtils.dip2px(mContext,64)+SystemUtils.dip2px(mContext,64.5f);
    } else {
      return parent.height+ SystemUtils.dip2px(mContext,64)+SystemUtils.dip2px(mContext,64.5f);
    }
  }

  @Override
  public void onClick(View view) {
    // A repeated click within the fast-click window is tracked for analytics but does nothing
    // else, including the superclass handling.
    if(DoubleClickUtils.isFastClick()){
      SensorsDataAutoTrackHelper.trackViewOnClick(view);
      return;
    }
    super.onClick(view);
    if (view == mTopBarView.getBackView()) {
      if (mViewListener != null) {
        clickBackCastScreenTrack();
        mViewListener.clickBack();
      }
    } else if (view == mTopBarView.getTopShareView()) {
      if (mViewListener != null) {
        mViewListener.clickTopShare();
      }
    } else if (view == mFilmInfoView.getFilmInfoView()) {
      if (mViewListener != null && mRoomInfoBean!= null) {
        mViewListener.clickFilmIntro(String.valueOf(mRoomInfoBean.getLiveId()));
      }
    } else if (view == mFilmInfoView.reCreateFilm()) {
      if (mViewListener != null && mRoomInfoBean!= null) {
        mViewListener.clickRecreateFilm();
      }
    } else if (view == getAdvertVolume()) {
      // The landscape ad volume button toggles the shared static flag, and updateVolumeView
      // applies it to the player and icon.
      isHoriMute = !isHoriMute;
      updateVolumeView();
    } else if (view == ivExitCast){
      // The flag is set before castStop so the later "tp_end" event reports a user-initiated end;
      // the video component's cast is stopped after the listener is notified.
      isClickExitCast = true;
      castStop();
      mViewListener.exitCastScreen();
      getVideoComponent().castStop();
    }else if (view == ivChangeDevice){
      showCastScreenWindow(true);
    }else if (view == ivProjectionScreen){
      showCastScreenWindow(false);
    } else if (view == ivFull){
      //变更方向
      switchOrientation();
    }else if (view == ivSoundControl){
      // The portrait mute button flips the live controller's muted state and applies it to the
      // player, keeping the two in step; it does not touch isMute.
      boolean nextMuted = !mLiveController.getMuted();
      mLiveController.setMuted(nextMuted);
      mVideoPlayer.muted(nextMuted);
      ivSoundControl.setImageResource(nextMuted ? R.drawable.fan_warm_mute : R.drawable.fan_warm_nomute);
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }



  /**
   * Closes the notice dialog if showing, the shared projection window and the plugin's own cast
   * window, so every cast-selection UI is dismissed.
   */
  public void closedCastWindow() {
    if (dialog != null && dialog.isShowing()){
      dialog.dismiss();
    }
    ProjectionScreenComponent.getInstance().closeWindow();
    final LiveMediaControlPlugin controlPlugin = (LiveMediaControlPlugin) getLiveController().getPlugin(1);
    controlPlugin.closedCastWindow();
  }

  private void showCastScreenWindow(boolean isChangeDevice){
    // Only a fresh cast click is tracked; changing device skips both the event and the first-time
    // notice.
    if (!isChangeDevice) {
      clickCastScreenTrack();
    }
    // On the first cast click, the notice dialog is shown instead of the device list and the flag
    // is cleared; confirming the dialog calls this method again, which then opens the list.
    if (getMediaControlPlugin().isFirstShowNotice() && !isChangeDevice){
      showNoticDialog();
      getMediaControlPlugin().setIsFirstShowNotice(false);
      return;
    }

    // The current device's uuid is passed (empty when not casting) so the list can mark it; a pick
    // from this list is tagged type 0.
    ProjectionScreenComponent.getInstance().createProjectionScreenWindow(mContext,mFilmInfoView.getVideoView(), currentBean!= null ? currentBean.getUuid() : "",
            new ProjectionScreenComponent.OnListItemClickListener() {
              @Override
              public void onItemClick(int position, RemoteRenderBean.RenderBean bean) {
                clickCastType = 0;
                clickCastScreenDevice(bean, true);
              }

              @Override
              public void onHelpClick() {
                clickCastScreenHelpTrack();
                Nav.geToWEB(mContext,"", getVideoComponent().getCastHelpLinkUrl());
              }
            });
  }

  public void showNoticDialog() {
    // The dialog is created once and reused; the confirm listener is replaced on every call, and
    // show is skipped if it is already up.
    if (dialog == null) {
      dialog = new NoticeDialog(getContext());
    }
    dialog.setTvConfirm("我知道了");
    dialog.setRlParentMargin(40);
    dialog.setOnClickListener(new NoticeDialog.OnClickListener() {
      @Override
      public void onClickConfirm() {
        showCastScreenWindow(false);
      }
    });
    if (!dialog.isShowing()) {
      dialog.show();
    }
  }

  public void clickCastScreenDevice(RemoteRenderBean.RenderBean bean, boolean isConnent){
    // Picking the device already being cast to does nothing; a different device first stops the
    // existing cast on the video component, then becomes currentBean.
    if (currentBean == null || !bean.getUuid().equals(currentBean.getUuid())) {
      mFilmInfoView.isCastScreenPlaying = true;
      if (currentBean != null && !bean.getUuid().equals(currentBean.getUuid())) {
        getVideoComponent().castStop();
      }
      currentBean = bean;
      getVideoComponent().pause();
      // Local playback pauses and the layout is redrawn at 0.37 before the listener and video
      // component are told to start casting; the overlay and click event follow.
      updateView(0.37);
      mViewListener.startCast(currentBean);
      // With isConnent false only the local state and overlay change and no connection is started;
      // both callers in this class pass true.
      if (isConnent) {
        getVideoComponent().castStart(currentBean);
      }
      castStart();
      clickDeviceCastScreenTrack();
    }
  }

  public void updateVolumeView(){
    // Portrait applies the static isMute and landscape isHoriMute; only the landscape ad volume
    // icon is refreshed.
    if (getVideoComponent()!= null) {
      if (isPort()) {
        getVideoComponent().muted(isMute);
      } else {
        getVideoComponent().muted(isHoriMute);
      }
    }
    if (!isPort() && getAdvertVolume() != null) {
      getAdvertVolume().setImageResource(isHoriMute ? R.drawable.ic_vol_off : R.drawable.ic_vol_on);
    }
  }

  @Override
  public void controllerVisible(int type, boolean visible) {
    super.controllerVisible(type, visible);
    // The ad-logo exposure event for scene type 5 is sent only when controls become visible, the
    // ad countdown is not running and a logo URL exists.
    if (visible && advertCountDownFinish  && sceneType == 5 && !TextUtils.isEmpty(AdClient.getInstance().getAdRectLogo())) {
      AdClient.getInstance().trackBookLogoEvent("bc_hbcj_lg_exposure");
    }
    mControlPlugin.setNewControlVisible(visible);
  }


  //秒播进片倒计时文字
  public void startTotalCountDown() {
    mFilmInfoView.startTotalCountDown();
  }

  //秒播广告倒计时
  public void startAdCountdown(AdVideoBean bean) {
    // A missing bean or empty ad URL returns without starting the countdown or replacing its
    // listener.
    if (bean== null || TextUtils.isEmpty(bean.url)) {
      return;
    }
    getAdCountDownView().setListener(new AdvertCountDownListener() {
      @Override
      public void onFinish() {
        stopAdCountdown();
        if (mViewListener != null) {
          mViewListener.advertCountDownFinish();
        }
      }

      @Override
      public void onInterval(long time) {
        if (mViewListener != null) {
          mViewListener.advertCountDownUpdate(time);
        }
        // Each tick marks the countdown as running, which blocks the logo exposure event in
        // controllerVisible until stopAdCountdown resets the flag.
        advertCountDownFinish = false;
      }

      @Override
      public void onIntercept() {
        stopAdCountdown();
        if (mViewListener != null) {
          mViewListener.advertCountDownIntercept();
        }
      }

      @Override
      public void onTaskClick(AdAwardBean adAwardBean) {
        // A task click freezes the countdown and the player and shows a dialog that cannot be
        // dismissed by the usual means; setShowView(true) makes onResume skip resuming while it is
        // open.
        setShowView(true);
        getAdCountDownView().pause();
        mVideoPlayer.pause();
        AdAlertDialog adAlertDialog = new AdAlertDialog(mContext,isPort()).setData(adAwardBean).setCanNotDismiss();
        adAlertDialog.setOnDismissListener(adDismissListener);
        adAlertDialog.show();
      }
    });
    getAdCountDownView().startAdCountdown(bean);
  }



  /**
   * Undoes onTaskClick in reverse: clears the show flag, resumes the countdown and restarts the
   * player.
   */
  private DialogInterface.OnDismissListener adDismissListener = new DialogInterface.OnDismissListener() {
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
      setShowView(false);
      getAdCountDownView().resume();
      mVideoPlayer.start();//控制暂停和播放
    }
  };

  public void stopAdCountdown() {

    getAdvertVolume().setVisibility(GONE);
    // Ending the countdown hides the volume button and resets the landscape mute flag, so the next
    // ad starts unmuted.
    isHoriMute = false;
    updateVolumeView();
    advertCountDownFinish = true;
  }

  public boolean isAdvertCountDownFinish(){
    return advertCountDownFinish;
  }

  public RelativeLayout getVideoView() {
    return rlVideoView;
  }

  public PortraitPlayFilmInfoView getPortraitPlayFilmInfoView() {
    return mFilmInfoView;
  }

  public void setPlayViewListener(PlayViewListener viewListener) {
    mViewListener = viewListener;
  }

  public ProgressBar getProgressBar(){
    return progressBar;
  }

  public ImageView getIvProjectionScreen(){
    return ivProjectionScreen;
  }


  /**
   * Toggles portrait controls: if the bar is visible, it hides the bar, cast icon and full/sound
   * buttons and cancels the pending hide; otherwise it shows full/sound and, when portrait and not
   * casting, the bar for 3 seconds.
   */
  public void updatePortProgressBar(boolean isPlayLive){
    // Cancelling pending messages here stops an earlier delayed hide from firing after a manual
    // hide.
    if (progressBar.getVisibility() == VISIBLE){
      progressBar.setVisibility(GONE);
      ivProjectionScreen.setVisibility(GONE);
      controlShowFullAndSound(false);
      if (handler!= null){
        handler.removeCallbacksAndMessages(null);
      }
    }else {
      controlShowFullAndSound(true);

      // While a cast is active (currentBean not null) the progress bar and its auto-hide are
      // skipped, though the full and sound buttons still appear.
      if (currentBean == null && isPort()){
        progressBar.setVisibility(VISIBLE);
        if (handler!= null){
          handler.sendEmptyMessageDelayed(0,3000);
        }
      }

      // The cast icon appears only in portrait, when no cast is active, the caller reports live
      // playback and the room allows projection.
      if (currentBean == null && isPort() && isPlayLive && isSuportCast()){
        ivProjectionScreen.setVisibility(VISIBLE);
      }

    }
  }

  //竖屏全屏、静音显示控制
  public void controlShowFullAndSound(boolean isShow){
    // The sound icon is read from the live controller each time it is shown, so it matches toggles
    // made elsewhere.
    if (isShow) {
      boolean muted = mLiveController.getMuted();
      ivSoundControl.setVisibility(VISIBLE);
      ivSoundControl.setImageResource(muted ? R.drawable.fan_warm_mute : R.drawable.fan_warm_nomute);
      ivFull.setVisibility(VISIBLE);
    }else {
      ivFull.setVisibility(GONE);
      ivSoundControl.setVisibility(GONE);
    }
  }

  private boolean isSuportCast(){
    return mRoomInfoBean!= null && mRoomInfoBean.getProjectionStatus() == 1;

  }



  /************************************* player life cycle *************************************/

  public void onResume() {
    // During an active cast, resuming the screen leaves local playback paused.
    if (mFilmInfoView.isCastScreenPlaying){
      return;
    }
    // Stage 2 resumes the countdown and player unless the ad task dialog is open; stage 3 restarts
    // the player; stage 4 refetches play info; other stages do nothing.
    if (hallStage == 2) {
      //播放广告时才有的放
      if (!isShowView()) {
        if (getAdCountDownView()!= null) {
          getAdCountDownView().resume();
        }
        mVideoPlayer.start();
      }
    } else if (hallStage == 3) {
      mVideoPlayer.start();
    } else if (hallStage == 4) {
      // Stage 4 refetches play info instead of resuming, which matches onPause not pausing the
      // player in that stage.
      mVideoPlayer.reGetPlayInfo();
    }
  }

  /**
   * Only stages 2 and 3 pause; stage 2 also pauses the ad countdown so it does not run in the
   * background.
   */
  public void onPause() {
    if (hallStage == 2) {
      if (getAdCountDownView()!= null) {
        getAdCountDownView().pause();
      }
      mVideoPlayer.pause();
    } else if (hallStage == 3) {
      mVideoPlayer.pause();
    }
  }


  /**
   * Cancels and hides the ad countdown, resets advertCountDownFinish, releases the film info view
   * and clears the player's margins; height and width are left for the next updateView.
   */
  public void release(){
    if (getAdCountDownView()!= null) {
      getAdCountDownView().setVisibility(GONE);
    }
    if (getAdCountDownView() != null) {
      getAdCountDownView().cancel();
      advertCountDownFinish = true;
    }
    if (mFilmInfoView != null) {
      mFilmInfoView.release();
    }
    if (mVideoPlayer!= null) {
      // The hall background is hidden only when a player exists, together with the margin reset.
      rlAdHallBg.setVisibility(GONE);
      RelativeLayout.LayoutParams parent = (RelativeLayout.LayoutParams) mVideoPlayer.getLayoutParams();
      parent.leftMargin = SystemUtils.dip2px(mContext, 0);
      parent.rightMargin = SystemUtils.dip2px(mContext, 0);
      parent.topMargin = SystemUtils.dip2px(mContext, 0);
      parent.bottomMargin = SystemUtils.dip2px(mContext, 0);
      mVideoPlayer.setLayoutParams(parent);
    }

    if (mControlPlugin!= null && mControlPlugin.getAdvertCountDownView()!= null){
      mControlPlugin.getAdvertCountDownView().setVisibility(View.GONE);
      mControlPlugin.getTipView().setVisibility(View.GONE);
    }
  }



  //"tp_click"//点击投屏
  private void clickCastScreenTrack(){
    PribenixAgent.montiorSensors().track("tp_click", ArmsUtils.warpMap(getBaseMap()));
  }

  //"tp_success"//点击投屏成功
  private void castScreenSucTrack(){
    PribenixAgent.montiorSensors().track("tp_success", ArmsUtils.warpMap(getBaseMap()));
  }

  //"tp_zs_click"//查看投屏帮助
  private void clickCastScreenHelpTrack(){
    PribenixAgent.montiorSensors().track("tp_zs_click", ArmsUtils.warpMap(getBaseMap()));
  }

  //"tp_fh_click" //返回
  private void clickBackCastScreenTrack(){
    PribenixAgent.montiorSensors().track("tp_fh_click", ArmsUtils.warpMap(getBaseMap()));
  }

  //tp_click_device//点击投屏设备
  public void clickDeviceCastScreenTrack(){
    PribenixAgent.montiorSensors().track("tp_click_device", ArmsUtils.warpMap(getBaseMap()));
  }

  //tp_success_play//设备投屏连接成功
  public void castScreenPlaySucTrack(){
    PribenixAgent.montiorSensors().track("tp_success_play", ArmsUtils.warpMap(getBaseMap()));
  }



  //"tp_end"//结束投屏
  private void clickCastScreenEndTrack(){
    Map<String, String> map = getBaseMap();
    // The end cause comes from isClickExitCast, which only the exit button sets.
    map.put("end_way", isClickExitCast ? "主动" : "被动");
    // Integer division truncates to whole seconds, e.g. 65999 ms reports 65.
    map.put("mirror_duration", String.valueOf((stopTime - startTime) / 1000));
    map.put("error", "");
    PribenixAgent.montiorSensors().track("tp_end", ArmsUtils.warpMap(map));
    // Reset after each end event so a later passive end is not reported as user-initiated.
    isClickExitCast = false;
  }



  private Map<String, String> getBaseMap() {
    // Without room info, events are sent with an empty property map.
    if (mRoomInfoBean == null) {
      return new HashMap<>();
    }
    Map<String, String> map = new HashMap<>();
    map.put("film_id", String.valueOf(mRoomInfoBean.getFilmId()));
    map.put("film_name", String.valueOf(mRoomInfoBean.getFilmName()));
    map.put("room_id", String.valueOf(mRoomInfoBean.getRoomId()));
    map.put("module_type", "4");
    map.put("fall_id", String.valueOf(mRoomInfoBean.getHallId()));
    map.put("fall_name", String.valueOf(mRoomInfoBean.getHallName()));
    map.put("tp_user_id", mRoomInfoBean.getOwner().getUserId());
    map.put("tp_user_name", String.valueOf(mRoomInfoBean.getOwner().getUserName()));
    map.put("ticket_no", String.valueOf(mRoomInfoBean.getTicketNo()));
    // Type 0 maps to the first scene label and any other value to the second, following
    // clickCastType.
    map.put("click_scene", clickCastType == 0?"竖版播放场景" :"横版播放场景");
    map.put("mirror_device", currentBean != null ? currentBean.getName() : "");
    map.put("current_progress", String.valueOf(mRoomInfoBean.getPlayProgress()));
    return map;
  }

  /**
   * Callbacks into the host screen; mViewListener is called without a null check on several cast
   * paths, so an implementation must be set before casting starts.
   */
  public interface PlayViewListener {
    void clickBack();

    void clickTopShare();

    void clickFilmIntro(String liveId);

    void clickRecreateFilm();

    void startCast(RemoteRenderBean.RenderBean bean);

    void exitCastScreen();

    void clickSwitchFullScreen();

    void advertCountDownFinish();

    void advertCountDownUpdate(long time);

    void advertCountDownIntercept();

  }

}
