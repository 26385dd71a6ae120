/*
 * Wraps one page of UserV entries with paging data: total count, current page number, page count,
 * and the isEnd and showMore flags. Only the list can be replaced through setList; the counters
 * have no setter here.
 */
package com.pribenix.videosession.bean;

import java.util.List;
/**
 * Answer bean of an Api endpoint of the community screens.
 */
public class UserVResult {
    private List<UserV> list;
    /**
     * isEnd is an int while showMore is a boolean; unset, they read 0 and false.
     */
    private int isEnd;
    private boolean showMore;
    private int total;
    private int pageNum;
    private int pages;

    public List<UserV> getList() {
        return list;
    }

    public void setList(List<UserV> list) {
        this.list = list;
    }

    public int getIsEnd() {
        return isEnd;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public int getTotal() {
        return total;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPages() {
        return pages;
    }
}
