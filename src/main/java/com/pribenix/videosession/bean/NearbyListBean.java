/*
 * Holds a list of entries with a showMore flag; getList returns the stored list itself, which is
 * null until set.
 */
package com.pribenix.videosession.bean;

import java.util.List;

public class NearbyListBean {

    private boolean showMore;
    /**
     * The element type is written fully qualified because a plain MoiveFanBean in this package
     * resolves to the package's own class, the one MoiveFanListBean uses.
     */
    private List<com.jess.arms.bean.MoiveFanBean> list;

    public boolean isShowMore() {
        return showMore;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    public List<com.jess.arms.bean.MoiveFanBean> getList() {
        return list;
    }

    public void setList(List<com.jess.arms.bean.MoiveFanBean> list) {
        this.list = list;
    }
}
