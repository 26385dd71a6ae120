/*
 * Connects the DanMu panel callback to UserModel: the class builds its own UserModel and forwards
 * each model result to the DanMuPanelCallBack given at construction.
 */
package com.pribenix.videosession.mvp.presenter;

import android.text.TextUtils;

import com.jess.arms.bean.SessionUserBean;
import com.pribenix.videosession.listener.DanMuPanelCallBack;
import com.pribenix.videosession.mvp.model.UserModel;

public class DanMuPanelPresenter {
    private static final String TAG = "UserPresenter";
    DanMuPanelCallBack callBack;

    UserModel userModel;

    public DanMuPanelPresenter(DanMuPanelCallBack callBack) {
        this.callBack = callBack;
        userModel = new UserModel();
    }

    public void getUserInfo(String friendId, String roomId, boolean flag) {
        userModel.getUserInfo(friendId, roomId, flag, pObject -> {
            // The model result arrives as an untyped object and is cast to SessionUserBean; the
            // other arguments pass through unchanged.
            SessionUserBean userBean = (SessionUserBean) pObject;
            callBack.getUserInfoSuccess(userBean);
        });

    }

    public void disableSpeak(String roomId, String userIds, String status) {
        userModel.disableSpeak(roomId, userIds, status, pObject -> {
            // Status "1" reports a disable; any other value, including null, reports an enable.
            if (TextUtils.equals(status, "1")) {
                callBack.disableSpeakSuccess();
            } else {
                callBack.enableSpeakSuccess();
            }
        });
    }

}
