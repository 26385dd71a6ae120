/*
 * Groups a star count, a list of users and a new-message flag into one Serializable object with no
 * logic of its own; unset fields read 0, null and false.
 */
package com.pribenix.videosession.bean;

import com.jess.arms.bean.SessionUserBean;

import java.io.Serializable;
import java.util.List;

public class StarAndOwnListBean implements Serializable {
    private int starNum;
    /**
     * Serializing succeeds only if the list instance and every SessionUserBean in it are
     * serializable.
     */
    private List<SessionUserBean> userList;
    private boolean newMsg;// 是否有新消息

    public StarAndOwnListBean() {
    }

    public int getStarNum() {
        return starNum;
    }

    public void setStarNum(int starNum) {
        this.starNum = starNum;
    }

    public List<SessionUserBean> getUserList() {
        return userList;
    }

    public void setUserList(List<SessionUserBean> userList) {
        this.userList = userList;
    }

    public boolean isNewMsg() {
        return newMsg;
    }

    public void setNewMsg(boolean newMsg) {
        this.newMsg = newMsg;
    }
}
