package com.pribenix.videosession.bean;

import java.io.Serializable;

/**
 * Bean of the community screens (topics, posts, comments, in-movie photos).
 */
public class LikeBean implements Serializable {
    private int total;
    private boolean like;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }
}
