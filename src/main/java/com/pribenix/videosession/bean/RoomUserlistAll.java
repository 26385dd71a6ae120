/*
 * One page of grouped users: a list of RoomUserlistCategory groups plus pageNum, pages and total,
 * all read-only and returned as stored.
 */
package com.pribenix.videosession.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 房间观众列表（分页）
 */
public class RoomUserlistAll implements Serializable {

    private List<RoomUserlistCategory> list;
    private int pageNum;
    private int pages;
    private int total;

    public List<RoomUserlistCategory> getList() {
        return list;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPages() {
        return pages;
    }

    public int getTotal() {
        return total;
    }
}
