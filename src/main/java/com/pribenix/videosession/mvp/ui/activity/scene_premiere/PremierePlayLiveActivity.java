/*
 * Runs the in-room screen of a premiere live session. It loads room play info and chat data
 * through the presenter, reacts to bus events for play state, room dismissal and chat, and records
 * analytics at entry, at the start of watching, at exit and on most user actions. Chat messages
 * from other users pass through a single-task queue that is paused and resumed with the activity
 * and handed to a main-thread Handler for display, while the user's own messages skip the queue.
 * Most behaviour branches on roomPlayBean, which stays null until roomPlayInfo runs, and on its
 * user type; type 1 is the owner, who may start, stop and end playback. When playback completes,
 * the activity routes to one of two follow-up screens and finishes.
 */
package com.pribenix.videosession.mvp.ui.activity.scene_premiere;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.bean.RoomPlayBean;
import com.jess.arms.bean.ScImMessage;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.di.component.AppComponent;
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
import com.scwang.smartrefresh.layout.util.DensityUtil;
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
import com.pribenix.player2.bean.ScoreBean;
import com.pribenix.player2.video_live.plugin.LiveMediaControlPlugin;
import com.pribenix.player2.view.RightControlShowLL;
import com.pribenix.videosession.R;
import com.pribenix.videosession.agora.AGEventHandler;
import com.pribenix.videosession.agora.AgoraManager;
import com.pribenix.videosession.bean.MessagePrivate;
import com.pribenix.videosession.bean.StarAndOwnListBean;
import com.pribenix.videosession.di.component.DaggerPremiereLiveComponent;
import com.pribenix.videosession.im.audio.AudioRecorderHelper;
import com.pribenix.videosession.im.audio.MediaManager;
import com.pribenix.videosession.im.audio.RecorderTouch;
import com.pribenix.videosession.im.callback.OnWelcomCallback;
import com.pribenix.videosession.im.model.ImConstans;
import com.pribenix.videosession.listener.userdialoglistener.ButtonClickListener;
import com.pribenix.videosession.mvp.BaseLivePlayActivity;
import com.pribenix.videosession.mvp.contract.PremiereLiveContract;
import com.pribenix.videosession.mvp.presenter.PremiereLivePresenter;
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

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the presenter's view contract plus callbacks for the voice channel, chat input,
 * reports, chat headers, the chat layer and recorder checks, so this one activity is the listener
 * for all of them.
 */
