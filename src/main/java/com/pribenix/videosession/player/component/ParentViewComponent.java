/*
 * Hosts the live video player and the overlay views around it, registers itself as listener on the
 * controller's numbered plugins, and decides which overlays are visible. After XML inflation it
 * first finds its child views. It then builds a LiveController, attaches it to the player and
 * registers with each plugin it fetches by index. Visibility follows shared state: isPlayAd,
 * isOwner, isFull, sceneType and the current screen orientation, which updateControlView,
 * updateView and initMoreVisibility read together. Clicks from the right-hand component and from
 * adapter items become OnComponentClickListener calls. Orientation and system bars are changed
 * through the hosting activity.
 */
package com.pribenix.videosession.player.component;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ConfigUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.pribenix.adlib.AdClient;
import com.pribenix.adlib.widget.AdCountDownView;
import com.pribenix.baseplayer.player.SVideoView;
import com.pribenix.player2.video_live.LiveController;
import com.pribenix.player2.video_live.plugin.LiveErrorPlugin;
import com.pribenix.player2.video_live.plugin.LiveLoadingPlugin;
import com.pribenix.player2.video_live.plugin.LiveMediaControlPlugin;
import com.pribenix.player2.video_live.plugin.LiveNetworkPlugin;
import com.pribenix.player2.video_live.plugin.LivePlaceholderPlugin;
import com.pribenix.player2.video_live.plugin.LivePlayCompletePlugin;
import com.pribenix.player2.video_live.view.CountDownFloatView;
import com.pribenix.player2.video_live.view.EndFloatView;
import com.pribenix.videosession.R;
import com.pribenix.videosession.im.audio.RecorderTouch;
import com.pribenix.videosession.player.view.LiveReportView;
import com.pribenix.videosession.utils.VideoChatViewHelper;
import com.pribenix.videosession.view.LiveChatLayer;
import com.pribenix.videosession.view.VideoChatViewHor;

