/*
 * Holds one image of a post: its URL, width and height, and an item type that a multi-type list
 * adapter reads through getItemType. Every field can be set, and the bean is Serializable so it
 * can be passed between screens.
 */
package com.pribenix.videosession.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;

/**
 * Bean of the community screens (topics, posts, comments, in-movie photos).
 */
public class ImageBean implements MultiItemEntity, Serializable {
    /**
     * itemType is stored directly and returned as is; nothing limits it to known view types.
     */
    private int itemType;
    private String url;
    /**
     * width and height are ints that stay 0 when never set, so a caller working out an aspect
     * ratio from them must guard against dividing by zero.
     */
    private int width;
    private int height;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
