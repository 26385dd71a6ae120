/*
 * Runs a premiere room screen that plays a warm-up or celebration stream, shows room chat, a host
 * message, guest lists and a polled picture-and-text feed, and moves the user on to the live room
 * or the after-live page. The room id comes from the intent in initData, which asks the presenter
 * for room info; setRoomInfo(RoomInfo) then joins the chat room, requests every list and starts
 * the handler timers. IM messages arrive through EventBus in onEvent, pass through putMessageQueue
 * and SingleTaskMessageQueue, and come back through takeMessagefromQueue and mHandler to
 * dispatchChatMessageOnUI. A single main-thread Handler runs every delayed job: join retries, a
 * 30-second feed poll, random like bursts, countdowns and the play-screen countdown that ends in
 * gotoLive. onDestroy removes all of its messages.
 */
package com.pribenix.videosession.mvp.ui.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.bean.ScImMessage;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.constans.Constans;
import com.jess.arms.constans.PageConstant;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.CallBitmapListener;
import com.jess.arms.listener.SoftKeyboardStateHelper;
import com.jess.arms.utils.APMUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseLoginUtil;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.CollectionsUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.StringUtill;
import com.jess.arms.utils.SystemUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.tencent.mm.opensdk.utils.Log;
import com.pribenix.adlib.widget.BusinessPlaceView;
import com.pribenix.analytics.PointDataUtils;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.analytics.util.PointMapUtils;
import com.pribenix.baseplayer.player.interfaces.ISMediaPlayer;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.utils.CommentUtils;
import com.pribenix.baseui.view.LikeLayout;
import com.pribenix.baseui.view.UserHeadView;
import com.pribenix.baseui.view.poplayer.PopSceneController;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.baseui.view.widget.dialog.ChatInputDialog;
import com.pribenix.baseui.view.widget.dialog.ImageDialog;
import com.pribenix.chatinput.ChatInputView;
import com.pribenix.chatinput.emoji.EmojiManager;
import com.pribenix.chatinput.emoji.MoonUtil;
import com.pribenix.module_passport.bean.UserInfoBean;
import com.pribenix.player2.bean.ScoreBean;
import com.pribenix.player2.live_player.WarmAndCelLiveController;
import com.pribenix.player2.view.RightControlShowLL;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.LivePicAndText;
import com.pribenix.videosession.bean.MessagePrivate;
import com.pribenix.videosession.bean.MultipleItemBean;
import com.pribenix.videosession.bean.RoomInfo;
import com.pribenix.videosession.di.component.DaggerPremiereVideoLiveComponent;
import com.pribenix.videosession.dialog.PlayScreenDialog;
import com.pribenix.videosession.im.audio.AudioRecorderHelper;
import com.pribenix.videosession.im.callback.OnWelcomCallback;
import com.pribenix.videosession.im.model.ImConstans;
import com.pribenix.videosession.listener.userdialoglistener.ButtonClickListener;
import com.pribenix.videosession.mvp.contract.PremiereVideoLiveContract;
import com.pribenix.videosession.mvp.presenter.PremiereVideoLivePresenter;
import com.pribenix.videosession.mvp.ui.adapter.OnHeaderClickCallback;
import com.pribenix.videosession.mvp.ui.adapter.PicAndTextAdapter;
import com.pribenix.videosession.mvp.ui.adapter.PremiereLiveGuestAdapter;
import com.pribenix.videosession.mvp.ui.adapter.RoomChatAdapter;
import com.pribenix.videosession.mvp.ui.adapter.SingleTaskMessageQueue;
import com.pribenix.videosession.mvp.ui.adapter.VideoChatAdapter;
import com.pribenix.videosession.utils.ChatActivityDispatch;
import com.pribenix.videosession.utils.LiveChatLayerHelper;
import com.pribenix.videosession.utils.LiveUtils;
import com.pribenix.videosession.utils.SceneApiUtil;
import com.pribenix.videosession.utils.ShowNetWorkErrorDialog;
import com.pribenix.videosession.utils.VideoChatViewHelper;
import com.pribenix.videosession.view.ActivityFinishDialog;
import com.pribenix.videosession.view.AdminEnterPopupWindow;
import com.pribenix.videosession.view.LiveChatLayer;
import com.pribenix.videosession.view.MultiUserChatRecyclerView;
import com.pribenix.videosession.view.PremiereFinishChangeFaceDialog;
import com.pribenix.videosession.view.SharePortDialog;
import com.pribenix.videosession.view.SocialDialog;
import com.pribenix.videosession.view.VerUserDialog;
import com.pribenix.videosession.view.VideoAudioCommponet;
import com.pribenix.videosession.view.VideoChatViewHor;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首映直播间主页面
 */

