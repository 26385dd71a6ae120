/*
 * Pairs a CrowdInfo with a CrowdOrderInfo through plain accessors; both stay null until set.
 */
package com.pribenix.videosession.bean;

public class CrowdDetialInfo {
    private CrowdInfo crowdInfo;
    private CrowdOrderInfo orderInfo;

    public CrowdInfo getCrowdInfo() {
        return crowdInfo;
    }

    public void setCrowdInfo(CrowdInfo crowdInfo) {
        this.crowdInfo = crowdInfo;
    }

    public CrowdOrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(CrowdOrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }
}
