/*
 * Runs a room screen whose behaviour depends on which subclass is running, checked with
 * instanceof: it asks the presenter for the guest list and room play info, then fills the banner,
 * countdown, chat lists, share dialog and microphone menu from that data. Chat messages arrive as
 * EventBus events. processIMMessage filters them and passes them as JSON through a BubbleMessage
 * queue, whose taker, registered in onCreate, hands them to the presenter's chat lists. Voice goes
 * through the AgoraManager singleton on a channel named roomId plus a postfix that is set before
 * any join or leave. The record-audio permission gates the audio logic. Many user actions also
 * write an analytics point through PointDataUtils, with a start key built from the subclass and
 * echo mode. Leaving the room leaves the channel and releases the media player.
 */
package com.pribenix.videosession.mvp.ui.activity;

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
import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.bean.RoomContentBean;
import com.jess.arms.bean.RoomPlayBean;
import com.jess.arms.bean.ScImMessage;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.constans.PageConstant;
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
import com.pribenix.analytics.PointDataUtils;
import com.pribenix.analytics.util.PointMapUtils;
import com.pribenix.baseui.core.MessageEvent;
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
import com.pribenix.videosession.di.component.DaggerPremiereComponent;
import com.pribenix.videosession.im.audio.MediaManager;
import com.pribenix.videosession.im.model.ImConstans;
import com.pribenix.videosession.listener.userdialoglistener.ButtonClickListener;
import com.pribenix.videosession.mvp.contract.PremiereContract;
import com.pribenix.videosession.mvp.presenter.PremierePresenter;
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
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base view for PremierePresenter. roomPlayBean stays null until roomPlayInfo gets data, so
 * anything reached before then runs without room info. The tracking helpers that check for null
 * send empty filmid and skuid in that case.
 */
