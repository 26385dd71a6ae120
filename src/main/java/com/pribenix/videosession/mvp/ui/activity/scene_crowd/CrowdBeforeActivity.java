/*
 * Runs the group chat room shown before a screening starts. It reads roomId and ticketNo from the
 * intent and asks the injected CrowdPresenter to set up the chat lists, warm-up info and hot
 * words, then fills the header, countdown, audio and microphone controls when the presenter calls
 * back roomInfo. Incoming IM JSON passes through the BubbleMessage queue, is parsed with Gson and
 * routed to the presenter as welcome, host or ordinary chat messages. roomInfoData and
 * roomContentBean stay null until roomInfo runs, so many handlers check for null or wrap tracking
 * in try/catch. Every finish leaves the Agora channel roomId + "_1" and releases the MediaManager
 * player, and onDestroy cancels the countdown, queued handler messages and the message queue.
 */
package com.pribenix.videosession.mvp.ui.activity.scene_crowd;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.bean.RoomContentBean;
import com.jess.arms.bean.ScImMessage;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.APMUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.MyAppPermissIonUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.RxScheduler;
import com.jess.arms.utils.ToastUtil;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.jess.arms.utils.permission.XPermission;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.adlib.AdClient;
import com.pribenix.adlib.widget.BusinessPlaceView;
import com.pribenix.analytics.PointDataUtils;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.analytics.util.PointMapUtils;
import com.pribenix.baseui.view.UserHeadView;
import com.pribenix.baseui.view.poplayer.PopSceneController;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.GenderAgeView;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.bubbleview.utils.Utils;
import com.pribenix.chatinput.ChatInputView;
import com.pribenix.chatinput.emoji.EmojiManager;
import com.pribenix.videosession.R;
import com.pribenix.videosession.agora.AGEventHandler;
import com.pribenix.videosession.agora.AgoraManager;
import com.pribenix.videosession.bean.RoomInfo1V1;
import com.pribenix.videosession.bean.ShareDataResult;
import com.pribenix.videosession.di.component.DaggerCrowdComponent;
import com.pribenix.videosession.im.audio.MediaManager;
import com.pribenix.videosession.im.model.ImConstans;
import com.pribenix.videosession.listener.userdialoglistener.ButtonClickListener;
import com.pribenix.videosession.mvp.contract.CrowdContract;
import com.pribenix.videosession.mvp.presenter.CrowdPresenter;
import com.pribenix.videosession.mvp.ui.adapter.BubbleMessage;
import com.pribenix.videosession.mvp.ui.adapter.CrowdUserListAdapter;
import com.pribenix.videosession.mvp.ui.adapter.KolChatAdapter;
import com.pribenix.videosession.mvp.ui.adapter.OnHeaderClickCallback;
import com.pribenix.videosession.utils.ChatActivityDispatch;
import com.pribenix.videosession.utils.LiveUtils;
import com.pribenix.videosession.utils.SceneApiUtil;
import com.pribenix.videosession.utils.ShowNetWorkErrorDialog;
import com.pribenix.videosession.view.AdminEnterPopupWindow;
import com.pribenix.videosession.view.HeaderAnimation;
import com.pribenix.videosession.view.HeaderAnimationKol;
import com.pribenix.videosession.view.KOLFriendDialog;
import com.pribenix.videosession.view.MultiUserChatRecyclerView;
import com.pribenix.videosession.view.SharePortDialog;
import com.pribenix.videosession.view.SocialDialog;
import com.pribenix.videosession.view.VerUserDialog;
import com.pribenix.videosession.view.WarmUpComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

