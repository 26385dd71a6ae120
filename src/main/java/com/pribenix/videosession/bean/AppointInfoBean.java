/*
 * Serializable holder of a name, two integer type codes and a SessionUserBean member list. Only
 * getters are defined, so callers read these values but never change them.
 */
package com.pribenix.videosession.bean;

import com.jess.arms.bean.SessionUserBean;

import java.io.Serializable;
import java.util.List;

/**
 * 预约房间详情：主题、类型、成员
 */
public class AppointInfoBean implements Serializable {

    private String name;
    private int userType;
    private int fieldType;
    private List<SessionUserBean> roomUserList;

    public String getName() {
        return name;
    }

    public int getUserType() {
        return userType;
    }

    public int getFieldType() {
        return fieldType;
    }

    public List<SessionUserBean> getRoomUserList() {
        return roomUserList;
    }
}
