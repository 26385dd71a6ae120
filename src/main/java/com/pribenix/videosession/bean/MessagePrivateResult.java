package com.pribenix.videosession.bean;

import java.util.List;

/**
 * One page of a private chat with a user, and how the two users stand with each other.
 */
public class MessagePrivateResult {
    private int relationStatus;
    private String friendVerify;
    private String userRemark;
    private List<MessagePrivate> list;

    public int getRelationStatus() {
        return relationStatus;
    }

    public String getFriendVerify() {
        return friendVerify;
    }

    public String getUserRemark() {
        return userRemark;
    }

    public List<MessagePrivate> getList() {
        return list;
    }
}
