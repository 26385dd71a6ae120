/*
 * Drives a crowd-watching room screen: it fetches room details, keeps a short list of joined
 * users, holds the chat and host-message lists, and sends or loads chat through the model and the
 * IM client. Network calls run on the io scheduler, deliver on the main thread and mostly retry
 * before reaching the view through the contract's View methods. The join-user list, the chat
 * message list and the host message list are in-memory lists shared between the adapters and the
 * methods that mutate them, and each mutation is followed by a notify on the matching adapter. The
 * init methods for adapters and recycler views must run before the methods that add messages,
 * users or room info, because those use the adapters and views without null checks.
 */
package com.pribenix.videosession.mvp.presenter;

import android.app.Application;
import android.graphics.Bitmap;
import android.text.TextUtils;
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
import com.jess.arms.utils.LogUtils;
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
import com.pribenix.videosession.bean.ShareDataResult;
import com.pribenix.videosession.im.ScImClient;
import com.pribenix.videosession.im.callback.OperationCallback;
import com.pribenix.videosession.im.callback.ScrollToBottomListener;
import com.pribenix.videosession.im.model.EchoMessage;
import com.pribenix.videosession.im.model.ImConstans;
import com.pribenix.videosession.listener.userdialoglistener.ButtonClickListener;
import com.pribenix.videosession.mvp.contract.CrowdContract;
import com.pribenix.videosession.mvp.ui.adapter.CrowdUserListAdapter;
import com.pribenix.videosession.mvp.ui.adapter.KolChatAdapter;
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

@ActivityScope
public class CrowdPresenter extends BasePresenter<CrowdContract.Model, CrowdContract.View> {
    /**
     * Set from the room returned by roomWarmUpInfo and sent with the analytics events raised from
     * the user dialog; it stays 0 until that call succeeds.
     */
    private int skuId = 0;
    /**
     * Film id of the current room, filled by roomWarmUpInfo and stays empty until then; sent with
     * the user-dialog analytics events.
     */
    private String filmId = "";
    /**
     * Adapter over hostMessageList, created by initHostChatRecyclerView; addHostMessage needs it
     * to be set.
     */
    private PremiereHostChatAdapter hostChatAdapter;
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;
    /**
     * Last room info received by roomWarmUpInfo; null until then, which skips the mute option in
     * headImgClick and makes the invite and avatar analytics blocks throw into their catch.
     */
    private RoomInfo1V1 roomInfo;
    /**
     * Backing list of userListAdapter, capped at four users by formatJoinUserList and addUserData
     * so the newest joiners are the ones shown.
     */
    private List<SessionUserBean> joinUser = new ArrayList<>();
    private CrowdUserListAdapter userListAdapter;
    /**
     * Holds at most one item, because addHostMessage clears it before each add.
     */
    private List<MultipleItemBean> hostMessageList = new ArrayList<>();
    /**
     * Backing list of the chat adapter; items use view type 0 for others' messages, 1 for the
     * user's own and 18 for welcome notices.
     */
    private List<MultipleItemBean> messageList = new ArrayList<>();
    private KolChatAdapter chatAdapter;
    /**
     * Largest child count of the chat recycler view seen so far by the add methods; when a new
     * message does not raise it, the unread hint is shown instead.
     */
    private int mViewCount = 0;
    private MultiUserChatRecyclerView chatRecyclerView;
    private MultiUserChatRecyclerView hostChatRecyclerView;
    /**
     * Number of messages asked for per history page in Echo mode.
     */
    private static final int MULTIUSER_CHAT_MESSSAGE_PAGE_SIZE = 50;


