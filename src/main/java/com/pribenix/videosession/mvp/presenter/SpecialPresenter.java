/*
 * Presenter for a room screen that combines a joined-user strip, a scrolling chat list and a
 * single pinned host message. It holds the lists behind those three views, gives them to the
 * adapters it creates, and updates them from IM callbacks and server responses. Every server call
 * goes through mModel or the Retrofit Api as an RxJava chain that runs on the io scheduler and
 * delivers on the Android main thread; most chains are also bound to the view lifecycle and
 * retried. The init methods must run before the add and load methods, because those methods use
 * the adapters and recycler views the init methods create. roomWarmUpInfo stores the room info,
 * sku and film ids that the user dialog later uses for analytics and the mute option.
 */
package com.pribenix.videosession.mvp.presenter;

import android.app.Application;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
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
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.adlib.AdClient;
import com.pribenix.analytics.PointDataUtils;
import com.pribenix.analytics.util.PointMapUtils;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.module_passport.bean.UserInfoBean;
import com.pribenix.videosession.R;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.MultipleItemBean;
import com.pribenix.videosession.bean.RoomInfo1V1;
import com.pribenix.videosession.bean.RoomStatusBean;
import com.pribenix.videosession.im.ScImClient;
import com.pribenix.videosession.im.callback.OperationCallback;
import com.pribenix.videosession.im.callback.ScrollToBottomListener;
import com.pribenix.videosession.im.model.EchoMessage;
import com.pribenix.videosession.im.model.ImConstans;
import com.pribenix.videosession.listener.userdialoglistener.ButtonClickListener;
import com.pribenix.videosession.mvp.contract.SpecialContract;
import com.pribenix.videosession.mvp.ui.adapter.KolChatAdapter;
import com.pribenix.videosession.mvp.ui.adapter.KolUserListAdapter;
import com.pribenix.videosession.mvp.ui.adapter.PremiereHostChatAdapter;
import com.pribenix.videosession.utils.ChatActivityDispatch;
import com.pribenix.videosession.view.FrientApplyDialog;
import com.pribenix.videosession.view.MultiUserChatRecyclerView;
import com.pribenix.videosession.view.VerUserDialog;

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
 * Dagger gives each activity component one instance; the injected fields below are filled after
 * the constructor runs.
 */
@ActivityScope
public class SpecialPresenter extends BasePresenter<SpecialContract.Model, SpecialContract.View> {
    /**
     * Sent as "num" in each history request, so one pull asks for at most 50 messages.
     */
    private static final int MULTIUSER_CHAT_MESSSAGE_PAGE_SIZE = 50;

    /**
     * The four injected references are set to null in onDestroy, after the base class's own
     * cleanup.
     */
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    Application mApplication;

    @Inject
    ImageLoader mImageLoader;

    /**
     * These three adapters stay null until initJoinUserAdapter, initChatRecyclerView and
     * initHostChatRecyclerView create them.
     */
    private KolUserListAdapter userListAdapter;
    private KolChatAdapter chatAdapter;
    private PremiereHostChatAdapter hostChatAdapter;
    /**
     * Backs userListAdapter; each room-info or online-count response empties it, refills it, then
     * pads it with formatJoinUserList.
     */
    private List<SessionUserBean> joinUser = new ArrayList<>();
    /**
     * Holds at most one item, because addHostMessage clears it before each add.
     */
    private List<MultipleItemBean> hostMessageList = new ArrayList<>();
    /**
     * Backs chatAdapter, and in echo mode is also handed to the recycler view; addMessage trims it
     * in place so the adapter keeps the same list object.
     */
    private List<MultipleItemBean> messageList = new ArrayList<>();
    //底部未读消息数
    private int mViewCount = 0;

    /**
     * Both recycler views are set by their init methods; the main one is also asked for scroll
     * position, child count and the last history message.
     */
    private MultiUserChatRecyclerView chatRecyclerView;
    private MultiUserChatRecyclerView hostChatRecyclerView;

