/*
 * Runs the pre-show crowd room screen until the live show starts. initData registers with EventBus
 * and sets up Gson and startType. When room info arrives, a download starts for the live id, and
 * for a room that has not started and is not in echo mode, handler schedules a room-status poll.
 * processIMMessage handles chat, welcome, dismissal and reconnect events; a live-begin event leads
 * to goToLive, which opens the crowd live route and finishes this screen. onDestroy clears any
 * pending polls.
 */
package com.pribenix.videosession.mvp.ui.activity.scene_crowd;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.jess.arms.bean.ScImMessage;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.utils.APMUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.LogUtils;
import com.pribenix.baseplayer.business.proxy.SmartLocalProxy;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.videosession.R;
import com.pribenix.videosession.agora.AgoraManager;
import com.pribenix.videosession.bean.RoomInfo1V1;
import com.pribenix.videosession.utils.SceneApiUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/videosession/LiveBeforeActivity")
public class CrowdBeforeLiveActivity extends CrowdBeforeActivity {


    /**
     * Turns chat and welcome messages into the JSON strings put on mMessageQueue. It is created in
     * initData, so processIMMessage depends on initData having run.
     */
    private Gson mGson;
    /**
     * Whatever its what value, each message asks the presenter for the room status. Once the
     * activity is finishing or isResume is false, the poll is dropped rather than deferred.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isFinishing() || !isResume) {
                return;
            }
            mPresenter.getRoomStatus(roomId + "");
        }
    };


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        EventBus.getDefault().register(this);
        mGson = new Gson();
        // Set after super.initData, so it replaces any value assigned during that call.
        startType = "tyc.nc.";
    }

    @Override
    public void roomInfo(RoomInfo1V1 roomInfoBean) {
        super.roomInfo(roomInfoBean);
        if (roomInfoBean != null) {
            // Starts a download keyed by the live id as a String. Both callbacks are empty, so
            // success or failure has no effect on this screen.
            SmartLocalProxy.getInstance().startDownload(String.valueOf(roomInfoBean.getLiveId()), new SmartLocalProxy.CallBack() {
                @Override
                public void onFail(int i, String s) {
                }

                @Override
                public void onSuccess() {
                }
            });
        }
    }

    @Override
    protected void assembleViewByRoomPlayInfo(RoomInfo1V1 roomInfo1V1) {
        super.assembleViewByRoomPlayInfo(roomInfo1V1);
        // No poll is scheduled when there is no room info or in echo mode.
        if (roomInfo1V1 == null || isEchoMode()) {
            return;
        }
        int currentTime = roomInfo1V1.getBeginRoomStatusTime();
        //开播时间定时器,轮询房间状态
        if (roomInfo1V1.getStatus() == 0 && currentTime >= 0) {
            // The delay is getBeginRoomStatusTime plus 5000 ms; for example, 3000 gives a first
            // poll after 8000 ms. A status other than 0, or a negative time, schedules nothing.
            handler.sendEmptyMessageDelayed(0, currentTime + (5 * 1000));
        }
    }

    @Override
    protected void performAudioLogic(String playState) {
        super.performAudioLogic(playState);
        // User type 1 gives channel role 1 and every other type gives role 2; for example, type 2
        // gives role 2.
        int cRole = 1 != getUserType() ? 2 : 1;
        initAgora(cRole, playState);
    }

    /**
     * The worker thread starts and this activity is registered as a handler before the OPUS codec
     * parameter and the audio profile are set. The join uses roomId plus ROOMID_POSTFIX_TYPE and
     * the login user id parsed as an int, which throws if that id is not numeric.
     */
    protected void initAgora(int cRole, String playState) {
        AgoraManager.getInstance().initWorkerThread(playState);
        AgoraManager.getInstance().addEventHandler(this);
        AgoraManager.getInstance().setParameters("{\"che.audio.specify.codec\":\"OPUS\"}");
        AgoraManager.getInstance().setAudioProfile(0, 2);
        AgoraManager.getInstance().joinChannel(roomId + ROOMID_POSTFIX_TYPE, Integer.parseInt(LoginUtil.getUserId()), cRole, playState);
        // 演唱会不都是主播 ，这个不设置为闭嘴
        AgoraManager.getInstance().enableLocalAudio(false);
    }

    /**
     * Forwards the launching intent's extras, plus roomId, SKU_ID (-1 when roomInfoData is null)
     * and the warm-up component's micro state. greenChannel makes ARouter skip its interceptors
     * for this jump. The place change is reported and an APM success log is written before this
     * screen finishes.
     */
    @Override
    public void goToLive() {
        super.goToLive();
        int skuId = -1;
        if (roomInfoData != null) {
            skuId = roomInfoData.getSkuId();
        }
        ARouter.getInstance().build("/videosession/CrowdLiveActivity")
                .with(getIntent().getExtras())
                .withSerializable("roomId", roomId)
                .withSerializable("SKU_ID", skuId)
                .withInt("MICRO_STATE", mWarmUpComponent.getMicroState())
                .greenChannel()
                .navigation();
        SceneApiUtil.getInstance().reportChangePlace(roomId);
        APMUtils.trackAPMBizLog("apm.live_start", "success");
        CrowdBeforeLiveActivity.this.finish();

    }

