/*
 * Runs a live room viewing screen for one room. initData reads the room id, ticket number and SKU
 * from the launching intent, then asks the presenter for room play info, joins the chat room and
 * loads hot words, the user list and the star and owner list. When roomPlayInfo arrives it fills
 * the shared fields ticketNo, userType, liveId, skuId and filmId and replaces roomId with the
 * bean's id; control state, host checks and analytics all read these fields later. Chat events
 * come in through the EventBus subscriber onEvent. Messages from other users wait in a
 * SingleTaskMessageQueue that the lifecycle pauses, resumes and stops, and a main-thread Handler
 * delivers them one at a time to the chat view. Two analytics timers start in onCreate and end in
 * onDestroy and finish().
 */
package com.pribenix.videosession.mvp.ui.activity.scene_special;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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
import com.pribenix.videosession.di.component.DaggerLiveComponent;
import com.pribenix.videosession.im.audio.AudioRecorderHelper;
import com.pribenix.videosession.im.audio.MediaManager;
import com.pribenix.videosession.im.audio.RecorderTouch;
import com.pribenix.videosession.im.model.ImConstans;
import com.pribenix.videosession.listener.userdialoglistener.ButtonClickListener;
import com.pribenix.videosession.mvp.BaseLivePlayActivity;
import com.pribenix.videosession.mvp.contract.LiveContract;
import com.pribenix.videosession.mvp.presenter.LivePresenter;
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
 * Registered with ARouter under this path. initData reads the extras "roomId", "ticketNo" and the
 * int "SKU_ID" from the launching intent. The activity implements its own chat, report, header,
 * layer, recorder-check and channel callbacks, and each helper is handed this instance as its
 * listener.
 */
