/*
 * Warm-up variant of the premiere screen. It labels the play button as a start action and confirms
 * with the user before starting. Its audio switch is driven by the first voice recording URL. Both
 * audio methods test the same URL, so a visible panel always has something for playAudio to play.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.text.TextUtils;
import android.view.View;

import com.jess.arms.utils.DialogUtils;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.videosession.R;

@Route(path = "/videosession/PremiereWarmUpActivity")
public class PremiereWarmUpActivity extends PremiereActivity {

    /**
     * The base layout runs first so that this text overrides the base label on mPlay.
     */
    protected void assembleViewByRoomPlayInfo() {
        super.assembleViewByRoomPlayInfo();
        mPlay.setText(getResources().getString(R.string.playshow_start_play));
    }

    @Override
    protected void performPlayButtonClickEvent() {
        AlertDialog dialog = new AlertDialog(PremiereWarmUpActivity.this,
                getResources().getString(R.string.pa_confirm_content), "取消", "确认", false, new AlertDialog.ClickListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                // Echo mode goes straight to goToLive and returns, so the presenter is not called
                // in that case.
                if (isEchoMode()) {
                    goToLive();
                    return;
                }
                // Otherwise the presenter receives roomId as a string, built by roomId + "",
                // together with the fixed operation value "0".
                mPresenter.liveOperation(roomId + "", "0");
            }
        });
        DialogUtils.showDialog(PremiereWarmUpActivity.this, dialog);
    }

    protected void initPremiereAudio() {
        // The panel appears only for a non-empty first URL. Status 0 is paired with the closed
        // icon, so the switch starts off.
        if (roomPlayBean != null && !TextUtils.isEmpty(roomPlayBean.getVoiceRecordUrl1())) {
            mAudioSwitchPanel.setVisibility(View.VISIBLE);
            mAudioPlayButton.setImageResource(R.drawable.ic_audio_switch_close);
            audioPlayStatus = 0;
            mAudioSwithTips.setVisibility(View.VISIBLE);
        } else {
            mAudioSwitchPanel.setVisibility(View.GONE);
        }
    }


    protected void playAudio() {
        // A null bean or an empty URL at play time hides the panel instead of playing.
        if (roomPlayBean != null && !TextUtils.isEmpty(roomPlayBean.getVoiceRecordUrl1())) {
            playAudio(roomPlayBean.getVoiceRecordUrl1());
        } else {
            mAudioSwitchPanel.setVisibility(View.GONE);
        }
    }
}