public class ParentViewComponent extends RelativeLayout implements View.OnClickListener,
        BaseQuickAdapter.OnItemClickListener, RightViewComponent.ControlActionListener, LiveErrorPlugin.ErrorListener
        , LiveLoadingPlugin.LoadingListener, LiveNetworkPlugin.NetworkListener, LivePlaceholderPlugin.PlaceholderListener, LivePlayCompletePlugin.PlayCompleteListener, LiveMediaControlPlugin.MediaControlListener {


    public static final String TAG = "ParentViewComponent";
    protected LiveController mLiveController;
    /**
     * These are the click kinds reported to onLiveClick; onClick in this class only produces
     * MICRO, COMMENT and MORE.
     */
    public enum ClickEnum {BACK, MICRO, COMMENT, RECORDER, MORE}

    public RightViewComponent mRightComponent;

    /**
     * Callbacks to the screen hosting this view, for item and button clicks, player progress,
     * casting and recording. setComponentClickListener also gives the same listener to the
     * right-hand component.
     */
    public interface OnComponentClickListener {
        void onItemClick(View view, int position, Object data);

        void onLiveClick(View view, ClickEnum clickEnum);

        void onProgressUpdate(long current, long max);

        void onExitCast();

        void onStartCast();

        void onCastCompletion();

        void onRecordComplete(View view, int count, String path, String totalTime);
    }

    protected int hallStage;
    private ImageView mAdvertVolume;
    private Context mContext;
    public SVideoView mVideoPlayer;
    /**
     * Set through setFull, which reapplies initMoreVisibility; resetNormalMode reads it.
     */
    private boolean isFull;
    private boolean isOwner; // 是否是房主
    protected LiveMediaControlPlugin mControlPlugin;
    private LivePlayCompletePlugin mPlayCompletePlugin;
    private EndFloatView mEndFloatView;
    private CountDownFloatView mCountDownFloatView;
    private LiveReportView mReportView;
    private LiveChatLayer mLiveChatLayer;
    protected int sceneType = 0;
    public OnComponentClickListener onClickListener;
    /**
     * While true, updateControlView hides the regular overlays and lets only the ad countdown and
     * volume button follow the toolbar.
     */
    public boolean isPlayAd = false;

    private AdCountDownView mAdvertCountdownView;
    private VideoChatViewHelper mVideoChatViewHelper;

    private VideoChatViewHor mVideoChatViewHor;
    private boolean isShowView = false;
    public boolean isSupportCast = false;



    public ParentViewComponent(Context context) {
        super(context);
        mContext = context;
    }

    public ParentViewComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        // initView must run first, because initData attaches the controller to the mVideoPlayer
        // found there.
        super.onFinishInflate();
        initView();
        initData();
    }


    protected void initView() {
        mVideoPlayer = findViewById(R.id.live_video);
        mRightComponent = findViewById(R.id.live_inte_right_commponet);
        mEndFloatView = findViewById(com.pribenix.player.R.id.player_end_projection);
        mReportView = findViewById(R.id.live_report);
        mLiveChatLayer = findViewById(R.id.live_chat_layer);
        mCountDownFloatView = findViewById(com.pribenix.player.R.id.player_count_down_projection);
        mRightComponent.setControlActionListener(this);
        if (null != mRightComponent.getComment()) {
            mRightComponent.getComment().setOnClickListener(this);
        }
        if (null != mRightComponent.getMicro()) {
            mRightComponent.getMicro().setOnClickListener(this);
        }
        //广告倒计时
        mAdvertCountdownView = findViewById(R.id.tv_advert_countdown);
        mAdvertVolume = findViewById(R.id.iv_advert_volume);//静音按钮

        mVideoChatViewHor = findViewById(R.id.view_hor_chat);
        mVideoChatViewHelper = new VideoChatViewHelper(getContext(), mVideoChatViewHor);
        // Calls clearAction on the control plugin while the horizontal chat list is moving, and
        // continueAction once it settles to idle.
        mVideoChatViewHelper.addChatViewScrollChangeListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    continueAction();
                } else {
                    clearAction();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }

    protected void initData() {
        mLiveController = new LiveController();
        mVideoPlayer.setContoller(mLiveController);
        // Plugins are fetched by index and cast: 1 media control, 6 play complete, 5 loading, 4
        // network, 3 placeholder and 2 error. A different plugin type at any of these indexes
        // throws ClassCastException here.
        mControlPlugin = (LiveMediaControlPlugin) mLiveController.getPlugin(1);
        mControlPlugin.setMediaControlListener(this);
        mPlayCompletePlugin = (LivePlayCompletePlugin) mLiveController.getPlugin(6);
        mPlayCompletePlugin.setPlayCompleteListener(this);
        ((LiveLoadingPlugin) mLiveController.getPlugin(5)).setLoadingListener(this);
        ((LiveNetworkPlugin) mLiveController.getPlugin(4)).setNetworkListener(this);
        ((LivePlaceholderPlugin) mLiveController.getPlugin(3)).setPlaceholderListener(this);
        ((LiveErrorPlugin) mLiveController.getPlugin(2)).setErrorListener(this);


    }

    @Override
    public void controllerVisible(int state, boolean isShow) {//播放器工具条显隐
        updateControlView(isShow);

    }

    @Override
    public void playProgressUpdate(long position, long duration) {//播放器进度
        // The subclass hook runs before the external listener is told.
        onProgressUpdate(position, duration);
        if (onClickListener != null) {
            onClickListener.onProgressUpdate(position, duration);
        }
    }

    public void updateControlView(boolean show) {
        // Each overlay shows only when the toolbar is visible and no ad is playing. The start
        // button instead follows isOwner, so an owner sees it even while the toolbar is hidden.
        mVideoChatViewHor.setVisibility(show && !isPlayAd ? VISIBLE : GONE);
        mRightComponent.setVisibility(show && !isPlayAd ? VISIBLE : GONE);
        mControlPlugin.getGravityView().setVisibility(show && !isPlayAd ? VISIBLE : GONE);
        mControlPlugin.getStartButton().setVisibility(isOwner && !isPlayAd ? VISIBLE : GONE);
        mControlPlugin.getLiveControlStateView().setVisibility(show && !isPlayAd ? VISIBLE : GONE);
        mControlPlugin.getAdLogoView().setVisibility(show && !isPlayAd ? VISIBLE : GONE);
        // Logs the logo exposure event each time the overlays appear outside an ad. This happens
        // in any scene except 5, and only when the ad client has a logo.
        if (show && !isPlayAd && sceneType != 5
                && !TextUtils.isEmpty(AdClient.getInstance().getAdRectLogo())){
            AdClient.getInstance().trackNameLogoEvent("gfc_hbcj_lg_exposure","观影");
        }
        mControlPlugin.getFilmNameView().setVisibility(show && !isPlayAd ? VISIBLE: GONE);
        // During an ad, only the countdown and the mute button follow the toolbar; otherwise both
        // stay hidden.
        if (isPlayAd) {
            mAdvertCountdownView.showView(show);
            mAdvertVolume.setVisibility(show ? VISIBLE : GONE);
        } else {
            mAdvertCountdownView.setVisibility(GONE);
            mAdvertVolume.setVisibility(GONE);
        }
    }

    public void onProgressUpdate(long position, long duration) {//获取播放器进度

    }

    public void updateView(double scale) {

        updateView();
    }


    public void updateView() {
        // Resets to non-full mode first, which reapplies initMoreVisibility for the current scene.
        setFull(false);
        // Portrait hides the chat layer, the right component and the horizontal chat. The media
        // control plugin is visible only in landscape.
        if (isPort()) {
            mLiveChatLayer.setVisibility(GONE);
            mRightComponent.setVisibility(GONE);
            mVideoChatViewHor.setVisibility(GONE);
        }

        //controller 外部控制
        getLiveController().getPlugin(1).setVisible(!isPort());
        ((LiveErrorPlugin) getLiveController().getPlugin(2)).updateView();
        ((LivePlaceholderPlugin) getLiveController().getPlugin(3)).updateView();
        ((LivePlayCompletePlugin) getLiveController().getPlugin(6)).updateView();
        ((LiveNetworkPlugin) getLiveController().getPlugin(4)).updateView();

    }

    public RightViewComponent getRightComponent() {
        return mRightComponent;
    }

    public EndFloatView getEndFloatView() {
        return mEndFloatView;
    }

    public CountDownFloatView getCountDownFloatView() {
        return mCountDownFloatView;
    }

    public LiveReportView getLiveReportView() {
        return mReportView;
    }

    public LiveChatLayer getLiveChatView() {
        return mLiveChatLayer;
    }

    public RecorderTouch getRecorderTouch() {
        if (null == mRightComponent) {
            return null;
        }
        return mRightComponent.getRecorderTouch();
    }


    public SVideoView getVideoComponent() {
        return mVideoPlayer;
    }

    public LiveController getLiveController() {
        return mLiveController;
    }

    public LiveMediaControlPlugin getMediaControlPlugin() {
        return mControlPlugin;
    }

    public LivePlayCompletePlugin getPlayCompletePlugin() {
        return mPlayCompletePlugin;
    }

    public VideoChatViewHelper getVideoChatViewHelper() {
        return mVideoChatViewHelper;
    }

    public AdCountDownView getAdCountDownView() {
        return mAdvertCountdownView;
    }

    public ImageView getAdvertVolume() {
        return mAdvertVolume;
    }


    public boolean isThreeDimen() {//3D影片
        return mControlPlugin.isThreeDimen();
    }


    public void setFull(boolean full) {
        isFull = full;
        // Applies at once, using whatever sceneType is set at this moment.
        initMoreVisibility(isFull, sceneType);
    }

    public boolean isFull() {
        return isFull;
    }


    public void setSceneType(int type) {
        sceneType = type;
        if (null != mRightComponent.getMicro()) {
            // The microphone button is visible only in scene type 2.
            if (sceneType != 2) {
                mRightComponent.getMicro().setVisibility(GONE);
            } else {
                mRightComponent.getMicro().setVisibility(VISIBLE);
            }
        }

        // Passes the scene to the controller and to the error, media control, loading and network
        // plugins.
        getLiveController().setSceneType(sceneType);
        ((LiveErrorPlugin) getLiveController().getPlugin(2)).setSceneType(sceneType);
        ((LiveMediaControlPlugin) getLiveController().getPlugin(1)).setSceneType(sceneType);
        ((LiveLoadingPlugin) getLiveController().getPlugin(5)).setSceneType(sceneType);
        ((LiveNetworkPlugin) getLiveController().getPlugin(4)).setSceneType(sceneType);

    }

    public void setHallStage(int hallStage) {//房间内状态
        this.hallStage = hallStage;
    }


    public void setOwner(boolean isOwner) {//是否是放主
        this.isOwner = isOwner;
    }

    public boolean isShowGravitySwitch() {//宽高比开关
        return !isThreeDimen();
    }


    //切换正常视频模式
    public void resetNormalMode() {
        // In full mode, the gravity chosen by initMoreVisibility is kept.
        if (!isFull) {
            mVideoPlayer.setNormalGravity();
        }
    }

    public void setControlState(String state, int contentType, int sceneType, int role) {
        mControlPlugin.getLiveControlStateView().setCurrentState(state, contentType, getVideoComponent(), sceneType, role);
        // state must not be null. State "2" in landscape forces the control plugin visible.
        if (state.equals("2") && !isPort()) {
            mControlPlugin.setVisible(true);
        }

    }

    public boolean isPort() {
        // Any orientation other than portrait, including undefined, counts as landscape here.
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    public void startClick() {
    }

    @Override
    public void onClick(View v) {
        // Every exit path reports the click to the analytics helper. A fast repeat or a missing
        // listener stops it before dispatch.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (onClickListener == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int i = v.getId();
        // Maps view ids to click kinds; any other id is only tracked.
        if (i == R.id.live_micro_iv) {
            this.onClickListener.onLiveClick(v, ClickEnum.MICRO);

        } else if (i == R.id.live_comment_iv) {
            this.onClickListener.onLiveClick(v, ClickEnum.COMMENT);

        } else if (i == R.id.portrait_open_tv) {
            this.onClickListener.onLiveClick(v, ClickEnum.MORE);

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (null == onClickListener) {
            return;
        }
        // position must index into the adapter's data; the item at that position is passed as
        // data.
        this.onClickListener.onItemClick(view, position, adapter.getData().get(position));

    }


    protected void initMoreVisibility(boolean isFull, int sceneType) {

        // The aspect-ratio control is hidden for 3D films.
        if (isShowGravitySwitch()) {
            mControlPlugin.getGravityView().setVisibility(VISIBLE);
        } else {
            mControlPlugin.getGravityView().setVisibility(GONE);
        }
        // A voice switch of 0 hides the recorder button and any other value shows it, in both
        // modes.
        int visibleSwitch = ConfigUtil.getVoiceSwitch() == 0 ? GONE : VISIBLE;
        if (!isFull) {

            mRightComponent.getRecorderView().setVisibility(visibleSwitch);
            // Outside scene 2, the comment button shows in normal mode and is hidden in full mode.
            if (sceneType != 2 && null != mRightComponent.getComment()) {
                mRightComponent.getComment().setVisibility(VISIBLE);
            }
            mVideoPlayer.setNormalGravity();

        } else {
            // Full mode fills the screen and marks gravity option 2 as checked. 3D films keep
            // their gravity unchanged.
            if (!isThreeDimen()) {
                mVideoPlayer.setFillGravity();
                mControlPlugin.setGravityChecked(2);
            }
            mRightComponent.getRecorderView().setVisibility(visibleSwitch);

            if (sceneType != 2 && null != mRightComponent.getComment()) {
                mRightComponent.getComment().setVisibility(GONE);
            }
        }

    }

    @Override
    public void clearAction() {
        if (mControlPlugin != null) {
            mControlPlugin.clearAction();
        }
    }

    @Override
    public void continueAction() {
        if (mControlPlugin != null) {
            mControlPlugin.continueAction();
        }
    }

    public void hideAllWidget() {
        if (mRightComponent != null) {
            mRightComponent.setVisibility(GONE);
        }
        if (mControlPlugin != null) {
            // Hides through setVisible(false), while showAllWidget restores through showAdminView
            // rather than setVisible(true).
            mControlPlugin.setVisible(false);
        }
    }

    public void showAllWidget() {
        if (mRightComponent != null) {
            mRightComponent.setVisibility(VISIBLE);
        }
        if (mControlPlugin != null) {
            mControlPlugin.showAdminView();
        }
    }


    public boolean isPlayAd() {
        return isPlayAd;
    }


    public void setPlayAd(boolean isPlayAd) {
        this.isPlayAd = isPlayAd;
    }

    //设置一些点击的事情
    public void setComponentClickListener(OnComponentClickListener onClickListener) {
        this.onClickListener = onClickListener;
        if (null != mRightComponent) {
            // The same listener also goes to the right-hand component, so that component can
            // report to the caller as well.
            mRightComponent.setComponentClickListener(onClickListener);
        }
    }

    private Callback mCallback;

    public void setControllerCallback(Callback callback) {
        this.mCallback = callback;
    }


    public boolean isShowView() {
        return isShowView;
    }

    public void setShowView(boolean showView) {
        isShowView = showView;
    }


    public void setSupportCast(boolean supportCast) {
        isSupportCast = supportCast;
    }

    //隐藏底部导航栏
    public void hideBottomNav() {
        // The context must be an AppCompatActivity, or this cast throws. The flags are reset to 0
        // before the new set is applied.
        View decorView = ((AppCompatActivity) getContext()).getWindow().getDecorView();
        decorView.setSystemUiVisibility(0);
        // Hides the navigation and status bars and lays content out under them. Sticky immersive
        // mode lets a swipe show the bars briefly before they hide again.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        decorView.setSystemUiVisibility(uiOptions);
    }

    //切换竖屏横屏
    public void switchOrientation() {
        // Requests the orientation opposite to the one isPort reads from the current
        // configuration.
        if (isPort()) {
            CommonUtil.getActivityContext(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            CommonUtil.getActivityContext(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

}