@Route(path = "/videosession/KolLiveActivity")
public class SpecialPlayLiveActivity extends BaseLivePlayActivity<LivePresenter> implements LiveContract.View,
        AGEventHandler, ChatInputView.OnHotwordsListener, ChatInputView.OnInputListener, ChatInputView.OnEmojiListener,
        LiveReportView.OnReportClickListener, BubbleHeaderAdapter.OnHeaderClickListener, View.OnClickListener,
        LiveChatLayerHelper.LayerCallback, AudioRecorderHelper.CheckExceptionCallback {

    private static final String TAG = "SpecialPlayLiveActivity";

    /**
     * The inline chat input. Its maximum length comes from ConfigUtil.getChatRoomSizeNum(), the
     * same limit that sendMessage enforces.
     */
    protected ChatInputView mChatInputView;
    /**
     * Found in initView before super.initView runs, so getParentViewComponent returns the
     * component to the base class during its setup. Most methods below call it without a null
     * check.
     */
    private ParentViewOfficalComponent mParentViewComponent;
    private LiveChatLayerHelper mChatLayerHelper;
    /**
     * The logged-in user, read in onCreate. isSelf compares message senders against its uId; while
     * it is null, isSelf is false for every message.
     */
    private UserInfoBean mUserSelf;
    /**
     * Replaced with a new dialog on each showChatInputView call. sendMessage clears and dismisses
     * it only when one has been created.
     */
    ChatInputDialog chatInputDialog;
    /**
     * Starts as the intent's "roomId" extra. initAgora then overwrites it with
     * String.valueOf(roomPlayBean.getId()), so requests made before room info arrives use the
     * intent value.
     */
    protected String roomId = "";
    /**
     * Null until the presenter calls roomPlayInfo. Several methods return early or skip work while
     * it is null.
     */
    protected RoomPlayBean roomPlayBean;
    /**
     * The recorder button from the last RECORDER click. onRequestPermissionsResult toggles it once
     * permission is granted, and the COMMENT click toggles it too.
     */
    private View recorderView;
    /**
     * Toggled by recorder(). A COMMENT click sets it to true and then calls recorder(), which
     * flips it back to false and shows the unpressed icon.
     */
    private boolean isShowRecorder = false;
    /**
     * Sent as "startplaytime" when onDestroy ends the film_watch timer; stopTime is sent as
     * "stopplaytime" the same way.
     */
    private long startTime;
    private long stopTime;
    /**
     * Latest count from userNum. The exit and begin-watch events report it, while the enter event
     * and sendMessageSensor use roomPlayBean.getJoinUserNum() instead.
     */
    private int currentViewers;
    /**
     * Cleared after the first onRender so the begin-watch event is sent once per activity, however
     * many times rendering restarts.
     */
    private boolean isFirstWatch = true;
    /**
     * Playback position in whole seconds, taken in onRender and again in finish().
     * insertGlobalExit reports the difference as the watch duration.
     */
    private long startPlayProgress;
    private long endPlayProgress;

    // Incoming chat messages, handed over to the UI thread one by one
    private SingleTaskMessageQueue<ScImMessage> mMessageQueue = new SingleTaskMessageQueue<>();
    /**
     * The last list passed to hotWordsList. showChatInputView reuses it for each new dialog's
     * input view.
     */
    List<String> mHotWords;

    /**
     * Keeps its previous contents whenever welcomList receives an empty list, so sendWelCom always
     * picks from the last non-empty list.
     */
    private List<String> mWelcomWordlist = new ArrayList<>();
    private Random mRandom = new Random();

    /**
     * Message code that the handler below accepts. Messages with any other code are ignored.
     */
    private static final int WHAT_CHAT = 4098;
    /**
     * Created without an explicit Looper, so it binds to the thread that constructs the activity,
     * which is the main thread. Chat messages dequeued on another thread therefore reach the views
     * safely.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WHAT_CHAT) {
                // Anything other than a ScImMessage payload is dropped without any action.
                if (msg.obj instanceof ScImMessage) {
                    dispatchChatMessageOnUI((ScImMessage) msg.obj);
                }
            }
        }
    };
    /**
     * Session start and stop in epoch milliseconds. They are set in initData and onStop, and each
     * onStop reports them as "stime" and "ltime".
     */
    private long hdStartTime;
    private long hdStopTime;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerLiveComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so isSelf has a user to compare against before the base class
        // runs its setup.
        mUserSelf = LoginUtil.getUser();
        super.onCreate(savedInstanceState);
        // Marks the user status as 1 for this screen; onDestroy sets it back to 0.
        LiveUtils.userStatue(this, 1);
        // Starts the film_watch timer, which onDestroy ends, and the global_watchfilm timer, which
        // insertGlobalExit ends from finish().
        PribenixAgent.montiorSensors().trackTimerStart("film_watch");
        PribenixAgent.montiorSensors().trackTimerStart("global_watchfilm");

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
        mParentViewComponent = findViewById(R.id.live_parent_layout);
        super.initView(savedInstanceState);
        mChatInputView = findViewById(R.id.chatinput);
        mChatLayerHelper = new LiveChatLayerHelper(this, (LiveChatLayer) findViewById(R.id.live_chat_layer));
        mChatLayerHelper.setLayerCallback(this);
        mChatLayerHelper.setExceptionCallback(this);
        getParentViewComponent().getLiveReportView().setOnReportClickListener(this);
        getParentViewComponent().getLiveReportView().hide();
        // Only wires the recorder when the layout supplies a RecorderTouch. Its check callback
        // mirrors the activity's own hasNetwork, isConnectMicro and hasPremission implementations.
        if (mParentViewComponent != null && mParentViewComponent.getRecorderTouch() != null) {
            RecorderTouch recorderTouch = mParentViewComponent.getRecorderTouch();
            // Passes the fixed pair (5, 5) to setTimeParams.
            recorderTouch.setTimeParams(5, 5);
            recorderTouch.getAudioRecorderHelper().setExceptionCallback(new AudioRecorderHelper.CheckExceptionCallback() {
                @Override
                public boolean isConnectMicro() {
                    return false;
                }

                @Override
                public boolean hasNetwork() {
                    // While offline it shows a short network error toast and returns false.
                    if (!NetUtils.isAvailable(SpecialPlayLiveActivity.this.getBaseContext())) {
                        Toast.makeText(SpecialPlayLiveActivity.this.getBaseContext(),
                                SpecialPlayLiveActivity.this.getBaseContext().getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    return true;
                }

                @Override
                public boolean hasPremission() {
                    // Returns whatever requestCapturePermission reports. A request still pending
                    // returns the same result as a refusal.
                    return SpecialPlayLiveActivity.this.requestCapturePermission();
                }
            });
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Marks the start of the session that onStop reports.
        hdStartTime = System.currentTimeMillis();
        roomId = getIntent().getStringExtra("roomId");
        ticketNo = getIntent().getStringExtra("ticketNo");
        skuId = getIntent().getIntExtra("SKU_ID", 0);
        mChatInputView.setEmoji(EmojiManager.getEmojiEntryPageList());
        mChatInputView.setOnInputListener(this::sendMessage);
        mChatInputView.setOnInputListener(this);
        mChatInputView.setOnEmojiListener(this);
        // The same limit applies in sendMessage, which rejects longer text and shows a toast.
        mChatInputView.setMaxInputCount(ConfigUtil.getChatRoomSizeNum());
        // Scene type 1 is later passed to every setControlState call through getSceneType().
        setSceneType(1);
        if (mPresenter != null) {
            mPresenter.getRoomPlayInfo(roomId + "", ticketNo);
            mPresenter.joinChatRoom(roomId + "", skuId, "0");
            // Hot words are requested with the type codes "0" and "3". The results come back
            // through hotWordsList and welcomList.
            mPresenter.getHotWordsList("0");
            mPresenter.getHotWordsList("3");
            mChatLayerHelper.getRoomUserlist(roomId);
            mPresenter.getStarAndOwnerList(roomId + "");

        }
        // Registers the consumer for dequeued chat messages. Each message taken from the queue is
        // posted to mHandler by takeMessagefromQueue.
        mMessageQueue.takeMessage(this::takeMessagefromQueue);
    }

    @Override
    public void roomPlayInfo(RoomPlayBean roomPlayBean) {
        this.roomPlayBean = roomPlayBean;
        if (TextUtils.isEmpty(ticketNo)) {
            ticketNo = roomPlayBean.getTicketNo();
        }
        userType = roomPlayBean.getUserType();
        liveId = roomPlayBean.getLiveId() + "";
        skuId = roomPlayBean.getSkuId();
        filmId = roomPlayBean.getFilmId();
        setRoomPlayBean(roomPlayBean);
        // Loads the ad logo into the media control plugin's logo view only when the whole chain of
        // views exists.
        if (getParentViewComponent() != null && getParentViewComponent().getMediaControlPlugin() != null
                && getParentViewComponent().getMediaControlPlugin().getAdLogoView() != null) {
            ImageView adLogoView = (ImageView) getParentViewComponent().getMediaControlPlugin().getAdLogoView();
            ImageLoadProxy.into(this, AdClient.getInstance().getAdRectLogo(), null, adLogoView);
        }
        setOwner(isOwnerFarm());
        initAgora();
        // The status is passed on as a string, for example status 1 becomes "1", which matches the
        // state codes used by the pause and resume events.
        setCurrPlayState(roomPlayBean.getStatus() + "");
        initViewByRoomInfo(roomPlayBean);
        getAdInfo(roomId);
        mChatLayerHelper.setUserTypeSelf(roomPlayBean.getUserType());
        insertGlobalEnter();
        if (getParentViewComponent() != null
                && getParentViewComponent().getVideoChatViewHelper() != null
                && getParentViewComponent().getVideoChatViewHelper().getVideoChatAdapter() != null) {
            getParentViewComponent().getVideoChatViewHelper().getVideoChatAdapter().setRoomId(roomId);
            getParentViewComponent().getVideoChatViewHelper().getVideoChatAdapter().setUserType(roomPlayBean.getUserType());
            // A pop-up opened from a chat item clears the parent component's pending action, and
            // closing it continues that action.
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
            // When a welcome is requested from a chat item, sendWelCom posts a random welcome
            // phrase addressed to that message's sender.
            getParentViewComponent().getVideoChatViewHelper().getVideoChatAdapter().setOnWelcomCallback((p, msg) -> {
                sendWelCom(msg);
            });
        }
    }

    @Override
    protected void onRender() {
        super.onRender();
        setControlState(getCurrPlayState(), roomPlayBean.getUserType(), getSceneType(), 0);
        if (isOwnerFarm() && hallStage != 2) {
            setStartVisible(View.VISIBLE);
        } else {
            setStartVisible(View.GONE);
        }
        if (videoPlayer != null) {
            // getCurrentPosition is in milliseconds and is divided down to whole seconds; for
            // example, 95500 ms becomes 95.
            startPlayProgress = videoPlayer.getCurrentPosition() / 1000;
        }
        if (isFirstWatch) {
            insertGlobalBeginWatchFilm();
            isFirstWatch = false;
        }
        // Casting resumes only when the component still holds a current cast target.
        if (mParentViewComponent.getCurrentBean() != null)
            mParentViewComponent.startCastScreen();
    }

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
            case MessageEvent.EVENT_MESSAGE_WELCOME:
                if (event.arg instanceof ScImMessage) {
                    ScImMessage message = (ScImMessage) event.arg;
                    // Only welcome messages from senders with user type 3 appear as chat bubbles
                    // here. Other welcomes show nothing from this branch.
                    if (message.getUser().getUserType() == 3) {
                        addBubbleMsg(message);
                    }
                }
                break;
            case MessageEvent.EVENT_MESSAGE_LIVE_COUNT_DOWN:
                if (event.arg instanceof ScImMessage) {
                    ScImMessage message = (ScImMessage) event.arg;
                    SessionUserBean userBean = message.getUser();
                    // The countdown starts only when another user sent the event. The sender's own
                    // countdown starts through onResultCountDown after the presenter's countDown
                    // request.
                    if (userBean != null && !userBean.getUserId().equals(loginUtil.getUserId())) {
                        startCountDown();
                    }
                }
                break;
            case MessageEvent.EVENT_MESSAGE_DISMISS_ROOM:
                // room dissolved
                if (event.getArg() instanceof String) {
                    String id = (String) event.getArg();
                    // The room-dissolved dialog is shown and exitAgora runs only when the id
                    // matches the current room.
                    if (id.equals(roomId)) {
                        dissRoom();
                        exitAgora();
                    }
                }
                break;
            case MessageEvent.EVENT_MESSAGE_LIVE_STOP:
                // Viewers whose user type is not 1 treat a stop as completion and move to the
                // after-live screen. The host stays on this screen, and the APM log is written in
                // both cases.
                if (roomPlayBean != null && roomPlayBean.getUserType() != 1) {
                    onCompletion();
                }
                APMUtils.trackAPMBizLog("apm.live_stop", "success");
                break;
            case MessageEvent.EVENT_MESSAGE_LIVE_RESUME:
                if (roomPlayBean == null) break;
                // Viewers with user type 3 follow a resume only if they hold a ticket number. All
                // other users always switch to state "1". The pause case below uses the same rule
                // with state "2".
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
            case MessageEvent.EVENT_IM_RECONNECT_SUCCESS:
                // rejoin the chat room
                if (mPresenter != null)
                    mPresenter.joinChatRoom(roomId + "", skuId, "0");
                break;
        }
        refreshUserlist(event);
    }


    /**
     * May be called from the queue's own thread. It wraps the message with the WHAT_CHAT code and
     * posts it to the main-thread handler.
     */
    public void takeMessagefromQueue(ScImMessage message) {
        Message msg = new Message();
        msg.what = WHAT_CHAT;
        msg.obj = message;
        mHandler.sendMessage(msg);
    }

    private void dispatchChatMessageOnUI(ScImMessage msg) {
        // Messages without a sender are dropped, because the chat view needs user data to render
        // them.
        if (msg == null || msg.getUser() == null) {
            return;
        }
        getParentViewComponent().getVideoChatViewHelper().addVideoChatMessage(msg);
    }


    public void refreshUserlist(MessageEvent messageEvent) {
        switch (messageEvent.code) {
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
            default:
                break;
        }
    }

    @Override
    protected void countDown() {
        super.countDown();
        if (mPresenter != null)
            mPresenter.countDown(roomId + "");
    }

    @Override
    public void onResultCountDown() {
        startCountDown();
    }

    @Override
    public void onStartCast() {
        LiveMediaControlPlugin plugin = (LiveMediaControlPlugin) getParentViewComponent()
                .getLiveController().getPlugin(1);
        plugin.setIsPlayCast(true);
    }

    @Override
    public void onExitCast() {
        LiveMediaControlPlugin plugin = (LiveMediaControlPlugin) getParentViewComponent()
                .getLiveController().getPlugin(1);
        plugin.setIsPlayCast(false);
    }

    @Override
    protected void onCompletion() {
        super.onCompletion();
        goKolCelebrate();
    }

    private void initAgora() {
        // The host's right-side component is set to voice state 4. The room id is then taken from
        // the bean; for example, an id of 1024 becomes "1024".
        if (isOwnerFarm() && getParentViewComponent() != null && getParentViewComponent().getRightComponent() != null)
            getParentViewComponent().getRightComponent().toggleVoice(4);
        if (roomPlayBean != null) {
            roomId = String.valueOf(roomPlayBean.getId());
        }
    }

    @Override
    protected boolean isShowFloatView() {
        if (roomPlayBean == null) {
            return false;
        }
        return roomPlayBean.getUserType() == 1;
    }

    @Override
    protected boolean isOwnerFarm() {
        if (roomPlayBean == null) {
            return false;
        }
        return roomPlayBean.getUserType() == 1;
    }

    @Override
    protected void startClick(boolean checked) {
        liveOperation(checked ? "2" : "1");
    }

    private void liveOperation(String type) {
        // Viewers who are not the host never send live operations.
        if (!isOwnerFarm() || mPresenter == null)
            return;
        mPresenter.liveOperation(roomId + "", type);
    }

    @Override
    protected void endProjection(View view) {
        if (mPresenter != null)
            mPresenter.liveOperation(roomId + "", "3");
    }

    @Override
    public void onChangePlayState(String state) {
        if (state.equals("3") && roomPlayBean.getUserType() == 1) {
            onCompletion();
        } else {
            setControlState(state, roomPlayBean.getUserType(), getSceneType(), 0);
        }
    }

    protected void goKolCelebrate() {
        // An interaction type of 1 opens SpecialVideoLiveActivity and any other type opens
        // SpecialLiveAfterActivity, both with the current roomId. greenChannel skips ARouter
        // interceptors. Nothing happens while room info is missing; otherwise finish() then
        // records exit analytics.
        if (roomPlayBean == null) {
            return;
        }
        if (roomPlayBean.getInteractionType() == 1) {
            ARouter.getInstance()
                    .build("/videosession/SpecialVideoLiveActivity")
                    .withString("roomId", roomId)
                    .greenChannel()
                    .navigation();
        } else {
            ARouter.getInstance()
                    .build("/videosession/SpecialLiveAfterActivity")
                    .withString("roomId", roomId)
                    .greenChannel()
                    .navigation();
        }

        finish();
    }

    @Override
    public void showMessage(String message) {
        // Throws when message is null instead of showing an empty snackbar.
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
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    protected void onCallBack(View v, int type) {
        if (type == 1) {
            leaveDialog();
        } else if (type == 2) {
            SceneApiUtil.getInstance().roomExit(roomId, 0);
            finish();
        }
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("type", "kol")
                .put("start", "kol.gy.fh")
                .put("event", "1")
                .put("end", "0")
                .put("filmid", filmId + "")
                .put("skuid", skuId + "")
                .put("userid", LoginUtil.getUserId())
                .getMap());
    }

    @Override
    public void onRecordComplete(View v, int second, String text, String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        if (mPresenter != null) {
            sendMessageSensor(2, text);
            mPresenter.uploadToOss(new File(filePath).getName(), filePath, ImConstans.MESSAGE_VOICE_TEXT, second, text);
        }
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("type", "kol")
                .put("start", "kol.gy.yyfs")
                .put("event", "2")
                .put("end", "0")
                .put("filmid", filmId + "")
                .put("skuid", skuId + "")
                .put("userid", LoginUtil.getUserId())
                .getMap());
    }

    @Override
    public void onLiveClick(View v, ParentViewComponent.ClickEnum emum) {
        if (emum == ParentViewComponent.ClickEnum.BACK) {
            onCallBack(v, 1);
        } else if (emum == ParentViewComponent.ClickEnum.COMMENT) {
            // After the dialog opens, isShowRecorder is forced to true so that recorder() always
            // switches the button back to its unpressed icon.
            showChatInputView(false);
            isShowRecorder = true;
            if (recorderView != null) {
                recorder(recorderView);
            }
            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                    .put("type", "kol")
                    .put("start", "kol.gy.bj.rk")
                    .put("event", "2")
                    .put("end", "0")
                    .put("filmid", filmId + "")
                    .put("skuid", skuId + "")
                    .getMap());
        } else if (emum == ParentViewComponent.ClickEnum.MICRO) {
            // The micro view's tag must hold an Integer state. State 3 turns local audio off and
            // state 4 turns it on. Both states send 4 to toggleVoice, and any other state does
            // nothing.
            int state = (int) v.getTag();
            if (state == 0x03) {
                if (getParentViewComponent() != null && getParentViewComponent().getRightComponent() != null)
                    getParentViewComponent().getRightComponent().toggleVoice(4);
                AgoraManager.getInstance().enableLocalAudio(false);
                ToastUtil.showToast(this, getString(R.string.close_micro_toast));
            } else if (state == 0x04) {
                if (getParentViewComponent() != null && getParentViewComponent().getRightComponent() != null)
                    getParentViewComponent().getRightComponent().toggleVoice(4);
                AgoraManager.getInstance().enableLocalAudio(true);
                ToastUtil.showToast(this, getString(R.string.open_micro_toast));
            }
        } else if (emum == ParentViewComponent.ClickEnum.RECORDER) {
            // The view is stored first, so a permission grant that arrives later can still toggle
            // it. The button toggles at once only if permission is already granted.
            this.recorderView = v;
            if (requestCapturePermission()) {
                recorder(v);
            }
        } else if (emum == ParentViewComponent.ClickEnum.MORE) {
            mChatLayerHelper.showUserlistView();
        }
    }


    private void recorder(View view) {
        // Flips the button between the normal and pressed voice icons. The analytics point is
        // logged only when voice input is switched on.
        if (view == null) {
            return;
        }
        // toggle the voice recorder button
        if (isShowRecorder) {
            isShowRecorder = false;
            ((ImageView) view).setImageResource(R.drawable.ic_voice);
        } else {
            isShowRecorder = true;
            ((ImageView) view).setImageResource(R.drawable.ic_voice_press);
            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                    .put("type", "kol")
                    .put("start", "kol.gy.djsh.rk")
                    .put("event", "2")
                    .put("end", "0")
                    .put("filmid", filmId + "")
                    .put("skuid", skuId + "")
                    .getMap());
        }
    }

    @Override
    public void onItemClick(View view, int pos, Object item) {
        if (item instanceof SessionUserBean) {
            SessionUserBean bean = (SessionUserBean) item;
            ownerPoint(bean);
            if (!StringUtill.isEmpty(bean.getUserId())) {
                mChatLayerHelper.showUserlistView(bean);
            }
        }
    }

    private void ownerPoint(SessionUserBean sessionUserBean) {
        // Clicking your own avatar is logged only when you are the host; for anyone else the
        // method returns without logging.
        if (sessionUserBean.getUserId().equals(loginUtil.getUserId())) {
            if (!isOwnerFarm())
                return;
        }
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("type", "kol")
                .put("start", "kol.gy.jbtx")
                .put("event", "2")
                .put("end", "gy.yhlb.sl")
                .put("roomid", roomId)
                .put("userid", sessionUserBean.getUserId())
                .getMap());
    }


    @Override
    public void finish() {
        exitAgora();
        if (videoPlayer != null) {
            endPlayProgress = videoPlayer.getCurrentPosition() / 1000;
        }
        insertGlobalExit();
        super.finish();
    }

    @Override
    protected void onResume() {
        // Resumes delivery of queued chat messages when the screen returns; onPause pauses it and
        // clears the chat audio animation.
        super.onResume();
        if (mMessageQueue != null) {
            mMessageQueue.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mChatLayerHelper.clearChatAudioFlash();
        if (mMessageQueue != null) {
            mMessageQueue.pause();
        }
    }

    @Override
    protected void onDestroy() {
        LiveUtils.userStatue(this, 0);
        super.onDestroy();
        MediaManager.release();
        try {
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

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        LogUtils.i(TAG, "onJoinChannelSuccess channel= " + channel + ",uid = " + uid + ",userId = " + LoginUtil.getUserId() + ",elapsed = " + elapsed);
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        LogUtils.i(TAG, "onUserOffline uid= " + uid + ",reason = " + reason);
    }

    @Override
    public void hotWordsList(List<String> list) {
        mHotWords = list;
        mChatInputView.setHotwords(list, this);
    }

    @Override
    public void welcomList(List<String> list) {
        if (CollectionsUtils.isEmpty(list)) {
            return;
        }
        mWelcomWordlist = list;
    }

    @Override
    public void onHotwords(String text) {
        sendMessage(text);
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("type", "kol")
                .put("start", "kol.gy.rc")
                .put("event", "2")
                .put("end", "0")
                .put("filmid", filmId + "")
                .put("skuid", skuId + "")
                .getMap());
    }

    @Override
    public void onStarAndOwnData(StarAndOwnListBean bean) {
        if (bean != null && bean.getUserList() != null) {
            setUserlistHor(bean.getUserList());
        }
    }

    private void setUserlistHor(List<SessionUserBean> userBeanList) {
        // Tapping a user with a non-empty id opens that user's card, and "more" opens the full
        // user list.
        getParentViewComponent().getVideoChatViewHelper().setUserListView(userBeanList, new VideoChatViewHelper.Callback() {
            @Override
            public void userItemClick(SessionUserBean userBean) {
                if (!StringUtill.isEmpty(userBean.getUserId())) {
                    mChatLayerHelper.showUserlistView(userBean);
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
    public void addBubbleMsg(ScImMessage responseBean) {
        if (responseBean == null || responseBean.getUser() == null || TextUtils.isEmpty(responseBean.getUser().getUserId()))
            return;
        if (responseBean.getUser().getUserId().equals(loginUtil.getUserId())) {
            Log.d(TAG, "addBubbleMsg: 1");
            responseBean.setMsgLevel(1);
        }

        if (isSelf(responseBean)) {
            dispatchChatMessageOnUI(responseBean);
        } else {
            if (mMessageQueue.getQueueSize() < 100) {
                mMessageQueue.put(responseBean);
            } else {
                // queue is full: only prioritized messages get in
                if (responseBean.getMsgLevel() > 0 || responseBean.getUser().getUserType() == 2) {
                    mMessageQueue.put(responseBean);
                }
            }
        }
    }

    private boolean isSelf(ScImMessage responseBean) {
        // Matches only when both ids are non-empty and equal. A missing sender, a missing self
        // user or an empty id counts as not self.
        if (responseBean.getUser() == null)
            return false;
        if (mUserSelf == null)
            return false;
        if (!TextUtils.isEmpty(responseBean.getUser().getUserId()) && !TextUtils.isEmpty(mUserSelf.getuId())) {
            return responseBean.getUser().getUserId().equals(mUserSelf.getuId());
        } else {
            return false;
        }
    }

    @Override
    public void layerShow() {
        if (!TextUtils.isEmpty(ticketNo) && roomPlayBean.getUserType() == 3) {
            hideAllWidget();
        }
    }

    @Override
    public void layerHide() {
        if (mPresenter != null) {
            mPresenter.getStarAndOwnerList(roomId);
        }
    }

    @Override
    public boolean hasNetwork() {
        if (!NetUtils.isAvailable(this.getBaseContext())) {
            Toast.makeText(this.getBaseContext(),
                    this.getBaseContext().getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public boolean isConnectMicro() {
        return false;
    }

    @Override
    public boolean hasPremission() {
        return requestCapturePermission();
    }

    @Override
    public void userNum(int num) {
        currentViewers = num;
    }


    @Override
    public void onResult(final String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }
        sendMessage(result);
        sendMessageSensor(1, result);
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("type", "kol")
                .put("start", "kol.gy.wb.fs")
                .put("event", "2")
                .put("end", "0")
                .put("filmid", filmId + "")
                .put("skuid", skuId + "")
                .getMap());
    }

    @Override
    public void onHeaderClick(SessionUserBean user, final ScImMessage data) {
        if (TextUtils.isEmpty(user.getUserId()) || user.getUserId().equals(LoginUtil.getUserId())) {
            return;
        }
        boolean adminMode = user.getUserType() == 3;
        HorUserDialog horUserDialog = new HorUserDialog(this, adminMode);
        horUserDialog.setData(user.getUserId(), roomId);
        if ((isOwnerFarm() || user.getUserType() == 3)
                && user.getUserType() != 3) {
            horUserDialog.showDisableSpeak();
        }
        horUserDialog.showReport(1).showRightMsg(data);
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("type", "kol")
                .put("start", "kol.gy.dm.tx")
                .put("event", "2")
                .put("end", "0")
                .put("filmid", filmId + "")
                .put("skuid", skuId + "")
                .getMap());
        horUserDialog.addButtonClickListener(new ButtonClickListener() {
            @Override
            public void stayTime(long startTime, long stopTime) {

            }

            @Override
            public void clickBtn(int type, SessionUserBean targetUser) {
                // Button type 9 is the only one logged, and it is logged with the target user's
                // id.
                if (9 == type) {
                    PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                            .put("type", "kol")
                            .put("start", "kol.gy.tx.yy")
                            .put("event", "2")
                            .put("end", "0")
                            .put("filmid", filmId + "")
                            .put("skuid", skuId + "")
                            .put("userid", user.getUserId())
                            .getMap());
                }
            }
        });
    }

    @Override
    public void onVoiceClick(ScImMessage responseBean) {
        MediaManager.playSound(responseBean.getContent(), mediaPlayer ->
                LogUtils.i(TAG, "\u64ad\u653e\u5b8c\u6210"));

        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("type", "kol")
                .put("start", "kol.gy.dm.yy")
                .put("event", "2")
                .put("end", "0")
                .put("filmid", filmId + "")
                .put("skuid", skuId + "")
                .put("userid", responseBean.getUser().getUserId())
                .getMap());
    }

    public void dissRoom() {
        // Shows a dialog with a fixed message and one visible button, because the left text is
        // hidden after showing. The right button sends a quit for the room and SKU when room info
        // is present, exits the room on the server and finishes.
        AlertDialog dialog = new AlertDialog(this, "\u8be5\u573a\u6b21\u5df2\u89e3\u6563", "", "\u9000\u51fa", false, new AlertDialog.ClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                if (roomPlayBean != null) {
                    LiveUtils.sendQuitRoom(getBaseContext(), roomId, String.valueOf(roomPlayBean.getSkuId()));
                }
                SceneApiUtil.getInstance().roomExit(roomId, 0);
                finish();
            }
        });
        DialogUtils.showDialog(this, dialog);
        dialog.hideLeftText();
    }

    public void sendMessage(String text) {
        // Text longer than the configured limit is rejected with a toast that includes the limit.
        // For example, with a limit of 30, a 31-character text is not sent. Empty text passes the
        // check. After sending, the keyboard is hidden and both the inline view and any dialog are
        // cleared and closed.
        if (!TextUtils.isEmpty(text) && text.length() > ConfigUtil.getChatRoomSizeNum()) {
            Toast.makeText(this, String.format(getString(R.string.input_count_tip), ConfigUtil.getChatRoomSizeNum()), Toast.LENGTH_SHORT).show();
            return;
        }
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
    public void onReport(String reportType) {
        if (mPresenter != null) {
            mPresenter.reportScene(roomId + "", "1");
        }
    }


    /**
     * Any speak status other than 0, 1 or 2, and a null bean, leave the input view's voice state
     * unchanged.
     */
    public void initViewByRoomInfo(RoomPlayBean bean) {
        if (bean == null) {
            return;
        }
        // Speak status 0 maps to toggleVoice(1), 1 to toggleVoice(2) and 2 to toggleVoice(3).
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
        if (permissions.length == 0 || grantResults.length == 0) {
            return;
        }
        int grantResultLength = grantResults.length;
        int result = 0;
        for (int i = 0; i < grantResultLength; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                result++;
            }
        }
        if (result == permissions.length) {
            if (requestCode == 16) {
                recorder(recorderView);
            }
        } else {
            ToastUtil.showToast(this, "\u6253\u5f00\u9ea6\u514b\u98ce\uff0c\u548c\u5927\u5bb6\u8bed\u97f3\u804a\u5929\u5427");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        hdStopTime = System.currentTimeMillis();
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("type", "kol")
                .put("start", "kol.gy.tlsc")
                .put("event", "4")
                .put("end", "0")
                .put("stime", String.valueOf(hdStartTime))
                .put("ltime", String.valueOf(hdStopTime))
                .put("filmid", filmId + "")
                .put("skuid", skuId + "")
                .getMap());
    }

    @Override
    public void onEmoji(String content) {

    }

    @Override
    public void onEmojiSend() {
        try {
            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                    .put("type", "kol")
                    .put("start", "kol.gy.bq.fs")
                    .put("event", "2")
                    .put("end", "0")
                    .put("filmid", filmId + "")
                    .put("skuid", skuId + "")
                    .getMap());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showChatInputView(boolean isEmoji) {
        // Opens a new dialog on every call and pauses the parent component's action until the
        // dialog is dismissed. The new input view gets this activity as its listeners and the
        // stored hot words.
        chatInputDialog = new ChatInputDialog(this);
        if (chatInputDialog != null) {
            chatInputDialog.show();
            getParentViewComponent().clearAction();
            if (chatInputDialog.getChatInputView() != null) {
                chatInputDialog.getChatInputView().showSoftInputDelay();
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

    private void sendWelCom(ScImMessage msg) {
        // Does nothing when there are no welcome phrases or the target has no user name. A type 3
        // target is greeted by the admin label instead of a name, and the phrase is picked
        // uniformly at random, for example index 2 of 5.
        if (!CollectionsUtils.isEmpty(mWelcomWordlist)) {
            String welcomStr = mWelcomWordlist.get(mRandom.nextInt(mWelcomWordlist.size()));
            if (msg == null || msg.getUser() == null || TextUtils.isEmpty(msg.getUser().getUserName())) {
                return;
            }
            String userName;
            if (msg.getUser().getUserType() == 3) {
                userName = getResources().getString(R.string.admin_type);
            } else {
                userName = msg.getUser().getUserName();
            }
            if (mPresenter != null) {
                mPresenter.multiWatchSendMessage(roomId + "", ImConstans.MESSAGE_TEXT_CHAT, "",
                        "", "", String.format(getResources().getString(R.string.welcome_tip), userName, welcomStr), false);
            }
        }
    }

    public void sendMessageSensor(int type, String content) {
        // Ends the global_message_send timer with room, film, ticket and host fields. Ticket type
        // 1 maps to one fixed label and any other value maps to the other. The progress is in
        // whole seconds, and the call does nothing before room info arrives. Any exception is
        // caught and printed.
        try {
            if (roomPlayBean != null) {
                SessionUserBean userBean = roomPlayBean.getHostUserInfo();
                Map<String, Object> params = new HashMap<>();
                params.put("module_type", 2);
                params.put("film_id", roomPlayBean.getFilmId() + "");
                params.put("film_name", roomPlayBean.getFilmName());
                params.put("room_id", roomId);
                params.put("ticket_no",
                        !TextUtils.isEmpty(roomPlayBean.getTicketNo()) ? roomPlayBean.getTicketNo() : "");
                params.put("ticket_type", 1 == roomPlayBean.getTicketType() ? "\u8d2d" : "\u8d60");
                params.put("place", "\u573a\u5185");
                if (userBean != null) {
                    params.put("kol_id", userBean.getUserId());
                    params.put("kol_name", userBean.getUserName());
                    String certificate = userBean.getUserIdentity();
                    if (!TextUtils.isEmpty(certificate)) {
                        params.put("kol_certificate", certificate);
                    }
                }
                params.put("current_viewers", roomPlayBean.getJoinUserNum());
                params.put("current_stage", 3);
                if (videoPlayer != null) {
                    params.put("current_progress", videoPlayer.getCurrentPosition() / 1000);
                }
                params.put("user_message_type", type);
                params.put("text", content);
                PribenixAgent.montiorSensors().trackTimerEnd("global_message_send", ArmsUtils.warpMap(params));
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Sends the enter-room event once room info is known. The progress is fixed at "-1" and the
     * viewers come from roomPlayBean. Missing film, host or ticket strings are sent as empty
     * strings.
     */
    public void insertGlobalEnter() {
        if (roomPlayBean != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("$is_first_time", true);
            map.put("module_type", "2");
            map.put("film_id", String.valueOf(roomPlayBean.getFilmId()));
            map.put("film_name", TextUtils.isEmpty(roomPlayBean.getFilmName()) ? "" : roomPlayBean.getFilmName());
            map.put("room_id", roomId);
            map.put("ticket_no", !TextUtils.isEmpty(roomPlayBean.getTicketNo()) ? roomPlayBean.getTicketNo() : "");
            map.put("ticket_type", roomPlayBean.getTicketType() == 1 ? "\u8d2d" : "\u8d60");
            map.put("place", "\u573a\u5185");
            if (roomPlayBean.getHostUserInfo() != null) {
                map.put("kol_id", String.valueOf(roomPlayBean.getHostUserInfo().getUserId()));
                map.put("kol_name", TextUtils.isEmpty(roomPlayBean.getHostUserInfo().getUserName()) ? "" : roomPlayBean.getHostUserInfo().getUserName());
                map.put("kol_certificate", TextUtils.isEmpty(roomPlayBean.getHostUserInfo().getUserIdentity()) ? "" : roomPlayBean.getHostUserInfo().getUserIdentity());
            }
            map.put("current_viewers", String.valueOf(roomPlayBean.getJoinUserNum()));
            map.put("current_stage", "3");
            map.put("current_progress", "-1");
            PribenixAgent.montiorSensors().trackTimerEnd("global_enterroom", ArmsUtils.warpMap(map));
        }
    }

    /**
     * Ends the global_watchfilm timer started in onCreate. The duration is endPlayProgress minus
     * startPlayProgress in seconds, and "-1" is sent when that difference is zero or negative. For
     * example, start 300 and end 300 send -1.
     */
    public void insertGlobalExit() {
        if (roomPlayBean != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("$is_first_time", true);
            map.put("module_type", "2");
            map.put("film_id", String.valueOf(roomPlayBean.getFilmId()));
            map.put("film_name", TextUtils.isEmpty(roomPlayBean.getFilmName()) ? "" : roomPlayBean.getFilmName());
            map.put("room_id", roomId);
            map.put("ticket_no", !TextUtils.isEmpty(roomPlayBean.getTicketNo()) ? roomPlayBean.getTicketNo() : "");
            map.put("ticket_type", roomPlayBean.getTicketType() == 1 ? "\u8d2d" : "\u8d60");
            map.put("place", "\u573a\u5185");
            if (roomPlayBean.getHostUserInfo() != null) {
                map.put("kol_id", String.valueOf(roomPlayBean.getHostUserInfo().getUserId()));
                map.put("kol_name", TextUtils.isEmpty(roomPlayBean.getHostUserInfo().getUserName()) ? "" : roomPlayBean.getHostUserInfo().getUserName());
                map.put("kol_certificate", TextUtils.isEmpty(roomPlayBean.getHostUserInfo().getUserIdentity()) ? "" : roomPlayBean.getHostUserInfo().getUserIdentity());
            }
            map.put("current_viewers", String.valueOf(currentViewers));
            map.put("current_stage", "3");
            if (videoPlayer != null) {
                map.put("current_progress", String.valueOf(videoPlayer.getCurrentPosition() / 1000));
            }
            // watched duration in seconds, -1 when unknown
            if (endPlayProgress - startPlayProgress <= 0) {
                map.put("watchfilm_duration", String.valueOf(-1));
            } else {
                map.put("watchfilm_duration", String.valueOf(endPlayProgress - startPlayProgress));
            }
            map.put("current_personal_stage", "3");
            PribenixAgent.montiorSensors().trackTimerEnd("global_watchfilm", ArmsUtils.warpMap(map));
        }
    }

    /**
     * Sent on the first render only, guarded by isFirstWatch, with the current position in seconds
     * when a player exists.
     */
    public void insertGlobalBeginWatchFilm() {
        if (roomPlayBean != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("$is_first_time", true);
            map.put("module_type", "2");
            map.put("film_id", String.valueOf(roomPlayBean.getFilmId()));
            map.put("film_name", TextUtils.isEmpty(roomPlayBean.getFilmName()) ? "" : roomPlayBean.getFilmName());
            map.put("room_id", roomId);
            map.put("ticket_no", !TextUtils.isEmpty(roomPlayBean.getTicketNo()) ? roomPlayBean.getTicketNo() : "");
            map.put("ticket_type", roomPlayBean.getTicketType() == 1 ? "\u8d2d" : "\u8d60");
            map.put("place", "\u573a\u5185");
            if (roomPlayBean.getHostUserInfo() != null) {
                map.put("kol_id", String.valueOf(roomPlayBean.getHostUserInfo().getUserId()));
                map.put("kol_name", TextUtils.isEmpty(roomPlayBean.getHostUserInfo().getUserName()) ? "" : roomPlayBean.getHostUserInfo().getUserName());
                map.put("kol_certificate", TextUtils.isEmpty(roomPlayBean.getHostUserInfo().getUserIdentity()) ? "" : roomPlayBean.getHostUserInfo().getUserIdentity());
            }
            map.put("current_viewers", String.valueOf(currentViewers));
            if (videoPlayer != null) {
                map.put("current_progress", String.valueOf(videoPlayer.getCurrentPosition() / 1000));
            }
            PribenixAgent.montiorSensors().trackTimerEnd("global_begin_watch_film", ArmsUtils.warpMap(map));
        }
    }

    private void exitAgora() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onAudioMixingStateChanged(int state, int errorCode) {

    }

    @Override
    public void onProgressUpdate(long current, long total) {

    }

    @Override
    public void onCastCompletion() {
    }

    @Override
    public void onExtraCallback(int type, Object... data) {
    }
}
