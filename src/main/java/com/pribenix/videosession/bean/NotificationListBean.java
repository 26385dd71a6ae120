/*
 * One page of NotificationBean entries with public paging counters (size, pageSize, pages,
 * pageNum, isEnd), set directly without accessors.
 */
package com.pribenix.videosession.bean;

import java.io.Serializable;
import java.util.List;

public class NotificationListBean implements Serializable {
    public int size;
    public int pageSize;
    public int pages;
    public int pageNum;
    public int isEnd;

    public List<NotificationBean> list;
}
