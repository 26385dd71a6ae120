/*
 * Success callbacks for user actions: loading a profile, friend requests and deletion, kicking
 * out, blacklisting and whitelisting, and muting or unmuting.
 */
package com.pribenix.videosession.listener;

import com.jess.arms.bean.SessionUserBean;

public interface UserView {
    //获取用户信息成功
    void getUserInfoSuccess(SessionUserBean sessionUserBean);

    void friendApplySuccess(String userId);

    void friendDeleteSuccess();

    void kickOutSuccess();

    void pullBackSuccess();

    void pullWhiteSuccess();

    void disableSpeakSuccess();

    void enableSpeakSuccess();
}
