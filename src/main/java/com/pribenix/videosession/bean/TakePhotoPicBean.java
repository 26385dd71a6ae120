/*
 * Describes a photo by id and URL, and can also carry two lists of the same type. One instance can
 * therefore act as a container for usePhotoList and usablePhotoList as well as stand for a single
 * photo.
 */
package com.pribenix.videosession.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Bean of the community screens (topics, posts, comments, in-movie photos).
 */
public class TakePhotoPicBean implements Serializable {
    private int photoId;
    private String photoUrl;
    /**
     * Self-referential: each element is another TakePhotoPicBean, whose own two lists may stay
     * null.
     */
    private List<TakePhotoPicBean> usePhotoList;
    private List<TakePhotoPicBean> usablePhotoList;

    public int getPhotoId() {
        return photoId;
    }

    public void setPhotoId(int photoId) {
        this.photoId = photoId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public List<TakePhotoPicBean> getUsePhotoList() {
        return usePhotoList;
    }

    public void setUsePhotoList(List<TakePhotoPicBean> usePhotoList) {
        this.usePhotoList = usePhotoList;
    }

    public List<TakePhotoPicBean> getUsablePhotoList() {
        return usablePhotoList;
    }

    public void setUsablePhotoList(List<TakePhotoPicBean> usablePhotoList) {
        this.usablePhotoList = usablePhotoList;
    }
}
