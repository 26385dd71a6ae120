/*
 * Drives a live video room screen: it holds the lists behind the host-message, chat and
 * joined-user adapters and changes them as room data and chat messages arrive. Server calls go
 * through the injected model (or, for friend requests, a Retrofit service from the app component)
 * on the IO scheduler, and results are delivered to the view on the main thread. Sending runs in
 * two steps: joinChatRoom joins the IM chat room and then posts a welcome over HTTP, and voice
 * clips are uploaded to OSS before their URL is sent. The init methods must run before the
 * matching add or refresh calls, because those calls use the adapters and recycler views that the
 * init methods create. roomWarmUpInfo stores the room info that headImgClick later reads to choose
 * which options the user dialog offers.
 */
package com.pribenix.videosession.mvp.presenter;

import android.app.Application;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.pribenix.adlib.AdClient;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.module_passport.bean.UserInfoBean;
import com.pribenix.videosession.R;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.MultipleItemBean;
import com.pribenix.videosession.bean.RoomInfo1V1;
import com.pribenix.videosession.bean.RoomStatusBean;
import com.pribenix.videosession.bean.StarAndOwnListBean;
import com.pribenix.videosession.im.ScImClient;
import com.pribenix.videosession.im.callback.OperationCallback;
import com.pribenix.videosession.im.callback.ScrollToBottomListener;
import com.pribenix.videosession.im.model.ImConstans;
import com.pribenix.videosession.im.oss.OssManager;
import com.pribenix.videosession.im.oss.OssService;
import com.pribenix.videosession.listener.userdialoglistener.ButtonClickListener;
import com.pribenix.videosession.mvp.contract.SpecialVideoLiveContract;
import com.pribenix.videosession.mvp.ui.adapter.KolUserListAdapter;
import com.pribenix.videosession.mvp.ui.adapter.PremiereHostChatAdapter;
import com.pribenix.videosession.mvp.ui.adapter.RoomChatAdapter;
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
 * One instance exists per activity scope, and its dependencies are injected by Dagger. Every list
 * field is final in practice: adapters are built around these same list objects, so the code
 * clears and refills them in place instead of assigning new lists, which would detach them from
 * the adapters.
 */
@ActivityScope
public class SpecialVideoLivePresenter extends BasePresenter<SpecialVideoLiveContract.Model, SpecialVideoLiveContract.View> {

    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;

    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    /**
     * Created in initChatRecyclerView; addMessage and addWelMessage dereference it without a null
     * check.
     */
    private RoomChatAdapter mRoomChatAdapter;
    private int skuId = 0;
    private String filmId = "";
    private KolUserListAdapter userListAdapter;
    /**
     * Backing list of userListAdapter; after each refresh it holds the server users, padding
     * entries and one trailing entry added by formatJoinUserList.
     */
    private List<SessionUserBean> joinUser = new ArrayList<>();
    private PremiereHostChatAdapter hostChatAdapter;
    /**
     * Holds at most one item, because addHostMessage clears it before each add.
     */
    private List<MultipleItemBean> hostMessageList = new ArrayList<>();

    /**
     * Backing list of mRoomChatAdapter; addMessage trims it once it passes 200 entries.
     */
    private List<MultipleItemBean> messageList = new ArrayList<>();

    private MultiUserChatRecyclerView hostChatRecyclerView;

    private MultiUserChatRecyclerView chatRecyclerView;
    /**
     * Set only by a successful roomWarmUpInfo; it stays null until then, and headImgClick then
     * skips the disable-speak option.
     */
    private RoomInfo1V1 roomInfo;

    /**
     * Largest child count of chatRecyclerView seen so far; the unread indicator is shown only when
     * a new message arrives without this count growing.
     */
    private int mViewCount = 0;


    @Inject
    public SpecialVideoLivePresenter(SpecialVideoLiveContract.Model model, SpecialVideoLiveContract.View rootView) {
        super(model, rootView);
    }


