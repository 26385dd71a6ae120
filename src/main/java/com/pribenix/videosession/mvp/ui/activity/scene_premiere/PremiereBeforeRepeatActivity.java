/*
 * Before-premiere screen that shares the start-play label and confirm dialog with the live
 * variant. It drives audio from the room's first voice recording URL. The audio panel, closed icon
 * and tips appear only when that URL is present, and starting audio plays that URL or hides the
 * panel.
 */
package com.pribenix.videosession.mvp.ui.activity.scene_premiere;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.text.TextUtils;
import android.view.View;

import com.jess.arms.utils.DialogUtils;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.videosession.R;

@Route(path = "/videosession/PremiereBeforeRepeatActivity")
public class PremiereBeforeRepeatActivity extends PremiereBeforeActivity {

    @Override
    protected void assembleViewByRoomPlayInfo() {
        super.assembleViewByRoomPlayInfo();
        // Overrides the parent's button text after the view has been assembled.
        mPlay.setText(getResources().getString(R.string.playshow_start_play));
    }

    @Override
    protected void performPlayButtonClickEvent() {
        DialogUtils.showDialog(this, new AlertDialog(this, getResources().getString(R.string.pa_confirm_content), "取消", "确认", false, new AlertDialog.ClickListener() {
            @Override
            public void onRightClick() {
                // Echo mode goes straight to the live view; otherwise the presenter sends the live
                // operation with "0".
                if(isEchoMode()){
                    goToLive();
                }else{
                    mPresenter.liveOperation("" + roomId,"0");
                }
            }

            @Override
            public void onLeftClick() {
            }
        }));
    }

    @Override
    protected void initPremiereAudio() {
        // A null room play bean counts as having no recording, so the panel is hidden.
        if (roomPlayBean != null && !TextUtils.isEmpty(roomPlayBean.getVoiceRecordUrl1())) {
            mAudioSwitchPanel.setVisibility(View.VISIBLE);
            mAudioPlayButton.setImageResource(R.drawable.ic_audio_switch_close);
            // Reset to 0 together with the closed icon, so both start in step.
            audioPlayStatus = 0;
            mAudioSwithTips.setVisibility(View.VISIBLE);
        } else {
            mAudioSwitchPanel.setVisibility(View.GONE);
        }
    }

    @Override
    protected void playAudio(){
        if (roomPlayBean != null && !TextUtils.isEmpty(roomPlayBean.getVoiceRecordUrl1())) {
            // Passes the first recording URL to the parent's one-argument overload.
            playAudio(roomPlayBean.getVoiceRecordUrl1());
        }else{
            // Hides the panel if the URL is missing at the time playback is requested.
            mAudioSwitchPanel.setVisibility(View.GONE);
        }
    }
}
