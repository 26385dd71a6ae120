/*
 * Serializable holder for one page of ItemFanBean entries plus an int end flag.
 */
package com.pribenix.videosession.bean.newfan;

import java.io.Serializable;
import java.util.ArrayList;

public class ItemFanListBean implements Serializable {
    private int isEnd;
    private ArrayList<ItemFanBean> list;

    /**
     * The showMore getter and setter use the isEnd field, which is the name Java serialization
     * records.
     */
    public int getShowMore() {
        return isEnd;
    }

    public void setShowMore(int showMore) {
        this.isEnd = showMore;
    }

    public ArrayList<ItemFanBean> getList() {
        return list;
    }

    public void setList(ArrayList<ItemFanBean> list) {
        this.list = list;
    }
}
