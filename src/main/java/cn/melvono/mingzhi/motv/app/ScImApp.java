/*
 * Keeps the app's single instant-messaging connection alive and turns incoming chat-room and
 * private messages into EventBus events. After init stores the context and installs the receive
 * and connection-status listeners, login or reconnect events trigger imRegister, which fetches an
 * IM token from the server and hands it to imConnect. Failures along that path go through
 * delayRetry, which schedules another registration under a shared static retry budget. Received
 * text messages are parsed from JSON and routed by message type to event codes. Some private ones
 * also raise an in-app notice bar through sendMessageNotice.
 */
package cn.melvono.mingzhi.motv.app;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.melvono.mingzhi.motv.R;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.ScImMessage;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.APMUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseLoginUtil;
import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.RxScheduler;
import com.jess.arms.utils.SystemUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.baseui.bean.MessageBarBean;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.messgebar.MessageBarController;
import com.pribenix.baseui.view.utils.DateUtil;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.ImRegisterBean;
import com.pribenix.videosession.bean.MessagePrivate;
import com.pribenix.videosession.im.ScImClient;
import com.pribenix.videosession.im.callback.ConnectCallback;
import com.pribenix.videosession.im.model.ImConstans;
import com.pribenix.videosession.mvp.ui.activity.ChatPrivateActivity;
import com.pribenix.videosession.mvp.ui.activity.PremiereActivity;
import com.pribenix.videosession.mvp.ui.activity.PremiereCelebrateActivity;
import com.pribenix.videosession.mvp.ui.activity.PremiereWarmUpActivity;
import com.pribenix.videosession.mvp.ui.activity.PrivateNewRoomActivity;
import com.pribenix.videosession.mvp.ui.activity.scene_premiere.PremierePlayLiveActivity;
import com.pribenix.videosession.mvp.ui.activity.scene_private.PrivateBeforeActivity;
import com.pribenix.videosession.mvp.ui.activity.scene_private.PrivatePlayLiveActivity;
import com.pribenix.videosession.mvp.ui.activity.scene_special.SpecialBeforeActivity;
import com.pribenix.videosession.mvp.ui.activity.scene_special.SpecialBeforeLiveActivity;
import com.pribenix.videosession.mvp.ui.activity.scene_special.SpecialPlayLiveActivity;
import com.pribenix.videosession.mvp.ui.activity.scene_special.SpecialPlayRepeatActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Used as a single shared instance obtained through getInstance, since the constructor is private.
 */
public class ScImApp {

    private static final String TAG = "ScImApp";

    /**
     * Set only by init. haveUser, imRegister, the toast calls and sendMessageNotice all read it,
     * so init must run before any listener fires or any login event is posted.
     */
    private Context mContext;
    private boolean tokenStatus = false;


    /**
     * The type given to imRegister is carried through to imConnect's callbacks, where
     * TYPE_RECONNECT makes both success and error announce themselves on EventBus.
     */
    private static final int TYPE_CONNECT = 1;
    private static final int TYPE_RECONNECT = 2;

    private ScImApp() {
    }

    public boolean isTokenStatus() {
        return tokenStatus;
    }

    /**
     * Double-checked locking. The unlocked null test avoids taking the class lock on every call.
     * The second test inside the lock stops two threads that both saw null from each creating an
     * instance. This relies on mScImInstance being volatile, so no thread sees a partly built
     * object.
     */
    public static ScImApp getInstance() {
        if (mScImInstance == null) {
            synchronized (ScImApp.class) {
                if (mScImInstance == null) {
                    mScImInstance = new ScImApp();
                }
            }
        }
        return mScImInstance;
    }

    /**
     * Volatile, so the write made in getInstance is visible to threads doing the unlocked first
     * check.
     */
    private static volatile ScImApp mScImInstance;

    /**
     * Call with a context before messages or login events arrive. The isRegistered guard lets init
     * run again without EventBus rejecting a second registration of the same subscriber, while
     * both listeners are installed again on every call.
     */
    public void init(Context context) {
        mContext = context;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initReceiveListener();
        initConnectStatusListener();
    }

