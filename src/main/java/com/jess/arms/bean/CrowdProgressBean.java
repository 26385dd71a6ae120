package com.jess.arms.bean;

import java.io.Serializable;

/**
 * What a crowd progress view shows: status (0 not started, 1 running, 2 ended awaiting
 * confirmation, 3 revealed, 10 discarded), begin and end times, progress percent and the
 * countdown in seconds.
 */
public class CrowdProgressBean implements Serializable {

    private int status;
    private String beginTime;
    private String endTime;
    private float progress;
    private long countdown;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public long getCountdown() {
        return countdown;
    }

    public void setCountdown(long countdown) {
        this.countdown = countdown;
    }
}
