/*
 * Runs the waiting room of a two-seat film room before playback: the host sits in the left seat,
 * one guest in the right seat, and a chat list and input sit below. initData reads the intent
 * extras and then has the injected presenter join the IM chat room and fetch room info, pending
 * join applications and hot words. The replies come back through the contract's View callbacks;
 * roomInfo1V1 fills both seats, sets the play button and joins the voice channel through
 * TravelAgoraManager. Room changes arrive as EventBus MessageEvents on the main thread, and
 * onEvent routes them to seat updates, the join-application queue, kicks, dismissals and the jump
 * to the live screen. Join applications are shown one card at a time, each with a 10-second
 * auto-reject countdown, fed from applyQueue and gated by canTakeNext. Most user actions also
 * write an analytics record built from the room's film id, SKU id and room id.
 */
package com.pribenix.videosession.mvp.ui.activity.scene_private;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.app.AppGlobal;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.bean.ScImMessage;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.APMUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.CollectionsUtils;
import com.jess.arms.utils.ColorUtil;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.RxScheduler;
import com.jess.arms.utils.SystemUtils;
import com.jess.arms.utils.ToastUtil;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PointDataUtils;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.analytics.util.PointMapUtils;
import com.pribenix.baseplayer.business.proxy.SmartLocalProxy;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.RCRelativeLayout;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.bubbleview.utils.Utils;
import com.pribenix.chatinput.ChatInputView;
import com.pribenix.chatinput.emoji.EmojiManager;
import com.pribenix.chatinput.emoji.IDHelper;
import com.pribenix.videosession.R;
import com.pribenix.videosession.agora.AGEventHandler;
import com.pribenix.videosession.bean.GiveCodeBean;
import com.pribenix.videosession.bean.RoomInfo1V1;
import com.pribenix.videosession.di.component.DaggerPremiere1V1Component;
import com.pribenix.videosession.im.model.ImConstans;
import com.pribenix.videosession.listener.userdialoglistener.ButtonClickListener;
import com.pribenix.videosession.mvp.contract.Premiere1V1Contract;
import com.pribenix.videosession.mvp.presenter.Premiere1V1Presenter;
import com.pribenix.videosession.mvp.ui.adapter.OnHeaderClickCallback;
import com.pribenix.videosession.mvp.ui.adapter.PremierePrivateChatAdapter;
import com.pribenix.videosession.utils.ChatActivityDispatch;
import com.pribenix.videosession.utils.LiveUtils;
import com.pribenix.videosession.utils.OnEventListener;
import com.pribenix.videosession.utils.SceneApiUtil;
import com.pribenix.videosession.view.ApplyJoinView;
import com.pribenix.videosession.view.HeaderAnimation;
import com.pribenix.videosession.view.HeaderAnimationPremiere1V1;
import com.pribenix.videosession.view.InviteFriendDialog;
import com.pribenix.videosession.view.MultiUserChatRecyclerView;
import com.pribenix.videosession.view.SharePortDialog;
import com.pribenix.videosession.view.SocialDialog;
import com.pribenix.videosession.view.VerUserDialog;
import com.pribenix.videosession.view.WarmUpComponent;
import com.pribenix.videosession.widget.TravelAgoraManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with ARouter under the path shown, so other screens open it by route with the extras
 * read in getIntentExtra. The activity implements many listener interfaces itself, so it is passed
 * as the callback to the chat input, the warm-up component, the dialogs, the chat adapters and the
 * voice manager.
 */
