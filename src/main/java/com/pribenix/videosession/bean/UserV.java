/*
 * Describes one user for community screens: id, name, avatar, role code, aura color, link, and a
 * master type with its description. Every field has a plain getter and setter with no checks, so
 * any value, including null strings, is stored exactly as given. Serializable, so instances can be
 * passed through Java serialization.
 */
package com.pribenix.videosession.bean;

import java.io.Serializable;

/**
 * Bean of the community screens (topics, posts, comments, in-movie photos).
 */
public class UserV implements Serializable {
    private int userId;
    private String userName;
    private String userImage;
    /**
     * A raw int code that this class does not map or check; it reads 0 until set.
     */
    private int userPanelRole;
    /**
     * Kept as a string and not parsed into a color here, so a malformed value only shows where it
     * is used.
     */
    private String userAuraColor;
    private String userLink;
    /**
     * Stored apart from userMasterDesc; nothing in this class keeps the type and its description
     * consistent, so set both together.
     */
    private int userMasterType;
    private String userMasterDesc;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public int getUserPanelRole() {
        return userPanelRole;
    }

    public void setUserPanelRole(int userPanelRole) {
        this.userPanelRole = userPanelRole;
    }

    public String getUserAuraColor() {
        return userAuraColor;
    }

    public void setUserAuraColor(String userAuraColor) {
        this.userAuraColor = userAuraColor;
    }

    public String getUserLink() {
        return userLink;
    }

    public void setUserLink(String userLink) {
        this.userLink = userLink;
    }

    public int getUserMasterType() {
        return userMasterType;
    }

    public void setUserMasterType(int userMasterType) {
        this.userMasterType = userMasterType;
    }

    public String getUserMasterDesc() {
        return userMasterDesc;
    }

    public void setUserMasterDesc(String userMasterDesc) {
        this.userMasterDesc = userMasterDesc;
    }
}
