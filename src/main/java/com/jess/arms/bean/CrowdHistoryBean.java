package com.jess.arms.bean;

import java.io.Serializable;

/**
 * One entry of a crowd-funding timeline: its name and when it happened.
 */
public class CrowdHistoryBean implements Serializable {

    private String crowdName;
    private String crowdTime;

    public String getCrowdName() {
        return crowdName;
    }

    public void setCrowdName(String crowdName) {
        this.crowdName = crowdName;
    }

    public String getCrowdTime() {
        return crowdTime;
    }

    public void setCrowdTime(String crowdTime) {
        this.crowdTime = crowdTime;
    }
}
