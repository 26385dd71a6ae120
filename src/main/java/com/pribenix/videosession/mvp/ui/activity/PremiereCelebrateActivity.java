/*
 * Closing-phase variant of the premiere screen. It relabels the play button as a completion action
 * and asks for confirmation before ending. Its audio switch is driven by the second voice
 * recording URL. Both audio methods check the same URL, so the panel shown by initPremiereAudio is
 * one that playAudio can play.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.text.TextUtils;
import android.view.View;

import com.jess.arms.utils.DialogUtils;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.videosession.R;

@Route(path = "/videosession/PremiereCelebrateActivity")
public class PremiereCelebrateActivity extends PremiereActivity {

    /**
     * The base layout runs first, so this label replaces whatever text the base put on mPlay.
     */
    protected void assembleViewByRoomPlayInfo() {
        super.assembleViewByRoomPlayInfo();
        mPlay.setText(getResources().getString(R.string.playshow_play_complete));
    }

    @Override
    protected void performPlayButtonClickEvent() {
        // The left handler is empty, so cancelling takes no action of its own here.
        AlertDialog dialog = new AlertDialog(PremiereCelebrateActivity.this,
                getResources().getString(R.string.pa_end_confirm_content), "取消", "确认", false, new AlertDialog.ClickListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                // In echo mode the end is handled locally by premiereFinish; otherwise the
                // presenter gets roomId in string form, built by roomId + "".
                if (isEchoMode()) {
                    premiereFinish();
                } else {
                    mPresenter.closeChampagne(roomId + "");
                }
            }
        });
        DialogUtils.showDialog(PremiereCelebrateActivity.this, dialog);
    }


    protected void initPremiereAudio() {
        // The switch is shown only when a second recording URL exists. audioPlayStatus 0 goes with
        // the closed icon, so the switch starts off.
        if (roomPlayBean != null && !TextUtils.isEmpty(roomPlayBean.getVoiceRecordUrl2())) {
            mAudioSwitchPanel.setVisibility(View.VISIBLE);
            mAudioPlayButton.setImageResource(R.drawable.ic_audio_switch_close);
            audioPlayStatus = 0;
            mAudioSwithTips.setVisibility(View.VISIBLE);
        } else {
            mAudioSwitchPanel.setVisibility(View.GONE);
        }
    }

    protected void playAudio() {
        // A null roomPlayBean or an empty URL at play time hides the panel instead of trying to
        // play.
        if (roomPlayBean != null && !TextUtils.isEmpty(roomPlayBean.getVoiceRecordUrl2())) {
            playAudio(roomPlayBean.getVoiceRecordUrl2());
        } else {
            mAudioSwitchPanel.setVisibility(View.GONE);
        }
    }
}
