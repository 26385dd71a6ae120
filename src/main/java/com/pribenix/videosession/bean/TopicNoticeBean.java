/*
 * Carries one notice: its display text, a jump link, and two int codes for the jump. Every field
 * has a plain getter and setter with no checks, so null strings and any int are stored as given;
 * the ints read 0 until set. Serializable, so a notice can be passed through Java serialization.
 */
package com.pribenix.videosession.bean;

import java.io.Serializable;

/**
 * Bean of the community screens (topics, posts, comments, in-movie photos).
 */
public class TopicNoticeBean implements Serializable {
    private String content;
    private String jumpLink;
    /**
     * jumpStatus and jumpType are independent raw codes; this class does not read or check either
     * one.
     */
    private int jumpStatus;
    private int jumpType;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getJumpLink() {
        return jumpLink;
    }

    public void setJumpLink(String jumpLink) {
        this.jumpLink = jumpLink;
    }

    public int getJumpStatus() {
        return jumpStatus;
    }

    public void setJumpStatus(int jumpStatus) {
        this.jumpStatus = jumpStatus;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }
}
