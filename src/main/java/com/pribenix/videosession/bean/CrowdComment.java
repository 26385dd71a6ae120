/*
 * Mutable holder for one comment with its replies: commenter profile values, content, counts, a
 * like flag, a reply list and an attached SessionUserBean. Beyond plain getters and setters it
 * adds a display helper that turns totalNum into text and two methods that step totalNum up or
 * down in place. Those three all work on the same totalNum field, so a caller can step the count
 * after a like or unlike and read the new label at once. No method checks ranges or syncs one
 * count with another.
 */
package com.pribenix.videosession.bean;

import com.jess.arms.bean.SessionUserBean;

import java.util.List;

public class CrowdComment {
    /**
     * adjustNum, total and totalAll are three independent ints; no method here keeps them
     * consistent with each other or with totalNum.
     */
    private int adjustNum;
    private int total;
    private int totalAll;
    private boolean like;
    private int commentId;
    private String commentTargetId;
    private String commentTargetName;
    private int replyUid;
    private int replyNum;
    private int userId;
    private String userName;
    private int userRole;
    private String userAuraColor;
    /**
     * Named identity here, while the comparable CommentRemind field is userIdentity.
     */
    private String identity;
    private String userImage;
    private int userVerify;
    private String userRemark;
    private int userMasterType;
    private int userCrowd;
    /**
     * The only field the helper methods touch: getTotalNumText reads it and totelNumAdd and
     * totelNumReduce change it.
     */
    private int totalNum;
    private String commentTime;
    /**
     * Set to false explicitly, which matches the boolean default; it changes only through
     * setHasReply and is not derived from replyList or replyNum.
     */
    private boolean hasReply = false;
    private String content;//评论内容
    private int status;

    public int getUserMasterType() {
        return userMasterType;
    }

    public void setUserMasterType(int userMasterType) {
        this.userMasterType = userMasterType;
    }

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

    public int getReplyUid() {
        return this.replyUid;
    }

    public void setReplyUid(int replyUid) {
        this.replyUid = replyUid;
    }

    public int getReplyNum() {
        return this.replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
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

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public int getUserRole() {
        return this.userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public String getUserAuraColor() {
        return this.userAuraColor;
    }

    public void setUserAuraColor(String userAuraColor) {
        this.userAuraColor = userAuraColor;
    }

    public String getIdentity() {
        return this.identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getUserRemark() {
        return this.userRemark;
    }

    public void setUserRemark(String userRemark) {
        this.userRemark = userRemark;
    }

    public int getUserCrowd() {
        return userCrowd;
    }

    public void setUserCrowd(int userCrowd) {
        this.userCrowd = userCrowd;
    }

    public int getUserVerify() {
        return userVerify;
    }

    public void setUserVerify(int userVerify) {
        this.userVerify = userVerify;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getAdjustNum() {
        return adjustNum;
    }

    public void setAdjustNum(int adjustNum) {
        this.adjustNum = adjustNum;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotalNum() {
        return totalNum;
    }

    /**
     * Returns the fixed label "赞" only when the count is exactly 0 and the decimal number
     * otherwise: 12 gives "12", and a count stepped below zero such as -1 gives "-1".
     */
    public String getTotalNumText(){
        if (getTotalNum() == 0) {
            return "赞";
        }
        return String.valueOf(getTotalNum());
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public int getTotalAll() {
        return totalAll;
    }

    public void setTotalAll(int totalAll) {
        this.totalAll = totalAll;
    }

    public boolean isHasReply() {
        return hasReply;
    }

    public void setHasReply(boolean hasReply) {
        this.hasReply = hasReply;
    }

    public List<CrowdCommentReply> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<CrowdCommentReply> replyList) {
        this.replyList = replyList;
    }

    /**
     * Increments in place with no upper bound; at Integer.MAX_VALUE the int wraps to
     * Integer.MIN_VALUE.
     */
    public void totelNumAdd() {
        this.totalNum++;
    }

    /**
     * Decrements in place with no floor, so calling it on 0 leaves -1, which getTotalNumText then
     * shows as "-1".
     */
    public void totelNumReduce() {
        this.totalNum--;
    }

    /**
     * Declared after its accessors, which Java allows; null until setReplyList is called, and the
     * getter returns this same list.
     */
    private List<CrowdCommentReply> replyList;


    public SessionUserBean getObject() {
        return object;
    }

    public void setObject(SessionUserBean object) {
        this.object = object;
    }

    /**
     * SessionUserBean from the shared bean package; null until setObject is called.
     */
    private SessionUserBean object;

}
