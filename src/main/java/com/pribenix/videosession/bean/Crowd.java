/*
 * Holds one star special the user joined, together with its host and, once scheduled, its room
 * name, play time and invite link. Fields can only be read from outside, except the countdown.
 */
package com.pribenix.videosession.bean;

import com.jess.arms.bean.SessionUserBean;

/**
 * One star special ("crowd") I joined, with its room once it is scheduled.
 */
public class Crowd {
    private long crowdId;
    private long recordId;
    private String crowdName;
    private String crowdTime;
    private int status;
    private String beginTime;
    private String endTime;
    /**
     * progress is a float and countdown a long, both kept as given; neither is computed from
     * beginTime or endTime here.
     */
    private float progress;
    /**
     * countdown is the only field with a setter, so it is the one value a caller can overwrite in
     * place on an existing instance.
     */
    private long countdown;
    private String roomName;
    private String roomPlayTime;
    private String roomInviteUrl;
    private SessionUserBean userInfo;

    public long getCrowdId() { return crowdId; }
    public long getRecordId() { return recordId; }
    public String getCrowdName() { return crowdName; }
    public String getCrowdTime() { return crowdTime; }
    public int getStatus() { return status; }
    public String getBeginTime() { return beginTime; }
    public String getEndTime() { return endTime; }
    public float getProgress() { return progress; }
    public long getCountdown() { return countdown; }
    public void setCountdown(long countdown) { this.countdown = countdown; }
    public String getRoomName() { return roomName; }
    public String getRoomPlayTime() { return roomPlayTime; }
    public String getRoomInviteUrl() { return roomInviteUrl; }
    public SessionUserBean getUserInfo() { return userInfo; }
}
