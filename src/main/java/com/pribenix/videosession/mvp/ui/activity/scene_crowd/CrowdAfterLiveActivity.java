/*
 * Adds live IM and voice handling to the after-show crowd room screen. initData registers the
 * activity with EventBus, and onEvent passes each MessageEvent, on the main thread, to
 * processIMMessage. That method sends chat, welcome, dismissal and reconnect events to the
 * presenter, to the shared message queue or to the exit paths inherited from CrowdAfterActivity.
 * performAudioLogic runs the inherited audio step first, then joins the voice channel through
 * AgoraManager with a role taken from the user type.
 */
package com.pribenix.videosession.mvp.ui.activity.scene_crowd;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;
import android.text.TextUtils;

import com.jess.arms.bean.ScImMessage;
import com.jess.arms.utils.DialogUtils;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.videosession.R;
import com.pribenix.videosession.agora.AgoraManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/videosession/CrowdLiveAfterActivity")
public class CrowdAfterLiveActivity extends CrowdAfterActivity {


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent msg) {
        processIMMessage(msg);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Registration comes after super.initData, so the inherited setup has already run before
        // any event can reach processIMMessage.
        EventBus.getDefault().register(this);
    }


    protected void processIMMessage(MessageEvent msg) {
        switch (msg.code) {
            case MessageEvent.WHEN_TOKEN_ERROR_DIALOG_SHOW:
                exitAgora();
                break;
            case MessageEvent.EVENT_MESSAGE_PREMIERE_CELEBRATE:
                CrowdCelebrateFinish();
                break;
            case MessageEvent.EVENT_RECONNECT_IM_ERROR:
                showReconnectIMDialog();
                break;
            case MessageEvent.EVENT_MESSAGE_DISMISS_ROOM:
                // Only a dismissal whose argument is a String equal to this room's id closes the
                // room. Dismissals for other rooms, and non-String arguments, are ignored.
                if (msg.getArg() instanceof String && ((String) msg.getArg()).equals(roomId)) {
                    dissRoom();
                    exitAgora();
                }
                break;
            case 153:
                // Host messages are pinned through addHostMessage, and the user's own messages go
                // straight to the presenter. All other messages are turned into JSON and put on
                // mMessageQueue. A message whose user is null falls through both branches and is
                // dropped.
                if (msg.getArg() instanceof ScImMessage && mPresenter != null) {
                    ScImMessage msgContent = (ScImMessage) msg.arg;
                    //拉去用户信息,如果是主持人发的消息就显示 就置顶
                    if (msgContent.getUser() != null && msgContent.getUser().getUserType() == 1) {
                        mPresenter.addHostMessage(msgContent);
                    } else if (msgContent.getUser() != null) {
                        if (msgContent.getUser().getUserId().equals(mUserIdSelf)) {
                            mPresenter.addMessage(msgContent);
                        } else {
                            // While the queue holds fewer than 100 entries, every message is
                            // accepted. At 100 or more, only messages with msgLevel above 0 or
                            // from user type 2 get in. For example, size 120, level 0, type 0 is
                            // dropped; size 120, level 1 is queued.
                            if (mMessageQueue.getQueueSize() < 100) {
                                mMessageQueue.put(mGson.toJson(msgContent));
                            } else {
                                if (msgContent.getMsgLevel() > 0 || msgContent.getUser().getUserType() == 2) {
                                    mMessageQueue.put(mGson.toJson(msgContent));
                                }
                            }
                        }

                    }
                }

                break;
            case MessageEvent.EVENT_MESSAGE_WELCOME:
                if (mPresenter != null) {
                    // Welcome messages are always queued and passed to addUserData. The popup only
                    // appears for user type 3 with non-empty join text.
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
                    // A non-empty record path gives "1" and an empty one gives "2". After IM
                    // reconnects, the chat room is rejoined with the same roomId and roomInfoData.
                    String isEchoModel = TextUtils.isEmpty(getRecordPath()) ? "2" : "1";
                    mPresenter.joinChatRoom(String.valueOf(roomId), roomInfoData, isEchoModel);
                }
                break;
        }
    }

    /**
     * IM 消息处理串流异常
     */
    protected void showReconnectIMDialog() {
        // Offers exit or retry after an IM failure. The left button finishes the activity; the
        // right one shows loading and posts EVENT_RECONNECT_IM.
        DialogUtils.showDialog(this, new AlertDialog(this, getResources().getString(R.string.live_network_connect_error),
                getResources().getString(R.string.exit), getResources().getString(R.string.cache_retry), false,
                new AlertDialog.ClickListener() {
                    @Override
                    public void onLeftClick() {
                        CrowdAfterLiveActivity.this.finish();
                    }

                    @Override
                    public void onRightClick() {
                        showLoading();
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_RECONNECT_IM, ""));
                    }
                }, getResources().getString(R.string.join_chat_room_error)));
    }



    @Override
    protected void performAudioLogic(String playState) {
        super.performAudioLogic(playState);
        // User type 1 maps to channel role 1 and any other type maps to role 2; for example, type
        // 3 gives role 2.
        int cRole = 1 != getUserType() ? 2 : 1;
        initAgora(cRole, playState);
    }

    /**
     * Starts the worker thread and registers this activity as an event handler before setting the
     * OPUS codec parameter and the audio profile. It then joins the channel named roomId plus
     * ROOMID_POSTFIX_TYPE, using the login user id as an int, so a non-numeric id makes parseInt
     * throw.
     */
    private void initAgora(int cRole, String playState) {
        AgoraManager.getInstance().initWorkerThread(playState);
        AgoraManager.getInstance().addEventHandler(this);
        AgoraManager.getInstance().setParameters("{\"che.audio.specify.codec\":\"OPUS\"}");
        AgoraManager.getInstance().setAudioProfile(0, 2);
        AgoraManager.getInstance().joinChannel(roomId + ROOMID_POSTFIX_TYPE, Integer.parseInt(LoginUtil.getUserId()), cRole, playState);
        // 演唱会不都是主播 ，这个不设置为闭嘴
        AgoraManager.getInstance().enableLocalAudio(false);
    }
}
