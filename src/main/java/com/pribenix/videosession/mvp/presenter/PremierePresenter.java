/*
 * Runs a premiere live-room screen. It fetches room details, room status, the cast list, hot
 * words, welcome phrases, share data and gift codes through model observables, each retried twice
 * with a 2-second delay, tied to the view's lifecycle, and delivered on the main thread. Incoming
 * IM messages go through handlerMessage into a Handler, which sorts them into a host panel that
 * shows only the latest host message and a guest list that is trimmed as it grows. Two countdown
 * threads post remaining seconds to the same Handler, and secToTime turns them into hours, minutes
 * and seconds for the view. Call initHostChatRecyclerView and initChatRecyclerView before any
 * message arrives, and getHotWordsList("3") before welcome items can be answered.
 */
package com.pribenix.videosession.mvp.presenter;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.RoomPlayBean;
import com.jess.arms.bean.ScImMessage;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BlurUtil;
import com.jess.arms.utils.CollectionsUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.module_passport.bean.UserInfoBean;
import com.pribenix.videosession.R;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.GiveCodeBean;
import com.pribenix.videosession.bean.MultipleItemBean;
import com.pribenix.videosession.bean.RoomStatusBean;
import com.pribenix.videosession.bean.ShareDataResult;
import com.pribenix.videosession.im.ScImClient;
import com.pribenix.videosession.im.callback.OperationCallback;
import com.pribenix.videosession.im.model.EchoMessage;
import com.pribenix.videosession.im.model.ImConstans;
import com.pribenix.videosession.mvp.contract.PremiereContract;
import com.pribenix.videosession.mvp.ui.adapter.PremiereChatAdapter;
import com.pribenix.videosession.mvp.ui.adapter.PremiereHostChatAdapter;
import com.pribenix.videosession.view.MultiUserChatRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imlib.RongIMClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.greenrobot.eventbus.EventBus;

/**
 * One instance per activity scope. It registers itself as the guest adapter's welcome-item
 * listener, so taps on welcome rows reach onWelItemClick.
 */
@ActivityScope
public class PremierePresenter extends BasePresenter<PremiereContract.Model, PremiereContract.View> implements PremiereChatAdapter.OnWelItemCliclListener{
    /**
     * Passed to every ErrorHandleSubscriber built here except the one in getShareData; onDestroy
     * sets it and the other injected fields to null.
     */
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;

    private PremiereHostChatAdapter hostChatAdapter;
    private PremiereChatAdapter chatAdapter;
    /**
     * Backs the host adapter and holds at most one item, because addHostMessage clears it before
     * each add.
     */
    private List<MultipleItemBean> hostMessageList = new ArrayList<>();
    /**
     * Backs the guest adapter, and in echo mode is also handed to chatRecyclerView via setAllMsg,
     * so it must be changed in place and never reassigned, or the adapter would keep showing the
     * old list.
     */
    private List<MultipleItemBean> messageList = new ArrayList<>();
    /**
     * Welcome phrases loaded by getHotWordsList("3"); onWelItemClick picks one at random.
     */
    private List<String> arrayWelcome = new ArrayList<>();
    private MultiUserChatRecyclerView chatRecyclerView;
    private MultiUserChatRecyclerView hostChatRecyclerView;
    /**
     * Set by getRoomPlayInfo and read by the HANDLER_RETRY_GET_ROOM_STATUS case, so a delayed
     * status retry only works after room info has been requested.
     */
    private String roomId;
    private String skuId;
    public static final String TAG = "PremierePresenter";
    /**
     * The four `what` codes of the handler below: chat message routing, main countdown tick,
     * pre-countdown tick, and delayed room-status retry.
     */
    private static final int HANDLER_REFRESH_RECYCLER_VIEW = 0;
    private static final int HANDLER_REFRESH_TIME_DOWN = 1;
    private static final int HANDLER_REFRESH_TIME_DOWN_PRE = 2;
    private static final int HANDLER_RETRY_GET_ROOM_STATUS = 3;
    /**
     * Sent as "num" with every history request, so each pull asks for up to 50 messages.
     */
    private static final int MULTIUSER_CHAT_MESSSAGE_PAGE_SIZE = 50;
    private static final int DEFAULT_MIN_SEAT = 4;
    private Random randomWel = new Random();
    /**
     * Largest visible child count of the guest list seen so far; addMessage and addWelMessage
     * compare against it to decide when to show the unread badge.
     */
    private int mViewCount = 0;
    /**
     * Volatile because the countdown threads change these values while stop methods may run on
     * another thread.
     */
    private volatile int mSecondPre;
    private volatile boolean mSecondPreFlag = true;//倒计时标识
    private volatile int mSecond;
    private volatile boolean mSecondFlag = true;//倒计时标识

