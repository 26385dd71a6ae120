/*
 * Runs a special live room during its warm-up (status 0) and celebration (status 3) phases and
 * hands the user on when the room's state changes. initData reads the room id from the intent and
 * asks the presenter for room info. The roomInfo callback then joins the chat room, fills the
 * header and starts the warm-up or celebration stream. IM events arrive through EventBus in
 * onEvent and processImMessage; chat and welcome messages are queued as JSON in a BubbleMessage
 * whose taker parses them back and routes them to the host or audience lists. While the chat
 * input, dialogs or audio recording are active, the player's live control action is cleared, and
 * it is continued afterwards.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.jess.arms.app.AppGlobal;
import com.jess.arms.bean.RoomContentBean;
import com.jess.arms.bean.ScImMessage;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.constans.PageConstant;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.SoftKeyboardStateHelper;
import com.jess.arms.utils.APMUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.CollectionsUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.StringUtill;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.pribenix.adlib.AdClient;
import com.pribenix.adlib.widget.BusinessPlaceView;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.UserHeadView;
import com.pribenix.baseui.view.poplayer.PopSceneController;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.chatinput.ChatInputDialog;
import com.pribenix.chatinput.ChatInputView;
import com.pribenix.chatinput.emoji.EmojiManager;
import com.pribenix.player2.live_player.WarmAndCelLiveController;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.MessagePrivate;
import com.pribenix.videosession.bean.RoomInfo1V1;
import com.pribenix.videosession.di.component.DaggerSpecialVideoLiveComponent;
import com.pribenix.videosession.im.audio.AudioRecorderHelper;
import com.pribenix.videosession.im.callback.OnWelcomCallback;
import com.pribenix.videosession.im.model.ImConstans;
import com.pribenix.videosession.listener.userdialoglistener.ButtonClickListener;
import com.pribenix.videosession.mvp.contract.SpecialVideoLiveContract;
import com.pribenix.videosession.mvp.presenter.SpecialVideoLivePresenter;
import com.pribenix.videosession.mvp.ui.adapter.BubbleMessage;
import com.pribenix.videosession.mvp.ui.adapter.KolChatAdapter;
import com.pribenix.videosession.mvp.ui.adapter.KolUserListAdapter;
import com.pribenix.videosession.mvp.ui.adapter.OnHeaderClickCallback;
import com.pribenix.videosession.mvp.ui.adapter.VideoChatAdapter;
import com.pribenix.videosession.utils.ChatActivityDispatch;
import com.pribenix.videosession.utils.LiveChatLayerHelper;
import com.pribenix.videosession.utils.SceneApiUtil;
import com.pribenix.videosession.utils.ShowNetWorkErrorDialog;
import com.pribenix.videosession.utils.VideoChatViewHelper;
import com.pribenix.videosession.view.AdminEnterPopupWindow;
import com.pribenix.videosession.view.KOLFriendDialog;
import com.pribenix.videosession.view.LiveChatLayer;
import com.pribenix.videosession.view.MultiUserChatRecyclerView;
import com.pribenix.videosession.view.SharePortDialog;
import com.pribenix.videosession.view.SocialDialog;
import com.pribenix.videosession.view.VerUserDialog;
import com.pribenix.videosession.view.VideoAudioCommponet;
import com.pribenix.videosession.view.VideoChatViewHor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description: 特别定制直播间
 */
@Route(path = "/videosession/SpecialVideoLiveActivity")
public class SpecialVideoLiveActivity extends SceneLiveActivity<SpecialVideoLivePresenter> implements SpecialVideoLiveContract.View, ChatInputView.OnInputListener, ChatInputView.OnHotwordsListener, KolChatAdapter.OnWelItemCliclListener, OnHeaderClickCallback, LiveChatLayerHelper.LayerCallback, OnWelcomCallback, AudioRecorderHelper.CheckExceptionCallback, VideoAudioCommponet.CommponetCallback {

    /**
     * View references bound in initView; they stay null until then, so nothing may use them before
     * initView runs.
     */
    private TextView numTv, ownerName, filmNameTv;
    private ImageView busLogoIv, topImg;
    private LinearLayout userListLl;
    private RecyclerView userListRv;
    private UserHeadView headView;
    private Dialog loadingDialog;
    private TextView mChatUnreadText;
    private RelativeLayout topbarRl;
    private BusinessPlaceView businessPlaceView;
    private LinearLayout centerLL;
    private MultiUserChatRecyclerView recyclerView, rvHostChat;

    /**
     * Buffers incoming chat and welcome messages as JSON strings. The taker registered in initData
     * consumes them, processImMessage limits audience messages once 100 are waiting, and onDestroy
     * stops the queue.
     */
    private BubbleMessage mMessageQueue = new BubbleMessage();

    /**
     * Empty until initData reads the logged-in user id. It is compared with a sender's id to tell
     * the user's own messages and profile taps apart from other users'.
     */
    private String mUserIdSelf = "";
    /**
     * Taken from the "roomId" intent extra and null if the extra is absent; the "" + mRoomId calls
     * then pass the text "null".
     */
    private String mRoomId;
    private String mTicketNo;
    /**
     * Both fields are set only by roomInfo, so isOwner returns false until the room info has
     * loaded.
     */
    private RoomContentBean roomContentBean;
    private RoomInfo1V1 roomInfoData;

    private ChatInputView mChatInputView; //底部聊天框
    private ChatInputDialog mChatDialog;
    private View mBottomChat, mBottomChatEmoji;
    private AlertDialog alertDialog;
    private KOLFriendDialog mFriendDialog;
    private SharePortDialog mSharePortDialog;
    private Gson mGson;
    /**
     * Set only when AdClient returns a non-empty logo URL, and passed to the player by
     * setPlayInfo, which roomInfo calls after setting it.
     */
    private String adUrl;
    private VideoAudioCommponet mVideoAudioCommponet;
    private VideoChatViewHelper mVideoChatViewHelper;
    private VideoChatViewHor mVideoChatViewHor;
    private LiveChatLayerHelper mChatLayerHelper;
    /**
     * Retry bookkeeping: showGetRoomStatusErrorDialog schedules WHAT_RETRY_JOIN while retryCount
     * is below MAX_RETRY_COUNT, and every status reply that reaches getRoomStatus resets the count
     * to 0.
     */
    private static final int MAX_RETRY_COUNT = 3;
    private static final int WHAT_RETRY_JOIN = 0x1001;
    private int retryCount = 0;
    private AdminEnterPopupWindow popupWindow;
    /**
     * Hot words handed to each new ChatInputDialog; hotWordsList replaces them only when a
     * non-empty list arrives.
     */
    private List<String> mHotWordList = new ArrayList<>();
    private SessionUserBean ownerUser;