    /**
     * Set only by a successful roomWarmUpInfo; while it is null, headImgClick never offers the
     * mute button.
     */
    private RoomInfo1V1 roomInfo;
    /**
     * skuId and filmId keep their defaults, 0 and "", until room info arrives, and are only used
     * in dialog click analytics.
     */
    private int skuId = 0;
    private String filmId = "";

    /**
     * With the check rejoinTimes <= 3, the values 1, 2 and 3 each allow one retry and a fourth
     * failure posts the reconnect event; no code in this class resets it.
     */
    private int rejoinTimes = 1;

    @Inject
    public SpecialPresenter(SpecialContract.Model model, SpecialContract.View rootView) {
        super(model, rootView);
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
     * Creates the adapter only once and hands it to the view, but reinstalls the click listener on
     * every call, so the roomId from the latest call is the one that is used.
     */
    public void initJoinUserAdapter(String roomId) {
        if (userListAdapter == null) {
            userListAdapter = new KolUserListAdapter(joinUser);
            mRootView.setAdapter(userListAdapter);
        }
        userListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The invite view opens the share dialog; an avatar tap opens the user dialog only
                // for someone other than the logged-in user whose id is not empty, so padding
                // beans with no id are skipped.
                if (view.getId() == R.id.invite_person_tv) {
                    mRootView.showShareDialog();
                } else if (view.getId() == R.id.iv_user_avatar) {
                    if (!LoginUtil.getUserId().equals(joinUser.get(position).getUserId()) && !TextUtils.isEmpty(joinUser.get(position).getUserId())) {
                        headImgClick(roomId, joinUser.get(position).getUserId(), joinUser.get(position).getUserName(), joinUser.get(position).getStatus(), joinUser.get(position));
                    }
                }
            }
        });
    }

    /**
     * Needs initChatRecyclerView to have run first, because chatRecyclerView is null before that.
     */
    public void scrollToBottom() {
        chatRecyclerView.smoothScrollToBottom();
    }

    /**
     * 点击头像，显示的弹窗
     */
    public void headImgClick(final String roomId, final String userId, final String userName, int status, SessionUserBean userBean) {
        // A tapped user of type 3 opens the dialog in host mode, and such a user is never offered
        // for muting.
        boolean isHost = userBean.getUserType() == 3;
        VerUserDialog verUserDialog = new VerUserDialog(mContext, isHost);
        String finalUserId = userId;
        verUserDialog.setData(userId, roomId).showReport(1)
                .addButtonClickListener(new ButtonClickListener() {
                    @Override
                    public void clickBtn(int btnId, SessionUserBean userBean) {
                        // Each button id maps to a click-id suffix and an event code; an id not
                        // listed below still logs, with an empty suffix and an empty event.
                        String clickId = "";
                        String event = "";
                        if (btnId == 0) {
                            clickId = "yhmb.jhy";
                            event = "2";
                        } else if (btnId == 1) {//粉丝榜
                            // Button 1 also navigates to the route chosen by ChatActivityDispatch,
                            // passing the tapped user's id and name with type 0.
                            ARouter.getInstance().build(ChatActivityDispatch.isShowFansPath(mContext))//粉丝榜
                                    .withString("targetId", finalUserId)
                                    .withString("targetName", userName)
                                    .withInt("type", 0)
                                    .navigation();

                            clickId = "yhmb.sl";
                            event = "1";
                        } else if (btnId == 2) {//禁言
                            clickId = "yhmb.sz.jy";
                            event = "2";
                        } else if (btnId == 7) {//举报
                            clickId = "yhmb.sz.jb";
                            event = "2";
                        } else if (btnId == 10) {
                            clickId = "yhmb.sz";
                            event = "2";
                        }

                        // Every button click logs the tapped user with the film and sku ids from
                        // the last room info, for example skuid "0" before room info is loaded.
                        pushPointData(new PointMapUtils().put("userid", finalUserId).put("filmid", filmId).put("skuid", skuId + "").getMap(), mRootView.getStartType() + clickId, "0", event);
                    }

                    @Override
                    public void stayTime(long swTime, long endTime) {

                    }
                });
        //该用户类型为userType= 1且被点击用户的userType不为3时，显示"禁言"
        //当前用户类型为userType= 3且被点击用户的userType不为3时，显示"禁言"
        if (roomInfo != null) {
            // The mute option appears when the current user's room type is 1 or 3 and the tapped
            // user is not type 3; a current type of 2 with a tapped type of 1 gets no mute.
            if ((1 == roomInfo.getUserType() && userBean.getUserType() != 3) || (roomInfo.getUserType() == 3 && userBean.getUserType() != 3)) {
                verUserDialog.showDisableSpeak();
            }
        }
        // Opening the dialog logs its own event, separate from the button click events.
        pushPointData(new PointMapUtils().put("userid", finalUserId).getMap(), mRootView.getStartType() + "tx.pt", "0", "2");
    }

    /**
     * Adds type "kol" and the start, event and end keys to the caller's map, overwriting any of
     * those keys already there, then queues the map through PointDataUtils; for example, st is the
     * view's start type plus "tx.pt", en is "0" and event is "2".
     */
    public void pushPointData(Map<String, String> map, String st, String en, String event) {
        map.put("type", "kol");
        map.put("start", st);
        map.put("event", event);
        map.put("end", en);
        PointDataUtils.getInstance().insertPointDataEntity(map);
    }

    public KolChatAdapter getChatlistAdapter() {
        return chatAdapter;
    }

    /**
     * Builds a fresh adapter on every call, each bound to the same hostMessageList.
     */
    public void initHostChatRecyclerView(MultiUserChatRecyclerView chatRecyclerView) {
        hostChatRecyclerView = chatRecyclerView;
        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        hostChatRecyclerView.setLayoutManager(llm);
        hostChatAdapter = new PremiereHostChatAdapter(hostMessageList);
        hostChatRecyclerView.setAdapter(hostChatAdapter);

    }

    public PremiereHostChatAdapter getHostAdapter() {
        return hostChatAdapter;
    }

    /**
     * The scroll-to-bottom listener installed here hides the unread badge;
     * setChatRecyclerViewForEchoMode later replaces it with a history loader.
     */
    public void initChatRecyclerView(String roomId, MultiUserChatRecyclerView chatRecyclerView) {
        this.chatRecyclerView = chatRecyclerView;
        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        chatRecyclerView.setLayoutManager(llm);
        chatAdapter = new KolChatAdapter(messageList);
        chatRecyclerView.setAdapter(chatAdapter);

        chatRecyclerView.setOnScrollToBottomListener(new ScrollToBottomListener() {
            @Override
            public void onScrollToBottom() {
                if (mRootView != null) {
                    mRootView.hideUnRead();
                }
            }
        });

        chatAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Takes the item's data as a ScImMessage by position, so every item that can raise
                // a child click must carry that type; taps on the user's own messages do nothing.
                ScImMessage dataBean = (ScImMessage) messageList.get(position).data;
                SessionUserBean user = dataBean.getUser();
                if (!LoginUtil.getUserId().equals(user.getUserId())) {
                    headImgClick(roomId, user.getUserId(), user.getUserName(), user.getStatus(), user);
                }
            }
        });
    }

    /**
     * Does nothing before initChatRecyclerView. Otherwise it switches the list to loading history
     * from the server: reaching the bottom pulls another page instead of hiding the unread badge.
     */
    public void setChatRecyclerViewForEchoMode(String roomId){
        if(chatRecyclerView == null) return;
        //设置滚动到底部事件，用来拉取历史消息
        chatRecyclerView.setOnScrollToBottomListener(() -> {
            //拉取更多历史聊天室消息
             pullMoreHistoryMessage(roomId);

        });
        // Gives the view the same list so that getLastTimeMsg can find the last EchoMessage and
        // the next pull can continue from it.
        chatRecyclerView.setAllMsg(messageList);
        //第一次拉取聊天室消息
        pullMoreHistoryMessage(roomId);
    }


    //拉取历史聊天室数据
    private void pullMoreHistoryMessage(String roomId) {
        // msgId 0 requests the newest page. If the view's last item is a MultipleItemBean wrapping
        // an EchoMessage with msgId 812, the request sends roomId, msgId "812" and num "50".
        int msgId = 0; //拉取最新的50条消息
        MultiItemEntity msgEntity = chatRecyclerView.getLastTimeMsg();
        if (msgEntity != null) {
            if (msgEntity instanceof MultipleItemBean) {
                Object object = ((MultipleItemBean) msgEntity).data;
                if (object != null && object instanceof EchoMessage) {
                    msgId = ((EchoMessage) object).getMsgId();
                }
            }
        }
        // The request is retried with RetryWithDelay(2, 2) before the error reaches the injected
        // handler.
        mModel.getRoomChatContent(new GetParamsUtill().add("roomId", roomId).add("msgId", String.valueOf(msgId)).add("num", String.valueOf(MULTIUSER_CHAT_MESSSAGE_PAGE_SIZE)).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<List<EchoMessage>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<List<EchoMessage>> listBaseDataBean) {
                        Log.i(TAG, "getRoomChatContent_onNext_code=" + listBaseDataBean.code);
                        // Only code 0 appends messages; any other code is only logged.
                        if (listBaseDataBean.code == 0) {
                            List<EchoMessage> list = listBaseDataBean.data;
                            addMessageList( list);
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
     * Appends each message at the end as item type 0, with no trimming and no scrolling; a null or
     * empty list changes nothing.
     */
    private void addMessageList(List<EchoMessage> newMessageList){
        if(newMessageList == null || newMessageList.size() < 1) return;
        for(EchoMessage echoMessage : newMessageList){
            messageList.add(new MultipleItemBean(0,echoMessage));
        }
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Def 增加欢迎语
     */
    public boolean addWelMessage(ScImMessage message) {
        // Returns false without touching the list when the message is null, when it is the
        // logged-in user's own join, or when there is no join text; returns true once the welcome
        // row of type 18 is added.
        if (message == null) return false;
        if (message.getUser() != null && LoginUtil.getUserId() != null && TextUtils.equals(message.getUser().getUserId(), LoginUtil.getUserId())) {
            return false;
        }

        if (TextUtils.isEmpty(message.getJoinRoomContent())) {
            return false;
        }
        // The scroll state is read before the row is inserted. When it is false the list scrolls
        // to the new row; when it is true the list stays put and the unread logic below runs.
        boolean atBottomFake = chatRecyclerView.isAtBottomFake();
        messageList.add(new MultipleItemBean(18, message));
        chatAdapter.notifyDataSetChanged();

        if (!atBottomFake) {
            scrollToBottom();
        } else {
            //保存动态消息数
            if (!TextUtils.isEmpty(LoginUtil.getUserId())) {
                // Only for a logged-in user. The first time the child count grows past mViewCount
                // it is only recorded; once it stops growing the badge is shown. For example, with
                // mViewCount 0 and 8 children, 8 is stored with no badge, and a later message with
                // still 8 children shows the badge.
                if (mViewCount < chatRecyclerView.getChildCount()) {
                    mViewCount = chatRecyclerView.getChildCount();
                } else {
                    mRootView.showUnRead();
                }
            }
        }
        return true;
    }

    /**
     * Def:公告获单条消息
     */
    public void addHostMessage(ScImMessage message) {
        // Replaces any previous announcement, so only the newest one is ever displayed.
        hostMessageList.clear();
        hostMessageList.add(new MultipleItemBean(0, message));

        hostChatAdapter.notifyDataSetChanged();
    }

    /**
     * Def:添加聊天室消息
     */
    public void addMessage(ScImMessage message) {
        boolean atBottomFake = chatRecyclerView.isAtBottomFake();
        // Messages from the logged-in user become item type 1 and all others type 0;
        // message.getUser() must not be null here.
        if (message.getUser().getUserId().equals(LoginUtil.getUserId())) {
            messageList.add(new MultipleItemBean(1, message));
        } else {
            messageList.add(new MultipleItemBean(0, message));
        }

        // 超过600条时丢弃最早的200条
        if (messageList.size() > 600) {
            List<MultipleItemBean> newMsg = new ArrayList<>();
            newMsg.addAll(messageList.subList(200, messageList.size()));
            messageList.clear();
            messageList.addAll(newMsg);
        }

        chatAdapter.notifyDataSetChanged();

        // Uses the same scroll and unread handling as addWelMessage, based on the position read
        // before the message was added.
        if (!atBottomFake) {
            scrollToBottom();
        } else {
            // 保存动态消息数
            if (!TextUtils.isEmpty(LoginUtil.getUserId())) {
                if (mViewCount < chatRecyclerView.getChildCount()) {
                    mViewCount = chatRecyclerView.getChildCount();
                } else {
                    mRootView.showUnRead();
                }
            }
        }

    }

    /**
     * Loads the URL as a bitmap through Glide, blurs it with radius 24 using BlurUtil and passes
     * the result to the view; onResourceReady is the only callback overridden, so a failed load
     * sends nothing to the view.
     */
    public void blurBgBitmap(final String image) {
        Glide.with(mContext)
                .asBitmap()
                .load(image)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        mRootView.blurBgSuccess(BlurUtil.blur(mContext, resource, 24));
                    }
                });
    }

    /**
     * Only type "3" is parsed: the data is cast to a list of maps and each map's "word" value is
     * collected, so { word: "hi" }, { word: "hey" } becomes ["hi", "hey"]; an empty or null list
     * never reaches the view.
     */
    public void getHotWordsList(final String type) {
        mModel.getHotowrdsList(new GetParamsUtill().add("type", type).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean value) {
                        if (value.code == 0 && "3".equals(type)) {
                            List<String> list = new ArrayList<>();
                            List<Map<String, String>> val = (List<Map<String, String>>) value.data;
                            if (!CollectionsUtils.isEmpty(val)) {
                                for (int i = 0; i < val.size(); i++) {
                                    list.add(val.get(i).get("word"));
                                }
                                mRootView.welTextList(list);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Joins through ScImClient. On success, if the logged-in user has a nickname, it sends a
     * welcome message through the server: the admin-checking string for room user type 3,
     * otherwise the welcome format filled with the nickname, with no loading indicator.
     */
    public void joinChatRoom(final String chatRoomId, final RoomInfo1V1 roomPlayBean, final String playType) {
        Log.i(TAG, "joinChatRoom_chatRoomId=" + chatRoomId);
        ScImClient.getInstance().joinExistChatRoom(chatRoomId, -1, new OperationCallback() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "joinChatRoom_onSuccess");
                UserInfoBean user = LoginUtil.getUser();
                if (LoginUtil.getUser() != null && LoginUtil.getUser().getuNickname() != null) {
                    String username = null;
                    if (roomPlayBean != null && roomPlayBean.getUserType() == 3) {
                        username = mContext.getString(R.string.admin_checking);
                    } else {
                        username = String.format(mContext.getString(R.string.multi_welcome), user.getuNickname());
                    }
                    multiWatchSendMessage(chatRoomId, ImConstans.MESSAGE_WELCOME, "", "", username,false);
                }
            }

            @Override
            public void onError(String errorCode) {
                Log.i(TAG, "joinChatRoom_onError=" + errorCode);
                // While the IM connection is CONNECTED it rejoins until rejoinTimes passes 3; if
                // the connection is down, or the retries are used up, it posts EVENT_RECONNECT_IM
                // on EventBus instead.
                if (ScImClient.getInstance().getConnectStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                    if (rejoinTimes <= 3) {
                        joinChatRoom(chatRoomId, roomPlayBean, playType);
                        rejoinTimes++;
                    } else {
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_RECONNECT_IM, ""));
                    }
                } else {
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_RECONNECT_IM, ""));
                }
            }
        }, playType);

    }

    /**
     * Shows loading first; both onNext and onError hide it, so the indicator is cleared whatever
     * the result.
     */
    public void roomWarmUpInfo(final String roomId) {
        mRootView.showLoading();
        Log.i(TAG, "roomInfo1V1_roomId=" + roomId);
        mModel.roomWarmUpInfo(new GetParamsUtill().add("roomId", roomId).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<RoomInfo1V1>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<RoomInfo1V1> value) {
                        mRootView.hideLoading();
                        Log.i(TAG, "roomInfo1V1_onNext_code=" + value.code + ",msg=" + value.msg);
                        if (value.code == 0) {
                            // On code 0 this stores the room info with its sku and film ids for
                            // later analytics and passes the data to the view before rebuilding
                            // the user strip.
                            roomInfo = value.data;
                            mRootView.roomInfo(value.data);
                            skuId = value.data.getSkuId();
                            filmId = value.data.getFilmId();
                            // The list is cleared before the null check, so a response with no
                            // join list leaves joinUser empty and the adapter is not notified.
                            joinUser.clear();
                            if (value.data.getJoinUserList() != null) {
                                joinUser.addAll(value.data.getJoinUserList());
                                formatJoinUserList();
                                userListAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.i(TAG, "roomInfo1V1_onError=" + t.getMessage());
                        mRootView.hideLoading();
                    }
                });
    }

    /**
     * Pads the strip to at least three entries with empty-image beans, then always appends one
     * bean with user id "-100100" at the end: one user becomes 1 + 2 + 1 = 4 entries, and five
     * users become 6.
     */
    private void formatJoinUserList() {
        if (joinUser.size() < 3) {
            int len = 3 - joinUser.size();
            for (int i = 0; i < len; i++) {
                SessionUserBean bean = new SessionUserBean();
                bean.setUserImage("");
                joinUser.add(bean);
            }
        }
        // This last bean has only its user id set, so it is always the final adapter position.
        SessionUserBean bean = new SessionUserBean();
        bean.setUserId("-100100");
        joinUser.add(bean);
    }

    /**
     * Text and welcome messages are URL-encoded as UTF-8 and their duration is forced to "0";
     * other types send title, duration and content unchanged. If encoding throws, the content is
     * sent empty.
     */
    public void multiWatchSendMessage(final String targetId, int type, String title, String duration, String content,boolean isLoading) {
        Log.i(TAG, "multiWatchSendMessage_targetId=" + targetId + ",content=" + content);
        if (type == ImConstans.MESSAGE_TEXT_CHAT || type == ImConstans.MESSAGE_WELCOME) {
            try {
                content = URLEncoder.encode(content, "UTF-8");
                duration = "0";
            } catch (UnsupportedEncodingException e) {
                content = "";
                e.printStackTrace();
            }
        }
        if(isLoading){
            mRootView.showLoading();
        }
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
                .doFinally(()->{
                    // doFinally runs on completion, error or disposal, and hides loading only when
                    // this call showed it and the view still exists.
                    if(isLoading && mRootView != null) mRootView.hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean value) {
                        Log.i(TAG, "multiWatchSendMessage_onNext_code=" + value.code + ",msg=" + value.msg);
                        // This chain has no retryWhen, so one failed send is reported only once;
                        // code 0 tells the view the send succeeded, and any other code shows the
                        // server's message as a toast.
                        if (value.code == 0) {
                            mRootView.sendMessageSuccess();
                        } else {
                            ToastUtil.showToast(mApplication, value.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.i(TAG, "multiWatchSendMessage_onError_e=" + t.getMessage());
                    }
                });
    }

    /**
    * 暂停/播放
    */
    public void liveOperation(String roomId,String type) {
        // Sends the room id, the operation type and the current delay from AdClient; the view
        // switches its play state to that same type only when the response reports success.
        mModel.liveOperation(new GetParamsUtill()
                .add("roomId", roomId)
                .add("type",type)
                .add("delayTime",String.valueOf(AdClient.getInstance().getDelayTimes()))
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean value) {
                        if(value!= null && value.success()){
                            mRootView.onChangePlayState(type);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
    * 关闭香槟
    */
    public void closeChampagne(String roomId) {
        // The view is told the celebration has finished only when the response reports success;
        // errors go only to the shared handler.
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
                    public void onNext(BaseDataBean value) {
                        if(value!= null && value.success()){
                            mRootView.specialCelebrateFinish();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Rebuilds the user strip in the same way as roomWarmUpInfo, but does not touch roomInfo; the
     * online count is passed to the view even when the join list is null.
     */
    public void getOnlineNum(String roomId) {
        mModel.getOnlineNum(new GetParamsUtill().add("roomId", roomId).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<RoomInfo1V1>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<RoomInfo1V1> value) {
                        if (value.code == 0) {
                            joinUser.clear();
                            if (value.data.getJoinUserList() != null) {
                                joinUser.addAll(value.data.getJoinUserList());
                                formatJoinUserList();
                                userListAdapter.notifyDataSetChanged();
                            }
                            mRootView.setOnlineUserNum(value.data.getNum());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * 加为好友弹窗
     */
    public void showAddFriendDialog(String friendId) {
        // The dialog is shown first and configured afterwards. The left button only dismisses it;
        // the right button logs, dismisses and sends the request with the typed text, or the
        // default confirm string when the text is empty.
        FrientApplyDialog mFrientApplyDialog = new FrientApplyDialog(mContext);
        mFrientApplyDialog.show();
        mFrientApplyDialog
                .setTitle(mContext.getResources().getString(R.string.apply_title))
                .setContent(mContext.getResources().getString(R.string.apply_content))
                .setLeftOnClickListener(mContext.getResources().getString(R.string.cancel), v -> {
                    mFrientApplyDialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                })
                .setRightOnClickListener(mContext.getResources().getString(R.string.multi_send), v -> {
                    pushPointData(new PointMapUtils().put("userid", friendId).getMap(), mRootView.getStartType() + "jhy", "hyyz", "2");

                    mFrientApplyDialog.dismiss();
                    friendApply(friendId, TextUtils.isEmpty(mFrientApplyDialog.getContent()) ?
                            mContext.getResources().getString(R.string.apply_confirm) : mFrientApplyDialog.getContent());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
        // Opening the dialog logs an event directly, with the same type, start, event and end keys
        // that pushPointData would add, and a fixed start value.
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().put("type", "kol").put("start", "kol.nc.jhy").put("event","2").put("end", "hyyz").put("userid", friendId).getMap());
    }

    //好友申请
    public void friendApply(String friendId, String friendVerify) {
        // The Api service and error handler are taken from the app component instead of mModel,
        // and this chain is not bound to the view lifecycle.
        ArmsUtils.obtainAppComponentFromContext(mContext)
                .repositoryManager()
                .obtainRetrofitService(Api.class)
                .friendApply(new GetParamsUtill()
                        .add("friendId", friendId)
                        .add("friendVerify", friendVerify).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils.obtainAppComponentFromContext(mContext
                        .getApplicationContext()).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean value) {

                        // Only a non-zero code shows the server's message; a successful
                        // application gives no feedback from here.
                        if (value.code != 0) ToastUtil.showToast(mContext, value.msg);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtil.showToast(mContext, t.getMessage());
                    }
                });
    }

    /**
    * 检查直播间状态
    */
    public void getRoomStatus(String roomId) {
        // On success the room status is passed to the view; if the request still fails after its
        // retries, the view shows its error dialog.
        mModel.getRoomStatus(new GetParamsUtill().add("roomId", roomId).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<RoomStatusBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<RoomStatusBean> value) {
                        if(value!= null && value.success()){
                            mRootView.getRoomStatus(value.data.getStatus());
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
     * The code is always "ROOM_SHARE" and only bizCode varies. addSubscribe ties the request to
     * the presenter, and the response is ignored.
     */
    public void getSharePoints(String bizCode) {
        addSubscribe(mModel.getSharePoints(new GetParamsUtill()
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