@Route(path = "/videosession/Premiere1V1Activity")
public class PrivateBeforeActivity extends BaseActivity<Premiere1V1Presenter> implements Premiere1V1Contract.View,
    View.OnClickListener, ChatInputView.OnInputListener, ChatInputView.OnHotwordsListener,
    ChatInputView.OnMicroPendingListener, ChatInputView.OnVoiceListener, ChatInputView.OnEmojiListener,
    ChatInputView.OnKeyboardListener, AGEventHandler, OnEventListener, InviteFriendDialog.OnInviteListener,
    PremierePrivateChatAdapter.OnWelClickCallback, OnHeaderClickCallback, WarmUpComponent.OnMicroListener,
    SharePortDialog.OnShareItemListener {

    public static final String TAG = "PrivateBeforeActivity";

    /**
     * Values of the optional pa_type extra. startPlay acts only on these two values, and
     * getIntentExtra falls back to PAGE_TYPE_START when the extra is absent.
     */
    public static final String PAGE_TYPE_START = "startPlay";
    public static final String PAGE_TYPE_END = "endPlay";

    private ImageView mBack;
    private View mRoot;
    private ImageView mFilmImg;
    private TextView mFilmNme;
    private TextView mSummary;
    private ImageView ivDetail;
    private Button mPlay;
    private ImageView mHeaderFilmimgHor;
    private TextView mWaitText;
    private View mUserLeft;
    private View mUserRight;
    private View mInvite;
    private ChatInputView mChatInputView;
    private MultiUserChatRecyclerView rvChat;
    private ImageView ivBg;
    private ApplyJoinView applyJoin;
    private WarmUpComponent mWarmUpComponent;

    /**
     * Set from the showInvite string extra. When it is 1, roomInfo1V1 opens an invite or share
     * dialog as soon as room info arrives, unless the room already lists more than one user.
     */
    private int showInvite;
    /**
     * Holds the FROM_SOURCE extra. A value of 1 makes initData send an invite to the TARGET_ID
     * user right after joining; it stays 0 when the extra is absent.
     */
    private int mFromFlag;

    /**
     * Starts as an empty string, not null, so the many "" + roomId concatenations and TextUtils
     * checks still work when the roomId extra is missing.
     */
    private String roomId = "";
    private String userIdTarget;
    private String mUserIdSelf;
    private String mPageType;

    //是否可以展示下一个申请
    private boolean canTakeNext = true;

    /**阻塞队列*/
    private BlockingQueue applyQueue;

    /**
     * Countdown for the join-application card now on screen. showApply and roomApplyList both
     * assign it, so it always refers to the newest card; agree, reject and stopTakeApply cancel
     * whatever it holds.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * Null until the presenter delivers roomInfo1V1. isOwner returns false while it is null, and
     * most analytics blocks read it inside try, so a missing value only drops that record.
     */
    private RoomInfo1V1 mRoomInfo1V1;

    private Dialog loadingDialog;
    private HeaderAnimation mHeaderAnimation;
    /**
     * Filled by welTextList and read by welTextCallback, which picks one entry at random to send
     * as a chat message.
     */
    private List<String> mArrayWelcome = new ArrayList<>();
    private Random randomWel = new Random();
    private VerUserDialog mVerUserDialog;
    /**
     * Created in initAgora once room info arrives, so it is null before then; onMicro and
     * exitAgora check for that.
     */
    private TravelAgoraManager premiereAgoraManager;
    private SharePortDialog mSharePortDialog;
    private InviteFriendDialog mInviteFriendDialog;
    /**
     * Reminder countdown that remindTimeDown starts for a non-host after reminding the host. It is
     * separate from mCountDownTimer, which serves join applications.
     */
    private CountDownTimeRemind countDownTimer;
    private TextView mHeaderTips;
    private TextView mChatUnreadText;
    /**
     * Lets roomInfo1V1 add the room's create intro to the chat only the first time room info is
     * delivered.
     */
    private boolean showCreateTip = true;
    /**
     * mTimeStart marks when the activity was created. It is sent as the start time of the duration
     * records in onDestroy, startPlay and userComing.
     */
    private long createTime,mTimeStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The share and invite dialogs are created once per activity and reused by the invite
        // button, roomInfo1V1, whenGetCode and premiereFinish.
        mSharePortDialog =new SharePortDialog(this);
        mSharePortDialog.setOnShareItemListener(this);
        mInviteFriendDialog = new InviteFriendDialog(this);
        // Pairs with the unregister in onDestroy; onEvent receives MessageEvents only between the
        // two calls.
        EventBus.getDefault().register(this);
        EmojiManager.print();
        // Reports a user status of 2 while this screen is alive; onDestroy reports 0 again.
        LiveUtils.userStatue(this, 2);
        mTimeStart=System.currentTimeMillis();
        createTime=System.currentTimeMillis();
        // The user's own id. onHeaderClick compares against it to choose between the self and
        // other profile dialogs.
        mUserIdSelf = LoginUtil.getUserId();
        // Unbounded queue, so put in onEvent does not block. It holds join applicants waiting for
        // the single on-screen card.
        applyQueue = new LinkedBlockingQueue();
    }

    @Override
    protected void onDestroy() {
        if (mPresenter!=null)
            mPresenter.clearHandler();
        try {
            long stopTime=System.currentTimeMillis();
            // Records a duration from mTimeStart to now. If room info never arrived, getFilmId
            // throws inside the try and only this record is skipped; the rest of onDestroy still
            // runs.
            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                    .put("start","yc.lm.sc")
                    .put("event","4")
                    .put("stime",String.valueOf(mTimeStart))
                    .put("ltime",String.valueOf(stopTime))
                    .put("filmid",mRoomInfo1V1.getFilmId())
                    .put("skuid",String.valueOf(mRoomInfo1V1.getSkuId()))
                    .put("roomid",""+roomId)
                    .getMap());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Also called in finish(false) and killMyself. Calling it here tells the voice manager to
        // pop this activity on every exit path, including goToLive, whose finish(true) does not
        // call it.
        exitAgora(false);
        LiveUtils.userStatue(this, 0);
        // Both timers are cancelled so that neither the reminder timeout nor an applicant
        // auto-reject fires after the activity is destroyed.
        if (countDownTimer != null) countDownTimer.cancel();
        if (mCountDownTimer != null) mCountDownTimer.cancel();
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component with this activity as the contract View; the injection fills
        // mPresenter.
        DaggerPremiere1V1Component
            .builder()
            .appComponent(appComponent)
            .view(this)
            .build()
            .inject(this);
    }

    @Override public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_premiere1v1;
    }

    @Override public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mHeaderAnimation = new HeaderAnimationPremiere1V1(this, findViewById(R.id.contentview));
        mRoot = findViewById(R.id.root);
        mBack = (ImageView) findViewById(R.id.back);
        mFilmImg = (ImageView) findViewById(R.id.img);
        mFilmNme = (TextView) findViewById(R.id.title);
        mSummary = (TextView) findViewById(R.id.summary);
        mPlay = (Button) findViewById(R.id.titlebuy);
        mHeaderFilmimgHor = (ImageView) findViewById(R.id.header_filmimg_hor);
        ivDetail = (ImageView) findViewById(R.id.iv_detail);
        mWaitText = (TextView) findViewById(R.id.wait_text);
        mUserLeft = findViewById(R.id.left);
        mUserRight = findViewById(R.id.right);
        mInvite = findViewById(R.id.invite);
        mHeaderTips = (TextView) findViewById(R.id.chat_header_tips);
        mChatInputView = (ChatInputView) findViewById(R.id.chatinput);
        rvChat = (MultiUserChatRecyclerView) findViewById(R.id.rv_chat);
        mChatUnreadText = (TextView) findViewById(R.id.chatunread);
        ivBg = (ImageView) findViewById(R.id.iv_bg);
        applyJoin = (ApplyJoinView) findViewById(R.id.apply_join);
        mWarmUpComponent = (WarmUpComponent) findViewById(R.id.view_warm_up_component);

        ivDetail.setOnClickListener(this);
        mRoot.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mPlay.setOnClickListener(this);
        mUserLeft.setOnClickListener(this);
        mUserRight.setOnClickListener(this);
        mInvite.setOnClickListener(this);
        mChatUnreadText.setOnClickListener(this);
        mChatInputView.setEmoji(EmojiManager.getEmojiEntryPageList());
        mChatInputView.setOnInputListener(this);
        mChatInputView.setOnPendingListener(this);
        mChatInputView.setOnVoiceListener(this);
        mChatInputView.setOnEmojiListener(this);
        mChatInputView.setOnKeyboardListener(this);
        // Caps chat input at 60 characters.
        mChatInputView.setMaxInputCount(60);
        mWarmUpComponent.setOnMicroListener(this);

        //隐藏不需要的输入功能
        mChatInputView.hideFun();
        mChatInputView.hideVoice();
        mChatInputView.hideHotWords();
        // The input bar and the warm-up component both start in voice state 4. onPending and
        // onPendingCancel later switch the warm-up component between states 1, 2 and 3.
        mChatInputView.toggleVoice(4);
        mWarmUpComponent.toggleVoice(4);

        // One second after setup, setChatBottom(1) gives the chat list a 50dp bottom margin.
        rvChat.postDelayed(() -> setChatBottom(1), 1000);

        // Accept and reject on the applicant card only call the presenter. The card is hidden and
        // its countdown cancelled when agreeApplySuccess or rejectApplySuccess reports back.
        applyJoin.setOnClickListener(new ApplyJoinView.OnClickListener() {
            @Override
            public void onReject(SessionUserBean userBean, String content) {
                if (mPresenter != null) {
                    mPresenter.roomRejectApply(roomId + "", userBean.getUserId(), content, true);
                }
            }

            @Override
            public void onAccept(SessionUserBean userBean) {
                if (mPresenter != null) {
                    mPresenter.roomAgreeApply(roomId + "", userBean.getUserId(), true);
                }
            }
        });

        // The listener ignores hasFocus, so the same record is written both when the input gains
        // focus and when it loses it.
        mChatInputView.getInput().setOnFocusChangeListener((v, hasFocus) -> {
            try {
                PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                        .put("start","yc.bj")
                        .put("event","2")
                        .put("end","bjimb")
                        .put("filmid",mRoomInfo1V1.getFilmId())
                        .put("skuid",String.valueOf(mRoomInfo1V1.getSkuId()))
                        .put("roomid",""+roomId).getMap());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override public void initData(Bundle savedInstanceState) {
        // Must run first, because every presenter call below uses roomId, which stays empty until
        // the intent is read.
        getIntentExtra();
        if (mPresenter != null) {
            mPresenter.initChatRecyclerView(rvChat);
            if (mPresenter.getAdapter() != null)
                mPresenter.getAdapter().setHeaderClickCallback(this);
            // Unlike getAdapter, getChatlistAdapter is used without a null check, so it must exist
            // once initChatRecyclerView has run.
            mPresenter.getChatlistAdapter().setClickCallback(this);
            // Joins the IM chat room, then requests room info, the pending application list and
            // three hot-word lists. The results arrive through roomInfo1V1, roomApplyList and the
            // other contract callbacks.
            mPresenter.joinChatRoom("" + roomId);
            mPresenter.roomInfo1V1("" + roomId);
            mPresenter.roomApplyList("" + roomId, false);
            mPresenter.getHotWordsList("0");
            mPresenter.getHotWordsList("3");
            mPresenter.getHotWordsList("4");
        }
        // Both film images show the default banner until roomInfo1V1 loads the real URLs.
        ImageLoadProxy.into(getBaseContext(), "", getResources().getDrawable(IDHelper.getDrawableId("default_banner")),
            mFilmImg);
        ImageLoadProxy.into(getBaseContext(), "", getResources().getDrawable(IDHelper.getDrawableId("default_banner")),
            mHeaderFilmimgHor);

        // An invite is sent only when the screen was opened with FROM_SOURCE 1 and a non-empty
        // TARGET_ID.
        if (mFromFlag == 1) {
            if (mPresenter != null && !TextUtils.isEmpty(userIdTarget)) {
                mPresenter.sendInvite("" + roomId, userIdTarget);
            }
        }
    }

    @Override public void showLoading() {
        loadingDialog =
            LoadingDialogUtils.getInstance().createLoadingDialog(this, getString(R.string.loading_wait_tip));
        loadingDialog.show();
    }

    @Override public void hideLoading() {
        LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
    }

    @Override public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override public void killMyself() {
        // Pops this activity from the voice manager and finishes. Unlike finish(false), it does
        // not call roomExit or post the bind-change event.
        exitAgora(false);
        finish();
    }

    @Override public void onBackPressed() {
        // The system back key does the same as the back button: finish(false) leaves the room as
        // well as closing the screen.
        finish(false);
    }

    @Override public void onClick(View v) {
        // Fast repeat taps are dropped. Each early return calls trackViewOnClick itself because it
        // skips the call at the end of the method.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        if (v == mRoot) {
            if (mChatInputView.isShowSoftInput()) mChatInputView.hideSoftInput();
        } else if (v == mBack) {
            finish(false);
        } else if (mPlay == v) {
            // isOwner is false until room info arrives, so before then the play button opens the
            // remind dialog instead of starting playback.
            if(isOwner()){
                startPlay();
            }else {
                remindStartPlay();
            }
        } else if (v == mUserLeft) {
            // The left seat carries a SessionUserBean tag only after setUserInfo has run, so a tap
            // on an empty seat does nothing.
            if (v.getTag() == null){
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            if (v.getTag() instanceof SessionUserBean) {
                onHeaderClick((SessionUserBean) v.getTag());
            }
        } else if (v == mInvite) {
            // Field type 1 opens the in-app friend invite dialog, and any other type opens the
            // share sheet. Without room info no dialog opens, and the analytics block below then
            // throws inside its try and writes nothing.
            if (mRoomInfo1V1 != null) {
                if (mRoomInfo1V1.getFieldType() == 1) {
                    mInviteFriendDialog.show();
                    mInviteFriendDialog.setOnEventListener(this);
                    mInviteFriendDialog.setOnInviteListener(this);
                } else {
                    mSharePortDialog.show();
                }
            }
            try {
                PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                        .put("start","yc.yq")
                        .put("event","1")
                        .put("end","0")
                        .put("filmid",mRoomInfo1V1.getFilmId())
                        .put("skuid",String.valueOf(mRoomInfo1V1.getSkuId()))
                        .put("roomid",""+roomId).getMap());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v == mUserRight) {
            if (v.getTag() == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            if (v.getTag() instanceof SessionUserBean) {
                onHeaderClick((SessionUserBean) v.getTag());
            }
        } else if (v == mChatUnreadText) {
            //未读消息
            hideUnRead();
        } else if (v == ivDetail) {
            // 详情页面
            ARouter.getInstance().build("/videosession/PrivateDetailActivity")
                    .withString("roomId", roomId)
                    .navigation();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override public void onResult(String text) {
        // Empty text is ignored. Typed text goes through sendMessage and the sensors event; hot
        // words in onHotwords skip the sensors event.
        if (TextUtils.isEmpty(text)) return;
        sendMessage(text);
        sendMessageSensor(text);
        try {
            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                    .put("start", "yc.wb")
                    .put("event", "2")
                    .put("end", "0")
                    .put("filmid", mRoomInfo1V1.getFilmId())
                    .put("skuid", String.valueOf(mRoomInfo1V1.getSkuId()))
                    .put("roomid", "" + roomId).getMap());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public void onHotwords(String text) {
        if (TextUtils.isEmpty(text)) return;
        sendMessage(text);
        try {
            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                    .put("start", "yc.rc")
                    .put("event", "2")
                    .put("end", "0")
                    .put("filmid", mRoomInfo1V1.getFilmId())
                    .put("skuid", String.valueOf(mRoomInfo1V1.getSkuId()))
                    .put("roomid", "" + roomId).getMap());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public void onShow(boolean isKeyboard) {

    }

    @Override public void onVoice(boolean isExit) {

    }

    /**
     * onEmoji and onEmojiSend write the same record, so both picking and sending an emoji are
     * counted.
     */
    @Override public void onEmoji(String name) {
        try {
            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                    .put("start", "yc.bq")
                    .put("event", "2")
                    .put("end", "0")
                    .put("filmid", mRoomInfo1V1.getFilmId())
                    .put("skuid", String.valueOf(mRoomInfo1V1.getSkuId()))
                    .put("roomid", "" + roomId).getMap());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public void onEmojiSend() {
        try {
            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                    .put("start", "yc.bq")
                    .put("event", "2")
                    .put("end", "0")
                    .put("filmid", mRoomInfo1V1.getFilmId())
                    .put("skuid", String.valueOf(mRoomInfo1V1.getSkuId()))
                    .put("roomid", "" + roomId).getMap());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public void hotWordsList(List<String> list) {

    }

    @Override public void onPending() {
        // The voice state moves to 2 at once and to 3 after 5 seconds, unless onPendingCancel runs
        // first.
        mWarmUpComponent.toggleVoice(2);
        //5s后切换语音状态
        mWarmUpComponent.postDelayed(mPendingRunnable, 5000);
    }

    /**
     * Kept in a final field so that removeCallbacks in onPendingCancel matches the exact instance
     * that onPending posted.
     */
    private final Runnable mPendingRunnable = () -> mWarmUpComponent.toggleVoice(3);

    @Override public void onPendingCancel() {
        // The delayed switch is removed first, so it cannot move the state to 3 after the cancel
        // has set it to 1.
        mWarmUpComponent.removeCallbacks(mPendingRunnable);
        mWarmUpComponent.toggleVoice(1);
    }

    @Override public void onMicro(boolean isOpen) {
        Log.d(TAG,"onMicro: "+isOpen);
        if(isOpen)
            ToastUtil.showToast(this,getString(R.string.open_micro_toast));
        else
            ToastUtil.showToast(this,getString(R.string.close_micro_toast));
        // The voice manager exists only after room info arrives. Before that, toggling the mic
        // only shows a toast and writes analytics.
        if (premiereAgoraManager != null) premiereAgoraManager.enableLocalAudio(isOpen);

        // The analytics start code depends on the direction: one code for closing the mic and
        // another for opening it.
        String startPoint="yc.bm";
        if(isOpen)
            startPoint="yc.km";
        try {
            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                    .put("start", startPoint)
                    .put("event", "2")
                    .put("end", "0")
                    .put("filmid", mRoomInfo1V1.getFilmId())
                    .put("skuid", String.valueOf(mRoomInfo1V1.getSkuId()))
                    .put("roomid", "" + roomId).getMap());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        LogUtils.i(TAG, "onJoinChannelSuccess channel= " + channel + ",uid = " + uid + ",elapsed = " + elapsed);
    }

    @Override public void onUserOffline(int uid, int reason) {
        LogUtils.i(TAG, "onUserOffline uid= " + uid + ",reason = " + reason);
    }

    @Override public void onAudioMixingStateChanged(int state, int errorCode) {
        // Sets intercept the first time the mixing state is 710; later calls leave it true.
        if (state == 710 && !intercept) {
            intercept = true;
        }
    }

    private void onAudioMixing() {
        LogUtils.i(TAG, "onAudioMixing");
    }

    private boolean intercept = false;

    public void sendMessage(String text) {
        if (mPresenter != null) {
            // Sends plain chat text through the presenter to the current room. The input is
            // cleared in sendMessageSuccess, not here.
            mPresenter.multiWatchSendMessage("" + roomId, ImConstans.MESSAGE_TEXT_CHAT, "", "", text, false);
        }
    }

    @Override public void sendMessageSuccess() {
        // The presenter calls this after a send; it empties the input and closes the emoji and
        // function panels.
        mChatInputView.clearInput();
        mChatInputView.closeEmoji();
        mChatInputView.closeFun();
    }

    @Override public void whenGetCode(final int type, final GiveCodeBean giveCodeBean) {
        // A null code returns early, so no share happens. Otherwise the code is appended to the
        // share link before the channel is chosen.
        if (null == giveCodeBean) {
            return;
        } else {
            Log.i(TAG, "giveCodeBean.giveCode=" + giveCodeBean.giveCode);
        }
        // 把礼品码追加到url中
        mSharePortDialog.appendGiveCode(giveCodeBean.giveCode);

        // Types 0 to 5 each pick one share action; any other type only appends the code.
        if (type == 0) {
            // 发送微信好友
            mSharePortDialog.wx();
        } else if (type == 1) {
            // 发送QQ
            mSharePortDialog.qq();
        } else if (type == 2) {
            // 发送微博
            mSharePortDialog.wb();
        } else if (type == 3) {
            // 发送微信朋友圈
            mSharePortDialog.circle();
        } else if (type == 4) {
            // 发送QQ空间
            mSharePortDialog.qzone();
        } else if (type == 5) {
            // 复制
            mSharePortDialog.copy();
        }
    }

    /**
     * Delivered on the main thread, so the view changes below run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Any event whose argument is an ScImMessage goes to the presenter first, whatever its
        // code, before the switch handles the code.
        if (event.arg != null && event.arg instanceof ScImMessage) {
            if (mPresenter != null) {
                mPresenter.handlerMessage((ScImMessage) event.arg);
            }
        }
        switch (event.code) {
            // A token error drops voice but leaves this screen open.
            case MessageEvent.WHEN_TOKEN_ERROR_DIALOG_SHOW:
                exitAgora(false);
                break;
            case MessageEvent.EVENT_MESSAGE_QUIT:
                if (null == event.arg) return;
                if (event.arg instanceof ScImMessage) {
                    ScImMessage arg = (ScImMessage) event.arg;
                    if (null == arg) return;
                    SessionUserBean userBean = arg.getUser();
                    if (null == userBean) return;
                    // When the host quits, the left seat is filled again from the received user.
                    // When the guest quits, the right seat is emptied, the invite slot shows, and
                    // the play button is disabled until another guest arrives.
                    if (isOwnerFarm(userBean.getUserType())) {
                        mUserLeft.setTag(userBean);
                        setUserInfo(mUserLeft, userBean);
                    } else {
                        clearUserInfo(mUserRight);
                        showInviteUser();
                        mHeaderTips.setText("等待好友加入");
                        mPlay.setEnabled(false);
                        mPlay.setBackgroundResource(R.drawable.videosession_default_btn_disable);
                        mPlay.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
                    }
                }
                // Posted after both host and guest quits, and also when the argument is non-null
                // but not an ScImMessage.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_RESET_PRIVATE_ROOM_INFO, ""));
                break;
            case MessageEvent.EVENT_MESSAGE_LIVE_BEGIN: {
                LogUtils.i(TAG, "EVENT_MESSAGE_LIVE_BEGIN event.arg = " + event.arg);
                // The argument is cast without a type check, so this event must carry an
                // ScImMessage with a user.
                SessionUserBean liveUser = ((ScImMessage) event.arg).getUser();
                LogUtils.i(TAG, "EVENT_MESSAGE_LIVE_BEGIN LoginUtil = " + liveUser.toString());
                APMUtils.trackAPMBizLog("apm.live_start",
                        "userBean.UserId=" + liveUser.getUserId() + ",LoginUtil.UserId()=" + LoginUtil.getUserId());
                //他人开始放映且页面在前台时进入直播间
                if (!LoginUtil.getUserId().equals(liveUser.getUserId()) && SystemUtils.isAppOnForeground(this)) {
                    // Only a start by another user, while the app is in the foreground, opens the
                    // live screen from here.
                    goToLive();
                }
                break;
            }
            case MessageEvent.EVENT_MESSAGE_TEMP_QUIT:
                if (null == event.arg) return;
                if (!(event.arg instanceof ScImMessage)) return;
                {
                    ScImMessage arg = (ScImMessage) event.arg;
                    if (null == arg) return;
                    SessionUserBean userBean = arg.getUser();
                    if (null == userBean) return;
                    // When the host leaves for a while, the left seat is greyed. For a non-host
                    // viewer the play button is then re-enabled only when no reminder is pending
                    // (remind status 0). When the guest leaves for a while, only the right seat is
                    // greyed.
                    if (isOwnerFarm(userBean.getUserType())) {
                        setUserGray(mUserLeft);
                        if (!isOwner() && null != mRoomInfo1V1) {
                            playButtonStatus(mRoomInfo1V1.getRemindStatus() != 0 ? false : true);
                        }
                    }else {
                        setUserGray(mUserRight);
                    }
                }
                break;
            //申请连麦
            case MessageEvent.EVENT_MESSAGE_APPLY_JOIN_PRIVATE:
                // Each applicant is queued, then showApply shows it at once if no card is up;
                // otherwise it waits its turn.
                if (event.arg instanceof ScImMessage) {
                    ScImMessage applyMessage = (ScImMessage) event.arg;
                    if (applyMessage.getUser() != null) {
                        SessionUserBean userBean1 = applyMessage.getUser();
                        try {
                            applyQueue.put(userBean1);
                            showApply();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case MessageEvent.EVENT_MESSAGE_LIVE_BEGIN_RETRY:
                goToLive();
                break;
            case MessageEvent.EVENT_MESSAGE_KICK_OUT:
                //踢出房间
                if (event.arg instanceof ScImMessage) {
                    // Acts only when the current user is in the extend's forUser list and this
                    // client is not the host (user type 1). kickSuccess posts this code with a
                    // null argument, which fails the instanceof check, so it does nothing in this
                    // case.
                    ScImMessage arg = (ScImMessage) event.arg;
                    if (null == arg.getExtend()) {
                        return;
                    }
                    if (arg.getExtend().getForUser() != null && arg.getExtend().getForUser().size() > 0) {
                        for (SessionUserBean userBean1 : arg.getExtend().getForUser()) {
                            if (LoginUtil.getUserId() != null && TextUtils.equals(LoginUtil.getUserId(), userBean1.getUserId())) {
                                //如果是嘉宾被踢出，退出房间
                                if(mRoomInfo1V1.getUserType()!=1){
                                    // The kicked guest sees a dialog whose confirm finishes the
                                    // screen. The room info reset and the voice exit happen at
                                    // once, not on confirm.
                                    kickOutRoom();
                                    EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_RESET_PRIVATE_ROOM_INFO, ""));
                                    exitAgora(false);
                                }
                            }
                        }
                    }
                }
                break;
            case MessageEvent.EVENT_MESSAGE_PREMIERE_CELEBRATE:
                premiereFinish();
                break;
            case MessageEvent.EVENT_MESSAGE_OUTSIDE_ENTRANCE:
                if (null == event.arg) return;
                // Used only while the invite slot is visible, that is, while no guest is shown.
                // The arriving user is placed in the right seat but greyed until userComing
                // refills the seat and setUserInfo clears the grey layer.
                if (mInvite != null && mInvite.getVisibility() == View.VISIBLE && event.arg instanceof ScImMessage) {
                    ScImMessage arg =
                        (ScImMessage) event.arg;
                    if (null != arg.getUser()) {
                        SessionUserBean userBean1 = arg.getUser();
                        mUserRight.setTag(userBean1);
                        setUserInfo(mUserRight, userBean1);
                        setUserGray(mUserRight);
                        showRightUser();
                    }
                }
                break;
            case MessageEvent.EVENT_DISMISS_FROM_PRIVATE_DETAIL:
                //退出房间
                SceneApiUtil.getInstance().roomExit(roomId,0);
                // Unlike finish(false), this exit passes 0 as roomExit's second argument.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_1V1_BIND_CHANGE, ""));
                exitAgora(false);
                finish();
                break;
            case MessageEvent.EVENT_IM_RECONNECT_SUCCESS:
                if (mPresenter != null) {
                    // Rejoins the chat room after the IM link reconnects.
                    mPresenter.joinChatRoom(String.valueOf(roomId));
                }
                break;
            case MessageEvent.EVENT_MESSAGE_DISMISS_ROOM:
                if (event.getArg() instanceof String) {
                    String eroomid = (String) event.getArg();
                    // Acts only on a dismissal for this room id; other rooms' dismissals are
                    // ignored.
                    if (eroomid.equals(roomId)) {
                        dissRoom();
                        exitAgora(false);
                    }
                }
                break;
            case MessageEvent.ROOM_MESSAGE.SYSTEM_TEXT:
                if (null == event.arg) return;
                // Cast without a type check, so SYSTEM_TEXT events must carry an ScImMessage. Its
                // content is added to the chat as create-room info, and mPresenter is not
                // null-checked here.
                ScImMessage scImHotWordMessage = (ScImMessage) event.arg;
                mPresenter.addCreateroomInfo(scImHotWordMessage.getContent());
                break;
            //展示重连IM弹框的Event
            case MessageEvent.EVENT_RECONNECT_IM_ERROR:
                showReconnectIMDialog();
                break;
            default:
                break;
        }
    }

    private void showReconnectIMDialog() {
        // Exit finishes the screen. Retry shows the loading dialog and posts EVENT_RECONNECT_IM; a
        // later EVENT_IM_RECONNECT_SUCCESS rejoins the chat room in onEvent.
        DialogUtils.showDialog(this,  new AlertDialog(this, getResources().getString(R.string.live_network_connect_error), getResources().getString(R.string.exit), getResources().getString(R.string.cache_retry), false, new AlertDialog.ClickListener() {
            @Override
            public void onLeftClick() {
                PrivateBeforeActivity.this.finish();
            }

            @Override
            public void onRightClick() {
                showLoading();
                //断开连接之后，重新连接IM的操作
                EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_RECONNECT_IM, ""));
            }
        }, getResources().getString(R.string.join_chat_room_error)));
    }

    private void showApply() {
        // Shows at most one card at a time. canTakeNext is cleared before the take, so the loop
        // ends after the first applicant who is not the current user. The queue is non-empty when
        // take runs, so it does not block.
        while (applyQueue.size() > 0 && canTakeNext) {
            canTakeNext = false;
            SessionUserBean bean = null;
            try {
                bean = (SessionUserBean) applyQueue.take();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            //不可以申请自己
            if (TextUtils.equals(bean.getUserId(), LoginUtil.getUserId())) {
                // A self-application is dropped and the flag restored, so the loop goes on to the
                // next queued applicant.
                canTakeNext = true;
                continue;
            }
            applyJoin.setVisibility(View.VISIBLE);
            applyJoin.setUserData(bean);
            // Effectively final copy of bean, so the anonymous timer can capture it.
            SessionUserBean finalSessionUserBean = bean;
            // A 10-second timer that ticks once a second. The reject label uses integer division,
            // so 9,400 ms left shows "拒绝9s". Each tick also writes an analytics record for this
            // applicant.
            mCountDownTimer = new CountDownTimer(10 * 1000, 1000) {
                @Override public void onTick(long millisUntilFinished) {
                    applyJoin.setRejectText("拒绝" + millisUntilFinished / 1000 + "s");
                    try {
                        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().put("start", "yc.jj")
                                .put("event", "2")
                                .put("end", "0")
                                .put("userid", finalSessionUserBean.getUserId())
                                .put("roomid", String.valueOf(mRoomInfo1V1.getRoomId()))
                                .put("filmid", mRoomInfo1V1.getFilmId())
                                .put("skuid", String.valueOf(mRoomInfo1V1.getSkuId()))
                                .getMap());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // When time runs out, the applicant is rejected with the default tip text, the
                // card is hidden, and showApply runs again for the next queued applicant.
                // canTakeNext is set true before that call so its loop can run.
                @Override public void onFinish() {
                    canTakeNext = true;
                    applyJoin.setVisibility(View.GONE);
                    applyJoin.dismissQuickReply();
                    if (mPresenter != null && finalSessionUserBean.getUserId() != null) {
                        mPresenter.roomRejectApply(roomId + "", finalSessionUserBean.getUserId(), getString(R.string.apply_reject_tip),
                            true);
                        try {
                            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().put("start", "yc.ty")
                                    .put("event", "2")
                                    .put("end", "0")
                                    .put("userid", finalSessionUserBean.getUserId())
                                    .put("roomid", String.valueOf(mRoomInfo1V1.getRoomId()))
                                    .put("filmid", mRoomInfo1V1.getFilmId())
                                    .put("skuid", String.valueOf(mRoomInfo1V1.getSkuId()))
                                    .getMap());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    showApply();
                }
            };
            mCountDownTimer.start();
        }
    }

    public void goToLive() {
        //跳转到直播间
        EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_PRIVATE_HIDE_ROOM_INFO, ""));
        // Passes the room id from room info and the current mic state to the live screen, so
        // mRoomInfo1V1 must be set by now.
        ARouter.getInstance().build("/videosession/PrivateLiveActivity")
                .withString("roomId", String.valueOf(mRoomInfo1V1.getRoomId()))
                .withInt("MICRO_STATE",mWarmUpComponent.getMicroState())
                .navigation();

        SceneApiUtil.getInstance().reportChangePlace(roomId);
        APMUtils.trackAPMBizLog("apm.live_start","success");
        finish(true);
    }

    public void finish(boolean isGoToLive) {
        // true only finishes and keeps the room for the live screen; false also calls roomExit,
        // posts the bind-change event and drops voice.
        if (isGoToLive) {
            finish();
        } else {
            SceneApiUtil.getInstance().roomExit(roomId,1);
            EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_1V1_BIND_CHANGE, ""));
            exitAgora(false);
            finish();
            try {
                PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().put("type", "yc")
                        .put("start", "yc.fh")
                        .put("event", "1")
                        .put("end", "0")
                        .put("filmid",mRoomInfo1V1.getFilmId())
                        .put("skuid",String.valueOf(mRoomInfo1V1.getSkuId()))
                        .put("roomid",""+roomId).getMap());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void startPlay() {
        if (mPageType.equals(PAGE_TYPE_START)) {
            // Start mode asks for confirmation first. Confirm asks the presenter for live
            // operation "0" and writes an end-duration record and a start-play record.
            DialogUtils.showDialog(this,
                    new AlertDialog(this, "开始放映将消耗2张票哦！", "取消", "确认", false, new AlertDialog.ClickListener() {
                        @Override
                        public void onLeftClick() {
                        }

                        @Override
                        public void onRightClick() {
                            mPresenter.liveOperation(roomId, "0");

                            //结束埋点
                            try {
                                long stopTime = System.currentTimeMillis();
                                PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                                        .put("start", "mc.mch.tl")
                                        .put("event", "4")
                                        .put("stime", String.valueOf(mTimeStart))
                                        .put("ltime", String.valueOf(stopTime))
                                        .put("filmid", mRoomInfo1V1.getFilmId())
                                        .put("skuid", String.valueOf(mRoomInfo1V1.getSkuId()))
                                        .put("roomid", "" + roomId).getMap());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            long stopTime = System.currentTimeMillis();

                            //开始放映
                            try {
                                PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().put("start", "nc.fy")
                                        .put("event", "2")
                                        .put("filmid", mRoomInfo1V1.getFilmId())
                                        .put("skuid", String.valueOf(mRoomInfo1V1.getSkuId()))
                                        .put("roomid", "" + roomId).getMap());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }));
        } else if (mPageType.equals(PAGE_TYPE_END)) {
            DialogUtils.showDialog(this, new AlertDialog(this, getResources().getString(R.string.pa_end_confirm_content), "取消", "确认", false, new AlertDialog.ClickListener() {
                @Override
                public void onLeftClick() {
                }

                @Override
                public void onRightClick() {
                    mPresenter.closeChampagne(roomId+"");
                }
            }));

            //结束放映
            try {
                // Written as soon as the end dialog is shown, before the user confirms or cancels.
                PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().put("start", "nc.fy")
                        .put("event", "2")
                        .put("end", "0")
                        .put("filmid",mRoomInfo1V1.getFilmId())
                        .put("skuid",String.valueOf(mRoomInfo1V1.getSkuId()))
                        .put("roomid",""+roomId).getMap());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void remindStartPlay(){
        // Confirm sends a play reminder. remindSuccess then disables the button and starts a
        // 60-second countdown.
        DialogUtils.showDialog(this, new AlertDialog(this, "确认提醒给场主开始放映吗？", "取消", "确认", false, new AlertDialog.ClickListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                mPresenter.roomPlayRemind(roomId);
            }
        }));
    }

    @Override public void onHeaderClick(SessionUserBean userBean) {
        // A missing user or user id does nothing.
        if (userBean == null || userBean.getUserId() == null) return;

        // mUserIdSelf is captured in onCreate.
        if (userBean.getUserId().equals(mUserIdSelf)) {
            //自己
            showUserDialogSelf(userBean);
        } else {
            showUserDialogOther(userBean);
        }

        try {
            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                    .put("start", "yc.tx.pt")
                    .put("event", "2")
                    .put("end", "0")
                    .put("filmid", mRoomInfo1V1.getFilmId())
                    .put("skuid", String.valueOf(mRoomInfo1V1.getSkuId()))
                    .put("roomid", roomId).getMap());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public void showUnRead() {
        mChatUnreadText.setVisibility(View.VISIBLE);
        mChatUnreadText.setText("有新消息未读");
    }

    @Override public void hideUnRead() {
        // Also scrolls the chat to the bottom, which is what tapping the unread label triggers.
        mChatUnreadText.setVisibility(View.GONE);
        mPresenter.scrollToBottom();
    }

    @Override public void blurBgSuccess(Bitmap bitmap) {
        ivBg.setImageBitmap(bitmap);
    }

    @Override public void remindSuccess() {
        // Only a non-host disables the button and starts the 60-second countdown.
        if (!isOwner()){
            playButtonStatus(false);
            remindTimeDown(60);
        }
    }

    @Override public void welTextList(List<String> arrayList) {
        // Replaces the whole list, so the latest delivery wins.
        mArrayWelcome.clear();
        mArrayWelcome.addAll(arrayList);
    }

    private void getIntentExtra() {
        if (getIntent().hasExtra("roomId")) {
            roomId = getIntent().getStringExtra("roomId");
        }

        if (getIntent().hasExtra("showInvite") && !TextUtils.isEmpty(getIntent().getStringExtra("showInvite"))) {
            // showInvite must be decimal text; Integer.valueOf throws NumberFormatException
            // otherwise.
            showInvite = Integer.valueOf(getIntent().getStringExtra("showInvite"));
        }

        if (getIntent().hasExtra("TARGET_ID")) {
            userIdTarget = getIntent().getStringExtra("TARGET_ID");
        }

        if (getIntent().hasExtra("pa_type")) {
            mPageType = getIntent().getStringExtra("pa_type");
        } else {
            mPageType = PAGE_TYPE_START;
        }

        if (getIntent().hasExtra("FROM_SOURCE")) {
            // getIntExtra returns -1 when the stored value is not an int.
            mFromFlag = getIntent().getIntExtra("FROM_SOURCE", -1);
        }
    }

    @Override public void quickReplyList(List<String> arrayList) {
        // Quick-reply texts are handed to the applicant card for its reject options.
        applyJoin.setQuickReplyData(arrayList);
    }

    @Override public void roomApplyList(List<SessionUserBean> userlist) {
        // A null or empty list does nothing.
        if (userlist != null && userlist.size() > 0) {
            try {
                BlockingQueue queue = new LinkedBlockingQueue();
                for (SessionUserBean bean : userlist) {
                    queue.put(bean);
                }
                // The server list is copied into a local queue, separate from applyQueue. Every
                // entry gets the same 10-second auto-reject countdown as in showApply, but without
                // per-tick analytics. The remaining entries wait in applyQueue for showApply.
                while (queue.size() > 0 && canTakeNext) {
                    // The flag is cleared on the first pass, so this loop shows at most one entry
                    // from the server list. The rest move to applyQueue below.
                    canTakeNext = false;
                    final SessionUserBean sessionUserBean = (SessionUserBean) queue.take();
                    applyJoin.setUserData(sessionUserBean);
                    applyJoin.setVisibility(View.VISIBLE);
                    mCountDownTimer = new CountDownTimer(10 * 1000, 1000) {
                        @Override public void onTick(long millisUntilFinished) {
                            applyJoin.setRejectText("拒绝" + millisUntilFinished / 1000 + "s");
                        }

                        // The same auto-reject as in showApply, without the analytics. Afterwards
                        // showApply takes over the entries moved to applyQueue.
                        @Override public void onFinish() {
                            canTakeNext = true;
                            applyJoin.setVisibility(View.GONE);
                            applyJoin.dismissQuickReply();
                            if (mPresenter != null && sessionUserBean.getUserId() != null) {
                                mPresenter.roomRejectApply(roomId + "", sessionUserBean.getUserId(),
                                    getString(R.string.apply_reject_tip), true);
                            }
                            showApply();
                        }
                    }.start();
                }
                // Left false after the loop, so the moved entries appear only after the flag is
                // set back to true and showApply runs.
                canTakeNext = false;
                applyQueue.addAll(queue);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override public void agreeApplySuccess() {
        // Frees the slot and hides the card but does not call showApply. Queued applicants appear
        // when the next application event calls it.
        canTakeNext = true;
        if (mCountDownTimer != null) mCountDownTimer.cancel();
        applyJoin.setVisibility(View.GONE);
        applyJoin.dismissQuickReply();
    }

    @Override public void rejectApplySuccess() {
        // Acts only while a card is showing and a timer exists. It then cancels the countdown,
        // hides the card and moves on to the next queued applicant.
        if (!canTakeNext) {
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
                canTakeNext = true;
                applyJoin.setVisibility(View.GONE);
                applyJoin.dismissQuickReply();
                showApply();
            }
        }
    }

    @Override public void kickSuccess() {
        // After a successful kick, the host's right seat is replaced by the invite slot.
        if (isOwner()) {
            showInviteUser();
        }
        ToastUtil.showToast(this, getResources().getString(R.string.user_kick_out_success_tip));
        EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_MESSAGE_KICK_OUT, null));
    }

    @Override public void premiereFinish() {
        // Exit calls plain finish, so roomExit is not sent from this dialog; share opens the share
        // sheet.
        DialogUtils.showDialog(this,
                new SocialDialog(this)
                        .setIconResource(R.drawable.ic_dialog_social01)
                        .setContent(AppGlobal.mApp.getString(R.string.premiere_finish_tip))
                        .setButtonName(AppGlobal.mApp.getString(R.string.exit), AppGlobal.mApp.getString(R.string.share))
                        .setButtonStatus(false, true)
                        .showCheckBox(false)
                        .setOnClickListener(new SocialDialog.OnClickListener() {

                            @Override
                            public void onClickLeft(boolean isCheckBoxChecked) {
                                finish();
                            }

                            @Override
                            public void onClickRight(boolean isCheckBoxChecked) {
                                mSharePortDialog.show();
                            }

                            @Override
                            public void onClickClose() {

                            }
                        }));
    }


    @Override public void userComing(ScImMessage arg) {
        // Posted before the null checks, so the event goes out even when the message has no user.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_PRIVATE_USER_COMING, ""));
        if (null == arg) return;
        if (null == arg.getUser()) return;
        SessionUserBean bean = arg.getUser();
        // User type 1 fills the host seat, and any other type is treated as the guest.
        if (isOwnerFarm(bean.getUserType())) {
            //主人
            mUserLeft.setTag(bean);
            setUserInfo(mUserLeft, bean);
            if (!isOwner()){
                // For a non-host viewer, the remind button is enabled only when the arriving
                // host's room state is non-zero.
                playButtonStatus(bean.getUserRoomState()==0?false:true);
            }
            // The host is back, so a running reminder countdown is stopped without sending
            // timeOutRejectRemind.
            if (countDownTimer != null) countDownTimer.stopTime();
        } else {
            //嘉宾
            mUserRight.setTag(bean);
            setUserInfo(mUserRight, bean);
            showRightUser();
            // Once a guest is seated, application cards stop and later applicants stay queued.
            stopTakeApply();
            mHeaderTips.setText("等待放映");

            // The play button is enabled for everyone here, without the isOwner check that
            // roomInfo1V1 applies.
            mPlay.setEnabled(true);
            mPlay.setBackgroundResource(R.drawable.videosession_default_btn);
            mPlay.setTextColor(ContextCompat.getColor(this, R.color.color_EFCC78));

            //结束埋点
            try {
                // Duration record from activity start to the guest's arrival.
                long stopTime=System.currentTimeMillis();
                PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                        .put("start","mc.mcq.tl")
                        .put("event","4")
                        .put("stime",String.valueOf(mTimeStart))
                        .put("ltime",String.valueOf(stopTime))
                        .put("filmid",mRoomInfo1V1.getFilmId())
                        .put("skuid",String.valueOf(mRoomInfo1V1.getSkuId()))
                        .put("roomid",""+roomId)
                        .getMap());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void stopTakeApply() {
        // canTakeNext stays false afterwards, so showApply takes nothing until another path sets
        // it true.
        canTakeNext = false;
        if (mCountDownTimer != null) mCountDownTimer.cancel();
        applyJoin.setVisibility(View.GONE);
        applyJoin.dismissQuickReply();
    }

    @Override public void roomInfo1V1(RoomInfo1V1 roomInfo1V1) {
        // Null info is ignored, and mRoomInfo1V1 keeps its previous value.
        if (roomInfo1V1 == null) return;
        mRoomInfo1V1 = roomInfo1V1;
        String title = "";
        // Film names longer than 7 characters are cut: a 10-character name shows its first 7
        // characters plus "...", and a 7-character name is shown whole. getFilmName must not be
        // null.
        if (roomInfo1V1.getFilmName().length() > 7) {
            title = roomInfo1V1.getFilmName().substring(0, 7) + "...";
        } else {
            title = roomInfo1V1.getFilmName();
        }
        mFilmNme.setText(title);
        mSummary.setText(roomInfo1V1.getFilmType());
        ImageLoadProxy.into(getBaseContext(), roomInfo1V1.getFilmImg(),
            getResources().getDrawable(IDHelper.getDrawableId("default_banner")), mFilmImg);
        ImageLoadProxy.into(getBaseContext(), roomInfo1V1.getFilmImgHor(),
            getResources().getDrawable(IDHelper.getDrawableId("default_banner")), mHeaderFilmimgHor);
        if (mPresenter != null) {
            // The presenter blurs the horizontal image and returns it through blurBgSuccess as the
            // background.
            mPresenter.blurBgBitmap(roomInfo1V1.getFilmImgHor());
        }
        if(null != roomInfo1V1.getShare()){
            mSharePortDialog.initShareAction(roomInfo1V1.getShare());
        }
        // The host's button starts playback and everyone else's sends a reminder, matching the
        // branch in onClick.
        if (isOwner()) {
            mPlay.setText(getResources().getString(R.string.playshow_start_play));
        } else {
            mPlay.setText(getResources().getString(R.string.playshow_remind));
        }

        //房间中的用户信息
        if (!CollectionsUtils.isEmpty(roomInfo1V1.getList())) {
            // getOwner and getGuest return the first user of type 1 and 2; the list is known to be
            // non-empty here.
            SessionUserBean userBean = getOwner(roomInfo1V1.getList());
            if (userBean != null) {
                mUserLeft.setTag(userBean);
                setUserInfo(mUserLeft, userBean);
                if (userBean.getUserRoomState()!=0){
                    // 场主禁用状态
                    setUserGray(mUserLeft);
                }
                if (!isOwner()){
                    // A non-host viewer can remind only when the host's room state is non-zero and
                    // no reminder is pending. If a reminder is pending, the countdown resumes with
                    // the server's remaining seconds.
                    playButtonStatus(userBean.getUserRoomState()!=0 && roomInfo1V1.getRemindStatus() == 0);
                    if(roomInfo1V1.getRemindStatus() != 0){
                        remindTimeDown(roomInfo1V1.getRemindSecond());
                    }
                }
            }
            // With a guest present, the host can start playback. With none, the invite slot shows
            // and the host's button is disabled.
            userBean = getGuest(roomInfo1V1.getList());
            if (userBean != null) {
                mUserRight.setTag(userBean);
                setUserInfo(mUserRight, userBean);
                showRightUser();
                mHeaderTips.setText("等待放映");
                if(isOwner()){
                    playButtonStatus(true);
                }
                if (userBean.getUserRoomState()!=0){
                    // 嘉宾禁用状态
                    setUserGray(mUserRight);
                }
            } else {
                showInviteUser();
                mHeaderTips.setText("等待好友加入");
                if(isOwner()){
                    playButtonStatus(false);
                }
            }
        }
        mPlay.setVisibility(View.VISIBLE);
        // Joining voice and setting up the invite dialog run on every room info delivery, not just
        // the first.
        initAgora();
        //初始化邀请弹窗
        mInviteFriendDialog.initShareAction(roomInfo1V1.getShare(), roomId + "");

        // The create intro is added to the chat once, however many times room info arrives.
        if (showCreateTip) {
            mPresenter.addCreateroomInfo(roomInfo1V1.getCreateIntro());
            showCreateTip = false;
        }

        showOtherPop();

        Log.d(TAG,"roomInfo1V1: " + showInvite);
        //需要时弹出邀请弹窗
        if (mRoomInfo1V1 != null && showInvite == 1) {
            // With more than one user already in the room no dialog opens. Otherwise the field
            // type chooses invite or share, as in onClick.
            if (mRoomInfo1V1.getList() != null
                    && mRoomInfo1V1.getList().size() > 1) {
            } else if (mRoomInfo1V1.getFieldType() == 1) {
                mInviteFriendDialog.show();
                mInviteFriendDialog.setOnEventListener(this);
                mInviteFriendDialog.setOnInviteListener(this);
            } else {
                mSharePortDialog.show();
            }
        }

        // Starts a download keyed by the live id; both callbacks are empty, so the result is not
        // used here.
        SmartLocalProxy.getInstance().startDownload(String.valueOf(roomInfo1V1.getLiveId()), new SmartLocalProxy.CallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail(int code, String message) {
            }
        });
    }

    public void playButtonStatus(boolean isEnabled){
        // Enabled uses the normal background with gold text; disabled uses the disable background
        // with grey text.
        mPlay.setEnabled(isEnabled);
        if(isEnabled)
        {
            mPlay.setBackgroundResource(R.drawable.videosession_default_btn);
            mPlay.setTextColor(ContextCompat.getColor(this, R.color.color_EFCC78));
        }else{
            mPlay.setBackgroundResource(R.drawable.videosession_default_btn_disable);
            mPlay.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
        }
    }

    /**
     * The same test as isOwner, but applied to a given user type instead of the current user's.
     */
    private boolean isOwnerFarm(int userType) {
        //判断是否是房主,房主=1

        if (userType == 1) {
            //房主
            return true;
        } else {
            //其他
            return false;
        }
    }

    //获取房主信息
    public SessionUserBean getOwner(List<SessionUserBean> list) {
        // The list must not be null; null is returned when no user has type 1.
        for (int i = 0; i < list.size(); i++) {
            SessionUserBean bean = list.get(i);
            if (bean.getUserType() == 1) {
                return bean;
            }
        }
        return null;
    }

    //获取嘉宾信息
    public SessionUserBean getGuest(List<SessionUserBean> list) {
        // Returns the first user of type 2, or null when there is none.
        for (int i = 0; i < list.size(); i++) {
            SessionUserBean bean = list.get(i);
            if (bean.getUserType() == 2) {
                return bean;
            }
        }
        return null;
    }

    //根据信息填充View
    public void setUserInfo(View userView, SessionUserBean bean) {
        // A null user leaves the view unchanged. The tag is set here as well, and onClick and the
        // kick path read it.
        if (bean == null) return;
        userView.setTag(bean);
        ImageView authentication = userView.findViewById(R.id.authentication);
        ImageView avatar = userView.findViewById(R.id.avatar);
        TextView name = userView.findViewById(R.id.name);
        View border = userView.findViewById(R.id.border);
        View kickout = userView.findViewById(R.id.kickout);
        RCRelativeLayout rlShadow = userView.findViewById(R.id.rl_shadow);
        // Clears any grey layer. Callers call setUserGray after this when the user is inactive, so
        // the order of the two calls matters.
        rlShadow.setVisibility(View.GONE);
        // mutate gives this border its own drawable state, so setting the stroke does not change
        // other views that share the same background resource.
        GradientDrawable myGrad = (GradientDrawable) border.getBackground().mutate();
        ImageLoadProxy.into(getBaseContext(), bean.getUserImage(), getResources().getDrawable(R.drawable.ic_def_head), avatar);
        if (bean.getUserName() != null && !TextUtils.isEmpty(bean.getUserName())) {
            name.setText(bean.getUserName());
        }
        // Role 2 gets the round badge and a fixed stroke colour; other users get no badge and
        // their aura colour as the stroke.
        if (bean.getUserRole() == 2) {
            authentication.setBackground(getResources().getDrawable(R.drawable.ic_ka_round));
            myGrad.setStroke(SystemUtils.dip2px(this, 2), ColorUtil.parseColor("#f6db9a"));
        } else {
            authentication.setBackground(null);
            myGrad.setStroke(SystemUtils.dip2px(this, 2), ColorUtil.parseColor(bean.getUserAuraColor()));
        }

        // Only the host sees the kick button, and only on the guest seat. roomKick asks for
        // confirmation before calling the presenter.
        if (userView == mUserRight && isOwner()) {
            kickout.setVisibility(View.VISIBLE);
            kickout.setOnClickListener(v -> {
                roomKick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            kickout.setVisibility(View.GONE);
        }
    }

    public void clearUserInfo(View userView) {
        // Replaces the border with the default frame and blanks the avatar and name; the view's
        // tag is left as it was.
        View border = userView.findViewById(R.id.border);
        ImageView avatar = userView.findViewById(R.id.avatar);
        TextView name = userView.findViewById(R.id.name);
        border.setBackground(getResources().getDrawable(R.drawable.shape_user_head_frame));
        avatar.setImageDrawable(null);
        name.setText("");
    }


    private void setUserGray(View userView) {
        // Greying shows the shadow layer, and setUserInfo hides it again.
        RCRelativeLayout rlShadow = userView.findViewById(R.id.rl_shadow);
        rlShadow.setVisibility(View.VISIBLE);
    }

    public void showRightUser() {
        // The right seat and the invite slot are mutually exclusive; showInviteUser below does the
        // reverse.
        mUserRight.setVisibility(View.VISIBLE);
        mInvite.setVisibility(View.GONE);
    }

    public void showInviteUser() {
        mUserRight.setVisibility(View.GONE);
        mInvite.setVisibility(View.VISIBLE);
    }

    public void showUserDialogOther(SessionUserBean userBean) {
        // A new profile dialog is built on every tap.
        mVerUserDialog = new VerUserDialog(this);
        mVerUserDialog.setData(userBean.getUserId(), "");
        mVerUserDialog.showReport(2).addButtonClickListener(new ButtonClickListener() {
            @Override public void clickBtn(int status, SessionUserBean userInfo) {
                String analyticsStart = "yc.yhmb.jhy";
                String analyticsEvent = "2";
                // The status picks the analytics code: 1 opens a chat with that user and uses
                // event 1, 0 keeps the defaults, and 10, 8 and 7 have their own codes. Any other
                // status sends an empty start code. Status 8 also posts the bind-change and reset
                // events and, for the host, shows the invite slot.
                if (status == 1) {
                    //跳转聊天页
                    ARouter.getInstance()
                        .build(ChatActivityDispatch.isShowFansPath(PrivateBeforeActivity.this.getBaseContext()))
                        .withString("targetId", userBean.getUserId())
                        .withString("targetName", userBean.getUserName())
                        .withInt("type", 0)
                        .navigation();
                    analyticsStart = "yc.yhmb.sl";
                    analyticsEvent = "1";
                } else if (status == 0) {
                    //保持默认埋点
                } else if (status == 10) {
                    analyticsStart = "yc.yhmb.sz";
                } else if (status == 8) {
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_1V1_BIND_CHANGE, ""));
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_RESET_PRIVATE_ROOM_INFO, ""));
                    if(null!=mRoomInfo1V1&&mRoomInfo1V1.getUserType()== 1){
                        //如果是房主,展示邀请框
                        showInviteUser();
                    }
                    analyticsStart = "yc.yhmb.sz.jy";
                } else if (status == 7) {
                    analyticsStart = "yc.yhmb.sz.jb";
                } else {
                    analyticsStart = "";
                }

                try {
                    PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                            .put("start", analyticsStart)
                            .put("event", analyticsEvent)
                            .put("end", "0")
                            .put("filmid", mRoomInfo1V1.getFilmId())
                            .put("skuid", String.valueOf(mRoomInfo1V1.getSkuId()))
                            .put("roomid", ""+roomId).getMap());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override public void stayTime(long start, long end) {
            }
        });
        if(null!=mRoomInfo1V1){
            mRoomInfo1V1.getUserType();
        }
    }

    public boolean isOwner(){
        // Host check for the current user: false until room info arrives, then true only when the
        // room reports user type 1.
        if(mRoomInfo1V1==null){
            return false;
        }
        return mRoomInfo1V1.getUserType() == 1;
    }

    public void showUserDialogSelf(SessionUserBean userBean) {
        // The same profile dialog for the user's own profile, with both bottom buttons hidden.
        mVerUserDialog = new VerUserDialog(this);
        mVerUserDialog.setData(userBean.getUserId(), "");
        //不显示底部按钮
        mVerUserDialog.showReport(2)
            .showBottomButton(false, false);
    }


    /** 提醒场主放映后的倒计时 */
    public class CountDownTimeRemind extends CountDownTimer {
        /**
         * Cleared by stopTime, so a stopped reminder does not trigger the timeout call.
         */
        private boolean isAutoStop = true;

        public CountDownTimeRemind(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // On natural expiry, asks the presenter to reject the reminder on timeout, using the
            // user id tagged on the right seat. Nothing is sent if that seat has no user tag.
            if (isAutoStop) {
                if (mPresenter != null
                        && mUserRight.getTag() != null
                        && mUserRight.getTag() instanceof SessionUserBean) {
                    SessionUserBean tagBean = (SessionUserBean) mUserRight.getTag();
                    mPresenter.timeOutRejectRemind(roomId, tagBean.getUserId());
                }
            }
            cancel();
        }

        public void stopTime() {
            // Called from userComing when the host returns.
            isAutoStop = false;
            cancel();
        }
    }

    public void showOtherPop() {
        // Shows the warm-up tip on the UI thread and hides it 2 seconds later.
        RxScheduler.doOnUIThread(() -> {
            mWarmUpComponent.showTipWindow();
            RxScheduler.doOnUIThreadDelay(2000, () -> mWarmUpComponent.hideTipWindow());
        });
    }

    public void setChatBottom(int state) {
        // State 1 sets a 50dp bottom margin and state 2 sets 80dp. Any other state reapplies the
        // current params unchanged.
        int bottomMargin;
        View rl_chatl_ist = findViewById(R.id.rv_chat);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_chatl_ist.getLayoutParams();
        if (state == 1) {
            bottomMargin = Utils.dip2px(this, 50);
            params.bottomMargin = bottomMargin;
        } else if (state == 2) {
            bottomMargin = Utils.dip2px(this, 80);
            params.bottomMargin = bottomMargin;
        }
        rl_chatl_ist.setLayoutParams(params);
    }

    private void initAgora() {
        // Gets the shared manager for this room with the arguments shown and registers this
        // activity with it. The voice-call stream makes the hardware volume keys control call
        // volume while this screen is in front.
        premiereAgoraManager = TravelAgoraManager.getInstance(true, roomId+"","2");
        premiereAgoraManager.pushActivity(this);
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
    }

    private void exitAgora(boolean isForFinish) {
        if (premiereAgoraManager != null) {
            // Passes isForFinish through; every caller in this class passes false.
            premiereAgoraManager.popActivity(this, isForFinish);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Forwarded so the share dialog can handle new intents and activity results returned to
        // this activity.
        mSharePortDialog.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mSharePortDialog.activityResult(requestCode,resultCode,data);
    }

    public void remindTimeDown(int remindSecond) {
        // Converts seconds to milliseconds: 60 gives a 60,000 ms timer that ticks each second.
        // onTick is empty, so all the work happens in onFinish.
        countDownTimer = new CountDownTimeRemind(remindSecond * 1000, 1000);
        countDownTimer.start();
    }

    public void roomKick() {
        DialogUtils.showDialog(this,
            new AlertDialog(this, getResources().getString(R.string.user_option_kick_out_tip),
                getResources().getString(R.string.alert_cancel), getResources().getString(R.string.alert_ok), false,
                new AlertDialog.ClickListener() {
                    @Override public void onLeftClick() {

                    }

                    @Override public void onRightClick() {
                        // Kicks only when the room id is set and the right seat carries a user
                        // tag.
                        if (!TextUtils.isEmpty(roomId)
                                && mPresenter != null
                                && mUserRight.getTag() != null
                                && mUserRight.getTag() instanceof SessionUserBean) {
                            SessionUserBean tagBean = (SessionUserBean) mUserRight.getTag();
                            mPresenter.roomKick(roomId, tagBean.getUserId(), true);
                        }
                    }
                }));
    }

    public void dissRoom() {
        // One-button dialog; the left text is hidden after the dialog is shown. Confirm calls
        // roomExit with 0 only when room info exists, then finishes.
        AlertDialog alertDialog =
            new AlertDialog(this, getString(R.string.room_dismiss), "", getString(R.string.ensure), false,
                new AlertDialog.ClickListener() {
                    @Override public void onLeftClick() {

                    }

                    @Override public void onRightClick() {
                        if (mRoomInfo1V1 != null) {
                            SceneApiUtil.getInstance().roomExit(roomId,0);
                        }
                        finish();
                    }
                });
        DialogUtils.showDialog(this, alertDialog);
        alertDialog.hideLeftText();
    }

    public void kickOutRoom() {
        // The film name is put into the kick message, and an empty name gives an empty string.
        // mRoomInfo1V1 is read here without a null check.
        AlertDialog alertDialog =
            new AlertDialog(this, String.format(getString(R.string.room_kickout), (!TextUtils.isEmpty(mRoomInfo1V1.getFilmName()))?mRoomInfo1V1.getFilmName():""), "",
                    getString(R.string.ensure), false, new AlertDialog.ClickListener() {
                @Override public void onLeftClick() {

                }

                @Override public void onRightClick() {
                    finish();
                }
            });
        DialogUtils.showDialog(this, alertDialog);
        alertDialog.hideLeftText();
    }

    @Override
    public void onChangePlayState(String state) {
        LogUtils.i("PrivateBeforeActivity","onChangePlayState type = "+state);
        // Play state "0" takes this screen into the live room through goToLive.
        if("0".equals(state))
            goToLive();
    }

    @Override public void onEvent(String name) {
        // Unknown names leave both codes empty, but the record is still written.
        String startPoint="";
        String endPoint="";
        if ("wx".equals(name)) {
            startPoint="yc.yq.wx";
            endPoint="wx";
        } else if ("qq".equals(name)) {
            startPoint="yc.yq.qq";
            endPoint="qq";
        } else if ("wb".equals(name)) {
            startPoint="yc.yq.wb";
            endPoint="wb";
        } else if ("copy".equals(name)) {
            startPoint="yc.yq.lj";
            endPoint="lj";
        } else if("send".equals(name)){
            startPoint="yc.yq.hy";
            endPoint="znhy";
        }
        try {
            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                    .put("start", startPoint)
                    .put("event", "1")
                    .put("end", endPoint)
                    .put("filmid", mRoomInfo1V1.getFilmId())
                    .put("skuid", String.valueOf(mRoomInfo1V1.getSkuId()))
                    .put("roomid", ""+roomId).getMap());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void shareItemClick(int itemType) {
        String analyticsStart="";
        String analyticsEvent="";
        // Item types 0 to 5 map to channel codes. Any other type writes the record with empty
        // codes.
        switch (itemType){
            case 0:
                //微信分享
                analyticsStart="yc.yq.wx";
                analyticsEvent="wx";
                break;
            case 1:
                //qq分享
                analyticsStart="yc.yq.qq";
                analyticsEvent="qq";
                break;
            case 2:
                //微博分享
                analyticsStart="yc.yq.wb";
                analyticsEvent="wb";
                break;
            case 3:
                //朋友圈分享
                analyticsStart="yc.yq.pyq";
                analyticsEvent="pyq";
                break;
            case 4:
                //空间分享
                analyticsStart="yc.yq.kj";
                analyticsEvent="kj";
                break;
            case 5:
                //链接分享
                analyticsStart="yc.yq.lj";
                analyticsEvent="lj";
                break;
        }
        try {
            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                    .put("start", analyticsStart)
                    .put("event", "1")
                    .put("end", analyticsEvent)
                    .put("filmid", mRoomInfo1V1.getFilmId())
                    .put("skuid", String.valueOf(mRoomInfo1V1.getSkuId()))
                    .put("roomid", ""+roomId).getMap());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInvite(String userId) {
        try {
            // Adds the invited user's id to the record.
            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                    .put("start", "yc.yq.hy")
                    .put("event", "1")
                    .put("end", "0")
                    .put("filmid", mRoomInfo1V1.getFilmId())
                    .put("skuid", String.valueOf(mRoomInfo1V1.getSkuId()))
                    .put("roomid", ""+roomId)
                    .put("userid", userId).getMap());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onExtraCallback(int action, Object... extra) {

    }

    @Override
    public void playHMS(String h, String m, String s) {

    }

    @Override
    public void welTextCallback() {
        // nextInt(size) picks an index from 0 to size-1; with 3 welcome texts, index 0, 1 or 2 is
        // sent.
        if (mArrayWelcome != null && mArrayWelcome.size() > 0) {
            sendMessage(mArrayWelcome.get(randomWel.nextInt(mArrayWelcome.size())));
        }
        // This record is written outside any try, so the room info fields are null-checked and
        // replaced by empty strings.
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("start", "yc.hyt")
                .put("event", "2")
                .put("end", "0")
                .put("type", "0")
                .put("filmid", null==mRoomInfo1V1?"":mRoomInfo1V1.getFilmId())
                .put("skuid", null==mRoomInfo1V1?"":String.valueOf(mRoomInfo1V1.getSkuId()))
                .put("roomid", ""+roomId)
                .getMap());
    }

    public void sendMessageSensor(String text) {
        try {
            // Nothing is tracked until room info exists. Ticket type 1 maps to one label and any
            // other value to the other. The kol fields are added only when the room has an owner,
            // and the certificate only when it is non-empty.
            if (mRoomInfo1V1 != null) {
                SessionUserBean ownerUser = mRoomInfo1V1.getOwner();
                Map<String, Object> prooties = new HashMap<>();
                prooties.put("module_type", 7);
                prooties.put("film_id", mRoomInfo1V1.getFilmId());
                prooties.put("film_name", mRoomInfo1V1.getFilmName());
                prooties.put("room_id", roomId);
                prooties.put("ticket_no", !TextUtils.isEmpty(mRoomInfo1V1.getTicketNo()) ? mRoomInfo1V1.getTicketNo(): "");
                prooties.put("ticket_type", 1 == mRoomInfo1V1.getTicketType() ? "购" : "赠");
                prooties.put("place", "场内");
                if(null != ownerUser) {
                    prooties.put("kol_id", ownerUser.getUserId());
                    prooties.put("kol_name", ownerUser.getUserName());
                    String certificate = ownerUser.getUserIdentity();
                    if(!TextUtils.isEmpty(certificate)) {
                        prooties.put("kol_certificate", certificate);
                    }
                }
                prooties.put("current_viewers", mRoomInfo1V1.getJoinUserNum());
                prooties.put("current_stage", 1);
                prooties.put("current_progress", -1L);
                prooties.put("user_message_type", 1);
                prooties.put("text",text);
                // Ends the timed sensors event named global_message_send with these properties.
                PribenixAgent.montiorSensors().trackTimerEnd("global_message_send", ArmsUtils.warpMap(prooties));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