    /**
     * 初始化连接状态监听
     */
    private void initConnectStatusListener() {
        // Only the two listed statuses start a new registration; every other status is ignored.
        // This path calls imRegister without clearing retryCount, so failures it starts spend
        // whatever budget is left.
        ScImClient.getInstance().setConnectionStatusListener(status -> {
            if (status == RongIMClient.ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE
                    || status == RongIMClient.ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT) {
                // Without a stored uid and login token there is nothing to register, for example
                // after logout.
                if (haveUser()) {
                    imRegister(TYPE_RECONNECT);
                }
            }
        });
    }


    /**
     * These fields are static, so every retry path shares one budget. The count is reset to 0 by a
     * successful connect and by events 104/205, but not by the connection-status listener.
     */
    private static int retryCount = 0;
    /**
     * With a cap of 20 and a 10 * 1000 delay before each counted attempt, a run of failures stops
     * after 20 delayed attempts until something resets the count. Each attempt's network errors
     * are first retried inside imRegister by RetryWithDelay.
     */
    private static int MAX_RETRY_COUNT = 20;

    /**
     * Runs on the main thread for each MessageEvent posted on the default bus. Codes other than
     * the three handled here match no case and do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        switch (messageEvent.code) {
            case MessageEvent.LOGIN_SUCCESS:
            case MessageEvent.EVENT_RECONNECT_IM: {
                LogUtils.d(TAG, "onEvent111: " + messageEvent.code);
                if (haveUser()) {
                    LogUtils.d(TAG, "onEvent222: " + messageEvent.code);
                    synchronized (ScImApp.class) {
                        // Cleared under the same class lock that delayRetry uses, so a fresh login
                        // or reconnect request starts with the full budget even if earlier
                        // failures used it up.
                        retryCount = 0;
                    }
                    imRegister(TYPE_RECONNECT);
                }
                break;
            }
            case MessageEvent.LOGOUT_SUCCESS: {
                // Only the IM client is logged out here. A delayed retry that is already scheduled
                // still runs, but it stops at once because haveUser finds no stored user.
                ScImClient.getInstance().logout();
                break;
            }
        }
    }

    private void updateToken() {
    }

    /**
     * Installs the single receive callback that turns incoming messages into EventBus posts. Only
     * chat-room and private conversations are handled; any other conversation type is ignored.
     */
    private void initReceiveListener() {

        ScImClient.getInstance().setOnReceiveMessageListener((message, i) -> {
            LogUtils.i("DD initReceiveListener message = " + message);
            if (message != null) {
                if (message.getConversationType() == Conversation.ConversationType.CHATROOM) {
                    if (message.getContent() != null) {
                        LogUtils.i("ScImApp", "receiveMessageListener_message=" + message);
                        if (message.getContent() != null) {
                            // Only text messages carry the app's JSON payload; other object names
                            // are dropped. The JSON becomes a ScImMessage, which is then filled
                            // with the transport's room id, message id and a send time formatted
                            // with the pattern HH:mm.
                            if (message.getObjectName().equals("RC:TxtMsg")) {
                                TextMessage rcTxtMessage = (TextMessage) message.getContent();
                                if (rcTxtMessage != null && rcTxtMessage.getContent() != null) {
                                    ScImMessage chatRoomMsg = new Gson().fromJson(rcTxtMessage.getContent(), ScImMessage.class);
                                    chatRoomMsg.setTargetId(message.getTargetId());
                                    chatRoomMsg.setMsgId(message.getMessageId());
                                    chatRoomMsg.setSendTime(DateUtil.getStringByFormat(message.getSentTime(), "HH:mm"));
                                    // 按消息类型分发聊天室消息
                                    switch (chatRoomMsg.getMsgType()) {
                                        case ImConstans.MESSAGE_TEXT_CHAT: {
                                            EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_MESSAGE_TEXT_CHAT, chatRoomMsg));
                                            break;
                                        }
                                        case ImConstans.MESSAGE_WELCOME: {
                                            EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_MESSAGE_WELCOME, chatRoomMsg));
                                            break;
                                        }
                                        case ImConstans.MESSAGE_QUIT: {
                                            EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_MESSAGE_QUIT, chatRoomMsg));
                                            break;
                                        }
                                        case ImConstans.MESSAGE_APPLY: {
                                            EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_MESSAGE_MIC_APPLY, chatRoomMsg));
                                            break;
                                        }
                                        case ImConstans.MESSAGE_APPLY_CANCEL: {
                                            EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_MESSAGE_MIC_CANCEL, chatRoomMsg));
                                            break;
                                        }
                                        case ImConstans.MESSAGE_CONNECT_ALLOW: {
                                            EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_MESSAGE_MIC_ALLOW, chatRoomMsg));
                                            break;
                                        }
                                        case ImConstans.MESSAGE_CONNECT_REJECT: {
                                            EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_MESSAGE_MIC_REJECT, chatRoomMsg));
                                            break;
                                        }
                                        case ImConstans.MESSAGE_CONNECT_DIS: {
                                            EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_MESSAGE_MIC_DIS, chatRoomMsg));
                                            break;
                                        }
                                        case ImConstans.MESSAGE_LIVE_RESUME: {
                                            EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_MESSAGE_LIVE_RESUME, chatRoomMsg));
                                            break;
                                        }
                                        case ImConstans.MESSAGE_LIVE_PAUSE: {
                                            EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_MESSAGE_LIVE_PAUSE, chatRoomMsg));
                                            break;
                                        }
                                        case ImConstans.MESSAGE_LIVE_STOP: {
                                            EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_MESSAGE_LIVE_STOP, chatRoomMsg));
                                            break;
                                        }
                                        case ImConstans.MESSAGE_UNABLE_SPEAK: {
                                            EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_MESSAGE_UNABLE_SPEAK, chatRoomMsg));
                                            break;
                                        }
                                        case ImConstans.MESSAGE_ENABLE_SPEAK: {
                                            EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_MESSAGE_ENABLE_SPEAK, chatRoomMsg));
                                            break;
                                        }
                                        case ImConstans.MESSAGE_LIVE_BEGIN: {
                                            EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_MESSAGE_LIVE_BEGIN, chatRoomMsg));
                                            break;
                                        }
                                        case ImConstans.MESSAGE_VIOLATION: {
                                            // A violation notice is not posted to subscribers. It
                                            // only shows a toast built from a string resource,
                                            // using the stored context.
                                            ToastUtil.showToast(mContext,mContext.getString(R.string.message_violation_tip));
                                            break;
                                        }
                                        case ImConstans.MESSAGE_PREMIERE_CELEBRATE: {
                                            EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_MESSAGE_PREMIERE_CELEBRATE, chatRoomMsg));
                                            break;
                                        }
                                        case ImConstans.MESSAGE_KICK_OUT: {
                                            EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_MESSAGE_KICK_OUT, chatRoomMsg));
                                            break;
                                        }
                                        case ImConstans.MESSAGE_DISMISS_ROOM: {
                                            // Dismissal posts two events. The first carries only
                                            // the room id string and the second carries the whole
                                            // parsed message.
                                            EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_MESSAGE_DISMISS_ROOM, message.getTargetId()));
                                            EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_MESSAGE_DISMISS_ROOM_NEW, chatRoomMsg));
                                            break;
                                        }
                                        case ImConstans.MESSAGE_LIVE_COUNT_DOWN: {
                                            EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_MESSAGE_LIVE_COUNT_DOWN, chatRoomMsg));
                                            break;
                                        }
                                        case ImConstans.MESSAGE_TEMP_QUIT: {
                                            EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_MESSAGE_TEMP_QUIT, chatRoomMsg));
                                            break;
                                        }
                                        case ImConstans.MESSAGE_OUTSIDE_ENTRANCE: {
                                            EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_MESSAGE_OUTSIDE_ENTRANCE, chatRoomMsg));
                                            break;
                                        }
                                        case ImConstans.MESSAGE_ROOM_SYSTEM_TEXT: {
                                            EventBus.getDefault().post(new MessageEvent(MessageEvent.ROOM_MESSAGE.SYSTEM_TEXT, chatRoomMsg));
                                            break;
                                        }
                                        case ImConstans.MESSAGE_ROOMJOIN_USER_COUNT: {
                                            EventBus.getDefault().post(new MessageEvent(MessageEvent.ROOM_MESSAGE.ROOM_USERCOUNT, chatRoomMsg));
                                            break;
                                        }
                                        case ImConstans.MESSAGE_VOICE_TEXT: {
                                            EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_MESSAGE_VOICE_TEXT_CHAT, chatRoomMsg));
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                    // Private messages whose content is not a TextMessage become null here and are
                    // skipped entirely.
                    TextMessage rcTxtMessage = message.getContent() instanceof TextMessage ? (TextMessage) message.getContent() : null;
                    if (rcTxtMessage != null && rcTxtMessage.getContent() != null) {
                        // First pass: the JSON is read as MessagePrivate. Each parsed message is
                        // posted as NEW_MESSAGE before its type-specific event, so subscribers to
                        // both receive it.
                        MessagePrivate messagePrivate = new Gson().fromJson(rcTxtMessage.getContent(), MessagePrivate.class);
                        if (messagePrivate != null) {
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.PRIVATE_MESSAGE.NEW_MESSAGE, messagePrivate));
                            LogUtils.i(TAG, "MessagePrivate_type" + messagePrivate.getMsgType());
                            // Text, voice and new-room invite messages also raise a notice bar.
                            // The other types only post events.
                            switch (messagePrivate.getMsgType()) {
                                case ImConstans.MESSAGE_TEXT_CHAT: {
                                    EventBus.getDefault().post(new MessageEvent(MessageEvent.PRIVATE_MESSAGE.TEXT, messagePrivate));
                                    // The sent time is in milliseconds and the notice takes
                                    // seconds, so integer division truncates it; for example,
                                    // 125900 becomes 125.
                                    sendMessageNotice(messagePrivate, message.getSentTime() / 1000);
                                    break;
                                }
                                case ImConstans.MESSAGE_VOICE_TEXT: {
                                    EventBus.getDefault().post(new MessageEvent(MessageEvent.PRIVATE_MESSAGE.VOICE_TEXT, messagePrivate));
                                    sendMessageNotice(messagePrivate, message.getSentTime() / 1000);
                                    break;
                                }
                                case ImConstans.MESSAGE_SYSTEM_TEXT: {
                                    EventBus.getDefault().post(new MessageEvent(MessageEvent.PRIVATE_MESSAGE.SYSTEM_TEXT, messagePrivate));
                                    break;
                                }
                                case ImConstans.MESSAGE_FRIEND_APPLY: {
                                    EventBus.getDefault().post(new MessageEvent(MessageEvent.PRIVATE_MESSAGE.FRIEND_APPLY, messagePrivate));
                                    break;
                                }
                                case ImConstans.MESSAGE_FRIEND_APPLY_SUCCESS: {
                                    EventBus.getDefault().post(new MessageEvent(MessageEvent.PRIVATE_MESSAGE.FRIEND_APPLY_SUCCESS, messagePrivate));
                                    break;
                                }
                                case ImConstans.MESSAGE_APPLY_JOIN_PRIVATE: {
                                    EventBus.getDefault().post(new MessageEvent(MessageEvent.PRIVATE_MESSAGE.APPLY_JOIN_ROOM1V1, messagePrivate));
                                    break;
                                }
                                case ImConstans.MESSAGE_AGREE_JOIN_PRIVATE: {
                                    EventBus.getDefault().post(new MessageEvent(MessageEvent.PRIVATE_MESSAGE.APPLY_JOIN_ROOM1V1_AGREE, messagePrivate));
                                    break;
                                }
                                case ImConstans.MESSAGE_REJECT_JOIN_PRIVATE: {
                                    EventBus.getDefault().post(new MessageEvent(MessageEvent.PRIVATE_MESSAGE.APPLY_JOIN_ROOM1V1_REJECT, messagePrivate));
                                    break;
                                }
                                case ImConstans.MESSAGE_INVITE_JOIN_PRIVATE: {
                                    EventBus.getDefault().post(new MessageEvent(MessageEvent.PRIVATE_MESSAGE.INVITE_JOIN_ROOM1V1, messagePrivate));
                                    break;
                                }
                                case ImConstans.MESSAGE_INVITE_JOIN_PRIVATE_AGREE: {
                                    EventBus.getDefault().post(new MessageEvent(MessageEvent.PRIVATE_MESSAGE.INVITE_JOIN_ROOM1V1_AGREE, messagePrivate));
                                    break;
                                }
                                case ImConstans.MESSAGE_INVITE_JOIN_PRIVATE_REJECT: {
                                    EventBus.getDefault().post(new MessageEvent(MessageEvent.PRIVATE_MESSAGE.INVITE_JOIN_ROOM1V1_REJECT, messagePrivate));
                                    break;
                                }
                                case ImConstans.MESSAGE_REFRESH_ROOMLIST: {
                                    EventBus.getDefault().post(new MessageEvent(MessageEvent.PRIVATE_MESSAGE.REFRESH_ROOMLIST, messagePrivate));
                                    break;
                                }
                                case ImConstans.MESSAGE_PRIVATE_SYSTEM_SELF: {
                                    EventBus.getDefault().post(new MessageEvent(MessageEvent.PRIVATE_MESSAGE.SYSTEM_TEXT_SELF, messagePrivate));
                                    break;
                                }
                                case ImConstans.MESSAGE_ROOMPLAY_REMIND: {
                                    // This type posts nothing beyond the NEW_MESSAGE already sent
                                    // above.
                                    break;
                                }
                                case ImConstans.MESSAGE_ROOMPLAY_REMIND_AGREE: {
                                    EventBus.getDefault().post(new MessageEvent(MessageEvent.PRIVATE_MESSAGE.RICHTEXT_REMIND_AGREE, messagePrivate));
                                    break;
                                }
                                case ImConstans.MESSAGE_ROOMPLAY_REMIND_REJECT: {
                                    EventBus.getDefault().post(new MessageEvent(MessageEvent.PRIVATE_MESSAGE.RICHTEXT_REMIND_REJECT, messagePrivate));
                                    break;
                                }
                                case ImConstans.MESSAGE_RICHTEXT_INVITE: {
                                    EventBus.getDefault().post(new MessageEvent(MessageEvent.PRIVATE_MESSAGE.RICHTEXT_INVITE, messagePrivate));
                                    break;
                                }
                                case ImConstans.MESSAGE_RICHTEXT_APPLY: {
                                    EventBus.getDefault().post(new MessageEvent(MessageEvent.PRIVATE_MESSAGE.RICHTEXT_APPLY, messagePrivate));
                                    break;
                                }
                                case ImConstans.MESSAGE_RICHTEXT_REMIND: {
                                    EventBus.getDefault().post(new MessageEvent(MessageEvent.PRIVATE_MESSAGE.RICHTEXT_REMIND, messagePrivate));
                                    break;
                                }
                                case ImConstans.MESSAGE_RICHTEXT_INVITE_NEWROOM: {
                                    EventBus.getDefault().post(new MessageEvent(MessageEvent.PRIVATE_MESSAGE.RICHTEXT_INVITE_NEWROOM, messagePrivate));
                                    sendMessageNotice(messagePrivate, message.getSentTime() / 1000);
                                    break;
                                }
                                default: {
                                    // Types without a case still reach subscribers under UNKNOW.
                                    // The chat-room switch drops such types instead.
                                    EventBus.getDefault().post(new MessageEvent(MessageEvent.PRIVATE_MESSAGE.UNKNOW, messagePrivate));
                                    break;
                                }
                            }
                        }
                        // Second pass: the same JSON is parsed again as ScImMessage, whose extend
                        // field lists target users. This runs whatever the first pass produced, so
                        // one message can post twice. For example, an apply-join message yields
                        // both APPLY_JOIN_ROOM1V1 and EVENT_MESSAGE_APPLY_JOIN_PRIVATE.
                        ScImMessage chatRoomMsg = new Gson().fromJson(rcTxtMessage.getContent(), ScImMessage.class);
                        if (chatRoomMsg != null) {
                            switch (chatRoomMsg.getMsgType()) {
                                case ImConstans.MESSAGE_APPLY_JOIN_PRIVATE:
                                    EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_MESSAGE_APPLY_JOIN_PRIVATE, chatRoomMsg));
                                    break;
                                case ImConstans.MESSAGE_REJECT_JOIN_PRIVATE:
                                    EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_MESSAGE_REJECT_JOIN_PRIVATE, chatRoomMsg));
                                    break;
                                case ImConstans.MESSAGE_LIVE_BEGIN_RETRY:
                                    // A live-begin retry is posted only for forUser entries whose
                                    // id equals the logged-in user's id. It posts once per
                                    // matching entry and not at all when either id is empty.
                                    if (chatRoomMsg.getExtend() != null && chatRoomMsg.getExtend().getForUser() != null && chatRoomMsg.getExtend().getForUser().size() > 0) {
                                        for (SessionUserBean bean : chatRoomMsg.getExtend().getForUser()) {
                                            if (!TextUtils.isEmpty(bean.getUserId()) && !TextUtils.isEmpty(LoginUtil.getUserId())) {
                                                if (TextUtils.equals(bean.getUserId(), LoginUtil.getUserId())) {
                                                    EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_MESSAGE_LIVE_BEGIN_RETRY, chatRoomMsg));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case ImConstans.MESSAGE_AGREE_JOIN_PRIVATE:
                                case ImConstans.MESSAGE_INVITE_JOIN_PRIVATE_AGREE:
                                case ImConstans.MESSAGE_ROOMPLAY_REMIND_AGREE:
                                    // The three agree types share one rule: act only for forUser
                                    // entries matching the logged-in user's non-empty id.
                                    if (chatRoomMsg.getExtend() != null && chatRoomMsg.getExtend().getForUser() != null && chatRoomMsg.getExtend().getForUser().size() > 0) {
                                        for (SessionUserBean bean : chatRoomMsg.getExtend().getForUser()) {
                                            if (!TextUtils.isEmpty(bean.getUserId()) && !TextUtils.isEmpty(LoginUtil.getUserId())) {
                                                if (TextUtils.equals(bean.getUserId(), LoginUtil.getUserId())) {
                                                    // 当前已在影厅或私聊相关页面时不再分发
                                                    Activity activity = MyApplication.getInstance().getAppComponent().appManager().getCurrentActivity();
                                                    // If the current activity is one of these room or
                                                    // private-chat screens, return leaves the whole
                                                    // receive callback. Later forUser entries are then
                                                    // not examined and nothing is posted.
                                                    if (activity instanceof SpecialBeforeActivity
                                                            || activity instanceof SpecialBeforeLiveActivity
                                                            || activity instanceof SpecialPlayRepeatActivity
                                                            || activity instanceof SpecialPlayLiveActivity
                                                            || activity instanceof PremiereActivity
                                                            || activity instanceof PremiereCelebrateActivity
                                                            || activity instanceof PremiereWarmUpActivity
                                                            || activity instanceof PremierePlayLiveActivity
                                                            || activity instanceof PrivateBeforeActivity
                                                            || activity instanceof PrivatePlayLiveActivity
                                                            || activity instanceof ChatPrivateActivity
                                                            || activity instanceof PrivateNewRoomActivity) {
                                                        return;
                                                    } else {
                                                        // Posted once for each matching entry while the user
                                                        // is on some other screen of the app.
                                                        EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_MESSAGE_AGREE_JOIN_PRIVATE,chatRoomMsg));
                                                        String packageName = mContext.getApplicationInfo().packageName;
                                                        String curProcessName = SystemUtils.getCurProcessName(mContext);
                                                        if (packageName.equals(curProcessName)) {
                                                            chatRoomMsg.getInvitationDTO();
                                                        }
                                                    }
                                                }

                                            }
                                        }
                                    }
                                    break;
                            }
                        }

                    }
                }
            }
        });

    }

    /**
     * Requests an IM token using the shared request parameters. The request runs on an IO thread
     * and results are delivered on the main thread. RetryWithDelay(2, 2) resubscribes up to twice,
     * 2 seconds apart, after a request error before onError runs. The outer delayRetry therefore
     * sees only failures that outlast those retries.
     */
    private void imRegister(int type) {
        GetParamsUtill getParamsUtill = new GetParamsUtill();
        Api service = ArmsUtils.obtainAppComponentFromContext(mContext).repositoryManager().obtainRetrofitService(Api.class);
        service.imRegister(getParamsUtill.getParams()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<ImRegisterBean>>(ArmsUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean<ImRegisterBean> imRegister) {
                        // Code 0 means success. A success whose data is null does nothing further
                        // and schedules no retry.
                        if (imRegister.code == 0) {
                            if (imRegister.data != null) {
                                String packageName = mContext.getApplicationInfo().packageName;
                                String curProcessName = SystemUtils.getCurProcessName(mContext);
                                LogUtils.d(TAG, "onNext: " + curProcessName);
                                // The token is used only when the running process name equals the
                                // package name, which is the app's main process. In any other
                                // process the response is dropped without a retry.
                                if (packageName.equals(curProcessName)) {
                                    LogUtils.d(TAG, "onNext: ");
                                    if (!TextUtils.isEmpty(imRegister.data.getToken())) {
                                        imConnect(imRegister.data.getToken(), type);
                                        // The count is reset on connect success. A later connect
                                        // onError does not retry; only onTokenIncorrect does.
                                        APMUtils.trackAPMBizLog("apm.imr", "suc");
                                    } else {
                                        // An empty token counts as a failure and draws on the
                                        // shared retry budget.
                                        delayRetry();
                                    }
                                }
                            }
                        } else {
                            // A non-zero code shows the server's message to the user, then retries
                            // after the usual delay.
                            ToastUtil.showToast(mContext, imRegister.msg);
                            delayRetry();
                            APMUtils.trackAPMBizLog("apm.imr", imRegister.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super.onError passes the error to the app's RxErrorHandler before the
                        // next attempt is scheduled.
                        super.onError(t);
                        delayRetry();
                    }
                });
    }

    /**
     * Hands the token to the IM client. Outcomes arrive through the callback, where type decides
     * whether success or error is announced on EventBus.
     */
    private void imConnect(String token, final int type) {
        LogUtils.d(TAG, "imConnect");
        ScImClient.getInstance().connect(token, new ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                LogUtils.i(TAG, "rongIMConnect_onTokenIncorrect");
                APMUtils.trackAPMBizLog("apm.imc", "rongIMConnect_onTokenIncorrect");
                // A rejected token starts a fresh registration to obtain a new one, within the
                // remaining retry budget.
                delayRetry();
            }

            @Override
            public void onSuccess(String userId) {
                LogUtils.i(TAG, "rongIMConnect_onSuccess_userid=" + userId + "  type:" + type);
                APMUtils.trackAPMBizLog("apm.imc", "rongIMConnect_onSuccess");
                synchronized (ScImApp.class) {
                    retryCount = 0;
                }
                // Only reconnects announce success. Every call site in this class passes
                // TYPE_RECONNECT: login, reconnect events, status changes and delayed retries.
                if (type == TYPE_RECONNECT) {
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_IM_RECONNECT_SUCCESS, ""));
                }
            }

            @Override
            public void onError(int errorCode) {
                APMUtils.trackAPMBizLog("apm.imc", "rongIMConnect_onError_errorCode=" + errorCode);
                LogUtils.i(TAG, "rongIMConnect_onError_errorCode=" + errorCode);
                // An error during a reconnect is reported with the marker string reconnect_error
                // as payload; otherwise it is only logged.
                if (type == TYPE_RECONNECT) {
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_RECONNECT_IM_ERROR, "reconnect_error"));
                }
            }
        });
        // The start record is written right after connect is called, not when the connection
        // completes.
        APMUtils.trackAPMBizLog("apm.imc", "start");
    }

    /**
     * A user counts as present only when the stored uid and login token are both non-empty.
     * Missing keys default to an empty string and so read as absent.
     */
    private boolean haveUser() {
        boolean haveUid = false;
        String uid = BaseSharePreferenceUtill.getStringData(mContext, BaseLoginUtil.UID, "");
        String token = BaseSharePreferenceUtill.getStringData(mContext, BaseLoginUtil.TOKEN, "");
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(token)) {
            haveUid = true;
        }
        return haveUid;
    }

    /**
     * Schedules one more registration attempt unless the shared budget is spent. The cap check and
     * the increment are separate locked steps on either side of the delay. The count rises only
     * when the delayed task runs with a user present. For example, with retryCount at 19 a failure
     * schedules an attempt, the task raises the count to 20, and the next failure returns at once.
     */
    private void delayRetry() {

        synchronized (ScImApp.class) {
            if (retryCount >= MAX_RETRY_COUNT) return;
        }
        // The delayed task runs through the IO-thread helper. imRegister does its own thread
        // switching, so calling it from there still delivers results on the main thread.
        RxScheduler.doOnIOThreadDelay(10 * 1000, () -> {
            // If the user logged out during the delay, the chain stops here without spending
            // budget.
            if (!haveUser()) return;
            synchronized (ScImApp.class) {
                retryCount++;
            }
            if (haveUser()) {
                imRegister(TYPE_RECONNECT);
            }
        });
    }

    /**
     * 收到私聊消息通知
     *
     * @param msgPrivate
     */
    private void sendMessageNotice(MessagePrivate msgPrivate, long secondTime) {
        // Builds a notice-bar entry for a received private text, voice or new-room invite.
        // Messages with no sender, or sent by the logged-in user, are ignored. In that case no
        // red-point event is posted either.
        String userId = LoginUtil.getUserId();
        SessionUserBean sessionUserBean = msgPrivate.getUser();
        if (sessionUserBean == null) return;
        if (sessionUserBean.getUserId().equals(userId)) return;

        MessageBarBean.NotifiactionListBean notiBean = new MessageBarBean.NotifiactionListBean();
        SessionUserBean user = msgPrivate.getUser();
        // The entry id is left empty and chatId carries the message id as text.
        notiBean.id = "";
        notiBean.chatId = msgPrivate.getMsgId() + "";
        notiBean.senderName = user.getUserName();
        notiBean.senderImage = user.getUserImage();
        notiBean.sendTime = secondTime;
        if (msgPrivate.getMsgType() == ImConstans.MESSAGE_TEXT_CHAT) {
            notiBean.noticeContent = msgPrivate.getContent();
            // Text and voice notices use noticeType 2 along with the sender's name and avatar. The
            // invite branch below uses 0.
            notiBean.noticeType = 2;
            String link = setJumpLik(user.getUserId(), user.getUserName(), msgPrivate.getMsgType() + "");
            notiBean.skipLink = link;
            MessageBarController.getInstance().addMessage(notiBean);
        } else if (msgPrivate.getMsgType() == ImConstans.MESSAGE_VOICE_TEXT) {
            // A voice message without transcribed text leaves noticeContent unset, but the entry
            // is still added to the bar.
            String content = msgPrivate.getVoiceText();
            if (!TextUtils.isEmpty(content)) {
                //有语音转换文字
                notiBean.noticeContent = content;
            }
            notiBean.noticeType = 2;
            String link = setJumpLik(user.getUserId(), user.getUserName(), msgPrivate.getMsgType() + "");
            notiBean.skipLink = link;
            MessageBarController.getInstance().addMessage(notiBean);
        } else if (msgPrivate.getMsgType() == ImConstans.MESSAGE_RICHTEXT_INVITE_NEWROOM) {
            //邀请
            MessagePrivate.Invitation invitationDTO = msgPrivate.getInvitationDTO();
            if (user != null && invitationDTO != null) {
                // When the inviter owns the room, the owner variant of the headline is used. Both
                // variants are formatted with the sender's name first and the film name second.
                if (user.getUserId().equals(invitationDTO.getRoomUserId())) {
                    notiBean.noticeContent = String.format(mContext.getResources().getString(R.string.invite_owner_title_head_msg), user.getUserName(), invitationDTO.getFilmName());
                } else {
                    notiBean.noticeContent = String.format(mContext.getResources().getString(R.string.invite_title_head_msg), user.getUserName(), invitationDTO.getFilmName());
                }
                // The poster becomes the notice image only when its address is non-empty.
                if (!TextUtils.isEmpty(invitationDTO.getPosterImage())) {
                    notiBean.noticeImage = invitationDTO.getPosterImage();
                }
            }
            notiBean.noticeTitle =mContext.getResources().getString(R.string.get_invite_msg);
            notiBean.noticeType = 0;
            // The link points to the sender's private chat even for an invite, because it is built
            // from the sender's id and name.
            String link = setJumpLik(user.getUserId(), user.getUserName(), msgPrivate.getMsgType() + "");
            notiBean.skipLink = link;
            MessageBarController.getInstance().addMessage(notiBean);
        }
        // Posted after every branch here, and also when the message type matched none of the three
        // branches.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.NOTIFY_RED_POINT, "true", ""));
    }

    private String setJumpLik(String friendCode, String friendName, String notice) {
        String jumpLink = "";

        if (!TextUtils.isEmpty(friendCode)) {
            jumpLink = String.format("smartcinema://privateChat?targetId=%s&targetName=%s&type=%s", friendCode, friendName,notice);
        } else {
            jumpLink = "smartcinema://conversationList";
        }
        return jumpLink;
    }

}
