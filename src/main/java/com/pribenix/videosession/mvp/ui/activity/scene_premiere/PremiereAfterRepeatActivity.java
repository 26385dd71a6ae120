/*
 * After-premiere screen that behaves like the live variant for the play button and confirm dialog,
 * but drives audio from the room's second voice recording URL. The audio panel, closed icon and
 * tips appear only when that URL is present, and starting audio plays that URL or hides the panel.
 */
package com.pribenix.videosession.mvp.ui.activity.scene_premiere;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.text.TextUtils;
import android.view.View;

import com.jess.arms.utils.DialogUtils;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.videosession.R;

@Route(path = "/videosession/PremiereAfterRepeatActivity")
public class PremiereAfterRepeatActivity extends PremiereAfterActivity {

    @Override
    protected void assembleViewByRoomPlayInfo() {
        super.assembleViewByRoomPlayInfo();
        // Overrides the parent's button text after it has assembled the view.
        mPlay.setText(getResources().getString(R.string.playshow_play_complete));
    }

    @Override
    protected void performPlayButtonClickEvent() {
        DialogUtils.showDialog(this, new AlertDialog(this, getResources().getString(R.string.pa_end_confirm_content), "取消", "确认", false, new AlertDialog.ClickListener() {
            @Override
            public void onRightClick() {
                // Echo mode ends the premiere locally; otherwise the close request for this room
                // goes through the presenter.
                if (isEchoMode()){
                    premiereFinish();
                }else{
                    mPresenter.closeChampagne("" + roomId);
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
        if (roomPlayBean != null && !TextUtils.isEmpty(roomPlayBean.getVoiceRecordUrl2())) {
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
        if (roomPlayBean != null && !TextUtils.isEmpty(roomPlayBean.getVoiceRecordUrl2())) {
            // Delegates to the parent's one-argument overload with the second recording URL.
            playAudio(roomPlayBean.getVoiceRecordUrl2());
        }else{
            // Hides the panel if the URL is gone when playback is requested.
            mAudioSwitchPanel.setVisibility(View.GONE);
        }
    }
}
