/*
 * Pre-class waiting room for the live variant of the special scene, reached through the
 * SpecialLiveBeforeActivity route. It joins the Agora channel as host or audience and polls room
 * status on a delayed Handler while the activity is resumed. It reacts to IM events arriving on
 * the main thread through EventBus: queuing chat, showing admin entry popups, refreshing the
 * online count and reconnecting the chat room. When the class-start event arrives or the host
 * confirms, it opens KolLiveActivity and finishes itself. EventBus registration in onCreate is
 * paired with unregistration in onDestroy, which also clears pending polls.
 */
package com.pribenix.videosession.mvp.ui.activity.scene_special;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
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
import com.pribenix.videosession.view.AdminEnterPopupWindow;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/videosession/SpecialLiveBeforeActivity")
public class SpecialBeforeLiveActivity extends SpecialBeforeActivity {
    /**
     * Popup announcing an admin's entry; built in initView on mRoot, so IM events must not reach
     * it before initView runs.
     */
    private AdminEnterPopupWindow popupWindow;

    /**
     * Every message, whatever its what value, triggers one room-status poll. A message delivered
     * while the activity is paused or finishing is consumed without polling, and nothing here
     * re-posts it.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!isFinishing() && isResume) {
                mPresenter.getRoomStatus(roomId + "");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Created after super.initView so that mRoot is already set up by the base class.
        popupWindow = new AdminEnterPopupWindow(mRoot, this);
    }

    @Override
    public void roomInfo(RoomInfo1V1 roomInfoBean) {
        super.roomInfo(roomInfoBean);
        if (roomInfoBean != null) {
            // Starts a background download through SmartLocalProxy keyed by the live id as a
            // string; neither callback acts on the outcome.
            SmartLocalProxy.getInstance().startDownload(String.valueOf(roomInfoBean.getLiveId()), new SmartLocalProxy.CallBack() {
                @Override
                public void onFail(int code, String message) {

                }

                @Override
                public void onSuccess() {

                }
            });
        }
    }

    @Override
    protected void performAudioLogic(String recordPath) {
        super.performAudioLogic(recordPath);
        // 用户类型 1 以主播角色（1）加入，其余以观众角色（2）加入
        if (getUserType() != 1) {
            initAgora(2, recordPath);
        } else {
            initAgora(1, recordPath);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent msg) {
        processImMessage(msg);
    }

    /**
     * Dispatches on msg.code. Several branches cast msg.arg without a type check (welcome, class
     * start), so those events must carry an ScImMessage with a non-null user.
     */
    protected void processImMessage(MessageEvent msg) {
        switch (msg.code) {
            case 153:
                //聊天消息
                if (msg.arg instanceof ScImMessage) {
                    if (mPresenter != null) {
                        ScImMessage message = (ScImMessage) msg.arg;
                        // Host messages (user type 1) go straight to the presenter, and so do the
                        // user's own messages (id equal to mUserIdSelf); every other chat message
                        // is serialised to JSON and queued.
                        if (message.getUser() != null && message.getUser().getUserType() == 1) {
                            mPresenter.addHostMessage(message);
                        } else {
                            if (message.getUser() != null && message.getUser().getUserId().equals(mUserIdSelf)) {
                                mPresenter.addMessage(message);
                            } else {
                                // Example: with 99 queued, any message is added; with 100 queued,
                                // a level-0 message from a type-3 user is dropped, while a level-1
                                // message or one from a type-2 user is still added.
                                if (mMessageQueue.getQueueSize() < 100) {
                                    mMessageQueue.put(mGson.toJson(message));
                                } else if (message.getMsgLevel() > 0 || (message.getUser() != null && message.getUser().getUserType() == 2)) {
                                    //队列已满时，仅插入高优先级或用户类型为 2 的聊天消息
                                    mMessageQueue.put(mGson.toJson(message));
                                }
                            }
                        }
                    }
                }
                break;
            case MessageEvent.EVENT_MESSAGE_WELCOME:
                if (mPresenter != null) {
                    ScImMessage message = (ScImMessage) msg.arg;
                    // Only type-3 users with non-empty join content get the popup. Every welcome
                    // message is still queued, and the online count is refreshed.
                    if (message.getUser().getUserType() == 3 && !TextUtils.isEmpty(message.getJoinRoomContent())) {
                        popupWindow.showPopup(message.getUser().getUserName(), message.getUser().getUserImage());
                    }
                    mMessageQueue.put(mGson.toJson(message));
                    mPresenter.getOnlineNum(roomId + "");
                }
                break;
            case MessageEvent.EVENT_MESSAGE_QUIT:
                //刷新在线人数
                if (msg.arg == null) return;
                if (mPresenter != null) {
                    mPresenter.getOnlineNum(roomId + "");
                }
                break;
            case MessageEvent.EVENT_MESSAGE_LIVE_BEGIN_RETRY:
                // Navigating only while resumed keeps the next screen from starting over a
                // background activity; otherwise isEnd records that class has begun.
                if (isResume) {
                    goToLive();
                } else {
                    isEnd = true;
                }
                break;
            case MessageEvent.EVENT_MESSAGE_LIVE_BEGIN:
                //收到开始上课消息
                LogUtils.i(TAG, "EVENT_MESSAGE_LIVE_BEGIN event.arg = " + msg.arg);
                // Assumes the class-start event carries an ScImMessage with a user; the IDs of the
                // sender and the logged-in user go to the APM log before navigating.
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
            case MessageEvent.WHEN_TOKEN_ERROR_DIALOG_SHOW:
                exitAgora();
                break;
            case MessageEvent.EVENT_MESSAGE_DISMISS_ROOM:
                // Only dismissal of this room tears it down; a non-String argument or a different
                // room id is ignored.
                if (msg.getArg() instanceof String) {
                    String roomIdResult = (String) msg.getArg();
                    if (roomIdResult.equals(roomId)) {
                        dissRoom();
                        exitAgora();
                    }
                }
                break;
            case MessageEvent.EVENT_IM_RECONNECT_SUCCESS:
                if (mPresenter != null) {
                    // The record type sent when rejoining is "1" when a record path exists and "2"
                    // when it is empty.
                    String recordType = TextUtils.isEmpty(getRecordPath()) ? "2" : "1";
                    mPresenter.joinChatRoom(String.valueOf(roomId), roomInfoData, recordType);
                }
                break;
            case MessageEvent.EVENT_RECONNECT_IM_ERROR:
                showReconnectImDialog();
                break;
        }
    }


