/*
 * Holder for five string values, including sequence and speedTime, each with a getter and setter.
 * All are kept as raw strings, so any numeric or time meaning must be parsed by callers, and each
 * reads null until set.
 */
package com.pribenix.videosession.bean;

public class CrowdSpeed {

    private String speedTitle;
    private String speedSubTitle;
    private String speedTime;
    private String speedType;
    /**
     * Stored as a String, so it is not converted to a number here.
     */
    private String sequence;

    public String getSpeedTitle() {
        return speedTitle;
    }

    public void setSpeedTitle(String speedTitle) {
        this.speedTitle = speedTitle;
    }

    public String getSpeedSubTitle() {
        return speedSubTitle;
    }

    public void setSpeedSubTitle(String speedSubTitle) {
        this.speedSubTitle = speedSubTitle;
    }

    public String getSpeedTime() {
        return speedTime;
    }

    public void setSpeedTime(String speedTime) {
        this.speedTime = speedTime;
    }

    public String getSpeedType() {
        return speedType;
    }

    public void setSpeedType(String speedType) {
        this.speedType = speedType;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }
}