    @Inject
    public CrowdPresenter(CrowdContract.Model model, CrowdContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Drops the injected references after the base presenter is torn down; network callbacks bound
     * to the view lifecycle should not fire afterwards.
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
     * The adapter is created and handed to the view only once, but the click listener is replaced
     * on every call so it captures the latest roomId.
     */
    public void initJoinUserAdapter(String roomId) {
        if (userListAdapter == null) {
            userListAdapter = new CrowdUserListAdapter(joinUser);
            mRootView.setAdapter(userListAdapter);
        }
        userListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The invite button opens the share dialog and records an invite event tagged with
                // the current room's film and sku ids.
                if (view.getId() == R.id.invite_person_tv) {
                    mRootView.showShareDialog();
                    // roomInfo is null until roomWarmUpInfo succeeds, so the resulting exception
                    // is caught here and only the event is lost.
                    try {
                        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                                .put("type", "tyc")
                                .put("start", "tyc.nc.yhlb")
                                .put("event", "2")
                                .put("end", "0")
                                .put("filmid", String.valueOf(roomInfo.getFilmId()))
                                .put("skuid", String.valueOf(roomInfo.getSkuId()))
                                .getMap());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (view.getId() == R.id.rl_item_head_border) {
                    // Tapping an avatar opens the profile dialog for anyone but the logged-in
                    // user, and only when the entry has a user id.
                    if (!LoginUtil.getUserId().equals(joinUser.get(position).getUserId())
                            && !TextUtils.isEmpty(joinUser.get(position).getUserId())) {
                        headImgClick(roomId, joinUser.get(position).getUserId(), joinUser.get(position).getUserName(),
                                joinUser.get(position).getStatus(), joinUser.get(position));
                    }
                    // The avatar analytics event is recorded even when the dialog was not opened
                    // for the user's own avatar.
                    try {
                        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                                .put("type", "tyc")
                                .put("start", "tyc.gy.yhlb.tx")
                                .put("event", "2")
                                .put("end", "0")
                                .put("filmid", String.valueOf(roomInfo.getFilmId()))
                                .put("skuid", String.valueOf(roomInfo.getSkuId()))
                                .getMap());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Needs initChatRecyclerView to have run, since chatRecyclerView is used without a null check.
     */
    public void scrollToBottom() {
        chatRecyclerView.smoothScrollToBottom();
    }

    /**
     * 点击用户弹出个人信息dialog
     *
     * @param roomId
     * @param userId
     * @param name
     * @param status
     * @param userBean
     */
    public void headImgClick(String roomId, String userId, String name, int status, SessionUserBean userBean) {
        boolean isTouristUser = false;
        if (userBean.getUserType() == 3) {
            isTouristUser = true;
        }
        VerUserDialog dialog = new VerUserDialog(mContext, isTouristUser);
        dialog.setData(userId, roomId)
                .showReport(1)
                .addButtonClickListener(new ButtonClickListener() {
                    @Override
                    public void clickBtn(int i, SessionUserBean sessionUserBean) {
                        String eventType = "";
                        String tageId = "";
                        switch (i) {
                            case 0:
                                eventType = "yhmb.jhy";
                                tageId = "2";
                                break;
                            case 1:
                                ARouter.getInstance().build(ChatActivityDispatch.isShowFansPath(mContext))
                                        .withString("targetId", userId)
                                        .withString("targetName", name)
                                        .withInt("type", 0)
                                        .navigation();
                                eventType = "yhmb.sl";
                                tageId = "1";
                                break;
                            case 2:
                                eventType = "yhmb.sz.jy";
                                tageId = "2";
                                break;
                            case 7:
                                eventType = "yhmb.sz.jb";
                                tageId = "2";
                                break;
                            case 10:
                                eventType = "yhmb.sz";
                                tageId = "2";
                                break;
                        }
                        // The event start is the view's start type followed by the suffix, for
                        // example a start type plus "yhmb.sl" after the chat button.
                        pushPointData(new PointMapUtils()
                                .put("userid", userId)// 对方userId
                                .put("filmid", filmId)
                                .put("skuid", skuId + "").getMap()
                                , mRootView.getStartType() + eventType, "0", tageId);
                    }

                    @Override
                    public void stayTime(long startTime, long stopTime) {

                    }
                });
        // The mute option is offered when the current room reports user type 1 or 3 and the tapped
        // user is not type 3; without room info it is never added.
        if (roomInfo != null) {
            if ((1 == roomInfo.getUserType() && userBean.getUserType() != 3) ||
                    (roomInfo.getUserType() == 3 && userBean.getUserType() != 3)) {
                dialog.showDisableSpeak();
            }
        }

        // An opening event for the profile dialog is recorded on every call, separate from the
        // button events above.
        pushPointData(new PointMapUtils()
                .put("userid", userId)// 对方userId
                .getMap()
                , mRootView.getStartType() + "tx.pt", "0", "2");
    }

    //埋点
    public void pushPointData(Map<String, String> map, String start, String end, String event) {
        map.put("type", "kol");
        map.put("start", start);
        map.put("event", event);
        map.put("end", end);
        PointDataUtils.getInstance().insertPointDataEntity(map);
    }

    /**
     * Returns null until initChatRecyclerView has built the adapter.
     */
    public KolChatAdapter getChatlistAdapter() {
        return chatAdapter;
    }

    /**
     * 初始化主持人消息列表
     */
    public void initHostChatRecyclerView(MultiUserChatRecyclerView recyclerView) {
        hostChatRecyclerView = recyclerView;
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        hostChatRecyclerView.setLayoutManager(manager);
        hostChatAdapter = new PremiereHostChatAdapter(hostMessageList);
        hostChatRecyclerView.setAdapter(hostChatAdapter);

    }

    public PremiereHostChatAdapter getHostAdapter() {
        return hostChatAdapter;
    }

    /**
     * 初始化聊天消息列表
     *
     * @param recyclerView
     */
    public void initChatRecyclerView(String roomId, MultiUserChatRecyclerView recyclerView) {
        chatRecyclerView = recyclerView;
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        chatRecyclerView.setLayoutManager(manager);
        chatAdapter = new KolChatAdapter(messageList);
        recyclerView.setAdapter(chatAdapter);
        //设置滚动到底部监听
        chatRecyclerView.setOnScrollToBottomListener(new ScrollToBottomListener() {
            @Override
            public void onScrollToBottom() {
                if (null != mRootView) {
                    mRootView.hideUnRead();
                }
            }
        });

        chatAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //点击消息中的用户，弹出个人信息
                SessionUserBean user = ((ScImMessage) messageList.get(position).data).
                        getUser();
                if (!LoginUtil.getUserId().equals(user.getUserId())) {
                    headImgClick(roomId, user.getUserId(), user.getUserName(),
                            user.getStatus(), user);
                }
            }
        });
    }

    /**
     * 配置Echo模式下的消息列表
     */
    public void setChatRecyclerViewForEchoMode(String roomId) {

        if (chatRecyclerView == null) {
            return;
        }
        //滚动到底部时触发拉取更多消息
        chatRecyclerView.setOnScrollToBottomListener(() -> pullMoreHistoryMessage(roomId));
        //把内存中的消息重新填充到列表中
        chatRecyclerView.setAllMsg(messageList);
        //主动拉取第一页消息
        pullMoreHistoryMessage(roomId);
    }


    /**
     * The cursor is the msgId of the message chatRecyclerView reports as its last-time message;
     * when there is none or it is not an EchoMessage the cursor is 0, which the request sends as
     * msgId "0" for the first page. Results are appended through addMessageList.
     */
    private void pullMoreHistoryMessage(String roomId) {
        MultiItemEntity lastMsg = chatRecyclerView.getLastTimeMsg();
        int oldestMsgId = 0;
        if (lastMsg != null && lastMsg instanceof MultipleItemBean) {
            Object tmpItem = ((MultipleItemBean) lastMsg).data;
            if (tmpItem != null && tmpItem instanceof EchoMessage) {
                oldestMsgId = ((EchoMessage) tmpItem).getMsgId();
            }
        }
        mModel.getRoomChatContent(new GetParamsUtill()
                .add("roomId", roomId)
                .add("msgId", String.valueOf(oldestMsgId))
                .add("num", String.valueOf(MULTIUSER_CHAT_MESSSAGE_PAGE_SIZE))
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<List<EchoMessage>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<List<EchoMessage>> listBaseDataBean) {
                        LogUtils.i(TAG, "getRoomChatContent_onNext_code=" + listBaseDataBean.code);
                        // Any non-zero code is only logged; the list is left unchanged.
                        if (listBaseDataBean.code == 0) {
                            List<EchoMessage> newListMsg = listBaseDataBean.data;
                            addMessageList(newListMsg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        LogUtils.i(TAG, "getRoomChatContent_onError=" + t.getMessage());
                    }
                });
    }

    /**
     * Appends each received message as a type-0 item after the existing ones and refreshes the
     * adapter once; a null or empty page changes nothing.
     */
    private void addMessageList(List<EchoMessage> newMessageList) {
        if (newMessageList == null || newMessageList.size() < 1) {
            return;
        }

        for (ScImMessage tmpItem : newMessageList) {
            messageList.add(new MultipleItemBean(0, tmpItem));
        }
        chatAdapter.notifyDataSetChanged();
    }


    /**
     * 新增欢迎消息
     *
     * @param message
     */
    public boolean addWelMessage(ScImMessage message) {
        if (message == null) {
            return false;
        }

        if (message.getUser() != null && LoginUtil.getUserId() != null && TextUtils.equals(message.getUser().getUserId(), LoginUtil.getUserId())) {
            return false;
        }
        if (TextUtils.isEmpty(message.getJoinRoomContent())) {
            return false;
        }

        // The position is read before the add, so the check reflects where the user was before the
        // new row arrived.
        boolean isScrollBottom = chatRecyclerView.isAtBottomFake();
        messageList.add(new MultipleItemBean(18, message));
        chatAdapter.notifyDataSetChanged();

        // When isAtBottomFake reports false the list is scrolled down; otherwise a logged-in user
        // either has the child count recorded, when it grew, or is shown the unread hint.
        if (!isScrollBottom) {
            scrollToBottom();
        } else {
            if (TextUtils.isEmpty(LoginUtil.getUserId())) {

            } else {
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
     * Replaces the single host message rather than appending, so the host panel always shows only
     * the newest one.
     */
    public void addHostMessage(ScImMessage message) {
        hostMessageList.clear();
        hostMessageList.add(new MultipleItemBean(0, message));
        hostChatAdapter.notifyDataSetChanged();
    }

    /**
     * 添加消息列表
     */
    public void addMessage(ScImMessage message) {
        boolean isScrollBottom = chatRecyclerView.isAtBottomFake();
        if (message.getUser().getUserId().equals(LoginUtil.getUserId())) {
            //自己发的消息
            messageList.add(new MultipleItemBean(1, message));
        } else {
            //他人的消息
            messageList.add(new MultipleItemBean(0, message));
        }

        // Caps memory use: once the list passes 600 items the oldest 200 are dropped, so 601 items
        // become 401 and the list then grows again to 601 before the next cut.
        if (messageList.size() > 600) {
            List<MultipleItemBean> newDatas = new ArrayList<>();
            newDatas.addAll(messageList.subList(200, messageList.size()));
            messageList.clear();
            messageList.addAll(newDatas);
        }
        chatAdapter.notifyDataSetChanged();
        // Same scrolling and unread rule as in addWelMessage, using the position read before the
        // add and the shared mViewCount.
        if (!isScrollBottom) {
            scrollToBottom();
        } else {
            if (TextUtils.isEmpty(LoginUtil.getUserId())) {

            } else {
                if (mViewCount < chatRecyclerView.getChildCount()) {
                    mViewCount = chatRecyclerView.getChildCount();
                } else {
                    mRootView.showUnRead();
                }
            }
        }
    }

    /**
     * Loads the image as a bitmap, blurs it with radius 24 and passes the result to the view;
     * nothing is reported if the load fails.
     */
    public void blurBgBitmap(String image) {
        Glide.with(mContext)
                .asBitmap()
                .load(image)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        Bitmap newbBitmap = BlurUtil.blur(mContext, resource, 24);
                        mRootView.blurBgSuccess(newbBitmap);
                    }
                });
    }

    /**
     * 获取热词列表
     *
     * @param type type 0：弹幕的热词；3：欢迎语的热词；
     */
    public void getHotWordsList(String type) {
        mModel.getHotowrdsList(new GetParamsUtill().add("type", type).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                compose(RxLifecycleUtils.bindToLifecycle(mRootView)).
                retryWhen(new RetryWithDelay(2, 2)).
                subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        if (dataBean.code == 0) {
                            List<String> hotWordsList = null;
                            // For type "0" the view always gets a callback, with null when the
                            // server list is empty.
                            if ("0".equals(type)) {
                                List<Map<String, String>> list = (List) dataBean.data;
                                if (!CollectionsUtils.isEmpty(list)) {
                                    hotWordsList = new ArrayList<>();
                                    for (int i = 0; i < list.size(); i++) {
                                        hotWordsList.add(list.get(i).get("word"));
                                    }
                                    mRootView.hotWordsList(hotWordsList);
                                } else {
                                    mRootView.hotWordsList(null);
                                }
                            } else if ("3".equals(type)) {
                                hotWordsList = new ArrayList<>();
                                List<Map<String, String>> list = (List) dataBean.data;
                                if (!CollectionsUtils.isEmpty(list)) {
                                    for (int i = 0; i < list.size(); i++) {
                                        hotWordsList.add(list.get(i).get("word"));
                                    }
                                    mRootView.welTextList(hotWordsList);
                                }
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
     * Shared by all joinChatRoom calls; counts rejoin attempts after a failure and is reset to 1
     * on a successful join.
     */
    private int rejoinTimes = 1;

    /**
     * App跟直播间建立连接
     *
     * @param chatRoomId:用来与直播间建立连接的roomId
     */
    public void joinChatRoom(String chatRoomId, RoomInfo1V1 roomPlayBean, String playType) {
        LogUtils.i(TAG, "joinChatRoom_chatRoomId=" + chatRoomId);
        ScImClient.getInstance().joinExistChatRoom(chatRoomId, -1, new OperationCallback() {
            @Override
            public void onSuccess() {
                LogUtils.i(TAG, "joinChatRoom_onSuccess");
                rejoinTimes = 1;
                UserInfoBean userInfoBean = LoginUtil.getUser();
                if (userInfoBean != null && userInfoBean.getuNickname() != null) {
                    String content;
                    if (roomPlayBean != null) {
                        if (roomPlayBean.getUserType() == 3) {
                            content = mContext.getString(R.string.admin_checking);
                        } else {
                            content = String.format(mContext.getString(R.string.multi_welcome), userInfoBean.getuNickname());
                        }
                    } else {
                        content = String.format(mContext.getString(R.string.multi_welcome), userInfoBean.getuNickname());
                    }
                    // The welcome goes through the send API with no loading indicator, which
                    // URL-encodes its content and forces duration to "0".
                    multiWatchSendMessage(chatRoomId, ImConstans.MESSAGE_WELCOME, "", "", content, false);
                }
            }

            @Override
            public void onError(String code) {
                LogUtils.i(TAG, "joinChatRoom_onError=" + code);
                if (ScImClient.getInstance().getConnectStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                    // Rejoining is retried only while the IM connection reports CONNECTED.
                    // rejoinTimes starts at 1 and is incremented after the recursive call, so at
                    // most three retries follow the first attempt. The counter is a field shared
                    // by every joinChatRoom call on this presenter, reset by a successful join.
                    if (rejoinTimes <= 3) {
                        joinChatRoom(chatRoomId, roomPlayBean, playType);
                        rejoinTimes++;
                    } else {
                        // Once the retries are used up, and also when the IM connection is not
                        // CONNECTED, a reconnect request is posted on EventBus for another part of
                        // the app to handle.
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_RECONNECT_IM, ""));
                    }
                } else {
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_RECONNECT_IM, ""));
                }
            }
        }, playType);
    }

    /**
     * 通过RoomId取房间信息
     *
     * @param roomId
     */
    public void roomWarmUpInfo(String roomId) {
        mRootView.showLoading();
        LogUtils.i(TAG, "roomInfo1V1_roomId=" + roomId);
        mModel.roomWarmUpInfo(new GetParamsUtill()
                .add("roomId", roomId)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<RoomInfo1V1>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<RoomInfo1V1> dataBean) {
                        // Loading is hidden on every result, and also in onError, which runs after
                        // the retries are used up.
                        mRootView.hideLoading();
                        LogUtils.i(TAG, "roomInfo1V1_onNext_code=" + dataBean.code + ",msg=" + dataBean.msg);
                        if (dataBean.code == 0) {
                            roomInfo = dataBean.data;
                            mRootView.roomInfo(dataBean.data);
                            skuId = dataBean.data.getSkuId();
                            filmId = dataBean.data.getFilmId();
                            // The list is cleared even when the room carries no user list, so the
                            // panel then shows no users.
                            joinUser.clear();
                            if (dataBean.data.getJoinUserList() != null) {
                                joinUser.addAll(dataBean.data.getJoinUserList());
                                formatJoinUserList();
                            }
                            userListAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        LogUtils.i(TAG, "roomInfo1V1_onError=" + t.getMessage());
                        mRootView.hideLoading();
                    }
                });
    }