    @Override
    protected void assembleViewByRoomPlayInfo(RoomInfo1V1 roomInfo) {
        super.assembleViewByRoomPlayInfo(roomInfo);
        titleBuy.setText(getResources().getString(R.string.playshow_start_play));
        if (roomInfo != null) {
            int beginRoomStatusTime = roomInfo.getBeginRoomStatusTime();
            // Schedules the first poll only for status 0 with a non-negative start offset, e.g.
            // beginRoomStatusTime 10000 posts it after 15000 ms.
            if (roomInfo.getStatus() == 0 && beginRoomStatusTime >= 0) {
                handler.sendEmptyMessageDelayed(0, beginRoomStatusTime + 5000);
            }
        }
    }

    @Override
    protected void performPlayButtonClickEvent() {
        // The cancel button does nothing; confirming asks the presenter for liveOperation with "0"
        // on this room, but it does not navigate here.
        DialogUtils.showDialog(this,
                new AlertDialog(this, getResources().getString(R.string.pa_confirm_content),
                        "取消",
                        "确认", false, new AlertDialog.ClickListener() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        if (mPresenter != null) {
                            mPresenter.liveOperation(roomId + "", "0");
                        }
                    }
                }));
    }

    @Override
    protected void goToLive() {
        super.goToLive();
        // Forwards all original intent extras plus room, SKU and the warm-up component's
        // microphone state; greenChannel bypasses ARouter interceptors for this jump.
        ARouter.getInstance().build("/videosession/KolLiveActivity")
                .with(getIntent().getExtras())
                .withSerializable("roomId", roomId)
                .withSerializable("SKU_ID", skuId)
                .withInt("MICRO_STATE", mWarmUpComponent.getMicroState())
                .greenChannel()
                .navigation();
        SceneApiUtil.getInstance().reportChangePlace(roomId);
        APMUtils.trackAPMBizLog("apm.live_start","success");
        // Finishing after navigation removes the waiting room from the back stack, and onDestroy
        // then cancels pending polls.
        finish();
    }


    @Override
    protected void playAudio() {
        // Only the first voice record URL is used; without it the audio switch panel is hidden.
        if (roomInfoData != null && !TextUtils.isEmpty(roomInfoData.getVoiceRecordUrl1())) {
            playAudio(roomInfoData.getVoiceRecordUrl1());
        } else {
            mAudioSwitchPanel.setVisibility(View.GONE);
        }
    }

    /**
     * The exit button closes the activity. Retry shows loading and posts EVENT_RECONNECT_IM, and
     * the result comes back through processImMessage as EVENT_IM_RECONNECT_SUCCESS or
     * EVENT_RECONNECT_IM_ERROR.
     */
    private void showReconnectImDialog() {
        DialogUtils.showDialog(this, new AlertDialog(this, getResources().getString(R.string.live_network_connect_error), getResources().getString(R.string.exit), getResources().getString(R.string.cache_retry), false, new AlertDialog.ClickListener() {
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


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering matches the register in onCreate, so a destroyed activity gets no further
        // EventBus events.
        EventBus.getDefault().unregister(this);
        if (handler != null) {
            // Passing null removes every pending poll message, so no status request runs after
            // destroy.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void retryGetRoomStatus() {
        super.retryGetRoomStatus();
        if (handler != null) {
            // Each retry posts one poll 5000 ms later, and the handler drops it unless the
            // activity is resumed then.
            handler.sendEmptyMessageDelayed(0, 5000L);
        }
    }

    /**
     * channelName receives the record path from performAudioLogic. It initialises the worker
     * thread and is also passed as joinChannel's last argument; the channel id itself is roomId
     * plus ROOMID_POSTFIX_TYPE.
     */
    private void initAgora(int cRole, String channelName) {
        AgoraManager.getInstance().initWorkerThread(channelName);
        AgoraManager.getInstance().addEventHandler(this);

        //音频优化
        AgoraManager.getInstance().setParameters("{\"che.audio.specify.codec\":\"OPUS\"}");
        //调用该方法时，您需要按照场景使用的优先级顺序设置参数：
        //1. profile 参数优先于其他参数，如果两个方法里都调用了 setAudioProfile，SDK 只会执行最后一次调用的 setAudioProfile 方法；
        //2. scenario 参数其次，如果两个方法里都调用了 setAudioProfile，且 setAudioProfile 只设定了 profile，则 SDK 会根据您设定的 scenario 自动适配最优的音频参数。

        AgoraManager.getInstance().setAudioProfile(
                0,
                2
        );
        // The Agora uid is the login user id parsed as an int; a non-numeric or out-of-range id
        // throws NumberFormatException before joining.
        int mUid = Integer.parseInt(LoginUtil.getUserId());
        AgoraManager.getInstance().joinChannel(roomId + ROOMID_POSTFIX_TYPE, mUid, cRole, channelName);
        // Local audio capture is turned off right after joining, so even the host role starts
        // without sending microphone audio.
        AgoraManager.getInstance().enableLocalAudio(false);
    }
}
