/*
 * Read-only share payload holding a type code, resource URL, title, thumbnail URL, content text
 * and a mini-program path, each returned exactly as stored.
 */
package com.pribenix.videosession.bean;

import java.io.Serializable;

/**
 * 分享数据：shareType 0链接、2图片
 */
public class ShareDataResult implements Serializable {

    private int shareType;
    private String shareResourceUrl;
    private String shareTitle;
    private String shareThumImgUrl;
    private String shareContent;
    /**
     * Separate from shareResourceUrl, and null whenever the payload leaves it out.
     */
    private String miniProgramPath;

    public int getShareType() {
        return shareType;
    }

    public String getShareResourceUrl() {
        return shareResourceUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareThumImgUrl() {
        return shareThumImgUrl;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getMiniProgramPath() {
        return miniProgramPath;
    }
}
