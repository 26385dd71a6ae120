package com.pribenix.videosession.bean;

/**
 * EventBus event: the remark of a user was changed.
 */
public class ModifyRemark {
    private String userId;
    private String remarkName;

    public ModifyRemark(String userId, String remarkName) {
        this.userId = userId;
        this.remarkName = remarkName;
    }

    public String getUserId() {
        return userId;
    }

    public String getRemarkName() {
        return remarkName;
    }
}
