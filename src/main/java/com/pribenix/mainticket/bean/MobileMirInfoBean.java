/*
 * Carries the detail of one drawer activity: id, title, subtitle, content, link, video, image and
 * thumbnail, all as Strings. Its snake_case accessors expose the same property names as
 * MobileMirBean.ListBean, such as drawer_act_id. It adds drawer_act_content, which the list entry
 * lacks.
 */
package com.pribenix.mainticket.bean;

import java.io.Serializable;

public class MobileMirInfoBean implements Serializable {

    private String drawerActId;
    private String drawerActTitle;
    /**
     * The field is spelled drawerActSubtitle here and drawerActSubTitle in ListBean. Both are
     * exposed as the property drawer_act_subtitle, so code that goes through the accessors sees
     * one name.
     */
    private String drawerActSubtitle;
    /**
     * Present only here, not on the list entry, so body text is available only from this detail
     * object.
     */
    private String drawerActContent;
    private String drawerActLink;
    private String drawerActVideo;
    private String drawerActImg;
    private String drawerActThumbnail;

    public String getDrawer_act_id() {
        return drawerActId;
    }

    public void setDrawer_act_id(String drawer_act_id) {
        this.drawerActId = drawer_act_id;
    }

    public String getDrawer_act_title() {
        return drawerActTitle;
    }

    public void setDrawer_act_title(String drawer_act_title) {
        this.drawerActTitle = drawer_act_title;
    }

    public String getDrawer_act_subtitle() {
        return drawerActSubtitle;
    }

    public void setDrawer_act_subtitle(String drawer_act_subtitle) {
        this.drawerActSubtitle = drawer_act_subtitle;
    }

    public String getDrawer_act_content() {
        return drawerActContent;
    }

    public void setDrawer_act_content(String drawer_act_content) {
        this.drawerActContent = drawer_act_content;
    }

    public String getDrawer_act_link() {
        return drawerActLink;
    }

    public void setDrawer_act_link(String drawer_act_link) {
        this.drawerActLink = drawer_act_link;
    }

    public String getDrawer_act_video() {
        return drawerActVideo;
    }

    public void setDrawer_act_video(String drawer_act_video) {
        this.drawerActVideo = drawer_act_video;
    }

    public String getDrawer_act_img() {
        return drawerActImg;
    }

    public void setDrawer_act_img(String drawer_act_img) {
        this.drawerActImg = drawer_act_img;
    }

    public String getDrawer_act_thumbnail() {
        return drawerActThumbnail;
    }

    public void setDrawer_act_thumbnail(String drawer_act_thumbnail) {
        this.drawerActThumbnail = drawer_act_thumbnail;
    }
}