@Route(path = "/videosession/PremiereVideoLiveActivity")
public class PremiereVideoLiveActivity extends SceneLiveActivity<PremiereVideoLivePresenter> implements
        PremiereVideoLiveContract.View, View.OnClickListener, ChatInputView.OnInputListener, ChatInputView
        .OnEmojiListener,
        ChatInputView.OnHotwordsListener, SharePortDialog.OnShareItemListener, OnHeaderClickCallback,
        OnWelcomCallback
        , LiveChatLayerHelper.LayerCallback, AudioRecorderHelper.CheckExceptionCallback,
        VideoAudioCommponet.CommponetCallback {

    private static final String TAG = "PremiereVideoLiveTAG";
    /**
     * Built once in initRetryDialog during initData and only re-shown afterwards, so
     * showReconnectIMDialog does nothing before initData has run.
     */
    private AlertDialog alertDialog;//重试对话框

    /**
     * Backing list of mRoomChatAdapter. Only dispatchChatMessageOnUI appends to it, and
     * checkListSize trims it after each append, so it stays at 200 items or fewer.
     */
    private List<MultipleItemBean> mMessageList = new ArrayList<>();//聊天文字

    /**
     * Buffers chat messages from other users so they can be shown in order. It is paused and
     * resumed with the activity, stopped in onDestroy, and its consumer is only registered in
     * setRoomInfo(RoomInfo).
     */
    private SingleTaskMessageQueue<ScImMessage> mMessageQueue = new SingleTaskMessageQueue<>();
    /**
     * Rebuilt in place on every feed fetch. The adapter holds this same list object, so a
     * notifyDataSetChanged after a rebuild shows the new contents without creating a new adapter.
     */
    private List<MultipleItemBean> mPicAndTextsList = new ArrayList<>();//图文列表
    /**
     * Child count of mChatView last recorded by autoScrollBottom. It is compared with the current
     * count to tell whether rows were added near the bottom.
     */
    private int mChatViewCount = 0;//消息个数

    /**
     * One generator shared by three uses: picking a welcome phrase, the size of each like burst
     * and the delay between bursts.
     */
    private Random mRandom = new Random();
    /**
     * Replaced only by a non-empty list, so an empty server result keeps the earlier phrases.
     */
    private List<String> mWelcomWordlist = new ArrayList<>();//欢迎语列表
    /**
     * Cleared and refilled in place rather than reassigned, so code that already holds this list
     * object, such as the comment dialog's hot-word strip, keeps the same instance.
     */
    private List<String> mHotWordList = new ArrayList<>();//热词列表
    /**
     * Looked up only in setRoomInfo(RoomInfo), so it stays null until room info arrives, which is
     * why onResume checks it.
     */
    private BusinessPlaceView bannerView;
    private LikeLayout mLikeLayout;
    //图文相关
    private PicAndTextAdapter mPicAndTextAdapter;
    /**
     * Read from the "roomId" intent extra. If that extra is missing it stays null, getRoomInfo is
     * never requested and the room never loads.
     */
    private String mRoomId;//房间ID
    /**
     * Null until the presenter delivers room info. The two countdown values held in it are
     * decremented in place by the handler.
     */
    private RoomInfo mRoomInfo;//信息
    /**
     * Replaced by a new dialog each time showPicAndText's sibling showPlayScreenDialog runs. The
     * WHAT_PLAYSCREEN_TIME tick reads it and stops once it is gone or dismissed.
     */
    private PlayScreenDialog mPlayScreenDialog;//观影时间
    /**
     * Message codes handled by mHandler. Feed polling, like bursts and both countdowns reschedule
     * themselves, so they keep running until they end their own loop or onDestroy clears the
     * queue.
     */
    private static final int WHAT_RETRY_JOIN = 4097;//重新加入聊天室
    private static final int WHAT_CHAT = 4098;//刷新消息
    private static final int WHAT_TIME_PRE = 4099;//预告
    private static final int WHAT_TIME_FORMAL = 4100;//正片
    private static final int WHAT_PIC_AND_TEXT = 4101;//拉取图文
    private static final int WHAT_ROOM_HOTVALUE = 4102;//直播间热力值
    private static final int WHAT_PLAYSCREEN_TIME = 4103;//倒计时
    /**
     * Snapshot of the logged-in user taken in onCreate. It can be null, so every self-comparison
     * checks it first.
     */
    private UserInfoBean mUserSelf;
    private VideoAudioCommponet mVideoAudioCommponet;//右侧组件视频分享聊天
    private VideoChatViewHor mVideoChatViewHor;//视频聊天
    private VideoChatViewHelper mVideoChatViewHelper;//视频聊天
    /**
     * Created while the activity is constructed on the main thread, so it uses the main looper and
     * every job it runs may touch views directly.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_RETRY_JOIN://重试
                    if (mPresenter != null) {
                        // Rejoins using the current room info. getJoinText returns an empty string
                        // when mRoomInfo is still null.
                        mPresenter.joinChatRoom(getJoinText(mRoomInfo), String.valueOf(1));
                    }
                    break;
                case WHAT_CHAT://聊天显示
                    if (msg.obj instanceof ScImMessage) {
                        // Display path for queued chat messages; the instanceof check drops any
                        // message posted without an ScImMessage payload.
                        dispatchChatMessageOnUI((ScImMessage) msg.obj);
                    }
                    break;
                case WHAT_TIME_PRE://预告倒计时刷新
                    timePreReduce();
                    break;
                case WHAT_TIME_FORMAL://大屏显示刷新
                    timeFormalReduce();
                    break;
                case WHAT_PIC_AND_TEXT://拉取图文
                    // Passing false marks this as a repeat fetch, so setLivePicAndText may show
                    // the new-content dot.
                    if (mPresenter != null) {
                        mPresenter.getLivePicAndText(false);
                    }
                    // Reschedules unconditionally, so polling continues every 30 seconds until
                    // onDestroy clears the handler.
                    mHandler.sendEmptyMessageDelayed(WHAT_PIC_AND_TEXT, 30 * 1000);
                    break;
                case WHAT_ROOM_HOTVALUE:
                    // The next burst comes after 0, 1 or 2 seconds (1000 times nextInt(3)), and
                    // each burst adds 0 to 4 hearts. For example, draws of 2 and 3 schedule the
                    // next burst 2 seconds later and add three hearts now.
                    mHandler.sendEmptyMessageDelayed(WHAT_ROOM_HOTVALUE, 1000 * mRandom.nextInt(3));
                    addLike(mRandom.nextInt(5));
                    break;
                case WHAT_PLAYSCREEN_TIME:
                    // Ends the countdown loop without rescheduling once the dialog is missing or
                    // dismissed, for example after the activity has gone to the live room.
                    if (mPlayScreenDialog == null || !mPlayScreenDialog.isShowing()) {
                        return;
                    }
                    // The dialog is updated and checked before reduceTime runs. When isDown
                    // returns false, the dialog is dismissed and the live room opens instead of
                    // scheduling another tick.
                    mPlayScreenDialog.setTime();
                    if (mPlayScreenDialog.isDown()) {
                        mHandler.sendEmptyMessageDelayed(WHAT_PLAYSCREEN_TIME, 1000);
                    } else {
                        hidePlayScreenAndGotoLive();
                    }
                    mPlayScreenDialog.reduceTime();
                    break;
            }
        }
    };

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Dagger injection binds this activity as the contract view and supplies mPresenter, which
        // the rest of the class still null-checks before use.
        DaggerPremiereVideoLiveComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    //其他
    private AdminEnterPopupWindow mRoomManagerWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserSelf = LoginUtil.getUser();
        // Keeps the screen awake for the whole time the stream is on screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Subscription for onEvent, which receives on the main thread. It is paired with
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Paired with the call passing 0 in onDestroy, which reverses this status when the page
        // closes.
        LiveUtils.userStatue(this, 2);
        // Starts the watch timer that insertGlobalExit ends with room details when the user
        // confirms leaving.
        PribenixAgent.montiorSensors().trackTimerStart("global_watchfilm");
        // Created here, before room info exists, so onNewIntent and onActivityResult can always
        // forward to it.
        mShareDialog = new SharePortDialog(this);
        mShareDialog.setOnShareItemListener(this);
    }

    @Override
    public int layoutTopbarContent() {
        return R.layout.premiere_live_header;
    }

    @Override
    public int layoutFunction() {
        return R.layout.premiere_live_function;
    }

    @Override
    public int layoutFloatLayer() {
        return R.layout.premiere_live_chatinput;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Looks up views from the layouts supplied above, then wires the chat list, the input
        // view, the video chat helpers and the chat layer. The order matters because
        // initChatAdapter and initChatInputView read the fields found first.
        super.initView(savedInstanceState);
        mChatViewHost = findViewById(R.id.chatview_host);
        mChatView = findViewById(R.id.chatview_guest);
        mBottomChat = findViewById(R.id.bottom_chat);
        mPickAndTextLayout = findViewById(R.id.pic_text_live);
        mBottomPicAndText = findViewById(R.id.bottom_picandtext);
        mPicAndTextHide = findViewById(R.id.pic_text_close);
        mBottomShare = findViewById(R.id.bottom_share);
        mBottomLike = findViewById(R.id.live_like);
        mBottomShare = findViewById(R.id.bottom_share);
        mLikeLayout = findViewById(R.id.likelayout);
        mChatInputView = findViewById(R.id.chatinput);
        contentLayout = findViewById(R.id.layout2);
        mPicAndTextListView = findViewById(R.id.pic_text_listview);
        // Needs mChatView, which is assigned just above.
        initChatAdapter();
        initChatInputView();
        mVideoChatViewHor = new VideoChatViewHor(this);
        mVideoChatViewHelper = new VideoChatViewHelper(this, mVideoChatViewHor);
        mVideoChatViewHelper.getVideoChatAdapter().setOnWelcomCallback(this);
        // Gets mRoomId as it is at this moment; setRoomInfo(RoomInfo) sets it again once room info
        // has loaded.
        mVideoChatViewHelper.getVideoChatAdapter().setRoomId(mRoomId);
        // While the video chat list is dragged or settling, the player controls are told to stop
        // collapsing; when scrolling goes idle, collapsing resumes.
        mVideoChatViewHelper.addChatViewScrollChangeListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    controllerActionContinue();
                } else {
                    controllerActionClear();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Helper for the chat layer panel. backActivity checks it first and onConfigurationChanged
        // closes it.
        mChatLayerHelper = new LiveChatLayerHelper(this, (LiveChatLayer) findViewById(R.id.live_chat_layer));
        mChatLayerHelper.setLayerCallback(this);
        mChatLayerHelper.setExceptionCallback(this);
        mVideoAudioCommponet = new VideoAudioCommponet(this);
        mVideoAudioCommponet.setCommponetCallback(this);
        // Recorder errors from the right-side component's audio helper are reported to this
        // activity as well as the chat layer's.
        mVideoAudioCommponet.getRecorderTouch().getAudioRecorderHelper().setExceptionCallback(this);
        mVideoAudioCommponet.getRecorderTouch().setTimeParams(10, 5);
        // Popup shown when an admin-type user enters; dispatchChatMessageOnUI uses it instead of
        // adding a list row.
        mRoomManagerWindow = new AdminEnterPopupWindow(mRoot, this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes new intents on to the share dialog, which is always created in onCreate.
        if (mShareDialog != null) {
            mShareDialog.onNewIntent(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the share dialog so it can finish flows it started.
        if (mShareDialog != null) {
            mShareDialog.activityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // getIntentExtra must run first because the room-info request needs mRoomId; an empty id
        // skips the request entirely.
        super.initData(savedInstanceState);
        getIntentExtra();
        if (mPresenter != null && !TextUtils.isEmpty(mRoomId)) {
            mPresenter.getRoomInfo(mRoomId);
        }
        initRetryDialog();
    }

    @Override
    public void showLoading() {
        // Creates a new loading dialog on every call and keeps only the latest in mLoading, which
        // hideLoading closes.
        DialogUtils.showDialog(this, mLoading = LoadingDialogUtils.getInstance().createLoadingDialog
                (this, getString
                        (R.string.loading_wait_tip)));
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtils.getInstance().closeDialog(mLoading);
    }

    @Override
    public void showMessage(String message) {
        // Preconditions.checkNotNull throws on a null message rather than showing an empty
        // snackbar.
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The banner is null until room info loads, so it only resumes after that.
        if (bannerView != null) {
            bannerView.resume();
        }
        if (mMessageQueue != null) {
            // Restarts delivery of messages buffered while paused.
            mMessageQueue.resume();
        }
        // isEnd is set by onEvent when a live-begin event arrives while the page is not in front.
        // Asking for the room status here lets getRoomStatus catch up with that missed change.
        if (mPresenter != null && isEnd) {
            mPresenter.getRoomStatus(mRoomId);
        }
        // Retries playback whenever the page returns and the player is not playing.
        if (videoView != null && !videoView.isPlaying()) {
            videoView.retry();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (mMessageQueue != null) {
            // Buffers incoming chat while the page is hidden instead of drawing it.
            mMessageQueue.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters before the rest of teardown so no further events reach a dying activity.
        EventBus.getDefault().unregister(this);
        if (mMessageQueue != null) {
            mMessageQueue.stop();
        }
        if (mMessageList != null) {
            mMessageList.clear();
        }
        if (mHandler != null) {
            // Removing every callback and message ends all self-rescheduling loops, countdowns and
            // pending posted lambdas at once.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mChatLayerHelper != null) {
            mChatLayerHelper.clearChatAudioFlash();
        }
        // Reverses the status set with 2 in onCreate.
        LiveUtils.userStatue(this, 0);
        PopSceneController.getInstance().clearAll();
    }


    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void onBackPressed() {
        backActivity();
    }

    @Override
    public void backActivity() {
        // Back handling closes one layer per press in this priority: chat layer, landscape (switch
        // to portrait), feed panel, chat input. Only when none of these is open does it ask to
        // leave.
        if (mChatLayerHelper.layerShow()) {
            mChatLayerHelper.hideLayer();
        } else if (isLand()) {
            switchLP();
        } else if (mPickAndTextLayout.getVisibility() == View.VISIBLE) {
            hidePicAndText();
        } else if (mChatInputView.isShow()) {
            mChatInputView.hide();
            mChatInputView.hideSoftInput();
            // Pairs with the clearAction done when the input was opened.
            controllerActionContinue();
        } else {
            finishDialog();
        }
    }

    /**
     * 获取参数
     */
    private void getIntentExtra() {
        // Leaves mRoomId unchanged when the extra is absent.
        if (getIntent().hasExtra("roomId")) {
            mRoomId = getIntent().getStringExtra("roomId");
        }
    }

    /**
     * 初始化聊天adapter
     */
    private void initChatAdapter() {
        // Both guards make repeat calls harmless: an existing layout manager or adapter is kept
        // and not replaced.
        if (mChatView.getLayoutManager() == null) {
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
            mChatView.setLayoutManager(mLinearLayoutManager);
        }
        if (mChatView.getAdapter() == null) {
            mRoomChatAdapter = new RoomChatAdapter(mMessageList);
            mRoomChatAdapter.setOnHeaderCliclListener(this);
            mRoomChatAdapter.setOnWelcomCallback(this);
            mChatView.setAdapter(mRoomChatAdapter);
        }
        // Scrolling the chat to its bottom by any means hides the unread badge.
        mChatView.setOnScrollToBottomListener(() -> hideUnReadView());
    }

    /**
     * 刷新聊天adapter
     */
    private void notifyAdapter() {
        if (mRoomChatAdapter != null) {
            // Full refresh; used after every append and trim because trimming shifts every
            // position.
            mRoomChatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 聊天inputview初始化
     */
    private void initChatInputView() {
        // Sets up the bottom input: emoji pages, callbacks to this activity, voice and hot words
        // hidden and a 60-character limit. It also registers keyboard tracking on the root view.
        mChatInputView.setEmoji(EmojiManager.getEmojiEntryPageList());
        mChatInputView.setOnInputListener(this);
        mChatInputView.setOnEmojiListener(this);
        mChatInputView.hideFun();
        mChatInputView.toggleVoice(4);
        mChatInputView.hideVoice();
        mChatInputView.hideHotWords();
        mChatInputView.setMaxInputCount(60);
        // Fires on both focus gain and focus loss, so the analytics event is sent twice per edit
        // session.
        mChatInputView.getInput().setOnFocusChangeListener((v, hasFocus) -> eventChatInputClick());
        // Tapping the blank area closes the input and lets the controls collapse again.
        mChatInputView.setOnBlankSpanListener(() -> {
            mChatInputView.hide();
            controllerActionContinue();
        });
        mChatInputView.findViewById(R.id.inputlayout).setPadding(0,
                BaseSystemUtils.dip2px(this, 2), 0, BaseSystemUtils.dip2px(this, 2));
        new SoftKeyboardStateHelper(findViewById(R.id.activity_root)).addSoftKeyboardStateListener(new
                SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {

            }

            @Override
            public void onSoftKeyboardClosed() {
                // When the keyboard closes because the emoji page took its place, the input must
                // stay open, so only a close with no emoji page hides it.
                if (mChatInputView.findViewById(R.id.page_emoji).getVisibility() == View.VISIBLE) {
                    return;
                }
                mChatInputView.hide();
                controllerActionContinue();
            }
        });
    }

    /**
     * 展示chatinputview
     */
    private void showChatInput() {
        mChatInputView.show();
        controllerActionClear();
        // The keyboard request is delayed by 100 ms so the input view is shown before focus is
        // requested.
        mHandler.postDelayed(() -> mChatInputView.showInput(), 100);
    }

    /**
     * Called from setRoomInfo(RoomInfo), so the bottom buttons do nothing until room info has
     * loaded. Share setup also reads mRoomInfo.
     */
    private void initViewListener() {
        mChatInputView.getInput().setOnClickListener(this);
        mBottomChat.setOnClickListener(this);
        mBottomPicAndText.setOnClickListener(this);
        mPicAndTextHide.setOnClickListener(this);
        mBottomShare.setOnClickListener(this);
        /**
         * 分享
         */
        if (mRoomInfo != null && mRoomInfo.getShareStatus() == 1) {
            mHandler.postDelayed(() -> {
                if (mRoomInfo.getLiveShare() != null) {
                    mShareDialog.initShareAction(mRoomInfo.getLiveShare());
                    CommentUtils.showViewAnim(mBottomShare);
                } else {
                    ((LinearLayout.LayoutParams) mBottomChat.getLayoutParams()).width = SystemUtils.dip2px
                            (this, 160);
                    mBottomChat.setLayoutParams(mBottomChat.getLayoutParams());
                }
            }, 1000);
        } else {
            ((LinearLayout.LayoutParams) mBottomChat.getLayoutParams()).width = SystemUtils.dip2px(this,
                    160);
            mBottomChat.setLayoutParams(mBottomChat.getLayoutParams());
        }
        // Each press adds one heart and plays the beat animation. Returning false leaves the event
        // unconsumed, so other touch and click handling still runs.
        mBottomLike.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                CommentUtils.beatHeart(mBottomLike);
                addLike(1);
            }
            return false;
        });
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (mBottomChat == view) {
            showChatInput();
        } else if (mBottomPicAndText == view) {
            // The red dot's visibility doubles as the scroll flag: if new content was flagged, the
            // opened list scrolls to its last item. The dot is then cleared.
            showPicAndText(findViewById(R.id.bottom_picandtext_count).getVisibility() == View.VISIBLE);
            hidePicAndTextCount();
        } else if (mPicAndTextHide == view) {
            hidePicAndText();
        } else if (mBottomShare == view) {
            // The share dialog opens only when live share data exists; otherwise the tap is
            // recorded but nothing is shown.
            if (mRoomInfo != null && mRoomInfo.getLiveShare() != null) {
                mShareDialog.initShareAction(mRoomInfo.getLiveShare());
                mShareDialog.setShareThirdImageBoolean(false);
                DialogUtils.showDialog(this, mShareDialog);
            }
        }
        // Click analytics run for every view routed here, including ones not matched above.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    @Override
    public void onEmoji(String em) {
        eventEmojiClick();
    }

    @Override
    public void onEmojiSend() {
        eventEmojiSend();
    }

    @Override
    public void onResult(String result) {
        // Empty text is ignored. Clearing the input and closing the dialog happen later, in
        // sendMessageSuccess, so a failed send keeps what was typed.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        SystemUtils.hideSoft(this, mChatInputView.getSendBtn());
        if (mPresenter != null) {
            mPresenter.sendMessage(ImConstans.MESSAGE_TEXT_CHAT, "", "", "", result);
        }
        // Type 1 marks a text message in the send analytics.
        sendMessageSensor(1, result);
        trackSendTextEvent();
    }

    @Override
    public void onHotwords(String result) {
        // Hot-word taps send the chosen phrase as ordinary chat text, without the text analytics
        // that onResult records.
        if (mPresenter != null) {
            mPresenter.sendMessage(ImConstans.MESSAGE_TEXT_CHAT, "", "", "", result);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes the chat layer on rotation so it is not left sized for the old orientation.
        if (mChatLayerHelper != null) {//隐藏更多弹窗
            mChatLayerHelper.hideLayer();
        }
        if (mHandler != null) {
            // Both chat lists scroll to the end 150 ms later, giving the new layout time to settle
            // first.
            mHandler.postDelayed(() -> {
                scrollToBottom();
                mVideoChatViewHelper.scrollToBottom();
            }, 150);
        }
    }


    @Override
    public boolean hasNetwork() {
        // Shows a network-error toast and returns false when no network is available.
        if (NetUtils.isAvailable(getBaseContext())) {
            return true;
        }
        Toast.makeText(getBaseContext(), getBaseContext().getResources().getString(R.string
                .network_error), Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    public boolean hasPremission() {
        // Returns false when a permission request was just started; the caller learns of a grant
        // only through a later call.
        return requestCapturePermission();
    }

    @Override
    public boolean isConnectMicro() {
        // Always false on this page.
        return false;
    }

    @Override
    public void layerShow() {

    }

    @Override
    public void layerHide() {

    }

    @Override
    public void setUserInfo(SessionUserBean self) {

    }

    @Override
    public void onRecorderStar() {
        // Recording pauses control collapsing, and onRecorderEnd resumes it.
        controllerActionClear();
    }

    @Override
    public void onRecorderEnd() {
        controllerActionContinue();
    }

    @Override
    public void onCommentClick() {//显示底部dialog输入
        // Builds a new bottom input dialog on each tap, wiring it to the same listeners and hot
        // words as the inline input. Closing it resumes control collapsing and hides the
        // navigation keys again.
        mChatDialog = new ChatInputDialog(this);
        if (mChatDialog != null) {
            controllerActionClear();
            DialogUtils.showDialog(this, mChatDialog);
            if (mChatDialog.getChatInputView() != null) {
                mChatDialog.getChatInputView().showSoftInputDelay();
                mChatDialog.getChatInputView().showToggleInputRecord();
                mChatDialog.getChatInputView().setOnEmojiListener(this);
                mChatDialog.getChatInputView().setOnInputListener(this);
                mChatDialog.getChatInputView().setHotwords(mHotWordList
                        , this);
                mChatDialog.setOnDismissListener(dialog -> {
                    controllerActionContinue();
                    CommonUtil.hideNavKey(this);
                });
            }
        }
    }

    @Override
    public void onRecordComplete(int second, String text, String path) {
        if (mPresenter != null) {
            // Uploads the recording, passing its file name, path, duration in seconds and
            // transcribed text as a voice-text message.
            mPresenter.uploadToOss(new File(path).getName(), path, ImConstans.MESSAGE_VOICE_TEXT, second, text);
        }
    }

    @Override
    public void userNum(int num) {
    }


    @Override
    public void setRoomInfo(RoomInfo roomInfo) {
        // Null room info is ignored and nothing starts.
        if (roomInfo == null) {
            return;
        }
        // Stored before anything else because every helper called below reads mRoomInfo.
        mRoomInfo = roomInfo;
        if (mPresenter != null) {
            // Starts every presenter request that fills the page: blurred background, chat room
            // join, both hot-word lists, the first feed fetch (true, so no red dot), both guest
            // lists and activity info.
            mPresenter.blurBitmap(roomInfo.getBottomBgUrl());
            mPresenter.joinChatRoom(getJoinText(roomInfo), String.valueOf(1));
            mPresenter.getHotWordsList("3");
            mPresenter.getHotWordsList("0");
            mPresenter.getLivePicAndText(true);
            mPresenter.getStarlist();
            mPresenter.getStarAndOwnList();
            mPresenter.getActivityInfo(roomInfo.getId() + "");
        }
        // Wires the bottom buttons, shares and like touches now that room info exists.
        initViewListener();
        PopSceneController.getInstance().setContext(this);
        PopSceneController.getInstance().getNameScenePopData(String.valueOf(roomInfo.getSkuId()));
        setRoomInfo();
        setLiveInfo();
        // Registers the queue consumer. Messages queued earlier are displayed only from this point
        // on.
        mMessageQueue.takeMessage(message -> takeMessagefromQueue(message));
        showHostMessageOnUI(roomInfo);
        bannerView = findViewById(R.id.banner_view);
        bannerView.setRoomId(mRoomId);
        // Starts whichever countdown applies, and the line below starts the endless like bursts.
        startTimeDown();
        mHandler.sendEmptyMessageDelayed(WHAT_ROOM_HOTVALUE, 1000 * mRandom.nextInt(3));
        //初始化聊天弹窗
        if (mChatLayerHelper != null) {
            // Loads the room user list for the chat layer and tells it this user's type.
            mChatLayerHelper.getRoomUserlist(mRoomId);
            mChatLayerHelper.setUserTypeSelf(mRoomInfo.getUserType());
        }
        //视频模式
        if (mVideoChatViewHelper.getVideoChatAdapter() != null) {
            mVideoChatViewHelper.getVideoChatAdapter().setRoomId(mRoomId);
            mVideoChatViewHelper.getVideoChatAdapter().setUserType(mRoomInfo.getUserType());
            mVideoChatViewHelper.getVideoChatAdapter().setOnPopCallback(new VideoChatAdapter.OnPopCallback() {
                @Override
                public void onPopShow() {
                    controllerActionClear();
                }

                @Override
                public void onPopDismiss() {
                    controllerActionContinue();
                }
            });
            mVideoChatViewHelper.getVideoChatAdapter().setOnWelcomCallback(this);
        }
        // Share data is prepared last, after room info is stored.
        initShare();
    }

    @Override
    public void setStarlist(List<SessionUserBean> sessionUserBeans) {
        TextView specialGuestCount = findViewById(R.id.special_guest_count);
        RecyclerView specialRecyclerView = findViewById(R.id.guest_list);
        // A null or empty result shows 0 and an empty adapter, so an earlier guest list is cleared
        // rather than left on screen.
        if (CollectionsUtils.isEmpty(sessionUserBeans)) {
            specialGuestCount.setText(String.valueOf(0));
            setUserlist(specialRecyclerView, new ArrayList<>());
            return;
        }
        specialGuestCount.setText(String.valueOf(sessionUserBeans.size()));
        setUserlist(specialRecyclerView, sessionUserBeans);
    }

    @Override
    public void setStarAndOwnList(List<SessionUserBean> sessionUserBeans) {
        // Only null is ignored; an empty list is passed on and clears the video guest list.
        if (sessionUserBeans == null) {
            return;
        }
        setVideoUserlist(sessionUserBeans);
    }

    @Override
    public void setWelcomWordlist(List<String> words) {
        // Keeps the current phrases when the server returns none.
        if (!CollectionsUtils.isEmpty(words)) {
            mWelcomWordlist = words;
        }
    }

    @Override
    public void setHotWordlist(List<String> words) {
        // Keeps the current hot words when the server returns none.
        if (!CollectionsUtils.isEmpty(words)) {
            mHotWordList.clear();
            mHotWordList.addAll(words);
        }
    }

    @Override
    public void setLivePicAndText(List<LivePicAndText> livePicAndTexts, boolean isFirst) {
        // An empty fetch leaves the current list and the screen unchanged.
        if (CollectionsUtils.isEmpty(livePicAndTexts)) {
            return;
        }
        // The previously stored count is taken before the list is cleared, and the rebuilt count
        // is added after it, so both sides skip content type 2. For example, 8 stored items and
        // 10 kept gives 2.
        int listSize = -mPicAndTextsList.size();
        mPicAndTextsList.clear();
        for (LivePicAndText pic : livePicAndTexts) {
            // Maps content types to adapter view types: 1 to 257, 3 to 258 and 4 to 259. Type 2
            // and any unknown type are dropped.
            if (pic.getContentType() == 1) {//文字
                mPicAndTextsList.add(new MultipleItemBean(257, pic));
            } else if (pic.getContentType() == 2) {//音频

            } else if (pic.getContentType() == 3) {//图片
                mPicAndTextsList.add(new MultipleItemBean(258, pic));
            } else if (pic.getContentType() == 4) {//视频
                mPicAndTextsList.add(new MultipleItemBean(259, pic));
            }
        }
        listSize += mPicAndTextsList.size();
        // The first fetch never shows the red dot. Later fetches show it only if the filtered item
        // count grew.
        if (!isFirst) {
            showPicAndTextCount(listSize);
        }
        // When the panel is open it refreshes in place and scrolls to the end only if items were
        // added.
        if (mPickAndTextLayout.getVisibility() == View.VISIBLE) {
            refreshPicAndText(listSize > 0);
        }
    }

    @Override
    public void setBlurBackground(Bitmap bitmap) {
        // A null bitmap leaves the current background.
        if (bitmap != null) {
            ((ImageView) findViewById(R.id.room_background)).setImageBitmap(bitmap);
        }
    }

    @Override
    public void joinRoomFail() {
        if (mHandler != null) {
            // Retries the join after 2 seconds; each further failure schedules another retry, so
            // joining is retried until it succeeds or the page closes.
            mHandler.sendEmptyMessageDelayed(WHAT_RETRY_JOIN, 2000);
        }
    }

    @Override
    public void joinRoomTokendie() {//token过期
        if (mPresenter != null) {
            // An expired token leaves the room first, then rejoins 2 seconds later through the
            // same retry message.
            mPresenter.quitChatRoom();
            mHandler.sendEmptyMessageDelayed(WHAT_RETRY_JOIN, 2000);
        }
    }

    @Override
    public void sendMessageSuccess() {//成功
        // Resets the inline input (text, emoji, function panel) and resumes control collapsing,
        // since the message is sent.
        if (mChatInputView != null) {
            mChatInputView.clearInput();
            mChatInputView.closeEmoji();
            mChatInputView.closeFun();
            mChatInputView.hide();
            controllerActionContinue();
        }
        if (mChatDialog != null && mChatDialog.isShowing()) {
            mChatDialog.dismiss();
            // Dropped after dismissal; onCommentClick builds a new dialog next time anyway.
            mChatDialog = null;
        }
    }

    @Override
    public void getRoomStatus(int status) {
        // Statuses 1 and 2 open the live room unless the page is already finishing. Status 3 opens
        // the after-live page with the same extras plus roomId, reports the move and finishes.
        // Status 4 just finishes. Any other value does nothing; for example, 0 leaves this page
        // running.
        if (!isFinishing() && (status == 1 || status == 2)) {
            gotoLive();
        } else if (status == 3) {
            ARouter.getInstance().build("/videosession/PremiereAfterLiveActivity").with(getIntent().getExtras())
                    .withSerializable("roomId", mRoomId).greenChannel().navigation();
            SceneApiUtil.getInstance().reportChangePlace(mRoomId);
            APMUtils.trackAPMBizLog("apm.live_start", "success");
            finish();
        } else if (status == 4) {//结束关闭直播间
            finish();
        }
    }

    @Override
    public void showGetRoomStatusErrorDialog() {
        ShowNetWorkErrorDialog.showNetWorkErrorDialog(this);
    }

    @Override
    public void getActivityInfo(ScoreBean scoreBean) {
        // A null result changes nothing. Side items are added only when rightItems is non-empty.
        if (scoreBean != null) {
            this.scoreBean = scoreBean;

            if (null != scoreBean.rightItems && scoreBean.rightItems.size() > 0) {
                showLL = new RightControlShowLL(this);

                // The side column is 60 dp wide, aligned to the parent's end below the host
                // message area. Its right and top margins of 20 and 30 are in raw pixels, not dp.
                int width = DensityUtil.dp2px(60);

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width,
                        ViewGroup.LayoutParams
                                .WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                layoutParams.rightMargin = 20;
                layoutParams.topMargin = 30;
                layoutParams.addRule(RelativeLayout.BELOW, R.id.chatview_host);


                // A new view is added on each call that has items. The component on the right of
                // the controller gets the same data.
                contentLayout.addView(showLL, layoutParams);
                showLL.setData(scoreBean.rightItems);

                mVideoAudioCommponet.setActivityInfo(scoreBean);
            }

        }
    }

    private RightControlShowLL showLL;
    private ScoreBean scoreBean;
    /**
     * Found by id layout2 in initView. It must be a RelativeLayout because getActivityInfo adds
     * views with RelativeLayout rules.
     */
    private RelativeLayout contentLayout;

    @Override
    public void gotoPlayScreenSuccess() {
        // Same countdown that a live-begin event triggers.
        showPlayScreenDialog();
    }

    @Override
    public void premiereFinish() {
        premiereFinishDialog();
    }

    @Override
    public void onHeaderClick(SessionUserBean user) {
        // A user without an id gets no dialog.
        if (user == null || user.getUserId() == null) {
            return;
        }
        // Compares against the stored self id to choose the self dialog or the other-user dialog,
        // then records the avatar click.
        if (mUserSelf != null && user.getUserId().equals(mUserSelf.getuId())) {//自己
            showUserDialogSelf(user);
        } else {
            showUserDialogOther(user);
        }
        if (user.getUserId() != null) {
            trackCommonClickEvent(user.getUserId());
        }
    }

    @Override
    public void onWelcomClick(int position, ScImMessage msg) {
        // Without welcome phrases nothing is sent.
        if (CollectionsUtils.isEmpty(mWelcomWordlist)) {
            return;
        }
        String content = mWelcomWordlist.get(mRandom.nextInt(mWelcomWordlist.size()));
        if (msg == null || msg.getUser() == null || TextUtils.isEmpty(msg.getUser().getUserName())) {
            return;
        }
        // Users of type 3 are addressed by the admin label instead of their name. The phrase and
        // the name fill the welcome_tip format, name first, and the result is sent as normal chat
        // text.
        String name = msg.getUser().getUserType() == 3 ? getResources().getString(R.string
                .admin_type) : msg.getUser()
                .getUserName();
        if (mPresenter != null) {
            mPresenter.sendMessage(ImConstans.MESSAGE_TEXT_CHAT, "", "", "", String.format(getResources().getString(R.string.welcome_tip),
                    name,
                    content));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Private video messages go to both the chat layer and the video chat helper before the
        // switch below handles the event code.
        if (event.arg instanceof MessagePrivate) {//视频私聊消息
            mChatLayerHelper.handlerEvent(event);
            mVideoChatViewHelper.handlerEvent(event);
        }
        switch (event.code) {
            case MessageEvent.WHEN_TOKEN_ERROR_DIALOG_SHOW:
                // A token error closes the page.
                finish();
                break;
            case MessageEvent.EVENT_RECONNECT_IM_ERROR://网络问题
                Log.i(TAG, "onEvent()::type=IM_ERROR");
                // Shows the retry dialog built in initRetryDialog.
                showReconnectIMDialog();
                break;
            case MessageEvent.EVENT_IM_RECONNECT_SUCCESS://网络问题重连之后
                Log.i(TAG, "onEvent()::type=IM_RECONNECT");
                if (mPresenter != null) {
                    // After the IM link comes back, the chat room must be joined again.
                    mPresenter.joinChatRoom(getJoinText(mRoomInfo), String.valueOf(1));
                }
                break;
            case MessageEvent.ROOM_MESSAGE.ROOM_USERCOUNT://进出房间人数
                Log.i(TAG, "onEvent()::type=ROOM_USERCOUNT");
                if (event.arg != null && event.arg instanceof ScImMessage) {
                    showRoomUserCount((ScImMessage) event.arg);
                }
                break;
            // Chat and welcome messages both enter putMessageQueue, which decides whether they are
            // shown at once, queued or dropped.
            case 153://IM聊天消息
            case MessageEvent.EVENT_MESSAGE_WELCOME:
                Log.i(TAG, "onEvent()::type=CHAT");
                if (event.arg != null && event.arg instanceof ScImMessage) {
                    putMessageQueue((ScImMessage) event.arg);
                }
                break;
            case MessageEvent.EVENT_MESSAGE_LIVE_BEGIN://直播状态
            case MessageEvent.EVENT_MESSAGE_LIVE_BEGIN_RETRY:
                Log.i(TAG, "onEvent()::type=LIVE_BEGIN");
                // In front, the countdown starts now. Otherwise isEnd makes onResume query the
                // room status, and getRoomStatus then decides where to go.
                if (isResume) {//开始直播或者播放正片
                    showPlayScreenDialog();
                } else {
                    isEnd = true;
                }
                break;
            case MessageEvent.EVENT_MESSAGE_DISMISS_ROOM:
                Log.i(TAG, "onEvent()::type=DISMISS_ROOM");
                // Only a String room id is accepted, and only a match with this room dismisses it.
                if (event.arg == null || !(event.arg instanceof String)) {
                    return;
                }
                String romId = (String) event.arg;
                if (mRoomId.equals(romId)) {
                    dissRoom();
                }
                break;
            case MessageEvent.EVENT_MESSAGE_PREMIERE_CELEBRATE:
                Log.i(TAG, "onEvent()::type=CELEBRATE_FINISH");
                // Same finish flow, whether it comes from this event or from the presenter's
                // premiereFinish.
                premiereFinishDialog();
                break;
        }
    }

    /**
     * Fills the header from room info: an image with a placeholder, or cleared when the URL is
     * empty, and the activity name or empty text. It also starts the 30-second feed polling loop.
     */
    public void setRoomInfo() {
        if (mRoomInfo == null) {
            return;
        }
        ImageView topImage = findViewById(R.id.topimg);
        TextView activeName = findViewById(R.id.active_name);
        if (!TextUtils.isEmpty(mRoomInfo.getHeadBgUrl())) {
            ImageLoadProxy.into(this, mRoomInfo.getHeadBgUrl(), getResources().getDrawable(R.drawable
                    .ic_default_film_hor), topImage);
        } else {
            ImageLoadProxy.into(this, "", null, topImage);
        }
        if (!TextUtils.isEmpty(mRoomInfo.getActivityName())) {
            activeName.setText(mRoomInfo.getActivityName());
        } else {
            activeName.setText("");
        }
        // The first poll runs 30 seconds from now; the fetch at load time comes from
        // setRoomInfo(RoomInfo) instead.
        mHandler.sendEmptyMessageDelayed(WHAT_PIC_AND_TEXT, 30 * 1000);
    }

    private void setLiveInfo() {
        if (mRoomInfo == null) {
            return;
        }
        // Status 0 plays the warm-up stream and status 3 the celebration stream, each only when
        // its URL is set. Any other status starts no playback here.
        if (mRoomInfo.getStatus() == 0) {
            //预热
            if (!TextUtils.isEmpty(mRoomInfo.getWarmLiveUrl())) {
                setPlayInfo(mRoomInfo.getWarmLiveUrl(), 2, !TextUtils.isEmpty(mRoomInfo.getActivityName()) ?
                                mRoomInfo.getActivityName() : "", "", ""
                        , mRoomInfo.getLiveProgress()
                );
            }
        } else if (mRoomInfo.getStatus() == 3) {
            //庆功
            if (!TextUtils.isEmpty(mRoomInfo.getCelebrateLiveUrl())) {
                setPlayInfo(mRoomInfo.getCelebrateLiveUrl(), 2, !TextUtils.isEmpty(mRoomInfo.getActivityName()) ?
                                mRoomInfo.getActivityName() : "", "", ""
                        , mRoomInfo.getLiveProgress()
                );
            }
        }
        if (getVideoController() != null) {
            WarmAndCelLiveController controller = getVideoController();
            // Only the room owner (user type 1) gets the extra play button: during warm-up it
            // confirms starting the main film, during celebration it confirms ending it.
            if (isOwner()) {//拥有者可以选择正片, 预热-播放正片
                if (mRoomInfo.getStatus() == 0) {
                    controller.setPlayButtonCallback(getString(R.string.play_real_film), () -> gotoPlayScreen());
                } else if (mRoomInfo.getStatus() == 3) {//庆功-结束
                    controller.setPlayButtonCallback(getResources().getString(R.string.playshow_play_complete), () -> {
                        closeChampagne();
                    });
                }
            }
            // The video chat view goes on the controller's left and the chat and share component
            // on its right, so both travel with the player controls.
            if (controller.getLiveControlPlugin() != null) {
                controller.getLiveControlPlugin().addExtraLeft(mVideoChatViewHor);
                controller.getLiveControlPlugin().addExtraRight(mVideoAudioCommponet);
            }

        }
    }


    /**
     * 获取加入文字
     *
     * @param roomInfo
     * @return
     */
    public String getJoinText(RoomInfo roomInfo) {
        // With no room info the join text is empty.
        if (roomInfo == null) {
            return "";
        }
        // Type 3 users get the admin checking text; everyone else gets the welcome format filled
        // with their own nickname, or an empty name when no user is logged in.
        if (roomInfo.getUserType() == 3) {
            return getResources().getString(R.string.admin_checking);
        } else {
            return String.format(getResources().getString(R.string.multi_welcome), mUserSelf != null ? mUserSelf
                    .getuNickname() : "");
        }
    }

    /**
     * 特邀观众列表
     */
    private void setUserlist(RecyclerView specialRecyclerView, List<SessionUserBean> sessionUserBeans) {
        // The horizontal layout manager is set once; a new adapter replaces the old one on every
        // call.
        if (specialRecyclerView.getLayoutManager() == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            specialRecyclerView.setLayoutManager(layoutManager);
        }
        PremiereLiveGuestAdapter liveGuestAdapter = new PremiereLiveGuestAdapter(sessionUserBeans);
        liveGuestAdapter.setHeaderOnClickListener(this);
        specialRecyclerView.setAdapter(liveGuestAdapter);
    }

    private void setVideoUserlist(List<SessionUserBean> list) {
        mVideoChatViewHelper.setUserListView(list, new VideoChatViewHelper.Callback() {
            @Override
            public void userItemClick(SessionUserBean bean) {
                // Tapping a guest opens the room user list focused on that guest, but only when
                // the guest has an id.
                if (!StringUtill.isEmpty(bean.getUserId())) {
                    mChatLayerHelper.showUserlistView(bean);
                }
            }

            @Override
            public void userMoreClick() {
                if (mChatLayerHelper != null) {
                    mChatLayerHelper.showUserlistView();
                }
            }
        });
    }

    /**
     * 显示图文
     *
     * @param count
     */
    public void showPicAndTextCount(int count) {
        // The dot is shown only when the panel is closed and new items arrived. For example, with
        // the panel open, a fetch adding 3 items refreshes the list but shows no dot.
        if (mPickAndTextLayout.getVisibility() == View.GONE && count > 0) {
            findViewById(R.id.bottom_picandtext_count).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏图文小红点
     */
    public void hidePicAndTextCount() {
        findViewById(R.id.bottom_picandtext_count).setVisibility(View.GONE);
    }

    /**
     * 取出消息展示
     *
     * @param message
     */
    public void takeMessagefromQueue(ScImMessage message) {
        // Routes the message through mHandler, so dispatchChatMessageOnUI runs on the main looper
        // whatever thread the queue calls from.
        Message msg = new Message();
        msg.what = WHAT_CHAT;
        msg.obj = message;
        mHandler.sendMessage(msg);
    }

    /**
     * 继续控制收起
     */
    public void controllerActionContinue() {
        // Does nothing when no video controller or control plugin exists.
        if (getVideoController() != null && getVideoController().getLiveControlPlugin() != null) {
            getVideoController().getLiveControlPlugin().continueAction();

        }
    }

    /**
     * 静止控制收起
     */
    public void controllerActionClear() {
        // Does nothing when no video controller or control plugin exists; each caller has a
        // matching continue call on its close path.
        if (getVideoController() != null && getVideoController().getLiveControlPlugin() != null) {
            getVideoController().getLiveControlPlugin().clearAction();
        }
    }

    /**
     * 是否是自己
     *
     * @param msg
     * @return
     */
    private boolean isSelf(ScImMessage msg) {
        // False whenever either side is missing a user or id, so anonymous messages are never
        // treated as one's own.
        if (msg.getUser() != null && mUserSelf != null && !TextUtils.isEmpty(msg.getUser().getUserId()) && !TextUtils
                .isEmpty(mUserSelf.getuId())) {
            return msg.getUser().getUserId().equals(mUserSelf.getuId());
        }
        return false;
    }

    /**
     * 消息队列
     *
     * @param msg
     */
    private void putMessageQueue(ScImMessage msg) {
        // Messages with no user are dropped.
        if (msg.getUser() == null) {
            return;
        }
        // Type 1 senders bypass the queue. Their text becomes the pinned host message, and all
        // their messages go only to video chat, never to the main chat list.
        if (msg.getUser().getUserType() == 1) {
            if (msg.getMsgType() == ImConstans.MESSAGE_TEXT_CHAT) {
                showHostMessageOnUI(msg);
            }
            mVideoChatViewHelper.addVideoChatMessage(msg);
        } else {
            // Your own messages skip the queue so they appear immediately.
            if (isSelf(msg)) {//自己不入队
                dispatchChatMessageOnUI(msg);
            } else if (mMessageQueue.getQueueSize() < 100) {
                mMessageQueue.put(msg);
            } else if (msg.getMsgLevel() > 0 || msg.getUser().getUserType() == 2) {
                mMessageQueue.put(msg);
            }
        }
    }

    /**
     * 聊天框顶部消息
     *
     * @param roomInfo
     */
    private void showHostMessageOnUI(RoomInfo roomInfo) {
        // Skipped when there is no host or no host text; otherwise the host area is emptied and
        // refilled, so it holds one message at most.
        if (roomInfo == null || roomInfo.getHostUserInfo() == null || TextUtils.isEmpty(roomInfo.getHostText())) {
            return;
        }
        mChatViewHost.removeAllViews();
        View view = LayoutInflater.from(this).inflate(R.layout.chat_host_left_text_item, null);
        mChatViewHost.addView(view);
        setHostView(view, roomInfo.getHostText(), roomInfo.getHostUserInfo());
    }

    private void showHostMessageOnUI(ScImMessage msg) {
        // Same replacement for a host chat message arriving live; empty content leaves the
        // previous host message on screen.
        if (msg == null || msg.getUser() == null || TextUtils.isEmpty(msg.getContent())) {
            return;
        }
        mChatViewHost.removeAllViews();
        View view = LayoutInflater.from(this).inflate(R.layout.chat_host_left_text_item, null);
        mChatViewHost.addView(view);
        setHostView(view, msg.getContent(), msg.getUser());
    }

    /**
     * 分发消息
     *
     * @param msg
     */
    private void dispatchChatMessageOnUI(ScImMessage msg) {
        if (msg == null || msg.getUser() == null) {
            return;
        }
        // The bottom state is read before the new row is added, so the scroll decision reflects
        // where the user was beforehand.
        boolean atBottomFake = mChatView.isAtBottomFake();
        if (msg.getMsgType() == ImConstans.MESSAGE_WELCOME) {//进出场
            // Your own entry is not shown. An admin entry becomes a popup instead of a row. Any
            // other entry needs join text, or it is dropped. Each of these early returns also
            // skips video chat.
            if (isSelf(msg)) {//自己不展示
                return;
            } else if (msg.getUser().getUserType() == 3) {//管理员

                if (mRoomManagerWindow != null) {
                    mRoomManagerWindow.showPopup(msg.getUser().getUserName(), msg.getUser().getUserImage());
                }
                return;
            } else {
                if (TextUtils.isEmpty(msg.getJoinRoomContent())) {
                    return;
                }
                // Row types: 4097 entry, 4098 other user's text, 4099 own text, 4100 other user's
                // voice, 4101 own voice. Other message types add no row but still go through the
                // trim, refresh and video chat steps below.
                mMessageList.add(new MultipleItemBean(4097, msg));
            }
        } else if (msg.getMsgType() == ImConstans.MESSAGE_TEXT_CHAT) {//文字
            if (isSelf(msg)) {
                mMessageList.add(new MultipleItemBean(4099, msg));
            } else {
                mMessageList.add(new MultipleItemBean(4098, msg));
            }
        } else if (msg.getMsgType() == ImConstans.MESSAGE_VOICE_TEXT) {//语音
            if (isSelf(msg)) {
                mMessageList.add(new MultipleItemBean(4101, msg));
            } else {
                mMessageList.add(new MultipleItemBean(4100, msg));
            }
        }
        checkListSize();
        notifyAdapter();
        autoScrollBottom(atBottomFake);
        mVideoChatViewHelper.addVideoChatMessage(msg);
    }

    /**
     * 自动滚到底部
     *
     * @param autoBottom
     */
    private void autoScrollBottom(boolean autoBottom) {
        // When the captured flag is false, the list jumps to the end and the badge is hidden. When
        // it is true, a grown child count is only recorded; otherwise the unread badge is shown.
        if (!autoBottom) {
            scrollToBottom();
            hideUnReadView();
        } else {
            if (mChatViewCount < mChatView.getChildCount()) {//底部有item数量变化
                mChatViewCount = mChatView.getChildCount();
                return;
            } else {
                showUnReadView();
            }
        }

    }

    /**
     * 滚动到底部
     */
    public void scrollToBottom() {
        mChatView.scrollToPosition(mMessageList.size() - 1);
    }

    /**
     * 显示新消息
     */
    public void showUnReadView() {

        // The unread badge is used only in portrait. Its click listener is set again on each call,
        // scrolls to the end and hides it.
        if (isPort()) {
            TextView container = findViewById(R.id.chatunread);
            container.setVisibility(View.VISIBLE);
            container.setOnClickListener(view -> {
                scrollToBottom();
                hideUnReadView();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }

    /**
     * 隐藏新消息
     */
    public void hideUnReadView() {
        TextView container = findViewById(R.id.chatunread);
        container.setVisibility(View.GONE);
    }

    /**
     * 消息移除
     */
    private void checkListSize() {
        // Above 200 rows, the oldest 100 are dropped. For example, 201 rows keep indices 100 to
        // 200, which is 101 rows. The copy is needed because subList is a view of the list that is
        // cleared next.
        if (mMessageList.size() > 200) {
            List<MultipleItemBean> list = new ArrayList<>();
            list.addAll(mMessageList.subList(100, mMessageList.size()));
            mMessageList.clear();
            mMessageList.addAll(list);
        }
    }

    /**
     * 进出场提示
     *
     * @param msg
     */
    public void startUserJoin(ScImMessage msg) {
        if (msg == null || msg.getUser() == null) {
            return;
        }
        if (msg.getUser().getUserType() == 0 || msg.getUser().getUserPanelRole() == 4) {
        }
    }

    /**
     * 开启及时演绎
     */
    private void gotoLive() {
        // Stops and releases this page's player before navigating to the live room.
        if (videoView != null) {
            ISMediaPlayer iMediaPlayer=videoView.getMediaPlayer();
            if (iMediaPlayer!=null){
                iMediaPlayer.stop();
            }
            videoView.releaseMediaPlayer();
        }
        // Passes the same extras plus roomId and MICRO_STATE 1. This page finishes only in
        // onArrival, so if navigation never arrives, it stays open.
        ARouter.getInstance().build("/videosession/PremiereLiveActivity").with(getIntent().getExtras())
                .withString("roomId", mRoomId).withInt("MICRO_STATE", 1).greenChannel()
                .navigation(this, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        SceneApiUtil.getInstance().reportChangePlace(mRoomId);
                        APMUtils.trackAPMBizLog("apm.live_start", "success");
                        finish();
                    }
                });
    }

    /**
     * 房间人数
     *
     * @param message
     */
    private void showRoomUserCount(ScImMessage message) {
        if (message == null) {
            return;
        }
        // Shows the count text exactly as the message content gives it and reveals both labels.
        TextView userCount = findViewById(R.id.livecount);
        TextView userCountTitle = findViewById(R.id.livecount_title);
        userCountTitle.setVisibility(View.VISIBLE);
        userCount.setVisibility(View.VISIBLE);
        userCount.setText(message.getContent());
    }

    /**
     * 倒计时
     */
    private void startTimeDown() {
        if (mRoomInfo == null) {
            return;
        }
        // The preview countdown takes priority; the main countdown starts directly only when there
        // are no preview seconds left.
        if (mRoomInfo.getSeconds() > 0) {
            mHandler.sendEmptyMessageDelayed(WHAT_TIME_PRE, 1000);
        } else if (mRoomInfo.getPremiereSeconds() > 0) {
            mHandler.sendEmptyMessageDelayed(WHAT_TIME_FORMAL, 1000);
        }
    }

    /**
     * 预告时间刷新
     */
    private void timePreReduce() {
        if (mRoomInfo == null) {
            return;
        }
        // Counts the preview seconds down in place, one tick per second. For example, 2 becomes 1
        // (reschedule) and then 0, at which point the main countdown starts a second later.
        int preSec = mRoomInfo.getSeconds();
        mRoomInfo.setSeconds(preSec - 1);
        if (preSec - 1 > 0) {//重复刷新
            mHandler.sendEmptyMessageDelayed(WHAT_TIME_PRE, 1000);
        } else {
            mHandler.sendEmptyMessageDelayed(WHAT_TIME_FORMAL, 1000);
        }
    }

    /**
     * 大屏显示时间刷新
     */
    private void timeFormalReduce() {
        if (mRoomInfo == null) {
            return;
        }
        // Counts the main seconds down until the result is no longer positive. If the main value
        // was already 0 when the preview ended, one tick sets it to -1 and stops.
        int preSec = mRoomInfo.getPremiereSeconds();
        mRoomInfo.setPremiereSeconds(preSec - 1);
        if (preSec - 1 > 0) {//重复刷新
            mHandler.sendEmptyMessageDelayed(WHAT_TIME_FORMAL, 1000);
        }
    }


    private void showPicAndText(boolean isScroll) {
        // Made visible first, then slid up from the background's measured height to 0 over 150 ms.
        // The list refresh waits 200 ms, until the slide is done.
        mPickAndTextLayout.setVisibility(View.VISIBLE);
        int start = findViewById(R.id.room_background).getMeasuredHeight();
        int end = 0;
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(150);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            int number = (int) animation.getAnimatedValue();
            mPickAndTextLayout.setTranslationY(number);
        });
        animator.start();
        mHandler.postDelayed(() -> refreshPicAndText(isScroll), 200);
    }

    private void hidePicAndText() {
        // Slides the panel down by the background's height and sets it to GONE only when the slide
        // ends. Until then, visibility checks still see it as VISIBLE.
        int start = 0;
        int end = findViewById(R.id.room_background).getMeasuredHeight();
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(150);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            int number = (int) animation.getAnimatedValue();
            mPickAndTextLayout.setTranslationY(number);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mPickAndTextLayout.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    /**
     * 空展示
     */
    private void checkPicAndTextEmptyView() {
        TextView textEmpty = findViewById(R.id.pic_text_empty);
        // Shows the empty label whenever the feed list holds no items.
        if (CollectionsUtils.isEmpty(mPicAndTextsList)) {
            if (textEmpty != null) {
                textEmpty.setVisibility(View.VISIBLE);
            }
        } else {
            if (textEmpty != null) {
                textEmpty.setVisibility(View.GONE);
            }
        }
    }

    public void refreshPicAndText(boolean isScroll) {
        if (mPicAndTextListView.getLayoutManager() == null) {
            mPicAndTextListView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        }
        // The adapter is created once over mPicAndTextsList. Because that list is refilled in
        // place, later calls only need notifyDataSetChanged.
        if (mPicAndTextAdapter == null) {
            mPicAndTextAdapter = new PicAndTextAdapter(this, mPicAndTextsList);
            mPicAndTextListView.setAdapter(mPicAndTextAdapter);
        } else {
            mPicAndTextAdapter.notifyDataSetChanged();
        }
        if (isScroll) {
            mPicAndTextListView.scrollToPosition(mPicAndTextsList.size() - 1);
        }
        // Set again on every refresh. Images open in a dialog and videos in PremiereVideoActivity
        // with the url extra; the album argument is not used.
        mPicAndTextAdapter.setOpenPicture(new PicAndTextAdapter.OpenMediaCallback() {
            @Override
            public void openPicture(String url) {
                ImageDialog imageDilaog = new ImageDialog(PremiereVideoLiveActivity.this, url);
                imageDilaog.show();
            }

            @Override
            public void openVideo(String url, String album) {
                /**
                 * 跳转至视频播放页
                 */
                startActivity(new Intent(PremiereVideoLiveActivity.this, PremiereVideoActivity.class).putExtra("url",
                        url));
            }
        });
        checkPicAndTextEmptyView();
    }

    /**
     * 增加点赞
     */
    private void addLike(int num) {
        // A count of 0 adds nothing, which the random like bursts often produce.
        for (int i = 0; i < num; i++) {
            mLikeLayout.addLoveView();
        }
    }

    /**
     * 是否是房主
     *
     * @return
     */
    private boolean isOwner() {
        if (mRoomInfo == null) {
            return false;
        }
        // Owner means user type 1 in the room info; no room info means not the owner.
        return mRoomInfo.getUserType() == 1;
    }

    //播放正片
    protected void gotoPlayScreen() {
        // Asks for confirmation; only the confirm button asks the presenter to start the main film
        // for this room, using operation "0".
        DialogUtils.showDialog(this, new AlertDialog(this, getResources().getString(R.string
                .pa_confirm_content), "取消",
                "确认", false, new AlertDialog.ClickListener() {
            @Override
            public void onRightClick() {
                if (mPresenter != null) {
                    mPresenter.liveOperation(mRoomId, "0");
                }
            }

            @Override
            public void onLeftClick() {

            }
        }));
    }

    /**
     * 显示观影倒计时
     */
    public void showPlayScreenDialog() {
        if (mRoomInfo == null) {
            return;
        }
        // Returns to portrait before the countdown appears.
        if (isLand()) {
            switchLP();
        }
        // Created 400 ms later as a dialog that cannot be cancelled, with the film's name and
        // image. Ticks start one second after showing.
        mHandler.postDelayed(() -> {
            mPlayScreenDialog = new PlayScreenDialog(this);
            mPlayScreenDialog.setCancelable(false);
            DialogUtils.showDialog(this, mPlayScreenDialog);
            mPlayScreenDialog.setTitle(mRoomInfo.getFilmName());
            mPlayScreenDialog.setImage(mRoomInfo.getFilmImg());
            mHandler.sendEmptyMessageDelayed(WHAT_PLAYSCREEN_TIME, 1000);
        }, 400);
    }

    /**
     * 隐藏观影倒计时，并且进入直播间
     */
    public void hidePlayScreenAndGotoLive() {
        if (mPlayScreenDialog != null) {
            // Dismisses the countdown and opens the live room 300 ms later. Nothing happens when
            // no countdown dialog was ever created.
            mPlayScreenDialog.dismiss();
            mHandler.postDelayed(() -> gotoLive(), 300);
        }
    }


    //终止庆功
    private void closeChampagne() {
        // Asks for confirmation; only the confirm button asks the presenter to end the celebration
        // for this room.
        DialogUtils.showDialog(this, new AlertDialog(this, getResources().getString(R.string
                .pa_end_confirm_content)
                , "取消", "确认", false, new AlertDialog.ClickListener() {
            @Override
            public void onRightClick() {
                if (mPresenter != null) {
                    mPresenter.closeChampagne(mRoomId);
                }
            }

            @Override
            public void onLeftClick() {

            }
        }));
    }

    /**
     * 退出提示
     */
    private void finishDialog() {
        // Only the confirm button acts: it reports the room exit, ends the watch timer with room
        // details and finishes. Cancel and close just dismiss.
        DialogUtils.showDialog(this, new SocialDialog(this)
                .setIconResource(R.drawable.ic_dialog_social02).setContent(getString(R.string
                        .premiere_leave_reminder_content))
                .setButtonName(getString(R.string.cancel), getString(R.string.ensure))
                .setButtonStatus(false, true)
                .showCheckBox(false)
                .setCheckBox(true)
                .setOnClickListener(new SocialDialog.OnClickListener() {
                    @Override
                    public void onClickRight(boolean isCheck) {
                        SceneApiUtil.getInstance().roomExit(mRoomId, 0);
                        insertGlobalExit();
                        finish();
                    }

                    @Override
                    public void onClickClose() {

                    }

                    @Override
                    public void onClickLeft(boolean isCheck) {

                    }
                }));
    }

    /**
     * 房间解散
     */
    private void dissRoom() {
        // A single-button notice: the left label is hidden after showing, and the remaining button
        // reports the exit and finishes.
        AlertDialog dialog = new AlertDialog(this, "该场次已解散", "", "退出", false, new AlertDialog.ClickListener() {
            @Override
            public void onRightClick() {
                SceneApiUtil.getInstance().roomExit(mRoomId, 0);
                finish();
            }

            @Override
            public void onLeftClick() {

            }
        });
        DialogUtils.showDialog(this, dialog);
        dialog.hideLeftText();
    }

    /**
     * im网络出现问题
     */
    private void showReconnectIMDialog() {
        if (alertDialog != null) {
            // Re-shows the one retry dialog; nothing appears if initRetryDialog has not run.
            DialogUtils.showDialog(this, alertDialog);
        }
    }

    private void initRetryDialog() {
        if (alertDialog == null) {
            // Exit finishes the page. Retry shows loading and posts a reconnect request. A later
            // reconnect success event then rejoins the chat room in onEvent.
            alertDialog = new AlertDialog(this, getResources().getString(R.string
                    .live_network_connect_error),
                    getResources().getString(R.string.exit),
                    getResources().getString(R.string.cache_retry),
                    false, new AlertDialog.ClickListener() {
                @Override
                public void onLeftClick() {
                    finish();
                }

                @Override
                public void onRightClick() {
                    showLoading();
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_RECONNECT_IM, ""));
                }
            }, getResources().getString(R.string
                    .join_chat_room_error));
        }
    }

    @Override
    public void shareItemClick(int position) {
    }

    private void initShare() {
        // Needs room info, share data and the share dialog. Share type 2 loads the share image
        // first, type 0 sets up sharing without an image, and any other type sets nothing up.
        if (mRoomInfo != null && mRoomInfo.getShare() != null && mShareDialog != null) {
            if (mRoomInfo.getShare().getShareType() == 2) {
                ImageLoadProxy.into(getBaseContext(), mRoomInfo.getShare().getShareResourceUrl(), new
                        CallBitmapListener() {
                            @Override
                            public void onCall(Bitmap bitmap) {
                                // The bitmap arrives later, so the same conditions are checked
                                // again before the dialog is configured.
                                if (mRoomInfo != null && mRoomInfo.getShare() != null && mShareDialog != null) {
                                    mRoomInfo.getShare().setShareBitmap(bitmap);
                                    mRoomInfo.getShare().setShareType(2);
                                    mShareDialog.initShareAction(mRoomInfo.getShare());
                                    mShareDialog.setShareThirdImageBoolean(true);
                                }
                            }

                            @Override
                            public void onFail(Drawable errorDrawable) {

                            }
                        });
            } else if (mRoomInfo.getShare().getShareType() == 0) {
                mRoomInfo.getShare().setShareType(0);
                mShareDialog.initShareAction(mRoomInfo.getShare());
                mShareDialog.setShareThirdImageBoolean(false);
            }
        }
    }

    private void setHostView(View view, String content, SessionUserBean user) {
        LinearLayout llVipBg = view.findViewById(R.id.ll_vip_bg);
        ImageView ivUserSex = view.findViewById(R.id.iv_user_sex);
        TextView tvUserMessage = view.findViewById(R.id.tv_user_message);
        TextView tvUserName = view.findViewById(R.id.tv_user_name);
        UserHeadView userImage = view.findViewById(R.id.header_view);
        String text = "";
        // Content is URL-decoded as UTF-8 before emoji rendering; empty content leaves the text
        // empty.
        try {
            if (!TextUtils.isEmpty(content)) {
                text = URLDecoder.decode(content, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        //左边聊天
        if (user != null) {
            if (user.getUserName() != null) {
                tvUserName.setText(user.getUserName());
                // The name is highlighted for your own messages and type 1 senders, and dimmed for
                // everyone else.
                if ((mUserSelf != null && user.getUserId().equals(mUserSelf.getuId())) || user.getUserType() == 1) {
                    tvUserName.setTextColor(getResources().getColor(R.color.color_EACF85));
                } else {
                    tvUserName.setTextColor(getResources().getColor(R.color.color_70FFFFFF));
                }
            }
            userImage.setData(user);
            if (TextUtils.equals(user.getGender(), String.valueOf(Constans.GENDER_FEMALE))) {
                ivUserSex.setImageDrawable(getResources().getDrawable(R.drawable.ic_female));
            } else if (TextUtils.equals(user.getGender(), String.valueOf(Constans.GENDER_MALE))) {
                ivUserSex.setImageDrawable(getResources().getDrawable(R.drawable.ic_male));
            }
            // The gender icon is shown only for users whose role is 0, and only a known gender
            // value sets its image.
            ivUserSex.setVisibility(user.getUserRole() == 0 ? View.VISIBLE : View.GONE);
            // Tapping the avatar opens the same self or other-user dialog as onHeaderClick, then
            // records the click.
            userImage.setOnClickListener(v -> {
                if (user == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (mUserSelf != null && user.getUserId().equals(mUserSelf.getuId())) {//自己
                    showUserDialogSelf(user);
                } else {
                    showUserDialogOther(user);
                }
                if (user.getUserId() != null) {
                    trackCommonClickEvent(user.getUserId());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            //普通用户显示聊天背景框
            if (user.getUserType() == 0) {
                llVipBg.setBackgroundResource(R.drawable.shape_chat_left);
            } else {
                llVipBg.setBackground(null);
            }
        }
        MoonUtil.identifyFaceExpression(this, tvUserMessage, text, ImageSpan.ALIGN_BOTTOM);
    }

    public boolean requestCapturePermission() {
        // 检查是否授权录音和SD卡写入权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            List<String> permissions = new ArrayList<>();
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) !=
                    PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (permissions.isEmpty()) {
                return true;
            } else {
                String[] permissionArray = new String[permissions.size()];
                for (int i = 0; i < permissions.size(); i++) {
                    permissionArray[i] = permissions.get(i);
                }
                requestPermissions(permissionArray, 16);
                return false;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) !=
                    PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 16);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    public void showUserDialogSelf(SessionUserBean user) {
        // Builds the self profile dialog with an empty room id and no bottom buttons; only button
        // 10 records an analytics event.
        VerUserDialog dialog = new VerUserDialog(this, user.getUserType() == 3);
        // 传入用户ID和房间ID
        dialog.setData(user.getUserId(), "");
        dialog.showBottomButton(false, false)
                .addButtonClickListener(new ButtonClickListener() {
                    @Override
                    public void clickBtn(int which, SessionUserBean userBean) {
                        if (which == 10) {//设置
                            trackSetClickEvent();
                        }
                    }

                    @Override
                    public void stayTime(long startTime, long endTime) {

                    }
                });
    }

    public void showUserDialogOther(SessionUserBean user) {
        // The other-user dialog gets the room id and a report option. Owners (type 1) and
        // admin-type users (type 3) also get a mute option, except when the target is an
        // admin-type user.
        VerUserDialog dialog = new VerUserDialog(this, user.getUserType() == 3);
        // 传入用户ID和房间ID
        dialog.setData(user.getUserId(), mRoomId);
        if (mRoomInfo != null) {
            if ((mRoomInfo.getUserType() == 1 && user.getUserType() != 3)
                    || (mRoomInfo.getUserType() == 3 && user.getUserType() != 3)) {
                dialog.showDisableSpeak();
            }
        }
        dialog.showReport(2)
                .addButtonClickListener(new ButtonClickListener() {
                    @Override
                    public void clickBtn(int which, SessionUserBean userBean) {
                        // The chosen button picks the analytics start key. Button 1 also opens the
                        // user's page. Buttons 2 and 3 keep the default key, and any unlisted
                        // button sends an empty key; for example, button 5 sends "".
                        String start = "nc.yhmb.sz.jy";
                        if (which == 1) {//个人主页
                            ARouter.getInstance().build(ChatActivityDispatch.isShowFansPath
                                    (getBaseContext())).withString("targetId", user.getUserId())
                                    .withString("targetName", user.getUserName())
                                    .withInt("type", PageConstant.CHAT_TYPE_NORMAL).navigation();
                            start = "nc.yhmb.sl";
                        } else if (which == 0) {
                            start = "nc.yhmb.jhy";
                        } else if (which == 10) {//设置
                            start = "nc.yhmb.sz";
                        } else if (which == 7) {
                            start = "nc.yhmb.sz.jb";
                        } else if (which != 3 && which != 2) {
                            start = "";
                        }
                        // Room fields are read inside the try, so a null mRoomInfo throws here and
                        // the event is skipped rather than crashing the click.
                        try {
                            PointDataUtils.getInstance().insertPointDataEntity(new
                                    PointMapUtils()
                                    .put("type", "nc")
                                    .put("start", start)
                                    .put("event", "2")
                                    .put("end", "0")
                                    .put("filmid", String.valueOf(mRoomInfo.getFilmId()))
                                    .put("userid", user.getUserId())
                                    .put("skuid", String.valueOf(mRoomInfo.getSkuId()))
                                    .getMap());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void stayTime(long startTime, long endTime) {

                    }
                });
    }

    private void premiereFinishDialog() {
        if (mRoomInfo == null) {
            return;
        }
        // Leaves landscape first, then builds the finish UI 400 ms later.
        if (isLand()) {//退出横屏
            switchLP();
        }
        mHandler.postDelayed(() -> {
            // For share modes other than 2, a finish dialog with the station picture is shown.
            // Left finishes the page. Right prepares share data, reloading through initShare when
            // no bitmap is cached, and opens the share dialog.
            if (mRoomInfo.getShareMode() != 2) {
                DialogUtils.showDialog(this, new ActivityFinishDialog(this).setData(mRoomInfo.getStationPicUrl
                        ()
                        != null ? mRoomInfo.getStationPicUrl() : "")
                        .setOnClickListener(new ActivityFinishDialog.OnClickListener() {
                            @Override
                            public void onClickLeft() {
                                if (!TextUtils.isEmpty(BaseLoginUtil.getUserId())) {

                                } else {
                                }
                                finish();
                            }

                            @Override
                            public void onClickRight() {
                                if (mRoomInfo.getShare() != null) {
                                    if (mRoomInfo.getShare().getShareBitmap() == null) {
                                        initShare();
                                    } else {
                                        mRoomInfo.getShare().setShareBitmap(mRoomInfo.getShare().getShareBitmap());
                                        mRoomInfo.getShare().setShareType(2);

                                        mShareDialog.initShareAction(mRoomInfo.getShare());
                                        mShareDialog.setShareThirdImageBoolean(true);
                                    }
                                }
                                if (mShareDialog != null) {
                                    mShareDialog.show();
                                }
                                if (!TextUtils.isEmpty(BaseLoginUtil.getUserId())) {

                                } else {
                                }
                            }

                            @Override
                            public void onClickClose() {
                                if (!TextUtils.isEmpty(BaseLoginUtil.getUserId())) {
                                } else {
                                }
                            }
                        }));
            } else {
                // In share mode 2, a photo popup over the whole window is shown only when a
                // station picture exists. Its action opens the combined-photo page for this room.
                String stationPicImg = mRoomInfo.getStationPicUrl();
                if (!TextUtils.isEmpty(stationPicImg)) {
                    PremiereFinishChangeFaceDialog starDialog = new PremiereFinishChangeFaceDialog(this);
                    starDialog.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
                    starDialog.setStarPic(stationPicImg, () -> {
                        ARouter.getInstance().build("/videosession/CreateCombinePhotoActivity")
                                .withString("roomId", "" + mRoomInfo.getId())
                                .navigation(PremiereVideoLiveActivity.this);
                    });
                }
            }
        }, 400);
    }

    /**
     * 头像点击埋点
     *
     * @param user_id
     */
    private void trackCommonClickEvent(String user_id) {
        // Records an avatar click with the tapped user's id.
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("type", String.valueOf(1))
                .put("start", "nc.tx.pt")
                .put("event", "2")
                .put("end", "0")
                .put("userid", user_id).getMap());
    }

    /**
     * 设置点击埋点
     */
    private void trackSetClickEvent() {
        // Records a settings click with empty film and sku ids.
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("type", String.valueOf(1))
                .put("start", "nc.yhmb.sz")
                .put("event", "2")
                .put("end", "0")
                .put("filmid", "")
                .put("skuid", "").getMap());
    }

    /**
     * 神策离开
     */
    public void insertGlobalExit() {
        // Without room info the watch timer started in onCreate is not ended. Values are strings,
        // and the KOL fields are added only when a host exists.
        if (mRoomInfo != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("module_type", "1");
            map.put("film_id", String.valueOf(mRoomInfo.getFilmId()));
            map.put("film_name", !TextUtils.isEmpty(mRoomInfo.getFilmName()) ? mRoomInfo.getFilmName() : "");
            map.put("room_id", mRoomId);
            map.put("ticket_no", !TextUtils.isEmpty(mRoomInfo.getTicketNo()) ? mRoomInfo.getTicketNo() : "");
            map.put("ticket_type", mRoomInfo.getTicketType() == 1 ? "购" : "赠");
            map.put("place", "场内");
            if (mRoomInfo.getHostUserInfo() != null) {
                map.put("kol_id", String.valueOf(mRoomInfo.getHostUserInfo().getUserId()));
                map.put("kol_name", !TextUtils.isEmpty(mRoomInfo.getHostUserInfo().getUserName()) ?
                        mRoomInfo.getHostUserInfo().getUserName() : "");
                map.put("kol_certificate", !TextUtils.isEmpty(mRoomInfo.getHostUserInfo().getUserIdentity()) ? mRoomInfo
                        .getHostUserInfo().getUserIdentity() : "");
            }
            map.put("current_viewers", String.valueOf(mRoomInfo.getJoinUserNum()));
            map.put("current_stage", "1");
            map.put("current_progress", "-1");
            map.put("current_personal_stage", "1");
            PribenixAgent.montiorSensors().trackTimerEnd("global_watchfilm", ArmsUtils.warpMap(map));
        }
    }

    /**
     * 神策发送消息
     */
    public void sendMessageSensor(int type, String content) {
        try {
            // Ends the message-send timer with the room, host and message details. Unlike
            // insertGlobalExit, numbers are stored as typed values. Any exception is caught, so
            // analytics never breaks sending.
            if (mRoomInfo != null) {
                SessionUserBean user = mRoomInfo.getHostUserInfo();
                Map<String, Object> map = new HashMap<>();
                map.put("module_type", 1);
                map.put("film_id", mRoomInfo.getFilmId() + "");
                map.put("film_name", mRoomInfo.getFilmName());
                map.put("room_id", mRoomId);
                map.put("ticket_no", !TextUtils.isEmpty(mRoomInfo.getTicketNo()) ? mRoomInfo.getTicketNo() : "");
                map.put("ticket_type", mRoomInfo.getTicketType() == 1 ? "购" : "赠");
                map.put("place", "场内");
                if (user != null) {
                    map.put("kol_id", user.getUserId());
                    map.put("kol_name", user.getUserName());
                    String userIndentify = user.getUserIdentity();
                    if (!TextUtils.isEmpty(userIndentify)) {
                        map.put("kol_certificate", userIndentify);
                    }
                }
                map.put("current_viewers", -1);
                map.put("current_stage", 1);
                map.put("current_progress", -1L);
                map.put("user_message_type", type);
                map.put("text", content);
                PribenixAgent.montiorSensors().trackTimerEnd("global_message_send", ArmsUtils.warpMap(map));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送文字
     */
    private void trackSendTextEvent() {
        // Without room info, the film and sku ids are sent as empty strings.
        String mFilmid = "";
        String mSkuid = "";
        if (mRoomInfo != null) {
            mFilmid = String.valueOf(mRoomInfo.getFilmId());
            mSkuid = String.valueOf(mRoomInfo.getSkuId());
        }
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("type", String.valueOf(1))
                .put("start", "nc.wb")
                .put("event", "2")
                .put("end", "0")
                .put("filmid", mFilmid).put("skuid", mSkuid)
                .getMap());
    }

    /**
     * 表情点击
     */
    private void eventEmojiClick() {
        // Skipped when room info has not loaded.
        if (mRoomInfo == null) {
            return;
        }
        try {
            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                    .put("type", String.valueOf(1))
                    .put("start", "nc.bq")
                    .put("event", "2")
                    .put("end", "0")
                    .put("filmid", String.valueOf(mRoomInfo.getFilmId()))
                    .put("skuid", String.valueOf(mRoomInfo.getSkuId()))
                    .getMap());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 表情发送
     */
    private void eventEmojiSend() {
        // Sends the same key as eventEmojiClick, so clicks and sends look alike in this data.
        if (mRoomInfo == null) {
            return;
        }
        try {
            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                    .put("type", String.valueOf(1))
                    .put("start", "nc.bq")
                    .put("event", "2")
                    .put("end", "0")
                    .put("filmid", String.valueOf(mRoomInfo.getFilmId()))
                    .put("skuid", String.valueOf(mRoomInfo.getSkuId()))
                    .getMap());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * edittext输入框
     */
    private void eventChatInputClick() {
        // There is no room-info check; a null mRoomInfo throws inside the try and the event is
        // dropped.
        try {
            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                    .put("type", String.valueOf(1))
                    .put("start", "nc.bj")
                    .put("event", "2")
                    .put("end", "bjimb")
                    .put("filmid", String.valueOf(mRoomInfo.getFilmId()))
                    .put("skuid", String.valueOf(mRoomInfo.getSkuId()))
                    .put("roomid", String.valueOf(mRoomId))
                    .getMap());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Built in onCommentClick for each use and cleared after a successful send.
     */
    private ChatInputDialog mChatDialog;
    private ChatInputView mChatInputView;
    private View mBottomChat, mBottomLike;
    private View mBottomPicAndText, mPicAndTextHide;
    private View mPickAndTextLayout;
    private RecyclerView mPicAndTextListView;
    private LiveChatLayerHelper mChatLayerHelper;//显示列表
    /**
     * Custom list that reports isAtBottomFake and scroll-to-bottom callbacks, which drive the
     * unread badge.
     */
    private MultiUserChatRecyclerView mChatView;
    /**
     * Holds the single pinned host message view, replaced on each update.
     */
    private LinearLayout mChatViewHost;
    private RoomChatAdapter mRoomChatAdapter;
    private SharePortDialog mShareDialog;
    private View mBottomShare;
    /**
     * Latest loading dialog from showLoading, closed by hideLoading.
     */
    private Dialog mLoading;

    public void testMessage() {

    }


}
