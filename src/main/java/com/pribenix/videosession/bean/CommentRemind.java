/*
 * Mutable holder for one comment entry: ids of the comment, its parent and its reply, the
 * commenting user's profile values, text and time strings, counts, a like flag and two nested
 * objects. Every accessor only reads or writes its own field, so no value is derived from another
 * and nothing is validated. Int fields read 0 and object fields read null until their setters run.
 * Getters hand back the stored references of nested objects, so changes made through them show up
 * in this object.
 */
package com.pribenix.videosession.bean;

public class CommentRemind {
    /**
     * commentId, parentId, replyId and replyUid are ints while commentTargetId is a String, so
     * callers comparing ids across these fields must convert first.
     */
    private int commentId;
    private String commentTargetId;
    private String commentTargetName;
    private int parentId;
    private int replyId;
    /**
     * Defaults to false and is set only through setReply; it is not derived from replyId or
     * parentId being nonzero.
     */
    private boolean isReply;
    private int replyUid;
    private int replyUserCrowd;
    private int userId;
    private String userName;
    private int userRole;
    private String userImage;
    private String userRemark;
    /**
     * userAuraColor and userIdentity are kept as raw strings with no format check.
     */
    private String userAuraColor;
    private String userIdentity;
    private int userPanelRole;
    private int userVerify;
    private int userCrowd;
    private String userLink;
    /**
     * createTime and commentTime are two separate strings; neither is parsed or filled from the
     * other.
     */
    private String createTime;
    private String content;
    private String commentTime;
    /**
     * totalNum and replyNum are independent ints; no method here adjusts one when the other
     * changes.
     */
    private int totalNum;
    private int replyNum;
    /**
     * Typed as CrowdCommentReply from this package, unlike the CommentRemind that holds it; null
     * until setSourceComment is called.
     */
    private CrowdCommentReply sourceComment;
    /**
     * The CrowdInfo object, when set, is shared by reference with whoever passed it in.
     */
    private CrowdInfo crowdInfo;
    private boolean like;//是否已经点过赞

    public int getCommentId() {
        return this.commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public String getCommentTargetId() {
        return commentTargetId;
    }

    public void setCommentTargetId(String commentTargetId) {
        this.commentTargetId = commentTargetId;
    }

    public String getCommentTargetName() {
        return commentTargetName;
    }

    public void setCommentTargetName(String commentTargetName) {
        this.commentTargetName = commentTargetName;
    }

    public int getParentId() {
        return this.parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getReplyId() {
        return this.replyId;
    }

    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }

    /**
     * Boolean bean naming: the getter is isReply and the setter setReply, not getIsReply.
     */
    public boolean isReply() {
        return isReply;
    }

    public void setReply(boolean reply) {
        isReply = reply;
    }

    public int getReplyUid() {
        return this.replyUid;
    }

    public void setReplyUid(int replyUid) {
        this.replyUid = replyUid;
    }

    public int getReplyUserCrowd() {
        return this.replyUserCrowd;
    }

    public void setReplyUserCrowd(int replyUserCrowd) {
        this.replyUserCrowd = replyUserCrowd;
    }

    public int getUserId() {
        return this.userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserRole() {
        return this.userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getUserRemark() {
        return this.userRemark;
    }

    public void setUserRemark(String userRemark) {
        this.userRemark = userRemark;
    }

    public String getUserAuraColor() {
        return userAuraColor;
    }

    public void setUserAuraColor(String userAuraColor) {
        this.userAuraColor = userAuraColor;
    }

    public String getUserIdentity() {
        return userIdentity;
    }

    public void setUserIdentity(String userIdentity) {
        this.userIdentity = userIdentity;
    }

    public int getUserPanelRole() {
        return this.userPanelRole;
    }

    public void setUserPanelRole(int userPanelRole) {
        this.userPanelRole = userPanelRole;
    }

    public int getUserVerify() {
        return this.userVerify;
    }

    public void setUserVerify(int userVerify) {
        this.userVerify = userVerify;
    }

    public int getUserCrowd() {
        return this.userCrowd;
    }

    public void setUserCrowd(int userCrowd) {
        this.userCrowd = userCrowd;
    }

    public String getUserLink() {
        return userLink;
    }

    public void setUserLink(String userLink) {
        this.userLink = userLink;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public CrowdCommentReply getSourceComment() {
        return sourceComment;
    }

    public void setSourceComment(CrowdCommentReply sourceComment) {
        this.sourceComment = sourceComment;
    }

    public CrowdInfo getCrowdInfo() {
        return crowdInfo;
    }

    public void setCrowdInfo(CrowdInfo crowdInfo) {
        this.crowdInfo = crowdInfo;
    }

    /**
     * Reads the like flag, which stays false unless setLike(true) was called.
     */
    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }
}
