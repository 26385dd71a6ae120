/*
 * Wraps a single list of MultiWatchUserBean entries. The list is stored and returned as the same
 * object and is null until setList runs.
 */
package com.pribenix.videosession.bean;

import java.util.List;

public class MultiWatchUserListBean {
    private List<MultiWatchUserBean> list;

    public List<MultiWatchUserBean> getList() {
        return list;
    }

    public void setList(List<MultiWatchUserBean> list) {
        this.list = list;
    }
}
