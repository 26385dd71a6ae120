/*
 * Runs a room screen that plays an advert, a preview or a live stream for one room, with a chat
 * overlay, text and voice messages, invite and user-list windows, screen casting and analytics
 * events. Room data arrives through the presenter: getRoomInfoSuccess stores mRoomInfoBean,
 * attaches and starts the player in setPlayInfo, and builds the chat and input views. Later,
 * countdown and advert callbacks switch playback to live. Incoming chat messages flow from onEvent
 * into mMessageQueue, whose consumer posts them through mHandler to the player's chat helper. Many
 * methods read mRoomInfoBean and mVideoView without null checks, so they expect initView and the
 * room info response to have happened first.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.jess.arms.app.BaseApplication;
import com.jess.arms.bean.ScImMessage;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.SoftKeyboardStateHelper;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.CollectionsUtils;
import com.jess.arms.utils.ConfigUtil;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.StringUtill;
import com.jess.arms.utils.SystemUtils;
import com.jess.arms.utils.ToastUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.pribenix.adlib.AdClient;
import com.pribenix.adlib.bean.AdBean;
import com.pribenix.adlib.bean.AdVideoBean;
import com.pribenix.adlib.widget.BusinessPlaceView;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseplayer.bean.playbean.RemoteRenderBean;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.poplayer.PopSceneController;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.chatinput.ChatInputDialog;
import com.pribenix.chatinput.ChatInputView;
import com.pribenix.chatinput.emoji.EmojiManager;
import com.pribenix.module_passport.bean.UserInfoBean;
import com.pribenix.passport.bean.RoomAccess;
import com.pribenix.player2.video_live.LiveController;
import com.pribenix.player2.video_live.plugin.LiveMediaControlPlugin;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.MessagePrivate;
import com.pribenix.videosession.bean.PrivateNewRoom;
import com.pribenix.videosession.bean.PrivateRoomFilmDetailBean;
import com.pribenix.videosession.bean.PrivateRoomInfoBean;
import com.pribenix.videosession.bean.PrivateRoomUserListBean;
import com.pribenix.videosession.bean.StarAndOwnListBean;
import com.pribenix.videosession.di.component.DaggerPrivateNewRoomComponent;
import com.pribenix.videosession.im.audio.AudioManageXF;
import com.pribenix.videosession.im.audio.AudioRecorderHelper;
import com.pribenix.videosession.im.audio.MediaManager;
import com.pribenix.videosession.im.audio.RecorderTips;
import com.pribenix.videosession.im.model.ImConstans;
import com.pribenix.videosession.mvp.BaseLivePlayActivity;
import com.pribenix.videosession.mvp.contract.PrivateNewRoomContract;
import com.pribenix.videosession.mvp.presenter.PrivateNewRoomPresenter;
import com.pribenix.videosession.mvp.ui.adapter.SingleTaskMessageQueue;
import com.pribenix.videosession.mvp.ui.adapter.VideoChatAdapter;
import com.pribenix.videosession.player.component.ParentViewComponent;
import com.pribenix.videosession.player.component.ParentViewRoomPlayComponent;
import com.pribenix.videosession.player.view.LiveReportView;
import com.pribenix.videosession.scene.RoomCreateController;
import com.pribenix.videosession.utils.LiveChatLayerHelper;
import com.pribenix.videosession.utils.LiveUtils;
import com.pribenix.videosession.utils.OrientationDetector;
import com.pribenix.videosession.utils.SceneApiUtil;
import com.pribenix.videosession.utils.VideoChatViewHelper;
import com.pribenix.videosession.view.FilmIntroPopupWindow;
import com.pribenix.videosession.view.verticalflip.AudioHelper;
import com.pribenix.videosession.view.verticalflip.RecordInputView;
import com.pribenix.videosession.view.verticalflip.SimpleRefreshLayout;
import com.pribenix.videosession.widget.FansListComponent;
import com.pribenix.videosession.widget.FriendsInviteComponent;
import com.pribenix.videosession.widget.PagerViewItemChatLayout;
import com.pribenix.videosession.widget.PortraitPlayFilmInfoView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with ARouter under this path. It implements the callback interfaces of the player
 * component, chat layer, recorder, chat input, scene API, film info view and invite component. It
 * also uses hallStage, videoPlayer, ticketNo, liveId, skuId, sessionId and isPlayComplete, which
 * it does not declare and so inherits from BaseLivePlayActivity or its ancestors.
 */
