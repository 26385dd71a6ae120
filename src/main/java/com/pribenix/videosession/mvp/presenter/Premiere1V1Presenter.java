/*
 * Presenter for a one-to-one room screen: it keeps the in-room chat list, turns incoming IM
 * messages and countdown values into view updates, and sends the room's network requests. Incoming
 * messages enter through handlerMessage and are queued on a Handler. On its looper they are
 * appended to messageList, which backs the adapter built in initChatRecyclerView. That method must
 * run before any message is handled, because the append and scroll code uses chatRecyclerView and
 * chatAdapter. Most requests go through the injected model, subscribe on the io scheduler, deliver
 * on the Android main thread, retry with a delay and are bound to the view lifecycle. Results
 * reach the view through contract callbacks, toasts or EventBus events.
 */
package com.pribenix.videosession.mvp.presenter;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jess.arms.bean.BaseDataBean;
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
import com.pribenix.videosession.R;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.GiveCodeBean;
import com.pribenix.videosession.bean.InviteResult;
import com.pribenix.videosession.bean.MultipleItemBean;
import com.pribenix.videosession.bean.RoomInfo1V1;
import com.pribenix.videosession.im.ScImClient;
import com.pribenix.videosession.im.callback.OperationCallback;
import com.pribenix.videosession.im.callback.ScrollToBottomListener;
import com.pribenix.videosession.im.model.ImConstans;
import com.pribenix.videosession.mvp.contract.Premiere1V1Contract;
import com.pribenix.videosession.mvp.ui.adapter.PremierePrivateChatAdapter;
import com.pribenix.videosession.view.MultiUserChatRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imlib.RongIMClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.greenrobot.eventbus.EventBus;

/**
 * One instance per activity scope. The constructor receives the contract's model and view, and the
 * annotated fields below are filled by field injection after construction.
 */
@ActivityScope
public class Premiere1V1Presenter extends BasePresenter<Premiere1V1Contract.Model, Premiere1V1Contract.View> {

    /**
     * Log tag used by the request logging throughout this presenter.
     */
    public static String TAG = Premiere1V1Presenter.class.getSimpleName();
    /**
     * Value of Message.what for an incoming IM message whose obj is a ScImMessage.
     */
    private static final int HANDLER_REFRESH_RECYCLER_VIEW = 0;
    /**
     * Value of Message.what for a countdown tick whose obj is the remaining seconds as an Integer.
     */
    private static final int HANDLER_REFRESH_TIME_DOWN = 1;
    /**
     * Both stay null until initChatRecyclerView runs; every method that appends to or scrolls the
     * chat dereferences them.
     */
    private PremierePrivateChatAdapter chatAdapter;
    private MultiUserChatRecyclerView chatRecyclerView;
    /**
     * Chat items in display order. The list is handed to the adapter, and each append is followed
     * by notifyDataSetChanged so the adapter redraws.
     */
    private List<MultipleItemBean> messageList = new ArrayList<>();
    /**
     * Largest child count of chatRecyclerView recorded while isAtBottomFake was true. A new
     * message shows the unread marker only when the child count has not grown past this value.
     */
    private int mViewCount = 0;