    /**
     * Replaces, rather than appends to, the host list, so the host area shows only the latest
     * message, as item type 0. Needs initHostChatRecyclerView to have run first so that
     * hostChatAdapter exists.
     */
    public void addHostMessage(ScImMessage message) {
        hostMessageList.clear();
        MultipleItemBean multipleItemBean = new MultipleItemBean(0, message);
        hostMessageList.add(multipleItemBean);
        hostChatAdapter.notifyDataSetChanged();
    }

    /**
     * The injected references are cleared after the base teardown so the presenter no longer holds
     * the Application or the loaders once the activity is gone.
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
     * roomId is captured by the click listener and passed on to headImgClick.
     */
    public void initJoinUserAdapter(String roomId) {
        // The adapter is built and handed to the view only once; a later call keeps the same
        // adapter and just installs a new click listener.
        if (userListAdapter == null) {
            userListAdapter = new KolUserListAdapter(joinUser);
            mRootView.setAdapter(userListAdapter);
        }
        userListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int pos) {
                // A tap on the invite view opens the share dialog, whatever entry it belongs to.
                if (view.getId() == R.id.invite_person_tv) {
                    mRootView.showShareDialog();
                } else if (view.getId() == R.id.view_head) {
                    // A tap on your own avatar does nothing, and so does a tap on an entry with an
                    // empty user id, such as the padding entries from formatJoinUserList, which
                    // are given only an empty image.
                    if (!LoginUtil.getUserId().equals(joinUser.get(pos).getUserId())
                            && !TextUtils.isEmpty(joinUser.get(pos).getUserId())) {
                        headImgClick(roomId, joinUser.get(pos).getUserId(), joinUser.get(pos).getUserName(), joinUser.get(pos).getStatus(), joinUser.get(pos));
                    }
                }
            }
        });
    }

    /**
     * Needs initChatRecyclerView to have set chatRecyclerView.
     */
    public void scrollToBottom() {
        chatRecyclerView.smoothScrollToBottom();
    }

    /**
     * 点击用户名字或者头像,弹出对话框
     **/
    public void headImgClick(String roomId, String userId, String userName, int status, final SessionUserBean userBean) {
        // A user type of 3 is passed to the dialog as isStar; the same value also removes the
        // disable-speak option below.
        boolean isStar = userBean.getUserType() == 3;
        VerUserDialog userDialog = new VerUserDialog(mContext, isStar);
        userDialog.setData(userId, roomId).showReport(1).addButtonClickListener(new ButtonClickListener() {
            @Override
            public void clickBtn(int type, SessionUserBean items) {
            }

            @Override
            public void stayTime(long createTime, long userDialogStatisticTime) {
            }
        });
        // Disable-speak is offered only when the viewer's room user type is 1 or 3 and the tapped
        // user's type is not 3. For example, viewer type 1 with target type 2 gets the option,
        // while viewer type 3 with target type 3 does not.
        if (roomInfo != null) {
            boolean isOnLivePlayer = roomInfo.getUserType() == 1 && userBean.getUserType() != 3;
            boolean isColive = roomInfo.getUserType() == 3 && userBean.getUserType() != 3;
            if (isOnLivePlayer || isColive) {
                userDialog.showDisableSpeak();
            }
        }

    }

    /**
     * 初始化播主消息记录
     **/
    public void initHostChatRecyclerView(MultiUserChatRecyclerView chatRecyclerView) {
        // The recycler view is kept, and the adapter is bound to hostMessageList so that
        // addHostMessage can refresh it in place.
        hostChatRecyclerView = chatRecyclerView;
        LinearLayoutManager chatLayoutManager = new LinearLayoutManager(mContext);
        hostChatRecyclerView.setLayoutManager(chatLayoutManager);
        hostChatAdapter = new PremiereHostChatAdapter(hostMessageList);
        hostChatRecyclerView.setAdapter(hostChatAdapter);
    }

    public PremiereHostChatAdapter getHostAdapter() {
        return hostChatAdapter;
    }

    public RoomChatAdapter getChatlistAdapter() {
        return mRoomChatAdapter;
    }

    /**
     * 初始化聊天记录
     **/
    public void initChatRecyclerView(String roomId, MultiUserChatRecyclerView recyclerView) {
        // Must be called before addMessage or addWelMessage, which read chatRecyclerView and
        // mRoomChatAdapter.
        chatRecyclerView = recyclerView;
        LinearLayoutManager chatLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(chatLayoutManager);
        mRoomChatAdapter = new RoomChatAdapter(messageList);
        recyclerView.setAdapter(mRoomChatAdapter);
        // Scrolling to the bottom clears the unread badge; mRootView is null-checked because the
        // scroll can fire after the view is detached.
        recyclerView.setOnScrollToBottomListener(new ScrollToBottomListener() {
            @Override
            public void onScrollToBottom() {
                if (mRootView != null) {
                    mRootView.hideUnRead();
                }
            }
        });
        // Each chat item is expected to carry a ScImMessage with a user; tapping your own message
        // opens nothing.
        mRoomChatAdapter.setOnItemChildClickListener((adapter, view, i) -> {
            ScImMessage item = (ScImMessage) messageList.get(i).data;
            SessionUserBean bean = item.getUser();
            if (!LoginUtil.getUserId().equals(bean.getUserId())) {
                headImgClick(roomId, bean.getUserId(), bean.getUserName(), bean.getStatus(), bean);
            }
        });
    }

    /**
     * 添加入场消息
     **/
    public boolean addWelMessage(ScImMessage scImMessage) {
        // The return value tells the caller whether a welcome line was actually added: false for
        // null, for your own join, or for an empty join text.
        if (scImMessage == null) {
            return false;
        }

        // Your own join message is skipped only when both ids are known; if either user id is null
        // the message passes this check.
        if (scImMessage.getUser() != null && LoginUtil.getUserId() != null && TextUtils.equals(scImMessage.getUser().getUserId(), LoginUtil.getUserId())) {
            return false;
        }
        if (TextUtils.isEmpty(scImMessage.getJoinRoomContent())) {
            return false;
        }
        // isAtBottomFake is read before the add so that the decision below reflects the scroll
        // state before the list grew.
        boolean isAtBottom = chatRecyclerView.isAtBottomFake();
        // Welcome lines use item type 4097, which is separate from the 4098 to 4101 types that
        // addMessage uses.
        MultipleItemBean multipleItemBean = new MultipleItemBean(4097, scImMessage);
        messageList.add(multipleItemBean);
        mRoomChatAdapter.notifyDataSetChanged();
        // When isAtBottomFake reports false, the list is scrolled to the end and the badge is
        // hidden. Otherwise the badge is shown only for a logged-in user and only when the child
        // count did not grow: for example, with mViewCount at 5 and 6 children the count is
        // updated to 6 and no badge is shown, while a second call at 6 shows it.
        if (!isAtBottom) {
            scrollToBottom();
            mRootView.hideUnRead();
        } else {
            if (!TextUtils.isEmpty(LoginUtil.getUserId())) {
                if (mViewCount < chatRecyclerView.getChildCount()) {
                    mViewCount = chatRecyclerView.getChildCount();
                } else {
                    mRootView.showUnRead();
                }
            }
        }
        return true;
    }

    public void addMessage(ScImMessage chatMessage) {
        // Only text chat and voice text produce an item, and other message types are dropped
        // silently. Your own messages get 4099 or 4101 and other users' get 4098 or 4100, so the
        // adapter can lay them out differently. getUser() must be non-null for those two types.
        boolean isAtBottom = chatRecyclerView.isAtBottomFake();
        if (chatMessage.getMsgType() == ImConstans.MESSAGE_TEXT_CHAT) {
            if (chatMessage.getUser().getUserId().equals(LoginUtil.getUserId())) {
                messageList.add(new MultipleItemBean(4099, chatMessage));
            } else {
                messageList.add(new MultipleItemBean(4098, chatMessage));
            }
        } else if (chatMessage.getMsgType() == ImConstans.MESSAGE_VOICE_TEXT) {
            if (chatMessage.getUser().getUserId().equals(LoginUtil.getUserId())) {
                messageList.add(new MultipleItemBean(4101, chatMessage));
            } else {
                messageList.add(new MultipleItemBean(4100, chatMessage));
            }
        }

        // 超过200条时丢弃最早的100条
        if (messageList.size() > 200) {
            // A copy is taken before clearing, because subList is a view over messageList and
            // clearing first would empty it. For example, 201 items become 101, indices 100 to
            // 200, and the check then stays off until the list again passes 200.
            List<MultipleItemBean> tempList = new ArrayList<>();
            tempList.addAll(messageList.subList(100, messageList.size()));
            messageList.clear();
            messageList.addAll(tempList);
        }
        mRoomChatAdapter.notifyDataSetChanged();
        // Same scroll and unread-badge rule as in addWelMessage, except that the badge is not
        // hidden after the scroll.
        if (!isAtBottom) {
            scrollToBottom();
        } else {
            if (!TextUtils.isEmpty(LoginUtil.getUserId())) {
                if (mViewCount < chatRecyclerView.getChildCount()) {
                    mViewCount = chatRecyclerView.getChildCount();
                } else {
                    mRootView.showUnRead();
                }
            }
        }
    }

    public void blurBgBitmap(String bgUrl) {
        // The bitmap is blurred with radius argument 24 once Glide has loaded it. No failure
        // callback is set, so blurBgSuccess is never called if the load fails.
        Glide.with(mContext).asBitmap().load(bgUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                mRootView.blurBgSuccess(BlurUtil.blur(mContext, resource, 24));
            }
        });
    }

    /**
     * 加入聊天室
     */
    public void joinChatRoom(String chatRoomId, RoomInfo1V1 roomPlayBean, String streamState) {
        // The -1 and streamState arguments are passed straight through to the IM client.
        ScImClient.getInstance().joinExistChatRoom(chatRoomId, -1, new OperationCallback() {
            @Override
            public void onSuccess() {
                UserInfoBean userInfoBean = LoginUtil.getUser();
                // The welcome is sent only when a logged-in user with a nickname exists, and
                // loading is hidden only in that case too. A room user type of 3 gets the
                // admin_checking string instead of the personalized multi_welcome text.
                if (LoginUtil.getUser() != null && LoginUtil.getUser().getuNickname() != null) {
                    String welcome;
                    if (roomPlayBean != null && roomPlayBean.getUserType() == 3) {
                        welcome = mContext.getString(R.string.admin_checking);
                    } else {
                        welcome = String.format(mContext.getString(R.string.multi_welcome), userInfoBean.getuNickname());
                    }
                    // Welcome messages go through the HTTP send path and are URL-encoded there,
                    // and no loading spinner is shown for them.
                    multiWatchSendMessage(chatRoomId, ImConstans.MESSAGE_WELCOME, "", "", "", welcome, false);
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                }
            }

            @Override
            public void onError(String s) {
                // 已连接时最多重试加入三次，否则通知关闭并刷新
                if (ScImClient.getInstance().getConnectStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                    // rejoinTimes starts at 1 and is incremented after each retry, so failures at
                    // counts 1, 2 and 3 trigger a rejoin and the fourth posts EVENT_RECONNECT_IM.
                    // The counter is kept across calls and is never reset in this class.
                    if (rejoinTimes <= 3) {
                        joinChatRoom(chatRoomId, roomPlayBean, streamState);
                        rejoinTimes++;
                    } else {
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_RECONNECT_IM, ""));
                    }
                } else {
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_RECONNECT_IM, ""));
                }

            }
        }, streamState);
    }

    /**
     * Shared by every joinChatRoom call on this presenter, including the recursive retries.
     */
    private int rejoinTimes = 1;

    /**
     * 获取直播间信息
     */
    public void roomWarmUpInfo(String roomId) {
        // Loading is hidden on both success and error. The request is retried up to twice with a
        // two-second delay before onError runs.
        mRootView.showLoading();
        mModel.roomWarmUpInfo(new GetParamsUtill()
                .add("roomId", roomId)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<RoomInfo1V1>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<RoomInfo1V1> baseDataBean) {
                        mRootView.hideLoading();
                        Log.i(TAG, "roomInfo1V1_onNext_code=" + baseDataBean.code + ",msg=" + baseDataBean.msg);
                        if (baseDataBean.code == 0) {
                            // roomInfo is cached for headImgClick, and skuId and filmId are copied
                            // out of the same response.
                            roomInfo = baseDataBean.data;
                            mRootView.roomInfo(baseDataBean.data);
                            skuId = baseDataBean.data.getSkuId();
                            filmId = baseDataBean.data.getFilmId();

                            // The old users are cleared even when the new list is null, and in
                            // that case the adapter is not notified. userListAdapter must already
                            // exist, which requires initJoinUserAdapter to have been called first.
                            joinUser.clear();
                            if (baseDataBean.data.getJoinUserList() != null) {
                                joinUser.addAll(baseDataBean.data.getJoinUserList());
                                formatJoinUserList();
                                userListAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.hideLoading();
                    }
                });
    }

    private void formatJoinUserList() {
        // Pads the list to three entries with blank-image users. For example, one server user gets
        // two padding entries and then the trailing entry, four in total; with three or more users
        // only the trailing entry is added.
        if (joinUser.size() < 3) {
            int numIndex = 3 - joinUser.size();
            for (int i = 0; i < numIndex; i++) {
                SessionUserBean bean = new SessionUserBean();
                bean.setUserImage("");
                joinUser.add(bean);
            }
        }
        // The last entry always has user id "-100100", whatever the server returns.
        SessionUserBean bean = new SessionUserBean();
        bean.setUserId("-100100");
        joinUser.add(bean);
    }


    public void multiWatchSendMessage(String roomId, int type, String img, String duration, String voiceText, String content, boolean isShowLoading) {
        Log.i(TAG, "multiWatchSendMessage_targetId=" + roomId + ",content=" + content);
        // Text chat and welcome content is URL-encoded as UTF-8 and its duration is forced to "0".
        // Any other type, such as voice text, sends content as given along with the caller's
        // duration. If encoding throws, an empty string is sent.
        String words = "";
        if (type == ImConstans.MESSAGE_TEXT_CHAT || type == ImConstans.MESSAGE_WELCOME) {
            try {
                words = URLEncoder.encode(content, "UTF-8");
                duration = "0";
            } catch (UnsupportedEncodingException e) {
                words = "";
                e.printStackTrace();
            }
        } else {
            words = content;
        }
        // Loading is shown only when requested, and doFinally hides it on completion or error
        // under the same condition.
        if (isShowLoading && mRootView != null) {
            mRootView.showLoading();
        }
        // When the model is already gone, the method returns without sending anything.
        if (mModel == null) {
            return;
        }
        mModel.multiWatchSendMessage(new GetParamsUtill()
                .add("targetId", roomId)
                .add("type", String.valueOf(type))
                .add("title", img)
                .add("duration", duration)
                .add("content", words)
                .add("voiceText", voiceText)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> {
                    if (isShowLoading && mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean baseDataBean) {
                        // A non-zero code is shown as a toast of the server message, and only code
                        // 0 notifies the view of success.
                        if (baseDataBean.code == 0) {
                            mRootView.sendMessageSuccess();
                        } else {
                            ToastUtil.showToast(mApplication, baseDataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * 获取在线用户和在线用户人数
     **/
    public void getOnlineNum(String roomId) {
        // Refreshes the same joinUser list as roomWarmUpInfo and also pushes the online count to
        // the view. The count is set even when the user list is null.
        mModel.getOnlineNum(new GetParamsUtill()
                .add("roomId", roomId)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<RoomInfo1V1>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<RoomInfo1V1> baseDataBean) {
                        if (baseDataBean.code == 0) {
                            joinUser.clear();
                            if (baseDataBean.data.getJoinUserList() != null) {
                                joinUser.addAll(baseDataBean.data.getJoinUserList());
                                formatJoinUserList();
                                userListAdapter.notifyDataSetChanged();
                            }
                            mRootView.setOnlineUserNum(baseDataBean.data.getNum());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });

    }

    /**
     * 申请添加好友
     **/
    public void showAddFriendDialog(String friendId) {
        // The dialog is shown before its texts and buttons are set, and the buttons are configured
        // on the already visible dialog.
        FrientApplyDialog dialog = new FrientApplyDialog(mContext);
        dialog.show();
        dialog.setTitle(mContext.getResources().getString(R.string.apply_title))
                .setContent(mContext.getResources().getString(R.string.apply_content))
                .setLeftOnClickListener(mContext.getResources().getString(R.string.cancel), v -> {
                    dialog.dismiss();
                })
                .setRightOnClickListener(mContext.getResources().getString(R.string.multi_send), v -> {
                    dialog.dismiss();
                    // An empty input falls back to the apply_confirm string as the verification
                    // text.
                    friendApply(friendId, TextUtils.isEmpty(dialog.getContent()) ? mContext.getResources().getString(R.string.apply_confirm) : dialog.getContent());
                });
    }

    //添加好友
    public void friendApply(String friendId, String verify) {
        // Uses the Api service from the app component instead of mModel, and is not bound to the
        // view lifecycle, so the request can finish after the screen is gone.
        ArmsUtils.obtainAppComponentFromContext(mContext)
                .repositoryManager()
                .obtainRetrofitService(Api.class)
                .friendApply(new GetParamsUtill().add("friendId", friendId)
                        .add("friendVerify", verify).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils.obtainAppComponentFromContext(mContext.getApplicationContext()).rxErrorHandler()) {

                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        // Success gives no feedback; only a non-zero code shows the server
                        // message.
                        if (dataBean.code != 0) {
                            ToastUtil.showToast(mContext, dataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The error handler runs first, and then the raw exception message is also
                        // shown as a toast.
                        super.onError(t);
                        ToastUtil.showToast(mContext, t.getMessage());
                    }
                });
    }

    public void getRoomStatus(String roomId) {
        // Only a non-null response with a success flag reaches the view. Once both retries fail,
        // onError asks the view for the status-error dialog.
        mModel.getRoomStatus(new GetParamsUtill()
                .add("roomId", roomId)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<RoomStatusBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<RoomStatusBean> roomStatusBean) {
                        if (roomStatusBean != null && roomStatusBean.success()) {
                            mRootView.getRoomStatus(roomStatusBean.data.getStatus());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.showGetRoomStatusErrorDialog();
                    }
                });
    }

    public void getSharePoints(String bizCode) {
        // Goes through the base class's addSubscribe with the fixed code "ROOM_SHARE", and the
        // response body is ignored.
        addSubscribe(mModel.getSharePoints(
                new GetParamsUtill()
                        .add("code", "ROOM_SHARE")
                        .add("bizCode", bizCode)
                        .getParams()),
                new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean baseDataBean) {
                    }
                });
    }

    public void liveOperation(String roomId, String type) {
        // delayTime is read from AdClient when the call is made. On success, the same type string
        // is passed back through onChangePlayState.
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
                    public void onNext(BaseDataBean baseDataBean) {
                        if (baseDataBean != null && baseDataBean.success()) {
                            mRootView.onChangePlayState(type);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    public void closeChampagne(String roomId) {
        // The view is told only on a successful response; errors are handled solely by the error
        // handler.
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
                    public void onNext(BaseDataBean baseDataBean) {
                        if (baseDataBean != null && baseDataBean.success()) {
                            mRootView.specialCelebrateFinish();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }


    public void getHotWordsList(String type) {
        // The data is cast to a list of maps, and each map's "word" value is collected in order.
        mModel.getHotowrdsList(new GetParamsUtill()
                .add("type", type)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean baseDataBean) {
                        if (baseDataBean.code == 0) {
                            // For type "0", an empty or null result is passed to the view as null.
                            // For type "3", welTextList is called only when there is at least one
                            // word. Any other type produces no view call.
                            if ("0".equals(type)) {
                                List<Map<String, String>> lstMap = (List<Map<String, String>>) baseDataBean.data;
                                if (!CollectionsUtils.isEmpty(lstMap)) {
                                    List<String> lst = new ArrayList<>();
                                    for (int i = 0; i < lstMap.size(); i++) {
                                        lst.add(lstMap.get(i).get("word"));
                                    }
                                    mRootView.hotWordsList(lst);
                                } else {
                                    mRootView.hotWordsList(null);
                                }
                            } else if ("3".equals(type)) {
                                List<String> lst = new ArrayList<>();
                                List<Map<String, String>> lstMap = (List<Map<String, String>>) baseDataBean.data;
                                if (!CollectionsUtils.isEmpty(lstMap)) {
                                    for (int i = 0; i < lstMap.size(); i++) {
                                        lst.add(lstMap.get(i).get("word"));
                                    }
                                    mRootView.welTextList(lst);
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
     * 上传文件到oss
     **/
    public void uploadToOss(String roomId, String file, String localFile, int fileType, int duration, String voiceText) {
        Log.i(TAG, "uploadToOss()::file=" + file + ",localFile=" + localFile + ",type=,duration=" + duration + ",voiceText=" + voiceText);
        // For example, a voice clip recorded with fileType MESSAGE_VOICE_TEXT and duration 5 is
        // sent after upload with duration "5", its voiceText and the OSS response as content.
        OssManager.initOSS().asyncUploadFile(file, localFile, new OssService.UploadListener() {
            @Override
            public void onSuccess(String response) {
                Log.i(TAG, "uploadToOss()::onSuccess()::response=" + response);
                // Any other fileType is uploaded, but nothing is sent afterwards.
                if (fileType == ImConstans.MESSAGE_VOICE_TEXT) {
                    multiWatchSendMessage(roomId, ImConstans.MESSAGE_VOICE_TEXT, "", String.valueOf(duration), voiceText, response, false);
                }
            }

            @Override
            public void onFailure() {
                // A failed upload is only logged; neither the view nor the caller is told.
                Log.i(TAG, "uploadToOss()::onFailure()");
            }
        });
    }

    /**
     * 获取红牛和星主信息
     */
    public void getStarAndOwnList(String roomId) {
        Log.i(TAG, "getStarAndOwnList()::roomId=" + roomId);
        // Unlike the other room queries, this request is not retried.
        mModel.getStarAndOwnlist(new GetParamsUtill()
                .add("roomId", roomId)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<StarAndOwnListBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<StarAndOwnListBean> baseDataBean) {
                        Log.i(TAG, "getStarAndOwnList()::onNext()::code=" + baseDataBean.code);
                        // A failed code or missing data passes null to the view so that it can
                        // clear its list. getUserList() is used directly, so a null user list
                        // there would throw inside onNext.
                        if (baseDataBean.success() && baseDataBean.data != null) {
                            Log.i(TAG, "getStarAndOwnList()::onNext()::code=" + baseDataBean.code + ",size=" + baseDataBean.data.getUserList().size());
                            mRootView.setStarAndOwnList(baseDataBean.data.getUserList());
                        } else {
                            mRootView.setStarAndOwnList(null);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.i(TAG, "getStarAndOwnList()::onError()::e=" + t.getMessage());
                    }
                });
    }

}