    /**
     * A Handler built with no Looper uses the Looper of the thread that creates the presenter, so
     * all list and adapter updates below happen on that one thread, one after another.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_REFRESH_RECYCLER_VIEW:
                    // Routes by message type: welcome messages go to the guest list as welcome
                    // rows, text and voice go to the host panel or the guest list by sender type,
                    // and image messages only have their content rewritten without being added to
                    // any list.
                    if (msg.obj != null && (msg.obj instanceof ScImMessage)) {
                        ScImMessage message = (ScImMessage) msg.obj;
                        if (message.getMsgType() == ImConstans.MESSAGE_WELCOME) {
                            Log.i(TAG, "MESSAGE_WELCOME");
                            addWelMessage(message);
                        } else if (message.getMsgType() == ImConstans.MESSAGE_TEXT_CHAT || message.getMsgType() == ImConstans.MESSAGE_VOICE) {
                            // userType 1 goes to the single-item host panel; every other user type
                            // goes to the guest list.
                            if (message.getUser().getUserType() == 1){
                                addHostMessage(message);
                            }else {
                                addMessage(message);
                            }
                        } else if (message.getMsgType() == ImConstans.MESSAGE_IMAGE) {
                            message.setContent("图片回调url=" + message.getImgInfo().getUrl());
                        }
                    }
                    break;
                // Main countdown tick: one second value becomes an "HH:MM:SS" split for the view,
                // and zero or below shows all zeros with the finished flag set to true.
                case HANDLER_REFRESH_TIME_DOWN:
                    if (msg.obj != null) {
                        int second = (int) msg.obj;
                        if (second <= 0) {
                            if (mRootView != null) {
                                mRootView.playHMS("00", "00", "00", true);
                            }
                            return;
                        }
                        if (TextUtils.isEmpty(secToTime(second))) {
                            if (mRootView != null) {
                                mRootView.playHMS("00", "00", "00", true);
                            }
                            return;
                        }
                        // For example, 3725 formats as "01:02:05", so playHMS receives "01", "02",
                        // "05" and false.
                        String[] str = secToTime(second).split(":");
                        if (str.length >= 3) {
                            if (mRootView != null) {
                                mRootView.playHMS(str[0], str[1], str[2], false);
                            }
                        }
                    }
                    break;
                // Same formatting as the main countdown, but sent to playHMSPre for the pre-start
                // countdown.
                case HANDLER_REFRESH_TIME_DOWN_PRE:
                    if (msg.obj != null) {
                        int second = (int) msg.obj;
                        if (second <= 0) {
                            if (mRootView != null) {
                                mRootView.playHMSPre("00", "00", "00", true);
                            }
                            return;
                        }
                        if (TextUtils.isEmpty(secToTime(second))) {
                            if (mRootView != null) {
                                mRootView.playHMSPre("00", "00", "00", true);
                            }
                            return;
                        }
                        String[] str = secToTime(second).split(":");
                        if (str.length >= 3) {
                            if (mRootView != null) {
                                mRootView.playHMSPre(str[0], str[1], str[2], false);
                            }
                        }
                    }
                    break;
                // Fired by sendDelayMessage; if no roomId has been stored yet, the retry does
                // nothing.
                case HANDLER_RETRY_GET_ROOM_STATUS:
                    if (!TextUtils.isEmpty(roomId)){
                        getRoomStatus(roomId);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Counts join retries in joinChatRoom; it starts at 1 and nothing in this class resets it, so
     * the limit covers every join made by this presenter.
     */
    private int rejoinTimes = 1;
    /**
     * Read once at construction; when it is empty, addMessage and addWelMessage skip the unread
     * badge logic entirely.
     */
    private String mUserIdSelf;

