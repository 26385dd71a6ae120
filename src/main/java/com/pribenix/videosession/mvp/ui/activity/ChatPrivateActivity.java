/*
 * Runs a one-to-one private chat screen between the logged-in user and one target user. The
 * presenter loads history into mChatList, and transfStart converts each MessagePrivate into a
 * MultipleItemBean whose view type depends on message kind and sender. Live messages arrive
 * through the EventBus method onEvent, and transfEnd inserts each at index 0, followed by
 * scrollTop and a read receipt to the presenter. A horizontal strip of room cards is built from
 * mRoomPrivateInfoList, and presenter results and events redraw its action buttons through the
 * card status. A notice banner handles the add-friend and agree-friend flows, and its close time
 * is stored per self-plus-target key.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cy.rollpagerview.Util;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.constans.Constans;
import com.jess.arms.constans.PageConstant;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BarUtils;
import com.jess.arms.utils.CollectionsUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.SystemUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.StateView;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.chatinput.ChatInputView;
import com.pribenix.chatinput.emoji.EmojiManager;
import com.pribenix.passport.scene.LivePlayerRequestCotroller;
import com.pribenix.share.third.ShareSpUtil;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.MessagePrivate;
import com.pribenix.videosession.bean.ModifyRemark;
import com.pribenix.videosession.bean.MultipleItemBean;
import com.pribenix.videosession.bean.RoomPrivateInfo;
import com.pribenix.videosession.di.component.DaggerChatPrivateComponent;
import com.pribenix.videosession.im.audio.MediaManager;
import com.pribenix.videosession.im.model.ImConstans;
import com.pribenix.videosession.mvp.contract.ChatPrivateContract;
import com.pribenix.videosession.mvp.presenter.ChatPrivatePresenter;
import com.pribenix.videosession.mvp.ui.adapter.ChatPrivateAdapter;
import com.pribenix.videosession.scene.RoomCreateController;
import com.pribenix.videosession.view.FrientApplyDialog;
import com.pribenix.videosession.view.MultiUserChatRecyclerView;
import com.pribenix.videosession.widget.DialogCommon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * View and presenter callbacks all end up reading or changing the same shared state: mChatList,
 * mRoomPrivateInfoList, mMessageIdLast and the notice button tag. The EventBus method onEvent runs
 * on the main thread, so these fields are only touched from UI-thread code and the animation,
 * Handler and postDelayed callbacks.
 */
