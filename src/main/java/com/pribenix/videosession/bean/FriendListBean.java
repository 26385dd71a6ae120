/*
 * Wraps a list of SessionUserBean entries together with paging and flag fields. The list is
 * exposed as the "data" property through getData and setData, not under its field name.
 */
package com.pribenix.videosession.bean;

import com.jess.arms.bean.SessionUserBean;

import java.util.List;

public class FriendListBean {

    /**
     * isAlready() shares its name with this field, which Java allows because fields and methods
     * have separate namespaces; setAlready writes the field.
     */
    private boolean isAlready;
    private String joinUser;
    private List<SessionUserBean> list;
    private int pages;
    private boolean showMore;

    public boolean isShowMore() {
        return showMore;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public boolean isAlready() {
        return isAlready;
    }

    public void setAlready(boolean already) {
        isAlready = already;
    }

    /**
     * getData returns the stored list object itself, not a copy, and returns null until setData
     * runs.
     */
    public List<SessionUserBean> getData() {
        return list;
    }

    public void setData(List<SessionUserBean> list) {
        this.list = list;
    }

    public String getJoinUser() {
        return joinUser;
    }

    public void setJoinUser(String joinUser) {
        this.joinUser = joinUser;
    }
}