    @Inject
    public PremierePresenter(PremiereContract.Model model, PremiereContract.View rootView) {
        super(model, rootView);
        mUserIdSelf = LoginUtil.getUserId();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * Must run before any host message arrives, because addHostMessage notifies hostChatAdapter
     * directly.
     */
    public void initHostChatRecyclerView(MultiUserChatRecyclerView recyclerView){
        hostChatRecyclerView = recyclerView;
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        hostChatRecyclerView.setLayoutManager(layoutManager);
        hostChatAdapter = new PremiereHostChatAdapter(hostMessageList);
        hostChatRecyclerView.setAdapter(hostChatAdapter);
    }
    /**
     * Must run before any guest message arrives. The scroll-to-bottom listener set here hides the
     * unread badge, and setChatRecyclerViewForEchoMode later replaces it.
     */
    public void initChatRecyclerView(MultiUserChatRecyclerView recyclerView) {
        chatRecyclerView = recyclerView;
        chatRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        chatAdapter = new PremiereChatAdapter(messageList);
        chatAdapter.setOnWelItemCliclListener(this);
        chatRecyclerView.setAdapter(chatAdapter);
        chatRecyclerView.setOnScrollToBottomListener(() -> {
            if (mRootView != null){
                mRootView.hideUnRead();
            }
        });
    }

    public PremiereChatAdapter getGuestAdapter() {
        return chatAdapter;
    }
    public PremiereHostChatAdapter getHostAdapter(){
        return hostChatAdapter;
    }

    /**
     * Needs initChatRecyclerView first. It swaps the bottom listener so that reaching the bottom
     * pages in more history, shares messageList with the view, and requests the first page at
     * once.
     */
    public void setChatRecyclerViewForEchoMode(String roomId) {
        chatRecyclerView.setOnScrollToBottomListener(() -> pullMoreHistoryMessage(roomId));
        chatRecyclerView.setAllMsg(messageList);
        pullMoreHistoryMessage(roomId);
    }

    /**
     * Builds the request anchor from the recycler view's last timed message: if that item wraps an
     * EchoMessage, its msgId is sent. Otherwise msgId 0 is sent. Replies are appended to the end
     * of messageList.
     */
    private void pullMoreHistoryMessage(String roomId) {
        MultipleItemBean multipleItemBean = null;
        MultiItemEntity multiItemEntity = chatRecyclerView.getLastTimeMsg();
        if (multiItemEntity != null && multiItemEntity instanceof MultipleItemBean) {
            multipleItemBean = (MultipleItemBean) multiItemEntity;
        }
        int msgId = 0;
        if (multipleItemBean != null) {
            Object object = multipleItemBean.data;
            if (object != null && object instanceof EchoMessage) {
                msgId = ((EchoMessage) object).getMsgId();
            }
        }
        mModel.getRoomChatContent(new GetParamsUtill().add("roomId", roomId)
                .add("msgId", String.valueOf(msgId))
                .add("num", String.valueOf(MULTIUSER_CHAT_MESSSAGE_PAGE_SIZE))
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<List<EchoMessage>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<List<EchoMessage>> listBaseDataBean) {
                        Log.i(TAG, "getRoomChatContent_onNext_code=" + listBaseDataBean.code);
                        // Only code 0 appends messages; any other code is just logged.
                        if (listBaseDataBean.code == 0) {
                            List<EchoMessage> newMessageList = listBaseDataBean.data;
                            addMessageList(newMessageList);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.i(TAG, "getRoomChatContent_onError=" + t.getMessage());
                    }
                });
    }

