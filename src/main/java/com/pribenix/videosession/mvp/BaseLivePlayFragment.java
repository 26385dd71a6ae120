/*
 * Hosts a live-room video player that the subclass's parent view component supplies. onCreate
 * fixes a session id that survives recreation, blocks screen capture and keeps the screen on, and
 * onViewCreated binds the player. setData then starts either a live or a normal stream and wires
 * progress, completion, gravity, controller-state and start-button callbacks into overridable
 * hooks. Lifecycle methods pause playback while it is incomplete and release the player and audio
 * manager when the view is destroyed.
 */
package com.pribenix.videosession.mvp;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.BaseLoginUtil;
import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.NetUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.pribenix.baseplayer.bean.playbean.SplayState;
import com.pribenix.baseplayer.bean.report.StreamReportBean;
import com.pribenix.baseplayer.player.SVideoView;
import com.pribenix.baseplayer.player.interfaces.IMediaCallBack;
import com.pribenix.baseplayer.player.vr.GravityMode;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.module_passport.service.ModulePassportService;
import com.pribenix.player2.video_live.plugin.LiveMediaControlPlugin;
import com.pribenix.videosession.R;
import com.pribenix.videosession.im.audio.AudioManageXF;
import com.pribenix.videosession.player.component.ParentViewComponent;
import com.pribenix.videosession.player.component.ParentViewFansPlayComponent;
import com.pribenix.videosession.view.DanMuComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseLivePlayFragment<P extends BasePresenter> extends BaseFragment<P> implements ParentViewComponent.OnComponentClickListener, DanMuComponent.CallBack {
    public static final int ONLY_BACK = 1;
    public static final int HOME_BACK = 2;
    /**
     * Starts empty; onCreate replaces it, and onSaveInstanceState stores it under "sessionId" so a
     * recreated fragment reuses it.
     */
    public String sessionId = "";
    public int skuId = 0;
    public String ticketNo = "";
    public int userType = -1;
    protected String spuId = "", liveId = "";
    /**
     * Set true only by onAutoComplete; once true, onPause and onHiddenChanged no longer pause and
     * showTimeLine no longer hides the plugin.
     */
    public boolean isPlayComplete = false;
    /**
     * Null until onViewCreated takes it from the parent component, so lifecycle methods null-check
     * it before use.
     */
    public SVideoView videoPlayer;
    protected ModulePassportService loginUtil;
    protected long filmId;
    protected int sceneType;
    protected String hintKey;
    /**
     * initVideoState resets this preference to false on every initData call.
     */
    private static final String HINT_KEY = "multi_user_play_refresh_hint";
    public int hallStage = -1;
    protected String currPlayState = "2";//设置直播间UI状态
    /**
     * Reset to false in initData; set true whenever onPause or onHiddenChanged pauses unfinished
     * playback.
     */
    private boolean isReloadLive = false;
    /**
     * The two constants multiply to 300 seconds, the remaining-time threshold for showing the end
     * float view.
     */
    private static final int COUNT_DOWN_MINUTE = 5;
    private static final int COUNT_DOWN_SECOND = 60;
    /**
     * Set true once the end-projection dialog is confirmed, which stops progress updates from
     * showing the float view again.
     */
    private boolean isStartDown = false;

    /**
     * Timestamps written by modeStayAddPoint on orientation changes; see that method for which
     * pair each orientation stamps.
     */
    protected long sTimeNormal = 0;
    protected long sTimeFull = 0;
    protected long lTimeNormal = 0;
    protected long lTimeFull = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A fresh id is generated before super.onCreate; a non-empty saved id then overrides it,
        // so the session stays the same across recreation.
        sessionId = StreamReportBean.geneSessionId(BaseLoginUtil.getUserId(), BaseSystemUtils.getDeviceId(getActivity()));
        if (null != savedInstanceState) {
            String sTime = savedInstanceState.getString("sessionId");
            if (!TextUtils.isEmpty(sTime)) {
                sessionId = sTime;
            }
        }
        super.onCreate(savedInstanceState);
        // setWindowConfig runs after super.onCreate and throws NullPointerException if the
        // fragment has no activity.
        setWindowConfig();
        hintKey = "HINT" + LoginUtil.getUserId();
        loginUtil = ARouter.getInstance().navigation(ModulePassportService.class);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The session id goes into the same bundle the player then writes its own state into.
        outState.putString("sessionId", sessionId);
        if (null != videoPlayer) {
            videoPlayer.onSaveInstanceState(outState);
        }
    }

    /**
     * 禁止截屏并保持屏幕常亮
     */
    protected void setWindowConfig() {
        // FLAG_SECURE blocks screenshots and non-secure display of the window; onDestroy clears it
        // again.
        Objects.requireNonNull(getActivity()).getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        Objects.requireNonNull(getActivity()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getParentViewComponent must return a non-null component by this point, because it is
        // dereferenced immediately.
        getParentViewComponent().setComponentClickListener(this);
        videoPlayer = getParentViewComponent().getVideoComponent();
        if (null != videoPlayer) {
            // Restores the player from the bundle written in onSaveInstanceState.
            videoPlayer.onCreate(savedInstanceState);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //是否载入直播间
        isReloadLive = false;
        //重置视频播放状态
        initVideoState();
        // Whenever system UI visibility changes while not in portrait, the navigation keys are
        // hidden again so the landscape view stays fullscreen.
        Objects.requireNonNull(getActivity()).getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> {
            if (!getParentViewComponent().isPort()) {
                CommonUtil.hideNavKey(getActivity());
            }
        });
    }

    @Override
    public void showTimeLine() {
        // Plugin index 1 is the plugin that setData casts to LiveMediaControlPlugin; it stays
        // visible once playback has completed.
        if (!isPlayComplete) {
            getParentViewComponent().getLiveController().getPlugin(1).setVisible(false);
        }
    }

    private void initVideoState() {
        BaseSharePreferenceUtill.saveBooleanData(Objects.requireNonNull(getActivity()), HINT_KEY, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        // Only the token-error dialog event is handled; it pauses the video.
        switch (messageEvent.code) {
            case MessageEvent.WHEN_TOKEN_ERROR_DIALOG_SHOW:
                onVideoPause();
                break;
        }
    }


    /**
     * 添加播放视频
     *
     * @param videoUrl
     */
    protected void setData(int hallState, String videoUrl, String ticketNo, String isAcceptTua, String seeId, String room_id) {
        hallStage = hallState;
        // With userType 3 and no ticket, all widgets are shown and the method returns before
        // playback starts or any listener is attached.
        if (userType == 3 && TextUtils.isEmpty(ticketNo)) {
            getParentViewComponent().showAllWidget();
            return;
        }
        //设置当前直播场景状态
        getParentViewComponent().getRightComponent().setSceneType(sceneType);
        // The scene type has already reached the right component; without a player, no playback or
        // listeners are set up.
        if (getVideoPlayer() == null) {
            return;
        }
        //设置当前直播间所属状态（直播，录播）
        getParentViewComponent().getLiveController().setHallStage(hallState);
        ((LiveMediaControlPlugin) getParentViewComponent().getLiveController().getPlugin(1)).setHallStage(hallState);
        // hallState 4 takes the live path using ticket, acceptance flag and room id; any other
        // value plays videoUrl as a normal video.
        if (hallState == 4) {
            StreamReportBean.geneSessionId(BaseLoginUtil.getUserId(), BaseSystemUtils.getDeviceId(getActivity()));
            videoPlayer.playLive(ticketNo, isAcceptTua, room_id);
        } else {
            getVideoPlayer().playNormalVideo(videoUrl);
        }
        getParentViewComponent().getVideoComponent().addMediaCallBack(new IMediaCallBack() {
            @Override
            public void onProgressUpdate(long progress, long duration) {
                if (sceneType != 5) {
                    // Remaining seconds, for example duration 3,600,000 ms and progress 3,330,000
                    // ms give 270 s, which is at most 300, so the float view shows if
                    // isShowFloatView() is true and no countdown has started; the base
                    // isShowFloatView returns false.
                    long lProgress = (duration - progress) / 1000;
                    if (lProgress <= COUNT_DOWN_MINUTE * COUNT_DOWN_SECOND && isShowFloatView() && !isStartDown) {
                        getParentViewComponent().getEndFloatView().showView();
                    }
                }
            }

            //播放完成
            @Override
            public void onAutoComplete() {
                // The flag is set before the hook runs, so onCompletion overrides already see
                // playback as complete.
                isPlayComplete = true;
                BaseLivePlayFragment.this.onCompletion();
            }

            @Override
            public void onGravityModeChange(GravityMode gravityMode) {
                // GRAVITY_RESIZE_ASPECT counts as landscape, and both point hooks are told the
                // change came from the user.
                boolean isLand = gravityMode == GravityMode.GRAVITY_RESIZE_ASPECT;
                modeStayAddPoint(isLand, true, true);
                modeClickAddPoint(isLand, true);
            }
        });

        // Only IDLE and RENDERING_START reach hooks; every other controller state is ignored.
        getParentViewComponent().getLiveController().setControllerListener(state -> {
            if (state == SplayState.IDLE) {
                onIdle();
            } else if (state == SplayState.RENDERING_START) {
                onRender();
            }
        });

        // The start toggle's checked state goes to the subclass's startClick, and the click is
        // then reported to Sensors tracking.
        getParentViewComponent().getMediaControlPlugin().getStartButton().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                startClick(isChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        });
        // Same scene-type condition as the progress check, so the float view is clickable only in
        // scenes where it can be shown.
        if (sceneType != 5) {
            getParentViewComponent().getEndFloatView().setOnClickListener(v -> {
                DialogUtils.showDialog(getActivity(), new AlertDialog(getActivity(),
                        getResources().getString(R.string.play_confirm_endproject),
                        getResources().getString(R.string.report_cancel),
                        getResources().getString(R.string.report_sure),
                        false, new AlertDialog.ClickListener() {
                    @Override
                    public void onRightClick() {
                        // Confirming hides the float view, runs the countDown hook and sets
                        // isStartDown so later progress updates do not show the view again.
                        getParentViewComponent().getEndFloatView().hideView();
                        countDown();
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

    protected void onIdle() {
    }

    protected void onRender() {
    }

    protected void onCompletion() {
        // Default completion hides the right component; overrides that still want this must call
        // super.
        getParentViewComponent().getRightComponent().setVisibility(View.GONE);
    }

    protected abstract void startClick(boolean isChecked);

    protected void setStartVisible(int visible) {
        // Does nothing if the component, its media plugin or the start button is missing.
        if (getParentViewComponent() != null && getParentViewComponent().getMediaControlPlugin() != null && getParentViewComponent().getMediaControlPlugin().getStartButton() != null) {
            getParentViewComponent().getMediaControlPlugin().getStartButton().setVisibility(visible);
        }
    }

    protected void setControlState(String ui, int sceneType, int hallState, int amount) {
        // The UI state is kept locally, for getCurrPlayState, before it is forwarded to the
        // component.
        this.setCurrPlayState(ui);
        getParentViewComponent().setControlState(ui, sceneType, hallState, amount);
    }

    /**
     * 设置场景类型
     */
    public void setSceneType(int sceneType) {
        // Stored here because setData and its callbacks read sceneType, and also pushed to the
        // component.
        this.sceneType = sceneType;
        getParentViewComponent().setSceneType(sceneType);
    }

    public int getSceneType() {
        return sceneType;
    }

    public void setOwner(boolean isOwner) {
        getParentViewComponent().setOwner(isOwner);
    }

    protected void setCurrPlayState(String s) {
        currPlayState = s;
    }

    public String getCurrPlayState() {
        return currPlayState;
    }

    protected boolean isOwnerFarm() {
        return false;
    }

    protected boolean isShowFloatView() {
        return false;
    }

    protected void countDown() {//直播间的倒计时
    }

    protected void endProjection(View v) {
    }

    protected abstract void onCallBack(View v, int type);

    @Override
    public void onProgressUpdate(long progress, long duration) {
        //do nothing
    }

    protected void modeStayAddPoint(boolean landscape, boolean fromUser, boolean isNew) {
        // Landscape stamps sTimeNormal and lTimeFull, portrait stamps sTimeFull and lTimeNormal;
        // when not fromUser, both l fields are stamped as well, so a non-user landscape change
        // updates sTimeNormal, lTimeFull and lTimeNormal.
        if (landscape) {
            sTimeNormal = System.currentTimeMillis();
            lTimeFull = System.currentTimeMillis();
        } else {
            sTimeFull = System.currentTimeMillis();
            lTimeNormal = System.currentTimeMillis();
        }
        if (!fromUser) {
            lTimeFull = System.currentTimeMillis();
            lTimeNormal = System.currentTimeMillis();
        }
    }

    protected void modeClickAddPoint(boolean landscape, boolean fromUser) {
    }

    public void onVideoPause() {
        if (null != videoPlayer) {
            videoPlayer.pause();
        }
    }

    protected void hideAllWidget() {
        getParentViewComponent().hideAllWidget();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the network hook on every resume; the base implementation is empty.
        registerNetWorkListener();
    }

    //网络
    protected void registerNetWorkListener() {

    }

    @Override
    public void onPause() {
        // Playback is paused before super.onPause, and only while it has not completed.
        if (!isPlayComplete) {
            isReloadLive = true;
            onVideoPause();
        }
        super.onPause();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Pauses only when the fragment becomes hidden, playback is incomplete and a ticket number
        // is set.
        if (hidden && !isPlayComplete) {
            if (!TextUtils.isEmpty(ticketNo)) {
                isReloadLive = true;
                onVideoPause();
            }
        }
    }

    public void onReLoadLive() {
        // Without a network, a toast is shown and no reload is attempted; otherwise the player
        // fetches its play info again, so videoPlayer must be set.
        if (!NetUtils.isAvailable(getActivity())) {
            Toast.makeText(getActivity(), getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            return;
        }
        videoPlayer.reGetPlayInfo();
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the media player through the component, destroys the player itself, then
        // releases the shared AudioManageXF instance.
        releaseVideos();
        super.onDestroy();
        if (null != getVideoPlayer()) {
            getVideoPlayer().onDestroy();
        }
        AudioManageXF.getInstance().release();
    }

    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the FLAG_SECURE added in setWindowConfig.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * 释放播放器
     */
    private void releaseVideos() {
        if (getParentViewComponent() != null && getParentViewComponent().getVideoComponent() != null) {
            getParentViewComponent().getVideoComponent().releaseMediaPlayer();
        }
    }

    /**
     * Must not return null from onViewCreated onward, because most methods dereference it without
     * checks.
     */
    protected abstract ParentViewFansPlayComponent getParentViewComponent();

    public SVideoView getVideoPlayer() {
        return videoPlayer;
    }

    public boolean requestCapturePermission() {
        // On API 24+ both audio recording and external storage writing are checked; on API 23 only
        // audio recording is; below 23 it returns true. It returns false whenever a request is
        // made, with request code 16, so the caller must wait for the permission result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            List<String> permissions = new ArrayList<>();
            if (getActivity().checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (permissions.isEmpty()) {
                return true;
            }
            // Copies the list of missing permissions into the array form that requestPermissions
            // takes.
            String[] params = new String[permissions.size()];
            for (int i = 0; i < permissions.size(); ++i) {
                params[i] = permissions.get(i);
            }
            requestPermissions(params, 16);
            return false;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 16);
                return false;
            }
            return true;
        }
        return true;
    }

    //全屏点击事件
    public void clickFullScreen() {
    }

    //非全屏点击事件
    public void clickNoFullScreen() {
    }
}
