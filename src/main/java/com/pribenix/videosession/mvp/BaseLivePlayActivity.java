/*
 * Base screen for live playback that plays an optional pre-roll advert and then the live stream,
 * both in the SVideoView that the subclass's ParentViewComponent supplies. onCreate fixes the
 * session id and window flags, initView binds the player and installs the media, controller and
 * start-button listeners, and initData registers for EventBus events and sets up the window.
 * getAdInfo reads the cached advert, and getAdInfoSuccess picks playAdvert (stage 2 with a
 * countdown) or playLive (stage 4); both end in setData, which starts playback. The shared
 * hallStage field then steers completion, onPause, onResume and setControlState, while subclasses
 * fill in hooks such as countDown, isShowFloatView, endProjection, onIdle and onRender.
 */
package com.pribenix.videosession.mvp;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.bean.RoomPlayBean;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.BaseLoginUtil;
import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.NetUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.pribenix.adlib.AdClient;
import com.pribenix.adlib.bean.AdAwardBean;
import com.pribenix.adlib.bean.AdBean;
import com.pribenix.adlib.bean.AdVideoBean;
import com.pribenix.adlib.listener.AdvertCountDownListener;
import com.pribenix.analytics.PointDataUtils;
import com.pribenix.analytics.util.PointMapUtils;
import com.pribenix.baseplayer.bean.playbean.SplayState;
import com.pribenix.baseplayer.bean.report.StreamReportBean;
import com.pribenix.baseplayer.player.SVideoView;
import com.pribenix.baseplayer.player.interfaces.IMediaCallBack;
import com.pribenix.baseplayer.player.vr.GravityMode;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.dialog.AdAlertDialog;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.module_passport.service.ModulePassportService;
import com.pribenix.player2.video_live.plugin.LiveMediaControlPlugin;
import com.pribenix.player2.video_live.view.CountDownFloatView;
import com.pribenix.videosession.R;
import com.pribenix.videosession.im.audio.AudioManageXF;
import com.pribenix.videosession.mvp.ui.activity.scene_crowd.CrowdPlayLiveActivity;
import com.pribenix.videosession.mvp.ui.activity.scene_premiere.PremierePlayLiveActivity;
import com.pribenix.videosession.mvp.ui.activity.scene_private.PrivatePlayLiveActivity;
import com.pribenix.videosession.mvp.ui.activity.scene_special.SpecialPlayLiveActivity;
import com.pribenix.videosession.player.component.ParentViewComponent;
import com.pribenix.videosession.player.component.ParentViewOfficalComponent;
import com.pribenix.videosession.view.DanMuComponent;
import com.pribenix.videosession.view.SocialDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播播放页基类，包含私场、官场、首映等场景
 */
public abstract class BaseLivePlayActivity<P extends BasePresenter> extends BaseActivity<P> implements ParentViewComponent.OnComponentClickListener, DanMuComponent.CallBack {

