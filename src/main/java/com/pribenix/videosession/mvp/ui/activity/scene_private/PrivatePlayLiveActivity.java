/*
 * Runs the screen for a private viewing room. initData reads a room id and an initial microphone
 * state from the intent, then asks the presenter to join the chat room and to fetch play info and
 * the star/owner list. When roomPlayInfo arrives, it copies ticket, sku and film ids into
 * base-class fields, joins the voice channel through TravelAgoraManager and sets up the controls
 * by user type. Event-bus MessageEvents pass IM messages to the presenter and the chat layer
 * helper, switch the play state, handle room dismissal and refresh the user list. Leaving goes
 * through a confirmation dialog; finish() reports the exit and releases the voice channel before
 * the activity closes.
 */
package com.pribenix.videosession.mvp.ui.activity.scene_private;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.jess.arms.bean.RoomPlayBean;
import com.jess.arms.bean.ScImMessage;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.MyAppPermissIonUtils;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.StringUtill;
import com.jess.arms.utils.ToastUtil;
import com.jess.arms.utils.permission.XPermission;
import com.pribenix.analytics.PointDataUtils;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.analytics.util.PointMapUtils;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.videosession.R;
import com.pribenix.videosession.agora.AGEventHandler;
import com.pribenix.videosession.bean.MessagePrivate;
import com.pribenix.videosession.bean.StarAndOwnListBean;
import com.pribenix.videosession.di.component.DaggerPrivateLiveComponent;
import com.pribenix.videosession.im.audio.AudioManageXF;
import com.pribenix.videosession.im.audio.AudioRecorderHelper;
import com.pribenix.videosession.im.audio.MediaManager;
import com.pribenix.videosession.im.audio.RecorderTouch;
import com.pribenix.videosession.im.model.ImConstans;
import com.pribenix.videosession.mvp.BaseLivePlayActivity;
import com.pribenix.videosession.mvp.contract.PrivateLiveContract;
import com.pribenix.videosession.mvp.presenter.PrivateLivePresenter;
import com.pribenix.videosession.mvp.ui.adapter.VideoChatAdapter;
import com.pribenix.videosession.player.component.ParentViewComponent;
import com.pribenix.videosession.player.view.LiveReportView;
import com.pribenix.videosession.utils.FloatPermissionUtils;
import com.pribenix.videosession.utils.LiveChatLayerHelper;
import com.pribenix.videosession.utils.LiveUtils;
import com.pribenix.videosession.utils.SceneApiUtil;
import com.pribenix.videosession.utils.VideoChatViewHelper;
import com.pribenix.videosession.view.LiveChatLayer;
import com.pribenix.videosession.view.SocialDialog;
import com.pribenix.videosession.widget.TravelAgoraManager;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 私场房
 */
