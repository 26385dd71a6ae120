package com.pribenix.videosession.bean;

/**
 * One report reason that can be ticked.
 */
public class ReportInfoBean {
    private int id;
    private String content;

    public int getId() { return id; }
    public String getContent() { return content; }
}
