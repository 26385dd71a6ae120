/*
 * Holds one star special that a coupon can be used for: the host's profile, the special's status,
 * times and progress, and the joiners. Everything is read-only from outside except countdown and
 * the epand flag, which callers may overwrite on the same instance.
 */
package com.pribenix.videosession.bean;

import java.util.List;

/**
 * A star special ("crowd") that a coupon can be used for, with its host and its progress.
 */
public class CrowdByCoupon {
    private long crowdId;
    private long userId;
    private String nickname;
    private String photo;
    private String identity;
    private String userIntro;
    private String homePage;
    private int userVerify;
    private String buttonText;
    /**
     * specialStatus and status are two separate ints; neither is derived from the other.
     */
    private int specialStatus;
    private int status;
    private String beginTime;
    private String endTime;
    private float progress;
    private long countdown;
    /**
     * joinCount is kept on its own and is not taken from the size of joinPhotos, so the two can
     * differ.
     */
    private int joinCount;
    /**
     * May be null when absent; callers should check before iterating.
     */
    private List<String> joinPhotos;
    /**
     * epand starts false and changes only through setEpand; nothing else in the class reads or
     * sets it.
     */
    private boolean epand;

    public long getCrowdId() { return crowdId; }
    public long getUserId() { return userId; }
    public String getNickname() { return nickname; }
    public String getPhoto() { return photo; }
    public String getIdentity() { return identity; }
    public String getUserIntro() { return userIntro; }
    public String getHomePage() { return homePage; }
    public int getUserVerify() { return userVerify; }
    public String getButtonText() { return buttonText; }
    public int getSpecialStatus() { return specialStatus; }
    public int getStatus() { return status; }
    public String getBeginTime() { return beginTime; }
    public String getEndTime() { return endTime; }
    public float getProgress() { return progress; }
    public long getCountdown() { return countdown; }
    public void setCountdown(long countdown) { this.countdown = countdown; }
    public int getJoinCount() { return joinCount; }
    public List<String> getJoinPhotos() { return joinPhotos; }
    public boolean isEpand() { return epand; }
    public void setEpand(boolean epand) { this.epand = epand; }
}