//观影前的群聊页面
public class CrowdBeforeActivity extends BaseActivity<CrowdPresenter>
        implements CrowdContract.View, View.OnClickListener,
        ChatInputView.OnInputListener,
        ChatInputView.OnHotwordsListener,
        AGEventHandler,
        ChatInputView.OnEmojiListener,
        SharePortDialog.ShareClickListener,
        KolChatAdapter.OnWelItemCliclListener,
        ChatInputView.OnMicroPendingListener,
        ChatInputView.OnKeyboardListener,
        OnHeaderClickCallback, WarmUpComponent.OnMicroListener {

    /**
     * Room id read from the "roomId" intent extra; it keys every presenter call, the Agora channel
     * name (with ROOMID_POSTFIX_TYPE appended) and the analytics maps, and stays "" when the extra
     * is absent.
     */
    protected String roomId = "";

    private ImageView mBack;//返回
    /**
     * Made visible with a fixed text by showUnRead; tapping it calls hideUnRead, which hides it
     * again and asks the presenter to scroll the chat to the bottom.
     */
    private TextView mChatUnreadText;

    private View mRoot;

    private UserHeadView headView;//直播间主持人头像
    private ImageView filmIimg;//直播间电影图片
    protected TextView centerTv;
    private TextView mFilmNme;//电影名称
    protected ImageView mTitleMenu;
    private TextView mStartTime;//开始时间
    protected TextView titleBuy;//播放按钮
    private TextView star;
    private GenderAgeView starAge;//年龄
    private TextView starName;//名称
    private ImageView horBgImg;//大背景图
    private ImageView ivBg;//大背景图


    protected ChatInputView mChatInputView;//聊天输入框

    private BusinessPlaceView bannerView;//广告位

    /**
     * The panel is visible while intro audio is playing or paused; the tips view is shown only in
     * the paused state, since pauseAudio sets it VISIBLE while resumeAudio and playAudio set it
     * GONE.
     */
    protected View mAudioSwitchPanel;
    protected View mAudioSwithTips;

    protected ImageView mAudioPlayButton;
    private ImageView mBrandLogo;
    private View mLogoLine;

    private LinearLayout openUserList;

    private RecyclerView rvUserList;

    private MultiUserChatRecyclerView rvChat;//聊天列表

    /**
     * Holds the microphone menu and the voice indicator; toggleVoice is driven with states 1 to 4
     * from onPendingCancel, onPending, mPendingRunnable and the host branch of roomInfo.
     */
    protected WarmUpComponent mWarmUpComponent;

    private TextView onlineAddFriend;

    private MultiUserChatRecyclerView rvHostChat;//聊天列表

    private HeaderAnimation kolHeaderAnimation;
    private Dialog loadingDialog;
    private int currentViewers;

    /**
     * 0 before the first play, 1 after playAudio or resumeAudio, 2 after pauseAudio;
     * performAudioSwitchClickEvent picks its action from this value.
     */
    protected int audioPlayStatus = 0;

    /**
     * Prefix for analytics "start" codes: initData sets "tyc.nc." and puts "hy." in front of it
     * when isEchoMode is true at that moment.
     */
    protected String startType = "";

    /**
     * String forms of the film and sku ids, filled by roomInfo; tracking calls that run before it
     * send "".
     */
    private String filmId = "";
    private String skuId = "";

    /**
     * Null until the presenter calls roomInfo; while null, getUserType returns 2, isEchoMode
     * returns false and isOwnerFarm returns false.
     */
    protected RoomInfo1V1 roomInfoData;
    protected String ticketNo = "";
    /**
     * Set to "_1" in onCreate; exitAgora appends it to roomId to name the Agora channel it leaves.
     */
    protected String ROOMID_POSTFIX_TYPE = "";

    /**
     * Built in initData from whatever roomInfoData holds then; roomInfo later passes the loaded
     * bean through setRoomInfo, and the user-list button opens it.
     */
    private KOLFriendDialog mFriendDialog;
    private RoomContentBean roomContentBean;
    /**
     * Created at most once by readyToStart; onDestroy cancels it and sets it back to null.
     */
    private CountDownTimer mTimer;
    /**
     * Replaced as a whole by welTextList; onWelItemClick picks a random entry, and when the list
     * is empty no greeting is sent.
     */
    private List<String> mArrayWelcome = new ArrayList<>();
    /**
     * Shared by the welcome-phrase pick and the random delay before the share-data request.
     */
    private Random randomWel = new Random();
    /**
     * Id of the logged-in user, read once in onCreate; onHeaderClick compares against it to choose
     * the self or other profile dialog.
     */
    protected String mUserIdSelf = "";
    private boolean isCeleFinish = false;

    /**
     * Buffer for incoming message JSON; the taker registered in onCreate drains it, and onDestroy
     * stops it.
     */
    protected BubbleMessage mMessageQueue = new BubbleMessage();
    private Gson mGson = new Gson();
    protected AdminEnterPopupWindow popupWindow;
    /**
     * Value drawn with nextInt(30) in roomInfo, so 0 to 29, and passed as the milliseconds for
     * sendMessageDelayed.
     */
    private int mDelayTime;


    /**
     * Uses the no-argument Handler constructor, so it binds to the looper of the thread that
     * builds the activity; it reacts only to message code 4097.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 4097 is the code roomInfo posts; any other code is ignored.
            if (msg.what == 4097) {
                if (mPresenter !=null)
                    mPresenter.getShareData(roomId);
            }
        }
    };

    /**
     * isResume is true from onResume until onStop; when isEnd is true, onResume asks the presenter
     * for the room status again.
     */
    protected boolean isResume = true;
    protected boolean isEnd = false;
    /**
     * Counts consecutive status retries; each getRoomStatus answer resets it to 0, and
     * showGetRoomStatusErrorDialog retries while it is below 3.
     */
    private int retryCount = 0;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component with the app component and this activity as the contract
        // view, then injects mPresenter.
        DaggerCrowdComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EmojiManager.print();
        // Must run before any exitAgora call, since the channel name is built from
        // ROOMID_POSTFIX_TYPE.
        initRoomidPostfix();
        LiveUtils.userStatue(this, 2);
        mUserIdSelf = LoginUtil.getUserId();


        // isTake returns true, so the taker accepts every string. onTake parses each non-empty
        // string with Gson; malformed JSON, or a text message without a user, throws inside the
        // try and that message is dropped after the stack trace is printed.
        mMessageQueue.addMessageTaker(new BubbleMessage.BubbleMsgListener() {
            @Override
            public void onTake(String msgJson) {
                if (!TextUtils.isEmpty(msgJson)) {
                    try {
                        ScImMessage message = mGson.fromJson(msgJson, ScImMessage.class);
                        // Welcome messages go to addWelMessage; text chat from a userType 1 sender
                        // goes to the host list, other text chat to the main list, and every other
                        // message type is dropped.
                        if (message.getMsgType() == ImConstans.MESSAGE_WELCOME) {
                            mPresenter.addWelMessage(message);
                        } else if (message.getMsgType() == ImConstans.MESSAGE_TEXT_CHAT) {
                            if (message.getUser().getUserType() == 1) {
                                mPresenter.addHostMessage(message);
                            } else {
                                mPresenter.addMessage(message);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public boolean isTake(String firstMsg) {
                return true;
            }
        });
        /**埋点 会话时长埋点**/
        PribenixAgent.montiorSensors().trackTimerStart("global_watchfilm");
    }

    private void initRoomidPostfix() {
        ROOMID_POSTFIX_TYPE = "_1";
    }

    /**
     * Returns 2 while room info is not loaded; isPlayRecordAudio treats 1 as the host.
     */
    protected int getUserType() {
        if (roomInfoData == null) {
            return 2;
        }
        return roomInfoData.getUserType();
    }

    protected void performAudioLogic(String playState) {
        if (isEchoMode()) {
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_crowd;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Binds views, routes clicks to onClick and wires the chat input callbacks; the input is
        // capped at 60 characters and its voice, hot-word and function panels are hidden.
        super.initView(savedInstanceState);
        kolHeaderAnimation = new HeaderAnimationKol(this, findViewById(R.id.contentview));
        mRoot = findViewById(R.id.root);
        mBack = findViewById(R.id.back);
        mBrandLogo = findViewById(R.id.ic_ad_brand_logo);
        mLogoLine = findViewById(R.id.line_ad_logo);

        mFilmNme = findViewById(R.id.title);
        mStartTime = findViewById(R.id.start_time);
        mTitleMenu = findViewById(R.id.menu);
        mChatInputView = findViewById(com.pribenix.chatinput.R.id.chatinput);
        rvHostChat = findViewById(R.id.rv_host_chat);
        rvChat = findViewById(R.id.rv_chat);
        ivBg = findViewById(R.id.iv_bg);
        horBgImg = findViewById(R.id.horizontal_bg_img);
        filmIimg = findViewById(R.id.film_img);
        star = findViewById(R.id.star);
        titleBuy = findViewById(R.id.titlebuy);
        centerTv = findViewById(R.id.centericon);
        headView = findViewById(R.id.rl_head_border);

        mChatUnreadText = findViewById(R.id.chatunread);

        starName = findViewById(R.id.star_name);
        starAge = findViewById(R.id.star_age);
        rvUserList = findViewById(R.id.rv_user_list);
        openUserList = findViewById(R.id.open_user_list);
        onlineAddFriend = findViewById(R.id.online_add_friend);

        mAudioPlayButton = findViewById(R.id.audio_switch_button);
        mAudioSwitchPanel = findViewById(R.id.audio_player_switch_pannel);
        mAudioSwithTips = findViewById(R.id.audio_player_tips_penal);


        mWarmUpComponent = findViewById(R.id.view_warm_up_component);
        mChatUnreadText.setOnClickListener(this);
        mAudioPlayButton.setOnClickListener(this);
        mRoot.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mTitleMenu.setOnClickListener(this);
        mChatInputView.setEmoji(EmojiManager.getEmojiEntryPageList());
        mChatInputView.setOnInputListener(this);
        mChatInputView.setOnPendingListener(this);
        mChatInputView.setOnKeyboardListener(this);
        mChatInputView.hideVoice();
        mChatInputView.hideHotWords();
        mChatInputView.setMaxInputCount(60);
        openUserList.setOnClickListener(this);
        titleBuy.setOnClickListener(this);
        onlineAddFriend.setOnClickListener(this);
        headView.setOnClickListener(this);
        mWarmUpComponent.setOnMicroListener(this);
        mChatInputView.hideFun();
        // Raises the bottom margin of the chat list and the unread label with style 1 one second
        // after layout, through rvChat's message queue, so it runs once the views are attached.
        rvChat.postDelayed(() -> {
            setRelativeBottomChatView(rvChat, 1);
            setRelativeBottomChatView(mChatUnreadText, 1);
        }, 1000);
        // The admin-entry popup is anchored on the root view.
        popupWindow = new AdminEnterPopupWindow(mRoot, this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // isEchoMode reads roomInfoData, so the "hy." prefix applies only if room info is already
        // loaded when initData runs.
        startType = "tyc.nc.";
        if (isEchoMode()) {
            startType = "hy." + startType;
        }
        getIntentExtra();
        // The host and main chat lists are initialised first because the adapters fetched just
        // after come from that setup; both adapter lookups are null-checked before listeners are
        // attached.
        if (mPresenter != null) {
            mPresenter.initHostChatRecyclerView(rvHostChat);
            mPresenter.initChatRecyclerView(roomId, rvChat);
            mPresenter.roomWarmUpInfo(roomId + "");
            mPresenter.getHotWordsList("3");
            mPresenter.initJoinUserAdapter(roomId);
            if (mPresenter.getChatlistAdapter() != null) {
                mPresenter.getChatlistAdapter().setOnWelItemCliclListener(this);
            }
            if (mPresenter.getHostAdapter() != null)
                mPresenter.getHostAdapter().setOnHeaderCliclListener(this);
        }
        mFriendDialog = new KOLFriendDialog(this, roomInfoData, roomId + "", "0", startType, 4);
        // Sets the play-button label before room info arrives; roomInfo calls it again with the
        // loaded bean.
        assembleViewByRoomPlayInfo(null);
        // Each focus change on the input records a "bj" point; if roomInfoData is still null, the
        // NullPointerException is caught and only that point is lost.
        mChatInputView.getInput().setOnFocusChangeListener((view, hasFocus) -> {
            //埋点
            try {
                PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().
                        put("start", startType + "bj").
                        put("event", "2").
                        put("end", "0").
                        put("type", "tyc").
                        put("movieid", roomInfoData.getFilmId()).
                        put("skuid", String.valueOf(roomInfoData.getSkuId())).
                        getMap());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        //设置广告位
        bannerView = findViewById(R.id.banner_view);
        // The ad slot is tied to roomId; the brand logo and its divider are shown only when
        // AdClient returns a non-empty logo URL, and only then is the logo exposure event tracked.
        bannerView.setRoomId(roomId);
        String adRectLogo = AdClient.getInstance().getAdRectLogo();
        if (TextUtils.isEmpty(adRectLogo)){
            mBrandLogo.setVisibility(View.GONE);
            mLogoLine.setVisibility(View.GONE);
        }else {
            mBrandLogo.setVisibility(View.VISIBLE);
            mLogoLine.setVisibility(View.VISIBLE);
            ImageLoadProxy.into(this, adRectLogo, null, mBrandLogo);
            AdClient.getInstance().trackNameLogoEvent("gfc_sbcj_lg_exposure","暖场");
        }
    }

    private void getIntentExtra() {
        // Each field keeps its "" default when the extra is missing.
        if (getIntent().hasExtra("roomId")) {
            roomId = getIntent().getStringExtra("roomId");
        }
        if (getIntent().hasExtra("ticketNo")) {
            ticketNo = getIntent().getStringExtra("ticketNo");
        }
    }

    protected void assembleViewByRoomPlayInfo(RoomInfo1V1 getRoomPlayInfo) {
        titleBuy.setText(getResources().getString(R.string.playshow_start_play));
        if (!isEchoMode()) {
        }
    }

    /**
     * True only when room info is loaded and its status is 4 or 10; it decides the startType
     * prefix and whether the play confirmation goes straight to goToLive or through
     * presenter.liveOperation.
     */
    public boolean isEchoMode() {
        return (roomInfoData != null) && (roomInfoData.getStatus() == 4 || roomInfoData.getStatus() == 10);
    }

    @Override
    public void blurBgSuccess(Bitmap scaleBitmap) {
        // Result of presenter.blurBgBitmap, which roomInfo starts with the horizontal film image.
        ivBg.setImageBitmap(scaleBitmap);
    }

    //获取房间信息回调
    @Override
    public void roomInfo(RoomInfo1V1 roomInfoBean) {
        // A null bean is ignored, so none of the fields below change and no join happens.
        if (roomInfoBean == null) {
            return;
        }
        PopSceneController.getInstance().setContext(this);
        PopSceneController.getInstance().getNameScenePopData(String.valueOf(roomInfoBean.getSkuId()));
        roomInfoData = roomInfoBean;
        roomContentBean = roomInfoBean.getRoomContentInfo();
        mFriendDialog.setRoomInfo(roomInfoBean);
        // "1" when the room content carries an audio path, otherwise "2"; for example audioPath
        // "a.aac" joins with "1", and a missing path joins with "2".
        String joinType = !TextUtils.isEmpty(getRecordPath()) ? "1" : "2";
        if (!TextUtils.isEmpty(roomId))
            mPresenter.joinChatRoom(roomId, roomInfoBean, joinType);
        // Builds a host message from the owner and hostText and adds it to the host list, provided
        // both are present.
        if (roomInfoBean.getOwner() != null && roomInfoBean.getHostText() != null) {
            ScImMessage message = new ScImMessage();
            message.setUser(roomInfoBean.getOwner());
            message.setContent(roomInfoBean.getHostText());
            if (mPresenter != null)
                mPresenter.addHostMessage(message);
        }

        if (roomInfoData != null) {
            filmId = String.valueOf(roomInfoData.getFilmId());
            skuId = String.valueOf(roomInfoData.getSkuId());
        }
        mStartTime.setText(roomInfoBean.getBeginTime());
        // A positive kolSeconds shows the ready text and starts the countdown (for example 90
        // gives a 90000 ms timer). Otherwise the start text is shown and the start time is
        // cleared.
        if (roomInfoBean.getKolSeconds() > 0) {
            if (TextUtils.isEmpty(roomInfoBean.getReadyText())) {
                centerTv.setText(getString(R.string.kol_reday_to_start));
            } else {
                centerTv.setText(roomInfoBean.getReadyText());
            }
            readyToStart(roomInfoBean.getKolSeconds());
        } else {
            if (TextUtils.isEmpty(roomInfoBean.getBeginText())) {
                centerTv.setText(getString(R.string.kol_start));
            } else {
                centerTv.setText(roomInfoBean.getBeginText());
            }
            mStartTime.setText("");
        }
        mFilmNme.setText(roomInfoBean.getFilmName());
        ImageLoadProxy.into(this, roomInfoBean.getFilmImg(), null, filmIimg);
        if (!TextUtils.isEmpty(roomInfoBean.getFilmImgHor())) {
            mPresenter.blurBgBitmap(roomInfoBean.getFilmImgHor());
            ImageLoadProxy.into(this, roomInfoBean.getFilmImgHor(), null, horBgImg);
        }
        star.setText(roomInfoBean.getFilmCast());
        // The host (userType 1) gets the play button, the microphone menu, the short tip popup and
        // voice state 4. Everyone else gets no play button, no microphone menu, and the add-friend
        // button only when userFriendStatus is non-zero.
        if (1 == roomInfoBean.getUserType()) {
            onlineAddFriend.setVisibility(View.GONE);
            titleBuy.setVisibility(View.VISIBLE);
            mWarmUpComponent.showMenu(WarmUpComponent.MenuType.MICRO, true);
            showOtherPop();
            mWarmUpComponent.toggleVoice(4);
        } else {
            titleBuy.setVisibility(View.GONE);
            mWarmUpComponent.showMenu(WarmUpComponent.MenuType.MICRO, false);
            if (roomInfoBean.getUserFriendStatus() == 0) {
                onlineAddFriend.setVisibility(View.GONE);
            } else {
                onlineAddFriend.setVisibility(View.VISIBLE);
            }
        }
        if (roomInfoBean.getOwner() != null && roomInfoBean.getOwner().getUserName() != null)
            starName.setText(roomInfoBean.getOwner().getUserName());
        // An age that is not a decimal integer string is skipped.
        if (roomInfoBean.getOwner() != null && roomInfoBean.getOwner().getGender() != null && roomInfoBean.getOwner().getAge() != null)
            try {
                starAge.setData(roomInfoBean.getOwner().getGender(), Integer.parseInt(roomInfoBean.getOwner().getAge()), true);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        if (roomInfoBean.getOwner() != null) {
            headView.setData(roomInfoBean.getOwner());
        }

        // With RECORD_AUDIO granted, reports state 1 and runs the audio logic with "2" when there
        // is no record path, else "1". Without it, reports state 2 and requests the permission,
        // which requestPremission does only for the host.
        if (checkPermission()) {
            sendRecordPermissionState(1);
            performAudioLogic(TextUtils.isEmpty(getRecordPath()) ? "2" : "1");
        } else {
            sendRecordPermissionState(2);
            requestPremission();
        }
        assembleViewByRoomPlayInfo(roomInfoBean);

        // The share-data request goes out through message 4097 after a random 0 to 29 ms delay;
        // then the room-enter analytics event is sent, once for each roomInfo call.
        mDelayTime = randomWel.nextInt(30);
        Message message = new Message();
        message.what = 4097;
        mHandler.sendMessageDelayed(message, mDelayTime);
        insertGlobalEnter();
    }

    /**
     * False while room info is missing; it gates the runtime permission prompt to the host.
     */
    private boolean isOwnerFarm() {
        if (roomInfoData == null) {
            return false;
        } else {
            return roomInfoData.getUserType() == 1;
        }
    }

    //倒计时
    public void readyToStart(int seconds) {
        // Only the first call creates a timer, so later calls are ignored whatever seconds they
        // pass; onFinish switches the centre text to the start text and clears the start time.
        if (mTimer == null) {
            //按照ms计时，1000ms 为 1s
            mTimer = new CountDownTimer(seconds * 1000, 1000) {
                @Override
                public void onTick(long remainTime) {
                    //剩余时间
                    LogUtils.e("!!!!!!!", "======remainTime=====" + remainTime);
                }

                @Override
                public void onFinish() {
                    //计时完毕的方法
                    LogUtils.e("!!!!!!!", "======onFinish=====");
                    centerTv.setText(getString(R.string.kol_start));
                    mStartTime.setText("");
                }
            }.start();//开始计时
        }
    }


    @Override
    public void setAdapter(CrowdUserListAdapter adapter) {
        // Shows the joined users in a horizontal list.
        LinearLayoutManager layout = new LinearLayoutManager(this);
        layout.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvUserList.setLayoutManager(layout);
        rvUserList.setAdapter(adapter);
    }


    @Override
    public void onChangePlayState(String playState) {
        goToLive();
    }

    @Override
    public void setAddFriendStatus() {
        onlineAddFriend.setText(getString(R.string.kol_add_friend_on));
    }

    @Override
    public void showLoading() {
        // Each call creates a new dialog and overwrites the field; hideLoading assumes showLoading
        // ran first, since loadingDialog starts null.
        loadingDialog = LoadingDialogUtils.getInstance()
                .createLoadingDialog(this, getString(R.string.loading_wait_tip));
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog.isShowing())
            LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
    }

    @Override
    public void showMessage(String message) {
        // Preconditions.checkNotNull throws on null before the snackbar is shown.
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
    public void onClick(View v) {
        // A fast repeated click is only tracked and then dropped. Root, back and unread are
        // matched by identity, the other views by id, and each accepted click is tracked once at
        // the end.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v == mRoot) {
            // Tapping empty space closes the soft keyboard if it is open.
            if (mChatInputView.isShowSoftInput()) {
                mChatInputView.hideSoftInput();
            }
        } else if (v == mBack) {
            // Shows the leave dialog; the "fh" point below is recorded right away, whether or not
            // the user then confirms.
            finish(false);
            if (roomInfoData != null) {
                //埋点
                PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().
                        put("start", startType + "fh").
                        put("event", "1").
                        put("end", "0").
                        put("type", "tyc").
                        put("movieid", roomInfoData.getFilmId()).
                        put("skuid", String.valueOf(roomInfoData.getSkuId())).
                        getMap());
            }
        } else if (v.getId() == R.id.open_user_list) {
            // Opens the user-list dialog and records the "yhlb" point.
            DialogUtils.showDialog(this, mFriendDialog);
            mPresenter.pushPointData(new PointMapUtils().getMap(), startType + "yhlb", "yhlb", "2");
        } else if (v.getId() == R.id.online_add_friend) {
            if (roomInfoData != null && roomInfoData.getOwner() != null && roomInfoData.getOwner().getUserId() != null && mPresenter != null) {
                mPresenter.showAddFriendDialog(roomInfoData.getOwner().getUserId());
            }
        } else if (v.getId() == R.id.titlebuy) {
            performPlayButtonClickEvent();
        } else if (v.getId() == R.id.audio_switch_button) {
            performAudioSwitchClickEvent();
        } else if (v.getId() == R.id.rl_head_border) {
            // Opens the host's profile only when the host is not the logged-in user.
            if (this.roomInfoData != null && this.roomInfoData.getOwner() != null && !LoginUtil.getUserId().equals(this.roomInfoData.getOwner().getUserId()) && mPresenter != null) {//非自己
                mPresenter.headImgClick(roomId, this.roomInfoData.getOwner().getUserId()
                        , this.roomInfoData.getOwner().getUserName(), this.roomInfoData.getOwner().getStatus(), this.roomInfoData.getOwner());
                mPresenter.pushPointData(new PointMapUtils().put("userid", this.roomInfoData.getOwner().getUserId()).getMap(), startType + "tx.kol"
                        , "txmb", "2");
            }
        } else if (mChatUnreadText == v) {
            hideUnRead();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    protected void performPlayButtonClickEvent() {
        // Asks for confirmation first; on confirm, echo mode calls goToLive and any other mode
        // asks the presenter for liveOperation with "0".
        DialogUtils.showDialog(
                this,
                new AlertDialog(this, getResources().getString(R.string.pa_confirm_content), "取消", "确认", false,
                        new AlertDialog.ClickListener() {
                            @Override
                            public void onLeftClick() {
                            }

                            @Override
                            public void onRightClick() {
                                if (isEchoMode()) {
                                    goToLive();
                                } else {
                                    mPresenter.liveOperation(roomId + "", "0");
                                }
                            }
                        }));
    }

    private long voiceStartTime;
    private long voiceStopTime;

    private void performAudioSwitchClickEvent() {
        // Toggles by audioPlayStatus: the first tap (0) plays, the next (1) pauses, the next (2)
        // resumes, and so on between 1 and 2.
        if (audioPlayStatus == 1) {
            pauseAudio();
        } else if (audioPlayStatus == 2) {
            resumeAudio();
        } else {
            audioPlayStatus = 1;
            playAudio();
        }
    }

    /**
     * Sends a duration event from voiceStartTime to now; onMicro also writes voiceStartTime, so
     * the span starts at whichever of the two ran last.
     */
    private void pauseAudio() {
        //埋点
        voiceStopTime = System.currentTimeMillis();

        if (mPresenter != null)
            mPresenter.pushPointData(new PointMapUtils()
                    .put("stime", String.valueOf(voiceStartTime))
                    .put("ltime", String.valueOf(voiceStopTime))
                    .getMap(), startType + "tyy.sc", "0", "4");


        mAudioSwitchPanel.setVisibility(View.VISIBLE);
        mAudioPlayButton.setImageResource(R.drawable.ic_audio_switch_close);
        audioPlayStatus = 2;
        mAudioSwithTips.setVisibility(View.VISIBLE);

        MediaManager.pause();
    }

    /**
     * Restores the playing state of the panel and resumes MediaManager without a new tracking
     * event.
     */
    private void resumeAudio() {
        mAudioSwitchPanel.setVisibility(View.VISIBLE);
        mAudioPlayButton.setImageResource(R.drawable.ic_audio_switch_open);
        audioPlayStatus = 1;
        mAudioSwithTips.setVisibility(View.GONE);
        MediaManager.resume();
    }

    protected void playAudio(String audioRecordUrl) {
        // An empty URL returns before any state or view changes.
        if (TextUtils.isEmpty(audioRecordUrl)) return;
        //埋点

        voiceStartTime = System.currentTimeMillis();

        if (mPresenter != null)
            mPresenter.pushPointData(new PointMapUtils()
                    .put("skuid", skuId)
                    .put("filmid", filmId)
                    .getMap(), startType + "tyy", "0", "2");

        mAudioSwitchPanel.setVisibility(View.VISIBLE);
        mAudioPlayButton.setImageResource(R.drawable.ic_audio_switch_open);
        audioPlayStatus = 1;
        mAudioSwithTips.setVisibility(View.GONE);

        // Plays the URL through MediaManager after the start time is noted and the panel shows the
        // playing state.
        MediaManager.playSound(audioRecordUrl, null);
    }

    protected void playAudio() {
        // Plays the first voice-record URL of the room; when it is missing or room info is not
        // loaded, the audio panel is hidden.
        if (roomInfoData != null && !TextUtils.isEmpty(roomInfoData.getVoiceRecordUrl1())) {//影片介绍为空 就隐藏播放按钮
            playAudio(roomInfoData.getVoiceRecordUrl1());
        } else {
            mAudioSwitchPanel.setVisibility(View.GONE);
        }
    }


    /**
     * Called from exitAgora, so the player is released on every finish and in onDestroy.
     */
    private void exitAudioPlayer() {
        MediaManager.release();
    }

    @Override
    public void onResult(String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }
        sendMessage(result);
        sendMessageSensor(result);
        //埋点
        try {
            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().
                    put("start", startType + "wb").
                    put("event", "2").
                    put("end", "0").
                    put("type", "tyc").
                    put("movieid", roomInfoData.getFilmId()).
                    put("skuid", String.valueOf(roomInfoData.getSkuId())).
                    getMap());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendMessage(String text) {
        // Sends through the presenter as a text chat message for this room.
        if (mPresenter != null)
            mPresenter.multiWatchSendMessage(roomId + "", ImConstans.MESSAGE_TEXT_CHAT, "", "", text, false);
    }


    @Override
    public void sendMessageSuccess() {
        mChatInputView.clearInput();
        mChatInputView.closeEmoji();
        mChatInputView.closeFun();
    }

    @Override
    public void welTextList(List<String> list) {
        mArrayWelcome.clear();
        mArrayWelcome.addAll(list);
    }

    @Override
    public void showUnRead() {
        mChatUnreadText.setVisibility(View.VISIBLE);
        mChatUnreadText.setText("有新消息未读");
    }

    @Override
    public void hideUnRead() {
        mChatUnreadText.setVisibility(View.GONE);
        if (mPresenter != null)
            mPresenter.scrollToBottom();
    }

    @Override
    public void getRoomStatus(int type) {
        retryCount = 0;
        if (!isFinishing() && (type == 1 || type == 2)) {
            goToLive();
        } else if (type == 0) {
            retryGetRoomStatus();
        } else if (type == 3) {
            ARouter.getInstance().build("/videosession/CrowdLiveAfterActivity").with(getIntent().getExtras()).withSerializable("roomId", roomId).greenChannel().navigation();
            SceneApiUtil.getInstance().reportChangePlace(roomId);
            APMUtils.trackAPMBizLog("apm.live_start", "success");
            finish();
        } else if (type == 4) {
            finish();
        }
    }

    @Override
    public void showGetRoomStatusErrorDialog() {
        if (retryCount < 3) {
            retryGetRoomStatus();
            retryCount++;
        } else {
            ShowNetWorkErrorDialog.showNetWorkErrorDialog(this);
        }
    }

    @Override
    public void onHotwords(String hot) {
        if (TextUtils.isEmpty(hot)) {
            return;
        }
        sendMessage(hot);
        if (mPresenter != null)
            mPresenter.pushPointData(new PointMapUtils()
                    .put("skuid", skuId)
                    .put("filmid", filmId)
                    .getMap(), startType + "rc", "0", "2");
    }

    @Override
    public void onPending() {
        // Holding to talk sets voice state 2 first.
        mWarmUpComponent.toggleVoice(2);
        // The voice state changes to 3 five seconds after pending starts, unless onPendingCancel
        // comes first.
        mWarmUpComponent.postDelayed(mPendingRunnable, 5000);
    }

    /**
     * Kept as one instance so that onPendingCancel can remove exactly this delayed callback.
     */
    private final Runnable mPendingRunnable = () -> mWarmUpComponent.toggleVoice(3);

    @Override
    public void onPendingCancel() {
        // The delayed state-3 callback is removed before state 1 is set, so it cannot overwrite
        // state 1 later.
        mWarmUpComponent.removeCallbacks(mPendingRunnable);
        mWarmUpComponent.toggleVoice(1);
    }

    @Override
    public void onMicro(boolean openMicro) {
        if (openMicro) {
            //开麦
            AgoraManager.getInstance().enableLocalAudio(true);
            ToastUtil.showToast(this, getString(R.string.open_micro_toast));

            voiceStartTime = System.currentTimeMillis();

            if (mPresenter != null)
                mPresenter.pushPointData(new PointMapUtils()
                        .put("skuid", skuId)
                        .put("filmid", filmId)
                        .getMap(), "tyc.nc.km", "0", "2");
        } else {
            //关麦
            AgoraManager.getInstance().enableLocalAudio(false);
            ToastUtil.showToast(this, getString(R.string.close_micro_toast));


            voiceStopTime = System.currentTimeMillis();
            if (mPresenter != null) {
                mPresenter.pushPointData(new PointMapUtils()
                        .put("skuid", skuId)
                        .put("filmid", filmId)
                        .getMap(), "tyc.nc.bm", "0", "2");

                mPresenter.pushPointData(new PointMapUtils()
                        .put("stime", String.valueOf(voiceStartTime))
                        .put("ltime", String.valueOf(voiceStopTime))
                        .getMap(), "tyc.nc.lm.sc", "0", "4");
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        LiveUtils.userStatue(this, 0);
        super.onDestroy();
        exitAgora();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        if (mMessageQueue != null)
            mMessageQueue.stop();
        PopSceneController.getInstance().clearAll();

    }

    @Override
    public void onBackPressed() {
        finish(true);
    }

    @Override
    public void finish() {
        exitAgora();
        trackBackButtonClickEvent();
        super.finish();
    }

    public void finish(boolean isBackPressed) {
        // Only the right (ensure) button exits: it reports roomExit, ends the "global_watchfilm"
        // timer through insertGlobalExit and calls finish(). Close and the left button do nothing
        // in the listener.
        DialogUtils.showDialog(this, new SocialDialog(this).setIconResource(R.drawable.ic_dialog_social02)
                .setContent(getString(R.string.crowd_leave_reminder_content))
                .setButtonName(getString(R.string.cancel), getString(R.string.ensure))
                .setButtonStatus(false, true)
                .showCheckBox(false)
                .setCheckBox(true)
                .setOnClickListener(new SocialDialog.OnClickListener() {
                    @Override
                    public void onClickClose() {

                    }

                    @Override
                    public void onClickLeft(boolean isChecked) {

                    }

                    @Override
                    public void onClickRight(boolean isChecked) {
                        //退出接口
                        SceneApiUtil.getInstance().roomExit(roomId, 0);
                        insertGlobalExit();
                        finish();
                    }
                }));
    }


    /**
     * Runs from finish(), so the "fh" point is recorded on every exit path, not only the back
     * button.
     */
    private void trackBackButtonClickEvent() {
        if (mPresenter != null)
            mPresenter.pushPointData(new PointMapUtils()
                    .put("skuid", skuId)
                    .put("filmid", filmId)
                    .getMap(), startType + "fh", "0", "1");
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        LogUtils.i(TAG, "onJoinChannelSuccess channel= " + channel + ",uid = " + uid + ",elapsed = " + elapsed);
        if (checkPermission()) {
            if (isPlayRecordAudio()) {
                AgoraManager.getInstance().startAudioMixing(getRecordPath());
            }
        } else {
            requestPremission();
        }
    }

    /**
     * Keeps the seek in onAudioMixing to once: the first mixing callback with state 710 seeks, and
     * later ones are ignored.
     */
    private boolean intercept = false;

    @Override
    public void onAudioMixingStateChanged(int state, int errorCode) {
        if (state == 710 && !intercept) {
            onAudioMixing();
            intercept = true;
        }
    }

    private void onAudioMixing() {
        // Seeks the mixed audio to the stored progress, but only for the host.
        if (isPlayRecordAudio()) {
            AgoraManager.getInstance().setAudioMixingPosition(getRecordProgress());
        }
    }

    /**
     * Returns "" before the room content is loaded; the result is both the Agora mixing source and
     * the basis of the "1"/"2" flags.
     */
    protected String getRecordPath() {
        if (roomContentBean == null) return "";
        return roomContentBean.getAudioPath();
    }

    /**
     * Returns 0 before the room content is loaded, so the host's mixing then seeks to the start.
     */
    private int getRecordProgress() {
        if (roomContentBean == null) return 0;
        return roomContentBean.getPlayAudioProgress();
    }

    private boolean isPlayRecordAudio() {
        return 1 == getUserType();
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        LogUtils.i(TAG, "onUserOffline uid= " + uid + ",reason = " + reason);
    }

    @Override
    public void onExtraCallback(int type, Object... data) {
        LogUtils.i(TAG, "onExtraCallback type= " + type);
    }

    protected void exitAgora() {
        // Releases the local player, then leaves the channel named roomId + ROOMID_POSTFIX_TYPE.
        exitAudioPlayer();
        AgoraManager.getInstance().leaveChannel(roomId + ROOMID_POSTFIX_TYPE, this);
    }

    /**
     * Mark the span from onResume to onStop, which onStop sends as the "tyc.nc" duration event.
     */
    private long startTime;
    private long stopTime;

    @Override
    public void onShow(boolean isAnchorRole) {
        if (roomInfoData != null) {
            roomInfoData.getUserType();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the ad slot and, when isEnd is true, asks for the room status again.
        if (bannerView != null)
            bannerView.resume();
        if (mPresenter != null && isEnd)
            mPresenter.getRoomStatus(roomId);
        isResume = true;
        startTime = System.currentTimeMillis();
        // After the user returns from the settings screen opened by the permission reminder, a
        // granted permission clears isSettingFlag and runs the audio logic once; for example,
        // tapping "去设置", granting and coming back runs it on this resume.
        if (isSettingFlag && checkPermission()) {
            isSettingFlag = false;
            performAudioLogic(!TextUtils.isEmpty(getRecordPath()) ? "1" : "2");
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        isResume = false;
        stopTime = System.currentTimeMillis();
        if (mPresenter != null)
            mPresenter.pushPointData(new PointMapUtils()
                    .put("stime", String.valueOf(startTime))
                    .put("ltime", String.valueOf(stopTime))
                    .getMap(), "tyc.nc", "0", "4");
    }

    @Override
    public String getStartType() {
        return startType;
    }

    public void showOtherPop() {
        // Shows the warm-up tip on the UI thread and hides it 2000 ms later.
        RxScheduler.doOnUIThread(() -> {
            mWarmUpComponent.showTipWindow();
            RxScheduler.doOnUIThreadDelay(2000, () -> mWarmUpComponent.hideTipWindow());
        });
    }

    @Override
    public void onWelItemClick(ScImMessage scImMessage) {
        // A greeting is sent only for a named user and a non-empty welcome list. The name becomes
        // the admin label for userType 3, and welcome_tip is formatted with the name and a random
        // phrase (with 3 phrases the index is 0 to 2). The "hyt" point is recorded even when
        // nothing is sent.
        if (scImMessage != null && scImMessage.getUser() != null
                && !TextUtils.isEmpty(scImMessage.getUser().getUserName())
                && mArrayWelcome != null && mArrayWelcome.size() > 0) {
            String userName = scImMessage.getUser().getUserType() == 3? getString(R.string.admin_type):scImMessage.getUser().getUserName();
            String textReply = getString(R.string.welcome_tip);
            int po = randomWel.nextInt(mArrayWelcome.size());
            String finalText= String.format(textReply, userName,mArrayWelcome.get(po));
            sendMessage(finalText);
        }
        try {
            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().
                    put("type", "tyc").
                    put("start", startType + "hyt").
                    put("event", "2").
                    put("end", "0").
                    put("filmid", String.valueOf(roomInfoData.getFilmId())).
                    put("skuid", String.valueOf(roomInfoData.getSkuId())).
                    getMap());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClickPlatform(int flagPlat) {
        String siteKey = "";
        String codeKey = "";
        if (flagPlat == 1) {
            siteKey = "yq.wx";
            codeKey = "wx";
        } else if (flagPlat == 2) {
            siteKey = "yq.pyq";
            codeKey = "pyq";
        } else if (flagPlat == 3) {
            siteKey = "yq.qq";
            codeKey = "qq";
        } else if (flagPlat == 4) {
            siteKey = "yq.kj";
            codeKey = "qqkj";
        } else if (flagPlat == 5) {
            siteKey = "yq.wb";
            codeKey = "wb";
        } else if (flagPlat == 6) {
            siteKey = "yq.lj";
            codeKey = "fzlj";
        }
        if (mPresenter != null)
            mPresenter.pushPointData(new PointMapUtils()
                    .put("skuid", skuId)
                    .put("filmid", filmId)
                    .getMap(), startType + siteKey, codeKey, "1");
    }

    @Override
    public void onEmoji(String emoji) {
        // Uses the fixed code "tyc.nc.bq" without the echo prefix, while onEmojiSend below builds
        // its code from startType.
        mPresenter.pushPointData(new PointMapUtils()
                .put("skuid", skuId)
                .put("filmid", filmId)
                .getMap(), "tyc.nc.bq", "0", "2");
    }

    @Override
    public void onEmojiSend() {
        mPresenter.pushPointData(new PointMapUtils()
                .put("skuid", skuId)
                .put("filmid", filmId)
                .getMap(), startType + "bq", "0", "2");
    }

    protected void retryGetRoomStatus() {
    }

    @Override
    public void onHeaderClick(SessionUserBean userBean) {
        if (userBean == null || userBean.getUserId() == null)
            return;
        if (userBean.getUserId().equals(mUserIdSelf)) {
            showUserDialogSelf(userBean);
        } else {
            showUserDialogOther(userBean);
        }
        //埋点
        String typeStr = userBean.getUserId();
        String um;
        if (userBean.getUserRole() == 2)
            um = "tyc.nc.tx.kol";
        else
            um = "tyc.nc.tx.pt";
        try {
            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().
                    put("type", "tyc").
                    put("start", um).
                    put("event", "2").
                    put("end", "txmb").
                    put("userid", typeStr).
                    getMap());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void dissRoom() {
        // Tells the user the session was dissolved and offers only the exit button, since the left
        // text is hidden after showing. Exit reports roomExit and finishes without the leave
        // confirmation.
        AlertDialog dialog = new AlertDialog(this, "该场次已解散", "", "退出", false,
                new AlertDialog.ClickListener() {

                    @Override
                    public void onRightClick() {
                        SceneApiUtil.getInstance().roomExit(roomId, 0);
                        CrowdBeforeActivity.this.finish();
                    }

                    @Override
                    public void onLeftClick() {
                    }
                });
        DialogUtils.showDialog(CrowdBeforeActivity.this, dialog);
        dialog.hideLeftText();
    }

    public void setRelativeBottomChatView(View view, int styles) {
        // Style 1 sets the bottom margin from Utils.dip2px of 50, style 2 from 80, and any other
        // style reapplies the params unchanged. Only RelativeLayout and LinearLayout params are
        // handled; other layout params are left as they are.
        if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            if (styles == 1)
                layoutParams.bottomMargin = Utils.dip2px(CrowdBeforeActivity.this, 50);
            else if (styles == 2)
                layoutParams.bottomMargin = Utils.dip2px(CrowdBeforeActivity.this, 80);
            view.setLayoutParams(layoutParams);
        } else if (view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (styles == 1)
                layoutParams.bottomMargin = Utils.dip2px(this, 50);
            else if (styles == 2)
                layoutParams.bottomMargin = Utils.dip2px(this, 80);
            view.setLayoutParams(layoutParams);
        }
    }

    public void showUserDialogSelf(SessionUserBean userBean) {
        // Own profile: no room id is passed, report option 2 is set, both bottom buttons are
        // hidden and the listener does nothing.
        boolean isSystemAdmin = userBean.getUserType() == 3;
        VerUserDialog dialog = new VerUserDialog(this, isSystemAdmin);
        dialog.setData(userBean.getUserId(), "");
        dialog.showReport(2).showBottomButton(false, false)
                .addButtonClickListener(new ButtonClickListener() {
                    @Override
                    public void stayTime(long startTime, long endTime) {

                    }

                    @Override
                    public void clickBtn(int type, SessionUserBean bean) {
                    }
                });
    }

    public void showUserDialogOther(SessionUserBean userBean) {
        // The mute option is offered only when the viewer's userType is 1 or 3 and the target is
        // not a userType 3 admin.
        boolean isSystemAdmin = userBean.getUserType() == 3;
        VerUserDialog dialog = new VerUserDialog(this, isSystemAdmin);
        dialog.setData(userBean.getUserId(), roomId);
        if (roomInfoData != null) {
            int userType = roomInfoData.getUserType();
            if ((userType == 1 || userType == 3) && userBean.getUserType() != 3) {
                dialog.showDisableSpeak();
            }
        }
        dialog.showReport(2).addButtonClickListener(new ButtonClickListener() {
            @Override
            public void stayTime(long startTime, long endTime) {

            }

            @Override
            public void clickBtn(int type, SessionUserBean bean) {
                // Type 1 opens a private chat through ARouter on the path from
                // ChatActivityDispatch; the other listed types only choose a point code, and
                // unlisted types send an empty start code. A null roomInfoData breaks only the
                // point, after any navigation.
                String pointCode = "";
                if (type == 1) {
                    ARouter.getInstance()
                            .build(ChatActivityDispatch.isShowFansPath(getBaseContext()))
                            .withString("targetId", userBean.getUserId())
                            .withString("targetName", userBean.getUserName())
                            .withInt("type", 0)
                            .navigation();
                    pointCode = "tyc.nc.yhmb.sl";
                } else if (type == 0) {
                    pointCode = "tyc.nc.yhmb.jhy";
                } else if (type == 10) {
                    pointCode = "tyc.nc.yhmb.sz";
                } else if (type == 3) {
                    pointCode = "tyc.nc.yhmb.sz.jy";
                } else if (type == 2) {
                    pointCode = "kol.yhmb.sz.jy";
                } else if (type == 7) {
                    pointCode = "tyc.nc.yhmb.sz.jb";
                }
                try {
                    PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().
                            put("type", "kol").
                            put("start", pointCode).
                            put("event", "2").
                            put("end", "0").
                            put("filmid", String.valueOf(roomInfoData.getFilmId())).
                            put("userid", userBean.getUserId()).
                            put("skuid", String.valueOf(roomInfoData.getSkuId())).
                            getMap());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    public boolean checkPermission() {
        // From Android N up, RECORD_AUDIO is added to a list when not granted and the check passes
        // when the list stays empty; on M it is checked directly. Below M there are no runtime
        // permissions, so it returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            List<String> permissionNeeded = new ArrayList<>();
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissionNeeded.add(Manifest.permission.RECORD_AUDIO);
            }
            return permissionNeeded.isEmpty();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    /**
     * Set when the reminder sends the user to the settings screen; onResume clears it once the
     * permission is granted.
     */
    boolean isSettingFlag = false;

    private void requestPremission() {
        // Does nothing before room info is loaded or for non-hosts. A grant reports 1 and runs the
        // audio logic; a denial shows the reminder and reports 2; "never ask again" shows the
        // reminder without a report.
        if (roomInfoData == null)
            return;
        if (isOwnerFarm()) {
            String[] user_permission = {Manifest.permission.RECORD_AUDIO};
            MyAppPermissIonUtils myAppPermissIonUtils = new MyAppPermissIonUtils();
            myAppPermissIonUtils.requestUserPermission(CrowdBeforeActivity.this, user_permission, new MyAppPermissIonUtils.userPermissionListener() {
                @Override
                public void permissionScuess() {
                    sendRecordPermissionState(1);
                    performAudioLogic(!TextUtils.isEmpty(getRecordPath()) ? "1" : "2");
                }

                @Override
                public void permissionFailure() {
                    remindCheckPremission();
                    sendRecordPermissionState(2);
                }

                @Override
                public void permissionFailureWithAskNeverAgain() {
                    remindCheckPremission();
                }
            });

        }
    }

    @Override
    public void CrowdCelebrateFinish() {

    }

    private void remindCheckPremission() {
        // The reminder cannot be dismissed, and its cancel button shows the same reminder again;
        // "去设置" sets isSettingFlag and opens the system permission settings.
        AlertDialog remindAlertDialog = new AlertDialog(this,
                getString(R.string.remind_premission_text),
                "取消",
                "去设置",
                false, new AlertDialog.ClickListener() {
            @Override
            public void onLeftClick() {
                remindCheckPremission();
            }

            @Override
            public void onRightClick() {
                isSettingFlag = true;
                XPermission xPermission = new XPermission(CrowdBeforeActivity.this);
                xPermission.gotoMPermission();
            }

        });
        remindAlertDialog.setCanNotDismiss();
        DialogUtils.showDialog(CrowdBeforeActivity.this, remindAlertDialog);
    }

    private void sendRecordPermissionState(int status) {
        // Reports the record permission state for this room and its "_1" channel through
        // SceneApiUtil.
        SceneApiUtil.getInstance().reportStatus(3, roomId, roomId + "_1", status + "", "0", "", "1");
    }

    public void sendMessageSensor(String text){
        // Skipped until room info is loaded. ticket_type is "购" for ticketType 1 and "赠"
        // otherwise, and kol_certificate is added only when non-empty; any exception while
        // building or sending is caught.
        try {
            if (roomInfoData ==null)
                return;
            SessionUserBean owner = roomInfoData.getOwner();
            Map<String, Object> map = new HashMap<>();
            map.put("module_type", 3);
            map.put("film_id", filmId);
            map.put("film_name", roomInfoData.getFilmName());
            map.put("room_id", roomId);
            map.put("ticket_no", !TextUtils.isEmpty(roomInfoData.getTicketNo())?roomInfoData.getTicketNo():"");
            map.put("ticket_type", roomInfoData.getTicketType() == 1 ? "购" : "赠");
            map.put("place", "场内");
            if (owner != null) {
                map.put("kol_id", owner.getUserId());
                map.put("kol_name", owner.getUserName());
                String userIdentity = owner.getUserIdentity();
                if (!TextUtils.isEmpty(userIdentity)){
                    map.put("kol_certificate", userIdentity);
                }
            }
            map.put("current_viewers", -1);
            map.put("current_stage", 1);
            map.put("current_progress", -1L);
            map.put("user_message_type", 1);
            map.put("text", text);
            PribenixAgent.montiorSensors().trackTimerEnd("global_message_send", ArmsUtils.warpMap(map));
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Ends the "global_enterroom" timer with string values; empty film, owner name and identity
     * become "", and the viewer count comes from the room's joinUserNum. Nothing is sent before
     * room info is loaded.
     */
    public void insertGlobalEnter(){
        if (roomInfoData ==null)
            return;
        Map<String, Object> map = new HashMap<>();
        map.put("module_type", "3");
        map.put("film_id", String.valueOf(roomInfoData.getFilmId()));
        String filmName = TextUtils.isEmpty(roomInfoData.getFilmName())?"":roomInfoData.getFilmName();
        map.put("film_name",filmName);
        map.put("room_id", roomId);
        String ticketNo = !TextUtils.isEmpty(roomInfoData.getTicketNo())?roomInfoData.getTicketNo():"";
        map.put("ticket_no", ticketNo);
        map.put("ticket_type", roomInfoData.getTicketType() == 1 ? "购" : "赠");
        map.put("place", "场内");
        if (roomInfoData.getOwner() != null) {
            map.put("kol_id", String.valueOf(roomInfoData.getOwner().getUserId()));
            String userName = TextUtils.isEmpty(roomInfoData.getOwner().getUserName()) ? "" : roomInfoData.getOwner().getUserName();
            map.put("kol_name", userName);
            String userIdentity = TextUtils.isEmpty(roomInfoData.getOwner().getUserIdentity()) ? "" : roomInfoData.getOwner().getUserIdentity();
            map.put("kol_certificate", userIdentity);
        }
        map.put("current_viewers", String.valueOf(roomInfoData.getJoinUserNum()));
        map.put("current_stage", "1");
        map.put("current_progress", "-1");
        /**埋点 进入直播间埋点**/
        PribenixAgent.montiorSensors().trackTimerEnd("global_enterroom",ArmsUtils.warpMap(map));

    }

    /**
     * Sends the same fields as insertGlobalEnter plus current_personal_stage, and ends the
     * "global_watchfilm" timer started in onCreate. The viewer count comes from the presenter and
     * is left out when the presenter is null.
     */
    public void insertGlobalExit(){
        if (roomInfoData ==null)
            return;
        Map<String, Object> map = new HashMap<>();
        map.put("module_type", "3");
        map.put("film_id", String.valueOf(roomInfoData.getFilmId()));
        String filmName = TextUtils.isEmpty(roomInfoData.getFilmName())?"":roomInfoData.getFilmName();
        map.put("film_name",filmName);
        map.put("room_id", roomId);
        String ticketNo = !TextUtils.isEmpty(roomInfoData.getTicketNo())?roomInfoData.getTicketNo():"";
        map.put("ticket_no", ticketNo);
        map.put("ticket_type", roomInfoData.getTicketType() == 1 ? "购" : "赠");
        map.put("place", "场内");
        if (roomInfoData.getOwner() != null) {
            map.put("kol_id", String.valueOf(roomInfoData.getOwner().getUserId()));
            String userName = TextUtils.isEmpty(roomInfoData.getOwner().getUserName()) ? "" : roomInfoData.getOwner().getUserName();
            map.put("kol_name", userName);
            String userIdentity = TextUtils.isEmpty(roomInfoData.getOwner().getUserIdentity()) ? "" : roomInfoData.getOwner().getUserIdentity();
            map.put("kol_certificate", userIdentity);
        }
        if (mPresenter !=null)
            map.put("current_viewers", String.valueOf(mPresenter.getJoinUserNum()));
        map.put("current_stage", "1");
        map.put("current_progress", "-1");
        map.put("current_personal_stage", "1");
        /**埋点 观影结束**/
        PribenixAgent.montiorSensors().trackTimerEnd("global_watchfilm",ArmsUtils.warpMap(map));
    }

    public void goToLive() {

    }

    @Override
    public void hotWordsList(List<String> hotWords) {
    }

    @Override
    public void showShareDialog() {
    }

    @Override
    public void getShareData(ShareDataResult shareDataResult) {

    }

}
