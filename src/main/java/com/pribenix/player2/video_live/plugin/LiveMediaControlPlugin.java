/*
 * Provides the on-screen control layer for live video playback: a top bar, a bottom bar with a
 * progress bar and time text, a start button, a picture-gravity selector, back, cast, fullscreen
 * and sound buttons. Player callbacks inherited from PluginOverlay feed data into it: progress and
 * buffering updates move the bars, play-state changes swap the start icon, and play info and
 * resolution switches pick the current stream in splayInfoBean. setVideoView supplies the player
 * that the gravity selector, sound toggle and cast dialog act on. sceneType, hallStage and
 * isPlayCast decide what the back button does and whether the bottom bar may appear. Casting goes
 * through a one-time notice dialog and then a device dialog, with user actions reported through
 * CastScreenListener.
 */
package com.pribenix.player2.video_live.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.Nav;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.pribenix.adlib.AdClient;
import com.pribenix.baseplayer.bean.playbean.RemoteRenderBean;
import com.pribenix.baseplayer.bean.playbean.SplayState;
import com.pribenix.baseplayer.bean.playbean.SplayinfoVideoViewBean;
import com.pribenix.baseplayer.business.filminfo.PlayType;
import com.pribenix.baseplayer.business.filminfo.VideoInfoUtil;
import com.pribenix.baseplayer.player.interfaces.ISVideoView;
import com.pribenix.baseplayer.player.plugin.PluginOverlay;
import com.pribenix.player.R;
import com.pribenix.player2.utils.PlayerToast;
import com.pribenix.player2.video_live.view.LiveControlStateView;
import com.pribenix.player2.view.NoticeDialog;
import com.pribenix.player2.view.ProjectionScreenDialog;

import java.util.List;

/**
 * 视频-控制器
 *
 */

public class LiveMediaControlPlugin extends PluginOverlay implements View.OnClickListener {


    private static final String TAG = "LiveMediaControlPlugin";

    /**
     * Modes accepted by setGravityChecked; any value other than VIDEO_MODE_NORMAL selects fill.
     */
    public static final int VIDEO_MODE_NORMAL = 1; // 原始视频
    public static final int VIDEO_MODE_FILL = 2; // 填充模式

    /**
     * Local mute flag; the sound button flips it and pushes it to the player, while setMuted only
     * stores it without touching the player or the icon.
     */
    private boolean isMuted = false; // 是否静音

    private TextView tvAdvertCountDown;
    private TextView tvTotalCountDown;
    private ImageView ivLogo; // 广告角标
    /**
     * Kept for drawables, web navigation and runOnUiThread, which casts it to Activity, so the
     * plugin must be built with an Activity context.
     */
    private Context mContext;

    /**
     * Every constructor ends in init, so the layout and listeners exist whichever inflation path
     * creates the view.
     */
    public LiveMediaControlPlugin(Context context) {
        super(context);
        init(context);
    }