@Route(path = "/videosession/PremiereLiveActivity")
public class PremierePlayLiveActivity extends BaseLivePlayActivity<PremiereLivePresenter> implements PremiereLiveContract.View,
        AGEventHandler, ChatInputView.OnHotwordsListener, OnWelcomCallback, ChatInputView.OnInputListener, ChatInputView.OnEmojiListener, LiveReportView.OnReportClickListener, BubbleHeaderAdapter.OnHeaderClickListener, View.OnClickListener, LiveChatLayerHelper.LayerCallback, AudioRecorderHelper.CheckExceptionCallback {

    private static final String TAG = "PremierePlayLiveActivity";
    /**
     * Message code that takeMessagefromQueue uses when posting to mHandler; handleMessage ignores
     * any other code.
     */
    private static final int WHAT_CHAT = 0x1002;
    protected ChatInputView mChatInputView;

    private ParentViewOfficalComponent mParentViewComponent;

    private RoomPlayBean roomPlayBean;

    protected String roomId = "";
    private LiveChatLayerHelper mChatLayerHelper;
    /**
     * Whether the recorder icon is in its pressed state; recorder flips it on each call with a
     * non-null view.
     */
    private boolean isShowRecorder = false;
    /**
     * Set in onResume and read in onStop, so each stop reports the interval since the latest
     * resume.
     */
    private long hdStartTime;
    private long hdStopTime;
    private long pageStartTime;
    private long pageStopTime;
    private long startTime;
    private long stopTime;
    /**
     * Playback position in whole seconds, taken at render and again at exit; insertGlobalExit
     * reports their difference as the watch duration.
     */
    private long startPlayProgress;
    private long endPlayProgress;
    /**
     * Latest count from userNum, reported by the begin-watch and exit events; the entry event uses
     * the room's join count instead.
     */
    private int currentViewers;
    /**
     * Type tag attached to most point-data entries written by this class.
     */
    private String pointType = "gy";
    /**
     * Limits the begin-watch event to the first onRender of this activity instance.
     */
    private boolean isFirstWatch = true;
    /**
     * Buffers chat messages from other users. It is paused in onPause, resumed in onResume and
     * stopped in onDestroy, and its consumer is set in initData.
     */
    private SingleTaskMessageQueue<ScImMessage> mMessageQueue = new SingleTaskMessageQueue<>();
    /**
     * Logged-in user read at creation; isSelf compares message senders against it.
     */
    private UserInfoBean mUserSelf;
    /**
     * Replaced only by a non-empty list from welWordsList; sendWelcomMessage draws one entry at
     * random.
     */
    private List<String> mWelcomWordlist = new ArrayList<>();
    /**
     * Kept so that each newly built chat input dialog gets the same hot words as the inline input.
     */
    private List<String> mHotWords = new ArrayList<>();
    private Random mRandom = new Random();
    /**
     * Recorder button from the last recorder click, held so the permission result and the comment
     * action can update its icon later.
     */
    private View recorderView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so it is in place before any base-class setup runs; isSelf
        // relies on it to route the user's own messages.
        mUserSelf = LoginUtil.getUser();
        super.onCreate(savedInstanceState);
        // Marks the user status as 1 on entry; onDestroy sets it back to 0.
        LiveUtils.userStatue(this, 1);
        // Both timers are closed elsewhere: film_watch in onStop and global_watchfilm in
        // insertGlobalExit.
        PribenixAgent.montiorSensors().trackTimerStart("film_watch");
        PribenixAgent.montiorSensors().trackTimerStart("global_watchfilm");
    }

    /**
     * 接收消息
     *
     * @param messageEvent
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        // IM chat messages go to the presenter whatever the event code, and the switch below may
        // still act on the same event.
        if (messageEvent.arg != null && messageEvent.arg instanceof ScImMessage) {
            if (mPresenter != null) {
                mPresenter.handlerMessage((ScImMessage) messageEvent.arg);
            }
        }
        // Private messages are needed by both the chat layer and the video chat helper, so each
        // gets the event.
        if (messageEvent.arg instanceof MessagePrivate) {
            mChatLayerHelper.handlerEvent(messageEvent);
            getParentViewComponent().getVideoChatViewHelper().handlerEvent(messageEvent);
        }
        switch (messageEvent.code) {

            case MessageEvent.EVENT_MESSAGE_LIVE_STOP://结束直播
                // Only non-owners finish here; an owner reaches completion through
                // onChangePlayState with state 3.
                if (roomPlayBean != null && roomPlayBean.getUserType() != 1) {
                    onCompletion();
                }

                APMUtils.trackAPMBizLog("apm.live_stop", "success");

                break;
            // Welcome bubbles are shown only for senders of user type 3. The cast expects a
            // welcome event's arg to be an ScImMessage or null.
            case MessageEvent.EVENT_MESSAGE_WELCOME:
                ScImMessage msg = (ScImMessage) messageEvent.arg;
                if (msg != null && msg.getUser() != null && msg.getUser().getUserType() == 3) {
                    addBubbleMsg(msg);
                }
                break;
            // After the IM connection comes back, the chat room is joined again with the same
            // arguments as in initData.
            case MessageEvent.EVENT_IM_RECONNECT_SUCCESS://加入聊天室
                if (mPresenter != null) {
                    mPresenter.joinChatRoom(String.valueOf(roomId),"0");
                }
                break;
            case MessageEvent.EVENT_MESSAGE_DISMISS_ROOM://关闭直播聊天室
                // Only a dismissal carrying this room's id opens the dialog; events for other
                // rooms are ignored.
                if (messageEvent.getArg() instanceof String && ((String) messageEvent.getArg()).equals(roomId)) {
                    dismissRoom();
                }
                break;
            // Resume applies state 1, and pause below applies state 2. Both are ignored before
            // room info arrives; a type 3 user gets them only with a ticket number, every other
            // type always.
            case MessageEvent.EVENT_MESSAGE_LIVE_RESUME:
                if (roomPlayBean == null) break;
                if (userType == 3) {
                    if (!TextUtils.isEmpty(ticketNo)) {
                        setControlState("1", roomPlayBean.getUserType(), getSceneType(), 0);
                    }
                } else {
                    setControlState("1", roomPlayBean.getUserType(), getSceneType(), 0);
                }
                break;
            case MessageEvent.EVENT_MESSAGE_LIVE_PAUSE:
                if (roomPlayBean == null) break;
                if (userType == 3) {
                    if (!TextUtils.isEmpty(ticketNo)) {
                        setControlState("2", roomPlayBean.getUserType(), getSceneType(), 0);
                    }
                } else {
                    setControlState("2", roomPlayBean.getUserType(), getSceneType(), 0);
                }
                break;
            // A countdown event starts the local countdown directly, without asking the presenter.
            case MessageEvent.EVENT_MESSAGE_LIVE_COUNT_DOWN:
                startCountDown();
                break;
        }
        refreshUserlist(messageEvent);
    }

    public void refreshUserlist(MessageEvent messageEvent) {
        int code = messageEvent.code;
        // 仅对用户列表相关的事件处理，目前无需刷新
        if (code != MessageEvent.EVENT_MESSAGE_WELCOME && code != MessageEvent.EVENT_MESSAGE_QUIT && code != MessageEvent.EVENT_MESSAGE_TEMP_QUIT
                && code != MessageEvent.PRIVATE_MESSAGE.TEXT && code != MessageEvent.PRIVATE_MESSAGE.FRIEND_APPLY && code != MessageEvent.PRIVATE_MESSAGE.VOICE_TEXT
                && (code < 4116 || code > 4119)) {
            return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both start stamps are renewed on each resume, so a pause and resume begins a new
        // reporting interval.
        pageStartTime = System.currentTimeMillis();
        hdStartTime = System.currentTimeMillis();
        // Resuming lets buffered chat messages from other users flow to the screen again.
        if (mMessageQueue != null) {
            mMessageQueue.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the chat audio flash; pausing the queue then holds other users' messages until
        // onResume.
        mChatLayerHelper.clearChatAudioFlash();
       if (mMessageQueue!=null){
           mMessageQueue.pause();
       }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Three point entries are written on every stop: the interval since the last resume, a
        // page event carrying the user id, and the page interval.
        hdStopTime = System.currentTimeMillis();
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("type", pointType)
                .put("start", "gy.tlsc")
                .put("event", "4")
                .put("end", "0")
                .put("stime", String.valueOf(hdStartTime))
                .put("ltime", String.valueOf(hdStopTime))
                .put("filmid", filmId + "")
                .put("skuid", skuId + "")
                .getMap());

        // The user id falls back to an empty string when no user id is available.
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("type", pointType)
                .put("start", "gy.gy")
                .put("event", "1")
                .put("end", "0")
                .put("filmid", filmId + "")
                .put("skuid", skuId + "")
                .put("userid", LoginUtil.getUserId() != null ? LoginUtil.getUserId() : "")
                .getMap());

        pageStopTime = System.currentTimeMillis();
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("type", pointType)
                .put("start", "gy")
                .put("event", "4")
                .put("end", "0")
                .put("stime", String.valueOf(pageStartTime))
                .put("ltime", String.valueOf(pageStopTime))
                .put("filmid", filmId + "")
                .put("skuid", skuId + "")
                .getMap());
        // Ends the film_watch timer started in onCreate with the room's film and ticket fields.
        // Any exception while building the map is printed and not rethrown, so onStop still
        // completes.
        try {
            Map<Object, Object> playFilm = new HashMap<>();
            playFilm.put("filmid", roomPlayBean.getFilmId());
            playFilm.put("filmname", roomPlayBean.getFilmName());
            playFilm.put("skuid", roomPlayBean.getSkuId());
            playFilm.put("ticketno", roomPlayBean.getTicketNo());
            playFilm.put("startplaytime", startTime);
            playFilm.put("stopplaytime", stopTime);
            PribenixAgent.montiorSensors().trackTimerEnd("film_watch", ArmsUtils.warpMap(playFilm));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // The status reset runs before super.onDestroy, mirroring the value 1 set in onCreate.
        LiveUtils.userStatue(this, 0);
        super.onDestroy();
        // Releases the player used by onVoiceClick, then stops the queue for good.
        MediaManager.release();
       if (mMessageQueue!=null){
           mMessageQueue.stop();
       }
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Dagger wiring that supplies mPresenter, with this activity bound as the view.
        DaggerPremiereLiveComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * Intent extras are the source of roomId and ticketNo; a ticket number read here is kept even
     * after room info arrives.
     */
    private void getIntentExtra() {
        if (getIntent() != null) {
            roomId = getIntent().getStringExtra("roomId");
            ticketNo = getIntent().getStringExtra("ticketNo");
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_offical_play_live;
    }

    @Override
    public ParentViewComponent getParentViewComponent() {
        return mParentViewComponent;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Assigned before super.initView so getParentViewComponent already returns it if the base
        // initView asks for it.
        mParentViewComponent = findViewById(R.id.live_parent_layout);
        super.initView(savedInstanceState);
        mChatInputView = findViewById(R.id.chatinput);
        mParentViewComponent.setComponentClickListener(this);
        // The chat layer reports show and hide through layerShow and layerHide and asks this
        // activity for network and permission checks.
        mChatLayerHelper = new LiveChatLayerHelper(this, findViewById(R.id.live_chat_layer));
        mChatLayerHelper.setLayerCallback(this);
        mChatLayerHelper.setExceptionCallback(this);
        // The report view starts hidden; onReport receives the reason the user submits.
        getParentViewComponent().getLiveReportView().setOnReportClickListener(this);
        getParentViewComponent().getLiveReportView().hide();
        // The recorder touch gets its own checks: it needs network and capture permission, and its
        // microphone-connection check always answers false.
        if (mParentViewComponent != null && mParentViewComponent.getRecorderTouch() != null) {
            RecorderTouch recorderTouch = mParentViewComponent.getRecorderTouch();
            recorderTouch.setTimeParams(5, 5);
            recorderTouch.getAudioRecorderHelper().setExceptionCallback(new AudioRecorderHelper.CheckExceptionCallback() {
                @Override
                public boolean hasNetwork() {
                    // Shows a toast when offline so the user sees why recording did not start.
                    if (NetUtils.isAvailable(getBaseContext())) {
                        return true;
                    }

                    Toast.makeText(getBaseContext(), getBaseContext().getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    return false;
                }

                @Override
                public boolean hasPremission() {
                    // Delegates to requestCapturePermission; when a request is answered, a full
                    // grant under request code 16 toggles the recorder icon in
                    // onRequestPermissionsResult.
                    return requestCapturePermission();
                }

                @Override
                public boolean isConnectMicro() {
                    return false;
                }
            });

        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Scene type 3 is set before the presenter calls, and getIntentExtra has to run before
        // them because every request uses roomId.
        setSceneType(3);
        getIntentExtra();
        mChatInputView.setEmoji(EmojiManager.getEmojiEntryPageList());
        mChatInputView.setOnInputListener(this::sendMessage);
        mChatInputView.setOnInputListener(this);
        mChatInputView.setOnEmojiListener(this);
        // The input limit is the same chat size number that sendMessage checks, so typed text and
        // hot words share one bound.
        mChatInputView.setMaxInputCount(ConfigUtil.getChatRoomSizeNum());
        if (mPresenter != null) {
            // Room info, the chat room join, two hot word lists, the user list and the star and
            // owner list are requested together; roomPlayInfo, hotWordsList and onStarAndOwnData
            // receive the replies.
            mPresenter.getRoomPlayInfo("" + roomId, ticketNo);
            mPresenter.joinChatRoom(""+roomId,"0");
            mPresenter.getHotWordsList("0");
            mPresenter.getHotWordsList("3");
            mChatLayerHelper.getRoomUserlist(roomId);
            mPresenter.getStarAndOwnerList("" + roomId);

        }
        // The queue's consumer forwards each message to mHandler, which shows it on the main
        // thread.
        mMessageQueue.takeMessage(m -> takeMessagefromQueue(m));
    }

    @Override
    public void roomPlayInfo(RoomPlayBean bean) {
        // Stores the room and copies its ids into the base fields used by analytics and play
        // control.
        roomPlayBean = bean;
        // A ticket number from the intent wins; the room's own is used only when none was passed
        // in.
        if (TextUtils.isEmpty(ticketNo)) {
            ticketNo = bean.getTicketNo();
        }
        userType = bean.getUserType();
        liveId = "" + bean.getLiveId();
        skuId = bean.getSkuId();
        filmId = bean.getFilmId();
        spuId = bean.getSpuId();

        setRoomPlayBean(bean);
        if (getParentViewComponent() != null && getParentViewComponent().getMediaControlPlugin() != null && getParentViewComponent().getMediaControlPlugin().getAdLogoView() != null) {
            ImageView adLogoView = (ImageView) getParentViewComponent().getMediaControlPlugin().getAdLogoView();
            // The ad logo is loaded only when the media control plugin exposes a logo view.
            ImageLoadProxy.into(this, AdClient.getInstance().getAdRectLogo(), null, adLogoView);
        }
        // isOwnerFarm reads roomPlayBean, stored above, so the owner flag reflects user type 1 of
        // this room.
        setOwner(isOwnerFarm());
        // Status is stored as a string; onRender later applies it through setControlState.
        setCurrPlayState("" + bean.getStatus());
        initViewByRoomInfo(bean);
        getAdInfo(roomId);
        mChatLayerHelper.setUserTypeSelf(bean.getUserType());
        insertGlobalEnter();
        // The reply arrives in getActivityInfo, which adds a right-side column each time it gets
        // items.
        mPresenter.getActivityInfo(roomId);
        // Wires the chat adapter to this room and user type; popups pause the parent component's
        // actions while shown and resume them when dismissed.
        if (getParentViewComponent() != null && getParentViewComponent().getVideoChatViewHelper() != null && getParentViewComponent().getVideoChatViewHelper().getVideoChatAdapter() != null) {
            getParentViewComponent().getVideoChatViewHelper().getVideoChatAdapter().setRoomId(roomId);
            getParentViewComponent().getVideoChatViewHelper().getVideoChatAdapter().setUserType(bean.getUserType());
            getParentViewComponent().getVideoChatViewHelper().getVideoChatAdapter().setOnWelcomCallback(this);
            getParentViewComponent().getVideoChatViewHelper().getVideoChatAdapter().setOnPopCallback(new VideoChatAdapter.OnPopCallback() {
                @Override
                public void onPopShow() {
                    //弹窗期间不允许操作
                    getParentViewComponent().clearAction();
                }

                @Override
                public void onPopDismiss() {
                    getParentViewComponent().continueAction();
                }
            });
        }
    }

    @Override
    protected void onRender() {
        super.onRender();
        // Reads roomPlayBean, so rendering is expected only after roomPlayInfo has stored it.
        setControlState(getCurrPlayState(), roomPlayBean.getUserType(), getSceneType(), 0);
        // The start button is shown only to the owner and only when hallStage is not 2.
        if (roomPlayBean.getUserType() == 1 && hallStage != 2) {
            setStartVisible(View.VISIBLE);
        } else {
            setStartVisible(View.GONE);
        }
        // Position is in milliseconds; dividing by 1000 gives whole seconds, e.g. 95500 ms becomes
        // 95.
        if (videoPlayer != null)
            startPlayProgress = videoPlayer.getCurrentPosition() / 1000;
        if (isFirstWatch) {
            insertGlobalBeginWatchFilm();
            isFirstWatch = false;
        }

        // Casting restarts only when the component still has a current bean.
        if (mParentViewComponent.getCurrentBean() != null) {
            mParentViewComponent.startCastScreen();
        }
    }

    @Override
    protected void countDown() {
        // After the base countdown the presenter is asked about this room's countdown; its reply
        // comes back through onResultCountDown, which starts the local countdown.
        super.countDown();
        if (mPresenter != null) {
            mPresenter.countDown("" + roomId);
        }
    }

    @Override
    public void onResultCountDown() {
        startCountDown();
    }

    @Override
    protected void onCompletion() {
        super.onCompletion();

        // Every completion routes to the celebration flow, which records the exit event and
        // finishes.
        goPremiereCelebrate();
    }

    @Override
    protected boolean isShowFloatView() {
        // The floating view is shown only to the owner, and never before room info arrives.
        if (roomPlayBean == null) {
            return false;
        }
        return roomPlayBean.getUserType() == 1 ? true : false;
    }

    @Override
    protected boolean isOwnerFarm() {
        // Owner means user type 1; before room info arrives nobody is treated as owner.
        if (roomPlayBean == null) {
            return false;
        }
        return roomPlayBean.getUserType() == 1 ? true : false;
    }

    /**
     * 开始播放或停止播放按钮
     *
     * @param isStart
     */
    @Override
    protected void startClick(boolean isStart) {
        // Does nothing until room info is loaded, and nothing for a type 3 user whose room has no
        // ticket number.
        if (roomPlayBean == null) {
            return;
        }
        if (TextUtils.isEmpty(roomPlayBean.getTicketNo()) && roomPlayBean.getUserType() == 3) {
            return;
        }
        // isStart true sends action 2 and false sends 1; liveOperation then drops the request
        // unless this user is the owner.
        liveOperation(isStart ? "2" : "1");
    }

    private void liveOperation(String action) {
        if (isOwnerFarm()) {
            if (mPresenter != null) {
                mPresenter.liveOperation("" + roomId, action);
            }
        }
    }

    /**
     * 结束投屏
     *
     * @param startView
     */
    @Override
    protected void endProjection(View startView) {
        // Sends action 3 without the owner check that liveOperation applies.
        if (mPresenter != null) {
            mPresenter.liveOperation("" + roomId, "3");
        }
    }

    @Override
    public void onChangePlayState(String playstate) {
        // State 3 from an owner completes the session; every other state, including 3 for
        // non-owners, only updates the controls.
        if (playstate.equals("3") && roomPlayBean.getUserType() == 1) {
            onCompletion();
        } else {
            setControlState(playstate, roomPlayBean.getUserType(), getSceneType(), 0);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {
        // Null messages and intents fail here rather than inside the helpers.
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
    public boolean isConnectMicro() {
        return false;
    }

    @Override
    public void onClick(View view) {
        // Only the back button has an action here; every click is still passed to the auto-track
        // helper.
        if (view.getId() == R.id.back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onRecordComplete(View recordView, int recordTime, String translationRes, String recordLocalPath) {
        // A voice clip without a local path is dropped. Otherwise the analytics event is sent with
        // the transcript as its text before the upload starts.
        if (TextUtils.isEmpty(recordLocalPath)) return;
        if (mPresenter != null) {
            sendMessageSensor(2, translationRes);
            mPresenter.uploadToOss(roomId, new File(recordLocalPath).getName(), recordLocalPath, ImConstans.MESSAGE_VOICE_TEXT, recordTime, translationRes);
        }
        // The point entry is written for every non-empty path, even when there is no presenter;
        // failures are printed only.
        try {
            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                    .put("start", "gy.yyfs")
                    .put("event", "2")
                    .put("end", "0")
                    .put("filmid", filmId + "")
                    .put("skuid", String.valueOf(skuId))
                    .getMap());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLiveClick(View v, ParentViewComponent.ClickEnum clickEnum) {
        // Back goes through onCallBack type 1, which opens the leave dialog.
        if (clickEnum == ParentViewComponent.ClickEnum.BACK) {
            onCallBack(v, 1);
        } else if (clickEnum == ParentViewComponent.ClickEnum.COMMENT) {
            // Opening the text input also resets the recorder: isShowRecorder is forced to true so
            // the toggle in recorder flips it to false and shows the plain icon.
            showChatInputView(false);
            if(recorderView != null) {
                isShowRecorder = true;
                recorder(recorderView);
            }
            trackEditClickEvent();
        } else if (clickEnum == ParentViewComponent.ClickEnum.MICRO) {
            // From tag 3 the local audio is disabled and the button toggled to 4; from tag 4 it is
            // enabled and toggled to 3, each with a toast. Other tags do nothing.
            int tag = (int) v.getTag();
            if (tag == 3) {
                if (getParentViewComponent() != null && getParentViewComponent().getRightComponent() != null) {
                    getParentViewComponent().getRightComponent().toggleVoice(4);
                }
                AgoraManager.getInstance().enableLocalAudio(false);
                ToastUtil.showToast(this, this.getString(R.string.close_micro_toast));
            } else if (tag == 4) {
                if (getParentViewComponent() != null && getParentViewComponent().getRightComponent() != null) {
                    getParentViewComponent().getRightComponent().toggleVoice(3);
                }
                AgoraManager.getInstance().enableLocalAudio(true);
                ToastUtil.showToast(this, this.getString(R.string.open_micro_toast));
            }
        } else if (clickEnum == ParentViewComponent.ClickEnum.RECORDER) {
            // Stored even when permission is missing, so a later full grant can toggle this same
            // button.
            recorderView = v;
            if (requestCapturePermission()) {
                recorder(v);
                trackVoiceEnterClickEvent();
            }
        }else if(clickEnum == ParentViewComponent.ClickEnum.MORE){
            // The more button opens the full user list without a focused user.
            mChatLayerHelper.showUserlistView();
        }
    }

    @Override
    public void onCastCompletion() {
        // Cast completion runs the base completion path.
        completion();
    }

    /**
     * The plugin at index 1 is cast to the live media control plugin to flag cast playback on here
     * and off in onExitCast.
     */
    @Override
    public void onStartCast() {
        ((LiveMediaControlPlugin) getParentViewComponent().getLiveController().getPlugin(1)).setIsPlayCast(true);
    }

    @Override
    public void onExitCast() {
        ((LiveMediaControlPlugin) getParentViewComponent().getLiveController().getPlugin(1)).setIsPlayCast(false);
    }

    /**
     * Flips the recorder state and swaps the button icon to match; a null view leaves both
     * unchanged.
     */
    private void recorder(View v) {
        if (v == null) return;
        if (isShowRecorder) {
            isShowRecorder = false;
            ((ImageView) v).setImageResource(R.drawable.ic_voice);
        } else {
            isShowRecorder = true;
            ((ImageView) v).setImageResource(R.drawable.ic_voice_press);
        }
    }

    @Override
    protected void onCallBack(View v, int type) {
        // Type 1 asks first through the leave dialog; type 2 reports the exit to the room API and
        // closes at once. Other types are ignored.
        if (type == 1) {
            leaveDialog();
        } else if (type == 2) {
            SceneApiUtil.getInstance().roomExit(roomId, 0);
            finish();
        }
    }

    /**
     * 跳转首映礼庆祝页面
     */
    protected void goPremiereCelebrate() {
        // Nothing happens before room info arrives, so the screen stays open.
        if (roomPlayBean == null) {
            return;
        }
        // Interaction type 1 goes to the video live screen, any other value to the after-live
        // screen; both receive the room id.
        if (roomPlayBean.getInteractionType() == 1) {
            ARouter.getInstance().build("/videosession/PremiereVideoLiveActivity")
                    .withString("roomId", roomId)
                    .greenChannel().navigation();
        } else {
            ARouter.getInstance().build("/videosession/PremiereAfterLiveActivity")
                    .withString("roomId", roomId)
                    .greenChannel().navigation();
        }
        // The exit event is recorded after navigation starts and before finish, while roomPlayBean
        // and the player are still available.
        insertGlobalExit();
        finish();
    }

    @Override
    public void onItemClick(View view, int position, Object obj) {
        // Non-user objects are ignored. The point entry is written first even when the id is
        // empty; a user with an id then opens the user list focused on that user.
        if (obj instanceof SessionUserBean) {
            SessionUserBean userBean = (SessionUserBean) obj;
            guestPoint(userBean);
            if (!StringUtill.isEmpty(userBean.getUserId())) {
                mChatLayerHelper.showUserlistView(userBean);
            }

        }
    }

    private void guestPoint(SessionUserBean userBean){
        // Clicks on the user's own entry are not recorded.
        if (loginUtil.getUserId().equals(userBean.getUserId())) {
            return;
        }
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("type",pointType)
                .put("start","gy.jbtx")
                .put("event","2")
                .put("end","gy.yhlb.sl")
                .put("roomid", roomId)
                .put("userid",userBean.getUserId())
                .getMap());
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // A visible inline input is closed first; the back press then always opens the leave
        // dialog rather than finishing directly.
        if(mChatInputView.isShow()){
            mChatInputView.hideSoftInput();
            mChatInputView.hide();
        }
        this.onCallBack(null, 1);
    }

    /**
     * Voice channel callbacks are only logged; they change no state in this activity.
     */
    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        LogUtils.i(TAG, "onJoinChannelSuccess channel= " + channel + ",uid = " + uid);
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        LogUtils.i(TAG, "onUserOffline uid= " + uid + ",reason = " + reason);
    }

    @Override
    public void onExtraCallback(int type, Object... data) {
        LogUtils.i(TAG, "onExtraCallback type= " + type);
    }

    @Override
    public void onAudioMixingStateChanged(int state, int errorCode) {

    }

    @Override
    public void hotWordsList(List<String> list) {
        // Stored for chat input dialogs built later and applied to the inline input now, with this
        // activity as the click listener.
        mHotWords = list;
        mChatInputView.setHotwords(list, this);
    }

    @Override
    public void welWordsList(List<String> list) {
        // An empty or null reply keeps the previous list, so sendWelcomMessage still has words to
        // choose from.
        if (CollectionsUtils.isEmpty(list)) {
            return;
        }
        mWelcomWordlist = list;
    }

    @Override
    public void onHotwords(String text) {
        // A hot word is sent as ordinary text and is subject to the same length limit in
        // sendMessage; the point entry is written even if that limit refuses it.
        sendMessage(text);
        try {
            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                    .put("type", pointType)
                    .put("start", "gy.rc")
                    .put("event", "2")
                    .put("end", "0")
                    .put("filmid", filmId + "")
                    .put("skuid", String.valueOf(skuId))
                    .getMap());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWelcomClick(int position, ScImMessage message) {
        // Clicking a welcome entry sends a greeting built from a random welcome word.
        sendWelcomMessage(message);
    }

    @Override
    public void onEmoji(String id) {

    }

    @Override
    public void onEmojiSend() {
        // Emoji sends only add a point entry here; failures are printed and swallowed.
        try {
            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                    .put("type", pointType)
                    .put("start", "gy.bq.fs")
                    .put("event", "2")
                    .put("end", "0")
                    .put("filmid", filmId + "")
                    .put("skuid", String.valueOf(skuId))
                    .getMap());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProgressUpdate(long start, long stop) {

    }

    @Override
    public void onStarAndOwnData(StarAndOwnListBean starAndOwnListBean) {
        // A missing bean or user list leaves the current horizontal list in place.
        if (starAndOwnListBean == null || starAndOwnListBean.getUserList() == null) {
            return;
        }
        setUserlistHor(starAndOwnListBean.getUserList());
    }

    /**
     * 返回活动信息
     *
     * @param activityScoreDto
     */
    @Override
    public void getActivityInfo(ScoreBean activityScoreDto) {
        // Adds one 38 dp wide column to the right component when the activity has right-side
        // items; a null or empty list adds nothing.
        if (activityScoreDto != null) {
            List<ScoreBean.FilmBean> list = activityScoreDto.rightItems;
            if (list != null && list.size() > 0) {
                RightControlShowLL rightControlShowLL = new RightControlShowLL(this);
                int width =DensityUtil.dp2px(38);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width,LinearLayout.LayoutParams.WRAP_CONTENT);
                mParentViewComponent.getRightComponent().addView(rightControlShowLL,layoutParams);
                rightControlShowLL.setData(list);
            }
        }
    }

    private void setUserlistHor(List<SessionUserBean> userlist) {
        // Clicking a user with an id opens the user list focused on that user; the more item opens
        // the full list.
        getParentViewComponent().getVideoChatViewHelper().setUserListView(userlist, new VideoChatViewHelper.Callback() {
            @Override
            public void userItemClick(SessionUserBean userItem) {
                if (!StringUtill.isEmpty(userItem.getUserId())) {
                    mChatLayerHelper.showUserlistView(userItem);
                }
            }

            @Override
            public void userMoreClick() {
                if (mChatLayerHelper != null)
                    mChatLayerHelper.showUserlistView();
            }
        });
    }

    @Override
    public void addBubbleMsg(ScImMessage message) {
        // Messages without a sender id are dropped.
        if (message == null || message.getUser() == null || TextUtils.isEmpty(message.getUser().getUserId())) {
            return;
        }
        // A message from the logged-in user gets level 1, which lets it pass the queue cap below
        // if it is queued.
        if (message.getUser().getUserId().equals(loginUtil.getUserId())) {
            message.setMsgLevel(1);
        }
        // Own messages are shown at once; others go through the queue. With fewer than 100 queued,
        // any message is added; at 100 or more only a level above 0 or user type 2 gets in, so a
        // level 0 message from a type 1 user is dropped.
        if (isSelf(message)) {
            dispatchChatMessageOnUI(message);
        } else {
            if (mMessageQueue.getQueueSize() < 100) {
                mMessageQueue.put(message);
            } else if (message.getMsgLevel() > 0 || message.getUser().getUserType() == 2) {
                mMessageQueue.put(message);
            }

        }
    }

    /**
     * Called by the queue's consumer; wraps the message under WHAT_CHAT so handleMessage can show
     * it on the main thread.
     */
    public void takeMessagefromQueue(ScImMessage message) {
        Message msg = new Message();
        msg.what = WHAT_CHAT;
        msg.obj = message;
        mHandler.sendMessage(msg);
    }

    /**
     * Created while the activity is constructed on the main thread, so it uses the main looper and
     * display work runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WHAT_CHAT) {
                if (msg.obj instanceof ScImMessage) {
                    dispatchChatMessageOnUI((ScImMessage) msg.obj);
                }
            }
        }
    };

    /**
     * Returns false whenever either id is missing, so such messages take the queued path.
     */
    private boolean isSelf(ScImMessage message) {
        if (message.getUser() == null || mUserSelf == null || TextUtils.isEmpty(
                message.getUser().getUserId()) || TextUtils.isEmpty(mUserSelf.getuId())) {
            return false;
        }

        return message.getUser().getUserId().equals(mUserSelf.getuId());
    }

    /**
     * Messages without a user are not shown.
     */
    private void dispatchChatMessageOnUI(ScImMessage message) {
        if (message == null || message.getUser() == null) {
            return;
        }
        getParentViewComponent().getVideoChatViewHelper().addVideoChatMessage(message);
    }

    @Override
    public void onResult(String text) {
        // Empty input is ignored; non-empty text is sent, then reported to analytics and the point
        // store.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        sendMessage(text);
        sendMessageSensor(1, text);
        trackTextSendClickEvent();
    }

    @Override
    public void onHeaderClick(SessionUserBean bean, ScImMessage position) {
        // No dialog opens for users without an id or for the user's own header.
        if (TextUtils.isEmpty(bean.getUserId()) || bean.getUserId().equals(LoginUtil.getUserId())) {
            return;
        }
        // canSpeak is true for user type 3. The disable-speak option appears only when this user
        // is the owner and the clicked user is not type 3, which is what the outer and inner tests
        // reduce to.
        boolean canSpeak = bean.getUserType() == 3;
        HorUserDialog horUserDialog = new HorUserDialog(this, canSpeak);
        horUserDialog.setData(bean.getUserId(), roomId);
        if (isOwnerFarm() || bean.getUserType() == 3) {
            if (bean.getUserType() != 3) {
                horUserDialog.showDisableSpeak();
            }
        }
        // Every dialog shows report option 1 and the right-side message for the clicked chat
        // entry.
        horUserDialog.showReport(1).showRightMsg(position);
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("type", "gy")
                .put("start", "gy.dm.tx")
                .put("event", "2")
                .put("end", "0")
                .put("filmid", filmId + "")
                .put("skuid", skuId + "")
                .getMap());
        horUserDialog.addButtonClickListener(new ButtonClickListener() {
            @Override
            public void clickBtn(int tag, SessionUserBean sessionUserBean) {
                // Only button tag 9 is recorded; other buttons have no extra effect here.
                if (9 == tag) {
                    PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                            .put("type", "gy")
                            .put("start", "gy.tx.yy")
                            .put("event", "2")
                            .put("end", "0")
                            .put("filmid", String.valueOf(filmId))
                            .put("skuid", String.valueOf(skuId))
                            .put("userid", bean.getUserId())
                            .getMap());
                }
            }

            @Override
            public void stayTime(long start, long stop) {

            }
        });

    }

    @Override
    public void onVoiceClick(ScImMessage message) {
        // Plays the message content as the sound source and logs when playback ends.
        MediaManager.playSound(message.getContent(), mediaPlayer -> LogUtils.i(TAG, "播放完成"));
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("type", "gy")
                .put("start", "gy.dm.yy")
                .put("event", "2")
                .put("end", "0")
                .put("filmid", filmId + "")
                .put("skuid", skuId + "")
                .put("userid", message.getUser().getUserId())
                .getMap());
    }

    public void sendMessage(String msg) {
        // Text longer than the chat size limit is refused with a toast and nothing is sent; with a
        // limit of 50, a 51-character message is refused. Empty text passes this check, and
        // onResult filters it out earlier.
        if (!TextUtils.isEmpty(msg) && msg.length() > ConfigUtil.getChatRoomSizeNum()) {
            Toast.makeText(this, String.format(getString(R.string.input_count_tip), ConfigUtil.getChatRoomSizeNum()), Toast.LENGTH_SHORT).show();
            return;
        }
        // After sending, both the inline input and any open dialog are cleared and closed.
        SystemUtils.hideSoft(this, mChatInputView.getSendBtn());
        if (mPresenter != null) {
            mPresenter.multiWatchSendMessage("" + roomId, ImConstans.MESSAGE_TEXT_CHAT, "", "", "", msg, false);
        }
        mChatInputView.clearInput();
        mChatInputView.hide();
        if (chatInputDialog != null) {
            chatInputDialog.getChatInputView().clearInput();
            chatInputDialog.dismiss();
        }
    }

    /**
     * 是否有网络
     */
    @Override
    public boolean hasNetwork() {
        // Shows a toast when offline so the user sees why the chat layer refused the action.
        if (NetUtils.isAvailable(getBaseContext())) {
            return true;
        }

        Toast.makeText(getBaseContext(), getBaseContext().getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * 是否有权限
     */
    @Override
    public boolean hasPremission() {
        return requestCapturePermission();
    }

    @Override
    public void layerShow() {
        // Widgets are hidden when the chat layer appears only for a type 3 user with a ticket
        // number.
        if (!(TextUtils.isEmpty(ticketNo)) && roomPlayBean.getUserType() == 3) {
            hideAllWidget();
        }
    }

    @Override
    public void layerHide() {
        // Closing the chat layer refreshes the star and owner list, whose reply updates the
        // horizontal user list.
        if (mPresenter != null) {
            mPresenter.getStarAndOwnerList(roomId);
        }
    }

    @Override
    public void userNum(int currentNUm) {
        currentViewers = currentNUm;
    }

    /**
     * 举报提交
     *
     * @param reason
     */
    @Override
    public void onReport(String reason) {
        if (mPresenter != null) {
            mPresenter.reportScene(roomId + "", reason);
        }
    }
    public void initViewByRoomInfo(RoomPlayBean bean) {
        if (bean == null) {
            return;
        }
        // Speak status 0 maps to 1, 1 to 2 and 2 to 3. Other statuses leave the input as it is.
        if (bean.getSpeakStatus() == 0) {
            mChatInputView.toggleVoice(1);
        } else if (bean.getSpeakStatus() == 1) {
            mChatInputView.toggleVoice(2);
        } else if (bean.getSpeakStatus() == 2) {
            mChatInputView.toggleVoice(3);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // results 相对应 permissions数组的允许状态
        if (permissions.length == 0 || grantResults.length == 0) {
            return;
        }
        // Counts granted entries and needs all of them, e.g. two permissions with one granted
        // gives 1 of 2, so the microphone toast is shown.
        int num = 0;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                num++;
            }
        }
        if (num == permissions.length) {
            // Request code 16 toggles the recorder icon for the stored button; other codes do
            // nothing even when fully granted.
            switch (requestCode) {
                case 16:
                    if(recorderView != null) {
                        recorder(recorderView);
                    }
                    break;
            }

        } else {
            ToastUtil.showToast(this, "打开麦克风，和大家语音聊天吧");
        }
    }

    /**
     * 解散房间
     */
    public void dismissRoom() {
        // Leaving is the only choice: the right button sends the quit message when room info
        // exists, reports the exit to the room API and finishes, and the left text is hidden once
        // shown.
        AlertDialog alertDialog = new AlertDialog(this, "该场次已解散", "", "退出", false, new AlertDialog.ClickListener() {
            @Override
            public void onRightClick() {
                if (roomPlayBean != null) {
                    LiveUtils.sendQuitRoom(getBaseContext(), roomId, String.valueOf(roomPlayBean.getSkuId()));
                }
                SceneApiUtil.getInstance().roomExit(roomId, 0);
                finish();
            }

            @Override
            public void onLeftClick() {

            }
        });
        DialogUtils.showDialog(PremierePlayLiveActivity.this, alertDialog);
        alertDialog.hideLeftText();
    }

    ChatInputDialog chatInputDialog;

    public void showChatInputView(boolean openEmoji) {
        // A new dialog is built on each call and kept in chatInputDialog so sendMessage can clear
        // and dismiss it; parent actions stay paused until it is dismissed.
        chatInputDialog = new ChatInputDialog(this);
        if (chatInputDialog != null) {
            chatInputDialog.show();
            getParentViewComponent().clearAction();
            if (chatInputDialog.getChatInputView() != null) {
                chatInputDialog.getChatInputView().showSoftInputDelay();
                chatInputDialog.getChatInputView().showToggleInputRecord();
                // The dialog's input gets the same listeners and hot words as the inline input, so
                // sending from it also goes through onResult.
                chatInputDialog.getChatInputView().setOnEmojiListener(this);
                chatInputDialog.getChatInputView().setOnInputListener(this);
                chatInputDialog.getChatInputView().setHotwords(mHotWords, this);
            }
            chatInputDialog.setOnDismissListener(dialog -> getParentViewComponent().continueAction());
        }
    }

    private void sendWelcomMessage(ScImMessage msg) {
        // Nothing is sent when no welcome words are loaded. A word is drawn first; the greeting is
        // then dropped if its user has no name.
        if (!CollectionsUtils.isEmpty(mWelcomWordlist)) {
            String word = mWelcomWordlist.get(mRandom.nextInt(mWelcomWordlist.size()));
            if (msg == null || msg.getUser() == null || TextUtils.isEmpty(msg.getUser().getUserName())) {
                return;
            }
            String name;
            // A type 3 sender is greeted with the admin label instead of a name; name and word
            // fill the two slots of the welcome template.
            if (msg.getUser().getUserType() == 3) {
                name = getResources().getString(R.string.admin_type);
            } else {
                name = msg.getUser().getUserName();
            }
            if (mPresenter != null) {
                mPresenter.multiWatchSendMessage(roomId, ImConstans.MESSAGE_TEXT_CHAT, "", "", "", String.format(getResources().getString(R.string.welcome_tip), name, word), false);
            }
        }
    }

    /**
     * The three tracking helpers use the room's film and sku ids, or empty strings before room
     * info arrives; the locals shadow the fields of the same names.
     */
    private void trackEditClickEvent() {
        String filmId = "";
        String skuId = "";
        if (roomPlayBean != null) {
            filmId = String.valueOf(roomPlayBean.getFilmId());
            skuId = String.valueOf(roomPlayBean.getSkuId());
        }
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("type", pointType)
                .put("start", "gy.bj.rk")
                .put("event", "2")
                .put("end", "0")
                .put("filmid", filmId)
                .put("skuid", skuId)
                .getMap());
    }

    private void trackTextSendClickEvent() {
        String filmId = "";
        String skuId = "";
        if (roomPlayBean != null) {
            filmId = String.valueOf(roomPlayBean.getFilmId());
            skuId = String.valueOf(roomPlayBean.getSkuId());
        }
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("type", pointType)
                .put("start", "gy.wb.fs")
                .put("event", "2")
                .put("end", "0")
                .put("filmid", filmId)
                .put("skuid", skuId)
                .getMap());
    }

    private void trackVoiceEnterClickEvent() {
        String filmId = "";
        String skuId = "";
        if (roomPlayBean != null) {
            filmId = String.valueOf(roomPlayBean.getFilmId());
            skuId = String.valueOf(roomPlayBean.getSkuId());
        }
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("type", pointType)
                .put("start", "gy.djsh.rk")
                .put("event", "2")
                .put("end", "0")
                .put("filmid", filmId)
                .put("skuid", skuId)
                .getMap());
    }

    /**
     * 发送消息神策埋点
     *
     * @param messageType
     */
    public void sendMessageSensor(int messageType, String content) {
        // Sends only when room info exists, and any failure is printed and swallowed. Viewers are
        // reported as -1 and progress as whole seconds of playback.
        try {
            if (roomPlayBean != null) {
                SessionUserBean userInfo = roomPlayBean.getHostUserInfo();
                Map<Object, Object> map = new HashMap<>();
                map.put("module_type", 1);
                map.put("film_id", roomPlayBean.getFilmId() + "");
                map.put("film_name", roomPlayBean.getFilmName());
                map.put("room_id", roomId);
                map.put("ticket_no", TextUtils.isEmpty(roomPlayBean.getTicketNo()) ? "" : roomPlayBean.getTicketNo());
                map.put("ticket_type", (1 == roomPlayBean.getTicketType()) ? "购" : "赠");//1-购，其他-赠
                map.put("place", "场内");
                // Host fields are added only when the room has host info, and the certificate only
                // when it is non-empty.
                if (userInfo != null) {
                    map.put("kol_id", userInfo.getUserId());
                    map.put("kol_name", userInfo.getUserName());
                    String certification = userInfo.getUserIdentity();
                    if (!TextUtils.isEmpty(certification)) {
                        map.put("kol_certificate", certification);
                    }
                }
                map.put("current_viewers", -1);
                map.put("current_stage", 3);
                if (videoPlayer != null) {
                    map.put("current_progress", videoPlayer.getCurrentPosition() / 1000);
                }
                map.put("user_message_type", messageType); // 用户消息类型 1、文字 2、语音
                map.put("text", content);
                PribenixAgent.montiorSensors().trackTimerEnd("global_message_send", ArmsUtils.warpMap(map));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 神策埋点--进入直播间
     */
    public void insertGlobalEnter() {
        // Entry event: reports the room's join count as viewers and -1 as progress, and ends the
        // global_enterroom timer.
        if (roomPlayBean != null) {
            Map<Object, Object> enterPlay = new HashMap<>();
            enterPlay.put("$is_first_time", true);
            enterPlay.put("module_type", "1");
            enterPlay.put("film_id", String.valueOf(roomPlayBean.getFilmId()));
            enterPlay.put("film_name", TextUtils.isEmpty(roomPlayBean.getFilmName()) ? "" : roomPlayBean.getFilmName());
            enterPlay.put("room_id", roomId);
            enterPlay.put("ticket_no", TextUtils.isEmpty(roomPlayBean.getTicketNo()) ? "" : roomPlayBean.getTicketNo());
            enterPlay.put("ticket_type", roomPlayBean.getTicketType() == 1 ? "购" : "赠");//1-购，其他-赠
            enterPlay.put("place", "场内");
            if (roomPlayBean.getHostUserInfo() != null) {
                enterPlay.put("kol_id", String.valueOf(roomPlayBean.getHostUserInfo().getUserId()));
                enterPlay.put("kol_name", TextUtils.isEmpty(roomPlayBean.getHostUserInfo().getUserName()) ? "" : roomPlayBean.getHostUserInfo().getUserName());
                String certification = TextUtils.isEmpty(roomPlayBean.getHostUserInfo().getUserIdentity()) ? "" : roomPlayBean.getHostUserInfo().getUserIdentity();
                enterPlay.put("kol_certificate", certification);
            }
            enterPlay.put("current_viewers", String.valueOf(roomPlayBean.getJoinUserNum()));
            enterPlay.put("current_stage", "3");
            enterPlay.put("current_progress", "-1");
            PribenixAgent.montiorSensors().trackTimerEnd("global_enterroom", ArmsUtils.warpMap(enterPlay));
        }
    }

    /**
     * 神策埋点--观看影片结束退出
     */
    public void insertGlobalExit() {
        // Exit event: closes the global_watchfilm timer started in onCreate, using the viewer
        // count from userNum and the watch duration worked out below.
        if (roomPlayBean != null) {
            Map<Object, Object> enterPlay = new HashMap<>();
            enterPlay.put("$is_first_time", true);
            enterPlay.put("module_type", "1");
            enterPlay.put("film_id", String.valueOf(roomPlayBean.getFilmId()));
            enterPlay.put("film_name", TextUtils.isEmpty(roomPlayBean.getFilmName()) ? "" : roomPlayBean.getFilmName());
            enterPlay.put("room_id", roomId);
            enterPlay.put("ticket_no", TextUtils.isEmpty(roomPlayBean.getTicketNo()) ? "" : roomPlayBean.getTicketNo());
            enterPlay.put("ticket_type", roomPlayBean.getTicketType() == 1 ? "购" : "赠");//1-购，其他-赠
            enterPlay.put("place", "场内");
            if (roomPlayBean.getHostUserInfo() != null) {
                enterPlay.put("kol_id", String.valueOf(roomPlayBean.getHostUserInfo().getUserId()));
                enterPlay.put("kol_name", TextUtils.isEmpty(roomPlayBean.getHostUserInfo().getUserName()) ? "" : roomPlayBean.getHostUserInfo().getUserName());
                String certification = TextUtils.isEmpty(roomPlayBean.getHostUserInfo().getUserIdentity()) ? "" : roomPlayBean.getHostUserInfo().getUserIdentity();
                enterPlay.put("kol_certificate", certification);
            }
            enterPlay.put("current_viewers", String.valueOf(currentViewers));
            enterPlay.put("current_stage", "3");
            // With no player, endPlayProgress keeps its previous value, which is 0 unless set
            // before.
            if (videoPlayer != null) {
                endPlayProgress = videoPlayer.getCurrentPosition() / 1000;
                enterPlay.put("current_progress", String.valueOf(endPlayProgress));
            }
            // Duration is end minus start in seconds, e.g. start 120 and end 1920 give 1800; zero
            // or a negative difference gives -1.
            if (endPlayProgress - startPlayProgress <= 0) {
                enterPlay.put("watchfilm_duration", String.valueOf(-1));
            } else {
                enterPlay.put("watchfilm_duration", String.valueOf(endPlayProgress - startPlayProgress));
            }
            enterPlay.put("current_personal_stage", "3");
            PribenixAgent.montiorSensors().trackTimerEnd("global_watchfilm", ArmsUtils.warpMap(enterPlay));
        }
    }

    /**
     * 神策埋点--开始观看影片
     */
    public void insertGlobalBeginWatchFilm() {
        // Begin-watch event, sent once from the first onRender with the latest viewer count.
        if (roomPlayBean != null) {
            Map<Object, Object> enterPlay = new HashMap<>();
            enterPlay.put("$is_first_time", true);
            enterPlay.put("module_type", "1");
            enterPlay.put("film_id", String.valueOf(roomPlayBean.getFilmId()));
            enterPlay.put("film_name", TextUtils.isEmpty(roomPlayBean.getFilmName()) ? "" : roomPlayBean.getFilmName());
            enterPlay.put("room_id", roomId);
            enterPlay.put("ticket_no", TextUtils.isEmpty(roomPlayBean.getTicketNo()) ? "" : roomPlayBean.getTicketNo());
            enterPlay.put("ticket_type", roomPlayBean.getTicketType() == 1 ? "购" : "赠");//1-购，其他-赠
            enterPlay.put("place", "场内");
            if (roomPlayBean.getHostUserInfo() != null) {
                enterPlay.put("kol_id", String.valueOf(roomPlayBean.getHostUserInfo().getUserId()));
                enterPlay.put("kol_name", TextUtils.isEmpty(roomPlayBean.getHostUserInfo().getUserName()) ? "" : roomPlayBean.getHostUserInfo().getUserName());
                String certification = TextUtils.isEmpty(roomPlayBean.getHostUserInfo().getUserIdentity()) ? "" : roomPlayBean.getHostUserInfo().getUserIdentity();
                enterPlay.put("kol_certificate", certification);
            }
            enterPlay.put("current_viewers", String.valueOf(currentViewers));
            // Progress is added only when a player exists, in whole seconds.
            if (videoPlayer != null)
                enterPlay.put("current_progress", String.valueOf(videoPlayer.getCurrentPosition()/1000));
            PribenixAgent.montiorSensors().trackTimerEnd("global_begin_watch_film",ArmsUtils.warpMap(enterPlay));
        }
    }
}
