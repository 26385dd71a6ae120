/*
 * Runs a chat-room screen that a host and viewers share around a film session. The room id and
 * ticket number come from the launching intent. The presenter then loads room data, and roomInfo
 * uses it to fill the header, join the chat room, check microphone permission and call
 * performAudioLogic. Incoming chat JSON arrives through a BubbleMessage queue, is parsed with Gson
 * and is routed by message type and sender type to the presenter's host or viewer lists. Most user
 * actions also push a point event keyed by startType, and enter, message and watch timers go to
 * the analytics agent. Leaving goes through a confirm dialog, and finish reports the exit, leaves
 * the voice channel and releases the media player.
 */
package com.pribenix.videosession.mvp.ui.activity.scene_special;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DialogUtils;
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
import com.pribenix.videosession.di.component.DaggerSpecialComponent;
import com.pribenix.videosession.im.audio.MediaManager;
import com.pribenix.videosession.im.model.ImConstans;
import com.pribenix.videosession.listener.userdialoglistener.ButtonClickListener;
import com.pribenix.videosession.mvp.contract.SpecialContract;
import com.pribenix.videosession.mvp.presenter.SpecialPresenter;
import com.pribenix.videosession.mvp.ui.adapter.BubbleMessage;
import com.pribenix.videosession.mvp.ui.adapter.KolChatAdapter;
import com.pribenix.videosession.mvp.ui.adapter.KolUserListAdapter;
import com.pribenix.videosession.mvp.ui.adapter.OnHeaderClickCallback;
import com.pribenix.videosession.utils.ChatActivityDispatch;
import com.pribenix.videosession.utils.LiveUtils;
import com.pribenix.videosession.utils.SceneApiUtil;
import com.pribenix.videosession.utils.ShowNetWorkErrorDialog;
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

/**
 * Serves as the SpecialContract view and also listens to the chat input, voice engine, share
 * dialog, chat adapters and warm-up component, so most public methods here are callbacks those
 * objects drive. Several protected hooks (playAudio(), performAudioLogic, retryGetRoomStatus,
 * performPlayButtonClickEvent, assembleViewByRoomPlayInfo, initSpecialAudio) have empty bodies
 * here, so any behaviour they get comes from an overriding class.
 */
