/*
 * Carries a list of NewFanBean cards with a showMore flag, a numeric total and its text form.
 */
package com.pribenix.videosession.bean;

import java.util.List;

public class RoomHistoryJoinResult {
    private boolean showMore;
    /**
     * total and totalText are set separately; neither setter updates the other, and total need not
     * match list.size().
     */
    private int total;
    private String totalText;
    private List<NewFanBean> list;

    public boolean isShowMore() {
        return showMore;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getTotalText() {
        return totalText;
    }

    public void setTotalText(String totalText) {
        this.totalText = totalText;
    }

    public List<NewFanBean> getList() {
        return list;
    }

    public void setList(List<NewFanBean> list) {
        this.list = list;
    }
}
