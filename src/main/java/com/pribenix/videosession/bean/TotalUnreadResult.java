package com.pribenix.videosession.bean;

/**
 * My unread counts: private letters, friend requests and notifications.
 */
public class TotalUnreadResult {
    private int chatUnread;
    private int applyUnread;
    private int notifyUnread;

    public int getChatUnread() { return chatUnread; }
    public int getApplyUnread() { return applyUnread; }
    public int getNotifyUnread() { return notifyUnread; }
}
