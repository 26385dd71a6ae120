/*
 * Presenter for a live-room screen. It fetches room status, play info, cast lists, hot words,
 * share data and gift codes through the model and passes the results to the view. Each request
 * runs on the io scheduler, is delivered on the main thread, is bound to the view lifecycle and is
 * retried with a delay. It also owns two chat lists: one holds only the latest host message, the
 * other holds guest, own and welcome messages, which reach it from IM through a Handler. Two
 * background countdown threads post seconds to that same Handler, which formats them as hours,
 * minutes and seconds for the view. The recycler views must be passed in through the init methods
 * before any message is added.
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
import com.pribenix.adlib.AdClient;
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
import com.pribenix.videosession.mvp.contract.PremiereBeforeContract;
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
 * Implements the welcome-item click callback of PremiereChatAdapter and registers itself in
 * initChatRecyclerView, so the adapter's welcome clicks reach onWelItemClick.
 */
@ActivityScope
public class PremiereBeforePresenter extends BasePresenter<PremiereBeforeContract.Model, PremiereBeforeContract.View> implements PremiereChatAdapter.OnWelItemCliclListener {
    public static final String TAG = "PremiereBeforeActivityPresenter";
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;

    @Inject
    public PremiereBeforePresenter(PremiereBeforeContract.Model model, PremiereBeforeContract.View rootView) {
        super(model, rootView);
    }

    private PremiereHostChatAdapter hostChatAdapter;
    private MultiUserChatRecyclerView chatRecyclerView;
    private MultiUserChatRecyclerView hostChatRecyclerView;
    /**
     * Backing list of the host adapter; addHostMessage keeps it at one item, the latest host
     * message.
     */
    private List<MultipleItemBean> hostMessageList = new ArrayList<>();
    /**
     * Backing list of the guest adapter, shared by reference with chatAdapter and, in echo mode,
     * with chatRecyclerView via setAllMsg; every change to it is followed by a notify call on
     * chatAdapter.
     */
    private List<MultipleItemBean> messageList = new ArrayList<>();
    private static final int DEFAULT_MIN_SEAT = 4;
    /**
     * what codes routed by handleMessage: 0 carries an ScImMessage in obj, 1 and 2 carry the
     * remaining seconds of the main and pre-play countdowns as an Integer.
     */
    private static final int HANDLER_REFRESH_RECYCLER_VIEW = 0;//刷新列表
    private static final int HANDLER_REFRESH_TIME_DOWN=1;//刷新倒计时
    private static final int HANDLER_REFRESH_TIME_DOWN_PRE=2;//刷新预播倒计时
    /**
     * Sent as the "num" parameter, so each history request asks for up to 50 messages.
     */
    private static final int MULTIUSER_CHAT_MESSSAGE_PAGE_SIZE = 50;//聊天记录单次拉取条数


    private String roomId;
    /**
     * Welcome phrases filled by getHotWordsList with type "3"; onWelItemClick does nothing while
     * this is empty.
     */
    private List<String> arrayWelcome = new ArrayList<>();
    private Random randomWel = new Random();
    /**
     * Largest child count of chatRecyclerView seen so far; addMessage and addWelMessage show the
     * unread hint once the count stops growing.
     */
    private int mViewCount = 0;
    private PremiereChatAdapter chatAdapter;
    /**
     * Remaining seconds of the main countdown, decremented by its worker thread and read there
     * each loop.
     */
    private volatile int mSecond;
    private volatile int mSecondPre;
    /**
     * Loop flags for the two countdown threads; the stop methods set them false. Nothing in this
     * class sets them back to true, so a start after a stop runs no loop.
     */
    private volatile boolean mSecondPreFlag = true, mSecondFlag = true;

