/*
 * Runs a one-to-one private chat screen. It reads the other user's id, name and an entry type from
 * the launching intent, asks the presenter for message history, and shows the rows of mChatList in
 * a reversed RecyclerView, so index 0 is the newest row and sits at the bottom. Presenter
 * callbacks fill that list in batches through transfStart, while EventBus events and send results
 * insert single rows at index 0 through transfEnd and acknowledge them with a receipt call. A
 * notice bar above the chat uses an Integer tag on its action view to choose between a friend
 * request and an agree request. A horizontal room strip gives each room an action button whose
 * label and click handler follow that room's apply status. Status changes from the presenter, from
 * adapter callbacks and from events update both the room strip and the chat rows, and most user
 * actions also record an analytics entry.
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

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cy.rollpagerview.Util;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.constans.Constans;
import com.jess.arms.constans.PageConstant;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.CollectionsUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.SystemUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PointDataUtils;
import com.pribenix.analytics.util.PointMapUtils;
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
import com.pribenix.videosession.di.component.DaggerChatPrivateOldComponent;
import com.pribenix.videosession.im.audio.MediaManager;
import com.pribenix.videosession.im.model.ImConstans;
import com.pribenix.videosession.mvp.contract.ChatPrivateOldContract;
import com.pribenix.videosession.mvp.presenter.ChatPrivateOldPresenter;
import com.pribenix.videosession.mvp.ui.adapter.ChatPrivateAdapter;
import com.pribenix.videosession.scene.RoomCreateController;
import com.pribenix.videosession.view.FrientApplyDialog;
import com.pribenix.videosession.view.MultiUserChatRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with ARouter under this path. The activity implements every listener interface
 * itself, and initView and initData register it with the input view, the refresh layout, the
 * adapter and the state view, so all of their callbacks arrive as methods of this class.
 */
