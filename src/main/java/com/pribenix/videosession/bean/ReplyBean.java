/*
 * Holds one reply in a comment thread: ids linking it to its target and parent, the author, text,
 * counters and the viewer's like state. Every field is private with a plain getter and setter, and
 * no setter checks or derives anything, so keeping counts and like in step is up to the caller.
 */
package com.pribenix.videosession.bean;

import java.io.Serializable;

public class ReplyBean implements Serializable {
    /**
     * 回复id
     */
    private int commentId;
    /**
     * 目标评论id
     */
    private int commentTargetId;
    /**
     * 评论父id,顶级评论为0
     */
    private int parentId;
    /**
     * 评论用户id
     */
    private int userIduserId;
    /**
     * 评论人名称
     */
    private String userName;
    /**
     * 评价内容
     */
    private String content;

    /**
     * 点赞数
     */
    private int totalNum;
    /**
     * Kept apart from adjustNum; nothing here adds the two together, so any count built from both
     * is computed outside this bean.
     */
    private int replyNum;
    /**
     * 回复数量调整
     */
    private int adjustNum;
    /**
     * 是否已赞
     */
    private boolean like;

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public int getCommentTargetId() {
        return commentTargetId;
    }

    public void setCommentTargetId(int commentTargetId) {
        this.commentTargetId = commentTargetId;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    /**
     * Accessor names mirror the doubled field name userIduserId, so property-based mapping uses
     * userIduserId, not userId.
     */
    public int getUserIduserId() {
        return userIduserId;
    }

    public void setUserIduserId(int userIduserId) {
        this.userIduserId = userIduserId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getAdjustNum() {
        return adjustNum;
    }

    public void setAdjustNum(int adjustNum) {
        this.adjustNum = adjustNum;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    /**
     * Uses the is prefix for the boolean, so bean-property tools see a property named like.
     */
    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }
}
