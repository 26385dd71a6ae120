/*
 * Forwards user actions to UserModel, which this presenter creates itself rather than receiving by
 * injection. Each action passes a callback that reports success back to the UserView. The object
 * given to a callback is used only by getUserInfo; the others ignore it.
 */
package com.pribenix.videosession.mvp.presenter;

import android.text.TextUtils;

import com.jess.arms.bean.SessionUserBean;
import com.pribenix.videosession.listener.UserView;
import com.pribenix.videosession.mvp.model.UserModel;

public class UserPresenter {
    private static final String TAG = "UserPresenter";
    UserView userView;
    UserModel userModel;

    public UserPresenter(UserView userView) {
        this.userView = userView;
        userModel = new UserModel();
    }


    /**
     * The status sent also selects the callback: 1 reports a block, 2 a deletion and 3 a removal
     * from the list. Any other value gets no view call.
     */
    public void pullBlack(String friendId, int status) {
        userModel.pullBlack(friendId, status, o -> {
            switch (status) {
                case 1:
                    userView.pullBackSuccess();
                    break;
                case 2:
                    userView.friendDeleteSuccess();
                    break;
                case 3:
                    userView.pullWhiteSuccess();
                    break;
                default:
                    break;
            }

        });
    }


    public void friendApply(String friendId, String content) {
        userModel.friendApply(friendId, content, o -> userView.friendApplySuccess(friendId));
    }

    public void roomKick(String roomId, String targetId) {
        userModel.roomKick(roomId, targetId, o -> userView.kickOutSuccess());
    }

    public void getUserInfo(String friendId, String roomId, boolean flag) {
        // The callback object is cast to SessionUserBean, so the model must deliver that type
        // here.
        userModel.getUserInfo(friendId, roomId, flag,o -> userView.getUserInfoSuccess((SessionUserBean) o));
    }

    public void disableSpeak(String roomId, String userIds, String status) {
        userModel.disableSpeak(roomId, userIds, status, o -> {
            // TextUtils.equals also accepts null. Only "1" reports a mute, and every other value,
            // including null, reports an unmute.
            if (TextUtils.equals(status, "1")) {
                userView.disableSpeakSuccess();
            } else {
                userView.enableSpeakSuccess();
            }
        });
    }
}