    /**
     * Keeps only the last four entries; for example six users give subList(2, 6), leaving users 3
     * to 6 in their original order.
     */
    private void formatJoinUserList() {
        if (joinUser.size() > 4) {
            //只保留最后4个用户
            List<SessionUserBean> lastUsers = new ArrayList<>(joinUser.subList(joinUser.size() - 4, joinUser.size()));
            joinUser.clear();
            joinUser.addAll(lastUsers);
        }
    }

    /**
     * 多人聊天发送消息
     *
     * @param targetId 目标id
     * @param type     0:文字；1:提示
     * @param url
     * @param count
     * @param content
     * @param loadFlag false 不显示
     */
    public void multiWatchSendMessage(String targetId, int type, String url, String count, String content, boolean loadFlag) {
        LogUtils.i(TAG, "multiWatchSendMessage_targetId=" + targetId + ",content=" + content);
        //文字类都要进行url编码
        if (type == ImConstans.MESSAGE_TEXT_CHAT || type == ImConstans.MESSAGE_WELCOME) {
            try {
                content = URLEncoder.encode(content, "UTF-8");
                count = "0";
            } catch (UnsupportedEncodingException e) {
                content = "";
                e.printStackTrace();
            }
        }
        if (loadFlag) {
            mRootView.showLoading();
        }
        // mModel may already be released when this is reached from a late IM callback, in which
        // case nothing is sent.
        if (mModel == null) {
            return;
        }
        mModel.multiWatchSendMessage(new GetParamsUtill()
                .add("targetId", targetId)
                .add("type", String.valueOf(type))
                .add("title", url)
                .add("duration", count)
                .add("content", content)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> {
                    if (loadFlag && mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        LogUtils.i(TAG, "multiWatchSendMessage_onNext_code=" + dataBean.code + ",msg=" + dataBean.msg);
                        // A non-zero code is reported to the user with the server's message;
                        // sendMessageSuccess fires only for code 0.
                        if (dataBean.code == 0) {
                            mRootView.sendMessageSuccess();
                        } else {
                            ToastUtil.showToast(mApplication, dataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        LogUtils.i(TAG, "multiWatchSendMessage_onError_e=" + t.getMessage());
                    }
                });
    }

    /**
     * 直播操作上报
     *
     * @param roomId
     */
    public void liveOperation(String roomId, String type) {
        mModel.liveOperation(new GetParamsUtill()
                .add("roomId", roomId)
                .add("type", type)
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
                    public void onNext(BaseDataBean dataBean) {
                        if (dataBean != null && dataBean.success()) {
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
     *
     * @param roomId
     */
    public void closeChampagne(String roomId) {
        mModel.closeChampagne(new GetParamsUtill()
                .add("roomId", roomId).getParams())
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
                            mRootView.CrowdCelebrateFinish();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);

                    }
                });
    }

    /**
     * Adds the message's sender to the join-user list unless a user with the same id is already in
     * it; a full list of four drops its oldest entry first, so the newest joiner is always last.
     */
    public void addUserData(ScImMessage message) {
        if (message == null || message.getUser() == null) {
            return;
        }
        SessionUserBean newUser = message.getUser();
        for (SessionUserBean oldUser : joinUser) {
            // A sender with an empty id is never compared, so it cannot match an existing entry
            // and is appended.
            if (TextUtils.isEmpty(newUser.getUserId())) {
                continue;
            } else if (TextUtils.equals(oldUser.getUserId(), newUser.getUserId())) {
                return;
            }
        }
        if (joinUser.size() < 4) {
            joinUser.add(newUser);
        } else {
            joinUser.remove(0);
            joinUser.add(newUser);
        }
        userListAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the friend request dialog and records an opening event; sending records a send event,
     * closes the dialog and submits the typed note or, if empty, the default confirmation text.
     */
    public void showAddFriendDialog(String friendId) {
        FrientApplyDialog frientApplyDialog = new FrientApplyDialog(mContext);
        frientApplyDialog.show();
        frientApplyDialog.setTitle(mContext.getResources().getString(R.string.apply_title))
                .setContent(mContext.getResources().getString(R.string.apply_content))
                .setLeftOnClickListener(mContext.getResources().getString(R.string.cancel), (v -> {
                    frientApplyDialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }))
                .setRightOnClickListener(mContext.getResources().getString(R.string.multi_send), (v) -> {
                    pushPointData(new PointMapUtils()
                                    .put("userid", friendId)// 对方userId
                                    .getMap(),
                            mRootView.getStartType() + "jhy", "hyyz", "2");
                    frientApplyDialog.dismiss();
                    friendApply(friendId, TextUtils.isEmpty(frientApplyDialog.getContent()) ? mContext.getResources().getString(R.string.apply_confirm) : frientApplyDialog.getContent());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("type", "kol")
                .put("start", "tyc.nc.jhy")
                .put("event", "2")
                .put("end", "hyyz")
                .put("userid", friendId)
                .getMap());
    }

    /**
     * Submits a friend request through the app component's Retrofit service with its shared error
     * handler rather than the injected one, and the call is not bound to the view lifecycle.
     * Non-zero codes and errors are shown as toasts.
     */
    public void friendApply(String friendId, String friendVerify) {
        ArmsUtils.obtainAppComponentFromContext(mContext).repositoryManager().obtainRetrofitService(Api.class)
                .friendApply(new GetParamsUtill()
                        .add("friendId", friendId)
                        .add("friendVerify", friendVerify)
                        .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils.obtainAppComponentFromContext(mContext.getApplicationContext()).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean baseDataBean) {
                        if (baseDataBean.code != 0) {
                            ToastUtil.showToast(mContext, baseDataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtil.showToast(mContext, t.getMessage());
                    }
                });
    }

    /**
     * Fetches share content for the room through the app component's service, outside the view
     * lifecycle binding; the data goes to the view only when the call succeeds and carries data,
     * otherwise the server message is shown.
     */
    public void getShareData(String roomId) {
        ArmsUtils.obtainAppComponentFromContext(mContext).repositoryManager().obtainRetrofitService(Api.class)
                .getShareData(new GetParamsUtill()
                        .add("roomId", roomId)
                        .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<ShareDataResult>>(ArmsUtils.obtainAppComponentFromContext(mContext.getApplicationContext()).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean<ShareDataResult> baseDataBean) {
                        if (baseDataBean != null)
                            if (baseDataBean.success() && baseDataBean.data != null) {
                                mRootView.getShareData(baseDataBean.data);
                            } else {
                                ToastUtil.showToast(mContext, baseDataBean.msg);
                            }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);

                        ToastUtil.showToast(mContext, t.getMessage());
                    }
                });
    }

    /**
     * Reads the room's current status for the view; when the request still fails after its
     * retries, the view shows its room-status error dialog.
     */
    public void getRoomStatus(String roomId) {
        mModel.getRoomStatus(new GetParamsUtill()
                .add("roomId", roomId)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<RoomStatusBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<RoomStatusBean> dataBean) {
                        if (dataBean != null && dataBean.success()) {
                            mRootView.getRoomStatus(dataBean.data.getStatus());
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
     * Reports a room share to the points service, keyed by the "ROOM_SHARE" code and the room id;
     * the subscription is held by the base presenter and the response is ignored.
     */
    public void getSharePoints(String roomId) {
        addSubscribe(mModel.getSharePoints(new GetParamsUtill().add("code", "ROOM_SHARE").add("bizCode", roomId).getParams()), new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
            @Override
            public void onNext(BaseDataBean baseDataBean) {
            }
        });

    }

    /**
     * Reflects the trimmed list, so after roomWarmUpInfo or addUserData the count is between 0 and
     * 4.
     */
    public int getJoinUserNum() {
        if (joinUser != null) {
            return joinUser.size();
        }
        return 0;
    }
}
