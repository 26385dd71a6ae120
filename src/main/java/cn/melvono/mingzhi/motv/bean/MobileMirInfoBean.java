/*
 * Holds one drawer activity (id, title, subtitle, content, link, video, image and thumbnail), all
 * as strings. Fields use camelCase, while each get/set pair is named after the snake_case keys in
 * the doc comment. Code that derives property names from accessors therefore sees drawer_act_id
 * and so on, while code that reads fields sees drawerActId. Each of the eight pairs reads or
 * writes exactly the one field its name matches.
 */
package cn.melvono.mingzhi.motv.bean;

import java.io.Serializable;

public class MobileMirInfoBean implements Serializable {

    /**
     * drawer_act_id : 239303b0d03e9121431fba5320abde8f
     * drawer_act_title :
     * drawer_act_subtitle :
     * drawer_act_content :
     * drawer_act_link :
     * drawer_act_video :
     * drawer_act_img :
     * drawer_act_thumbnail :
     */

    private String drawerActId;
    /**
     * Every field but the id is empty in the sample, so callers cannot assume any of them is
     * filled.
     */
    private String drawerActTitle;
    private String drawerActSubtitle;
    private String drawerActContent;
    private String drawerActLink;
    private String drawerActVideo;
    private String drawerActImg;
    private String drawerActThumbnail;

    /**
     * Getter named for the snake_case key; it returns the camelCase field.
     */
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
