/*
 * Runs the player screen for a crowd live room. On start it reads the room id, ticket and SKU from
 * the intent and asks the presenter for room info, hot words and the star/owner list. The
 * roomPlayInfo callback then sets up the rest: it joins the chat room, records the user's role,
 * wires the chat adapter and refreshes the control bar. IM traffic arrives through EventBus in
 * onEvent, which passes it to the presenter and chat helpers or changes the control state. Chat
 * bubbles from other users wait in a bounded queue and are then posted to a main-thread Handler,
 * while the user's own messages appear at once. Analytics events are sent on entering, starting to
 * watch, exiting and stopping. When the live ends, the screen opens the celebration page and
 * closes itself.
 */
package com.pribenix.videosession.mvp.ui.activity.scene_crowd;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.bean.RoomPlayBean;
import com.jess.arms.bean.ScImMessage;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.APMUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.CollectionsUtils;
import com.jess.arms.utils.ConfigUtil;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.StringUtill;
import com.jess.arms.utils.SystemUtils;
import com.jess.arms.utils.ToastUtil;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.adlib.AdClient;
import com.pribenix.analytics.PointDataUtils;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.analytics.util.PointMapUtils;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.chatinput.ChatInputDialog;
import com.pribenix.chatinput.ChatInputView;
import com.pribenix.chatinput.emoji.EmojiManager;
import com.pribenix.module_passport.bean.UserInfoBean;
import com.pribenix.player2.video_live.plugin.LiveMediaControlPlugin;
import com.pribenix.videosession.R;
import com.pribenix.videosession.agora.AGEventHandler;
import com.pribenix.videosession.agora.AgoraManager;
import com.pribenix.videosession.bean.MessagePrivate;
import com.pribenix.videosession.bean.StarAndOwnListBean;
import com.pribenix.videosession.di.component.DaggerCrowdLiveComponent;
import com.pribenix.videosession.im.audio.AudioRecorderHelper;
import com.pribenix.videosession.im.audio.MediaManager;
import com.pribenix.videosession.im.audio.RecorderTouch;
import com.pribenix.videosession.im.callback.OnWelcomCallback;
import com.pribenix.videosession.im.model.ImConstans;
import com.pribenix.videosession.listener.userdialoglistener.ButtonClickListener;
import com.pribenix.videosession.mvp.BaseLivePlayActivity;
import com.pribenix.videosession.mvp.contract.CrowdLiveContract;
import com.pribenix.videosession.mvp.presenter.CrowdLivePresenter;
import com.pribenix.videosession.mvp.ui.adapter.BubbleHeaderAdapter;
import com.pribenix.videosession.mvp.ui.adapter.SingleTaskMessageQueue;
import com.pribenix.videosession.mvp.ui.adapter.VideoChatAdapter;
import com.pribenix.videosession.player.component.ParentViewComponent;
import com.pribenix.videosession.player.component.ParentViewOfficalComponent;
import com.pribenix.videosession.player.view.LiveReportView;
import com.pribenix.videosession.utils.LiveChatLayerHelper;
import com.pribenix.videosession.utils.LiveUtils;
import com.pribenix.videosession.utils.SceneApiUtil;
import com.pribenix.videosession.utils.VideoChatViewHelper;
import com.pribenix.videosession.view.HorUserDialog;
import com.pribenix.videosession.view.LiveChatLayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播播放页
 */
