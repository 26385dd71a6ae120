/*
 * Runs the premiere room screen. It loads room status, play info, the guest list, hot words and
 * share data through the model, sends chat and welcome messages, and fills two chat lists that the
 * view shows. Incoming IM messages are posted by handlerMessage to a Handler, which sends welcome
 * messages to addWelMessage, host text or voice to addHostMessage and all other text or voice to
 * addMessage. Both init methods must run before any message arrives, because they create the
 * adapters those methods notify. Two background countdown threads post one tick per second to the
 * same Handler, which formats each tick for the view.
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
import com.pribenix.videosession.mvp.contract.PremiereAfterContract;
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

@ActivityScope
public class PremiereAfterPresenter extends BasePresenter<PremiereAfterContract.Model, PremiereAfterContract.View> implements
        PremiereChatAdapter.OnWelItemCliclListener  {
    public static final String TAG = "PremierePresenter";
    /**
     * Message codes handled by the Handler below: a chat message to display, a main countdown
     * tick, a preview countdown tick, and a delayed room status retry.
     */
    private static final int HANDLER_REFRESH_RECYCLER_VIEW = 0;
    private static final int HANDLER_REFRESH_TIME_DOWN = 1;
    private static final int HANDLER_REFRESH_TIME_DOWN_PRE = 2;
    private static final int HANDLER_RETRY_GET_ROOM_STATUS = 3;
    private static final int DEFAULT_MIN_SEAT = 4;
    /**
     * Sent as "num" when pulling chat history, so each page asks for up to 50 messages older than
     * the current cursor.
     */
    private static final int MULTIUSER_CHAT_MESSSAGE_PAGE_SIZE = 50;
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;
    /**
     * Holds at most one item, because addHostMessage clears the list before each add, so the host
     * area shows only the latest host message.
     */
    private List<MultipleItemBean> hostMessageList = new ArrayList<>();
    /**
     * Guest chat list. It is shared with chatAdapter and, in echo mode, with
     * chatRecyclerView.setAllMsg. Items are type 0 for other users, 1 for the current user and 16
     * for welcome lines, and addMessage trims the list once it passes 600.
     */
    private List<MultipleItemBean> messageList = new ArrayList<>();
    /**
     * Welcome phrases filled by getHotWordsList("3"). onWelItemClick picks one of them at random
     * and does nothing while the list is empty.
     */
    private List<String> arrayWelcome = new ArrayList<>();
    private Random randomWel = new Random();
    /**
     * Last recorded child count of chatRecyclerView. addMessage and addWelMessage compare against
     * it to decide whether to show the unread marker.
     */
    private int mViewCount = 0;
    private PremiereChatAdapter chatAdapter;//观众聊天区域
    private PremiereHostChatAdapter hostChatAdapter;//主持人消息区
    private MultiUserChatRecyclerView hostChatRecyclerView;
    private MultiUserChatRecyclerView chatRecyclerView;
    /**
     * Both counters are volatile because the caller writes them while a countdown thread reads and
     * decrements them.
     */
    private volatile int mSecondPre;
    private volatile int mSecond;
    /**
     * Loop conditions of the two countdown threads. They start true, and the stop methods set them
     * false. Nothing in this class sets them back to true, so a countdown started after a stop
     * ends its thread at once.
     */
    private volatile boolean mSecondPreFlag = true;
    private volatile boolean mSecondFlag = true;
    private String roomId;
    private String skuId;
    /**
     * Created with the no-argument constructor, so it uses the looper of the thread that builds
     * the presenter. Every chat list change triggered by IM messages and every countdown tick
     * passes through here, which keeps adapter and view calls on that one thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_REFRESH_RECYCLER_VIEW://update message
                    if (msg.obj != null) {
                        // Only ScImMessage payloads are handled; a null or any other object
                        // reaches the break and is dropped.
                        if (msg.obj instanceof ScImMessage) {
                            ScImMessage scImMessage = (ScImMessage) msg.obj;
                            if (scImMessage.getMsgType() == ImConstans.MESSAGE_WELCOME) {
                                //欢迎消息
                                Log.i(TAG, "MESSAGE_WELCOME");
                                addWelMessage(scImMessage);
                                return;
                            }
                            // Text and voice are split by sender: user type 1 goes to the
                            // single-item host area, and every other user type goes to the guest
                            // list.
                            if (scImMessage.getMsgType() == ImConstans.MESSAGE_TEXT_CHAT || scImMessage.getMsgType() == ImConstans.MESSAGE_VOICE) {
                                //主持人消息与普通消息分开显示
                                if (scImMessage.getUser().getUserType() == 1) {
                                    addHostMessage(scImMessage);
                                    return;
                                } else {
                                    addMessage(scImMessage);
                                    return;
                                }
                            }
                            // Image messages only get their content rewritten to carry the image
                            // url. They then fall through to the break and are added to neither
                            // list.
                            if (scImMessage.getMsgType() == ImConstans.MESSAGE_IMAGE) {
                                //图文消息
                                scImMessage.setContent("图片回调url=" + scImMessage.getImgInfo().getUrl());
                            }

                        }
                    }
                    break;
                case HANDLER_REFRESH_TIME_DOWN://倒计时
                    if (msg.obj != null) {
                        // The value is the remaining seconds, or 0 once the counting thread has
                        // reached zero.
                        int sec = (int) msg.obj;
                        // Zero, or a negative value, shows all zeros with the last argument true;
                        // real ticks pass false.
                        if(sec<=0){
                            if (mRootView != null) {
                                mRootView.playHMS("00", "00", "00", true);
                            }
                            return;
                        }
                        if(TextUtils.isEmpty(secToTime(sec))){
                            if (mRootView != null) {
                                mRootView.playHMS("00", "00", "00", true);
                            }
                            return;
                        }
                        // For example, a tick of 3725 becomes "01:02:05", which splits into "01",
                        // "02" and "05" for hours, minutes and seconds.
                        String[] strTime = secToTime(sec).split(":");

                        if (strTime.length >= 3) {
                            if (mRootView != null) {
                                mRootView.playHMS(strTime[0], strTime[1], strTime[2], false);
                            }
                        }

                    }
                    break;
                case HANDLER_REFRESH_TIME_DOWN_PRE://预告倒计时
                    if (msg.obj != null) {
                        int sec = (int) msg.obj;
                        // Same handling as the main countdown, except that it drives playHMSPre,
                        // the preview timer.
                        if(sec<=0){
                            if (mRootView != null) {
                                mRootView.playHMSPre("00", "00", "00", true);

                            }
                            return;
                        }
                        if(TextUtils.isEmpty(secToTime(sec))){
                            if (mRootView != null) {
                                mRootView.playHMSPre("00", "00", "00", true);

                            }
                            return;
                        }
                        String[] strTime = secToTime(sec).split(":");

                        if (strTime.length >= 3) {
                            if (mRootView != null) {
                                mRootView.playHMSPre(strTime[0], strTime[1], strTime[2], false);
                            }
                        }

                    }
                    break;
                // Reads the roomId field, which only getRoomPlayInfo sets; if it has not run yet,
                // the delayed retry does nothing.
                case HANDLER_RETRY_GET_ROOM_STATUS:
                    if (!TextUtils.isEmpty(roomId)) {
                        getRoomStatus(roomId);
                    }
                    break;
            }

        }
    };
    /**
     * Shared by all joinChatRoom calls and only ever increased here, so the limit of three rejoins
     * counts across the whole presenter, not per call.
     */
    private int rejoinTimes = 1;
    /**
     * Captured once at construction. When it is empty, the unread marker logic in addMessage and
     * addWelMessage is skipped.
     */
    private String mUserIdSelf;

    @Inject
    public PremiereAfterPresenter(PremiereAfterContract.Model model, PremiereAfterContract.View rootView) {
        super(model, rootView);
        mUserIdSelf = LoginUtil.getUserId();
    }

    /**
     * Drops the injected references after the base class tears down; the presenter must not be
     * used after this.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * Network calls here run on the io scheduler, deliver on the main thread and are bound to the
     * view lifecycle. A failed call is resubscribed up to two times, two seconds apart, before
     * onError fires.
     */
    public void getRoomStatus(String roomId) {
        mModel.getRoomStatus(new GetParamsUtill().add("roomId", roomId).getParams()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<RoomStatusBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<RoomStatusBean> dataBean) {
                        // An unsuccessful response is ignored, so the view hears nothing until a
                        // later call.
                        if (dataBean != null && dataBean.success()) {
                            int status = dataBean.data.getStatus();
                            mRootView.getRoomStatus(status);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Shown only after the retries are used up. sendDelayMessage can then
                        // schedule another attempt through the Handler.
                        mRootView.showGetRoomStatusErrorDialog();
                    }
                });
    }


    /**
     * 初始化主持人消息RecyclerView
     */
    public void initHostChatRecyclerView(MultiUserChatRecyclerView chatRecyclerView) {
        // Builds the host area with a vertical LinearLayoutManager and an adapter that wraps
        // hostMessageList directly, so changes to that list show up after a notify.
        this.hostChatRecyclerView = chatRecyclerView;
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        this.hostChatRecyclerView.setLayoutManager(layoutManager);
        hostChatAdapter = new PremiereHostChatAdapter(hostMessageList);
        this.hostChatRecyclerView.setAdapter(hostChatAdapter);

    }

    public void initChatRecyclerView(MultiUserChatRecyclerView chatRecyclerView) {
        // Must run before any guest message or history page arrives, because addMessage,
        // addWelMessage and addMessageList all use chatRecyclerView and chatAdapter without
        // checks.
        this.chatRecyclerView = chatRecyclerView;
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        this.chatRecyclerView.setLayoutManager(layoutManager);
        chatAdapter = new PremiereChatAdapter(messageList);
        // Clicks on welcome rows come back to onWelItemClick in this presenter.
        chatAdapter.setOnWelItemCliclListener(this);
        this.chatRecyclerView.setAdapter(chatAdapter);
        // In live mode, reaching the bottom clears the unread marker that addMessage may have
        // shown.
        this.chatRecyclerView.setOnScrollToBottomListener(() -> {
            if (mRootView != null) {
                mRootView.hideUnRead();
            }

        });
    }

    public PremiereChatAdapter getGuestAdapter() {
        return chatAdapter;
    }

    public PremiereHostChatAdapter getHostAdapter() {
        return hostChatAdapter;
    }

    public void setChatRecyclerViewForEchoMode(String roomId) {
        // Replaces the unread-hiding listener set in initChatRecyclerView, so in echo mode
        // reaching the bottom loads the next history page. initChatRecyclerView must therefore run
        // first.
        this.chatRecyclerView.setOnScrollToBottomListener(() -> {
            pullMoreHistoryMessage(roomId);
        });
        this.chatRecyclerView.setAllMsg(this.messageList);
        // Loads the first page straight away, and later pages come from scroll events.
        pullMoreHistoryMessage(roomId);
    }

    private void pullMoreHistoryMessage(final String roomId) {
        // The cursor comes from the message returned by getLastTimeMsg. Only an EchoMessage inside
        // a MultipleItemBean gives an id; anything else leaves the cursor at 0.
        MultiItemEntity item = this.chatRecyclerView.getLastTimeMsg();
        int readableFlag = 0;
        int msgId = 0;
        if (item != null && item instanceof MultipleItemBean) {
            MultipleItemBean itemBean = (MultipleItemBean) item;
            Object obj = itemBean.data;
            if (obj != null && obj instanceof EchoMessage) {
                readableFlag = ((EchoMessage) obj).getMsgId();
            }
        }
        // For example, a last message with id 120 sends msgId "120", while an empty list or a
        // non-echo item sends "0".
        msgId = readableFlag;

        mModel.getRoomChatContent(new GetParamsUtill().add("roomId", roomId)
                .add("msgId", String.valueOf(msgId))
                .add("num", String.valueOf(MULTIUSER_CHAT_MESSSAGE_PAGE_SIZE))
                .getParams()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<List<EchoMessage>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<List<EchoMessage>> listBaseDataBean) {
                        Log.i(TAG, "getRoomChatContent_onNext_code=" + listBaseDataBean.code);
                        // Only code 0 adds messages; any other code is logged and dropped.
                        if (listBaseDataBean.code == 0) {
                            List<EchoMessage> messageList = listBaseDataBean.data;
                            addMessageList(messageList);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.i(TAG, "getRoomChatContent_onError=" + t.getMessage());
                    }
                });
    }

    /**
     * 主持人消息
     */
    public void addHostMessage(ScImMessage scImMessage) {
        // Clearing first keeps only the newest host message on screen.
        hostMessageList.clear();
        hostMessageList.add(new MultipleItemBean(0, scImMessage));
        hostChatAdapter.notifyDataSetChanged();
    }

    public void addMessage(ScImMessage scImMessage) {
        // Read before adding so the check reflects the list position before this message.
        boolean isBottom = chatRecyclerView.isAtBottomFake();
        // Own messages get item type 1 and all others type 0, so the adapter can lay them out
        // differently. getUser and its id must be non-null here.
        if (scImMessage.getUser().getUserId().equals(LoginUtil.getUserId())) {
            messageList.add(new MultipleItemBean(1, scImMessage));
        } else {
            messageList.add(new MultipleItemBean(0, scImMessage));
        }
        // Trimming starts once the list passes 600. For example, at 601 items it keeps index 200
        // onward, which leaves 401 messages and drops the oldest 200.
        if(messageList.size()>600){
            List<MultipleItemBean> subMessageList = new ArrayList<>();
            subMessageList.addAll(messageList.subList(200,messageList.size()));
            messageList.clear();
            messageList.addAll(subMessageList);
        }
        chatAdapter.notifyDataSetChanged();
        // When isAtBottomFake returns false, the list jumps to the new message.
        if (!isBottom) {
            scrollToBottom();

        } else {
            // Otherwise, for a logged-in user, a grown child count is recorded. If the count did
            // not grow, the view shows the unread marker instead.
            if (!TextUtils.isEmpty(mUserIdSelf)) {
                if (mViewCount < this.chatRecyclerView.getChildCount()) {
                    mViewCount = this.chatRecyclerView.getChildCount();
                } else {
                    mRootView.showUnRead();
                }
            }
        }
    }

    private void addMessageList(List<EchoMessage> newMessageList) {
        // Null or empty pages are ignored, which also stops the adapter from being notified when
        // there is no more history.
        if (null == newMessageList || newMessageList.size() < 1) {
            return;
        }

        // EchoMessage is used as an ScImMessage here. Every history item is added as type 0
        // whatever its sender, and it goes at the end of the list.
        for (ScImMessage scImMessage : newMessageList) {
            messageList.add(new MultipleItemBean(0, scImMessage));
        }
        chatAdapter.notifyDataSetChanged();

    }

    public void addWelMessage(ScImMessage scImMessage) {
        // Welcome messages with no join text are dropped before any other check.
        if (TextUtils.isEmpty(scImMessage.getJoinRoomContent())) {
            return;
        }
        // An entrant of user type 3 triggers the admin entrance display. This happens before the
        // self check, so it runs even for the current user's own welcome.
        if (scImMessage.getUser().getUserType() == 3) {
            mRootView.showAdminEnterHome(scImMessage.getUser().getUserName(), scImMessage.getUser().getUserImage());
        }

        // The current user's own welcome line is not added to their own chat list.
        if (scImMessage != null && scImMessage.getUser() != null && LoginUtil.getUserId() != null && TextUtils.equals(scImMessage.getUser().getUserId(), LoginUtil.getUserId())) {
            return;
        }

        boolean isBottom = chatRecyclerView.isAtBottomFake();
        // Item type 16 marks a welcome row, which is the row whose clicks reach onWelItemClick.
        messageList.add(new MultipleItemBean(16, scImMessage));

        chatAdapter.notifyDataSetChanged();
        if (!isBottom) {
            scrollToBottom();
        } else {
            if (!TextUtils.isEmpty(mUserIdSelf)) {
                if (mViewCount < chatRecyclerView.getChildCount()) {
                    mViewCount = chatRecyclerView.getChildCount();
                } else {
                    mRootView.showUnRead();

                }
            }
        }
    }


    public void scrollToBottom() {
        // With an empty list this passes -1 as the position.
        this.chatRecyclerView.scrollToPosition(messageList.size() - 1);
    }

    public void blurBgBitmap(String image) {
        // Loads the image as a bitmap, passes it to BlurUtil.blur with the value 24, and hands the
        // result to the view. If the load fails, the view gets no callback.
        Glide.with(mContext)
                .asBitmap()
                .load(image)
                .into(new SimpleTarget<Bitmap>() {
                          @Override
                          public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                              mRootView.blurBgSuccess(BlurUtil.blur(mContext, resource, 24));
                          }
                      }
                );
    }

    /**
     * 获取直播间播放信息
     */
    public void getRoomPlayInfo(String roomId) {
        // Stored for the delayed status retry in the Handler.
        this.roomId = roomId;
        Log.i(TAG, "getRoomPlayInfo_roomId=" + roomId);
        mModel.getRoomPlayInfo(new GetParamsUtill().add("roomId", roomId).getParams()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<RoomPlayBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<RoomPlayBean> dataBean) {
                        Log.i(TAG, "getRoomPlayInfo_onNext_code=" + dataBean.code);

                        // Only code 0 forwards the play info to the view; other codes are only
                        // logged.
                        if (dataBean.code == 0) {
                            RoomPlayBean roomPlayBean = dataBean.data;
                            mRootView.roomPlayInfo(roomPlayBean);

                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.i(TAG, "getRoomPlayInfo_onError=" + t.getMessage());
                    }
                });
    }

    public void sendDelayMessage(int delay) {
        // The delay is in milliseconds. When it fires, getRoomStatus runs with the stored roomId,
        // and clearHandler cancels it if it is still pending.
        this.handler.sendEmptyMessageDelayed(HANDLER_RETRY_GET_ROOM_STATUS, delay);
    }

    /**
     * 获取嘉宾列表
     */
    public void getCastInfoList(String roomId) {
        Log.i(TAG, "getCastInfoList_roomId=" + roomId);
        this.mModel.castInfoList(new GetParamsUtill().add("roomId", roomId).getParams()).subscribeOn(Schedulers.io())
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
                                // A null list with code 0 is ignored; the view always gets the
                                // constant 1 as the second argument.
                                mRootView.getCastInfoListSuccess(dataBean.data, 1);
                            }
                        } else {
                            // Non-zero codes show the server message as a toast.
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

    /**
     * 热词信息
     */
    public void getHotWordsList(String type) {
        Log.i(TAG, "getHotWordsList");
        // One endpoint serves several lists, chosen by type. Only "0" (hot words) and "3" (welcome
        // phrases) are handled; other types are ignored. The payload is cast without checks to a
        // list of maps, and each entry's "word" value is read.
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
                            if ("0".equals(type)) {//热词
                                List<Map<String, String>> hotwordList = (List<Map<String, String>>) dataBean.data;
                                if (!CollectionsUtils.isEmpty(hotwordList)) {
                                    List<String> titles = new ArrayList<>();
                                    for (int i = 0; i < hotwordList.size(); i++) {
                                        titles.add(hotwordList.get(i).get("word"));
                                    }
                                    mRootView.hotWordsList(titles);
                                } else {
                                    // An empty or missing list sends null to the view rather than
                                    // an empty list.
                                    mRootView.hotWordsList(null);
                                }
                                return;
                            }
                            if ("3".equals(type)) {//欢迎词
                                // Cleared before filling, so an empty response leaves no welcome
                                // phrases and turns click-to-welcome off.
                                arrayWelcome.clear();
                                List<Map<String, String>> hotwordList = (List<Map<String, String>>) dataBean.data;
                                if (!CollectionsUtils.isEmpty(hotwordList)) {

                                    for (int i = 0; i < hotwordList.size(); i++) {
                                        arrayWelcome.add(hotwordList.get(i).get("word"));
                                    }

                                }
                                return;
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

    /**
     * 加入会话
     */
    public void joinChatRoom(final String chatRoomId, RoomPlayBean roomPlayBean, String playType) {
        Log.i(TAG, "joinChatRoom_chatRoomId=" + chatRoomId);
        // Joins through the shared IM client; the -1 and playType are passed through unchanged.
        ScImClient.getInstance().joinExistChatRoom(chatRoomId, -1, new OperationCallback() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "joinChatRoom_onSuccess");
                UserInfoBean userInfoBean = LoginUtil.getUser();

                // With no logged-in user or no nickname, the join still succeeds but no welcome
                // line is announced.
                if (userInfoBean == null || userInfoBean.getuNickname() == null) {
                    return;
                }
                String sMsg = "";
                // Admins (user type 3 in the play info) announce a fixed checking text; everyone
                // else announces the welcome template filled with their nickname.
                if (roomPlayBean != null && roomPlayBean.getUserType() == 3) {
                    sMsg = mContext.getString(R.string.admin_checking);
                } else {
                    sMsg = String.format(mContext.getString(R.string.multi_welcome), userInfoBean.getuNickname());
                }
                // The welcome goes out through the server endpoint, not straight through the IM
                // client, and runs without a loading indicator.
                multiWatchSendMessage(chatRoomId, ImConstans.MESSAGE_WELCOME, "",
                        "", sMsg, false);

            }

            @Override
            public void onError(String errorCode) {
                Log.i(TAG, "joinChatRoom_onError=" + errorCode);
                // While IM is connected, a failed join retries at once until rejoinTimes passes 3.
                // After that, or when IM is not connected, a reconnect event goes out on the
                // EventBus for another component to handle.
                if (ScImClient.getInstance().getConnectStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                    if (rejoinTimes <= 3) {
                        joinChatRoom(chatRoomId, roomPlayBean, playType);
                        rejoinTimes++;
                    } else {
                        //重试加入会话超过3次
                        EventBus.getDefault().post(new MessageEvent(
                                MessageEvent.EVENT_RECONNECT_IM, ""));
                    }
                } else {
                    //IM未连接
                    EventBus.getDefault().post(new MessageEvent(
                            MessageEvent.EVENT_RECONNECT_IM, ""));
                }

            }
        }, playType);
    }

    /**
     * 派发消息
     *
     * @param targetId      房间id
     * @param type          消息类型
     * @param title         标题
     * @param duration      时长
     * @param content       消息内容
     * @param isNeedLoading 是否需要加载 true需要 false不需要
     */
    public void multiWatchSendMessage(final String targetId, int type, String title, String duration, String content, boolean isNeedLoading) {
        // Sends any message type to a room through the model. Only text and welcome messages have
        // their content changed before sending.
        Log.i(TAG, "multiWatchSendMessage_targetId=" + targetId + ",content=" + content);
        // Text content is URL-encoded as UTF-8 and its duration is forced to "0". For example, "hi
        // there" is sent as "hi+there". If encoding fails, an empty content string is sent.
        if (type == ImConstans.MESSAGE_TEXT_CHAT) {
            try {
                content = URLEncoder.encode(content, "UTF-8");
                duration = "0";
            } catch (UnsupportedEncodingException e) {
                content = "";
                e.printStackTrace();
            }
        }

        if (type == ImConstans.MESSAGE_WELCOME) {
            try {
                content = URLEncoder.encode(content, "UTF-8");
                duration = "0";
            } catch (UnsupportedEncodingException e) {
                content = "";
                e.printStackTrace();
            }
        }
        // With isNeedLoading true, the loading view is shown here and hidden in doFinally, which
        // runs on success, error and disposal alike.
        if (isNeedLoading) {
            mRootView.showLoading();
        }

        mModel.multiWatchSendMessage(new GetParamsUtill().add("targetId", targetId)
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
                    if (isNeedLoading && mRootView != null) {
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
     * Safe to call from an IM callback thread, because display work happens later in the Handler.
     * Messages are handled in the order they were posted.
     */
    public void handlerMessage(ScImMessage scImMessage) {
        Message msg = new Message();
        msg.what = PremiereAfterPresenter.HANDLER_REFRESH_RECYCLER_VIEW;
        msg.obj = scImMessage;
        handler.sendMessage(msg);
    }

    public void clearHandler() {
        // Removes every pending message, including queued chat updates, countdown ticks and a
        // delayed status retry. It does not stop the countdown threads, which keep posting until
        // their flags turn false.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 开始预告倒计时
     */
    public void startPreTime(int secondpre) {
        // Sets the counter and starts a new thread each call, so calling twice while running gives
        // two threads decrementing the same counter.
        this.mSecondPre = secondpre;
        new Thread(() -> {
            while (mSecondPreFlag) {

                try {
                    Message message = new Message();
                    message.what = PremiereAfterPresenter.HANDLER_REFRESH_TIME_DOWN_PRE;
                    // Positive counts are sent as they are. At zero or below, 0 is sent and the
                    // flag is cleared, so the loop exits after one more sleep.
                    if (mSecondPre > 0) {
                        message.obj = mSecondPre;
                    }

                    if (mSecondPre <= 0) {
                        message.obj = 0;
                        stopTimeDownPre();
                    }
                    handler.sendMessage(message);
                    // One tick per second. For example, a start of 3 posts 3, 2 and 1, then 0,
                    // which shows the finished state.
                    Thread.sleep(1000);
                    mSecondPre--;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * 开始倒计时
     */
    public void startTimeDown(int second) {
        // Same scheme as the preview countdown, but it uses mSecond and mSecondFlag and posts
        // HANDLER_REFRESH_TIME_DOWN ticks.
        this.mSecond = second;
        new Thread(() -> {
            while (mSecondFlag) {

                try {
                    Message message = new Message();
                    message.what = PremiereAfterPresenter.HANDLER_REFRESH_TIME_DOWN;
                    if (mSecond > 0) {
                        message.obj = mSecond;
                    }

                    // Reaching zero posts a final 0 tick and stops the loop through stopTimeDown.
                    if (mSecond <= 0) {
                        message.obj = 0;
                        stopTimeDown();
                    }
                    handler.sendMessage(message);
                    Thread.sleep(1000);
                    mSecond--;

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }).start();
    }

    public void stopTimeDown() {
        // Only clears the flag, so the thread finishes its current sleep before it exits.
        mSecondFlag = false;
    }

    public void stopTimeDownPre() {
        mSecondPreFlag = false;
    }

    /**
     * Turns seconds into an "HH:MM:SS" string. Zero or negative input gives "00:00:00".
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
            // Under an hour, the hour part is "00". For example, 125 gives minute 2 and second 5,
            // so "00:02:05".
            if (minute < 60) {
                second = time % 60;
                timeStr = unitFormat(0) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = minute / 60;
                // Hours are capped: 360000 seconds gives 100 hours, so "99:59:59" is returned,
                // while 99 hours still formats normally.
                if (hour > 99) {
                    return "99:59:59";
                } else {

                    minute = minute % 60;
                    // The seconds left after whole hours and minutes. For example, 3725 gives hour
                    // 1, minute 2 and second 3725 - 3600 - 120 = 5.
                    second = time - hour * 3600 - minute * 60;
                    timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
                }
            }
        }
        return timeStr;
    }

    /**
     * Pads 0 to 9 to two digits, so 7 becomes "07", while 12 stays "12" and -3 stays "-3".
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10) {
            retStr = "0" + Integer.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }

    /**
     * 创建礼品码
     *
     * @param platform  分享平台
     * @param skuId     商品的skuId
     */
    public void createGiveCode(final int platform, String skuId, String channelId, String roomId) {
        Log.i(TAG, "createGiveCode_skuId=" + skuId);
        // Loading is shown before the request and hidden in both onNext and onError. A cancelled
        // request never reaches either, so the loader stays visible.
        mRootView.showLoading();
        // Always asks for a single ticket.
        mModel.createGiveCode(new GetParamsUtill().add("skuId", skuId).add("ticketNum", String.valueOf(1)).add("channelId", channelId).add("roomId", roomId).getParams()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<GiveCodeBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<GiveCodeBean> dataBean) {
                        mRootView.hideLoading();

                        if (dataBean.code == 0) {
                            Log.i(TAG, "createGiveCode_onNext_code=" + dataBean.code + ",msg=" + dataBean.msg +
                                    ",givecode=" + (dataBean.data != null ? dataBean.data.giveCode : null));
                            if (dataBean.data != null) {
                                // On success, other screens are told through the EventBus before
                                // the view gets the code together with the platform it was
                                // requested for.
                                EventBus.getDefault().post(new MessageEvent(
                                        MessageEvent.CREATE_GIVE_TICKET_SUCCESS, null, null));
                                mRootView.whenGetCode(platform, dataBean.data);

                            }
                        } else {
                            Log.i(TAG, "createGiveCode_onNext_code=" + dataBean.code + ",msg=" + dataBean.msg);
                            // Non-zero codes show the server message; a success with null data
                            // does nothing.
                            ToastUtil.showToast(mContext, dataBean.msg);
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.i(TAG, "createGiveCode_error_t=" + t.getMessage());
                        mRootView.hideLoading();
                        LogUtils.d("=====", "发送失败");

                    }
                });
    }

    @Override
    public void onWelItemClick(int position, ScImMessage scImMessage) {
        // The position indexes messageList directly, so it must be a valid index into the list the
        // adapter shows.
        if (messageList.get(position).data instanceof ScImMessage) {
            if (arrayWelcome.isEmpty()) {
                return;
            }

            // Picks a random phrase each click; the same phrase can come up twice in a row.
            String content = arrayWelcome.get(randomWel.nextInt(arrayWelcome.size()));

            if (scImMessage == null || scImMessage.getUser() == null || TextUtils.isEmpty(scImMessage.getUser().getUserName())) {
                return;
            }
            String userName = "";
            // User type 3 is greeted with the fixed admin label instead of their name.
            if (scImMessage.getUser().getUserType() == 3) {
                userName = mContext.getResources().getString(R.string.admin_type);
            } else {
                userName = scImMessage.getUser().getUserName();
            }

            // The view gets the filled welcome template, which holds the target name and the
            // chosen phrase.
            mRootView.randomWelMsg(String.format(mContext.getString(R.string.welcome_tip), userName, content));

        }
    }

    public void liveOperation(String roomId, String type) {
        // Changes the live playback state by type. The view gets that same type back only on
        // success; otherwise the server message is shown as a toast.
        mModel.liveOperation(new GetParamsUtill().add("roomId", roomId).add("type", type).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        if (dataBean != null && dataBean.success()) {
                            mRootView.onChangePlayState(type);
                        } else {
                            Toast.makeText(mContext, dataBean.msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);


                    }
                });

    }

    public void closeChampagne(String roomId) {
        // Asks the server to close the room's champagne feature. Success finishes the premiere in
        // the view; a failed response is shown as a toast.
        mModel.closeChampagne(new GetParamsUtill().add("roomId", roomId).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        if (dataBean != null && dataBean.success()) {
                            mRootView.premiereFinish();
                        } else {
                            Toast.makeText(mContext, dataBean.msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });

    }

    /**
     * 获取分享信息
     */
    public void getShareData(String roomId) {
        // Gets the Api service and error handler from the app component instead of the injected
        // model and mErrorHandler. It still retries and binds to the view lifecycle like the other
        // calls.
        ArmsUtils.obtainAppComponentFromContext(mContext)
                .repositoryManager()
                .obtainRetrofitService(Api.class)
                .getShareData(new GetParamsUtill().add("roomId", roomId).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<ShareDataResult>>(ArmsUtils.obtainAppComponentFromContext(mContext.getApplicationContext()).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean<ShareDataResult> baseDataBean) {
                        if (baseDataBean == null) {
                            return;
                        }
                        // Failed responses and successful ones with no data both show the server
                        // message, and the view is not called.
                        if (!baseDataBean.success() || baseDataBean.data == null) {
                            ToastUtil.showToast(mContext, baseDataBean.msg);
                            return;
                        }
                        mRootView.getShareData(baseDataBean.data);

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Network errors reach the user as a toast with the exception message,
                        // after the shared error handler has run.
                        ToastUtil.showToast(mContext, t.getMessage());
                    }
                });
    }

    /**
     * 分享加积分
     */
    public void getSharePoints(String bizCode) {
        // Registered through addSubscribe with the fixed code "ROOM_SHARE" and the given bizCode.
        // The response is ignored, so the view learns nothing of the outcome.
        addSubscribe(
                mModel.getSharePoints(new GetParamsUtill()
                        .add("code", "ROOM_SHARE")
                        .add("bizCode", bizCode)
                        .getParams()),
                new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean baseDataBean) {
                    }
                });
    }
}