public class SpecialAfterActivity extends BaseActivity<SpecialPresenter> implements SpecialContract.View, View.OnClickListener,
        ChatInputView.OnInputListener, ChatInputView.OnHotwordsListener, AGEventHandler, ChatInputView.OnEmojiListener, SharePortDialog.ShareClickListener, KolChatAdapter.OnWelItemCliclListener, ChatInputView.OnMicroPendingListener, ChatInputView.OnKeyboardListener, OnHeaderClickCallback, WarmUpComponent.OnMicroListener, SharePortDialog.OnShareSuccess {


    protected View mRoot;
    private LinearLayout openUserList;
    private MultiUserChatRecyclerView rvChat;
    private MultiUserChatRecyclerView rvHostChat;
    private RecyclerView rvUserList;
    private TextView userNum, starName, onlineAddFriend;
    private GenderAgeView starAge;

    protected ChatInputView mChatInputView;

    private HeaderAnimationKol mHeaderAnimation;
    protected TextView centerTv, titleBuy;
    private TextView mChatUnreadText;
    private TextView mStartTime;
    private TextView mFilmNme;
    private TextView star;
    protected ImageView mTitleMenu;
    protected ImageView mAudioPlayButton;
    private ImageView mBack;
    private ImageView mBrandLogo;
    private View mLogoLine;
    private UserHeadView mHeadView;
    private ImageView ivBg, filmIimg;
    private ImageView horBgImg;
    protected View mAudioSwitchPanel, mAudioSwithTips;
    private Dialog loadingDialog;
    private CountDownTimer mTimer;
    protected SharePortDialog mSharePortDialog;
    /**
     * Stays empty unless getIntentExtra finds a roomId extra. The voice channel left in exitAgora
     * is this value plus ROOMID_POSTFIX_TYPE.
     */
    protected String roomId = "";
    //音频播放状态
    protected int audioPlayStatus = 0; //0 未开启启动，1 播放，2，暂停
    /**
     * startTime is set only in onCreate and stopTime in each onStop, so every onStop reports the
     * span from creation, not from the last resume.
     */
    private long startTime, stopTime;
    //语音暖场
    protected WarmUpComponent mWarmUpComponent;

    /**
     * Null until roomInfo receives a non-null bean. getUserType, isEchoMode and isOwnerFarm all
     * treat null as a non-host, non-echo room.
     */
    protected RoomInfo1V1 roomInfoData;//房间数据信息
    private KOLFriendDialog mFriendDialog;
    private String startType = "";
    private BusinessPlaceView bannerView;

    protected String filmId = "", skuId = "";
    protected String ticketNo = "";


    /**
     * Set to "_2" by initRoomIdPostfix in onCreate and appended to roomId to name the voice
     * channel that exitAgora leaves.
     */
    protected String ROOMID_POSTFIX_TYPE = "";

    /**
     * Replaced wholesale by welTextList. onWelItemClick picks one entry at random and sends no
     * greeting while the list is empty.
     */
    private List<String> mArrayWelcome = new ArrayList<>();
    private Random randomWel = new Random();

    /**
     * Holds the logged-in user id, captured once in onCreate; onHeaderClick compares against it to
     * choose the self or other user dialog.
     */
    protected String mUserIdSelf = "";
    /**
     * Receives raw chat JSON strings; the taker registered in onCreate consumes them, and
     * onDestroy stops the queue.
     */
    protected BubbleMessage mMessageQueue = new BubbleMessage();

    protected Gson mGson = new Gson();

    /**
     * Counts consecutive room-status retries after errors, is reset by every getRoomStatus result,
     * and is capped by MAX_RETRY_COUNT.
     */
    private int retryCount = 0;
    private static final int MAX_RETRY_COUNT = 3;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component from the app component and this view, then injects this
        // activity, which is how mPresenter gets set.
        DaggerSpecialComponent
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
        // Fixes the channel postfix early, before any Agora callback or exitAgora can build the
        // channel name.
        initRoomIdPostfix();
        // Marks the user status as 1 here; onDestroy sets it back to 0.
        LiveUtils.userStatue(this, 1);
        mUserIdSelf = LoginUtil.getUserId();

        // isTake returns true, so every string is accepted. onTake parses JSON; only welcome and
        // text-chat types are used, and any other type is dropped silently.
        mMessageQueue.addMessageTaker(new BubbleMessage.BubbleMsgListener() {
            @Override
            public void onTake(String s) {
                if (!TextUtils.isEmpty(s)) {
                    try {
                        // Parsing errors, and a text message without a user (getUser() returns
                        // null), throw inside this try and are caught below, so that message is
                        // discarded.
                        ScImMessage msg = mGson.fromJson(s, ScImMessage.class);
                        if (msg.getMsgType() == ImConstans.MESSAGE_WELCOME) { //入场消息
                            if (mPresenter != null) {
                                mPresenter.addWelMessage(msg);
                            }
                        } else if (msg.getMsgType() == ImConstans.MESSAGE_TEXT_CHAT) {  //普通消息
                            // A sender with user type 1 goes to the host list; every other sender
                            // type goes to the normal chat list.
                            if (msg.getUser().getUserType() == 1) {
                                if (mPresenter != null) {
                                    mPresenter.addHostMessage(msg);
                                }
                            } else {

                                if (mPresenter != null) {
                                    mPresenter.addMessage(msg);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public boolean isTake(String s) {
                return true;
            }
        });

        // Starts the "global_watchfilm" timer that insertGlobalExit ends from onDestroy; startTime
        // is the stime later reported in onStop.
        startTime = System.currentTimeMillis();
        PribenixAgent.montiorSensors().trackTimerStart("global_watchfilm");
    }

    private void initRoomIdPostfix() {
        ROOMID_POSTFIX_TYPE = "_2";
    }

    /**
     * Defaults to 2 with no room data, so isPlayRecordAudio stays false until roomInfo supplies a
     * user type.
     */
    protected int getUserType() {
        return roomInfoData == null ? 2 : roomInfoData.getUserType();
    }


    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_kol;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The header animation is attached to the contentview container of the activity_kol
        // layout.
        mHeaderAnimation = new HeaderAnimationKol(this, findViewById(R.id.contentview));

        mRoot = findViewById(R.id.root);

        mBack = (ImageView) findViewById(R.id.back);
        mBrandLogo = (ImageView) findViewById(R.id.ic_ad_brand_logo);//广告logo
        mLogoLine = findViewById(R.id.line_ad_logo);
        mFilmNme = (TextView) findViewById(R.id.title);
        mStartTime = (TextView) findViewById(R.id.start_time);
        mTitleMenu = (ImageView) findViewById(R.id.menu);

        // This id comes from the chat input library's resources, not from this module's R class.
        mChatInputView = (ChatInputView) findViewById(com.pribenix.chatinput.R.id.chatinput);
        rvHostChat = findViewById(R.id.rv_host_chat);
        rvChat = (MultiUserChatRecyclerView) findViewById(R.id.rv_chat);
        ivBg = findViewById(R.id.iv_bg);
        horBgImg = findViewById(R.id.horizontal_bg_img);
        filmIimg = findViewById(R.id.film_img);
        star = findViewById(R.id.star);
        titleBuy = findViewById(R.id.titlebuy);
        centerTv = findViewById(R.id.centericon);
        mHeadView = findViewById(R.id.rl_head_border);
        mChatUnreadText = findViewById(R.id.chatunread);
        starName = findViewById(R.id.star_name);
        starAge = findViewById(R.id.star_age);
        rvUserList = findViewById(R.id.rv_user_list);
        openUserList = findViewById(R.id.open_user_list);
        userNum = findViewById(R.id.user_num);
        onlineAddFriend = findViewById(R.id.online_add_friend);
        mAudioPlayButton = findViewById(R.id.audio_switch_button);
        mAudioSwitchPanel = findViewById(R.id.audio_player_switch_pannel);
        mAudioSwithTips = findViewById(R.id.audio_player_tips_penal);
        mWarmUpComponent = findViewById(R.id.view_warm_up_component);

        // The share dialog is created once here; its share targets are filled later in roomInfo
        // from bean.getShare().
        mSharePortDialog = new SharePortDialog(this);
        mSharePortDialog.shareClickListener(this);
        mSharePortDialog.setOnShareSuccess(this);

        mChatUnreadText.setOnClickListener(this);
        mAudioPlayButton.setOnClickListener(this);
        mRoot.setOnClickListener(this);

        mBack.setOnClickListener(this);
        mTitleMenu.setOnClickListener(this);
        // Configures the input with emoji pages and a 60-character limit, and hides the voice,
        // hot-word and function panels.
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
        mWarmUpComponent.setOnMicroListener(this);
        mChatInputView.hideFun();

        // After a 1000 ms delay, setRelativeBottomChatView with state 1 gives both the chat list
        // and the unread label a 50 dp bottom margin.
        rvChat.postDelayed(() -> {
            setRelativeBottomChatView(rvChat, 1);
            setRelativeBottomChatView(mChatUnreadText, 1);
        }, 1000);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // This is the prefix for every point event in this screen. For example "fh" becomes
        // "kol.qg.fh", or "hy.kol.qg.fh" in echo mode. The echo check depends on roomInfoData; if
        // it is still null here, roomInfo adds the echo prefix once room data arrives.
        startType = "kol.qg.";
        if (isEchoMode()) {
            startType = "hy." + startType;
        }
        // Must run before the presenter calls below, because they all take roomId, which is ""
        // until the intent extra is read.
        getIntentExtra();
        if (mPresenter != null) {
            mPresenter.initHostChatRecyclerView(rvHostChat);
            mPresenter.initChatRecyclerView(roomId, rvChat);

            mPresenter.roomWarmUpInfo(roomId + "");
            mPresenter.getHotWordsList("0");  //app端获取热词
            mPresenter.getHotWordsList("3");  //获取约拍热词
            mPresenter.initJoinUserAdapter(roomId);
            // Listeners are attached only if the presenter's init calls have created these
            // adapters; otherwise welcome and header clicks never reach this activity.
            if (mPresenter.getChatlistAdapter() != null) {
                mPresenter.getChatlistAdapter().setOnWelItemCliclListener(this);
            }
            if (mPresenter.getHostAdapter() != null) {
                mPresenter.getHostAdapter().setOnHeaderCliclListener(this);
            }


        }
        // roomInfoData may still be null at this point; roomInfo passes the bean to the dialog
        // later through setRoomInfo.
        mFriendDialog = new KOLFriendDialog(this, roomInfoData, roomId + "", "0", startType, 1);
        // The hook is called once with null here and again with the room bean at the end of
        // roomInfo.
        assembleViewByRoomPlayInfo(null);

        // Fires on every focus change, gained or lost, pushing a "bj" point. If the presenter is
        // null the exception is caught and printed.
        mChatInputView.getInput().setOnFocusChangeListener((view1, hasFocus) -> {
            try {
                mPresenter.pushPointData(new PointMapUtils().put("skuid", skuId).put("filmid", filmId).getMap(), startType + "bj", "bjimb", "2");
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        bannerView = findViewById(R.id.banner_view);
        bannerView.setRoomId(roomId);
        // An empty logo URL hides both the logo and its divider and returns; the exposure event is
        // tracked only when the logo is shown.
        String brandLogo = AdClient.getInstance().getAdRectLogo();
        if (TextUtils.isEmpty(brandLogo)) {
            mBrandLogo.setVisibility(View.GONE);
            mLogoLine.setVisibility(View.GONE);
            return;
        }
        mBrandLogo.setVisibility(View.VISIBLE);
        mLogoLine.setVisibility(View.VISIBLE);
        ImageLoadProxy.into(this, brandLogo, null, mBrandLogo);
        AdClient.getInstance().trackNameLogoEvent("gfc_sbcj_lg_exposure", "庆功");

    }

    /**
     * Extras that are absent leave the "" defaults in place.
     */
    private void getIntentExtra() {
        if (getIntent().hasExtra("roomId")) {
            roomId = getIntent().getStringExtra("roomId");
        }
        if (getIntent().hasExtra("ticketNo")) {
            ticketNo = getIntent().getStringExtra("ticketNo");
        }
    }

    /**
     * Returns false while room data is null, and true only for status 4 or 10.
     */
    public boolean isEchoMode() { //回音模式
        return roomInfoData != null && (roomInfoData.getStatus() == 4 || roomInfoData.getStatus() == 10);
    }


    @Override
    public void blurBgSuccess(Bitmap bitmap) {
        ivBg.setImageBitmap(bitmap);
    }

    @Override
    public void roomInfo(RoomInfo1V1 bean) {
        // A null bean returns at once, leaving every view and field unchanged.
        if (bean == null) {
            return;
        }
        PopSceneController.getInstance().setContext(this);
        PopSceneController.getInstance().getNameScenePopData(String.valueOf(bean.getSkuId()));
        // roomInfoData is assigned before the echo check so that isEchoMode reads this bean. The
        // startsWith guard keeps repeated calls from stacking "hy." prefixes.
        roomInfoData = bean;
        if (isEchoMode() && !startType.startsWith("hy.")) {
            startType = "hy." + startType;
        }
        // roomContentBean feeds getRecordPath and getRecordProgress. The user type sent when
        // joining is "1" if a record path exists and "2" otherwise.
        roomContentBean = roomInfoData.getRoomContentInfo();
        mFriendDialog.setRoomInfo(bean);
        String roomUserType = TextUtils.isEmpty(getRecordPath()) ? "2" : "1";
        if (mPresenter != null) {
            mPresenter.joinChatRoom(roomId + "", bean, roomUserType);
        }


        // The host greeting is pinned as a host message only when both the owner and the host text
        // are present.
        if (bean.getOwner() != null && bean.getHostText() != null) {
            ScImMessage msgBeanTop = new ScImMessage();
            msgBeanTop.setUser(bean.getOwner());
            msgBeanTop.setContent(bean.getHostText());
            if (mPresenter != null) {
                mPresenter.addHostMessage(msgBeanTop);
            }
        }
        if (roomInfoData != null) {
            // filmId and skuId stay "" until this point, so point events sent earlier carry empty
            // ids.
            filmId = String.valueOf(roomInfoData.getFilmId());
            skuId = String.valueOf(roomInfoData.getSkuId());
        }
        mStartTime.setText("");
        // A positive kolSeconds shows the ready text and starts the countdown; zero or a negative
        // value shows the begin text at once. Server text overrides the string resources when it
        // is non-empty.
        if (bean.getKolSeconds() > 0) {
            if (TextUtils.isEmpty(bean.getReadyText())) {
                centerTv.setText(getString(R.string.kol_reday_to_start));
            } else {
                centerTv.setText(bean.getReadyText());
            }
            readyToStart(bean.getKolSeconds());
        } else {
            if (TextUtils.isEmpty(bean.getBeginText())) {
                centerTv.setText(getString(R.string.kol_start));
            } else {
                centerTv.setText(bean.getBeginText());
            }
            mStartTime.setText("");
        }
        mFilmNme.setText(bean.getFilmName());
        ImageLoadProxy.into(this, bean.getFilmImg(), null, filmIimg);
        if (!TextUtils.isEmpty(bean.getFilmImgHor())) {
            mPresenter.blurBgBitmap(bean.getFilmImgHor());//图片blur 成背景
            ImageLoadProxy.into(this, bean.getFilmImgHor(), null, horBgImg);
        }

        star.setText(bean.getFilmCast());
        //非主播
        if (1 != bean.getUserType()) {
            titleBuy.setVisibility(View.GONE);
            mWarmUpComponent.showMenu(WarmUpComponent.MenuType.MICRO, false);
            if (bean.getUserFriendStatus() == 0) {
                onlineAddFriend.setVisibility(View.GONE);
            } else {
                onlineAddFriend.setVisibility(View.VISIBLE);
            }
        } else {
            onlineAddFriend.setVisibility(View.GONE);
            titleBuy.setVisibility(View.VISIBLE);
            mWarmUpComponent.showMenu(WarmUpComponent.MenuType.MICRO, true);
            showOtherPop();
            mWarmUpComponent.toggleVoice(4);
        }

        if (bean.getOwner() != null) {
            if (bean.getOwner().getUserName() != null) {
                starName.setText(bean.getOwner().getUserName());
            }
        }
        if (bean.getOwner() != null) {
            if (bean.getOwner().getGender() != null && bean.getOwner().getAge() != null) {
                // Age arrives as a string. A non-numeric value throws NumberFormatException, which
                // is caught, and the age view is left unset.
                try {
                    starAge.setData(bean.getOwner().getGender(), Integer.parseInt(bean.getOwner().getAge()), true);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        if (bean.getOwner() != null) {
            mHeadView.setData(bean.getOwner());
        }
        setOnlineUserNum(bean.getJoinUserNum());
        if (bean.getShare() != null) {
            mSharePortDialog.initShareAction(bean.getShare());
        }

        // With permission granted, state 1 is reported and audio starts. Otherwise state 2 is
        // reported and requestPremission runs, which prompts only the host.
        if (checkPermission()) { // 如果检测到有权限了——继续播放
            sendRecordPermissionState(1);
            performAudioLogic(TextUtils.isEmpty(getRecordPath()) ? "2" : "1");
        } else {
            sendRecordPermissionState(2);
            requestPremission();

        }
        assembleViewByRoomPlayInfo(bean);
        //进入房间上报
        insertGlobalEnter();

    }


    /**
     * Same test as getUserType() == 1, but false rather than defaulted while room data is null.
     */
    private boolean isOwnerFarm() {
        return roomInfoData != null && roomInfoData.getUserType() == 1;
    }

    protected void assembleViewByRoomPlayInfo(RoomInfo1V1 roomInfo1V1) {
    }


    /**
     * Only the first call creates a timer, so later calls with different seconds are ignored while
     * mTimer exists. For example, 90 gives a 90000 ms timer ticking each second, and onFinish
     * switches to the start text after 90 s; onTick does nothing.
     */
    public void readyToStart(int seconds) {
        if (mTimer == null) {
            mTimer = new CountDownTimer(seconds * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    centerTv.setText(getString(R.string.kol_start));
                    mStartTime.setText("");
                }
            }.start();
        }
    }

    @Override
    public void setAdapter(KolUserListAdapter mAdapter) {
        // The online-user list scrolls horizontally.
        LinearLayoutManager ms = new LinearLayoutManager(this);
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvUserList.setLayoutManager(ms);
        rvUserList.setAdapter(mAdapter);
    }

    @Override
    public void setOnlineUserNum(String num) {
        userNum.setText(num);
    }

    @Override
    public void setAddFriendStatus() {
        onlineAddFriend.setText(getString(R.string.kol_add_friend_on));
    }

    @Override
    public void showShareDialog() {
        mSharePortDialog.show();
        if (mPresenter != null) {
            mPresenter.pushPointData(new PointMapUtils().put("skuid", skuId).put("filmid", filmId).getMap(), startType + "yq", "fxmb", "1");
        }
    }


    @Override
    public void showLoading() {
        // Creates a new dialog on each call and overwrites the reference, so hideLoading can close
        // only the latest one.
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(this, getString(R.string.loading_wait_tip));
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // Expects showLoading to have run first, because loadingDialog starts null.
        if (loadingDialog.isShowing()) {
            LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
        }
    }

    @Override
    public void showMessage(String message) {
        // checkNotNull throws on a null message before the snackbar is shown.
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }


    /**
     * 跳转界面
     *
     * @param intent
     */
    @Override
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    /**
     * 结束界面
     */
    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void onClick(View view) {
        // A fast repeat click is still tracked for analytics, but it returns before any action
        // runs.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (view == mRoot) {
            if (mChatInputView.isShowSoftInput()) {
                mChatInputView.hideSoftInput();
            }
        } else if (view == mBack) {
            // Back asks for confirmation through the dialog instead of finishing directly.
            finish(false);
        } else if (view.getId() == R.id.open_user_list) {
            DialogUtils.showDialog(this, mFriendDialog);
            if (mPresenter != null) {
                mPresenter.pushPointData(new PointMapUtils().getMap(), startType + "yhlb", "yhlb", "2");
            }
        } else if (view.getId() == R.id.online_add_friend) {
            // The add-friend dialog opens only when the owner's user id is known.
            if (roomInfoData != null && roomInfoData.getOwner() != null && roomInfoData.getOwner().getUserId() != null) {
                if (mPresenter != null) {
                    mPresenter.showAddFriendDialog(roomInfoData.getOwner().getUserId());
                }
            }
        } else if (view.getId() == R.id.titlebuy) {
            performPlayButtonClickEvent();
        } else if (view.getId() == R.id.audio_switch_button) {
            performAudioSwitchClickEvent();
        } else if (view.getId() == R.id.iv_user_avatar) {
            // Matched by id, so a view with id iv_user_avatar that reports to this listener opens
            // the host profile and records a point, unless the current user is the owner.
            if (roomInfoData != null && roomInfoData.getOwner() != null && !LoginUtil.getUserId().equals(roomInfoData.getOwner().getUserId())) {
                if (mPresenter != null) {
                    mPresenter.headImgClick(roomId, roomInfoData.getOwner().getUserId(), roomInfoData.getOwner().getUserName(), roomInfoData.getOwner().getStatus(),roomInfoData.getOwner());
                    mPresenter.pushPointData(new PointMapUtils().put("userid", roomInfoData.getOwner().getUserId()).getMap(), startType + "tx.kol", "txmb", "2");
                }
            }
        } else if (mChatUnreadText == view) {
            hideUnRead();
        }
        // Every click that passes the fast-click check is tracked here, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void performAudioSwitchClickEvent() {
        if (audioPlayStatus == 1) { //播音转暂停
            pauseAudio();
        } else if (audioPlayStatus == 2) {//暂停转播音
            resumeAudio();
        } else { //初始状态，置播音
            // Status is set to 1 before playAudio() runs; the base playAudio() is empty, so here
            // only the flag changes.
            audioPlayStatus = 1;
            playAudio();
        }
    }

    /**
     * 暂停音频播放
     */
    private void pauseAudio() {
        // Reports the span from voiceStartTime, which playAudio(String) or onMicro may have set,
        // up to now. It then shows the closed icon with tips and pauses MediaManager.
        voiceStopTime = System.currentTimeMillis();
        if (mPresenter != null) { //埋点上报语音播放时长
            mPresenter.pushPointData(new PointMapUtils().put("stime", String.valueOf(voiceStartTime)).put("ltime", String.valueOf(voiceStopTime)).getMap(), startType + "tyy.sc", "0", "4");
        }
        mAudioSwitchPanel.setVisibility(View.VISIBLE);
        mAudioPlayButton.setImageResource(R.drawable.ic_audio_switch_close);
        audioPlayStatus = 2;
        mAudioSwithTips.setVisibility(View.VISIBLE);
        MediaManager.pause();
    }

    /**
     * 恢复音乐播放
     */
    private void resumeAudio() {
        // voiceStartTime is not reset here, so a later pause reports the span from the original
        // start.
        mAudioSwitchPanel.setVisibility(View.VISIBLE);
        mAudioPlayButton.setImageResource(R.drawable.ic_audio_switch_open);
        audioPlayStatus = 1;
        mAudioSwithTips.setVisibility(View.GONE);
        MediaManager.resume();
    }

    //播放语音
    private long voiceStartTime;
    private long voiceStopTime;

    protected void playAudio() {
    }

    /**
     * An empty URL returns before any state or view changes. Otherwise it records the start time,
     * reports "tyy", shows the open icon and sets status 1 before playing.
     */
    protected void playAudio(String audioUrl) {
        if (TextUtils.isEmpty(audioUrl)) {
            return;
        }
        voiceStartTime = System.currentTimeMillis();
        if (mPresenter != null) { //埋点上报开始播放语音
            mPresenter.pushPointData(new PointMapUtils().put("skuid", skuId).put("filmid", filmId).getMap(), startType + "tyy", "0", "2");
        }
        mAudioSwitchPanel.setVisibility(View.VISIBLE);
        mAudioPlayButton.setImageResource(R.drawable.ic_audio_switch_open);
        audioPlayStatus = 1;
        mAudioSwithTips.setVisibility(View.GONE);
        MediaManager.playSound(audioUrl, null);
    }


    private void exitAudioPlayer() {
        // Releases the MediaManager player; exitAgora calls this before leaving the channel.
        MediaManager.release();
    }


    /**
     * 播放&暂停按钮的点击事件处理方法
     */
    protected void performPlayButtonClickEvent() {
    }

    @Override
    public void onResult(String text) {
        // Empty text is ignored. Otherwise the analytics message event is sent first, then the
        // chat message, then the "wb" point.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        sendMessageSensor(text);
        sendMessage(text);
        if (mPresenter != null) { //发送评论
            mPresenter.pushPointData(new PointMapUtils().put("skuid", skuId).put("filmid", filmId).getMap(), startType + "wb", "0", "2");
        }
    }

    public void sendMessage(String content) {
        if (mPresenter != null) {
            // Sends a plain text-chat message to the room through the presenter and does nothing
            // if the presenter is null.
            mPresenter.multiWatchSendMessage(roomId + "", ImConstans.MESSAGE_TEXT_CHAT, "", "", content, false);
        }
    }


    @Override
    public void sendMessageSuccess() {
        // The input is cleared here, on the presenter's success callback, not when the text is
        // submitted in onResult.
        mChatInputView.clearInput();
        mChatInputView.closeEmoji();
        mChatInputView.closeFun();

    }

    @Override
    public void welTextList(List<String> list) {
        // Replaces the welcome phrases used by onWelItemClick.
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
        // Hiding the unread label also scrolls the chat to the bottom, so tapping the label brings
        // the new messages into view.
        mChatUnreadText.setVisibility(View.GONE);
        if (mPresenter != null) {
            mPresenter.scrollToBottom();

        }
    }

    protected void retryGetRoomStatus() {
    }

    /**
     * 获取房间状态
     *
     * @param status
     */
    @Override
    public void getRoomStatus(int status) {
        // Any status result resets the error counter; only status 0 asks for the status again.
        retryCount = 0;
        if (status == 0) {  //重新请求房间状态
            retryGetRoomStatus();
        }
    }

    /**
     * 展示网络错误dialog
     */
    @Override
    public void showGetRoomStatusErrorDialog() {
        // With MAX_RETRY_COUNT 3, the first three consecutive errors each retry as retryCount goes
        // 0, 1, 2 up to 3. The fourth error finds 3, which is not below 3, and shows the network
        // dialog.
        if (retryCount < MAX_RETRY_COUNT) {
            retryGetRoomStatus();
            retryCount++;
        } else {
            ShowNetWorkErrorDialog.showNetWorkErrorDialog(this);
        }
    }


    @Override
    public void onHotwords(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        sendMessage(content);
        if (mPresenter != null) { //发送热点评论
            mPresenter.pushPointData(new PointMapUtils().put("skuid", skuId).put("filmid", filmId).getMap(), startType + "rc", "0", "2");
        }
    }


    //Agora
    protected void exitAgora() {
        // Runs from both finish and onDestroy, so a normal exit releases the player and leaves the
        // channel roomId + "_2" twice.
        exitAudioPlayer();
        AgoraManager.getInstance().leaveChannel(roomId + ROOMID_POSTFIX_TYPE, this);
    }


    protected void initSpecialAudio() {
    }

    /**
     * Only the host (user type 1) plays the recorded audio into the channel.
     */
    private boolean isPlayRecordAudio() {
        return 1 == getUserType();
    }

    private int getRecordProgress() {
        // Returns 0 without room content, so the mix position falls back to the start.
        if (roomContentBean == null) {
            return 0;
        }
        return roomContentBean.getPlayAudioProgress();
    }

    /**
     * Set from the room data in roomInfo; null until then.
     */
    private RoomContentBean roomContentBean;

    protected String getRecordPath() {
        // Returns "" without room content. Callers treat an empty path as room user type "2".
        if (roomContentBean == null) {
            return "";
        }
        return roomContentBean.getAudioPath();
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        // After joining the channel, the host starts mixing the recorded audio from getRecordPath.
        if (isPlayRecordAudio()) {
            AgoraManager.getInstance().startAudioMixing(getRecordPath());
        }
    }

    /**
     * Once-only guard that makes the mixing seek happen a single time.
     */
    boolean intercept = false;

    @Override
    public void onAudioMixingStateChanged(int state, int errorCode) {
        // The first state-710 callback seeks the mix to the saved progress and sets intercept;
        // later 710 callbacks are ignored.
        if (state == 710 && !intercept) {
            onAudioMixing();
            intercept = true;
        }
    }

    private void onAudioMixing() {
        if (isPlayRecordAudio()) {
            AgoraManager.getInstance().setAudioMixingPosition(getRecordProgress());
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key also goes through the leave-confirmation dialog.
        finish(true);
    }

    @Override
    public void finish() {
        // Order matters: report the exit, leave the channel and release the player, send the back
        // point while presenter state still exists, then finish. Through the dialog, roomExit is
        // reported both in onClickRight and here.
        SceneApiUtil.getInstance().roomExit(roomId, 0);
        exitAgora();
        trackBackButtonClickEvent();
        super.finish();
    }

    //离开房间确认弹框
    public void finish(boolean isTravel) {
        // Cancel and close do nothing, so the screen stays; confirm reports the exit and finishes.
        // The isTravel argument is not read.
        SocialDialog socialDialog = new SocialDialog(this).setIconResource(R.drawable.ic_dialog_social02)
                .setContent(getString(R.string.kol_leave_reminder_content))
                .setButtonName(getString(R.string.cancel), getString(R.string.ensure))
                .setButtonStatus(false, true)
                .showCheckBox(false).setCheckBox(true)
                .setOnClickListener(new SocialDialog.OnClickListener() {
                    @Override
                    public void onClickLeft(boolean isCheck) {

                    }

                    @Override
                    public void onClickRight(boolean isCheck) {
                        SceneApiUtil.getInstance().roomExit(roomId, 0);
                        finish();
                    }

                    @Override
                    public void onClickClose() {

                    }
                });
        DialogUtils.showDialog(this, socialDialog);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is resumed with the activity.
        if (bannerView != null) {
            bannerView.resume();
        }
        // After the user returns from settings with permission now granted, audio logic runs
        // again. isSettingFlag is never cleared, so every later resume with permission does the
        // same.
        if (isSettingFlag && checkPermission()) {
            String roomUserType = TextUtils.isEmpty(getRecordPath()) ? "2" : "1";
            performAudioLogic(roomUserType);
        }
    }

    /**
     * Empty hook. Callers pass "1" when a record path exists and "2" otherwise, despite the
     * parameter name.
     */
    protected void performAudioLogic(String recordPath) {
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Reports the watch span from onCreate up to this stop, under the bare startType key.
        stopTime = System.currentTimeMillis();
        if (mPresenter != null) { //埋点上报观看时长
            mPresenter.pushPointData(new PointMapUtils().put("stime", String.valueOf(startTime)).put("ltime", String.valueOf(stopTime)).getMap(), startType, "0", "4");
        }
    }


    @Override
    public String getStartType() {
        // Exposes the point-key prefix, which may gain "hy." once room data arrives.
        return startType;
    }


    /**
     * 切换语音提示，5s后恢复
     */
    @Override
    public void onPending() {
        // Shows voice state 2 and switches to state 3 after 5000 ms unless cancelled.
        mWarmUpComponent.toggleVoice(2);
        mWarmUpComponent.postDelayed(mPendingRunnable, 5000);
    }

    /**
     * Kept in a field so that onPendingCancel can remove this exact runnable.
     */
    private final Runnable mPendingRunnable = () -> mWarmUpComponent.toggleVoice(3);

    @Override
    public void onPendingCancel() {
        // Cancels the delayed switch to state 3 and sets voice state 1.
        mWarmUpComponent.removeCallbacks(mPendingRunnable);
        mWarmUpComponent.toggleVoice(1);
    }

    @Override
    public void onMicro(boolean isOpen) {
        // Opening the mic enables local audio, shows a toast, stamps voiceStartTime and reports
        // "km". Closing disables it, reports "bm", and reports the talk span as "lm.sc" with stime
        // and ltime.
        if (isOpen) { //开启麦克风
            AgoraManager.getInstance().enableLocalAudio(true);
            ToastUtil.showToast(this, getString(R.string.open_micro_toast));
            voiceStartTime = System.currentTimeMillis();
            if (mPresenter != null) { //埋点展示语音用户说话时长
                mPresenter.pushPointData(new PointMapUtils().put("skuid", skuId).put("filmid", filmId).getMap(), startType + "km", "0", "2");
            }
        } else {
            AgoraManager.getInstance().enableLocalAudio(false);
            ToastUtil.showToast(this, getString(R.string.close_micro_toast));
            voiceStopTime = System.currentTimeMillis();
            if (mPresenter != null) { //埋点关闭语音用户说话时长
                mPresenter.pushPointData(new PointMapUtils().put("skuid", skuId).put("filmid", filmId).getMap(), startType + "bm", "0", "2");
                mPresenter.pushPointData(new PointMapUtils().put("stime", String.valueOf(voiceStartTime)).put("ltime", String.valueOf(voiceStopTime)).getMap(), startType + "lm.sc", "0", "4");
            }
        }
    }

    /**
     * 开场、欢迎消息处理
     *
     * @param scImMessage
     */
    @Override
    public void onWelItemClick(ScImMessage scImMessage) {
        // A greeting needs a message whose user has a name and a non-empty phrase list. User type
        // 3 is shown with the admin label. With three phrases, nextInt(3) picks index 0, 1 or 2
        // for welcome_tip.
        if (scImMessage != null && scImMessage.getUser() != null && !TextUtils.isEmpty(scImMessage.getUser().getUserName())) {
            if (mArrayWelcome != null && mArrayWelcome.size() > 0) {
                String userName = scImMessage.getUser().getUserType() == 3 ? getString(R.string.admin_type) : scImMessage.getUser().getUserName();
                sendMessage(String.format(getString(R.string.welcome_tip), userName, mArrayWelcome.get(randomWel.nextInt(mArrayWelcome.size())))); //发起打招呼消息
            }
        }
        // The point is attempted on every click; with null room data the call throws and the catch
        // drops the event.
        try {
            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().put("type", "kol").put("start", startType + "hyt").put("event", "2").put("end", "0").put("filmid", String.valueOf(roomInfoData.getFilmId())).put("skuid", String.valueOf(roomInfoData.getSkuId())).getMap());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void trackBackButtonClickEvent() {
        if (mPresenter != null) { //发送返回按钮埋点
            // Back-button point, sent from finish so that every exit path records it.
            mPresenter.pushPointData(new PointMapUtils().put("skuid", skuId).put("filmid", filmId).getMap(), startType + "fh", "0", "1");
        }
    }

    @Override
    public void onClickPlatform(int platform) {
        String start = "", end = "";
        // Platforms 1 to 6 map to start/end pairs; for example 2 gives startType + "yq.pyq" with
        // end "pyq". Any other value leaves both empty, so the key is just startType.
        switch (platform) {
            case 1:
                start = "yq.wx";
                end = "wx";
                break;
            case 2:
                start = "yq.pyq";
                end = "pyq";
                break;
            case 3:
                start = "yq.qq";
                end = "qq";
                break;
            case 4:
                start = "yq.kj";
                end = "qqkj";
                break;
            case 5:
                start = "yq.wb";
                end = "wb";
                break;
            case 6:
                start = "yq.lj";
                end = "fzlj";
                break;
            default:
                break;
        }
        if (mPresenter != null) { //分享平台埋点
            mPresenter.pushPointData(new PointMapUtils().put("skuid", skuId).put("filmid", filmId).getMap(), startType + start, end, "1");
        }
    }

    @Override
    public void onEmoji(String text) {
        if (mPresenter != null) {
            // Picking an emoji and sending one push the same "bq" point.
            mPresenter.pushPointData(new PointMapUtils().put("skuid", skuId).put("filmid", filmId).getMap(), startType + "bq", "0", "2");
        }
    }

    @Override
    public void onEmojiSend() {
        if (mPresenter != null) {
            mPresenter.pushPointData(new PointMapUtils().put("skuid", skuId).put("filmid", filmId).getMap(), startType + "bq", "0", "2");
        }
    }

    @Override
    public void onExtraCallback(int type, Object... data) {

    }


    @Override
    public void onHeaderClick(SessionUserBean user) {
        // Null users or ids are ignored; the current user's own header opens the self dialog.
        if (user == null || user.getUserId() == null) {
            return;
        }
        if (user.getUserId().equals(mUserIdSelf)) {
            showUserDialogSelf(user);
        } else {
            showUserDialogOther(user);
        }
    }

    @Override
    public void hotWordsList(List<String> list) {
    }

    @Override
    public void onChangePlayState(String playState) {

    }

    public void dissRoom() {
        // Single-button dialog; the left text is hidden after showing, and the right button
        // reports the exit and finishes.
        AlertDialog dialog = new AlertDialog(this, "该场次已解散", "", "退出", false, new AlertDialog.ClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                SceneApiUtil.getInstance().roomExit(roomId, 0);
                finish();
            }
        });
        DialogUtils.showDialog(this, dialog);
        dialog.hideLeftText();
    }

    /**
     * 设置聊天区域底部边距
     *
     * @param view
     * @param state 1为50dp，2为80dp
     */
    public void setRelativeBottomChatView(View view, int state) {
        // Only RelativeLayout and LinearLayout params are changed. State 1 sets 50 dp, state 2
        // sets 80 dp, converted with dip2px; any other state reapplies the params unchanged.
        if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams parame = (RelativeLayout.LayoutParams) view.getLayoutParams();
            if (state == 1) {
                parame.bottomMargin = Utils.dip2px(this, 50);
            } else if (state == 2) {
                parame.bottomMargin = Utils.dip2px(this, 80);
            }
            view.setLayoutParams(parame);
        } else if (view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams parame = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (state == 1) {
                parame.bottomMargin = Utils.dip2px(this, 50);
            } else if (state == 2) {
                parame.bottomMargin = Utils.dip2px(this, 80);
            }
            view.setLayoutParams(parame);
        }
    }

    //个人端聊天区域点击弹框的操作
    public void showUserDialogSelf(SessionUserBean bean) {
        // Opens in report mode 2 without bottom buttons, and its callbacks do nothing.
        boolean isAdmin = bean.getUserType() == 3;
        VerUserDialog verUserDialog = new VerUserDialog(this, isAdmin);
        verUserDialog.setData(bean.getUserId(), "");
        verUserDialog.showReport(2).showBottomButton(false, false).addButtonClickListener(new ButtonClickListener() {
            @Override
            public void clickBtn(int type, SessionUserBean clickedUser) {

            }

            @Override
            public void stayTime(long start, long stop) {

            }
        });
    }

    //别人端聊天区域点击弹框的操作
    public void showUserDialogOther(SessionUserBean bean) {
        boolean isAdmin = bean.getUserType() == 3;
        VerUserDialog verUserDialog = new VerUserDialog(this, isAdmin);
        // Passes roomId, unlike the self dialog. Disable-speak appears when the current user has
        // type 1 or 3 and the target is not type 3.
        verUserDialog.setData(bean.getUserId(), roomId);
        if (roomInfoData != null) {
            int userType = roomInfoData.getUserType();
            if ((userType == 1 || userType == 3) && bean.getUserType() != 3) {
                verUserDialog.showDisableSpeak();//主播或官方人员，且对方不是官方人员时，显示禁言功能
            }
        }
        verUserDialog.showReport(2).addButtonClickListener(new ButtonClickListener() {
            @Override
            public void clickBtn(int type, SessionUserBean clickedUser) {
                // Types 2 and 3 keep this default. Type 1 opens the message page and uses
                // "kol.yhmb.sl"; 0 and 10 have their own keys; 7 gives "kol.yhmb.sz.jb"; any other
                // type gives "". These keys use a fixed "kol." prefix, not startType.
                String pointType = "kol.yhmb.sz.jy";
                if (type == 1) { //跳转到留言页面
                    String activityPath = ChatActivityDispatch.isShowFansPath(getBaseContext());
                    ARouter.getInstance().build(activityPath).withString("targetId", bean.getUserId()).withString("targetName", bean.getUserName()).withInt("type", 0).navigation();
                    pointType = "kol.yhmb.sl";
                } else if (type == 0) {
                    pointType = "kol.yhmb.jhy";
                } else if (type == 10) {
                    pointType = "kol.yhmb.sz";
                } else if (type != 3 && type != 2) {
                    pointType = type == 7 ? "kol.yhmb.sz.jb" : "";
                }
                try {
                    PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().put("type", "kol").put("start", pointType).put("event", "2").put("end", "0").put("filmid", String.valueOf(roomInfoData.getFilmId())).put("userid", bean.getUserId()).put("skuid", String.valueOf(roomInfoData.getSkuId())).getMap());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void stayTime(long startTime, long endTime) {

            }
        });
    }


    public void showOtherPop() {
        // Shows the warm-up tip on the UI thread and hides it 2000 ms later.
        RxScheduler.doOnUIThread(() -> {
            mWarmUpComponent.showTipWindow();
            RxScheduler.doOnUIThreadDelay(2000, () -> mWarmUpComponent.hideTipWindow());
        });
    }

    private void sendRecordPermissionState(int currentStatus) {
        //上报录音权限状态
        SceneApiUtil.getInstance().reportStatus(3, roomId, roomId + "_1", currentStatus + "", "0", "", "1");
    }

    public boolean checkPermission() {
        // Android N and later builds a list of missing permissions, M to N checks directly, and
        // below M it returns true, since runtime permissions start at M.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            List<String> permissions = new ArrayList<>();
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            return permissions.isEmpty();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return (checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED);
        }
        return true;
    }

    /**
     * Set when the user goes to settings from the reminder dialog; onResume checks it.
     */
    boolean isSettingFlag = false;

    /**
     * 请求权限回调
     */
    private void requestPremission() {
        // Does nothing without room data or for non-hosts, so a viewer without permission only
        // gets state 2 reported.
        if (roomInfoData == null) {
            return;
        }
        if (isOwnerFarm()) {

            String[] permissions = {
                    Manifest.permission.RECORD_AUDIO
            };

            new MyAppPermissIonUtils().requestUserPermission(this, permissions, new MyAppPermissIonUtils.userPermissionListener() {
                @Override
                public void permissionScuess() {
                    sendRecordPermissionState(1);
                    String roomUserType = TextUtils.isEmpty(getRecordPath()) ? "2" : "1";
                    performAudioLogic(roomUserType);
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

    /**
     * 未开启声音是，弹窗提示需要权限
     */
    private void remindCheckPremission() {
        // The dialog cannot be dismissed. Cancel builds and shows the same dialog again; settings
        // sets isSettingFlag and opens the permission page, and onResume then retries the audio.
        AlertDialog dialog = new AlertDialog(this, getString(R.string.remind_premission_text), "取消", "去设置", false, new AlertDialog.ClickListener() {
            @Override
            public void onLeftClick() {
                remindCheckPremission();
            }

            @Override
            public void onRightClick() {
                isSettingFlag = true;
                new XPermission(SpecialAfterActivity.this).gotoMPermission();
            }
        });
        dialog.setCanNotDismiss();
        DialogUtils.showDialog(this, dialog);
    }

    public void sendMessageSensor(String content) {
        try {
            // Needs room data. Integer.valueOf on the viewer count throws for non-numeric text,
            // and the catch then drops the event. Ends the "global_message_send" timer with
            // numeric stage and progress values.
            if (roomInfoData != null) {
                SessionUserBean bean = roomInfoData.getOwner();
                Map map = new HashMap<>();
                map.put("module_type", 2);
                map.put("film_id", filmId);
                map.put("film_name", roomInfoData.getFilmName());
                map.put("room_id", roomId);
                map.put("ticket_no", TextUtils.isEmpty(roomInfoData.getTicketNo()) ? "" : roomInfoData.getTicketNo());
                map.put("ticket_type", 1 == roomInfoData.getTicketType() ? "购" : "赠");
                map.put("place", "场内");
                if (bean != null) {
                    map.put("kol_id", bean.getUserId());
                    map.put("kol_name", bean.getUserName());
                    String identity = bean.getUserIdentity();
                    if (!TextUtils.isEmpty(identity)) {
                        map.put("kol_certificate", identity);
                    }
                }
                map.put("current_viewers", Integer.valueOf(roomInfoData.getJoinUserNum()));
                map.put("current_stage", 4);
                map.put("current_progress", -1L);
                map.put("user_message_type", 1);
                map.put("text", content);
                PribenixAgent.montiorSensors().trackTimerEnd("global_message_send", ArmsUtils.warpMap(map));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void insertGlobalEnter() {
        // Ends the "global_enterroom" timer; every value is put as a string, and missing names
        // fall back to "".
        if (roomInfoData != null) {
            Map map = new HashMap<>();
            map.put("module_type", "2");
            map.put("film_id", String.valueOf(roomInfoData.getFilmId()));
            map.put("film_name", TextUtils.isEmpty(roomInfoData.getFilmName()) ? "" : roomInfoData.getFilmName());
            map.put("room_id", roomId);
            map.put("ticket_no", TextUtils.isEmpty(roomInfoData.getTicketNo()) ? "" : roomInfoData.getTicketNo());
            map.put("ticket_type", roomInfoData.getTicketType() == 1 ? "购" : "赠");
            map.put("place", "场内");
            if (roomInfoData.getOwner() != null) {
                map.put("kol_id", String.valueOf(roomInfoData.getOwner().getUserId()));
                map.put("kol_name", TextUtils.isEmpty(roomInfoData.getOwner().getUserName()) ? "" : roomInfoData.getOwner().getUserName());
                map.put("kol_certificate", TextUtils.isEmpty(roomInfoData.getOwner().getUserIdentity()) ? "" : roomInfoData.getOwner().getUserIdentity());
            }
            map.put("current_viewers", String.valueOf(roomInfoData.getJoinUserNum()));
            map.put("current_stage", "4");
            map.put("current_progress", "-1");
            PribenixAgent.montiorSensors().trackTimerEnd("global_enterroom", ArmsUtils.warpMap(map));
        }
    }

    public void insertGlobalExit() {
        // Ends the "global_watchfilm" timer started in onCreate. The viewer count is added only
        // while the presenter exists, and a personal stage of "4" is added too.
        if (roomInfoData != null) {
            Map map = new HashMap<>();
            map.put("module_type", "2");
            map.put("film_id", String.valueOf(roomInfoData.getFilmId()));
            map.put("film_name", TextUtils.isEmpty(roomInfoData.getFilmName()) ? "" : roomInfoData.getFilmName());
            map.put("room_id", roomId);
            map.put("ticket_no", TextUtils.isEmpty(roomInfoData.getTicketNo()) ? "" : roomInfoData.getTicketNo());
            map.put("ticket_type", roomInfoData.getTicketType() == 1 ? "购" : "赠");
            map.put("place", "场内");
            if (roomInfoData.getOwner() != null) {
                map.put("kol_id", String.valueOf(roomInfoData.getOwner().getUserId()));
                map.put("kol_name", TextUtils.isEmpty(roomInfoData.getOwner().getUserName()) ? "" : roomInfoData.getOwner().getUserName());
                map.put("kol_certificate", TextUtils.isEmpty(roomInfoData.getOwner().getUserIdentity()) ? "" : roomInfoData.getOwner().getUserIdentity());
            }
            if (mPresenter != null) {
                map.put("current_viewers", String.valueOf(roomInfoData.getJoinUserNum()));
            }
            map.put("current_stage", "4");
            map.put("current_progress", "-1");
            map.put("current_personal_stage", "4");
            PribenixAgent.montiorSensors().trackTimerEnd("global_watchfilm", ArmsUtils.warpMap(map));
        }
    }

    @Override
    public void shareSuccess() {
        // An empty roomId skips the request; otherwise the key is "1_" + roomId, for example
        // "1_abc".
        if (!TextUtils.isEmpty(roomId))
            mPresenter.getSharePoints(1 + "_" + roomId);
    }

    @Override
    public void onShow(boolean flag) {
    }

    @Override
    public void specialCelebrateFinish() {

    }

    @Override
    public void onUserOffline(int uid, int reason) {

    }

    @Override
    protected void onDestroy() {
        // Marks the user status 0 before super.onDestroy, then leaves the channel, cancels the
        // countdown, stops the message queue, sends the exit event and clears the pop controller.
        LiveUtils.userStatue(this, 0);
        super.onDestroy();
        exitAgora();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mMessageQueue != null) {
            mMessageQueue.stop();
        }
        insertGlobalExit();
        PopSceneController.getInstance().clearAll();
    }
}
