/*
 * Before-premiere screen that labels the play button "start play" and, once room play info
 * arrives, starts a local proxy download keyed by the live id. A play tap opens a confirm dialog.
 * Confirm goes to the live view in echo mode; otherwise it sends a live operation for the room
 * through the presenter.
 */
package com.pribenix.videosession.mvp.ui.activity.scene_premiere;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.jess.arms.bean.RoomPlayBean;
import com.jess.arms.utils.DialogUtils;
import com.pribenix.baseplayer.business.proxy.SmartLocalProxy;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.videosession.R;

@Route(path = "/videosession/PremiereBeforeLiveActivity")
public class PremiereBeforeLiveActivity extends PremiereBeforeActivity {

    @Override
    protected void assembleViewByRoomPlayInfo() {
        super.assembleViewByRoomPlayInfo();
        // Set after the parent's assembly, so it replaces the parent's label.
        mPlay.setText(getResources().getString(R.string.playshow_start_play));
    }

    @Override
    public void roomPlayInfo(RoomPlayBean roomPlayBean) {
        // The parent handles the data first; the download below is extra to it.
        super.roomPlayInfo(roomPlayBean);
        if (roomPlayBean != null) {
            // The live id is turned into a String key. Both callbacks are empty, so the outcome
            // does not change this screen.
            SmartLocalProxy.getInstance().startDownload(String.valueOf(roomPlayBean.getLiveId()), new SmartLocalProxy.CallBack() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFail(int index, String msg) {

                }
            });
        }
    }

    @Override
    protected void performPlayButtonClickEvent() {
        DialogUtils.showDialog(this, new AlertDialog(this, getResources().getString(R.string.pa_confirm_content), "取消", "确认", false, new AlertDialog.ClickListener() {
            @Override
            public void onRightClick() {
                if(isEchoMode()){
                    goToLive();
                }else{
                    // Sends the room id as a String with the fixed argument "0".
                    mPresenter.liveOperation("" + roomId,"0");
                }
            }

            @Override
            public void onLeftClick() {
            }
        }));
    }

}