    /**
     * Only a non-null, successful response passes its status to the view. RetryWithDelay(2, 2)
     * resubscribes up to two more times, two seconds apart, before onError runs, which lets the
     * base handler report the error and then asks the view for its error dialog.
     */
    public void getRoomStatus(String roomId) {
        mModel.getRoomStatus(new GetParamsUtill().add("roomId", roomId).getParams()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<RoomStatusBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<RoomStatusBean> baseDataBean) {
                        if (null != baseDataBean && baseDataBean.success()) {
                            int status = baseDataBean.data.getStatus();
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

    @Override
    public void onDestroy() {
        // Drops the injected references after the base presenter has run its own teardown.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    public void initHostChatRecyclerView(MultiUserChatRecyclerView chatRecyclerView) {
        // Sets up a vertical LinearLayoutManager and a PremiereHostChatAdapter over
        // hostMessageList; this must run before addHostMessage, which notifies that adapter.
        this.hostChatRecyclerView = chatRecyclerView;
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        this.hostChatRecyclerView.setLayoutManager(manager);
        hostChatAdapter = new PremiereHostChatAdapter(hostMessageList);
        this.hostChatRecyclerView.setAdapter(hostChatAdapter);

    }

    public void initChatRecyclerView(MultiUserChatRecyclerView chatRecyclerView) {
        // Must run before any guest message is added, since addMessage, addWelMessage,
        // addMessageList and scrollToBottom all use chatRecyclerView and chatAdapter without null
        // checks.
        this.chatRecyclerView = chatRecyclerView;
        chatRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        chatAdapter = new PremiereChatAdapter(messageList);
        chatAdapter.setOnWelItemCliclListener(this);
        chatRecyclerView.setAdapter(chatAdapter);
        // Reaching the bottom hides the unread hint; setChatRecyclerViewForEchoMode later replaces
        // this listener.
        chatRecyclerView.setOnScrollToBottomListener(() -> {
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

    /**
     * 设换直播间聊天回显
     *
     * @param id 房间号
     */
    public void setChatRecyclerViewForEchoMode(String id) {
        // Replaces the unread-hiding listener set in initChatRecyclerView, so in this mode
        // reaching the bottom fetches the next history page. It reads chatRecyclerView, so
        // initChatRecyclerView must have run first.
        chatRecyclerView.setOnScrollToBottomListener(() -> {
            pullMoreHistoryMessage(id);//接口轮训拉取聊天记录
        });
        chatRecyclerView.setAllMsg(messageList);//初始设置对象集合
        // Fetches the first page at once, without waiting for a scroll.
        pullMoreHistoryMessage(id);//接口轮训拉取聊天记录
    }

    /**
     * Read once when the presenter is built, so a later login does not change it; the unread-hint
     * logic runs only when it is non-empty.
     */
    private String mUserIdSelf = LoginUtil.getUserId();

    /**
     * 拉取更多的聊天记录
     * 聊天消息回显
     */
    private void pullMoreHistoryMessage(String id) {
        // Paging cursor: it stays 0 when the view has no last message or that message is not an
        // EchoMessage; otherwise it is that message's id. It is sent as msgId together with the
        // page size.
        int lastMsgId = 0;
        MultiItemEntity lastTimeMsg = chatRecyclerView.getLastTimeMsg();
        if (lastTimeMsg != null && lastTimeMsg instanceof MultipleItemBean) {
            Object object = ((MultipleItemBean) lastTimeMsg).data;
            if (object != null && object instanceof EchoMessage) {
                lastMsgId = ((EchoMessage) object).getMsgId();
            }
        }

        mModel.getRoomChatContent(new GetParamsUtill().add("roomId", id)
                .add("msgId", String.valueOf(lastMsgId))
                .add("num", String.valueOf(MULTIUSER_CHAT_MESSSAGE_PAGE_SIZE))
                .getParams()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<List<EchoMessage>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<List<EchoMessage>> listBaseDataBean) {
                        Log.i(TAG, "getRoomChatContent_onNext_code=" + listBaseDataBean.code);
                        // Only code 0 is used; other codes are logged and the page is dropped.
                        // Pages are appended in the order the server returned them.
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

    /**
     * 添加消息到adapter的数据集
     *
     * @param message
     */
    public void addHostMessage(ScImMessage message) {
        // Clears first, so the host list only ever shows the most recent host message; two host
        // messages in a row leave one row, the second.
        hostMessageList.clear();
        hostMessageList.add(new MultipleItemBean(0, message));
        hostChatAdapter.notifyDataSetChanged();
    }

    /**
     * 添加消息到adapter的数据集
     *
     * @param message
     */
    public void addMessage(ScImMessage message) {
        boolean isAtBottom = chatRecyclerView.isAtBottomFake();
        // Type 1 marks the current user's own messages and 0 everyone else's.
        // getUser().getUserId() is dereferenced without a check, so the message must carry a user
        // with an id.
        if (message.getUser().getUserId().equals(LoginUtil.getUserId())) {//自己发的消息
            messageList.add(new MultipleItemBean(1, message));
        } else {
            messageList.add(new MultipleItemBean(0, message));
        }

        // Caps the list: once it grows past 600, only the items from index 200 on are kept.
        // Messages arrive one at a time, so this fires at 601 items and leaves the newest 401; the
        // next trim comes 200 messages later.
        if (messageList.size() > 600) {
            List<MultipleItemBean> test = new ArrayList<>();
            test.addAll(messageList.subList(200, messageList.size()));
            messageList.clear();
            messageList.addAll(test);
        }

        chatAdapter.notifyDataSetChanged();

        // The bottom state is read before the add. If isAtBottomFake() was true and a user id was
        // cached, the child count is compared with the largest seen: while it grows it is stored,
        // and once it stops growing the view is asked to show the unread hint. If it was false,
        // the list jumps to the last item.
        if (isAtBottom) {
            if (!TextUtils.isEmpty(mUserIdSelf)) {
                if (mViewCount < chatRecyclerView.getChildCount()) {
                    mViewCount = chatRecyclerView.getChildCount();
                } else {
                    mRootView.showUnRead();
                }
            }
        } else {
            scrollToBottom();
        }
    }

    /**
     * 添加消息集合到adapter的数据集（详见接口轮训拉取聊天记录）
     *
     * @param newMessageList
     */
    private void addMessageList(List<EchoMessage> newMessageList) {
        // Null or empty pages return early, so no notify is sent for them.
        if (newMessageList == null || newMessageList.size() < 1) {
            return;
        }

        // Each echoed message is added as type 0, the user's own included, because EchoMessage
        // items are iterated as ScImMessage here.
        for (ScImMessage message : newMessageList) {
            messageList.add(new MultipleItemBean(0, message));
        }

        chatAdapter.notifyDataSetChanged();
    }

    /**
     * 添加消息到adapter的数据集
     */
    public void addWelMessage(ScImMessage message) {

        //	欢迎词
        if (TextUtils.isEmpty(message.getJoinRoomContent())) {
            // Messages without join-room text stop here, before any other check, so they neither
            // trigger the staff notice nor add a row.
            return;
        }

        // User type 3 triggers the view's staff-entry notice with name and avatar. This runs
        // before the self check below, so it also fires when the current user is that staff
        // member.
        if (message.getUser().getUserType() == 3) {//判断是否是工作人员进入直播间
            mRootView.showAdminEnterHome(message.getUser().getUserName(),
                    message.getUser().getUserImage());
        }

//		自己进入的消息不加到聊天列表
        if (message != null && message.getUser() != null && LoginUtil.getUserId() != null) {
            // The current user's own entry is not listed. The outer check skips this comparison
            // when the login id is null.
            if (TextUtils.equals(message.getUser().getUserId(), LoginUtil.getUserId())) {
                return;
            }
        }

        boolean isAtBottom = chatRecyclerView.isAtBottomFake();
        // Welcome rows use item type 16, distinct from the 0 and 1 used for chat rows.
        messageList.add(new MultipleItemBean(16, message));
        chatAdapter.notifyDataSetChanged();
        // Same unread-hint rule as in addMessage.
        if (isAtBottom) {
            if (!TextUtils.isEmpty(mUserIdSelf)) {
                if (mViewCount < chatRecyclerView.getChildCount()) {
                    mViewCount = chatRecyclerView.getChildCount();
                } else {
                    mRootView.showUnRead();
                }
            }
        } else {
            scrollToBottom();
        }
    }


    //处理聊天消息与倒计时刷新
    private Handler handler = new Handler() {
        // The Handler is created in a field initializer with no Looper argument, so it runs on the
        // Looper of the thread that built the presenter. IM messages and countdown ticks are
        // funnelled through it so the adapters and the view are touched from that one thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_REFRESH_RECYCLER_VIEW:
                    if (msg.obj != null && msg.obj instanceof ScImMessage) {
                        ScImMessage message = (ScImMessage) msg.obj;
                        if (message.getMsgType() == ImConstans.MESSAGE_WELCOME) {
                            Log.i(TAG, "MESSAGE_WELCOME");
                            addWelMessage(message);
                        } else if (message.getMsgType() == ImConstans.MESSAGE_TEXT_CHAT || message.getMsgType() == ImConstans.MESSAGE_VOICE) {
                            // User type 1 goes to the single-row host list; every other sender
                            // goes to the guest list.
                            if (message.getUser().getUserType() == 1) {//主播发的消息
                                addHostMessage(message);
                            } else {
                                addMessage(message);
                            }
                        } else if (message.getMsgType() == ImConstans.MESSAGE_IMAGE) {
                            // Image messages only have their content rewritten to include the
                            // image URL; they are not added to either list here.
                            message.setContent("图片回调url=" + message.getImgInfo().getUrl());
                        }
                    }
                    break;
                case HANDLER_REFRESH_TIME_DOWN:
                    if (msg.obj != null) {
                        // A tick of 0 or less draws all zeros with the finished flag true, and the
                        // return leaves handleMessage at once. Otherwise the secToTime result is
                        // split into three parts; 3725, for example, gives 01, 02 and 05 with
                        // finished false.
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
                        String[] time = secToTime(second).split(":");
                        if (time.length >= 3) {
                            if (mRootView != null) {
                                mRootView.playHMS(time[0], time[1], time[2], false);
                            }

                        }
                    }
                    break;
                case HANDLER_REFRESH_TIME_DOWN_PRE:
                    if (msg.obj != null) {
                        // Same handling as the main countdown, drawn through playHMSPre instead.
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
                        String[] time = secToTime(second).split(":");
                        if (time.length >= 3) {
                            if (mRootView != null) {
                                mRootView.playHMSPre(time[0], time[1], time[2], false);
                            }

                        }
                    }
                    break;
            }
        }

    };

    public void scrollToBottom() {
        // Targets the last index of messageList, so it must run after the list and adapter are
        // updated.
        this.chatRecyclerView.scrollToPosition(messageList.size() - 1);
    }

    /**
     * 通过glide下载封面并进行高斯模糊，回调给View
     */
    public void blurBgBitmap(String urlIcon) {
        // Glide loads the image as a bitmap; when it is ready, BlurUtil blurs it with 24 as the
        // blur argument and the view receives the result. Only onResourceReady is overridden, so a
        // failed load produces no callback.
        Glide.with(mContext).asBitmap().load(urlIcon).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                mRootView.blurBgSuccess(BlurUtil.blur(mContext, resource, 24));
            }
        });
    }

    public void getRoomPlayInfo(String roomId1) {
        // Keeps the id in roomId, then requests play info; only code 0 passes the RoomPlayBean to
        // the view, and other codes are only logged.
        roomId = roomId1;
        Log.i(TAG, "getRoomPlayInfo_roomId=" + roomId);

        mModel.getRoomPlayInfo(new GetParamsUtill().add("roomId", roomId).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))      //请求失败重试次数
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<RoomPlayBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<RoomPlayBean> data) {
                        Log.i(TAG, "getRoomPlayInfo_onNext_code=" + data.code);
                        if (data.code == 0) {
                            RoomPlayBean roomPlayBean = data.data;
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

    public void getCastInfoList(String roomId1) {
        Log.i(TAG, "getCastInfoList_roomId=" + roomId1);
        mModel.castInfoList(new GetParamsUtill().add("roomId", roomId1).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))      //请求失败重试次数
                .doFinally(() -> {

                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<List<SessionUserBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<List<SessionUserBean>> data) {
                        Log.i(TAG, "getCastInfoList_onNext_code=" + data.code + ",msg=" + data.msg);
                        // Code 0 with non-null data goes to the view with 1 as the second
                        // argument; code 0 with null data does nothing; other codes toast the
                        // server message.
                        if (data.code == 0) {
                            if (data.data != null) {
                                mRootView.getCastInfoListSuccess(data.data, 1);
                            }

                        } else {
                            ToastUtil.showToast(mApplication, data.msg);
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
     * 获取热词列表
     */
    public void getHotWordsList(String type) {
        Log.i(TAG, "getHotWordsList");
        // The type selects both the list and its use. "0" collects each entry's "word" value for
        // the view, passing null when the list is empty. "3" refills arrayWelcome for
        // onWelItemClick. Data for any other type is dropped.
        mModel.getHotowrdsList(
                new GetParamsUtill().add("type", type)
                        .getParams()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))      //请求失败重试次数
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean data) {
                        Log.i(TAG, "getHotWordsList_onNext_code=" + data.code + ",msg=" + data.msg);
                        if (data.code == 0) {
                            if ("0".equals(type)) {
                                // The raw data is cast unchecked to a list of maps keyed by
                                // "word", so the response must have that shape.
                                List<Map<String, String>> list = (List<Map<String, String>>) data.data;
                                if (!CollectionsUtils.isEmpty(list)) {
                                    List<String> temp = new ArrayList<>();
                                    for (int i = 0; i < list.size(); i++) {
                                        temp.add(list.get(i).get("word"));
                                    }
                                    mRootView.hotWordsList(temp);
                                } else {
                                    mRootView.hotWordsList(null);
                                }
                            } else if ("3".equals(type)) {
                                // Cleared before the list is checked, so an empty type "3"
                                // response leaves no phrases and turns onWelItemClick into a
                                // no-op.
                                arrayWelcome.clear();
                                List<Map<String, String>> list = (List<Map<String, String>>) data.data;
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


    /**
     * Join retry counter. It starts at 1 and is not reset on success, so it counts failures across
     * every joinChatRoom call on this presenter.
     */
    private int rejoinTimes = 1;

    public void joinChatRoom(String chatRoomId1, RoomPlayBean roomPlayBean, String message) {
        Log.i(TAG, "joinChatRoom_chatRoomId=" + chatRoomId1);
        // Joins through ScImClient with -1 as the second argument and passes message through
        // unchanged. On success, a logged-in user with a nickname announces the entry by sending a
        // welcome message through the server API, not through IM directly.
        ScImClient.getInstance().joinExistChatRoom(chatRoomId1, -1, new OperationCallback() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "joinChatRoom_onSuccess");
                UserInfoBean user = LoginUtil.getUser();
                if (null != user && null != user.getuNickname()) {
                    String sendMsg;
                    // A null play bean, or any user type other than 3, gets the multi_welcome text
                    // filled with the nickname; type 3 gets the fixed admin_checking text.
                    if (null == roomPlayBean || roomPlayBean.getUserType() != 3) {//游客
                        sendMsg = String.format(mContext.getString(R.string.multi_welcome), user.getuNickname());
                    } else {//管理员
                        sendMsg = mContext.getString(R.string.admin_checking);
                    }
                    multiWatchSendMessage(chatRoomId1, ImConstans.MESSAGE_WELCOME, "", "", sendMsg, false);
                }
            }

            @Override
            public void onError(String errString) {
                Log.i(TAG, "joinChatRoom_onError=" + errString);
                // While the IM link reports CONNECTED, the join is retried while rejoinTimes is 1,
                // 2 or 3, which allows three retries. The next failure, or any failure while not
                // connected, posts EVENT_RECONNECT_IM on EventBus instead.
                if (ScImClient.getInstance().getConnectStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                    if (rejoinTimes <= 3) {
                        joinChatRoom(chatRoomId1, roomPlayBean, message);
                        rejoinTimes++;
                    } else {
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_RECONNECT_IM, ""));
                    }

                } else {
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_RECONNECT_IM, ""));
                }
            }
        }, message);
    }


    /**
     * 发送信息
     *
     * @param chatRoomId
     * @param content
     */
    public void multiWatchSendMessage(String chatRoomId, int msgType, String title, String duration, String content, boolean showLoading) {
        Log.i(TAG, "multiWatchSendMessage_targetId=" + chatRoomId + ",content=" + content);

        try {
            // Text chat and welcome content is URL-encoded as UTF-8, so a space becomes "+", and
            // duration is forced to "0". Other types pass content and duration unchanged. If
            // encoding fails, the content is sent empty.
            if (msgType == ImConstans.MESSAGE_TEXT_CHAT || msgType == ImConstans.MESSAGE_WELCOME) {
                content = URLEncoder.encode(content, "UTF-8");
                duration = "0";
            }
        } catch (UnsupportedEncodingException e) {
            content = "";
            e.printStackTrace();
        }
        // The loading view appears only on request and is hidden in doFinally, which runs on
        // success, error or disposal.
        if (showLoading) {
            mRootView.showLoading();
        }
        mModel.multiWatchSendMessage(new GetParamsUtill().add("targetId", chatRoomId)
                .add("type", String.valueOf(msgType))
                .add("title", title)
                .add("duration", duration)
                .add("content", content)
                .getParams()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                    if (showLoading && mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean data) {
                        Log.i(TAG, "multiWatchSendMessage_onNext_code=" + data.code + ",msg=" + data.msg);
                        // Code 0 tells the view the send succeeded; any other code toasts the
                        // server message.
                        if (data.code == 0) {
                            mRootView.sendMessageSuccess();
                        } else {
                            ToastUtil.showToast(mApplication, data.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.i(TAG, "multiWatchSendMessage_onError_t=" + t);
                        super.onError(t);
                    }
                });
    }

    public void handlerMessage(ScImMessage scImMessage) {
        // Queues the IM message for handleMessage, so this may be called from any thread while the
        // lists are changed only on the handler's thread.
        Message message = new Message();
        message.what = HANDLER_REFRESH_RECYCLER_VIEW;
        message.obj = scImMessage;
        handler.sendMessage(message);
    }

    /**
     * 清空接口回调handler中的消息队列
     */
    public void clearHandler() {
        // Drops every queued message, pending countdown ticks included; countdown threads that are
        // still running keep posting new ones.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 预播开始
     */
    public void startPreTime(int second) {
        // Each loop posts the current value, sleeps a second, then decrements. Starting at 3, the
        // view gets 3, 2, 1 and then 0 with the flag cleared, and the thread ends after one more
        // sleep. A start at 0 or below posts 0 once. A second start while a thread runs makes both
        // threads decrement the same field.
        mSecondPre = second;
        new Thread(() -> {
            while (mSecondPreFlag) {
                try {
                    Message message = new Message();
                    message.what=HANDLER_REFRESH_TIME_DOWN_PRE;
                    if (mSecondPre > 0) {
                        message.obj = mSecondPre;
                    }
                    if (mSecondPre <= 0) {
                        message.obj = 0;
                        stopTimeDownPre();
                    }
                    handler.sendMessage(message);
                    Thread.sleep(1000);
                    mSecondPre--;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }
    /**
     * 倒计时开始
     */
    public void startTimeDown(int second) {
        // Same loop as startPreTime, driving the main countdown through mSecond, mSecondFlag and
        // HANDLER_REFRESH_TIME_DOWN.
        mSecond = second;
        new Thread(() -> {
            while (mSecondFlag) {
                try {
                    Message message = new Message();
                    message.what=HANDLER_REFRESH_TIME_DOWN;
                    if (mSecond > 0) {
                        message.obj = mSecond;
                    }
                    if (mSecond <= 0) {
                        message.obj = 0;
                        stopTimeDown();
                    }
                    handler.sendMessage(message);
                    Thread.sleep(1000);
                    mSecond--;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    public void stopTimeDown() {
        // Only clears the flag; the thread checks it at the top of each loop, so a thread between
        // that check and its post sends one more tick.
        mSecondFlag = false;
    }
    public void stopTimeDownPre() {
        mSecondPreFlag = false;
    }
    /*
     * 秒转化为时:分:秒
     */
    public static String secToTime(int time) {
        // Under an hour the hour field is 00, so 125 gives 00:02:05; from an hour up, 3725 gives
        // 01:02:05. At 360000 seconds or more the hour would exceed 99, so it returns 99:59:59;
        // zero or a negative value gives 00:00:00.
        if (time <= 0)
            return "00:00:00";
        else {
            int minute = time / 60;
            if (minute < 60) {
                int second = time % 60;
                return unitFormat(0) + ':' + unitFormat(minute) + ':' + unitFormat(second);
            } else {
                int hour = minute / 60;
                if (hour > 99)
                    return "99:59:59";
                minute = minute % 60;
                return unitFormat(hour) + ':' + unitFormat(minute)
                        + ':'
                        + unitFormat(time - hour * 3600
                        - minute * 60);
            }
        }
    }

    public static String unitFormat(int i) {
        // Pads 0 to 9 to two digits; 10 and up, and negatives, come back as plain numbers, so 7
        // gives 07 and 123 gives 123.
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    private String skuId;

    /**
     * 生成赠送码
     */
    public void createGiveCode(int type, String skuId, String channelId, String roomId) {
        Log.i(TAG, "createGiveCode_skuId=" + skuId);
        // Requests one code, since ticketNum is fixed at 1, for the given sku, channel and room.
        // Loading is hidden in both onNext and onError, not in doFinally.
        mRootView.showLoading();
        mModel.createGiveCode(new GetParamsUtill()
                .add("skuId", skuId)
                .add("ticketNum", String.valueOf(1))
                .add("channelId", channelId)
                .add("roomId", roomId)
                .getParams()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<GiveCodeBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<GiveCodeBean> data) {
                        mRootView.hideLoading();
                        if (data.code == 0) {

                            // data.data may be null here; the log reads the code only when present.
                            Log.i(TAG, "createGiveCode_onNext_code=" + data.code + ",msg=" + data.msg + ",givecode=" + (data.data != null ? data.data.giveCode : null));
                            if (null != data.data) {
                                // With code 0 and data, the CREATE_GIVE_TICKET_SUCCESS event is
                                // posted before the view gets the code along with the caller's
                                // type; code 0 with null data is only logged.
                                EventBus.getDefault().post(new MessageEvent(MessageEvent.CREATE_GIVE_TICKET_SUCCESS, null, null));
                                mRootView.whenGetCode(type, data.data);
                            }
                        } else {
                            Log.i(TAG, "createGiveCode_onNext_code=" + data.code + ",msg=" + data.msg);
                            ToastUtil.showToast(mContext, data.msg);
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
    public void onWelItemClick(int position, ScImMessage message) {
        // Acts only when position lies inside messageList, the item there holds an ScImMessage,
        // phrases are loaded, and the passed message has a user with a name. A random phrase is
        // then picked; with three phrases, nextInt(3) gives index 0, 1 or 2.
        if (position >= 0 && messageList.size() > position) {
            Object obj = messageList.get(position).data;
            if (obj instanceof ScImMessage && !arrayWelcome.isEmpty()) {
                String randomWelcome = arrayWelcome.get(randomWel.nextInt(arrayWelcome.size()));
                if (message != null && message.getUser() != null && !TextUtils.isEmpty(message.getUser().getUserName())) {
                    String userName = null;
                    // 如果是 工作人员 显示管理员
                    if (message.getUser().getUserType() == 3) {
                        userName = mContext.getResources().getString(R.string.admin_type);
                    } else {
                        userName = message.getUser().getUserName();
                    }
                    // welcome_tip is formatted with the name first and the phrase second; staff
                    // (type 3) are named with the admin_type string rather than their own name.
                    mRootView.randomWelMsg(String.format(mContext.getString(R.string.welcome_tip), userName, randomWelcome));
                }
            }
        }
    }
    public void liveOperation(String roomId, String status) {
        // Sends the status as "type" together with AdClient's current delay times. On success the
        // same status is echoed to onChangePlayState; otherwise the server message is toasted.
        mModel.liveOperation(new GetParamsUtill().add("roomId", roomId)
                .add("type", status)
                .add("delayTime", String.valueOf(AdClient.getInstance().getDelayTimes()))
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {

                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean baseDataBean) {
                        if (null != baseDataBean && baseDataBean.success()) {
                            mRootView.onChangePlayState(status);
                        } else {
                            Toast.makeText(mContext, baseDataBean.msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    public void closeChampagne(String roomId) {
        // Success tells the view the premiere has finished; other responses toast the server
        // message, and errors go only to the base handler.
        mModel.closeChampagne(new GetParamsUtill().add("roomId", roomId)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {

                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean baseDataBean) {
                        if (null != baseDataBean && baseDataBean.success()) {
                            mRootView.premiereFinish();
                        } else {
                            Toast.makeText(mContext, baseDataBean.msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    public void getShareData(String roomId) {
        // Builds its own service and error handler from the app component. Like the other
        // requests, it is bound to the view lifecycle.
        ArmsUtils.obtainAppComponentFromContext(mContext).repositoryManager()
                .obtainRetrofitService(Api.class)
                .getShareData(new GetParamsUtill().add("roomId", roomId).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<ShareDataResult>>(ArmsUtils.obtainAppComponentFromContext(mContext.getApplicationContext()).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean<ShareDataResult> dataBean) {
                        if (dataBean != null) {
                            if (dataBean.success() && dataBean.data != null) {
                                mRootView.getShareData(dataBean.data);
                            } else {
                                ToastUtil.showToast(mContext, dataBean.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // After the base handler runs, the error is also toasted with the
                        // throwable's message; in onNext a null response is ignored.
                        ToastUtil.showToast(mContext, t.getMessage());
                    }
                });
    }
}
