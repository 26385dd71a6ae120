/*
 * Holds one page of friend suggestions as three separate FriendBean lists plus an isEnd flag; the
 * lists are stored and returned by reference, and any of them is null until set.
 */
package com.pribenix.videosession.bean;

import java.util.List;

public class NewRoomFriendBean {
    /** 是否最后一页 1-是 0-不是*/
    private int isEnd;
    /** 新星朋友*/
    private List<FriendBean> newStarFriend;
    /**大咖*/
    private List<FriendBean> kolFriend;
    /**缘分朋友*/
    private List<FriendBean> userFriendList;

    public List<FriendBean> getNewStarFriend() {
        return newStarFriend;
    }

    public void setNewStarFriend(List<FriendBean> newStarFriend) {
        this.newStarFriend = newStarFriend;
    }

    /**
     * The bigFriend accessors read and write the kolFriend field, so field-based mapping sees
     * kolFriend while bean-property mapping sees bigFriend.
     */
    public List<FriendBean> getBigFriend() {
        return kolFriend;
    }

    public void setBigFriend(List<FriendBean> bigFriend) {
        this.kolFriend = bigFriend;
    }

    public List<FriendBean> getUserFriendList() {
        return userFriendList;
    }

    public void setUserFriendList(List<FriendBean> userFriendList) {
        this.userFriendList = userFriendList;
    }

    public int getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(int isEnd) {
        this.isEnd = isEnd;
    }
}
