/*
 * Holds one page of recent watch partners and whether more pages follow.
 */
package com.pribenix.videosession.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 最近同看的人（分页）
 */
public class NewRoomHistoryFatherBean implements Serializable {

    private List<NewRoomHistoryBean> list;
    /**
     * showMore is a plain flag with only a getter.
     */
    private boolean showMore;

    public List<NewRoomHistoryBean> getList() {
        return list;
    }

    public boolean isShowMore() {
        return showMore;
    }
}
