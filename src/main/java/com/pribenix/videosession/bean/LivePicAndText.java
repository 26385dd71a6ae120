/*
 * Holds one entry of a live text-and-picture feed: its content type and content, a background URL,
 * the poster's name and image, and the release time. All fields have only getters, so an entry is
 * read-only from outside.
 */
package com.pribenix.videosession.bean;

import java.io.Serializable;

/**
 * 图文直播内容：contentType 1文字 2音频 3图片 4视频
 */
public class LivePicAndText implements Serializable {

    /**
     * contentType is stored as given; nothing here checks it against the four known values.
     */
    private int contentType;
    private String content;
    private String bgUrl;
    private String userName;
    private String userImage;
    private String releaseTime;

    public int getContentType() {
        return contentType;
    }

    public String getContent() {
        return content;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getReleaseTime() {
        return releaseTime;
    }
}
