/*
 * Runs the warm-up room shown before a premiere begins: it loads room and cast data through the
 * presenter, shows a countdown, chat lists, a guest strip and sharing, and joins a voice channel
 * through AgoraManager. The presenter hands room data to roomPlayInfo, which stores roomPlayBean.
 * From it the method derives the analytics prefix, the countdown branch, button visibility, the
 * mic permission flow and the start of audio. Most later handlers read that field and isEchoMode.
 * IM messages arrive in onEvent over EventBus, pass through a JSON bubble queue and come back to
 * the presenter's chat lists. The page hands over to the live, echo or after-live screen when an
 * event or a room-status poll says so, then finishes itself.
 */
package com.pribenix.videosession.mvp.ui.activity.scene_premiere;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.bean.RoomContentBean;
import com.jess.arms.bean.RoomPlayBean;
import com.jess.arms.bean.ScImMessage;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.CallBitmapListener;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.APMUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseLoginUtil;
import com.jess.arms.utils.CollectionsUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.MyAppPermissIonUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.RxScheduler;
import com.jess.arms.utils.SystemUtils;
import com.jess.arms.utils.ToastUtil;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.jess.arms.utils.permission.XPermission;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.adlib.AdClient;
import com.pribenix.adlib.widget.BusinessPlaceView;
import com.pribenix.analytics.PointDataUtils;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.analytics.util.PointMapUtils;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.poplayer.PopSceneController;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.bubbleview.utils.Utils;
import com.pribenix.chatinput.ChatInputView;
import com.pribenix.chatinput.emoji.EmojiManager;
import com.pribenix.chatinput.emoji.IDHelper;
import com.pribenix.share.bean.ShareInfoBean;
import com.pribenix.videosession.R;
import com.pribenix.videosession.agora.AGEventHandler;
import com.pribenix.videosession.agora.AgoraManager;
import com.pribenix.videosession.bean.GiveCodeBean;
import com.pribenix.videosession.bean.ShareDataResult;
import com.pribenix.videosession.di.component.DaggerPremiereBeforeComponent;
import com.pribenix.videosession.im.audio.MediaManager;
import com.pribenix.videosession.im.model.ImConstans;
import com.pribenix.videosession.listener.userdialoglistener.ButtonClickListener;
import com.pribenix.videosession.mvp.contract.PremiereBeforeContract;
import com.pribenix.videosession.mvp.presenter.PremiereBeforePresenter;
import com.pribenix.videosession.mvp.ui.adapter.BubbleMessage;
import com.pribenix.videosession.mvp.ui.adapter.OnHeaderClickCallback;
import com.pribenix.videosession.mvp.ui.adapter.SpecialGuestAdapter;
import com.pribenix.videosession.utils.ChatActivityDispatch;
import com.pribenix.videosession.utils.LiveUtils;
import com.pribenix.videosession.utils.SceneApiUtil;
import com.pribenix.videosession.utils.ShowNetWorkErrorDialog;
import com.pribenix.videosession.view.ActivityFinishDialog;
import com.pribenix.videosession.view.AdminEnterPopupWindow;
import com.pribenix.videosession.view.HeaderAnimationPremiere;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description：暖场页面
 */
