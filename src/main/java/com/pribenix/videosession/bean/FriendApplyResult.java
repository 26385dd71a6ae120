package com.pribenix.videosession.bean;

import java.util.List;

/**
 * One page of the friend requests I received.
 */
public class FriendApplyResult {
    private List<FriendApplyBean> list;

    public List<FriendApplyBean> getList() { return list; }
}
