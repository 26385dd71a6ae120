/*
 * Holds one reply under a comment: its ids, the replied-to user, the author's profile, the text
 * and time, and a like count with the current user's like flag. Besides plain accessors it derives
 * display text for the count and a shortened author name, and can step the count up or down. The
 * count and the like flag are changed separately; nothing here keeps them in step.
 */
package com.pribenix.videosession.bean;

import java.io.Serializable;

/**
 * Bean of the community screens (topics, posts, comments, in-movie photos).
 */
public class CrowdCommentReply implements Serializable {
    private int commentId;
    /**
     * parentId, replyId and replyUid are separate ints; the class does not check that they point
     * at existing entries.
     */
    private int parentId;
    private int replyId;
    private int replyUid;
    private String replyName;
    private boolean reply;
    private int userId;
    private String userName;
    private String userImage;
    private int userRole;
    private String userAuraColor;
    private int userCrowd;
    private int userMasterType;
    private String content;
    private String commentTime;
    private int totalNum;
    /**
     * like is not touched by totelNumAdd or totelNumReduce, so a caller toggling a like must set
     * both.
     */
    private boolean like;
    /**
     * Typed by its full name rather than an import; may be null when no user object came with the
     * reply.
     */
    private com.jess.arms.bean.SessionUserBean object;

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getReplyId() {
        return replyId;
    }

    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }

    public int getReplyUid() {
        return replyUid;
    }

    public void setReplyUid(int replyUid) {
        this.replyUid = replyUid;
    }

    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public boolean isReply() {
        return reply;
    }

    public void setReply(boolean reply) {
        this.reply = reply;
    }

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

    public int getUserRole() {
        return userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public String getUserAuraColor() {
        return userAuraColor;
    }

    public void setUserAuraColor(String userAuraColor) {
        this.userAuraColor = userAuraColor;
    }

    public int getUserCrowd() {
        return userCrowd;
    }

    public void setUserCrowd(int userCrowd) {
        this.userCrowd = userCrowd;
    }

    public int getUserMasterType() {
        return userMasterType;
    }

    public void setUserMasterType(int userMasterType) {
        this.userMasterType = userMasterType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public com.jess.arms.bean.SessionUserBean getObject() {
        return object;
    }

    public void setObject(com.jess.arms.bean.SessionUserBean object) {
        this.object = object;
    }

    /**
     * Returns the literal 赞 when totalNum is 0, otherwise the decimal count, e.g. 12 gives "12"
     * and -1 gives "-1".
     */
    public String getTotalNumText() {
        return totalNum == 0 ? "赞" : String.valueOf(totalNum);
    }

    /**
     * Keeps at most 8 chars and adds "...", e.g. a 10-char name becomes its first 8 chars plus
     * "..." (11 in all); a name of 8 or fewer chars, or null, comes back unchanged.
     */
    public String getUserNameShort() {
        return userName != null && userName.length() > 8 ? userName.substring(0, 8) + "..." : userName;
    }

    /**
     * Adds one to totalNum with no upper bound; like stays as it was.
     */
    public void totelNumAdd() {
        this.totalNum++;
    }

    /**
     * Takes one from totalNum with no lower bound, so calling it at 0 gives -1, which
     * getTotalNumText then shows as "-1".
     */
    public void totelNumReduce() {
        this.totalNum--;
    }
}
