/*
 * Holds one person the user recently watched with: profile, panel role, source texts, online
 * status name and color, entry time, a user link and the friend-request status. Every field has
 * only a getter except status.
 */
package com.pribenix.videosession.bean;

import java.io.Serializable;

/**
 * 最近同看的人；status 0可加好友 1已申请
 */
public class NewRoomHistoryBean implements Serializable {

    private String userId;
    private String userName;
    private String photo;
    private String color;
    private int userPanelRole;
    private String sourceShow;
    private String sourceAdd;
    private String userOnlineStatusName;
    private String userOnlineStatusColor;
    private String enterTime;
    private String userLink;
    /**
     * status is the one mutable field; nothing here restricts it to the two documented values.
     */
    private int status;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhoto() {
        return photo;
    }

    public String getColor() {
        return color;
    }

    public int getUserPanelRole() {
        return userPanelRole;
    }

    public String getSourceShow() {
        return sourceShow;
    }

    public String getSourceAdd() {
        return sourceAdd;
    }

    public String getUserOnlineStatusName() {
        return userOnlineStatusName;
    }

    public String getUserOnlineStatusColor() {
        return userOnlineStatusColor;
    }

    public String getEnterTime() {
        return enterTime;
    }

    public String getUserLink() {
        return userLink;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Lets a caller change status on the listed entry in place, e.g. setStatus(1) marks it as
     * applied without a fresh instance.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