public class PremiereActivity  extends BaseActivity<PremierePresenter> implements PremiereContract.View, View.OnClickListener, ChatInputView.OnInputListener, ChatInputView.OnHotwordsListener,
        ChatInputView.OnMicroPendingListener, ChatInputView.OnVoiceListener,
        ChatInputView.OnEmojiListener,ChatInputView.OnKeyboardListener, AGEventHandler, SharePortDialog.OnShareItemListener, SpecialGuestAdapter.OnUserClick,
        OnHeaderClickCallback,
        WarmUpComponent.OnMicroListener {
    /**
     * showLoading creates a new dialog on each call and overwrites this field, so hideLoading
     * closes only the most recent one.
     */
    private Dialog loadingDialog;
    private TextView tvCountDownTip;    //导航状态提示
    /**
     * Set INVISIBLE rather than GONE when no countdown runs, so the row keeps its space in the
     * layout.
     */
    private LinearLayout llCountDown;   //倒计时布局
    /**
     * showUnRead makes this banner visible. Tapping it hides it and scrolls the chat to the
     * bottom. Its bottom margin is set together with rvChat's, one second after initView.
     */
    private TextView mChatUnreadText;
    /**
     * A tap on the root hides the soft keyboard. The root is also the anchor of the admin entry
     * popup.
     */
    private View mRoot;

    private ImageView mBack;
    /**
     * Only playHMS sets these, using the strings the presenter passes in. playHMSPre never touches
     * them.
     */
    private TextView mHours, mMiutes, mSeconds;
    private ImageView ivBg;
    private ImageView mFilmImg;

    private RecyclerView rvUserList;    //嘉宾头像列表

    private MultiUserChatRecyclerView rvChat;   //聊天消息列表
    /**
     * Receives messages whose sender has user type 1, plus the host's opening text seeded in
     * roomPlayInfo.
     */
    private MultiUserChatRecyclerView rvHostChat; //聊天界面house

    /**
     * The panel, tips and button are changed together by playAudio, pauseAudio and resumeAudio,
     * which keep audioPlayStatus in step with the button icon.
     */
    protected View mAudioSwitchPanel;
    protected View mAudioSwithTips;
    protected ImageView mAudioPlayButton;
    /**
     * Shown for user type 1 or in echo mode. premiereFinish greys it out and disables it if it is
     * visible.
     */
    protected Button mPlay;
    /**
     * 输入框
     */
    protected ChatInputView mChatInputView;
    private TextView mFilmNme;
    private TextView mSummary;
    private TextView mGuestCount;
    private ImageView mHeaderFilmimgHor;
    /**
     * 0 before any playback, 1 after playAudio or resumeAudio, 2 after pauseAudio.
     * performAudioSwitchClickEvent switches on this value.
     */
    protected int audioPlayStatus = 0;

    /**
     * Empty until initData reads the intent. It is then used for chat room calls, presenter
     * requests, room exit reports and the channel name.
     */
    String roomId = "";
    /**
     * Used only when routing to the echo screen in goToLive.
     */
    String ticketNo = "";

    private SharePortDialog mSharePortDialog;
    private WarmUpComponent mWarmUpComponent;
    /**
     * Set whenever roomPlayInfo gets a non-null bean. Mode checks, play-button visibility and the
     * tracking helpers read it.
     */
    RoomPlayBean roomPlayBean;
    /**
     * Source of the record audio path and its start progress. When it is null these read as an
     * empty path and progress zero.
     */
    private RoomContentBean roomContentBean;
    /**
     * roomPlayInfo sets this to nc or qg by subclass, then to hy in echo mode. It stays empty
     * before room info arrives.
     */
    private String pointType = "";//点位类型

    protected String ROOMID_POSTFIX_TYPE = "";//_1: warmup, _2: celebrate


    /**
     * Captured once in onCreate. It is compared with message senders and clicked users to tell the
     * own user apart from others.
     */
    private String mUserIdSelf;
    private List<SessionUserBean> seatList = new ArrayList<>();
    private HeaderAnimationPremiere mHeaderAnimation;
    /**
     * Built in initView, so showAdminEnterHome must not be reached before initView has run.
     */
    private AdminEnterPopupWindow popupWindow;
    private long time1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        EmojiManager.print();
        time1 = System.currentTimeMillis();
        initRoomidPostfix();


        // Reports user state 2 for the warm-up subclass and 1 for every other class; onDestroy
        // reports 0.
        if(this instanceof PremiereWarmUpActivity){
            LiveUtils.userStatue(PremiereActivity.this, 2);
        }else {
            LiveUtils.userStatue(PremiereActivity.this, 1);
        }

        mUserIdSelf = LoginUtil.getUserId();
        // The taker gets each queued JSON string, parses it back into ScImMessage and routes it.
        // Welcome messages go to addWelMessage. Text chat goes to the host list when the sender's
        // type is 1 and to the normal list otherwise. Any exception, such as a missing user, is
        // caught and printed, so one bad entry does not stop the others.
        mMessageQueue.addMessageTaker(new BubbleMessage.BubbleMsgListener() {
            @Override
            public void onTake(String s) {
                if (!TextUtils.isEmpty(s)) {
                    try {
                        ScImMessage imMessage = mGson.fromJson(s, ScImMessage.class);
                        if (imMessage.getMsgType() == ImConstans.MESSAGE_WELCOME) {
                            mPresenter.addWelMessage(imMessage);
                        } else if (imMessage.getMsgType() == ImConstans.MESSAGE_TEXT_CHAT) {
                            if (imMessage.getUser().getUserType() == 1) {
                                mPresenter.addHostMessage(imMessage);
                            } else {
                                mPresenter.addMessage(imMessage);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public boolean isTake(String content) {
                return true;
            }
        });
    }

    /**
     * Leaves the postfix empty for any other class, which then uses channel roomId itself.
     * Example: roomId 123 in the warm-up subclass gives channel 123_1, and in the celebrate
     * subclass 123_2.
     */
    private void initRoomidPostfix(){
        if(this instanceof PremiereWarmUpActivity){
            ROOMID_POSTFIX_TYPE = "_1";
        }else if(this instanceof PremiereCelebrateActivity){
            ROOMID_POSTFIX_TYPE = "_2";
        }
    }
    /**
     * An absent extra keeps the empty default. An extra that is present but null sets the field to
     * null.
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
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerPremiereComponent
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

        mHeaderAnimation = new HeaderAnimationPremiere(this,  findViewById(R.id.contentview));
        tvCountDownTip = findViewById(R.id.tv_count_down_tip);
        llCountDown = findViewById(R.id.ll_count_down);
        mRoot = findViewById(R.id.root);
        mBack = findViewById(R.id.back);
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

        mChatInputView.setEmoji(EmojiManager
                .getEmojiEntryPageList());
        mChatInputView.setOnInputListener(this);
        mChatInputView.setOnPendingListener(this);
        mChatInputView.setOnVoiceListener(this);
        mChatInputView.setOnEmojiListener(this);
        mChatInputView.setOnKeyboardListener(this);
        // Hiding these must come after the listeners are set, because the calls act on the fully
        // configured input view.
        mChatInputView.hideFun();
        mChatInputView.toggleVoice(4);
        mChatInputView.hideVoice();
        mChatInputView.hideHotWords();


        mChatInputView.setMaxInputCount(60);
        mSharePortDialog = new SharePortDialog(this);
        mSharePortDialog.setOnShareItemListener(this);

        mWarmUpComponent.setOnMicroListener(this);
        mWarmUpComponent.toggleVoice(4);
        // Fires on every focus change, gained or lost, and records one point each time.
        // roomPlayBean may still be null then; the try block catches the resulting exception and
        // skips the point.
        mChatInputView.getInput().setOnFocusChangeListener((v, hasFocus) -> {
            String mPointStart;
            if (this instanceof PremiereWarmUpActivity) {
                mPointStart = "nc.bj";
            } else {
                mPointStart = "qg.bj";
            }
            // Echo mode adds an hy. prefix to the key. For example qg.bj becomes hy.qg.bj.
            if (isEchoMode()) {
                mPointStart = "hy." + mPointStart;
            }
            try {
                PointDataUtils.getInstance().insertPointDataEntity(
                        new PointMapUtils()
                                .put("type", pointType)
                                .put("start", mPointStart)
                                .put("event", "2")
                                .put("end", "bjimb")
                                .put("filmid", String.valueOf(roomPlayBean.getFilmId()))//主打剧
                                .put("skuid", String.valueOf(roomPlayBean.getSkuId()))//直播skuid
                                .put("roomid", String.valueOf(roomId))//直播间id

                                .getMap()
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Runs one second later and gives both the chat list and the unread banner the 50dp margin
        // of flag 1.
        rvChat.postDelayed(() -> {
            setRelativeBottomChatView(rvChat, 1);
            setRelativeBottomChatView(mChatUnreadText, 1);
        },1000);


        // Built after mRoot is bound, because mRoot is its anchor.
        popupWindow = new AdminEnterPopupWindow(mRoot, this);
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        getIntentExtra();
        if (mPresenter != null) {
            //参会人列表
            mPresenter.getCastInfoList(roomId);
            //初始化主播聊天界面
            mPresenter.initHostChatRecyclerView(rvHostChat);
            //初始化用户聊天界面
            mPresenter.initChatRecyclerView(rvChat);
            //初始化嘉宾点击
            if (mPresenter.getGuestAdapter() != null) {
                mPresenter.getGuestAdapter().setOnHeaderCliclListener(this);
            }
            //初始化主播 点击
            if (mPresenter.getHostAdapter() != null) {
                mPresenter.getHostAdapter().setOnHeaderCliclListener(this);
            }
            //获取roomPlayInfo
            mPresenter.getRoomPlayInfo(roomId);
            //获取输入框快捷回复
            mPresenter.getHotWordsList("3");
        }

        // Shows the default banner drawable in both film images until roomPlayInfo loads the real
        // URLs.
        ImageLoadProxy.into(getBaseContext(),"",getResources().getDrawable(IDHelper.getDrawableId("default_banner")),mFilmImg);
        ImageLoadProxy.into(getBaseContext(),"",getResources().getDrawable(IDHelper.getDrawableId("default_banner")),mHeaderFilmimgHor);


    }

    /**
     * startTime is set on each resume and stopTime on each stop, so each stay point covers one
     * visible period. connectStart and connectEnd bracket a microphone-open span for
     * addMicroStayPoint.
     */
    private long startTime,stopTime,connectStart,connectEnd;
    @Override
    protected void onResume() {
        super.onResume();

        // Reset on every resume, so a stop-then-resume cycle reports a separate span each time.
        startTime = System.currentTimeMillis();
        // Only after the user was sent to system settings from the permission reminder. The flag
        // is cleared here, so only the first resume with the permission granted runs the audio
        // logic again.
        if(isSettingFlag && checkPermission()){
            isSettingFlag = false;
            // The play argument is 2 when no record path exists and 1 when one does, the same rule
            // roomPlayInfo uses for joinChatRoom.
            performAudioLogic( TextUtils.isEmpty(getRecordPath()) ? "2" : "1");
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        stopTime = System.currentTimeMillis();
        trackStayEvent();
    }

    /**
     * Hook for subclasses. The audio switch calls it on the first tap, when audioPlayStatus is
     * still 0.
     */
    protected void playAudio() {

    }

    @Override
    public void showLoading() {
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(this, getString(R.string.loading_wait_tip));
        loadingDialog.show();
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
    public void onBackPressed() {
        finish(false);
        trackBackButtonClickEvent();
    }


    /**
     * The celebrate subclass, once premiereFinish has run, finishes without asking. Otherwise a
     * confirmation dialog appears. Only its right button reports the room exit, leaves the
     * channel, releases audio and finishes; cancel and close do nothing.
     */
    public void finish(boolean fromFloatView) {
        if(this instanceof PremiereCelebrateActivity && isPremiereFinish){
            finish();
        }else {
            DialogUtils.showDialog(this, new SocialDialog(this).setIconResource(R.drawable.ic_dialog_social02)
                    .setContent(getString(R.string.premiere_leave_reminder_content)).setButtonName(getString(R.string.cancel), getString(R.string.ensure))
                    .setButtonStatus(false, true).showCheckBox(false).setCheckBox(true).setOnClickListener(new SocialDialog.OnClickListener() {
                        @Override
                        public void onClickLeft(boolean isCheck) {

                        }

                        @Override
                        public void onClickRight(boolean isCheck) {
                            // Reports the exit before leaving the channel and releasing media,
                            // then finishes. onDestroy leaves the channel and releases the player
                            // again.
                            SceneApiUtil.getInstance().roomExit(roomId, 0);
                            exitAgora(fromFloatView);
                            exitAudioPlayer();
                            finish();
                        }

                        @Override
                        public void onClickClose() {

                        }
                    }));
        }

    }

    /**
     * Must use the same roomId plus postfix name that initAgora joined, so the postfix must not
     * change between join and leave.
     */
    private void exitAgora(boolean fromFloatView) {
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
        LiveUtils.userStatue(PremiereActivity.this, 0);

        super.onDestroy();

        EventBus.getDefault().unregister(this);
        if(this instanceof PremiereCelebrateActivity) {
            SceneApiUtil.getInstance().roomExit(roomId, 0);
        }
        exitAgora(false);
        exitAudioPlayer();
        if (mMessageQueue != null) {
            mMessageQueue.stop();
        }
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }

    }

    /**
     * Returns 2 while no room info has arrived, so isPlayRecordAudio stays false until
     * roomPlayInfo runs.
     */
    private int getUserType() {
        if(roomPlayBean==null){
            return 2;
        }
        return roomPlayBean.getUserType();
    }

    /**
     * Hook that performAudioLogic runs only in echo mode; empty in this class.
     */
    protected void initPremiereAudio(){
    }

    /**
     * Set when the permission reminder sends the user to system settings. onResume clears it on
     * the first resume with the permission granted.
     */
    boolean isSettingFlag = false;
    /**
     * Goes on to initPremiereAudio only when isEchoMode holds; in any other mode it does nothing.
     */
    private void performAudioLogic(String play) {

        if (isEchoMode()){
            initPremiereAudio();
        }
    }

    /**
     * The order is needed: create the worker thread, set the uid from the logged-in user id,
     * register this as event handler, set the codec and audio profile, and only then join. Local
     * audio is switched off right after the join, so the microphone stays closed until
     * onMicro(true). Integer.parseInt throws if the user id is not numeric.
     */
    protected void initAgora(int cRole, String play) {

        AgoraManager.getInstance().initWorkerThread(play);
        AgoraManager.getInstance().getEngineConfig().mUid = Integer.parseInt(LoginUtil.getUserId());
        AgoraManager.getInstance().addEventHandler(this);

        // Asks for the OPUS codec through a JSON parameter string, before the join uses it.
        AgoraManager.getInstance().setParameters("{\"che.audio.specify.codec\":\"OPUS\"}");
        AgoraManager.getInstance().setAudioProfile(0, 2);
        AgoraManager.getInstance().joinChannel(roomId + ROOMID_POSTFIX_TYPE,
                Integer.parseInt(LoginUtil.getUserId()),  cRole, play);
        AgoraManager.getInstance().enableLocalAudio(false);

    }



    //播放音频
    private long voiceStartTime;
    private long voiceStopTime;
    /**
     * A null or empty URL returns before any point or UI change. Otherwise it stores the start
     * time for the later pause point and records event 2. It then switches the panel to the
     * playing state before MediaManager starts the sound.
     */
    protected void playAudio(final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        voiceStartTime = System.currentTimeMillis();

        PointDataUtils.getInstance().insertPointDataEntity(
                new PointMapUtils()
                        .put("start", pointType + "tyy")
                        .put("end", "0")
                        .put("event", "2")
                        .put("filmid", String.valueOf(roomPlayBean.getFilmId()))//主打剧id
                        .put("skuid", String.valueOf(roomPlayBean.getSkuId()))//直播skuid
                        .getMap()
        );
        mAudioSwitchPanel.setVisibility(View.VISIBLE);
        mAudioPlayButton.setImageResource(R.drawable.ic_audio_switch_open);
        audioPlayStatus = 1;
        mAudioSwithTips.setVisibility(View.GONE);
        MediaManager.playSound(url, null);
    }
    //暂停音频
    private void pauseAudio() {
        voiceStopTime = System.currentTimeMillis();

        PointDataUtils.getInstance().insertPointDataEntity(
                new PointMapUtils()
                        .put("start", pointType + "tyy.sc")
                        .put("end", "0")
                        .put("event", "4")
                        .put("filmid", String.valueOf(roomPlayBean.getFilmId()))//主打剧id
                        .put("skuid", String.valueOf(roomPlayBean.getSkuId()))//直播skuid
                        .put("stime", String.valueOf(voiceStartTime))//入场时间毫秒数
                        .put("ltime", String.valueOf(voiceStopTime))//离开时间毫秒数
                        .getMap()
        );

        mAudioSwitchPanel.setVisibility(View.VISIBLE);
        mAudioPlayButton.setImageResource(R.drawable.ic_audio_switch_close);
        audioPlayStatus = 2;
        mAudioSwithTips.setVisibility(View.VISIBLE);
        MediaManager.pause();
    }

    //恢复音频
    private void resumeAudio() {
        mAudioSwitchPanel.setVisibility(View.VISIBLE);
        mAudioPlayButton.setImageResource(R.drawable.ic_audio_switch_open);
        audioPlayStatus = 1;
        mAudioSwithTips.setVisibility(View.GONE);
        MediaManager.resume();
    }
    //停止播放
    private void exitAudioPlayer() {
        MediaManager.release();
    }

    /**
     * 当前用户类型是否为 0 或 1
     */
    private boolean isOwnerFarm() {
        if(roomPlayBean==null){
            return false;
        }
        return roomPlayBean.getUserType() == 1 || roomPlayBean.getUserType() == 0;
    }

    /**
     * 根据roomPlayInfo显示相关界面
     */
    protected void assembleViewByRoomPlayInfo() {
        if (isEchoMode()){
            mPlay.setVisibility(View.VISIBLE);
            mChatInputView.setVisibility(View.GONE);

            mWarmUpComponent.showMenu(WarmUpComponent.MenuType.MICRO, false);
            if(mPresenter!=null){
                mPresenter.setChatRecyclerViewForEchoMode(roomId + "");
            }
        }else {
            int beginStatusTime = roomPlayBean.getBeginRoomStatusTime();
            if (roomPlayBean.getStatus() == 0 && beginStatusTime >= 0) {
                mPresenter.sendDelayMessage(beginStatusTime + 5000);
            }
        }
    }

    /**
     * True only for status 4 or 10, and false before room info. The tracking keys, the IM filter
     * and the routing in goToLive all depend on it.
     */
    public boolean isEchoMode() {
        if (roomPlayBean != null && (roomPlayBean.getStatus() == 4 || roomPlayBean.getStatus() == 10)) {
            return true;
        }
        return false;
    }

    @Override
    public void roomPlayInfo(RoomPlayBean roomPlayBean) {
        if (roomPlayBean == null) {
            return;
        }

        this.roomPlayBean = roomPlayBean;
        this.roomContentBean = roomPlayBean.getRoomContentInfo();
        // Joins before the rest of the setup. The play argument is 2 without a record path and 1
        // with one.
        mPresenter.joinChatRoom(roomId, roomPlayBean,TextUtils.isEmpty(getRecordPath()) ? "2" : "1");
        //初始化Host对话框
        if (roomPlayBean.getHostUserInfo() != null && roomPlayBean.getHostText() != null) {
            ScImMessage mftMessage = new ScImMessage();
            mftMessage.setUser(roomPlayBean.getHostUserInfo());
            mftMessage.setContent(roomPlayBean.getHostText());
            if (mPresenter != null) {
                mPresenter.addHostMessage(mftMessage);
            }
        }

        // pointType is nc for warm-up and qg otherwise, and echo mode then turns it into hy, so
        // echo mode takes priority.
        boolean isWarm = this instanceof PremiereWarmUpActivity;
        if (isWarm) {
            pointType = "nc";
        } else {
            pointType = "qg";
        }


        if (isEchoMode()) {
            pointType = "hy";
        }

        if (roomPlayBean.getUserType() == 1 || isEchoMode()){
            mPlay.setVisibility(View.VISIBLE);
        }else{
            mPlay.setVisibility(View.GONE);
        }

        // The warm-up subclass picks one of three states. Seconds above 0 run the pre-countdown.
        // Otherwise premiereSeconds above 0 runs the main countdown. Otherwise the row is hidden
        // and the begin text shown. Example: seconds 0 and premiereSeconds 90 call
        // startTimeDown(90). Other classes always hide the row.
        if (isWarm) {
            if (roomPlayBean.getSeconds() > 0) {
                //同步服务器事件
                mPresenter.startPreTime(roomPlayBean.getSeconds());
                if (!TextUtils.isEmpty(roomPlayBean.getReadyText())) {
                    tvCountDownTip.setText(roomPlayBean.getReadyText());
                } else {
                    tvCountDownTip.setText("备场中");
                }
            } else if (roomPlayBean.getPremiereSeconds() > 0){
                mPresenter.startTimeDown(roomPlayBean.getPremiereSeconds());
                if (!TextUtils.isEmpty(roomPlayBean.getCountDownText())) {
                    tvCountDownTip.setText(roomPlayBean.getCountDownText());
                } else {
                    tvCountDownTip.setText(getResources().getString(R.string.premiere_count_dowm));
                }

            } else {
                llCountDown.setVisibility(View.INVISIBLE);
                if (!TextUtils.isEmpty(roomPlayBean.getBeginText())) {
                    tvCountDownTip.setText(roomPlayBean.getBeginText());
                } else {
                    tvCountDownTip.setText(getString(R.string.premiere_wait_start));
                }
            }
        } else {
            llCountDown.setVisibility(View.INVISIBLE);
        }
        //显示头部banner
        String name = roomPlayBean.getFilmName();
        if (name.length() > 7) {
            mFilmNme.setText(name.substring(0, 7) + "...");
        } else {
            mFilmNme.setText(name);
        }
        if (!TextUtils.isEmpty(roomPlayBean.getBeginTime())){
            mSummary.setText(roomPlayBean.getBeginTime());
        }

        ImageLoadProxy.into(getBaseContext(),roomPlayBean.getFilmImg(),getResources().getDrawable(IDHelper.getDrawableId("default_banner")),mFilmImg);
        ImageLoadProxy.into(getBaseContext(),roomPlayBean.getFilmImgHor(),getResources().getDrawable(IDHelper.getDrawableId("default_banner")),mHeaderFilmimgHor);
        // The presenter blurs the horizontal film image and returns the result through
        // blurBgSuccess.
        mPresenter.blurBgBitmap(roomPlayBean.getFilmImgHor());

        //分享参数
        if (roomPlayBean.getShare() != null) {
            mSharePortDialog.initShareAction(roomPlayBean.getShare());
        }
        // A ticket count above 0 turns on the share dialog's check option; zero or less turns it
        // off.
        if (roomPlayBean.getTicketNum() > 0) {
            mSharePortDialog.isShowCheck(true);
        } else {
            mSharePortDialog.isShowCheck(false);
        }
        // User types 0 and 1 get the microphone menu and a short tip; all other types have the
        // menu hidden.
        if (isOwnerFarm()) {
            mWarmUpComponent.showMenu(WarmUpComponent.MenuType.MICRO, true);
            showOtherPop();
        } else {
            mWarmUpComponent.showMenu(WarmUpComponent.MenuType.MICRO, false);
        }


        // With the record permission the audio logic runs now. Without it, requestPremission asks
        // only user types 0 and 1 and does nothing for others.
        if(checkPermission()){
            performAudioLogic( TextUtils.isEmpty(getRecordPath()) ? "2" : "1");
        }
        else {
            requestPremission();
        }

        assembleViewByRoomPlayInfo();

        int delay = new Random().nextInt(30);
        mHandler.postDelayed(() -> {
        },delay) ;


    }

    @Override
    public void getCastInfoListSuccess(List<SessionUserBean> list, int purposeType) {
        if (!CollectionsUtils.isEmpty(list)) {
            mGuestCount.setText(String.format(getString(R.string.premiere_guest_n), list.size()));
            initCastAdapter(list);
        }

    }

    /**
     * Builds a new horizontal adapter on every call. A header tap on any guest except oneself
     * opens the user dialog through userClick. Every header tap, one's own included, records a
     * point with that guest's id.
     */
    private void initCastAdapter(final List<SessionUserBean> list) {

        final SpecialGuestAdapter adapter = new SpecialGuestAdapter(list, rvUserList);

        adapter.setOnUserClick(this);
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            if (view.getId() == R.id.header_view) {
                if (!CollectionsUtils.isEmpty(list)) {//点击显示嘉宾的用户弹框
                    // The guest's user id must not be null, because equals is called on it.
                    if (!list.get(position).getUserId().equals(LoginUtil.getUserId())){
                        userClick(list.get(position));
                    }
                    try {
                        PointDataUtils.getInstance().insertPointDataEntity(
                                new PointMapUtils()
                                        .put("type", "2")
                                        .put("start", "nc.tx.mx")
                                        .put("event", "2")
                                        .put("end", "0")
                                        .put("filmid", String.valueOf(roomPlayBean.getFilmId()))//主打剧
                                        .put("skuid", String.valueOf(roomPlayBean.getSkuId()))//直播skuid
                                        .put("userid", String.valueOf(list.get(position).getUserId()))
                                        .getMap()
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        LinearLayoutManager mManage = new LinearLayoutManager(this);
        mManage.setOrientation(RecyclerView.HORIZONTAL);
        rvUserList.setLayoutManager(mManage);
        rvUserList.setAdapter(adapter);
    }

    @Override
    public void playHMSPre(String hour, String minutes, String seconds, boolean isFinish) {
        if (isFinish) {
            llCountDown.setVisibility(View.INVISIBLE);
            if (roomPlayBean != null) {
                if (roomPlayBean.getUserType() == 1 || isEchoMode()){
                    mPlay.setVisibility(View.VISIBLE);
                }else{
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
    @Override
    public void playHMS(String hour, String minutes, String seconds, boolean isFinish) {
        if (isFinish) {
            llCountDown.setVisibility(View.INVISIBLE);
            if (!TextUtils.isEmpty(roomPlayBean.getBeginText())) {
                tvCountDownTip.setText(roomPlayBean.getBeginText());
            } else {
                tvCountDownTip.setText(getString(R.string.premiere_wait_start));
            }
        } else {
            // Made visible again here because the pre-countdown's finish branch hid the row.
            llCountDown.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(roomPlayBean.getCountDownText())) {
                tvCountDownTip.setText(roomPlayBean.getCountDownText());
            } else {
                tvCountDownTip.setText(getResources().getString(R.string.premiere_count_dowm));
            }
            mHours.setText(hour);
            mMiutes.setText(minutes);
            mSeconds.setText(seconds);
        }
    }
    @Override
    public void blurBgSuccess(Bitmap bitmap) {
        ivBg.setImageBitmap(bitmap);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        if(DoubleClickUtils.isFastClick()){
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v == mRoot) {
            //关闭软件盘
            if (mChatInputView.isShowSoftInput()) {
                mChatInputView.hideSoftInput();
            }
        } else if (v == mBack) {
            onBackPressed();
        } else if (mPlay == v) {
            performPlayButtonClickEvent();
        } else if (mAudioPlayButton == v) {
            performAudioSwitchClickEvent();
        }
        else if (mChatUnreadText == v){
            hideUnRead();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * Key is nc.fh or qg.fh by subclass, with hy. added in echo mode. filmid and skuid stay empty
     * before room info arrives.
     */
    private void trackBackButtonClickEvent() {
        String mPointStart;
        if (this instanceof PremiereWarmUpActivity) {
            mPointStart = "nc.fh";
        } else {
            mPointStart = "qg.fh";
        }
        if (isEchoMode()) {
            mPointStart = "hy." + mPointStart;
        }
        String filmId = "", skuId = "";
        if (roomPlayBean!=null) {
            filmId = String.valueOf(roomPlayBean.getFilmId());
            skuId = String.valueOf(roomPlayBean.getSkuId());
        }
        PointDataUtils.getInstance().insertPointDataEntity(
                new PointMapUtils()
                        .put("type", pointType)
                        .put("start", mPointStart)
                        .put("event", "1")
                        .put("end", "0")
                        .put("filmid", filmId)//主打剧id
                        .put("skuid", skuId)//直播skuid

                        .getMap()
        );
    }

    /**
     * Cycles on audioPlayStatus: 1 pauses, 2 resumes, and any other value sets status 1 and calls
     * the no-argument playAudio hook, which in this class changes no view.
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

    /**
     * Hook for the play button; empty here, so the button has no action unless a subclass supplies
     * one.
     */
    protected void performPlayButtonClickEvent() {
    }


    @Override
    public void hotWordsList(List<String> data) {

    }

    @Override
    public void onResult(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        sendMessage(content);
        trackSendTextEvent();

    }

    @Override
    public void onHotwords(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        sendMessage(content);
        String mPointStart;
        if (this instanceof PremiereWarmUpActivity) {
            mPointStart = "nc.rc";
        } else {
            mPointStart = "qg.rc";
        }
        if (isEchoMode()) {
            mPointStart = "hy." + mPointStart;
        }
        try {
            PointDataUtils.getInstance().insertPointDataEntity(
                    new PointMapUtils()
                            .put("start", mPointStart)
                            .put("event", "2")
                            .put("end", "0")
                            .put("filmid", String.valueOf(roomPlayBean.getFilmId()))//主打剧
                            .put("skuid", String.valueOf(roomPlayBean.getSkuId()))//直播skuid
                            .getMap()
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onVoice(boolean open) {

    }


    @Override
    public void onEmoji(String content) {
        String mPointStart = "";
        if (this instanceof PremiereWarmUpActivity) {
            mPointStart = "nc.bq";
        } else if (this instanceof PremiereCelebrateActivity) {
            mPointStart = "qg.bq";
        }
        if (isEchoMode()) {
            mPointStart = "hy." + mPointStart;
        }
        try {
            PointDataUtils.getInstance().insertPointDataEntity(
                    new PointMapUtils()
                            .put("type", pointType)
                            .put("start", mPointStart)
                            .put("event", "2")
                            .put("end", "0")
                            .put("filmid", String.valueOf(roomPlayBean.getFilmId()))//主打剧id
                            .put("skuid", String.valueOf(roomPlayBean.getSkuId()))//直播skuid

                            .getMap()
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onEmojiSend() {
        String mPointStart = "";
        if (this instanceof PremiereWarmUpActivity) {
            mPointStart = "nc.bq";
        } else if (this instanceof PremiereCelebrateActivity) {
            mPointStart = "qg.bq";
        }
        if (isEchoMode()) {
            mPointStart = "hy." + mPointStart;
        }
        try {
            PointDataUtils.getInstance().insertPointDataEntity(
                    new PointMapUtils()
                            .put("type", pointType)
                            .put("start", mPointStart)
                            .put("event", "2")
                            .put("end", "0")
                            .put("filmid", String.valueOf(roomPlayBean.getFilmId()))//主打剧id
                            .put("skuid", String.valueOf(roomPlayBean.getSkuId()))//直播skuid

                            .getMap()
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onPending() {
        mWarmUpComponent.toggleVoice(2);
        mWarmUpComponent.postDelayed(mPendingRunnable, 5000);
    }

    /**
     * Kept in a final field so onPendingCancel can remove the same instance that onPending posted.
     */
    private final Runnable mPendingRunnable = () -> mWarmUpComponent.toggleVoice(3);

    @Override
    public void onPendingCancel() {
        mWarmUpComponent.removeCallbacks(mPendingRunnable);
        mWarmUpComponent.toggleVoice(1);
    }

    @Override
    public void onMicro(boolean open) {
        AgoraManager.getInstance().enableLocalAudio(open);
        if (open) {
            ToastUtil.showToast(this, getString(R.string.open_micro_toast));
        } else {
            ToastUtil.showToast(this, getString(R.string.close_micro_toast));
        }

        String mPointStart = "";
        if (this instanceof PremiereWarmUpActivity) {
            if (open) {
                connectStart = System.currentTimeMillis();
                mPointStart = "nc.km";
            } else {
                connectEnd = System.currentTimeMillis();
                mPointStart = "nc.bm";
            }
        } else if (this instanceof PremiereCelebrateActivity) {
            if (open) {
                connectStart = System.currentTimeMillis();
                mPointStart = "qg.km";
            } else {
                connectEnd = System.currentTimeMillis();
                mPointStart = "qg.bm";
            }
        }
        try {
            PointDataUtils.getInstance().insertPointDataEntity(
                    new PointMapUtils()
                            .put("type", pointType)
                            .put("start", mPointStart)
                            .put("event", "2")
                            .put("end", "0")
                            .put("filmid", String.valueOf(roomPlayBean.getFilmId()))//主打剧id
                            .put("skuid", String.valueOf(roomPlayBean.getSkuId()))//直播skuid
                            .getMap()
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!open) {
            addMicroStayPoint();
        }
    }

    @Override
    public void onShow(boolean open) {
        isOwnerFarm();
    }

    /**
     * Type and start depend only on whether this is the celebrate subclass; echo mode is not
     * checked here. userid comes from the current user info and stays empty when that is missing.
     */
    private void addMicroStayPoint() {
        String type = "";
        String start = "";
        if (this instanceof PremiereCelebrateActivity) {
            type = "qg";
            start = "qg.lm.sc";
        } else {
            type = "nc";
            start = "nc.lm.sc";
        }
        String filmId = "";//主打剧id
        String skuId = "";//直播skuid
        String userId = "";
        if(roomPlayBean!=null){
            filmId = String.valueOf(roomPlayBean.getFilmId());
            skuId = String.valueOf(roomPlayBean.getSkuId());
            if(roomPlayBean.getCurrUserInfo() != null&&roomPlayBean.getCurrUserInfo().getUserId() != null){
                userId = roomPlayBean.getCurrUserInfo().getUserId();
            }
        }
        PointDataUtils.getInstance().insertPointDataEntity(
                new PointMapUtils()
                        .put("type", type)
                        .put("start", start)
                        .put("event", "4")
                        .put("end", "0")
                        .put("stime", String.valueOf(connectStart))
                        .put("ltime", String.valueOf(connectEnd))
                        .put("filmid", filmId)//主打剧id
                        .put("skuid", skuId)//直播skuid
                        .put("userid", userId)

                        .getMap()
        );
    }


    private void trackExpandClickEvent(boolean isExpand) {
        String mPointStart = "";
        if (this instanceof PremiereWarmUpActivity) {
            if (isExpand) {
                mPointStart = "nc.zk";
            } else {
                mPointStart = "nc.sq";
            }
        } else {
            if (isExpand) {
                mPointStart = "qg.zk";
            } else {
                mPointStart = "qg.sq";
            }
        }
        if (isEchoMode()) {
            mPointStart = "hy." + mPointStart;
        }
        PointDataUtils.getInstance().insertPointDataEntity(
                new PointMapUtils()
                        .put("type", pointType)
                        .put("start", mPointStart)
                        .put("event", "2")
                        .put("end", "0")
                        .getMap()
        );
    }


    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        LogUtils.i(TAG,"onJoinChannelSuccess channel= "+channel + ",uid = "+uid + ",elapsed = "+elapsed);
        if(checkPermission()){
            if(isPlayRecordAudio())
                AgoraManager.getInstance().startAudioMixing(getRecordPath());
        }
        else {
            requestPremission();
        }
    }

    /**
     * Latch that limits setting the mixing position to one time for the whole activity.
     */
    private boolean intercept = false;
    @Override
    public void onAudioMixingStateChanged(int state,int errorCode) {
        // 只在首次收到 710 状态时定位一次播放进度
        if (state == 710&&!intercept) {
            onAudioMixing();
            intercept = true;
        }
    }

    /**
     * Seeks the mixing to roomContentBean's stored progress, which is zero when there is no
     * content bean; this applies to user type 1 only.
     */
    private void onAudioMixing(){
        if(isPlayRecordAudio())
            AgoraManager.getInstance().setAudioMixingPosition(getRecordProgress());
    }


    /**
     * Empty when there is no content bean. It can also return null from the bean, which the
     * TextUtils.isEmpty calls treat the same as empty.
     */
    private String getRecordPath(){
        if(roomContentBean==null){
            return "";
        }
        return roomContentBean.getAudioPath();
    }

    private int getRecordProgress(){
        if(roomContentBean==null){
            return 0;
        }
        return roomContentBean.getPlayAudioProgress();
    }

    /**
     * True only for user type 1, and false before room info because getUserType then returns 2.
     */
    private boolean isPlayRecordAudio(){
        return 1 ==getUserType();
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        LogUtils.i(TAG,"onUserOffline uid= "+uid + ",reason = "+reason);
    }

    @Override
    public void onExtraCallback(int type, Object... data) {
        LogUtils.i(TAG,"onExtraCallback type= "+type);
    }

    /**
     * Hides the keyboard, then sends the text to roomId as a text-chat message. Without a
     * presenter the text is dropped.
     */
    public void sendMessage(String text) {
        SystemUtils.hideSoft(this, mChatInputView.getSendBtn());
        if (mPresenter != null) {
            mPresenter.multiWatchSendMessage("" + roomId, ImConstans.MESSAGE_TEXT_CHAT, "", "", text, false);
        }
    }

    @Override
    public void sendMessageSuccess() {
        mChatInputView.clearInput();
        mChatInputView.closeEmoji();
        mChatInputView.closeFun();
    }

    @Override
    public void shareItemClick(final int posi) {
        DialogUtils.showDialog(this, new AlertDialog(this, getResources().getString(R.string.play_live_content), "取消", "确认", false, new AlertDialog.ClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                mPresenter.createGiveCode(posi, String.valueOf(roomPlayBean.getSkuId()), String.valueOf(posi), "" + roomId);
                mSharePortDialog.dismiss();
            }
        }));

        // Each index maps to its own point: 0 wx, 1 qq, 2 wb, 3 pyq, 4 qqkj, 5 lj. whenGetCode
        // uses the same indexes.
        switch (posi) {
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
        }

    }

    @Override
    public void whenGetCode(int posi, GiveCodeBean data) {
        if (data == null) return;
        Log.i(TAG, "giveCodeBean.giveCode=" + data.giveCode);
        mSharePortDialog.appendGiveCode(data.giveCode);
        if (posi == 0) {
            mSharePortDialog.wx();
        } else if (posi == 1) {
            mSharePortDialog.qq();
        } else if (posi == 2) {
            mSharePortDialog.wb();
        } else if (posi == 3) {
            mSharePortDialog.circle();
        } else if (posi == 4) {
            mSharePortDialog.qzone();
        } else if (posi == 5) {
            mSharePortDialog.copy();
        }
    }

    /**
     * 接受消息
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {

        // Runs on the main thread. Any event carrying an ScImMessage is first fed to the chat
        // filter, and a sender of user type 0 triggers a guest list reload. After that the code
        // switch runs on the same event.
        if (event.arg != null && event.arg instanceof ScImMessage) {
            processIMMessage((ScImMessage) event.arg);
            //当有人加入的时候
            if (event.arg != null && ((ScImMessage) event.arg).getUser() != null) {
                if (((ScImMessage) event.arg).getUser().getUserType() == 0) {//有人加入直播间
                    if (mPresenter != null) {
                        mPresenter.getCastInfoList(roomId);
                    }
                }
            }


        }
        switch (event.code) {
            case MessageEvent.WHEN_TOKEN_ERROR_DIALOG_SHOW:
                exitAgora(false);
                break;
            case MessageEvent.EVENT_MESSAGE_LIVE_BEGIN:
                LogUtils.i(TAG, "EVENT_MESSAGE_LIVE_BEGIN event.arg = " + event.arg);
                // Expects the argument to be an ScImMessage with a user. It logs both user ids to
                // APM before moving on to the live screen.
                SessionUserBean userBean = ((ScImMessage) event.arg).getUser();
                LogUtils.i(TAG, "EVENT_MESSAGE_LIVE_BEGIN LoginUtil = " + userBean.toString());
                //APM
                APMUtils.trackAPMBizLog("apm.live_start","userBean.UserId="+userBean.getUserId()+",LoginUtil.UserId()="+LoginUtil.getUserId());

                goToLive();
                break;
            case MessageEvent.EVENT_MESSAGE_PREMIERE_CELEBRATE:
                //直播结束
                premiereFinish();
                break;

            case MessageEvent.EVENT_MESSAGE_DISMISS_ROOM:
                //解散直播间
                if (event.getArg() instanceof String) {
                    if (((String) event.getArg()).equals(roomId)) {
                        dissRoom();
                        exitAgora(false);
                    }
                }
                break;

            case MessageEvent.EVENT_IM_RECONNECT_SUCCESS:
                // Rejoins the chat room after a reconnect, using the same play rule as
                // roomPlayInfo.
                if (mPresenter != null) {
                    String play = TextUtils.isEmpty(getRecordPath()) ? "2" : "1";
                    mPresenter.joinChatRoom(String.valueOf(roomId), roomPlayBean,play);
                }
                break;
            case MessageEvent.EVENT_MESSAGE_LIVE_BEGIN_RETRY:
                goToLive();
                break;
            case MessageEvent.EVENT_RECONNECT_IM_ERROR://不能正常连接聊天室
                showReconnectIMDialog();
                break;
        }
    }

    @Override
    public void randomWelMsg(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        sendMessage(content);
        String mPointStart = "";
        if (this instanceof PremiereWarmUpActivity) {
            mPointStart = "nc.hyt";
        } else {
            mPointStart = "qg.hyt";
        }
        if (isEchoMode()) {
            mPointStart = "hy." + mPointStart;
        }
        try {
            PointDataUtils.getInstance().insertPointDataEntity(
                    new PointMapUtils()
                            .put("type", pointType)
                            .put("start", mPointStart)
                            .put("event", "2")
                            .put("end", "0")
                            .put("filmid", String.valueOf(roomPlayBean.getFilmId()))//主打剧id
                            .put("skuid", String.valueOf(roomPlayBean.getSkuId()))//直播skuid

                            .getMap()
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Buffers other users' messages as JSON strings. onCreate registers the taker and onDestroy
     * stops the queue.
     */
    private BubbleMessage mMessageQueue = new BubbleMessage();

    private Gson mGson = new Gson();

    /**
     * Used for postDelayed and cleared in onDestroy; its handleMessage adds nothing to the base
     * behaviour.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

    /**
     * 消息消费
     */
    protected void processIMMessage(final ScImMessage imModel) {
        if (isEchoMode()) {
            return;
        }
        switch (imModel.getMsgType()) {
            case ImConstans.MESSAGE_TEXT_CHAT:
                if (imModel.getUser() == null) break;
                // The sender's user id must not be null, because equals is called on it.
                if (imModel.getUser().getUserId().equals(mUserIdSelf)) {
                    //自己的发言直接显示到列表上
                    mPresenter.addMessage(imModel);
                } else {

                    if (mMessageQueue.getQueueSize() < 100) {

                        mMessageQueue.put(mGson.toJson(imModel));
                    } else if (imModel.getMsgLevel() > 0 || imModel.getUser().getUserType() == 2) {
                        mMessageQueue.put(mGson.toJson(imModel));
                    }
                }
                break;
            case ImConstans.MESSAGE_WELCOME:
                mMessageQueue.put(mGson.toJson(imModel));
                break;
        }
    }

    /**
     * Lets the celebrate subclass skip the leave dialog once the end has been shown.
     */
    private boolean isPremiereFinish = false;
    @Override
    public void premiereFinish() {
        isPremiereFinish = true;
        DialogUtils.showDialog(this, new ActivityFinishDialog(this).setData(roomPlayBean.getStationPicUrl() != null ? roomPlayBean.getStationPicUrl() : "").setOnClickListener(new ActivityFinishDialog.OnClickListener() {
            @Override
            public void onClickLeft() {
                if (!TextUtils.isEmpty(BaseLoginUtil.getUserId())) {
                    trackQuitClickEvent(BaseLoginUtil.getUserId());
                }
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

        if (mPlay != null && mPlay.getVisibility() == View.VISIBLE){
            mPlay.setTextColor(ContextCompat.getColor(this,R.color.color_D2D2D2));
            mPlay.setBackgroundResource(R.drawable.videosession_default_btn_disable);
            mPlay.setEnabled(false);
        }

    }



    /**
     * In echo mode it routes to the echo screen with the room id and ticket. Otherwise it routes
     * to the live screen with the room id and the current microphone state, then reports the place
     * change. In both cases the channel is left and this activity finishes.
     */
    public void goToLive() {

        if (isEchoMode()) {
            ARouter.getInstance().build("/videosession/PremiereEchoActivity").withString("roomId", String.valueOf(roomId)).withString("ticketNo", ticketNo).navigation();
        } else {
            ARouter.getInstance().build("/videosession/PremiereLiveActivity")
                    .withString("roomId", String.valueOf(roomId))
                    .withInt("MICRO_STATE", mWarmUpComponent.getMicroState()).navigation();
            SceneApiUtil.getInstance().reportChangePlace(roomId);
            //APM
            APMUtils.trackAPMBizLog("apm.live_start","success");
        }
        exitAgora(false);

        finish();
    }

    @Override
    public void onChangePlayState(String type) {
        goToLive();
    }




    @Override
    public void userClick(SessionUserBean userBean) {
        if (userBean == null) {
            return;
        }

        if (userBean.getUserId() != null && !TextUtils.isEmpty(userBean.getUserId())) {
            if (userBean.getUserId().equals(mUserIdSelf)) {
                showUserDialogSelf(userBean);
            } else {
                showUserOther(userBean);
            }

        }
    }

    @Override
    public void onHeaderClick(SessionUserBean userBean) {
        if (userBean == null || userBean.getUserId() == null) {
            return;
        }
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
    public void showAdminEnterHome(String name, String headUrl) {
        popupWindow.showPopup(name, headUrl);
    }

    /**
     * Counts consecutive status request errors; every delivered status resets it to zero.
     */
    private int retryCount = 0;
    /**
     * 获取房间状态
     */
    @Override
    public void getRoomStatus(int status) {
        retryCount = 0;
        if (!isFinishing() && (status == 1 || status == 2)) {//直播中 可以进房
            goToLive();
        } else if (status == 0) {//未开播，5秒后重新获取房间状态
            mPresenter.sendDelayMessage(5 * 1000);
        }
    }

    @Override
    public void getShareData(ShareDataResult data) {
        if (data == null) return;
        if (data.getShareType() == 2) {
            ImageLoadProxy.into(getBaseContext(), data.getShareResourceUrl(), new CallBitmapListener() {
                @Override
                public void onCall(Bitmap bitmap) {
                    if (roomPlayBean != null && roomPlayBean.getShare() != null && mSharePortDialog != null) {
                        roomPlayBean.getShare().setShareBitmap(bitmap);
                        roomPlayBean.getShare().setShareType(2);
                        mSharePortDialog.initShareAction(roomPlayBean.getShare());
                        mSharePortDialog.setShareThirdImageBoolean(true);
                    }
                }

                @Override
                public void onFail(Drawable errorDrawable) {

                }
            });
        } else if (data.getShareType() == 0) {
            ShareInfoBean share = new ShareInfoBean();

            share.setShareType(data.getShareType());
            share.setShareResourceUrl(data.getShareResourceUrl());
            share.setShareTitle(data.getShareTitle());
            share.setShareThumImgUrl(data.getShareThumImgUrl());
            share.setShareContent(data.getShareContent());

            mSharePortDialog.initShareAction(share);
        }
    }

    @Override
    public void showGetRoomStatusErrorDialog() {
        if (retryCount < 3) {
            mPresenter.sendDelayMessage(5 * 1000);
            retryCount++;
        } else {
            ShowNetWorkErrorDialog.showNetWorkErrorDialog(this);
        }
    }


    /**
     * 点击用户弹框 --self
     */
    public void showUserDialogSelf(final SessionUserBean bean) {
        boolean isFarmOwner = bean.getUserType() == 3;//场次所有者
        VerUserDialog veruserdialog = new VerUserDialog(this, isFarmOwner);
        veruserdialog.setData(bean.getUserId(), "");
        veruserdialog.showBottomButton(false, false).addButtonClickListener(new ButtonClickListener() {
            @Override
            public void clickBtn(int checkid, SessionUserBean bean) {
                if (checkid == 10) {
                    trackSetClickEvent();
                }
            }

            @Override
            public void stayTime(long startTime, long stopTime) {
            }
        });
    }

    /**
     * 点击用户弹框 --others
     */
    public void showUserDialogOther(final SessionUserBean bean) {
        boolean isFarmOwner = bean.getUserType() == 3;//场次所有者
        VerUserDialog veruserdialog = new VerUserDialog(this, isFarmOwner);
        veruserdialog.setData(bean.getUserId(), roomId);
        if (roomPlayBean != null) {
            // && binds tighter than ||, so this reads: viewer type 1 and target not 3, or viewer
            // type 3 and target not 3. The viewer's type comes from roomPlayBean itself.
            if (roomPlayBean.getUserType() == 1 && bean.getUserType() != 3 || roomPlayBean.getUserType() == 3 && bean.getUserType() != 3) {
                veruserdialog.showDisableSpeak();
            }
        }
        veruserdialog.showReport(2).addButtonClickListener(new ButtonClickListener() {
            @Override
            public void clickBtn(int checkid, SessionUserBean bean2) {
                String mPointEnd = "";
                // Keys by button: 1 sl, 0 jhy, 10 sz, 2 or 3 sz.jy, 7 sz.jb. Any other button
                // records an empty start.
                if (checkid == 1) {
                    //启动私信
                    ARouter.getInstance().build(ChatActivityDispatch.isShowFansPath(getBaseContext()))
                            .withString("targetId", bean.getUserId())
                            .withString("targetName", bean.getUserName())
                            .withInt("type", PageConstant.CHAT_TYPE_NORMAL).navigation();
                    mPointEnd = "nc.yhmb.sl";
                } else if (checkid == 0) {
                    mPointEnd = "nc.yhmb.jhy";
                } else if (checkid == 10) {
                    mPointEnd = "nc.yhmb.sz";
                } else if (checkid == 2 || checkid == 3) {
                    mPointEnd = "nc.yhmb.sz.jy";
                } else if (checkid == 7) {
                    mPointEnd = "nc.yhmb.sz.jb";
                }
                try {
                    PointDataUtils.getInstance().insertPointDataEntity(
                            new PointMapUtils()
                                    .put("type", "nc")
                                    .put("start", mPointEnd)
                                    .put("event", "2")
                                    .put("end", "0")
                                    .put("filmid", String.valueOf(roomPlayBean.getFilmId()))//主打剧id
                                    .put("userid", bean.getUserId())
                                    .put("skuid", String.valueOf(roomPlayBean.getSkuId()))//直播skuid

                                    .getMap()
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void stayTime(long startTime, long stopTime) {
            }
        });
    }

    /**
     * Like showUserDialogOther, but the viewer's type comes from getCurrUserInfo, buttons 2 and 3
     * reload the guest list, and tracking uses the per-subclass helpers. Disable-speak is decided
     * after the listener is attached, and the user click point is sent last.
     */
    private void showUserOther(final SessionUserBean bean) {
        boolean isFarmOwner = bean.getUserType() == 3;//场次所有者
        VerUserDialog veruserdialog = new VerUserDialog(this, isFarmOwner);
        if (bean.getUserId() != null) {
            veruserdialog.setData(bean.getUserId(), roomId);
        }
        veruserdialog.showReport(3).addButtonClickListener(new ButtonClickListener() {
            @Override
            public void clickBtn(int checkid, SessionUserBean bean2) {
                if (checkid == 1) {
                    ARouter.getInstance().build(ChatActivityDispatch.isShowFansPath(getBaseContext()))
                            .withString("targetId", bean.getUserId())
                            .withString("targetName", bean.getUserName())
                            .withInt("type", PageConstant.CHAT_TYPE_NORMAL).navigation();
                    if (bean.getUserId() != null) {
                        trackChatClickEvent(bean.getUserId());
                    }

                } else if (checkid == 0) {
                    if (bean.getUserId() != null) {
                        trackAddClickEvent(bean.getUserId());
                    }

                } else if (checkid == 2) {
                    if (mPresenter != null) {
                        mPresenter.getCastInfoList(roomId);
                    }
                    if (bean.getUserId() != null) {
                        trackDiableClickEvent(bean.getUserId());
                    }
                } else if (checkid == 3) {

                    if (mPresenter != null) {
                        mPresenter.getCastInfoList(roomId);
                    }

                } else if (checkid == 7) {

                    if (bean.getUserId() != null) {
                        trackReportClickEvent(bean.getUserId());
                    }

                } else if (checkid == 10) {
                    if (bean.getUserId() != null) {
                        trackSetClickEvent();
                    }
                }

            }

            @Override
            public void stayTime(long startTime, long stopTime) {
            }
        });

        if (roomPlayBean != null) {
            if (roomPlayBean.getCurrUserInfo() != null) {
                if (roomPlayBean.getCurrUserInfo().getUserType() == 1 && bean.getUserType() != 3 || roomPlayBean.getCurrUserInfo().getUserType() == 3 && bean.getUserType() != 3) {
                    veruserdialog.showDisableSpeak();
                }
            }
        }
        trackUserClickEvent(bean.getUserId());
    }

    /**
     * Key is nc.wb or qg.wb, with hy. added in echo mode.
     */
    private void trackSendTextEvent(){
        String mPointStart = "";
        if (this instanceof PremiereWarmUpActivity) {
            mPointStart = "nc.wb";
        } else {
            mPointStart = "qg.wb";
        }
        if (isEchoMode()) {
            mPointStart = "hy." + mPointStart;
        }
        String filmId = "", skuId = "";
        if (roomPlayBean!=null) {
            filmId = String.valueOf(roomPlayBean.getFilmId());
            skuId = String.valueOf(roomPlayBean.getSkuId());
        }
        PointDataUtils.getInstance().insertPointDataEntity(
                new PointMapUtils()
                        .put("type", pointType)
                        .put("start", mPointStart)
                        .put("event", "2")
                        .put("end", "0")
                        .put("filmid", filmId)//主打剧id
                        .put("skuid", skuId)//直播skuid

                        .getMap()
        );
    }

    /**
     * Unlike most points here, end is txmb and no film or sku id is sent.
     */
    private void trackUserClickEvent(String userID){
        String mPointStart = "";
        if (this instanceof PremiereWarmUpActivity) {
            mPointStart = "nc.tx.mx";
        } else {
            mPointStart = "qg.tx.mx";
        }
        if (isEchoMode()) {
            mPointStart = "hy." + mPointStart;
        }
        PointDataUtils.getInstance().insertPointDataEntity(
                new PointMapUtils()
                        .put("type", pointType)
                        .put("start", mPointStart)
                        .put("event", "2")
                        .put("end", "txmb")
                        .put("userid", userID)

                        .getMap()
        );
    }

    /**
     * Key is nc.tx.pt or qg.tx.pt. For any other class it stays empty, or becomes just hy. in echo
     * mode.
     */
    private void trackCommonClickEvent(String userId){
        String mPointStart = "";
        if (this instanceof PremiereWarmUpActivity) {
            mPointStart = "nc.tx.pt";
        } else if (this instanceof PremiereCelebrateActivity){
            mPointStart = "qg.tx.pt";
        }
        if (isEchoMode()) {
            mPointStart = "hy." + mPointStart;
        }
        PointDataUtils.getInstance().insertPointDataEntity(
                new PointMapUtils()
                        .put("type", pointType)
                        .put("start", mPointStart)
                        .put("event", "2")
                        .put("end", "0")

                        .put("userid", userId)

                        .getMap()
        );
    }


    /**
     * Event 4 with the span from resume to stop. The start key is the bare subclass prefix; for
     * example a non-warm-up class in echo mode gives hy.qg.
     */
    private void trackStayEvent() {

        String mPointStart = "";
        if (this instanceof PremiereWarmUpActivity) {
            mPointStart = "nc";
        } else {
            mPointStart = "qg";
        }
        if (isEchoMode()) {
            mPointStart = "hy." + mPointStart;
        }
        String filmId = "", skuId = "";
        if (roomPlayBean!=null) {
            filmId = String.valueOf(roomPlayBean.getFilmId());
            skuId = String.valueOf(roomPlayBean.getSkuId());
        }
        PointDataUtils.getInstance().insertPointDataEntity(
                new PointMapUtils()
                        .put("type", pointType)
                        .put("start", mPointStart)
                        .put("event", "4")
                        .put("end", "0")
                        .put("stime", String.valueOf(startTime))//入场时间毫秒数
                        .put("ltime", String.valueOf(stopTime))//离开时间毫秒数
                        .put("filmid", filmId)//主打剧id
                        .put("skuid", skuId)//直播skuid

                        .put("userid", LoginUtil.getUserId())

                        .getMap()
        );
    }

    /**
     * Shows the microphone tip on the UI thread and hides it 2000 later through a second UI-thread
     * call.
     */
    public void showOtherPop() {
        RxScheduler.doOnUIThread(() -> {
            mWarmUpComponent.showTipWindow();
            RxScheduler.doOnUIThreadDelay(2000, () -> {
                mWarmUpComponent.hideTipWindow();
            });
        });
    }
    /**
     * Event 1 point for opening a chat with the user, keyed by subclass with the hy. prefix in
     * echo mode.
     */
    private void trackChatClickEvent(String userId) {
        String mPointStart = "";
        if (this instanceof PremiereWarmUpActivity) {
            mPointStart = "nc.yhmb.sl";
        } else if (this instanceof PremiereCelebrateActivity) {
            mPointStart = "qg.yhmb.sl";
        }
        if (isEchoMode()) {
            mPointStart = "hy." + mPointStart;
        }
        String filmId = "", skuId = "";
        if (roomPlayBean!=null) {
            filmId = String.valueOf(roomPlayBean.getFilmId());
            skuId = String.valueOf(roomPlayBean.getSkuId());
        }

        PointDataUtils.getInstance().insertPointDataEntity(
                new PointMapUtils()
                        .put("type", pointType)
                        .put("start", mPointStart)
                        .put("event", "1")
                        .put("end", "0")
                        .put("filmid", filmId)//主打剧id
                        .put("skuid", skuId)//直播skuid
                        .put("userid", userId)

                        .getMap()
        );
    }

    /**
     * Same shape as the other user-dialog points. The key differs by subclass and gets hy. in echo
     * mode.
     */
    private void trackAddClickEvent(String userId) {
        String mPointStart = "";
        if (this instanceof PremiereWarmUpActivity) {
            mPointStart = "nc.yhmb.jhy";
        } else if (this instanceof PremiereCelebrateActivity) {
            mPointStart = "qg.yhmb.jhyy";
        }
        if (isEchoMode()) {
            mPointStart = "hy." + mPointStart;
        }

        String filmId = "", skuId = "";
        if (roomPlayBean!=null) {
            filmId = String.valueOf(roomPlayBean.getFilmId());
            skuId = String.valueOf(roomPlayBean.getSkuId());
        }
        PointDataUtils.getInstance().insertPointDataEntity(
                new PointMapUtils()
                        .put("type", pointType)
                        .put("start", mPointStart)
                        .put("event", "2")
                        .put("end", "0")
                        .put("filmid", filmId)//主打剧id
                        .put("skuid", skuId)//直播skuid
                        .put("userid", userId)

                        .getMap()
        );
    }

    /**
     * Starts from the nc key and switches to qg only for the celebrate subclass, so any other
     * class keeps nc.
     */
    private void trackDiableClickEvent(String userId) {
        String mPointStart = "nc.yhmb.sz.jy";
        if (!(this instanceof PremiereWarmUpActivity) && this instanceof PremiereCelebrateActivity) {
            mPointStart = "qg.yhmb.sz.jy";
        }
        if (isEchoMode()) {
            mPointStart = "hy." + mPointStart;
        }
        String filmId = "", skuId = "";
        if (roomPlayBean!=null) {
            filmId = String.valueOf(roomPlayBean.getFilmId());
            skuId = String.valueOf(roomPlayBean.getSkuId());
        }
        PointDataUtils.getInstance().insertPointDataEntity(
                new PointMapUtils()
                        .put("type", pointType)
                        .put("start", mPointStart)
                        .put("event", "2")
                        .put("end", "0")
                        .put("filmid", filmId)//主打剧id
                        .put("skuid", skuId)//直播skuid
                        .put("userid", userId)

                        .getMap()
        );
    }

    /**
     * Report-button point. The key stays empty for a class that is neither subclass, apart from
     * the echo prefix.
     */
    private void trackReportClickEvent(String userId) {
        String mPointStart = "";
        if (this instanceof PremiereWarmUpActivity) {
            mPointStart = "nc.yhmb.sz.jb";
        } else if (this instanceof PremiereCelebrateActivity) {
            mPointStart = "qg.yhmb.sz.jb";
        }
        if (isEchoMode()) {
            mPointStart = "hy." + mPointStart;
        }
        String filmId = "", skuId = "";
        if (roomPlayBean!=null) {
            filmId = String.valueOf(roomPlayBean.getFilmId());
            skuId = String.valueOf(roomPlayBean.getSkuId());
        }
        PointDataUtils.getInstance().insertPointDataEntity(
                new PointMapUtils()
                        .put("type", pointType)
                        .put("start", mPointStart)
                        .put("event", "2")
                        .put("end", "0")
                        .put("filmid", filmId)//主打剧id
                        .put("skuid", skuId)//直播skuid
                        .put("userid", userId)

                        .getMap()
        );
    }

    /**
     * Settings-button point, used by both own and others' dialogs. No userid is sent.
     */
    private void trackSetClickEvent() {
        String mPointStart = "";
        if (this instanceof PremiereWarmUpActivity) {
            mPointStart = "nc.yhmb.sz";
        } else if (this instanceof PremiereCelebrateActivity) {
            mPointStart = "qg.yhmb.sz";
        }
        if (isEchoMode()) {
            mPointStart = "hy." + mPointStart;
        }
        String filmId = "", skuId = "";
        if (roomPlayBean!=null) {
            filmId = String.valueOf(roomPlayBean.getFilmId());
            skuId = String.valueOf(roomPlayBean.getSkuId());
        }
        PointDataUtils.getInstance().insertPointDataEntity(
                new PointMapUtils()
                        .put("type", pointType)
                        .put("start", mPointStart)
                        .put("event", "2")
                        .put("end", "0")
                        .put("filmid", filmId)//主打剧id
                        .put("skuid", skuId)//直播skuid

                        .getMap()
        );
    }


    /**
     * Single-button dialog: the left text is hidden after it is shown, and the exit button reports
     * the room exit and finishes.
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
     * Flag 1 sets a 50dp bottom margin and flag 2 sets 80dp for a raised keyboard. Any other flag
     * reapplies the current params unchanged. Views whose params are neither RelativeLayout nor
     * LinearLayout params are left alone.
     */
    public void setRelativeBottomChatView(View view, int flag) {
        if(view.getLayoutParams()  instanceof RelativeLayout.LayoutParams){
            RelativeLayout.LayoutParams ps = (RelativeLayout.LayoutParams) view.getLayoutParams();
            if (flag == 1) {
                ps.bottomMargin = Utils.dip2px(this, 50);
            } else if (flag == 2) {//软键盘弹起
                ps.bottomMargin = Utils.dip2px(this, 50 + 30);
            }
            view.setLayoutParams(ps);
        }else if(view.getLayoutParams()  instanceof LinearLayout.LayoutParams){
            LinearLayout.LayoutParams ps = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (flag == 1) {
                ps.bottomMargin = Utils.dip2px(this, 50);
            } else if (flag == 2) {//软键盘弹起
                ps.bottomMargin = Utils.dip2px(this, 50 + 30);
            }
            view.setLayoutParams(ps);
        }

    }
    /**
     * The finish dialog's points use fixed qg.fx keys whatever the subclass; this one is for the
     * share button.
     */
    private void trackShareClickEvent(String userId) {
        String filmId = "", skuId = "";
        if (roomPlayBean!=null) {
            filmId = String.valueOf(roomPlayBean.getFilmId());
            skuId = String.valueOf(roomPlayBean.getSkuId());
        }
        PointDataUtils.getInstance().insertPointDataEntity(
                new PointMapUtils()
                        .put("type", pointType)
                        .put("start", "qg.fx.xy")
                        .put("event", "2")
                        .put("end", "0")
                        .put("filmid", filmId)//主打剧id
                        .put("skuid", skuId)//直播skuid
                        .put("userid", userId)

                        .getMap()
        );
    }


    /**
     * Event 1 point for the finish dialog's quit button, sent before finish.
     */
    private void trackQuitClickEvent(String userId) {
        String filmId = "", skuId = "";
        if (roomPlayBean!=null) {
            filmId = String.valueOf(roomPlayBean.getFilmId());
            skuId = String.valueOf(roomPlayBean.getSkuId());
        }
        PointDataUtils.getInstance().insertPointDataEntity(
                new PointMapUtils()
                        .put("type", pointType)
                        .put("start", "qg.fx.tc")
                        .put("event", "1")
                        .put("end", "0")
                        .put("filmid", filmId)//主打剧id
                        .put("skuid", skuId)//直播skuid
                        .put("userid", userId)

                        .getMap()
        );
    }

    /**
     * Point for the finish dialog's close button. Closing does not finish the activity.
     */
    private void trackCloseClickEvent(String userId) {
        String filmId = "", skuId = "";
        if (roomPlayBean!=null) {
            filmId = String.valueOf(roomPlayBean.getFilmId());
            skuId = String.valueOf(roomPlayBean.getSkuId());
        }
        PointDataUtils.getInstance().insertPointDataEntity(
                new PointMapUtils()
                        .put("type", pointType)
                        .put("start", "qg.fx.gb")
                        .put("event", "2")
                        .put("end", "0")
                        .put("filmid", filmId)//主打剧id
                        .put("skuid", skuId)//直播skuid
                        .put("userid", userId)

                        .getMap()
        );
    }

    /**
     * Share index 0 point, recorded at click time before any confirmation.
     */
    private void trackWechatClickEvent(String userID) {
        String filmId = "", skuId = "";
        if (roomPlayBean!=null) {
            filmId = String.valueOf(roomPlayBean.getFilmId());
            skuId = String.valueOf(roomPlayBean.getSkuId());
        }

        PointDataUtils.getInstance().insertPointDataEntity(
                new PointMapUtils()
                        .put("type", pointType)
                        .put("start", "qg.fx.xy.wx")
                        .put("event", "1")
                        .put("end", "0")
                        .put("filmid", filmId)//主打剧id
                        .put("skuid", skuId)//直播skuid
                        .put("userid", userID)

                        .getMap()
        );

    }

    /**
     * Share index 3 point.
     */
    private void trackWechatMomentsClickEvent(String userID) {
        String filmId = "", skuId = "";
        if (roomPlayBean!=null) {
            filmId = String.valueOf(roomPlayBean.getFilmId());
            skuId = String.valueOf(roomPlayBean.getSkuId());
        }
        PointDataUtils.getInstance().insertPointDataEntity(
                new PointMapUtils()
                        .put("type", pointType)
                        .put("start", "qg.fx.xy.pyq")
                        .put("event", "1")
                        .put("end", "0")
                        .put("filmid", filmId)//主打剧id
                        .put("skuid", skuId)//直播skuid
                        .put("userid", userID)

                        .getMap()
        );
    }

    /**
     * Share index 1 point.
     */
    private void trackQQClickEvent(String userID) {
        String filmId = "", skuId = "";
        if (roomPlayBean!=null) {
            filmId = String.valueOf(roomPlayBean.getFilmId());
            skuId = String.valueOf(roomPlayBean.getSkuId());
        }
        PointDataUtils.getInstance().insertPointDataEntity(
                new PointMapUtils()
                        .put("type", pointType)
                        .put("start", "qg.fx.xy.qq")
                        .put("event", "1")
                        .put("end", "0")
                        .put("filmid", filmId)//主打剧id
                        .put("skuid", skuId)//直播skuid
                        .put("userid", userID)

                        .getMap()
        );
    }

    /**
     * Share index 4 point.
     */
    private void trackQZoneClickEvent(String userID) {
        String filmId = "", skuId = "";
        if (roomPlayBean!=null) {
            filmId = String.valueOf(roomPlayBean.getFilmId());
            skuId = String.valueOf(roomPlayBean.getSkuId());
        }
        PointDataUtils.getInstance().insertPointDataEntity(
                new PointMapUtils()
                        .put("type", pointType)
                        .put("start", "qg.fx.xy.qqkj")
                        .put("event", "1")
                        .put("end", "0")
                        .put("filmid", filmId)//主打剧id
                        .put("skuid", skuId)//直播skuid
                        .put("userid", userID)

                        .getMap()
        );
    }

    /**
     * Share index 2 point.
     */
    private void trackWeiboClickEvent(String userID) {
        String filmId = "", skuId = "";
        if (roomPlayBean!=null) {
            filmId = String.valueOf(roomPlayBean.getFilmId());
            skuId = String.valueOf(roomPlayBean.getSkuId());
        }
        PointDataUtils.getInstance().insertPointDataEntity(
                new PointMapUtils()
                        .put("type", pointType)
                        .put("start", "qg.fx.xy.wb")
                        .put("event", "1")
                        .put("end", "0")
                        .put("filmid", filmId)//主打剧id
                        .put("skuid", skuId)//直播skuid
                        .put("userid", userID)

                        .getMap()
        );
    }

    /**
     * Share index 5 point.
     */
    private void trackCopyClickEvent(String userID) {
        String filmId = "", skuId = "";
        if (roomPlayBean!=null) {
            filmId = String.valueOf(roomPlayBean.getFilmId());
            skuId = String.valueOf(roomPlayBean.getSkuId());
        }
        PointDataUtils.getInstance().insertPointDataEntity(
                new PointMapUtils()
                        .put("type", pointType)
                        .put("start", "qg.fx.xy.lj")
                        .put("event", "1")
                        .put("end", "0")
                        .put("filmid", filmId)//主打剧id
                        .put("skuid", skuId)//直播skuid
                        .put("userid", userID)
                        .getMap()
        );
    }

    /**
     * Exit finishes the activity. Retry shows the loading dialog and posts EVENT_RECONNECT_IM on
     * EventBus for whatever listens for it.
     */
    private void showReconnectIMDialog(){
        AlertDialog dialog = new AlertDialog(this, getResources().getString(R.string.live_network_connect_error), getResources().getString(R.string.exit),
                getResources().getString(R.string.cache_retry), false, new AlertDialog.ClickListener() {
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

    /**
     * Always reports with roomId plus _1 as the second id, whatever the subclass.
     */
    private void sendRecordPermissionState(int result){
        //1授权成功 2授权失败
        SceneApiUtil.getInstance().reportStatus(3,roomId,roomId+"_1",result+"","0","","1");
    }


    /**
     * On API 24 and up, and on API 23, RECORD_AUDIO is checked at runtime; below 23 it counts as
     * granted. On the 24+ path the list holds at most that one permission, so it is empty exactly
     * when the permission is granted.
     */
    public boolean checkPermission(){
        if (Build.VERSION.SDK_INT >= 24) {
            List<String> permission = new ArrayList<String>();
            boolean isOK = PackageManager.PERMISSION_GRANTED == checkSelfPermission(android.Manifest.permission.RECORD_AUDIO);
            if (!isOK) {
                permission.add(android.Manifest.permission.RECORD_AUDIO);
            }
            if (permission.isEmpty()) {
                return true;
            }
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                boolean isOK = PackageManager.PERMISSION_GRANTED == checkSelfPermission(android.Manifest.permission.RECORD_AUDIO);
                if (isOK) {
                    return true;
                }
            } else {
                return true;
            }
        }
        return false;
    }


    /**
     * Does nothing before room info arrives or for user types other than 0 and 1. A grant reports
     * 1 and runs the audio logic. A denial reports 2 and shows the reminder. A never-ask-again
     * denial shows the reminder without reporting.
     */
    private void requestPremission(){
        if(roomPlayBean==null){
            return;
        }
        if (isOwnerFarm()) {
            String[] permission = new String[]{
                    android.Manifest.permission.RECORD_AUDIO
            };
            MyAppPermissIonUtils permissIonUtils = new MyAppPermissIonUtils();
            permissIonUtils.requestUserPermission(this, permission, new MyAppPermissIonUtils.userPermissionListener() {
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
     * Cannot be dismissed, and cancel opens the same reminder again. The settings button sets
     * isSettingFlag, so that onResume retries the audio logic once the permission is granted.
     */
    private void remindCheckPremission(){
        AlertDialog alertDialog = new AlertDialog(this, getString(R.string.remind_premission_text), "取消", "去设置", false, new AlertDialog.ClickListener() {
            @Override
            public void onLeftClick() {
                remindCheckPremission();
            }

            @Override
            public void onRightClick() {
                isSettingFlag = true;
                XPermission xPermission = new XPermission(PremiereActivity.this);
                xPermission.gotoMPermission();
            }
        });
        alertDialog.setCanNotDismiss();
        DialogUtils.showDialog(this, alertDialog);
    }
}
