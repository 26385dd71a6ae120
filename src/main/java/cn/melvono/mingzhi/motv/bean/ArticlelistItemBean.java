/*
 * Flat record for one article in a drawer list. It holds id, title, subtitle, link, video, image
 * and thumbnail, a pin flag, and a label id, name and image, all strings with plain getters and
 * setters and no logic.
 */
package cn.melvono.mingzhi.motv.bean;

public class ArticlelistItemBean {
    /**
     * drawerActId :
     * drawerActTitle :
     * drawerActSubTitle :
     * drawerActLink :
     * drawerActVideo :
     * drawerActImg :
     * drawerActThumbnail :
     * drawerActTop :
     * labelId :
     * labelName :
     * labelImg :
     */

    private String drawerActId;
    private String drawerActTitle;
    private String drawerActSubTitle;
    /**
     * Link and video are plain strings with no URL checks; an empty or null value passes through
     * unchanged.
     */
    private String drawerActLink;
    private String drawerActVideo;
    private String drawerActImg;
    private String drawerActThumbnail;
    private String drawerActTop; // 1:置顶  0不置顶
    /**
     * The three label fields are independent, and nothing keeps labelName or labelImg consistent
     * with labelId.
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

    /**
     * No conversion happens: the pin flag comes back as the raw string and is null when never set.
     * A pin check must therefore handle null as well as the "1" and "0" values.
     */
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
