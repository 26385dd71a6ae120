package com.pribenix.videohall.bean;

/**
 * What the server gives to share a room or ticket: title, text, thumbnail and link.
 */
public class VideoHallShareBean {
    private String shareTitle;
    private String shareContent;
    private String shareThumImgUrl;
    private String shareResourceUrl;

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareThumImgUrl() {
        return shareThumImgUrl;
    }

    public String getShareResourceUrl() {
        return shareResourceUrl;
    }
}
