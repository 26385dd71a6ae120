/*
 * Serializable page of SessionUserBean entries plus an int end marker.
 */
package com.pribenix.videosession.bean;

import com.jess.arms.bean.SessionUserBean;

import java.io.Serializable;
import java.util.List;

public class CircleFanBean implements Serializable {
    private List<SessionUserBean> list;
    private int isEnd;

    public List<SessionUserBean> getList() {
        return list;
    }

    public void setList(List<SessionUserBean> list) {
        this.list = list;
    }

    /**
     * Despite the boolean-style name, this returns the stored int unchanged; setEnd stores it as
     * given.
     */
    public int isEnd() {
        return isEnd;
    }

    public void setEnd(int end) {
        isEnd = end;
    }
}
