/*
 * Describes a single drawer article entry as plain String properties: its id, title, subtitle,
 * link, video, image, thumbnail and top flag, plus a label id, name and image. Each property has a
 * matching getter and setter that only reads or writes the field, with no checks or conversion.
 */
package com.pribenix.mainticket.bean;

public class ArticlelistItemBean {
    /**
     * The id is a String here, while DrawerListItemBean keeps drawerActId as an int, so moving
     * values between the two needs a conversion.
     */
    private String drawerActId;
    private String drawerActTitle;
    private String drawerActSubTitle;
    private String drawerActLink;
    private String drawerActVideo;
    private String drawerActImg;
    private String drawerActThumbnail;
    /**
     * The top flag is kept as a String, not a boolean, so callers compare its text value.
     */
    private String drawerActTop;
    /**
     * The label id is also a String here, unlike the int labelId in DrawerListItemBean.
     */
    private String labelId;
    private String labelName;
    private String labelImg;

    public String getDrawerActId() {
        return drawerActId;
    }

    public void setDrawerActId(String drawerActId) {
        this.drawerActId = drawerActId;
    }

    public String getDrawerActTitle() {
        return drawerActTitle;
    }

    public void setDrawerActTitle(String drawerActTitle) {
        this.drawerActTitle = drawerActTitle;
    }

    public String getDrawerActSubTitle() {
        return drawerActSubTitle;
    }

    public void setDrawerActSubTitle(String drawerActSubTitle) {
        this.drawerActSubTitle = drawerActSubTitle;
    }

    public String getDrawerActLink() {
        return drawerActLink;
    }

    public void setDrawerActLink(String drawerActLink) {
        this.drawerActLink = drawerActLink;
    }

    public String getDrawerActVideo() {
        return drawerActVideo;
    }

    public void setDrawerActVideo(String drawerActVideo) {
        this.drawerActVideo = drawerActVideo;
    }

    public String getDrawerActImg() {
        return drawerActImg;
    }

    public void setDrawerActImg(String drawerActImg) {
        this.drawerActImg = drawerActImg;
    }

    public String getDrawerActThumbnail() {
        return drawerActThumbnail;
    }

    public void setDrawerActThumbnail(String drawerActThumbnail) {
        this.drawerActThumbnail = drawerActThumbnail;
    }

    public String getDrawerActTop() {
        return drawerActTop;
    }

    public void setDrawerActTop(String drawerActTop) {
        this.drawerActTop = drawerActTop;
    }

    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getLabelImg() {
        return labelImg;
    }

    public void setLabelImg(String labelImg) {
        this.labelImg = labelImg;
    }
}
