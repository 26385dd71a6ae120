/*
 * Serializable, fully mutable holder for one task record: a string id, an int status, picture,
 * photo and result-video URL strings, a template video id, and a tips title and text. Every field
 * has a matching getter and setter that simply store or return it with no validation, so any value
 * can be overwritten after the object is created.
 */
package com.pribenix.videosession.bean;

import java.io.Serializable;

/**
 * Bean of the community screens (topics, posts, comments, in-movie photos).
 */
public class CreateMovieTaskBean implements Serializable {
    private String id;
    private int status;
    private String picUrl;
    private String phtotoUrl;
    private String resultVideoUrl;
    private int templateVideoId;
    private String tipsTitle;
    private String tipsContent;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPhtotoUrl() {
        return phtotoUrl;
    }

    public void setPhtotoUrl(String phtotoUrl) {
        this.phtotoUrl = phtotoUrl;
    }

    public String getResultVideoUrl() {
        return resultVideoUrl;
    }

    public void setResultVideoUrl(String resultVideoUrl) {
        this.resultVideoUrl = resultVideoUrl;
    }

    public int getTemplateVideoId() {
        return templateVideoId;
    }

    public void setTemplateVideoId(int templateVideoId) {
        this.templateVideoId = templateVideoId;
    }

    public String getTipsTitle() {
        return tipsTitle;
    }

    public void setTipsTitle(String tipsTitle) {
        this.tipsTitle = tipsTitle;
    }

    public String getTipsContent() {
        return tipsContent;
    }

    public void setTipsContent(String tipsContent) {
        this.tipsContent = tipsContent;
    }
}