    //主播的消息
    public void addHostMessage(ScImMessage message) {
        // Clearing first means the host panel always shows only the most recent host text or voice
        // message.
        hostMessageList.clear();
        hostMessageList.add(new MultipleItemBean(0, message));
        hostChatAdapter.notifyDataSetChanged();
    }
    //观众发送的消息
    public void addMessage(ScImMessage message) {
        // The bottom state is read before the new item is added, so it reflects the list as it was
        // when the message arrived.
        boolean isAtBottom = chatRecyclerView.isAtBottomFake();
        // Messages from the logged-in user get item type 1 and all others type 0, which lets the
        // adapter lay them out differently.
        if (message.getUser().getUserId().equals(LoginUtil.getUserId())){
            messageList.add(new MultipleItemBean(1, message));
        }else {
            messageList.add(new MultipleItemBean(0, message));
        }
        // 消息数量超过600时，移除最早的200条
        if (messageList.size() > 600) {
            List<MultipleItemBean> resultList = new ArrayList<>();
            resultList.addAll(messageList.subList(200, messageList.size()));
            messageList.clear();
            messageList.addAll(resultList);
        }
        chatAdapter.notifyDataSetChanged();
        // When isAtBottomFake is false the list scrolls to the new last item. When it is true, and
        // a user is logged in, the badge logic below runs.
        if (!isAtBottom) {
            scrollToBottom();
        }else {
            if (!TextUtils.isEmpty(mUserIdSelf)){
                // While the visible child count keeps rising, it is only recorded; once a message
                // arrives and the count has not risen, the unread badge is shown.
                if(mViewCount<chatRecyclerView.getChildCount()){
                    mViewCount = chatRecyclerView.getChildCount();
                }else{
                    mRootView.showUnRead();
                }
            }
        }
    }

