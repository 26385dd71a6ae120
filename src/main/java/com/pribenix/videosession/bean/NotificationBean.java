/*
 * Holds one system notification: its id, title, content, small image, button text, skip type and
 * URL, time text and read flag. Every field has only a getter, so an instance is read-only from
 * outside.
 */
package com.pribenix.videosession.bean;

import java.io.Serializable;

/**
 * One system notification.
 */
public class NotificationBean implements Serializable {
    private long msgId;
    private String msgTitle;
    private String msgContent;
    private String msgMiniImg;
    private String msgButtonText;
    /**
     * skipType and skipUrl are stored as given; nothing here checks that they agree.
     */
    private int skipType;
    private String skipUrl;
    private String timeInfo;
    /**
     * isRead is an int rather than a boolean; its values are not mapped here.
     */
    private int isRead;

    public long getMsgId() { return msgId; }
    public String getMsgTitle() { return msgTitle; }
    public String getMsgContent() { return msgContent; }
    public String getMsgMiniImg() { return msgMiniImg; }
    public String getMsgButtonText() { return msgButtonText; }
    public int getSkipType() { return skipType; }
    public String getSkipUrl() { return skipUrl; }
    public String getTimeInfo() { return timeInfo; }
    public int getIsRead() { return isRead; }
}