    /**
     * Built with the no-argument constructor, so it processes messages on the looper of the thread
     * that created the presenter; both the chat append path and the countdown path run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_REFRESH_RECYCLER_VIEW:
                    // Messages with a null obj, or an obj that is not a ScImMessage, are dropped
                    // without effect.
                    if (msg.obj != null) {
                        if (msg.obj instanceof ScImMessage) {
                            ScImMessage one = (ScImMessage) msg.obj;
                            Log.i("RC=====>收到新消息", "type=" + one.getMsgType());
                            // The welcome item may be filtered out inside addWelMessage, yet
                            // userComing is still called for every welcome message, including the
                            // user's own.
                            if (one.getMsgType() == ImConstans.MESSAGE_WELCOME) {
                                //欢迎新人进场
                                addWelMessage(one);
                                mRootView.userComing(one);
                            } else if (one.getMsgType() == ImConstans.MESSAGE_TEXT_CHAT || one.getMsgType() == ImConstans.MESSAGE_VOICE) {
                                // Text and voice messages both go to addMessage, whose item type
                                // depends only on who sent the message.
                                addMessage(one);
                            } else if (one.getMsgType() == ImConstans.MESSAGE_IMAGE) {
                                // Image messages only get their content field rewritten with the
                                // image URL; nothing is added to the list, so they do not appear
                                // in the chat.
                                one.setContent("图片回调url=" + one.getImgInfo().getUrl());
                            }
                        }
                    }
                    break;
                case HANDLER_REFRESH_TIME_DOWN:
                    if (msg.obj != null) {
                        // The cast unboxes an Integer; an obj of any other type throws
                        // ClassCastException here.
                        int second = (int) msg.obj;
                        // Zero or negative remaining time shows all zeros without calling
                        // secToTime.
                        if (second <= 0) {
                            mRootView.playHMS("00", "00", "00");
                        } else {
                            // For positive input secToTime returns "HH:MM:SS". For example, 3725
                            // gives "01:02:05", which splits into "01", "02" and "05"; the empty
                            // check and the length check guard the split before indexing.
                            String time = secToTime(second);
                            if (TextUtils.isEmpty(time)) {
                                mRootView.playHMS("00", "00", "00");
                            } else {
                                String[] split = time.split(":");
                                if (split.length >= 3) {
                                    mRootView.playHMS(split[0], split[1], split[2]);
                                }
                            }
                        }
                    }
                    break;
            }
        }
    };

    @Inject
    AppManager mAppManager;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;// 图片管理器, 可用于加载图片
    @Inject
    RxErrorHandler mErrorHandler;

    @Inject
    public Premiere1V1Presenter(Premiere1V1Contract.Model model, Premiere1V1Contract.View rootView) {
        super(model, rootView);
    }

    /**
     * Clears the injected references after the base cleanup. Queued Handler messages are dropped
     * by clearHandler, not here.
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
     * Must run before handlerMessage, addCreateroomInfo or scrollToBottom are used, because those
     * read chatRecyclerView and chatAdapter. Each call builds a new adapter over the same
     * messageList.
     */
    public void initChatRecyclerView(MultiUserChatRecyclerView chatRecyclerView) {
        this.chatRecyclerView = chatRecyclerView;
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        chatRecyclerView.setLayoutManager(layoutManager);
        chatAdapter = new PremierePrivateChatAdapter(messageList);
        chatRecyclerView.setAdapter(chatAdapter);
        // Reaching the bottom hides the unread marker; the null check covers scroll events that
        // arrive after the view has been released.
        chatRecyclerView.setOnScrollToBottomListener(new ScrollToBottomListener() {
            @Override
            public void onScrollToBottom() {
                if (mRootView != null) {
                    mRootView.hideUnRead();
                }
            }
        });
    }


    /**
     * getAdapter and getChatlistAdapter return the same adapter, which is null before
     * initChatRecyclerView.
     */
    public PremierePrivateChatAdapter getAdapter() {
        return chatAdapter;
    }

    public PremierePrivateChatAdapter getChatlistAdapter() {
        return chatAdapter;
    }

    /**
     * Read once when the presenter is built. If the user id is empty at that point, the
     * unread-marker logic in addMessage and addWelMessage is skipped for the presenter's lifetime,
     * while addMessage's sender check reads the id afresh on each call.
     */
    private String mUserIdSelf = LoginUtil.getUserId();

