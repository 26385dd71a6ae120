package com.pribenix.videosession.bean;

import java.util.List;

/**
 * My specials: those still running and one page of the finished ones.
 */
public class CrowdListResult {
    private List<Crowd> notFinishList;
    private List<Crowd> list;

    public List<Crowd> getNotFinishList() { return notFinishList; }
    public List<Crowd> getList() { return list; }
}