    /**
     * History items always get item type 0, whoever sent them, and are appended in the order the
     * server returned. A null or empty reply changes nothing.
     */
    private void addMessageList(List<EchoMessage> newMessageList) {
        if (newMessageList != null && newMessageList.size() >= 1) {
            for (ScImMessage temp : newMessageList) {
                messageList.add(new MultipleItemBean(0, temp));
            }
            chatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Empty join text is skipped entirely. An admin entrance (userType 3) is shown before the self
     * check, so it also shows for the user's own entry. The user's own welcome is never added to
     * the list, and all others are added as item type 16.
     */
    public void addWelMessage(ScImMessage message) {
        if (TextUtils.isEmpty(message.getJoinRoomContent())){
            return;
        }
        if (message.getUser().getUserType() == 3){
            mRootView.showAdminEnterHome(message.getUser().getUserName(),message.getUser().getUserImage());
        }
        if (message != null && message.getUser() != null && LoginUtil.getUserId() != null && TextUtils.equals(message.getUser().getUserId(),LoginUtil.getUserId())){
            return;
        }
        boolean isAtBottom = chatRecyclerView.isAtBottomFake();
        messageList.add(new MultipleItemBean(16, message));
        chatAdapter.notifyDataSetChanged();
        if (!isAtBottom) {
            scrollToBottom();
        }else {
            if (!TextUtils.isEmpty(mUserIdSelf)){
                if(mViewCount<chatRecyclerView.getChildCount()){
                    mViewCount = chatRecyclerView.getChildCount();
                }else{
                    mRootView.showUnRead();
                }
            }
        }
    }


    /**
     * Jumps to the last index of messageList without animation.
     */
    public void scrollToBottom() {
        chatRecyclerView.scrollToPosition(messageList.size() - 1);
    }


    /**
     * Glide loads the URL as a bitmap and calls onResourceReady on the main thread, where BlurUtil
     * blurs it with radius 24 before the view receives it.
     */
    public void blurBgBitmap(String url){
        Glide.with(mContext).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                mRootView.blurBgSuccess(BlurUtil.blur(mContext,resource,24));
            }
        });
    }

    //获取直播间详情信息
    public void getRoomPlayInfo(String roomId) {
        // Stored before the request so the delayed status retry can reuse it.
        this.roomId = roomId;
        Log.i(TAG, "getRoomPlayInfo_roomId=" + roomId);
        mModel.getRoomPlayInfo(new GetParamsUtill().add("roomId", roomId).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<RoomPlayBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<RoomPlayBean> dataBean) {
                        Log.i(TAG, "getRoomPlayInfo_onNext_code=" + dataBean.code);
                        // Only code 0 passes the room data to the view; other codes are logged and
                        // dropped.
                        if (dataBean.code == 0) {
                            RoomPlayBean data = dataBean.data;
                            mRootView.roomPlayInfo(data);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.i(TAG, "getRoomPlayInfo_onError=" + t.getMessage());
                    }
                });
    }

    public void getRoomStatus(String roomId) {
        // A reply for which success() is true forwards only the numeric status. When the request
        // still fails after its retries, the view shows an error dialog, which it can follow with
        // sendDelayMessage to try again.
        mModel.getRoomStatus(new GetParamsUtill().add("roomId", roomId).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<RoomStatusBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<RoomStatusBean> roomStatusBeanBaseDataBean) {
                        if (roomStatusBeanBaseDataBean!=null && roomStatusBeanBaseDataBean.success()){
                            int status = roomStatusBeanBaseDataBean.data.getStatus();
                            mRootView.getRoomStatus(status);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.showGetRoomStatusErrorDialog();
                    }
                });
    }

    /**
     * The delay is in milliseconds. Calls are not merged, so two calls schedule two status
     * requests.
     */
    public void sendDelayMessage(int time){
        handler.sendEmptyMessageDelayed(HANDLER_RETRY_GET_ROOM_STATUS,time);
    }


    //获取宾客list
    public void getCastInfoList(String roomId) {
        Log.i(TAG, "getCastInfoList_roomId=" + roomId);
        // Code 0 with data passes the list to the view with the constant 1; a non-zero code shows
        // the server's message as a toast.
        mModel.castInfoList(new GetParamsUtill().add("roomId", roomId).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {

                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<List<SessionUserBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<List<SessionUserBean>> dataBean) {
                        Log.i(TAG, "getCastInfoList_onNext_code=" + dataBean.code + ",msg=" + dataBean.msg);
                        if (dataBean.code == 0) {
                            if (dataBean.data != null) {
                                mRootView.getCastInfoListSuccess(dataBean.data, 1);
                            }
                        } else {
                            ToastUtil.showToast(mApplication, dataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.i(TAG, "getCastInfoList_error=" + t.getMessage());
                    }
                });
    }

    //获取热搜词,欢迎语
    public void getHotWordsList(String type) {
        Log.i(TAG, "getHotWordsList");
        // Type "0" returns hot words for the view and type "3" fills arrayWelcome; replies for any
        // other type are ignored. The data is cast to a list of maps, and each entry's "word"
        // value is taken.
        mModel.getHotowrdsList(new GetParamsUtill().add("type", type).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        Log.i(TAG, "getHotWordsList_onNext_code=" + dataBean.code + ",msg=" + dataBean.msg);
                        if (dataBean.code == 0) {
                            if ("0".equals(type)) {
                                List<Map<String, String>> list = (List<Map<String, String>>) dataBean.data;
                                if (!CollectionsUtils.isEmpty(list)) {
                                    List<String> hotKeyWords = new ArrayList<>();
                                    for (int i = 0; i < list.size(); i++) {
                                        hotKeyWords.add(list.get(i).get("word"));
                                    }
                                    mRootView.hotWordsList(hotKeyWords);
                                } else {
                                    // An empty or missing list is reported to the view as null
                                    // rather than an empty list.
                                    mRootView.hotWordsList(null);
                                }
                            } else if ("3".equals(type)) {//欢迎语列表
                                // Cleared before refilling, so a type "3" reply with no entries
                                // leaves no phrases and welcome taps then do nothing.
                                arrayWelcome.clear();
                                List<Map<String, String>> list = (List<Map<String, String>>) dataBean.data;
                                if (!CollectionsUtils.isEmpty(list)) {
                                    for (int i = 0; i < list.size(); i++) {
                                        arrayWelcome.add(list.get(i).get("word"));
                                    }
                                }
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.i(TAG, "getHotWordsList_onError_t=" + t.getMessage());
                    }
                });
    }

    public void joinChatRoom(String targetId, RoomPlayBean roomPlayBean, String reconnection) {
        Log.i(TAG, "joinChatRoom_chatRoomId=" + targetId);
        // On success, a logged-in user who has a nickname sends a welcome message to the room
        // through the server API. An admin (userType 3 in roomPlayBean) sends the admin_checking
        // text instead of the formatted welcome.
        ScImClient.getInstance().joinExistChatRoom(targetId, -1, new OperationCallback() {

            @Override
            public void onSuccess() {
                Log.i(TAG, "joinChatRoom_onSuccess");
                UserInfoBean userInfoBean = LoginUtil.getUser();
                if (userInfoBean != null && userInfoBean.getuNickname() != null) {
                    String welMsg = null;
                    if (roomPlayBean != null && roomPlayBean.getUserType() == 3) {
                        welMsg = mContext.getString(R.string.admin_checking);
                    } else {
                        welMsg = String.format(mContext.getString(R.string.multi_welcome), userInfoBean.getuNickname());
                    }
                    multiWatchSendMessage(targetId, ImConstans.MESSAGE_WELCOME, "", "", welMsg, false);
                }
            }

            @Override
            public void onError(String code) {
                Log.i(TAG, "joinChatRoom_onError=" + code);

                // A failure while the IM connection is still up retries the join; a failure while
                // disconnected asks for an IM reconnect through EventBus.
                if (ScImClient.getInstance().getConnectStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                    // With rejoinTimes starting at 1, errors at values 1, 2 and 3 each retry; the
                    // fourth error finds 4 and posts the reconnect event instead.
                    if (rejoinTimes <= 3) {
                        joinChatRoom(targetId, roomPlayBean, reconnection);
                        rejoinTimes++;
                    } else {
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_RECONNECT_IM, ""));
                    }
                } else {
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_RECONNECT_IM, ""));
                }
            }
        }, reconnection);
    }

    //发送消息
    public void multiWatchSendMessage(String targetId, int type, String title, String duration, String content, boolean loading) {
        Log.i(TAG, "multiWatchSendMessage_targetId=" + targetId + ",content=" + content);
        // Text and welcome content is URL-encoded as UTF-8 and duration is forced to "0", so "hi
        // there" is sent as "hi+there"; other types go out unchanged. UTF-8 is a charset the Java
        // platform must always support, so the catch branch is not expected to run.
        if (type == ImConstans.MESSAGE_TEXT_CHAT || type == ImConstans.MESSAGE_WELCOME) {
            try {
                content = URLEncoder.encode(content, "UTF-8");
                duration = "0";
            } catch (UnsupportedEncodingException e) {
                content = "";
                e.printStackTrace();
            }
        }
        if (loading) {
            mRootView.showLoading();
        }
        mModel.multiWatchSendMessage(new GetParamsUtill()
                .add("targetId", targetId)
                .add("type", String.valueOf(type))
                .add("title", title)
                .add("duration", duration)
                .add("content", content)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                    // Runs on completion, error or disposal, so a loading indicator shown above is
                    // always hidden, provided the view still exists.
                    if (loading && mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        Log.i(TAG, "multiWatchSendMessage_onNext_code=" + dataBean.code + ",msg=" + dataBean.msg);
                        // Code 0 tells the view the send succeeded; other codes show the server
                        // message as a toast.
                        if (dataBean.code == 0) {
                            mRootView.sendMessageSuccess();
                        } else {
                            ToastUtil.showToast(mApplication, dataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.i(TAG, "multiWatchSendMessage_onError_t=" + t);
                        super.onError(t);
                    }
                });
    }

    /**
     * Callers on any thread can use this, because posting through the handler moves list and
     * adapter changes onto the handler's thread.
     */
    public void handlerMessage(ScImMessage message) {
        Message msg = new Message();
        msg.what = HANDLER_REFRESH_RECYCLER_VIEW;
        msg.obj = message;
        handler.sendMessage(msg);
    }

    /**
     * Drops all queued messages, including countdown ticks and a pending status retry, but does
     * not stop the countdown threads, which keep posting until their flags are cleared.
     */
    public void clearHandler() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Starts a thread that posts the remaining seconds about once per second. For start(3) it
     * posts 3, 2, 1, then 0 and clears the flag, so the loop ends after that sleep. Nothing here
     * sets the flag back to true, so a call made after a stop starts a thread that exits at once.
     */
    public void startPreTime(int second){
        mSecondPre = second;
        new Thread(() -> {
            while (mSecondPreFlag) {
                try {
                    Message msg = new Message();
                    msg.what = HANDLER_REFRESH_TIME_DOWN_PRE;
                    // The int is boxed into an Integer for msg.obj, and the handler unboxes it
                    // with an int cast.
                    if (mSecondPre > 0) {
                        msg.obj = mSecondPre;
                    }
                    if (mSecondPre <= 0) {
                        msg.obj = 0;
                        stopTimeDownPre();
                    }
                    handler.sendMessage(msg);
                    // 每秒刷新一次
                    Thread.sleep(1000);

                    // 秒数-1
                    mSecondPre--;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }).start();
    }


    /**
     * 倒计时
     */
    public void startTimeDown(int second) {
        // Same loop as startPreTime but for the main countdown: it posts HANDLER_REFRESH_TIME_DOWN
        // ticks and stops itself once the value reaches 0.
        mSecond = second;
        new Thread(() -> {
            while (mSecondFlag) {

                try {
                    Message msg = new Message();
                    msg.what = HANDLER_REFRESH_TIME_DOWN;
                    if (mSecond > 0) {
                        msg.obj = mSecond;
                    }
                    if (mSecond <= 0) {
                        msg.obj = 0;
                        stopTimeDown();
                    }
                    handler.sendMessage(msg);
                    // 每秒刷新一次
                    Thread.sleep(1000);

                    // 秒数-1
                    mSecond--;

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }).start();
    }

    /**
     * 关闭倒计时
     */
    public void stopTimeDown() {
        // The thread checks the flag only at the top of its loop, so a stop that comes between
        // that check and sendMessage still lets one more tick through.
        mSecondFlag = false;
    }
    public void stopTimeDownPre(){
        mSecondPreFlag = false;
    }


    /**
     * 秒换成时分秒
     */
    public static String secToTime(int time) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (time <= 0)
            return "00:00:00";
        else {
            minute = time / 60;
            if (minute < 60) {
                second = time % 60;
                timeStr = unitFormat(0) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = minute / 60;
                // Hours above 99 mean 360000 seconds or more, which would not fit two digits, so
                // the display is capped.
                if (hour > 99) {
                    return "99:59:59";
                }
                minute = minute % 60;
                second = time - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return timeStr;
    }

    /**
     * Pads 0 to 9 to two digits, so 7 becomes "07"; 10 and above, and negative values, are
     * returned as plain numbers, so 42 stays "42".
     */
    public static String unitFormat(int i) {
        String unit = "";
        if (i >= 0 && i < 10) {
            unit = "0" + Integer.toString(i);
        } else {
            unit = "" + i;
        }
        return unit;
    }

    /**
     * Always requests a single ticket. Loading is hidden in both onNext and onError. Success with
     * data posts CREATE_GIVE_TICKET_SUCCESS and then returns the caller's flag with the code to
     * the view; code 0 without data only hides loading.
     */
    public void createGiveCode(int flag, String skuId,String channelId,String roomId) {
        Log.i(TAG, "createGiveCode_skuId=" + skuId);
        mRootView.showLoading();
        mModel.createGiveCode(new GetParamsUtill()
                .add("skuId", skuId)
                .add("ticketNum", String.valueOf(1))
                .add("channelId",channelId)
                .add("roomId",roomId)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<GiveCodeBean>>(mErrorHandler){
                    @Override
                    public void onNext(BaseDataBean<GiveCodeBean> dataBean) {
                        mRootView.hideLoading();
                        if(dataBean.code==0){
                            Log.i(TAG, "createGiveCode_onNext_code=" + dataBean.code + ",msg=" + dataBean.msg);
                            if(dataBean.data!=null){
                                EventBus.getDefault().post(new MessageEvent(MessageEvent.CREATE_GIVE_TICKET_SUCCESS,null,null));
                                mRootView.whenGetCode(flag, dataBean.data);
                            }
                        }else {
                            Log.i(TAG, "createGiveCode_onNext_code=" + dataBean.code + ",msg=" + dataBean.msg);
                            ToastUtil.showToast(mContext, dataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.i(TAG, "createGiveCode_error_t=" + t.getMessage());
                        mRootView.hideLoading();
                        LogUtils.d("=====","发送失败");
                    }
                });
    }

    @Override
    public void onWelItemClick( int position,ScImMessage message) {
        // position indexes messageList, so it must match the guest adapter's current data; only
        // rows whose data is an ScImMessage respond.
        if (messageList.get(position).data instanceof ScImMessage){
            // With no phrase loaded by getHotWordsList("3") the tap does nothing, because
            // nextInt(0) throws. The phrase is picked before the null checks below.
            if (arrayWelcome.isEmpty()) {
                return;
            }
            String content = arrayWelcome.get(randomWel.nextInt(arrayWelcome.size()));
            if (message == null || message.getUser() == null || TextUtils.isEmpty(message.getUser().getUserName())){
                return;
            }else {
                String userName = "";
                // For an admin sender the role string from admin_type is shown instead of the
                // user's name, then welcome_tip is filled with that name and the chosen phrase.
                if (message.getUser().getUserType() == 3){
                    userName = mContext.getResources().getString(R.string.admin_type);
                }else {
                    userName = message.getUser().getUserName();
                }
                mRootView.randomWelMsg(String.format(mContext.getString(R.string.welcome_tip),userName,content));
            }
        }
    }

    /**
     * 处理直播 通道 暂停播放 继续播放 操作
     */
    public void liveOperation(String channelId,String type) {
        // The channel id is sent under the "roomId" key. On success, the same type string is
        // passed back so the view can switch its play state.
        mModel.liveOperation(new GetParamsUtill()
                .add("roomId", channelId)
                .add("type",type)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler){
                    @Override
                    public void onNext(BaseDataBean listBaseDataBean) {
                        if (listBaseDataBean == null || !listBaseDataBean.success()) {
                            Toast.makeText(mContext,listBaseDataBean.msg,Toast.LENGTH_SHORT).show();
                            return;
                        }
                        mRootView.onChangePlayState(type);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * 首映礼结束，关闭直播通道
     */
    public void closeChampagne(String roomId){
        // On success the view is told the premiere has finished; a reply for which success() is
        // false shows the server message as a toast instead.
        mModel.closeChampagne(new GetParamsUtill()
                .add("roomId", roomId)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler){
                    @Override
                    public void onNext(BaseDataBean listBaseDataBean) {
                        if (listBaseDataBean == null || !listBaseDataBean.success()) {
                            Toast.makeText(mContext,listBaseDataBean.msg,Toast.LENGTH_SHORT).show();
                            return;
                        }
                        mRootView.premiereFinish();

                    }
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });

    }

    public void getShareData(String roomId) {
            // Goes straight to the app-level Retrofit service and error handler instead of mModel.
            // It is bound to the view lifecycle, so no reply arrives after the view has closed.
            ArmsUtils.obtainAppComponentFromContext(mContext).repositoryManager()
                    .obtainRetrofitService(Api.class)
                    .getShareData(new GetParamsUtill()
                    .add("roomId", roomId)
                    .getParams())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                    .retryWhen(new RetryWithDelay(2, 2))
                    .subscribe(new ErrorHandleSubscriber<BaseDataBean<ShareDataResult>>( ArmsUtils.obtainAppComponentFromContext(mContext.getApplicationContext()).rxErrorHandler()) {
                        @Override
                        public void onNext(BaseDataBean<ShareDataResult> shareDataResultBaseDataBean) {
                            // Success with data goes to the view; a failed reply, or one with no
                            // data, shows the server message as a toast, and a request error shows
                            // the exception message.
                            if (shareDataResultBaseDataBean!= null){
                                if(shareDataResultBaseDataBean.success() && shareDataResultBaseDataBean.data != null){
                                    mRootView.getShareData(shareDataResultBaseDataBean.data);
                                }else{
                                    ToastUtil.showToast(mContext, shareDataResultBaseDataBean.msg);
                                }

                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            ToastUtil.showToast(mContext, t.getMessage());
                        }
                    });

    }
}
