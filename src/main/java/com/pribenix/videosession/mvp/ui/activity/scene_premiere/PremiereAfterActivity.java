/*
 * Runs the screen a viewer sees around a premiere: room details, countdown, guest and chat lists,
 * an optional voice channel, sharing and the finish flow. initData reads roomId and asks the
 * presenter for room info; the reply reaches roomPlayInfo, which stores roomPlayBean and
 * roomContentBean, joins the chat room, lays out the views, then starts audio or asks for
 * microphone permission. Incoming IM events arrive through onEvent and processIMMessage, and are
 * buffered as JSON in mMessageQueue before the taker set up in onCreate hands them to the
 * presenter's lists. Most handlers read roomPlayBean, so they behave differently, or log blank
 * ids, until roomPlayInfo has run. Status events, polling or a play-state change lead to goToLive,
 * which opens the next screen, leaves the voice channel and closes this one.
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
import android.view.Gravity;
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
import com.pribenix.videosession.di.component.DaggerPremiereAfterComponent;
import com.pribenix.videosession.face_detector.AutoFaceDetectorUtil;
import com.pribenix.videosession.im.audio.MediaManager;
import com.pribenix.videosession.im.model.ImConstans;
import com.pribenix.videosession.listener.userdialoglistener.ButtonClickListener;
import com.pribenix.videosession.mvp.contract.PremiereAfterContract;
import com.pribenix.videosession.mvp.presenter.PremiereAfterPresenter;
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
import com.pribenix.videosession.view.PremiereFinishChangeFaceDialog;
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
 * Acts as the presenter's view contract and as the listener for chat input, voice-engine
 * callbacks, the share dialog, guest-list taps and the warm-up microphone menu, so most public
 * methods here are callbacks and not entry points.
 */
