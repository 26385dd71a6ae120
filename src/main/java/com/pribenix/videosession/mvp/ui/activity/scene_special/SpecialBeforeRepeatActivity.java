/*
 * Pre-class waiting room for the repeat (echo) variant of the special scene, reached through the
 * SpecialRepeatBeforeActivity route. It reuses the base layout but hides the menu, chat input and
 * microphone menu, and switches the chat list to echo mode. It prepares, but does not start, the
 * recorded voice track. The presenter polls room status only after a retry. Confirming the play
 * button opens KolEchoActivity and finishes the waiting room.
 */
package com.pribenix.videosession.mvp.ui.activity.scene_special;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.utils.DialogUtils;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.RoomInfo1V1;
import com.pribenix.videosession.view.WarmUpComponent;

@Route(path = "/videosession/SpecialRepeatBeforeActivity")
public class SpecialBeforeRepeatActivity extends SpecialBeforeActivity {

    /**
     * Unlike a resume-gated poll, this one runs whenever the activity is not finishing, including
     * while paused.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!isFinishing()) {
                mPresenter.getRoomStatus(roomId + "");
            }
        }
    };

    @Override
    protected void performAudioLogic(String recordPath) {
        super.performAudioLogic(recordPath);
        // Skips Agora entirely; only the recorded audio panel is prepared.
        initSpecialAudio();
    }

    @Override
    protected void assembleViewByRoomPlayInfo(RoomInfo1V1 roomInfo) {
        super.assembleViewByRoomPlayInfo(roomInfo);
        titleBuy.setVisibility(View.VISIBLE);
        mTitleMenu.setVisibility(View.GONE);
        mChatInputView.setVisibility(View.GONE);
        mWarmUpComponent.showMenu(WarmUpComponent.MenuType.MICRO, false);
        if (mPresenter != null) {
            // Puts the chat list into echo mode for this room, paired with hiding the chat input
            // above.
            mPresenter.setChatRecyclerViewForEchoMode(roomId + "");
        }
        titleBuy.setText(getResources().getString(R.string.playshow_start_play));
    }

    @Override
    protected void performPlayButtonClickEvent() {
        DialogUtils.showDialog(this,
                new AlertDialog(this, getResources().getString(R.string.pa_confirm_content),
                        "取消",
                        "确认", false, new AlertDialog.ClickListener() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        // Confirming navigates directly, with no server-side operation first.
                        goToLive();
                    }
                }));
    }

    /**
     * With a first voice URL, the panel is shown in the closed state (close icon, audioPlayStatus
     * 0) together with its tip; without one, the panel is hidden.
     */
    protected void initSpecialAudio() {
        if (roomInfoData != null && !TextUtils.isEmpty(roomInfoData.getVoiceRecordUrl1())) {
            mAudioSwitchPanel.setVisibility(View.VISIBLE);
            mAudioPlayButton.setImageResource(R.drawable.ic_audio_switch_close);
            audioPlayStatus = 0;
            mAudioSwithTips.setVisibility(View.VISIBLE);
        } else {
            mAudioSwitchPanel.setVisibility(View.GONE);
        }
    }

    @Override
    protected void goToLive() {
        super.goToLive();
        // Passes room, SKU and ticket number; unlike the live variant, the original extras are not
        // forwarded.
        ARouter.getInstance().build("/videosession/KolEchoActivity")
                .withSerializable("roomId", roomId)
                .withSerializable("SKU_ID", skuId)
                .withString("ticketNo", ticketNo)
                .navigation();
        finish();
    }

    @Override
    protected void playAudio() {
        if (roomInfoData != null && !TextUtils.isEmpty(roomInfoData.getVoiceRecordUrl1())) {
            playAudio(roomInfoData.getVoiceRecordUrl1());
        } else {
            mAudioSwitchPanel.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Clears every pending poll so none runs after destroy.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void retryGetRoomStatus() {
        super.retryGetRoomStatus();
        if (handler != null) {
            // Each retry schedules exactly one status poll 5000 ms later.
            handler.sendEmptyMessageDelayed(0, 5000L);
        }
    }
}
