/*
 * Holds the full detail of one star special: its names, title, route link and play time, status,
 * time span, progress and countdown, room name, time and invite link, a warning text and phone,
 * and the host. Every field has only a getter, so an instance is read-only from outside.
 */
package com.pribenix.videosession.bean;

import com.jess.arms.bean.SessionUserBean;

/**
 * The detail of a star special ("crowd").
 */
public class CrowdInfo {
    private long crowdId;
    private String crowdName;
    private String crowdTitle;
    private String crowdRouteLink;
    private String playTime;
    private int status;
    private String beginTime;
    private String endTime;
    /**
     * progress is a float kept as given; it is not computed from the begin and end times.
     */
    private float progress;
    /**
     * Unlike Crowd, this countdown has no setter, so callers cannot change it on the instance.
     */
    private long countdown;
    private String roomName;
    private String roomPlayTime;
    private String roomInviteUrl;
    private String warnContent;
    private String warnPhone;
    /**
     * May be null when no host object came with the detail.
     */
    private SessionUserBean userInfo;

    public long getCrowdId() { return crowdId; }
    public String getCrowdName() { return crowdName; }
    public String getCrowdTitle() { return crowdTitle; }
    public String getCrowdRouteLink() { return crowdRouteLink; }
    public String getPlayTime() { return playTime; }
    public int getStatus() { return status; }
    public String getBeginTime() { return beginTime; }
    public String getEndTime() { return endTime; }
    public float getProgress() { return progress; }
    public long getCountdown() { return countdown; }
    public String getRoomName() { return roomName; }
    public String getRoomPlayTime() { return roomPlayTime; }
    public String getRoomInviteUrl() { return roomInviteUrl; }
    public String getWarnContent() { return warnContent; }
    public String getWarnPhone() { return warnPhone; }
    public SessionUserBean getUserInfo() { return userInfo; }
}