    private void addMessage(ScImMessage message) {

        // Sampled before the append, so the decision below reflects the scroll position before the
        // list grew.
        boolean atBottomFake = chatRecyclerView.isAtBottomFake();

        // The user's own messages get item type 1 and all others get item type 0. The comparison
        // calls equals on the sender's id, so the message must carry a user with a non-null id.
        if (message.getUser().getUserId().equals(LoginUtil.getUserId())) {
            messageList.add(new MultipleItemBean(1, message));
        } else {
            messageList.add(new MultipleItemBean(0, message));
        }
        chatAdapter.notifyDataSetChanged();

        // When isAtBottomFake is false the list jumps to the newest item; otherwise the unread
        // logic below runs.
        if (!atBottomFake) {
            scrollToBottom();
        } else {
            if (TextUtils.isEmpty(mUserIdSelf)) {
                return;
            }
            // Worked case: with mViewCount 0 and 5 children, the first message only stores 5. A
            // later message arriving while there are still 5 children calls showUnRead. Each rise
            // in child count therefore suppresses the marker once.
            if (mViewCount < chatRecyclerView.getChildCount()) {
                mViewCount = chatRecyclerView.getChildCount();
            } else {
                mRootView.showUnRead();
            }

        }
    }

    /**
     * Adds a welcome item only when the message is non-null, is not from the current user and
     * carries join-room text. It then follows the same scroll-or-unread rule as addMessage.
     */
    private void addWelMessage(ScImMessage message) {
        if (message == null) {
            return;
        }
        //当用户自己进入房间的时候，拦截 不去显示自己的欢迎进场
        if (message.getUser() != null && LoginUtil.getUserId() != null) {
            if (TextUtils.equals(message.getUser().getUserId(), LoginUtil.getUserId())) {
                return;
            }
        }
        if (TextUtils.isEmpty(message.getJoinRoomContent())) {
            return;
        }
        boolean atBottomFake = chatRecyclerView.isAtBottomFake();
        // Welcome items use item type 18.
        messageList.add(new MultipleItemBean(18, message));
        chatAdapter.notifyDataSetChanged();

        if (!atBottomFake) {
            scrollToBottom();
        } else {
            if (TextUtils.isEmpty(mUserIdSelf)) {
                return;
            }
            if (mViewCount < chatRecyclerView.getChildCount()) {
                mViewCount = chatRecyclerView.getChildCount();
            } else {
                mRootView.showUnRead();
            }
        }
    }

    /**
     * Scrolls to the last index of messageList; with an empty list the position passed is -1.
     */
    public void scrollToBottom() {
        chatRecyclerView.scrollToPosition(messageList.size() - 1);
    }

