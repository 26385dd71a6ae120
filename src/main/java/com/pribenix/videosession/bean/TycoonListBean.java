package com.pribenix.videosession.bean;

import java.util.List;

/**
 * One page of the star list or of the shot ("tycoon") ranking.
 */
public class TycoonListBean {
    private boolean showMore;
    private List<MoiveFanBean> list;

    public boolean isShowMore() {
        return showMore;
    }

    public List<MoiveFanBean> getList() {
        return list;
    }
}
