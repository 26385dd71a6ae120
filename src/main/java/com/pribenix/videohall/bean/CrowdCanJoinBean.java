package com.pribenix.videohall.bean;

/**
 * Answer of the "can join this special" check: the special and its host to pay for.
 */
public class CrowdCanJoinBean {
    private long crowdId;
    private String userId;

    public long getCrowdId() {
        return crowdId;
    }

    public String getUserId() {
        return userId;
    }
}