@Route(path = "/videosession/ChatPrivateOldActivity")
public class ChatPrivateOldActivity extends BaseActivity<ChatPrivateOldPresenter> implements View.OnClickListener,
        ChatPrivateOldContract.View, ChatInputView.OnInputListener, ChatInputView.OnInviteListener, ChatInputView.OnEmojiListener, OnRefreshLoadMoreListener, ChatPrivateAdapter.OnRetryListener, ChatPrivateAdapter.OnInviteListener, ChatPrivateAdapter.OnMessageOperation, StateView.OnStateViewListener {

    private TopBarView mTopBarView;
    private ChatInputView mChatInputView;
    private SmartRefreshLayout mRefreshLayout;
    private MultiUserChatRecyclerView mChatView;
    private ChatPrivateAdapter mChatPrivateAdapter;

    private View mNoticeLayout;
    private TextView mNoticeContent;
    private TextView mNoticeFollow;
    private View mNoticeClose;
    /**
     * Preference key built in initData by concatenating the own id and the target id, for example
     * "100" and "200" give "100200". It stores the time the notice bar was last closed, and
     * relationStatus reads that time to decide whether the bar may appear again.
     */
    private String CONVERSATION_APPLY_KEY;

    /**
     * Replaced by a new dialog on every showLoading call, so hideLoading only closes the one
     * created most recently.
     */
    private Dialog loadingDialog;

    /**
     * Read from the "targetId" intent extra and stays null if that extra is missing. Every
     * presenter request, receipt and event filter in this class uses it.
     */
    private String mUserIdTarget;
    /**
     * Taken from LoginUtil in onCreate. Messages whose sender equals this id are given the
     * own-side view types and are filtered as the current user.
     */
    private String mUserIdSelf;
    /**
     * Entry type from the "type" intent extra, 0 by default. The room list results compare it with
     * PageConstant chat types to decide whether to build the room strip and whether to send an
     * invite or apply request automatically.
     */
    private int mType = 0;
    private String mUserName;

    /**
     * Last status reported through relationStatus. Apart from that method, it is read only by the
     * privacy tip in onEvent, which checks it against 2.
     */
    private int relationStatus;
    /**
     * Chat rows ordered newest first. transfEnd inserts at index 0, chatContentListOld appends
     * older pages at the end, and the last element's message id is the cursor for loading older
     * history. Each change must be followed by a notifyDataSetChanged call.
     */
    private List<MultipleItemBean> mChatList = new ArrayList<>();
    /**
     * Set the first time the privacy tip row is inserted, so that row appears at most once for
     * each activity instance.
     */
    private boolean relationStatusTips = false;         //隐私提醒是否已显示
    /**
     * Lets only the first non-empty remarkName call change the title. Remark change events still
     * update the title after that.
     */
    private boolean remarkNameFlag = false;         //是否有备注

    private View mRoomListViewBG;
    private HorizontalScrollView mRoomLayout;
    private LinearLayout mRoomListView;
    /**
     * Last room list from the presenter. It is null until the first result arrives, and its
     * entries' apply statuses are changed in place by success callbacks and events before the
     * strip is rebound.
     */
    private List<RoomPrivateInfo> mRoomPrivateInfoList;
    private LayoutInflater mLayoutInflater;
    /**
     * Item width used when the strip holds more than one room. It stays 0 until createRoomListView
     * computes it once from the screen width.
     */
    private int mRoomInfoItemWidth;


    /**
     * Builds the Dagger component from the app component and this view and injects this activity.
     * The presenter used as mPresenter is null-checked before every call in this class.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerChatPrivateOldComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * Registers for EventBus so onEvent receives chat and room events. onDestroy unregisters it.
     * The own user id and the inflater are cached here because later callbacks and room items read
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        mUserIdSelf = LoginUtil.getUserId();
        mLayoutInflater = LayoutInflater.from(ChatPrivateOldActivity.this);
    }


    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_chat_private_old;
    }

    /**
     * Binds all views and wires the top bar, the notice buttons, the refresh layout, the reversed
     * list and the adapter. Nothing is loaded here; the first request is sent from initData.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mTopBarView = (TopBarView) findViewById(R.id.topbar);
        mChatInputView = (ChatInputView) findViewById(R.id.chatinput);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshlayout);
        mChatView = (MultiUserChatRecyclerView) findViewById(R.id.rv_chat);

        mNoticeLayout = findViewById(R.id.noticelayout);
        mNoticeContent = (TextView) findViewById(R.id.notice);
        mNoticeFollow = (TextView) findViewById(R.id.follow);
        mNoticeClose = findViewById(R.id.close);

        mRoomListViewBG = findViewById(R.id.roominfo_bg);
        mRoomLayout = findViewById(R.id.roominfo);
        mRoomListView = findViewById(R.id.roomlist);

        // Wraps the stateview layout. State 1 is set whenever chat rows are shown, and a tap on
        // the error state calls stateRefresh.
        mStateView = new StateView(findViewById(R.id.stateview));

        // The left button closes the screen and the right button opens the more page with the
        // target id as reportId. Both record an analytics entry after acting.
        mTopBarView.initTopbar(0, "", "", new TopbarClick() {
            @Override
            public void leftImgClick() {
                super.leftImgClick();
                finish();

                PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                        .put("start", "sx.lt.fh")
                        .put("event", "1")
                        .put("end", "0")
                        .put("type", "0")
                        .getMap());

            }

            @Override
            public void rightImgClick() {
                super.rightImgClick();

                ARouter.getInstance().build("/videosession/ChatMoreActivity")
                        .withString("reportId", mUserIdTarget)
                        .withInt("REPORT_POSITION", 4)
                        .withInt("PAGE_TAG", Constans.PAGE_TAG_USRE_INFO)
                        .navigation();

                PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                        .put("start", "sx.lt.gdrk")
                        .put("event", "1")
                        .put("end", "sz")
                        .put("type", "0")
                        .getMap());

            }
        });

        mTopBarView.setTopBarRightImg(R.drawable.ic_menu);
        mTopBarView.getTopBarRightImg().setContentDescription("更多");
        mNoticeFollow.setOnClickListener(this);
        mNoticeClose.setOnClickListener(this);

        // Only pull-down refresh is enabled, and onRefresh uses it to fetch older history.
        // Load-more is off and onLoadMore does nothing.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseContext());
        // With a reversed layout, adapter position 0 is drawn at the bottom. The newest row at
        // index 0 therefore appears at the bottom, and scrollToPosition(0) brings the latest
        // message into view.
        layoutManager.setReverseLayout(true);
        mChatView.setLayoutManager(layoutManager);

        // The adapter is created over mChatList. Methods here change that list and then call
        // notifyDataSetChanged.
        mChatPrivateAdapter = new ChatPrivateAdapter(mChatList);//  本地数据
        mChatPrivateAdapter.setOnRetryListener(this);
        mChatPrivateAdapter.setOnInviteListener(this);
        mChatPrivateAdapter.setOnMessageOperation(this);
        mChatView.setAdapter(mChatPrivateAdapter);

        // A refresh from the state view goes to stateRefresh, which reloads the first page.
        mStateView.setStateListener(this);             //消息加载异常统一刷新数据

    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // The intent must be read before the key is built; otherwise the target part of the key
        // would be missing.
        getIntentExtra();
        CONVERSATION_APPLY_KEY = mUserIdSelf + mUserIdTarget;


        mTopBarView.setTopBarTitle(mUserName);
        // The emoji pages are loaded into the input view. The voice and function panels are hidden
        // and only the invite entry is shown, so onInvite is the only extra action offered.
        mChatInputView.setEmoji(EmojiManager.getEmojiEntryPageList());

        mChatInputView.hideVoice();
        mChatInputView.hideFun();
        mChatInputView.showInviteView();
        mChatInputView.setOnInputListener(this);
        mChatInputView.setOnInviteListener(this);
        mChatInputView.setOnEmojiListener(this);
        // Records an analytics entry on every focus change of the text field, both when it gains
        // focus and when it loses it.
        mChatInputView.getInput().setOnFocusChangeListener((v, hasFocus) -> {
            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                    .put("start", "sx.bj")
                    .put("event", "2")
                    .put("end", "bjimb")
                    .put("type", "0")
                    .getMap());

        });
        // Cursor 0 requests the newest page. chatContentList then replaces all rows with the
        // result.
        if (mPresenter != null) {
            mPresenter.getChatContentList(mUserIdTarget, 0);
        }
    }

    /**
     * Each extra is read only when present, so a missing value keeps its field default: null for
     * the id and name, 0 for the type. A null intent leaves all three unchanged.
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
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(this, getString(R.string.loading_wait_tip));
        DialogUtils.showDialog(this, loadingDialog);
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
    }


    @Override
    public void showMessage(String message) {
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
    protected void onDestroy() {
        // Countdowns that transfStart and transfEnd registered in the adapter are cleared before
        // the base class tears the screen down. After that the event subscription is removed and
        // MediaManager is released.
        if (mChatPrivateAdapter != null) {
            mChatPrivateAdapter.clearMessageCountDown();
        }

        super.onDestroy();
        EventBus.getDefault().unregister(this);
        MediaManager.release();
    }

    @Override
    public void onClick(View v) {
        // Taps that come too quickly after the previous one are dropped. Every exit path of this
        // method still calls trackViewOnClick, so the click helper sees each tap exactly once.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // The follow button's Integer tag chooses the action: 1 opens the friend request dialog
        // and 2 sends an agree request. A null tag or any other value does nothing. The tag is set
        // by relationStatus and by the friend apply and friend deleted events.
        if (mNoticeFollow == v) {
            if (v.getTag() == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (v.getTag() instanceof Integer) {
                int tag = ((Integer) v.getTag()).intValue();
                if (tag == 1) {
                    showFriendApplyDialog();

                    PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                            .put("start", "sx.lt.jhy")
                            .put("event", "1")
                            .put("end", "0")
                            .put("type", "0")
                            .getMap());

                } else if (tag == 2) {
                    if (mPresenter != null) {
                        //同意服务器状态
                        mPresenter.agreeApply(mUserIdTarget);
                    }

                    PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                            .put("start", "sx.lt.jhy.ty")
                            .put("event", "1")
                            .put("end", "0")
                            .put("type", "0")
                            .getMap());
                }
            }
        } else if (mNoticeClose == v) {
            // Closing the bar stores the current time under the conversation key. relationStatus
            // uses that time to keep the bar hidden for the following 24 hours.
            hideNoticeLayout();
            ShareSpUtil.saveLongData(this, CONVERSATION_APPLY_KEY, System.currentTimeMillis());

            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                    .put("start", "sx.lt.jhy.gb")
                    .put("event", "1")
                    .put("end", "0")
                    .put("type", "0")
                    .getMap());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Text submitted by the input view goes through sendMessage.
     */
    @Override
    public void onResult(String content) {
        sendMessage(content);
    }

    @Override
    public void onInvite() {
        // Creates a room through RoomCreateController for the target user. The callback reloads
        // the room list so the new room appears in the strip.
        new RoomCreateController(this, 2, 1, 1, mUserIdTarget).createRoom(true, () -> {
            if (mPresenter != null) {
                mPresenter.refreshNoShowRoomList(mUserIdTarget);
            }
        });

        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("start", "sx.cc")
                .put("event", "1")
                .put("end", "cc")
                .put("userid", mUserIdTarget)
                .getMap());
    }


    /**
     * 发送消息
     *
     * @param content
     */
    public void sendMessage(String content) {
        // Empty or null text is not sent, but the send analytics entry below is recorded either
        // way. This method adds no chat row itself.
        if (!TextUtils.isEmpty(content)) {
            if (mPresenter != null) {
                mPresenter.sendMessage(mUserIdTarget, content);
            }
        }

        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("start", "sx.lt.wb.fs")
                .put("event", "2")
                .put("end", "0")
                .put("type", "0")
                .getMap());

    }

    public void clearInput() {
        // Clears the typed text and closes the emoji and function panels. strangerMessage calls it
        // for every reported message, whatever its status.
        mChatInputView.clearInput();
        mChatInputView.closeEmoji();
        mChatInputView.closeFun();
    }


    /**
     * 显示友好提示
     */
    public void showNoticeLayout() {
        // Animates a value from 0 to 1 over 120 ms with a linear interpolator. Translation is 100
        // * value - 100 pixels, so 0 gives -100, 0.5 gives -50 and 1 gives 0, while alpha follows
        // the value. Setting alpha here also undoes the position left by hideNoticeLayout.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(120);
        valueAnimator.addUpdateListener(animation -> {
            float fraction = (Float) animation.getAnimatedValue();
            mNoticeLayout.setTranslationY(100 * fraction - 100);
            mNoticeLayout.setAlpha(fraction);
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The bar becomes visible only when the animation starts, so a hidden bar is drawn
                // from its first frame, sliding in from 100 pixels above its place.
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
        valueAnimator.start();
    }

    /**
     * 显示友好提示
     *
     * @param content
     * @param follow
     */
    public void showNoticeLayout(String content, String follow) {
        // Sets both texts before animating. The no-argument variant keeps whatever text the bar
        // already holds.
        mNoticeContent.setText(content);
        mNoticeFollow.setText(follow);
        showNoticeLayout();
    }

    /**
     * 隐藏友好提示
     */
    public void hideNoticeLayout() {
        // Here the animated value is the translation itself, running from 0 to -100 pixels over
        // 120 ms. Alpha is not changed.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, -100);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(120);
        valueAnimator.addUpdateListener(animation -> {
            float fraction = (Float) animation.getAnimatedValue();
            mNoticeLayout.setTranslationY(fraction);
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The bar is set to GONE only after it has slid out. A later showNoticeLayout
                // makes it visible again and resets its alpha.
                mNoticeLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //加载更多
        if (CollectionsUtils.isEmpty(mChatList)) {
            mRefreshLayout.finishRefresh();
            return;
        }
        // The last row is the oldest one, and its message id is the paging cursor. For example,
        // rows with ids 50 down to 31 request history before 31. The cast relies on every row
        // holding a MessagePrivate, which transfStart, transfEnd and the privacy tip all ensure.
        int msgId = ((MessagePrivate) mChatList.get(mChatList.size() - 1).data).getMsgId();
        if (mPresenter != null) {
            mPresenter.getChatContentList(mUserIdTarget, msgId);
        }

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    public void finishRefresh() {
        // Lets the presenter stop the pull-down spinner when a history request ends.
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void friendApplySuccess() {
        hideNoticeLayout();
    }

    @Override
    public void agreeApplySuccess() {
        hideNoticeLayout();
    }

    @Override
    public void remarkName(String remarkname) {
        // Null or empty remarks are ignored. Only the first non-empty one replaces the title, and
        // later calls are dropped.
        if (TextUtils.isEmpty(remarkname)) {
            return;
        }
        if (remarkNameFlag == false) {
            remarkNameFlag = true;
            mTopBarView.setTopBarTitle(remarkname);
        }
    }

    @Override
    public void relationStatus(int status, String message) {
        // The status is stored for the privacy tip in onEvent before any branch runs. Values other
        // than 2, 5 and 0 only update this field.
        relationStatus = status;

        if (status == 2) {
            // Shown after a one-second delay with tag 1, so the follow button opens the friend
            // request dialog. The no-argument show keeps the bar's existing text.
            mNoticeLayout.postDelayed(() -> {

                mNoticeFollow.setTag(1);
                long recourd = ShareSpUtil.getLongData(ChatPrivateOldActivity.this, CONVERSATION_APPLY_KEY, 0);
                // 24 * 60 * 60 * 1000 is 86,400,000 ms. A stored value of 0 means the bar was
                // never closed. If it was closed 10 hours ago, the gap is 36,000,000 ms, which is
                // not above the limit, so the bar stays hidden.
                if (recourd == 0 || (System.currentTimeMillis() - recourd) > 24 * 60 * 60 * 1000) {
                    mNoticeFollow.setTag(1);
                    showNoticeLayout();
                }
            }, 1000);


        } else if (status == 5) {
            // Tag 2 makes the button send an agree request. The server message is shown when
            // present, otherwise the apply_confirm string.
            mNoticeLayout.postDelayed(() -> {
                mNoticeFollow.setTag(2);
                showNoticeLayout(TextUtils.isEmpty(message) ? getResources().getString(R.string.apply_confirm) : message, "同意");
            }, 1000);

        } else if (status == 0) {
            // Only this status requests the room list, and the result arrives in
            // roomPrivateResult.
            if (mPresenter != null) {
                mPresenter.getNoShowRoomList(mUserIdTarget);
            }
        }
    }

    @Override
    public void chatContentList(List<MessagePrivate> list) {
        // An empty result returns early, leaving the current rows and the state view as they were.
        if (CollectionsUtils.isEmpty(list)) {
            return;
        }

        mStateView.setViewState(1);
        // The list is rebuilt from scratch, and transfStart registers countdowns again for pending
        // invitations.
        mChatList.clear();
        for (MessagePrivate mp : list) {
            transfStart(mChatList, mp);
        }
        mChatPrivateAdapter.notifyDataSetChanged();
        // Scrolling and restoring alpha are posted 200 ms later, after the adapter has had time to
        // rebind, so the newest row is shown at the bottom.
        mChatView.postDelayed(() -> {
            mChatView.scrollToPosition(0);
            mChatView.setAlpha(1f);

        }, 200);

        // A receipt is sent for the message at index 0, the newest one loaded.
        if (!CollectionsUtils.isEmpty(mChatList)) {
            //消息回执
            int msgId = ((MessagePrivate) mChatList.get(0).data).getMsgId();
            if (mPresenter != null) {
                mPresenter.receipt(mUserIdTarget, String.valueOf(msgId));
            }

        }
    }

    @Override
    public void chatContentListOld(List<MessagePrivate> list) {
        // An empty page returns early and leaves the rows and the spinner state unchanged.
        if (CollectionsUtils.isEmpty(list)) {
            return;
        }

        mStateView.setViewState(1);
        // Older rows are built in a separate list and appended after the existing ones. In the
        // reversed layout that places them above, and no scroll is issued.
        List<MultipleItemBean> itemlist = new ArrayList<>();
        for (MessagePrivate mp : list) {
            transfStart(itemlist, mp);
        }
        mChatList.addAll(itemlist);
        mChatPrivateAdapter.notifyDataSetChanged();

    }

    @Override
    public void strangerMessage(MessagePrivate msg) {
        // A null result is ignored. Otherwise the input is cleared whatever the status, but a row
        // is inserted and scrolled into view only when the status is 1.
        if (msg == null) {
            return;
        }
        clearInput();
        if (msg.getMsgStatus() == 1) {
            transfEnd(msg);         //成功
            mChatPrivateAdapter.notifyDataSetChanged();
            mChatView.scrollToPosition(0);
        }
    }

    @Override
    public void onRetry(final MessagePrivate msg) {

        //  语音消息 和 文字消息分别调用
        if (TextUtils.isEmpty(msg.getContent())) {
            msg.setContent("msg");
        }
        if (mPresenter != null) {
            if (msg.getMsgType() == ImConstans.MESSAGE_VOICE_TEXT) {
                mPresenter.sendVoiceMessageRetry(mUserIdTarget, msg);
            } else {
                mPresenter.sendMessageRetry(mUserIdTarget, msg);
            }
        }
    }

    @Override
    public void sendMessageRetryResult(int code, MessagePrivate msg) {
        // A null message means only a code came back, and that code is used as a message id to
        // mark rows as sent. Otherwise the returned message updates or adds a row.
        if (msg == null) {
            reTryRefreshData(code);
        } else {
            reTryRefreshData(msg);
        }
    }

    @Override
    public void roomAccess(String roomid) {
        if (mPresenter != null) {
            // Forwards the room id to the presenter as a string.
            mPresenter.roomAccess(String.valueOf(roomid));
        }
    }

    @Override
    public void showViteStatus(int aproveStaus) {
        // The received value is passed straight to the state view as its state.
        mStateView.setViewState(aproveStaus);
    }

    @Override
    public void gotoLive(final String roomid) {
        // Opens the private live page for the room and passes along the input view's microphone
        // state.
        ARouter.getInstance().build("/videosession/PrivateLiveActivity").withString("roomId", roomid)
                .withInt("MICRO_STATE", mChatInputView.getMicroState())
                .navigation();
    }

    @Override
    public void stateRefresh() {
        if (mPresenter != null) {
            // Reloads the newest page with cursor 0, the same request initData sends.
            mPresenter.getChatContentList(mUserIdTarget, 0);
        }
    }

    @Override
    public void roomPrivateResult(List<RoomPrivateInfo> roomlist) {
        // An empty or null list is ignored and the previous list is kept. Otherwise it becomes the
        // current list before the type checks.
        if (CollectionsUtils.isEmpty(roomlist)) {
            return;
        }
        mRoomPrivateInfoList = roomlist;
        // Only the show-room, invite and apply entry types build the strip. Other types keep the
        // list in memory without showing it.
        if (mType == PageConstant.CHAT_TYPE_SHOWROOM || mType == PageConstant.CHAT_TYPE_INVITE || mType == PageConstant.CHAT_TYPE_APPLY) {
            //邀请入座 或 申请入座
            createRoomListView(roomlist);

        }

        // Scans for the first room that is still at apply status 0. On an own room with the invite
        // entry type, it sends an invite. On the target's room with the apply entry type, it sends
        // a seat application. The loop stops after that single request, so each result sends at
        // most one automatic request.
        aa:
        for (int i = 0; i < mRoomPrivateInfoList.size(); i++) {
            String userid = String.valueOf(mRoomPrivateInfoList.get(i).getUserId());
            String roomid = String.valueOf(mRoomPrivateInfoList.get(i).getRoomId());
            if (userid.equals(mUserIdSelf) && mRoomPrivateInfoList.get(i).getApplyStatus() == 0) {
                //自己未邀请对方
                if (mType == PageConstant.CHAT_TYPE_INVITE) {
                    //邀请对方入座
                    if (mPresenter != null) {
                        mPresenter.inviteSeat(String.valueOf(roomid), mUserIdTarget);
                    }
                    break aa;
                }
            } else if (userid.equals(mUserIdTarget) && mRoomPrivateInfoList.get(i).getApplyStatus() == 0) {
                //自己未申请入座
                if (mType == PageConstant.CHAT_TYPE_APPLY) {
                    //申请入座
                    if (mPresenter != null) {
                        mPresenter.applySeat(roomid);
                    }
                    break aa;
                }
            }

        }
    }


    @Override
    public void refreshRrivateResult(List<RoomPrivateInfo> roomlist) {

        // Unlike roomPrivateResult, this has no empty check, so an empty list rebuilds the strip
        // at height zero. Entry types outside the three listed only store the list.
        mRoomPrivateInfoList = roomlist;
        if (mType == PageConstant.CHAT_TYPE_SHOWROOM || mType == PageConstant.CHAT_TYPE_INVITE) {
            //刷新邀请入座数据
            createRoomListView(roomlist);

        } else if (mType == PageConstant.CHAT_TYPE_APPLY) {
            //刷新申请入座数据
            createRoomListView(roomlist);


        }

    }

    @Override
    public void inviteSeatSuccess(String roomid) {
        // Every room with a matching id gets status 2, which switchRoomActionBtn shows as a
        // disabled waiting label. The rows are then rebound by index.
        for (int i = 0; i < mRoomPrivateInfoList.size(); i++) {
            if (roomid.equals(String.valueOf(mRoomPrivateInfoList.get(i).getRoomId()))) {
                mRoomPrivateInfoList.get(i).setApplyStatus(2);
            }
        }
        refreshRoomListApplyStatus(mRoomPrivateInfoList);
    }

    @Override
    public void applySeatSuccess(String roomid) {
        // Status 1 is also shown as a disabled waiting label, this time for the seat application
        // sent from the target's room.
        for (int i = 0; i < mRoomPrivateInfoList.size(); i++) {
            if (roomid.equals(String.valueOf(mRoomPrivateInfoList.get(i).getRoomId()))) {
                mRoomPrivateInfoList.get(i).setApplyStatus(1);
            }
        }
        refreshRoomListApplyStatus(mRoomPrivateInfoList);
    }

    /**
     * 拒绝申请连麦
     *
     * @param msg
     */
    @Override
    public void rejectApply(MessagePrivate msg) {

        // All six reject callbacks use the same presenter call. rejectApply, rejectInvite and
        // rejectRemind pass "1", "2" and "3" as the fourth argument and "0" as the last one. The
        // timeOutAuto variants pass the same kinds with "1" as the last argument. Messages without
        // invitation data are ignored.
        if (mPresenter != null && msg != null && msg.getInvitationDTO() != null) {
            mPresenter.roomRejectApply(msg.getMsgId(), msg.getInvitationDTO().getRoomId(), mUserIdTarget,
                    "1", "0");

            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                    .put("start", "sx.lt.sqjr.jj")
                    .put("event", "2")
                    .put("end", "0")
                    .put("type", "sx")
                    .put("userid", mUserIdTarget)
                    .put("roomid", String.valueOf(msg.getInvitationDTO().getRoomId()))
                    .getMap());
        }

    }

    /**
     * 拒绝邀请连麦
     *
     * @param msg
     */
    @Override
    public void rejectInvite(MessagePrivate msg) {

        // Same call as rejectApply, but with the invite kind "2" and its own analytics key.
        if (mPresenter != null && msg != null && msg.getInvitationDTO() != null) {
            mPresenter.roomRejectApply(msg.getMsgId(), msg.getInvitationDTO().getRoomId(), mUserIdTarget,
                    "2", "0");

            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                    .put("start", "sx.lt.yq.jj")
                    .put("event", "2")
                    .put("end", "0")
                    .put("type", "sx")
                    .put("userid", mUserIdTarget)
                    .put("roomid", String.valueOf(msg.getInvitationDTO().getRoomId()))
                    .getMap());
        }

    }

    /**
     * 拒绝连麦提醒
     *
     * @param msg
     */
    @Override
    public void rejectRemind(MessagePrivate msg) {

        // Remind rejections go through the same call with kind "3" and record no analytics entry.
        if (mPresenter != null && msg != null && msg.getInvitationDTO() != null) {
            mPresenter.roomRejectApply(msg.getMsgId(), msg.getInvitationDTO().getRoomId(), mUserIdTarget,
                    "3", "0");
        }

    }

    /**
     * 同意申请的连麦
     *
     * @param msg
     */
    @Override
    public void agreeApply(MessagePrivate msg) {

        if (mPresenter != null && msg != null && msg.getInvitationDTO() != null) {
            // The three agree callbacks send roomAgreeApply with kind "1", "2" or "3" to match the
            // message type. Joining the room itself happens when the matching agree event arrives
            // in onEvent.
            mPresenter.roomAgreeApply(msg.getMsgId(), msg.getInvitationDTO().getRoomId(), mUserIdTarget,
                    "1");


            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                    .put("start", "sx.lt.sqjr.ty")
                    .put("event", "2")
                    .put("end", "0")
                    .put("type", "sx")
                    .put("userid", mUserIdTarget)
                    .put("roomid", String.valueOf(msg.getInvitationDTO().getRoomId()))
                    .getMap());
        }

    }

    /**
     * 同意邀请连麦
     *
     * @param msg
     */
    @Override
    public void agreeInvite(MessagePrivate msg) {

        if (mPresenter != null && msg != null && msg.getInvitationDTO() != null) {
            // Invite variant of the agree request, with kind "2" and its own analytics key.
            mPresenter.roomAgreeApply(msg.getMsgId(), msg.getInvitationDTO().getRoomId(), mUserIdTarget,
                    "2");

            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                    .put("start", "sx.lt.yq.ty")
                    .put("event", "2")
                    .put("end", "0")
                    .put("type", "sx")
                    .put("userid", mUserIdTarget)
                    .put("roomid", String.valueOf(msg.getInvitationDTO().getRoomId()))
                    .getMap());
        }

    }

    /**
     * 同意连麦提醒
     *
     * @param msg
     */
    @Override
    public void agreeRemind(MessagePrivate msg) {

        if (mPresenter != null && msg != null && msg.getInvitationDTO() != null) {
            // Remind variant, with kind "3" and no analytics entry.
            mPresenter.roomAgreeApply(msg.getMsgId(), msg.getInvitationDTO().getRoomId(), mUserIdTarget,
                    "3");
        }

    }

    /**
     * 跟我聊消息申请连麦 超时自动拒绝
     *
     * @param msg
     */
    @Override
    public void timeOutAutoRejectApply(MessagePrivate msg) {


        if (mPresenter != null && msg != null && msg.getInvitationDTO() != null) {
            // Called when the adapter's countdown for an apply message runs out. The request
            // matches rejectApply except for the final "1", and the analytics entry is the same as
            // for a manual reject.
            mPresenter.roomRejectApply(msg.getMsgId(), msg.getInvitationDTO().getRoomId(), mUserIdTarget, "1", "1");

            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                    .put("start", "sx.lt.sqjr.jj")
                    .put("event", "2")
                    .put("end", "0")
                    .put("type", "sx")
                    .put("userid", mUserIdTarget)
                    .put("roomid", String.valueOf(msg.getInvitationDTO().getRoomId()))
                    .getMap());

        }

    }

    /**
     * 跟我聊消息邀请连麦 超时自动拒绝
     *
     * @param msg
     */
    @Override
    public void timeOutAutoRejectInvite(MessagePrivate msg) {


        if (mPresenter != null && msg != null && msg.getInvitationDTO() != null) {
            // Timeout variant of rejectInvite, with the final argument "1".
            mPresenter.roomRejectApply(msg.getMsgId(), msg.getInvitationDTO().getRoomId(), mUserIdTarget, "2", "1");

            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                    .put("start", "sx.lt.yq.jj")
                    .put("event", "2")
                    .put("end", "0")
                    .put("type", "sx")
                    .put("userid", mUserIdTarget)
                    .put("roomid", String.valueOf(msg.getInvitationDTO().getRoomId()))
                    .getMap());
        }

    }

    /**
     * 跟我聊消息的提醒 超时自动拒绝
     *
     * @param msg
     */
    @Override
    public void timeOutAutoRejectRemind(MessagePrivate msg) {


        if (mPresenter != null && msg != null && msg.getInvitationDTO() != null) {
            // Timeout variant of rejectRemind, with the final argument "1" and no analytics entry.
            mPresenter.roomRejectApply(msg.getMsgId(), msg.getInvitationDTO().getRoomId(), mUserIdTarget, "3", "1");
        }

    }

    /**
     * 聊天消息倒计时申请连麦 超时助手拒绝
     *
     * @param msg
     */
    @Override
    public void timeOutAssistRejectApply(MessagePrivate msg) {


        if (mPresenter != null && msg != null && msg.getInvitationDTO() != null) {

            // The assist variants use separate presenter methods that take the room id first and
            // the message id last, instead of the kind and timeout flags used above.
            mPresenter.timeOutRejectApply(msg.getInvitationDTO().getRoomId(), mUserIdTarget, msg.getMsgId());


            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                    .put("start", "sx.lt.sqjr.jj")
                    .put("event", "2")
                    .put("end", "0")
                    .put("type", "sx")
                    .put("userid", mUserIdTarget)
                    .put("roomid", String.valueOf(msg.getInvitationDTO().getRoomId()))
                    .getMap());
        }

    }

    /**
     * 聊天消息倒计时邀请连麦 超时助手拒绝
     *
     * @param msg
     */
    @Override
    public void timeOutAssistRejectInvite(MessagePrivate msg) {

        if (mPresenter != null && msg != null && msg.getInvitationDTO() != null) {

            // Invite counterpart of the assist timeout, with the same argument order.
            mPresenter.timeOutRejectInvite(msg.getInvitationDTO().getRoomId(), mUserIdTarget, msg.getMsgId());


            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                    .put("start", "sx.lt.yq.jj")
                    .put("event", "2")
                    .put("end", "0")
                    .put("type", "sx")
                    .put("userid", mUserIdTarget)
                    .put("roomid", String.valueOf(msg.getInvitationDTO().getRoomId()))
                    .getMap());

        }

    }

    /**
     * 聊天消息倒计时连麦提醒 超时助手拒绝
     *
     * @param msg
     */
    @Override
    public void timeOutAssistRejectRemind(MessagePrivate msg) {


        if (mPresenter != null && msg != null && msg.getInvitationDTO() != null) {
            // Remind counterpart of the assist timeout, with no analytics entry.
            mPresenter.timeOutRejectRemind(msg.getInvitationDTO().getRoomId(), mUserIdTarget, msg.getMsgId());
        }


    }


    /**
     * Maps each message to an adapter view type from its message type and whether its sender is
     * the current user, then appends it to the given list. Invitation, apply and remind messages
     * with surplus time above 0 also start an adapter countdown, so 30 is passed on as 30L. Except
     * for the two system types, every branch reads getUser, so those messages need a user. Keep
     * this mapping in step with transfEnd, or paged rows and live rows would get different view
     * types.
     */
    private void transfStart(List<MultipleItemBean> startlist, MessagePrivate chatItem) {
        if (chatItem.getMsgType() == ImConstans.MESSAGE_TEXT_CHAT) {
            if (chatItem.getUser().getUserId().equals(mUserIdSelf)) {
                //自己的消息
                startlist.add(new MultipleItemBean(12289, chatItem));
            } else {
                //别人的消息
                startlist.add(new MultipleItemBean(12288, chatItem));
            }
        } else if (chatItem.getMsgType() == ImConstans.MESSAGE_RICHTEXT_INVITE) {
            int type = 12290;
            if (chatItem.getUser().getUserId().equals(mUserIdSelf)) {
                type = 12291;
            } else {
                type = 12290;
            }
            startlist.add(new MultipleItemBean(type, chatItem));

            // The countdown starts while the row is being built, even when it goes into a
            // temporary list. onDestroy clears these countdowns.
            if (chatItem.getInvitationDTO() != null) {
                if (chatItem.getInvitationDTO().getSurplusTime() > 0) {
                    mChatPrivateAdapter.addMessageCountDown(type, chatItem, Long.valueOf(chatItem.getInvitationDTO().getSurplusTime()));
                }
            }

        } else if (chatItem.getMsgType() == ImConstans.MESSAGE_RICHTEXT_APPLY) {
            int type = 12293;
            if (chatItem.getUser().getUserId().equals(mUserIdSelf)) {
                type = 12294;
            } else {
                type = 12293;
            }
            startlist.add(new MultipleItemBean(type, chatItem));

            if (chatItem.getInvitationDTO() != null) {
                if (chatItem.getInvitationDTO().getSurplusTime() > 0) {
                    mChatPrivateAdapter.addMessageCountDown(type, chatItem, Long.valueOf(chatItem.getInvitationDTO().getSurplusTime()));
                }
            }

        } else if (chatItem.getMsgType() == ImConstans.MESSAGE_VOICE_TEXT) {
            //语音消息
            if (chatItem.getUser().getUserId().equals(mUserIdSelf)) {
                //自己的消息
                startlist.add(new MultipleItemBean(12296, chatItem));
            } else {
                //别人的消息
                startlist.add(new MultipleItemBean(12295, chatItem));
            }
        } else if (chatItem.getMsgType() == ImConstans.MESSAGE_SYSTEM_TEXT ||
                chatItem.getMsgType() == ImConstans.MESSAGE_PRIVATE_SYSTEM_SELF) {
            // Both system message types share one view type and do not read the sender.
            startlist.add(new MultipleItemBean(12292, chatItem));
        } else if (chatItem.getMsgType() == ImConstans.MESSAGE_RICHTEXT_REMIND) {
            int type = 12306;
            if (chatItem.getUser().getUserId().equals(mUserIdSelf)) {
                type = 12305;
            } else {
                type = 12306;
            }
            startlist.add(new MultipleItemBean(type, chatItem));

            if (chatItem.getInvitationDTO() != null) {
                if (chatItem.getInvitationDTO().getSurplusTime() > 0) {
                    mChatPrivateAdapter.addMessageCountDown(type, chatItem, Long.valueOf(chatItem.getInvitationDTO().getSurplusTime()));
                }
            }
        } else {
            // Any other message type falls back to a pair of view types chosen by sender, so
            // unknown types still produce a row.
            if (chatItem.getUser().getUserId().equals(mUserIdSelf)) {
                //自己的消息
                startlist.add(new MultipleItemBean(12297, chatItem));
            } else {
                startlist.add(new MultipleItemBean(12304, chatItem));
            }
        }
    }


    /**
     * Uses the same type mapping as transfStart but inserts at index 0 of mChatList, making the
     * message the newest row. It does not notify the adapter; callers do that through scrollTop or
     * an explicit notify.
     */
    private void transfEnd(MessagePrivate chatItem) {
        if (chatItem.getMsgType() == ImConstans.MESSAGE_TEXT_CHAT) {
            if (chatItem.getUser().getUserId().equals(mUserIdSelf)) {
                //自己的消息
                MultipleItemBean itemBean = new MultipleItemBean<>(12289, chatItem);
                mChatList.add(0, itemBean);
            } else {
                //别人的消息
                MultipleItemBean itemBean = new MultipleItemBean<>(12288, chatItem);
                mChatList.add(0, itemBean);
            }
        } else if (chatItem.getMsgType() == ImConstans.MESSAGE_RICHTEXT_INVITE) {
            int type = 12290;
            if (chatItem.getUser().getUserId().equals(mUserIdSelf)) {
                type = 12291;
            } else {
                type = 12290;
            }
            MultipleItemBean itemBean = new MultipleItemBean<>(type, chatItem);
            mChatList.add(0, itemBean);
            if (chatItem.getInvitationDTO() != null) {
                if (chatItem.getInvitationDTO().getSurplusTime() > 0) {
                    mChatPrivateAdapter.addMessageCountDown(type, chatItem, Long.valueOf(chatItem.getInvitationDTO().getSurplusTime()));
                }
            }

        } else if (chatItem.getMsgType() == ImConstans.MESSAGE_RICHTEXT_APPLY) {
            int type = 12293;
            if (chatItem.getUser().getUserId().equals(mUserIdSelf)) {
                type = 12294;
            } else {
                type = 12293;
            }
            MultipleItemBean itemBean = new MultipleItemBean<>(type, chatItem);
            mChatList.add(0, itemBean);

            if (chatItem.getInvitationDTO() != null) {
                if (chatItem.getInvitationDTO().getSurplusTime() > 0) {
                    mChatPrivateAdapter.addMessageCountDown(type, chatItem, Long.valueOf(chatItem.getInvitationDTO().getSurplusTime()));
                }
            }
        } else if (chatItem.getMsgType() == ImConstans.MESSAGE_VOICE_TEXT) {
            //语音消息
            if (chatItem.getUser().getUserId().equals(mUserIdSelf)) {
                //自己的消息
                MultipleItemBean itemBean = new MultipleItemBean<>(12296, chatItem);
                mChatList.add(0, itemBean);
            } else {
                //别人的消息
                MultipleItemBean itemBean = new MultipleItemBean<>(12295, chatItem);
                mChatList.add(0, itemBean);
            }
        } else if (chatItem.getMsgType() == ImConstans.MESSAGE_SYSTEM_TEXT ||
                chatItem.getMsgType() == ImConstans.MESSAGE_PRIVATE_SYSTEM_SELF) {
            MultipleItemBean itemBean = new MultipleItemBean<>(12292, chatItem);
            mChatList.add(0, itemBean);
        } else if (chatItem.getMsgType() == ImConstans.MESSAGE_RICHTEXT_REMIND) {
            int type = 12306;
            if (chatItem.getUser().getUserId().equals(mUserIdSelf)) {
                type = 12305;
            } else {
                type = 12306;
            }
            MultipleItemBean itemBean = new MultipleItemBean<>(type, chatItem);
            mChatList.add(0, itemBean);

            if (chatItem.getInvitationDTO() != null) {
                if (chatItem.getInvitationDTO().getSurplusTime() > 0) {
                    mChatPrivateAdapter.addMessageCountDown(type, chatItem, Long.valueOf(chatItem.getInvitationDTO().getSurplusTime()));
                }
            }
        } else {
            if (chatItem.getUser().getUserId().equals(mUserIdSelf)) {
                //自己的消息
                MultipleItemBean itemBean = new MultipleItemBean<>(12297, chatItem);
                mChatList.add(0, itemBean);
            } else {
                MultipleItemBean itemBean = new MultipleItemBean<>(12304, chatItem);
                mChatList.add(0, itemBean);
            }
        }

        // Switches the state view to its content state, since at least the row just inserted is
        // present.
        if (!CollectionsUtils.isEmpty(mChatList)) {
            mStateView.setViewState(1);
        }
    }

    @Override
    public void onEmoji(String emoji) {
        // Only records analytics. Inserting the emoji is left to the input view.
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("start", "sx.lt.bq")
                .put("event", "2")
                .put("end", "0")
                .put("type", "0")
                .getMap());
    }

    @Override
    public void onEmojiSend() {
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("start", "sx.lt.bq.fs")
                .put("event", "2")
                .put("end", "0")
                .put("type", "0")
                .getMap());
    }

    /**
     * Runs on the main thread because it changes views. A return inside a case ends the whole
     * handler, so a missing argument simply drops that event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) //在ui线程执行
    public void onEvent(MessageEvent event) {
        int code = event.getCode();

        switch (code) {
            case MessageEvent.EVENT_MODIFY_REMARK:          //备注修改
                // The title follows every remark change for the target, whatever remarkNameFlag
                // says.
                if (event.getArg() != null && event.getArg() instanceof ModifyRemark) {
                    ModifyRemark arg = (ModifyRemark) event.getArg();
                    if (arg.getUserId().equals(mUserIdTarget)) {
                        mTopBarView.setTopBarTitle(arg.getRemarkName());
                    }
                }
                break;
            case MessageEvent.EVENT_REFRESH_SQUARE_LIST:
                //刷新房间列表
                if (mPresenter != null) {
                    mPresenter.refreshNoShowRoomList(mUserIdTarget);
                }
                break;
            case MessageEvent.PRIVATE_MESSAGE.TEXT:
                MessagePrivate sendMsg = (MessagePrivate) event.getArg();
                if (sendMsg == null || sendMsg.getUser() == null) {
                    return;
                }
                // Re-sent messages from the current user are dropped, because the retry path
                // already updates the existing row through reTryRefreshData and a second row would
                // duplicate it.
                if (sendMsg.getMsgAgainSend() == 1) {
                    if (isCurrentSelf(sendMsg.getUser().getUserId())) {
                        return;
                    }
                }
                // A conversation match accepts either the target or the current user as sender, so
                // messages from both sides are inserted and acknowledged.
                if (isCurrentConversation(sendMsg.getUser().getUserId())) {
                    transfEnd(sendMsg);
                    scrollTop();
                    //接收消息收据
                    if (mPresenter != null) {
                        mPresenter.receipt(mUserIdTarget, String.valueOf(sendMsg.getMsgId()));
                    }
                }
                if (isCurrentTarget(sendMsg.getUser().getUserId())) {
                    if (relationStatus == 2) {
                        // The tip row is added only while the target is in relation status 2,
                        // before the list reaches 3 rows, and only once. For example, a first
                        // incoming message leaves one row, and the tip makes it two.
                        if (mChatList.size() < 3) {
                            if (relationStatusTips == false) {
                                relationStatusTips = true;
                                MessagePrivate msg = new MessagePrivate();
                                msg.setContent("请注意隐私，如被打扰请点击右上角");
                                // The tip uses the system row type with a message that has no
                                // user, which the system branch of the mapping never reads.
                                MultipleItemBean itemBean = new MultipleItemBean<>(12292, msg);
                                mChatList.add(0, itemBean);
                                scrollTop();
                            }
                        }
                    }
                }
                break;
            case MessageEvent.PRIVATE_MESSAGE.FRIEND_APPLY:
                MessagePrivate chatItemFollow = (MessagePrivate) event.getArg();
                if (chatItemFollow == null || chatItemFollow.getUser() == null) {
                    return;
                }
                // Only a request from the current target shows the bar. Tag 2 turns its button
                // into an agree action with the request text as content.
                if (isCurrentTarget(chatItemFollow.getUser().getUserId())) {
                    mNoticeFollow.setTag(2);
                    showNoticeLayout(chatItemFollow.getContent(), "同意");
                }
                break;
            case MessageEvent.PRIVATE_MESSAGE.FRIEND_APPLY_SUCCESS:
                MessagePrivate chatOldItem = (MessagePrivate) event.getArg();
                if (chatOldItem == null || chatOldItem.getUser() == null) {
                    return;
                }
                // The success message is inserted as a chat row, and the room list is reloaded
                // because the relation has changed.
                if (chatOldItem.getUser().getUserId().equals(mUserIdTarget)) {
                    transfEnd(chatOldItem);
                    scrollTop();
                    if (mPresenter != null) {
                        mPresenter.refreshNoShowRoomList(mUserIdTarget);
                    }
                }
                break;
            case MessageEvent.PRIVATE_MESSAGE.APPLY_JOIN_ROOM1V1:
                MessagePrivate applyLinkMicroMsg = (MessagePrivate) event.getArg();
                if (applyLinkMicroMsg == null || applyLinkMicroMsg.getInvitationDTO() == null) {
                    return;
                }
                String applyLinkMicroRoomid = applyLinkMicroMsg.getInvitationDTO().getRoomId();
                // A room missing from the current list triggers a reload so the strip can pick it
                // up.
                if (!findRoomById(applyLinkMicroRoomid)) {
                    if (mPresenter != null) {
                        mPresenter.refreshNoShowRoomList(mUserIdTarget);
                    }
                }
                if (isCurrentTarget(applyLinkMicroMsg.getUser().getUserId())) {
                    // -3 shows a disabled invite label on that room while the target's application
                    // is pending.
                    setRoomItemApplyStatus(applyLinkMicroRoomid, -3);
                }
                break;
            case MessageEvent.PRIVATE_MESSAGE.APPLY_JOIN_ROOM1V1_AGREE:
                MessagePrivate applyLinkMicroStatus = (MessagePrivate) event.getArg();
                if (applyLinkMicroStatus == null || applyLinkMicroStatus.getUser() == null || applyLinkMicroStatus.getInvitationDTO() == null) {
                    return;
                }
                String applyLinkMicroStatusRoomid = applyLinkMicroStatus.getInvitationDTO().getRoomId();
                int applyLinkMicroStatusApplyStatus = applyLinkMicroStatus.getInvitationDTO().getApplyStatus();
                if (isCurrentConversation(applyLinkMicroStatus.getUser().getUserId())) {
                    // Status 5 switches the room button to enter. The chat row is updated by
                    // message id first, and if the adapter returns false it falls back to matching
                    // by room id.
                    setRoomItemApplyStatus(applyLinkMicroStatusRoomid, 5);
                    if (mChatPrivateAdapter != null) {
                        if (!mChatPrivateAdapter.setItemApplyStatus(applyLinkMicroStatus.getMsgId(), applyLinkMicroStatusApplyStatus)) {
                            mChatPrivateAdapter.setItemApplyStatusByRoomId(applyLinkMicroStatusRoomid, applyLinkMicroStatusApplyStatus);
                        }
                    }
                    //跳入连麦
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_1V1_BIND_CHANGE, ""));
                    LivePlayerRequestCotroller livePlayerRequestCotroller = new LivePlayerRequestCotroller(this, applyLinkMicroStatusRoomid);
                    livePlayerRequestCotroller.roomAccess();
                }
                break;
            case MessageEvent.PRIVATE_MESSAGE.APPLY_JOIN_ROOM1V1_REJECT:
                MessagePrivate inviteLinkMicroStatus = (MessagePrivate) event.getArg();
                if (inviteLinkMicroStatus == null || inviteLinkMicroStatus.getUser() == null || inviteLinkMicroStatus.getInvitationDTO() == null) {
                    return;
                }
                String inviteLinkMicroStatusRoomid = inviteLinkMicroStatus.getInvitationDTO().getRoomId();
                int inviteLinkMicroStatusApplyStatus = inviteLinkMicroStatus.getInvitationDTO().getApplyStatus();
                if (isCurrentConversation(inviteLinkMicroStatus.getUser().getUserId())) {
                    // Status 0 is mapped back by setDataToItemApplyStatus to a clickable invite or
                    // apply button, depending on who owns the room.
                    setRoomItemApplyStatus(inviteLinkMicroStatusRoomid, 0);
                    if (mChatPrivateAdapter != null) {
                        if (!mChatPrivateAdapter.setItemApplyStatus(inviteLinkMicroStatus.getMsgId(), inviteLinkMicroStatusApplyStatus)) {
                            mChatPrivateAdapter.setItemApplyStatusByRoomId(inviteLinkMicroStatusRoomid, inviteLinkMicroStatusApplyStatus);
                        }
                    }
                }
                break;
            case MessageEvent.PRIVATE_MESSAGE.INVITE_JOIN_ROOM1V1:
                MessagePrivate inviteLinkMicroMsg = (MessagePrivate) event.getArg();
                if (inviteLinkMicroMsg == null || inviteLinkMicroMsg.getInvitationDTO() == null) {
                    return;
                }
                String inviteLinkMicroRoomid = inviteLinkMicroMsg.getInvitationDTO().getRoomId();
                // As for applications, an unknown room id reloads the room list first.
                if (!findRoomById(inviteLinkMicroRoomid)) {
                    if (mPresenter != null) {
                        mPresenter.refreshNoShowRoomList(mUserIdTarget);
                    }
                }
                if (isCurrentTarget(inviteLinkMicroMsg.getUser().getUserId())) {
                    // -4 shows a disabled apply label while the target's invitation is pending.
                    setRoomItemApplyStatus(inviteLinkMicroRoomid, -4);
                }
                break;
            case MessageEvent.PRIVATE_MESSAGE.INVITE_JOIN_ROOM1V1_AGREE:
                MessagePrivate applyLinkMicroStatusRoom = (MessagePrivate) event.getArg();
                if (applyLinkMicroStatusRoom == null || applyLinkMicroStatusRoom.getUser() == null
                        || applyLinkMicroStatusRoom.getInvitationDTO() == null) {
                    return;
                }
                String applyLinkMicroStatusRoomId = applyLinkMicroStatusRoom.getInvitationDTO().getRoomId();
                int applyLinkMicroStatusRoomApplyStatus = applyLinkMicroStatusRoom.getInvitationDTO().getApplyStatus();
                if (isCurrentConversation(applyLinkMicroStatusRoom.getUser().getUserId())) {
                    setRoomItemApplyStatus(applyLinkMicroStatusRoomId, 5);
                    if (mChatPrivateAdapter != null) {
                        // Unlike the apply agree case, there is no fallback to a room id match
                        // when the message id is not found.
                        mChatPrivateAdapter.setItemApplyStatus(applyLinkMicroStatusRoom.getMsgId(), applyLinkMicroStatusRoomApplyStatus);
                    }
                    //跳入连麦
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_1V1_BIND_CHANGE, ""));
                    LivePlayerRequestCotroller livePlayerRequestCotroller1 = new LivePlayerRequestCotroller(this, applyLinkMicroStatusRoomId);
                    livePlayerRequestCotroller1.roomAccess();
                }
                break;
            case MessageEvent.PRIVATE_MESSAGE.INVITE_JOIN_ROOM1V1_REJECT:
                MessagePrivate inviteLinkMicroStatusMsg = (MessagePrivate) event.getArg();
                if (inviteLinkMicroStatusMsg == null || inviteLinkMicroStatusMsg.getUser() == null
                        || inviteLinkMicroStatusMsg.getInvitationDTO() == null) {
                    return;
                }
                String inviteLinkMicroStatusRoomId = inviteLinkMicroStatusMsg.getInvitationDTO().getRoomId();
                int inviteLinkMicroStatusRoomApplyStatus = inviteLinkMicroStatusMsg.getInvitationDTO().getApplyStatus();
                if (isCurrentConversation(inviteLinkMicroStatusMsg.getUser().getUserId())) {
                    setRoomItemApplyStatus(inviteLinkMicroStatusRoomId, 0);
                    if (mChatPrivateAdapter != null) {
                        // Only the row with this message id is updated. There is no room id
                        // fallback.
                        mChatPrivateAdapter.setItemApplyStatus(inviteLinkMicroStatusMsg.getMsgId(), inviteLinkMicroStatusRoomApplyStatus);
                    }
                }
                break;
            case MessageEvent.PRIVATE_MESSAGE.FRIEND_DELETED:          //友好提示状态刷新
                if (event.getArg() instanceof String) {
                    String userid = (String) event.getArg();
                    if (userid.equals(mUserIdTarget)) {
                        if (!TextUtils.isEmpty(userid)) {
                            // Tag 1 turns the bar's button back into a friend request with a "+好友"
                            // label.
                            mNoticeFollow.setTag(1);
                            showNoticeLayout(getResources().getString(R.string.apply_confirm), "+好友");
                        }

                        // The strip is hidden and collapsed to zero height, and the chat's top
                        // margin is reduced to match.
                        if (mRoomLayout.getVisibility() == View.VISIBLE) {
                            mRoomLayout.setVisibility(View.GONE);
                            checkRoomLayoutHeight(true);
                            checkChatViewHeight(true);
                        }

                    }
                }
                break;
            case MessageEvent.PRIVATE_MESSAGE.RICHTEXT_INVITE:
            case MessageEvent.PRIVATE_MESSAGE.RICHTEXT_APPLY:
                MessagePrivate againSendMsg = (MessagePrivate) event.getArg();
                if (againSendMsg == null || againSendMsg.getUser() == null) {
                    return;
                }
                // Any re-sent invitation or apply message is dropped, whichever side sent it.
                if (againSendMsg.getMsgAgainSend() == 1) {
                    return;
                }
                if (isCurrentConversation(againSendMsg.getUser().getUserId())) {
                    transfEnd(againSendMsg);
                    scrollTop();
                    if (mPresenter != null) {
                        mPresenter.receipt(mUserIdTarget, String.valueOf(againSendMsg.getMsgId()));
                    }
                }
                break;
            case MessageEvent.PRIVATE_MESSAGE.SYSTEM_TEXT:
                MessagePrivate targetMsg = (MessagePrivate) event.getArg();
                if (targetMsg == null || targetMsg.getUser() == null) {
                    return;
                }
                // Only system messages whose sender is the target are inserted.
                if (isCurrentTarget(targetMsg.getUser().getUserId())) {
                    transfEnd(targetMsg);
                    scrollTop();
                    if (mPresenter != null) {
                        mPresenter.receipt(mUserIdTarget, String.valueOf(targetMsg.getMsgId()));
                    }
                }
                break;
            case MessageEvent.PRIVATE_MESSAGE.REFRESH_ROOMLIST:
                MessagePrivate refreshRoomMsg = (MessagePrivate) event.getArg();
                if (refreshRoomMsg == null || refreshRoomMsg.getUser() == null) {
                    return;
                }
                // Only reloads the room list. No chat row is added.
                if (isCurrentConversation(refreshRoomMsg.getUser().getUserId())) {
                    if (mPresenter != null) {
                        mPresenter.refreshNoShowRoomList(mUserIdTarget);
                    }
                }
                break;
            case MessageEvent.PRIVATE_MESSAGE.ADD_TO_BLACK:
                //隐藏房间列表
                if (event.getArg() instanceof String && ((String) event.getArg()).equals(mUserIdTarget)) {
                    // Hides and collapses the strip only when it is visible, so a repeated event
                    // changes nothing.
                    if (mRoomLayout.getVisibility() == View.VISIBLE) {
                        mRoomLayout.setVisibility(View.GONE);
                        checkRoomLayoutHeight(true);
                        checkChatViewHeight(true);
                    }
                }
                break;
            case MessageEvent.PRIVATE_MESSAGE.REMOVE_TO_BLACK:
                //显示房间列表
                if (event.getArg() instanceof String && ((String) event.getArg()).equals(mUserIdTarget)) {
                    // Shows the strip again only if it was GONE. Its height goes back to wrap
                    // content, and the chat margin is read from its measured height 50 ms later.
                    if (mRoomLayout.getVisibility() == View.GONE) {
                        mRoomLayout.setVisibility(View.VISIBLE);
                        checkRoomLayoutHeight(false);
                        checkChatViewHeight(false);
                    }
                }
                break;
            case MessageEvent.PRIVATE_MESSAGE.VOICE_TEXT:
                MessagePrivate applyJoinMsg = (MessagePrivate) event.getArg();
                if (applyJoinMsg == null || applyJoinMsg.getUser() == null) {
                    return;
                }
                // Handled like text messages, including dropping re-sent messages from the current
                // user, but no privacy tip is added.
                if (applyJoinMsg.getMsgAgainSend() == 1) {
                    if (isCurrentSelf(applyJoinMsg.getUser().getUserId())) {
                        return;
                    }
                }
                if (isCurrentConversation(applyJoinMsg.getUser().getUserId())) {
                    transfEnd(applyJoinMsg);
                    scrollTop();
                    if (mPresenter != null) {
                        mPresenter.receipt(mUserIdTarget, String.valueOf(applyJoinMsg.getMsgId()));
                    }
                }
                break;
            case MessageEvent.PRIVATE_MESSAGE.SYSTEM_TEXT_SELF:
                MessagePrivate selfMsg = (MessagePrivate) event.getArg();
                if (selfMsg == null || selfMsg.getUser() == null) {
                    return;
                }
                // Only messages whose sender is the current user are inserted here.
                if (isCurrentSelf(selfMsg.getUser().getUserId())) {
                    transfEnd(selfMsg);
                    scrollTop();
                    if (mPresenter != null) {
                        mPresenter.receipt(mUserIdTarget, String.valueOf(selfMsg.getMsgId()));
                    }
                }
                break;
            case MessageEvent.PRIVATE_MESSAGE.RICHTEXT_REMIND:
                MessagePrivate applyMsg = (MessagePrivate) event.getArg();
                if (applyMsg == null || applyMsg.getUser() == null) {
                    return;
                }
                // As with invitations, re-sent remind messages are dropped whichever side sent
                // them.
                if (applyMsg.getMsgAgainSend() == 1) {
                    return;
                }
                if (isCurrentConversation(applyMsg.getUser().getUserId())) {
                    transfEnd(applyMsg);
                    scrollTop();
                    //接收消息收据
                    if (mPresenter != null) {
                        mPresenter.receipt(mUserIdTarget, String.valueOf(applyMsg.getMsgId()));
                    }
                }
                break;
            case MessageEvent.PRIVATE_MESSAGE.RICHTEXT_REMIND_AGREE:
                MessagePrivate crossTheRoomStatusMsg = (MessagePrivate) event.getArg();
                if (crossTheRoomStatusMsg == null || crossTheRoomStatusMsg.getUser() == null
                        || crossTheRoomStatusMsg.getInvitationDTO() == null) {
                    return;
                }
                String roomid = crossTheRoomStatusMsg.getInvitationDTO().getRoomId();
                int applyStatus = crossTheRoomStatusMsg.getInvitationDTO().getApplyStatus();
                if (isCurrentConversation(crossTheRoomStatusMsg.getUser().getUserId())) {
                    // The remind agree case updates only the chat row, by message id and then by
                    // room id, and opens the room. It neither changes the strip nor posts the
                    // bind-change event.
                    if (mChatPrivateAdapter != null) {
                        if (!mChatPrivateAdapter.setItemApplyStatus(crossTheRoomStatusMsg.getMsgId(), applyStatus)) {
                            mChatPrivateAdapter.setItemApplyStatusByRoomId(roomid, applyStatus);
                        }
                    }
                    //跳入连麦
                    LivePlayerRequestCotroller livePlayerRequestCotroller2 = new LivePlayerRequestCotroller(this, roomid);
                    livePlayerRequestCotroller2.roomAccess();
                }
                break;
            case MessageEvent.PRIVATE_MESSAGE.RICHTEXT_REMIND_REJECT:
                MessagePrivate inviteMicMsg = (MessagePrivate) event.getArg();
                if (inviteMicMsg == null || inviteMicMsg.getUser() == null || inviteMicMsg.getInvitationDTO() == null) {
                    return;
                }
                int inviteMicApplyStatus = inviteMicMsg.getInvitationDTO().getApplyStatus();
                // Only the row with this message id gets the new apply status.
                if (isCurrentConversation(mUserIdTarget)) {
                    if (mChatPrivateAdapter != null) {
                        mChatPrivateAdapter.setItemApplyStatus(inviteMicMsg.getMsgId(), inviteMicApplyStatus);
                    }
                }
                break;
            case MessageEvent.PRIVATE_MESSAGE.UNKNOW:
                MessagePrivate inviteJoinRoomMsg = (MessagePrivate) event.getArg();
                if (inviteJoinRoomMsg == null) {
                    return;
                }
                if (inviteJoinRoomMsg.getUser() == null) {
                    return;
                }

                // Any other message type from the conversation goes through the fallback branch of
                // transfEnd and is acknowledged.
                if (isCurrentConversation(inviteJoinRoomMsg.getUser().getUserId())) {
                    transfEnd(inviteJoinRoomMsg);
                    scrollTop();
                    //接收消息收据
                    if (mPresenter != null) {
                        mPresenter.receipt(mUserIdTarget, String.valueOf(inviteJoinRoomMsg.getMsgId()));
                    }
                }

                break;
            default:
                break;
        }
    }


    /**
     * 是否属于当前会话
     *
     * @param chatUserUid
     * @return
     */
    private boolean isCurrentConversation(String chatUserUid) {
        // The argument must not be null, since equals is called on it. A null own or target id
        // never matches.
        if (chatUserUid.equals(mUserIdTarget) || chatUserUid.equals(mUserIdSelf)) {
            return true;
        }
        return false;
    }

    /**
     * 当前聊天对象
     *
     * @param chatUserUid
     * @return
     */
    private boolean isCurrentTarget(String chatUserUid) {
        // Matches the target only. A null argument would throw, for the same reason as above.
        if (chatUserUid.equals(mUserIdTarget)) {
            return true;
        }
        return false;
    }

    /**
     * 当前自己
     *
     * @param chatUserUid
     * @return
     */
    private boolean isCurrentSelf(String chatUserUid) {
        // Matches the current user only. The same non-null rule applies.
        if (chatUserUid.equals(mUserIdSelf)) {
            return true;
        }
        return false;
    }

    /**
     * 聊天记录滚动到底部
     */
    public void scrollTop() {
        // Notifies at once and then, 100 ms later, has mHandler restore alpha and scroll to
        // position 0. In the reversed layout that is the newest row at the bottom, whatever the
        // method's name suggests.
        mChatPrivateAdapter.notifyDataSetChanged();

        mHandler.sendEmptyMessageDelayed(0x1001, 100);
    }

    /**
     * 重发刷新数据
     */
    private void reTryRefreshData(MessagePrivate msg) {
        // A result without a user is ignored. For the current user's messages, every row with the
        // same id takes the new status in place. A message from the other side is inserted as a
        // new row instead.
        if (msg.getUser() == null) {
            return;
        }
        if (msg.getUser().getUserId().equals(mUserIdSelf)) {
            for (MultipleItemBean itemBean : mChatList) {
                MessagePrivate mp = (MessagePrivate) itemBean.data;
                if (msg.getMsgId() == mp.getMsgId()) {
                    ((MessagePrivate) itemBean.data).setMsgStatus(msg.getMsgStatus());

                }
            }
        } else {
            transfEnd(msg);
            scrollTop();
        }

        mChatPrivateAdapter.notifyDataSetChanged();
    }

    /**
     * 重发刷新数据
     */
    private void reTryRefreshData(int msgid) {

        // The int comes from sendMessageRetryResult's code and is compared here with message ids.
        // Matching rows are set to status 1, the same status strangerMessage requires before
        // adding a row.
        for (MultipleItemBean itemBean : mChatList) {
            MessagePrivate mp = (MessagePrivate) itemBean.data;
            if (msgid == mp.getMsgId()) {
                ((MessagePrivate) itemBean.data).setMsgStatus(1);
            }
        }
        mChatPrivateAdapter.notifyDataSetChanged();
    }


    private void showFriendApplyDialog() {
        try {
            // If no nickname is available, the hint falls back to the greeting text alone.
            String apply = "";
            if (LoginUtil.haveUser()) {
                if (LoginUtil.getUser() != null) {
                    if (!TextUtils.isEmpty(LoginUtil.getUser().getuNickname())) {
                        apply = LoginUtil.getUser().getuNickname();
                    }
                }
            }
            FrientApplyDialog dialog = new FrientApplyDialog(this);
            dialog.show();
            dialog.setTitle(getResources().getString(R.string.apply_title))
                    .setContent(getResources().getString(R.string.apply_content))
                    .setInputHint("Hi,我是" + apply)
                    .setLeftOnClickListener(getResources().getString(R.string.cancel), v -> {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    })
                    .setRightOnClickListener(getResources().getString(R.string.multi_send), v -> {
                        dialog.dismiss();
                        if (mPresenter != null) {
                            // An empty input sends the apply_confirm string as the request text.
                            // The dialog is dismissed before the request is sent.
                            mPresenter.friendApply(mUserIdTarget, TextUtils.isEmpty(dialog.getContent()) ? getResources().getString(R.string.apply_confirm) : dialog.getContent());
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
        } catch (Exception e) {
            // Any exception while building the dialog is printed and swallowed, so the screen
            // stays open without the dialog.
            e.printStackTrace();
        }
    }

    /**********************************************************************************************
     *
     * 跟我聊界面
     *
     *********************************************************************************************/

    /**
     * 生成房间列表
     *
     * @param detailInfo
     */
    public void createRoomListView(List<RoomPrivateInfo> detailInfo) {

        // Makes the strip visible, removes all old items and inflates one item per room in list
        // order. Later methods depend on child i matching room i.
        if (mRoomLayout.getVisibility() == View.GONE) {
            mRoomLayout.setVisibility(View.VISIBLE);
        }

        if (mRoomListView.getChildCount() > 0) {
            mRoomListView.removeAllViews();
        }
        for (int i = 0; i < detailInfo.size(); i++) {
            mRoomListView.addView(createRoomInfoItem(detailInfo.get(i)));
        }

        // Computed only once. For example, on a 1080 px wide screen where 20 dp converts to 60 px,
        // the width is 1020 px.
        if (mRoomInfoItemWidth == 0) {
            //计算item宽度
            mRoomInfoItemWidth = (getResources().getDisplayMetrics().widthPixels - SystemUtils.dip2px(this, 20));
        }
        // The margins can be set because exactly one child was added per entry just above.
        checkRoomItemMargin(detailInfo);

        // An empty list collapses the strip to zero height and gives the chat a 1 dp top margin.
        // Any other list lets the strip wrap its content.
        checkRoomLayoutHeight(CollectionsUtils.isEmpty(detailInfo));
        checkChatViewHeight(CollectionsUtils.isEmpty(detailInfo));

    }

    /**
     * 创建影片item
     */
    private View createRoomInfoItem(RoomPrivateInfo roomPrivateInfo) {
        // Inflating without a parent drops the layout params from the XML root. addView then gives
        // the item LinearLayout params, which checkRoomItemMargin casts and adjusts.
        View item = mLayoutInflater.inflate(R.layout.chat_private_roominfo, null);
        setDataToItem(item, roomPrivateInfo);
        return item;
    }

    /**
     * 设置item数据
     *
     * @param item
     * @param roomPrivateInfo
     */
    private void setDataToItem(View item, RoomPrivateInfo roomPrivateInfo) {
        // A null room leaves the inflated item with its layout defaults. Otherwise it fills the
        // title, poster, name and type before the action button.
        if (roomPrivateInfo == null) {
            return;
        }

        setDataToItemApplyFilmTitle(item, roomPrivateInfo);

        ImageView filmImg = (ImageView) item.findViewById(R.id.roomfilmimg);
        TextView filmName = (TextView) item.findViewById(R.id.roomfilmname);
        TextView filmType = (TextView) item.findViewById(R.id.roomtype);

        ImageLoadProxy.into(this, roomPrivateInfo.getFilmImg(), getResources().getDrawable(R.drawable.live_default_poster), filmImg);
        filmName.setText(roomPrivateInfo.getFilmName());
        filmType.setText(roomPrivateInfo.getFilmType());


        setDataToItemApplyStatus(item, roomPrivateInfo);


    }

    /**
     * 设置影片标题文字
     *
     * @param item
     * @param roomPrivateInfo
     */
    private void setDataToItemApplyFilmTitle(View item, RoomPrivateInfo roomPrivateInfo) {

        if (roomPrivateInfo == null) {
            return;
        }

        TextView roomfilmtitle = (TextView) item.findViewById(R.id.roomfilmtitle);

        // Rooms owned by the current user get a clickable title that enters the room. The target's
        // rooms get a plain label. Rooms owned by anyone else keep the layout's own text.
        if (String.valueOf(roomPrivateInfo.getUserId()).equals(mUserIdSelf)) {
            //自己创建的约场
            roomfilmtitle.setText("我创建的约场>");
            roomfilmtitle.setOnClickListener(v -> {

                //进入房间
                LivePlayerRequestCotroller livePlayerRequestCotroller = new LivePlayerRequestCotroller(this, String.valueOf(roomPrivateInfo.getRoomId()));
                livePlayerRequestCotroller.roomAccess();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

        } else if (roomPrivateInfo.getUserId() == Integer.valueOf(mUserIdTarget)) {
            //TA创建的约场
            roomfilmtitle.setText("TA创建的约场");
        }
    }

    /**
     * 设置申请连麦状态
     *
     * @param item
     * @param roomPrivateInfo
     */
    private void setDataToItemApplyStatus(View item, RoomPrivateInfo roomPrivateInfo) {

        if (roomPrivateInfo == null) {
            return;
        }

        TextView roomaction = (TextView) item.findViewById(R.id.roomaction);
        // Status 0 is mapped to -1 on the current user's rooms, giving a clickable invite button,
        // and to -2 on the target's rooms, giving a clickable apply button. Any other status is
        // passed on unchanged. Rooms owned by neither user are left untouched.
        if (roomPrivateInfo.getUserId() == Integer.valueOf(mUserIdSelf)) {
            //自己是主播
            if (roomPrivateInfo.getApplyStatus() == 0) {
                //邀请按钮
                switchRoomActionBtn(roomPrivateInfo, roomaction, -1);
            } else {
                switchRoomActionBtn(roomPrivateInfo, roomaction, roomPrivateInfo.getApplyStatus());
            }
        } else if (roomPrivateInfo.getUserId() == Integer.valueOf(mUserIdTarget)) {
            //对方是主播
            if (roomPrivateInfo.getApplyStatus() == 0) {
                //申请按钮
                switchRoomActionBtn(roomPrivateInfo, roomaction, -2);
            } else {
                switchRoomActionBtn(roomPrivateInfo, roomaction, roomPrivateInfo.getApplyStatus());
            }
        }
    }

    /**
     * 刷新房间列表
     */
    public void refreshRoomListApplyStatus(List<RoomPrivateInfo> detailInfo) {
        // Rebinds the button of child i from entry i. If the list has fewer entries than the strip
        // has children, nothing is rebound.
        for (int i = 0; i < mRoomListView.getChildCount(); i++) {
            View item = mRoomListView.getChildAt(i);
            if (detailInfo.size() >= mRoomListView.getChildCount()) {
                setDataToItemApplyStatus(item, detailInfo.get(i));
            }
        }
    }

    /**
     * 刷新連麥最新数据
     *
     * @param roomid
     * @param applystatus
     */
    public void setRoomItemApplyStatus(String roomid, int applystatus) {
        // Does nothing before the first room list arrives. Every entry with the given room id is
        // updated, and then the whole strip is rebound.
        if (mRoomPrivateInfoList != null) {
            for (int i = 0; i < mRoomPrivateInfoList.size(); i++) {
                if (roomid.equals(String.valueOf(mRoomPrivateInfoList.get(i).getRoomId()))) {
                    mRoomPrivateInfoList.get(i).setApplyStatus(applystatus);
                }
            }
            refreshRoomListApplyStatus(mRoomPrivateInfoList);
        }
    }

    /**
     * 根据id寻找是否在房间列表里
     *
     * @param roomid
     */
    public boolean findRoomById(String roomid) {
        // Compares the id with each room id as a string, returning false before any list has
        // arrived.
        if (mRoomPrivateInfoList == null) {
            return false;
        }
        for (int i = 0; i < mRoomPrivateInfoList.size(); i++) {
            if (roomid.equals(String.valueOf(mRoomPrivateInfoList.get(i).getRoomId()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 连麦按钮状态切换
     *
     * @param roomPrivateInfo
     * @param roomaction
     * @param applyStatus
     */
    public void switchRoomActionBtn(final RoomPrivateInfo roomPrivateInfo, final TextView roomaction, int applyStatus) {

        // The status picks the label, the enabled look and the click action. -1, -2 and 5 are
        // clickable. 1 and 2 show a waiting label. 3 and -3 show a disabled invite label, and 4
        // and -4 a disabled apply label. Any other value, such as 0, leaves the view's text,
        // colors and listener as they were.
        if (applyStatus == -1) {
            //邀请按钮
            roomaction.setText("邀请TA");
            setActionStatus(roomaction, true);
            roomaction.setOnClickListener(v -> {

                // A null room makes the click only record itself. Otherwise it sends a seat invite
                // for this room to the target and records analytics.
                if (roomPrivateInfo == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (mPresenter != null) {
                    mPresenter.inviteSeat(String.valueOf(roomPrivateInfo.getRoomId()), mUserIdTarget);
                }

                PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                        .put("start", "sx.lt.yqjr")
                        .put("event", "2")
                        .put("end", "0")
                        .put("type", "sx")
                        .put("userid", mUserIdTarget)
                        .put("roomid", String.valueOf(roomPrivateInfo.getRoomId()))
                        .getMap());

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else if (applyStatus == -2) {
            //申请按钮
            roomaction.setText("申请入座");
            setActionStatus(roomaction, true);
            roomaction.setOnClickListener(v -> {
                // Sends a seat application for the target's room and records analytics.
                if (roomPrivateInfo == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (mPresenter != null) {
                    mPresenter.applySeat(String.valueOf(roomPrivateInfo.getRoomId()));
                }

                PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                        .put("start", "sx.lt.sqjr")
                        .put("event", "2")
                        .put("end", "0")
                        .put("type", "sx")
                        .put("userid", mUserIdTarget)
                        .put("roomid", String.valueOf(roomPrivateInfo.getRoomId()))
                        .getMap());

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else if (applyStatus == 1) {
            //等待同意
            roomaction.setText("等待同意");
            setActionStatus(roomaction, false);
            // Clearing the listener keeps an earlier invite or apply handler from still firing on
            // a rebound item.
            roomaction.setOnClickListener(null);
        } else if (applyStatus == 2) {
            //等待同意
            roomaction.setText("等待同意");
            setActionStatus(roomaction, false);
            roomaction.setOnClickListener(null);
        } else if (applyStatus == 3) {
            //邀请按钮（不可点）
            roomaction.setText("邀请TA");
            setActionStatus(roomaction, false);
            roomaction.setOnClickListener(null);
        } else if (applyStatus == 4) {
            //申请按钮（不可点）
            roomaction.setText("申请入座");
            setActionStatus(roomaction, false);
            roomaction.setOnClickListener(null);
        } else if (applyStatus == -3) {
            //邀请按钮（不可点）
            roomaction.setText("邀请TA");
            setActionStatus(roomaction, false);
            roomaction.setOnClickListener(null);
        } else if (applyStatus == -4) {
            //申请按钮（不可点）
            roomaction.setText("申请入座");
            setActionStatus(roomaction, false);
            roomaction.setOnClickListener(null);
        } else if (applyStatus == 5) {
            //入场按钮
            roomaction.setText("入场");
            setActionStatus(roomaction, true);
            roomaction.setOnClickListener(v -> {
                if (roomPrivateInfo == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (mPresenter != null) {
                    // Entering also reloads the room list, so statuses stay current after the user
                    // comes back.
                    mPresenter.refreshNoShowRoomList(mUserIdTarget);
                }

                LivePlayerRequestCotroller livePlayerRequestCotroller = new LivePlayerRequestCotroller(this, String.valueOf(roomPrivateInfo.getRoomId()));
                livePlayerRequestCotroller.roomAccess((code, roomInfo) -> {
                    String roomstatus = "";
                    // Result codes -1, 1 and 2 are recorded under fixed labels. Any other code
                    // records an empty label.
                    if (code == -1) {
                        roomstatus = "0";
                    } else if (code == 1) {
                        roomstatus = "nc";
                    } else if (code == 2) {
                        roomstatus = "fyy";
                    }

                    PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                            .put("start", "sx.lt.rc")
                            .put("event", "2")
                            .put("end", roomstatus)
                            .put("type", "sx")
                            .put("roomid", String.valueOf(roomPrivateInfo.getRoomId()))
                            .getMap());
                });

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /**
     * 连麦按钮状态
     *
     * @param roomaction
     * @param isenable
     */
    public void setActionStatus(TextView roomaction, boolean isenable) {
        // Only sets colors and the background drawable. Whether the button reacts is decided by
        // the listener set in switchRoomActionBtn.
        if (isenable) {
            roomaction.setTextColor(getResources().getColor(R.color.color_5E5038));
            roomaction.setBackground(getResources().getDrawable(R.drawable.kol_header_buy_bg));
        } else {
            roomaction.setTextColor(getResources().getColor(R.color.color_9C8553));
            roomaction.setBackground(getResources().getDrawable(R.drawable.kol_detail_header_bg_unenable));
        }
    }

    public void checkRoomItemMargin(List<RoomPrivateInfo> detailInfo) {
        // A single room gets the screen width minus 10 dp. For example, 1080 px with 10 dp as 30
        // px gives 1050 px. With several rooms, each gets mRoomInfoItemWidth so the strip scrolls
        // sideways. Only the last item gets a 10 dp right margin.
        boolean isOne = detailInfo.size() == 1 ? true : false;
        for (int i = 0; i < detailInfo.size(); i++) {
            LinearLayout.LayoutParams itemlp = (LinearLayout.LayoutParams) mRoomListView.getChildAt(i).getLayoutParams();
            if (isOne) {
                itemlp.width = (getResources().getDisplayMetrics().widthPixels - SystemUtils.dip2px(this, 10));
            } else {
                itemlp.width = mRoomInfoItemWidth;
            }
            if (i == detailInfo.size() - 1) {
                itemlp.rightMargin = SystemUtils.dip2px(this, 10);
            }
            mRoomListView.getChildAt(i).setLayoutParams(itemlp);
        }
    }

    /**
     * 是否有房间，有就显示，没有就隐藏
     *
     * @param isnodata
     */
    public void checkRoomLayoutHeight(boolean isnodata) {
        if (isnodata) {
            // The strip is hidden by setting its height to 0 while its visibility stays the same.
            // The other branch restores wrap content.
            RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) mRoomLayout.getLayoutParams());
            layoutParams.height = Util.dip2px(this, 0);
            mRoomLayout.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) mRoomLayout.getLayoutParams());
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            mRoomLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * 是否有房间，矫正内容显示的位置以及高度
     *
     * @param isnodata
     */
    public void checkChatViewHeight(boolean isnodata) {
        // Runs 50 ms later so the strip has been measured with its new height before that height
        // is used as the chat's top margin. With no rooms, the margin becomes 1 dp.
        mRefreshLayout.postDelayed(() -> {
            if (isnodata) {
                RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) mRefreshLayout.getLayoutParams());
                layoutParams.topMargin = Util.dip2px(this, 1);
                mRefreshLayout.setLayoutParams(layoutParams);
            } else {
                RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) mRefreshLayout.getLayoutParams());
                layoutParams.topMargin = mRoomLayout.getMeasuredHeight();
                mRefreshLayout.setLayoutParams(layoutParams);
            }
        }, 50);
    }

    /**
     * Created in initView. Set to state 1 whenever rows are present, and to the presenter's value
     * in showViteStatus.
     */
    private StateView mStateView;

    /**
     * Handles the delayed message posted by scrollTop. The default constructor ties it to the
     * looper of the thread that creates the activity, so its work runs on that thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sets full opacity and shows position 0, the newest row, 100 ms after scrollTop
                // notified the adapter.
                case 0x1001:
                    mChatView.setAlpha(1f);
                    mChatView.scrollToPosition(0);
                    break;
            }

        }
    };

}
