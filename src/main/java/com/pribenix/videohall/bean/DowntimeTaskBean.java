/*
 * Holds the task's name, seconds per round and round counts. Only doneNum has a setter, so it is
 * the only value callers can change once the object exists.
 */
package com.pribenix.videohall.bean;

/**
 * The browsing-points task: seconds of sliding per round, rounds done and rounds in all.
 */
public class DowntimeTaskBean {
    private String taskName;
    private int slidingTime;
    private int doneNum;
    private int totalNum;

    public String getTaskName() {
        return taskName;
    }

    public int getSlidingTime() {
        return slidingTime;
    }

    public int getDoneNum() {
        return doneNum;
    }

    public void setDoneNum(int doneNum) {
        this.doneNum = doneNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    @Override
    public String toString() {
        // Lists all four fields, e.g. DowntimeTaskBean{taskName=x, slidingTime=10, doneNum=1,
        // totalNum=3}.
        return "DowntimeTaskBean{taskName=" + taskName + ", slidingTime=" + slidingTime
                + ", doneNum=" + doneNum + ", totalNum=" + totalNum + "}";
    }
}
