/*
 * Carries one friend-application entry: a SessionUserBean plus status, id, colour, time and
 * message fields, all behind plain accessors. The user object can be reached under two property
 * names, user and data, and both read and write the same field.
 */
package com.pribenix.videosession.bean;

import com.jess.arms.bean.SessionUserBean;

public class FriendApplyBean {

    /**
     * friendApplyStatus is a String, so callers must compare it with equals rather than ==; it is
     * null until set.
     */
    private String friendApplyStatus;
    private int friendId;
    private SessionUserBean user;
    private String userAuraColor;
    private String chatTime;
    private String content;

    public int getFriendId() {
        return friendId;
    }

    public void setFriendId(int friendId) {
        this.friendId = friendId;
    }

    public SessionUserBean getUser() {
        return user;
    }

    public void setUser(SessionUserBean user) {
        this.user = user;
    }

    public void setUserAuraColor(String userAuraColor) {
        this.userAuraColor = userAuraColor;
    }

    public String getUserAuraColor() {
        return userAuraColor;
    }

    public String getChatTime() {
        return chatTime;
    }

    public void setChatTime(String chatTime) {
        this.chatTime = chatTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFriendApplyStatus() {
        return friendApplyStatus;
    }

    public void setFriendApplyStatus(String friendApplyStatus) {
        this.friendApplyStatus = friendApplyStatus;
    }

    /**
     * getData returns the same user field as getUser, so either getter sees whichever value
     * setUser or setData wrote last.
     */
    public SessionUserBean getData() {
        return user;
    }

    /**
     * setData overwrites user, replacing anything setUser stored before, and a later setUser
     * replaces it in turn.
     */
    public void setData(SessionUserBean data) {
        this.user = data;
    }


}