public class PremiereAfterActivity extends BaseActivity<PremiereAfterPresenter> implements PremiereAfterContract.View, View.OnClickListener,
        ChatInputView.OnInputListener, ChatInputView.OnHotwordsListener, ChatInputView.OnMicroPendingListener, ChatInputView.OnVoiceListener, ChatInputView.OnEmojiListener,
        ChatInputView.OnKeyboardListener, AGEventHandler, SharePortDialog.OnShareItemListener, SpecialGuestAdapter.OnUserClick, OnHeaderClickCallback, WarmUpComponent.OnMicroListener, SharePortDialog.OnShareSuccess {
    /**
     * Stays "" until getIntentExtra copies the "roomId" extra. It is the chat room id, the base of
     * the voice channel name, the key for room exit and share points, and the value a dismiss
     * event must match.
     */
    String roomId = "";
    /**
     * Read from the "ticketNo" extra and passed on only by the echo-mode route in goToLive.
     */
    String ticketNo = "";
    protected Button mPlay;
    private LinearLayout llCountDown;
    private TextView mHours;
    private TextView mMiutes;
    private TextView mSeconds;
    private TextView tvCountDownTip;
    private ImageView mFilmImg;
    private TextView mFilmNme;
    private TextView mSummary;
    private TextView mGuestCount;
    protected ChatInputView mChatInputView;
    private TextView mChatUnreadText;
    private AdminEnterPopupWindow popupWindow;
    private MultiUserChatRecyclerView rvChat;

    private String mUserIdSelf;
    private ImageView ivBg;
    private HeaderAnimationPremiere mHeaderAnimation;
    private ImageView mBrandLogo;
    private View mLogoLine;
    RoomPlayBean roomPlayBean;
    private View mRoot;

    private BusinessPlaceView bannerView;
    private ImageView mHeaderFilmimgHor;
    private ImageView mBack;
    private MultiUserChatRecyclerView rvHostChat;
    private SharePortDialog mSharePortDialog;
    private Dialog loadingDialog;
    private RecyclerView rvUserList;
    /**
     * Holds the microphone menu, the voice-state toggle driven by onPending/onPendingCancel, and
     * the tip window shown by showOtherPop; its getMicroState value is forwarded to the live
     * screen.
     */
    private WarmUpComponent mWarmUpComponent;
    /**
     * Set by onMicro when the microphone is turned on; addMicroStayPoint sends it as "stime". If
     * the microphone is turned off with no earlier turn-on, it is still 0.
     */
    private long connectStart;
    /**
     * Set by onMicro when the microphone is turned off, just before addMicroStayPoint sends it as
     * "ltime".
     */
    private long connectEnd;

    // 启动时间和停留时间
    private long startTime;
    /**
     * startTime is reset on every onResume and stopTime on every onStop, so each visible period is
     * reported once by trackStayEvent from onStop.
     */
    private long stopTime;

    /**
     * Its icon and audioPlayStatus change together in playAudio(String), pauseAudio and
     * resumeAudio; a click goes through performAudioSwitchClickEvent.
     */
    protected ImageView mAudioPlayButton;
    // 0 未播放，1 播放中，2 暂停
    protected int audioPlayStatus = 0;

    /**
     * Empty until roomPlayInfo sets it to "qg", or "hy" in echo mode; tracking sent before room
     * info arrives carries an empty "type".
     */
    private String pointType = "";

    protected View mAudioSwitchPanel;
    protected View mAudioSwithTips;

    //声音打点统计用
    private long voiceStartTime;
    /**
     * voiceStartTime is set by playAudio(String) and voiceStopTime by pauseAudio, which sends
     * both; resumeAudio does not reset the start time.
     */
    private long voiceStopTime;

    //剧院类型后缀
    protected String ROOMID_POSTFIX_TYPE = "";

    private List<SessionUserBean> seatList = new ArrayList<>();

    /**
     * Once premiereFinish sets this, finish(boolean) closes the screen at once and skips the leave
     * confirmation.
     */
    private boolean isPremiereFinish = false;
    private long createTime;

    /**
     * Buffer of serialized chat and welcome messages between processIMMessage and the taker
     * registered in onCreate; it is stopped in onDestroy.
     */
    private BubbleMessage mMessageQueue = new BubbleMessage();

    /**
     * Its handleMessage adds nothing to the default; onDestroy clears its queue with
     * removeCallbacksAndMessages(null).
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Must run before performAudioLogic can reach initAgora, since the suffix is part of the
     * channel name.
     */
    private void initRoomidPostfix(){
        ROOMID_POSTFIX_TYPE = "_2";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; onEvent only receives posts between the
        // two calls.
        EventBus.getDefault().register(this);
        EmojiManager.print();
        createTime = System.currentTimeMillis();

        initRoomidPostfix();
        // Called with 1 here and with 0 in onDestroy, so the two calls bracket this screen's
        // lifetime.
        LiveUtils.userStatue(PremiereAfterActivity.this,1);
        mUserIdSelf = LoginUtil.getUserId();
        // The taker parses each JSON string back into ScImMessage. Welcome messages go to
        // addWelMessage; text chat from a sender of user type 1 goes to the host list and other
        // text chat to the main list; any other type is dropped. A parse error, or a message with
        // no user, is printed and swallowed, so one bad entry does not stop the queue.
        mMessageQueue.addMessageTaker(new BubbleMessage.BubbleMsgListener() {
            @Override
            public void onTake(String msgJson) {
                if (!TextUtils.isEmpty(msgJson)) {
                    try {
                        // mGson is declared further down, but instance field initializers all run
                        // during construction, so it already exists when onCreate runs.
                        ScImMessage msg = mGson.fromJson(msgJson, ScImMessage.class);
                        if (msg.getMsgType() == ImConstans.MESSAGE_WELCOME) {
                            mPresenter.addWelMessage(msg);
                        } else if (msg.getMsgType() == ImConstans.MESSAGE_TEXT_CHAT) {
                            if (msg.getUser().getUserType() == 1) {
                                mPresenter.addHostMessage(msg);
                            } else {
                                mPresenter.addMessage(msg);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Returns true for every message, so the taker never declines an entry it is offered.
            @Override
            public boolean isTake(String firstMsg) {
                return true;
            }
        });

        // The same "global_watchfilm" timer is ended by insertGlobalExit from onDestroy; if room
        // info never arrived, that end call is skipped.
        PribenixAgent.montiorSensors().trackTimerStart("global_watchfilm");

    }

    /**
     * Leaves the "" defaults when an extra is absent. It runs first in initData because every
     * presenter call after it takes roomId.
     */
    private void getIntentExtra() {
        if (getIntent().hasExtra("roomId"))
            roomId = getIntent().getStringExtra("roomId");

        if (getIntent().hasExtra("ticketNo"))
            ticketNo = getIntent().getStringExtra("ticketNo");
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component with this activity as the contract view and injects it,
        // which supplies mPresenter for later calls.
        DaggerPremiereAfterComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_premiere;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mHeaderAnimation = new HeaderAnimationPremiere(this, findViewById(R.id.contentview));
        tvCountDownTip = findViewById(R.id.tv_count_down_tip);
        llCountDown = findViewById(R.id.ll_count_down);
        mRoot = findViewById(R.id.root);
        mBack = findViewById(R.id.back);
        mLogoLine = findViewById(R.id.line_ad_logo);
        mBrandLogo = findViewById(R.id.ic_ad_brand_logo);
        mHours = findViewById(R.id.hours);
        mMiutes = findViewById(R.id.minutes);
        mSeconds = findViewById(R.id.seconds);
        mFilmImg = findViewById(R.id.img);
        mFilmNme = findViewById(R.id.title);
        mSummary = findViewById(R.id.summary);
        mPlay = findViewById(R.id.titlebuy);
        mGuestCount = findViewById(R.id.guestcount);
        mHeaderFilmimgHor = findViewById(R.id.header_filmimg_hor);
        mChatInputView = findViewById(R.id.chatinput);
        mChatInputView.getInput().setOnClickListener(this);
        rvHostChat = findViewById(R.id.rv_host_chat);
        rvChat = findViewById(R.id.rv_chat);
        mChatUnreadText = findViewById(R.id.chatunread);
        ivBg = findViewById(R.id.iv_bg);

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
        mChatInputView.hideFun();
        mChatInputView.toggleVoice(4);
        mChatInputView.hideVoice();
        mChatInputView.hideHotWords();
        // ChatInputView enforces the limit, so a message passed to onResult holds at most 60
        // characters.
        mChatInputView.setMaxInputCount(60);

        mSharePortDialog = new SharePortDialog(this);
        mSharePortDialog.setOnShareItemListener(this);
        mSharePortDialog.setOnShareSuccess(this);
        mWarmUpComponent.setOnMicroListener(this);
        mWarmUpComponent.toggleVoice(4);
        // The focus flag is ignored, so both gaining and losing focus log the event. Before room
        // info arrives roomPlayBean is null, and the resulting exception is caught, so that event
        // is dropped.
        mChatInputView.getInput().setOnFocusChangeListener((view, b) -> {
            String eventId;
            if (isEchoMode()) {
                eventId = "hy." + "qg.bj";
            } else eventId = "qg.bj";

            try {
                PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                        .put("type", pointType)
                        .put("start", eventId)
                        .put("event", "2")
                        .put("end", "bjimb")
                        .put("filmid", String.valueOf(roomPlayBean.getFilmId()))
                        .put("skuid", String.valueOf(roomPlayBean.getSkuId()))
                        .put("roomid", String.valueOf(roomId))
                        .getMap());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // After 1000 ms, type 1 sets a 50 dp bottom margin on both the chat list and the unread
        // label, once layout parameters exist.
        rvChat.postDelayed(() -> {
            setRelativeBottomChatView(rvChat,1);
            setRelativeBottomChatView(mChatUnreadText,1);
        }, 1000);

        // Anchored on the root view; showAdminEnterHome reuses this one instance for every
        // admin-entry popup.
        popupWindow = new AdminEnterPopupWindow(mRoot, this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getIntentExtra();
        if (mPresenter != null) {
            mPresenter.getCastInfoList(roomId);
            mPresenter.initHostChatRecyclerView(rvHostChat);
            mPresenter.initChatRecyclerView(rvChat);
            // The adapters are checked for null because this code does not create them; only
            // existing ones get this activity as header-click listener.
            if ( mPresenter.getGuestAdapter() != null) {
                mPresenter.getGuestAdapter().setOnHeaderCliclListener(this);
            }
            if ( mPresenter.getHostAdapter() != null) {
                mPresenter.getHostAdapter().setOnHeaderCliclListener(this);
            }
            mPresenter.getRoomPlayInfo(roomId);
            mPresenter.getHotWordsList("3");
        }
        // Both film images get the default banner with an empty URL as placeholder until
        // roomPlayInfo loads the real images.
        ImageLoadProxy.into(getBaseContext(), "", getResources().getDrawable(IDHelper.getDrawableId("default_banner")), mFilmImg);
        ImageLoadProxy.into(getBaseContext(), "", getResources().getDrawable(IDHelper.getDrawableId("default_banner")), mHeaderFilmimgHor);
        bannerView = findViewById(R.id.banner_view);
        bannerView.setRoomId(roomId);
        // The brand logo and its divider line appear only when AdClient returns a non-empty logo
        // URL, and the exposure event is tracked only in that case.
        String rectLogo = AdClient.getInstance().getAdRectLogo();
        if(TextUtils.isEmpty(rectLogo)) {
            mBrandLogo.setVisibility(View.GONE);
            mLogoLine.setVisibility(View.GONE);
        }else {
            mBrandLogo.setVisibility(View.VISIBLE);
            mLogoLine.setVisibility(View.VISIBLE);
            ImageLoadProxy.into(this, rectLogo, null, mBrandLogo);
            AdClient.getInstance().trackNameLogoEvent("gfc_sbcj_lg_exposure", "庆功");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bannerView != null) bannerView.resume();
        // Start of the visible period that onStop closes for trackStayEvent.
        startTime = System.currentTimeMillis();
        //从设置页返回后重新检查录音权限
        if (isSettingFlag) {
            // isSettingFlag is cleared once the permission is granted, so audio starts only once.
            if (checkPermission()) {
                isSettingFlag = false;
                performAudioLogic(TextUtils.isEmpty(getRecordPath()) ? "2" : "1");
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopTime = System.currentTimeMillis();
        // Runs on every onStop, so moving to the background and back yields one stay record per
        // visit.
        trackStayEvent();
    }

    @Override
    public void showLoading() {
        // Each call creates a new dialog and keeps only the latest one in loadingDialog, which
        // hideLoading then closes.
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(this,
                getString(R.string.loading_wait_tip));
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
    }

    @Override
    public void showMessage(String message) {
        // Preconditions.checkNotNull throws on a null message, before any snackbar is shown.
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so Back closes the screen only through
        // finish(boolean); the back event is logged whether or not the user confirms.
        finish(false);
        trackBackButtonClickEvent();
    }

    /**
     * After the premiere has finished, the screen closes at once. Otherwise a confirm dialog is
     * shown; only its right button leaves, reporting room exit, leaving the voice channel and
     * releasing the audio player in that order before finishing.
     */
    public void finish(boolean isTravel) {
        if (isPremiereFinish) {
            finish();
        } else {
            DialogUtils.showDialog(this, new SocialDialog(this).setIconResource(R.drawable.ic_dialog_social02)
                    .setContent(getString(R.string.premiere_leave_reminder_content))
                    .setButtonName(getString(R.string.cancel), getString(R.string.ensure))
                    .setButtonStatus(false, true)
                    .showCheckBox(false)
                    .setCheckBox(true)
                    .setOnClickListener(new SocialDialog.OnClickListener() {
                        @Override
                        public void onClickLeft(boolean isChecking) {
                        }

                        @Override
                        public void onClickRight(boolean isChecking) {
                            SceneApiUtil.getInstance().roomExit(roomId, 0);
                            exitAgora(isTravel);
                            exitAudioPlayer();
                            finish();
                        }

                        @Override
                        public void onClickClose() {

                        }
                    }));
        }
    }

    private void exitAgora(boolean isTravel){
        // Uses the same roomId plus suffix as joinChannel in initAgora, so the channel that was
        // joined is the one left.
        AgoraManager.getInstance().leaveChannel(roomId + ROOMID_POSTFIX_TYPE, this);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mSharePortDialog.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mSharePortDialog.activityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.stopTimeDown();
            mPresenter.stopTimeDownPre();
            mPresenter.clearHandler();
        }
        LiveUtils.userStatue(PremiereAfterActivity.this,0);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // These exit steps run on every destroy, including after the confirm dialog or goToLive
        // has already made the same calls.
        SceneApiUtil.getInstance().roomExit(roomId, 0);
        exitAgora(false);
        exitAudioPlayer();
        if (mMessageQueue != null) {
            mMessageQueue.stop();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // Ends the watch timer started in onCreate; it sends nothing if room info never arrived.
        insertGlobalExit();
        // Clears the pop-scene data that roomPlayInfo requested with this activity as context.
        PopSceneController.getInstance().clearAll();
    }

    /**
     * Defaults to 2 when no room info exists. Type 2 joins the voice channel with role 2, type 1
     * plays the record audio, types 0 and 1 count as owners, and type 3 is the admin flag in the
     * user dialogs.
     */
    private int getUserType() {
        return roomPlayBean == null ? 2 : roomPlayBean.getUserType();
    }

    /**
     * isHadMedia is "1" when room content has a record audio path and "2" when it has none. Echo
     * mode goes to initPremiereAudio; otherwise the voice channel is joined with role 2 for user
     * type 2 and role 1 for any other type. For example, type 0 joins with role 1.
     */
    private void performAudioLogic(String isHadMedia) {
        if (isEchoMode()) {
            initPremiereAudio();
        } else {
            initAgora(2 == getUserType() ? 2 : 1, isHadMedia);
        }
    }

    /**
     * The handler is added before joining so onJoinChannelSuccess and onAudioMixingStateChanged
     * reach this activity. The local microphone is disabled after the join and is enabled only
     * through onMicro.
     */
    protected void initAgora(int cRole, String isHadMedia) {
        AgoraManager.getInstance().initWorkerThread(isHadMedia);
        // Requires the logged-in user id to be a decimal integer that fits an int; otherwise
        // Integer.parseInt throws and the join does not happen.
        AgoraManager.getInstance().getEngineConfig().mUid = Integer.parseInt(LoginUtil.getUserId());
        AgoraManager.getInstance().addEventHandler(this);

        //指定音频编码为OPUS
        AgoraManager.getInstance().setParameters("{\"che.audio.specify.codec\":\"OPUS\"}");
        AgoraManager.getInstance().setAudioProfile(0, 2);

        AgoraManager.getInstance().joinChannel(roomId + ROOMID_POSTFIX_TYPE, Integer.parseInt(LoginUtil.getUserId()), cRole, isHadMedia);

        //开播前不开开麦
        AgoraManager.getInstance().enableLocalAudio(false);
    }


    /**
     * An empty URI is ignored before any state changes. A play logs the start event, shows the
     * switch panel with the open icon, sets audioPlayStatus to 1 and hides the tip. roomPlayBean
     * must already be set, since the event reads its ids without a null check.
     */
    protected void playAudio(String uri) {
        if (TextUtils.isEmpty(uri)) return;

        voiceStartTime = System.currentTimeMillis();
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().put("start", pointType + "tyy")
                .put("end", "0")
                .put("event", "2")
                .put("filmid", String.valueOf(roomPlayBean.getFilmId()))
                .put("skuid", String.valueOf(roomPlayBean.getSkuId()))
                .getMap());

        mAudioSwitchPanel.setVisibility(View.VISIBLE);
        mAudioPlayButton.setImageResource(R.drawable.ic_audio_switch_open);
        audioPlayStatus = 1;
        mAudioSwithTips.setVisibility(View.GONE);
        MediaManager.playSound(uri, null);
    }

    /**
     * Logs the listening span from voiceStartTime to now, then shows the closed icon and the tip,
     * and sets audioPlayStatus to 2 before pausing MediaManager.
     */
    private void pauseAudio() {
        voiceStopTime = System.currentTimeMillis();
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().put("start", pointType + "tyy.sc")
                .put("end", "0")
                .put("event", "4")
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
     * Restores the playing state without a new tracking event, so the next pause reports its span
     * from the first play.
     */
    private void resumeAudio() {
        mAudioSwitchPanel.setVisibility(View.VISIBLE);
        mAudioPlayButton.setImageResource(R.drawable.ic_audio_switch_open);
        audioPlayStatus = 1;
        mAudioSwithTips.setVisibility(View.GONE);
        MediaManager.resume();
    }

    /**
     * Called from the leave dialog and from onDestroy, so the player is released on both exits.
     */
    private void exitAudioPlayer() {
        MediaManager.release();
    }

    /**
     * False before room info arrives; true for user types 1 and 0. Owners get the microphone menu
     * and are the only users asked for microphone permission.
     */
    private boolean isOwnerFarm() {
        if (roomPlayBean == null) {
            return false;
        }
        return roomPlayBean.getUserType() == 1
                || roomPlayBean.getUserType() == 0;
    }

    /**
     * In echo mode the play button shows, chat input and microphone menu hide, and the presenter
     * switches the chat list to echo handling. Otherwise, when the room status is 0 and the begin
     * time is not negative, a delayed status check is scheduled 5000 ms later; for example, a
     * begin time of 12000 schedules it at 17000.
     */
    protected void assembleViewByRoomPlayInfo() {
        if (isEchoMode()) {
            mPlay.setVisibility(View.VISIBLE);
            mChatInputView.setVisibility(View.GONE);
            mWarmUpComponent.showMenu(WarmUpComponent.MenuType.MICRO, false);

            if (mPresenter != null) {
                mPresenter.setChatRecyclerViewForEchoMode("" + roomId);
            }

        } else {
            //调整倒计时 5秒加载时间
            int time = roomPlayBean.getBeginRoomStatusTime();
            if (roomPlayBean.getStatus() == 0) {
                if (time >= 0) {
                    mPresenter.sendDelayMessage(time + 5 * 1000);
                }
            }
        }
    }

    /**
     * False while roomPlayBean is null; otherwise true only for room statuses 4 and 10. pointType,
     * the "hy." event prefix, IM handling and the goToLive route all depend on it.
     */
    public boolean isEchoMode() {
        return roomPlayBean != null && (roomPlayBean.getStatus() == 4 || roomPlayBean.getStatus() == 10);
    }

    @Override
    public void roomPlayInfo(RoomPlayBean option) {
        if (option == null) return;
        PopSceneController.getInstance().setContext(this);
        PopSceneController.getInstance().getNameScenePopData(String.valueOf(option.getSkuId()));

        roomPlayBean = option;
        roomContentBean = roomPlayBean.getRoomContentInfo();

        mPresenter.joinChatRoom(roomId, option, TextUtils.isEmpty(getRecordPath()) ? "2" : "1");
        //展示主持人文案
        if (option.getHostUserInfo() != null && option.getHostText() != null) {
            ScImMessage msg = new ScImMessage();
            msg.setUser(option.getHostUserInfo());
            msg.setContent(option.getHostText());
            if (mPresenter != null)
                mPresenter.addHostMessage(msg);
        }

        pointType = "qg";
        if (isEchoMode()) {
            pointType = "hy";
        }
        // The play button shows for user type 1 or in echo mode; playHMSPre applies the same rule
        // again when its countdown starts.
        if (option.getUserType() == 1 || isEchoMode()) {
            mPlay.setVisibility(View.VISIBLE);
        } else {
            mPlay.setVisibility(View.GONE);
        }

        llCountDown.setVisibility(View.INVISIBLE);

        // Names longer than 7 characters are cut to 7 plus "...", so a 10-character name becomes 7
        // characters plus "...". A null film name throws here.
        String filmName = option.getFilmName();
        if (filmName.length() > 7) {
            filmName = filmName.substring(0, 7) + "...";
        }

        mFilmNme.setText(filmName);
        if (!TextUtils.isEmpty(option.getBeginTime())) {
            mSummary.setText(option.getBeginTime());
        }

        ImageLoadProxy.into(getBaseContext(), option.getFilmImg(), getResources().getDrawable(IDHelper.getDrawableId("default_banner")), mFilmImg);
        ImageLoadProxy.into(getBaseContext(), option.getFilmImgHor(), getResources().getDrawable(IDHelper.getDrawableId("default_banner")), mHeaderFilmimgHor);
        // The blurred bitmap comes back through blurBgSuccess and becomes the background.
        mPresenter.blurBgBitmap(option.getFilmImgHor());


        // The share dialog shows its check option only when the reply's ticket count is above 0.
        if (option.getTicketNum() > 0) {
            mSharePortDialog.isShowCheck(true);
        } else {
            mSharePortDialog.isShowCheck(false);
        }

        // Owners get the microphone menu and a tip that hides after 2000 ms; other users have the
        // menu hidden.
        if (isOwnerFarm()) {
            mWarmUpComponent.showMenu(WarmUpComponent.MenuType.MICRO, true);
            showOtherPop();
        } else {
            mWarmUpComponent.showMenu(WarmUpComponent.MenuType.MICRO, false);
        }

        // With permission, the server is told 1 and audio starts now. Without it, 2 is reported
        // and requestPremission runs, which asks only owners, so a non-owner without permission
        // gets no audio here.
        if (checkPermission()){
            sendRecordPermissionState(1);
            //到1了就进行音频播放
            performAudioLogic(TextUtils.isEmpty(getRecordPath()) ? "2" : "1");
        }
        else{
            sendRecordPermissionState(2);
            requestPremission();
        }

        // Runs after audio setup so echo mode can hide the microphone menu the owner branch above
        // may have shown.
        assembleViewByRoomPlayInfo();

        Random rand=new Random();
        int i = rand.nextInt(30);
        mHandler.postDelayed(()->{
        },i);

        // Share data from the room info is prepared before the enter event ends the enter-room
        // timer.
        initShare();
        insertGlobalEnter();
    }


    @Override
    public void getCastInfoListSuccess(List<SessionUserBean> datas, int roomStatus) {
        if (!CollectionsUtils.isEmpty(datas)) {
            mGuestCount.setText(String.format(getString(R.string.premiere_guest_n), datas.size()));
            initCastAdapter(datas);
        }
    }

    /**
     * 初始化明星嘉宾adapter
     */
    private void initCastAdapter(List<SessionUserBean> list) {
        SpecialGuestAdapter guestAdapter = new SpecialGuestAdapter(list, rvUserList);
        guestAdapter.setOnUserClick(this);
        guestAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.header_view) {
                if (CollectionsUtils.isEmpty(list))
                    return;

                if (!list.get(position).getUserId().equals(LoginUtil.getUserId())) {
                    userClick(list.get(position));
                }

                try {
                    PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                            .put("type", "2")
                            .put("start", "nc.tx.mx")
                            .put("event", "2")
                            .put("end", "0")
                            .put("filmid", String.valueOf(roomPlayBean.getFilmId()))
                            .put("skuid", String.valueOf(roomPlayBean.getSkuId()))
                            .put("userid", String.valueOf(list.get(position).getUserId()))
                            .getMap());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        rvUserList.setLayoutManager(manager);
        rvUserList.setAdapter(guestAdapter);
    }

    /**
     * Set from roomPlayInfo. It supplies the record audio path and playback progress; both fall
     * back to "" and 0 while it is null.
     */
    private RoomContentBean roomContentBean;

    @Override
    public void playHMSPre(String hours, String minutes, String seconds, boolean showPre) {
        if (showPre){
            llCountDown.setVisibility(View.INVISIBLE);
            if (roomPlayBean != null) {

                if (roomPlayBean.getUserType() == 1 || isEchoMode()) {
                    mPlay.setVisibility(View.VISIBLE);
                } else {
                    mPlay.setVisibility(View.GONE);
                }

                mPresenter.startTimeDown(roomPlayBean.getPremiereSeconds());
                if (null != roomPlayBean && !TextUtils.isEmpty(roomPlayBean.getCountDownText())) {
                    tvCountDownTip.setText(roomPlayBean.getCountDownText());
                } else {
                    tvCountDownTip.setText(getResources().getString(R.string.premiere_count_dowm));
                }
            }
        }else{
            if (roomPlayBean != null) {
                if (null != roomPlayBean && !TextUtils.isEmpty(roomPlayBean.getReadyText())) {
                    tvCountDownTip.setText(roomPlayBean.getReadyText());
                } else {
                    tvCountDownTip.setText("备场中");
                }
            }
        }
    }

    @Override
    public void playHMS(String hours, String minutes, String seconds, boolean show) {
        if (show) {
            llCountDown.setVisibility(View.INVISIBLE);
            if (!TextUtils.isEmpty(roomPlayBean.getBeginText())) {
                tvCountDownTip.setText(roomPlayBean.getBeginText());
            } else {
                tvCountDownTip.setText(getString(R.string.premiere_wait_start));
            }
        } else {
            llCountDown.setVisibility(View.VISIBLE);

            if (null != roomPlayBean && !TextUtils.isEmpty(roomPlayBean.getCountDownText())) {
                tvCountDownTip.setText(roomPlayBean.getCountDownText());
            } else {
                tvCountDownTip.setText(getResources().getString(R.string.premiere_count_dowm));
            }

            mHours.setText(hours);
            mMiutes.setText(minutes);
            mSeconds.setText(seconds);
        }
    }

    @Override
    public void blurBgSuccess(Bitmap bitmap) {
        ivBg.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        if (v == mRoot) {
            if (mChatInputView.isShowSoftInput())
                mChatInputView.hideSoftInput();
        } else if (v == mBack) {
            this.onBackPressed();
        } else if (mPlay == v) {
            performPlayButtonClickEvent();
        } else if (mAudioPlayButton == v) {
            performAudioSwitchClickEvent();
        } else if (mChatUnreadText == v) {
            hideUnRead();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Does nothing in this class; it is protected and is the target of the play button in onClick.
     */
    protected void performPlayButtonClickEvent() {

    }

    /**
     * Falls back to empty film and sku ids before room info arrives; in echo mode the event id is
     * prefixed with "hy.".
     */
    private void trackBackButtonClickEvent() {
        //埋点保留
        String eventId;
        String filmId = "";
        String skuId = "";
        if (isEchoMode())
            eventId = "hy." + "qg.fh";
        else eventId = "qg.fh";

        if (roomPlayBean != null) {
            filmId = String.valueOf(roomPlayBean.getFilmId());
            skuId = String.valueOf(roomPlayBean.getSkuId());
        }
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("type", pointType)
                .put("start", eventId)
                .put("event", "1")
                .put("end", "0")
                .put("filmid", filmId)
                .put("skuid", skuId)
                .getMap());
    }

    /**
     * Status 1 pauses and status 2 resumes. Status 0 sets 1 first and calls the no-argument
     * playAudio, which does nothing in this class, so the icon and panel are unchanged.
     */
    private void performAudioSwitchClickEvent() {
        if (audioPlayStatus == 1) {
            pauseAudio();
        } else if (audioPlayStatus == 2) {
            resumeAudio();
        } else {
            audioPlayStatus = 1;
            playAudio();
        }
    }

    @Override
    public void onResult(String s) {
        if (TextUtils.isEmpty(s)) return;
        sendMessage(s);
        sendMessageSensor(1, s);
        trackSendTextEvent();
    }

    @Override
    public void onHotwords(String s) {
        if (TextUtils.isEmpty(s)) return;
        sendMessage(s);
        String eventId;
        if (isEchoMode()) {
            eventId = "hy." + "qg.rc";
        } else {
            eventId = "qg.rc";
        }

        //打点保留
        try {
            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                    .put("start", eventId)
                    .put("event", "2")
                    .put("end", "0")
                    .put("filmid", String.valueOf(roomPlayBean.getFilmId()))
                    .put("skuid", String.valueOf(roomPlayBean.getSkuId()))
                    .getMap());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEmoji(String s) {
        String eventId;
        if (isEchoMode()) {
            eventId = "hy." + "qg.bq";
        } else {
            eventId = "qg.bq";
        }

        //打点保留
        try {
            PointDataUtils.getInstance()
                    .insertPointDataEntity(new PointMapUtils()
                            .put("type", pointType)
                            .put("start", eventId)
                            .put("event", "2")
                            .put("end", "0")
                            .put("filmid", String.valueOf(roomPlayBean.getFilmId()))
                            .put("skuid", String.valueOf(roomPlayBean.getSkuId()))
                            .getMap());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEmojiSend() {
        String eventId;
        if (isEchoMode()) {
            eventId = "hy." + "qg.bq";
        } else {
            eventId = "qg.bq";
        }
        //打点保留
        try {
            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                    .put("type", pointType)
                    .put("start", eventId)
                    .put("event", "2")
                    .put("end", "0")
                    .put("filmid", String.valueOf(roomPlayBean.getFilmId()))
                    .put("skuid", String.valueOf(roomPlayBean.getSkuId()))
                    .getMap());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The delayed toggleVoice(3) runs 5000 ms after this call, unless onPendingCancel removes it.
     */
    @Override
    public void onPending() {
        // Applies voice state 2 at once; mPendingRunnable later moves it to 3 unless the press is
        // cancelled.
        mWarmUpComponent.toggleVoice(2);
        mWarmUpComponent.postDelayed(mPendingRunnable, 5000);
    }

    /**
     * Kept as one final instance because removeCallbacks removes only the same Runnable object
     * that postDelayed queued; a fresh lambda would not match.
     */
    private final Runnable mPendingRunnable = () -> mWarmUpComponent.toggleVoice(3);

    @Override
    public void onPendingCancel() {
        // Removes the pending change first, so state 3 cannot be applied after the reset to 1.
        mWarmUpComponent.removeCallbacks(mPendingRunnable);
        mWarmUpComponent.toggleVoice(1);
    }

    @Override
    public void onMicro(boolean isOn) {
        AgoraManager.getInstance().enableLocalAudio(isOn);
        if (isOn) {
            ToastUtil.showToast(this, getString(R.string.open_micro_toast));
        } else {
            ToastUtil.showToast(this, getString(R.string.close_micro_toast));
        }
        String eventId = "";
        if (isOn) {
            connectStart = System.currentTimeMillis();
            eventId = "qg.km";
        } else {
            connectEnd = System.currentTimeMillis();
            eventId = "qg.bm";
        }
        //打点保留
        try {
            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                    .put("type", pointType)
                    .put("start", eventId)
                    .put("event", "2")
                    .put("end", "0")
                    .put("filmid", String.valueOf(roomPlayBean.getFilmId()))
                    .put("skuid", String.valueOf(roomPlayBean.getSkuId()))
                    .getMap());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!isOn)
            addMicroStayPoint();
    }

    @Override
    public void onShow(boolean isOpen) {
        isOwnerFarm();
    }

    /**
     * Sends the last on and off times of the microphone; film, sku and user ids fall back to ""
     * when room info or the current user is missing.
     */
    private void addMicroStayPoint() {
        String skuid = "";
        String filmid = "";
        String userid = "";
        if (roomPlayBean != null) {
            filmid = String.valueOf(roomPlayBean.getFilmId());
            skuid = String.valueOf(roomPlayBean.getSkuId());
            if(roomPlayBean.getCurrUserInfo() !=null){
                if(roomPlayBean.getCurrUserInfo().getUserId() !=null){
                    userid = roomPlayBean.getCurrUserInfo().getUserId();
                }
            }

        }
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("type", "qg")
                .put("start", "qg.lm.sc")
                .put("event", "4")
                .put("end", "0")
                .put("stime", String.valueOf(connectStart))
                .put("ltime", String.valueOf(connectEnd))
                .put("filmid", filmid)
                .put("skuid", skuid)
                .put("userid", userid)
                .getMap());
    }


    /**
     * The id is "qg.zk" for expand and "qg.sq" for collapse, then "hy." is prefixed in echo mode,
     * for example "hy.qg.zk".
     */
    private void trackExpandClickEvent(boolean isExpand) {
        String eventId;
        if (isExpand)
            eventId = "qg.zk";
        else
            eventId = "qg.sq";
        if (isEchoMode()) {
            eventId = "hy." + eventId;
        }
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("type", pointType)
                .put("start", eventId)
                .put("event", "2")
                .put("end", "0")
                .getMap());
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        LogUtils.i(TAG, "onJoinChannelSuccess channel= " + channel + ",uid = " + uid + ",elapsed = " + elapsed);
        if(checkPermission()) {
            if (isPlayRecordAudio()) {
                AgoraManager.getInstance().startAudioMixing(getRecordPath());
            }
        }else{
            requestPremission();
        }


    }

    /**
     * Starts false and is set once the seek has run, so later reports of the same state never seek
     * again.
     */
    private boolean intercept = false;

    @Override
    public void onAudioMixingStateChanged(int state, int errorCode) {
        // 首次收到该状态时跳转到录音进度
        if (state == 710 && !intercept) {
            // Seeks only for user type 1; the flag below is set whether or not the seek happened.
            onAudioMixing();
            intercept = true;
        }
    }

    /**
     * Jumps the mixing file to the stored progress, or to 0 when no room content was received.
     */
    private void onAudioMixing() {
        if (isPlayRecordAudio()) {
            AgoraManager.getInstance().setAudioMixingPosition(getRecordProgress());
        }
    }

    /**
     * Whether this is empty decides the "2" or "1" media flag passed to joinChatRoom and to the
     * voice-channel join.
     */
    private String getRecordPath() {
        return roomContentBean == null ? "" : roomContentBean.getAudioPath();
    }

    private int getRecordProgress() {
        return roomContentBean == null ? 0 : roomContentBean.getPlayAudioProgress();
    }

    /**
     * False before room info arrives, because getUserType then returns 2.
     */
    private boolean isPlayRecordAudio() {
        return  1 == getUserType();
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        LogUtils.i(TAG, "onUserOffline uid= " + uid + ",reason = " + reason);
    }

    @Override
    public void onExtraCallback(int type, Object... data) {
        LogUtils.i(TAG, "onExtraCallback type= " + type);
    }

    /**
     * Hides the keyboard, then sends the text as a text-chat message with empty extra fields;
     * clearing the input waits for sendMessageSuccess.
     */
    public void sendMessage(String msg) {
        SystemUtils.hideSoft(this, mChatInputView.getSendBtn());
        if (mPresenter != null) {
            mPresenter.multiWatchSendMessage(
                    "" + roomId,
                    ImConstans.MESSAGE_TEXT_CHAT,
                    "",
                    "",
                    msg,
                    false
            );
        }
    }

    @Override
    public void sendMessageSuccess() {
        mChatInputView.clearInput();
        mChatInputView.closeEmoji();
        mChatInputView.closeFun();
    }

    @Override
    public void shareItemClick(int position) {
        AlertDialog dialog = new AlertDialog(this, getResources().getString(R.string.play_live_content),
                "取消",
                "确认",
                false,
                new AlertDialog.ClickListener() {
                    @Override
                    public void onLeftClick() {
                    }

                    @Override
                    public void onRightClick() {
                        mPresenter.createGiveCode(position, String.valueOf(roomPlayBean.getSkuId()), String.valueOf(position), "" + roomId);
                        mSharePortDialog.dismiss();
                    }
                });
        DialogUtils.showDialog(this, dialog);
        switch (position) {
            case 0: //微信
                if (!TextUtils.isEmpty(BaseLoginUtil.getUserId()))
                    trackWechatClickEvent(BaseLoginUtil.getUserId());
                break;
            case 1: //QQ
                if (!TextUtils.isEmpty(BaseLoginUtil.getUserId()))
                    trackQQClickEvent(BaseLoginUtil.getUserId());
                break;
            case 2://微博
                if (!TextUtils.isEmpty(BaseLoginUtil.getUserId()))
                    trackWeiboClickEvent(BaseLoginUtil.getUserId());
                break;
            case 3://微信朋友圈
                if (!TextUtils.isEmpty(BaseLoginUtil.getUserId())) {
                    trackWechatMomentsClickEvent(BaseLoginUtil.getUserId());
                }
                break;
            case 4: //QQ空间
                if (!TextUtils.isEmpty(BaseLoginUtil.getUserId())) {
                    trackQZoneClickEvent(BaseLoginUtil.getUserId());
                }
                break;
            case 5: //复制网址
                if (!TextUtils.isEmpty(BaseLoginUtil.getUserId()))
                    trackCopyClickEvent(BaseLoginUtil.getUserId());
                break;
        }
    }

    @Override
    public void whenGetCode(int position, GiveCodeBean giveCodeBean) {
        if (giveCodeBean == null) return;
        Log.i(TAG, "giveCodeBean.giveCode=" + giveCodeBean.giveCode);
        mSharePortDialog.appendGiveCode(giveCodeBean.giveCode);
        if (position == 0) {
            mSharePortDialog.wx();
        } else if (position == 1) {
            mSharePortDialog.qq();
        } else if (position == 2) {
            mSharePortDialog.wb();
        } else if (position == 3) {
            mSharePortDialog.circle();
        } else if (position == 4) {
            mSharePortDialog.qzone();
        } else if (position == 5) {
            mSharePortDialog.copy();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event.arg != null && event.arg instanceof ScImMessage) {
            ScImMessage msg = (ScImMessage) event.arg;
            processIMMessage(msg);

            //用户类型为0时刷新嘉宾列表
            if(msg !=null && msg.getUser() !=null && msg.getUser().getUserType() == 0 && mPresenter !=null){
                mPresenter.getCastInfoList(roomId);
            }

        }

        // The token-error case only leaves the voice channel; the screen stays open.
        switch (event.code) {
            case MessageEvent.WHEN_TOKEN_ERROR_DIALOG_SHOW:
                exitAgora(false);
                break;
            // Both live-begin events lead to goToLive; this one also logs the sender, so its
            // argument must carry a user when it is a ScImMessage.
            case MessageEvent.EVENT_MESSAGE_LIVE_BEGIN:
                LogUtils.i(TAG, "EVENT_MESSAGE_LIVE_BEGIN event.arg = " + event.arg);
                if(event.arg instanceof ScImMessage){
                    SessionUserBean userBean = ((ScImMessage)event.arg).getUser();
                    LogUtils.i(TAG, "EVENT_MESSAGE_LIVE_BEGIN LoginUtil = " + userBean.toString());
                    APMUtils.trackAPMBizLog("apm.live_start","userBean.UserId="+userBean.getUserId()+",LoginUtil.UserId()="+LoginUtil.getUserId());
                }

                goToLive();
                break;
            case MessageEvent.EVENT_MESSAGE_PREMIERE_CELEBRATE:
                premiereFinish();
                break;
            case MessageEvent.EVENT_MESSAGE_DISMISS_ROOM:
                if (event.getArg() instanceof String) {
                    // This local roomId hides the field, so the check compares the dismissed room
                    // with this.roomId and ignores other rooms.
                    String roomId = (String) event.getArg();
                    if (roomId.equals(this.roomId)) {
                        dissRoom();
                        exitAgora(false);
                    }
                }
                break;
            case MessageEvent.EVENT_IM_RECONNECT_SUCCESS:
                if (null != mPresenter) {
                    // The reconnect rejoins the chat room with the current roomPlayBean, which is
                    // still null if room info has not arrived.
                    String isHadMedia = TextUtils.isEmpty(getRecordPath()) ? "2" : "1";
                    mPresenter.joinChatRoom(String.valueOf(roomId), roomPlayBean, isHadMedia);
                }
                break;
            case MessageEvent.EVENT_MESSAGE_LIVE_BEGIN_RETRY:
                goToLive();
                break;
            case MessageEvent.EVENT_RECONNECT_IM_ERROR: //显示重连IM键
                showReconnectIMDialog();
                break;
        }
    }

    @Override
    public void randomWelMsg(String msg) {
        if (TextUtils.isEmpty(msg)) return;
        sendMessage(msg);
        String eventId;
        if (isEchoMode()) {
            eventId = "hy." + "qg.hyt";
        } else {
            eventId = "qg.hyt";
        }
        try {
            PointDataUtils.getInstance()
                    .insertPointDataEntity(new PointMapUtils()
                            .put("type", pointType)
                            .put("start", eventId)
                            .put("event", "2")
                            .put("end", "0")
                            .put("filmid", String.valueOf(roomPlayBean.getFilmId()))
                            .put("skuid", String.valueOf(roomPlayBean.getSkuId()))
                            .getMap());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One instance serializes in processIMMessage and parses in the queue taker.
     */
    private Gson mGson = new Gson();

    /**
     * In echo mode every message is ignored. One's own text goes straight to the list; others
     * enter the queue while it holds fewer than 100. Once it holds 100, only messages with level
     * above 0 or from user type 2 are queued; for example, a level-0 message from user type 1 is
     * dropped. Welcome messages are always queued; other types are ignored.
     */
    protected void processIMMessage(ScImMessage msg) {
        if (isEchoMode()) return;

        switch (msg.getMsgType()) {
            case ImConstans.MESSAGE_TEXT_CHAT:
                if (msg.getUser() == null) break;
                if (msg.getUser().getUserId().equals(mUserIdSelf)) {
                    mPresenter.addMessage(msg);
                } else {
                    if (mMessageQueue.getQueueSize() < 100) {
                        mMessageQueue.put(mGson.toJson(msg));
                    } else {
                        if (msg.getMsgLevel() > 0 || msg.getUser().getUserType() == 2) {
                            mMessageQueue.put(mGson.toJson(msg));
                        }
                    }
                }
                break;
            case ImConstans.MESSAGE_WELCOME:
                mMessageQueue.put(mGson.toJson(msg));
                break;
        }
    }

    /**
     * Does nothing in this class; it is protected and called by performAudioSwitchClickEvent when
     * nothing has played yet.
     */
    protected void playAudio() {

    }

    /**
     * Does nothing in this class; it is the protected echo-mode branch of performAudioLogic.
     */
    protected void initPremiereAudio() {

    }

    @Override
    public void onVoice(boolean flag) {

    }

    /**
     * Echo mode routes to the echo screen with roomId and ticketNo. Otherwise it routes to the
     * live screen with the microphone state and reports the change of place. Both paths then leave
     * the voice channel and finish, so onDestroy's exit steps follow.
     */
    public void goToLive() {
        if (isEchoMode()) {
            ARouter.getInstance().build("/videosession/PremiereEchoActivity")
                    .withString("roomId", String.valueOf(roomId))
                    .withString("ticketNo", ticketNo)
                    .navigation();
        } else {
            ARouter.getInstance().build("/videosession/PremiereLiveActivity")
                    .withString("roomId", String.valueOf(roomId))
                    .withInt("MICRO_STATE",mWarmUpComponent.getMicroState())
                    .navigation();
            //上报切换到正式场次
            SceneApiUtil.getInstance().reportChangePlace(roomId);
            APMUtils.trackAPMBizLog("apm.live_start","success");
        }
        exitAgora(false);
        finish();
    }

    @Override
    public void onChangePlayState(String currStatus) {
        goToLive();
    }

    @Override
    public void premiereFinish() {
        isPremiereFinish = true;
        if (roomPlayBean == null) return;
        if (roomPlayBean.getShareMode() != 2) {
            DialogUtils.showDialog(this, new ActivityFinishDialog(this)
                    .setData(roomPlayBean.getStationPicUrl() != null ? roomPlayBean.getStationPicUrl() : "")
                    .setOnClickListener(new ActivityFinishDialog.OnClickListener() {
                        @Override
                        public void onClickLeft() {
                            if (!TextUtils.isEmpty(BaseLoginUtil.getUserId()))
                                trackQuitClickEvent(BaseLoginUtil.getUserId());
                            finish();
                        }

                        @Override
                        public void onClickRight() {
                            mSharePortDialog.show();
                            if (!TextUtils.isEmpty(BaseLoginUtil.getUserId())) {
                                trackShareClickEvent(BaseLoginUtil.getUserId());
                            }

                        }

                        @Override
                        public void onClickClose() {
                            if (!TextUtils.isEmpty(BaseLoginUtil.getUserId())) {
                                trackCloseClickEvent(BaseLoginUtil.getUserId());
                            }
                        }
                    }));

            if (mPlay != null && mPlay.getVisibility() == View.VISIBLE) {
                mPlay.setTextColor(ContextCompat.getColor(this,R.color.color_D2D2D2));
                mPlay.setBackgroundResource(R.drawable.videosession_default_btn_disable);
                mPlay.setEnabled(false);
            }
        } else {
            String picUrl = roomPlayBean.getStationPicUrl();
            if (!TextUtils.isEmpty(picUrl)) {
                AutoFaceDetectorUtil.activeFaceDetector(getApplicationContext(), null);
                PremiereFinishChangeFaceDialog dialog = new PremiereFinishChangeFaceDialog(this);
                dialog.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
                dialog.setStarPic(picUrl, () -> {

                    ARouter.getInstance().build("/videosession/CreateCombinePhotoActivity")
                        .withString("roomId",""+roomPlayBean.getId())
                        .navigation(this);
                });
            }

        }
    }

    @Override
    public void userClick(SessionUserBean userBean) {
        if (userBean == null) return;
        if (userBean.getUserId() != null) {
            if (!TextUtils.isEmpty(userBean.getUserId())) {
                if (userBean.getUserId().equals(mUserIdSelf)) {
                    showUserDialogSelf(userBean);
                } else {
                    showUserOther(userBean);
                }
            }
        }
    }

    @Override
    public void onHeaderClick(SessionUserBean userBean) {
        if (userBean == null || userBean.getUserId() == null) return;
        if (userBean.getUserId().equals(mUserIdSelf)) {
            showUserDialogSelf(userBean);
        } else {
            showUserDialogOther(userBean);
        }

        if (userBean.getUserId() != null) {
            trackCommonClickEvent(userBean.getUserId());
        }
    }

    @Override
    public void showUnRead() {
        mChatUnreadText.setVisibility(View.VISIBLE);
        mChatUnreadText.setText("有新消息未读");
    }

    @Override
    public void hideUnRead() {
        mChatUnreadText.setVisibility(View.GONE);
        if (mPresenter != null) {
            mPresenter.scrollToBottom();
        }
    }

    @Override
    public void showAdminEnterHome(String userName, String headUrl) {
        popupWindow.showPopup(userName, headUrl);
    }

    @Override
    public void getRoomStatus(int roomStatus) {
        retryCount = 0;

        if (!isFinishing() && (roomStatus == 1 || roomStatus == 2)) {
            //跳转正播页
            goToLive();

        } else if (roomStatus == 0) {
            //未开播时5秒后再次查询
            mPresenter.sendDelayMessage(5000);

        }
    }


    /**
     * Type 2 loads the share image asynchronously and applies it only if room info with share info
     * and the dialog still exist. Type 0 builds share info from the reply. Other types are ignored.
     */
    @Override
    public void getShareData(ShareDataResult share) {
        if(share == null) return;
        if (share.getShareType() == 2) {
            ImageLoadProxy.into(getBaseContext(), share.getShareResourceUrl(), new CallBitmapListener() {
                @Override
                public void onCall(Bitmap bitmaps) {
                    // Checked again inside the callback because the image arrives later. The
                    // bitmap is stored on roomPlayBean's share object, so a missing room info or
                    // share drops it.
                    if (roomPlayBean != null && roomPlayBean.getShare() != null && mSharePortDialog != null) {
                        roomPlayBean.getShare().setShareBitmap(bitmaps);
                        roomPlayBean.getShare().setShareType(2);
                        mSharePortDialog.initShareAction(roomPlayBean.getShare());
                        mSharePortDialog.setShareThirdImageBoolean(true);
                    }
                }

                @Override
                public void onFail(Drawable drawable) {

                }
            });
        } else  if (share.getShareType() == 0){
            // Copies the reply's fields into a new ShareInfoBean, since the dialog takes share
            // info rather than the raw result.
            ShareInfoBean shareinfo  = new ShareInfoBean();
            shareinfo.setShareType(share.getShareType());
            shareinfo.setShareResourceUrl(share.getShareResourceUrl());
            shareinfo.setShareTitle(share.getShareTitle());
            shareinfo.setShareThumImgUrl(share.getShareThumImgUrl());
            shareinfo.setShareContent(share.getShareContent());

            mSharePortDialog.initShareAction(shareinfo);
        }
    }

    /**
     * Same two share types as getShareData, but read from the room info. Type 0 passes the room's
     * own share object unchanged, and nothing happens without room info, its share, or the dialog.
     */
    private void initShare(){
        if (roomPlayBean != null && roomPlayBean.getShare() != null && mSharePortDialog != null){
            if (roomPlayBean.getShare().getShareType() == 2 ) {
                ImageLoadProxy.into(getBaseContext(), roomPlayBean.getShare().getShareResourceUrl(), new CallBitmapListener() {
                    @Override
                    public void onCall(Bitmap bitmaps) {
                        if (roomPlayBean != null && roomPlayBean.getShare() != null && mSharePortDialog != null){
                            roomPlayBean.getShare().setShareBitmap(bitmaps);
                            roomPlayBean.getShare().setShareType(2);
                            mSharePortDialog.initShareAction(roomPlayBean.getShare());
                            mSharePortDialog.setShareThirdImageBoolean(true);
                        }
                    }

                    @Override
                    public void onFail(Drawable drawable) {

                    }
                });
            } else if (roomPlayBean.getShare().getShareType() == 0 ) {
                mSharePortDialog.initShareAction(roomPlayBean.getShare());
            }

        }
    }

    /**
     * Counts consecutive status errors: the first three each schedule another try 5000 ms later,
     * the fourth shows the network error dialog, and a success in getRoomStatus resets it to 0.
     */
    private int retryCount = 0;

    @Override
    public void showGetRoomStatusErrorDialog() {
        if (retryCount < 3) {
            mPresenter.sendDelayMessage(5000);
            retryCount++;
        } else {
            ShowNetWorkErrorDialog.showNetWorkErrorDialog(this);
        }
    }

    /**
     * Opened with an empty room id and no bottom buttons; user type 3 marks the viewed user as
     * admin. Only button type 10 is tracked.
     */
    public void showUserDialogSelf(SessionUserBean userBean) {
        boolean isAdminMember = userBean.getUserType() == 3;
        VerUserDialog dialog = new VerUserDialog(this, isAdminMember);
        dialog.setData(userBean.getUserId(), "");
        dialog.showBottomButton(false, false).addButtonClickListener(new ButtonClickListener() {
            @Override
            public void clickBtn(int type, SessionUserBean data) {
                if (type == 10) {
                    trackSetClickEvent();
                }
            }

            @Override
            public void stayTime(long start, long end) {

            }
        });
    }


    /**
     * Disable-speak is offered when this viewer's user type is 3 or 1 and the target's is not 3.
     * Button types 1, 7, 2 or 3, 10 and 0 map to event ids, and type 1 also opens chat with the
     * target; any other type logs an empty id.
     */
    public void showUserDialogOther(SessionUserBean userBean) {
        boolean isAdminMember = userBean.getUserType() == 3;
        VerUserDialog dialog = new VerUserDialog(this, isAdminMember);
        dialog.setData((userBean.getUserId()), roomId);
        if (roomPlayBean != null) {
            int roomMemberType = roomPlayBean.getUserType();

            if(roomMemberType == 3 && userBean.getUserType() != 3){
                dialog.showDisableSpeak();
            } else if(roomMemberType == 1 && userBean.getUserType() != 3){
                dialog.showDisableSpeak();
            }
        }

        dialog.showReport(2);
        dialog.addButtonClickListener(new ButtonClickListener() {
            @Override
            public void clickBtn(int type, SessionUserBean data) {
                String eventId = "";
                if (type == 1) {
                    eventId = "nc.yhmb.sl";
                    ARouter.getInstance().build(ChatActivityDispatch.isShowFansPath(getBaseContext()))
                            .withString("targetId", userBean.getUserId())
                            .withString("targetName", userBean.getUserName())
                            .withInt("type", 0)
                            .navigation();
                } else if (type == 7) {
                    eventId = "nc.yhmb.sz.jb";
                } else if (type == 2 || type == 3) {
                    eventId = "nc.yhmb.sz.jy";
                } else if (type == 10)
                    eventId = "nc.yhmb.sz";
                else if (type == 0)
                    eventId = "nc.yhmb.jhy";

                //打点保留
                try {
                    PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                            .put("type", "nc")
                            .put("start", eventId)
                            .put("event", "2")
                            .put("end", "0")
                            .put("filmid", String.valueOf(roomPlayBean.getFilmId()))
                            .put("userid", userBean.getUserId())
                            .put("skuid", String.valueOf(roomPlayBean.getSkuId()))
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

    /**
     * Unlike showUserDialogOther, the disable-speak rule reads the current user's type from
     * currUserInfo, and button types 2 and 3 reload the guest list. The dialog id is set only when
     * the user id is non-null.
     */
    private void showUserOther(SessionUserBean userBean) {
        boolean isAdminMember = userBean.getUserType() == 3;
        VerUserDialog dialog = new VerUserDialog(this, isAdminMember);
        if (userBean.getUserId() != null) {
            dialog.setData((userBean.getUserId()), roomId);
        }
        dialog.showReport(3);
        dialog.addButtonClickListener(new ButtonClickListener() {
            @Override
            public void clickBtn(int type, SessionUserBean data) {
                if (type == 1) {
                    ARouter.getInstance().build(ChatActivityDispatch.isShowFansPath(getBaseContext()))
                            .withString("targetId", userBean.getUserId())
                            .withString("targetName", userBean.getUserName())
                            .withInt("type", 0)
                            .navigation();
                    if (userBean.getUserId() != null) {
                        trackChatClickEvent(userBean.getUserId());
                    }
                } else if (type == 0) {
                    if (userBean.getUserId() != null) {
                        trackAddClickEvent(userBean.getUserId());
                    }
                } else if (type == 2) {
                    if (null != mPresenter) {
                        mPresenter.getCastInfoList(roomId);
                    }
                    if (userBean.getUserId() != null) {
                        trackDiableClickEvent(userBean.getUserId());
                    }
                } else if (type == 3) {
                    if (null != mPresenter) {
                        mPresenter.getCastInfoList(roomId);
                    }
                } else if (type == 7) {
                    if (userBean.getUserId() != null) {
                        trackReportClickEvent(userBean.getUserId());
                    }
                } else if (type == 10) {
                    if (userBean.getUserId() != null) {
                        trackSetClickEvent();
                    }
                }
            }

            @Override
            public void stayTime(long start, long end) {

            }
        });

        if (roomPlayBean != null && roomPlayBean.getCurrUserInfo() != null) {
            int currType = roomPlayBean.getCurrUserInfo().getUserType();
            if(currType == 1 && userBean.getUserType() != 3){
                dialog.showDisableSpeak();
            } else if(currType == 3 && userBean.getUserType() != 3){
                dialog.showDisableSpeak();
            }
        }
        trackUserClickEvent(userBean.getUserId());
    }


    /**
     * Logs a typed-message send, with the "hy." prefix in echo mode and empty film and sku ids
     * before room info arrives.
     */
    private void trackSendTextEvent() {
        String eventId;
        if (isEchoMode()) {
            eventId = "hy." + "qg.wb";
        } else {
            eventId = "qg.wb";
        }
        String skuid = "";
        String filmid = "";
        if (roomPlayBean != null) {
            filmid = String.valueOf(roomPlayBean.getFilmId());
            skuid = String.valueOf(roomPlayBean.getSkuId());
        }
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("type", pointType)
                .put("start", eventId)
                .put("event", "2")
                .put("end", "0")
                .put("filmid", filmid)
                .put("skuid", skuid)
                .getMap());
    }

    /**
     * Logs a tap from showUserOther with end "txmb" and the tapped user's id; no film or sku ids
     * are sent.
     */
    private void trackUserClickEvent(String userId) {
        String eventId = "qg.tx.mx";
        if (isEchoMode()) {
            eventId = "hy." + "qg.tx.mx";
        }
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("type", pointType)
                .put("start", eventId)
                .put("event", "2")
                .put("end", "txmb")
                .put("userid", userId)
                .getMap());
    }

    /**
     * Logs a header tap from onHeaderClick; like trackUserClickEvent it sends only type, id and
     * user id.
     */
    private void trackCommonClickEvent(String userId) {
        String eventId = "qg.tx.pt";
        if (isEchoMode()) {
            eventId = "hy." + "qg.tx.pt";
        }

        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("type", pointType)
                .put("start", eventId)
                .put("event", "2")
                .put("end", "0")
                .put("userid", userId)
                .getMap());
    }

    /**
     * Sends the stay span between the latest onResume and onStop, with the logged-in user id.
     */
    private void trackStayEvent() {
        String eventId;
        String filmid = "";
        String skuid = "";
        if (isEchoMode()) {
            eventId = "hy." + "qg";
        } else {
            eventId = "qg";
        }

        if (roomPlayBean != null) {
            filmid = String.valueOf(roomPlayBean.getFilmId());
            skuid = String.valueOf(roomPlayBean.getSkuId());
        }
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("type", pointType)
                .put("start", eventId)
                .put("event", "4")
                .put("end", "0")
                .put("stime", String.valueOf(startTime))
                .put("ltime", String.valueOf(stopTime))
                .put("filmid", String.valueOf(filmid))
                .put("skuid", String.valueOf(skuid))
                .put("userid", LoginUtil.getUserId())
                .getMap());
    }

    /**
     * Shows the microphone tip window on the UI thread and hides it 2000 ms later.
     */
    public void showOtherPop() {
        RxScheduler.doOnUIThread(()->{
            mWarmUpComponent.showTipWindow();
            RxScheduler.doOnUIThreadDelay(2000L,()->{
                mWarmUpComponent.hideTipWindow();
            });
        });
    }

    /**
     * Logs the chat button in the user dialog as event type "1"; the add, disable, report and set
     * trackers below differ only in id and use event type "2".
     */
    private void trackChatClickEvent(String userId) {
        String eventId = "qg.yhmb.sl";
        if (isEchoMode()) {
            eventId = "hy." + "qg.yhmb.sl";
        }
        String skuid = "";
        String filmid = "";
        if (roomPlayBean != null) {
            filmid = String.valueOf(roomPlayBean.getFilmId());
            skuid = String.valueOf(roomPlayBean.getSkuId());
        }
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("type", pointType)
                .put("start", eventId)
                .put("event", "1")
                .put("end", "0")
                .put("filmid", filmid)
                .put("skuid", skuid)
                .put("userid", userId)
                .getMap());
    }

    private void trackAddClickEvent(String userId) {
        String eventId = "qg.yhmb.jhyy";
        if (isEchoMode()) {
            eventId = "hy." + "qg.yhmb.jhyy";
        }
        String skuid = "";
        String filmid = "";
        if (roomPlayBean != null) {
            filmid = String.valueOf(roomPlayBean.getFilmId());
            skuid = String.valueOf(roomPlayBean.getSkuId());
        }
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("type", pointType)
                .put("start", eventId)
                .put("event", "2")
                .put("end", "0")
                .put("filmid", filmid)
                .put("skuid", skuid)
                .put("userid", userId)
                .getMap());
    }

    private void trackDiableClickEvent(String userId) {
        String eventId = "qg.yhmb.sz.jy";
        if (isEchoMode()) {
            eventId = "hy." + "qg.yhmb.sz.jy";
        }
        String skuid = "";
        String filmid = "";
        if (roomPlayBean != null) {
            filmid = String.valueOf(roomPlayBean.getFilmId());
            skuid = String.valueOf(roomPlayBean.getSkuId());
        }
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("type", pointType)
                .put("start", eventId)
                .put("event", "2")
                .put("end", "0")
                .put("filmid", filmid)
                .put("skuid", skuid)
                .put("userid", userId)
                .getMap());
    }

    private void trackReportClickEvent(String userId) {
        String eventId = "qg.yhmb.sz.jb";
        if (isEchoMode()) {
            eventId = "hy." + "qg.yhmb.sz.jb";
        }
        String skuid = "";
        String filmid = "";
        if (roomPlayBean != null) {
            filmid = String.valueOf(roomPlayBean.getFilmId());
            skuid = String.valueOf(roomPlayBean.getSkuId());
        }
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("type", pointType)
                .put("start", eventId)
                .put("event", "2")
                .put("end", "0")
                .put("filmid", filmid)
                .put("skuid", skuid)
                .put("userid", userId)
                .getMap());
    }

    private void trackSetClickEvent() {
        String eventId = "qg.yhmb.sz";
        if (isEchoMode()) {
            eventId = "hy." + "qg.yhmb.sz";
        }
        String skuid = "";
        String filmid = "";
        if (roomPlayBean != null) {
            filmid = String.valueOf(roomPlayBean.getFilmId());
            skuid = String.valueOf(roomPlayBean.getSkuId());
        }
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("type", pointType)
                .put("start", eventId)
                .put("event", "2")
                .put("end", "0")
                .put("filmid", filmid)
                .put("skuid", skuid)
                .getMap());
    }

    /**
     * Has one visible button: the left text is hidden after showing, and the right button reports
     * room exit and finishes.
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
     * 设置控件的底部边距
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
     * The share-result trackers log the dialog's share, quit and close buttons and each channel in
     * shareItemClick, with "" ids before room info arrives.
     */
    private void trackShareClickEvent(String userId) {
        String skuid = "";
        String filmid = "";
        if (roomPlayBean != null) {
            filmid = String.valueOf(roomPlayBean.getFilmId());
            skuid = String.valueOf(roomPlayBean.getSkuId());
        }
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("type", pointType)
                .put("start", "qg.fx.xy")
                .put("event", "2")
                .put("end", "0")
                .put("filmid", filmid)
                .put("skuid", skuid)
                .put("userid", userId)
                .getMap());
    }

    private void trackQuitClickEvent(String userId) {
        String skuid = "";
        String filmid = "";
        if (roomPlayBean != null) {
            filmid = String.valueOf(roomPlayBean.getFilmId());
            skuid = String.valueOf(roomPlayBean.getSkuId());
        }
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("type", pointType)
                .put("start", "qg.fx.tc")
                .put("event", "1")
                .put("end", "0")
                .put("filmid", filmid)
                .put("skuid", skuid)
                .put("userid", userId)
                .getMap());
    }

    private void trackCloseClickEvent(String userId) {
        String skuid = "";
        String filmid = "";
        if (roomPlayBean != null) {
            filmid = String.valueOf(roomPlayBean.getFilmId());
            skuid = String.valueOf(roomPlayBean.getSkuId());
        }
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("type", pointType)
                .put("start", "qg.fx.gb")
                .put("event", "2")
                .put("end", "0")
                .put("filmid", filmid)
                .put("skuid", skuid)
                .put("userid", userId)
                .getMap());
    }

    private void trackWechatClickEvent(String userId) {
        String skuid = "";
        String filmid = "";
        if (roomPlayBean != null) {
            filmid = String.valueOf(roomPlayBean.getFilmId());
            skuid = String.valueOf(roomPlayBean.getSkuId());
        }
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("type", pointType)
                .put("start", "qg.fx.xy.wx")
                .put("event", "1")
                .put("end", "0")
                .put("filmid", filmid)
                .put("skuid", skuid)
                .put("userid", userId)
                .getMap());
    }

    private void trackWechatMomentsClickEvent(String userId) {
        String skuid = "";
        String filmid = "";
        if (roomPlayBean != null) {
            filmid = String.valueOf(roomPlayBean.getFilmId());
            skuid = String.valueOf(roomPlayBean.getSkuId());
        }
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("type", pointType)
                .put("start", "qg.fx.xy.pyq")
                .put("event", "1")
                .put("end", "0")
                .put("filmid", filmid)
                .put("skuid", skuid)
                .put("userid", userId)
                .getMap());
    }

    private void trackQQClickEvent(String userId) {
        String skuid = "";
        String filmid = "";
        if (roomPlayBean != null) {
            filmid = String.valueOf(roomPlayBean.getFilmId());
            skuid = String.valueOf(roomPlayBean.getSkuId());
        }
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("type", pointType)
                .put("start", "qg.fx.xy.qq")
                .put("event", "1")
                .put("end", "0")
                .put("filmid", filmid)
                .put("skuid", skuid)
                .put("userid", userId)
                .getMap());
    }

    private void trackQZoneClickEvent(String userId) {
        String skuid = "";
        String filmid = "";
        if (roomPlayBean != null) {
            filmid = String.valueOf(roomPlayBean.getFilmId());
            skuid = String.valueOf(roomPlayBean.getSkuId());
        }
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("type", pointType)
                .put("start", "qg.fx.xy.qqkj")
                .put("event", "1")
                .put("end", "0")
                .put("filmid", filmid)
                .put("skuid", skuid)
                .put("userid", userId)
                .getMap());
    }

    private void trackWeiboClickEvent(String userId) {
        String skuid = "";
        String filmid = "";
        if (roomPlayBean != null) {
            filmid = String.valueOf(roomPlayBean.getFilmId());
            skuid = String.valueOf(roomPlayBean.getSkuId());
        }
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("type", pointType)
                .put("start", "qg.fx.xy.wb")
                .put("event", "1")
                .put("end", "0")
                .put("filmid", filmid)
                .put("skuid", skuid)
                .put("userid", userId)
                .getMap());
    }

    private void trackCopyClickEvent(String userId) {
        String skuid = "";
        String filmid = "";
        if (roomPlayBean != null) {
            filmid = String.valueOf(roomPlayBean.getFilmId());
            skuid = String.valueOf(roomPlayBean.getSkuId());
        }
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("type", pointType)
                .put("start", "qg.fx.xy.lj")
                .put("event", "1")
                .put("end", "0")
                .put("filmid", filmid)
                .put("skuid", skuid)
                .put("userid", userId)
                .getMap());
    }

    /**
     * Exit finishes the screen. Retry shows the loading dialog and posts a reconnect request on
     * the event bus; the loading dialog stays until hideLoading is called.
     */
    private void showReconnectIMDialog() {
        AlertDialog dialog = new AlertDialog(this,
                getResources().getString(R.string.live_network_connect_error),
                getResources().getString(R.string.exit), getResources().getString(R.string.cache_retry),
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
        }, getResources().getString(R.string.join_chat_room_error));
        DialogUtils.showDialog(this, dialog);
    }

    @Override
    public void hotWordsList(List<String> list) {

    }

    /**
     * 上报录音权限状态，1 已授权，2 未授权
     * @param  type
     */
    private void sendRecordPermissionState(int type){
        // The second id uses the "_1" suffix, not ROOMID_POSTFIX_TYPE, so it differs from the
        // voice channel name.
        SceneApiUtil.getInstance().reportStatus(3,roomId,roomId+"_1",""+type,"0","","1");
    }

    /**
     * Both the API 24+ and API 23 branches check only RECORD_AUDIO. Below API 23, permissions are
     * granted at install, so true is returned.
     */
    public boolean checkPermission(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            List<String> permissions = new ArrayList<>();
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
                permissions.add(Manifest.permission.RECORD_AUDIO);
            if (permissions.isEmpty()) {
                // 语音权限已经都打开
                return true;
            }
            return false;
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
                return false;
            else  return true;
        }
        return true;
    }

    /**
     * Set when the user goes to system settings from the reminder; onResume rechecks permission
     * while it is set and clears it once granted.
     */
    boolean isSettingFlag = false;
    /**
     * Does nothing without room info or for non-owners. A grant reports 1 and starts audio; a
     * denial shows the reminder and reports 2; a permanent denial only shows the reminder.
     */
    private void requestPremission(){
        if (roomPlayBean == null) return;
        if (isOwnerFarm()){
            String[] permission = new String[]{
                    Manifest.permission.RECORD_AUDIO
            };
            new MyAppPermissIonUtils().requestUserPermission(this, permission, new MyAppPermissIonUtils.userPermissionListener() {
                @Override
                public void permissionScuess() {
                    sendRecordPermissionState(1);
                    performAudioLogic(TextUtils.isEmpty(getRecordPath()) ? "2" : "1");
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
     * The dialog cannot be dismissed, and Cancel reopens it, so leaving it means going to
     * settings, which sets isSettingFlag for the onResume recheck.
     */
    private void remindCheckPremission() {
        AlertDialog dialog = new AlertDialog(this,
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
                        XPermission mPermission = new XPermission(PremiereAfterActivity.this);
                        mPermission.gotoMPermission();
                    }
                });
        dialog.setCanNotDismiss();
        DialogUtils.showDialog(PremiereAfterActivity.this, dialog);
    }

    /**
     * Sends only when room info exists. Ticket type 1 becomes "购" and any other type "赠"; viewers
     * and progress are sent as -1 and stage as 4. Any exception while building the map is printed
     * and swallowed.
     */
    public void sendMessageSensor(int messageType, String words) {
        try{
            if(roomPlayBean!=null){
                SessionUserBean kol = roomPlayBean.getHostUserInfo();

                Map<String,Object> messageMap = new HashMap<>();
                messageMap.put("module_type",1);

                messageMap.put("film_id",""+roomPlayBean.getFilmId());
                messageMap.put("film_name",roomPlayBean.getFilmName());
                messageMap.put("room_id",roomId);
                messageMap.put("ticket_no", !TextUtils.isEmpty(roomPlayBean.getTicketNo()) ? roomPlayBean.getTicketNo() : "");
                messageMap.put("ticket_type",1 == roomPlayBean.getTicketType() ? "购" : "赠");

                messageMap.put("place", "场内");

                if(kol!=null){
                    messageMap.put("kol_id" , kol.getUserId());
                    messageMap.put("kol_name" , kol.getUserName());
                    String kolIdentify = kol.getUserIdentity();
                    if(!TextUtils.isEmpty(kolIdentify)){
                        messageMap.put("kol_certificate" , kolIdentify);
                    }
                }

                messageMap.put("current_viewers" , -1);
                messageMap.put("current_stage" , 4);
                messageMap.put("current_progress" , -1L);
                messageMap.put("user_message_type",messageType);
                messageMap.put("text",words);

                PribenixAgent.montiorSensors().trackTimerEnd("global_message_send",ArmsUtils.warpMap(messageMap));

            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Ends the enter-room timer with the same fields as the exit event, but as strings and with
     * the room's join count as current viewers.
     */
    public void insertGlobalEnter() {
        if (roomPlayBean != null) {
            Map<String, Object> paramHome = new HashMap<>();
            paramHome.put("module_type", "1");
            paramHome.put("film_id", String.valueOf(roomPlayBean.getFilmId()));
            paramHome.put("film_name", TextUtils.isEmpty(roomPlayBean.getFilmName()) ? "" : roomPlayBean.getFilmName());
            paramHome.put("room_id", roomId);
            paramHome.put("ticket_no", !TextUtils.isEmpty(roomPlayBean.getTicketNo()) ? roomPlayBean.getTicketNo() : "");
            paramHome.put("ticket_type", roomPlayBean.getTicketType() == 1 ? "购" : "赠");
            paramHome.put("place","场内");
            if (roomPlayBean.getHostUserInfo() != null) {
                paramHome.put("kol_id", String.valueOf(roomPlayBean.getHostUserInfo().getUserId()));
                paramHome.put("kol_name", TextUtils.isEmpty(roomPlayBean.getHostUserInfo().getUserName()) ? "" : roomPlayBean.getHostUserInfo().getUserName());
                paramHome.put("kol_certificate", TextUtils.isEmpty(roomPlayBean.getHostUserInfo().getUserIdentity()) ? "" : roomPlayBean.getHostUserInfo().getUserIdentity());
            }
            paramHome.put("current_viewers", String.valueOf(roomPlayBean.getJoinUserNum()));
            paramHome.put("current_stage", "4");
            paramHome.put("current_progress", "-1");
            PribenixAgent.montiorSensors().trackTimerEnd("global_enterroom", ArmsUtils.warpMap(paramHome));
        }
    }

    /**
     * Ends the watch timer started in onCreate. Unlike the enter event it adds
     * current_personal_stage, and it adds current_viewers only while the presenter exists.
     */
    public void insertGlobalExit() {
        if (roomPlayBean != null) {
            Map<String, Object> paramHome = new HashMap<>();
            paramHome.put("module_type", "1");
            paramHome.put("film_id", String.valueOf(roomPlayBean.getFilmId()));
            paramHome.put("film_name", TextUtils.isEmpty(roomPlayBean.getFilmName())?"":roomPlayBean.getFilmName());
            paramHome.put("room_id",roomId);
            paramHome.put("ticket_no", !TextUtils.isEmpty(roomPlayBean.getTicketNo()) ? roomPlayBean.getTicketNo() : "");
            paramHome.put("ticket_type",roomPlayBean.getTicketType() == 1 ? "购" : "赠");
            paramHome.put("place","场内");
            if (roomPlayBean.getHostUserInfo() != null) {
                paramHome.put("kol_id", String.valueOf(roomPlayBean.getHostUserInfo().getUserId()));
                paramHome.put("kol_name", TextUtils.isEmpty(roomPlayBean.getHostUserInfo().getUserName())?"":roomPlayBean.getHostUserInfo().getUserName());
                paramHome.put("kol_certificate", TextUtils.isEmpty(roomPlayBean.getHostUserInfo().getUserIdentity()) ? "" : roomPlayBean.getHostUserInfo().getUserIdentity());
            }

            if (mPresenter != null) {
                paramHome.put("current_viewers", String.valueOf(roomPlayBean.getJoinUserNum()));
            }
            paramHome.put("current_stage", "4");
            paramHome.put("current_progress", "-1");
            paramHome.put("current_personal_stage", "4");
            PribenixAgent.montiorSensors().trackTimerEnd("global_watchfilm", ArmsUtils.warpMap(paramHome));
        }

    }

    @Override
    public void shareSuccess() {
        if (!TextUtils.isEmpty(roomId)) {
            mPresenter.getSharePoints("3_"+roomId);
        }
    }

}