public class PremiereBeforeActivity extends BaseActivity<PremiereBeforePresenter> implements PremiereBeforeContract.View, View.OnClickListener
        , ChatInputView.OnInputListener, ChatInputView.OnHotwordsListener, ChatInputView.OnMicroPendingListener
        , ChatInputView.OnVoiceListener, ChatInputView.OnEmojiListener, ChatInputView.OnKeyboardListener, AGEventHandler, SharePortDialog.OnShareItemListener, SpecialGuestAdapter.OnUserClick, OnHeaderClickCallback, WarmUpComponent.OnMicroListener
{

    /**
     * Room id from the "roomId" intent extra, read in initData. It stays empty when the extra is
     * missing. It is passed to the presenter requests, the banner, the voice channel name, the
     * status reports and the analytics maps.
     */
    String roomId = "";

    /**
     * Ticket number from the "ticketNo" extra; goToLive forwards it only to the echo screen.
     */
    String ticketNo = "";

    private View mRoot;

    /**
     * 返回按钮
     */
    private ImageView mBack;

    /**
     * 广告品牌LOGO
     */
    private ImageView mBrandLogo;

    /**
     * 品牌LOGO占位线条
     */
    private View mLogoLine;

    /**
     * Label above the countdown. roomPlayInfo, playHMSPre and playHMS set it from server texts,
     * falling back to local strings when a text is empty.
     */
    private TextView tvCountDownTip;

    /**
     * Row holding the hour, minute and second digits. It is set to INVISIBLE, keeping its space,
     * whenever no digit countdown is shown.
     */
    private LinearLayout llCountDown;

    /**
     * 小时
     */
    private TextView mHours;

    /**
     * 分钟
     */
    private TextView mMiutes;

    /**
     * 秒
     */
    private TextView mSeconds;

    /**
     * 首部
     */
    private ImageView mFilmImg;

    /**
     * 首部 横向
     */
    private ImageView mHeaderFilmimgHor;

    /**
     * 电影名称
     */
    private TextView mFilmNme;
    /**
     * 首播时间
     */
    private TextView mSummary;

    /**
     * 播放
     */
    protected Button mPlay;
    /**
     * 音频播放开关
     */
    protected ImageView mAudioPlayButton;

    /**
     * Panel around the audio switch button; the play, pause and resume paths make it visible.
     */
    protected View mAudioSwitchPanel;

    /**
     * Tip shown only while audio is paused (audioPlayStatus 2) and hidden on play or resume.
     */
    protected View mAudioSwithTips;

    /**
     * Audio switch state: 0 before any press, 1 playing, 2 paused. performAudioSwitchClickEvent
     * moves between these states.
     */
    protected int audioPlayStatus = 0;

    /**
     * 到场嘉宾数量
     */
    private TextView mGuestCount;

    /**
     * 底部 布局
     */
    protected ChatInputView mChatInputView;

    /**
     * Host聊天消息列表
     */
    private MultiUserChatRecyclerView rvHostChat;

    /**
     * 聊天消息列表
     */
    private MultiUserChatRecyclerView rvChat;
    /**
     * Room data stored once by roomPlayInfo and null before that. isEchoMode, getUserType,
     * isOwnerFarm and the tracking methods fall back to defaults or empty ids while it is null.
     */
    RoomPlayBean roomPlayBean;
    /**
     * Content block taken from roomPlayBean. It supplies the recorded audio path and the saved
     * playback progress; both read as empty or 0 while it is null.
     */
    private RoomContentBean roomContentBean;
    /**
     * Analytics type value: empty until roomPlayInfo sets it to "nc", or to "hy" in echo mode, so
     * points logged earlier carry an empty type.
     */
    private String pointType = "";
    /**
     * 聊天未读数
     */
    private TextView mChatUnreadText;

    /**
     * 背景图
     */
    private ImageView ivBg;

    /**
     * Suffix appended to roomId to form the voice channel name. onCreate sets it to "_1" before
     * any join or leave, so initAgora and exitAgora use the same name.
     */
    protected String ROOMID_POSTFIX_TYPE = "";

    /**
     * Ad banner, looked up in initData rather than initView; onResume resumes it when it is
     * present.
     */
    private BusinessPlaceView bannerView;

    /**
     * Horizontal guest strip; initCastAdapter replaces its adapter on each cast list refresh.
     */
    private RecyclerView rvUserList;

    private List<SessionUserBean> seatList = new ArrayList<>();

    private boolean isPremiereFinish = false;

    /**
     * Mic control bar. The pending callbacks drive its toggleVoice states, and goToLive passes its
     * micro state on to the live screen.
     */
    private WarmUpComponent mWarmUpComponent;

    /**
     * Own user id, captured once in onCreate. It separates own chat messages and own avatar taps
     * from other users'.
     */
    private String mUserIdSelf;

    /**
     * Times of the last mic-on and mic-off in onMicro; addMicroStayPoint sends them as stime and
     * ltime.
     */
    private long connectStart;
    private long connectEnd;
    /**
     * Audio play start and pause times. The pause point carries both, and resume does not reset
     * the start.
     */
    private long voiceStartTime;
    private long voiceStopTime;

    private long createTime;

    /**
     * Set on each onResume and paired with stopTime from onStop in the stay point.
     */
    private long startTime;

    private long stopTime;

    /**
     * Popup anchored on the root view, filled by showAdminEnterHome with a name and content.
     */
    private AdminEnterPopupWindow popupWindow;

    /**
     * Buffers incoming chat and welcome messages as JSON strings. onCreate registers the taker
     * that turns them back into presenter calls, processIMMessage feeds it, and onDestroy stops
     * it.
     */
    private BubbleMessage mMessageQueue = new BubbleMessage();

    /**
     * Shared converter for the bubble queue round trip: toJson when queuing and fromJson in the
     * taker.
     */
    private Gson mGson = new Gson();

    private HeaderAnimationPremiere mHeaderAnimation;

    /**
     * Room-status poller. Any message, whatever its what value, triggers one getRoomStatus call,
     * and only while the presenter exists, the page is not finishing and isResume is true. A poll
     * arriving after onStop is dropped and not rescheduled. Polling restarts from onResume only
     * when isEnd was set.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mPresenter != null && !isFinishing() && isResume) {
                mPresenter.getRoomStatus(roomId + "");
            }
        }
    };

    /**
     * Cleared in onStop, not onPause, and set again in onResume. It starts true, so events that
     * arrive before the first resume are treated as foreground.
     */
    protected boolean isResume = true;

    /**
     * Set when a live-begin event arrives while the page is stopped. onResume then asks for the
     * room status instead of the page navigating from the background.
     */
    protected boolean isEnd = false;

    /**
     * Makes onAudioMixingStateChanged seek to the saved progress only once per activity instance.
     */
    private boolean intercept = false;

    /**
     * Dialog from the last showLoading call. Each call builds a new dialog, and hideLoading closes
     * only this latest one.
     */
    private Dialog loadingDialog;

    /**
     * Number of failed status polls in a row. showGetRoomStatusErrorDialog retries while it is
     * below 3, and any delivered status resets it to 0.
     */
    private int retryCount = 0;

    /**
     * Share dialog built in initView. onNewIntent and onActivityResult forward to it so share
     * results reach it.
     */
    private SharePortDialog mSharePortDialog;
    /**
     * Set when the permission reminder sends the user to system settings. onResume clears it once
     * the permission is found granted, and then starts audio.
     */
    boolean isSettingFlag = false;

    /**
     * Registers for events, fixes the channel suffix, marks the user status, wires the bubble
     * queue taker and starts the watch timer. View and data setup happen later in initView and
     * initData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; from now on onEvent receives IM and room
        // events.
        EventBus.getDefault().register(this);
        EmojiManager.print();
        createTime = System.currentTimeMillis();
        // Sets the channel suffix before any path can join or leave the channel.
        initRoomidPostfix();
        LiveUtils.userStatue(this, 2);
        LiveUtils.userStatue(this, 2);
        mUserIdSelf = LoginUtil.getUserId();
        // Queue taker: each JSON string is parsed back into an ScImMessage. Welcome messages go to
        // addWelMessage, text chat from user type 1 goes to the host list, and other text chat
        // goes to the normal list. Empty strings and other types are dropped, and parse errors are
        // only printed.
        mMessageQueue.addMessageTaker(new BubbleMessage.BubbleMsgListener()
        {
            @Override
            public void onTake(String msgJson)
            {
                if (!TextUtils.isEmpty(msgJson))
                {
                    try
                    {
                        ScImMessage message = mGson.fromJson(msgJson, ScImMessage.class);
                        if (message.getMsgType() == ImConstans.MESSAGE_WELCOME)
                        {
                            mPresenter.addWelMessage(message);
                        }
                        else if (message.getMsgType() == ImConstans.MESSAGE_TEXT_CHAT)
                        {
                            if (message.getUser().getUserType() == 1)
                            {
                                mPresenter.addHostMessage(message);
                            }
                            else
                            {
                                mPresenter.addMessage(message);
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }

            // Returns true for every message offered, with no filtering at this stage.
            @Override
            public boolean isTake(String firstMsg)
            {
                return true;
            }
        });

        // Starts the watch timer that insertGlobalExit ends when the user confirms leaving.
        PribenixAgent.montiorSensors().trackTimerStart("global_watchfilm");
    }

    private void initRoomidPostfix() {
        ROOMID_POSTFIX_TYPE = "_1";
    }

    /**
     * Reads each of the two extras only when present, otherwise keeping the empty default.
     * initData calls this first, so roomId is set before any presenter request.
     */
    private void getIntentExtra() {
        if (getIntent().hasExtra("roomId")) {
            roomId = getIntent().getStringExtra("roomId");
        }
        if (getIntent().hasExtra("ticketNo")) {
            ticketNo = getIntent().getStringExtra("ticketNo");
        }
    }


    @Override
    public void setupActivityComponent(AppComponent appComponent)
    {
        // Builds the Dagger component with this activity as the view and injects mPresenter.
        DaggerPremiereBeforeComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState)
    {
        return R.layout.activity_premiere;
    }


    /**
     * Finds the views, wires click and input listeners, configures the chat input and share
     * dialog, and posts the delayed margin change. Room data is not touched here.
     */
    @Override
    public void initView(Bundle savedInstanceState)
    {
        super.initView(savedInstanceState);
        mHeaderAnimation = new HeaderAnimationPremiere(this, findViewById(R.id.contentview));
        tvCountDownTip = (TextView) findViewById(R.id.tv_count_down_tip);
        llCountDown = (LinearLayout) findViewById(R.id.ll_count_down);
        mRoot = findViewById(R.id.root);

        mBack = (ImageView) findViewById(R.id.back);
        mBrandLogo = (ImageView) findViewById(R.id.ic_ad_brand_logo);
        mLogoLine = findViewById(R.id.line_ad_logo);
        mHours = (TextView) findViewById(R.id.hours);
        mMiutes = (TextView) findViewById(R.id.minutes);
        mSeconds = (TextView) findViewById(R.id.seconds);
        mFilmImg = (ImageView) findViewById(R.id.img);
        mFilmNme = (TextView) findViewById(R.id.title);
        mSummary = (TextView) findViewById(R.id.summary);
        mPlay = (Button) findViewById(R.id.titlebuy);
        mGuestCount = (TextView) findViewById(R.id.guestcount);
        mHeaderFilmimgHor = (ImageView) findViewById(R.id.header_filmimg_hor);
        mChatInputView = (ChatInputView) findViewById(R.id.chatinput);
        // Taps on the text field reach onClick, where no branch matches it, so they are only
        // click-tracked.
        mChatInputView.getInput().setOnClickListener(this);
        rvHostChat = (MultiUserChatRecyclerView) findViewById(R.id.rv_host_chat);
        rvChat = (MultiUserChatRecyclerView) findViewById(R.id.rv_chat);
        mChatUnreadText = (TextView) findViewById(R.id.chatunread);
        ivBg = (ImageView) findViewById(R.id.iv_bg);
        mAudioPlayButton = findViewById(R.id.audio_switch_button);
        mAudioSwitchPanel = findViewById(R.id.audio_player_switch_pannel);
        mAudioSwithTips = findViewById(R.id.audio_player_tips_penal);
        rvUserList = findViewById(R.id.guest_list);
        mWarmUpComponent = findViewById(R.id.view_warm_up_component);
        mRoot.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mPlay.setOnClickListener(this);
        mAudioPlayButton.setOnClickListener(this);
        mChatUnreadText.setOnClickListener(this);

        mChatInputView.setEmoji(EmojiManager.getEmojiEntryPageList());
        mChatInputView.setOnInputListener(this);
        mChatInputView.setOnPendingListener(this);
        mChatInputView.setOnVoiceListener(this);
        mChatInputView.setOnEmojiListener(this);
        mChatInputView.setOnKeyboardListener(this);
        // Configures the chat input as text only: function panel, voice and hot words hidden,
        // input capped at 60 characters.
        mChatInputView.hideFun();
        mChatInputView.toggleVoice(4);
        mChatInputView.hideVoice();
        mChatInputView.hideHotWords();
        mChatInputView.setMaxInputCount(60);

        // The share dialog is created now, so roomPlayInfo and getShareData can initialise it
        // later.
        mSharePortDialog = new SharePortDialog(this);
        mSharePortDialog.setOnShareItemListener(this);

        mWarmUpComponent.setOnMicroListener(this);
        mWarmUpComponent.toggleVoice(4);

        // Logs a point each time the input gains or loses focus, with the "hy." prefix in echo
        // mode. The try block catches exceptions such as the one raised while roomPlayBean is
        // still null.
        mChatInputView.getInput().setOnFocusChangeListener((v, hasFocus) -> {
            String head = "nc.";
            if (isEchoMode()) {
                head = "hy." + head;
            }
            try {
                PointDataUtils.getInstance().insertPointDataEntity(
                        new PointMapUtils().put("type", pointType).put("start", head + "bj").put("event", "2")
                                .put("end", "bjimb").put("filmid", String.valueOf(roomPlayBean.getFilmId()))
                                .put("skuid", String.valueOf(roomPlayBean.getSkuId())).put("roomid", String.valueOf(roomId))
                                .getMap());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // One second after setup, sets a 50dp bottom margin on the chat list and the unread label
        // through setRelativeBottomChatView with type 1.
        rvChat.postDelayed(() -> {
            setRelativeBottomChatView(rvChat, 1);
            setRelativeBottomChatView(mChatUnreadText, 1);
        }, 1000);

        // Popup used later by showAdminEnterHome, anchored on the root view.
        popupWindow = new AdminEnterPopupWindow(mRoot, this);
    }

    /**
     * Reads the extras, then starts the presenter loads. Results return through
     * getCastInfoListSuccess, roomPlayInfo and the chat adapters. It also sets placeholder posters
     * and the banner, and shows the brand logo only when the ad client has one.
     */
    @Override
    public void initData(Bundle savedInstanceState)
    {
        // Must run before the presenter calls below, because they all use roomId.
        getIntentExtra();
        if (mPresenter != null)
        {
            // Starts the async loads: the cast list, which returns in getCastInfoListSuccess, and
            // both chat lists. Room info follows later and returns in roomPlayInfo.
            mPresenter.getCastInfoList(roomId);
            mPresenter.initHostChatRecyclerView(rvHostChat);//初始化房东聊天
            mPresenter.initChatRecyclerView(rvChat);//初始化聊天
            // Avatar taps in both chat lists come back through onHeaderClick.
            if (mPresenter.getGuestAdapter() != null)
            {
                mPresenter.getGuestAdapter().setOnHeaderCliclListener(this);
            }
            if (mPresenter.getHostAdapter() != null) {
                mPresenter.getHostAdapter().setOnHeaderCliclListener(this);
            }
            // Room, session and share info; the result drives nearly all later setup through
            // roomPlayInfo.
            mPresenter.getRoomPlayInfo(roomId);//获取场次信息 房间信息 分享
            mPresenter.getHotWordsList("3");
        }
        // Placeholder posters, shown until roomPlayInfo loads the real images into the same views.
        ImageLoadProxy.into(getBaseContext(), "", getResources()
                .getDrawable(IDHelper.getDrawableId("default_banner")), mFilmImg);//首图->电影海报
        ImageLoadProxy.into(getBaseContext(), "", getResources()
                .getDrawable(IDHelper.getDrawableId("default_banner")), mHeaderFilmimgHor);//首图->电影海报
        bannerView = (BusinessPlaceView) findViewById(R.id.banner_view);//bannerView
        bannerView.setRoomId(roomId);

        //品牌广告位 LOGO展示
        String adLogo = AdClient.getInstance().getAdRectLogo();
        if (TextUtils.isEmpty(adLogo))
        {
            mBrandLogo.setVisibility(View.GONE);
            mLogoLine.setVisibility(View.GONE);
        }
        else
        {
            mBrandLogo.setVisibility(View.VISIBLE);
            mLogoLine.setVisibility(View.VISIBLE);
            ImageLoadProxy.into(PremiereBeforeActivity.this, adLogo, null, mBrandLogo);
            AdClient.getInstance().trackNameLogoEvent("gfc_sbcj_lg_exposure", "暖场");
        }
    }

    /**
     * Resumes the banner, re-checks the room after a deferred live-begin, restarts the stay timer,
     * and finishes the settings-permission round trip.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        if (bannerView != null)
        {
            bannerView.resume();
        }
        // isEnd means a live-begin came while the page was stopped, so the room status is checked
        // now. getRoomStatus then decides whether to navigate.
        if (mPresenter != null && this.isEnd)
        {
            mPresenter.getRoomStatus(roomId);
        }
        isResume = true;
        // Start of this visible period, for the stay point written in onStop.
        startTime = System.currentTimeMillis();
        // After the user has been sent to system settings, the first resume with the permission
        // now granted runs the audio logic again and clears isSettingFlag.
        if (isSettingFlag && checkPermission()) {
            isSettingFlag = false;
            performAudioLogic(!TextUtils.isEmpty(getRecordPath()) ? "1" : "2");
        }
    }

    /**
     * Marks the page hidden, which silences the status poller and defers live-begin events. It
     * then logs the stay from the last onResume until now.
     */
    @Override
    protected void onStop() {
        super.onStop();
        isResume = false;
        stopTime = System.currentTimeMillis();
        trackStayEvent();
    }

    @Override
    public void showLoading()
    {
        // A new dialog each time. A second showLoading before hideLoading leaves the first dialog
        // unreferenced.
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(this, getString(R.string.loading_wait_tip));
        loadingDialog.show();
    }

    @Override
    public void hideLoading()
    {
        LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
    }

    @Override
    public void showMessage(String message)
    {
        // A null message fails the precondition check before any snackbar is shown.
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(Intent intent)
    {
        // A null intent fails the precondition check before anything starts.
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    /**
     * Back only opens the leave confirmation. The back point is logged right away, whatever the
     * user then picks.
     */
    @Override
    public void onBackPressed()
    {
        finish(false);
        trackBackButtonClickEvent();
    }

    /**
     * Asks before leaving; cancel and close keep the user in the room. The confirm button reports
     * the room exit, leaves the voice channel, releases the media player, ends the watch timer and
     * finishes.
     */
    public void finish(boolean isTravel)
    {
        DialogUtils.showDialog(PremiereBeforeActivity.this, new SocialDialog(PremiereBeforeActivity.this).setIconResource(R.drawable.ic_dialog_social02)
                .setContent(getString(R.string.premiere_leave_reminder_content)).setButtonName(getString(R.string.cancel), getString(R.string.ensure))
                .setButtonStatus(false, true).showCheckBox(false).setCheckBox(true)
                .setOnClickListener(new SocialDialog.OnClickListener()
                {
                    @Override
                    public void onClickLeft(boolean isCheck)
                    {
                    }

                    @Override
                    public void onClickRight(boolean isCheck)
                    {
                        SceneApiUtil.getInstance().roomExit(roomId, 0);
                        exitAgora(isTravel);
                        exitAudioPlayer();
                        insertGlobalExit();
                        finish();
                    }

                    @Override
                    public void onClickClose()
                    {
                    }
                }));
    }

    /**
     * Leaves the channel named roomId plus the suffix, the same name initAgora joins.
     */
    private void exitAgora(boolean isTravel)
    {
        AgoraManager.getInstance().leaveChannel(roomId + ROOMID_POSTFIX_TYPE, this);
    }

    /**
     * Presenter-driven exit with no confirmation dialog and no exit report.
     */
    @Override
    public void killMyself()
    {
        finish();
    }

    /**
     * Forwards the new intent to the share dialog so a share result can reach it.
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        mSharePortDialog.onNewIntent(intent);
    }

    /**
     * Forwards activity results to the share dialog for its share flows.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        mSharePortDialog.activityResult(requestCode, resultCode, data);
    }

    /**
     * Tears down in this order: presenter timers and handler, user status 0, EventBus, voice
     * channel, media player, bubble queue, pending status polls, pop scenes. Leaving the channel
     * here also covers exits that finish without exitAgora, such as status 3 or 4 in
     * getRoomStatus.
     */
    @Override
    protected void onDestroy()
    {
        if (mPresenter != null) {
            mPresenter.stopTimeDown();
            mPresenter.stopTimeDownPre();
            mPresenter.clearHandler();
        }
        LiveUtils.userStatue(this, 0);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        exitAgora(false);
        exitAudioPlayer();
        if (mMessageQueue != null)
        {
            mMessageQueue.stop();
        }
        if (mHandler != null)
        {
            mHandler.removeCallbacksAndMessages(null);
        }
        PopSceneController.getInstance().clearAll();
    }


    /**
     * User type from room info, or 2 before room info arrives. performAudioLogic maps 2 to channel
     * role 2.
     */
    private int getUserType()
    {
        if (roomPlayBean == null)
        {
            return 2;
        }
        return roomPlayBean.getUserType();
    }

    /**
     * Starts room audio. Echo mode hands off to the initPremiereAudio hook. Otherwise it joins the
     * voice channel with role 2 for user type 2 and role 1 for any other type. Every caller passes
     * playState "1" when the room has a recorded audio path and "2" when not.
     */
    private void performAudioLogic(String playState)
    {
        if (isEchoMode())
        {
            initPremiereAudio();
            return;
        }
        initAgora(2 == getUserType() ? 2 : 1, playState);
    }

    /**
     * Hook for echo-mode audio; empty here.
     */
    protected void initPremiereAudio()
    {
        // override by subclass
    }


    /**
     * Sets up and joins the voice channel. The worker thread is created before the engine config
     * and event handler are touched. The uid comes from Integer.parseInt of the login user id, so
     * the id must be a decimal int: "12345" gives uid 12345. The local mic is disabled right after
     * joining, and onMicro turns it on.
     */
    protected void initAgora(int cRole, String playState)
    {
        AgoraManager.getInstance().initWorkerThread(playState);
        AgoraManager.getInstance().getEngineConfig().mUid = Integer.parseInt(LoginUtil.getUserId());
        AgoraManager.getInstance().addEventHandler(this);
        // Asks the engine for the OPUS codec through a raw JSON parameter string.
        String agoraParams = "{\"che.audio.specify.codec\":\"OPUS\"}";
        AgoraManager.getInstance().setParameters(agoraParams);
        AgoraManager.getInstance().setAudioProfile(0, 2);
        AgoraManager.getInstance().joinChannel(roomId + ROOMID_POSTFIX_TYPE, Integer.parseInt(LoginUtil.getUserId()), cRole, playState);
        AgoraManager.getInstance().enableLocalAudio(false);
    }

    /**
     * Hook called by the audio switch on its first press; empty here.
     */
    protected void playAudio()
    {
        // override by subclass
    }

    /**
     * Plays url through MediaManager, shows the switch as on and hides the paused tip. An empty
     * url returns before any point, state or UI change, leaving audioPlayStatus as the caller set
     * it.
     */
    protected void playAudio(String url)
    {
        if(TextUtils.isEmpty(url)) {
            return;
        }

        // The play start time is kept for the pause point's stime. resumeAudio does not update it.
        voiceStartTime = System.currentTimeMillis();
        PointDataUtils.getInstance().insertPointDataEntity(
                new PointMapUtils().put( "start", pointType + "tyy").put("end", "0").put("event", "2")
                        .put("filmid", String.valueOf(roomPlayBean.getFilmId()))
                        .put("skuid", String.valueOf(roomPlayBean.getSkuId()))
                        .getMap());
        mAudioSwitchPanel.setVisibility(View.VISIBLE);
        mAudioPlayButton.setImageResource(R.drawable.ic_audio_switch_open);
        audioPlayStatus = 1;
        mAudioSwithTips.setVisibility(View.GONE);
        MediaManager.playSound(url, null);
    }

    /**
     * Pauses playback, marks state 2 and shows the paused tip. The point sends the last play start
     * as stime and now as ltime, so a play then pause 30 s later spans 30000 ms.
     */
    private void pauseAudio()
    {
        voiceStopTime = System.currentTimeMillis();
        PointDataUtils.getInstance().insertPointDataEntity(
                new PointMapUtils().put( "start", pointType + "tyy.sc").put("end", "0").put("event", "4")
                        .put("filmid", String.valueOf(roomPlayBean.getFilmId()))
                        .put("skuid", String.valueOf(roomPlayBean.getSkuId()))
                        .put("stime", String.valueOf(voiceStartTime))
                        .put("ltime", String.valueOf(voiceStopTime))
                        .getMap());
        mAudioSwitchPanel.setVisibility(View.VISIBLE);
        mAudioPlayButton.setImageResource(R.drawable.ic_audio_switch_close);
        audioPlayStatus = 2;
        mAudioSwithTips.setVisibility(View.VISIBLE);
        MediaManager.pause();
    }

    /**
     * Resumes playback and marks state 1 without logging a point, so voiceStartTime keeps the time
     * of the original play.
     */
    private void resumeAudio()
    {
        mAudioSwitchPanel.setVisibility(View.VISIBLE);
        mAudioPlayButton.setImageResource(R.drawable.ic_audio_switch_open);
        audioPlayStatus = 1;
        mAudioSwithTips.setVisibility(View.GONE);
        MediaManager.resume();
    }

    /**
     * Releases the MediaManager player; used on confirmed exit and in onDestroy.
     */
    private void exitAudioPlayer()
    {
        MediaManager.release();
    }

    /**
     * True for user type 1 or 0, false before room info arrives. Only these users get the mic menu
     * and the mic permission request.
     */
    private boolean isOwnerFarm()
    {
        if (roomPlayBean == null)
        {
            return false;
        }
        return roomPlayBean.getUserType() == 1 || roomPlayBean.getUserType() == 0;
    }

    /**
     * Echo mode shows the play button, hides the chat input and the mic menu, and switches the
     * chat list to echo mode. Otherwise, only for room status 0, it schedules a status poll after
     * beginRoomStatusTime plus 5000 ms. For example, 10000 becomes a poll after 15000 ms, and a
     * negative time schedules nothing.
     */
    protected void assembleViewByRoomPlayInfo()
    {
        if (isEchoMode())
        {
            mPlay.setVisibility(View.VISIBLE);
            mChatInputView.setVisibility(View.GONE);
            mWarmUpComponent.showMenu(WarmUpComponent.MenuType.MICRO, false);//隐藏连麦按钮
            if (mPresenter != null)
            {
                mPresenter.setChatRecyclerViewForEchoMode(roomId + "");
            }
        }
        else
        {
            int beginRoomStatusTime = roomPlayBean.getBeginRoomStatusTime();
            if (roomPlayBean.getStatus() == 0)
            {
                if (beginRoomStatusTime < 0)
                {
                    return;
                }
                beginRoomStatusTime += 5000;
                retryGetRoomStatus(beginRoomStatusTime);
            }
        }

    }

    /**
     * Posts an empty message, which the poller turns into one getRoomStatus call after beginTime
     * ms, if the page is still resumed then.
     */
    protected void retryGetRoomStatus(int beginTime)
    {
        if (mHandler != null)
        {
            mHandler.sendEmptyMessageDelayed(0, beginTime);
        }
    }

    /**
     * Room status 4 or 10 counts as echo mode; false while room info is missing. Many points
     * change their head from "nc." to "hy.nc." on it, and goToLive chooses the echo screen on it.
     */
    public boolean isEchoMode()
    {
        if (roomPlayBean == null)
        {
            return false;
        }
        return roomPlayBean.getStatus() == 4 ||
                roomPlayBean.getStatus() == 10;
    }


    /**
     * Main setup once room info arrives; null info is ignored and leaves the placeholders in
     * place.
     */
    @Override
    public void roomPlayInfo(RoomPlayBean roomPlayBean)
    {
        if (roomPlayBean == null)
        {
            return;
        }
        PopSceneController.getInstance().setContext(this);
        PopSceneController.getInstance().getNameScenePopData(String.valueOf(roomPlayBean.getSkuId()));
        // Stored before anything that calls isEchoMode, getUserType, isOwnerFarm or getRecordPath,
        // since they all read this field.
        this.roomPlayBean = roomPlayBean;
        roomContentBean = roomPlayBean.getRoomContentInfo();// 暖场存放的一些东西
        // Joins the IM chat room, passing the same "1"/"2" recorded-audio flag used for the voice
        // channel.
        mPresenter.joinChatRoom(roomId, roomPlayBean, !TextUtils.isEmpty(getRecordPath()) ? "1" : "2");

        // When both a host user and host text exist, that text is shown as a host chat message
        // from the host.
        if (roomPlayBean.getHostUserInfo() != null && roomPlayBean.getHostText() != null)
        {
            ScImMessage scImMessage = new ScImMessage();
            scImMessage.setUser(roomPlayBean.getHostUserInfo());
            scImMessage.setContent(roomPlayBean.getHostText());
            if (mPresenter != null)
            {
                mPresenter.addHostMessage(scImMessage);
            }

        }


        // Decided only after the field is set; for example, status 10 gives "hy".
        pointType = "nc";
        if (isEchoMode())
        {
            pointType = "hy";
        }
        // Play button is shown for user type 1 or in echo mode and hidden for everyone else.
        if (roomPlayBean.getUserType() == 1 || isEchoMode())
        {

            mPlay.setVisibility(View.VISIBLE);
        }
        else
        {
            mPlay.setVisibility(View.GONE);
        }
        // Three countdown branches. If seconds is above 0, the pre countdown runs with the ready
        // text. Else, if premiereSeconds is above 0, the main countdown runs with the countdown
        // text. Otherwise the digits are hidden and the begin text is shown. For example, seconds
        // 0 and premiereSeconds 90 start the main countdown at 90.
        if (roomPlayBean.getSeconds() > 0)
        {
            mPresenter.startPreTime(roomPlayBean.getSeconds());
            if (!TextUtils.isEmpty(roomPlayBean.getReadyText()))
            {
                tvCountDownTip.setText(roomPlayBean.getReadyText());
            }
            else
            {
                tvCountDownTip.setText("备场中");
            }

        }
        else
        {
            if (roomPlayBean.getPremiereSeconds() > 0)
            {
                mPresenter.startTimeDown(roomPlayBean.getPremiereSeconds());
                if (!TextUtils.isEmpty(roomPlayBean.getCountDownText()))
                {
                    tvCountDownTip.setText(roomPlayBean.getCountDownText());
                }
                else
                {
                    tvCountDownTip.setText(getResources().getString(R.string.premiere_count_dowm));
                }
            }
            else
            {
                llCountDown.setVisibility(View.INVISIBLE);
                if (!TextUtils.isEmpty(roomPlayBean.getBeginText()))
                {
                    tvCountDownTip.setText(roomPlayBean.getBeginText());
                }
                else
                {
                    tvCountDownTip.setText(getString(R.string.premiere_wait_start));
                }

            }
        }
        // Names longer than seven characters are cut to seven plus "...": a ten-character name
        // shows its first seven and the dots, while a seven-character name is kept whole.
        String filmname = roomPlayBean.getFilmName().length() > 7 ? (roomPlayBean.getFilmName().substring(0, 7)
                + "...") : roomPlayBean.getFilmName();
        mFilmNme.setText(filmname);


        if (!TextUtils.isEmpty(roomPlayBean.getBeginTime()))
        {
            mSummary.setText(roomPlayBean.getBeginTime());
        }

        // Real posters replace the placeholders. The presenter then blurs the horizontal one, and
        // blurBgSuccess sets it as the background.
        ImageLoadProxy.into(getBaseContext(), roomPlayBean.getFilmImg(), getResources()
                .getDrawable(IDHelper.getDrawableId("default_banner")), mFilmImg);//首图->电影海报
        ImageLoadProxy.into(getBaseContext(), roomPlayBean.getFilmImgHor(), getResources()
                .getDrawable(IDHelper.getDrawableId("default_banner")), mHeaderFilmimgHor);//首图->电影海报
        mPresenter.blurBgBitmap(roomPlayBean.getFilmImgHor());
        // The share dialog gets the room's share info when present; getShareData may rebuild it
        // later.
        if (roomPlayBean.getShare() != null)
        {//分享 初始化
            mSharePortDialog.initShareAction(roomPlayBean.getShare());
        }

        // The share dialog's check option is shown only when ticketNum is above 0.
        if (roomPlayBean.getTicketNum() > 0)
        {
            mSharePortDialog.isShowCheck(true);
        }
        else
        {
            mSharePortDialog.isShowCheck(false);
        }



        // Owners (type 0 or 1) get the mic menu and a two-second tip; for others the menu is
        // hidden.
        if (isOwnerFarm())
        {
            mWarmUpComponent.showMenu(WarmUpComponent.MenuType.MICRO, true);
            showOtherPop();
        }
        else
        {
            mWarmUpComponent.showMenu(WarmUpComponent.MenuType.MICRO, false);
        }
        // With the mic permission, the state is reported as 1 and audio starts now. Without it,
        // the state is reported as 2 and requestPremission runs. Its grant callback starts audio
        // later, but it asks only owners, so for others without the permission no audio logic runs
        // here.
        if (checkPermission()) {
            sendRecordPermissionState(1);
            performAudioLogic(!TextUtils.isEmpty(getRecordPath()) ? "1" : "2");
        } else {
            sendRecordPermissionState(2);
            requestPremission();
        }
        // Runs after roomPlayBean is stored, because its branches read the status and
        // beginRoomStatusTime.
        assembleViewByRoomPlayInfo();
        // nextInt(30) yields a delay of 0 to 29 ms.
        int time = new Random().nextInt(30);//生成在0-30的数
        mHandler.postDelayed(() -> {
                },
                time);
        // Ends the enter-room timer now that room details are known.
        insertGlobalEnter();
    }

    /**
     * A null or empty list leaves the previous count and adapter in place. Otherwise the count
     * label uses the list size (5 guests fill the format with 5), and a fresh adapter replaces the
     * old one.
     */
    @Override
    public void getCastInfoListSuccess(List<SessionUserBean> beanList, int producedType)
    {
        if (CollectionsUtils.isEmpty(beanList))
        {
            return;
        }
        mGuestCount.setText(String.format(getString(R.string.premiere_guest_n), beanList.size()));
        initCastAdapter(beanList);
    }

    /**
     * Builds a new horizontal adapter on each refresh. Tapping a guest's avatar opens the profile
     * through userClick unless it is the current user, and every tap, own avatar included, logs a
     * point.
     */
    private void initCastAdapter(List<SessionUserBean> list)
    {
        SpecialGuestAdapter castAdapter = new SpecialGuestAdapter(list,rvUserList);
        castAdapter.setOnUserClick(this);
        castAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener()
        {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position)
            {
                if (view.getId() == R.id.header_view)
                {
                    if (!CollectionsUtils.isEmpty(list))
                    {
                        if (!list.get(position).getUserId().equals(LoginUtil.getUserId()))
                        {
                            userClick(list.get(position));
                        }
                        try {
                            PointDataUtils.getInstance().insertPointDataEntity(
                                    new PointMapUtils().put("type", "2").put("start", "nc.tx.mx").put("event", "2")
                                            .put("end", "0").put("filmid",
                                            String.valueOf(roomPlayBean.getFilmId()))
                                            .put("skuid", String.valueOf(roomPlayBean.getSkuId()))
                                            .put("userid", String.valueOf(list.get(position).getUserId()))
                                            .getMap());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvUserList.setLayoutManager(linearLayoutManager);
        rvUserList.setAdapter(castAdapter);
    }

    /**
     * Tick from the pre countdown. With isFirstPlay false it only refreshes the ready text. With
     * true it hides the digit row, reapplies the play button rule and starts the main countdown
     * from premiereSeconds. Both branches skip their room-dependent work while roomPlayBean is
     * null.
     */
    @Override
    public void playHMSPre(String hour, String minute, String second,boolean isFirstPlay)
    {
        if (isFirstPlay) {
            llCountDown.setVisibility(View.INVISIBLE);
            if (roomPlayBean != null) {

                if (roomPlayBean.getUserType() == 1 || isEchoMode()) {

                    mPlay.setVisibility(View.VISIBLE);
                } else {
                    mPlay.setVisibility(View.GONE);
                }
                mPresenter.startTimeDown(roomPlayBean.getPremiereSeconds());
                if (!TextUtils.isEmpty(roomPlayBean.getCountDownText())) {
                    tvCountDownTip.setText(roomPlayBean.getCountDownText());
                } else {
                    tvCountDownTip.setText(getResources().getString(R.string.premiere_count_dowm));
                }
            }
        } else {
            if (roomPlayBean != null) {

                if (!TextUtils.isEmpty(roomPlayBean.getReadyText())) {
                    tvCountDownTip.setText(roomPlayBean.getReadyText());
                } else {
                    tvCountDownTip.setText("备场中");
                }
            }
        }
    }

    /**
     * Tick from the main countdown. isFirstPlay true hides the digits and shows the begin text.
     * False shows the digits with the given hour, minute and second strings and the countdown
     * label. Precondition: roomPlayInfo has stored roomPlayBean, since the text lookups read it
     * directly.
     */
    @Override
    public void playHMS(String hour, String minute, String second,boolean isFirstPlay)
    {
        if (isFirstPlay)
        {
            llCountDown.setVisibility(View.INVISIBLE);
            if (!TextUtils.isEmpty(roomPlayBean.getBeginText()))
            {
                tvCountDownTip.setText(roomPlayBean.getBeginText());
            }
            else
            {
                tvCountDownTip.setText(getString(R.string.premiere_wait_start));
            }
        }
        else
        {
            llCountDown.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(roomPlayBean.getCountDownText()))
            {
                tvCountDownTip.setText(roomPlayBean.getCountDownText());
            }
            else
            {
                tvCountDownTip.setText(getResources().getString(R.string.premiere_count_dowm));
            }
            mHours.setText(hour);
            mMiutes.setText(minute);
            mSeconds.setText(second);

        }
    }

    /**
     * Background set from the blur the presenter started in roomPlayInfo.
     */
    @Override
    public void blurBgSuccess(Bitmap bitmap)
    {
        ivBg.setImageBitmap(bitmap);

    }

    /**
     * A fast repeated click is only tracked and otherwise ignored. Root taps hide the soft
     * keyboard, back opens the leave dialog, and play, the audio switch and the unread label go to
     * their handlers. Each accepted click is tracked once at the end.
     */
    @Override
    public void onClick(View v)
    {
        if (DoubleClickUtils.isFastClick())
        {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v == mRoot)
        {
            if (mChatInputView.isShowSoftInput())
            {
                mChatInputView.hideSoftInput();
            }
        }
        else if (v == mBack)
        {
            onBackPressed();
        }
        else if (mPlay == v)
        {
            performPlayButtonClickEvent();
        }
        else if (mAudioPlayButton == v)
        {
            performAudioSwitchClickEvent();
        }
        else if (mChatUnreadText == v)
        {
            hideUnRead();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Hook for the play button; empty here.
     */
    protected void performPlayButtonClickEvent()
    {
       //override by subclass
    }

    /**
     * Back point with head "nc", or "hy.nc" in echo mode, plus ".fh", so echo mode logs
     * "hy.nc.fh". Film and sku ids are empty strings before room info arrives.
     */
    private void trackBackButtonClickEvent()
    {
        String head = "nc";
        if (isEchoMode())
        {
            head = "hy." + head;
        }
        String filmid = "", skuid = "";
        if (roomPlayBean != null)
        {
            filmid = String.valueOf(roomPlayBean.getFilmId());
            skuid = String.valueOf(roomPlayBean.getSkuId());
        }
        PointDataUtils.getInstance().insertPointDataEntity(
                new PointMapUtils().put("type", pointType).put("start", head + ".fh").put("event", "1")
                        .put("end", "0").put("filmid", filmid).put("skuid", skuid).getMap());
    }

    /**
     * The first press (state 0) sets state 1 before calling the playAudio hook, so the switch
     * counts as playing even when the hook plays nothing. Later presses alternate between pause
     * and resume.
     */
    private void performAudioSwitchClickEvent()
    {
        if (audioPlayStatus == 1)
        {
            pauseAudio();
        }
        else if (audioPlayStatus == 2)
        {
            resumeAudio();
        }
        else
        {
            audioPlayStatus = 1;
            playAudio();
        }
    }


    /**
     * 聊天
     *
     * @param s
     */
    @Override
    public void onResult(String s)
    {
        // Empty input sends nothing. Otherwise it sends the text, ends the message-send timer with
        // user_message_type 1, and logs the text-send point.
        if (TextUtils.isEmpty(s))
        {
            return;
        }
        sendMessage(s);
        sendMessageSensor(1, s);
        trackSendTextEvent();
    }

    /**
     * 热词
     *
     * @param s
     */
    @Override
    public void onHotwords(String s)
    {
        // A hot word is sent as ordinary chat text. Its point is skipped when an exception occurs,
        // for example while roomPlayBean is null, but the message has already been sent.
        if (TextUtils.isEmpty(s))
        {
            return;
        }
        sendMessage(s);
        String head = "nc.";
        if (isEchoMode())
        {
            head = "hy." + head;
        }
        try {
            PointDataUtils.getInstance().insertPointDataEntity(
                    new PointMapUtils().put("start", head + "rc").put("event", "2")
                            .put("end", "0").put("filmid", String.valueOf(roomPlayBean.getFilmId()))
                            .put("skuid", String.valueOf(roomPlayBean.getSkuId()))
                            .getMap());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hotWordsList(List<String> words)
    {
    }

    /**
     * 语音点
     *
     * @param flag
     */
    @Override
    public void onVoice(boolean flag)
    {
    }

    /**
     * 表情点
     *
     * @param s
     */
    @Override
    public void onEmoji(String s)
    {
        // Logs the same "bq" point as onEmojiSend, so opening and sending emoji are not told
        // apart.
        String head = "nc.";
        if (isEchoMode())
        {
            head = "hy." + head;
        }
        try {
            PointDataUtils.getInstance().insertPointDataEntity(
                    new PointMapUtils().put("type", pointType).put("start", head + "bq").put("event", "2")
                            .put("end", "0").put("filmid", String.valueOf(roomPlayBean.getFilmId()))
                            .put("skuid", String.valueOf(roomPlayBean.getSkuId()))
                            .getMap());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEmojiSend() {
        String head = "nc.";
        if (isEchoMode())
        {
            head = "hy." + head;
        }
        try {
            PointDataUtils.getInstance().insertPointDataEntity(
                    new PointMapUtils().put("type", pointType).put("start", head + "bq").put("event", "2")
                            .put("end", "0").put("filmid", String.valueOf(roomPlayBean.getFilmId()))
                            .put("skuid", String.valueOf(roomPlayBean.getSkuId()))
                            .getMap());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 连接中
     */
    @Override
    public void onPending()
    {
        // The mic control shows state 2 for 5 s and then moves to state 3, unless onPendingCancel
        // comes first.
        mWarmUpComponent.toggleVoice(2);
        // The posted runnable is the mPendingRunnable field, so onPendingCancel can remove exactly
        // this instance.
        mWarmUpComponent.postDelayed(mPendingRunnable,5000);
    }

    /**
     * Held in a field so onPendingCancel can remove the same instance from the mic control's
     * queue.
     */
    private final Runnable mPendingRunnable = () -> mWarmUpComponent.toggleVoice(3);

    /**
     * 挂断
     */
    @Override
    public void onPendingCancel()
    {
        // Removes the pending 5 s switch before showing state 1, so a late runnable cannot
        // overwrite the cancelled state.
        mWarmUpComponent.removeCallbacks(mPendingRunnable);
        mWarmUpComponent.toggleVoice(1);
    }


    /**
     * 声音开关
     * @param flag true 开  false 关闭
     */
    @Override
    public void onMicro(boolean flag) {
        // Turns the local mic on or off in the voice channel, toasts the result and logs "nc.km"
        // or "nc.bm" with the time. Each off also logs the on-to-off span through
        // addMicroStayPoint. These points use "nc" even in echo mode.
        AgoraManager.getInstance().enableLocalAudio(flag);
        if (flag) {
            ToastUtil.showToast(this, getString(R.string.open_micro_toast));
        } else {
            ToastUtil.showToast(this, getString(R.string.close_micro_toast));
        }
        String event = "";
        if (flag) {
            connectStart = System.currentTimeMillis();
            event = "nc.km";
        } else {
            connectEnd = System.currentTimeMillis();
            event = "nc.bm";
        }
        try {
            PointDataUtils.getInstance().insertPointDataEntity(
                    new PointMapUtils().put("type", pointType).put("start", event).put("event", "2")
                            .put("end", "0").put("filmid", String.valueOf(roomPlayBean.getFilmId()))
                            .put("skuid", String.valueOf(roomPlayBean.getSkuId())).getMap());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!flag) {
            addMicroStayPoint();
        }
    }

    /**
     * 声音弹出层
     * @param flag true 显示  false 隐藏
     */
    @Override
    public void onShow(boolean flag) {
        isOwnerFarm();
    }

    //连麦动作时长打点
    private void addMicroStayPoint() {
        // Ids stay empty strings when room info or its current user is missing. If the mic was
        // never turned on, connectStart is still 0 and the point's stime is 0.
        String skuId ="", filmId = "", userId = "";
        if (roomPlayBean != null) {
            filmId = String.valueOf(roomPlayBean.getFilmId());
            skuId = String.valueOf(roomPlayBean.getSkuId());
            if (roomPlayBean.getCurrUserInfo() != null && roomPlayBean.getCurrUserInfo().getUserId() != null) {
                userId = roomPlayBean.getCurrUserInfo().getUserId();
            }
        }
        PointDataUtils.getInstance().insertPointDataEntity(
                new PointMapUtils().put("type", "qg").put("start", "qg.lm.sc").put("event", "4").put("end", "0")
                        .put("stime", String.valueOf(connectStart)).put("ltime", String.valueOf(connectEnd))
                        .put("filmid", filmId).put("skuid", skuId)
                        .put("userid", userId)
                        .getMap());
    }

    /**
     * 展开点击
     * @param expand
     */
    private void trackExpandClickEvent(boolean expand) {
        // Builds "nc.zk" for expand or "nc.sq" for collapse, with "hy." in front in echo mode, and
        // logs it without film or sku ids.
        String event = "nc.";
        if (expand) {
            event += "zk";
        } else {
            event += "sq";
        }
        String head = event;
        if (isEchoMode())
        {
            head = "hy." + event;
        }
        PointDataUtils.getInstance().insertPointDataEntity(
                new PointMapUtils().put("type", pointType).put("start", head).put("event", "2")
                        .put("end", "0").getMap());
    }

    /**
     * 加入频道成功回调
     * @param channel
     * @param uid
     * @param elapsed
     */
    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed)
    {
        // Only user type 1 mixes the recorded room audio into the channel, and only with the mic
        // permission. Without the permission, the request flow runs again.
        LogUtils.i(TAG, "onJoinChannelSuccess channel= " + channel + ",uid = " + uid + ",elapsed = " + elapsed);
        if (checkPermission()) {
            if(isPlayRecordAudio()) {
                AgoraManager.getInstance().startAudioMixing(getRecordPath());
            }
        } else {
            requestPremission();
        }

    }

    /**
     * 伴音播放状态改变回调
     * @param state
     * @param errorCode
     */
    @Override
    public void onAudioMixingStateChanged(int state, int errorCode)
    {
        // The first callback with state 710 triggers the seek to the saved progress, and the
        // intercept flag blocks later ones.
        if(state == 710 && !intercept) {
            onAudioMixing();
            intercept = true;
        }
    }

    private void onAudioMixing()
    {
        // Seeks the mixed audio to the saved progress, which is 0 when content info is missing,
        // and only for user type 1.
        if(isPlayRecordAudio()) {
            AgoraManager.getInstance().setAudioMixingPosition(getRecordProgress());//伴音位置
        }
    }


    private String getRecordPath()
    {
        // Empty when content info is missing. Whether this is empty decides the "1"/"2" audio flag
        // passed to the channel and chat room.
        if (null == roomContentBean)
        {
            return "";
        }
        return roomContentBean.getAudioPath();
    }

    private int getRecordProgress() {
        if(null == roomContentBean) {
            return 0;
        }
        // Saved playback progress from content info; 0 when content info is missing, which seeks
        // to the start.
        return roomContentBean.getPlayAudioProgress();
    }

    /**
     * 是否播放电影伴音
     * @return
     */
    private boolean isPlayRecordAudio() {
        return 1 == getUserType();
    }

    /**
     * 用户离线回调
     * @param uid
     * @param reason
     */
    @Override
    public void onUserOffline(int uid, int reason)
    {
        LogUtils.i(TAG, "onUserOffline uid= " + uid + ",reason = " + reason);
    }
    @Override
    public void onExtraCallback(int type, Object... data)
    {
        LogUtils.i(TAG, "onExtraCallback type= " + type);
    }

    /**
     * 发消息
     * @param text
     */
    public void sendMessage(String text)
    {
        // Hides the keyboard and sends text chat for this room. The input is cleared only in
        // sendMessageSuccess, so a failed send keeps the text.
        SystemUtils.hideSoft(this, mChatInputView.getSendBtn());
        if (mPresenter != null)
        {
            mPresenter.multiWatchSendMessage(roomId + "", ImConstans.MESSAGE_TEXT_CHAT, "", "", text, false);
        }
    }

    @Override
    public void sendMessageSuccess()
    {
        // Clears the input and closes emoji and function panels only after the presenter reports
        // success.
        mChatInputView.clearInput();
        mChatInputView.closeEmoji();
        mChatInputView.closeFun();
    }

    @Override
    public void shareItemClick(int platform)
    {
        //显示dialog 是否确定 确定返回
        DialogUtils.showDialog(this, new AlertDialog(this,
                getResources().getString(R.string.play_live_content)
                , "取消", "确认", false
                , new AlertDialog.ClickListener()
        {
            @Override
            public void onLeftClick()
            {

            }

            @Override
            public void onRightClick()
            {
                mPresenter.createGiveCode(platform, String.valueOf(roomPlayBean.getSkuId()),
                        String.valueOf(platform), roomId + "");
                mSharePortDialog.dismiss();
            }
        }));
        // Platforms 0 to 5 each log their own point, and any other value logs nothing.
        switch (platform) {
            case 0:
                if (!TextUtils.isEmpty(BaseLoginUtil.getUserId())) {
                    trackWechatClickEvent(BaseLoginUtil.getUserId());
                }
                break;
            case 1:
                if (!TextUtils.isEmpty(BaseLoginUtil.getUserId())) {
                    trackQQClickEvent(BaseLoginUtil.getUserId());
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(BaseLoginUtil.getUserId())) {
                    trackWeiboClickEvent(BaseLoginUtil.getUserId());
                }
                break;
            case 3:
                if (!TextUtils.isEmpty(BaseLoginUtil.getUserId())) {
                    trackWechatMomentsClickEvent(BaseLoginUtil.getUserId());
                }
                break;
            case 4:
                if (!TextUtils.isEmpty(BaseLoginUtil.getUserId())) {
                    trackQZoneClickEvent(BaseLoginUtil.getUserId());
                }
                break;
            case 5:
                if (!TextUtils.isEmpty(BaseLoginUtil.getUserId())) {
                    trackCopyClickEvent(BaseLoginUtil.getUserId());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void whenGetCode(int platform, GiveCodeBean giveCodeBean)
    {
        // Appends the returned code to the share content and opens the share for the same platform
        // number chosen in shareItemClick. A null result or an unknown platform shares nothing.
        if (giveCodeBean == null)
        {
            return;
        }
        Log.i(TAG, "giveCodeBean.giveCode=" + giveCodeBean.giveCode);
        mSharePortDialog.appendGiveCode(giveCodeBean.giveCode);//返回拼接分享码
        if (platform == 0)
        {
            mSharePortDialog.wx();
        }
        else if (platform == 1)
        {
            mSharePortDialog.qq();
        }
        else if (platform == 2)
        {
            mSharePortDialog.wb();
        }
        else if (platform == 3)
        {
            mSharePortDialog.circle();
        }
        else if (platform == 4)
        {
            mSharePortDialog.qzone();
        }
        else if (platform == 5)
        {
            mSharePortDialog.copy();
        }
    }

    /**
     * Main-thread EventBus handler. An event carrying an ScImMessage first goes through
     * processIMMessage, and if its sender has user type 0 the cast list is reloaded. Then at most
     * one branch of the code chain below runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent)
    {
        if (messageEvent.arg != null && messageEvent.arg instanceof ScImMessage)
        {
            processIMMessage((ScImMessage) messageEvent.arg);
            if(messageEvent.arg != null && ((ScImMessage) messageEvent.arg).getUser() != null
                    && ((ScImMessage) messageEvent.arg).getUser().getUserType() == 0) {
                if(mPresenter != null) {
                    mPresenter.getCastInfoList(roomId);
                }
            }
        }
        // A token error leaves the voice channel but keeps the page open.
        if (messageEvent.code == MessageEvent.WHEN_TOKEN_ERROR_DIALOG_SHOW)
        {
            exitAgora(false);
        }
        else if (messageEvent.code == MessageEvent.EVENT_MESSAGE_LIVE_BEGIN)
        {//直播开始
            LogUtils.i(TAG, "EVENT_MESSAGE_LIVE_BEGIN event.arg = " + messageEvent.arg);

            // This branch expects arg to be an ScImMessage with a user; both user ids go to the
            // APM log.
            SessionUserBean userBean = ((ScImMessage) messageEvent.arg).getUser();
            LogUtils.i(TAG, "EVENT_MESSAGE_LIVE_BEGIN LoginUtil = " + userBean.toString());
            APMUtils.trackAPMBizLog("apm.live_start", "userBean.UserId=" + userBean.getUserId() + ",LoginUtil.UserId()=" + LoginUtil.getUserId());
            // Navigates only while visible. Otherwise isEnd makes onResume re-check the room
            // status.
            if (isResume)
            {
                goToLive();
            }
            else
            {
                isEnd = true;
            }
        }
        else if (messageEvent.code == MessageEvent.EVENT_MESSAGE_PREMIERE_CELEBRATE)
        {//首播结束
            premiereFinish();
        }
        else if (messageEvent.code == MessageEvent.EVENT_MESSAGE_DISMISS_ROOM)
        {//场次解散
            // Only a dismissal whose arg equals this room id shows the dissolved dialog and leaves
            // the channel.
            if (messageEvent.getArg() instanceof String && ((String) messageEvent.getArg()).equals(roomId))
            {
                dissRoom();
                exitAgora(false);
            }
        }
        else if (messageEvent.code == MessageEvent.EVENT_IM_RECONNECT_SUCCESS)
        {
            if (mPresenter != null)
            {
                // After an IM reconnect, rejoins the chat room with the current recorded-audio
                // flag, "1" with a path and "2" without.
                String micFrom = "";
                if (!TextUtils.isEmpty(getRecordPath()))
                {
                    micFrom = "1";
                }
                else
                {
                    micFrom = "2";
                }
                mPresenter.joinChatRoom(roomId + "", roomPlayBean, micFrom);
            }
        }
        else if (messageEvent.code == MessageEvent.EVENT_MESSAGE_LIVE_BEGIN_RETRY)
        {
            // Same visibility rule as live-begin, without the APM logging.
            if (isResume)
            {
                goToLive();
            }
            else
            {
                isEnd = true;
            }
        }
        else if (messageEvent.code == MessageEvent.EVENT_RECONNECT_IM_ERROR)
        {
            // Offers exit or retry; the retry path posts an IM reconnect request.
            showReconnectIMDialog();
        }
    }

    @Override
    public void randomWelMsg(String s)
    {
        // A welcome text supplied by the presenter is sent as the user's own chat message and
        // logged as "hyt". Empty text sends nothing.
        if (TextUtils.isEmpty(s))
        {
            return;
        }
        sendMessage(s);
        String head = "nc.";
        if (isEchoMode())
        {
            head = "hy." + head;
        }
        try {
            PointDataUtils.getInstance().insertPointDataEntity(
                    new PointMapUtils().put("type", pointType).put("start", head + "hyt").put("event", "2")
                            .put("end", "0").put("filmid", String.valueOf(roomPlayBean.getFilmId()))
                            .put("skuid", String.valueOf(roomPlayBean.getSkuId()))
                            .getMap());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 这里进行业务处理
     *
     * @param posterMessage
     */
    protected void processIMMessage(ScImMessage posterMessage)
    {
        // Echo mode ignores incoming chat and welcome messages entirely.
        if (isEchoMode())
        {
            return;
        }
        switch (posterMessage.getMsgType())
        {
            case ImConstans.MESSAGE_TEXT_CHAT:
                // Text chat without a user is ignored, since the own-id check below needs one.
                if (posterMessage.getUser() == null) break;
                // Own messages skip the queue and go straight to the chat list.
                if (posterMessage.getUser().getUserId().equals(mUserIdSelf))
                {//自己的
                    mPresenter.addMessage(posterMessage);
                }
                else
                {//Ta们 的
                    // Other users' text is queued while the queue holds fewer than 100 entries. At
                    // 100 or more, only messages with a level above 0 or from user type 2 still
                    // get in, so ordinary chat is dropped under load.
                    if (mMessageQueue.getQueueSize() < 100)
                    {
                        mMessageQueue.put(mGson.toJson(posterMessage));
                    }
                    else
                    {
                        if (posterMessage.getMsgLevel() > 0 || posterMessage.getUser().getUserType() == 2) {
                            mMessageQueue.put(mGson.toJson(posterMessage));
                        }
                    }

                }
                break;

            case ImConstans.MESSAGE_WELCOME:
                // Welcome messages enter the queue with no size check.
                mMessageQueue.put(mGson.toJson(posterMessage));
                break;
            default:
                break;
        }
    }

    /**
     * Echo mode opens the echo screen with roomId and ticketNo. Otherwise the live screen gets the
     * original extras plus roomId and the mic state, and the place change is reported. In both
     * cases the voice channel is left and this page finishes.
     */
    public void goToLive()
    {
        if (isEchoMode())
        {
            ARouter.getInstance()
                    .build("/videosession/PremiereEchoActivity")
                    .withString("roomId", roomId + "")
                    .withString("ticketNo", ticketNo)
                    .navigation();
        }
        else
        {
            ARouter.getInstance()
                    .build("/videosession/PremiereLiveActivity")
                    .with(getIntent().getExtras())
                    .withString("roomId", roomId + "")
                    .withInt("MICRO_STATE", mWarmUpComponent.getMicroState())
                    .greenChannel()
                    .navigation();
            SceneApiUtil.getInstance().reportChangePlace(roomId);
            APMUtils.trackAPMBizLog("apm.live_start", "success");
        }

        exitAgora(false);
        finish();
    }

    @Override
    public void onChangePlayState(String type)
    {
        // Any play-state change from the presenter goes straight to goToLive; type is not read.
        goToLive();
    }

    /**
     * Marks the premiere finished and shows the finish dialog with the station picture, or an
     * empty string when there is none. Left logs and finishes, right opens sharing and keeps the
     * page, close only logs. A visible play button is then greyed out and disabled.
     */
    @Override
    public void premiereFinish()
    {//首播结束
        isPremiereFinish = true;
        DialogUtils.showDialog(PremiereBeforeActivity.this,
                new ActivityFinishDialog(PremiereBeforeActivity.this)
                        .setData(roomPlayBean.getStationPicUrl() != null ? roomPlayBean.getStationPicUrl() : "")
                        .setOnClickListener(new ActivityFinishDialog.OnClickListener()
                        {
                            @Override
                            public void onClickLeft()
                            {
                                if (!TextUtils.isEmpty(BaseLoginUtil.getUserId())) {
                                    trackQuitClickEvent(BaseLoginUtil.getUserId());
                                }
                                finish();
                            }

                            @Override
                            public void onClickRight()
                            {
                                mSharePortDialog.show();
                                if (!TextUtils.isEmpty(BaseLoginUtil.getUserId())) {
                                    trackShareClickEvent(BaseLoginUtil.getUserId());
                                }
                            }

                            @Override
                            public void onClickClose()
                            {
                                if (!TextUtils.isEmpty(BaseLoginUtil.getUserId())) {
                                    trackCloseClickEvent(BaseLoginUtil.getUserId());
                                }
                            }
                        })
        );
        if (mPlay != null && mPlay.getVisibility() == View.VISIBLE)
        {
            mPlay.setTextColor(ContextCompat.getColor(this, R.color.color_D2D2D2));
            mPlay.setBackgroundResource(R.drawable.videosession_default_btn_disable);
            mPlay.setEnabled(false);
        }
    }

    @Override
    public void userClick(SessionUserBean user)
    {
        // From the cast list: a null user or an empty id does nothing. Own id opens the self
        // dialog, and other ids open showUserOther.
        if (user == null)
        {
            return;
        }
        if (user.getUserId() != null && !TextUtils.isEmpty(user.getUserId()))
        {
            if (user.getUserId().equals(mUserIdSelf))
            {
                showUserDialogSelf(user);
            }
            else
            {
                showUserOther(user);
            }
        }

    }

    @Override
    public void onHeaderClick(SessionUserBean sessionUserBean) {
        // From the chat lists: a null user or id does nothing. Own id opens the self dialog, other
        // ids open showUserDialogOther, and the avatar point is logged for both.
        if (sessionUserBean == null || sessionUserBean.getUserId() == null) {
            return;
        }
        if (sessionUserBean.getUserId().equals(mUserIdSelf)) {
            showUserDialogSelf(sessionUserBean);
        } else {
            showUserDialogOther(sessionUserBean);
        }
        if (sessionUserBean.getUserId() != null) {
            trackCommonClickEvent(sessionUserBean.getUserId());
        }
    }

    @Override
    public void showUnRead()
    {
        // Shown when the presenter reports unseen chat; tapping it calls hideUnRead.
        mChatUnreadText.setVisibility(View.VISIBLE);
        mChatUnreadText.setText("有新消息未读");
    }

    @Override
    public void hideUnRead()
    {
        // Hides the label and scrolls the chat list to the bottom.
        mChatUnreadText.setVisibility(View.GONE);
        if (mPresenter != null)
        {
            mPresenter.scrollToBottom();
        }
    }

    @Override
    public void showAdminEnterHome(String name, String content)
    {
        // Shows the popup with the given name and content.
        popupWindow.showPopup(name, content);
    }

    @Override
    public void getRoomStatus(int status)
    {
        // Any delivered status resets the retry count. Status 1 or 2 goes live unless the page is
        // finishing, and 0 polls again in 5 s. Status 3 opens the after-live screen with the
        // original extras and finishes, 4 finishes, and any other value does nothing, which ends
        // polling.
        retryCount = 0;
        if (!isFinishing() && (status == 1 || status == 2))
        {
            goToLive();
        }
        else if (status == 0)
        {
            retryGetRoomStatus(5000);
        }
        else if (status == 3)
        {
            ARouter.getInstance()
                    .build("/videosession/PremiereAfterLiveActivity")
                    .with(getIntent().getExtras())//跳转过程中携带的数据
                    .withSerializable("roomId", roomId)
                    .greenChannel()
                    .navigation();
            SceneApiUtil.getInstance().reportChangePlace(roomId);
            APMUtils.trackAPMBizLog("apm.live_start", "success");
            finish();
        }
        else if (status == 4)
        {//场次结束
            finish();
        }
    }



    @Override
    public void getShareData(ShareDataResult shareDataResult) {
        // Type 2 loads the resource URL as a bitmap and, when room share info exists, rebuilds
        // that share as an image share. A load failure leaves the share unchanged. Type 0 builds a
        // share from the result's title, content, URL and thumbnail. Other types and null are
        // ignored.
        if (shareDataResult == null)
        {
            return;
        }
        if (shareDataResult.getShareType() == 2) {
            ImageLoadProxy.into(getBaseContext(), shareDataResult.getShareResourceUrl(), new CallBitmapListener() {
                @Override
                public void onCall(Bitmap bitmap) {
                    if (roomPlayBean != null && roomPlayBean.getShare() != null
                            && mSharePortDialog != null)
                    {
                        roomPlayBean.getShare().setShareBitmap(bitmap);
                        roomPlayBean.getShare().setShareType(2);
                        mSharePortDialog.initShareAction(roomPlayBean.getShare());
                        mSharePortDialog.setShareThirdImageBoolean(true);
                    }
                }

                @Override
                public void onFail(Drawable drawable) {

                }
            });

        }
        else if (shareDataResult.getShareType() == 0) {
            ShareInfoBean shareInfoBean = new ShareInfoBean();
            shareInfoBean.setShareType(shareDataResult.getShareType());
            shareInfoBean.setShareResourceUrl(shareDataResult.getShareResourceUrl());
            shareInfoBean.setShareTitle(shareDataResult.getShareTitle());
            shareInfoBean.setShareThumImgUrl(shareDataResult.getShareThumImgUrl());
            shareInfoBean.setShareContent(shareDataResult.getShareContent());
            mSharePortDialog.initShareAction(shareInfoBean);
        }
    }

    @Override
    public void showGetRoomStatusErrorDialog() {
        // Called when a poll fails. With retryCount 0, 1 and 2 it polls again in 5 s and counts
        // up. The fourth failure in a row, at 3, shows the network error dialog and schedules no
        // further poll.
        if (retryCount < 3) {
            retryGetRoomStatus(5000);
            retryCount ++;
        } else {
            ShowNetWorkErrorDialog.showNetWorkErrorDialog(this);
        }
    }

    public void showUserDialogSelf(SessionUserBean user)
    {
        // Own profile dialog: special style for user type 3, an empty room id and no bottom
        // buttons. Only the settings button (type 10) is logged.
        int userid = user.getUserType();
        boolean isSpecialSel = userid == 3 ? true : false;
        VerUserDialog userDialog = new VerUserDialog(this, isSpecialSel);
        userDialog.setData(user.getUserId(), "");//roomId传空字符串
        userDialog.showBottomButton(false, false);
        userDialog.addButtonClickListener(new ButtonClickListener()
        {
            @Override
            public void clickBtn(int type, SessionUserBean userBean)
            {
                if (type == 10) {
                    trackSetClickEvent();
                }
            }

            @Override
            public void stayTime(long startTime, long endTime)
            {
            }
        });
    }



    public void showUserDialogOther(SessionUserBean user)
    {
        // Profile dialog for a user tapped in the chat lists. The mute option appears when the
        // viewer's room user type is 1 or 3 and the target is not type 3.
        int userid = user.getUserType();
        boolean isSpecialSel = userid == 3 ? true : false;
        VerUserDialog userDialog = new VerUserDialog(this, isSpecialSel);
        userDialog.setData(user.getUserId(), roomId);
        if(roomPlayBean != null)
        {
            int type = roomPlayBean.getUserType();
            if ((type == 1 && user.getUserType() != 3)
                    || (type == 3 && user.getUserType() != 3)) {
                userDialog.showDisableSpeak();
            }
        }
        userDialog.showReport(2).addButtonClickListener(new ButtonClickListener() {
            @Override
            public void clickBtn(int type, SessionUserBean userBean) {
                // Button types map to points, and type 1 also opens private chat with the target.
                // Types 2 and 3 keep this default point, and types other than 0, 1, 2, 3, 7 and 10
                // log an empty start.
                String point = "nc.yhmb.sz.jy";
                if(type == 1){//私聊 1
                    ARouter.getInstance().build(ChatActivityDispatch.isShowFansPath(getBaseContext()))
                            .withString("targetId", user.getUserId() ).withString("targetName",user.getUserName())
                            .withInt("type", 0).navigation();
                    point = "nc.yhmb.sl";
                } else if(type == 0){//加好友
                    point = "nc.yhmb.jhy";
                } else if (type == 10) {//设置
                    point = "nc.yhmb.sz";
                } else if (type == 7) {//举报
                    point = "nc.yhmb.sz.jb";
                } else if (type != 2 && type != 3) {
                    point = "";
                }
                try {
                    PointDataUtils.getInstance().insertPointDataEntity(
                            new PointMapUtils().put("type", "nc").put("start", point).put("event", "2")
                                    .put("end", "0").put("filmid", String.valueOf(roomPlayBean.getFilmId()))
                                    .put("userid", user.getUserId()).put("skuid", String.valueOf(roomPlayBean.getSkuId()))
                                    .getMap());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void stayTime(long start, long end) {
            }
        });
    }


    private void showUserOther(SessionUserBean user)
    {
        // Profile dialog for a user tapped in the cast list. Unlike showUserDialogOther, it uses
        // report mode 3, reloads the cast list after mute or unmute (types 2 and 3), and logs
        // through the per-action track methods.
        int userid = user.getUserType();
        boolean isSpecialSel = userid == 3 ? true : false;
        VerUserDialog userDialog = new VerUserDialog(this, isSpecialSel);
        if (user.getUserId() != null)
        {
            userDialog.setData(user.getUserId(), roomId);
        }

        userDialog.showReport(3).addButtonClickListener(new ButtonClickListener() {
            @Override
            public void clickBtn(int type, SessionUserBean userBean) {
                if (type == 1) {//私聊 1
                    ARouter.getInstance().build(ChatActivityDispatch.isShowFansPath(getBaseContext()))
                            .withString("targetId", user.getUserId()).withString("targetName", user.getUserName())
                            .withInt("type", 0).navigation();
                    if (user.getUserId() != null) {
                        trackChatClickEvent(user.getUserId());
                    }
                } else if (type == 0) {//加好友
                    if (user.getUserId() != null) {
                        trackAddClickEvent(user.getUserId());
                    }
                } else if (type == 2) {//禁言
                    if (mPresenter != null) {
                        mPresenter.getCastInfoList(roomId);
                    }
                    if (user.getUserId() != null) {
                        trackDiableClickEvent(user.getUserId());
                    }
                } else if (type == 3) {//解除禁言
                    if (mPresenter != null) {
                        mPresenter.getCastInfoList(roomId);
                    }
                } else if (type == 7) {//举报
                    if (user.getUserId() != null) {
                        trackReportClickEvent(user.getUserId());
                    }
                } else if (type == 10) {//设置
                    if (user.getUserId() != null) {
                        trackSetClickEvent();
                    }
                }
            }

            @Override
            public void stayTime(long startTime, long stoptTime) {

            }
        });
        if(roomPlayBean != null && roomPlayBean.getCurrUserInfo() != null)
        {
            // Here the viewer type comes from the current user info, not the room user type. Mute
            // appears for viewer type 1 or 3 when the target is not type 3.
            int type = roomPlayBean.getCurrUserInfo().getUserType();
            if ((type == 1 && user.getUserType() != 3)
                    || (type == 3 && user.getUserType() != 3)) {
                userDialog.showDisableSpeak();
            }
        }
        trackUserClickEvent(user.getUserId());//点击用户头像 点
    }

    /**
     * 发消息点
     */
    private void trackSendTextEvent()
    {
        // Text-send point, "nc.wb" or "hy.nc.wb"; film and sku ids are empty before room info
        // arrives.
        String head = "nc.";
        if (isEchoMode())
        {
            head = "hy." + head;
        }
        String filmid = "", skuid = "";
        if (roomPlayBean != null)
        {
            filmid = String.valueOf(roomPlayBean.getFilmId());
            skuid = String.valueOf(roomPlayBean.getSkuId());
        }
        PointDataUtils.getInstance().insertPointDataEntity(
                new PointMapUtils().put("type", pointType).put("start", head + "wb").put("event", "2")
                        .put("end", "0").put("filmid", filmid).put("skuid", skuid).getMap());
    }

    private void trackUserClickEvent(String userId) {
        // Point for opening a cast member's profile: "tx.mx" with end "txmb".
        String head = "nc.";
        if (isEchoMode())
        {
            head = "hy." + head;
        }
        PointDataUtils.getInstance().insertPointDataEntity(//点击用户头像 点
                new PointMapUtils().put("type", pointType).put("start", head + "tx.mx").put("event", "2")
                        .put("end", "txmb").put("userid", userId)
                        .getMap());
    }

    private void trackCommonClickEvent(String userId) {
        // Point for an avatar tapped in the chat lists: "tx.pt".
        String head = "nc.";
        if (isEchoMode())
        {
            head = "hy." + head;
        }
        PointDataUtils.getInstance().insertPointDataEntity(//点击用户头像 点
                new PointMapUtils().put("type", pointType).put("start", head + "tx.pt").put("event", "2")
                        .put("end", "0").put("userid", userId)
                        .getMap());
    }

    private void trackStayEvent() {
        // Stay point for one visible period, from onResume's startTime to onStop's stopTime, with
        // the login user id. The head has no trailing dot, so echo mode logs "hy.nc".
        String head = "nc";
        if (isEchoMode())
        {
            head = "hy." + head;
        }
        String filmid = "", skuid = "";
        if (roomPlayBean != null)
        {
            filmid = String.valueOf(roomPlayBean.getFilmId());
            skuid = String.valueOf(roomPlayBean.getSkuId());
        }
        PointDataUtils.getInstance().insertPointDataEntity(
                new PointMapUtils().put("type", pointType).put("start", head).put("event", "4")
                        .put("end", "0").put("stime", String.valueOf(startTime))
                        .put("ltime", String.valueOf(stopTime)).put("filmid", filmid).put("skuid", skuid)
                        .put("userid", LoginUtil.getUserId())
                        .getMap());
    }

    /**
     * 显示连麦提示，2秒后隐藏
     */
    public void showOtherPop()
    {
        // Both steps run on the UI thread; the tip hides 2000 ms after it is shown.
        RxScheduler.doOnUIThread(() -> {
            mWarmUpComponent.showTipWindow();
            RxScheduler.doOnUIThreadDelay(2000L, () -> {
                mWarmUpComponent.hideTipWindow();
            });
        });

    }

    private void trackChatClickEvent(String userId) {
        // Private-chat point "yhmb.sl", logged with event 1.
        String head = "nc.";
        if (isEchoMode())
        {
            head = "hy." + head;
        }
        String filmid = "", skuid = "";
        if (roomPlayBean != null)
        {
            filmid = String.valueOf(roomPlayBean.getFilmId());
            skuid = String.valueOf(roomPlayBean.getSkuId());
        }
        PointDataUtils.getInstance().insertPointDataEntity(
                new PointMapUtils().put("type", pointType).put("start", head + "yhmb.sl").put("event", "1")
                        .put("end", "0").put("filmid", filmid).put("skuid", skuid)
                        .put("userid", userId)
                        .getMap());
    }

    private void trackAddClickEvent(String userId) {
        // Add-friend point, "nc.yhmb.jhy" or its "hy." form.
        String head = "nc.yhmb.";
        if (isEchoMode())
        {
            head = "hy." + head;
        }
        String filmid = "", skuid = "";
        if (roomPlayBean != null)
        {
            filmid = String.valueOf(roomPlayBean.getFilmId());
            skuid = String.valueOf(roomPlayBean.getSkuId());
        }
        PointDataUtils.getInstance().insertPointDataEntity(
                new PointMapUtils().put("type", pointType).put("start",head + "jhy").put("event", "2")
                        .put("end", "0").put("filmid",filmid).put("skuid", skuid)
                        .put("userid", userId)
                        .getMap());
    }

    private void trackDiableClickEvent(String userId) {
        // Mute, report and settings points share the "nc.yhmb.sz" head: mute adds ".jy", report
        // adds ".jb", and settings logs the head alone.
        String head = "nc.yhmb.sz";
        if (isEchoMode())
        {
            head = "hy." + head;
        }
        String filmid = "", skuid = "";
        if (roomPlayBean != null)
        {
            filmid = String.valueOf(roomPlayBean.getFilmId());
            skuid = String.valueOf(roomPlayBean.getSkuId());
        }
        PointDataUtils.getInstance().insertPointDataEntity(
                new PointMapUtils().put("type", pointType).put("start", head + ".jy").put("event", "2")
                        .put("end", "0").put("filmid",filmid).put("skuid", skuid)
                        .put("userid", userId)
                        .getMap());
    }

    private void trackReportClickEvent(String userId) {
        String head = "nc.yhmb.sz";
        if (isEchoMode())
        {
            head = "hy." + head;
        }
        String filmid = "", skuid = "";
        if (roomPlayBean != null)
        {
            filmid = String.valueOf(roomPlayBean.getFilmId());
            skuid = String.valueOf(roomPlayBean.getSkuId());
        }
        PointDataUtils.getInstance().insertPointDataEntity(
                new PointMapUtils().put("type", pointType).put("start", head + ".jb").put("event", "2")
                        .put("end", "0").put("filmid",filmid).put("skuid", skuid)
                        .put("userid", userId)
                        .getMap());
    }

    private void trackSetClickEvent() {
        String head = "nc.yhmb.sz";
        if (isEchoMode())
        {
            head = "hy." + head;
        }
        String filmid = "", skuid = "";
        if (roomPlayBean != null)
        {
            filmid = String.valueOf(roomPlayBean.getFilmId());
            skuid = String.valueOf(roomPlayBean.getSkuId());
        }
        PointDataUtils.getInstance().insertPointDataEntity(
                new PointMapUtils().put("type", pointType).put("start", head).put("event", "2")
                        .put("end", "0").put("filmid",filmid).put("skuid", skuid)
                        .getMap());
    }

    public void dissRoom()
    {
        // Single-button dialog: the left text is empty and hidden after showing, so the only
        // choice is exit, which reports the room exit and finishes.
        AlertDialog dialog = new AlertDialog(this, "该场次已解散"
                , "", "退出", false
                , new AlertDialog.ClickListener()
        {
            @Override
            public void onLeftClick()
            {
            }

            @Override
            public void onRightClick()
            {
                SceneApiUtil.getInstance().roomExit(roomId, 0);
                finish();
            }
        });
        DialogUtils.showDialog(this, dialog);
        dialog.hideLeftText();
    }


    /**
     * 修改 输入框view 底部间距
     * @param targetView view
     * @param type 1 底部间距50dp  2 底部间距80dp
     */
    public void setRelativeBottomChatView(View targetView, int type)
    {
        // Only RelativeLayout and LinearLayout params are handled; with other types nothing
        // changes. A type other than 1 or 2 reapplies the params unchanged.
        if (targetView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) targetView.getLayoutParams();
            if (type == 1) {
                params.bottomMargin = Utils.dip2px(this, 50);
            } else if (type == 2) {
                params.bottomMargin = Utils.dip2px(this, 80);
            }
            targetView.setLayoutParams(params);
        } else if (targetView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) targetView.getLayoutParams();
            if (type == 1) {
                params.bottomMargin = Utils.dip2px(this, 50);
            } else if (type == 2) {
                params.bottomMargin = Utils.dip2px(this, 80);
            }
            targetView.setLayoutParams(params);
        }
    }

    private void trackShareClickEvent(String userId) {
        // Finish-dialog points ("qg.fx.*") use fixed heads with no echo prefix, unlike the "nc."
        // points.
        String filmid = "", skuid = "";
        if (roomPlayBean != null)
        {
            filmid = String.valueOf(roomPlayBean.getFilmId());
            skuid = String.valueOf(roomPlayBean.getSkuId());
        }
        PointDataUtils.getInstance().insertPointDataEntity(
                new PointMapUtils().put("type", pointType).put("start", "qg.fx.xy").put("event", "2")
                        .put("end", "0").put("filmid",filmid).put("skuid", skuid)
                        .put("userid", userId)
                        .getMap());
    }

    private void trackQuitClickEvent(String userId) {
        String filmid = "", skuid = "";
        if (roomPlayBean != null)
        {
            filmid = String.valueOf(roomPlayBean.getFilmId());
            skuid = String.valueOf(roomPlayBean.getSkuId());
        }
        PointDataUtils.getInstance().insertPointDataEntity(
                new PointMapUtils().put("type", pointType).put("start","qg.fx.tc").put("event", "1")
                        .put("end", "0").put("filmid",filmid).put("skuid", skuid)
                        .put("userid", userId)
                        .getMap());
    }

    private void trackCloseClickEvent(String userId) {
        String filmid = "", skuid = "";
        if (roomPlayBean != null)
        {
            filmid = String.valueOf(roomPlayBean.getFilmId());
            skuid = String.valueOf(roomPlayBean.getSkuId());
        }
        PointDataUtils.getInstance().insertPointDataEntity(
                new PointMapUtils().put("type", pointType).put("start","qg.fx.gb").put("event", "2")
                        .put("end", "0").put("filmid",filmid).put("skuid", skuid)
                        .put("userid", userId)
                        .getMap());
    }

    private void trackWechatClickEvent(String userId) {
        // Per-platform share points, one per platform number 0 to 5 in shareItemClick, all logged
        // with event 1 and the login user id.
        String filmid = "", skuid = "";
        if (roomPlayBean != null)
        {
            filmid = String.valueOf(roomPlayBean.getFilmId());
            skuid = String.valueOf(roomPlayBean.getSkuId());
        }
        PointDataUtils.getInstance().insertPointDataEntity(
                new PointMapUtils().put("type", pointType).put("start", "qg.fx.xy.wx").put("event", "1")
                        .put("end", "0").put("filmid",filmid).put("skuid", skuid)
                        .put("userid", userId)
                        .getMap());
    }

    private void trackWechatMomentsClickEvent(String userId) {
        String filmid = "", skuid = "";
        if (roomPlayBean != null)
        {
            filmid = String.valueOf(roomPlayBean.getFilmId());
            skuid = String.valueOf(roomPlayBean.getSkuId());
        }
        PointDataUtils.getInstance().insertPointDataEntity(
                new PointMapUtils().put("type", pointType).put("start", "qg.fx.xy.pyq").put("event", "1")
                        .put("end", "0").put("filmid",filmid).put("skuid", skuid)
                        .put("userid", userId)
                        .getMap());
    }

    private void trackQQClickEvent(String userId) {
        String filmid = "", skuid = "";
        if (roomPlayBean != null)
        {
            filmid = String.valueOf(roomPlayBean.getFilmId());
            skuid = String.valueOf(roomPlayBean.getSkuId());
        }
        PointDataUtils.getInstance().insertPointDataEntity(
                new PointMapUtils().put("type", pointType).put("start", "qg.fx.xy.qq").put("event", "1")
                        .put("end", "0").put("filmid",filmid).put("skuid", skuid)
                        .put("userid", userId)
                        .getMap());
    }

    private void trackQZoneClickEvent(String userId) {
        String filmid = "", skuid = "";
        if (roomPlayBean != null)
        {
            filmid = String.valueOf(roomPlayBean.getFilmId());
            skuid = String.valueOf(roomPlayBean.getSkuId());
        }
        PointDataUtils.getInstance().insertPointDataEntity(
                new PointMapUtils().put("type", pointType).put("start", "qg.fx.xy.qqkj").put("event", "1")
                        .put("end", "0").put("filmid",filmid).put("skuid", skuid)
                        .put("userid", userId)
                        .getMap());
    }

    private void trackWeiboClickEvent(String userId) {
        String filmid = "", skuid = "";
        if (roomPlayBean != null)
        {
            filmid = String.valueOf(roomPlayBean.getFilmId());
            skuid = String.valueOf(roomPlayBean.getSkuId());
        }
        PointDataUtils.getInstance().insertPointDataEntity(
                new PointMapUtils().put("type", pointType).put("start", "qg.fx.xy.wb").put("event", "1")
                        .put("end", "0").put("filmid",filmid).put("skuid", skuid)
                        .put("userid", userId)
                        .getMap());
    }

    private void trackCopyClickEvent(String userId) {
        String filmid = "", skuid = "";
        if (roomPlayBean != null)
        {
            filmid = String.valueOf(roomPlayBean.getFilmId());
            skuid = String.valueOf(roomPlayBean.getSkuId());
        }
        PointDataUtils.getInstance().insertPointDataEntity(
                new PointMapUtils().put("type", pointType).put("start", "qg.fx.xy.lj").put("event", "1")
                        .put("end", "0").put("filmid",filmid).put("skuid", skuid)
                        .put("userid", userId)
                        .getMap());
    }

    /**
     * IM连接失败时提示退出或重试
     */
    private void showReconnectIMDialog() {
        // Exit finishes the page. Retry shows loading and posts EVENT_RECONNECT_IM, and onEvent
        // handles the reconnect success and error events.
        DialogUtils.showDialog(this, new AlertDialog(this,
                getResources().getString(R.string.live_network_connect_error),
                getResources().getString(R.string.exit), getResources().getString(R.string.cache_retry), false,
                new AlertDialog.ClickListener() {
                    @Override
                    public void onLeftClick() {
                        finish();
                    }

                    @Override
                    public void onRightClick() {
                        showLoading();
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_RECONNECT_IM, ""));
                    }
                }, getResources().getString(R.string.join_chat_room_error)));
    }

    public void sendMessageSensor(int event, String content) {
        // Ends the message-send timer with film, room, ticket and host fields. Nothing is sent
        // before room info arrives, and any exception is only printed. ticket_type is "购" for
        // ticket type 1 and "赠" otherwise. Viewers and progress are fixed at -1 and the stage at
        // 1.
        try {
            RoomPlayBean roomPlayBean = this.roomPlayBean;
            if (roomPlayBean != null)
            {
                SessionUserBean kol = roomPlayBean.getHostUserInfo();
                Map<String, Object> map = new HashMap<>();
                map.put("module_type", 1);//模块类型
                map.put("film_id", roomPlayBean.getFilmId() + "");//影片ID
                map.put("film_name", roomPlayBean.getFilmName());//影片名称
                map.put("room_id", roomId);//直播间ID
                map.put("ticket_no", TextUtils.isEmpty(roomPlayBean.getTicketNo())
                        ? ""
                        : roomPlayBean.getTicketNo());//影票编号
                map.put("ticket_type",
                        1 == roomPlayBean.getTicketType() ? "购" : "赠");//票类型
                map.put("place", "场内");
                if (kol != null)
                {
                    map.put("kol_id", kol.getUserId());//主播ID
                    map.put("kol_name", kol.getUserName());//主播名称
                    String identity = kol.getUserIdentity();
                    if (!TextUtils.isEmpty(identity))
                    {
                        map.put("kol_certificate", identity);//KOL 的认证信息
                    }
                }
                map.put("current_viewers", -1);
                map.put("current_stage", 1);//当前影片阶段
                map.put("current_progress", -1L);
                map.put("user_message_type", event);
                map.put("text", content);//消息内容

                PribenixAgent.montiorSensors().trackTimerEnd("global_message_send", ArmsUtils.warpMap(map));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void insertGlobalEnter() {
        // Ends the enter-room timer with string values only; it is skipped while room info is
        // missing.
        if (roomPlayBean != null)
        {
            Map<String, Object> map = new HashMap<>();
            map.put("module_type", "1");//模块类型
            map.put("film_id", String.valueOf(roomPlayBean.getFilmId()));//影片ID
            map.put("film_name", TextUtils.isEmpty(roomPlayBean.getFilmName()) ? "" : roomPlayBean.getFilmName());
            map.put("room_id", roomId);
            map.put("ticket_no", TextUtils.isEmpty(roomPlayBean.getTicketNo()) ? "" : roomPlayBean.getTicketNo());
            map.put("ticket_type", roomPlayBean.getTicketType() == 1 ? "购" : "赠");
            map.put("place", "场内");
            if (roomPlayBean.getHostUserInfo() != null)
            {
                map.put("kol_id", String.valueOf(roomPlayBean.getHostUserInfo().getUserId()));
                map.put("kol_name", TextUtils.isEmpty(roomPlayBean.getHostUserInfo().getUserName()) ? "" : roomPlayBean.getHostUserInfo().getUserName());
                map.put("kol_certificate", TextUtils.isEmpty(roomPlayBean.getHostUserInfo().getUserIdentity()) ? "" : roomPlayBean.getHostUserInfo().getUserIdentity());
            }
            map.put("current_viewers", String.valueOf(roomPlayBean.getJoinUserNum()));
            map.put("current_stage", "1");
            map.put("current_progress", "-1");
            PribenixAgent.montiorSensors().trackTimerEnd("global_enterroom", ArmsUtils.warpMap(map));
        }
    }

    public void insertGlobalExit() {
        // Same fields as the enter map plus current_personal_stage. It ends the watch timer
        // started in onCreate, so leaving before room info arrives ends no timer.
        if (roomPlayBean != null)
        {
            Map<String, Object> map = new HashMap<>();
            map.put("module_type", "1");//模块类型
            map.put("film_id", String.valueOf(roomPlayBean.getFilmId()));//影片ID
            map.put("film_name", TextUtils.isEmpty(roomPlayBean.getFilmName()) ? "" : roomPlayBean.getFilmName());
            map.put("room_id", roomId);
            map.put("ticket_no", TextUtils.isEmpty(roomPlayBean.getTicketNo()) ? "" : roomPlayBean.getTicketNo());
            map.put("ticket_type", roomPlayBean.getTicketType() == 1 ? "购" : "赠");
            map.put("place", "场内");
            if (roomPlayBean.getHostUserInfo() != null)
            {
                map.put("kol_id", String.valueOf(roomPlayBean.getHostUserInfo().getUserId()));
                map.put("kol_name", TextUtils.isEmpty(roomPlayBean.getHostUserInfo().getUserName()) ? "" : roomPlayBean.getHostUserInfo().getUserName());
                map.put("kol_certificate", TextUtils.isEmpty(roomPlayBean.getHostUserInfo().getUserIdentity()) ? "" : roomPlayBean.getHostUserInfo().getUserIdentity());
            }
            map.put("current_viewers", String.valueOf(roomPlayBean.getJoinUserNum()));
            map.put("current_stage", "1");
            map.put("current_progress", "-1");
            map.put("current_personal_stage", "1");
            PribenixAgent.montiorSensors().trackTimerEnd("global_watchfilm", ArmsUtils.warpMap(map));
        }
    }

    /**
     * 发送用户麦克风的可用状态
     *
     * @param status
     */
    private void sendRecordPermissionState(int status) {
        // Reports the mic permission state for this room and its "_1" channel name; callers pass 1
        // when granted and 2 when denied.
        SceneApiUtil.getInstance().reportStatus(3, roomId, roomId + "_1", status + "", "0","", "1");
    }
    public boolean checkPermission() {
        // True when RECORD_AUDIO is granted, and below API 23, where there is no runtime check.
        // The API 24-and-up branch collects missing permissions in a list and tests it for empty,
        // which with one permission matches the direct check used on API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ArrayList<String> permission = new ArrayList<>();
            boolean recoed_premiss = checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;//麦克风
            if (!recoed_premiss)
                permission.add(Manifest.permission.RECORD_AUDIO);
            if (permission.isEmpty())
                return true;
            else return false;
        } else return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPremission() {
        // Asks only owners (type 0 or 1), and only once room info exists; others return without
        // asking. Grant reports 1 and starts audio, denial shows the settings reminder and reports
        // 2, and a never-ask-again denial shows the reminder without a report.
        if (roomPlayBean == null) {
            return;
        }
        String[] permissionArray;
        if (isOwnerFarm())
        {
            permissionArray = new String[]{
                    Manifest.permission.RECORD_AUDIO,
            };
            new MyAppPermissIonUtils().requestUserPermission(this, permissionArray, new MyAppPermissIonUtils.userPermissionListener() {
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

    private void remindCheckPremission() {
        // Undismissable reminder: cancel opens a fresh copy of the same dialog, so the user stays
        // on it until choosing settings. Settings sets isSettingFlag, and the next onResume with
        // the permission granted starts audio.
        AlertDialog dialog = new AlertDialog(this, getString(R.string.remind_premission_text), "取消", "去设置", false, new AlertDialog.ClickListener() {
            @Override
            public void onLeftClick() {
                remindCheckPremission();
            }

            @Override
            public void onRightClick() {
                isSettingFlag = true;
                new XPermission(PremiereBeforeActivity.this).gotoMPermission();
            }
        });
        dialog.setCanNotDismiss();
        DialogUtils.showDialog(this, dialog);
    }
}
