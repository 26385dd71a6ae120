/*
 * Listener for a user dialog's buttons: the int constants from 0 to 10 name which button was
 * pressed, and stayTime reports a start and an end time.
 */
package com.pribenix.videosession.listener.userdialoglistener;

import com.jess.arms.bean.SessionUserBean;

public interface ButtonClickListener {
    int TYPE_ADD_FRIEND = 0;
    int TYPE_CHAT = 1;
    int TYPE_DISABLE_SPEAK = 2;
    int TYPE_CANCEL_DISABLE_SPEAK = 3;
    int TYPE_DEFRIEND = 4;
    int TYPE_CANCEL_DEFRIEND = 5;
    int TYPE_DEL_FRIEND = 6;
    int TYPE_REPORT = 7;
    int TYPE_KICKOUT = 8;
    int TYPE_PLAY_VOICE = 9;
    int TYPE_CLICK_MENU = 10;

    /**
     * type is one of the TYPE_ constants above; user is the dialog's subject.
     */
    void clickBtn(int type, SessionUserBean user);

    void stayTime(long startTime, long endTime);
}