@Route(path = "/videosession/CrowdLiveActivity")
public class CrowdPlayLiveActivity extends BaseLivePlayActivity<CrowdLivePresenter> implements
        CrowdLiveContract.View,
        AGEventHandler,
        ChatInputView.OnHotwordsListener,
        OnWelcomCallback,
        ChatInputView.OnInputListener,
        ChatInputView.OnEmojiListener,
        LiveReportView.OnReportClickListener,
        BubbleHeaderAdapter.OnHeaderClickListener,
        View.OnClickListener,
        LiveChatLayerHelper.LayerCallback, AudioRecorderHelper.CheckExceptionCallback, LiveChatLayerHelper.RecordCallback {
    /**
     * Log tag used by onRender, onUserOffline and the voice playback callback.
     */
    private static final String TAG = "CrowdPlayLiveActivity";
    /**
     * Input view from the layout. It is set up in initData and cleared and hidden by sendMessage
     * after every send.
     */
    protected ChatInputView mChatInputView;
    /**
     * Room details from the server. It is null until roomPlayInfo runs. onRender, startClick,
     * onChangePlayState, layerShow and the reconnect branch read it without a null check, so they
     * rely on roomPlayInfo having run first.
     */
    protected RoomPlayBean roomPlayBean;
    /**
     * Created in initView. onPause, the MORE click, onItemClick and the user-list callbacks
     * dereference it, so they all depend on initView having run.
     */
    private LiveChatLayerHelper mChatLayerHelper;
    /**
     * Logged-in user, read in onCreate. isSelf compares message senders against its uId.
     */
    private UserInfoBean mUserSelf;
    /**
     * Root live view found in initView. getParentViewComponent returns it, and most UI helpers
     * (chat view, right component, controller plugins) are reached through it.
     */
    private ParentViewOfficalComponent mParentViewComponent;

    /**
     * Builds the Dagger component from the app component and this view, then injects this
     * activity's dependencies.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerCrowdLiveComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * Starts as the intent's roomId. initAgora replaces it with the server room id once room info
     * arrives. If the intent has no roomId extra the field becomes null, and the roomId + "" calls
     * then pass the text "null".
     */
    protected String roomId = "";
    /**
     * Last record button passed to the RECORDER click. It is kept so the COMMENT click and the
     * permission result (request 16) can toggle its icon later.
     */
    private View recorderView;
    /**
     * Tracks whether the record button shows its pressed state. recorder() flips it each time it
     * is called.
     */
    private boolean isShowRecorder = false;
    /**
     * 系统时间
     */
    long time;
    /**
     * Makes sure the begin-watch analytics event is sent only on the first onRender of this
     * activity.
     */
    private boolean isFirstWatch = true;

    /**
     * Starts two analytics timers. onStop closes film_watch and insertGlobalExit closes
     * global_watchfilm, both through trackTimerEnd.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mUserSelf is set before super.onCreate runs, so it is already in place for any setup the
        // base class does during creation.
        mUserSelf = LoginUtil.getUser();
        super.onCreate(savedInstanceState);
        // Marks the user status as 1 while this screen exists. onDestroy sets it back to 0.
        LiveUtils.userStatue(this, 1);
        PribenixAgent.montiorSensors().trackTimerStart("film_watch");
        PribenixAgent.montiorSensors().trackTimerStart("global_watchfilm");
    }

    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.activity_offical_play_live;
    }

    @Override
    public ParentViewComponent getParentViewComponent() {
        return mParentViewComponent;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The parent component is assigned before super.initView, so any getParentViewComponent
        // call made by the base class during initView sees the view and not null.
        mParentViewComponent = (ParentViewOfficalComponent) findViewById(R.id.live_parent_layout);
        super.initView(savedInstanceState);
        mChatInputView = findViewById(R.id.chatinput);

        // The chat layer helper reports layer show/hide, network/permission checks and finished
        // recordings back to this activity through the three callbacks registered below.
        mChatLayerHelper = new LiveChatLayerHelper(this, (LiveChatLayer) findViewById(R.id.live_chat_layer));
        mChatLayerHelper.setLayerCallback(this);
        mChatLayerHelper.setExceptionCallback(this);
        mChatLayerHelper.setRecordCallback(this);
        // The report view starts hidden. Its clicks reach onReport.
        getParentViewComponent().getLiveReportView().setOnReportClickListener(this);
        getParentViewComponent().getLiveReportView().hide();
        // Set up only when the parent view offers a recorder touch. Its recorder gets its own
        // exception callback that mirrors this activity's hasNetwork, hasPremission and
        // isConnectMicro.
        if (mParentViewComponent != null && mParentViewComponent.getRecorderTouch() != null) {
            RecorderTouch recorderTouch = mParentViewComponent.getRecorderTouch();
            // Passes the recorder's time parameters as 5 and 5.
            recorderTouch.setTimeParams(5, 5);
            recorderTouch.getAudioRecorderHelper().setExceptionCallback(new AudioRecorderHelper.CheckExceptionCallback() {
                @Override
                public boolean hasNetwork() {
                    // With no network, a toast is shown and false is returned, so the recorder
                    // does not go ahead.
                    if (NetUtils.isAvailable(getBaseContext())) {
                        return true;
                    } else {
                        Toast.makeText(getBaseContext(), getBaseContext().getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }

                @Override
                public boolean hasPremission() {
                    // Returns whatever requestCapturePermission reports. When that is false, the
                    // outcome comes later through onRequestPermissionsResult.
                    return requestCapturePermission();
                }

                @Override
                public boolean isConnectMicro() {
                    // Always reports no connected microphone to the recorder.
                    return false;
                }
            });
        }

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Start of the page stay period. onStop reports it as stime together with the stop time.
        hdStartTime = System.currentTimeMillis();
        roomId = getIntent().getStringExtra("roomId");
        ticketNo = getIntent().getStringExtra("ticketNo");
            // SKU defaults to 0 when the extra is absent. roomPlayInfo later overwrites it from
            // the server bean.
            skuId = getIntent().getIntExtra("SKU_ID", 0);
        mChatInputView.setEmoji(EmojiManager.getEmojiEntryPageList());
        mChatInputView.setOnInputListener(this::sendMessage);
        mChatInputView.setOnInputListener(this);
        mChatInputView.setOnEmojiListener(this);
        // The same config limit is checked again in sendMessage, which rejects longer text with a
        // toast.
        mChatInputView.setMaxInputCount(ConfigUtil.getChatRoomSizeNum());
        // Scene type passed to every setControlState call through getSceneType.
        setSceneType(4);
        // All four requests are asynchronous. Their results come back through View callbacks such
        // as roomPlayInfo, hotWordsList and onStarAndOwnData. Nothing is requested when there is
        // no presenter.
        if (mPresenter != null) {
            mPresenter.getRoomPlayInfo(roomId + "", ticketNo);
            mPresenter.getHotWordsList("0");
            mPresenter.getHotWordsList("3");
            mChatLayerHelper.getRoomUserlist(roomId);
            mPresenter.getStarAndOwnerList(roomId + "");
        }
        // Each message the queue releases is passed to takeMessagefromQueue, which hands it to the
        // main-thread Handler for rendering.
        mMessageQueue.takeMessage(message -> {
            takeMessagefromQueue(message);
        });
    }

    /**
     * Entry point once room info arrives. It joins the chat room using the intent room id, before
     * initAgora replaces roomId with the server id.
     */
    @Override
    public void roomPlayInfo(RoomPlayBean roomPlayBean) {
        if (mPresenter != null) {
            /**加入聊天室*/
            mPresenter.joinChatRoom(roomId + "", skuId, roomPlayBean.getUserType(), "0");
        }
        this.roomPlayBean = roomPlayBean;
        // The intent's ticket number wins. The bean's ticket number is used only when the intent
        // gave none or an empty one.
        if (TextUtils.isEmpty(ticketNo)) {
            ticketNo = roomPlayBean.getTicketNo();
        }
        // Copies role, live, SKU and film ids into base-class fields, which later control states
        // and analytics maps read.
        userType = roomPlayBean.getUserType();
        liveId = roomPlayBean.getLiveId() + "";
        skuId = roomPlayBean.getSkuId();
        filmId = roomPlayBean.getFilmId();
        setRoomPlayBean(roomPlayBean);
        // Loads the ad logo only when the whole chain down to the logo view exists. The view is
        // cast to ImageView.
        if (getParentViewComponent() != null && getParentViewComponent().getMediaControlPlugin() != null && getParentViewComponent().getMediaControlPlugin().getAdLogoView() != null) {
            ImageView adLogoView = (ImageView) getParentViewComponent().getMediaControlPlugin().getAdLogoView();
            ImageLoadProxy.into(this, AdClient.getInstance().getAdRectLogo(), null, adLogoView);
        }
        // The owner flag is set before initAgora, which checks isOwnerFarm again to reset the
        // voice toggle.
        setOwner(isOwnerFarm());
        initAgora();
        // Stored as a string because onRender passes it straight back to setControlState.
        setCurrPlayState(roomPlayBean.getStatus() + "");
        initViewByRoomInfo(roomPlayBean);
        // This call and the ones after it use the server room id that initAgora just assigned.
        getAdInfo(roomId);// 获取广告信息
        mChatLayerHelper.setUserTypeSelf(roomPlayBean.getUserType());
        insertGlobalEnter();
        // Configures the chat adapter with the room, the user's role, welcome clicks and popup
        // callbacks. While a popup is shown the parent's pending actions are cleared, and they
        // continue on dismiss.
        if (getParentViewComponent() != null && getParentViewComponent().getVideoChatViewHelper() != null && getParentViewComponent().getVideoChatViewHelper().getVideoChatAdapter() != null) {
            getParentViewComponent().getVideoChatViewHelper().getVideoChatAdapter().setRoomId(roomId);
            getParentViewComponent().getVideoChatViewHelper().getVideoChatAdapter().setUserType(roomPlayBean.getUserType());
            getParentViewComponent().getVideoChatViewHelper().getVideoChatAdapter().setOnWelcomCallback(this);
            getParentViewComponent().getVideoChatViewHelper().getVideoChatAdapter().setOnPopCallback(new VideoChatAdapter.OnPopCallback() {
                @Override
                public void onPopShow() {
                    getParentViewComponent().clearAction();
                }

                @Override
                public void onPopDismiss() {
                    getParentViewComponent().continueAction();
                }
            });
        }
    }


    /**
     * Applies the stored play state to the control bar. The start button is shown only to the
     * owner (user type 1) and only when hallStage is not 2.
     */
    @Override
    protected void onRender() {
        super.onRender();
        LogUtils.i(TAG, "onRender currentPlayState = " + getCurrPlayState());
        setControlState(getCurrPlayState(), roomPlayBean.getUserType(), getSceneType(), 0);
        if (isOwnerFarm() && hallStage != 2) {
            setStartVisible(View.VISIBLE);
        } else {
            setStartVisible(View.GONE);
        }
        // Saves the playback position in seconds. insertGlobalExit subtracts it from
        // endPlayProgress to get the watch duration.
        if (videoPlayer != null) {
            startPlayProgress = videoPlayer.getCurrentPosition() / 1000;
        }
        // Sends the begin-watch event once. Later renders skip it because the flag is now false.
        if (isFirstWatch) {
            insertGlobalBeginWatchFilm();
            isFirstWatch = false;
        }
        if (mParentViewComponent.getCurrentBean() != null) {//已经投屏，发现播放器未开启投屏
            mParentViewComponent.startCastScreen();
        }
    }

    /**
     * Handles every MessageEvent on the main thread. IM messages go first to the presenter and
     * private messages to both chat helpers; then the event code picks the room-level reaction.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(MessageEvent event) {
        if (event.arg != null && event.arg instanceof ScImMessage && mPresenter != null) {
            mPresenter.handlerMessage((ScImMessage) event.arg);
        }
        if (event.arg instanceof MessagePrivate) {
            mChatLayerHelper.handlerEvent(event);
            getParentViewComponent().getVideoChatViewHelper().handlerEvent(event);
        }
        switch (event.code) {
            case MessageEvent.EVENT_MESSAGE_LIVE_COUNT_DOWN://开播倒计时
                if (event.arg instanceof ScImMessage) {
                    ScImMessage scImMessage = (ScImMessage) event.arg;
                    SessionUserBean user = scImMessage.getUser();
                    // Starts the countdown only when the message came from another user. A
                    // countdown the user started is driven by countDown and onResultCountDown
                    // instead.
                    if (null != user && !user.getUserId().equals(loginUtil.getUserId())) {
                        startCountDown();
                    }
                }
                break;
            case MessageEvent.EVENT_MESSAGE_LIVE_RESUME://主播开始直播
                //开始直播，设置控制条显示状态
                if (roomPlayBean == null) break;
                // Viewers with user type 3 change the control bar only when they have a ticket. A
                // type 3 viewer with an empty ticketNo keeps the current state when the live
                // resumes.
                if (userType == 3) {
                    if (!TextUtils.isEmpty(ticketNo)) {
                        setControlState("1", roomPlayBean.getUserType(), getSceneType(), 0);
                    }
                } else {
                    setControlState("1", roomPlayBean.getUserType(), getSceneType(), 0);
                }
                break;
            case MessageEvent.EVENT_MESSAGE_LIVE_PAUSE://直播结束
                //停止直播，设置控制条显示状态
                if (roomPlayBean == null) break;
                // Same ticket rule as the resume case, using state "2".
                if (userType == 3) {
                    if (!TextUtils.isEmpty(ticketNo)) {
                        setControlState("2", roomPlayBean.getUserType(), getSceneType(), 0);
                    }
                } else {
                    setControlState("2", roomPlayBean.getUserType(), getSceneType(), 0);
                }
                break;
            case MessageEvent.EVENT_MESSAGE_LIVE_STOP://结束直播
                // Non-owners go to the celebration screen through onCompletion. The owner stays on
                // this screen. The APM log is written in both cases.
                if (roomPlayBean != null && roomPlayBean.getUserType() != 1) {
                    onCompletion();
                }
                APMUtils.trackAPMBizLog("apm.live_stop", "success");
                break;
            case MessageEvent.EVENT_MESSAGE_DISMISS_ROOM://解散房间
                // Reacts only when the event's String argument equals this room's id. Other rooms'
                // dismissals are ignored.
                if (event.getArg() instanceof String) {
                    String s = (String) event.getArg();
                    if (s.equals(roomId)) {
                        dissRoom();
                        exitAgora();
                    }

                }
                break;
            case MessageEvent.EVENT_MESSAGE_WELCOME://聊天入场公告
                if (event.arg instanceof ScImMessage) {
                    ScImMessage scImMessage = (ScImMessage) event.arg;
                    // Only welcome messages from users of type 3 become bubbles. Others are
                    // dropped here.
                    if (scImMessage.getUser().getUserType() == 3) {
                        addBubbleMsg(scImMessage);
                    }
                }
                break;
            // Rejoins the chat room after an IM reconnect, using the current roomId and the user
            // type from the room bean.
            case MessageEvent.EVENT_IM_RECONNECT_SUCCESS://重连
                if (mPresenter != null) {
                    mPresenter.joinChatRoom("" + roomId, skuId, roomPlayBean.getUserType(), "0");
                }
                break;
        }
        refreshUserlist(event);
    }


    /**
     * Wraps a queued chat message in a WHAT_CHAT Message so the main-thread Handler renders it.
     */
    public void takeMessagefromQueue(ScImMessage scImMessage) {
        Message message = new Message();
        message.what = WHAT_CHAT;
        message.obj = scImMessage;
        mHandler.sendMessage(message);
    }

    /**
     * Code that tells the Handler a chat message is waiting to be shown.
     */
    private static final int WHAT_CHAT = 0x1002;
    /**
     * Created with the no-argument Handler constructor during activity construction, so it is
     * bound to the main looper. Its chat dispatch therefore runs on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_CHAT:
                    if (msg.obj instanceof ScImMessage) {
                        dispatchChatMessageOnUI((ScImMessage) msg.obj);
                    }
                    break;
            }
        }
    };

    /**
     * Messages without a user are dropped before they reach the chat view.
     */
    private void dispatchChatMessageOnUI(ScImMessage chatMessage) {
        if (chatMessage == null || chatMessage.getUser() == null) {
            return;
        }
        //添加聊天消息
        getParentViewComponent().getVideoChatViewHelper().addVideoChatMessage(chatMessage);

    }

    /**
     * 对用户列表的处理
     *
     * @param event
     */
    public void refreshUserlist(MessageEvent event) {
        switch (event.code) {
            case MessageEvent.EVENT_MESSAGE_WELCOME:
            case MessageEvent.EVENT_MESSAGE_QUIT:
            case MessageEvent.EVENT_MESSAGE_TEMP_QUIT:
            case MessageEvent.PRIVATE_MESSAGE.TEXT:
            case MessageEvent.PRIVATE_MESSAGE.FRIEND_APPLY:
            case MessageEvent.PRIVATE_MESSAGE.VOICE_TEXT:
            case MessageEvent.PRIVATE_MESSAGE.EVENT_AGREE_APPLY:
            case MessageEvent.PRIVATE_MESSAGE.RICHTEXT_INVITE:
            case MessageEvent.PRIVATE_MESSAGE.RICHTEXT_APPLY:
            case MessageEvent.PRIVATE_MESSAGE.SYSTEM_TEXT:
                break;
        }
    }

    /**
     * After the base countdown, asks the server to start the room countdown. The reply arrives in
     * onResultCountDown.
     */
    @Override
    protected void countDown() {
        super.countDown();
        if (mPresenter != null) {
            mPresenter.countDown(roomId + "");
        }
    }

    @Override
    public void onResultCountDown() {
        startCountDown();
    }

    /**
     * After the base completion steps, leaves for the celebration screen.
     */
    @Override
    protected void onCompletion() {
        super.onCompletion();
        goCrowdCelebrate();
    }

    /**
     * Marks controller plugin 1 as casting. The plugin is cast to LiveMediaControlPlugin, so
     * plugin 1 must be of that type.
     */
    @Override
    public void onStartCast() {
        ((LiveMediaControlPlugin) getParentViewComponent().getLiveController().getPlugin(1)).setIsPlayCast(true);
    }

    @Override
    public void onExitCast() {
        ((LiveMediaControlPlugin) getParentViewComponent().getLiveController().getPlugin(1)).setIsPlayCast(false);
    }

    //初 始 化agora
    protected void initAgora() {
        if (isOwnerFarm()) {
            if (getParentViewComponent() != null && getParentViewComponent().getRightComponent() != null) {
                getParentViewComponent().getRightComponent().toggleVoice(4);
            }
        }
        if (roomPlayBean != null) {
            roomId = roomPlayBean.getId() + "";
        }

    }


    /**
     * 是 否 显 示 悬 浮 道 具
     *
     * @return
     */
    @Override
    protected boolean isShowFloatView() {
        if (roomPlayBean == null) {
            return false;
        }
        if (roomPlayBean.getUserType() == 1) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean isOwnerFarm() {
        if (roomPlayBean == null) {
            return false;
        }
        if (roomPlayBean.getUserType() == 1) {
            return true;
        }
        return false;
    }

    /**
     * 开 始 电 影
     *
     * @param selected
     */
    @Override
    protected void startClick(boolean selected) {
        if (TextUtils.isEmpty(roomPlayBean.getTicketNo()) && roomPlayBean.getUserType() == 3) {
            //用户未购票 暂无可操作项
        } else {
            liveOperation(selected ? "2" : "1");
        }
    }

    /**
     * 直播间操作
     *
     * @param operate
     */
    private void liveOperation(String operate) {
        // The owner check here means non-owners can never change the live state through
        // startClick.
        if (isOwnerFarm()) {
            if (mPresenter != null) {
                mPresenter.liveOperation(roomId + "", operate);
            }
        }
    }

    /**
     * 结 束 直 播
     *
     * @param view
     */
    @Override
    protected void endProjection(View view) {
        // Sends operation "3" with no owner check. That check is left to whatever view calls this.
        if (mPresenter != null) {
            mPresenter.liveOperation(roomId + "", "3");
        }
    }

    /**
     * 播 放 状 态 改 变监听
     *
     * @param playState
     */
    @Override
    public void onChangePlayState(String playState) {
        // The end state "3" sends the owner to the celebration screen. Any other combination,
        // including a non-owner receiving "3", only updates the control bar.
        if (playState.equals("3") && roomPlayBean.getUserType() == 1) {
            onCompletion();
        } else {
            setControlState(playState, roomPlayBean.getUserType(), getSceneType(), 0);
        }
    }

    /**
     * 直播结束 庆功环节
     */
    protected void goCrowdCelebrate() {
        // greenChannel skips ARouter interceptors when opening the celebration screen. killMyself
        // then calls finish, which runs this class's exit steps.
        ARouter.getInstance()
                .build("/videosession/CrowdLiveAfterActivity")
                .withString("roomId", roomId)
                .greenChannel()
                .navigation();
        killMyself();
    }

    @Override
    public void showMessage(String message) {
        // Throws when the message is null instead of showing an empty snackbar.
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // A repeated fast click is still reported to analytics but does nothing else.
        if (DoubleClickUtils.isFastClick()) {//双击屏蔽
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v.getId() == R.id.back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onRecordComplete(View recordView, int time, String firstVoiceStr, String fileFullPath) {
        // A recording without a file path is ignored, and neither the upload nor the analytics
        // run.
        if (TextUtils.isEmpty(fileFullPath)) {
            return;
        }
//      上 传 url
        if (mPresenter != null) {
            sendMessageSensor(2, firstVoiceStr);//以语音方式发送公屏区留言
            mPresenter.uploadToOss(new File(fileFullPath).getName(), fileFullPath, ImConstans.MESSAGE_VOICE_TEXT, time, firstVoiceStr);
        }
        PointDataUtils.getInstance().insertPointDataEntity(
                new PointMapUtils().put("type", "tyc")
                        .put("start", "tyc.gy.yyfs")
                        .put("event", "2")
                        .put("end", "0")
                        .put("filmid", String.valueOf(filmId))
                        .put("skuid", String.valueOf(skuId))
                        .put("userid", LoginUtil.getUserId())
                        .getMap());
    }


    /**
     * 直播页按钮点击
     *
     * @param v
     * @param emum
     */
    @Override
    public void onLiveClick(View v, ParentViewComponent.ClickEnum emum) {
        // Routes the parent view's buttons: back opens the leave dialog, comment opens text input,
        // micro toggles the local audio, recorder toggles recording, and more opens the user list.
        if (emum == ParentViewComponent.ClickEnum.BACK) {//返回按钮
            onCallBack(v, 1);
        } else if (emum == ParentViewComponent.ClickEnum.COMMENT) {//发表留言
            showChatInputView(false);
            // Forcing the flag to true makes the following recorder call flip it to false and show
            // the idle icon, so recording is off while typing.
            isShowRecorder = true;
            if (recorderView != null) {
                recorder(recorderView);
            }
            PointDataUtils.getInstance().insertPointDataEntity(
                    new PointMapUtils().put("type", "kol")
                            .put("start", "kol.gy.bj.rk")
                            .put("event", "2")
                            .put("end", "0")
                            .put("filmid", String.valueOf(filmId))
                            .put("skuid", String.valueOf(skuId))

                            .getMap());
        } else if (emum == ParentViewComponent.ClickEnum.MICRO) {//开始/结束上麦
            // The view's tag must hold an Integer state. State 3 turns the local microphone off
            // and state 4 turns it on; other values do nothing.
            int state = (int) v.getTag();
            if (state == 3) {
                if (getParentViewComponent() != null && getParentViewComponent().getRightComponent() != null) {
                    getParentViewComponent().getRightComponent().toggleVoice(4);
                }
                AgoraManager.getInstance().enableLocalAudio(false);
                ToastUtil.showToast(this,getString(R.string.close_micro_toast));
            } else if (state == 4) {
                if (getParentViewComponent() != null && getParentViewComponent().getRightComponent() != null) {
                    getParentViewComponent().getRightComponent().toggleVoice(4);
                }
                AgoraManager.getInstance().enableLocalAudio(true);
                ToastUtil.showToast(this,getString(R.string.open_micro_toast));
            }
        } else if (emum == ParentViewComponent.ClickEnum.RECORDER) {//按 住 说 话
            // The view is saved first so that, if permission is still pending, the result handler
            // for request 16 can toggle this same button.
            recorderView = v;
            if (requestCapturePermission()) {
                recorder(v);
            }
        } else if (emum == ParentViewComponent.ClickEnum.MORE) {
            mChatLayerHelper.showUserlistView();
            PointDataUtils.getInstance().insertPointDataEntity(
                    new PointMapUtils().put("type", "tyc")
                            .put("start", "tyc.gy.xx.l")
                            .put("event", "2")
                            .put("end", "0")
                            .put("filmid", String.valueOf(filmId))
                            .put("skuid", String.valueOf(skuId))
                            .getMap());
        }
    }

    /**
     * Switches between the idle and pressed icons. The view must be an ImageView. A point event is
     * logged only when switching to pressed.
     */
    private void recorder(View view) {
        if (view == null) return;
        if (isShowRecorder) {//录 音 中
            isShowRecorder = false;
            ((ImageView) view).setImageResource(R.drawable.ic_voice);

        } else {
            isShowRecorder = true;
            ((ImageView) view).setImageResource(R.drawable.ic_voice_press);
            PointDataUtils.getInstance().insertPointDataEntity(
                    new PointMapUtils().put("type", "kol")
                            .put("start", "kol.gy.djsh.rk")
                            .put("event", "2")
                            .put("end", "0")
                            .put("filmid", String.valueOf(filmId))
                            .put("skuid", String.valueOf(skuId))
                            .getMap());
        }
    }


    @Override
    protected void onCallBack(View v, int type) {
        if (type == 1) {//退出
            leaveDialog();
        } else if (type == 2) {
            finish();
        }
        PointDataUtils.getInstance().insertPointDataEntity(
                new PointMapUtils().put("type", "tyc")
                        .put("start", "tyc.gy.fh")
                        .put("event", "1")
                        .put("end", "0")
                        .put("filmid", filmId + "")
                        .put("skuid", skuId + "")
                        .put("userid", LoginUtil.getUserId())
                        .getMap());
    }

    @Override
    public void onItemClick(View v, int pos, Object obj) {
        if (obj instanceof SessionUserBean) {
            SessionUserBean userBean = (SessionUserBean) obj;
            ownerPoint(userBean);
            if (!StringUtill.isEmpty(userBean.getUserId())) {
                mChatLayerHelper.showUserlistView(userBean);
            }
        }
    }

    /**
     * 用户头像点击埋点
     *
     * @param sessionUserBean
     */
    private void ownerPoint(SessionUserBean sessionUserBean) {
        // Clicks on one's own avatar are not logged unless the clicker is the owner.
        if (TextUtils.equals(sessionUserBean.getUserId(), loginUtil.getUserId()) && !isOwnerFarm()) {
            return;
        }
        PointDataUtils.getInstance().insertPointDataEntity(
                new PointMapUtils().put("type", "tyc")
                        .put("start", "tyc.gy.jbtx")
                        .put("event", "2")
                        .put("end", "gy.yhlb.sl")
                        .put("roomid", roomId)
                        .put("userid", sessionUserBean.getUserId())
                        .getMap());
    }


    @Override
    public void finish() {
        SceneApiUtil.getInstance().roomExit(roomId, 0);
        exitAgora();
        if (videoPlayer != null) {
            endPlayProgress = videoPlayer.getCurrentPosition() / 1000;
        }
        insertGlobalExit();
        super.finish();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Releases chat messages that were held while paused.
        if (mMessageQueue != null) {
            mMessageQueue.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mChatLayerHelper.clearChatAudioFlash();
        // Holds queued chat messages while the screen is not in the foreground, so they are not
        // rendered in the background.
        if (mMessageQueue != null) {
            mMessageQueue.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Resets the user status set in onCreate and releases the voice player before the base
        // teardown. The message queue is stopped afterwards.
        LiveUtils.userStatue(this, 0);
        MediaManager.release();
        super.onDestroy();
        if (mMessageQueue != null) {
            mMessageQueue.stop();
        }
    }

    @Override
    public void onBackPressed() {
        if (mChatInputView.isShow()) {
            mChatInputView.hideSoftInput();
            mChatInputView.hide();
        }
        onCallBack(null, 1);
    }

    private void exitAgora() {

    }

    @Override
    public void onJoinChannelSuccess(String channel, final int uid, int elapsed) {
        LoginUtil.getUserToken();
        LoginUtil.getUserId();

    }

    /**
     * Only logs the user and the reason when a channel user goes offline.
     */
    @Override
    public void onUserOffline(final int uid, int reason) {
        LogUtils.i(TAG, "onUserOffline uid= " + uid + ",reason = " + reason);
    }

    @Override
    public void onExtraCallback(int type, Object... data) {

    }

    /**
     * 热词
     *
     * @param list
     */
    @Override
    public void hotWordsList(List<String> list) {
        // Kept so that each new ChatInputDialog built in showChatInputView gets the same hot
        // words.
        mHotWords = list;
        mChatInputView.setHotwords(list, this);
    }

    /**
     * 欢迎语
     *
     * @param list
     */
    @Override
    public void welComWordsList(List<String> list) {
        // An empty or null list keeps the previously stored welcome words.
        if (CollectionsUtils.isEmpty(list)) return;
        this.mWelcomWordlist = list;
    }

    @Override
    public void onHotwords(String string) {
        // A hot word is sent as chat text, under the same length limit as typed text.
        sendMessage(string);
        PointDataUtils.getInstance().insertPointDataEntity(
                new PointMapUtils().put("type", "kol")
                        .put("start", "kol.gy.rc")
                        .put("event", "2")
                        .put("end", "0")
                        .put("filmid", String.valueOf(filmId))
                        .put("skuid", String.valueOf(skuId))
                        .getMap());
    }


    @Override
    public void onWelcomClick(int position, ScImMessage scImMessage) {
        // Replies to the clicked entry message with a random welcome phrase.
        this.sendWelcomMessage(scImMessage);
    }


    @Override
    public void onStarAndOwnData(StarAndOwnListBean starAndOwnListBean) {
        // Fills the horizontal user strip only when the bean and its user list are both present.
        if (starAndOwnListBean != null && starAndOwnListBean.getUserList() != null) {
            setUserlistHor(starAndOwnListBean.getUserList());
        }
    }

    private void setUserlistHor(List<SessionUserBean> list) {
        // Clicking a user with an id opens that user's detail list. The more button opens the full
        // list.
        getParentViewComponent().getVideoChatViewHelper().setUserListView(list, new VideoChatViewHelper.Callback() {
            @Override
            public void userItemClick(SessionUserBean userBean) {
                if (!StringUtill.isEmpty(userBean.getUserId())) {
                    mChatLayerHelper.showUserlistView(userBean);
                }
            }

            @Override
            public void userMoreClick() {
                if (mChatLayerHelper != null) {
                    mChatLayerHelper.showUserlistView();
                }
            }
        });
    }


    /*---------------------------------------- 泡泡 ----------------------------------------------*/

    private SingleTaskMessageQueue<ScImMessage> mMessageQueue = new SingleTaskMessageQueue<>();

    @Override
    public void addBubbleMsg(ScImMessage cmdMessage) {
        if (cmdMessage == null || cmdMessage.getUser() == null || TextUtils.isEmpty(cmdMessage.getUser().getUserId())) {
            return;
        }
        if (cmdMessage.getUser().getUserId().equals(loginUtil.getUserId())) {
            cmdMessage.setMsgLevel(1);
        }
        // Messages matching the logged-in user's uId skip the queue and are rendered at once.
        if (isSelf(cmdMessage)) {//判 断 是 否 是 自 己发 送 的 消息 ，是 的话 上 屏显 示
            dispatchChatMessageOnUI(cmdMessage);
        } else {
            if (mMessageQueue.getQueueSize() < 100) {
                mMessageQueue.put(cmdMessage);
            } else {
                if (cmdMessage.getMsgLevel() > 0
                        || cmdMessage.getUser().getUserType() == 2) {
                    mMessageQueue.put(cmdMessage);
                }
            }
        }
    }

    /**
     * A missing user, missing self or empty id on either side counts as not self.
     */
    private boolean isSelf(ScImMessage imMessage) {
        if (imMessage.getUser() == null
                || mUserSelf == null
                || TextUtils.isEmpty(imMessage.getUser().getUserId())
                || TextUtils.isEmpty(mUserSelf.getuId())) {
            return false;
        }
        String from = imMessage.getUser().getUserId();
        return from.equals(mUserSelf.getuId());
    }


    /**
     * 用 户 列表 的 show
     */
    @Override
    public void layerShow() {
        // Saves the open time for the stay event that layerHide logs.
        time = System.currentTimeMillis();
        //已购票的普通用户隐藏控制组件
        if (!TextUtils.isEmpty(ticketNo) && roomPlayBean.getUserType() == 3) {
            hideAllWidget();
        }
    }


    @Override
    public void layerHide() {
        if (mPresenter != null) {
            mPresenter.getStarAndOwnerList(roomId);
        }
        try {
            PointDataUtils.getInstance().insertPointDataEntity(
                    new PointMapUtils().put("type", "tyc")
                            .put("start", "tyc.gy.xx.lb.tl")
                            .put("event", "4")
                            .put("end", "0")
                            .put("stime", String.valueOf(time))
                            .put("ltime", String.valueOf(System.currentTimeMillis()))
                            .getMap());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void userNum(int num) {
        // Latest viewer count. The exit and begin-watch events report it.
        currentViewers = num;
    }

    @Override
    public boolean hasNetwork() {
        // Same check as the recorder's inline callback: shows a network-error toast and returns
        // false when offline.
        if (NetUtils.isAvailable(getBaseContext())) {
            return true;
        } else {
            Toast.makeText(getBaseContext(), getBaseContext().getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    @Override
    public boolean hasPremission() {
        return requestCapturePermission();
    }

    @Override
    public void onAudioMixingStateChanged(int state, int errorCode) {

    }

    /**
     * 点 击 edit EditText 回 调
     *
     * @param string
     */
    @Override
    public void onResult(String string) {
        // Empty input is ignored. Over-long input is rejected inside sendMessage, but the sensor
        // and point events below are still logged.
        if (TextUtils.isEmpty(string)) return;
        sendMessage(string);
        sendMessageSensor(1, string);//以文字方式发送公屏区留言
        PointDataUtils.getInstance().insertPointDataEntity(
                new PointMapUtils().put("type", "kol")
                        .put("start", "kol.gy.wb.fs")
                        .put("event", "2")
                        .put("end", "0")
                        .put("filmid", String.valueOf(filmId))
                        .put("skuid", String.valueOf(skuId))

                        .getMap());
    }



    /*================================= 查 看 用 户 信 息 ====================================*/

    @Override
    public void onHeaderClick(SessionUserBean userBean, ScImMessage cmdMessage) {
        // Clicking an avatar with an empty id or one's own avatar does nothing.
        if (TextUtils.isEmpty(userBean.getUserId())
                || userBean.getUserId().equals(LoginUtil.getUserId())) {
            return;
        }
        // The dialog's flag is true only for type 3 users.
        boolean show;
        if (userBean.getUserType() == 3) {
            show = true;
        } else {
            show = false;
        }

        HorUserDialog dialog = new HorUserDialog(this, show);
        dialog.setData(userBean.getUserId(), roomId);
        // Taken together, the two conditions show the mute button only when the clicker is the
        // owner and the clicked user is not type 3.
        if (isOwnerFarm() || userBean.getUserType() == 3) {
            if (userBean.getUserType() == 3) {
                //不显示禁言按钮
            } else {
                dialog.showDisableSpeak();//显 示 禁 言 的 按 钮
            }
        }
        dialog.showReport(1).showRightMsg(cmdMessage);
        PointDataUtils.getInstance().insertPointDataEntity(
                new PointMapUtils().put("type", "kol")
                        .put("start", "kol.gy.dm.tx")
                        .put("event", "2")
                        .put("end", "0")
                        .put("filmid", filmId + "")
                        .put("skuid", skuId + "")
                        .getMap());
        dialog.addButtonClickListener(new ButtonClickListener() {
            @Override
            public void clickBtn(int status, SessionUserBean clickedUser) {
                // Only button status 9 is logged, tagged with the clicked user's id.
                if (9 == status) {
                    PointDataUtils.getInstance().insertPointDataEntity(
                            new PointMapUtils().put("type", "kol")
                                    .put("start", "kol.gy.tx.yy")
                                    .put("event", "2")
                                    .put("end", "0")
                                    .put("filmid", String.valueOf(filmId))
                                    .put("skuid", String.valueOf(skuId))
                                    .put("userid", userBean.getUserId())
                                    .getMap());
                }
            }

            @Override
            public void stayTime(long startTime, long endTime) {

            }
        });

    }

    @Override
    public boolean isConnectMicro() {
        return false;
    }

    @Override
    public void onVoiceClick(ScImMessage cmdMessage) {
        // The message content is used as the sound source for MediaManager.
        MediaManager.playSound(cmdMessage.getContent(), new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                LogUtils.i(TAG, "播放完成");
            }
        });
        // Reads the sender's user id, so the message must carry a user.
        PointDataUtils.getInstance().insertPointDataEntity(
                new PointMapUtils().put("type", "kol")
                        .put("start", "kol.gy.dm.yy")
                        .put("event", "2")
                        .put("end", "0")
                        .put("filmid", filmId + "")
                        .put("skuid", skuId + "")
                        .put("userid", cmdMessage.getUser().getUserId())
                        .getMap());

    }

    public void dissRoom() {
        // Only the right-hand "exit" button acts, and the left text is hidden after the dialog is
        // shown. Exiting sends a quit for the room, when the bean exists, and then finishes.
        AlertDialog dialog = new AlertDialog(this, "该场次已解散", "",
                "退出", false, new AlertDialog.ClickListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
//                离开直播间
                if (roomPlayBean != null) {
                    LiveUtils.sendQuitRoom(getBaseContext(), roomId, roomPlayBean.getSkuId() + "");
                }
                finish();//退出房间
            }
        });
        DialogUtils.showDialog(this, dialog);
        dialog.hideLeftText();
    }

    /**
     * 发 送 消息 text
     *
     * @param text
     */
    public void sendMessage(String text) {
        // Text longer than the configured limit is rejected with a toast. For example, with a
        // limit of 50, 51 characters are refused and 50 are sent. Empty text passes this check.
        if (!TextUtils.isEmpty(text) && text.length() > ConfigUtil.getChatRoomSizeNum()) {
            Toast.makeText(this, String.format(getString(R.string.input_count_tip), ConfigUtil.getChatRoomSizeNum()), Toast.LENGTH_SHORT).show();
            return;
        }
        // After sending, both the inline input and the dialog input (if one is open) are cleared
        // and closed.
        SystemUtils.hideSoft(this, mChatInputView.getSendBtn());
        if (mPresenter != null) {
            mPresenter.multiWatchSendMessage(roomId + "", ImConstans.MESSAGE_TEXT_CHAT, "", "", "", text, false);
        }
        mChatInputView.clearInput();
        mChatInputView.hide();
        if (chatInputDialog != null) {
            chatInputDialog.getChatInputView().clearInput();
            chatInputDialog.dismiss();
        }
    }

    @Override
    public void onReport(String reportId) {//举 报用 户
        if (mPresenter != null) {
            mPresenter.reportScene(roomId + "", "1");
        }
    }

    public void initViewByRoomInfo(RoomPlayBean roomPlayBean) {
        // Speak status 0, 1 and 2 map to voice toggle states 1, 2 and 3. Any other status leaves
        // the input unchanged.
        if (roomPlayBean == null) return;
        if (roomPlayBean.getSpeakStatus() == 0) {
            mChatInputView.toggleVoice(1);
        } else if (roomPlayBean.getSpeakStatus() == 1) {
            mChatInputView.toggleVoice(2);
        } else if (roomPlayBean.getSpeakStatus() == 2) {
            mChatInputView.toggleVoice(3);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, as when a request is cancelled, is ignored.
        if (permissions.length == 0 || grantResults.length == 0) return;
        int count = 0;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                count++;
            }
        }
        // Every permission must be granted. For example, one grant out of two permissions shows
        // the microphone toast. Request code 16 then toggles the saved record button.
        if (count == permissions.length) {  //获取全部权限
            switch (requestCode) {
                case 16:
                    recorder(recorderView);
                    break;

            }

        } else {  //假设有一个权限没打开，就提示
            ToastUtil.showToast(this, "打开麦克风，和大家语音聊天吧");
        }
    }


    //神策统计跨页面的 页面停留时间
    private long hdStartTime, hdStopTime, startTime, stopTime; //本页停留时间，直播停留时间
    private List<String> mHotWords = new ArrayList<>();//热词
    private List<String> mWelcomWordlist = new ArrayList<>();//欢迎语
    /**
     * Most recent dialog from showChatInputView. sendMessage clears and dismisses it.
     */
    ChatInputDialog chatInputDialog;

    @Override
    protected void onStop() {
        super.onStop();
        // The page stay runs from hdStartTime, set in initData, to this stop.
        hdStopTime = System.currentTimeMillis();
//        神 策 - 本 页 停留 时间
        PointDataUtils.getInstance().insertPointDataEntity(
                new PointMapUtils().put("type", "kol")
                        .put("start", "kol.gy.tlsc")
                        .put("event", "4")
                        .put("end", "0")
                        .put("stime", String.valueOf(hdStartTime))
                        .put("ltime", String.valueOf(hdStopTime))
                        .put("filmid", filmId + "")
                        .put("skuid", skuId + "")
                        .getMap());

        //        神 策 - 直 播 停留 时间
        try {
            // Inside try so that a missing room bean (no room info yet) only prints a stack trace
            // instead of crashing onStop.
            Map<String, Object> params = new HashMap<>();
            params.put("filmid", roomPlayBean.getFilmId());
            params.put("filmname", roomPlayBean.getFilmName());
            params.put("skuid", roomPlayBean.getSkuId());
            params.put("ticketno", roomPlayBean.getTicketNo());
            params.put("startplaytime", startTime);
            params.put("stopplaytime", stopTime);
            PribenixAgent.montiorSensors().trackTimerEnd("film_watch", ArmsUtils.warpMap(params));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onEmojiSend() {
        try {
            PointDataUtils.getInstance().insertPointDataEntity(
                    new PointMapUtils().put("type", "kol")
                            .put("start", "kol.gy.bq.fs")
                            .put("event", "2")

                            .put("end", "0")
                            .put("filmid", String.valueOf(filmId))
                            .put("skuid", String.valueOf(skuId))
                            .getMap());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onEmoji(String emoji) {

    }

    @Override
    public void onProgressUpdate(long currentMediaPlayPosition, long totalMediaPlayDuration) {

    }

    @Override
    public void onCastCompletion() {

    }

    public void showChatInputView(boolean openEmoji) {
        // A new dialog is created on every call. The parent's pending actions are cleared while it
        // is shown and continue once it is dismissed.
        chatInputDialog = new ChatInputDialog(this);
        if (chatInputDialog != null) {
            chatInputDialog.show();
            getParentViewComponent().clearAction();
            if (chatInputDialog.getChatInputView() != null) {
                chatInputDialog.getChatInputView().showSoftInputDelay();
                // The dialog's input reports to this activity's listeners and reuses the stored
                // hot words.
                chatInputDialog.getChatInputView().showToggleInputRecord();
                chatInputDialog.getChatInputView().setOnEmojiListener(this);
                chatInputDialog.getChatInputView().setOnInputListener(this);
                chatInputDialog.getChatInputView().setHotwords(mHotWords, this);
            }
            chatInputDialog.setOnDismissListener(dialog -> {
                getParentViewComponent().continueAction();
            });
        }
    }

    @Override
    public void onStartEvent() {
        // This event stores the film id under "movieid", not "filmid".
        PointDataUtils.getInstance().insertPointDataEntity(
                new PointMapUtils().put("type", "tyc")
                        .put("start", "tyc.gy.xx.gwz")
                        .put("event", "2")
                        .put("end", "0")
                        .put("movieid", filmId + "")
                        .put("skuid", skuId + "")
                        .getMap());
    }

    /**
     * 发送欢迎语
     */
    private void sendWelcomMessage(ScImMessage cmdMessage) {
        // Nothing is sent without welcome words. Otherwise one is chosen at random; with 3 words
        // the index is 0, 1 or 2.
        if (CollectionsUtils.isEmpty(mWelcomWordlist)) return;
        String welcom = mWelcomWordlist.get(new Random().nextInt(mWelcomWordlist.size()));
        // The target must have a non-empty user name. Type 3 users are addressed by the admin_type
        // string instead of their name.
        if (cmdMessage != null && cmdMessage.getUser() != null && !TextUtils.isEmpty(cmdMessage.getUser().getUserName())) {
            String name;
            if (cmdMessage.getUser().getUserType() == 3) {
                name = getResources().getString(R.string.admin_type);
            } else {
                name = cmdMessage.getUser().getUserName();
            }
            if (mPresenter != null) {
                mPresenter.multiWatchSendMessage(roomId, ImConstans.MESSAGE_TEXT_CHAT, "", "", "", String.format(getResources().getString(R.string.welcome_tip), name, welcom), false);
            }
        }
    }

    /**
     * Sends the chat message sensor event with room and host details. type is 1 for text and 2 for
     * voice, and current_progress is in seconds. Failures are printed, never thrown.
     */
    public void sendMessageSensor(int type, String content) {//神策留言发送保存时间
        try {
            if (roomPlayBean != null) {
                SessionUserBean hostUserInfo = roomPlayBean.getHostUserInfo();
                Map<String, Object> params = new HashMap<>();
                params.put("module_type", 3);
                params.put("film_id", filmId);
                params.put("film_name", roomPlayBean.getFilmName());
                params.put("room_id", roomId);
                params.put("ticket_no", !TextUtils.isEmpty(roomPlayBean.getTicketNo()) ? roomPlayBean.getTicketNo() : "");
                // Ticket type 1 is labelled as purchased; any other value as gifted.
                params.put("ticket_type", 1 == roomPlayBean.getTicketType() ? "购" : "赠");
                params.put("place", "场内");
                if (hostUserInfo != null) {
                    params.put("kol_id", hostUserInfo.getUserId());
                    params.put("kol_name", hostUserInfo.getUserName());
                    String userIdentity = hostUserInfo.getUserIdentity();
                    if (!TextUtils.isEmpty(userIdentity)) {
                        params.put("kol_certificate", userIdentity);
                    }
                }
                params.put("current_viewers", -1);
                params.put("current_stage", 3);
                if (videoPlayer != null) {
                    params.put("current_progress", videoPlayer.getCurrentPosition() / 1000L);
                }
                params.put("user_message_type", type);
                params.put("text", content);
                PribenixAgent.montiorSensors().trackTimerEnd("global_message_send", ArmsUtils.warpMap(params));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 神 策 global 进 入 直 播 间
     */
    public void insertGlobalEnter() {
        // Viewer count comes from the bean's join count, and progress is sent as "-1" because
        // playback has not started.
        if (roomPlayBean != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("$is_first_time", true);
            params.put("module_type", "3");
            params.put("film_id", String.valueOf(roomPlayBean.getFilmId()));
            params.put("film_name", !TextUtils.isEmpty(roomPlayBean.getFilmName()) ? roomPlayBean.getFilmName() : "");
            params.put("room_id", roomId);
            params.put("ticket_no", !TextUtils.isEmpty(roomPlayBean.getTicketNo()) ? roomPlayBean.getTicketNo() : "");
            params.put("ticket_type", roomPlayBean.getTicketType() == 1 ? "购" : "赠");
            params.put("place", "场内");
            if (roomPlayBean.getHostUserInfo() != null) {
                params.put("kol_id", String.valueOf(roomPlayBean.getHostUserInfo().getUserId()));
                params.put("kol_name", !TextUtils.isEmpty(roomPlayBean.getHostUserInfo().getUserName()) ? roomPlayBean.getHostUserInfo().getUserName() : "");
                params.put("kol_certificate", !TextUtils.isEmpty(roomPlayBean.getHostUserInfo().getUserIdentity()) ? roomPlayBean.getHostUserInfo().getUserIdentity() : "");
            }
            params.put("current_viewers", String.valueOf(roomPlayBean.getJoinUserNum()));
            params.put("current_stage", "3");
            params.put("current_progress", "-1");
            PribenixAgent.montiorSensors().trackTimerEnd("global_enterroom", ArmsUtils.warpMap(params));
        }
    }


    /**
     * 神 策 global 退 出 直 播 间
     */
    public void insertGlobalExit() {
        // Sends the exit event. Viewer count comes from userNum.
        if (roomPlayBean != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("$is_first_time", true);
            params.put("module_type", "3");
            params.put("film_id", String.valueOf(roomPlayBean.getFilmId()));
            params.put("film_name", !TextUtils.isEmpty(roomPlayBean.getFilmName()) ? roomPlayBean.getFilmName() : "");
            params.put("room_id", roomId);
            params.put("ticket_no", !TextUtils.isEmpty(roomPlayBean.getTicketNo()) ? roomPlayBean.getTicketNo() : "");
            params.put("ticket_type", roomPlayBean.getTicketType() == 1 ? "购" : "赠");
            params.put("place", "场内");
            if (roomPlayBean.getHostUserInfo() != null) {
                params.put("kol_id", String.valueOf(roomPlayBean.getHostUserInfo().getUserId()));
                params.put("kol_name", !TextUtils.isEmpty(roomPlayBean.getHostUserInfo().getUserName()) ? roomPlayBean.getHostUserInfo().getUserName() : "");
                params.put("kol_certificate", !TextUtils.isEmpty(roomPlayBean.getHostUserInfo().getUserIdentity()) ? roomPlayBean.getHostUserInfo().getUserIdentity() : "");
            }
            params.put("current_viewers", String.valueOf(currentViewers));
            params.put("current_stage", "3");
            if (videoPlayer != null) {
                params.put("current_progress", String.valueOf(videoPlayer.getCurrentPosition()));
            }
            // The watch duration is endPlayProgress minus startPlayProgress in seconds. For
            // example, 120 to 300 gives 180, while zero or a negative difference is sent as -1.
            if (endPlayProgress - startPlayProgress <= 0) {
                params.put("watchfilm_duration", String.valueOf(-1));
            } else {
                params.put("watchfilm_duration", String.valueOf(endPlayProgress - startPlayProgress));
            }
            params.put("current_personal_stage", "3");
            PribenixAgent.montiorSensors().trackTimerEnd("global_watchfilm", ArmsUtils.warpMap(params));
        }
    }


    /**
     * Playback positions in seconds, set in onRender and finish.
     */
    private long startPlayProgress, endPlayProgress;
    private int currentViewers;

    /**
     * 神 策 global 开 始 看 电 影
     */
    public void insertGlobalBeginWatchFilm() {
        // Sent once from onRender, with progress in seconds and the latest viewer count.
        if (roomPlayBean != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("$is_first_time", true);
            params.put("module_type", "3");
            params.put("film_id", String.valueOf(roomPlayBean.getFilmId()));
            params.put("film_name", !TextUtils.isEmpty(roomPlayBean.getFilmName()) ? roomPlayBean.getFilmName() : "");
            params.put("room_id", roomId);
            params.put("ticket_no", !TextUtils.isEmpty(roomPlayBean.getTicketNo()) ? roomPlayBean.getTicketNo() : "");
            params.put("ticket_type", roomPlayBean.getTicketType() == 1 ? "购" : "赠");
            params.put("place", "场内");
            if (roomPlayBean.getHostUserInfo() != null) {
                params.put("kol_id", String.valueOf(roomPlayBean.getHostUserInfo().getUserId()));
                params.put("kol_name", !TextUtils.isEmpty(roomPlayBean.getHostUserInfo().getUserName()) ? roomPlayBean.getHostUserInfo().getUserName() : "");
                params.put("kol_certificate", !TextUtils.isEmpty(roomPlayBean.getHostUserInfo().getUserIdentity()) ? roomPlayBean.getHostUserInfo().getUserIdentity() : "");
            }
            params.put("current_viewers", String.valueOf(currentViewers));
            if (videoPlayer != null) {
                params.put("current_progress", String.valueOf(videoPlayer.getCurrentPosition() / 1000));
            }
            PribenixAgent.montiorSensors().trackTimerEnd("global_begin_watch_film", ArmsUtils.warpMap(params));
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }
}