    public static final int ONLY_BACK = 1, HOME_BACK = 2; // 返回首页
    public int skuId = 0;
    public String ticketNo = "";
    /**
     * Built in onCreate from user and device id, restored from saved state, and passed to the
     * player for live playback.
     */
    public String sessionId;
    /**
     * Stays -1 unless a subclass sets it; value 3 with an empty ticket makes setData show all
     * widgets and skip playback.
     */
    public int userType = -1;
    protected long filmId;
    protected int sceneType;
    /**
     * Non-null while an advert is pending or playing; releaseAdvert clears it, so
     * startAdCountdown's guard fails afterwards.
     */
    protected AdVideoBean adVideo;
    public SVideoView videoPlayer;
    protected ModulePassportService loginUtil;
    /**
     * hintKey is per user (built in onCreate) and holds the preference that decides whether
     * leaveDialog asks before finishing.
     */
    protected String spuId = "", liveId = "", hintKey;
    /**
     * Set only when playback auto-completes in stage 4; once true, onPause and onResume stop the
     * pause/reload handling and showTimeLine stops hiding the control plugin.
     */
    public boolean isPlayComplete = false; // 视频播放是否结束
    public int hallStage = -1; // 大厅阶段 2广告, 4放映
    private static final String HINT_KEY = "multi_user_play_refresh_hint"; // 风险提示key
    protected CountDownFloatView mCountDownFloatView;
    /**
     * Changed only through setControlState, which ignores updates during the advert stage.
     */
    protected String currPlayState = "2"; // 当前播放状态
    /**
     * Set by onPause while a live ticket is playing so that the next onResume re-fetches play
     * info; only initData resets it.
     */
    private boolean isReloadLive = false; // 是否需要重新获取播放地址
    private static final int COUNT_DOWN_SECOND = 60;
    private static final int COUNT_DOWN_MINUTE = 5;
    private RoomPlayBean roomPlayBean;
    /**
     * Static, so the mute choice made on the advert volume button carries over to later instances
     * of any subclass in the same process.
     */
    public static boolean isMute;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A new id is made on every creation, but a saved one wins so a recreated activity keeps
        // reporting under the same session; it is ready before super.onCreate runs.
        sessionId = StreamReportBean.geneSessionId(BaseLoginUtil.getUserId(), BaseSystemUtils.getDeviceId(getApplicationContext()));
        if (null != savedInstanceState) {
            String s = savedInstanceState.getString("sessionId");
            if (!TextUtils.isEmpty(s)) {
                sessionId = s;
            }
        }
        super.onCreate(savedInstanceState);
        setWindowConfig();
        // The preference key depends on the logged-in user, so each user has their own
        // leave-reminder setting.
        hintKey = "HINT" + LoginUtil.getUserId();
        loginUtil = ARouter.getInstance().navigation(ModulePassportService.class);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate; the player saves its own state into the same bundle.
        outState.putString("sessionId", sessionId);
        if (null != videoPlayer) {
            videoPlayer.onSaveInstanceState(outState);
        }
    }

    protected void setWindowConfig() {
        // FLAG_SECURE stops screenshots and screen recording of this window; onDestroy clears it
        // again.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 公共InitView方法
     *
     * @param savedInstanceState
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Without a parent or video component nothing is wired and videoPlayer stays null, so
        // finish takes its plain path and setData finishes the activity.
        if (getParentViewComponent() == null || getParentViewComponent().getVideoComponent() == null) {
            return;
        }
        getParentViewComponent().setComponentClickListener(this);
        videoPlayer = getParentViewComponent().getVideoComponent();
        // Scene type 5 gets no countdown float view, which makes startCountDown a no-op for it.
        if (sceneType != 5) {
            mCountDownFloatView = getParentViewComponent().getCountDownFloatView();
        }
        // Hands the same saved bundle that onSaveInstanceState filled back to the player.
        videoPlayer.onCreate(savedInstanceState);
        initParentViewComponent();
    }

    /**
     * Routes an automatic end of playback by stage: stage 2 means the advert ended and live
     * starts; stage 4 marks the film complete before onCompletion; any other stage calls
     * onCompletion without marking completion.
     */
    public void completion() {
        if (hallStage == 2) {
            onAdvertCompletion(); // 广告完成，直接播直播
        } else {
            if (this.hallStage == 4) {
                isPlayComplete = true;
            }
            onCompletion();
        }
    }

    private void initParentViewComponent() {
        videoPlayer.addMediaCallBack(new IMediaCallBack() {

            @Override
            public void onAutoComplete() {
                completion();
            }

            @Override
            public void onGravityModeChange(GravityMode gravityMode) {
                // GRAVITY_RESIZE_ASPECT counts as normal mode; the stay point is logged first,
                // with isEnd true, and then the click point.
                modeStayAddPoint(gravityMode == GravityMode.GRAVITY_RESIZE_ASPECT, true, true);
                modeClickAddPoint(gravityMode == GravityMode.GRAVITY_RESIZE_ASPECT, true);
            }

            @Override
            public void onProgressUpdate(long currPosition, long totalTime) {
                if (sceneType != 5) {
                    // Example: total 7,200,000 ms at position 6,950,000 ms gives 250 s left, which
                    // is within 300, so the end float view shows if the subclass allows it and the
                    // countdown has not been confirmed; this check repeats on every progress
                    // update.
                    long remainingSeconds = (totalTime - currPosition) / 1000;
                    if (hallStage == 4) {
                        // 剩余不足5分钟时展示结束浮窗
                        if (remainingSeconds <= 300 && isShowFloatView()) {
                            if (!isStartDown) {
                                getParentViewComponent().getEndFloatView().showView();
                            }
                        }
                    }
                }
            }
        });
        // Only IDLE and RENDERING_START are forwarded to hooks; other controller states are
        // ignored.
        getParentViewComponent().getLiveController().setControllerListener(state -> {
            if (state == SplayState.IDLE) {
                onIdle();
            } else if (state == SplayState.RENDERING_START) {
                onRender();
            }
        });

        // A checked start button means paused; the player is toggled first, then the subclass
        // learns the new state through startClick.
        getParentViewComponent().getMediaControlPlugin().getStartButton().setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                videoPlayer.pause();
            } else {
                videoPlayer.start();
            }
            startClick(isChecked);
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });

    }

    protected void leaveDialog() {
        // The preference defaults to true, so the reminder shows until the user turns it off;
        // otherwise the screen finishes at once.
        if (BaseSharePreferenceUtill.getBooleanData(this, hintKey, true)) {
            DialogUtils.showDialog(this, new SocialDialog(this).
                    setIconResource(R.drawable.ic_dialog_social03).
                    setContent(getString(R.string.leave_reminder_content)).
                    setButtonName(getString(R.string.leave_reminder_right), getString(R.string.leave_reminder_left)).
                    setButtonStatus(false, true).showCheckBox(true).
                    setCheckBox(true).setOnClickListener(new SocialDialog.OnClickListener() {
                @Override
                public void onClickClose() {

                }

                @Override
                public void onClickLeft(boolean isClick) {
                    // The flag delivered with the left click is inverted and stored, so a true
                    // flag suppresses the reminder next time; the close and right buttons do
                    // nothing here.
                    BaseSharePreferenceUtill.saveBooleanData(BaseLivePlayActivity.this, hintKey, !isClick);
                    finish();
                }

                @Override
                public void onClickRight(boolean isClick) {

                }
            }));
        } else {
            finish();
        }
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // EventBus rejects registering the same subscriber twice, so this method must run once per
        // instance; onDestroy unregisters.
        isReloadLive = false;
        EventBus.getDefault().register(this);
        // In landscape the window goes full screen and the navigation keys are hidden; the
        // visibility listener hides them again whenever the system bars reappear.
        if (!getParentViewComponent().isPort()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        initVideoState();
        if (!getParentViewComponent().isPort()) {
            CommonUtil.hideNavKey(this);
        }
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> {
            if (!getParentViewComponent().isPort()) {
                CommonUtil.hideNavKey(BaseLivePlayActivity.this);
            }
        });
    }

    @Override
    public void showTimeLine() {
        if (!isPlayComplete) {
            // Plugin index 1 is the LiveMediaControlPlugin (it is cast to that elsewhere); it
            // stays hidden until the film has completed.
            getParentViewComponent().getLiveController().getPlugin(1).setVisible(false);
        }
    }

    /**
     * 重置风险提示标记
     */
    private void initVideoState() {
        // Resets the shared risk-hint flag to false on every initData; it is a separate preference
        // from the per-user hintKey.
        BaseSharePreferenceUtill.saveBooleanData(this, HINT_KEY, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // A token-error dialog pauses playback; other event codes are ignored.
        if (event.code == MessageEvent.WHEN_TOKEN_ERROR_DIALOG_SHOW) { // 停止播放
            onVideoPause();
        }
    }

    /**
     * 获取广告信息
     *
     * @param roomId
     */
    protected void getAdInfo(String roomId) {
        // Uses the advert already cached in AdClient; a null AdBean or a null adjoinAd both lead
        // to live playback.
        AdBean adBean = AdClient.getInstance().getAdBean();
        if (adBean != null) {
            adVideo = adBean.adjoinAd;
            getAdInfoSuccess(adVideo);
        } else {
            getAdInfoSuccess(null);
        }
    }

    protected void getAdInfoSuccess(AdVideoBean adVideo) {
        // An advert needs both the advert data and a countdown view; missing either goes straight
        // to live.
        if (adVideo != null && getParentViewComponent().getAdCountDownView() != null) {
            playAdvert();
        } else {
            playLive();
        }
    }

    private void playAdvert() {
        // 广告播放时隐藏投屏入口
        ((LiveMediaControlPlugin) getParentViewComponent().getLiveController().getPlugin(1)).getCastScreenView().setVisibility(View.GONE);

        // 广告开始打点
        AdClient.getInstance().trackNameEvent("AD_gm_begin_watch_premovie", 3, 1, getSceneType());
        // Stage 2 plays the advert URL with playNormalVideo, so the ticket, sku, session and live
        // id are passed blank.
        setData(2, adVideo.url, "", "", "", ""); // 设置基础数据
        startAdCountdown();
    }

    private void playLive() {
        // Projection status 1 shows the cast entry; any other value, or no room bean yet, hides
        // it.
        if (roomPlayBean != null && roomPlayBean.getProjectionStatus() == 1) { // 可投屏时展示投屏入口
            ((LiveMediaControlPlugin) getParentViewComponent().getLiveController().getPlugin(1)).getCastScreenView().setVisibility(View.VISIBLE);
        } else {
            ((LiveMediaControlPlugin) getParentViewComponent().getLiveController().getPlugin(1)).getCastScreenView().setVisibility(View.GONE);
        }
        // The fields are passed through so that stage 4 plays the live stream by ticket, sku and
        // live id.
        setData(4, "", ticketNo, String.valueOf(skuId), sessionId, liveId); // 设置基础数据
    }

    /**
     * 开始视频广告倒计时
     */
    public void startAdCountdown() {
        // All three views plus advert data are needed before the countdown listener, volume button
        // and countdown are set up.
        if (adVideo != null && getParentViewComponent().getAdCountDownView() != null && getParentViewComponent().getAdvertVolume() != null) {
            getParentViewComponent().getAdCountDownView().setListener(new AdvertCountDownListener() {

                @Override
                public void onFinish() { // 广告播放完成
                    // Natural finish and skip both release the advert and start live, but only a
                    // natural finish logs the end event and reports to AdClient.
                    releaseAdvert();
                    playLive(); // 开始播直播
                    AdClient.getInstance().trackNameEvent("AD_gm_end_watch_premovie", 3, 2, getSceneType());
                    AdClient.getInstance().report("3");
                }

                @Override
                public void onInterval(long millisUntilFinished) {

                }

                @Override
                public void onIntercept() { // 点击跳过
                    releaseAdvert();
                    playLive(); // 开始播直播
                }

                @Override
                public void onTaskClick(AdAwardBean adAwardBean) { // 点击详情
                    // Marking the view as shown stops onResume from restarting the advert while
                    // the detail dialog is open; the dialog's dismiss listener resumes both
                    // countdown and player.
                    getParentViewComponent().setShowView(true);
                    getParentViewComponent().getAdCountDownView().pause();
                    onVideoPause();
                    AdAlertDialog adAlertDialog = new AdAlertDialog(BaseLivePlayActivity.this, getParentViewComponent().isPort())
                            .setData(adAwardBean).setCanNotDismiss();
                    adAlertDialog.setOnDismissListener(adDismissListener);
                    adAlertDialog.show();
                }
            });
            // 声音控制
            getParentViewComponent().getAdvertVolume().setVisibility(View.VISIBLE);
            getParentViewComponent().getAdvertVolume().setOnClickListener(v -> {
                // Flips the static mute flag and applies it to both the player and the icon.
                isMute = !isMute;
                updateVolumeView();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            // The component is told an advert is playing before the countdown starts.
            getParentViewComponent().setPlayAd(true);
            getParentViewComponent().getAdCountDownView().startAdCountdown(adVideo);
        }
    }

    /**
     * 更新底部控制栏音量显示状态
     */
    public void updateVolumeView() {
        // Applies the current static mute state; both parts are null-checked, so it is harmless
        // before the player or volume view exists.
        if (videoPlayer != null) {
            videoPlayer.muted(isMute);
        }
        if (getParentViewComponent().getAdvertVolume() != null) {
            getParentViewComponent().getAdvertVolume().setImageResource(isMute ? R.drawable.ic_vol_off : R.drawable.ic_vol_on);
        }
    }

    private void releaseAdvert() {
        // Clearing adVideo ends the advert state; the player is unmuted and released so that live
        // starts unmuted whatever isMute holds.
        adVideo = null;
        getParentViewComponent().setPlayAd(false);
        if (getParentViewComponent().getAdvertVolume() != null) {
            getParentViewComponent().getAdvertVolume().setVisibility(View.GONE);
            getParentViewComponent().getAdvertVolume().setOnClickListener(null);
        }
        if (videoPlayer != null) {
            videoPlayer.muted(false);
            videoPlayer.releaseMediaPlayer();
        }
    }

    public void setRoomPlayBean(RoomPlayBean bean) {
        // playLive reads this bean to decide cast visibility, so it only takes effect when set
        // before playLive runs; the official-scene branch reads videoPlayer and so needs initView
        // to have bound it.
        this.roomPlayBean = bean;
        //官场可能存在已投屏的设备，退出后回来恢复投屏成功UI
        if (getParentViewComponent() instanceof ParentViewOfficalComponent) {
            ((ParentViewOfficalComponent) getParentViewComponent()).setCurrentBean(videoPlayer.getCastScreenDevice(ticketNo));
        }
    }

    /**
     * Undoes onTaskClick once the advert detail dialog closes: clears the shown flag and resumes
     * the countdown and the player.
     */
    private DialogInterface.OnDismissListener adDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            getParentViewComponent().setShowView(false);
            if (getParentViewComponent().getAdCountDownView() != null) {
                getParentViewComponent().getAdCountDownView().resume();
            }
            if (videoPlayer != null) {
                videoPlayer.start();
            }
        }
    };

    /**
     * 设置大厅阶段与播放数据，并开始播放
     */
    protected void setData(int hallStage, String videoUrl, String ticketNo, String skuId, String sessionId, String liveId) {
        // The stage is stored before the early returns, so onPause, onResume and completion act on
        // it even when playback does not start.
        this.hallStage = hallStage;
        // The ticketNo parameter, not the field, is checked; advert calls pass it empty.
        if (userType == 3 && TextUtils.isEmpty(ticketNo)) {
            getParentViewComponent().showAllWidget();
            return;
        }
        getParentViewComponent().getRightComponent().setSceneType(sceneType);
        getParentViewComponent().setHallStage(hallStage);
        // With no player bound, the screen closes instead of playing.
        if (getVideoPlayer() == null) {
            finish();
            return;
        }
        getParentViewComponent().getLiveController().setHallStage(hallStage);
        ((LiveMediaControlPlugin) getParentViewComponent().getLiveController().getPlugin(1)).setHallStage(hallStage);
        // Stage 4 plays live by ticket; any other stage plays the given URL.
        if (hallStage == 4) {
            videoPlayer.playLive(ticketNo, skuId, liveId);
        } else {
            videoPlayer.playNormalVideo(videoUrl);
        }

        if (sceneType != 5) {
            // Each setData call replaces the click listener; confirming hides the float view,
            // calls the countDown hook and sets isStartDown so progress updates stop showing the
            // float view again.
            getParentViewComponent().getEndFloatView().setOnClickListener(v -> {
                DialogUtils.showDialog(BaseLivePlayActivity.this, new AlertDialog(this,
                        getResources().getString(R.string.play_confirm_endproject),
                        getResources().getString(R.string.report_cancel),
                        getResources().getString(R.string.report_sure), false, new AlertDialog.ClickListener() {
                    @Override
                    public void onRightClick() {
                        getParentViewComponent().getEndFloatView().hideView();
                        countDown(); // 开启倒计时
                        isStartDown = true;
                    }

                    @Override
                    public void onLeftClick() {
                    }
                }));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /**
     * 播放完成
     */
    protected void onCompletion() {
        // Default completion only hides the right-hand component; subclasses add their own
        // handling.
        getParentViewComponent().getRightComponent().setVisibility(View.GONE);
    }

    /**
     * 广告播放完成
     */
    protected void onAdvertCompletion() {
        // Same path as a natural advert finish in the countdown listener: release, start live, log
        // the end event and report.
        releaseAdvert();
        playLive(); // 开始播直播
        AdClient.getInstance().trackNameEvent("AD_gm_end_watch_premovie", 3, 2, getSceneType());
        AdClient.getInstance().report("3");
    }


    protected void setStartVisible(int visible) {
        // Any missing link in the chain makes this a no-op instead of failing.
        if (getParentViewComponent() == null || getParentViewComponent().getMediaControlPlugin() == null
                || getParentViewComponent().getMediaControlPlugin().getStartButton() == null) {
            return;
        }
        getParentViewComponent().getMediaControlPlugin().getStartButton().setVisibility(visible);
    }

    /**
     * 展示结束倒计时浮窗
     */
    protected void startCountDown() {
        // There is no view for scene type 5, so nothing is shown; when the countdown ends,
        // endProjection receives null, so overrides must accept a null view.
        if (mCountDownFloatView == null) {
            return;
        }
        mCountDownFloatView.showView(COUNT_DOWN_MINUTE, () -> {
            endProjection(null); // 结束投放
        });
    }

    /**
     * 结束投放
     */
    protected void endProjection(View view) {
    }

    /**
     * Set once the user confirms ending from the float view; onProgressUpdate checks it before
     * showing the view again.
     */
    private boolean isStartDown = false;

    /**
     * 开启倒计时
     */
    protected void countDown() {
    }

    /**
     * 是否展示结束浮窗
     */
    protected boolean isShowFloatView() {
        // Returns false by default, so the end float view only appears in subclasses that override
        // it.
        return false;
    }

    protected void setControlState(String controlState, int type, int sceneType, int userType) {
        // During the advert stage both the stored state and the component ignore control updates.
        if (hallStage != 2) {
            setCurrPlayState(controlState);
            getParentViewComponent().setControlState(controlState, type, sceneType, userType);
        }
    }

    protected void setCurrPlayState(String currPlayState) {
        this.currPlayState = currPlayState;
    }

    public String getCurrPlayState() {
        return currPlayState;
    }

    public void onVideoPause() {
        // Called from the token-error event, onPause and the advert detail click; it relies on
        // initView having bound the player.
        videoPlayer.pause();
    }

    protected void hideAllWidget() {
        getParentViewComponent().hideAllWidget();
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
        // The scene type is also pushed to the right component on every setData call.
        getParentViewComponent().setSceneType(sceneType);
    }

    protected abstract ParentViewComponent getParentViewComponent();

    public int getSceneType() {
        return sceneType;
    }

    public void setOwner(boolean isOwner) {
        getParentViewComponent().setOwner(isOwner);
    }

    protected abstract void startClick(boolean isRun);

    protected abstract void onCallBack(View view, int flag);

    /**
     * Start and end times of the current normal and full stays, filled by modeStayAddPoint.
     */
    protected long sTimeNormal = 0, sTimeFull = 0, lTimeNormal = 0, lTimeFull = 0;

    protected boolean isOwnerFarm(){
        return false;
    }
    /**
     * 影片数据埋点
     */
    protected void modeClickAddPoint(boolean normalMode, boolean isStayAdd) {
        // Nothing is logged when isStayAdd is false; subclasses not listed keep empty type and
        // start, and loginUtil must have been set in onCreate.
        if (!isStayAdd) {
            return;
        }
        String type = "", start = "";
        if (this instanceof PrivatePlayLiveActivity) {
            type = "yc";
            start = normalMode ? "yc.gy.qp.bz" : "yc.gy.qp.pm";
        } else if (this instanceof SpecialPlayLiveActivity) {
            type = "kol";
            start = normalMode ? "kol.gy.qp.bz" : "kol.gy.qp.pm";
        } else if (this instanceof PremierePlayLiveActivity) {
            type = "";
            start = normalMode ? "gy.qp.bz" : "gy.qp.pm";
        }
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().put("type", type).put("start", start).put("event", "2").put("end", "0").put("filmid", String.valueOf(filmId)).put("skuid", "" + skuId).put("userid", loginUtil.getUserId()).getMap());
    }

    /**
     * 影片数据埋点
     */
    protected void modeStayAddPoint(boolean normalMode, boolean isEnd, boolean isStayAdd) {
        // Entering a mode stamps its start time and the other mode's end time; for example, with
        // normal entered at 1000 and a switch to full at 9000, the normal stay is logged with
        // stime 1000 and ltime 9000.
        if (normalMode) {
            sTimeNormal = System.currentTimeMillis();
            //结束打点全景
            lTimeFull = System.currentTimeMillis();
        } else {
            //结束打点原画
            lTimeNormal = System.currentTimeMillis();
            sTimeFull = System.currentTimeMillis();
        }

        // When isEnd is false both end times become now, so the logged interval ends at this call.
        if (!isEnd) {
            //不是打点结束状态的时候   打点上次停留状态
            lTimeFull = System.currentTimeMillis();
            lTimeNormal = System.currentTimeMillis();
        }
        if (!isStayAdd) {
            return;
        }
        String type = "", start = "";
        // The start label is chosen by the mode being left (note the negation); this branch also
        // covers the crowd scene, which modeClickAddPoint does not.
        if (this instanceof PrivatePlayLiveActivity) {
            type = "yc";
            start = !normalMode ? "yc.gy.qp.bz.tl" : "yc.gy.qp.pm.tl";
        } else if (this instanceof SpecialPlayLiveActivity) {
            type = "kol";
            start = !normalMode ? "kol.gy.qp.bz.tl" : "kol.gy.qp.pm.tl";
        } else if (this instanceof PremierePlayLiveActivity) {
            type = "";
            start = !normalMode ? "gy.qp.bz.tl" : "gy.qp.pm.tl";
        } else if (this instanceof CrowdPlayLiveActivity) {
            type = "tyc";
            start = !normalMode ? "tyc.gy.qp.bz.tl" : "tyc.gy.qp.pm.tl";
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("start", start);
        map.put("event", "4");
        map.put("end", "0");
        map.put("filmid", String.valueOf(filmId));
        long st;
        long lt;
        // Reports the interval of the mode just left: full times when entering normal, and normal
        // times otherwise.
        if (normalMode) {
            st = sTimeFull;
            lt = lTimeFull;
            LogUtils.i(TAG, "modeStayAddPoint full = " + (lt - st));
        } else {
            st = sTimeNormal;
            lt = lTimeNormal;
            LogUtils.i(TAG, "modeStayAddPoint normal = " + (lt - st));
        }
        map.put("stime", String.valueOf(st));
        map.put("ltime", String.valueOf(lt));
        map.put("skuid", "" + skuId);
        map.put("userid", loginUtil.getUserId());
        PointDataUtils.getInstance().insertPointDataEntity(map);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Advert stage: resume countdown and player only if the detail dialog is not showing. Live
        // stage: reload only if onPause flagged it; the network-listener hook runs on every
        // resume.
        if (hallStage == 2) { // 广告播放
            if (!getParentViewComponent().isShowView()) {
                if (getParentViewComponent().getAdCountDownView() != null) {
                    getParentViewComponent().getAdCountDownView().resume();
                }
                if (videoPlayer != null) {
                    videoPlayer.start();
                }
            }
        } else if (!isPlayComplete && !TextUtils.isEmpty(ticketNo) && sceneType != 5) { // 直播
            if (isReloadLive) onReLoadLive();
        }
        registerNetWorkListener();
    }

    @Override
    protected void onPause() {
        // The advert pauses with its countdown; an unfinished live ticket is paused and flagged so
        // onResume re-fetches play info instead of resuming a stale stream.
        if (hallStage == 2) { // 广告播放
            if (getParentViewComponent().getAdCountDownView() != null) {
                getParentViewComponent().getAdCountDownView().pause();
            }
            onVideoPause();
        } else if (!isPlayComplete && !TextUtils.isEmpty(ticketNo)) { // 直播并且没播放结束
            isReloadLive = true;
            onVideoPause();
        }
        super.onPause();
    }

    protected void registerNetWorkListener() {

    }

    public void onReLoadLive() {
        // With no network only a toast is shown; isReloadLive is not cleared, so the next resume
        // tries again.
        if (!NetUtils.isAvailable(this)) {
            Toast.makeText(this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            return;
        }
        videoPlayer.reGetPlayInfo();
    }

    protected void onIdle() {

    }

    protected void onRender() {

    }

    @Override
    protected void onDestroy() {
        // The advert countdown is cancelled and the media released before super.onDestroy; the
        // player's own onDestroy, the EventBus unregister, the audio release and the clearing of
        // the secure flag follow it.
        if (getParentViewComponent().getAdCountDownView() != null) {
            getParentViewComponent().getAdCountDownView().setVisibility(View.GONE);
            getParentViewComponent().getAdCountDownView().cancel();
        }
        // 释放
        releaseVideos();
        super.onDestroy();
        if (null != getVideoPlayer()) {
            getVideoPlayer().onDestroy();
        }
        EventBus.getDefault().unregister(this);
        AudioManageXF.getInstance().release();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * 销毁播放器
     **/
    private void releaseVideos() {
        if (getParentViewComponent() != null && getParentViewComponent().getVideoComponent() != null) {
            getParentViewComponent().getVideoComponent().releaseMediaPlayer();
        }
    }

    @Override
    public void finish() {
        // Without a player the screen just closes; otherwise, if the network is available, a
        // refresh event is posted first so that subscribers can reload their data.
        if (getVideoPlayer() == null) {
            super.finish();
            return;
        }
        // 判断是否有网络
        if (NetUtils.isAvailable(BaseLivePlayActivity.this))
            EventBus.getDefault().post(new MessageEvent(MessageEvent.NEED_REFRESH_PLAYSHOW_PAGE_DATA, null, null));
        super.finish();
    }

    public SVideoView getVideoPlayer() {
        return videoPlayer;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 动态申请权限
     */
    public boolean requestCapturePermission() {
        // Android N and above check both audio and storage, M checks audio only, and older
        // versions return true. A false return means a request was sent under this code, and the
        // answer comes through the permission-result callback.
        int permissionCode = 16;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            List<String> permissionList = new ArrayList<>();
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.RECORD_AUDIO);
            }
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (permissionList.isEmpty()) {
                return true;
            } else {
                // Copies the missing permissions into the array that requestPermissions takes.
                String[] strings = new String[permissionList.size()];
                for (int i = 0; i < permissionList.size(); i++) {
                    strings[i] = permissionList.get(i);
                }
                requestPermissions(strings, permissionCode);
                return false;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, permissionCode);
                return false;
            }
            return true;
        }
        return true;
    }
}
