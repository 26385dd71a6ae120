/*
 * Runs the room screen shown before a session starts: it binds the header, two chat lists, a
 * viewer strip, a countdown, chat input, microphone controls and recorded-audio playback, and
 * reports tracking points for most user actions. onCreate registers a taker on the bubble queue
 * that parses JSON chat messages into presenter calls. initData reads the room id from the intent
 * and asks the presenter to build the lists and fetch room data. The presenter then calls back
 * into roomInfo, which stores roomInfoData and roomContentBean; most later methods read those two
 * fields and fall back to defaults while they are still null. Several protected hooks are empty in
 * this class (goToLive, playAudio(), performAudioLogic, retryGetRoomStatus,
 * performPlayButtonClickEvent, assembleViewByRoomPlayInfo), and every finish() leaves the audio
 * channel and reports a back point before closing.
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
 * MVP view for the pre-start room. The presenter is injected in setupActivityComponent and pushes
 * data back through the SpecialContract.View callbacks. The chat input, share dialog, chat
 * adapters, warm-up component and the audio channel event handler all report to this one object.
 */
public class SpecialBeforeActivity extends BaseActivity<SpecialPresenter> implements SpecialContract.View,
        View.OnClickListener, ChatInputView.OnInputListener, ChatInputView.OnHotwordsListener,
        AGEventHandler, ChatInputView.OnEmojiListener, SharePortDialog.ShareClickListener,
        KolChatAdapter.OnWelItemCliclListener, ChatInputView.OnMicroPendingListener,
        ChatInputView.OnKeyboardListener, OnHeaderClickCallback, WarmUpComponent.OnMicroListener {

    protected TextView centerTv;
    protected ImageView mTitleMenu;
    private HeaderAnimationKol mHeaderAnimation;

    protected View mRoot;

    protected TextView titleBuy;


    private MultiUserChatRecyclerView rvHostChat;


    private MultiUserChatRecyclerView rvChat;
    protected ChatInputView mChatInputView;

    private ImageView horBgImg;
    private ImageView ivBg;

    private ImageView filmIimg;
    private TextView star;

    private UserHeadView mHeadView;

    /**
     * Cap on automatic status retries after an error. With 3, the first three errors each call
     * retryGetRoomStatus and the fourth shows the network error dialog.
     */
    private static final int MAX_RETRY_COUNT = 3;

    private TextView mChatUnreadText;

    private TextView onlineAddFriend;
    private TextView starName;
    private GenderAgeView starAge;

    private ImageView mBack;
    private ImageView mBrandLogo;
    private View mLogoLine;
    private TextView mFilmNme, mStartTime;

    private Dialog loadingDialog;

    private RecyclerView rvUserList;
    private LinearLayout openUserList;
    private TextView userNum;
    /**
     * Starts empty and is replaced only when the intent carries a "roomId" extra. Presenter
     * requests, tracking points and the audio channel name are all built from it.
     */
    protected String roomId = "";
    private KOLFriendDialog mFriendDialog;
    private SharePortDialog mSharePortDialog;


    //语音功能图标
    protected View mAudioSwitchPanel;
    protected ImageView mAudioPlayButton;
    /**
     * Playback state read by performAudioSwitchClickEvent: 0 means not started, 1 playing, 2
     * paused.
     */
    protected int audioPlayStatus = 0;
    protected View mAudioSwithTips;
    /**
     * Prefix for every point name sent from here. isEchoMode reads roomInfoData, which only
     * roomInfo assigns, so the "hy." prefix is added only if roomInfo has already run when
     * initData sets this.
     */
    private String startType = "";//埋点用

    //warmupcomponent
    protected WarmUpComponent mWarmUpComponent;
    protected String filmId = "";
    protected String skuId = "";
    protected String ticketNo = "";

    /**
     * Suffix appended to roomId to form the channel name that exitAgora leaves. It is set to "_1"
     * in onCreate, before any exit can happen.
     */
    protected String ROOMID_POSTFIX_TYPE = "";

    protected RoomInfo1V1 roomInfoData;
    private RoomContentBean roomContentBean;
    /**
     * Phrases for welcome replies, replaced wholesale by welTextList. When the list is empty,
     * onWelItemClick sends nothing.
     */
    private List<String> mArrayWelcome = new ArrayList<>();
    private Random randomWel = new Random();

    protected String mUserIdSelf = "";

    private BusinessPlaceView bannerView;

    /**
     * Receives raw JSON strings and hands each one to the taker registered in onCreate. It is
     * stopped in onDestroy.
     */
    protected BubbleMessage mMessageQueue = new BubbleMessage();
    protected Gson mGson = new Gson();

    /**
     * True while the screen is in the foreground; onResume sets it and onStop clears it.
     */
    protected boolean isResume = true;

    /**
     * Only read in onResume. When true, each resume asks the presenter for the room status again.
     */
    protected boolean isEnd = false;

    /**
     * Counts consecutive status errors. Any status result resets it to 0, so the cap applies only
     * to an unbroken run of failures.
     */
    private int retryCount = 0;

    /**
     * One-shot guard so the recorded audio is repositioned only on the first matching mixing state
     * change.
     */
    private boolean intercept = false;

    /**
     * Countdown to the start time. readyToStart creates it at most once, and onDestroy cancels it
     * so onFinish cannot touch views afterwards.
     */
    private CountDownTimer mTimer;

    @Override
    public void welTextList(List<String> words) {
        mArrayWelcome.clear();
        mArrayWelcome.addAll(words);
    }

    /**
     * Shared by audio playback (playAudio, pauseAudio) and the microphone toggle (onMicro). Each
     * duration point therefore uses whichever start time was written last.
     */
    private long voiceStartTime;
    private long voiceStopTime;

    /**
     * Foreground visit bounds, set in onResume and onStop and sent as one duration point from
     * onStop.
     */
    private long startTime;
    private long stopTime;


    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerSpecialComponent //如找不到该类,请编译一下项目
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
        initRoomIdPostfix();
        // Marks the user status as 2 while this screen exists; onDestroy sets it back to 0.
        LiveUtils.userStatue(this, 2);

        mUserIdSelf = LoginUtil.getUserId();
        // Every queued string is taken (isTake returns true) and parsed as a ScImMessage. Welcome
        // messages go to the welcome list. Text chat goes to the host list when the sender's user
        // type is 1 and to the main list otherwise. All other types are dropped.
        mMessageQueue.addMessageTaker(new BubbleMessage.BubbleMsgListener() {
            @Override
            public void onTake(final String message) {
                if (!TextUtils.isEmpty(message)) {
                    try {
                        ScImMessage msg = mGson.<ScImMessage>fromJson(message, ScImMessage.class);
                        if (msg.getMsgType() == ImConstans.MESSAGE_WELCOME) {
                            if(mPresenter!=null){
                                mPresenter.addWelMessage(msg);
                            }
                        } else if (msg.getMsgType() == ImConstans.MESSAGE_TEXT_CHAT) {
                            if (msg.getUser().getUserType() == 1) {
                                if(mPresenter!=null){
                                    mPresenter.addHostMessage(msg);
                                }
                            } else {
                                if(mPresenter!=null){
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
            public boolean isTake(String message) {
                return true;
            }
        });

        // Starts the "global_watchfilm" timer; insertGlobalExit ends it with the exit attributes
        // when the user confirms leaving.
        PribenixAgent.montiorSensors().trackTimerStart("global_watchfilm");

    }

    private void initRoomIdPostfix() {
        ROOMID_POSTFIX_TYPE = "_1";

    }

    /**
     * Returns 2 until room info arrives. Because of this, isPlayRecordAudio stays false before
     * roomInfo.
     */
    protected int getUserType() {
        if (roomInfoData == null) {
            return 2;
        }
        return roomInfoData.getUserType();
    }


    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_kol;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mHeaderAnimation = new HeaderAnimationKol(this,findViewById(R.id.contentview));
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

        mHeadView = findViewById(R.id.rl_head_border);
        mHeadView.setOnClickListener(this);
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

        mWarmUpComponent = (WarmUpComponent) findViewById(R.id.view_warm_up_component);

        // Created once here. roomInfo later configures its share targets when the room info
        // carries share data.
        mSharePortDialog = new SharePortDialog(this);
        mSharePortDialog.shareClickListener(this);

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
        mWarmUpComponent.setOnMicroListener(this);
        mChatInputView.hideFun();
        // After one second, lifts the chat list and the unread label with tag 1, which gives each
        // a 50 dp bottom margin.
        rvChat.postDelayed(() -> {
            setRelativeBottomChatView(rvChat, 1);
            setRelativeBottomChatView(mChatUnreadText, 1);
        }, 1000);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        startType = "kol.nc.";
        if (isEchoMode()) {
            startType = "hy." + startType;
        }
        getIntentExtra();
        if (mPresenter != null) {
            mPresenter.initHostChatRecyclerView(rvHostChat);
            mPresenter.initChatRecyclerView(roomId, rvChat);
            mPresenter.roomWarmUpInfo("" + roomId);
            // Requests two hot-word lists, "0" and "3". hotWordsList ignores the results in this
            // class.
            mPresenter.getHotWordsList("0");
            mPresenter.getHotWordsList("3");
            mPresenter.initJoinUserAdapter(roomId);
            if (mPresenter.getChatlistAdapter() != null) {
                mPresenter.getChatlistAdapter().setOnWelItemCliclListener(this);
            }
            if (mPresenter.getHostAdapter() != null) {
                mPresenter.getHostAdapter().setOnHeaderCliclListener(this);
            }
        }

        // Built before room info exists, so roomInfoData may be null here. roomInfo passes the
        // real info later through setRoomInfo.
        mFriendDialog = new KOLFriendDialog(this, roomInfoData, "" + roomId, "0", startType, 1);

        // The view hook is called twice: here with null before data arrives, and again at the end
        // of roomInfo with the loaded info.
        assembleViewByRoomPlayInfo(null);
        // Reports a point on every focus change of the input field, whether focus is gained or
        // lost. Any failure, including a missing presenter, is caught and printed.
        mChatInputView.getInput().setOnFocusChangeListener((v, hasFocus) -> {
            try {
                mPresenter.pushPointData(new PointMapUtils().put("skuid", skuId).put("filmid", filmId)
                        .getMap(), startType + "bj", "bjimb", "2");
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        bannerView = findViewById(R.id.banner_view);
        bannerView.setRoomId(roomId);
        // The brand logo and its divider show only when the ad client supplies a logo URL, and
        // only then is the exposure event tracked.
        String adRectLogo = AdClient.getInstance().getAdRectLogo();
        if (TextUtils.isEmpty(adRectLogo)) {
            mBrandLogo.setVisibility(View.GONE);
            mLogoLine.setVisibility(View.GONE);
        } else {
            mBrandLogo.setVisibility(View.VISIBLE);
            mLogoLine.setVisibility(View.VISIBLE);
            ImageLoadProxy.into(this, adRectLogo, null, mBrandLogo);
            AdClient.getInstance().trackNameLogoEvent("gfc_sbcj_lg_exposure","暖场");

        }

    }


    /**
     * Leaves roomId and ticketNo at their empty defaults when the extras are absent.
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
     * False until room info is loaded. After that it is true only for room status 4 or 10.
     */
    public boolean isEchoMode() {
        return roomInfoData != null
                && (roomInfoData.getStatus() == 4
                || roomInfoData.getStatus() == 10);
    }

    @Override
    public void blurBgSuccess(Bitmap bitmap) {
        ivBg.setImageBitmap(bitmap);
    }


    @Override
    public void roomInfo(RoomInfo1V1 info) {
        if (info == null) {
            return;
        }
        // The pop-up controller is given this activity as context and asked for the scene pop data
        // for this room's SKU id; onDestroy clears it again.
        PopSceneController.getInstance().setContext(this);
        PopSceneController.getInstance().getNameScenePopData(String.valueOf(info.getSkuId()));
        roomInfoData = info;
        roomContentBean = info.getRoomContentInfo();
        mFriendDialog.setRoomInfo(info);
        String isPlayRecordType = "2";//没有录制包
        if (!TextUtils.isEmpty(getRecordPath())) {//有录制包
            isPlayRecordType = "1";
        }
        if(mPresenter!=null){
            mPresenter.joinChatRoom("" + roomId, info, isPlayRecordType);

        }
        // The room's host text, when present, is shown as the first host message and attributed to
        // the owner.
        if (info.getOwner() != null && info.getHostText() != null) {
            ScImMessage scImMessage = new ScImMessage();
            scImMessage.setUser(info.getOwner());
            scImMessage.setContent(info.getHostText());
            if(mPresenter!=null){
                mPresenter.addHostMessage(scImMessage);
            }

        }
        // Caches the film and SKU ids as strings, because most tracking points send them.
        if (roomInfoData != null) {
            filmId = String.valueOf(roomInfoData.getFilmId());
            skuId = String.valueOf(roomInfoData.getSkuId());
        }
        // The begin time is shown only on the SpecialBeforeLiveActivity screen. Everywhere else
        // the start time label is cleared.
        if (!TextUtils.isEmpty(info.getBeginTime()) && this instanceof SpecialBeforeLiveActivity) {
            mStartTime.setText(info.getBeginTime());
        } else {
            mStartTime.setText("");
        }
        // A positive kolSeconds value starts a countdown. For example, 90 runs a 90000 ms timer
        // whose onFinish switches to the start text. Zero or a negative value shows the start text
        // at once.
        if (info.getKolSeconds() > 0) {
            //倒计时
            if (TextUtils.isEmpty(info.getReadyText())) {
                centerTv.setText(getString(R.string.kol_reday_to_start));
            } else {
                centerTv.setText(info.getReadyText());
            }
            readyToStart(info.getKolSeconds());
        } else {
            if (TextUtils.isEmpty(info.getBeginText())) {
                centerTv.setText(getString(R.string.kol_start));
            } else {
                centerTv.setText(info.getBeginText());
            }
            mStartTime.setText("");
        }

        mFilmNme.setText(info.getFilmName());
        ImageLoadProxy.into(this, info.getFilmImg(), null, filmIimg);
        if (!TextUtils.isEmpty(info.getFilmImgHor())) {
            mPresenter.blurBgBitmap(info.getFilmImgHor());
            ImageLoadProxy.into(this, info.getFilmImgHor(), null, horBgImg);
        }
        star.setText(info.getFilmCast());
        //用户身份显示按钮（1-主人、2-用户）
        if (1 != info.getUserType()) {
            titleBuy.setVisibility(View.GONE);
            mWarmUpComponent.showMenu(WarmUpComponent.MenuType.MICRO, false);
            if (info.getUserFriendStatus() == 0) {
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

        if (info.getOwner() != null && info.getOwner().getUserName() != null) {
            starName.setText(info.getOwner().getUserName());
        }
        if (info.getOwner() != null && info.getOwner().getGender() != null && info.getOwner().getAge() != null) {
            try {
                // A non-numeric age throws NumberFormatException, which is caught, so gender and
                // age are left unset.
                starAge.setData(info.getOwner().getGender(), Integer.parseInt(info.getOwner().getAge()), true);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        if (info.getOwner() != null) {
            mHeadView.setData(info.getOwner());
        }
        setOnlineUserNum(info.getJoinUserNum());


        if (info.getShare() != null) {
            mSharePortDialog.initShareAction(info.getShare());
        }
        //开始处理权限
        if (checkPermission()) {//有权限
            sendRecordPermissionState(1);//上报
            performAudioLogic(TextUtils.isEmpty(getRecordPath()) ? "2" : "1");
        } else {//没权限
            sendRecordPermissionState(2);//上报
            requestPremission();
        }
        // Both the view hook and the enter event need roomInfoData, so they run after it has been
        // assigned above.
        assembleViewByRoomPlayInfo(info);
        insertGlobalEnter();

    }

    /**
     * True only when room info is loaded and the user type is 1. It gates the microphone
     * permission prompt.
     */
    private boolean isOwnerFarm() {
        if (roomInfoData == null) {
            return false;
        }
        return roomInfoData.getUserType() == 1;
    }


    public void readyToStart(int time) {
        // Only the first call creates and starts the timer. Later calls are ignored even if they
        // pass a different time. The time is given in seconds and ticks every second without
        // updating the view.
        if (mTimer == null) {
            mTimer = new CountDownTimer(time * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    centerTv.setText(getString(R.string.kol_start));
                    mStartTime.setText("");
                }
            };
            mTimer.start();
        }
    }


    @Override
    public void setAdapter(KolUserListAdapter adapter) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvUserList.setLayoutManager(layoutManager);
        rvUserList.setAdapter(adapter);
    }

    @Override
    public void onChangePlayState(String url) {
        goToLive();
    }

    @Override
    public void setOnlineUserNum(String num) {
        userNum.setText(num);
    }

    @Override
    public void setAddFriendStatus() {
        //已经是好友了
        onlineAddFriend.setText(getString(R.string.kol_add_friend_on));
    }


    @Override
    public void showShareDialog() {
        mSharePortDialog.show();
        if (mPresenter != null) {
            mPresenter.pushPointData(new PointMapUtils().put("skuid",
                    skuId).put("filmid", filmId).getMap(), startType + "yq",
                    "fxmb", "1");
        }

    }


    /**
     * 显示正在加载对话框 <br/>
     */
    @Override
    public void showLoading() {
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(this, getString(R.string.loading_wait_tip));
        loadingDialog.show();
    }

    /**
     * 隐藏正在加载对话框 <br/>
     */
    @Override
    public void hideLoading() {
        if (loadingDialog.isShowing()) {
            LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
        }

    }


    /**
     * 弹出消息 <br/>
     *
     * @param message 消息内容
     */
    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    /**
     * 跳到页面 <br/>
     *
     * @param intent ：页面意图
     */
    @Override
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    /**
     * 结束页面 <br/>
     */
    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void onClick(View v) {
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v == mRoot) {
            // Tapping the background hides the soft keyboard if it is showing.
            if (mChatInputView.isShowSoftInput()) {
                mChatInputView.hideSoftInput();
            }
        } else if (v == mBack) {
            // Shows the leave confirmation; the screen closes only if the user confirms.
            finish(false);
        } else if (v.getId() == R.id.open_user_list) {
            DialogUtils.showDialog(this, mFriendDialog);
            if (mPresenter != null) {
                mPresenter.pushPointData(new PointMapUtils().getMap(), startType + "yhlb",
                        "yhlb", "2");
            }
        } else if (v.getId() == R.id.online_add_friend) {
            // Add-friend needs the owner's user id; without it the click does nothing.
            if (roomInfoData != null && roomInfoData.getOwner() != null && roomInfoData.getOwner().getUserId() != null) {
                if (mPresenter != null) {
                    mPresenter.showAddFriendDialog(roomInfoData.getOwner().getUserId());
                }
            }

        } else if (v.getId() == R.id.titlebuy) {
            performPlayButtonClickEvent();
        } else if (v.getId() == R.id.audio_switch_button) {
            performAudioSwitchClickEvent();
        } else if (v.getId() == R.id.rl_head_border) {
            if (roomInfoData != null && roomInfoData.getOwner() != null) {
                // Clicking the owner's avatar opens the presenter's user action and reports a
                // point, unless the current user is the owner.
                if (!LoginUtil.getUserId().equals(roomInfoData.getOwner().getUserId())) {
                    if (mPresenter != null) {
                        mPresenter.headImgClick(roomId, roomInfoData.getOwner().getUserId(), roomInfoData.getOwner().getUserName(), roomInfoData.getOwner().getStatus(), roomInfoData.getOwner());
                        mPresenter.pushPointData(new PointMapUtils().put("userid", this.roomInfoData.getOwner().getUserId()).getMap(), startType + "tx.kol", "txmb", "2");
                    }
                }
            }
        } else if (mChatUnreadText == v) {
            hideUnRead();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * Empty in this class, so the buy button that owners see does nothing unless a subclass
     * overrides this.
     */
    protected void performPlayButtonClickEvent() {

    }

    private void performAudioSwitchClickEvent() {
        // Cycles playback: playing (1) pauses, paused (2) resumes, and anything else sets state 1
        // and calls the no-argument playAudio hook.
        if (audioPlayStatus == 1) {
            pauseAudio();
        } else if (audioPlayStatus == 2) {
            resumeAudio();
        } else {
            audioPlayStatus = 1;
            playAudio();
        }
    }

    private void pauseAudio() {
        // Reports a listening duration from voiceStartTime to now, then shows the panel, the
        // closed icon and the tip before pausing the player.
        voiceStopTime = System.currentTimeMillis();
        if(mPresenter!=null){
            mPresenter.pushPointData(new PointMapUtils().put("stime", String.valueOf(voiceStartTime)).put("ltime", String.valueOf(voiceStopTime)).getMap(), startType + "tyy.sc", "0", "4");
        }

        mAudioSwitchPanel.setVisibility(View.VISIBLE);
        mAudioPlayButton.setImageResource(R.drawable.ic_audio_switch_close);
        audioPlayStatus = 2;
        mAudioSwithTips.setVisibility(View.VISIBLE);
        MediaManager.pause();
    }

    private void resumeAudio() {
        mAudioSwitchPanel.setVisibility(View.VISIBLE);
        mAudioPlayButton.setImageResource(R.drawable.ic_audio_switch_open);
        audioPlayStatus = 1;
        mAudioSwithTips.setVisibility(View.GONE);
        MediaManager.resume();
    }

    protected void playAudio() {

    }

    protected void playAudio(String url) {
        // An empty URL returns before any state changes. Otherwise it records the start time,
        // reports a point, switches to the open icon and state 1, and starts the player.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        voiceStartTime = System.currentTimeMillis();
        if(mPresenter!=null){
            mPresenter.pushPointData(new PointMapUtils().put("skuid", skuId).put("filmid", filmId).getMap(),
                    startType + "tyy", "0", "2");
        }

        mAudioSwitchPanel.setVisibility(View.VISIBLE);
        mAudioPlayButton.setImageResource(R.drawable.ic_audio_switch_open);
        audioPlayStatus = 1;
        mAudioSwithTips.setVisibility(View.GONE);
        MediaManager.playSound(url, null);
    }


    private void exitAudioPlayer() {
        // Releases the shared media player; exitAgora calls this on every exit path.
        MediaManager.release();
    }


    protected void retryGetRoomStatus() {

    }

    @Override
    public void onResult(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        sendMessageSensor(content);
        sendMessage(content);
        if (mPresenter != null) {
            mPresenter.pushPointData(new PointMapUtils().put("skuid",
                    skuId).put("filmid", filmId).getMap(), startType + "wb",
                    "0", "2");
        }
    }

    /**
     * Sends content as a text chat message to this room through the presenter. It is shared by
     * typed text, hot words and welcome replies.
     */
    public void sendMessage(String content) {
        if(mPresenter!=null){
            mPresenter.multiWatchSendMessage("" + roomId, ImConstans.MESSAGE_TEXT_CHAT, "", "", content, false);
        }
    }

    @Override
    public void sendMessageSuccess() {
        mChatInputView.clearInput();
        mChatInputView.closeEmoji();
        mChatInputView.closeFun();
    }

    @Override
    public void showUnRead() {
        mChatUnreadText.setVisibility(View.VISIBLE);
        mChatUnreadText.setText("有新消息未读");
    }

    @Override
    public void hideUnRead() {
        mChatUnreadText.setVisibility(View.GONE);
        if(mPresenter!=null){
            mPresenter.scrollToBottom();
        }
    }

    @Override
    public void getRoomStatus(int status) {

        retryCount = 0;
        if (!isFinishing() && (status == 1 || status == 2)) {
            goToLive();
        } else if (status == 0) {
            retryGetRoomStatus();
        } else if (status == 3) {


            // Forwards this screen's intent extras and overrides roomId, so the after-room screen
            // opens for the same room.
            ARouter.getInstance().build("/videosession/SpecialLiveAfterActivity")
                    .with(getIntent().getExtras())
                    .withSerializable("roomId", roomId)
                    .greenChannel().navigation();
            SceneApiUtil.getInstance().reportChangePlace(roomId);
            APMUtils.trackAPMBizLog("apm.live_start", "success");
            finish();
        } else if (status == 4) {
            finish();
        }
    }

    @Override
    public void showGetRoomStatusErrorDialog() {
        if (retryCount < MAX_RETRY_COUNT) {
            retryGetRoomStatus();
            retryCount++;
        } else {
            ShowNetWorkErrorDialog.showNetWorkErrorDialog(this);
        }
    }

    protected void goToLive() {

    }


    @Override
    public void hotWordsList(List<String> list) {

    }

    @Override
    public void onHotwords(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        sendMessage(content);
        if (mPresenter != null) {
            mPresenter.pushPointData(new PointMapUtils().put("skuid",
                    skuId).put("filmid", filmId).getMap(), startType + "rc",
                    "0", "2");
        }
    }

    @Override
    public void onPending() {
        // Voice state 2 is shown while pending, switching to 3 after 5 seconds unless cancelled.
        mWarmUpComponent.toggleVoice(2);
        // The same Runnable instance is posted here and removed in onPendingCancel. That is why it
        // is held in a final field and not created per call.
        mWarmUpComponent.postDelayed(mPendingRunnable, 5000);
    }

    private final Runnable mPendingRunnable = () -> mWarmUpComponent.toggleVoice(3);

    @Override
    public void onPendingCancel() {
        mWarmUpComponent.removeCallbacks(mPendingRunnable);
        mWarmUpComponent.toggleVoice(1);
    }

    @Override
    public void onMicro(boolean openOrClose) {
        if (openOrClose) {
            AgoraManager.getInstance().enableLocalAudio(true);
            ToastUtil.showToast(this, getString(R.string.open_micro_toast));
            voiceStartTime = System.currentTimeMillis();
            if (mPresenter != null) {
                mPresenter.pushPointData(new PointMapUtils().put("skuid",
                        skuId).put("filmid", filmId).getMap(), startType + "km",
                        "0", "2");
            }
        } else {
            AgoraManager.getInstance().enableLocalAudio(false);
            ToastUtil.showToast(this, getString(R.string.close_micro_toast));
            voiceStopTime = System.currentTimeMillis();
            if (mPresenter != null) {
                mPresenter.pushPointData(new PointMapUtils().put("skuid",
                        skuId).put("filmid", filmId).getMap(), startType + "bm",
                        "0", "2");
                mPresenter.pushPointData(new PointMapUtils().put("stime", String.valueOf(voiceStartTime)).put("ltime", String.valueOf(voiceStopTime)).getMap(),
                        startType + "lm.sc", "0", "4");
            }
        }
    }



    @Override
    protected void onDestroy() {

        LiveUtils.userStatue(this, 0);
        super.onDestroy();
        exitAgora();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if(mMessageQueue!=null){
            mMessageQueue.stop();
        }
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
    /**
     * Shows the leave confirmation. Close and cancel only dismiss it. Confirm reports the room
     * exit, ends the watch timer through insertGlobalExit, then closes through finish(). The
     * boolean argument is not read.
     */
    public void finish(boolean isTravle) {
        DialogUtils.showDialog(this, new SocialDialog(this)
                .setIconResource(R.drawable.ic_dialog_social02)
                .setContent(getString(R.string.kol_leave_reminder_content))
                .setButtonName(getString(R.string.cancel), getString(R.string.ensure))
                .setButtonStatus(false, true)
                .showCheckBox(false)
                .setCheckBox(true)
                .setOnClickListener(new SocialDialog.OnClickListener() {
                    @Override
                    public void onClickClose() {

                    }

                    @Override
                    public void onClickLeft(boolean isTripple) {
                    }

                    @Override
                    public void onClickRight(boolean isTripple) {
                        SceneApiUtil.getInstance().roomExit(roomId,0);
                        insertGlobalExit();
                        finish();
                    }
                }));
    }
    private void trackBackButtonClickEvent() {
        if(mPresenter!=null){
            mPresenter.pushPointData(new PointMapUtils().put("skuid", skuId).put("filmid", filmId).getMap(), startType + "fh", "0", "1");

        }
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        LogUtils.i(TAG,"onJoinChannelSuccess channel= "+channel + ",uid = "+uid+",elapsed = "+elapsed);
        if (isPlayRecordAudio()) {
            AgoraManager.getInstance().startAudioMixing(getRecordPath());
        }
    }

    /**
     * Empty in this class. It is called with "1" when a recording path exists and "2" otherwise,
     * after permission is granted in roomInfo, requestPremission or onResume.
     */
    protected void performAudioLogic(String type){

    }

    @Override
    public void onAudioMixingStateChanged(int state, int errorCode) {
        // Only the first state 710 triggers the seek; the flag blocks every later report for the
        // life of the activity.
        if (state == 710 && !intercept) {//远端播放出来的声音为播放状态
            onAudioMixing();
            intercept = true;
        }
    }

    private void onAudioMixing() {
        // Seeks the mixed recording to the saved playback progress, so playback continues from
        // there instead of from the start. Only type 1 users are affected.
        if (isPlayRecordAudio()) {
            AgoraManager.getInstance().setAudioMixingPosition(getRecordProgress());
        }

    }

    /**
     * Returns an empty string until roomInfo stores the content bean, and everything that tests
     * for a recording treats that as "no recording".
     */
    protected String getRecordPath() {
        if (roomContentBean == null) {
            return "";
        }

        return roomContentBean.getAudioPath();
    }

    /**
     * Returns 0 before room info arrives.
     */
    private int getRecordProgress() {
        if (roomContentBean == null) {
            return 0;
        }
        return roomContentBean.getPlayAudioProgress();
    }

    private boolean isPlayRecordAudio() {

        return 1 == getUserType();
    }

    protected void exitAgora() {

        exitAudioPlayer();
        AgoraManager.getInstance().leaveChannel(roomId + ROOMID_POSTFIX_TYPE, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bannerView != null) {
            bannerView.resume();
        }
        if (mPresenter != null && isEnd) {
            mPresenter.getRoomStatus(roomId);
        }
        isResume = true;
        startTime=System.currentTimeMillis();
        if (isSettingFlag && checkPermission()) {//有权限
            performAudioLogic(TextUtils.isEmpty(getRecordPath()) ? "2" : "1");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isResume = false;
        stopTime=System.currentTimeMillis();
        if (mPresenter != null) {
            mPresenter.pushPointData(new PointMapUtils().put("stime", String.valueOf(startTime)).put("ltime", String.valueOf(stopTime)).getMap(), startType, "0", "4");
        }

    }

    @Override
    public String getStartType() {
        return startType;
    }


    @Override
    public void specialCelebrateFinish() {
    }

    public void showOtherPop() {
        // Shows the warm-up tip window on the UI thread and hides it after 2000 ms.
        RxScheduler.doOnUIThread(() -> {
            mWarmUpComponent.showTipWindow();
            RxScheduler.doOnUIThreadDelay(2000, () -> mWarmUpComponent.hideTipWindow());
        });
    }


    @Override
    public void onWelItemClick(ScImMessage msg) {
        if (msg != null && msg.getUser() != null && !TextUtils.isEmpty(msg.getUser().getUserName())) {
            if (mArrayWelcome != null && mArrayWelcome.size() > 0) {
                String nameType = "";
                if (msg.getUser().getUserType() == 3) {
                    nameType = getString(R.string.admin_type);
                } else {
                    nameType = msg.getUser().getUserName();
                }

                sendMessage(String.format(getString(R.string.welcome_tip), nameType, mArrayWelcome.get(randomWel.nextInt(mArrayWelcome.size()))));
            }
        }
        // The point is recorded even when no reply was sent. If room info is still null, the
        // exception is caught and no point is recorded.
        try {
            PointDataUtils.getInstance().insertPointDataEntity
                    (new PointMapUtils().put("type", "kol").put("start", startType + "hyt").put("event", "2")
                            .put("end", "0").put("filmid", String.valueOf(roomInfoData.getFilmId()))
                            .put("skuid", String.valueOf(roomInfoData.getSkuId())).getMap());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClickPlatform(int type) {
        String startTag = "";
        String eventName = "";
        switch (type) {
            case 1:
                startTag = "yq.wx";
                eventName = "wx";
                break;
            case 2:
                startTag = "yq.pyq";
                eventName = "pyq";
                break;
            case 3:
                startTag = "yq.qq";
                eventName = "qq";
                break;
            case 4:
                startTag = "yq.kj";
                eventName = "qqkj";
                break;
            case 5:
                startTag = "yq.wb";
                eventName = "wb";
                break;
            case 6:
                startTag = "yq.lj";
                eventName = "fzlj";
                break;
        }
        if (mPresenter != null) {
            mPresenter.pushPointData(new PointMapUtils().put("skuid", skuId).put("filmid", filmId).getMap(), startType + startTag,
                    eventName, "1");
        }
    }

    @Override
    public void onEmoji(String text) {
        if (mPresenter != null) {
            mPresenter.pushPointData(new PointMapUtils().put("skuid",
                    skuId).put("filmid", filmId).getMap(), startType + "bq",
                    "0", "2");
        }
    }

    @Override
    public void onEmojiSend() {
        if (mPresenter != null) {
            mPresenter.pushPointData(new PointMapUtils().put("skuid",
                    skuId).put("filmid", filmId).getMap(), startType + "bq", "0",
                    "2");
        }
    }


    @Override
    public void onHeaderClick(SessionUserBean user) {
        if (user == null || user.getUserId() == null) {
            return;
        }
        if (user.getUserId().equals(mUserIdSelf)) {
            showUserDialogSelf(user);
        } else {
            showUserDialogOther(user);
        }

    }

    /**
     * Shows a one-button notice; the left button is hidden. Pressing it reports the room exit and
     * closes the screen.
     */
    public void dissRoom() {
        AlertDialog dialog = new AlertDialog(this, "该场次已解散", "",
                "退出", false, new AlertDialog.ClickListener() {
            @Override
            public void onRightClick() {
                SceneApiUtil.getInstance().roomExit(roomId,0);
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
     * Tag 1 sets a 50 dp bottom margin and tag 2 sets 80 dp. Any other tag reapplies the existing
     * params unchanged. Only RelativeLayout and LinearLayout params are handled; other parent
     * types are left alone.
     */
    public void setRelativeBottomChatView(View v, int tag) {
        if (v.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
            if (tag == 1) {
                layoutParams.bottomMargin = Utils.dip2px(this, 50);
            } else if (tag == 2) {
                layoutParams.bottomMargin = Utils.dip2px(this, 80);
            }
            v.setLayoutParams(layoutParams);
        } else if (v.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
            if (tag == 1) {
                layoutParams.bottomMargin = Utils.dip2px(this, 50);
            } else if (tag == 2) {
                layoutParams.bottomMargin = Utils.dip2px(this, 80);
            }
            v.setLayoutParams(layoutParams);
        }
    }


    public void showUserDialogSelf(SessionUserBean user) {
        // Builds a user dialog for the current user with an empty room id and both bottom buttons
        // hidden. Its button callbacks do nothing.
        boolean isAdmin = false;
        if (user.getUserType() == 3) {
            isAdmin = true;
        }
        VerUserDialog verUserDialog = new VerUserDialog(this, isAdmin);
        verUserDialog.setData(user.getUserId(), "");
        verUserDialog.showReport(2).showBottomButton(false, false).addButtonClickListener(new ButtonClickListener() {
            @Override
            public void clickBtn(int type, SessionUserBean user) {

            }

            @Override
            public void stayTime(long startTime, long stopTime) {

            }
        });

    }

    public void showUserDialogOther(SessionUserBean user) {
        boolean isAdmin = false;
        if (user.getUserType() == 3) {
            isAdmin = true;
        }
        // Room owners and admins (room user type 1 or 3) also get the disable-speak action, unless
        // the target is an admin.
        VerUserDialog verUserDialog = new VerUserDialog(this, isAdmin);
        verUserDialog.setData(user.getUserId(), roomId);
        if (roomInfoData != null) {
            int roomUserType = roomInfoData.getUserType();
            if ((roomUserType == 1 || roomUserType == 3) && user.getUserType() != 3) {
                verUserDialog.showDisableSpeak();
            }
        }

        verUserDialog.showReport(2).addButtonClickListener(new ButtonClickListener() {
            @Override
            public void clickBtn(int type, SessionUserBean clickedUser) {
                String start = "kol.yhmb.sz.jy";
                if (type == 1) {//私聊
                    ARouter.getInstance().build(ChatActivityDispatch.isShowFansPath(getBaseContext()))
                            .withString("targetId", user.getUserId())
                            .withString("targetName", user.getUserName())
                            .withInt("type", 0)
                            .navigation();
                    start = "kol.yhmb.sl";
                } else if (type == 0) {
                    start = "kol.yhmb.jhy";
                } else if (type == 10) {
                    start = "kol.yhmb.sz";
                } else if (type != 3 && type != 2) {
                    start = type == 7 ? "kol.yhmb.sz.jb" : "";
                }
                // The point includes the target user id. If room info is null, the exception is
                // caught and the point is dropped.
                try {
                    PointDataUtils.getInstance().insertPointDataEntity
                            (new PointMapUtils().put("type", "kol").put("start", start).put("event", "2")
                                    .put("end", "0").put("filmid", String.valueOf(roomInfoData.getFilmId())).put("userid", user.getUserId())
                                    .put("skuid", String.valueOf(roomInfoData.getSkuId())).getMap());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void stayTime(long startTime, long stopTime) {

            }
        });


    }


    private void sendRecordPermissionState(int state) {//1:表示开  2:表示关闭
        // Reports the recording permission state for this room and its "_1" channel to the scene
        // API.
        SceneApiUtil.getInstance().reportStatus(3, roomId, roomId + "_1", state + "", "0", "", "1");
    }


    /**
     * 是否已获得录音权限
     */
    public boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= 24) {
            List<String> permissionString = new ArrayList<>();
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissionString.add(Manifest.permission.RECORD_AUDIO);
            }

            return permissionString.isEmpty();
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return true;
            }
        }

    }

    /**
     * Set when the user opens the settings screen from the permission reminder. onResume then
     * checks whether permission was granted there.
     */
    boolean isSettingFlag = false;

    private void requestPremission() {
        // Does nothing before room info arrives, and only owners are asked for the microphone. On
        // success state 1 is reported and the audio hook runs. A plain denial reports state 2 and
        // shows the reminder. "Never ask again" shows only the reminder.
        if (roomInfoData == null) {
            return;
        }
        if (isOwnerFarm()) {//主播
            //请求麦克风权限
            String[] mPermissions = {Manifest.permission.RECORD_AUDIO};
            new MyAppPermissIonUtils().requestUserPermission(this, mPermissions, new MyAppPermissIonUtils.userPermissionListener() {
                @Override
                public void permissionScuess() {
                    sendRecordPermissionState(1);//上报
                    performAudioLogic(!TextUtils.isEmpty(getRecordPath()) ? "1" : "2");
                }

                @Override
                public void permissionFailure() {
                    remindCheckPremission();
                    sendRecordPermissionState(2);//上报
                }

                @Override
                public void permissionFailureWithAskNeverAgain() {
                    remindCheckPremission();
                }

            });
        }
    }

    private void remindCheckPremission() {
        // The reminder cannot be dismissed. Cancel shows a new copy of it. The settings button
        // sets isSettingFlag and opens the app's permission settings, so onResume can pick up the
        // result.
        AlertDialog dialog = new AlertDialog(this, getString(R.string.remind_premission_text), "取消", "去设置", false, new AlertDialog.ClickListener() {

            @Override
            public void onLeftClick() {
                remindCheckPremission();
            }

            @Override
            public void onRightClick() {
                isSettingFlag = true;
                new XPermission(SpecialBeforeActivity.this).gotoMPermission();
            }
        });
        dialog.setCanNotDismiss();
        DialogUtils.showDialog(this, dialog);
    }

    @Override
    public void onShow(boolean show) {

    }

    @Override
    public void onExtraCallback(int type, Object... data) {

    }

    /**
     * Remote user offline events, input view show changes and extra callbacks are ignored here.
     */
    @Override
    public void onUserOffline(int uid, int reason) {

    }


    public void sendMessageSensor(String content) {
        // Ends the "global_message_send" timer with the sent text and room attributes, and only
        // when room info is loaded. The viewer count is parsed to an Integer here, while the enter
        // and exit events send strings. A non-numeric count throws, is caught, and the event is
        // skipped.
        try {
            if (roomInfoData != null) {
                SessionUserBean kol = roomInfoData.getOwner();
                Map<String, Object> params = new HashMap<>();
                params.put("module_type", 2);
                params.put("film_id", filmId); // 影片编号 => 暖场直播影片信息
                params.put("film_name", roomInfoData.getFilmName()); // 影片名称 => 暖场直播影片信息
                params.put("room_id", roomId); // 直播间编号 => 暖场直播直播间信息
                params.put("ticket_no", !TextUtils.isEmpty(roomInfoData.getTicketNo())?roomInfoData.getTicketNo():""); // 券编号 => 暖场直播券信息
                params.put("ticket_type", roomInfoData.getTicketType() == 1 ? "购" : "赠"); // 券类型 => 暖场直播券信息
                params.put("place", "场内"); // 发送位置 暖场直播直播间信息
                if (kol != null) {
                    params.put("kol_id", kol.getUserId()); // kol的user_id => 暖场房间直播间信息
                    params.put("kol_name", kol.getUserName()); // kol的昵称 => 暖场房间直播间信息
                    String kolCertificate = kol.getUserIdentity();
                    if (!TextUtils.isEmpty(kolCertificate)) {
                        params.put("kol_certificate", kolCertificate); // kol的认证 => 暖场房间直播间信息
                    }
                }
                params.put("current_viewers", Integer.valueOf(roomInfoData.getJoinUserNum())); // 在线人数
                params.put("current_stage", 1);
                params.put("current_progress", -1L); // 直播片段播放进度
                params.put("user_message_type", 1);//消息类型
                params.put("text", content); // 消息文本
                PribenixAgent.montiorSensors().trackTimerEnd("global_message_send", ArmsUtils.warpMap(params));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Ends the "global_enterroom" timer once room info is loaded. All values are sent as strings,
     * and missing film, ticket or owner names become empty strings.
     */
    public void insertGlobalEnter() {
        if (roomInfoData != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("module_type", "2");
            params.put("film_id", String.valueOf(roomInfoData.getFilmId())); // 影片编号 => 暖场直播影片信息
            params.put("film_name",
                    !TextUtils.isEmpty(roomInfoData.getFilmName()) ? roomInfoData.getFilmName()
                            : ""); // 影片名称 => 暖场直播影片信息
            params.put("room_id", roomId); // 直播间编号 => 暖场直播直播间信息
            params.put("ticket_no",
                    !TextUtils.isEmpty(roomInfoData.getTicketNo()) ? roomInfoData.getTicketNo()
                            : ""); // 券编号 => 暖场直播券信息

            //0表示赠送 1表示购买
            params.put(
                    "ticket_type",
                    roomInfoData.getTicketType() == 1 ? "购"
                            : "赠"); // 券类型 => 暖场直播券信息
            params.put("place", "场内"); // 发送位置 暖场直播直播间信息
            if (roomInfoData.getOwner() != null) {
                params.put("kol_id", String.valueOf(roomInfoData.getOwner().getUserId())); // kol的user_id
                // => 暖场房间直播间信息
                params.put(
                        "kol_name",
                        !TextUtils.isEmpty(roomInfoData.getOwner().getUserName()) ? roomInfoData
                                .getOwner().getUserName() : ""); // kol的昵称 => 暖场房间直播间信息
                params.put(
                        "kol_certificate",
                        !TextUtils.isEmpty(roomInfoData.getOwner().getUserIdentity()) ? roomInfoData
                                .getOwner().getUserIdentity() : ""); // kol的认证 => 暖场房间直播间信息
            }

            params.put("current_viewers", String.valueOf(roomInfoData.getJoinUserNum())); // 在线人数
            params.put("current_stage", "1");
            params.put("current_progress", "-1"); // 直播片段播放进度
            PribenixAgent.montiorSensors().trackTimerEnd("global_enterroom", ArmsUtils.warpMap(params));
        }

    }

    /**
     * Ends the "global_watchfilm" timer started in onCreate, with the same room attributes as the
     * enter event plus the personal stage. The viewer count is added only while a presenter
     * exists.
     */
    public void insertGlobalExit() {
        if (roomInfoData != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("module_type", "2");
            params.put("film_id", String.valueOf(roomInfoData.getFilmId())); // 影片编号 => 暖场直播影片信息
            params.put("film_name",
                    !TextUtils.isEmpty(roomInfoData.getFilmName()) ? roomInfoData.getFilmName()
                            : ""); // 影片名称 => 暖场直播影片信息
            params.put("room_id", roomId); // 直播间编号 => 暖场直播直播间信息
            params.put("ticket_no",
                    !TextUtils.isEmpty(roomInfoData.getTicketNo()) ? roomInfoData.getTicketNo()
                            : ""); // 券编号 => 暖场直播券信息

            //0表示赠送 1表示购买
            params.put(
                    "ticket_type",
                    roomInfoData.getTicketType() == 1 ? "购"
                            : "赠"); // 券类型 => 暖场直播券信息
            params.put("place", "场内"); // 发送位置 暖场直播直播间信息
            if (roomInfoData.getOwner() != null) {
                params.put("kol_id", String.valueOf(roomInfoData.getOwner().getUserId())); // kol的user_id
                // => 暖场房间直播间信息
                params.put(
                        "kol_name",
                        !TextUtils.isEmpty(roomInfoData.getOwner().getUserName()) ? roomInfoData
                                .getOwner().getUserName() : ""); // kol的昵称 => 暖场房间直播间信息
                params.put(
                        "kol_certificate",
                        !TextUtils.isEmpty(roomInfoData.getOwner().getUserIdentity()) ? roomInfoData
                                .getOwner().getUserIdentity() : ""); // kol的认证 => 暖场房间直播间信息
            }
            if (mPresenter != null) {
                params.put("current_viewers", String.valueOf(roomInfoData.getJoinUserNum())); // 在线人数
            }

            params.put("current_stage", "1");
            params.put("current_progress", "-1"); // 直播片段播放进度
            params.put("current_personal_stage", "1"); //个人阶段
            PribenixAgent.montiorSensors().trackTimerEnd("global_watchfilm", ArmsUtils.warpMap(params));
        }

    }


    /**
     * Empty in this class. It is called with null from initData and with the loaded info at the
     * end of roomInfo.
     */
    protected void assembleViewByRoomPlayInfo(RoomInfo1V1 mRoomPlayInfo) {

    }

}
