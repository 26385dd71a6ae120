/*
 * A variant of the after-show crowd screen. After the inherited layout step it shows the buy
 * title, hides the title menu and chat input, hides the warm-up micro menu and switches the
 * presenter's chat list to echo mode. Its audio step offers the audio switch panel only when the
 * room has a second voice recording URL.
 */
package com.pribenix.videosession.mvp.ui.activity.scene_crowd;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.RoomInfo1V1;
import com.pribenix.videosession.view.WarmUpComponent;

@Route(path = "/videosession/CrowdRepeatAfterActivity")
public class CrowdAfterRepeatActivity extends CrowdAfterActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }



    @Override
    protected void assembleViewByRoomPlayInfo(RoomInfo1V1 roomInfo1V1) {
        super.assembleViewByRoomPlayInfo(roomInfo1V1);
        titleBuy.setVisibility(View.VISIBLE);
        mTitleMenu.setVisibility(View.GONE);
        mChatInputView.setVisibility(View.GONE);
        mWarmUpComponent.showMenu(WarmUpComponent.MenuType.MICRO, false);
        // roomId is turned into a String by concatenation before it is handed to the presenter.
        if (mPresenter != null){
            mPresenter.setChatRecyclerViewForEchoMode(roomId + "");
        }
    }

    @Override
    protected void performAudioLogic(String playState) {
        super.performAudioLogic(playState);
        initKolAudio();
    }

    /**
     * The panel is shown with the closed icon, and audioPlayStatus is reset to 0, only when
     * roomInfoData exists and getVoiceRecordUrl2 is non-empty; otherwise the panel is hidden.
     */
    protected void initKolAudio() {
        if (roomInfoData != null && !TextUtils.isEmpty(roomInfoData.getVoiceRecordUrl2())) {
            mAudioSwitchPanel.setVisibility(View.VISIBLE);
            mAudioPlayButton.setImageResource(R.drawable.ic_audio_switch_close);
            audioPlayStatus = 0;
            mAudioSwithTips.setVisibility(View.VISIBLE);
        } else {
            mAudioSwitchPanel.setVisibility(View.GONE);
        }
    }
}