@Route(path = "/videosession/PrivateLiveActivity")
public class PrivatePlayLiveActivity extends BaseLivePlayActivity<PrivateLivePresenter>
        implements PrivateLiveContract.View, AGEventHandler, LiveReportView.OnReportClickListener, LiveChatLayerHelper.LayerCallback, AudioRecorderHelper.CheckExceptionCallback {
    private static final String TAG = "PrivatePlayLiveActivity";
    /**
     * Stays empty until initData reads the "roomId" extra. It is usually concatenated with ""
     * before presenter calls, so a missing extra is sent as the text "null".
     */
    private String roomId = "";
    /**
     * Assigned only in initAgora, after room info has arrived. exitAgora, onDestroy and
     * isConnectMicro null-check it, but openMicro and closeMicro use it directly, so they rely on
     * roomPlayInfo having run first.
     */
    private TravelAgoraManager premiereAgoraManager;
    /**
     * Icon toggle flag read by recorder(). A COMMENT click sets it to true before calling
     * recorder, which flips it back to false and shows ic_voice.
     */
    private boolean isShowRecorder = false;
    /**
     * Last view clicked as RECORDER. It is reused by COMMENT clicks and after a permission grant
     * with request code 16.
     */
    private View recorderView;
    private LiveChatLayerHelper mChatLayerHelper;
    /**
     * Replaced by each showLoading call, so hideLoading closes only the most recently created
     * dialog.
     */
    private Dialog loadingDialog;
    /**
     * Time of the last open-microphone click. The close point sends it as stime, paired with
     * connectEnd as ltime. It is 0 if the microphone was never opened in this activity.
     */
    private long connectStart;
    private long connectEnd;
    /**
     * Null until roomPlayInfo runs. isOwnerFarm, the event handlers and sendMessageSensor check
     * it; onRender, onChangePlayState and the onStop sensor block read it directly.
     */
    private RoomPlayBean roomPlayBean;
    private ParentViewComponent mParentViewComponent;
    /**
     * Initial microphone icon state, taken from the MICRO_STATE extra with 4 as the default.
     * openMicro uses 3 and closeMicro uses 4.
     */
    private int microState;
    public static int VOICE_TYPE = 1;
    /**
     * Set in initData and onStop, and sent as stime and ltime in the stay-duration point written
     * by onStop.
     */
    long hdStartTime;
    long hdStopTime;
    /**
     * Reported as startplaytime and stopplaytime when onStop ends the film_watch timer.
     */
    long startTime;
    long stopTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Status 1 here is paired with userStatue(this, 0) at the start of onDestroy.
        LiveUtils.userStatue(this, 1);
        // Starts the "film_watch" timer, which onStop ends with film and ticket properties.
        PribenixAgent.montiorSensors().trackTimerStart("film_watch");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // mChatLayerHelper is used without a null check, so it must already exist from initView.
        mChatLayerHelper.clearChatAudioFlash();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // hdStartTime is set only once, in initData. Each onStop therefore records a span from the
        // first data load to that stop, not from the last resume.
        hdStopTime = System.currentTimeMillis();
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("type", "yc")
                .put("start", "yc.gy.tlsc").put("event", "4")
                .put("end", "0").put("stime", String.valueOf(hdStartTime)).put("ltime", String.valueOf(hdStopTime))
                .put("filmid", "" + filmId).put("skuid", "" + skuId)
                .getMap());


        // If the activity stops before roomPlayInfo has stored roomPlayBean, the getter calls
        // throw inside this try. The exception is printed, and the film_watch timer is not ended
        // on that stop.
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("filmid", roomPlayBean.getFilmId());
            map.put("filmname", roomPlayBean.getFilmName());
            map.put("skuid", roomPlayBean.getSkuId());
            map.put("ticketno", roomPlayBean.getTicketNo());
            map.put("startplaytime", startTime);
            map.put("stopplaytime", stopTime);
            PribenixAgent.montiorSensors().trackTimerEnd("film_watch", ArmsUtils.warpMap(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Status 0 is reported before super.onDestroy. After super, the microphone icon is reset
        // to off (4), local audio is disabled, the voice channel is popped without the destroy
        // flag, the audio singletons are released and the chat layer is restored.
        LiveUtils.userStatue(this, 0);
        super.onDestroy();
        toggleVoice(4);
        if (premiereAgoraManager != null){
            premiereAgoraManager.enableLocalAudio(false);
        }
        exitAgora(false);
        AudioManageXF.getInstance().release();
        MediaManager.release();
        mChatLayerHelper.restore();
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        //将Presenter注入到View中(Dagger)
        DaggerPrivateLiveComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_private_live;
    }

    @Override
    public ParentViewComponent getParentViewComponent() {
        return mParentViewComponent;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        // Assigned before super.initView, so getParentViewComponent() is non-null from that call
        // onward.
        mParentViewComponent = findViewById(R.id.live_parent_layout);
        super.initView(savedInstanceState);
        // The chat layer helper gets this activity as both its layer callback and its exception
        // callback. The recorder below gets its own anonymous exception callback with the same
        // checks.
        mChatLayerHelper = new LiveChatLayerHelper(this, (LiveChatLayer) findViewById(R.id.live_chat_layer));
        mChatLayerHelper.setLayerCallback(this);
        mChatLayerHelper.setExceptionCallback(this);
        getParentViewComponent().getLiveReportView().setOnReportClickListener(this);
        getParentViewComponent().getLiveReportView().hide();
        RecorderTouch recorderTouch = mParentViewComponent.getRecorderTouch();
        recorderTouch.setTimeParams(5, 5);
        // This mirrors the activity's own CheckExceptionCallback. It shows a toast and returns
        // false when offline, asks for capture permission, and shows the microphone dialog while
        // returning true if local audio is enabled.
        recorderTouch.getAudioRecorderHelper().setExceptionCallback(new AudioRecorderHelper.CheckExceptionCallback() {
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
                boolean isConnect = premiereAgoraManager != null && premiereAgoraManager.isEnableMicro();
                if (isConnect) {
                    showMicroDialog();
                }
                return isConnect;
            }
        });
        // Forwards the chat layer's loading requests to this activity's loading dialog.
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
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Order matters here. hdStartTime marks the start of the stay, the scene type is set to 2,
        // and the intent extras are read before any presenter call uses roomId.
        hdStartTime = System.currentTimeMillis();
        setSceneType(2);
        roomId = getIntent().getStringExtra("roomId");
        microState = getIntent().getIntExtra("MICRO_STATE", 4);
        if (mPresenter != null) {
            // The chat room is joined with "0" as the second argument, the same value used when
            // rejoining after IM reconnects. The play-info request leads to roomPlayInfo, which
            // sets up the rest of the screen. All four calls are skipped if the presenter was not
            // injected.
            mPresenter.joinChatRoom("" + roomId, "0");
            mPresenter.getRoomPlayInfo("" + roomId);
            mChatLayerHelper.getRoomUserlist(roomId);
            mPresenter.getStarAndOwnerList(roomId);
        }
    }

    @Override
    public void roomPlayInfo(RoomPlayBean roomPlayBean) {
        // The bean must be stored before initAgora, which reads roomPlayBean.getId() to pick the
        // voice channel.
        this.roomPlayBean = roomPlayBean;
        ticketNo = roomPlayBean.getTicketNo();
        liveId = "" + roomPlayBean.getLiveId();
        skuId = roomPlayBean.getSkuId();
        filmId = roomPlayBean.getFilmId();
        userType = roomPlayBean.getUserType();
        // setOwner receives true only when the user type is 1.
        setOwner(isOwnerFarm());
        setCurrPlayState("" + roomPlayBean.getStatus());

        initAgora();
        LogUtils.i(TAG, "roomPlayInfo currentState = " + roomPlayBean.getStatus());
        // Passes the fields just copied, with 4 and an empty string, on to the base class's
        // setData.
        setData(4, "", ticketNo, String.valueOf(skuId), sessionId, liveId);
        initViewByRoomInfo(roomPlayBean);
        mChatLayerHelper.setUserTypeSelf(roomPlayBean.getUserType());

        // Each level of the chat view chain is null-checked before the adapter gets the room id,
        // the user type and the popup callback.
        if (getParentViewComponent() != null && getParentViewComponent().getVideoChatViewHelper() != null
                && getParentViewComponent().getVideoChatViewHelper().getVideoChatAdapter() != null) {
            getParentViewComponent().getVideoChatViewHelper().getVideoChatAdapter().setRoomId(roomId);
            getParentViewComponent().getVideoChatViewHelper().getVideoChatAdapter().setUserType(roomPlayBean.getUserType());
            // While an adapter popup is open, the parent's actions are cleared, and they continue
            // when it closes.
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
        }
    }

    @Override
    protected void onRender() {
        super.onRender();
        // Runs after rendering and assumes roomPlayBean is already set.
        setControlState(getCurrPlayState(), roomPlayBean.getUserType(), getSceneType(), roomPlayBean.getFieldType());
        if (isOwnerFarm()) {
            // Only the owner (user type 1) sees the start control, and only while hallStage is not
            // 2. Every other user has it hidden.
            boolean flag = hallStage != 2;
            setStartVisible(flag ? View.VISIBLE : View.GONE);
        } else {
            setStartVisible(View.GONE);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // An ScImMessage goes both to presenter.handlerMessage and to the chat layer's room
        // handler, while a MessagePrivate goes only to the chat layer. After the code switch,
        // every event is also passed to refreshUserlist.
        if (event.arg != null) {
            if (event.arg instanceof ScImMessage) {
                if (mPresenter != null) {
                    mPresenter.handlerMessage((ScImMessage) event.arg);
                }
            }
        }
        if (event.arg instanceof MessagePrivate) {
            mChatLayerHelper.handlerEvent(event);
        }
        if (event.arg instanceof ScImMessage) {
            mChatLayerHelper.handlerRoomMessageEvent(event);
        }
        switch (event.code) {
            // Resume and pause events set the control state to "1" and "2" directly from the
            // event, without a server round trip. They are ignored until room info exists.
            case MessageEvent.EVENT_MESSAGE_LIVE_RESUME:
                if (roomPlayBean != null) {
                    setControlState("1", roomPlayBean.getUserType(), getSceneType(), roomPlayBean.getFieldType());
                }
                break;
            case MessageEvent.EVENT_MESSAGE_LIVE_PAUSE:
                if (roomPlayBean != null) {
                    setControlState("2", roomPlayBean.getUserType(), getSceneType(), roomPlayBean.getFieldType());
                }
                break;
            case MessageEvent.EVENT_MESSAGE_DISMISS_ROOM:
                // A dismissal applies only when the event argument is a String equal to this
                // room's id. Dismissals of other rooms fall through.
                if (event.getArg() instanceof String && ((String) event.getArg()).equals(roomId)) {
                    dissRoom();
                    exitAgora(false);
                }
                break;
            case MessageEvent.EVENT_IM_RECONNECT_SUCCESS:
                if (mPresenter != null) {
                    // Rejoins with the same arguments as initData, so chat messages resume after
                    // the IM connection comes back.
                    mPresenter.joinChatRoom(String.valueOf(roomId), "0");
                }
                break;
            case MessageEvent.WHEN_TOKEN_ERROR_DIALOG_SHOW:
                // On a token error, only the voice channel is released; the activity stays open.
                exitAgora(false);
                break;
        }
        refreshUserlist(event);
    }

    /**
     * Re-fetches the star/owner list for the listed join, quit and private-message codes. Every
     * other code is ignored.
     */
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
                if (mPresenter != null) {
                    mPresenter.getStarAndOwnerList("" + roomId);
                }
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to FloatPermissionUtils so it can react to its own request codes.
        FloatPermissionUtils.onActivityResult(this, requestCode, resultCode, data);
    }

    private void initAgora() {
        // Gets the manager for this room's id with true and "0", then registers this activity so
        // the manager can later pop it in exitAgora.
        premiereAgoraManager = TravelAgoraManager.getInstance(true, "" + roomPlayBean.getId(), "0");
        premiereAgoraManager.pushActivity(this);
        // Brings the microphone icon in line with the state passed in the intent. The engine's
        // local audio is not changed here.
        toggleVoice(microState);
        // Hardware volume keys now adjust the voice-call stream used by the voice channel.
        this.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);

    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        LoginUtil.getUserToken();
    }

    @Override
    public void onUserOffline(int uid, int reason) {
    }

    @Override
    public void onAudioMixingStateChanged(int state, int errorCode) {

    }

    @Override
    public void onStartCast() {
    }

    @Override
    public void onExitCast() {
    }

    @Override
    public void onCastCompletion() {

    }

    @Override
    public void onExtraCallback(int type, Object... data) {

    }

    @Override
    public void onProgressUpdate(long current, long duration) {

    }

    @Override
    protected boolean isOwnerFarm() {
        // Returns false before room info arrives, so owner-only actions such as liveOperation do
        // nothing until then.
        if (roomPlayBean == null) {
            return false;
        } else {
            return roomPlayBean.getUserType() == 1;
        }
    }

    @Override
    protected void startClick(boolean isPlay) {
        // isPlay true sends operation "2", false sends "1".
        liveOperation(isPlay ? "2" : "1");
    }

    private void liveOperation(String op) {
        // The operation is sent only by the owner; for other users, and when the presenter is
        // missing, the call does nothing.
        if (isOwnerFarm() && mPresenter != null) {
            mPresenter.liveOperation("" + roomId, op);
        }
    }

    @Override
    public void onChangePlayState(String playState) {
        // Presenter callback with the new play state. It assumes roomPlayBean is set.
        setControlState(playState, roomPlayBean.getUserType(), getSceneType(), roomPlayBean.getFieldType());
    }

    @Override
    public void userNum(int num) {
    }

    @Override
    public void onStarAndOwnData(StarAndOwnListBean starAndOwnListBean) {
        // A null bean or a null user list leaves the horizontal user list unchanged.
        if (starAndOwnListBean != null && starAndOwnListBean.getUserList() != null) {
            setUserlistHor(starAndOwnListBean.getUserList());
        }
    }

    @Override
    public void showLoading() {
        // Each call builds a new dialog and overwrites the field, so nested calls leave older
        // dialogs unreachable by hideLoading.
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(PrivatePlayLiveActivity.this,
                getString(R.string.loading_wait_tip));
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
    public void killMyself() {
        finish();
    }

    /**
     *消息语音回调
     */
    @Override
    public void onRecordComplete(View v, int recordTime, String audioTxt, String filePath) {
        // An empty path means nothing was recorded. The flow stops before both the upload and the
        // traffic point.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        if (mPresenter != null) {
            // Sensor message type 2 marks a voice message, with the recognized text attached.
            sendMessageSensor(2, audioTxt); //神策 message type 2 --语音

            // The upload name is the last path segment; for example, "/cache/rec/a.amr" gives
            // "a.amr". The recognized text and the duration travel with it as a voice-text
            // message.
            mPresenter.uploadToOss(roomId, new File(filePath).getName(), filePath,
                    ImConstans.MESSAGE_VOICE_TEXT, recordTime, audioTxt);
        }

        //point:流量统计
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("type", "yc")
                .put("start", "yc.gy.yyfs").put("event", "2")
                .put("end", "0")
                .put("filmid", String.valueOf(filmId)).put("skuid", String.valueOf(skuId))
                .put("userid", LoginUtil.getUserId())
                .getMap());
    }

    @Override
    public void onLiveClick(View v, ParentViewComponent.ClickEnum type) {
        if (type == ParentViewComponent.ClickEnum.BACK) {
            // Back from the top bar goes through onCallBack with 1, which shows the leave dialog
            // instead of closing.
            onCallBack(v, 1);
        } else if (type == ParentViewComponent.ClickEnum.COMMENT) {
            // Acts only if a RECORDER click has already stored the view. Setting the flag to true
            // makes recorder() switch the icon back to ic_voice.
            if (recorderView != null) {
                isShowRecorder = true;
                recorder(recorderView);
            }
        } else if (type == ParentViewComponent.ClickEnum.MICRO) {
            // The view's tag must hold an Integer microphone state. 3 (on) closes the microphone;
            // 4 (off) asks for RECORD_AUDIO and opens it once granted. The open point is logged at
            // click time, whatever the permission result.
            int microState = (Integer) v.getTag();
            if (microState == 3) {
                closeMicro();
                addCloseMicroPoint();
            } else if (microState == 4) {
                reqRecordPermission();
                addOpenMicroPoint();
            }
        } else if (type == ParentViewComponent.ClickEnum.RECORDER) {
            recorderView = v;
            // The icon toggles now only when capture permission is already available. Otherwise, a
            // grant reported with request code 16 toggles it later through
            // onRequestPermissionsResult.
            if (requestCapturePermission()) {
                recorder(v);
            }
        } else if (type == ParentViewComponent.ClickEnum.MORE) {
            mChatLayerHelper.showUserlistView();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Empty arrays, as delivered when a request is cancelled, are ignored. Otherwise all
        // permissions must be granted; for example, 2 requested and 1 granted gives grantCount 1
        // of 2, which shows the toast.
        if (permissions.length != 0 && grantResults.length != 0) {
            int grantCount = 0;
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    ++grantCount;
                }
            }
            if (grantCount == permissions.length) {
                if (requestCode == 16) {
                    if (recorderView != null) {
                        recorder(recorderView);
                    }
                }
            } else {
                ToastUtil.showToast(this, "打开麦克风，和大家语音聊天吧");
            }
        }
    }

    private void recorder(View ivmessage) {
        // The view must be an ImageView; the casts below depend on it.
        if (ivmessage == null) {
            return;
        }

        if (isShowRecorder) {
            isShowRecorder = false;
            ((ImageView) ivmessage).setImageResource(R.drawable.ic_voice);
        } else {
            isShowRecorder = true;
            ((ImageView) ivmessage).setImageResource(R.drawable.ic_voice_press);
        }
    }

    private void closeMicro() {
        // The icon is updated first, then engine audio is disabled, then the user is notified.
        // openMicro mirrors this with state 3.
        toggleVoice(4);
        premiereAgoraManager.enableLocalAudio(false);
        ToastUtil.showToast(this, getString(R.string.close_micro_toast));
    }

    private void toggleVoice(int state) {
        this.getParentViewComponent().getRightComponent().toggleVoice(state);
    }

    private void openMicro() {
        toggleVoice(3);
        premiereAgoraManager.enableLocalAudio(true);
        ToastUtil.showToast(this, getString(R.string.open_micro_toast));
    }

    private void reqRecordPermission() {
        // Success opens the microphone. A denial with "never ask again" offers a dialog whose
        // right button opens the permission settings. A plain denial does nothing.
        String[] recordPsms = {"android.permission.RECORD_AUDIO"};
        new MyAppPermissIonUtils().requestUserPermission(this, recordPsms,
                new MyAppPermissIonUtils.userPermissionListener() {
                    @Override
                    public void permissionScuess() {
                        openMicro();
                    }

                    @Override
                    public void permissionFailureWithAskNeverAgain() {
                        AlertDialog dialog = new AlertDialog(PrivatePlayLiveActivity.this, getString(R.string.req_micro_permission), "取消",
                                "去设置", false, new AlertDialog.ClickListener() {
                            @Override
                            public void onRightClick() {
                                new XPermission(PrivatePlayLiveActivity.this).gotoMPermission();
                            }

                            @Override
                            public void onLeftClick() {
                            }
                        });
                        DialogUtils.showDialog(PrivatePlayLiveActivity.this, dialog);
                    }

                    @Override
                    public void permissionFailure() {
                    }
                });
    }

    private void addOpenMicroPoint() {
        // Stores the click time so that a later close can report how long the microphone was open.
        connectStart = System.currentTimeMillis();
        //point:流量统计
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("type", "yc")
                .put("start", "yc.km.hp").put("event", "2")
                .put("end", "0")
                .put("filmid", String.valueOf(filmId)).put("roomid", roomId + "")
                .put("userid", loginUtil.getUserId())
                .getMap());
    }

    private void addCloseMicroPoint() {
        // Writes two points: the close click itself, and a duration point from connectStart to
        // connectEnd.
        connectEnd = System.currentTimeMillis();

        //point:流量统计
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("type", "yc")
                .put("start", "yc.bm.hp").put("event", "2")
                .put("end", "0")
                .put("filmid", String.valueOf(filmId)).put("roomid", roomId + "")
                .put("userid", loginUtil.getUserId())
                .getMap());

        //point:sc
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("type", "yc")
                .put("start", "yc.lm.sc.hp").put("event", "4")
                .put("end", "0").put("stime", String.valueOf(connectStart)).put("ltime", String.valueOf(connectEnd))
                .put("filmid", "" + filmId).put("skuid", "" + skuId)
                .getMap());

    }

    @Override
    protected void onCallBack(View v, int what) {
        // 1 shows the leave confirmation, 2 closes right away, and any other value is ignored.
        if (what == 1) {
            leaveDialog();
        } else if (what == 2) {
            finish();
        }
    }

    private String getLeaveContent() {
        // Owners get a fans-specific text when fieldType is 1 and a friend text otherwise.
        // Everyone else gets the general reminder. isOwnerFarm being true guarantees roomPlayBean
        // is non-null here.
        if (isOwnerFarm()) {
            if (roomPlayBean.getFieldType() == 1) {
                return this.getString(R.string.leave_ownerfarm_reminder_fans_content);
            }
            return this.getString(R.string.leave_ownerfarm_reminder_friend_content);
        }
        return this.getString(R.string.leave_reminder_content);
    }

    @Override
    protected void leaveDialog() {
        // The checkbox is shown and pre-checked, but no click handler reads its state.
        SocialDialog dialog = new SocialDialog(this).setIconResource(R.drawable.ic_dialog_social03).
                setContent(getLeaveContent()).
                setButtonName(getString(R.string.leave_reminder_right), getString(R.string.leave_reminder_left)).
                setButtonStatus(false, true).showCheckBox(true).setCheckBox(true);
        // Only the left button leaves, through finish(); close and right clicks just dismiss.
        dialog.setOnClickListener(new SocialDialog.OnClickListener() {
            @Override
            public void onClickClose() {

            }

            @Override
            public void onClickLeft(boolean isChecked) {
                finish();
            }

            @Override
            public void onClickRight(boolean isChecked) {

            }
        });
        DialogUtils.showDialog(this, dialog);
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        // Every SessionUserBean click is passed to userHeadPoint, which applies its own filters.
        // The user detail opens only when the user has an id.
        if (data instanceof SessionUserBean) {
            SessionUserBean user = (SessionUserBean) data;
            userHeadPoint(user);
            if (!(StringUtill.isEmpty(user.getUserId()))) {
                mChatLayerHelper.showUserlistView(user);
            }
        }
    }

    private void userHeadPoint(SessionUserBean user) {
        //point:流量统计
        if (user == null || StringUtill.isEmpty(user.getUserId())) {
            return;
        }
        // A plain viewer tapping their own head is not logged, while the owner's taps on
        // themselves are.
        if (user.getUserId().equals(loginUtil.getUserId()) && !isOwnerFarm()) {
            return;
        }
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("type", "yc")
                .put("start", "yc.yhtx").put("event", "2")
                .put("end", "0")
                .put("roomid", roomId)
                .put("userid", user.getUserId())
                .getMap());
    }

    @Override
    public void finish() {
        // Before closing: the owner sends operation "2", the room exit is reported with 1, and the
        // voice channel is released. The point is written before super.finish, so each exit path
        // through finish produces these calls.
        liveOperation("2");
        SceneApiUtil.getInstance().roomExit(roomId, 1);
        exitAgora(false);
        //point:流量统计
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("start", "yc.gy.fh").put("event", "1")
                .put("end", "0")
                .put("filmid", "" + filmId).put("skuid", "" + skuId)
                .put("userid", LoginUtil.getUserId())
                .getMap());
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // The system back key follows the same route as the top-bar back button, through the leave
        // dialog.
        onCallBack(null, 1);
    }

    /**
     * Does nothing before initAgora has created the manager. Every call in this activity passes
     * false for the destroy flag.
     */
    private void exitAgora(boolean destroy) {
        if (premiereAgoraManager != null) {
            premiereAgoraManager.popActivity(this, destroy);
        }
    }

    private void setUserlistHor(List<SessionUserBean> starsUserList) {
        // Tapping a user with an id opens that user in the chat layer, and "more" opens the full
        // list.
        getParentViewComponent().getVideoChatViewHelper().setUserListView(starsUserList, new VideoChatViewHelper.Callback() {
            @Override
            public void userItemClick(SessionUserBean user) {
                if (!(StringUtill.isEmpty(user.getUserId()))) {
                    mChatLayerHelper.showUserlistView(user);
                }
            }

            @Override
            public void userMoreClick() {
                if (mChatLayerHelper != null) {
                    mChatLayerHelper.showUserlistView();
                }
            }
        });
    }

    @Override
    public void addBubbleMsg(ScImMessage bean) {
        // Messages without a sender id are dropped. Messages from the logged-in user get level 1
        // before they reach the chat bubbles.
        if (bean != null && bean.getUser() != null && !TextUtils.isEmpty(bean.getUser().getUserId())) {
            if (bean.getUser().getUserId().equals(loginUtil.getUserId())) {
                bean.setMsgLevel(1);
            }
            getParentViewComponent().getVideoChatViewHelper().addVideoChatMessage(bean);
        }
    }

    public void sendMessage(String text) {

        if (mPresenter != null) {
            // Sent as a text chat message with empty strings and false for the unused arguments.
            mPresenter.multiWatchSendMessage("" + roomId, ImConstans.MESSAGE_TEXT_CHAT, "", "", "", text, false);
        }
    }

    @Override
    public void onReport(String reportType) {
        // The reportType argument is not passed on; every report sends "1" for this room.
        if (mPresenter != null) {
            mPresenter.reportScene("" + roomId, "1");
        }
    }

    public void initViewByRoomInfo(RoomPlayBean roomPlayBean) {
        if (roomPlayBean == null) {
            return;
        }
        // User types 1 and 2 both show the microphone button. Any other type leaves its visibility
        // as the layout defines it.
        if (roomPlayBean.getUserType() == 1) {
            this.getParentViewComponent().getRightComponent().getMicro().setVisibility(View.VISIBLE);
        } else if (roomPlayBean.getUserType() == 2) {
            this.getParentViewComponent().getRightComponent().getMicro().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void layerShow() {
        // Hides the overlay widgets while the chat layer is shown. When the layer hides, the
        // star/owner list is reloaded to reflect any changes made in it.
        hideAllWidget();
    }

    @Override
    public void layerHide() {
        if (mPresenter != null) {
            mPresenter.getStarAndOwnerList(roomId);
        }
    }

    @Override
    public boolean hasNetwork() {
        // Shows a network-error toast when offline, so callers only need to act on the false
        // result.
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

    private void showMicroDialog() {
        // Warns that the microphone is live. The left button turns it off through closeMicro, and
        // the right button only dismisses.
        AlertDialog alertDialog = new AlertDialog(this,
                getResources().getString(R.string.connect_micro_hint),
                getResources().getString(R.string.micro_state_change),
                getResources().getString(R.string.micro_state_cancel),
                false,
                new AlertDialog.ClickListener() {
                    @Override
                    public void onRightClick() {
                    }

                    @Override
                    public void onLeftClick() {
                        closeMicro();
                    }
                });
        DialogUtils.showDialog(this, alertDialog);
    }

    @Override
    public boolean isConnectMicro() {
        // Returns true only when the manager exists and reports the microphone as enabled, and
        // shows the warning dialog in that case.
        boolean isConnect = premiereAgoraManager != null && premiereAgoraManager.isEnableMicro();
        if (isConnect) {
            showMicroDialog();
        }
        return isConnect;
    }

    public void dissRoom() {

        // The left text is empty and is hidden after showing, so exiting is the only choice. It
        // sends the quit notice when room info is known, then finishes.
        AlertDialog dialog = new AlertDialog(this, "该场次已解散", "", "退出", false, new AlertDialog.ClickListener() {
            @Override
            public void onRightClick() {
                if (roomPlayBean != null) {
                    LiveUtils.sendQuitRoom(getBaseContext(), "" + roomId, String.valueOf(roomPlayBean.getSkuId()));
                }
                finish();
            }

            @Override
            public void onLeftClick() {
            }
        });
        DialogUtils.showDialog(this, dialog);
        dialog.hideLeftText();
    }

    public void sendMessageSensor(int type, String text) {
        try {

            // Nothing is tracked before room info arrives. Any exception while building the map is
            // printed and swallowed.
            if (roomPlayBean != null) {
                SessionUserBean hostUserInfo = roomPlayBean.getHostUserInfo();

                Map<String, Object> map = new HashMap<>();
                map.put("module_type", 7); //模块性质
                map.put("film_id", roomPlayBean.getFilmId() + ""); //影视片id
                map.put("film_name", roomPlayBean.getFilmName()); //影视片名字
                map.put("room_id", roomId); //场次ID
                map.put("ticket_no", TextUtils.isEmpty(roomPlayBean.getTicketNo()) ? "" : roomPlayBean.getTicketNo()); //观影凭证
                // Ticket type 1 maps to "购"; every other value maps to "赠".
                map.put("ticket_type", 1 == roomPlayBean.getTicketType() ? "购" : "赠"); //凭证类型
                map.put("place", "场内"); //观影地点
                // The kol fields are added only when host info exists, and the certificate only
                // when it is non-empty.
                if (hostUserInfo != null) {
                    map.put("kol_id", hostUserInfo.getUserId()); //kol id
                    map.put("kol_name", hostUserInfo.getUserName()); //kol名字
                    String userIdentity = hostUserInfo.getUserIdentity();
                    if (!TextUtils.isEmpty(userIdentity)) {
                        map.put("kol_certificate", userIdentity); //kol证书信息
                    }
                }
                map.put("current_viewers", roomPlayBean.getJoinUserNum()); //当前在线观影人数
                map.put("current_stage", 3); //当前场次阶段
                if (videoPlayer != null) {
                    // The player position in milliseconds is converted to whole seconds; for
                    // example, 125400 ms gives 125.
                    map.put("current_progress", videoPlayer.getCurrentPosition() / 1000L); //进度 S单位
                }
                map.put("user_message_type", type);//语音发送 or 文字发送
                map.put("text", text);//语音文字
                PribenixAgent.montiorSensors().trackTimerEnd("global_message_send", ArmsUtils.warpMap(map));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
