/*
 * Holds one drawer list: a total, the drawer's name, type and top image, and a list of ListBean
 * entries. The accessors use snake_case names such as getFilm_drawer_name. Anything that derives
 * property names from getters and setters therefore sees film_drawer_name, not the camel-case
 * field name filmDrawerName. Each ListBean entry is also a NormalVisibilityItem. A list adapter
 * can bind an entry with onBindViewHolder and then get visibility percentages and active or
 * deactivate callbacks from the same object that carries the data.
 */
package com.pribenix.mainticket.bean;

import java.io.Serializable;
import java.util.List;

public class MobileMirBean implements Serializable {

    /**
     * Kept apart from list, so it need not equal list.size(). As an int it reads 0 when never set.
     */
    private int total;
    /**
     * Null until setList is called. The setter stores the caller's list reference as it is, so
     * later changes to that list show through here.
     */
    private List<ListBean> list;
    private String filmDrawerName;
    private String filmDrawerType;
    private String filmDrawerTopImg;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public String getFilm_drawer_name() {
        return filmDrawerName;
    }

    public void setFilm_drawer_name(String film_drawer_name) {
        this.filmDrawerName = film_drawer_name;
    }

    public String getFilm_drawer_type() {
        return filmDrawerType;
    }

    public void setFilm_drawer_type(String film_drawer_type) {
        this.filmDrawerType = film_drawer_type;
    }

    public String getFilm_drawer_topimg() {
        return filmDrawerTopImg;
    }

    public void setFilm_drawer_topimg(String film_drawer_topimg) {
        this.filmDrawerTopImg = film_drawer_topimg;
    }

    /**
     * Extends NormalVisibilityItem, which does not implement Serializable. Java serialization
     * writes only the fields declared in this class. On reading, it rebuilds the superclass part
     * with that class's no-arg constructor, so the item callback is null again until
     * onBindViewHolder is called.
     */
    public static class ListBean extends NormalVisibilityItem implements Serializable {

        private String drawerActId;
        private String drawerActTitle;
        private String drawerActSubTitle;
        private String drawerActLink;
        private String drawerActVideo;
        private String drawerActImg;
        private String drawerActThumbnail;
        /**
         * Stored as a String like every other field here, so any numeric or flag meaning has to be
         * parsed by the caller.
         */
        private String drawerActTop;
        private String labelId;
        private String labelName;
        private String labelImg;
        /**
         * Read and written through get/setDrawer_act_link_app, kept separate from drawerActLink.
         */
        private String drawerActLinkApp;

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
            return drawerActSubTitle;
        }

        public void setDrawer_act_subtitle(String drawer_act_subtitle) {
            this.drawerActSubTitle = drawer_act_subtitle;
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

        public String getDrawer_act_top() {
            return drawerActTop;
        }

        public void setDrawer_act_top(String drawer_act_top) {
            this.drawerActTop = drawer_act_top;
        }

        public String getLabel_id() {
            return labelId;
        }

        public void setLabel_id(String label_id) {
            this.labelId = label_id;
        }

        public String getLabel_name() {
            return labelName;
        }

        public void setLabel_name(String label_name) {
            this.labelName = label_name;
        }

        public String getLabel_img() {
            return labelImg;
        }

        public String getDrawer_act_link_app() {
            return drawerActLinkApp;
        }

        public void setDrawer_act_link_app(String drawer_act_link_app) {
            this.drawerActLinkApp = drawer_act_link_app;
        }

        public void setLabel_img(String label_img) {
            this.labelImg = label_img;
        }
    }
}
