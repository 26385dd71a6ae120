/*
 * Holds one film's detail for a private room: descriptive strings plus a list of performers, each
 * a VideoSonBean with image path, role name and cast name.
 */
package com.pribenix.videosession.bean;

import java.io.Serializable;
import java.util.List;

public class PrivateRoomFilmDetailBean implements Serializable {
    /**
     * 电影id
     */
    public String filmId;
    /**
     * 电影名称
     */
    public String filmNameCn;
    /**
     * 电影类型名称
     */
    public String filmType;
    /**
     * 电影描述
     */
    public String desc;
    /**
     * 导演
     */
    public String director;
    /**
     * 制片地区
     */
    public String filmCountry;
    /**
     * 上映时间
     */
    public String filmReleaseTime;
    /**
     * 简介
     */
    public String introduction;
    /**
     * 主演
     */
    public List<VideoSonBean> performers;
    /**
     * 电影简介
     */
    public String filmHeadDesc;

    /**
     * Non-static inner class, so each performer needs and serializes a reference to its enclosing
     * PrivateRoomFilmDetailBean.
     */
    public class VideoSonBean implements Serializable {
        /**
         * 演员图片
         */
        public String imgPath;
        /**
         * 角色名称
         */
        public String roleName;
        /**
         * 演员名称
         */
        public String castName;
    }

}
