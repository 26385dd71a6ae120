/*
 * The live variant of the special after-page. It stays registered on EventBus from onCreate to
 * onDestroy and routes IM and room events through processImMessage. Those events can fill the chat
 * queue, show an admin welcome popup, dismiss the room or offer an IM reconnect. When audio is set
 * up it joins an Agora channel with local audio off, using a role chosen by user type. Ending the
 * celebration shows a dialog that offers exit or share.
 */
package com.pribenix.videosession.mvp.ui.activity.scene_special;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jess.arms.app.AppGlobal;
import com.jess.arms.bean.ScImMessage;
import com.jess.arms.utils.DialogUtils;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.videosession.R;
import com.pribenix.videosession.agora.AgoraManager;
import com.pribenix.videosession.bean.RoomInfo1V1;
import com.pribenix.videosession.view.AdminEnterPopupWindow;
import com.pribenix.videosession.view.SocialDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/videosession/SpecialLiveAfterActivity")
public class SpecialAfterLiveActivity extends SpecialAfterActivity {
    /**
     * Created in initView and used only for welcome messages from users whose userType is 3.
     */
    private AdminEnterPopupWindow popupWindow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after the parent's setup, so events posted earlier are not received;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Anchored to the inherited mRoot view.
        popupWindow = new AdminEnterPopupWindow(mRoot, this);
    }

    /**
     * 接收系统事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent msg) {
        processImMessage(msg);
    }

    protected void processImMessage(MessageEvent msg) {
        switch (msg.code) {
            case MessageEvent.EVENT_MESSAGE_QUIT://im获人数失败
                // Events without an argument are ignored; otherwise the online count is fetched
                // again.
                if (msg.arg == null) return;
                if (mPresenter!= null){
                    mPresenter.getOnlineNum(""+roomId);
                }
                break;
            case MessageEvent.EVENT_IM_RECONNECT_SUCCESS://im状态变为正常了
                if (mPresenter!= null){
                    // openType is "1" when a record path exists and "2" otherwise, and it is
                    // passed to the rejoin.
                    String openType = !TextUtils.isEmpty(getRecordPath()) ? "1" : "2";
                    mPresenter.joinChatRoom(String.valueOf(roomId), roomInfoData, openType);
                }
                break;
            // Routing: messages from a userType 1 user go straight to addHostMessage and the
            // user's own messages go to addMessage. All others are queued as JSON and drained
            // elsewhere.
            case 153:
                ScImMessage scImMessage;
                if (msg.arg instanceof ScImMessage && mPresenter != null) {
                    scImMessage = (ScImMessage) msg.arg;
                    if (scImMessage.getUser() != null && scImMessage.getUser().getUserType() == 1) {
                        mPresenter.addHostMessage(scImMessage);
                        break;
                    }

                    if (scImMessage.getUser() != null && scImMessage.getUser().getUserId().equals(mUserIdSelf)) {
                        mPresenter.addMessage(scImMessage);
                        break;
                    }

                    // The queue is capped at 100. At size 100, a message with level 0 from a
                    // userType 3 user is dropped, while one with level 1 is still queued.
                    if (mMessageQueue.getQueueSize() < 100) {
                        mMessageQueue.put(mGson.toJson(scImMessage));
                    } else {
                        // 队列已满时只保留高等级消息和 userType 为 2 的用户消息
                        if (scImMessage.getMsgLevel() > 0 ||
                                (scImMessage.getUser() != null && scImMessage.getUser().getUserType() == 2)) {
                            mMessageQueue.put(mGson.toJson(scImMessage));
                        }
                    }
                }
                break;
            case MessageEvent.EVENT_MESSAGE_WELCOME:
                if (mPresenter != null) {
                    // A userType 3 user with join content gets the admin popup. Every welcome
                    // message is queued, and the online count is refreshed in both cases.
                    scImMessage = (ScImMessage) msg.arg;
                    if (scImMessage.getUser().getUserType() == 3 && !TextUtils.isEmpty(scImMessage.getJoinRoomContent())) {
                        popupWindow.showPopup(scImMessage.getUser().getUserName(), scImMessage.getUser().getUserImage());
                    }
                    mMessageQueue.put(mGson.toJson(scImMessage));
                    mPresenter.getOnlineNum("" + roomId);
                }
                break;
            case MessageEvent.EVENT_MESSAGE_DISMISS_ROOM:
                // Only a dismiss event that names this room closes it and leaves the voice
                // channel.
                if (msg.getArg() instanceof String &&
                        ((String)msg.getArg()).equals(roomId)) {
                    dissRoom();
                    exitAgora();
                }
                break;
            case MessageEvent.WHEN_TOKEN_ERROR_DIALOG_SHOW:// 账号被顶号，直接退出页面
                exitAgora();
                break;
            case MessageEvent.EVENT_RECONNECT_IM_ERROR://im重连失败
                showReconnectImDialog();
                break;
            case MessageEvent.EVENT_MESSAGE_PREMIERE_CELEBRATE:
                specialCelebrateFinish();
                break;
            default:
                break;
        }
    }

    /**
     * The left button exits. The right button shows loading and posts EVENT_RECONNECT_IM for
     * another component to act on.
     */
    private void showReconnectImDialog() {
        DialogUtils.showDialog(this, new AlertDialog(this,
                getResources().getString(R.string.live_network_connect_error),
                getResources().getString(R.string.exit),
                getResources().getString(R.string.cache_retry),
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
                }, getResources().getString(R.string.join_chat_room_error)));
    }

    @Override
    protected void assembleViewByRoomPlayInfo(RoomInfo1V1 data) {
        super.assembleViewByRoomPlayInfo(data);
        // Overrides the parent's texts: the title shows the play-complete string and the center
        // text is cleared.
        titleBuy.setText(getResources().getString(R.string.playshow_play_complete));
        centerTv.setText("");
    }

    @Override
    protected void performAudioLogic(String playState) {
        super.performAudioLogic(playState);
        // userType 为 1 时以角色 1 加入频道，其余以角色 2 加入
        initAgora(1 == getUserType() ? 1 : 2, playState);
    }

    protected void initAgora(int cRole, String playState) {
        // Order matters: the worker thread is set up before the handler, the codec parameter, the
        // audio profile and the join. Local audio is turned off after the join, so this client
        // only listens.
        AgoraManager.getInstance().initWorkerThread(playState);
        AgoraManager.getInstance().addEventHandler(this);
        AgoraManager.getInstance().setParameters("{\"che.audio.specify.codec\":\"OPUS\"}");
        AgoraManager.getInstance().setAudioProfile(0, 2);
        // The channel name is the room id with ROOMID_POSTFIX_TYPE appended. The user id must
        // parse as an int, or parseInt throws NumberFormatException.
        AgoraManager.getInstance().joinChannel(roomId + ROOMID_POSTFIX_TYPE, Integer.parseInt(LoginUtil.getUserId()), cRole, playState);
        AgoraManager.getInstance().enableLocalAudio(false);
    }

    @Override
    protected void performPlayButtonClickEvent() {
        // Cancel does nothing. Confirm ends the celebration in echo mode; outside echo mode only a
        // userType 1 user closes the room through the presenter.
        DialogUtils.showDialog(SpecialAfterLiveActivity.this, new AlertDialog(SpecialAfterLiveActivity.this,
                getResources().getString(R.string.pa_end_confirm_content),
                "取消",
                "确认",
                false,
                new AlertDialog.ClickListener() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        if (isEchoMode()) {
                            specialCelebrateFinish();
                        } else {
                            if (1 == roomInfoData.getUserType()) {
                                mPresenter.closeChampagne("" + roomId);
                            }
                        }
                    }
                }));
    }

    @Override
    protected void initSpecialAudio() {
        // The switch panel appears only when a second voice record URL exists, and it starts
        // closed with audioPlayStatus 0 and the tip visible.
        if (null != roomInfoData &&
                !TextUtils.isEmpty(roomInfoData.getVoiceRecordUrl2())) {
            mAudioSwitchPanel.setVisibility(View.VISIBLE);
            mAudioPlayButton.setImageResource(R.drawable.ic_audio_switch_close);
            audioPlayStatus = 0;
            mAudioSwithTips.setVisibility(View.VISIBLE);
        } else {
            mAudioSwitchPanel.setVisibility(View.GONE);
        }
    }

    @Override
    protected void playAudio() {
        // Without a second voice record URL nothing plays and the panel is hidden instead.
        if (null != roomInfoData &&
                !TextUtils.isEmpty(roomInfoData.getVoiceRecordUrl2())) {
            playAudio(roomInfoData.getVoiceRecordUrl2());
        } else {
            mAudioSwitchPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void specialCelebrateFinish() {
        super.specialCelebrateFinish();
        DialogUtils.showDialog(this, new SocialDialog(this)
                .setIconResource(R.drawable.ic_dialog_social01)
                .setContent(AppGlobal.mApp.getString(R.string.kol_finish_tip))
                .setButtonName(AppGlobal.mApp.getString(R.string.exit), AppGlobal.mApp.getString(R.string.share))
                .setButtonStatus(false, true)
                .showCheckBox(false)
                .setOnClickListener(new SocialDialog.OnClickListener() {
                    @Override
                    public void onClickLeft(boolean isChecked) {
                        finish();
                    }

                    @Override
                    public void onClickRight(boolean isChecked) {
                        mSharePortDialog.show();
                    }

                    @Override
                    public void onClickClose() {

                    }
                }));
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate, so events stop reaching this destroyed activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
