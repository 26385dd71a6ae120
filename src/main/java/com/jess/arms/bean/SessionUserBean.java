/*
 * Holds one user's profile and session state as a Serializable bean: identity and display strings,
 * int status codes, an audience row and column, a list of tags, and assorted invitation, relation
 * and role fields. Apart from getShowName, which picks the remark over the name when one is set,
 * every method reads or writes a single field, and no setter checks its value. Because it is
 * Serializable and declares no serialVersionUID, the stream id is derived from the class shape, so
 * adding, removing or retyping fields stops earlier serialized instances from loading.
 */
package com.jess.arms.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class SessionUserBean implements Serializable {

    /**
     * Three int codes, 0, 1 and 2. No code in this class reads them, and setUserType and the other
     * int setters accept any value, so matching a field against these codes is up to the caller.
     */
    public static final int TYPE_STAR = 0;
    public static final int TYPE_CAST = 1;
    public static final int TYPE_GUEST = 2;

    /**
     * userId is a String, so compare ids with equals, not ==.
     */
    private String userId;
    private String userName;
    private String userImage;

    private String userAuraColor;
    private String userRemark;
    /**
     * userOnlineStatus is a numeric code, while userOnlineStatusColor and userOnlineStatusName
     * below are separate strings; nothing here keeps the three consistent.
     */
    private int userOnlineStatus;
    private String userOnlineStatusColor;
    private int userFriendStatus;

    private String userOnlineStatusName;

    private int userType;

    /**
     * speakStatus and status are independent ints that default to 0. A field that was never set
     * therefore cannot be told apart from one explicitly set to 0.
     */
    private int speakStatus;
    private int status;

    private int row;    //第几行观众
    private int column; //第几列观众

    /**
     * Stays null until set. getUserTags and setUserTags pass the same list object in and out
     * without copying.
     */
    private List<UserTagsBean> userTags;
    private String userSignature;
    private String userFavouriteMovie;
    private int applyId;

    /**
     * userRoomState, userPanelRole, userMasterType and the other int codes have no named constants
     * in this class, so their values appear only as raw ints.
     */
    private int userRoomState;
    private String roleName;
    private boolean newMsg;//新消息

    private String userIntro;

    /**
     * isInvited holds an int, not a boolean, and its accessors are getIsInvited and setIsInvited.
     */
    private int isInvited;
    private int applyStatus;

    private String userLink;

    private int inviteStatus;

    /**
     * age and gender are Strings, unlike the int status fields, so no numeric range applies and
     * comparisons are string comparisons.
     */
    private String age;
    private String gender;
    private int userRole;

    private int relationStatus;
    private String sourceName;  //来源名称
    private int source;
    /**
     * friendVerify, userVerify and userIdentity are strings, not flags, so any check on them is a
     * string comparison.
     */
    private String friendVerify;
    private String userAddress;

    private String userVerify;
    private String userIdentity;
    private int userPanelRole;
    private int userMasterType;
    private String userMasterDesc;
    public int getInviteStatus() {
        return inviteStatus;
    }

    public void setInviteStatus(int inviteStatus) {
        this.inviteStatus = inviteStatus;
    }
    public String getUserLink() {
        return userLink;
    }

    public void setUserLink(String userLink) {
        this.userLink = userLink;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public boolean isNewMsg() {
        return newMsg;
    }

    public void setNewMsg(boolean newMsg) {
        this.newMsg = newMsg;
    }

    public int getIsInvited() {
        return isInvited;
    }

    public void setIsInvited(int isInvited) {
        this.isInvited = isInvited;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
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

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getSpeakStatus() {
        return speakStatus;
    }

    public void setSpeakStatus(int speakStatus) {
        this.speakStatus = speakStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public String getUserAuraColor() {
        return userAuraColor;
    }

    public void setUserAuraColor(String userAuraColor) {
        this.userAuraColor = userAuraColor;
    }

    public String getUserRemark() {
        return userRemark;
    }

    public void setUserRemark(String userRemark) {
        this.userRemark = userRemark;
    }

    public int getUserOnlineStatus() {
        return userOnlineStatus;
    }

    public void setUserOnlineStatus(int userOnlineStatus) {
        this.userOnlineStatus = userOnlineStatus;
    }

    public String getUserOnlineStatusColor() {
        return userOnlineStatusColor;
    }

    public void setUserOnlineStatusColor(String userOnlineStatusColor) {
        this.userOnlineStatusColor = userOnlineStatusColor;
    }

    public int getUserFriendStatus() {
        return userFriendStatus;
    }

    public void setUserFriendStatus(int userFriendStatus) {
        this.userFriendStatus = userFriendStatus;
    }

    public String getUserOnlineStatusName() {
        return userOnlineStatusName;
    }

    public void setUserOnlineStatusName(String userOnlineStatusName) {
        this.userOnlineStatusName = userOnlineStatusName;
    }

    public String getUserSignature() {
        return userSignature;
    }

    public void setUserSignature(String userSignature) {
        this.userSignature = userSignature;
    }

    public String getUserFavouriteMovie() {
        return userFavouriteMovie;
    }

    public void setUserFavouriteMovie(String userFavouriteMovie) {
        this.userFavouriteMovie = userFavouriteMovie;
    }

    public int getApplyId() {
        return applyId;
    }

    public void setApplyId(int applyId) {
        this.applyId = applyId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    /**
     * Prints sixteen fields, userId through applyId, in the order shown. The rest, such as
     * userOnlineStatusColor, roleName, newMsg, age and gender, never appear in log output.
     * UserTagsBean has no toString of its own, so each tag prints as its class name and hash code.
     */
    @Override
    public String toString() {
        return "SessionUserBean{" +
                "userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", userImage='" + userImage + '\'' +
                ", userAuraColor='" + userAuraColor + '\'' +
                ", userRemark='" + userRemark + '\'' +
                ", userOnlineStatus=" + userOnlineStatus +
                ", userFriendStatus=" + userFriendStatus +
                ", userType=" + userType +
                ", speakStatus=" + speakStatus +
                ", status=" + status +
                ", row=" + row +
                ", column=" + column +
                ", userTags=" + userTags +
                ", userSignature='" + userSignature + '\'' +
                ", userFavouriteMovie='" + userFavouriteMovie + '\'' +
                ", applyId=" + applyId +
                '}';
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getUserRole() {
        return userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public int getRelationStatus() {
        return relationStatus;
    }

    public void setRelationStatus(int relationStatus) {
        this.relationStatus = relationStatus;
    }

    public List<UserTagsBean> getUserTags() {
        return userTags;
    }

    public void setUserTags(List<UserTagsBean> userTags) {
        this.userTags = userTags;
    }

    /**
     * Returns userRemark when it has at least one character, else userName. TextUtils.isEmpty
     * treats both null and "" as empty, so either one falls back to userName, while a remark of a
     * single space is returned as is. Example: remark "boss" with name "user01" gives "boss";
     * remark null with name "user01" gives "user01"; both null gives null.
     */
    public String getShowName() {
        if (TextUtils.isEmpty(userRemark)) {
            return userName;
        }
        return userRemark;
    }

    public String getFriendVerify() {
        return friendVerify;
    }

    public void setFriendVerify(String friendVerify) {
        this.friendVerify = friendVerify;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public int getUserRoomState() {
        return userRoomState;
    }

    public void setUserRoomState(int userRoomState) {
        this.userRoomState = userRoomState;
    }

    public String getUserIntro() {
        return userIntro;
    }

    public void setUserIntro(String userIntro) {
        this.userIntro = userIntro;
    }

    public String getUserVerify() {
        return userVerify;
    }

    public void setUserVerify(String pUserVerify) {
        userVerify = pUserVerify;
    }

    public String getUserIdentity() {
        return userIdentity;
    }

    public void setUserIdentity(String pUserIdentity) {
        userIdentity = pUserIdentity;
    }

    public int getUserPanelRole() {
        return userPanelRole;
    }

    public void setUserPanelRole(int userPanelRole) {
        this.userPanelRole = userPanelRole;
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

    /**
     * One tag as an int id and a display name. It is Serializable because every object in userTags
     * must be serializable for a SessionUserBean with tags to be written; otherwise writeObject
     * throws NotSerializableException.
     */
    public static class UserTagsBean implements Serializable {
        private int labelId;
        private String labelName;

        public int getLabelId() {
            return labelId;
        }

        public void setLabelId(int labelId) {
            this.labelId = labelId;
        }

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }
    }
}