    /**
     * Appends a room-info item of type 19, built from a bare ScImMessage that holds only the text.
     * Unlike chat messages, it neither scrolls nor touches the unread marker.
     */
    public void addCreateroomInfo(String info) {
        ScImMessage message = new ScImMessage();
        message.setContent(info);
        messageList.add(new MultipleItemBean(19, message));
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Loads the URL as a bitmap with Glide, blurs it through BlurUtil with the value 24, and hands
     * the result to the view. Only the success callback is overridden, so a failed load gives the
     * view nothing.
     */
    public void blurBgBitmap(String url) {
        Glide.with(mContext).asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        mRootView.blurBgSuccess(BlurUtil.blur(mContext, resource, 24));
                    }
                });
    }

    /**
     * 获取房间信息
     */
    public void roomInfo1V1(String roomId) {
        // Fetches room details for roomId. RetryWithDelay(2, 2) resubscribes up to two more times,
        // two seconds apart, before an error reaches the subscriber. Also called after join
        // failures and after each welcome send.
        Log.i(TAG, "roomInfo1V1_roomId=" + roomId);
        mModel.roomInfo1V1(new GetParamsUtill()
                .add("roomId", roomId)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<RoomInfo1V1>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<RoomInfo1V1> dataBean) {
                        Log.i(TAG, "roomInfo1V1_onNext_code=" + dataBean.code + ",msg=" + dataBean.msg);
                        // Only a zero code passes the data to the view, without a null check on
                        // it; any other code is logged and dropped.
                        if (dataBean.code == 0) {
                            RoomInfo1V1 roomInfo1V1 = dataBean.data;
                            mRootView.roomInfo1V1(roomInfo1V1);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.i(TAG, "roomInfo1V1_onError=" + t.getMessage());
                    }
                });
    }

    /**
     * 热搜词
     */
    public void getHotWordsList(String type) {
        // Requests a word list for the given type and routes the result by type: "0" goes to
        // hotWordsList, "3" to welTextList and "4" to quickReplyList. Any other type, or a
        // non-zero code, produces no callback. Each list element is read as a Map, and its "word"
        // entry is cast to String.
        Log.i(TAG, "getHotWordsList_type=" + type);
        mModel.getHotowrdsList(new GetParamsUtill().add("type", type).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        Log.i(TAG, "getHotWordsList_onNext_code=" + dataBean.code + ",msg=" + dataBean.msg);
                        if (dataBean.code != 0) {
                            return;
                        }
                        if ("0".equals(type)) {
                            List list = (List) dataBean.data;
                            // For type "0" an empty result still reaches the view, as null. Types
                            // "3" and "4" skip their callback when the result is empty.
                            if (!CollectionsUtils.isEmpty(list)) {
                                List<String> hotWordsList = new ArrayList<>();
                                for (int i = 0; i < list.size(); i++) {
                                    Map map = (Map) list.get(i);
                                    String word = (String) map.get("word");
                                    hotWordsList.add(word);
                                }
                                mRootView.hotWordsList(hotWordsList);
                            } else {
                                mRootView.hotWordsList(null);
                            }
                        } else if ("3".equals(type)) {
                            List<String> list = new ArrayList<>();
                            List data = (List) dataBean.data;
                            if (!CollectionsUtils.isEmpty(data)) {
                                for (int i = 0; i < data.size(); i++) {
                                    Map map = (Map) data.get(i);
                                    String word = (String) map.get("word");
                                    list.add(word);
                                }
                                mRootView.welTextList(list);
                            }
                        } else if ("4".equals(type)) {
                            List data = (List) dataBean.data;
                            if (!CollectionsUtils.isEmpty(data)) {
                                List<String> list = new ArrayList<>();
                                for (int i = 0; i < data.size(); i++) {
                                    Map map = (Map) data.get(i);
                                    String word = (String) map.get("word");
                                    list.add(word);
                                }
                                mRootView.quickReplyList(list);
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
     * 加入聊天室
     */
    public void joinChatRoom(final String roomId) {
        // Joins the IM chat room, passing -1 and "0" to joinExistChatRoom. On success it announces
        // the user with a welcome message; on failure it refreshes room info and then either
        // retries or asks for an IM reconnect.
        Log.i(TAG, "joinChatRoom_chatRoomId=" + roomId);
        ScImClient.getInstance().joinExistChatRoom(roomId, -1, new OperationCallback() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "joinChatRoom_onSuccess");
                if (LoginUtil.getUser() == null) {
                    return;
                }
                // The welcome text is the multi_welcome string formatted with the nickname. It is
                // sent with an empty title and duration and no loading indicator, and that send
                // refreshes room info when it finishes.
                if (LoginUtil.getUser().getuNickname() != null) {
                    //发送欢迎词
                    multiWatchSendMessage(roomId, ImConstans.MESSAGE_WELCOME, "", "", String.format(mContext.getString(R.string.multi_welcome), LoginUtil.getUser().getuNickname()), false);
                }
            }

            @Override
            public void onError(String error) {
                Log.i(TAG, "joinChatRoom_onError=" + error);
                // Room info is re-fetched on every failure, whether or not a retry follows.
                roomInfo1V1(roomId);
                if (ScImClient.getInstance().getConnectStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                    // rejoinTimes starts at 1 and is raised after each retry. With a connected
                    // client the join is therefore retried three times (at counts 1, 2 and 3), and
                    // the fourth failure posts EVENT_RECONNECT_IM. A disconnected client posts
                    // that event at once. The counter is not reset on success.
                    if (rejoinTimes <= 3) {
                        joinChatRoom(roomId);
                        rejoinTimes++;
                    } else {
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_RECONNECT_IM, ""));
                    }
                } else {
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_RECONNECT_IM, ""));
                }
            }
        }, "0");
    }

    /**
     * Join retry counter shared by all joinChatRoom calls on this presenter; see the retry rule in
     * its onError.
     */
    private int rejoinTimes = 1;

    /**
     * Sends a message to targetId through the model. Text and welcome content is URL-encoded as
     * UTF-8, and their duration is forced to "0"; other types pass content and duration as given.
     * For welcome messages, room info is refreshed whether the send succeeds, returns an error
     * code or fails.
     */
    public void multiWatchSendMessage(String targetId, int type, String title, String duration, String content, boolean showLoad) {
        Log.i(TAG, "multiWatchSendMessage_targetId=" + targetId + ",content=" + content);
        if (type == ImConstans.MESSAGE_TEXT_CHAT || type == ImConstans.MESSAGE_WELCOME) {
            try {
                content = URLEncoder.encode(content, "UTF-8");
                duration = "0";
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                content = "";
            }
        }
        if (showLoad) {
            mRootView.showLoading();
        }
        // When the model has already been released, nothing is sent.
        if (mModel == null) {
            return;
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
                    // doFinally runs after completion, error or disposal, so the loading shown
                    // above is hidden at each of those ends as long as the view is still attached.
                    if (showLoad && mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        Log.i(TAG, "multiWatchSendMessage_onNext_code=" + dataBean.code + ",msg=" + dataBean.msg);
                        // A non-zero code shows the server message as a toast; only code 0 reports
                        // sendMessageSuccess.
                        if (dataBean.code != 0) {
                            ToastUtil.showToast(mApplication, dataBean.msg);
                        } else {
                            mRootView.sendMessageSuccess();
                        }
                        if (type == ImConstans.MESSAGE_WELCOME) {
                            roomInfo1V1(targetId);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (type == ImConstans.MESSAGE_WELCOME) {
                            roomInfo1V1(targetId);
                        }
                        Log.i(TAG, "multiWatchSendMessage_onError_e=" + t.getMessage());
                    }
                });
    }

    /**
     * Wraps the message with what set to HANDLER_REFRESH_RECYCLER_VIEW and queues it. The chat
     * list therefore changes on the Handler's looper, in arrival order, not on the caller's
     * thread.
     */
    public void handlerMessage(ScImMessage imMessage) {
        Message message = new Message();
        message.what = HANDLER_REFRESH_RECYCLER_VIEW;
        message.obj = imMessage;
        handler.sendMessage(message);
    }

    /**
     * Removes every queued message of both kinds, so messages that were received but not yet
     * handled are never shown.
     */
    public void clearHandler() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Formats seconds as zero-padded "HH:MM:SS". Zero or less gives "00:00:00". 125 gives minute 2
     * and second 5, so "00:02:05". 3725 gives minute 62, then hour 1, minute 2 and second 3725 -
     * 3600 - 120 = 5, so "01:02:05". From 360000 seconds up, the hour exceeds 99 and the result is
     * capped at "99:59:59".
     */
    public static String secToTime(int time) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (time <= 0) {
            return "00:00:00";
        } else {
            minute = time / 60;
            if (minute < 60) {
                second = time % 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = minute / 60;
                if (hour > 99) {
                    return "99:59:59";
                }
                minute = minute % 60;
                // This equals time % 60, found by subtracting the whole hours and minutes.
                second = time - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return timeStr;
    }

    /**
     * Pads 0 to 9 with a leading zero; 10 and above, and all negatives, come back as plain digits.
     * For example, 7 gives "07", 42 gives "42" and -3 gives "-3".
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
     * 创建赠送券
     */
    public void createGiveCode(int sightFlag, String skuId, String channelId, String roomId) {
        // Requests one give code (ticketNum 1) for skuId in the given channel and room. sightFlag
        // is not sent; it is only passed back to whenGetCode. Loading is hidden in onNext and
        // onError rather than in doFinally.
        Log.i(TAG, "createGiveCode_skuId=" + skuId);
        mRootView.showLoading();
        mModel.createGiveCode(new GetParamsUtill()
                .add("skuId", skuId)
                .add("ticketNum", String.valueOf(1))
                .add("channelId", channelId)
                .add("roomId", roomId)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<GiveCodeBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<GiveCodeBean> dataBean) {
                        mRootView.hideLoading();
                        if (dataBean.code == 0) {
                            Log.i(TAG, "createGiveCode_onNext_code=" + dataBean.code + ",msg=" + dataBean.msg + ",givecode=" + (dataBean.data != null ? dataBean.data.giveCode : null));
                            // A zero code without data only hides the loading. With data, the
                            // success event is posted before the view receives the code.
                            if (dataBean.data != null) {
                                EventBus.getDefault().post(new MessageEvent(MessageEvent.CREATE_GIVE_TICKET_SUCCESS, null, null));
                                mRootView.whenGetCode(sightFlag, dataBean.data);
                            }
                        } else {
                            Log.i(TAG, "createGiveCode_onNext_code=" + dataBean.code + ",msg=" + dataBean.msg);
                            // A non-zero code shows the server message.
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

    /**
     * 直播室视频控制
     */
    public void liveOperation(String roomId, String type) {
        // Sends a playback control command of the given type. Only when success() holds does the
        // view switch to that type and a square-list refresh event go out. A failed response shows
        // its message only if it has one.
        mModel.liveOperation(new GetParamsUtill()
                .add("roomId", roomId)
                .add("type", type)
                .getParams())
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
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_REFRESH_SQUARE_LIST, ""));
                        } else if (dataBean != null && dataBean.msg != null) {
                            ToastUtil.showToast(mContext, dataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * 关闭请香槟
     */
    public void closeChampagne(String roomId) {
        // Sends the close request for roomId. On success the view finishes the premiere; a failed
        // response is silent here, and errors go only to the shared error handler.
        mModel.closeChampagne(new GetParamsUtill()
                .add("roomId", roomId)
                .getParams())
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
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }


    /**
     * 同意私聊
     */
    public void roomAgreeApply(String roomId, String targetId, boolean showLoading) {
        // Approves the apply from targetId. The loading shown here is hidden in doFinally, and
        // network errors show the login_network_error string.
        if (showLoading) {
            mRootView.showLoading();
        }
        mModel.roomAgreeApply(new GetParamsUtill()
                .add("roomId", roomId)
                .add("targetId", targetId)
                .getParams())
                .subscribeOn(Schedulers.io())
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
                    public void onNext(BaseDataBean dataBean) {
                        if (dataBean.code == 0) {
                            mRootView.agreeApplySuccess();
                        } else {
                            // A non-zero code still calls agreeApplySuccess and also shows the
                            // server message, so the view updates on either code.
                            mRootView.agreeApplySuccess();
                            ToastUtil.showToast(mApplication, dataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtil.showToast(mContext, mContext.getString(R.string.login_network_error));
                    }
                });
    }

    /**
     * 拒绝私聊申请
     */
    public void roomRejectApply(String roomId, String targetId, String rejectReason, boolean showLoading) {
        // Rejects the apply from targetId with the given reason. Unlike approval, only code 0
        // calls rejectApplySuccess; other codes only toast the server message.
        if (showLoading) {
            mRootView.showLoading();
        }
        mModel.roomRejectApply(new GetParamsUtill()
                .add("roomId", roomId)
                .add("targetId", targetId)
                .add("rejectReason", rejectReason)
                .getParams())
                .subscribeOn(Schedulers.io())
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
                    public void onNext(BaseDataBean dataBean) {
                        if (dataBean.code == 0) {
                            mRootView.rejectApplySuccess();
                        } else {
                            ToastUtil.showToast(mApplication, dataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtil.showToast(mContext, mContext.getString(R.string.login_network_error));
                    }
                });
    }


    /**
     * 踢人
     */
    public void roomKick(String roomId, String targetId, boolean showLoading) {
        // Kicks targetId from the room through the Retrofit Api service taken from the app
        // component rather than the model, and without lifecycle binding. success() decides
        // between kickSuccess and a toast of the message.
        ArmsUtils.obtainAppComponentFromContext(mContext).repositoryManager().obtainRetrofitService(Api.class)
                .roomKick(new GetParamsUtill()
                        .add("roomId", roomId)
                        .add("targetId", targetId)
                        .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {

                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        if (dataBean.success()) {
                            mRootView.kickSuccess();
                        } else if (dataBean.msg != null) {
                            ToastUtil.showToast(mContext, dataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }


    /**
     * 私聊申请列表
     */
    public void roomApplyList(String roomId, boolean showLoading) {
        // Fetches the apply list for roomId. The list reaches the view only for code 0 with
        // non-null data; other codes toast the server message.
        if (showLoading) {
            mRootView.showLoading();
        }
        mModel.roomApplyList(new GetParamsUtill()
                .add("roomId", roomId)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                    if (showLoading && mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<List<SessionUserBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<List<SessionUserBean>> dataBean) {
                        if (dataBean.code == 0) {
                            if (dataBean.data != null) {
                                mRootView.roomApplyList(dataBean.data);
                            }
                        } else {
                            ToastUtil.showToast(mApplication, dataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtil.showToast(mContext, mContext.getString(R.string.login_network_error));
                    }
                });
    }


    /**
     * 发送私聊邀请
     */
    public void sendInvite(String roomId, String targetId) {
        // Sends a private-chat invite. The INVITE event carrying the returned content is posted
        // only when success() holds and that content's msgStatus equals 1; nothing else reaches
        // the view.
        Log.i(TAG, "sendInvite_roomId=" + roomId + ",targetId=" + targetId);
        mModel.sendInvite(new GetParamsUtill()
                .add("roomId", roomId)
                .add("targetId", targetId)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<InviteResult>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<InviteResult> dataBean) {
                        Log.i(TAG, "sendInvite_onNext_code=" + dataBean.code + ",msg=" + dataBean.msg);
                        if (dataBean != null && dataBean.success() && dataBean.data.getContent().getMsgStatus() == 1) {
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.PRIVATE_MESSAGE.INVITE, dataBean.data.getContent()));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.i(TAG, "sendInvite_onError_t=" + t.getMessage());
                    }
                });
    }


    /**
     * 提醒开播
     */
    public void roomPlayRemind(String roomId) {
        // Asks the server for a start reminder for the room. A toast shows either the fixed
        // success text or the server message, and remindSuccess is called after both outcomes.
        Log.i(TAG, "roomPlayRemind_roomId=" + roomId);
        mModel.roomPlayRemind(new GetParamsUtill()
                .add("roomId", roomId)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        Log.i(TAG, "roomPlayRemind_onNext_code=" + dataBean.code + ",msg=" + dataBean.msg);
                        if (dataBean != null && dataBean.success()) {
                            ToastUtil.showToast(mContext, "提醒成功");
                        } else {
                            ToastUtil.showToast(mContext, dataBean.msg);
                        }
                        mRootView.remindSuccess();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.i(TAG, "roomPlayRemind_onError_t=" + t.getMessage());
                    }
                });
    }


    /**
     * 超时邀请提醒
     */
    public void timeOutRejectRemind(String roomId, String targetId) {
        // A failed response shows the server message through Toast.makeText with mContext; a
        // successful response produces no visible result.
        Log.i(TAG, "timeOutRejectRemind_roomId=" + roomId + ",targetId=" + targetId + ",msgType=" + ImConstans.MESSAGE_RICHTEXT_REMIND);
        // This request uses message type 303 and an empty msgId. It has no retry and is not bound
        // to the view lifecycle. It shows no loading, so it hides none.
        ArmsUtils.obtainAppComponentFromContext(mContext).repositoryManager().obtainRetrofitService(Api.class)
                .timeOutReject(new GetParamsUtill()
                        .add("roomId", roomId)
                        .add("targetId", targetId)
                        .add("msgType", String.valueOf(ImConstans.MESSAGE_RICHTEXT_REMIND))
                        .add("msgId", "")
                        .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        Log.i(TAG, "timeOutRejectRemind_onNext_code=" + dataBean.code + ",msg=" + dataBean.msg);
                        if (dataBean == null || !dataBean.success()) {
                            Toast.makeText(mContext, dataBean.msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.i(TAG, "timeOutRejectRemind_onError_t=" + t.getMessage());
                    }
                });
    }
}