    /**
     * Welcome phrases from welTextList; sendWelcomMessage picks one at random with randomWel and
     * sends nothing while the list is empty.
     */
    private List<String> mArrayWelcome = new ArrayList<>();//欢迎词列表
    private Random randomWel = new Random();


    /**
     * Builds the Dagger component from the app component with this activity as the contract view,
     * and injects this activity's dependencies.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerSpecialVideoLiveComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this window is visible, so the display does not turn off
        // during playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Registers onEvent for IM events; onDestroy unregisters it, so the two calls must stay
        // paired.
        EventBus.getDefault().register(this);
        topbarRl = findViewById(R.id.rl_main_top);
        filmNameTv = findViewById(R.id.tv_film_name);
        busLogoIv = findViewById(R.id.iv_business_logo);
        userListRv = findViewById(R.id.rv_user_list);
        numTv = findViewById(R.id.user_num);
        headView = findViewById(R.id.header_view);
        ownerName = findViewById(R.id.tv_name);
        businessPlaceView = findViewById(R.id.banner_view);
        recyclerView = findViewById(R.id.chat_view);
        userListLl = findViewById(R.id.open_user_list);
        mChatUnreadText = findViewById(R.id.chatunread);
        centerLL = findViewById(R.id.ll_center);
        rvHostChat = findViewById(R.id.rv_host_chat);
        // Both views route to onClick: the user-list row opens the friend dialog, and the header
        // view opens the owner's profile dialog.
        userListLl.setOnClickListener(this);
        headView.setOnClickListener(this);
        mChatInputView = findViewById(com.pribenix.chatinput.R.id.chatinput);
        mBottomChat = findViewById(R.id.bottom_chat);
        mBottomChatEmoji = findViewById(R.id.iv_emoji);
        // Anchored on the decor view; processImMessage uses it to announce a user of type 3
        // entering the room.
        popupWindow = new AdminEnterPopupWindow(getWindow().getDecorView(), this);
        mVideoChatViewHor = new VideoChatViewHor(this);
        mVideoChatViewHelper = new VideoChatViewHelper(this, mVideoChatViewHor);
        // While the landscape chat list is dragged or settling, the control plugin's action is
        // cleared. Once the list goes idle, the action continues.
        mVideoChatViewHelper.addChatViewScrollChangeListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    getVideoController().getLiveControlPlugin().continueAction();
                } else {
                    getVideoController().getLiveControlPlugin().clearAction();
                }
            }
        });
        // The chat layer reports show and hide events and recording exceptions back to this
        // activity through LayerCallback and CheckExceptionCallback.
        mChatLayerHelper = new LiveChatLayerHelper(this, (LiveChatLayer) findViewById(R.id.live_chat_layer));
        mChatLayerHelper.setLayerCallback(this);
        mChatLayerHelper.setExceptionCallback(this);
        // The audio component is added to the player's right extra area in setPlayInfo; its
        // recorder's exceptions come back to this activity.
        mVideoAudioCommponet = new VideoAudioCommponet(this);
        mVideoAudioCommponet.setCommponetCallback(this);
        mVideoAudioCommponet.getRecorderTouch().getAudioRecorderHelper().setExceptionCallback(this);
        mVideoAudioCommponet.getRecorderTouch().setTimeParams(10, 5);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Without an injected presenter nothing is loaded and no input or queue listeners are set,
        // so the page stays empty.
        if (mPresenter == null) {
            return;
        }
        // Must run before the presenter calls below, because all of them take mRoomId.
        getIntentExtra();
        mGson = new Gson();
        // Builds the reconnect dialog once; showReconnectImDialog shows it only if it exists.
        initRetryDialog();
        if (mPresenter != null) {
            // Requests the warm-up info; the presenter later answers through roomInfo, which does
            // the rest of the room setup.
            mPresenter.roomWarmUpInfo("" + mRoomId);
            mPresenter.getStarAndOwnList(mRoomId);
            mPresenter.initHostChatRecyclerView(rvHostChat);
            mPresenter.initJoinUserAdapter(mRoomId);
            mPresenter.initChatRecyclerView(mRoomId, recyclerView);
        }
        mUserIdSelf = LoginUtil.getUserId();
        topImg = findViewById(R.id.topimg);
        // roomInfoData may not be loaded yet at this point; roomInfo hands the loaded value to the
        // dialog later through setRoomInfo.
        mFriendDialog = new KOLFriendDialog(this, roomInfoData, "" + mRoomId, "0", "",1);
        mSharePortDialog = new SharePortDialog(this);
        //设置表情管理器
        mChatInputView.setEmoji(EmojiManager.getEmojiEntryPageList());
        //设置输入监听
        mChatInputView.setOnInputListener(this);
        //隐藏语音和热词
        mChatInputView.hideVoice();
        mChatInputView.hideHotWords();
        // The bottom input allows at most 60 characters; voice, hot words and the function panel
        // are hidden for this room.
        mChatInputView.setMaxInputCount(60);
        mChatInputView.hideFun();

        // Tapping the blank area closes the emoji and function panels, the keyboard and the input
        // bar, then continues the control action cleared when the input opened.
        mChatInputView.setOnBlankSpanListener(() -> {
            mChatInputView.closeEmoji();
            mChatInputView.closeFun();
            mChatInputView.hideSoftInput();
            mChatInputView.hide();
            getVideoController().getLiveControlPlugin().continueAction();
        });
        new SoftKeyboardStateHelper(mRoot).addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {

            }

            @Override
            public void onSoftKeyboardClosed() {
                // If the keyboard closes while the emoji page is visible, the input stays open,
                // because the emoji panel has taken the keyboard's place.
                if (mChatInputView.findViewById(R.id.page_emoji).getVisibility() == View.VISIBLE) {
                    return;
                }
                mChatInputView.hide();
                getVideoController().getLiveControlPlugin().continueAction();
            }
        });
        businessPlaceView.setRoomId(mRoomId);
        mChatUnreadText.setOnClickListener(this);
        mBottomChat.setOnClickListener(this);
        mBottomChatEmoji.setOnClickListener(this);
        // isTake always returns true, so each queued string is taken in turn. onTake parses it
        // back into ScImMessage: welcome messages go to the welcome list; text chat from user type
        // 1 goes to the host list, and other text chat goes to the audience list. Other types are
        // dropped. Any exception while parsing or routing is printed and that message skipped.
        mMessageQueue.addMessageTaker(new BubbleMessage.BubbleMsgListener() {
            @Override
            public boolean isTake(String firstMsg) {
                return true;
            }

            @Override
            public void onTake(String message) {
                if (!TextUtils.isEmpty(message)) {
                    try {
                        ScImMessage imMessage = mGson.fromJson(message, ScImMessage.class);
                        if (imMessage.getMsgType() == ImConstans.MESSAGE_WELCOME) {
                            /*
                            欢迎词
                             */
                            if (mPresenter != null)
                                mPresenter.addWelMessage(imMessage);
                        } else if (imMessage.getMsgType() == ImConstans.MESSAGE_TEXT_CHAT) {
                            /*
                            公屏消息
                             */
                            if (imMessage.getUser().getUserType() == 1) {
                                if (mPresenter != null)
                                    mPresenter.addHostMessage(imMessage);
                            } else {
                                if (mPresenter != null)
                                    mPresenter.addMessage(imMessage);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        //设置头像点击监听
        if (mPresenter.getChatlistAdapter() != null) {
            mPresenter.getChatlistAdapter().setOnWelcomCallback(this);
            mPresenter.getChatlistAdapter().setOnHeaderCliclListener(this);
        }
        if (mPresenter.getHostAdapter() != null) {
            mPresenter.getHostAdapter().setOnHeaderCliclListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first; the checks below are independent ifs, so one
        // view could match more than one.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.open_user_list) {
            DialogUtils.showDialog(this, mFriendDialog);
        }
        // A tap on the root only hides the keyboard when it is showing, and resumes the control
        // action.
        if (v == mRoot) {
            if (mChatInputView.isShowSoftInput()) {
                mChatInputView.hideSoftInput();
                getVideoController().getLiveControlPlugin().continueAction();
            }
        }

        if (id == R.id.online_add_friend) {
            if (roomInfoData != null && roomInfoData.getOwner() != null && roomInfoData.getOwner().getUserId() != null && mPresenter != null)
                mPresenter.showAddFriendDialog(roomInfoData.getOwner().getUserId());
        }

        if (id == R.id.chatunread) {
            hideUnRead();
        }

        // The bar is shown at once and the control action is cleared. The input, or input plus
        // emoji page, is opened 100 ms later on mHandler; onDestroy removes that delayed runnable.
        if (v == mBottomChat) {
            mChatInputView.show();
            getVideoController().getLiveControlPlugin().clearAction();
            mHandler.postDelayed(() -> mChatInputView.showInput(), 100);
        } else if (v == mBottomChatEmoji) {
            mChatInputView.show();
            getVideoController().getLiveControlPlugin().clearAction();
            mHandler.postDelayed(() -> {
                mChatInputView.showInput();
                mChatInputView.openEmoji();
            }, 100);
        }
        // Opens the profile dialog for the room owner; onHeaderClick ignores the tap if the owner
        // has not loaded or has no id.
        if (id==R.id.header_view){
            onHeaderClick(ownerUser);
        }
    }

    /**
     * Created as a field during activity construction, so it runs on the main thread's looper.
     * Besides posted runnables, it handles WHAT_RETRY_JOIN by rejoining the chat room with flag
     * "2".
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_RETRY_JOIN:
                    //失败重连
                    if (mPresenter != null)
                        mPresenter.joinChatRoom(mRoomId, roomInfoData, "2");
                    break;
            }
        }
    };

    /**
     * Layout hooks the base scene activity inflates for the top bar, the function area and the
     * floating chat input layer.
     */
    @Override
    public int layoutTopbarContent() {
        return R.layout.activity_special_live_video_top_bar;
    }

    @Override
    public int layoutFunction() {
        return R.layout.activity_special_live_function_layout;
    }


    @Override
    public int layoutFloatLayer() {
        return R.layout.special_live_chatinput;
    }

    /**
     * 显示loading
     */
    @Override
    public void showLoading() {
        // Each call creates a new dialog and replaces the reference, so hideLoading closes only
        // the most recently created one.
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(this, getString(R.string.loading_wait_tip));
        loadingDialog.show();
    }

    /**
     * 隐藏loading
     */
    @Override
    public void hideLoading() {
        LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
    }

    /**
     * 显示信息
     *
     * @param message
     */
    @Override
    public void showMessage(@NonNull String message) {
        // Preconditions.checkNotNull throws on null before the snackbar is shown.
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }


    /**
     * 跳转页面
     *
     * @param intent
     */
    @Override
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    /**
     * 关闭页面
     */
    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void onBackPressed() {
        backActivity();
    }

    /**
     * Back presses are consumed in order: an open chat layer is hidden; landscape switches to
     * portrait; an open input bar is closed and the control action continued. Only when none of
     * these applies is the exit confirmation shown.
     */
    @Override
    public void backActivity() {
        if (mChatLayerHelper.layerShow()) {
            mChatLayerHelper.hideLayer();
            return;
        }
        if (isLand()) {
            switchLP();
            return;
        }

        if (mChatInputView.isShow()) {
            mChatInputView.hide();
            mChatInputView.hideSoftInput();
            getVideoController().getLiveControlPlugin().continueAction();
            return;
        }
        finishDialog();
    }

    /**
     * 获取跳转参数
     */
    private void getIntentExtra() {
        // Missing extras leave the fields null.
        if (getIntent().hasExtra("roomId")) {
            mRoomId = getIntent().getStringExtra("roomId");
        }
        if (getIntent().hasExtra("ticketNo")) {
            mTicketNo = getIntent().getStringExtra("ticketNo");
        }
    }

    @Override
    public void blurBgSuccess(Bitmap bitmap) {
        // Receives the blurred film image that roomInfo requests through blurBgBitmap and uses it
        // as the centre area's background.
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        centerLL.setBackground(drawable);
    }

    @Override
    public void roomInfo(RoomInfo1V1 roomInfoBean) {
        // A null reply is ignored, so none of the room setup below happens.
        if (roomInfoBean == null) {
            return;
        }
        // Loads popup scene data for the room's SKU; onDestroy clears the controller again.
        PopSceneController.getInstance().setContext(this);
        PopSceneController.getInstance().getNameScenePopData(String.valueOf(roomInfoBean.getSkuId()));
        roomInfoData = roomInfoBean;
        roomContentBean = roomInfoBean.getRoomContentInfo();
        mFriendDialog.setRoomInfo(roomInfoData);
        // The join flag is "1" when the room content has an audio path and "2" otherwise. The IM
        // reconnect case uses the same rule, while the handler's retry always passes "2".
        String flag = "2";
        if (!TextUtils.isEmpty(roomContentBean.getAudioPath())) {
            flag = "1";
        }
        if (mPresenter != null) {
            mPresenter.joinChatRoom(mRoomId, roomInfoData, flag);
            // Both hot word types feed hotWordsList, which replaces the list on each non-empty
            // reply, so the later non-empty reply is the one kept.
            mPresenter.getHotWordsList("3");
            mPresenter.getHotWordsList("0");
        }

        ownerUser = roomInfoBean.getOwner();

        if (ownerUser != null) {
            ownerName.setText(ownerUser.getUserName());
            headView.setData(ownerUser);
        }
        // The owner's host text is added to the host chat list as a locally built message, so it
        // appears without coming through IM.
        if (roomInfoBean.getOwner() != null && roomInfoBean.getHostText() != null) {
            ScImMessage imMessage = new ScImMessage();
            imMessage.setUser(roomInfoBean.getOwner());
            imMessage.setContent(roomInfoBean.getHostText());
            if (mPresenter != null)
                mPresenter.addHostMessage(imMessage);
        }
        setOnlineUserNum(roomInfoBean.getJoinUserNum());
        if (roomInfoBean.getShare() != null) {
            mSharePortDialog.initShareAction(roomInfoBean.getShare());
        }

        String filmName = roomInfoBean.getFilmName();
        if (!TextUtils.isEmpty(filmName)) {
            filmNameTv.setText(filmName);
        }
        // The blurred background and the top image are loaded only when a horizontal film image
        // URL is present.
        if (!TextUtils.isEmpty(roomInfoBean.getFilmImgHor())) {
            mPresenter.blurBgBitmap(roomInfoBean.getFilmImgHor());
            ImageLoadProxy.into(this, roomInfoBean.getFilmImgHor(), null, topImg);
        }

        // The local adUrl shadows the field. The field is updated only for a non-empty URL, and
        // that happens before setPlayInfo passes it to the player.
        String adUrl = AdClient.getInstance().getAdRectLogo();
        if (!TextUtils.isEmpty(adUrl)) {
            this.adUrl = adUrl;
            ImageLoadProxy.into(this, adUrl, null, busLogoIv);
        }
        // setPlayInfo starts the stream and attaches the extra views; ownerPlayInfo then adds the
        // play button only when the current user is the owner.
        setPlayInfo(roomInfoBean);
        ownerPlayInfo();
        // Configures the landscape chat adapter with the room and the user's type; its popups
        // clear the control action while shown and continue it when dismissed.
        if (mVideoChatViewHelper.getVideoChatAdapter() != null) {
            mVideoChatViewHelper.getVideoChatAdapter().setRoomId(mRoomId);
            mVideoChatViewHelper.getVideoChatAdapter().setUserType(roomInfoBean.getUserType());
            mVideoChatViewHelper.getVideoChatAdapter().setOnWelcomCallback(this);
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
        }

        //获取房间用户列表
        if (mChatLayerHelper != null) {
            // Loads the room's user list into the chat layer and passes the current user's type to
            // it.
            mChatLayerHelper.getRoomUserlist(mRoomId);
            mChatLayerHelper.setUserTypeSelf(roomInfoBean.getUserType());
        }
    }

    /**
     * 是否是主播
     */
    private boolean isOwner() {
        // User type 1 counts as owner, and any other type or missing room info counts as not
        // owner.
        if (roomInfoData == null)
            return false;
        return roomInfoData.getUserType() == 1 ? true : false;
    }

    private void setPlayInfo(RoomInfo1V1 roomInfoBean) {
        // Status 0 plays the warm-up URL and status 3 plays the celebration URL, each only when
        // non-empty and with the activity name as title or "". Any other status starts no stream.
        if (roomInfoBean.getStatus() == 0) {
            if (!TextUtils.isEmpty(roomInfoBean.getWarmLiveUrl())) {
                String title = "";
                if (!TextUtils.isEmpty(roomInfoBean.getActivityName())) {
                    title = roomInfoBean.getActivityName();
                }
                setPlayInfo(roomInfoBean.getWarmLiveUrl(), 2, title, "", adUrl, roomInfoBean.getLiveProgress());
            }
        } else if (roomInfoBean.getStatus() == 3) {
            if (!TextUtils.isEmpty(roomInfoBean.getCelebrateLiveUrl())) {
                String title = "";
                if (!TextUtils.isEmpty(roomInfoBean.getActivityName())) {
                    title = roomInfoBean.getActivityName();
                }
                setPlayInfo(roomInfoBean.getCelebrateLiveUrl(), 2, title, "", adUrl, roomInfoBean.getLiveProgress());
            }
        }
        // The extra views are attached whatever the status, as long as the controller and its
        // plugin exist.
        if (getVideoController() != null) {
            WarmAndCelLiveController controlView = getVideoController();
            if (controlView.getLiveControlPlugin() != null) {
                controlView.getLiveControlPlugin().addExtraLeft(mVideoChatViewHor);
                controlView.getLiveControlPlugin().addExtraRight(mVideoAudioCommponet);
            }
        }
    }

    private void ownerPlayInfo() {
        // For the owner, status 0 labels the button with the real-film text and status 3 with the
        // end-film text; other statuses leave the title empty. A tap goes to
        // performPlayButtonClickEvent.
        if (isOwner()) {
            String title = "";
            if (roomInfoData.getStatus() == 0) {
                title = getResources().getString(R.string.play_real_film);
            } else if (roomInfoData.getStatus() == 3) {
                title = getResources().getString(R.string.end_film);
            }
            liveController.setPlayButton(title);
            liveController.setPlayButtonListener(this::performPlayButtonClickEvent);
        }
    }

    @Override
    public void setAdapter(KolUserListAdapter adapter) {
        // Lays out the joined-user list horizontally.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        userListRv.setLayoutManager(manager);
        userListRv.setAdapter(adapter);
    }

    @Override
    public void onChangePlayState(String status) {
        // Any reported play state change leads to the live page; the status string is not
        // examined.
        goToLive();
    }

    /**
     * 社交告别Dialog
     */
    @Override
    public void specialCelebrateFinish() {
        // Shown when the celebration ends: the left button leaves the page, the right opens
        // sharing, and closing does nothing.
        DialogUtils.showDialog(this, new SocialDialog(this)
                .setIconResource(R.drawable.ic_dialog_social01)
                .setContent(AppGlobal.mApp.getString(R.string.kol_finish_tip))
                .setButtonName(AppGlobal.mApp.getString(R.string.exit), AppGlobal.mApp.getString(R.string.share))
                .setButtonStatus(false, true)
                .showCheckBox(false)
                .setOnClickListener(new SocialDialog.OnClickListener() {

                    @Override
                    public void onClickRight(boolean isChecked) {
                        mSharePortDialog.show();
                    }

                    @Override
                    public void onClickLeft(boolean isChecked) {
                        finish();
                    }

                    @Override
                    public void onClickClose() {

                    }
                }));
    }

    @Override
    public void showShareDialog() {
        mSharePortDialog.show();
    }


    /**
     * 设置在线用户数量
     *
     * @param userNum
     */
    @Override
    public void setOnlineUserNum(String userNum) {
        // An empty count keeps the previous text.
        if (!TextUtils.isEmpty(userNum)) {
            numTv.setText(userNum);
        }
    }

    /**
     * 发送聊天消息成功
     */
    @Override
    public void sendMessageSuccess() {
        // After a successful send, the bottom input is cleared and fully closed and the control
        // action continued. The dialog input is closed separately, if it is showing.
        if (mChatInputView != null) {
            mChatInputView.clearInput();
            mChatInputView.closeEmoji();
            mChatInputView.closeFun();
            mChatInputView.hideSoftInput();
            mChatInputView.hide();
            getVideoController().getLiveControlPlugin().continueAction();
        }
        if (mChatDialog != null && mChatDialog.isShowing())
            mChatDialog.dismiss();
    }

    /**
     * 显示未读
     */
    @Override
    public void showUnRead() {
        mChatUnreadText.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏未读
     */
    @Override
    public void hideUnRead() {
        // Hiding the unread marker also scrolls the chat list to the newest message.
        mChatUnreadText.setVisibility(View.GONE);
        if (mPresenter != null)
            mPresenter.scrollToBottom();
    }

    @Override
    public void getRoomStatus(int status) {
        // Any status reply resets the retry counter. Status 1 or 2 opens the live page unless the
        // activity is finishing. Status 0 retries after 5 s. Status 3 opens the after-live page
        // with the same extras, reports the page change and finishes. Status 4 just finishes.
        // Other values do nothing, as does 1 or 2 while finishing.
        retryCount = 0;
        if (!isFinishing() && (status == 1 || status == 2)) {
            goToLive();
        } else if (status == 0) {
            retryGetRoomStatus();
        } else if (status == 3) {
            ARouter.getInstance().build("/videosession/SpecialLiveAfterActivity")
                    .with(getIntent().getExtras())
                    .withSerializable("roomId", mRoomId)
                    .greenChannel()
                    .navigation();
            //页面流转上报
            SceneApiUtil.getInstance().reportChangePlace(mRoomId);
            APMUtils.trackAPMBizLog("apm.live_start", "success");
            finish();
        } else if (status == 4) {
            finish();
        }
    }

    @Override
    public void showGetRoomStatusErrorDialog() {
        // With MAX_RETRY_COUNT 3, the first three consecutive failures each schedule a retry
        // (retryCount 0→1, 1→2, 2→3); the fourth shows the network error dialog.
        if (retryCount < MAX_RETRY_COUNT) {
            retryGetRoomStatus();
            retryCount++;
        } else {
            ShowNetWorkErrorDialog.showNetWorkErrorDialog(this);
        }
    }

    /**
     * 处理消息事件
     *
     * @param event 消息事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Private-message events go to both the chat layer and the landscape chat view, and every
        // event is then passed on to processImMessage.
        if (event.arg instanceof MessagePrivate) {
            //私聊事件由聊天层处理
            mChatLayerHelper.handlerEvent(event);
            mVideoChatViewHelper.handlerEvent(event);
        }
        processImMessage(event);
    }

    /**
     * 处理IM消息
     */
    @SuppressWarnings("ConstantConditions")
    protected void processImMessage(MessageEvent messageEvent) {
        // Events with codes not listed here are ignored.
        switch (messageEvent.code) {
            case MessageEvent.WHEN_TOKEN_ERROR_DIALOG_SHOW:
                finish();
                break;
            //欢迎用户进入房间
            case MessageEvent.EVENT_MESSAGE_WELCOME:
                // A type 3 user whose join message has content triggers the entry popup. Every
                // join is queued for the welcome list, refreshes the online count and is added to
                // the landscape chat.
                if (mPresenter != null) {
                    ScImMessage joinMessage = (ScImMessage) messageEvent.arg;
                    if (joinMessage.getUser().getUserType() == 3 && !TextUtils.isEmpty(joinMessage.getJoinRoomContent())) {
                        popupWindow.showPopup(joinMessage.getUser().getUserName(), joinMessage.getUser().getUserImage());
                    }
                    mMessageQueue.put(mGson.toJson(joinMessage));
                    //获取在线用户数量
                    mPresenter.getOnlineNum("" + mRoomId);
                    mVideoChatViewHelper.addVideoChatMessage(joinMessage);
                }
                break;
            case MessageEvent.EVENT_MESSAGE_QUIT:
                // A quit event without an argument is ignored; otherwise only the online count is
                // refreshed.
                if (messageEvent.arg == null)
                    return;
                //获取在线用户数量
                if (mPresenter != null)
                    mPresenter.getOnlineNum("" + mRoomId);
                break;
            case 153:
                //接收消息
                if (!(messageEvent.arg instanceof ScImMessage))
                    return;
                if (mPresenter != null) {
                    ScImMessage chatMessage = (ScImMessage) messageEvent.arg;
                    mVideoChatViewHelper.addVideoChatMessage(chatMessage);
                    if (chatMessage.getUser() == null || chatMessage.getUser().getUserType() == 1) {
                        mPresenter.addHostMessage(chatMessage);
                    } else if (chatMessage.getUser().getUserId().equals(mUserIdSelf)) {
                        //自己发出的消息不进队列，直接显示
                        mPresenter.addMessage(chatMessage);
                    } else {
                        if (mMessageQueue.getQueueSize() < 100) {
                            mMessageQueue.put(mGson.toJson(chatMessage));
                        } else {
                            //队列已满时只放入等级大于0或用户类型为2的消息
                            if (chatMessage.getMsgLevel() > 0 || chatMessage.getUser().getUserType() == 2) {
                                mMessageQueue.put(mGson.toJson(chatMessage));
                            }
                        }
                    }
                }
                break;
            case MessageEvent.EVENT_MESSAGE_PREMIERE_CELEBRATE:
                specialCelebrateFinish();
                break;
            case MessageEvent.EVENT_MESSAGE_LIVE_BEGIN:
            case MessageEvent.EVENT_MESSAGE_LIVE_BEGIN_RETRY:
                // If the page is in the foreground it goes live at once; otherwise isEnd is set,
                // so onResume asks for the room status before continuing.
                if (isResume) {
                    goToLive();
                } else {
                    isEnd = true;
                }
                break;

            case MessageEvent.EVENT_IM_RECONNECT_SUCCESS:
                //房间在IM重新进入的IM监听
                if (mPresenter != null) {
                    // After IM reconnects, the room is rejoined with the same audio-path flag rule
                    // used in roomInfo.
                    String flag = "2";
                    if (!TextUtils.isEmpty(roomContentBean.getAudioPath())) {
                        flag = "1";
                    }
                    mPresenter.joinChatRoom(String.valueOf(mRoomId), roomInfoData, flag);
                }
                break;
            case MessageEvent.EVENT_MESSAGE_DISMISS_ROOM:
                // Only a dismiss event carrying this room's id closes the room; other rooms'
                // events are ignored.
                if (messageEvent.getArg() instanceof String) {
                    if (((String) messageEvent.getArg()).equals(mRoomId)) {
                        dissRoom();
                    }
                }
                break;
            case MessageEvent.EVENT_RECONNECT_IM_ERROR:

                // Shows the retry dialog built in initData; its right button starts another
                // reconnect attempt.
                showReconnectImDialog();
                break;
        }
    }

    /**
     * 点击用户弹框
     *
     * @param info 用户个人信息
     */
    public void showUserDialogSelf(SessionUserBean info) {

        // User type 3 sets the dialog's flag. Reporting gets an empty room id, the bottom buttons
        // are hidden, and the button callbacks do nothing.
        boolean flag = false;
        if (info.getUserType() == 3) {
            flag = true;
        }
        VerUserDialog verUserDialog = new VerUserDialog(this, flag);
        //点击举报按钮 roomId 传""
        verUserDialog.setData(info.getUserId(), "");
        verUserDialog
                .showReport(2)
                .showBottomButton(false, false)
                .addButtonClickListener(new ButtonClickListener() {

                    @Override
                    public void stayTime(long startTime, long endTime) {

                    }

                    @Override
                    public void clickBtn(int type, SessionUserBean clickedUser) {

                    }
                });
    }

    /**
     * 点击用户弹框
     *
     * @param info 用户个人信息
     */
    public void showUserDialogOther(SessionUserBean info) {

        // The dialog gets this room's id. The disable-speak option appears when the current user
        // is type 1 or 3 and the target is not type 3: a type 3 user viewing type 0 sees it, but
        // not when viewing another type 3.
        boolean flag = false;
        if (info.getUserType() == 3) {
            flag = true;
        }
        VerUserDialog verUserDialog = new VerUserDialog(this, flag);
        verUserDialog.setData(info.getUserId(), mRoomId);
        if (roomInfoData != null) {
            // 自己是主播或管理员且对方不是管理员时显示禁言
            int userType = roomInfoData.getUserType();
            if ((userType == 1 || userType == 3) && info.getUserType() != 3) {
                verUserDialog.showDisableSpeak();
            }
        }
        verUserDialog
                .showReport(2)
                .addButtonClickListener(new ButtonClickListener() {

                    @Override
                    public void stayTime(long startTime, long endTime) {

                    }

                    @Override
                    public void clickBtn(int type, SessionUserBean clickedUser) {
                        // Button type 1 opens a one-to-one chat with the user on the path
                        // ChatActivityDispatch chooses; every other type is ignored.
                        switch (type) {
                            case 1:
                                ARouter.getInstance().build(ChatActivityDispatch.isShowFansPath(SpecialVideoLiveActivity.this.getBaseContext()))
                                        .withString("targetId", info.getUserId())
                                        .withString("targetName", info.getUserName())
                                        .withInt("type", PageConstant.CHAT_TYPE_NORMAL)
                                        .navigation();
                                break;
                            default:
                                break;
                        }
                    }
                });

    }

    /**
     * The player is destroyed before navigating. The live page gets the original extras plus room
     * id, SKU id and a MICRO_STATE of 0. greenChannel skips ARouter interceptors. This page
     * finishes only in onArrival, so it stays open if navigation does not arrive.
     */
    private void goToLive() {
        //销毁视频资源
        if (videoView != null) {
            videoView.onDestroy();
        }
        ARouter.getInstance().build("/videosession/KolLiveActivity")
                .with(getIntent().getExtras())
                .withSerializable("roomId", mRoomId)
                .withSerializable("SKU_ID", "" + roomInfoData.getSkuId())
                .withInt("MICRO_STATE", 0)
                .greenChannel()
                .navigation(this, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        finish();
                    }
                });
    }

    /**
     * The room is exited on the server and the page closed only from the right button; the left
     * text is hidden after the dialog is shown.
     */
    public void dissRoom() {
        AlertDialog dialog = new AlertDialog(this, "该场次已解散", "", "退出",
                false, new AlertDialog.ClickListener() {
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
     * 展示重连IM弹框
     */
    private void showReconnectImDialog() {
        if (alertDialog != null) {
            DialogUtils.showDialog(this, alertDialog);
        }
    }

    private void initRetryDialog() {
        // Created only once. Its right button shows the loading dialog and posts
        // EVENT_RECONNECT_IM; its left button leaves the page.
        if (alertDialog == null)
            alertDialog = new AlertDialog(this, getResources().getString(R.string.live_network_connect_error),
                    getResources().getString(R.string.exit), getResources().getString(R.string.cache_retry),
                    false, new AlertDialog.ClickListener() {
                @Override
                public void onRightClick() {
                    showLoading();
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_RECONNECT_IM, ""));
                }

                @Override
                public void onLeftClick() {
                    finish();
                }
            }, getResources().getString(R.string.join_chat_room_error));
    }

    @Override
    public void onResult(String result) {
        // Empty input from the chat view is not sent.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        sendMessage(result);
    }

    @Override
    public void onHotwords(String result) {
        // A tapped hot word is sent at once as an ordinary text chat message, without going
        // through the input box.
        if (mPresenter != null) {
            mPresenter.multiWatchSendMessage(mRoomId, ImConstans.MESSAGE_TEXT_CHAT, "", "", "", result, false);
        }
    }

    /**
     * 发送消息
     *
     * @param msg
     */
    public void sendMessage(String msg) {
        // Sends plain text chat; the presenter reports success through sendMessageSuccess, which
        // resets the input.
        if (mPresenter != null) {
            mPresenter.multiWatchSendMessage(mRoomId, ImConstans.MESSAGE_TEXT_CHAT, "", "", "", msg, false);
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown stops the message queue, drops pending retry messages and delayed runnables,
        // unregisters from EventBus, clears the chat layer's audio animation and clears popup
        // scenes.
        super.onDestroy();
        mMessageQueue.stop();
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        if (mChatLayerHelper != null) {
            mChatLayerHelper.clearChatAudioFlash();
        }
        PopSceneController.getInstance().clearAll();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After rotation the chat layer is hidden, and 150 ms later both chat lists scroll to the
        // bottom, once the new layout is in place.
        if (mChatLayerHelper != null) mChatLayerHelper.hideLayer();
        if (mHandler != null) {
            mHandler.postDelayed(() -> {
                if (mPresenter != null)
                    mPresenter.scrollToBottom();
                mVideoChatViewHelper.scrollToBottom();
            }, 150);
        }
    }

    /**
     * 重试房间状态的接口
     */
    protected void retryGetRoomStatus() {
        // Schedules WHAT_RETRY_JOIN after 5000 ms; onDestroy removes a pending one.
        if (mHandler != null)
            mHandler.sendEmptyMessageDelayed(WHAT_RETRY_JOIN, 5000);
    }

    /**
     * 点击播放按钮的事件
     */
    protected void performPlayButtonClickEvent() {
        // The status is copied at tap time, so the confirm button acts on that value. Status 0
        // asks the presenter to start the live operation, and status 3 to close the champagne
        // phase; any other status shows an empty title and confirm does nothing.
        int roomInfoDataStatus = roomInfoData.getStatus();
        String title = "";
        if (roomInfoDataStatus == 0) {
            title = getResources().getString(R.string.pa_confirm_content);
        } else if (roomInfoDataStatus == 3) {
            title = getResources().getString(R.string.pa_end_confirm_content);
        }
        DialogUtils.showDialog(this, new AlertDialog(this, title, "取消", "确认", false, new AlertDialog.ClickListener() {
            @Override
            public void onRightClick() {
                if (mPresenter != null) {
                    if (roomInfoDataStatus == 0) {
                        mPresenter.liveOperation(mRoomId, "0");
                    } else if (roomInfoDataStatus == 3) {
                        mPresenter.closeChampagne(mRoomId);
                    }
                }
            }

            @Override
            public void onLeftClick() {

            }
        }));
    }

    /**
     * 点击发送欢迎词
     *
     * @param info
     */
    @Override
    public void onWelItemClick(ScImMessage info) {
        // Both welcome callbacks, from the list item and from the adapter, share
        // sendWelcomMessage.
        sendWelcomMessage(info);
    }

    /**
     * 点击某一个ITEM发送欢迎词
     *
     * @param info
     */
    @Override
    public void onWelcomClick(int position, ScImMessage info) {
        sendWelcomMessage(info);
    }

    private void sendWelcomMessage(ScImMessage info) {
        // Nothing is sent without a user name. A type 3 sender is addressed by the admin label
        // instead of their name. With three phrases loaded, nextInt(3) picks index 0, 1 or 2, and
        // welTip is formatted with the name and that phrase.
        if (info == null || info.getUser() == null || TextUtils.isEmpty(info.getUser().getUserName())) {
            return;
        }
        String welTip = getString(R.string.welcome_tip);
        String uname = info.getUser().getUserName();
        if (info.getUser().getUserType() == 3) { //管理员的用户名称显示管理员
            uname = getString(R.string.admin_type);
        }
        if (mArrayWelcome != null && mArrayWelcome.size() > 0) {
            sendMessage(String.format(welTip, uname, mArrayWelcome.get(randomWel.nextInt(mArrayWelcome.size()))));
        }
    }

    /**
     * 设置主播及明星列表
     */
    @Override
    public void setStarAndOwnList(List<SessionUserBean> list) {
        // A null list is ignored; otherwise the left-side user list in the landscape view is
        // rebuilt.
        if (list != null) {
            setVideoUserlist(list);
        }
    }

    /**
     * 点击用户头像
     *
     * @param info
     */
    @Override
    public void onHeaderClick(SessionUserBean info) {
        if (info == null || info.getUserId() == null)
            return;
        // Taps on the current user open the self dialog without moderation or chat buttons; taps
        // on anyone else open the full dialog.
        if (info.getUserId().equals(mUserIdSelf)) {
            showUserDialogSelf(info);
        } else {
            showUserDialogOther(info);
        }
    }

    /**
     * 欢迎词
     *
     * @param textValues
     */
    @Override
    public void welTextList(List<String> textValues) {
        // Replaces the welcome phrases fully, so an empty list stops welcome messages from being
        // sent.
        mArrayWelcome.clear();
        mArrayWelcome.addAll(textValues);
    }

    /**
     * 热词
     *
     * @param textValues
     */
    @Override
    public void hotWordsList(List<String> textValues) {
        // An empty or null reply keeps the previous hot words.
        if (!CollectionsUtils.isEmpty(textValues)) {
            mHotWordList.clear();
            mHotWordList.addAll(textValues);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the ad view. If a live-begin event arrived while paused (isEnd), the status is
        // queried again so getRoomStatus can decide where to go.
        if (businessPlaceView != null)
            businessPlaceView.resume();
        if (mPresenter != null && isEnd) {
            mPresenter.getRoomStatus(mRoomId);
        }
    }

    /**
     * The online count from this callback is not used here; setOnlineUserNum updates the display.
     */
    @Override
    public void userNum(int userNum) {
    }

    /**
     * 聊天组件事件
     */
    @Override
    public void layerShow() {
    }

    @Override
    public void layerHide() {
    }

    /**
     * This room has no mic link, so recording never treats the user as connected.
     */
    @Override
    public boolean isConnectMicro() {
        return false;
    }

    @Override
    public boolean hasNetwork() {
        // Without a network a toast is shown and false is returned, so the caller does not go on.
        boolean availableNetWork = NetUtils.isAvailable(getBaseContext());
        if (!availableNetWork) {
            Toast.makeText(getBaseContext(), getBaseContext().getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public boolean hasPremission() {
        return requestCapturePermission();
    }

    /**
     * Recording clears the control action while it runs and continues it when recording ends.
     */
    @Override
    public void onRecorderStar() {
        getVideoController().getLiveControlPlugin().clearAction();
    }

    @Override
    public void onRecorderEnd() {
        getVideoController().getLiveControlPlugin().continueAction();
    }

    @Override
    public void onCommentClick() {
        // A new input dialog is made on each comment click. It opens the keyboard after a delay,
        // shows the voice toggle and hot words, and sends through onResult. Dismissing it
        // continues the control action and hides the navigation keys.
        mChatDialog = new ChatInputDialog(this);
        if (mChatDialog != null) {
            DialogUtils.showDialog(this, mChatDialog);
            controllerActionClear();
            if (mChatDialog.getChatInputView() != null) {
                mChatDialog.getChatInputView().showSoftInputDelay();
                mChatDialog.getChatInputView().showToggleInputRecord();
                mChatDialog.getChatInputView().setOnInputListener(this);
                mChatDialog.getChatInputView().setHotwords(mHotWordList, this);
                mChatDialog.setOnDismissListener(dialog -> {
                    controllerActionContinue();
                    CommonUtil.hideNavKey(this);
                });
            }
        }

    }

    @Override
    public void onRecordComplete(int audioLength, String text, String path) {
        // The uploaded object is named after the recording file's name, and the presenter sends it
        // as a voice-and-text message with its length and transcript.
        if (mPresenter != null)
            mPresenter.uploadToOss(mRoomId, new File(path).getName(), path, ImConstans.MESSAGE_VOICE_TEXT, audioLength, text);
    }

    /**
     * 设置左侧列表用户信息
     */
    private void setVideoUserlist(List<SessionUserBean> list) {
        // Tapping a user with a non-empty id opens that user in the chat layer's list; the "more"
        // entry opens the whole list.
        mVideoChatViewHelper.setUserListView(list, new VideoChatViewHelper.Callback() {
            @Override
            public void userItemClick(SessionUserBean item) {
                if(!StringUtill.isEmpty(item.getUserId())){
                    mChatLayerHelper.showUserlistView(item);
                }
            }

            @Override
            public void userMoreClick() {
                if (mChatLayerHelper != null)
                    mChatLayerHelper.showUserlistView();
            }
        });
    }

    /**
     * Returns true only when recording can start now. On N and above, audio and storage
     * permissions are checked, and the missing ones are requested with code 0x10. For example,
     * audio granted but storage not requests only storage and returns false. On M up to N only
     * audio is checked; below M permissions are granted at install, so true is returned.
     */
    public boolean requestCapturePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ArrayList<String> permissions = new ArrayList<>();
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            //存储权限
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (permissions.isEmpty()) {
                return true;
            }
            String[] permissionArray = new String[permissions.size()];
            for (int i = 0; i < permissions.size(); i++) {
                permissionArray[i] = permissions.get(i);
            }
            requestPermissions(permissionArray, 0x10);
            return false;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkSelfPermission = checkSelfPermission(Manifest.permission.RECORD_AUDIO);
            if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 0x10);
                return false;
            }
            return true;
        } else {
            return true;
        }
    }

    /**
     * Null-checked forms of continueAction and clearAction, used where the controller or plugin
     * may not exist yet.
     */
    public void controllerActionContinue() {
        if (getVideoController() != null && getVideoController().getLiveControlPlugin() != null)
            getVideoController().getLiveControlPlugin().continueAction();
    }
    public void controllerActionClear() {
        if (getVideoController() != null && getVideoController().getLiveControlPlugin() != null)
            getVideoController().getLiveControlPlugin().clearAction();
    }

    private void finishDialog(){
        // Exit confirmation from the back key: the right button reports the room exit and closes
        // the page, while the left button and close leave the user in the room.
        DialogUtils.showDialog(this, new SocialDialog(this)
                .setIconResource(R.drawable.ic_dialog_social02)
                .setContent(getString(R.string.kol_leave_reminder_content))
                .setButtonName(getString(R.string.cancel), getString(R.string.ensure))
                .setButtonStatus(false, true)
                .showCheckBox(false)
                .setCheckBox(true)
                .setOnClickListener(new SocialDialog.OnClickListener() {

                    @Override
                    public void onClickRight(boolean isChecked) {
                        SceneApiUtil.getInstance().roomExit(mRoomId, 0);
                        finish();

                    }

                    @Override
                    public void onClickLeft(boolean isChecked) {

                    }

                    @Override
                    public void onClickClose() {

                    }
                }));
    }
}
