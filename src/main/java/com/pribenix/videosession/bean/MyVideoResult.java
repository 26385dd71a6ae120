/*
 * Holds one page of video-making entries with paging facts: end flag, more flag, total, page
 * number and page count.
 */
package com.pribenix.videosession.bean;

import java.util.List;
/**
 * Answer bean of an Api endpoint of the community screens.
 */
public class MyVideoResult {
    private List<VideoMadeProcess> list;
    /**
     * isEnd is an int and showMore a boolean; the class keeps both and derives neither from
     * pageNum or pages.
     */
    private int isEnd;
    private boolean showMore;
    private int total;
    private int pageNum;
    private int pages;

    public List<VideoMadeProcess> getList() {
        return list;
    }

    /**
     * setList is the only setter; the paging facts can only be read from outside.
     */
    public void setList(List<VideoMadeProcess> list) {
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
