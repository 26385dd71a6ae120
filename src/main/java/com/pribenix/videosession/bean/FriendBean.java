/*
 * Holds one friend entry as public fields with no accessors, so callers read and write the fields
 * directly and nothing checks their values. The class is Serializable.
 */
package com.pribenix.videosession.bean;

import java.io.Serializable;

public class FriendBean implements Serializable {

    public int source;
    public String sourceShow;
    /**
     * friendId and userId are Strings here, while FriendApplyBean keeps friendId as an int, so
     * callers must compare them with equals.
     */
    public String friendId;
    public int status;
    public int friendStatus;
    public int friendRole;
    public String friendName;
    public String userId;
    public String userRemark;
    public String photo;
    public String color;
    public String headLetter;
    public int userOnlineStatus;
    public String userOnlineStatusName;
    public String userOnlineStatusColor;
    public String userLink;
    public int sex;
    /**
     * Because this public field is named isShowFooter, callers use that exact name; it starts
     * false.
     */
    public boolean isShowFooter;
    public int userPanelRole;
    public int userMasterType;
    public int build;
    public int cancelFriend;

}
