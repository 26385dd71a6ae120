package com.pribenix.videosession.bean;

/**
 * My unread private-letter count.
 */
public class UnreadMsgNumBean {
    private int num;

    public int getNum() { return num; }
}