@Route(path = "/videosession/ChatPrivateActivity")
public class ChatPrivateActivity extends BaseActivity<ChatPrivatePresenter> implements View.OnClickListener,
        ChatPrivateContract.View, ChatInputView.OnInputListener, ChatInputView.OnInviteListener,
        ChatInputView.OnEmojiListener, OnRefreshLoadMoreListener, ChatPrivateAdapter.OnRetryListener,
        ChatPrivateAdapter.OnInviteListener, ChatPrivateAdapter.OnMessageOperation, StateView.OnStateViewListener {
    private TopBarView mTopBarView;
    private ChatInputView mChatInputView;

    private SmartRefreshLayout mRefreshLayout;
    private MultiUserChatRecyclerView mChatView;
    private ChatPrivateAdapter mChatPrivateAdapter;

    private Dialog loadingDialog;
    /**
     * Screen mode read from the "type" extra, with 0 as the default. Only the PageConstant
     * SHOWROOM, INVITE and APPLY modes build the room card strip. Any other mode, including
     * CHAT_TYPE_NORMAL, keeps the room list data but never draws it.
     */
    private int mType = 0;
    private String mUserName;
    /**
     * Read from LoginUtil in onCreate and again in every onResume. Every "is this message mine"
     * check compares a sender id against this value, so it has to be current before messages are
     * converted.
     */
    private String mUserIdSelf;
    /**
     * Taken from the "targetId" intent extra. It is passed to nearly every presenter call, and the
     * isCurrentTarget and isCurrentConversation filters compare against it.
     */
    private String mUserIdTarget;
    /**
     * Backing list shared by reference with mChatPrivateAdapter, so every change here must be
     * followed by a notify call. Index 0 holds the newest message because transfEnd inserts there
     * and the reversed layout draws position 0 at the bottom. Older history pages are appended at
     * the end.
     */
    private List<MultipleItemBean> mChatList = new ArrayList<>();
    /**
     * Last status passed to relationStatus. onEvent reads it, and only a value of 2 allows the
     * one-time privacy tip to be inserted.
     */
    private int relationStatus;
    /**
     * Makes sure the privacy tip system item is inserted at most once for the lifetime of this
     * activity instance.
     */
    private boolean relationStatusTips = false;
    /**
     * Makes sure only the first non-empty name delivered through remarkName replaces the title.
     * Remark events handled in onEvent ignore this flag.
     */
    private boolean remarkNameFlag = false;

    private View mNoticeLayout;
    private TextView mNoticeContent;
    private TextView mNoticeFollow;
    private View mNoticeClose;
    /**
     * SharedPreferences key under which the time the notice was last closed is stored. It is the
     * plain string concatenation of the self and target ids: for example self "12" and target
     * "345" give "12345".
     */
    private String CONVERSATION_APPLY_KEY;

    //房间信息层
    private View mRoomListViewBG;
    private HorizontalScrollView mRoomLayout;
    private LinearLayout mRoomListView;
    /**
     * Card width in pixels used when more than one room is shown. It stays 0 until the first
     * createRoomListView call computes it, and is then reused by every later rebuild.
     */
    private int mRoomInfoItemWidth;
    private LayoutInflater mLayoutInflater;
    /**
     * Latest room list from the presenter. It is the only copy of card status, so
     * setRoomItemApplyStatus and inviteSeatSuccess change statuses here and then redraw the strip
     * from it.
     */
    private List<RoomPrivateInfo> mRoomPrivateInfoList;
    private StateView mStateView;

    /**
     * Message id of element 0 after the last full history load in chatContentList. onEvent uses it
     * to drop pushed history messages. Live messages never update it.
     */
    private int mMessageIdLast;
    /**
     * Receives only the delayed what value 4097 that scrollTop posts, so the scroll runs after the
     * adapter change has been laid out.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 4097) {
                // Alpha is restored before scrolling. Position 0 is the newest message, which the
                // reversed layout puts at the bottom.
                mChatView.setAlpha(1f);
                mChatView.scrollToPosition(0);
            }
        }
    };

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component with this activity as the contract view and injects it,
        // which fills mPresenter. Code later in this class still null-checks mPresenter before
        // each use.
        DaggerChatPrivateComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtils.setStatusBarColor(this, R.color.color_161616);
        // Registered here and unregistered in onDestroy, so onEvent only receives events while
        // this activity exists.
        EventBus.getDefault().register(this);
        mUserIdSelf = LoginUtil.getUserId();
        mLayoutInflater = LayoutInflater.from(this);
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_chat_private;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mTopBarView = findViewById(R.id.topbar);
        mChatInputView = findViewById(R.id.chatinput);
        mRefreshLayout = findViewById(R.id.refreshlayout);
        mChatView = findViewById(R.id.rv_chat);
        mNoticeLayout = findViewById(R.id.noticelayout);
        mNoticeContent = findViewById(R.id.notice);
        mNoticeFollow = findViewById(R.id.follow);
        mNoticeClose = findViewById(R.id.close);

        //列表
        mRoomListViewBG = findViewById(R.id.roominfo_bg);
        mRoomLayout = findViewById(R.id.roominfo);
        mRoomListView = findViewById(R.id.roomlist);
        mStateView = new StateView(findViewById(R.id.stateview));

        // The left icon closes the screen. The right icon opens the more page with the target id
        // as reportId, together with fixed position and page-tag extras.
        mTopBarView.initTopbar(0, "", "", new TopbarClick() {
            @Override
            public void leftImgClick() {
                super.leftImgClick();
                finish();
            }

            @Override
            public void rightImgClick() {
                super.rightImgClick();
                ARouter.getInstance()
                        .build("/videosession/ChatMoreActivity")
                        .withString("reportId", mUserIdTarget)
                        .withInt("REPORT_POSITION", 4)
                        .withInt("PAGE_TAG", Constans.PAGE_TAG_USRE_INFO)
                        .navigation();
            }
        });
        mTopBarView.setTopBarRightImg(R.drawable.ic_menu);
        mTopBarView.getTopBarRightImg().setContentDescription("更多");

        mNoticeFollow.setOnClickListener(this);
        mNoticeClose.setOnClickListener(this);

        // Pull-down refresh loads older history through onRefresh. Load-more is turned off, so the
        // empty onLoadMore is never triggered by the layout.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseContext());
        // With reverse layout, adapter position 0 sits at the bottom of the screen. Newest-first
        // order in mChatList therefore displays oldest at the top and newest at the bottom.
        linearLayoutManager.setReverseLayout(true);
        mChatView.setLayoutManager(linearLayoutManager);
        // The adapter holds mChatList itself, not a copy of it. That is why clearing and refilling
        // the list in chatContentList keeps the adapter in sync after notifyDataSetChanged.
        mChatPrivateAdapter = new ChatPrivateAdapter(mChatList);
        mChatPrivateAdapter.setOnRetryListener(this);
        mChatPrivateAdapter.setOnInviteListener(this);
        mChatPrivateAdapter.setOnMessageOperation(this);
        mChatView.setAdapter(mChatPrivateAdapter);
        mStateView.setStateListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Extras must be read before the key is built, because the key depends on mUserIdTarget.
        // The first page is then requested with offset 0, and onRefresh later passes the msgId of
        // the oldest loaded message instead.
        getIntentExtra();
        CONVERSATION_APPLY_KEY = mUserIdSelf + mUserIdTarget;

        mTopBarView.setTopBarTitle(mUserName);
        // Voice input and the function panel are hidden while the invite button is shown. The
        // input listener routes text to sendMessage, and the invite listener routes to onInvite.
        mChatInputView.setEmoji(EmojiManager.getEmojiEntryPageList());
        mChatInputView.hideVoice();
        mChatInputView.hideFun();
        mChatInputView.showInviteView();

        mChatInputView.setOnInputListener(this);
        mChatInputView.setOnInviteListener(this);
        mChatInputView.setOnEmojiListener(this);

        mChatInputView.getInput().setOnFocusChangeListener((view, hasFocus) -> {

        });

        if (mPresenter != null) {
            mPresenter.getChatContentList(mUserIdTarget, 0);
        }
    }

    /**
     * Each extra is only copied when present. Missing extras leave the field at its previous
     * value, which for a fresh activity means null names and a mType of 0.
     */
    public void getIntentExtra() {
        if (getIntent() == null) {
            return;
        }
        if (getIntent().hasExtra("targetId")) {
            mUserIdTarget = getIntent().getStringExtra("targetId");
        }
        if (getIntent().hasExtra("targetName")) {
            mUserName = getIntent().getStringExtra("targetName");
        }
        if (getIntent().hasExtra("type")) {
            mType = getIntent().getIntExtra("type", 0);
        }
    }

    @Override
    public void showLoading() {
        // Each call creates a new dialog and overwrites the field. hideLoading therefore closes
        // only the most recently created one.
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(ChatPrivateActivity.this, getString(R.string.loading_wait_tip));
        DialogUtils.showDialog(this, loadingDialog);
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading the user id on resume makes the sender checks follow a login change that
        // happened while another screen was in front.
        mUserIdSelf = LoginUtil.getUserId();
    }

    @Override
    protected void onDestroy() {
        // Countdowns registered by transfStart and transfEnd are cleared before super.onDestroy
        // runs. After that the EventBus subscription is removed and the shared audio MediaManager
        // is released.
        if (mChatPrivateAdapter != null) {
            mChatPrivateAdapter.clearMessageCountDown();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        MediaManager.release();
    }

    //IM输入
    @Override
    public void onResult(String content) {
        sendMessage(content);
    }
    //IM 组局功能
    @Override
    public void onInvite() {
        // Starts the room-creation flow with a fixed argument and sends an analytics click event
        // with an empty property map.
        RoomCreateController roomCreateController = new RoomCreateController(this, 6);
        roomCreateController.createRoom(true);
        Map<String, String> map = new HashMap<>();
        PribenixAgent.montiorSensors().track("baochang_creating_im_click", ArmsUtils.warpMap(map));
    }
    @Override
    public void onEmoji(String content) {

    }
    @Override
    public void onEmojiSend() {

    }
    @Override
    public void onClick(View v) {
        // Fast repeated taps are dropped. The follow button's Integer tag chooses the action: 1
        // opens the add-friend dialog and 2 accepts the target's friend application. Any other
        // tag, or no tag at all, does nothing.
        if (DoubleClickUtils.isFastClick()) {
            return;
        }
        if (mNoticeFollow == v) {
            if (v.getTag() == null) {
                return;
            }
            if (v.getTag() instanceof Integer) {
                int action = (int) v.getTag();
                if (action == 1) {//action为1时加好友，为2时同意
                    showFriendApplyDialog();
                } else if (action == 2) {
                    if (mPresenter != null) {
                        mPresenter.agreeApply(mUserIdTarget);
                    }
                }
            }
        } else if (mNoticeClose == v) {
            // Closing stores only the current time under CONVERSATION_APPLY_KEY. relationStatus
            // later compares against this time to decide whether the add-friend notice may show
            // again.
            hideNoticeLayout();

            //只保存了关闭时间，没有保存关闭的内容
            ShareSpUtil.saveLongData(this, CONVERSATION_APPLY_KEY, System.currentTimeMillis());
        }
    }

    //发送消息方法
    public void sendMessage(String content) {
        // Empty or null text is ignored. The input is cleared later in strangerMessage, once the
        // presenter reports the send.
        if(!TextUtils.isEmpty(content)){
            if(mPresenter != null){
                mPresenter.sendMessage(mUserIdTarget,content);
            }
        }
    }

    //清空输入
    public void clearInput() {
        // Besides emptying the text box, this also collapses the emoji and function panels, so the
        // chat list regains the space.
        mChatInputView.clearInput();
        mChatInputView.closeEmoji();
        mChatInputView.closeFun();
    }

    //提示
    public void showNoticeLayout() {
        // Runs for 120 ms, with f going from 0 to 1. The translation is 100*f-100 pixels, so the
        // banner slides from -100 to 0 while fading in; at f=0.5 it is at -50 with alpha 0.5. The
        // view becomes VISIBLE when the animation starts, not before.
        ValueAnimator mShowAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        mShowAnimator.setInterpolator(new LinearInterpolator());
        mShowAnimator.setDuration(120);
        mShowAnimator.addUpdateListener(animation -> {
            float f = (float) (animation.getAnimatedValue());
            mNoticeLayout.setTranslationY(100 * f - 100);
            mNoticeLayout.setAlpha(f);
        });
        mShowAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mNoticeLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mShowAnimator.start();
    }

    /**
     * Texts are set before the animation starts, so the banner never shows stale text while it
     * slides in.
     */
    public void showNoticeLayout(String content, String follow) {
        mNoticeContent.setText(content);
        mNoticeFollow.setText(follow);
        showNoticeLayout();
    }

    public void hideNoticeLayout() {
        // Slides the banner from 0 to -100 pixels in 120 ms and sets it GONE when the animation
        // ends. Alpha is not changed here; the next show animation starts it again from 0.
        ValueAnimator mHideAnimator = ValueAnimator.ofFloat(0.0f, -100.0f);
        mHideAnimator.setInterpolator(new LinearInterpolator());
        mHideAnimator.setDuration(120);
        mHideAnimator.addUpdateListener(animation -> {
            float f = (float) (animation.getAnimatedValue());
            mNoticeLayout.setTranslationY(f);
        });
        mHideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mNoticeLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mHideAnimator.start();
    }

    //刷新
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // With no messages there is nothing older to ask for, so the spinner is stopped at once.
        // Otherwise the last element is the oldest loaded message: for ids 105 down to 90, 90 is
        // sent as the cursor. The spinner then stays until finishRefresh is called.
        if (CollectionsUtils.isEmpty(mChatList)) {
            mRefreshLayout.finishRefresh();
            return;
        }
        int size = mChatList.size();
        int earliest = ((MessagePrivate) mChatList.get(size - 1).data).getMsgId();
        if (mPresenter != null) {
            mPresenter.getChatContentList(mUserIdTarget, earliest);
        }
    }
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }
    @Override
    public void finishRefresh() {
        mRefreshLayout.finishRefresh();
    }

    //数据回调层----------------------------------------------------------
    //发送好友申请完成
    @Override
    public void friendApplySuccess() {
        hideNoticeLayout();
    }
    //同意申请好友UI刷新
    @Override
    public void agreeApplySuccess() {
        hideNoticeLayout();
    }
    //修改备注名
    @Override
    public void remarkName(String username) {
        // Null or empty names are ignored. Only the first valid name sets the title, because
        // remarkNameFlag stays true afterwards.
        if (TextUtils.isEmpty(username)) {
            return;
        }
        if (!remarkNameFlag) {
            remarkNameFlag = true;
            mTopBarView.setTopBarTitle(username);
        }
    }

    /**
     * 私信关系
     */
    @Override
    public void relationStatus(int status, String friendVerify) {
        // The status is stored for the privacy-tip check in onEvent. Both notice branches wait
        // 1000 ms, so the banner appears after the screen settles. Whatever the status, the room
        // list is then requested and an enter-chat analytics event carrying the target nickname is
        // sent.
        relationStatus = status;
        if (status == 2) {
            mNoticeLayout.postDelayed(() -> {
                // The tag is set to 1 before the time check. Even when the banner is not shown, a
                // later tap on the button opens the add-friend dialog.
                mNoticeFollow.setTag(1);

                long time = ShareSpUtil.getLongData(this, CONVERSATION_APPLY_KEY, 0L);
                if (time == 0) {//从来没有展示过
                    mNoticeFollow.setTag(1);
                    showNoticeLayout();
                } else {//如果距离上次展示的时间超过了24小时，可以展示
                    // 24 * 3600 * 1000 is 86,400,000 ms. A close stored 25 hours ago passes the
                    // check and the banner shows again; a close stored 2 hours ago keeps it
                    // hidden.
                    if ((System.currentTimeMillis() - time) > 24 * 3600 * 1000L) {
                        showNoticeLayout();
                    }
                }
            }, 1000);
        } else if (status == 5) {
            mNoticeLayout.postDelayed(() -> {
                // Tag 2 makes the button accept the application. The target's verify text is shown
                // when it is present, and the apply_confirm string otherwise.
                mNoticeFollow.setTag(2);

                String content = getResources().getString(R.string.apply_confirm);
                if(!TextUtils.isEmpty(friendVerify)){
                    content = friendVerify;
                }
                showNoticeLayout(content, "同意");
            }, 1000);
        }

        if(mPresenter != null){
            mPresenter.getNewRoomList(mUserIdTarget);
        }

        Map<String, String> map = new HashMap<>();
        map.put("ta_nickname", mUserName);
        PribenixAgent.montiorSensors().track("im_enter_chat_window", ArmsUtils.warpMap(map));
    }

    @Override
    public void chatContentList(List<MessagePrivate> chatItemList) {
        // An empty result changes nothing, not even the state view. Otherwise the list is fully
        // replaced. transfStart always appends exactly one item per message, so element 0 exists
        // after the loop.
        if (CollectionsUtils.isEmpty(chatItemList)) {
            return;
        }
        mStateView.setViewState(1);
        mChatList.clear();
        for (MessagePrivate chatItem : chatItemList) {
            transfStart(mChatList, chatItem);
        }
        if (mChatList.get(0) != null) {
            // Stored so onEvent can drop pushed history messages whose id is not above the newest
            // id already loaded.
            mMessageIdLast = ((MessagePrivate) mChatList.get(0).data).getMsgId();
        }
        mChatPrivateAdapter.notifyDataSetChanged();
        // The scroll and the alpha restore are delayed 200 ms so they run after the adapter change
        // has been laid out.
        mChatView.postDelayed(()-> {
            mChatView.scrollToPosition(0);
            mChatView.setAlpha(1);
        }, 200);
        if (!CollectionsUtils.isEmpty(mChatList)) {
            // Element 0 is the newest message. Its msgId is sent as the receipt after every full
            // load.
            MultipleItemBean itemBean = mChatList.get(0);
            int earliest = ((MessagePrivate) itemBean.data).getMsgId();
            if (mPresenter != null) {
                mPresenter.receipt(mUserIdTarget, String.valueOf(earliest));
            }
        }
    }
    @Override
    public void chatContentListOld(List<MessagePrivate> chatItemList) {
        // An older page is converted into a separate list and then appended at the end of
        // mChatList. That places it above the existing messages on screen without moving the
        // current scroll position.
        if (CollectionsUtils.isEmpty(chatItemList)) {
            return;
        }
        mStateView.setViewState(1);
        ArrayList<MultipleItemBean> chatItemOldList = new ArrayList<>();
        for (MessagePrivate chatItem : chatItemList) {
            transfStart(chatItemOldList, chatItem);
        }
        mChatList.addAll(chatItemOldList);
        mChatPrivateAdapter.notifyDataSetChanged();
    }
    @Override
    public void strangerMessage(MessagePrivate chatItem){
        // The input is cleared for any non-null result. The message itself is inserted at the
        // newest position only when its status is 1; other statuses leave the list untouched.
        if(chatItem == null){
            return;
        }
        clearInput();
        if (chatItem.getMsgStatus() == 1) {
            transfEnd(chatItem);
            mChatPrivateAdapter.notifyDataSetChanged();
            mChatView.scrollToPosition(0);
        }
    }
    @Override
    public void onRetry(MessagePrivate chatItem) {
        // An empty content is replaced with the placeholder "msg" before resending, so the
        // presenter always receives some text. Voice messages go to the voice retry call and every
        // other type to the text retry call.
        if (TextUtils.isEmpty(chatItem.getContent())) {
            chatItem.setContent("msg");
        }
        if (mPresenter != null) {
            if (chatItem.getMsgType() == ImConstans.MESSAGE_VOICE_TEXT) {
                mPresenter.sendVoiceMessageRetry(mUserIdTarget, chatItem);
            } else {//普通文本消息
                mPresenter.sendMessageRetry(mUserIdTarget, chatItem);
            }
        }
    }
    @Override
    public void sendMessageRetryResult(int code, MessagePrivate chatItem) {
        // When no message comes back, the code value is used as a message id, and the matching
        // item is marked with status 1. Otherwise the returned message is merged through the
        // object overload of reTryRefreshData.
        if (chatItem == null) {
            reTryRefreshData(code);
        } else {
            reTryRefreshData(chatItem);
        }
    }
    @Override
    public void roomAccess(String status) {
        if(mPresenter != null){
            // The value is already a String, so String.valueOf passes it through unchanged before
            // the presenter handles room access.
            mPresenter.roomAccess(String.valueOf(status));
        }
    }
    @Override
    public void showViteStatus(int state) {
        // The presenter-chosen state goes straight to StateView. transfEnd and the list callbacks
        // set state 1 whenever content exists.
        mStateView.setViewState(state);
    }
    @Override
    public void gotoLive(String roomId) {
        // Passes the room id and the input view's current microphone state to the live page.
        ARouter.getInstance().build("/videosession/PrivateLiveActivity")
                .withString("roomId", roomId)
                .withInt("MICRO_STATE", mChatInputView.getMicroState())
                .navigation();
    }
    @Override
    public void stateRefresh() {
        if(mPresenter != null){
            mPresenter.getChatContentList(mUserIdTarget, 0);
        }
    }
    @Override
    public void roomPrivateResult(List<RoomPrivateInfo> infos) {
        // An empty list is ignored, so the existing strip stays as it is. A non-empty list
        // replaces mRoomPrivateInfoList, but cards are only built in the SHOWROOM, INVITE and
        // APPLY modes.
        if (CollectionsUtils.isEmpty(infos)) {
            return;
        }
        mRoomPrivateInfoList = infos;
        if (mType != PageConstant.CHAT_TYPE_NORMAL) {
            if (mType == PageConstant.CHAT_TYPE_SHOWROOM || mType == PageConstant.CHAT_TYPE_INVITE || mType == PageConstant.CHAT_TYPE_APPLY) {
                createRoomListView(infos);
            }
        }
    }
    @Override
    public void refreshRrivateResult(List<RoomPrivateInfo> infos) {
        // Unlike roomPrivateResult this has no empty guard. In a strip-showing mode, an empty list
        // rebuilds the strip with no cards, sets its height to 0 and puts the chat top margin at
        // 1dp.
        mRoomPrivateInfoList = infos;
        if (mType != PageConstant.CHAT_TYPE_NORMAL) {
            if (mType == PageConstant.CHAT_TYPE_SHOWROOM || mType == PageConstant.CHAT_TYPE_INVITE || mType == PageConstant.CHAT_TYPE_APPLY) {
                createRoomListView(infos);
            }
        }
    }
    @Override
    public void inviteSeatSuccess(String roomId) {
        // Room ids are compared as strings. Every card whose room id matches gets status 2, which
        // switchRoomActionBtn draws as a disabled pending button, and the whole strip is then
        // redrawn.
        for (int i = 0; i < mRoomPrivateInfoList.size(); i++) {
            String id = String.valueOf(mRoomPrivateInfoList.get(i).getRoomId());
            if (roomId.equals(id)) {
                mRoomPrivateInfoList.get(i).setCardStatus(2);
            }
        }
        refreshRoomListApplyStatus(mRoomPrivateInfoList);
    }
    @Override
    public void applySeatSuccess(String roomId) {
        for (int i = 0; i < mRoomPrivateInfoList.size(); i++) {
            String id = String.valueOf(mRoomPrivateInfoList.get(i).getRoomId());
            roomId.equals(id);
        }
        // Redraws every card button from the current statuses in mRoomPrivateInfoList.
        refreshRoomListApplyStatus(mRoomPrivateInfoList);
    }



    //拒绝申请
    @Override
    public void rejectApply(MessagePrivate chatItem) {
        // Every invitation-card callback requires a presenter, the message and its InvitationDTO,
        // and silently does nothing when one is missing. For rejections, the fifth argument picks
        // the card kind ("1" apply, "2" invite, "3" remind) and the sixth tells a user tap ("0")
        // from a timeout ("1").
        if(mPresenter == null || chatItem == null){
            return;
        }
        if(chatItem.getInvitationDTO() == null){
            return;
        }
        mPresenter.roomRejectApply(
                chatItem.getInvitationDTO().getApplyId(),
                chatItem.getMsgId(),
                chatItem.getInvitationDTO().getRoomId(),
                mUserIdTarget,
                "1",
                "0");
    }
    @Override
    public void rejectInvite(MessagePrivate chatItem) {
        if(mPresenter == null || chatItem == null){
            return;
        }
        if(chatItem.getInvitationDTO() == null){
            return;
        }
        // Same rejection call as rejectApply, but with kind "2" for invite cards and "0" for a
        // rejection made by the user.
        mPresenter.roomRejectApply(
                chatItem.getInvitationDTO().getApplyId(),
                chatItem.getMsgId(),
                chatItem.getInvitationDTO().getRoomId(),
                mUserIdTarget,
                "2",
                "0");
    }
    @Override
    public void rejectRemind(MessagePrivate chatItem) {
        if(mPresenter == null || chatItem == null){
            return;
        }
        if(chatItem.getInvitationDTO() == null){
            return;
        }
        // Kind "3" marks remind cards. "0" marks this as a rejection made by the user, not one
        // triggered by a timeout.
        mPresenter.roomRejectApply(
                chatItem.getInvitationDTO().getApplyId(),
                chatItem.getMsgId(),
                chatItem.getInvitationDTO().getRoomId(),
                mUserIdTarget,
                "3",
                "0");
    }
    @Override
    public void agreeApply(MessagePrivate chatItem) {
        if(mPresenter == null || chatItem == null){
            return;
        }
        if(chatItem.getInvitationDTO() == null){
            return;
        }
        // Accepting uses the same argument order as the rejection calls, minus the trailing flag.
        // The last argument is the card kind, and "1" here means an apply card.
        mPresenter.roomAgreeApply(
                chatItem.getInvitationDTO().getApplyId(),
                chatItem.getMsgId(),
                chatItem.getInvitationDTO().getRoomId(),
                mUserIdTarget,
                "1");
    }
    @Override
    public void agreeInvite(MessagePrivate chatItem) {
        if(mPresenter == null || chatItem == null){
            return;
        }
        if(chatItem.getInvitationDTO() == null){
            return;
        }
        // The accept call for invite cards, with kind "2".
        mPresenter.roomAgreeApply(
                chatItem.getInvitationDTO().getApplyId(),
                chatItem.getMsgId(),
                chatItem.getInvitationDTO().getRoomId(),
                mUserIdTarget,
                "2");
    }
    @Override
    public void agreeRemind(MessagePrivate chatItem) {
        if(mPresenter == null || chatItem == null){
            return;
        }
        if(chatItem.getInvitationDTO() == null){
            return;
        }
        // The accept call for remind cards, with kind "3".
        mPresenter.roomAgreeApply(
                chatItem.getInvitationDTO().getApplyId(),
                chatItem.getMsgId(),
                chatItem.getInvitationDTO().getRoomId(),
                mUserIdTarget,
                "3");
    }
    @Override
    public void agreeInvite(String roomId) {
        // This overload takes only a room id and asks for room access directly, without involving
        // the presenter.
        LivePlayerRequestCotroller liveController = new LivePlayerRequestCotroller(this, roomId);
        liveController.roomAccess();
    }
    //超时拒绝
    @Override
    public void timeOutAutoRejectApply(MessagePrivate chatItem) {
        if(mPresenter == null || chatItem == null){
            return;
        }
        if(chatItem.getInvitationDTO() == null){
            return;
        }
        // Same as rejectApply except for the final "1", which marks this rejection as triggered by
        // the adapter's countdown running out.
        mPresenter.roomRejectApply(
                chatItem.getInvitationDTO().getApplyId(),
                chatItem.getMsgId(),
                chatItem.getInvitationDTO().getRoomId(),
                mUserIdTarget,
                "1",
                "1");
    }
    @Override
    public void timeOutAutoRejectInvite(MessagePrivate chatItem) {
        if(mPresenter == null || chatItem == null){
            return;
        }
        if(chatItem.getInvitationDTO() == null){
            return;
        }
        // Timeout rejection of an invite card: kind "2" with the timeout flag "1".
        mPresenter.roomRejectApply(
                chatItem.getInvitationDTO().getApplyId(),
                chatItem.getMsgId(),
                chatItem.getInvitationDTO().getRoomId(),
                mUserIdTarget,
                "2",
                "1");
    }
    @Override
    public void timeOutAutoRejectRemind(MessagePrivate chatItem) {
        if(mPresenter == null || chatItem == null){
            return;
        }
        if(chatItem.getInvitationDTO() == null){
            return;
        }
        // Timeout rejection of a remind card: kind "3" with the timeout flag "1".
        mPresenter.roomRejectApply(
                chatItem.getInvitationDTO().getApplyId(),
                chatItem.getMsgId(),
                chatItem.getInvitationDTO().getRoomId(),
                mUserIdTarget,
                "3",
                "1");
    }
    //超时拒绝
    @Override
    public void timeOutAssistRejectApply(MessagePrivate chatItem) {
        if(mPresenter == null || chatItem == null){
            return;
        }
        if(chatItem.getInvitationDTO() == null){
            return;
        }
        // The assist variants use separate presenter calls that take the room id, target and
        // message id, without any applyId.
        mPresenter.timeOutRejectApply(
                chatItem.getInvitationDTO().getRoomId(),
                mUserIdTarget,
                chatItem.getMsgId());
    }
    @Override
    public void timeOutAssistRejectInvite(MessagePrivate chatItem) {
        if(mPresenter == null || chatItem == null){
            return;
        }
        if(chatItem.getInvitationDTO() == null){
            return;
        }
        // Invite-card form of the assist timeout call, taking room id, target and message id.
        mPresenter.timeOutRejectInvite(
                chatItem.getInvitationDTO().getRoomId(),
                mUserIdTarget,
                chatItem.getMsgId());
    }
    @Override
    public void timeOutAssistRejectRemind(MessagePrivate chatItem) {
        if(mPresenter == null || chatItem == null){
            return;
        }
        if(chatItem.getInvitationDTO() == null){
            return;
        }
        // Remind-card form of the assist timeout call, taking room id, target and message id.
        mPresenter.timeOutRejectRemind(
                chatItem.getInvitationDTO().getRoomId(),
                mUserIdTarget,
                chatItem.getMsgId());
    }
    //同意邀请进场失败
    @Override
    public void agreeInviteFail(int id, String roomId, String invite) {
        if(mChatPrivateAdapter != null){
            // The card is first looked up by message id. If that fails, cards with the same room
            // id get status 3. The dialog is shown before its content is set, and the server text
            // is used when present, with a fixed fallback text otherwise.
            if(!mChatPrivateAdapter.setItemApplyStatus(id, 3)){//设置状态不成功
                mChatPrivateAdapter.setItemApplyStatusByRoomId(roomId, 3);
            }
        }
        DialogCommon dialogCommon = new DialogCommon(this);
        DialogUtils.showDialog(this, dialogCommon);
        if(!TextUtils.isEmpty(invite)){
            dialogCommon.setContent(invite);
        }else{
            dialogCommon.setContent("同意进场失败");
        }
        dialogCommon
                .setSubmitBtnText("查看更多场次")
                .setOnClickListener(new DialogCommon.OnClickListener() {
                    @Override
                    public void onClickConfirm() {
                        // Confirm opens the main page on the show-hall tab. Close only dismisses
                        // the dialog.
                        ARouter.getInstance().build("/app/MainActivity")
                                .withString("host_type", "showHall")
                                .navigation(getBaseContext());
                    }

                    @Override
                    public void onClose() {
                        dialogCommon.dismiss();
                    }
                });
    }

    //转换逻辑-----------------------------------------------------------------
    //转换成mChatList可使用的数据模型
    private void transfStart(List<MultipleItemBean> itemBeanList, MessagePrivate chatItem) {
        // Appends exactly one item for every message, so callers can rely on the list growing by
        // one per message. Sender versus self picks between a pair of view types, and any unlisted
        // message type falls through to the 12297/12304 pair. For invite, apply and remind cards
        // with surplusTime above 0 a countdown is registered; for example, an invite from the
        // target with surplusTime 30 appends type 12290 and registers 30L.
        if (chatItem.getMsgType() == ImConstans.MESSAGE_TEXT_CHAT) {
            if (chatItem.getUser().getUserId().equals(mUserIdSelf)) {//自己
                itemBeanList.add(new MultipleItemBean(12289, chatItem));
            } else {//ta
                itemBeanList.add(new MultipleItemBean(12288, chatItem));
            }
        } else if (chatItem.getMsgType() == ImConstans.MESSAGE_RICHTEXT_INVITE || chatItem.getMsgType() == ImConstans.MESSAGE_RICHTEXT_INVITE_NEWROOM) {
            int type;
            if (chatItem.getUser().getUserId().equals(mUserIdSelf)) {
                type = 12291;
            } else {
                type = 12290;
            }
            itemBeanList.add(new MultipleItemBean(type, chatItem));
            //剩余时间大于0时开始倒计时
            if (chatItem.getInvitationDTO() != null && chatItem.getInvitationDTO().getSurplusTime() > 0) {
                mChatPrivateAdapter.addMessageCountDown(type, chatItem, Long.valueOf(chatItem.getInvitationDTO().getSurplusTime()));
            }
        } else if (chatItem.getMsgType() == ImConstans.MESSAGE_RICHTEXT_APPLY) {
            int type;
            if (chatItem.getUser().getUserId().equals(mUserIdSelf)) {
                type = 12294;
            } else {
                type = 12293;
            }
            itemBeanList.add(new MultipleItemBean(type, chatItem));
            if (chatItem.getInvitationDTO() != null && chatItem.getInvitationDTO().getSurplusTime() > 0) {
                mChatPrivateAdapter.addMessageCountDown(type, chatItem, Long.valueOf(chatItem.getInvitationDTO().getSurplusTime()));
            }
        } else if (chatItem.getMsgType() == ImConstans.MESSAGE_VOICE_TEXT) {
            if (chatItem.getUser().getUserId().equals(mUserIdSelf)) {//语音-自己
                itemBeanList.add(new MultipleItemBean(12296, chatItem));
            } else {//语音-ta
                itemBeanList.add(new MultipleItemBean(12295, chatItem));
            }
        } else if (chatItem.getMsgType() == ImConstans.MESSAGE_SYSTEM_TEXT || chatItem.getMsgType() == ImConstans.MESSAGE_PRIVATE_SYSTEM_SELF) {
            // System-text types use a single view type for both senders and never read the
            // message's user.
            itemBeanList.add(new MultipleItemBean(12292, chatItem));
        } else if (chatItem.getMsgType() == ImConstans.MESSAGE_RICHTEXT_REMIND) {
            int type;
            if (chatItem.getUser().getUserId().equals(mUserIdSelf)) {
                type = 12305;
            } else {
                type = 12306;
            }
            itemBeanList.add(new MultipleItemBean(type, chatItem));
            if (chatItem.getInvitationDTO() != null && chatItem.getInvitationDTO().getSurplusTime() > 0) {
                mChatPrivateAdapter.addMessageCountDown(type, chatItem, Long.valueOf(chatItem.getInvitationDTO().getSurplusTime()));
            }
        } else {
            if (chatItem.getUser().getUserId().equals(mUserIdSelf)) {//自己
                itemBeanList.add(new MultipleItemBean(12297, chatItem));
            } else {//ta
                itemBeanList.add(new MultipleItemBean(12304, chatItem));
            }
        }
    }
    /**
     * Notifies the adapter at once and posts the scroll 100 ms later through mHandler. The handler
     * also sets alpha to 1.
     */
    public void scrollTop(){
        mChatPrivateAdapter.notifyDataSetChanged();
        mHandler.sendEmptyMessageDelayed(4097, 100);
    }
    /**
     * Uses the same message-type-to-view-type mapping as transfStart, but always inserts at index
     * 0 of mChatList as the newest message. The two mappings must be changed together or live and
     * loaded messages will render differently.
     */
    private void transfEnd(MessagePrivate chatItem) {
        if (chatItem.getMsgType() == ImConstans.MESSAGE_TEXT_CHAT) {
            if (chatItem.getUser().getUserId().equals(mUserIdSelf)) {//自己
                MultipleItemBean itemBean = new MultipleItemBean<>(12289, chatItem);
                mChatList.add(0, itemBean);
            } else {//ta
                MultipleItemBean itemBean = new MultipleItemBean<>(12288, chatItem);
                mChatList.add(0, itemBean);
            }
        } else if (chatItem.getMsgType() == ImConstans.MESSAGE_RICHTEXT_INVITE || chatItem.getMsgType() == ImConstans.MESSAGE_RICHTEXT_INVITE_NEWROOM) {
            int type;
            if (chatItem.getUser().getUserId().equals(mUserIdSelf)) {
                type = 12291;
            } else {
                type = 12290;
            }
            MultipleItemBean itemBean = new MultipleItemBean<>(type, chatItem);
            mChatList.add(0, itemBean);
            //剩余时间大于0时开始倒计时
            if (chatItem.getInvitationDTO() != null && chatItem.getInvitationDTO().getSurplusTime() > 0) {
                mChatPrivateAdapter.addMessageCountDown(type, chatItem, Long.valueOf(chatItem.getInvitationDTO().getSurplusTime()));
            }
        } else if (chatItem.getMsgType() == ImConstans.MESSAGE_RICHTEXT_APPLY) {
            int type;
            if (chatItem.getUser().getUserId().equals(mUserIdSelf)) {
                type = 12294;
            } else {
                type = 12293;
            }
            MultipleItemBean itemBean = new MultipleItemBean<>(type, chatItem);
            mChatList.add(0, itemBean);
            if (chatItem.getInvitationDTO() != null && chatItem.getInvitationDTO().getSurplusTime() > 0) {
                mChatPrivateAdapter.addMessageCountDown(type, chatItem, Long.valueOf(chatItem.getInvitationDTO().getSurplusTime()));
            }
        } else if (chatItem.getMsgType() == ImConstans.MESSAGE_VOICE_TEXT) {
            if (chatItem.getUser().getUserId().equals(mUserIdSelf)) {//语音-自己
                MultipleItemBean itemBean = new MultipleItemBean<>(12296, chatItem);
                mChatList.add(0, itemBean);
            } else {//语音-ta
                MultipleItemBean itemBean = new MultipleItemBean<>(12295, chatItem);
                mChatList.add(0, itemBean);
            }
        } else if (chatItem.getMsgType() == ImConstans.MESSAGE_SYSTEM_TEXT || chatItem.getMsgType() == ImConstans.MESSAGE_PRIVATE_SYSTEM_SELF) {
            MultipleItemBean itemBean = new MultipleItemBean<>(12292, chatItem);
            mChatList.add(0, itemBean);
        } else if (chatItem.getMsgType() == ImConstans.MESSAGE_RICHTEXT_REMIND) {
            int type;
            if (chatItem.getUser().getUserId().equals(mUserIdSelf)) {
                type = 12305;
            } else {
                type = 12306;
            }
            MultipleItemBean itemBean = new MultipleItemBean<>(type, chatItem);
            mChatList.add(0, itemBean);
            if (chatItem.getInvitationDTO() != null && chatItem.getInvitationDTO().getSurplusTime() > 0) {
                mChatPrivateAdapter.addMessageCountDown(type, chatItem, Long.valueOf(chatItem.getInvitationDTO().getSurplusTime()));
            }
        } else {
            if (chatItem.getUser().getUserId().equals(mUserIdSelf)) {//自己
                MultipleItemBean itemBean = new MultipleItemBean<>(12297, chatItem);
                mChatList.add(0, itemBean);
            } else {//ta
                MultipleItemBean itemBean = new MultipleItemBean<>(12304, chatItem);
                mChatList.add(0, itemBean);
            }
        }

        //列表不为空时展示内容层
        if (!CollectionsUtils.isEmpty(mChatList)) {
            // A live message can arrive while the empty state is showing, so the content layer is
            // switched on after the insert.
            mStateView.setViewState(1);
        }
    }

    //用于连接EventBus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {

        //消息ID不大于页面已显示的ID，代表是历史记录
        if (event.getArg() instanceof MessagePrivate) {
            // A message with contentClassify 2 counts as history and is dropped when its id is not
            // above mMessageIdLast. With mMessageIdLast 120, id 118 is dropped and id 121 passes.
            // Messages with any other classify value are always kept.
            MessagePrivate privateMsg = (MessagePrivate) event.getArg();
            if (privateMsg.getContentClassify() == 2 && privateMsg.getMsgId() <= mMessageIdLast) {
                return;
            }
        }

        MessagePrivate messagePrivate;
        switch (event.getCode()) {
            //聊天标题修改备注名
            case MessageEvent.EVENT_MODIFY_REMARK: {
                if(event.getArg() != null && event.getArg() instanceof ModifyRemark){
                    ModifyRemark modifyRemark = (ModifyRemark) event.getArg();
                    // Remark changes for the target update the title directly. Unlike remarkName,
                    // this ignores remarkNameFlag, so it can replace a title set earlier.
                    if(modifyRemark.getUserId().equals(mUserIdTarget)){
                        mTopBarView.setTopBarTitle(modifyRemark.getRemarkName());
                    }
                }
                break;
            }

            case MessageEvent.EVENT_REFRESH_SQUARE_LIST: {
                if (mPresenter != null) {
                    mPresenter.refreshNoShowRoomList(mUserIdTarget);
                }
                break;
            }

            case MessageEvent.PRIVATE_MESSAGE.TEXT: {
                messagePrivate = (MessagePrivate)event.getArg();
                if(messagePrivate == null || messagePrivate.getUser() == null) {
                    return;
                }
                // Own messages flagged as re-sent are skipped, so a retry does not add a second
                // copy of a message that is already in the list.
                if (messagePrivate.getMsgAgainSend() == 1 && isCurrentSelf(messagePrivate.getUser().getUserId())){
                    return;
                }
                // isCurrentConversation also matches the self id, so messages this user sent
                // appear here too. The receipt always carries the target id together with the new
                // message id.
                if (isCurrentConversation(messagePrivate.getUser().getUserId())) {
                    transfEnd(messagePrivate);
                    scrollTop();
                    if (mPresenter != null) {
                        mPresenter.receipt(mUserIdTarget, String.valueOf(messagePrivate.getMsgId()));
                    }
                }
                //对方消息且会话较短时，插入一次隐私提示
                if (isCurrentTarget(messagePrivate.getUser().getUserId()) && relationStatus == 2
                        && mChatList.size() < 3 && !relationStatusTips) {
                    relationStatusTips = true;
                    MessagePrivate tips = new MessagePrivate();
                    tips.setContent("请注意隐私，如被打扰请点击右上角");
                    MultipleItemBean itemBean = new MultipleItemBean<>(12292, tips);
                    mChatList.add(0, itemBean);
                    scrollTop();
                }
            }break;

            case MessageEvent.PRIVATE_MESSAGE.UNKNOW: {
                messagePrivate = (MessagePrivate)event.getArg();
                if(messagePrivate == null || messagePrivate.getUser() == null){
                    return;
                }
                if (isCurrentConversation(messagePrivate.getUser().getUserId())) {
                    transfEnd(messagePrivate);
                    scrollTop();
                    if (mPresenter != null) {
                        mPresenter.receipt(mUserIdTarget, String.valueOf(messagePrivate.getMsgId()));
                    }
                }
            }break;

            //好友申请回复
            case MessageEvent.PRIVATE_MESSAGE.FRIEND_APPLY: {
                messagePrivate = (MessagePrivate)event.getArg();
                if(messagePrivate == null ||
                        messagePrivate.getUser() == null){
                    return;
                }
                if(isCurrentTarget(messagePrivate.getUser().getUserId())){
                    // An incoming friend application switches the button to accept (tag 2) and
                    // shows the applicant's message text with an agree label.
                    mNoticeFollow.setTag(2);
                    showNoticeLayout(messagePrivate.getContent(), "同意");
                }
            }break;

            case MessageEvent.PRIVATE_MESSAGE.FRIEND_APPLY_SUCCESS: {
                messagePrivate = (MessagePrivate) event.getArg();
                if (messagePrivate == null || messagePrivate.getUser() == null ) {
                    return;
                }
                // Once a friend application to the target succeeds, the list is redrawn and room
                // cards are fetched again.
                if (messagePrivate.getUser().getUserId().equals(mUserIdTarget)) {
                    scrollTop();
                    if (mPresenter != null) {
                        mPresenter.refreshNoShowRoomList(mUserIdTarget);
                    }
                }
            }break;

            case MessageEvent.PRIVATE_MESSAGE.VOICE_TEXT: {
                messagePrivate = (MessagePrivate)event.getArg();
                if(messagePrivate == null || messagePrivate.getUser() == null){
                    return;
                }
                if (messagePrivate.getMsgAgainSend() == 1 && isCurrentSelf(messagePrivate.getUser().getUserId())){
                    return;
                }
                if (isCurrentConversation(messagePrivate.getUser().getUserId())) {
                    transfEnd(messagePrivate);
                    scrollTop();
                    if (mPresenter != null) {
                        mPresenter.receipt(mUserIdTarget, String.valueOf(messagePrivate.getMsgId()));
                    }
                }
            }break;

            case MessageEvent.PRIVATE_MESSAGE.SYSTEM_TEXT_SELF: {
                messagePrivate = (MessagePrivate)event.getArg();
                if(messagePrivate == null || messagePrivate.getUser() == null){
                    return;
                }
                // Only messages whose sender is the logged-in user are added here.
                if (isCurrentSelf(messagePrivate.getUser().getUserId())) {
                    transfEnd(messagePrivate);
                    scrollTop();
                    if (mPresenter != null) {
                        mPresenter.receipt(mUserIdTarget, String.valueOf(messagePrivate.getMsgId()));
                    }
                }
            }break;

            case MessageEvent.PRIVATE_MESSAGE.APPLY_JOIN_ROOM1V1:
            case MessageEvent.PRIVATE_MESSAGE.INVITE_JOIN_ROOM1V1: {
                messagePrivate = (MessagePrivate)event.getArg();
                if(messagePrivate == null || messagePrivate.getInvitationDTO() == null){
                    return;
                }
                // An unknown room id triggers a fresh room list fetch. When the target sent the
                // event, matching cards go back to status 0; room and card ids differ, so the room
                // id is the only key available.
                String roomId = messagePrivate.getInvitationDTO().getRoomId();
                if(!findRoomById(roomId) && mPresenter != null){
                    mPresenter.refreshNoShowRoomList(mUserIdTarget);
                }
                //房间id和card的id不一样，只能根据房间id去拿
                if(messagePrivate.getUser() != null && isCurrentTarget(messagePrivate.getUser().getUserId())){
                    setRoomItemApplyStatus(roomId, 0);
                }
            }break;

            case MessageEvent.PRIVATE_MESSAGE.APPLY_JOIN_ROOM1V1_AGREE:
            case MessageEvent.PRIVATE_MESSAGE.APPLY_JOIN_ROOM1V1_REJECT: {
                messagePrivate = (MessagePrivate)event.getArg();
                if(messagePrivate == null ||
                        messagePrivate.getUser() == null ||
                        messagePrivate.getInvitationDTO() == null){
                    return;
                }
                String roomId = messagePrivate.getInvitationDTO().getRoomId();
                int status = messagePrivate.getInvitationDTO().getApplyStatus();
                if(isCurrentConversation(messagePrivate.getUser().getUserId())){
                    // Matching cards are reset to status 0. The chat card is updated by message id
                    // first and by room id as a fallback, and only event code 4104 also posts a
                    // bind-change event so room lists elsewhere refresh.
                    setRoomItemApplyStatus(roomId, 0);

                    if(mChatPrivateAdapter != null) {
                        if (!mChatPrivateAdapter.setItemApplyStatus(messagePrivate.getMsgId(), status)) {//设置状态不成功
                            mChatPrivateAdapter.setItemApplyStatusByRoomId(roomId, status);
                        }
                    }

                    if (event.getCode() == 4104) {
                        //通知房间场次进行刷新
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_1V1_BIND_CHANGE, ""));
                    }
                }
            }break;

            case MessageEvent.PRIVATE_MESSAGE.INVITE_JOIN_ROOM1V1_AGREE: {
                messagePrivate = (MessagePrivate)event.getArg();
                if(messagePrivate == null ||
                        messagePrivate.getUser() == null ||
                        messagePrivate.getInvitationDTO() == null){
                    return;
                }
                String roomId = messagePrivate.getInvitationDTO().getRoomId();
                int status = messagePrivate.getInvitationDTO().getApplyStatus();
                if(isCurrentConversation(messagePrivate.getUser().getUserId())){
                    setRoomItemApplyStatus(roomId, 0);

                    if(mChatPrivateAdapter != null){
                        // Unlike the apply branch there is no room-id fallback here, and the
                        // bind-change event is posted every time.
                        mChatPrivateAdapter.setItemApplyStatus(messagePrivate.getMsgId(), status);
                    }

                    //通知房间场次进行刷新
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_1V1_BIND_CHANGE, ""));

                    isCurrentSelf(messagePrivate.getUser().getUserId());
                }
            }break;

            case MessageEvent.PRIVATE_MESSAGE.INVITE_JOIN_ROOM1V1_REJECT: {
                messagePrivate = (MessagePrivate)event.getArg();
                if(messagePrivate == null ||
                        messagePrivate.getUser() == null ||
                        messagePrivate.getInvitationDTO() == null){
                    return;
                }
                String roomId = messagePrivate.getInvitationDTO().getRoomId();
                int status = messagePrivate.getInvitationDTO().getApplyStatus();
                if(isCurrentConversation(messagePrivate.getUser().getUserId())){
                    setRoomItemApplyStatus(roomId, 0);

                    if(mChatPrivateAdapter != null){
                        mChatPrivateAdapter.setItemApplyStatus(messagePrivate.getMsgId(), status);
                    }
                }
            }break;

            //收到好友申请
            case MessageEvent.PRIVATE_MESSAGE.FRIEND_DELETED:
                // Handles the FRIEND_DELETED event despite the comment above it. When the event's
                // id equals the target, the button gets tag 1 and the add-friend notice is shown
                // again.
                if(event.getArg() instanceof String){
                    String convId = (String) event.getArg();
                    if(convId.equals(mUserIdTarget)){
                        if(!TextUtils.isEmpty(convId)){
                            mNoticeFollow.setTag(1);
                            showNoticeLayout(getResources().getString(R.string.apply_confirm), "+好友");
                        }
                    }
                }
                break;

            case MessageEvent.PRIVATE_MESSAGE.RICHTEXT_INVITE:
            case MessageEvent.PRIVATE_MESSAGE.RICHTEXT_APPLY:
            case MessageEvent.PRIVATE_MESSAGE.RICHTEXT_INVITE_NEWROOM: {
                messagePrivate = (MessagePrivate)event.getArg();
                if(messagePrivate == null || messagePrivate.getUser() == null){
                    return;
                }
                // Re-sent rich messages are skipped whoever sent them; only TEXT and VOICE_TEXT
                // restrict this skip to own messages.
                if (messagePrivate.getMsgAgainSend() == 1) {
                    return;
                }
                if (isCurrentConversation(messagePrivate.getUser().getUserId())) {
                    transfEnd(messagePrivate);
                    scrollTop();
                    if (mPresenter != null) {
                        mPresenter.receipt(mUserIdTarget, String.valueOf(messagePrivate.getMsgId()));
                    }

                    // Analytics for invitations this user sent are wrapped in try/catch, so an
                    // exception while reading the invitation fields is only printed and the
                    // message is still shown.
                    try {
                        if(isCurrentSelf(messagePrivate.getUser().getUserId())){
                            Map<String, String> map = new HashMap<>();
                            if(messagePrivate.getInvitationDTO() != null){
                                map.put("room_id", String.valueOf(messagePrivate.getInvitationDTO().getRoomId()));
                                map.put("film_id", String.valueOf(messagePrivate.getInvitationDTO().getFilmId()));
                                map.put("film_name", messagePrivate.getInvitationDTO().getFilmName());
                                map.put("hall_id", String.valueOf(messagePrivate.getInvitationDTO().getHallId()));
                                map.put("hall_name", String.valueOf(messagePrivate.getInvitationDTO().getHallName()));
                            }
                            PribenixAgent.montiorSensors().track("baochang_inviting_send", ArmsUtils.warpMap(map));
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }break;

            case MessageEvent.PRIVATE_MESSAGE.SYSTEM_TEXT: {
                messagePrivate = (MessagePrivate)event.getArg();
                if(messagePrivate == null || messagePrivate.getUser() == null){
                    return;
                }
                // Only system text from the target is added. The same text from self takes the
                // SYSTEM_TEXT_SELF path instead.
                if (isCurrentTarget(messagePrivate.getUser().getUserId())) {
                    transfEnd(messagePrivate);
                    scrollTop();
                    if (mPresenter != null) {
                        mPresenter.receipt(mUserIdTarget, String.valueOf(messagePrivate.getMsgId()));
                    }
                }
            }break;

            case MessageEvent.PRIVATE_MESSAGE.REFRESH_ROOMLIST: {
                messagePrivate = (MessagePrivate)event.getArg();
                if(messagePrivate == null || messagePrivate.getUser() == null){
                    return;
                }
                // Messages from either side of this conversation trigger a room list refresh; the
                // message itself is never added to the chat.
                if (isCurrentConversation(messagePrivate.getUser().getUserId()) && mPresenter != null) {
                    mPresenter.refreshNoShowRoomList(mUserIdTarget);
                }
            }break;

            case MessageEvent.PRIVATE_MESSAGE.RICHTEXT_REMIND: {
                messagePrivate = (MessagePrivate)event.getArg();
                if(messagePrivate == null || messagePrivate.getUser() == null){
                    return;
                }
                if (messagePrivate.getMsgAgainSend() == 1) {
                    return;
                }
                if (isCurrentConversation(messagePrivate.getUser().getUserId())) {
                    transfEnd(messagePrivate);
                    scrollTop();
                    if (mPresenter != null) {
                        mPresenter.receipt(mUserIdTarget, String.valueOf(messagePrivate.getMsgId()));
                    }
                }
            }break;

            case MessageEvent.PRIVATE_MESSAGE.RICHTEXT_REMIND_AGREE: {
                messagePrivate = (MessagePrivate)event.getArg();
                if(messagePrivate == null ||
                        messagePrivate.getUser() == null ||
                        messagePrivate.getInvitationDTO() == null){
                    return;
                }
                String roomId = messagePrivate.getInvitationDTO().getRoomId();
                int status = messagePrivate.getInvitationDTO().getApplyStatus();
                // Same fallback as the apply events: the card is looked up by message id first,
                // and cards with the same room id are updated if that fails.
                if(isCurrentConversation(messagePrivate.getUser().getUserId())){
                    if(mChatPrivateAdapter != null){
                        if(!mChatPrivateAdapter.setItemApplyStatus(messagePrivate.getMsgId(), status)){//设置状态不成功
                            mChatPrivateAdapter.setItemApplyStatusByRoomId(roomId, status);
                        }
                    }
                }
            }break;

            case MessageEvent.PRIVATE_MESSAGE.RICHTEXT_REMIND_REJECT: {
                messagePrivate = (MessagePrivate)event.getArg();
                if(messagePrivate == null ||
                        messagePrivate.getUser() == null ||
                        messagePrivate.getInvitationDTO() == null){
                    return;
                }
                messagePrivate.getInvitationDTO().getRoomId();
                int status = messagePrivate.getInvitationDTO().getApplyStatus();
                // The check is made on mUserIdTarget itself, so it passes whenever the target id
                // is set, regardless of who sent the event. There is no room-id fallback here.
                if(isCurrentConversation(mUserIdTarget)){
                    if(mChatPrivateAdapter != null){
                        mChatPrivateAdapter.setItemApplyStatus(messagePrivate.getMsgId(), status);
                    }
                }
            }break;

            default:
                break;
        }
    }

    /**
     * equals is called on sendId, so the argument must not be null. Every onEvent branch checks
     * getUser() before calling these helpers.
     */
    private boolean isCurrentConversation(String sendId){
        if(sendId.equals(mUserIdTarget) || sendId.equals(mUserIdSelf)){
            return true;
        }
        return false;
    }

    private boolean isCurrentTarget(String sendId){
        if(sendId.equals(mUserIdTarget)){
            return true;
        }
        return false;
    }

    private boolean isCurrentSelf(String sendId){
        if(sendId.equals(mUserIdSelf)){
            return true;
        }
        return false;
    }

    //根据用户提交的内容重新进行刷新
    private void reTryRefreshData(MessagePrivate chatItem) {
        // A message without a user is ignored. For an own message, every item with the same msgId
        // copies the returned status. A message from anyone else is inserted as a new newest item
        // and scrolled into view. The adapter is notified in both cases.
        if (chatItem.getUser() == null) {
            return;
        }
        if (chatItem.getUser().getUserId().equals(mUserIdSelf)) {
            for (MultipleItemBean itemBean : mChatList) {
                MessagePrivate messagePrivate = (MessagePrivate) itemBean.data;
                if (chatItem.getMsgId() == messagePrivate.getMsgId()) {
                    messagePrivate.setMsgStatus(chatItem.getMsgStatus());
                }
            }
        } else {
            transfEnd(chatItem);
            scrollTop();
        }
        mChatPrivateAdapter.notifyDataSetChanged();

    }

    /**
     * The int is matched against msgId, and every matching item gets status 1. Items are cast to
     * MessagePrivate, so every entry in mChatList must carry one.
     */
    private void reTryRefreshData(int msgId) {
        for (MultipleItemBean itemBean : mChatList) {
            MessagePrivate messagePrivate = (MessagePrivate) itemBean.data;
            if (msgId == messagePrivate.getMsgId()) {
                messagePrivate.setMsgStatus(1);
            }
        }
        mChatPrivateAdapter.notifyDataSetChanged();
    }

    /**
     * 拉起申请好友弹窗
     */
    private void showFriendApplyDialog() {
        // The nickname falls back to an empty string, so the hint reads just the greeting when no
        // user or nickname exists. On send, an empty input is replaced by the apply_confirm text.
        // Any exception while building the dialog is only printed.
        try {
            String mUserNickName = "";
            if(LoginUtil.haveUser()){
                if (LoginUtil.getUser() != null && !TextUtils.isEmpty(LoginUtil.getUser().getuNickname())) {
                    mUserNickName = LoginUtil.getUser().getuNickname();
                }
            }
            FrientApplyDialog confirmDialog = new FrientApplyDialog(this);
            confirmDialog.show();
            confirmDialog.setTitle(getResources().getString(R.string.apply_title))
                    .setContent(getResources().getString(R.string.apply_content))
                    .setInputHint("Hi,我是" + mUserNickName)
                    .setLeftOnClickListener(getResources().getString(R.string.cancel), v -> {
                        confirmDialog.dismiss();
                    })
                    .setRightOnClickListener(getResources().getString(R.string.multi_send), v -> {
                        confirmDialog.dismiss();

                        if(mPresenter != null){
                            mPresenter.friendApply(
                                    mUserIdTarget,
                                    TextUtils.isEmpty(confirmDialog.getContent()) ? getResources().getString(R.string.apply_confirm) : confirmDialog.getContent());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //根据组局内容展示房间列表
    public void createRoomListView(List<RoomPrivateInfo> roomlist) {
        // The strip is made visible and all old cards are removed before new ones are added, so
        // child index i always matches roomlist index i. The width is computed once after the
        // cards exist, before the margins use it: at 1080 px and density 3 it is 1080 - 60 = 1020.
        if (mRoomLayout.getVisibility() == View.GONE) {
            mRoomLayout.setVisibility(View.VISIBLE);
        }
        if (mRoomListView.getChildCount() > 0) {
            mRoomListView.removeAllViews();
        }
        //创建列表
        for (int i = 0; i < roomlist.size(); i++) {
            mRoomListView.addView(createRoomInfoItem(roomlist.get(i)));
        }

        if (mRoomInfoItemWidth == 0) {
            mRoomInfoItemWidth = getResources().getDisplayMetrics().widthPixels - SystemUtils.dip2px(this, 10 * 2);
        }

        //设置边距
        checkRoomItemMargin(roomlist);
        //检测房间信息高度
        checkRoomLayoutHeight(CollectionsUtils.isEmpty(roomlist));
        checkChatViewHeight(CollectionsUtils.isEmpty(roomlist));
    }

    private View createRoomInfoItem(RoomPrivateInfo roomInfo) {
        // Inflated without a parent, so the view gets LinearLayout default params only when
        // addView attaches it. checkRoomItemMargin depends on those params, which is why it runs
        // after the cards are added.
        View view = mLayoutInflater.inflate(R.layout.chat_private_roominfo, null);
        setDataToItem(view, roomInfo);
        return view;
    }

    private void setDataToItem(View item, RoomPrivateInfo roomInfo) {
        if (roomInfo == null) {
            return;
        }
        setDataToItemApplyFilmTitle(item, roomInfo);
        ImageView filmImg = item.findViewById(R.id.roomfilmimg);
        TextView filmName = item.findViewById(R.id.roomfilmname);
        TextView roomType = item.findViewById(R.id.roomtype);

        // The default poster drawable is used as the placeholder or error image for the film
        // poster.
        ImageLoadProxy.into(this, roomInfo.getFilmImg(), getResources().getDrawable(R.drawable.live_default_poster), filmImg);

        filmName.setText(roomInfo.getFilmName());
        roomType.setText(roomInfo.getFilmType());

        setDataToItemApplyStatus(item, roomInfo);
    }
    
    private void setDataToItemApplyFilmTitle(View item, RoomPrivateInfo roomInfo) {
        if (roomInfo == null) {
            return;
        }
        TextView roomfilmtitle = item.findViewById(R.id.roomfilmtitle);
        // The card owner's id is compared with self as a string and with the target as a number.
        // Self gets a tappable title that asks for room access; the target gets a plain label; for
        // anyone else the layout's own title stays.
        String sendId = String.valueOf(roomInfo.getUserId());
        if(sendId.equals(mUserIdSelf)){
            roomfilmtitle.setText("我正在观看>");
            roomfilmtitle.setOnClickListener(view -> {
                LivePlayerRequestCotroller liveController = new LivePlayerRequestCotroller(this, String.valueOf(roomInfo.getRoomId()));
                liveController.roomAccess();
            });
        }
        else if(roomInfo.getUserId() == Integer.valueOf(mUserIdTarget)){
            roomfilmtitle.setText("TA正在观看");
        }
    }

    private void setDataToItemApplyStatus(View item, RoomPrivateInfo roomInfo) {
        if (roomInfo == null) {
            return;
        }
        TextView roomAction = item.findViewById(R.id.roomaction);
        // Only the action button is bound here. refreshRoomListApplyStatus reuses this method to
        // redraw buttons without touching posters or titles.
        switchRoomActionBtn(roomInfo, roomAction, roomInfo.getCardStatus());
    }

    //刷新房间状态
    public void refreshRoomListApplyStatus(List<RoomPrivateInfo> roomlist){
        // Children and rooms are paired by index. Nothing is redrawn unless the list has at least
        // as many entries as there are cards, so a shorter list leaves every card as it was.
        for (int i = 0; i < mRoomListView.getChildCount(); i++) {
            View view = mRoomListView.getChildAt(i);
            if (roomlist.size() >= mRoomListView.getChildCount()) {
                setDataToItemApplyStatus(view, roomlist.get(i));
            }
        }
    }
    
    //刷新对应房间状态
    public void setRoomItemApplyStatus(String id, int status){
        // Every card with a matching room id is changed, not just the first. With no room list
        // loaded, nothing happens and nothing is redrawn.
        if (mRoomPrivateInfoList != null) {
            for (int i = 0; i < mRoomPrivateInfoList.size(); i++) {
                String idItem = String.valueOf(mRoomPrivateInfoList.get(i).getRoomId());
                if (id.equals(idItem)) {
                    mRoomPrivateInfoList.get(i).setCardStatus(status);
                }
            }
            refreshRoomListApplyStatus(mRoomPrivateInfoList);
        }
    }

    //查找对应的房间是否存在
    public boolean findRoomById(String id){
        // Returns false when no list has been loaded yet. onEvent uses that result to fetch the
        // room list again.
        if (mRoomPrivateInfoList == null) {
            return false;
        }
        for (int i = 0; i < mRoomPrivateInfoList.size(); i++) {
            String idItem = String.valueOf(mRoomPrivateInfoList.get(i).getRoomId());
            if (id.equals(idItem)) {
                return true;
            }
        }
        return false;
    }

    //根据房间状态设置操作按钮
    public void switchRoomActionBtn(RoomPrivateInfo roomInfo, TextView action, int status) {

        // Status 0 on an own room gives an enabled invite button that calls inviteSeat and sends
        // analytics. Status 0 on the target's room and status 5 both give an enabled enter button.
        // Status 2 gives a disabled pending button with its listener removed. Any other status
        // leaves the button's text and listener unchanged.
        if(status == 0){
            if(roomInfo.getUserId() == Integer.valueOf(mUserIdSelf)){//如果是本人
                action.setText("邀请TA");
                setActionStatus(action, true);
                action.setOnClickListener(view -> {
                    if (roomInfo == null) {
                        return;
                    }
                    if (mPresenter != null) {
                        mPresenter.inviteSeat(String.valueOf(roomInfo.getRoomId()), mUserIdTarget);
                    }

                    //神策埋点
                    Map<String, String> map = new HashMap<>();
                    map.put("invite_type", "站内-聊天");
                    PribenixAgent.montiorSensors().track("baochang_inviting_send", ArmsUtils.warpMap(map));
                });
            }
            else if(roomInfo.getUserId() == Integer.valueOf(mUserIdTarget)){//如果是ta
                action.setText("入场");
                setActionStatus(action, true);
                action.setOnClickListener(view -> {
                    if (roomInfo == null) {
                        return;
                    }
                    LivePlayerRequestCotroller liveController = new LivePlayerRequestCotroller(this, String.valueOf(roomInfo.getRoomId()));
                    liveController.roomAccess();
                });
            }
        }
        else if(status == 2){
            action.setText("邀请中");
            setActionStatus(action, false);
            action.setOnClickListener(null);
        }
        else if(status == 5){
            action.setText("入场");
            setActionStatus(action, true);
            action.setOnClickListener(view -> {
                if (roomInfo == null) {
                    return;
                }
                LivePlayerRequestCotroller liveController = new LivePlayerRequestCotroller(this, String.valueOf(roomInfo.getRoomId()));
                liveController.roomAccess();
            });
        }
    }

    public void setActionStatus(TextView action, boolean status) {
        // true uses the enabled text colour and background, false the disabled ones. The click
        // listener is not changed here.
        if (status) {
            action.setTextColor(getResources().getColor(R.color.color_5E5038));
            action.setBackground(getResources().getDrawable(R.drawable.kol_header_buy_bg));
        } else {
            action.setTextColor(getResources().getColor(R.color.color_9C8553));
            action.setBackground(getResources().getDrawable(R.drawable.kol_detail_header_bg_unenable));
        }
    }

    public void checkRoomItemMargin(List<RoomPrivateInfo> roomlist) {
        // A single card is screen width minus 10dp: 1050 px at 1080 px and density 3. With several
        // cards, each uses mRoomInfoItemWidth. Only the last card gets a 10dp right margin so the
        // scroll stops with a gap.
        boolean singleRoom = roomlist.size() == 1 ? true : false;
        for (int i = 0; i < roomlist.size(); i++) {
            View view = mRoomListView.getChildAt(i);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (singleRoom) {
                layoutParams.width = getResources().getDisplayMetrics().widthPixels - SystemUtils.dip2px(this, 10 * 1);
            } else {
                layoutParams.width = mRoomInfoItemWidth;
            }
            if (i == roomlist.size() - 1) {
                layoutParams.rightMargin = SystemUtils.dip2px(this, 10);
            }
            mRoomListView.getChildAt(i).setLayoutParams(layoutParams);
        }
    }

    public void checkRoomLayoutHeight(boolean status) {
        // An empty room list collapses the strip to 0 height. Otherwise it wraps its content.
        if (status) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRoomLayout.getLayoutParams();
            layoutParams.height = Util.dip2px(this, 0);
            mRoomLayout.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRoomLayout.getLayoutParams();
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            mRoomLayout.setLayoutParams(layoutParams);
        }
    }
    public void checkChatViewHeight(boolean status) {
        // The 50 ms delay lets the strip be measured after its height change, so the chat list's
        // top margin matches the strip's measured height, or 1dp when there are no rooms.
        mRefreshLayout.postDelayed(()-> {
            if (status) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRefreshLayout.getLayoutParams();
                layoutParams.topMargin = Util.dip2px(this, 1);
                mRefreshLayout.setLayoutParams(layoutParams);
            } else {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRefreshLayout.getLayoutParams();
                layoutParams.topMargin = mRoomLayout.getMeasuredHeight();
                mRefreshLayout.setLayoutParams(layoutParams);
            }
        }, 50);
    }
}
