/*
 * Pre-show screen for the echo crowd room. On top of CrowdBeforeActivity it shows the buy title,
 * hides the title menu, chat input and warm-up micro menu, and puts the presenter's chat list into
 * echo mode. Its audio step only sets up the audio switch panel from the first voice recording
 * URL. goToLive opens the crowd echo route with roomId, SKU_ID and ticketNo, then finishes this
 * screen.
 */
package com.pribenix.videosession.mvp.ui.activity.scene_crowd;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.RoomInfo1V1;
import com.pribenix.videosession.view.WarmUpComponent;

@Route(path = "/videosession/CrowdRepeatBeforeActivity")
public class CrowdBeforeRepeatActivity extends CrowdBeforeActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    /**
     * super is not called, so the inherited audio step does not run and only the panel below is
     * configured.
     */
    @Override
    protected void performAudioLogic(String playState) {
        initKolAudio();
    }


    /**
     * The panel is shown with the closed icon, and audioPlayStatus is set to 0, only when
     * roomInfoData exists and getVoiceRecordUrl1 is non-empty; otherwise it is hidden.
     */
    protected void initKolAudio() {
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
    protected void assembleViewByRoomPlayInfo(RoomInfo1V1 roomInfo1V1) {
        super.assembleViewByRoomPlayInfo(roomInfo1V1);
        titleBuy.setVisibility(View.VISIBLE);
        mTitleMenu.setVisibility(View.GONE);
        mChatInputView.setVisibility(View.GONE);
        mWarmUpComponent.showMenu(WarmUpComponent.MenuType.MICRO, false);
        if (mPresenter != null) {
            mPresenter.setChatRecyclerViewForEchoMode(roomId + "");
        }
    }


    @Override
    public void goToLive() {
        super.goToLive();
        int skuId = -1;
        if (roomInfoData != null) {
            skuId = roomInfoData.getSkuId();
        }
        // SKU_ID falls back to -1 when there is no room info. Unlike the live variant, the intent
        // extras are not forwarded and no green channel is used.
        ARouter.getInstance().build("/videosession/CrowdEchoActivity").
                withSerializable("roomId", roomId)
                .withSerializable("SKU_ID", skuId)
                .withString("ticketNo", ticketNo)
                .navigation();
        CrowdBeforeRepeatActivity.this.finish();
    }
}
