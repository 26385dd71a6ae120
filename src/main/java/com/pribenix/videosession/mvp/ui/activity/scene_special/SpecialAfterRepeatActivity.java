/*
 * The replay variant of the special after-page. After the parent assembles the view, it shows the
 * title and the play-complete text, hides the menu, chat input and micro menu, and switches the
 * chat list to echo mode. Audio comes from the second voice record behind a switch panel rather
 * than a live channel. Confirming the end dialog in echo mode simply finishes the page.
 */
package com.pribenix.videosession.mvp.ui.activity.scene_special;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.text.TextUtils;
import android.view.View;

import com.jess.arms.utils.DialogUtils;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.RoomInfo1V1;
import com.pribenix.videosession.view.WarmUpComponent;

@Route(path = "/videosession/SpecialRepeatAfterActivity")
public class SpecialAfterRepeatActivity extends SpecialAfterActivity {

    @Override
    protected void assembleViewByRoomPlayInfo(RoomInfo1V1 data) {
        super.assembleViewByRoomPlayInfo(data);
        titleBuy.setVisibility(View.VISIBLE);
        mTitleMenu.setVisibility(View.GONE);
        mChatInputView.setVisibility(View.GONE);
        // The micro menu is hidden because a replay has no live speaking.
        mWarmUpComponent.showMenu(WarmUpComponent.MenuType.MICRO, false);
        if (mPresenter != null) {
            // The presenter sets up the chat list for echo mode for this room, and this is skipped
            // when no presenter was injected.
            mPresenter.setChatRecyclerViewForEchoMode("" + roomId);
        }
        titleBuy.setText(getResources().getString(R.string.playshow_play_complete));
        centerTv.setText("");
    }

    @Override
    protected void performAudioLogic(String playState) {
        super.performAudioLogic(playState);
        // After the parent's audio logic it only prepares the switch panel; no voice channel is
        // joined here.
        initSpecialAudio();
    }

    @Override
    protected void performPlayButtonClickEvent() {
        DialogUtils.showDialog(SpecialAfterRepeatActivity.this, new AlertDialog(SpecialAfterRepeatActivity.this,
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
                        // In echo mode confirming just closes the page; otherwise only a userType
                        // 1 user closes the room.
                        if (isEchoMode()) {
                            finish();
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
        // The panel shows only when a second voice record URL exists, and it starts in the closed
        // state with status 0.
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
        if (null != roomInfoData &&
                !TextUtils.isEmpty(roomInfoData.getVoiceRecordUrl2())) {
            // Plays the second voice record URL; if there is none, the panel is hidden and nothing
            // plays.
            playAudio(roomInfoData.getVoiceRecordUrl2());
        } else {
            mAudioSwitchPanel.setVisibility(View.GONE);
        }
    }
}
