/*
 * Callbacks that report a fetched user profile and whether muting or unmuting the user succeeded.
 */
package com.pribenix.videosession.listener;

import com.jess.arms.bean.SessionUserBean;

public interface DanMuPanelCallBack {
    void getUserInfoSuccess(SessionUserBean sessionUserBean);

    void disableSpeakSuccess();

    void enableSpeakSuccess();
}