@Route(path = "/videosession/PrivateNewRoomActivity")
public class PrivateNewRoomActivity extends BaseLivePlayActivity<PrivateNewRoomPresenter> implements
        PrivateNewRoomContract.View, SimpleRefreshLayout.OnRefreshListener, ParentViewRoomPlayComponent.PlayViewListener,
        LiveReportView.OnReportClickListener, LiveChatLayerHelper.LayerCallback, AudioRecorderHelper.CheckExceptionCallback,
        AudioHelper.AudioCompleteListener, ChatInputView.OnEmojiListener, ChatInputView.OnInputListener,
        ChatInputView.OnHotwordsListener, SceneApiUtil.SceneApiListener,
        PortraitPlayFilmInfoView.PortraitPlayFilmInfoListener, FriendsInviteComponent.FriendsInviteListener,
        com.pribenix.videosession.player.component.Callback {

    private static final String TAG = "PrivateNewActivityTAG";
    /**
     * Message code that mHandler accepts; handleMessage drops a message with any other what, or
     * one whose obj is not a ScImMessage.
     */
    private static final int WHAT_CHAT = 4098;

    /**
     * Inflated in initView with no parent and added to room_container only in setPlayInfo.
     * getParentViewComponent returns it, and most methods dereference it without a null check, so
     * they rely on initView having run.
     */
    private ParentViewRoomPlayComponent mVideoView;

    private OrientationDetector mOrientationDetector;
    private RelativeLayout mVideoContiner;
    private View mRoomGuide, mRoomGuideJifen;

    /**
     * Non-null while playback is cast to a remote device. It is set in setPlayInfo from the cast
     * device stored for the ticket and in startCast, and cleared in exitCastScreen; while it is
     * set, onProgressUpdate pauses local playback on every tick.
     */
    private RemoteRenderBean.RenderBean renderBean;

    private List<PrivateNewRoom> mRoomList = new ArrayList<>();
    /**
     * Parsed from the "roomId" intent extra and left at 0 when the extra is absent. Most presenter
     * calls receive it as a string through String.valueOf.
     */
    private int mRoomId;
    private PrivateRoomInfoBean mRoomInfoBean;
    /**
     * Video height divided by width, passed to updateView to size the player. It starts at 0.5 and
     * is recomputed in onRender for stages 4 and 2; for example, a 1920x1080 frame gives 1080/1920
     * = 0.5625.
     */
    private double scale = .5;
    /**
     * mHeightMin is the player's total height at the current scale, used as the container height
     * in portrait. mHeightMax is the display's short side taken in initView, used as the container
     * height in landscape.
     */
    private int mHeightMin, mHeightMax;
    private PagerViewItemChatLayout itemChatLayout;
    private AudioHelper mAudioHelper;
    private ChatInputDialog mChatDialogLand;
    private ChatInputView mChatInputView;
    private LiveChatLayerHelper mChatLayerHelper;
    private List<String> mHotWords = new ArrayList<>();
    private List<String> mArrayWelcome = new ArrayList<>();
    private UserInfoBean mUserSelf;
    private BusinessPlaceView bannerView;
    private PrivateRoomFilmDetailBean detailBean;
    private FilmIntroPopupWindow introPopupWindow;
    private View recorderView;
    /**
     * Flipped by recorder() on each permitted tap of the recorder button, choosing between the
     * pressed and normal icon.
     */
    private boolean isShowRecorder = false;
    /**
     * Entry source taken from the "fromType" extra; a null or empty value becomes "0", and only
     * "1" lets showGui2 and showInviteDialog open the invite window.
     */
    private String fromType = "0";
    /**
     * isFirstWatch lets onRender send the begin-watch event once after each setPlayInfo.
     * isFirstEnter lets userNum send the enter event once; roomAccessSuccess sets it back to true.
     */
    private boolean isFirstWatch = true, isFirstEnter = true;
    private AdVideoBean adVideoBean;
    private int currentViewers;
    /**
     * Playback positions in seconds. The start is taken in onRender and playLive, the end in
     * onCompletion and onDestroy, and insertGlobalExit reports their difference as the watch
     * duration.
     */
    private long startPlayProgress, endPlayProgress;
    /**
     * True only from playLive until the next playAdvert, playPrevue or onCompletion. It selects
     * the progress bar mode and whether the cast button can show.
     */
    private boolean isPlayLive = false;

    /**
     * Buffers other users' chat messages: addBubbleMsg and putMessageQueue fill it, and
     * takeMessagefromQueue consumes it. The activity pauses, resumes and stops it together with
     * its own lifecycle.
     */
    private SingleTaskMessageQueue<ScImMessage> mMessageQueue = new SingleTaskMessageQueue<>();

    // Delivers queued chat messages on the main thread
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WHAT_CHAT && msg.obj instanceof ScImMessage) {
                dispatchChatMessageOnUI((ScImMessage) msg.obj);
            }
        }
    };

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Dagger injection builds the presenter into mPresenter; callbacks still check mPresenter
        // for null before using it.
        DaggerPrivateNewRoomComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // mVideoView is dereferenced right after super.onCreate even though only initView assigns
        // it, so initView runs inside super.onCreate. Reading the logged-in user first makes
        // mUserSelf ready for isSelf before any of that setup.
        mUserSelf = LoginUtil.getUser();
        super.onCreate(savedInstanceState);
        SystemUtils.setStatusBarBg(this, 0);
        // Sets the user status to 1 on entry; onDestroy sets it back to 0.
        LiveUtils.userStatue(this, 1);
        PribenixAgent.montiorSensors().trackTimerStart("film_watch");
        mAudioHelper = new AudioHelper(this);
        mAudioHelper.setAudioCompleteListener(this);
        // The detector starts disabled and is enabled only when playAdvert, playPrevue or playLive
        // starts something. Kick-out, dismissal, casting and access failure disable it again.
        mOrientationDetector = new OrientationDetector(this);
        mOrientationDetector.disable();
        //当前预览状态还是直播，点击出来进度条时，更新一下进度
        PribenixAgent.montiorSensors().trackTimerStart("global_watchfilm");
        // Each tap on the video refreshes the portrait progress bar in the current live or
        // non-live mode.
        mVideoView.getLiveController().setClickVideoListener(new LiveController.ClickVideoListener() {
            @Override
            public void clickVideo() {
                mVideoView.updatePortProgressBar(isPlayLive);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The chat layer's audio flash is cleared on every pause, whatever the stage.
        mChatLayerHelper.clearChatAudioFlash();
        // Only stages 2 and 3 pause the player here. onResume resumes these same stages, and
        // resumes other stages except 1 only under extra checks.
        if (hallStage == 2 || hallStage == 3) {
            if (mVideoView != null) {
                mVideoView.onPause();
            }
        }
        // Paired with resume in onResume and stop in onDestroy.
        if (mMessageQueue != null) {
            mMessageQueue.pause();
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_private_new_room;
    }

    private void getIntentExtra() {
        // The extra must be a decimal integer string: Integer.valueOf throws NumberFormatException
        // for null or non-numeric text such as "12a".
        if (getIntent().hasExtra("roomId")) {
            mRoomId = Integer.valueOf(getIntent().getStringExtra("roomId"));
        }
        if (getIntent().hasExtra("fromType")) {
            fromType = getIntent().getStringExtra("fromType");
        }
        // A present but null or empty fromType extra falls back to "0".
        if (TextUtils.isEmpty(fromType)) {
            fromType = "0";
        }

        // Only the adjoinAd part of the shared ad bean is kept; playVideo starts an advert when
        // its url is non-empty.
        AdBean adBean = AdClient.getInstance().getAdBean();
        if (adBean != null) {
            adVideoBean = adBean.adjoinAd;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Created before super.initView, so getParentViewComponent already returns a view during
        // that call. It has no parent until setPlayInfo adds it to room_container.
        mVideoView = (ParentViewRoomPlayComponent) LayoutInflater.from(this).inflate(R.layout.pageview_video_view, null);
        super.initView(savedInstanceState);
        mVideoView.setPlayViewListener(this);
        mVideoView.setComponentClickListener(this);
        mVideoView.setControllerCallback(this);
        mVideoContiner = findViewById(R.id.room_container);
        mRoomGuide = findViewById(R.id.room_guide);
        mRoomGuideJifen = findViewById(R.id.room_gui_jiantou);
        mChatInputView = findViewById(R.id.chatinput);
        // Sizing with the initial 0.5 scale gives the first portrait height, stored in mHeightMin.
        mVideoView.updateView(scale);
        mHeightMin = mVideoView.getTotalHeight();
        // Takes the display's short side: width in portrait, height in landscape. A 1080x2340
        // screen gives 1080 either way, and landscape layout uses this as the container height.
        mHeightMax = isPort() ? getBaseContext().getResources().getDisplayMetrics().widthPixels : getBaseContext().getResources().getDisplayMetrics().heightPixels;
        // The report view is wired to onReport and starts hidden.
        getParentViewComponent().getLiveReportView().setOnReportClickListener(this);
        getParentViewComponent().getLiveReportView().hide();
        // The chat layer reports layer show and hide to layerShow and layerHide, and uses this
        // activity's network and permission checks through CheckExceptionCallback.
        mChatLayerHelper = new LiveChatLayerHelper(this, mVideoView.getLiveChatView());
        mChatLayerHelper.setLayerCallback(this);
        mChatLayerHelper.setExceptionCallback(this);
        // The recorder touch view may be absent, hence the guard; when present, its recorder
        // reuses this activity's network and permission checks.
        if (mVideoView != null && mVideoView.getRecorderTouch() != null) {
            mVideoView.getRecorderTouch().setTimeParams(10, 5);
            mVideoView.getRecorderTouch().getAudioRecorderHelper().setExceptionCallback(this);
        }
        mChatLayerHelper.setLoadingCallback(new LiveChatLayerHelper.LoadingCallback() {
            @Override
            public void loadingShow() {
                showLoading();
            }

            @Override
            public void loadingHide() {
                hideLoading();
            }
        });
        //给好友分享监听
        FriendsInviteComponent.getInstance().setFriendsInviteListener(this);

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Intent extras are read before super.initData, so mRoomId and fromType are already set
        // for anything that base call does.
        getIntentExtra();
        super.initData(savedInstanceState);
        // Scene type 5 matches the room type 5 later set on the chat layer and chat adapter and
        // passed to RoomCreateController.
        setSceneType(5);
        SceneApiUtil.getInstance().setSceneApiListener(this);
        // The current room becomes the first entry of mRoomList; getRoomListSuccess appends the
        // others and, on refresh, rebuilds the list starting with this room again.
        if (mRoomId != -1) {
            addRoomInfoById(mRoomId);
        }
        // Registers the consumer, which forwards each dequeued message through mHandler, so views
        // are touched only on mHandler's thread whatever thread the queue calls back on.
        mMessageQueue.takeMessage(this::takeMessagefromQueue);

        if (mPresenter != null) {
            // Loads room info; getRoomInfoSuccess then starts playback and builds the chat views.
            mPresenter.getRoomInfo(mRoomId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bannerView != null) {
            bannerView.resume();
        }

        // Stage 1 resumes nothing, and stages 2 and 3 resume the player unconditionally.
        if (hallStage == 1) {
            //cg
        } else if (hallStage == 2 || hallStage == 3) {
            //p
            if (mVideoView != null) {
                mVideoView.onResume();
            }
        } else {
            //预告/广告结束进直播
            if (!isPlayComplete && mVideoView != null && mVideoView.getData() != null && mVideoView.getData().getRoomId() != 0) {
                // Any other stage resumes only when playback has not completed and the player
                // holds data for a room id other than 0.
                mVideoView.onResume();
            }
        }
        // Refreshes the invite component's nearby list each time the screen returns.
        FriendsInviteComponent.getInstance().refreshNearby();

        if (mMessageQueue != null) {
            mMessageQueue.resume();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // IM messages go to the chat layout and the queue only while a presenter exists; the chat
        // layer below still receives every ScImMessage.
        if (event.arg != null && event.arg instanceof ScImMessage && mPresenter != null) {
            if (itemChatLayout != null) {
                itemChatLayout.addVideoChatMessage((ScImMessage) event.arg);
            }
            putMessageQueue((ScImMessage) event.arg);
        }
        // Private messages update both the chat layer and the player's chat view helper.
        if (event.arg instanceof MessagePrivate) {
            mChatLayerHelper.handlerEvent(event);
            getParentViewComponent().getVideoChatViewHelper().handlerEvent(event);
        }
        if (event.arg instanceof ScImMessage) {
            mChatLayerHelper.handlerRoomMessageEvent(event);
        }
        switch (event.code) {
            // After an IM reconnect, the room chat is rejoined with the same arguments that
            // getRoomInfoSuccess uses.
            case MessageEvent.EVENT_IM_RECONNECT_SUCCESS:
                if (mPresenter != null) {
                    mPresenter.joinChatRoom(String.valueOf(mRoomId), "0");
                }
                break;
            case MessageEvent.EVENT_MESSAGE_DISMISS_ROOM_NEW:
                // A dismissal is acted on only when its target id equals this room's id as text,
                // e.g. target "57" for mRoomId 57. The message content becomes the dialog text.
                if (event.arg instanceof ScImMessage && !TextUtils.isEmpty(((ScImMessage) event.arg).getTargetId()) &&
                        ((ScImMessage) event.arg).getTargetId().equals(String.valueOf(mRoomId))) {
                    dismissRoom(((ScImMessage) event.arg).getContent());
                }
                break;
            case MessageEvent.EVENT_MESSAGE_KICK_OUT:
                if (event.arg instanceof ScImMessage) {
                    ScImMessage message = (ScImMessage) event.arg;
                    // A kick message without extend data returns at once, so refreshUserlist is
                    // not reached for it.
                    if (message.getExtend() == null) {
                        return;
                    }
                    if (message.getExtend().getForUser() != null && message.getExtend().getForUser().size() > 0) {
                        // When a listed user is the logged-in user, a toast is shown with the
                        // sender's name if present or a fixed text otherwise. The screen is then
                        // forced to portrait, the player is released and the activity finishes,
                        // returning before the remaining users are checked.
                        for (SessionUserBean userBean : message.getExtend().getForUser()) {
                            if (LoginUtil.getUserId() != null && TextUtils.equals(LoginUtil.getUserId(), userBean.getUserId())) {
                                if (message.getUser() != null && !TextUtils.isEmpty(message.getUser().getUserName())) {
                                    ToastUtil.showToast(PrivateNewRoomActivity.this, message.getUser().getUserName() + "请你离场");
                                } else {
                                    ToastUtil.showToast(PrivateNewRoomActivity.this, "场主请你离场");
                                }
                                mOrientationDetector.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                mOrientationDetector.disable();
                                mVideoView.getVideoComponent().releaseMediaPlayer();
                                finish();
                                return;
                            } else {
                                // Other listed users go to the chat layout's header adapter at
                                // position 0, unless the activity is already finishing.
                                if (itemChatLayout != null && !isFinishing()) {
                                    itemChatLayout.notifyHeaderToAdapter(0, userBean);
                                }
                            }
                        }
                    }
                }
                break;
        }
        refreshUserlist(event);
    }

    public void refreshUserlist(MessageEvent event) {
        switch (event.code) {
            case MessageEvent.EVENT_MESSAGE_WELCOME:
            case MessageEvent.EVENT_MESSAGE_QUIT:
            case MessageEvent.EVENT_MESSAGE_TEMP_QUIT:
            case MessageEvent.PRIVATE_MESSAGE.TEXT:
            case MessageEvent.PRIVATE_MESSAGE.FRIEND_APPLY:
            case MessageEvent.PRIVATE_MESSAGE.VOICE_TEXT:
            case MessageEvent.PRIVATE_MESSAGE.EVENT_AGREE_APPLY:
            case MessageEvent.PRIVATE_MESSAGE.RICHTEXT_INVITE:
            case MessageEvent.PRIVATE_MESSAGE.RICHTEXT_APPLY:
            case MessageEvent.PRIVATE_MESSAGE.SYSTEM_TEXT:
                break;
            default:
                break;
        }
    }

    public void takeMessagefromQueue(ScImMessage message) {
        // A new Message carries the chat message to mHandler, whose handleMessage calls
        // dispatchChatMessageOnUI.
        Message msg = new Message();
        msg.what = WHAT_CHAT;
        msg.obj = message;
        mHandler.sendMessage(msg);
    }

    private void dispatchChatMessageOnUI(ScImMessage message) {
        // Messages without a user are dropped before they reach the player's chat view.
        if (message == null || message.getUser() == null) return;
        getParentViewComponent().getVideoChatViewHelper().addVideoChatMessage(message);
    }

    public void dismissRoom(String mEntity) {
        // Playback is released before the dialog shows, so the room stops even while the dialog
        // stays open.
        mVideoView.getVideoComponent().releaseMediaPlayer();
        AlertDialog alertDialog = new AlertDialog(this, mEntity, "", "确定", false, new AlertDialog.ClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                mOrientationDetector.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mOrientationDetector.disable();
                finish();
            }
        });
        DialogUtils.showDialog(PrivateNewRoomActivity.this, alertDialog);
        // The left button is hidden after the dialog is shown, leaving one confirm button whose
        // click forces portrait and finishes.
        alertDialog.hideLeftText();
    }

    @Override
    protected void onCallBack(View view, int position) {
        // Position 1 opens the base class's leave dialog, and position 2 closes the screen
        // directly; the player's BACK click uses position 1.
        if (position == 1) {
            leaveDialog();
        } else if (position == 2) {
            finish();
        }
    }

    @Override
    protected ParentViewComponent getParentViewComponent() {
        return mVideoView;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onLiveClick(View view, ParentViewComponent.ClickEnum click) {
        if (click == ParentViewComponent.ClickEnum.BACK) {
            onCallBack(view, 1);
        } else if (click == ParentViewComponent.ClickEnum.COMMENT) {
            // COMMENT opens the landscape chat dialog, and MORE opens the chat layer's user list.
            showLandChatInput();
        } else if (click == ParentViewComponent.ClickEnum.MORE) {
            mChatLayerHelper.showUserlistView();
        } else if (click == ParentViewComponent.ClickEnum.RECORDER) {
            // The tapped view is kept in recorderView even without permission; the icon toggles
            // only when requestCapturePermission returns true.
            recorderView = view;
            if (requestCapturePermission()) {
                recorder(view);
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onItemClick(View v, final int position, Object obj) {
        if (obj instanceof SessionUserBean) {
            SessionUserBean userBean = (SessionUserBean) obj;
            // Only users with a non-empty id open the user list focused on that user.
            if (!StringUtill.isEmpty(userBean.getUserId())) {
                mChatLayerHelper.showUserlistView(userBean);
            }
        }
    }

    @Override
    public void onRecordComplete(View view, int length, String voiceText, String filePath) {
        // Only recordings from the player's recorder touch view are sent; recordings from other
        // views, and those with no file path, are ignored.
        if (view == mVideoView.getRecorderTouch()) {
            if (TextUtils.isEmpty(filePath)) return;

            if (mPresenter != null) {
                // The send event, type 2 for voice, is tracked before the upload starts. The
                // upload gets the room id, the file name taken from the path, the voice message
                // type, the length and the recognised text.
                sendMessageSensor(2, voiceText);
                mPresenter.uploadToOss(String.valueOf(mRoomId), new File(filePath).getName(), filePath, ImConstans.MESSAGE_VOICE_TEXT, length, voiceText);
            }
        }
    }

    @Override
    public void onAudioComplete(String filePath, int length, String voiceText) {
        // Called through the AudioCompleteListener set in onCreate, and uses the same empty-path
        // check and upload as onRecordComplete.
        if (TextUtils.isEmpty(filePath)) return;

        if (mPresenter != null) {
            sendMessageSensor(2, voiceText);
            mPresenter.uploadToOss(String.valueOf(mRoomId), new File(filePath).getName(), filePath, ImConstans.MESSAGE_VOICE_TEXT, length, voiceText);
        }
    }

    @Override
    public void onReport(String reportId) {
        if (mPresenter != null) {
            // Reports the whole room with the fixed value "1".
            mPresenter.reportScene(String.valueOf(mRoomId), "1");
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void layerShow() {
        // Opening a chat layer hides the other player widgets.
        hideAllWidget();
    }

    @Override
    public void layerHide() {
        if (mPresenter != null) {
            // Closing it refetches the star and owner list, which returns through
            // onStarAndOwnData.
            mPresenter.getStarAndOwnerList(String.valueOf(mRoomId));// 更新星探主持
        }
    }

    @Override
    public void userNum(int num) {
        // The latest viewer count is kept for analytics. Only the first count after entry, or
        // after a granted re-access, sends the enter event.
        this.currentViewers = num;
        if (isFirstEnter) {
            insertGlobalEnter();
            isFirstEnter = false;
        }
    }

    @Override
    public void onStarAndOwnData(StarAndOwnListBean mData) {
        if (mData != null && mData.getUserList() != null) {
            // A response without a user list is ignored, so the previous horizontal list stays.
            setUserlistHor(mData.getUserList());
        }
    }

    private void setUserlistHor(List<SessionUserBean> list) {
        // Both the more button and a user item open the chat layer's user list; the item opens it
        // focused on that user when the id is non-empty.
        mVideoView.getVideoChatViewHelper().setUserListView(list, new VideoChatViewHelper.Callback() {
            @Override
            public void userMoreClick() {
                if (mChatLayerHelper != null) {
                    mChatLayerHelper.showUserlistView();
                }
            }

            @Override
            public void userItemClick(SessionUserBean user) {
                if (!StringUtill.isEmpty(user.getUserId())) {
                    mChatLayerHelper.showUserlistView(user);
                }
            }
        });
    }

    @Override
    public boolean hasNetwork() {
        // When offline, it shows the network error toast and returns false, so the caller refuses
        // the action.
        if (NetUtils.isAvailable(getBaseContext())) {
            return true;
        } else {
            Toast.makeText(getBaseContext(), getBaseContext().getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    @Override
    public boolean hasPremission() {
        // Returns whether requestCapturePermission reports capture permission as granted.
        return requestCapturePermission();
    }

    @Override
    public boolean isConnectMicro() {
        return false;
    }

    @Override
    protected void onIdle() {
        super.onIdle();
        // The app manager's current activity decides: in front, the volume view is refreshed;
        // otherwise the player is muted. Stage 1 is skipped either way.
        if (BaseApplication.getInstance().getAppComponent().appManager().getCurrentActivity() instanceof PrivateNewRoomActivity) {
            if (hallStage != 1) {
                mVideoView.updateVolumeView();
            }
        } else {
            if (hallStage != 1) {
                mVideoView.getVideoComponent().muted(true);
            }
        }
        // showGui reads mRoomInfoBean without a null check, so idle callbacks expect room info to
        // be loaded.
        showGui();
    }

    @Override
    protected void onRender() {
        super.onRender();
        // Only stages 4 and 2 recompute the scale from the new video size. The cast to double
        // makes 1080/1920 give 0.5625 instead of integer 0.
        if (hallStage == 4 || hallStage == 2) {
            scale = videoPlayer.getCurrentVideoHeight() / (double) videoPlayer.getCurrentVideoWidth();
            if (isPort()) {
                // In portrait, the player and container are resized to the new ratio, and any open
                // fans, invite and intro windows are closed.
                mVideoView.updateView(scale);
                mHeightMin = mVideoView.getTotalHeight();
                setVideoH(mHeightMin);
                FansListComponent.getInstance().closeWindow();
                FriendsInviteComponent.getInstance().closeWindow();
                if (introPopupWindow != null) {
                    introPopupWindow.dismiss();
                }
            }
        }
        // Control state uses the room's user type, so mRoomInfoBean must be set by the time a
        // render callback arrives.
        setControlState(getCurrPlayState(), mRoomInfoBean.getUserType(), getSceneType(), -1);
        setStartVisible(View.GONE);
        // Playback that renders while another activity is in front is paused at once, except in
        // stage 1.
        if (!(BaseApplication.getInstance().getAppComponent().appManager().getCurrentActivity() instanceof PrivateNewRoomActivity)) {
            if (hallStage != 1 && mVideoView.getVideoComponent() != null) {
                mVideoView.getVideoComponent().pause();
            }
        }

        if (mVideoView.getVideoComponent() != null) {
            // Start position in whole seconds: 125400 ms becomes 125.
            startPlayProgress = mVideoView.getVideoComponent().getCurrentPosition() / 1000;
        }
        // The begin-watch event fires on the first stage-4 render after setPlayInfo.
        if (hallStage == 4 && isFirstWatch) {
            insertGlobalBeginWatchFilm();
            isFirstWatch = false;
        }

        // The cast button shows only while live playback runs in a room whose projection status is
        // 1.
        if (isPlayLive && isSuportCast()) {
            mVideoView.getMediaControlPlugin().getCastScreenView().setVisibility(View.VISIBLE);
        } else {
            mVideoView.getMediaControlPlugin().getCastScreenView().setVisibility(View.GONE);
        }
        mVideoView.updatePortProgressBar(isPlayLive);
    }

    private boolean isSuportCast() {
        return mRoomInfoBean != null && mRoomInfoBean.getProjectionStatus() == 1;
    }

    @Override
    public void onProgressUpdate(long position, long duration) {
        // While renderBean is set, each progress tick pauses local playback, shows the casting
        // text and sends the render target again with false.
        if (renderBean != null) {
            //播放中的投屏执行暂停
            mVideoView.getVideoComponent().pause();
            mVideoView.getPortraitPlayFilmInfoView().getFilmProgressView().setText(getString(R.string.cast_screen_playing));
            mVideoView.clickCastScreenDevice(renderBean, false);
        }
    }

    @Override
    protected void onCompletion() {
        super.onCompletion();
        // Leaving live mode first lets the progress bar switch to its non-live form.
        isPlayLive = false;
        mVideoView.updatePortProgressBar(isPlayLive);
        if (mVideoView.getVideoComponent() != null) {
            // End position in seconds, which insertGlobalExit uses for the watch duration.
            endPlayProgress = mVideoView.getVideoComponent().getCurrentPosition() / 1000;
        }

        if (hallStage == 4) {
            // In stage 4, completion shows the finished tip, a gray status point and the
            // completion text in gray.
            mVideoView.getPlayCompletePlugin().getTipView().setVisibility(View.VISIBLE);
            mVideoView.getPortraitPlayFilmInfoView().getPointView().setBackground(ContextCompat.getDrawable(this,
                    R.drawable.shape_hall_stage_point_gray));
            mVideoView.getPortraitPlayFilmInfoView().getFilmProgressView().setText(getString(R.string.hall_playing_complete));
            mVideoView.getPortraitPlayFilmInfoView().getFilmProgressView().setTextColor(getResources().getColor(R.color.color_999999));
        }
    }

    @Override
    protected void onAdvertCompletion() {
        // Stops the player's ad countdown, then follows the same path as a countdown that finishes
        // on its own.
        mVideoView.stopAdCountdown();
        advertCountDownFinish();
    }

    @Override
    public void addBubbleMsg(ScImMessage msg) {
        // Only messages whose user has an id are handled. The logged-in user's messages are raised
        // to level 1 so they pass the queue limit, and messages from mUserSelf skip the queue and
        // show at once.
        if (msg != null && msg.getUser() != null && !TextUtils.isEmpty(msg.getUser().getUserId())) {
            if (msg.getUser().getUserId().equals(loginUtil.getUserId())) {
                msg.setMsgLevel(1);
            }
            if (isSelf(msg)) {
                dispatchChatMessageOnUI(msg);
            } else {
                // The queue limit is 100: below it every message is added, and at or above it only
                // messages with a level above 0 or from user type 2 are added. For example, at
                // size 120 a level-0 message from a type-1 user is dropped.
                if (mMessageQueue.getQueueSize() < 100) {
                    mMessageQueue.put(msg);
                } else {
                    if (msg.getMsgLevel() > 0 || msg.getUser().getUserType() == 2) {
                        mMessageQueue.put(msg);
                    }
                }
            }
        }
    }

    private void putMessageQueue(ScImMessage msg) {
        if (msg.getUser() == null) {
            return;
        }
        // Same routing and limit as addBubbleMsg, but without raising the level of the logged-in
        // user's messages; a message without a user is ignored.
        if (isSelf(msg)) {
            dispatchChatMessageOnUI(msg);
        } else {
            if (mMessageQueue.getQueueSize() < 100) {
                mMessageQueue.put(msg);
            } else {
                if (msg.getMsgLevel() > 0 || msg.getUser().getUserType() == 2) {
                    mMessageQueue.put(msg);
                }
            }
        }
    }

    private boolean isSelf(ScImMessage msg) {
        // Returns false when either id is missing, so such messages go through the queue.
        if (msg.getUser() == null || mUserSelf == null || TextUtils.isEmpty(msg.getUser().getUserId()) || TextUtils.isEmpty(mUserSelf.getuId())) {
            return false;
        }
        return msg.getUser().getUserId().equals(mUserSelf.getuId());
    }

    @Override
    public void hotWordsList(List<String> list) {
        // Replaces the stored hot words; the landscape dialog reads this list when it opens.
        mHotWords.clear();
        mHotWords.addAll(list);
    }

    @Override
    public void onHotwords(String text) {
        if (mPresenter != null) {
            // A hot word is sent as an ordinary text message with empty extra fields.
            mPresenter.multiWatchSendMessage(String.valueOf(mRoomId), ImConstans.MESSAGE_TEXT_CHAT, "", "", "", text, false);
        }
    }

    @Override
    public void getFilmDetailIntro(PrivateRoomFilmDetailBean bean) {
        // introPopupWindow is created in clickFilmIntro before the detail request that leads here,
        // so this callback expects that order.
        this.detailBean = bean;
        if (mVideoView != null && mVideoView.getVideoView() != null) {
            introPopupWindow.initData(bean, mVideoView.getVideoView());
        }
    }

    @Override
    public void welTextList(List<String> list) {
        mArrayWelcome.clear();
        mArrayWelcome.addAll(list);
    }

    @Override
    public void clickBack() {
        // Back from the film info view closes the screen only in portrait; in landscape it does
        // nothing here.
        if (isPort()) {
            killMyself();
        }
    }

    @Override
    public void clickFilmIntro(String roomid) {
        // A new popup is created for each click; the result of the detail request fills it in
        // getFilmDetailIntro.
        introPopupWindow = new FilmIntroPopupWindow(this);
        if (mPresenter != null) {
            mPresenter.getFilmDetail(mRoomInfoBean.getFilmId() + "");
        }
    }

    @Override
    public void clickSwitchFullScreen() {
        switchLP();
    }

    @Override
    public void advertCountDownFinish() {
        // Ad mode ends first. If the total countdown already finished, the player is released,
        // live starts and the room status becomes 1; otherwise the preview plays.
        getParentViewComponent().setPlayAd(false);
        if (mVideoView.getPortraitPlayFilmInfoView().isTotalCountDownFinish()) {
            if (mVideoView.getVideoComponent() != null) {
                mVideoView.getVideoComponent().releaseMediaPlayer();
            }
            playLive();
            mRoomInfoBean.setStatus(1);
        } else {
            playPrevue();
        }
        // Only this path reports the ad end; advertCountDownIntercept makes the same playback
        // switch without these reports.
        AdClient.getInstance().report("3");
        AdClient.getInstance().trackBookEvent("AD_bc_end_watch_premovie", 3, 2);
    }

    @Override
    public void advertCountDownUpdate(long millisUntilFinished) {
    }

    @Override
    public void advertCountDownIntercept() {
        // Same playback switch as advertCountDownFinish, without ad reporting.
        getParentViewComponent().setPlayAd(false);
        if (mVideoView.getPortraitPlayFilmInfoView().isTotalCountDownFinish()) {
            if (mVideoView.getVideoComponent() != null) {
                mVideoView.getVideoComponent().releaseMediaPlayer();
            }
            playLive();
            mRoomInfoBean.setStatus(1);
        } else {
            playPrevue();
        }
    }

    @Override
    public void exitCastScreen() {
        // Clearing renderBean stops onProgressUpdate from pausing local playback, and live
        // playback restarts on this device.
        renderBean = null;
        playLive();
    }

    @Override
    public void onExitCast() {

    }

    @Override
    public void onCastCompletion() {

    }

    @Override
    public void startCast(RemoteRenderBean.RenderBean data) {
        renderBean = data;
        // Casting forces portrait, stops the orientation detector, shows the casting text and
        // resizes the container to the portrait player height.
        mOrientationDetector.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mOrientationDetector.disable();
        mVideoView.getPortraitPlayFilmInfoView().getFilmProgressView().setText(getString(R.string.cast_screen_playing));
        mHeightMin = mVideoView.getTotalHeight();
        setVideoH(mHeightMin);
    }

    @Override
    public void onStartCast() {

    }

    @Override
    public void clickTopShare() {
        // Opens share window type 2 anchored on the video view; the share click is tracked even
        // when no window opens.
        if (mVideoView != null && mVideoView.getVideoView() != null) {
            FriendsInviteComponent.getInstance().createWindow(this, mVideoView.getVideoView(), String.valueOf(mRoomId), 2, mRoomInfoBean);
        }
        insertShareOrRewatch("bangchang_view_share");
    }

    @Override
    public void clickRecreateFilm() {
        if (mRoomInfoBean != null) {
            // Creates a room directly for the same film, sku and spu through RoomCreateController
            // with type 5, and tracks it as a rewatch click.
            RoomCreateController createController = new RoomCreateController(this, 5);
            createController.createRoomDirect(true, mRoomInfoBean.getFilmId() + "", mRoomInfoBean.getSkuId() + "", mRoomInfoBean.getSpuId());
        }
        insertShareOrRewatch("baochang_review");
    }

    @Override
    public void totalCountDownUpdate(long millisUntilFinished) {
        // Runs only while status is 0. In stage 3 the countdown view shows whole seconds, e.g.
        // 12500 ms becomes "12S"; in stage 2 it stays invisible. The plugin at index 1 is cast to
        // LiveMediaControlPlugin.
        if (mRoomInfoBean.getStatus() == 0) {//预告状态（已约）且倒计时没完成时更新倒计时
            if (hallStage == 3) {
                ((LiveMediaControlPlugin) mVideoView.getLiveController().getPlugin(1)).getTotalCountDownView().setVisibility(View.VISIBLE);
                ((TextView) ((LiveMediaControlPlugin) mVideoView.getLiveController().getPlugin(1)).getTotalCountDownView()).setText(millisUntilFinished / 1000 + "S");
                ((LiveMediaControlPlugin) mVideoView.getLiveController().getPlugin(1)).getTipView().setVisibility(View.GONE);
            } else if (hallStage == 2) {
                ((LiveMediaControlPlugin) mVideoView.getLiveController().getPlugin(1)).getTotalCountDownView().setVisibility(View.INVISIBLE);
                ((LiveMediaControlPlugin) mVideoView.getLiveController().getPlugin(1)).getTipView().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void totalCountDownFinish() {
        ((LiveMediaControlPlugin) mVideoView.getLiveController().getPlugin(1)).getTotalCountDownView().setVisibility(View.INVISIBLE);
        ((LiveMediaControlPlugin) mVideoView.getLiveController().getPlugin(1)).getTipView().setVisibility(View.GONE);
        // Hides the countdown and tip views, then goes live for stage 1, stage 3, or stage 2 once
        // its ad countdown is done. In stage 2 with the ad still running, advertCountDownFinish
        // later checks isTotalCountDownFinish and goes live.
        mVideoView.getPortraitPlayFilmInfoView().getTipView().setVisibility(View.GONE);
        if (hallStage == 1 || (hallStage == 2 && mVideoView.isAdvertCountDownFinish()) || hallStage == 3) {
            if (mVideoView.getVideoComponent() != null) {
                mVideoView.getVideoComponent().releaseMediaPlayer();
            }
            playLive();
        }
        // Status 1 is set in every branch, which stops totalCountDownUpdate from changing the
        // views afterwards.
        mRoomInfoBean.setStatus(1);
    }

    @Override
    public void callback(boolean show) {
        // Showing the component refetches the star and owner list when the room id is 0 or more.
        if (mPresenter != null && show) {
            if (mRoomId > -1) {
                mPresenter.getStarAndOwnlist(String.valueOf(mRoomId));
            }
        }
    }


    @Override
    public void showMessage(@NonNull String message) {
        // A null message or intent fails at checkNotNull.
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    protected void startClick(boolean isPrepare) {
    }

    @Override
    protected void onDestroy() {
        // The end position is read before the player is released, so insertGlobalExit can compute
        // the watch duration from it.
        if (mVideoView.getVideoComponent() != null) {
            endPlayProgress = mVideoView.getVideoComponent().getCurrentPosition() / 1000;
            mVideoView.getVideoComponent().releaseMediaPlayer();
            mVideoView.release();
        }
        // The exit event is sent before super.onDestroy.
        insertGlobalExit();
        super.onDestroy();
        mOrientationDetector.disable();
        AudioManageXF.getInstance().release();
        MediaManager.release();
        mChatLayerHelper.restore();
        // Tells the scene API that the room was left, with 0, and then resets the user status.
        SceneApiUtil.getInstance().roomExit(String.valueOf(mRoomId), 0);
        LiveUtils.userStatue(this, 0);
        // Stages 1 and 2 also send their end-watch event; stages 3 and 4 do not.
        if (hallStage == 1) {
            //cg
            insertGlobalEndWatchCG();
        } else if (hallStage == 2) {
            //ad
            insertGlobalEndWatchAD();
        }
        // Singleton listeners are cleared so the singletons no longer hold this destroyed
        // activity.
        PopSceneController.getInstance().clearAll();
        FriendsInviteComponent.getInstance().setFriendsInviteListener(null);
        SceneApiUtil.getInstance().setSceneApiListener(null);

        if (mMessageQueue != null) {
            // Stops consumption of the chat queue.
            mMessageQueue.stop();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the portrait chat input and keyboard. Otherwise portrait leaves
        // normally, and landscape rotates back to portrait without leaving.
        if (mChatInputView.isShow()) {
            mChatInputView.hide();
            mChatInputView.hideSoftInput();
        } else {
            if(isPort()) {
                super.onBackPressed();
            }else {
                switchLP();
            }
        }
    }

    @Override
    public void onRefresh(SimpleRefreshLayout refreshlayout) {
        if (mPresenter != null) {
            // Pull-to-refresh reloads the room id list with refresh set to true, handled in
            // getRoomListSuccess.
            mPresenter.getRoomIdlist(true, mRoomId);
        }
    }

    @Override
    public boolean isRefresh() {
        // Refresh is allowed only outside portrait.
        return !isPort();
    }

    @Override
    public void onConfigurationChanged(Configuration paramConfiguration) {
        super.onConfigurationChanged(paramConfiguration);

        // On every rotation, any cast window is closed and the player is resized at the current
        // scale.
        mVideoView.closedCastWindow();
        mVideoView.updateView(scale);
        // Portrait uses the player height and shows the navigation keys and status bar colour;
        // landscape uses mHeightMax and hides the navigation keys.
        if (isPort()) {
            mHeightMin = mVideoView.getTotalHeight();
            setVideoH(mHeightMin);
            CommonUtil.showNavKey(this, 0);
            SystemUtils.setStatusBarBg(this, 0);
        } else {
            setVideoH(mHeightMax);
            CommonUtil.hideNavKey(this);
        }
        // The progress bar is refreshed unless playback has completed.
        if (!isPlayComplete) {
            mVideoView.updatePortProgressBar(isPlayLive);
        }

        // Every orientation change closes the chat layer, the room guide and the fans, invite and
        // intro windows.
        mChatLayerHelper.hideLayer();
        mRoomGuide.setVisibility(View.GONE);
        FansListComponent.getInstance().closeWindow();
        FriendsInviteComponent.getInstance().closeWindow();
        if (introPopupWindow != null) {
            introPopupWindow.dismiss();
        }
        // The portrait input bar shows only in portrait; landscape uses the dialog from
        // showLandChatInput.
        toogleInputView(isPort());

    }

    private boolean isPort() {
        // Any orientation other than portrait, including square or undefined, counts as landscape
        // here.
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    private boolean isLand() {
        return !isPort();
    }

    public void switchLP() {
        // Flips the requested orientation. Returning to portrait also tracks a logo exposure when
        // the ad logo is non-empty.
        if (isPort()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (!TextUtils.isEmpty(AdClient.getInstance().getAdRectLogo())) {
                AdClient.getInstance().trackBookLogoEvent("bc_sbcj_lg_exposure");
            }
        }
    }

    public int getCurrentUserType() {
        // Falls back to user type 2 until room info arrives.
        return mRoomInfoBean == null ? 2 : mRoomInfoBean.getUserType();
    }

    @Override
    public void getRoomListSuccess(boolean isRefresh, List<Integer> list) {
        // A null or empty list changes nothing.
        if (CollectionsUtils.isEmpty(list)) {
            return;
        }
        // A refresh rebuilds mRoomList with the current room first; otherwise the new ids are
        // appended.
        if (isRefresh) {
            mRoomList.clear();
            addRoomInfoById(mRoomId);
            addRoomlist(list);
        } else {
            addRoomlist(list);
        }
    }

    @Override
    public void roomExit(boolean isRefresh) {
        // Checks access again for the current room; any exception from the call is printed and
        // swallowed.
        try {
            if (mPresenter != null) {
                mPresenter.roomAccess(mRoomId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void roomAccessSuccess(int roomid, RoomAccess data) {
        // Null data is ignored. Access 1 reloads room info and the user list and re-enables the
        // enter event; any other value stops the orientation detector and shows the failure
        // reason.
        if (data != null) {
            if (data.getAccess() == 1) {
                if (mPresenter != null) {
                    mPresenter.getRoomInfo(mRoomId);
                }
                if (mChatLayerHelper != null) {
                    mChatLayerHelper.getRoomUserlist(String.valueOf(mRoomId));
                }
                isFirstEnter = true;
            } else {
                mOrientationDetector.disable();
                setRoomAccessFail(isPort(), data.getReason());
            }
        }
    }

    @Override
    public void getRoomInfoSuccess(PrivateRoomInfoBean data) {
        // The field is set before setPlayInfo because setPlayInfo reads this.mRoomInfoBean, not
        // its parameter. Each success rebuilds playback and the chat views.
        mRoomInfoBean = data;
        setPlayInfo(data);
        if (mPresenter != null) {
            mPresenter.setFilmName(data.getFilmName());
            // Joins the room chat, loads hot words for kinds "0" and "3", and loads the star and
            // owner list and the user list.
            mPresenter.joinChatRoom(String.valueOf(mRoomId), "0");
            mPresenter.getHotWordsList("0");
            mPresenter.getHotWordsList("3");
            mPresenter.getStarAndOwnerList(String.valueOf(mRoomId));
            if (mChatLayerHelper != null) {
                mChatLayerHelper.getRoomUserlist(String.valueOf(mRoomId));
            }
        }

        // Loads pop scene data for this hall and spu, with this activity as context.
        PopSceneController.getInstance().setContext(this);
        PopSceneController.getInstance().getBookScenePopData(String.valueOf(data.getHallId()), data.getSpuId());
        setPageData();
        initChatView();
        initChatInputSpanView();
        initChatInputView();
        initAudioHelper();
    }

    private void setPlayInfo(PrivateRoomInfoBean mRoomInfoBean) {
        // Returns at once when the field is null. ticketNo, liveId, skuId and filmId are inherited
        // fields that playLive passes to setData.
        if (this.mRoomInfoBean == null) return;
        this.ticketNo = this.mRoomInfoBean.getTicketNo();
        this.liveId = this.mRoomInfoBean.getLiveId() + "";
        this.skuId = this.mRoomInfoBean.getSkuId();
        this.filmId = this.mRoomInfoBean.getFilmId();
        isFirstWatch = true;

        if (this.mRoomInfoBean.getHallType() == 1) {
            mVideoView.updateView(scale);
        } else {
            mVideoView.updateView(scale);
        }
        // A view can have only one parent, so the player is detached first; otherwise addView
        // would throw IllegalStateException when this runs again for new room info.
        if (mVideoView.getParent() != null) {
            ((ViewGroup) (mVideoView.getParent())).removeView(mVideoView);
        }
        mVideoContiner.addView(mVideoView);

        // The height measured at the current scale becomes the container height.
        mHeightMin = mVideoView.getTotalHeight();
        setVideoH(mHeightMin);
        mVideoView.setData(this.mRoomInfoBean, 1);
        mVideoView.updateView(scale);
        // The status number is stored as text as the base class's current play state.
        setCurrPlayState(String.valueOf(this.mRoomInfoBean.getStatus()));
        mVideoView.getPortraitPlayFilmInfoView().setPortraitPlayFilmInfoListener(this);
        mChatLayerHelper.setUserTypeSelf(this.mRoomInfoBean.getUserType());
        mChatLayerHelper.setRoomType(5);
        // A cast device remembered for this ticket restores casting, so onProgressUpdate pauses
        // local play and sends playback there.
        renderBean = videoPlayer.getCastScreenDevice(ticketNo);
        // Starts advert, preview or live playback, then sends the enter event.
        playVideo();
        if (this.mRoomInfoBean != null) {
            enterTrack();
        }
        //公告界面点击事件
        if (getParentViewComponent() != null && getParentViewComponent().getVideoChatViewHelper() != null &&
                getParentViewComponent().getVideoChatViewHelper().getVideoChatAdapter() != null) {
            // The chat adapter gets the room id, user type and room type 5. Its pop window pauses
            // the player's controller action while shown and resumes it on dismiss.
            getParentViewComponent().getVideoChatViewHelper().getVideoChatAdapter().setRoomId(String.valueOf(mRoomId));
            getParentViewComponent().getVideoChatViewHelper().getVideoChatAdapter().setUserType(mRoomInfoBean.getUserType());
            getParentViewComponent().getVideoChatViewHelper().getVideoChatAdapter().setRoomType(5);
            getParentViewComponent().getVideoChatViewHelper().getVideoChatAdapter().setOnPopCallback(new VideoChatAdapter.OnPopCallback() {
                @Override
                public void onPopShow() {
                    getParentViewComponent().clearAction();
                }

                @Override
                public void onPopDismiss() {
                    getParentViewComponent().continueAction();
                }
            });
            // The adapter's welcome callback sends a random welcome text through sendWelMessage.
            getParentViewComponent().getVideoChatViewHelper().getVideoChatAdapter().setOnWelcomCallback((s, welcommsg) -> sendWelMessage(welcommsg));
        }
    }

    private void playVideo() {
        // A non-empty ad url plays the ad; otherwise status 0 plays the preview; anything else
        // plays live. Ad and preview start the total countdown when seconds is above 0, e.g. no
        // ad, status 0 and seconds 30 give the preview plus a countdown.
        if (adVideoBean != null && !TextUtils.isEmpty(adVideoBean.url)) {
            //播放广告
            playAdvert();
            if (mRoomInfoBean.getSeconds() > 0) {
                mVideoView.startTotalCountDown();
            }
        } else {
            if (mRoomInfoBean.getStatus() == 0) {
                playPrevue();
                if (mRoomInfoBean.getSeconds() > 0) {
                    mVideoView.startTotalCountDown();
                }
            } else {
                playLive();
            }
        }
    }

    private void playAdvert() {
        isPlayLive = false;
        getParentViewComponent().setPlayAd(true);
        mOrientationDetector.enable();
        LogUtils.d("jersay:playAdvert");
        // The first argument to setData differs by play method: 2 here, 3 in playPrevue and 4 in
        // playLive.
        setData(2, adVideoBean.url, "", "", "", "");
        mVideoView.startAdCountdown(adVideoBean);
        AdClient.getInstance().trackBookEvent("AD_bc_begin_watch_premovie", 3, 1);
    }

    private void playPrevue() {
        isPlayLive = false;
        mOrientationDetector.enable();
        LogUtils.d("jersay:playPrevue");
        setData(3, mRoomInfoBean.getPreviewVideoUrl(), "", "", "", "");
        // The preview shows the film info tip, which totalCountDownFinish hides again.
        mVideoView.getPortraitPlayFilmInfoView().getTipView().setVisibility(View.VISIBLE);
    }

    private void playLive() {
        isPlayLive = true;
        mOrientationDetector.enable();
        LogUtils.d("jersay:playLive");
        // Live playback is set up from the ticket, sku, session and live id instead of a url, and
        // a watch timer starts.
        setData(4, "", ticketNo, String.valueOf(skuId), sessionId, liveId);
        PribenixAgent.montiorSensors().trackTimerStart("baochang_watchfilm");
        if (mRoomInfoBean != null) {
            // The start progress is the room's play progress, plus the ad time when an ad bean
            // exists, e.g. 120 + 15 = 135. onRender later overwrites it with the player position.
            startPlayProgress = mRoomInfoBean.getPlayProgress();
        }

        if (mRoomInfoBean != null && adVideoBean != null) {
            startPlayProgress = mRoomInfoBean.getPlayProgress() + adVideoBean.time;
        }

    }

    private void setPageData() {
        View access_fail, room_loading, room_loading_back;
        access_fail = findViewById(R.id.roomaccess_fail);
        room_loading = findViewById(R.id.room_loading);
        room_loading_back = findViewById(R.id.room_loading_back);
        // The loading overlay stays visible only without room info; its click listener is cleared,
        // and its back button finishes the screen.
        if (mRoomInfoBean == null) {
            room_loading.setVisibility(View.VISIBLE);
        } else {
            room_loading.setVisibility(View.GONE);
        }
        room_loading.setOnClickListener(null);
        room_loading_back.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Any earlier access failure view is hidden whenever the page data is set.
        access_fail.setVisibility(View.GONE);
    }

    private void initChatView() {
        // Needs room info. Each call creates a new chat layout for this room and wires its share,
        // viewer list and welcome actions.
        if (mRoomInfoBean == null) return;
        View contentView = findViewById(R.id.rl_container);
        bannerView = findViewById(R.id.banner_view);
        bannerView.setRoomId(String.valueOf(mRoomId));
        itemChatLayout = new PagerViewItemChatLayout(this, contentView, String.valueOf(mRoomId), mRoomInfoBean);

        FansListComponent listComponent = FansListComponent.getInstance();
        itemChatLayout.setOnclickCallback(new PagerViewItemChatLayout.IOnclickCallback() {
            @Override
            public void onShareIv(View v) {
                if (mVideoView != null && mVideoView.getVideoView() != null) {
                    FriendsInviteComponent.getInstance().
                            createWindow(PrivateNewRoomActivity.this, mVideoView.getVideoView(),
                                    String.valueOf(mRoomId), 0, mRoomInfoBean);
                }
                // The invite click is tracked with its location even when no window opens.
                insertInviteClick("观影页面");
            }

            @Override
            public void onNumberTv(View v) {
                if (mRoomInfoBean == null) return;
                if (mVideoView != null && mVideoView.getVideoView() != null) {
                    //放在回调处是因为: 刚开始进入的时候，视频区域的高度有问题,进入之后就更换位置了,所以只能点击的时候获取位置。
                    listComponent.createWindow(PrivateNewRoomActivity.this, mVideoView.getVideoView(),
                            String.valueOf(mRoomId), getCurrentUserType(), 3, 1, mRoomInfoBean.getFilmName());
                }
            }

            @Override
            public void onWelcomeText(String textTitle) {
                // Needs stored welcome phrases. It formats welcome_tip with the title and a random
                // phrase; with 3 phrases, nextInt(3) picks index 0, 1 or 2.
                if (mPresenter != null && !CollectionsUtils.isEmpty(mArrayWelcome)) {
                    mPresenter.multiWatchSendMessage(String.valueOf(mRoomId), ImConstans.MESSAGE_TEXT_CHAT,
                            "", "", "", String.format(getString(R.string.welcome_tip), textTitle,
                                    mArrayWelcome.get(new Random().nextInt(mArrayWelcome.size()))), false);
                }
            }
        });
        // The fans list passes user list results to the chat header and opens invites for the room
        // id it supplies.
        listComponent.setOnCallBack(new FansListComponent.IControlFansDataCallback() {
            @Override
            public void getUserList(PrivateRoomUserListBean privateRoomUserListBean) {
                itemChatLayout.notifyHeaderAdapter(privateRoomUserListBean);
            }

            @Override
            public void inviteFriends(String roomId) {
                if (mVideoView != null && mVideoView.getVideoView() != null) {
                    FriendsInviteComponent.getInstance().
                            createWindow(PrivateNewRoomActivity.this, mVideoView.getVideoView(),
                                    roomId, 0, mRoomInfoBean);
                }
                insertInviteClick("用户列表");
            }
        });
        // Requests the fans user list for this room.
        listComponent.getUserList(this, String.valueOf(mRoomId));
    }

    /***
     * 文本输入
     */
    private void initChatInputSpanView() {
        //input span view
        View chatinputspan = findViewById(R.id.chatinputspan);
        final ImageView input_mode = findViewById(R.id.toogle_input_record);//是否等于1,输入法或者录音切换开关
        // A voice switch of 0 hides the input mode toggle.
        input_mode.setVisibility(ConfigUtil.getVoiceSwitch() == 0 ? View.GONE : View.VISIBLE);
        View input_btn = findViewById(R.id.input);//整体输入类型view
        final View record_view = findViewById(R.id.recordview);//包括录音和文本输入体
        View toggle_emoji = findViewById(R.id.toggle_emoji);//表情区域

        input_mode.setOnClickListener(v -> {
            // The tag alternates between null and 1. The first click sets 1, showing the keyboard
            // icon and the record area, and the next click clears it and hides the record area.
            input_mode.setTag(input_mode.getTag() == null ? 1 : null);
            //是否显示输入法按钮
            if (input_mode.getTag() == null) {
                input_mode.setImageDrawable(getBaseContext().getResources().getDrawable(R.drawable.ic_chat_voice2));
                record_view.setVisibility(View.GONE);//录音区域隐藏掉
            } else {
                input_mode.setImageDrawable(getBaseContext().getResources().getDrawable(R.drawable.ic_chat_kb));
                record_view.setVisibility(View.VISIBLE);//录音区域显示
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        input_btn.setOnClickListener(v -> {
            showChatInput();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        toggle_emoji.setOnClickListener(v -> {
            showChatInputViewOpenEmoji();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The input span is visible only in portrait.
        if (isPort()) {
            chatinputspan.setVisibility(View.VISIBLE);
        } else {
            chatinputspan.setVisibility(View.GONE);
        }
    }

    private void initChatInputView() {
        // Without the input view, nothing is configured.
        if (mChatInputView == null) {
            return;
        }
        mChatInputView.setEmoji(EmojiManager.getEmojiEntryPageList());
        mChatInputView.setOnInputListener(this);
        mChatInputView.setOnEmojiListener(this);
        mChatInputView.hideFun();
        mChatInputView.toggleVoice(4);
        mChatInputView.hideVoice();
        mChatInputView.hideHotWords();
        // Input is limited to 60 characters, and the function panel, voice panel and hot words
        // start hidden.
        mChatInputView.setMaxInputCount(60);
        mChatInputView.getInput().setOnFocusChangeListener((view, hasFocus) -> {
        });
        // Tapping the blank area hides the input and resumes controller action.
        mChatInputView.setOnBlankSpanListener(() -> {
            mChatInputView.hide();
            controllerActionContinue();
        });
        View inputlayout = mChatInputView.findViewById(R.id.inputlayout);
        //输入框整体view
        inputlayout.setPadding(0, BaseSystemUtils.dip2px(this, 2), 0, BaseSystemUtils.dip2px(this, 2));

        new SoftKeyboardStateHelper(findViewById(R.id.activity_root)).addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {

            }

            @Override
            public void onSoftKeyboardClosed() {
                // A keyboard that closes while the emoji page is visible keeps the input open, so
                // switching to emoji does not dismiss it.
                if (mChatInputView.findViewById(R.id.page_emoji).getVisibility() == View.VISIBLE) {
                    return;
                }
                mChatInputView.hide();
                controllerActionContinue();
            }
        });
    }

    private void showChatInput() {
        if (mChatInputView == null) {
            return;
        }
        // Showing the input pauses controller action; the keyboard is requested 100 ms later
        // through mHandler.
        mChatInputView.show();
        controllerActionClear();

        mHandler.postDelayed(() -> mChatInputView.showInput(), 100);
    }

    private void initAudioHelper() {
        RecordInputView recordertouch = findViewById(R.id.recordertouch);
        RecorderTips popTips = findViewById(R.id.recordertips);
        // Binds the recorder view and tips. The recorder's exception callback repeats the
        // activity's network and permission checks.
        mAudioHelper.setAudioView(recordertouch, popTips);
        recordertouch.getAudioRecorderHelper().setExceptionCallback(new AudioRecorderHelper.CheckExceptionCallback() {
            @Override
            public boolean hasNetwork() {
                if (NetUtils.isAvailable(getBaseContext())) {
                    return true;
                } else {
                    Toast.makeText(getBaseContext(), getBaseContext().getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    return false;
                }
            }

            @Override
            public boolean hasPremission() {
                return requestCapturePermission();
            }

            @Override
            public boolean isConnectMicro() {
                return false;
            }
        });
    }

    private void toogleInputView(boolean show) {
        // Shows the portrait input span when show is true and hides it otherwise.
        View mInputSpan = findViewById(R.id.chatinputspan);
        if (show) {
            mInputSpan.setVisibility(View.VISIBLE);
        } else {
            mInputSpan.setVisibility(View.GONE);
        }
    }

    private void setRoomAccessFail(boolean isPort, String text) {
        View fail = findViewById(R.id.roomaccess_fail);
        View recharge = findViewById(R.id.roomaccess_fail_1);
        TextView fail_text = findViewById(R.id.roomaccess_fail_text);
        // An empty reason hides the failure view. A reason is shown only in portrait; in landscape
        // the view is left as it was.
        if (TextUtils.isEmpty(text)) {
            fail.setVisibility(View.GONE);
        } else if (isPort) {
            fail_text.setText(text);
            fail.setVisibility(View.VISIBLE);
            // The recharge click is only tracked.
            recharge.setOnClickListener(v -> {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    private void addRoomlist(List<Integer> list) {
        for (int i = 0; i < list.size(); i++) {
            // list.get(i) is unboxed, so room ids compare by value; a null entry would throw
            // NullPointerException.
            if (list.get(i) != mRoomId) {
                addRoomInfoById(list.get(i));
            }
        }
    }

    private void addRoomInfoById(int roomId) {
        // Duplicates are not filtered; only the current id is skipped, and that happens in
        // addRoomlist.
        PrivateNewRoom room = new PrivateNewRoom(roomId);
        mRoomList.add(room);
    }

    public void showChatInputViewOpenEmoji() {
        if (mChatInputView == null) {
            return;
        }
        // Opens the input with the emoji page and pauses controller action, which the blank-area
        // or keyboard-close handlers resume.
        mChatInputView.show();
        mChatInputView.openEmoji();
        controllerActionClear();
    }

    public void controllerActionContinue() {
        if (getParentViewComponent() != null) {
            // Both controller helpers do nothing when the component or its media control plugin is
            // missing.
            if (getParentViewComponent().getMediaControlPlugin() != null) {
                getParentViewComponent().getMediaControlPlugin().continueAction();
            }
        }
    }

    public void controllerActionClear() {
        if (getParentViewComponent() != null) {
            if (getParentViewComponent().getMediaControlPlugin() != null) {
                getParentViewComponent().getMediaControlPlugin().clearAction();
            }

        }
    }

    @Override
    public void onEmoji(String text) {

    }

    @Override
    public void onEmojiSend() {

    }

    @Override
    public void onResult(String res) {
        // Text is tracked as type 1 and sent; unlike the other text sends, it passes "0" as the
        // fifth argument.
        sendMessageSensor(1, res);
        mPresenter.multiWatchSendMessage(String.valueOf(mRoomId), ImConstans.MESSAGE_TEXT_CHAT, "", "", "0", res, false);
    }

    @Override
    public void sendMessageSuccess() {
        // After a successful send, clears the input and closes both the portrait input and the
        // landscape dialog.
        if (mChatInputView != null) {
            mChatInputView.clearInput();
            mChatInputView.closeEmoji();
            mChatInputView.closeFun();
            mChatInputView.hide();
            mChatInputView.hideSoftInput();
        }
        if (mChatDialogLand != null) {
            if (mChatDialogLand.isShowing()) {
                mChatDialogLand.dismiss();
            }
        }
    }

    private void showGui() {
        // showGui2 may store the roomgui2 flag. Once it is stored as true, each idle callback
        // tries showInviteDialog, which still needs fromType "1" and opens at most once through
        // hasShow.
        showGui2();
        if (isShowGui2()) {
            showInviteDialog();
        }
    }

    private void showGui2() {
        // Runs only for points white status 1 while the room guide is hidden. fromType "1" opens
        // the invite window; otherwise the roomgui2 flag is saved as true once.
        if (mRoomInfoBean.getPointsWhiteUserStatus() == 1) {
            if (mRoomGuide.getVisibility() == View.GONE) {
                if ("1".equals(fromType)) {
                    showInviteDialog();
                } else {
                    if (!BaseSharePreferenceUtill.getBooleanData(this, "roomgui2", false)) {
                        BaseSharePreferenceUtill.saveBooleanData(this, "roomgui2", true);
                    }
                }
            }
        }
    }

    /**
     * Set on the first invite attempt, so showInviteDialog acts once per activity instance.
     */
    private boolean hasShow;

    public void showInviteDialog() {
        try {
            // Requires both guides hidden, a stage other than 1, fromType "1" and no earlier
            // attempt.
            if (mRoomGuide.getVisibility() == View.GONE && mRoomGuideJifen.getVisibility() == View.GONE
                    && hallStage != 1 && "1".equals(fromType) && !hasShow) {
                hasShow = true;
                if (mVideoView != null && mVideoView.getVideoView() != null) {
                    FriendsInviteComponent.getInstance().
                            createWindow(this, mVideoView.getVideoView(), String.valueOf(mRoomId), 2, mRoomInfoBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isShowGui2() {
        return BaseSharePreferenceUtill.getBooleanData(this, "roomgui2", false);
    }

    private void setVideoH(int height) {
        View container = findViewById(R.id.room_container);
        // The new params replace the container's old ones, so any layout rules it had are dropped.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        container.setLayoutParams(params);
    }

    @Override
    public void onTabSelect(int position) {
        // Tab 2 tracks entering the friends panel.
        if (position == 2) {
            insertInviteEnterFriendsPanel();
        }
    }

    private void showLandChatInput() {
        // A new dialog is built on each call, and its dismiss listener resumes the controller
        // action paused here.
        mChatDialogLand = new ChatInputDialog(this);
        if (mChatDialogLand != null) {
            DialogUtils.showDialog(PrivateNewRoomActivity.this, mChatDialogLand);
            controllerActionClear();
            if (mChatDialogLand.getChatInputView() != null) {
                mChatDialogLand.getChatInputView().showSoftInputDelay();
                mChatDialogLand.getChatInputView().showToggleInputRecord();
                mChatDialogLand.getChatInputView().setOnEmojiListener(this);
                mChatDialogLand.getChatInputView().setOnInputListener(this);
                mChatDialogLand.getChatInputView().setHotwords(mHotWords, this);
                mChatDialogLand.setOnDismissListener(dialog -> {
                    controllerActionContinue();
                });
            }
        }
    }

    @SuppressLint("StringFormatMatches")
    private void sendWelMessage(ScImMessage message) {
        // Formats a random phrase with an empty title. With no stored phrases the text stays empty
        // and is still sent.
        String text = "";
        if (!CollectionsUtils.isEmpty(mArrayWelcome)) {
            text = String.format(getString(R.string.welcome_tip), "",
                    mArrayWelcome.get(new Random().nextInt(mArrayWelcome.size())));
        }
        if (mPresenter != null) {
            mPresenter.multiWatchSendMessage(String.valueOf(mRoomId), ImConstans.MESSAGE_TEXT_CHAT,
                    "", "", "", text, false);
        }
    }

    private void recorder(View view) {
        if (view == null) return;
        // The view must be an ImageView; each call swaps the icon and the flag together.
        if (isShowRecorder) {
            isShowRecorder = false;
            ((ImageView) view).setImageResource(R.drawable.ic_voice);
        } else {
            isShowRecorder = true;
            ((ImageView) view).setImageResource(R.drawable.ic_voice_press);
        }

    }

    /**
     * Sends the enter event as a timer end. Owner fields are included only when an owner exists,
     * ticket type 1 and all other types get two different labels, and stage 4 reports "3" while
     * any other stage reports "2".
     */
    public void insertGlobalEnter() {
        if (mRoomInfoBean != null) {
            Map<String, Object> trackMap = new HashMap<>();
            trackMap.put("$is_first_time", true);
            trackMap.put("module_type", "4");
            trackMap.put("film_id", String.valueOf(mRoomInfoBean.getFilmId()));
            trackMap.put("film_name", !TextUtils.isEmpty(mRoomInfoBean.getFilmName()) ? mRoomInfoBean.getFilmName() : "");
            trackMap.put("room_id", String.valueOf(mRoomInfoBean.getRoomId()));
            trackMap.put("hall_name", !TextUtils.isEmpty(mRoomInfoBean.getHallName()) ? mRoomInfoBean.getHallName() : "");
            trackMap.put("ticket_no", !TextUtils.isEmpty(mRoomInfoBean.getTicketNo()) ? mRoomInfoBean.getTicketNo() : "");
            trackMap.put("ticket_type", mRoomInfoBean.getTicketType() == 1 ? "购" : "赠");
            trackMap.put("place", "场内");
            if (mRoomInfoBean.getOwner() != null) {
                trackMap.put("kol_id", String.valueOf(mRoomInfoBean.getOwner().getUserId()));
                trackMap.put("kol_name", !TextUtils.isEmpty(mRoomInfoBean.getOwner().getUserName()) ? mRoomInfoBean.getOwner().getUserName() : "");
                trackMap.put("kol_certificate", !TextUtils.isEmpty(mRoomInfoBean.getOwner().getUserIdentity()) ? mRoomInfoBean.getOwner().getUserIdentity() : "");
            }
            trackMap.put("current_viewers", String.valueOf(currentViewers));
            trackMap.put("current_stage", hallStage == 4 ? "3" : "2");//4的话就是放映中，其余的是CG、AD
            trackMap.put("current_progress", String.valueOf(mRoomInfoBean.getPlayProgress()));//秒
            PribenixAgent.montiorSensors().trackTimerEnd("global_enterroom", ArmsUtils.warpMap(trackMap));
        }
    }

    /**
     * Exit event with the same base fields; here current_progress is the raw player position, not
     * divided by 1000 as in the other events.
     */
    public void insertGlobalExit() {
        if (mRoomInfoBean != null) {
            Map<String, Object> trackMap = new HashMap<>();
            trackMap.put("$is_first_time", true);
            trackMap.put("module_type", "4");
            trackMap.put("film_id", String.valueOf(mRoomInfoBean.getFilmId()));
            trackMap.put("film_name", !TextUtils.isEmpty(mRoomInfoBean.getFilmName()) ? mRoomInfoBean.getFilmName() : "");
            trackMap.put("room_id", String.valueOf(mRoomInfoBean.getRoomId()));
            trackMap.put("hall_name", !TextUtils.isEmpty(mRoomInfoBean.getHallName()) ? mRoomInfoBean.getHallName() : "");
            trackMap.put("ticket_no", !TextUtils.isEmpty(mRoomInfoBean.getTicketNo()) ? mRoomInfoBean.getTicketNo() : "");
            trackMap.put("ticket_type", mRoomInfoBean.getTicketType() == 1 ? "购" : "赠");
            trackMap.put("place", "场内");
            if (mRoomInfoBean.getOwner() != null) {
                trackMap.put("kol_id", String.valueOf(mRoomInfoBean.getOwner().getUserId()));
                trackMap.put("kol_name", !TextUtils.isEmpty(mRoomInfoBean.getOwner().getUserName()) ? mRoomInfoBean.getOwner().getUserName() : "");
                trackMap.put("kol_certificate", !TextUtils.isEmpty(mRoomInfoBean.getOwner().getUserIdentity()) ? mRoomInfoBean.getOwner().getUserIdentity() : "");
            }
            trackMap.put("current_viewers", String.valueOf(currentViewers));
            trackMap.put("current_stage", hallStage == 4 ? "3" : "2");//4的话就是放映中，其余的是CG、AD
            trackMap.put("current_progress", String.valueOf(mVideoView.getVideoComponent().getCurrentPosition()));//毫秒
            //结束进度减去开始进度 为播放进度，小于等于0时，为-1
            if((endPlayProgress - startPlayProgress) <= 0){
                // Duration is end minus start when positive, e.g. 100 and 460 give 360; zero or a
                // negative result gives -1.
                trackMap.put("watchfilm_duration", String.valueOf(-1));//秒
            }else {
                trackMap.put("watchfilm_duration", String.valueOf(endPlayProgress - startPlayProgress));//秒
            }
            // Stage codes map hallStage 1, 2, 3 and 4 to 6, 7, 2 and 3, and anything else to -1.
            int stage = -1;
            if (hallStage == 1) {
                //cg
                stage = 6;
            } else if (hallStage == 2) {
                //ad
                stage = 7;
            } else if (hallStage == 3) {
                //p
                stage = 2;
            } else if (hallStage == 4) {
                //本片
                stage = 3;
            }
            trackMap.put("current_personal_stage", stage);
            // Closes the global_watchfilm timer started in onCreate.
            PribenixAgent.montiorSensors().trackTimerEnd("global_watchfilm", ArmsUtils.warpMap(trackMap));
        }
    }

    /**
     * Uses joinUserNum from the room info as the viewer count instead of currentViewers.
     */
    public void insertGlobalBeginWatchCG() {
        if (mRoomInfoBean != null) {
            Map<String, Object> trackMap = new HashMap<>();
            trackMap.put("$is_first_time", true);
            trackMap.put("module_type", "4");
            trackMap.put("film_id", String.valueOf(mRoomInfoBean.getFilmId()));
            trackMap.put("film_name", !TextUtils.isEmpty(mRoomInfoBean.getFilmName()) ? mRoomInfoBean.getFilmName() : "");
            trackMap.put("room_id", String.valueOf(mRoomInfoBean.getRoomId()));
            trackMap.put("hall_name", !TextUtils.isEmpty(mRoomInfoBean.getHallName()) ? mRoomInfoBean.getHallName() : "");
            trackMap.put("ticket_no", !TextUtils.isEmpty(mRoomInfoBean.getTicketNo()) ? mRoomInfoBean.getTicketNo() : "");
            trackMap.put("ticket_type", mRoomInfoBean.getTicketType() == 1 ? "购" : "赠");
            trackMap.put("place", "场内");
            if (mRoomInfoBean.getOwner() != null) {
                trackMap.put("kol_id", String.valueOf(mRoomInfoBean.getOwner().getUserId()));
                trackMap.put("kol_name", !TextUtils.isEmpty(mRoomInfoBean.getOwner().getUserName()) ? mRoomInfoBean.getOwner().getUserName() : "");
                trackMap.put("kol_certificate", !TextUtils.isEmpty(mRoomInfoBean.getOwner().getUserIdentity()) ? mRoomInfoBean.getOwner().getUserIdentity() : "");
            }
            trackMap.put("current_viewers", String.valueOf(mRoomInfoBean.getJoinUserNum()));
            trackMap.put("current_progress", String.valueOf(mRoomInfoBean.getPlayProgress()));//秒
            PribenixAgent.montiorSensors().track("global_begin_watch_enterCG", ArmsUtils.warpMap(trackMap));
        }
    }

    public void insertGlobalEndWatchCG() {
        if (mRoomInfoBean != null) {
            Map<String, Object> trackMap = new HashMap<>();
            trackMap.put("$is_first_time", true);
            trackMap.put("module_type", "4");
            trackMap.put("film_id", String.valueOf(mRoomInfoBean.getFilmId()));
            trackMap.put("film_name", !TextUtils.isEmpty(mRoomInfoBean.getFilmName()) ? mRoomInfoBean.getFilmName() : "");
            trackMap.put("room_id", String.valueOf(mRoomInfoBean.getRoomId()));
            trackMap.put("hall_name", !TextUtils.isEmpty(mRoomInfoBean.getHallName()) ? mRoomInfoBean.getHallName() : "");
            trackMap.put("ticket_no", !TextUtils.isEmpty(mRoomInfoBean.getTicketNo()) ? mRoomInfoBean.getTicketNo() : "");
            trackMap.put("ticket_type", mRoomInfoBean.getTicketType() == 1 ? "购" : "赠");
            trackMap.put("place", "场内");
            if (mRoomInfoBean.getOwner() != null) {
                trackMap.put("kol_id", String.valueOf(mRoomInfoBean.getOwner().getUserId()));
                trackMap.put("kol_name", !TextUtils.isEmpty(mRoomInfoBean.getOwner().getUserName()) ? mRoomInfoBean.getOwner().getUserName() : "");
                trackMap.put("kol_certificate", !TextUtils.isEmpty(mRoomInfoBean.getOwner().getUserIdentity()) ? mRoomInfoBean.getOwner().getUserIdentity() : "");
            }
            trackMap.put("current_viewers", String.valueOf(currentViewers));
            // Progress is the play progress plus the animation duration, and is left out when
            // there is no animation video.
            if (mRoomInfoBean.getAnimationVideo() != null) {
                trackMap.put("current_progress", String.valueOf(mRoomInfoBean.getPlayProgress() + mRoomInfoBean.getAnimationVideo().getDuration()));//秒
            }
            PribenixAgent.montiorSensors().track("global_end_watch_enterCG", ArmsUtils.warpMap(trackMap));
        }
    }

    public void insertGlobalBeginWatchAD() {

        if (mRoomInfoBean != null) {
            Map<String, Object> trackMap = new HashMap<>();
            trackMap.put("$is_first_time", true);
            trackMap.put("module_type", "4");
            trackMap.put("film_id", String.valueOf(mRoomInfoBean.getFilmId()));
            trackMap.put("film_name", !TextUtils.isEmpty(mRoomInfoBean.getFilmName()) ? mRoomInfoBean.getFilmName() : "");
            trackMap.put("room_id", String.valueOf(mRoomInfoBean.getRoomId()));
            trackMap.put("hall_name", !TextUtils.isEmpty(mRoomInfoBean.getHallName()) ? mRoomInfoBean.getHallName() : "");
            trackMap.put("ticket_no", !TextUtils.isEmpty(mRoomInfoBean.getTicketNo()) ? mRoomInfoBean.getTicketNo() : "");
            trackMap.put("ticket_type", mRoomInfoBean.getTicketType() == 1 ? "购" : "赠");
            trackMap.put("place", "场内");
            if (mRoomInfoBean.getOwner() != null) {
                trackMap.put("kol_id", String.valueOf(mRoomInfoBean.getOwner().getUserId()));
                trackMap.put("kol_name", !TextUtils.isEmpty(mRoomInfoBean.getOwner().getUserName()) ? mRoomInfoBean.getOwner().getUserName() : "");
                trackMap.put("kol_certificate", !TextUtils.isEmpty(mRoomInfoBean.getOwner().getUserIdentity()) ? mRoomInfoBean.getOwner().getUserIdentity() : "");
            }
            trackMap.put("current_viewers", String.valueOf(currentViewers));
            if (mRoomInfoBean.getAnimationVideo() != null) {
                //加上前面的cg
                trackMap.put("current_progress", String.valueOf(mRoomInfoBean.getPlayProgress() + mRoomInfoBean.getAnimationVideo().getDuration()));//秒
            } else {
                // Without an animation video, the progress is just the room's play progress.
                trackMap.put("current_progress", String.valueOf(mRoomInfoBean.getPlayProgress()));//秒
            }

            PribenixAgent.montiorSensors().track("global_begin_watch_film_AD", ArmsUtils.warpMap(trackMap));
        }

    }

    public void insertGlobalEndWatchAD() {
        if (mRoomInfoBean != null) {
            Map<String, Object> trackMap = new HashMap<>();
            trackMap.put("$is_first_time", true);
            trackMap.put("module_type", "4");
            trackMap.put("film_id", String.valueOf(mRoomInfoBean.getFilmId()));
            trackMap.put("film_name", !TextUtils.isEmpty(mRoomInfoBean.getFilmName()) ? mRoomInfoBean.getFilmName() : "");
            trackMap.put("room_id", String.valueOf(mRoomInfoBean.getRoomId()));
            trackMap.put("hall_name", !TextUtils.isEmpty(mRoomInfoBean.getHallName()) ? mRoomInfoBean.getHallName() : "");
            trackMap.put("ticket_no", !TextUtils.isEmpty(mRoomInfoBean.getTicketNo()) ? mRoomInfoBean.getTicketNo() : "");
            trackMap.put("ticket_type", mRoomInfoBean.getTicketType() == 1 ? "购" : "赠");
            trackMap.put("place", "场内");
            if (mRoomInfoBean.getOwner() != null) {
                trackMap.put("kol_id", String.valueOf(mRoomInfoBean.getOwner().getUserId()));
                trackMap.put("kol_name", !TextUtils.isEmpty(mRoomInfoBean.getOwner().getUserName()) ? mRoomInfoBean.getOwner().getUserName() : "");
                trackMap.put("kol_certificate", !TextUtils.isEmpty(mRoomInfoBean.getOwner().getUserIdentity()) ? mRoomInfoBean.getOwner().getUserIdentity() : "");
            }
            trackMap.put("current_viewers", String.valueOf(currentViewers));
            // Progress is set only when an advert video exists: play progress plus advert
            // duration, plus animation duration when present, e.g. 60 + 30 + 10 = 100.
            if (mRoomInfoBean.getAdvertVideo() != null) {
                //加上前面的cg跟ad
                if (mRoomInfoBean.getAnimationVideo() != null) {
                    trackMap.put("current_progress",
                            String.valueOf(mRoomInfoBean.getPlayProgress() + mRoomInfoBean.getAnimationVideo().getDuration() + mRoomInfoBean.getAdvertVideo().getDuration()));//秒
                } else {
                    trackMap.put("current_progress",
                            String.valueOf(mRoomInfoBean.getPlayProgress() + mRoomInfoBean.getAdvertVideo().getDuration()));//秒
                }
            }
            PribenixAgent.montiorSensors().track("global_end_watch_film_AD", ArmsUtils.warpMap(trackMap));
        }
    }

    public void insertGlobalBeginWatchFilm() {
        if (mRoomInfoBean != null) {
            Map<String, Object> trackMap = new HashMap<>();
            trackMap.put("$is_first_time", true);
            trackMap.put("module_type", "4");
            trackMap.put("film_id", String.valueOf(mRoomInfoBean.getFilmId()));
            trackMap.put("film_name", !TextUtils.isEmpty(mRoomInfoBean.getFilmName()) ? mRoomInfoBean.getFilmName() : "");
            trackMap.put("room_id", String.valueOf(mRoomInfoBean.getRoomId()));
            trackMap.put("hall_name", !TextUtils.isEmpty(mRoomInfoBean.getHallName()) ? mRoomInfoBean.getHallName() : "");
            trackMap.put("ticket_no", !TextUtils.isEmpty(mRoomInfoBean.getTicketNo()) ? mRoomInfoBean.getTicketNo() : "");
            trackMap.put("ticket_type", mRoomInfoBean.getTicketType() == 1 ? "购" : "赠");
            trackMap.put("place", "场内");
            if (mRoomInfoBean.getOwner() != null) {
                trackMap.put("kol_id", String.valueOf(mRoomInfoBean.getOwner().getUserId()));
                trackMap.put("kol_name", !TextUtils.isEmpty(mRoomInfoBean.getOwner().getUserName()) ? mRoomInfoBean.getOwner().getUserName() : "");
                trackMap.put("kol_certificate", !TextUtils.isEmpty(mRoomInfoBean.getOwner().getUserIdentity()) ? mRoomInfoBean.getOwner().getUserIdentity() : "");
            }
            trackMap.put("current_viewers", String.valueOf(currentViewers));
            // Progress in whole seconds from the player, left out when there is no video
            // component.
            if (mVideoView.getVideoComponent() != null) {
                trackMap.put("current_progress", String.valueOf((mVideoView.getVideoComponent().getCurrentPosition() / 1000)));//秒
            }

            // Sent as a timer end, while the CG and AD events use plain track.
            PribenixAgent.montiorSensors().trackTimerEnd("global_begin_watch_film", ArmsUtils.warpMap(trackMap));
        }
    }

    //  msgType 1表示文本 2表示语音
    public void sendMessageSensor(int msgType, String res) {
        // Exceptions, such as itemChatLayout still being null before initChatView, are printed and
        // swallowed so the caller goes on to send the message.
        try {
            if (mRoomInfoBean != null) {
                // The owner comes from the chat layout; the identity is added only when it is
                // non-empty.
                SessionUserBean mOwnUser = itemChatLayout.getOwerUser();
                Map<String, Object> trackMap = new HashMap<>();
                trackMap.put("$is_first_time", true);
                trackMap.put("module_type", 4);
                trackMap.put("film_id", String.valueOf(mRoomInfoBean.getFilmId()));
                trackMap.put("film_name", !TextUtils.isEmpty(mRoomInfoBean.getFilmName()) ? mRoomInfoBean.getFilmName() : "");
                trackMap.put("hall_name", mRoomInfoBean.getHallName());
                trackMap.put("room_id", String.valueOf(mRoomInfoBean.getRoomId()));
                trackMap.put("ticket_no", !TextUtils.isEmpty(mRoomInfoBean.getTicketNo()) ? mRoomInfoBean.getTicketNo() : "");
                trackMap.put("ticket_type", mRoomInfoBean.getTicketType() == 1 ? "购" : "赠");
                trackMap.put("place", "场内");
                if (mOwnUser != null) {
                    trackMap.put("kol_id", mOwnUser.getUserId());
                    trackMap.put("kol_name", mOwnUser.getUserName());
                    String identity = mOwnUser.getUserIdentity();
                    if (!TextUtils.isEmpty(identity)) {
                        trackMap.put("kol_certificate", identity);
                    }
                }
                trackMap.put("current_viewers", mRoomInfoBean.getJoinUserNum());
                // A stage outside 1 to 4 leaves the code at 0.
                int stageCurrent = 0;
                switch (hallStage) {
                    case 1:
                        //cg
                        stageCurrent = 6;
                        break;
                    case 2:
                        //ad
                        stageCurrent = 7;
                        break;
                    case 3:
                        //p
                        stageCurrent = 2;
                        break;
                    case 4:
                        //本片
                        stageCurrent = 3;
                        break;
                }
                trackMap.put("current_stage", stageCurrent);
                // Progress is the position in seconds only for stage code 3, that is hallStage 4;
                // otherwise it is -1.
                long progress = -1;
                if (stageCurrent == 3 && mVideoView != null) {
                    progress = mVideoView.getVideoComponent().getCurrentPosition() / 1000;//秒
                }
                trackMap.put("current_progress", progress);
                trackMap.put("user_message_type", msgType);//1表示文本 2表示语音
                trackMap.put("text", res);//文本内容
                PribenixAgent.montiorSensors().track("global_message_send", ArmsUtils.warpMap(trackMap));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The caller passes the location label; the stage mapping is the same as in insertGlobalExit.
     */
    public void insertInviteClick(String location) {
        if (mRoomInfoBean != null) {
            Map<String, Object> trackMap = new HashMap<>();
            trackMap.put("$is_first_time", true);
            trackMap.put("location", location);
            trackMap.put("film_id", String.valueOf(mRoomInfoBean.getFilmId()));
            trackMap.put("film_name", !TextUtils.isEmpty(mRoomInfoBean.getFilmName()) ? mRoomInfoBean.getFilmName() : "");
            trackMap.put("room_id", String.valueOf(mRoomInfoBean.getRoomId()));
            trackMap.put("hall_name", !TextUtils.isEmpty(mRoomInfoBean.getHallName()) ? mRoomInfoBean.getHallName() : "");
            trackMap.put("ticket_no", !TextUtils.isEmpty(mRoomInfoBean.getTicketNo()) ? mRoomInfoBean.getTicketNo() : "");
            trackMap.put("current_viewers", String.valueOf(currentViewers));
            int stage = -1;
            //cg
            if (hallStage == 1) {
                stage = 6;
            } else if (hallStage == 2) {
                stage = 7;
            } else if (hallStage == 3) {
                //p
                stage = 2;
            } else if (hallStage == 4) {
                //本片
                stage = 3;
            }
            trackMap.put("current_personal_stage", stage);
            // Progress is left out without a video component; otherwise stage 4 gives seconds and
            // any other stage gives "-1".
            if (mVideoView.getVideoComponent() != null) {
                if (hallStage == 4) {
                    //秒
                    trackMap.put("current_progress", String.valueOf((mVideoView.getVideoComponent().getCurrentPosition() / 1000)));
                } else {
                    trackMap.put("current_progress", "-1");
                }
            }
            PribenixAgent.montiorSensors().track("baochang_inviting_click_add_button", ArmsUtils.warpMap(trackMap));
        }
    }

    /**
     * Same fields as insertInviteClick, without a location.
     */
    public void insertInviteEnterFriendsPanel() {
        if (mRoomInfoBean != null) {
            Map<String, Object> trackMap = new HashMap<>();
            trackMap.put("$is_first_time", true);
            trackMap.put("film_id", String.valueOf(mRoomInfoBean.getFilmId()));
            trackMap.put("film_name", !TextUtils.isEmpty(mRoomInfoBean.getFilmName()) ? mRoomInfoBean.getFilmName() : "");
            trackMap.put("room_id", String.valueOf(mRoomInfoBean.getRoomId()));
            trackMap.put("hall_name", !TextUtils.isEmpty(mRoomInfoBean.getHallName()) ? mRoomInfoBean.getHallName() : "");
            trackMap.put("ticket_no", !TextUtils.isEmpty(mRoomInfoBean.getTicketNo()) ? mRoomInfoBean.getTicketNo() : "");
            trackMap.put("current_viewers", String.valueOf(currentViewers));
            int stage = -1;
            //cg
            if (hallStage == 1) {
                stage = 6;
            } else if (hallStage == 2) {
                stage = 7;
            } else if (hallStage == 3) {
                //p
                stage = 2;
            } else if (hallStage == 4) {
                //本片
                stage = 3;
            }
            trackMap.put("current_personal_stage", stage);
            if (mVideoView.getVideoComponent() != null) {
                if (hallStage == 4) {
                    //秒
                    trackMap.put("current_progress", String.valueOf((mVideoView.getVideoComponent().getCurrentPosition() / 1000)));
                } else {
                    trackMap.put("current_progress", "-1");
                }
            }
            PribenixAgent.montiorSensors().track("baochang_inviting_enter_friends_panel", ArmsUtils.warpMap(trackMap));
        }
    }

    /**
     * 进入房间埋点
     */
    private void enterTrack() {
        // String.valueOf turns a null name or ticket into the text "null" here, while the other
        // events use empty strings.
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("film_id", String.valueOf(mRoomInfoBean.getFilmId()));
        objectMap.put("film_name", String.valueOf(mRoomInfoBean.getFilmName()));
        objectMap.put("room_id", String.valueOf(mRoomInfoBean.getRoomId()));
        objectMap.put("module_type", "4");
        objectMap.put("fall_id", String.valueOf(mRoomInfoBean.getHallId()));
        objectMap.put("fall_name", String.valueOf(mRoomInfoBean.getHallName()));
        if (mRoomInfoBean.getOwner() != null) {
            objectMap.put("bc_user_id", String.valueOf(mRoomInfoBean.getOwner().getUserId()));
            objectMap.put("bc_user_name", String.valueOf(mRoomInfoBean.getOwner().getUserName()));
        }
        objectMap.put("ticket_no", String.valueOf(mRoomInfoBean.getTicketNo()));
        objectMap.put("current_progress", String.valueOf(mRoomInfoBean.getPlayProgress()));//播放进度(秒)
        PribenixAgent.montiorSensors().track("tp_enter", ArmsUtils.warpMap(objectMap));
    }

    private void insertShareOrRewatch(String event) {
        // The try also catches the NullPointerException raised when room info has not loaded yet,
        // such as a share click before getRoomInfoSuccess.
        try {
            Map<String, Object> objectMap = new HashMap<>();
            objectMap.put("film_id", String.valueOf(mRoomInfoBean.getFilmId()));
            objectMap.put("film_name", String.valueOf(mRoomInfoBean.getFilmName()));
            objectMap.put("fall_id", String.valueOf(mRoomInfoBean.getHallId()));
            objectMap.put("fall_name", String.valueOf(mRoomInfoBean.getHallName()));
            objectMap.put("play_progress", String.valueOf(mRoomInfoBean.getPlayProgress()));//播放进度(秒)
            PribenixAgent.montiorSensors().track(event, ArmsUtils.warpMap(objectMap));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
