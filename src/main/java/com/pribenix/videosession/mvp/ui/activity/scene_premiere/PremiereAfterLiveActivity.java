/*
 * After-premiere screen that labels the play button "play complete" and asks for confirmation
 * before acting. On confirm, echo mode ends the premiere locally; otherwise the presenter closes
 * it for the room. Cancel does nothing.
 */
package com.pribenix.videosession.mvp.ui.activity.scene_premiere;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.jess.arms.utils.DialogUtils;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.videosession.R;

@Route(path = "/videosession/PremiereAfterLiveActivity")
public class PremiereAfterLiveActivity extends PremiereAfterActivity {

    @Override
    protected void assembleViewByRoomPlayInfo() {
        super.assembleViewByRoomPlayInfo();
        // Runs after the parent's assembly, so this label replaces any text the parent set.
        mPlay.setText(getResources().getString(R.string.playshow_play_complete));
    }

    @Override
    protected void performPlayButtonClickEvent() {
        DialogUtils.showDialog(this, new AlertDialog(this, getResources().getString(R.string.pa_end_confirm_content), "取消", "确认", false, new AlertDialog.ClickListener() {
            @Override
            public void onRightClick() {
                if (isEchoMode()){
                    premiereFinish();
                }else{
                    // The room id is concatenated into a String for the presenter call.
                    mPresenter.closeChampagne("" + roomId);
                }
            }

            @Override
            public void onLeftClick() {
            }
        }));
    }

}
