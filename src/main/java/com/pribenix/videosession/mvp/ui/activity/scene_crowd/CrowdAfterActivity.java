/*
 * A chat-room screen for a film session. It joins the room's chat, shows the film, owner and
 * audience chat lists, and handles sharing, microphone switching through Agora, recorded-voice
 * playback and the record-audio permission, while logging point data and analytics events.
 * onCreate sets the channel postfix and the bubble message taker, initView binds views and
 * listeners, and initData reads the room id and has the presenter set up the lists and request
 * warm-up info. The presenter's roomInfo callback then stores roomInfoData, which drives the
 * layout, owner-only controls and permission flow. finish and onDestroy leave the Agora channel,
 * stop queued work and close the watch-film timer.
 */
package com.pribenix.videosession.mvp.ui.activity.scene_crowd;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.bean.RoomContentBean;
import com.jess.arms.bean.ScImMessage;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.CallBitmapListener;
import com.jess.arms.listener.DoubleClickUtils;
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
import com.pribenix.share.bean.ShareInfoBean;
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
import com.pribenix.videosession.view.ActivityFinishDialog;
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

/**
 * The activity is itself the listener for view clicks, chat input, share dialog, Agora events,
 * adapter item clicks and the warm-up microphone menu, so each of those callbacks is a method of
 * this class.
 */
public class CrowdAfterActivity extends BaseActivity<CrowdPresenter> implements CrowdContract.View, View.OnClickListener, ChatInputView.OnInputListener, ChatInputView.OnHotwordsListener, AGEventHandler, ChatInputView.OnEmojiListener, SharePortDialog.ShareClickListener, KolChatAdapter.OnWelItemCliclListener, ChatInputView.OnMicroPendingListener, ChatInputView.OnKeyboardListener, OnHeaderClickCallback, WarmUpComponent.OnMicroListener, SharePortDialog.OnShareSuccess {
    private View mRoot;
    private ImageView horBgImg, filmIimg, mBrandLogo;
    private TextView star;
    protected TextView centerTv, titleBuy;
    private UserHeadView headView;
    private CountDownTimer mTimer;
    private ImageView ivBg;
    private TextView starName;
    private GenderAgeView starAge;
    private RecyclerView rvUserList;
    private LinearLayout openUserList;
    private MultiUserChatRecyclerView rvChat,rvHostChat;

    private TextView mFilmNme;
    private TextView mStartTime;
    protected ChatInputView mChatInputView;
    private TextView mChatUnreadText;
    protected ImageView mTitleMenu, mBack;
    private TextView onlineAddFriend;
    private KOLFriendDialog mFriendDialog;

    private HeaderAnimation kolHeaderAnimation;
    /**
     * Random delay in milliseconds, 0 to 29, drawn in roomInfo before the share-data request is
     * posted.
     */
    private int mDelayTime;
    /**
     * Null until the presenter delivers roomInfo. Many callbacks test it for null, and others read
     * it inside try blocks that swallow the resulting exception.
     */
    protected RoomInfo1V1 roomInfoData;
    private RoomContentBean roomContentBean;

    /**
     * Empty until getIntentExtra reads the "roomId" extra. It is concatenated with
     * ROOMID_POSTFIX_TYPE to form the Agora channel name.
     */
    protected String roomId = "";
    private SharePortDialog mSharePortDialog;
    private BusinessPlaceView bannerView;
    private Dialog loadingDialog;
    protected ImageView mAudioPlayButton;
    private View mLogoLine;
    /**
     * Holds one of the three AUDIO_PLAY_STATUS constants. performAudioSwitchClickEvent branches on
     * it to pause, resume or start playback.
     */
    protected int audioPlayStatus = AUDIO_PLAY_STATUS_CLOSE;
    protected WarmUpComponent mWarmUpComponent;

    public static final int AUDIO_PLAY_STATUS_CLOSE = 0;
    public static final int AUDIO_PLAY_STATUS_PLAYING = 1;
    public static final int AUDIO_PLAY_STATUS_PAUSE = 2;
    protected View mAudioSwitchPanel, mAudioSwithTips;
    /**
     * Prefix for most point codes, set in initData, for example startType + "fh" for the back
     * button.
     */
    protected String startType = "";
    /**
     * startTime and stopTime bracket the visible period from onResume to onStop. The voice pair
     * brackets playback or an open microphone and is reported on pause or on microphone close.
     */
    private long startTime;
    private long stopTime;
    private long voiceStartTime;
    private long voiceStopTime;
    private String filmId = "";
    private String skuId = "";
    private String ticketNo = "";
    /**
     * Set to "_2" in onCreate, before any channel call, and appended to roomId in exitAgora.
     */
    protected String ROOMID_POSTFIX_TYPE = "";

