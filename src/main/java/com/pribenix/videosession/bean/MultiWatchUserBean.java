/*
 * Holds one user of a group watch, with the user's name and image, both read-only from outside.
 */
package com.pribenix.videosession.bean;

import java.io.Serializable;

/**
 * 一起看的用户
 */
public class MultiWatchUserBean implements Serializable {

    private String userName;
    private String userImage;

    public String getUserName() {
        return userName;
    }

    public String getUserImage() {
        return userImage;
    }
}