    @Override
    protected void onDestroy() {
        // Removing every queued message means a pending status poll cannot fire after destruction.
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void retryGetRoomStatus() {
        // Schedules another poll 5 seconds later, which comes back through handleMessage to
        // getRoomStatus.
        super.retryGetRoomStatus();
        if (handler != null) {
            handler.sendEmptyMessageDelayed(0, 5 * 1000L);
        }
    }


    /**
     * IM 消息处理串流异常
     */
    protected void showReconnectIMDialog() {
        // The left button finishes this screen; the right one shows loading and posts
        // EVENT_RECONNECT_IM to retry the IM connection.
        DialogUtils.showDialog(this, new AlertDialog(this, getResources().getString(R.string.live_network_connect_error),
                getResources().getString(R.string.exit), getResources().getString(R.string.cache_retry), false,
                new AlertDialog.ClickListener() {
                    @Override
                    public void onLeftClick() {
                        CrowdBeforeLiveActivity.this.finish();
                    }

                    @Override
                    public void onRightClick() {
                        showLoading();
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_RECONNECT_IM, ""));
                    }
                }, getResources().getString(R.string.join_chat_room_error)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent msg) {
        processIMMessage(msg);
    }

    protected void processIMMessage(MessageEvent msg) {
        switch (msg.code) {
            case MessageEvent.WHEN_TOKEN_ERROR_DIALOG_SHOW:
                exitAgora();
                break;
            case MessageEvent.EVENT_RECONNECT_IM_ERROR:
                showReconnectIMDialog();
                break;
            case MessageEvent.EVENT_MESSAGE_LIVE_BEGIN:
                // The user is read only for logging and the APM record. Whether the screen moves
                // on depends on isResume alone: if resumed, goToLive runs now; otherwise only
                // isEnd is set.
                LogUtils.i(TAG, "EVENT_MESSAGE_LIVE_BEGIN event.arg = " + msg.arg);
                ScImMessage scImMessage = (ScImMessage) msg.arg;
                SessionUserBean userBean = scImMessage.getUser();
                LogUtils.i(TAG, "EVENT_MESSAGE_LIVE_BEGIN LoginUtil = " + userBean.toString());
                APMUtils.trackAPMBizLog("apm.live_start", "userBean.UserId=" + userBean.getUserId() + ",LoginUtil.UserId()=" + LoginUtil.getUserId());
                if (isResume) {
                    goToLive();
                } else {
                    isEnd = true;
                }
                break;
            // The same transition as live-begin, without the logging.
            case MessageEvent.EVENT_MESSAGE_LIVE_BEGIN_RETRY:
                if (isResume) {
                    goToLive();
                } else {
                    isEnd = true;
                }
                break;
            case MessageEvent.EVENT_MESSAGE_DISMISS_ROOM:
                // Acts only when the argument is a String equal to this room's id, so dismissals
                // meant for other rooms are ignored.
                if (msg.getArg() instanceof String && ((String) msg.getArg()).equals(roomId)) {
                    dissRoom();
                    exitAgora();
                }
                break;
            case 153:
                if (msg.getArg() instanceof ScImMessage && mPresenter != null) {
                    ScImMessage msgContent = (ScImMessage) msg.arg;
                    //拉去用户信息,如果是主持人发的消息就显示 就置顶
                    if (msgContent.getUser() != null && msgContent.getUser().getUserType() == 1) {
                        mPresenter.addHostMessage(msgContent);
                    } else {
                        // A message with a null user is not dropped. It skips the own-message
                        // check and goes to the queue path, where the overflow test checks for
                        // null again.
                        if (msgContent.getUser() != null && msgContent.getUser().getUserId().equals(mUserIdSelf)) {
                            mPresenter.addMessage(msgContent);
                        } else {
                            // Below 100 queued entries everything is accepted. From 100 onward,
                            // only messages with msgLevel above 0 or from user type 2 are added;
                            // for example, size 150, level 0, type 1 is dropped.
                            if (mMessageQueue.getQueueSize() < 100) {
                                mMessageQueue.put(mGson.toJson(msgContent));
                            } else {
                                if (msgContent.getMsgLevel() > 0 || (msgContent.getUser() != null && msgContent.getUser().getUserType() == 2)) {
                                    mMessageQueue.put(mGson.toJson(msgContent));
                                }
                            }
                        }

                    }
                }
                break;
            case MessageEvent.EVENT_MESSAGE_WELCOME:
                if (mPresenter != null) {
                    // Every welcome message is queued and passed to addUserData. The join popup
                    // appears only for user type 3 with non-empty join text.
                    ScImMessage msgContent = (ScImMessage) msg.arg;
                    //加入真人动画
                    if (msgContent.getUser().getUserType() == 3 && !TextUtils.isEmpty(msgContent.getJoinRoomContent())) {
                        popupWindow.showPopup(msgContent.getUser().getUserName(), msgContent.getUser().getUserImage());
                    }
                    mMessageQueue.put(mGson.toJson(msgContent));
                    mPresenter.addUserData(msgContent);
                }
                break;
            case MessageEvent.EVENT_MESSAGE_QUIT:
                if (msg.arg == null) {
                    return;
                }
                break;
            case MessageEvent.EVENT_IM_RECONNECT_SUCCESS:
                if (mPresenter != null) {
                    // An empty record path selects "2" and a non-empty one "1". The chat room is
                    // then rejoined with the current roomId and roomInfoData.
                    String isEchoModel = TextUtils.isEmpty(getRecordPath()) ? "2" : "1";
                    mPresenter.joinChatRoom(String.valueOf(roomId), roomInfoData, isEchoModel);
                }
                break;

        }
    }
}
