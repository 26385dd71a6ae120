/*
 * One titled group of SessionUserBean users; both fields are read-only and null when the source
 * leaves them out.
 */
package com.pribenix.videosession.bean;

import com.jess.arms.bean.SessionUserBean;

import java.io.Serializable;
import java.util.List;

/**
 * 房间观众列表的一组（标题+用户）
 */
public class RoomUserlistCategory implements Serializable {

    private String title;
    private List<SessionUserBean> userList;

    public String getTitle() {
        return title;
    }

    public List<SessionUserBean> getUserList() {
        return userList;
    }
}
