package com.pribenix.videosession.bean;

/**
 * Answer of a friend request: status 0 means the two are friends now, otherwise the request waits for the other side.
 */
public class FriendsApplyBean {
    private int status;

    public int getStatus() {
        return status;
    }
}