    /**
     * Replaced wholesale by welTextList. onWelItemClick picks one entry at random.
     */
    private List<String> mArrayWelcome = new ArrayList<>();
    /**
     * Shared by the share-request delay and the welcome-text pick.
     */
    private Random randomWel = new Random();
    /**
     * Compared with a clicked user's id to choose between the self and other user dialogs.
     */
    protected String mUserIdSelf = "";
    protected AdminEnterPopupWindow popupWindow;
    /**
     * Incoming chat payloads go through this queue to the taker registered in onCreate. onDestroy
     * stops it.
     */
    protected BubbleMessage  mMessageQueue = new BubbleMessage();
    protected Gson mGson = new Gson();
    /**
     * Handler created on the main thread, so it runs on the main looper. The only message it acts
     * on is 0x1001, which asks the presenter for share data for the current roomId. onDestroy
     * removes pending messages, so a request still queued when the screen closes is dropped.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0x1001:
                    if (null != mPresenter) {
                        mPresenter.getShareData(roomId);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCrowdComponent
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
        initRoomidPostfix();
        LiveUtils.userStatue(this, 1);
        mUserIdSelf = LoginUtil.getUserId();

        // isTake returns true, so this taker accepts every queued string. onTake parses it as
        // ScImMessage JSON. Welcome messages go to the welcome list, and text-chat messages go to
        // the host list when the sender's user type is 1, otherwise to the audience list. Other
        // types are dropped, and any exception, such as malformed JSON or a missing user, is
        // printed and the message is discarded.
        mMessageQueue.addMessageTaker(new BubbleMessage.BubbleMsgListener() {
            @Override
            public boolean isTake(String s) {
                return true;
            }

            @Override
            public void onTake(String s) {
                if (!TextUtils.isEmpty(s)){
                    try {
                        ScImMessage scImMessage = mGson.fromJson(s, ScImMessage.class);
                        if (scImMessage.getMsgType() == ImConstans.MESSAGE_WELCOME){
                            mPresenter.addWelMessage(scImMessage);
                        }else if (scImMessage.getMsgType() == ImConstans.MESSAGE_TEXT_CHAT){
                            if (scImMessage.getUser().getUserType() == 1){
                                mPresenter.addHostMessage(scImMessage);
                            }else {
                                mPresenter.addMessage(scImMessage);
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
        // Starts the "global_watchfilm" timer that insertGlobalWatchFilmData ends from onDestroy.
        PribenixAgent.montiorSensors().trackTimerStart("global_watchfilm");
    }

    private void initRoomidPostfix() {
        ROOMID_POSTFIX_TYPE = "_2";
    }

    /**
     * Falls back to 2 until room data is loaded, so owner-only checks built on it, such as
     * isPlayRecordAudio, are false before roomInfo runs.
     */
    protected int getUserType() {
        return  null != roomInfoData ? roomInfoData.getUserType() : 2;
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_crowd;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        kolHeaderAnimation = new HeaderAnimationKol(this, findViewById(R.id.contentview));
        mRoot = findViewById(R.id.root);
        mBack = findViewById(R.id.back);
        mBrandLogo = findViewById(R.id.ic_ad_brand_logo);
        mLogoLine = findViewById(R.id.line_ad_logo);
        mFilmNme = findViewById(R.id.title);
        mStartTime = findViewById(R.id.start_time);
        mTitleMenu = findViewById(R.id.menu);
        mChatInputView = (ChatInputView) findViewById(com.pribenix.chatinput.R.id.chatinput);
        rvHostChat = findViewById(R.id.rv_host_chat);
        rvChat = findViewById(R.id.rv_chat);
        ivBg = findViewById(R.id.iv_bg);
        horBgImg = findViewById(R.id.horizontal_bg_img);
        filmIimg = findViewById(R.id.film_img);
        star = findViewById(R.id.star);
        titleBuy = (TextView) findViewById(R.id.titlebuy);
        centerTv = (TextView) findViewById(R.id.centericon);
        headView = findViewById(R.id.rl_head_border);
        mChatUnreadText = (TextView) findViewById(R.id.chatunread);
        starName = findViewById(R.id.star_name);
        starAge = findViewById(R.id.star_age);
        rvUserList = findViewById(R.id.rv_user_list);
        openUserList = findViewById(R.id.open_user_list);
        onlineAddFriend = findViewById(R.id.online_add_friend);
        mAudioPlayButton = findViewById(R.id.audio_switch_button);
        mAudioSwitchPanel = findViewById(R.id.audio_player_switch_pannel);
        mAudioSwithTips = findViewById(R.id.audio_player_tips_penal);
        mWarmUpComponent = findViewById(R.id.view_warm_up_component);

        mSharePortDialog = new SharePortDialog(this);
        mSharePortDialog.shareClickListener(this);
        mSharePortDialog.setOnShareSuccess(this);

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
        // One second after layout, the chat list and the unread label get the type-1 bottom margin
        // of 50 dp.
        rvChat.postDelayed(() -> {
            setRelativeBottomChatView(rvChat, 1);
            setRelativeBottomChatView(mChatUnreadText, 1);
        }, 1000);
        popupWindow = new AdminEnterPopupWindow(mRoot, this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        startType = "tyc.qg.";
        if (isEchoMode()) {
            startType = "hy." + startType;
        }
        // Must run before the presenter calls below, because they all take roomId.
        getIntentExtra();
        if (null != mPresenter) {
            mPresenter.initHostChatRecyclerView(rvHostChat);
            mPresenter.initChatRecyclerView(roomId, rvChat);
            mPresenter.roomWarmUpInfo(roomId + "");

            // Hot-word lists are requested for both "0" and "3". This class's hotWordsList
            // callback ignores the result.
            mPresenter.getHotWordsList("0");
            mPresenter.getHotWordsList("3");
            mPresenter.initJoinUserAdapter(roomId);
            // The adapters may not exist yet, so their click listeners are attached only when the
            // presenter returns one.
            if (mPresenter.getChatlistAdapter() != null) {
                mPresenter.getChatlistAdapter().setOnWelItemCliclListener(this);
            }
            if (mPresenter.getHostAdapter() != null) {
                mPresenter.getHostAdapter().setOnHeaderCliclListener(this);
            }
        }
        // Built while roomInfoData may still be null. roomInfo later passes the loaded data
        // through setRoomInfo.
        mFriendDialog = new KOLFriendDialog(this, roomInfoData, roomId + "", "0", startType, 4);
        // Puts the default completion title in place before room data arrives.
        assembleViewByRoomPlayInfo(null);
        // Records a point when the input gains or loses focus. Before room data arrives,
        // roomInfoData.getFilmId() throws and the catch swallows it, so no point is stored.
        mChatInputView.getInput().setOnFocusChangeListener((v, hasFocus) -> {
            try {
                PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().put("start", startType + "bj")
                        .put("event", "2")
                        .put("end", "0").put("type", "tyc").put("movieid", roomInfoData.getFilmId())
                        .put("skuid", String.valueOf(roomInfoData.getSkuId())).getMap());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        bannerView = findViewById(R.id.banner_view);
        bannerView.setRoomId(roomId);

        // The brand logo and its divider are shown only when the ad client returns a non-empty
        // logo URL, and an exposure event is tracked in that case.
        String rectLogo = AdClient.getInstance().getAdRectLogo();
        if (TextUtils.isEmpty(rectLogo)) {
            mBrandLogo.setVisibility(View.GONE);
            mLogoLine.setVisibility(View.GONE);
        } else {
            mBrandLogo.setVisibility(View.VISIBLE);
            mLogoLine.setVisibility(View.VISIBLE);
            ImageLoadProxy.into(this, rectLogo, null, mBrandLogo);
            AdClient.getInstance().trackNameLogoEvent("gfc_sbcj_lg_exposure", "庆功");
        }
    }

    /**
     * A missing extra leaves the field at its empty-string default.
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
     * The argument is not read. Both calls set the completion title and clear centerTv, so the
     * call at the end of roomInfo clears the ready or begin text that roomInfo set earlier.
     */
    protected void assembleViewByRoomPlayInfo(RoomInfo1V1 index) {
        titleBuy.setText(getResources().getString(R.string.playshow_play_complete));
        centerTv.setText("");
    }

    /**
     * True only when room data is loaded and its status is 4 or 10.
     */
    public boolean isEchoMode() {
        return roomInfoData != null && (roomInfoData.getStatus() == 4 || roomInfoData.getStatus() == 10);
    }

    @Override
    public void blurBgSuccess(Bitmap bgBitmap) {
        ivBg.setImageBitmap(bgBitmap);
    }

    @Override
    public void roomInfo(RoomInfo1V1 roomInfoBean) {
        if (roomInfoBean == null) {
            return;
        }
        PopSceneController.getInstance().setContext(this);
        PopSceneController.getInstance().getNameScenePopData(String.valueOf(roomInfoBean.getSkuId()));

        roomInfoData = roomInfoBean;
        roomContentBean = roomInfoBean.getRoomContentInfo();
        mFriendDialog.setRoomInfo(roomInfoBean);

        // "1" when the room content carries a recorded audio path, "2" when it is empty. The same
        // code is passed to joinChatRoom and performAudioLogic.
        String onChange = TextUtils.isEmpty(getRecordPath()) ? "2" : "1";
        // An activity started without a roomId extra never joins the chat room.
        if (!TextUtils.isEmpty(roomId)) {
            mPresenter.joinChatRoom(roomId, roomInfoBean, onChange);
        }
        // The room's host text is shown as a message from the owner in the host chat list,
        // provided both values are present.
        if (null!=roomInfoBean.getOwner() && null!=roomInfoBean.getHostText()){
            ScImMessage scImMessage = new ScImMessage();
            scImMessage.setUser(roomInfoBean.getOwner());
            scImMessage.setContent(roomInfoBean.getHostText());
            if (null!=mPresenter)mPresenter.addHostMessage(scImMessage);
        }
        if (null != roomInfoData) {
            filmId = roomInfoData.getFilmId() + "";
            skuId = roomInfoData.getSkuId() + "";
        }
        mStartTime.setText("");

        // A positive kolSeconds starts a countdown that switches centerTv to the start text when
        // it ends. Otherwise the begin text, or its default string, is shown at once.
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
        // User type 1 gets the end button, the microphone menu, the tip popup and voice state 4.
        // Other users get neither the button nor the menu, and see the add-friend button unless
        // their friend status is 0.
        if (1 != roomInfoBean.getUserType()) {
            titleBuy.setVisibility(View.GONE);
            mWarmUpComponent.showMenu(WarmUpComponent.MenuType.MICRO, false);
            if (roomInfoBean.getUserFriendStatus() == 0) {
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
        if (null != roomInfoBean.getOwner()) {
            if (null != roomInfoBean.getOwner().getUserName()) {
                starName.setText(roomInfoBean.getOwner().getUserName());
            }
        }
        if (null != roomInfoBean.getOwner()) {
            // Age arrives as a string. A non-numeric value throws NumberFormatException, which is
            // printed, and the age view is left unset.
            if (null != roomInfoBean.getOwner().getGender() && null != roomInfoBean.getOwner().getAge()) {
                try {
                    starAge.setData(roomInfoBean.getOwner().getGender(), Integer.parseInt(roomInfoBean.getOwner().getAge()), true);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        if (null != roomInfoBean.getOwner()) {
            headView.setData(roomInfoBean.getOwner());
        }

        if (null != roomInfoBean.getShare()) {
            mSharePortDialog.initShareAction(roomInfoBean.getShare());
        }
        // With permission granted, the audio logic runs and state 1 is reported. Otherwise state 2
        // is reported and a request is made, which requestPremission only does for the owner.
        if (checkPermission()) {
            performAudioLogic(onChange);
            sendRecordPermissionState(1);
        } else {
            sendRecordPermissionState(2);
            requestPremission();
        }

        assembleViewByRoomPlayInfo(roomInfoBean);
        // For example, nextInt(30) returning 17 posts the 0x1001 message about 17 ms later, and
        // mHandler then asks the presenter for share data.
        mDelayTime = randomWel.nextInt(30);
        Message msg = new Message();
        msg.what = 0x1001;
        mHandler.sendMessageDelayed(msg, mDelayTime);
        insertGlobalEnter();
    }

    /**
     * True only when room data is loaded and the user type is 1. Before that it returns false.
     */
    private boolean isOwnerFarm() {
        return null != roomInfoData?(1 == roomInfoData.getUserType()):false;
    }

    /**
     * Only the first call creates a timer, and later calls are ignored while mTimer is non-null.
     * For time 5 it runs 5000 ms, ticking every 1000 ms, and onFinish restores the start text.
     */
    public void readyToStart(int time) {
        if (mTimer == null) {
            mTimer = new CountDownTimer(time * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    LogUtils.e("!!!!!!!", "======remainTime=====" + millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    LogUtils.e("!!!!!!!", "======onFinish=====");
                    centerTv.setText(getString(R.string.kol_start));
                    mStartTime.setText("");
                }
            }.start();
        }
    }

    @Override
    public void setAdapter(CrowdUserListAdapter adapter) {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvUserList.setLayoutManager(manager);
        rvUserList.setAdapter(adapter);
    }

    @Override
    public void setAddFriendStatus() {
        onlineAddFriend.setText(getString(R.string.kol_add_friend_on));
    }

    @Override
    public void CrowdCelebrateFinish() {
        DialogUtils.showDialog(this, new ActivityFinishDialog(this).setData(roomInfoData.getStationPicUrl() != null ? roomInfoData.getStationPicUrl() : "").setOnClickListener(new ActivityFinishDialog.OnClickListener() {
            @Override
            public void onClickClose() {

            }

            @Override
            public void onClickLeft() {
                finish();
            }

            @Override
            public void onClickRight() {
                mSharePortDialog.show();
            }
        }));
    }

    @Override
    public void showShareDialog() {
        mSharePortDialog.show();
        mPresenter.pushPointData(new PointMapUtils().put("skuid", skuId)
                .put("filmid", filmId).getMap(), startType + "yq", "fxmb", "1");
    }

    @Override
    public void showLoading() {
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(this, getString(R.string.loading_wait_tip));
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog.isShowing()) {
            LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@Nullable Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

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
            if (mChatInputView.isShowSoftInput()) {
                mChatInputView.hideSoftInput();
            }
        } else if (v == mBack) {
            finish(false);
            if (roomInfoData != null) {
                PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().put("start", startType + "fh")
                        .put("event", "1")
                        .put("end", "0").put("type", "tyc").put("movieid", roomInfoData.getFilmId())
                        .put("skuid", String.valueOf(roomInfoData.getSkuId())).getMap());
            }
        } else if (mTitleMenu == v) {

        } else if (v.getId() == R.id.open_user_list) {
            DialogUtils.showDialog(this, mFriendDialog);
            mPresenter.pushPointData(new PointMapUtils().getMap(), startType + "yhlb", "yhlb", "2");
        } else if (v.getId() == R.id.online_add_friend) {
            // The add-friend dialog needs the owner's user id, so nothing happens until room data
            // with an owner is loaded.
            if (roomInfoData != null&& roomInfoData.getOwner()!=null&&roomInfoData.getOwner().getUserId()!=null && null != mPresenter) {
                mPresenter.showAddFriendDialog(roomInfoData.getOwner().getUserId());
            }
        } else if (v.getId() == R.id.titlebuy) {
            performPlayButtonClickEvent();
        } else if (v.getId() == R.id.audio_switch_button) {
            performAudioSwitchClickEvent();
        } else if (v.getId() == R.id.rl_head_border) {
            // A click on the owner's head by the owner themself does nothing. Any other user gets
            // the head-click action and a point.
            if (roomInfoData != null && roomInfoData.getOwner() != null) {
                if (!LoginUtil.getUserId().equals(roomInfoData.getOwner().getUserId())) {
                    if (null != mPresenter) {
                        mPresenter.headImgClick(roomId, roomInfoData.getOwner().getUserId(), roomInfoData.getOwner().getUserName(), roomInfoData.getOwner().getStatus(), roomInfoData.getOwner());
                        mPresenter.pushPointData(new PointMapUtils().put("userid", roomInfoData.getOwner().getUserId()).getMap(), startType + "tx.kol", "txmb", "2");
                    }
                }
            }
        } else if (mChatUnreadText == v) {
            hideUnRead();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Confirmation before ending. In echo mode, confirming opens the celebration dialog. Otherwise
     * only user type 1 closes the room through the presenter, and other users' confirmation does
     * nothing.
     */
    protected void performPlayButtonClickEvent() {
        DialogUtils.showDialog(this, new AlertDialog(this, getResources().getString(R.string.pa_end_confirm_content), "取消", "确认", false, new AlertDialog.ClickListener() {
            @Override
            public void onRightClick() {
                if (isEchoMode()) {
                    CrowdCelebrateFinish();
                } else {
                    if (1 == roomInfoData.getUserType()) {
                        mPresenter.closeChampagne(roomId+"");
                    }
                }
            }

            @Override
            public void onLeftClick() {

            }
        }));
    }

    /**
     * Cycles through the states: PLAYING pauses, PAUSE resumes, and CLOSE marks PLAYING and starts
     * playback from the room's recording.
     */
    private void performAudioSwitchClickEvent() {
        if (audioPlayStatus == AUDIO_PLAY_STATUS_PLAYING) {
            pauseAudio();
        } else if (audioPlayStatus == AUDIO_PLAY_STATUS_PAUSE) {
            resumeAudio();
        } else {
            audioPlayStatus = AUDIO_PLAY_STATUS_PLAYING;
            playAudio();
        }
    }

    /**
     * Stamps the stop time and pushes the listening span, from voiceStartTime to now, before
     * pausing the player and showing the paused tip.
     */
    private void pauseAudio() {
        voiceStopTime = System.currentTimeMillis();
        if (null != mPresenter) {
            mPresenter.pushPointData(new PointMapUtils().put("stime", String.valueOf(voiceStartTime)).put("ltime", String.valueOf(voiceStopTime)).getMap(), startType + "tyy.sc", "0", "4");
        }
        mAudioSwitchPanel.setVisibility(View.VISIBLE);
        mAudioPlayButton.setImageResource(R.drawable.ic_audio_switch_close);
        audioPlayStatus = AUDIO_PLAY_STATUS_PAUSE;
        mAudioSwithTips.setVisibility(View.VISIBLE);
        MediaManager.pause();
    }

    /**
     * Resumes without a point or a new start time, so the next pause reports the span from the
     * original playAudio call.
     */
    private void resumeAudio() {
        mAudioSwitchPanel.setVisibility(View.VISIBLE);
        mAudioPlayButton.setImageResource(R.drawable.ic_audio_switch_open);
        audioPlayStatus = AUDIO_PLAY_STATUS_PLAYING;
        mAudioSwithTips.setVisibility(View.GONE);
        MediaManager.resume();
    }

    /**
     * An empty URL returns before any state, view or timestamp changes.
     */
    protected void playAudio(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        voiceStartTime = System.currentTimeMillis();
        if (null != mPresenter) {
            mPresenter.pushPointData(new PointMapUtils().put("skuid", skuId)
                    .put("filmid", filmId).getMap(), startType + "tyy", "0", "2");
        }
        mAudioSwitchPanel.setVisibility(View.VISIBLE);
        mAudioPlayButton.setImageResource(R.drawable.ic_audio_switch_open);
        audioPlayStatus = AUDIO_PLAY_STATUS_PLAYING;
        mAudioSwithTips.setVisibility(View.GONE);
        MediaManager.playSound(url, null);
    }

    /**
     * Plays voiceRecordUrl2 when present. Otherwise it hides the switch panel.
     */
    protected void playAudio() {
        if (null != roomInfoData && !TextUtils.isEmpty(roomInfoData.getVoiceRecordUrl2())) {
            playAudio(roomInfoData.getVoiceRecordUrl2());
        } else {
            mAudioSwitchPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Hook called with "1" or "2" after permission is confirmed. It does nothing in this class.
     */
    protected void performAudioLogic(String audioChange) {
    }

    /**
     * Releases the shared media player and is called from exitAgora.
     */
    private void exitAudioPlayer() {
        MediaManager.release();
    }

    @Override
    public void onResult(String chatData) {
        if (TextUtils.isEmpty(chatData)) {
            return;
        }
        sendMessage(chatData);
        try {
            sendMessageSensor(chatData);
            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().put("start", startType + "wb")
                    .put("event", "2")
                    .put("end", "0").put("type", "tyc").put("movieid", roomInfoData.getFilmId())
                    .put("skuid", String.valueOf(roomInfoData.getSkuId())).getMap());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends plain text chat to the current room and does nothing without a presenter.
     */
    public void sendMessage(String text) {
        if (null != mPresenter) {
            mPresenter.multiWatchSendMessage(roomId + "", ImConstans.MESSAGE_TEXT_CHAT, "",
                    "", text, false);
        }
    }

    @Override
    public void sendMessageSuccess() {
        mChatInputView.clearInput();
        mChatInputView.closeEmoji();
        mChatInputView.closeFun();
    }

    @Override
    public void welTextList(List<String> mWelTextList) {
        mArrayWelcome.clear();
        mArrayWelcome.addAll(mWelTextList);
    }

    @Override
    public void showUnRead() {
        mChatUnreadText.setVisibility(View.VISIBLE);
        mChatUnreadText.setText("有新消息未读");
    }


    @Override
    public void hideUnRead() {
        mChatUnreadText.setVisibility(View.GONE);
        if (null != mPresenter) {
            mPresenter.scrollToBottom();
        }
    }

    @Override
    public void onHotwords(String hotword) {
        if (TextUtils.isEmpty(hotword)) {
            return;
        }
        sendMessage(hotword);

        if (null != mPresenter) {
            mPresenter.pushPointData(new PointMapUtils().put("skuid", skuId)
                    .put("filmid", filmId).getMap(), startType + "rc", "0", "2");
        }
    }

    @Override
    public void hotWordsList(List<String> wordsList) {

    }

    @Override
    public void onChangePlayState(String playState) {
    }

    /**
     * Voice state is 2 while pending and switches to 3 after 5000 ms, unless onPendingCancel
     * comes first.
     */
    @Override
    public void onPending() {
        mWarmUpComponent.toggleVoice(2);
        // The same Runnable instance is posted here and removed in onPendingCancel, because
        // removeCallbacks matches by identity.
        mWarmUpComponent.postDelayed(mPendingRunnable, 5000);
    }

    /**
     * Kept as one final field so every post and removal refers to the same object.
     */
    private final Runnable mPendingRunnable = () -> mWarmUpComponent.toggleVoice(3);

    @Override
    public void onPendingCancel() {
        // Cancels the pending switch to state 3 and returns the voice state to 1.
        mWarmUpComponent.removeCallbacks(mPendingRunnable);
        mWarmUpComponent.toggleVoice(1);
    }


    @Override
    public void onMicro(boolean open) {
        if (open) {
            AgoraManager.getInstance().enableLocalAudio(true);
            ToastUtil.showToast(this, getString(R.string.open_micro_toast));
            voiceStartTime = System.currentTimeMillis();
            if (null != mPresenter) {
                mPresenter.pushPointData(new PointMapUtils().put("skuid", skuId)
                        .put("filmid", filmId).getMap(), "tyc.nc.km", "0", "2");
            }
        } else {
            AgoraManager.getInstance().enableLocalAudio(false);
            ToastUtil.showToast(this, getString(R.string.close_micro_toast));
            voiceStopTime = System.currentTimeMillis();
            if (null != mPresenter) {
                mPresenter.pushPointData(new PointMapUtils().put("skuid", skuId)
                        .put("filmid", filmId).getMap(), "tyc.nc.bm", "0", "2");
                mPresenter.pushPointData(new PointMapUtils().put("stime", String.valueOf(voiceStartTime)).put("ltime", String.valueOf(voiceStopTime)).getMap(), "tyc.nc.lm.sc", "0", "4");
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
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
        }

        if (null!=mMessageQueue){
            mMessageQueue.stop();
        }

        insertGlobalWatchFilmData();
        PopSceneController.getInstance().clearAll();
    }

    @Override
    public void onBackPressed() {
        finish(true);
    }

    @Override
    public void finish() {
        exitAgora();
        super.finish();
    }

    /**
     * Releases the media player, then leaves the channel named roomId plus the postfix. For
     * example, roomId "123" gives "123_2".
     */
    protected void exitAgora() {
        exitAudioPlayer();
        AgoraManager.getInstance().leaveChannel(roomId + ROOMID_POSTFIX_TYPE, this);
    }

    /**
     * Confirming reports the room exit with code 0, then closes through finish(). Cancel and close
     * leave the screen open.
     */
    public void finish(boolean isTravel) {
        DialogUtils.showDialog(this, new SocialDialog(this).setIconResource(R.drawable.ic_dialog_social02).setContent(getString(R.string.crowd_leave_reminder_content)).setButtonName(getString(R.string.cancel), getString(R.string.ensure)).setButtonStatus(false, true).showCheckBox(false).setCheckBox(true).setOnClickListener(new SocialDialog.OnClickListener() {
            @Override
            public void onClickLeft(boolean checked) {


            }

            @Override
            public void onClickRight(boolean checked) {
                SceneApiUtil.getInstance().roomExit(roomId, 0);
                finish();
            }

            @Override
            public void onClickClose() {

            }
        }));
    }

    /**
     * Pushes a back-button point tagged with the current sku and film ids.
     */
    private void trackBackButtonClickEvent() {
        if (null != mPresenter) {
            mPresenter.pushPointData(new PointMapUtils().put("skuid", skuId)
                    .put("filmid", filmId).getMap(), startType + "fh", "0", "1");
        }
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        LogUtils.i(TAG, "onJoinChannelSuccess " + "channel= " + channel + ",uid = " + uid + ",elapsed = " + elapsed);
        if (checkPermission()) {
            if (isPlayRecordAudio()) {
                AgoraManager.getInstance().startAudioMixing(getRecordPath());
            }
        } else {
            requestPremission();
        }
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        LogUtils.i(TAG, "onUserOffline " + "uid= " + uid + ",reason = " + reason);
    }

    /**
     * Ensures the recorded-audio seek in onAudioMixing happens at most once per activity.
     */
    private boolean intercept = false;

    @Override
    public void onAudioMixingStateChanged(int state, int errorCode) {
        if (state == 710) {
            if (!intercept) {
                onAudioMixing();
                intercept = true;
            }
        }
    }

    /**
     * Seeks the owner's mixed recording to the stored playback progress, or to 0 when there is no
     * room content.
     */
    private void onAudioMixing() {
        if (isPlayRecordAudio()) {
            AgoraManager.getInstance().setAudioMixingPosition(getRecordProgress());
        }
    }

    /**
     * Empty when room content is missing. An empty path makes the audio change code "2".
     */
    protected String getRecordPath() {
        return roomContentBean == null ? "" : roomContentBean.getAudioPath();
    }

    private int getRecordProgress() {
        return roomContentBean == null ? 0 : roomContentBean.getPlayAudioProgress();
    }

    /**
     * Only user type 1 mixes the recorded audio. Before room data is loaded, getUserType returns 2
     * and this is false.
     */
    private boolean isPlayRecordAudio() {
        return 1 == getUserType();
    }

    @Override
    public void onExtraCallback(int type, Object... data) {
        LogUtils.i(TAG, "onExtraCallback " + "type= " + type);

    }

    @Override
    public void onShow(boolean isShow) {
        if (roomInfoData != null) {
            int userType = roomInfoData.getUserType();
        }

    }

    /**
     * isSettingFlag is set when the user opens settings from the permission reminder and is
     * cleared here, so only the first resume with permission granted reruns performAudioLogic.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (null != bannerView) {
            bannerView.resume();
        }
        // Marks the start of the visible span that onStop reports.
        startTime = System.currentTimeMillis();
        if (isSettingFlag && checkPermission()) {
            isSettingFlag = false;
            String recordIsChange = TextUtils.isEmpty(getRecordPath())? "2":"1";
            performAudioLogic(recordIsChange);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopTime = System.currentTimeMillis();
        if (null != mPresenter) {
            mPresenter.pushPointData(new PointMapUtils().put("stime", String.valueOf(startTime)).put("ltime", String.valueOf(stopTime)).getMap(), "tyc.nc", "0", "4");
        }
    }

    @Override
    public String getStartType() {
        return startType;
    }

    /**
     * Both steps run on the UI thread: the tip window appears and hides again 2000 ms later.
     */
    public void showOtherPop() {
        RxScheduler.doOnUIThread(() -> {
            mWarmUpComponent.showTipWindow();
            RxScheduler.doOnUIThreadDelay(2000L, () -> mWarmUpComponent.hideTipWindow());
        });
    }

    @Override
    public void onWelItemClick(ScImMessage message) {
        if (null != message && null != message.getUser() && !TextUtils.isEmpty(message.getUser().getUserName())) {
            if (null != mArrayWelcome && mArrayWelcome.size() > 0) {
                String sendUserName = message.getUser().getUserType() == 3 ? getString(R.string.admin_type) : message.getUser().getUserName();
                String content = String.format(getString(R.string.welcome_tip), sendUserName, mArrayWelcome.get(randomWel.nextInt(mArrayWelcome.size())));
                sendMessage(content);
            }
        }
        try {
            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().put("type", "tyc").put("start", startType+"hyt")
                    .put("event", "2").put("end", "0").put("filmid", String.valueOf(roomInfoData.getFilmId()))
                    .put("skuid", String.valueOf(roomInfoData.getSkuId())).getMap());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClickPlatform(int position) {
        String type = "";
        String pointStr = "";
        switch (position) {
            case 1:
                pointStr = "wx";
                type = "yq.wx";
                break;
            case 2:
                pointStr = "pyq";
                type = "yq.pyq";
                break;
            case 3:
                pointStr = "qq";
                type = "yq.qq";
                break;
            case 4:
                pointStr = "qqkj";
                type = "yq.kj";
                break;
            case 5:
                pointStr = "wb";
                type = "yq.wb";
                break;
            case 6:
                pointStr = "fzlj";
                type = "yq.lj";
                break;
            default:
                break;
        }
        if (null != mPresenter) {
            mPresenter.pushPointData(new PointMapUtils().put("skuid", skuId)
                    .put("filmid", filmId).getMap(), startType + type, pointStr, "1");
        }
    }

    @Override
    public void onEmoji(String emoji) {
        mPresenter.pushPointData(new PointMapUtils().put("skuid", skuId)
                .put("filmid", filmId).getMap(), "tyc.nc.bq", "0", "2");
    }

    @Override
    public void onEmojiSend() {
        mPresenter.pushPointData(new PointMapUtils().put("skuid", skuId)
                .put("filmid", filmId).getMap(), startType+"bq", "0", "2");
    }

    /**
     * A user without an id is ignored. Role 2 is reported as KOL and all others as ordinary.
     */
    @Override
    public void onHeaderClick(SessionUserBean bean) {
        if (null == bean || null == bean.getUserId()) {
            return;
        }
        // The current user opens the self dialog and anyone else opens the other-user dialog.
        // Either way the click is logged.
        if (bean.getUserId().equals(mUserIdSelf)) {
            showUserDialogSelf(bean);
        } else {
            showUserDialogOther(bean);
        }
        String userStartCode = "";
        if (bean.getUserRole() == 2){
            userStartCode = "tyc.nc.tx.kol";
        }else {
            userStartCode = "tyc.nc.tx.pt";
        }
        try {
            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().put("type", "tyc").put("start", userStartCode)
                    .put("event", "2").put("end", "txmb").put("userid",bean.getUserId())
                    .getMap());
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void getShareData(ShareDataResult data) {
        if (null == data) {
            return;
        }
        if (data.getShareType() == 2) {
            ImageLoadProxy.into(getBaseContext(), data.getShareResourceUrl(), new CallBitmapListener() {
                @Override
                public void onCall(Bitmap bitmap) {
                    // The bitmap is applied only while room data, its share info and the dialog
                    // all exist, because the load may finish after they change.
                    if (null != roomInfoData && null != roomInfoData.getShare() && null != mSharePortDialog) {
                        roomInfoData.getShare().setShareBitmap(bitmap);
                        roomInfoData.getShare().setShareType(2);
                        mSharePortDialog.initShareAction(roomInfoData.getShare());
                        mSharePortDialog.setShareThirdImageBoolean(true);
                    }
                }

                @Override
                public void onFail(Drawable defaultDrawable) {

                }
            });
        } else if (data.getShareType() == 0) {
            ShareInfoBean shareInfoBean = new ShareInfoBean();
            shareInfoBean.setShareType(data.getShareType());
            shareInfoBean.setShareResourceUrl(data.getShareResourceUrl());
            shareInfoBean.setShareTitle(data.getShareTitle());
            shareInfoBean.setShareThumImgUrl(data.getShareThumImgUrl());
            shareInfoBean.setShareContent(data.getShareContent());
            mSharePortDialog.initShareAction(shareInfoBean);
        }
    }

    @Override
    public void showGetRoomStatusErrorDialog() {
    }

    @Override
    public void getRoomStatus(int statusCode) {
    }

    @Override
    public void shareSuccess() {
    }

    /**
     * Dialog offering only an exit button. The left text is hidden after the dialog is shown, and
     * exiting reports the room exit before finishing.
     */
    public void dissRoom() {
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
     * Type 1 sets a 50 dp bottom margin and type 2 an 80 dp one. Any other type reapplies the
     * params unchanged. Views whose params are neither RelativeLayout nor LinearLayout params are
     * left alone.
     */
    public void setRelativeBottomChatView(View view, int type) {
        if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            if (type == 1) {
                layoutParams.bottomMargin = Utils.dip2px(this, 50);
            } else if (type == 2) {
                layoutParams.bottomMargin = Utils.dip2px(this, 80);
            }
            view.setLayoutParams(layoutParams);
        } else if (view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (type == 1) {
                layoutParams.bottomMargin = Utils.dip2px(this, 50);
            } else if (type == 2) {
                layoutParams.bottomMargin = Utils.dip2px(this, 80);
            }
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * A user type of 3 opens the dialog in admin form. The report mode is 2, both bottom buttons
     * are hidden and clicks are ignored.
     */
    public void showUserDialogSelf(SessionUserBean userBean) {
        boolean isAdmin = userBean.getUserType() == 3;
        VerUserDialog userDialog = new VerUserDialog(this,isAdmin);
        userDialog.setData(userBean.getUserId(), "");
        userDialog.showReport(2).showBottomButton(false, false);
        userDialog.addButtonClickListener(new ButtonClickListener() {
            @Override
            public void clickBtn(int which, SessionUserBean user) {

            }

            @Override
            public void stayTime(long enterTime, long leaveTime) {
            }
        });
    }

    /**
     * The mute option is offered only when the viewer's user type is 1 or 3 and the target's user
     * type is not 3.
     */
    public void showUserDialogOther(SessionUserBean userBean) {
        boolean isAdmin = userBean.getUserType() == 3;
        VerUserDialog userDialog = new VerUserDialog(this,isAdmin);
        userDialog.setData(userBean.getUserId(), roomId);
        if (roomInfoData != null) {
            int userType = roomInfoData.getUserType();
            if (userType == 1 || userType == 3) {
                if(userBean.getUserType() != 3) {
                    userDialog.showDisableSpeak();
                }
            }
        }
        userDialog.showReport(2);
        userDialog.addButtonClickListener(new ButtonClickListener() {
            @Override
            public void clickBtn(int which, SessionUserBean user) {
                String userStartCode = "";
                // Button 1 opens a chat with the user through ARouter. Buttons 0, 10, 3, 2 and 7
                // only choose a point code, and any other value logs an empty code. A missing
                // roomInfoData throws inside the try and the point is skipped.
                if (which == 1){
                    ARouter.getInstance().build(ChatActivityDispatch.isShowFansPath(getBaseContext())).withString("targetId", userBean.getUserId()).withString("targetName",userBean.getUserName()).withInt("type",0).navigation();
                    userStartCode = "tyc.nc.yhmb.sl";
                }else if (which == 0){
                    userStartCode = "tyc.nc.yhmb.jhy";
                }else if (which == 10){
                    userStartCode = "tyc.nc.yhmb.sz";
                }else if (which == 3){
                    userStartCode = "tyc.nc.yhmb.sz.jy";
                }else if (which == 2){
                    userStartCode = "kol.yhmb.sz.jy";
                }else if (which == 7){
                    userStartCode = "tyc.nc.yhmb.sz.jb";
                }
                try {
                    PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().put("type", "kol").put("start", userStartCode)
                            .put("event", "2").put("end", "0").put("filmid", String.valueOf(roomInfoData.getFilmId()))
                            .put("userid", userBean.getUserId())
                            .put("skuid", String.valueOf(roomInfoData.getSkuId())).getMap());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void stayTime(long enterTime, long leaveTime) {
            }
        });
    }

    /**
     * 检查是否有audio权限
     */
    public boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            List<String> needPermissions = new ArrayList<>();
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                needPermissions.add(Manifest.permission.RECORD_AUDIO);
            }
            return needPermissions.isEmpty();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }

    /**
     * Set when the user goes to system settings from the reminder, and cleared in onResume once
     * permission is found granted.
     */
    boolean isSettingFlag = false;

    /**
     * 请求audio权限
     */
    private void requestPremission() {

        if (null == roomInfoData){
            return;
        }
        if (isOwnerFarm()){
            String[] reqPermission = new String[]{Manifest.permission.RECORD_AUDIO};
            MyAppPermissIonUtils appPermissIonUtils = new MyAppPermissIonUtils();
            appPermissIonUtils.requestUserPermission(this, reqPermission, new MyAppPermissIonUtils.userPermissionListener() {
                @Override
                public void permissionScuess() {
                    // On a grant, state 1 is reported and the audio logic runs, with the same
                    // "1"/"2" change code as roomInfo.
                    sendRecordPermissionState(1);
                    performAudioLogic(TextUtils.isEmpty(getRecordPath()) ? "2" : "1");
                }

                @Override
                public void permissionFailure() {
                    // A plain denial shows the reminder and reports state 2. The never-ask-again
                    // case shows the reminder without reporting.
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
     * The reminder cannot be dismissed. Cancel opens it again, and the settings button sets
     * isSettingFlag so onResume can rerun the audio logic on return.
     */
    private void remindCheckPremission() {
        AlertDialog mDialog = new AlertDialog(this, getString(R.string.remind_premission_text), "取消", "去设置", false, new AlertDialog.ClickListener() {
            @Override
            public void onLeftClick() {
                remindCheckPremission();
            }

            @Override
            public void onRightClick() {
                isSettingFlag = true;
                XPermission client = new XPermission(CrowdAfterActivity.this);
                client.gotoMPermission();
            }
        });
        mDialog.setCanNotDismiss();
        DialogUtils.showDialog(this, mDialog);
    }

    /**
     * Sends status report type 3 for the room, with roomId plus "_1" as the second id and the
     * result code as a string.
     */
    private void sendRecordPermissionState(int result) {
        SceneApiUtil.getInstance().reportStatus(3, roomId, roomId + "_" + 1, result + "", "0", "", "1");
    }

    /**
     * Ends the "global_message_send" timer with the room, film, ticket and owner context. Stage 4
     * and progress -1 are fixed values. The KOL certificate is added only when non-empty, and any
     * exception is printed.
     */
    public void sendMessageSensor(String text) {
        try {
            if (null != roomInfoData) {
                SessionUserBean owner = roomInfoData.getOwner();
                Map<String, Object> map = new HashMap<>();
                map.put("module_type", 3);
                map.put("film_id", filmId);
                map.put("film_name", roomInfoData.getFilmName());
                map.put("room_id", roomId);
                map.put("ticket_no", !TextUtils.isEmpty(roomInfoData.getTicketNo()) ? roomInfoData.getTicketNo() : "");
                map.put("ticket_type", roomInfoData.getTicketType() == 1 ? "购" : "赠");
                map.put("place", "场内");
                if (owner != null) {
                    map.put("kol_id", owner.getUserId());
                    map.put("kol_name", owner.getUserName());
                    String certificate = owner.getUserIdentity();
                    if (!TextUtils.isEmpty(certificate)) {
                        map.put("kol_certificate", certificate);
                    }
                }
                map.put("current_viewers", roomInfoData.getJoinUserNum());
                map.put("current_stage", 4);
                map.put("current_progress", -1L);
                map.put("user_message_type", 1);
                map.put("text", text);

                PribenixAgent.montiorSensors().trackTimerEnd("global_message_send", ArmsUtils.warpMap(map));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the "global_enterroom" timer. Unlike sendMessageSensor, every value is put as a string
     * and empty owner fields become "".
     */
    public void insertGlobalEnter() {
        if (roomInfoData != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("module_type", "3");
            map.put("film_id", String.valueOf(roomInfoData.getFilmId()));
            map.put("film_name", TextUtils.isEmpty(roomInfoData.getFilmName()) ? "" : roomInfoData.getFilmName());
            map.put("room_id", roomId);
            map.put("ticket_no", TextUtils.isEmpty(roomInfoData.getTicketNo()) == false ? roomInfoData.getTicketNo() : "");
            map.put("ticket_type", roomInfoData.getTicketType() == 1 ? "购" : "赠");
            map.put("place", "场内");
            if (null != roomInfoData.getOwner()) {
                map.put("kol_id",  String.valueOf(roomInfoData.getOwner().getUserId()));
                map.put("kol_name", TextUtils.isEmpty(roomInfoData.getOwner().getUserName()) == false ? roomInfoData.getOwner().getUserName() : "");
                map.put("kol_certificate", TextUtils.isEmpty(roomInfoData.getOwner().getUserIdentity()) == false ? roomInfoData.getOwner().getUserIdentity() : "");
            }
            map.put("current_viewers",String.valueOf(roomInfoData.getJoinUserNum()));
            map.put("current_stage","4");
            map.put("current_progress","-1");

            PribenixAgent.montiorSensors().trackTimerEnd("global_enterroom", ArmsUtils.warpMap(map));
        }
    }

    /**
     * Ends the "global_watchfilm" timer started in onCreate. current_viewers is -1 and is added
     * only while the presenter exists. This event also adds current_personal_stage.
     */
    public void insertGlobalWatchFilmData() {
        if (roomInfoData != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("module_type", "3");
            map.put("film_id", String.valueOf(roomInfoData.getFilmId()));
            map.put("film_name", TextUtils.isEmpty(roomInfoData.getFilmName()) ? "" : roomInfoData.getFilmName());
            map.put("room_id", roomId);
            map.put("ticket_no", TextUtils.isEmpty(roomInfoData.getTicketNo()) == false ? roomInfoData.getTicketNo() : "");
            map.put("ticket_type", roomInfoData.getTicketType() == 1 ? "购" : "赠");
            map.put("place", "场内");
            if (null != roomInfoData.getOwner()) {
                map.put("kol_id",  String.valueOf(roomInfoData.getOwner().getUserId()));
                map.put("kol_name", TextUtils.isEmpty(roomInfoData.getOwner().getUserName()) == false ? roomInfoData.getOwner().getUserName() : "");
                map.put("kol_certificate", TextUtils.isEmpty(roomInfoData.getOwner().getUserIdentity()) == false ? roomInfoData.getOwner().getUserIdentity() : "");
            }
            if (null != mPresenter) {
                map.put("current_viewers", -1);
            }
            map.put("current_stage","4");
            map.put("current_progress","-1");
            map.put("current_personal_stage","4");

            PribenixAgent.montiorSensors().trackTimerEnd("global_watchfilm", ArmsUtils.warpMap(map));
        }
    }
}
