/*
 * Holds a room's user list with a total and a maximum, each behind a plain getter and setter.
 */
package com.pribenix.videosession.bean;

import com.jess.arms.bean.SessionUserBean;

import java.io.Serializable;
import java.util.List;

public class PrivateRoomUserListBean implements Serializable {


    private int maxUserNum;
    private int userTotal;
    /**
     * The three values are stored independently, so userTotal need not equal userList.size() and
     * nothing caps either at maxUserNum.
     */
    private List<SessionUserBean> userList;

    public int getMaxUserNum() {
        return maxUserNum;
    }

    public void setMaxUserNum(int maxUserNum) {
        this.maxUserNum = maxUserNum;
    }

    public int getUserTotal() {
        return userTotal;
    }

    public void setUserTotal(int userTotal) {
        this.userTotal = userTotal;
    }

    public List<SessionUserBean> getUserList() {
        return userList;
    }

    public void setUserList(List<SessionUserBean> userList) {
        this.userList = userList;
    }
}