    public LiveMediaControlPlugin(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LiveMediaControlPlugin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private ViewGroup mBottomContainer;
    private ViewGroup mTopContainer;
    private ProgressBar mTimeProgressBar;
    private TextView mCurrentTimeTextView,  tvTip;
    private ImageView ivBack, ivCastScreen,ivFull, ivControlSound;

    private TextView tvFilmName;
    private Handler mHandler = new Handler();

    private CheckBox cbStart;
    //选择画面模式
    private RadioGroup rgGravity;
    private LiveControlStateView mLiveControlStateView;
    private View mLiveAdminView;
    private List<SplayinfoVideoViewBean> mVideoList;
    private SplayinfoVideoViewBean splayInfoBean;
    private ISVideoView mPlayer;
    private MediaControlListener mMediaControlListener;
    private TextView tvCompleteTip;
    /**
     * Stays -1 until setSceneType; with value 5 the back button and device selection rotate the
     * screen instead of finishing, and returning to portrait may report a logo exposure.
     */
    private int sceneType = -1;
    /**
     * When this equals 3, showing the controls leaves the bottom bar hidden.
     */
    private int hallStage;
    /**
     * True until the cast notice has been shown once or a render device is already set;
     * showDeviceDialog reads and clears it.
     */
    private boolean isFirstShowNotice = true;
    private CastScreenListener castScreenListener;
    /**
     * While true the bottom bar stays hidden and isCrlViewShowing checks only the top bar.
     */
    private boolean isPlayCast = false;
    private NoticeDialog dialog;

    /**
     * inflate with attachToRoot true returns this plugin itself, so lookups on the returned view
     * and on this search the same tree.
     */
    private void init(Context context) {
        mContext = context;
        View myDanmuControllerBottomView = LayoutInflater.from(getContext()).inflate(R.layout.live_video_plugin_control, this, true);
        mLiveControlStateView = findViewById(R.id.live_state_root);
        mBottomContainer = myDanmuControllerBottomView.findViewById(R.id.layout_bottom);
        mTopContainer = myDanmuControllerBottomView.findViewById(R.id.layout_top);
        mCurrentTimeTextView = myDanmuControllerBottomView.findViewById(R.id.current);
        mTimeProgressBar = myDanmuControllerBottomView.findViewById(R.id.progress);
        View backView = myDanmuControllerBottomView.findViewById(R.id.back);
        ivFull = myDanmuControllerBottomView.findViewById(R.id.iv_white_full);
        ivControlSound = myDanmuControllerBottomView.findViewById(R.id.iv_white_control_sound);
        backView.setOnClickListener(this);
        tvFilmName = myDanmuControllerBottomView.findViewById(R.id.tv_film_name);
        tvTotalCountDown = myDanmuControllerBottomView.findViewById(R.id.tv_total_count_down);
        tvAdvertCountDown = myDanmuControllerBottomView.findViewById(R.id.tv_advert_count_down);
        tvTip = myDanmuControllerBottomView.findViewById(R.id.tv_tip);
        ivLogo = myDanmuControllerBottomView.findViewById(R.id.iv_logo);
        ivCastScreen = myDanmuControllerBottomView.findViewById(R.id.iv_landscape_projection_screen);
        ivCastScreen.setOnClickListener(this);
        ivFull.setOnClickListener(this);
        ivControlSound.setOnClickListener(this);
        cbStart = findViewById(R.id.cb_start);
        // Enlarges the start button's touch area by the base20dp dimension on every side; the work
        // is posted, so it takes effect after layout.
        setTouchDelegate(cbStart, (int) getResources().getDimension(R.dimen.base20dp));
        initTipView();

    }

    public View getAdLogoView() {
        return ivLogo;
    }


    /**
     * Showing always reveals the top bar but reveals the bottom bar only when hallStage is not 3
     * and no cast is active; hiding hides both.
     */
    private void showCrlView(boolean show) {
        if (show) {
            if (hallStage != 3 && !isPlayCast) {
                mBottomContainer.setVisibility(View.VISIBLE);
            }
            mTopContainer.setVisibility(View.VISIBLE);
            continueAction();
        } else {
            mBottomContainer.setVisibility(View.GONE);
            mTopContainer.setVisibility(View.GONE);
            clearAction();
        }
    }

    /**
     * 隐藏底部控制栏
     */
    public void dismissBottomView(){
        // Leaves the top bar as it is; the next setVisible(true) can show the bottom bar again.
        mBottomContainer.setVisibility(View.GONE);
    }


    /**
     * RadioGroup.check also fires this listener, so setGravityChecked changes the player's gravity
     * too, and both paths call into mPlayer.
     */
    private void initTipView() {
        rgGravity = findViewById(R.id.rg_gravity);
        rgGravity.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.radio_normal) {
                LogUtils.d(TAG, "radioGroup --> setNormalGravity");
                mPlayer.setNormalGravity();
            } else if (checkedId == R.id.radio_fill) {
                LogUtils.d(TAG, "radioGroup --> setFillGravity");
                mPlayer.setFillGravity();
            }
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        });
    }

    public RadioGroup getGravityView() {
        return rgGravity;
    }


    /**
     * Refreshes the sound icon from isMuted when the buttons appear, since setMuted alone does not
     * update it.
     */
    public void setNewControlVisible(boolean isVisible) {
        ivFull.setVisibility(isVisible ? VISIBLE : GONE);
        ivControlSound.setVisibility(isVisible ? VISIBLE : GONE);
        if (isVisible) {
            ivControlSound.setImageResource(isMuted ? R.drawable.fan_warm_mute : R.drawable.fan_warm_nomute);
        }
    }

    public CheckBox getStartButton() {
        return cbStart;
    }

    public LiveControlStateView getLiveControlStateView() {
        return mLiveControlStateView;
    }

    public View getLiveAdminView() {
        return mLiveAdminView;
    }

    public View getFilmNameView() {
        return tvFilmName;
    }

    public View getTotalCountDownView() {
        return tvTotalCountDown;
    }

    public View getAdvertCountDownView() {
        return tvAdvertCountDown;
    }

    public View getTipView() {
        return tvTip;
    }


    public ImageView getCastScreenView() {
        return ivCastScreen;
    }

    public boolean isFirstShowNotice() {
        return isFirstShowNotice;
    }

    public void setIsFirstShowNotice(boolean bl) {
        isFirstShowNotice = bl;
    }

    /**
     * Setting true hides the bottom bar at once; setting false does not show it again, which is
     * left to the next setVisible(true).
     */
    public void setIsPlayCast(boolean bl) {
        isPlayCast = bl;
        if(bl){
            dismissBottomView();
        }
    }

    /**
     * Does nothing until initTipView has found the radio group.
     */
    public void setGravityChecked(int videoMode) {
        if (rgGravity != null) {
            if (videoMode == VIDEO_MODE_NORMAL) {
                rgGravity.check(R.id.radio_normal);
            } else {
                rgGravity.check(R.id.radio_fill);
            }
        }
    }

    /**
     * Integer percentage of position over duration, with zero duration divided by 1 instead; for
     * example 30000 of 120000 gives 25, and 59999 of 120000 truncates to 49.
     */
    private void refreshTextAndProgress(long currentPosition, long duration) {
        if (mPlayer == null) {
            return;
        }
        long progress = currentPosition * 100 / (duration == 0 ? 1 : duration);
        LogUtils.d(TAG, "update --> position :" + currentPosition + " / progress:" + progress+ " / duration:" + duration);
        setProgressAndTime(progress, currentPosition, duration);
    }

    /**
     * Both values are cast to int before formatting, and the text reads position and duration
     * joined by a slash.
     */
    private void setProgressAndTime(long progress, long position, long duration) {
        if (mTimeProgressBar != null && mCurrentTimeTextView != null) {
            mTimeProgressBar.setProgress((int) progress);
            mCurrentTimeTextView.setText(String.format("%s/%s", com.shuyu.gsyvideoplayer.utils.CommonUtil.stringForTime((int) position), com.shuyu.gsyvideoplayer.utils.CommonUtil.stringForTime((int) duration)));
        }
    }

    /**
     * Buffer percentages above 94 snap to 100, so 95 shows full while 94 stays 94; only online
     * streams show a secondary progress, and other play types leave it unchanged.
     */
    private void setSecondaryProgress(int percent) {
        if (mTimeProgressBar == null) {
            return;
        }
        percent = percent > 94 ? 100 : percent;
        if (isOnline()) {
            mTimeProgressBar.setSecondaryProgress(percent);
        }
    }


    /**
     * Runs the base class handling first, then refreshes the bar and text, then forwards the raw
     * values to the listener if one is set.
     */
    @Override
    public void onProgressUpdate(long currentPosition, long duration) {
        super.onProgressUpdate(currentPosition, duration);
        refreshTextAndProgress(currentPosition, duration);
        if (mMediaControlListener != null) {
            mMediaControlListener.playProgressUpdate(currentPosition, duration);
        }
    }

    /**
     * Stays false until play info has selected a stream.
     */
    private boolean isOnline() {
        return splayInfoBean != null && splayInfoBean.getPlayType() == PlayType.ONLINE;
    }

    /**
     * True only when a stream is selected and its extras report screen type 2.
     */
    public boolean isThreeDimen() {
        return splayInfoBean != null && splayInfoBean.getExtras().getScreenType() == 2;
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onPluginAdded() {
        // The control layer starts hidden as soon as it is attached.
        setVisible(false);
    }

    /**
     * Toggles the whole plugin and its inner bars together, then reports the change to the
     * listener with controller type 1.
     */
    @Override
    public void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
        showCrlView(visible);
        if (mMediaControlListener != null) {
            mMediaControlListener.controllerVisible(1, visible);
        }
    }

    /**
     * During casting only the top bar is required; otherwise both bars must be visible.
     */
    public boolean isCrlViewShowing() {
        if(isPlayCast){
            return mTopContainer.getVisibility() == View.VISIBLE;
        }else {
            return mBottomContainer.getVisibility() == View.VISIBLE && mTopContainer.getVisibility() == View.VISIBLE;
        }

    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void setVideoView(ISVideoView videoView) {
        this.mPlayer = videoView;
    }

    /**
     * Stores the list before validating it; splayInfoBean is replaced only when the list is
     * non-empty and a player is set, otherwise the earlier selection remains.
     */
    @Override
    public void onGetPlayInfoSuccess(List<SplayinfoVideoViewBean> videoList, String ticketNumber) {
        mVideoList = videoList;
        if (videoList == null || videoList.isEmpty() || mPlayer == null) {
            return;
        }
        splayInfoBean = VideoInfoUtil.getVideoInfoByResolution(mVideoList, mPlayer.getResolution());
    }

    @Override
    public void onComplication() {
        // Hides the controls when playback completes; setVisible(false) already runs clearAction
        // through showCrlView, and this calls it once more.
        setVisible(false);
        clearAction();
    }

    @Override
    public void onGetPlayInfoFail(int errorCode, String errorMessage) {

    }

    @Override
    public void onError(int what, int extra, String invokeName) {

    }

    private boolean isPort() {
        return getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    public void onBufferingUpdate(int percent) {
        setSecondaryProgress(percent);
    }


    /**
     * Only PLAYING and PAUSE change the start icon; any other state leaves it as it is.
     */
    @Override
    public void onPlayStateUpdate(SplayState playState) {
        switch (playState) {
            case PLAYING:
                updateStartBtn(true);
                break;
            case PAUSE:
                updateStartBtn(false);
                break;
        }
    }

    /**
     * Reselects the current stream by the new pull URL from the list kept by onGetPlayInfoSuccess,
     * then shows a toast; it does nothing before that list arrives or when the URL is empty.
     */
    @Override
    public void onSwitchResolution(String livePullUrl) {
        if (mVideoList == null || TextUtils.isEmpty(livePullUrl)) {
            return;
        }
        splayInfoBean = VideoInfoUtil.getVideoInfoByResolution(mVideoList, livePullUrl);
        PlayerToast.show(getContext(), PlayerToast.getSaveTipStr(getContext(), livePullUrl));
    }


    /**
     * Changes only the background drawable, not the CheckBox checked state; pause art means
     * playback is running.
     */
    public void updateStartBtn(boolean isStart) {
        if(cbStart==null){
            return;
        }
        if (isStart) {
            cbStart.setBackground(ContextCompat.getDrawable(mContext, R.drawable.icon_player_pause));
        } else {
            cbStart.setBackground(ContextCompat.getDrawable(mContext, R.drawable.icon_player_start));
        }

    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public void setHallStage(int hallStage) {
        this.hallStage = hallStage;
    }

    /**
     * Decides the direction from the current configuration, portrait going to landscape and
     * anything else to portrait; the logo exposure is tracked only for scene 5 when the ad client
     * has a logo value.
     */
    public void switchLP() {
        if (isPort()) {
            CommonUtil.getActivityContext(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        } else {
            CommonUtil.getActivityContext(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (sceneType == 5) {
                if (!TextUtils.isEmpty(AdClient.getInstance().getAdRectLogo())) {
                    AdClient.getInstance().trackBookLogoEvent("bc_sbcj_lg_exposure");
                }
            }
        }
    }

    /**
     * 监听投屏状态
     */
    @Override
    public void onEvent(String eventName, String eventValue) {
        // eventValue is only logged; eventName goes to the cast listener on the UI thread.
        LogUtils.i(TAG, eventName + "----");
        if (castScreenListener != null) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    castScreenListener.castEventCallback(eventName);
                }
            });

        }


    }

    /**
     * Fast repeat clicks are still tracked by analytics but do nothing else.
     */
    @Override
    public void onClick(View v) {
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int i = v.getId();
        if (i == R.id.back) {
            // In scene 5 back leaves fullscreen by rotating instead of closing the screen.
            if (sceneType == 5) {
                switchLP();
            } else {
                finishActivity();
            }
        } else if (i == R.id.iv_landscape_projection_screen) {
            showDeviceDialog();
        } else if (i == R.id.iv_white_full) {
            switchLP();
        } else if (i == R.id.iv_white_control_sound) {
            // Flips the flag first so the player and the icon both get the new value; the icon
            // changes even when no player is set.
            isMuted = !isMuted;
            if (mPlayer != null) {
                mPlayer.muted(isMuted);
            }
            ivControlSound.setImageResource(isMuted ? R.drawable.fan_warm_mute : R.drawable.fan_warm_nomute);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Only the first call finds the admin view, shows it and wires its back button to finish;
     * later calls only make the plugin visible.
     */
    public void showAdminView() {
        if (mLiveAdminView == null) {
            mLiveAdminView = findViewById(R.id.player_admin_view);
            mLiveAdminView.setVisibility(VISIBLE);
            View backBtn = mLiveAdminView.findViewById(R.id.back);
            backBtn.setOnClickListener(v -> {
                finishActivity();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        setVisibility(VISIBLE);
    }

    /**
     * 扩充可点击区域的方法
     */
    private void setTouchDelegate(final View view, final int expandTouchWidth) {
        // Posting to the parent defers the hit rect until after layout; the parent holds a single
        // TouchDelegate, so this replaces any it had. A 100 by 100 rect at the origin with 20
        // becomes -20, -20, 120, 120.
        final View parent = (View) view.getParent();
        parent.post(() -> {
            Rect bounds = new Rect();
            view.getHitRect(bounds);
            bounds.top -= expandTouchWidth;
            bounds.bottom += expandTouchWidth;
            bounds.left -= expandTouchWidth;
            bounds.right += expandTouchWidth;
            parent.setTouchDelegate(new TouchDelegate(bounds, view));
        });
    }

    /**
     * Callbacks from the control layer to its host; type 1 in controllerVisible marks this
     * controller.
     */
    public  interface MediaControlListener {

        /**
         * 当点击开始播放
         */
        void startClick();

        /**
         * 播放进度更新
         */
        void playProgressUpdate(long currentPosition, long duration);

        /**
         * 控制器--视图显示/隐藏
         *
         * @param type 控制器类型
         */
        void controllerVisible(int type, boolean isVisible);


    }

    public void setMediaControlListener(MediaControlListener mediaControlListener) {
        mMediaControlListener = mediaControlListener;
    }

    public void setMuted(boolean muted) {
        this.isMuted = muted;
    }

    public boolean getMuted() {
        return isMuted;
    }

    public void setCastScreenListener(CastScreenListener castScreenListener) {
        this.castScreenListener = castScreenListener;
    }


    /**
     * Dismisses whichever cast dialogs exist and are showing, the notice and the device list.
     */
    public void closedCastWindow() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        if (deviceDialog != null && deviceDialog.isShowing()) {
            deviceDialog.dismiss();
        }
    }

    /**
     * Render device currently cast to; null means no cast, which drives the "0" uuid and
     * setCastStatus(true) in showDeviceDialog.
     */
    private RemoteRenderBean.RenderBean currentBean = null;

    public void setCurrentRender(RemoteRenderBean.RenderBean currentBean) {
        this.currentBean = currentBean;
    }



    public void continueAction() {

    }

    public void clearAction() {

    }
    /**************************** 新投屏弹窗***************************/
    private ProjectionScreenDialog deviceDialog;
    /**
     * The listener hears every cast click, even when the notice shows instead of the device dialog
     * or no player is set.
     */
    public void showDeviceDialog() {
        if (castScreenListener != null) {
            castScreenListener.clickCastScreenView();
        }
        // With a device already connected the notice is skipped.
        if (currentBean != null) {

            isFirstShowNotice = false;
        }
        // On the first tap only the notice opens; its confirm button calls back into this method,
        // which then goes past the notice because the flag is now false.
        if (isFirstShowNotice) {
            showNoticDialog();
            isFirstShowNotice = false;
            return;
        }

        if (mPlayer == null) {
            return;
        }
        // Switches to immersive mode before the dialog opens.
        hideBottomNav();
        // The dialog is built once and reused, but init runs on every call to bind the current
        // player, device uuid and listener.
        if (deviceDialog == null) {
            deviceDialog = new ProjectionScreenDialog(getContext());
        }
        if (currentBean != null) {
            deviceDialog.setDeviceName(currentBean.getName());
        }

        deviceDialog.init(mPlayer, currentBean == null ? "0" : currentBean.getUuid(), new ProjectionScreenDialog.OnListItemClickListener() {
            @Override
            public void onItemClick(int position, RemoteRenderBean.RenderBean bean) {
                if (castScreenListener != null) {
                    // In scene 5 the screen rotates before the chosen device is passed to the
                    // listener.
                    if (sceneType == 5) {
                        switchLP();
                    }
                    castScreenListener.clickDevice(bean);
                }
            }

            @Override
            public void changeDeviceClick() {

            }

            @Override
            public void onHelpClick() {
                if (castScreenListener != null) {
                    castScreenListener.clickCastScreenHelpView();
                }
                // Opens the player's cast help URL in a web page with an empty title, after
                // notifying the listener.
                Nav.geToWEB(mContext, "", mPlayer.getCastHelpLinkUrl());
            }

            @Override
            public void exitCastClick() {
                if (castScreenListener != null) {
                    castScreenListener.clickExitCastScreen();
                }
            }

            @Override
            public void showCastDeviceList(List<RemoteRenderBean.RenderBean> remoteRender) {

            }
        });


        // true tells the dialog no device is connected.
        deviceDialog.setCastStatus(currentBean == null);
        deviceDialog.show();
    }


    /**
     * 投屏通告
     */
    private void showNoticDialog() {
        // The notice dialog is reused, and its margin, button text and listener are set again on
        // every call.
        if (dialog == null) {
            dialog = new NoticeDialog(getContext());
        }
        dialog.setRlParentMargin(80);
        dialog.setTvConfirm("我知道了");
        dialog.setOnClickListener(new NoticeDialog.OnClickListener() {
            @Override
            public void onClickConfirm() {
                showDeviceDialog();
            }
        });
        // Keeps a repeated call from opening the dialog twice.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }


    /**
     * Reports cast events and cast UI clicks to the host; castEventCallback always runs on the UI
     * thread.
     */
    public interface CastScreenListener {
        void castEventCallback(String eventName);

        void clickDevice(RemoteRenderBean.RenderBean data);

        void clickCastScreenView();

        void clickExitCastScreen();

        void clickCastScreenHelpView();
    }

    public void hideBottomNav() {
        // Needs an AppCompatActivity context. The final flags hide the navigation and status bars
        // and lay content out behind them, and IMMERSIVE_STICKY lets a swipe bring the bars back
        // only briefly.
        View decorView = ((AppCompatActivity) getContext()).getWindow().getDecorView();
        decorView.setSystemUiVisibility(0);
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
