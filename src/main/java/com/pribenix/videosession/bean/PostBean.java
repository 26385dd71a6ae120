/*
 * Carries one community entry as a serializable record with a plain getter and setter for every
 * field: a topic comment with its topic, template, author profile, text, video, pictures, replies
 * and like state. It implements MultiItemEntity so a BaseRecyclerViewAdapterHelper multi-type
 * adapter can choose the row layout from itemType. Unlike TopicHomeDrawBean, itemType has no
 * initializer here and stays 0 until setItemType is called. No setter validates or links values,
 * so lists may be null and counts can disagree with the lists they describe.
 */
package com.pribenix.videosession.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;
import java.util.List;

/**
 * Bean of the community screens (topics, posts, comments, in-movie photos).
 */
public class PostBean implements MultiItemEntity, Serializable {
    /**
     * Layout key handed to the multi-type adapter; a new instance reports 0.
     */
    private int itemType;
    /**
     * Id of this comment within its topic; PublishInMovieCommentBean carries a field with the same
     * name and type.
     */
    private int topicCommentId;
    private int topicId;
    private String topicTitle;
    private String topicTypeName;
    /**
     * commentType and type are two independent int codes; nothing in this class derives one from
     * the other or from itemType.
     */
    private int commentType;
    private int type;
    private int templateId;
    private String templateName;
    private String title;
    private String content;
    /**
     * Kept as a String, so the time is passed through as received and is never parsed here.
     */
    private String commentTime;
    private int status;
    /**
     * Author details are flattened onto the post instead of being nested in a user bean, so each
     * instance holds its own set of them.
     */
    private int userId;
    private String userName;
    private String userImage;
    private int userRole;
    private int userPanelRole;
    private String userAuraColor;
    private String userLink;
    private int userMasterType;
    private String userMasterDesc;
    private String userSignature;
    /**
     * videoUrl and videoBgPictureUrl are independent strings, and either may be null.
     */
    private String videoUrl;
    private String videoBgPictureUrl;
    /**
     * List of ImageBean entries, null until set, so check for null before iterating.
     */
    private List<ImageBean> pictureList;
    /**
     * replyList and replyNum are set separately, so replyNum need not equal replyList.size(); for
     * example, 12 replies can be counted while only 3 are included.
     */
    private List<ReplyBean> replyList;
    private int replyNum;
    /**
     * setLike does not touch this count: turning like from false to true with totalLikeNum at 5
     * leaves it at 5 until setTotalLikeNum(6) is also called.
     */
    private int totalLikeNum;
    private boolean like;

    public int getItemType() {
        return itemType;
    }

    /**
     * Set this before the bean reaches the adapter if a layout other than 0 is wanted.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getTopicCommentId() {
        return topicCommentId;
    }

    public void setTopicCommentId(int topicCommentId) {
        this.topicCommentId = topicCommentId;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public String getTopicTypeName() {
        return topicTypeName;
    }

    public void setTopicTypeName(String topicTypeName) {
        this.topicTypeName = topicTypeName;
    }

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public String getUserSignature() {
        return userSignature;
    }

    public void setUserSignature(String userSignature) {
        this.userSignature = userSignature;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoBgPictureUrl() {
        return videoBgPictureUrl;
    }

    public void setVideoBgPictureUrl(String videoBgPictureUrl) {
        this.videoBgPictureUrl = videoBgPictureUrl;
    }

    public List<ImageBean> getPictureList() {
        return pictureList;
    }

    public void setPictureList(List<ImageBean> pictureList) {
        this.pictureList = pictureList;
    }

    public List<ReplyBean> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<ReplyBean> replyList) {
        this.replyList = replyList;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public int getTotalLikeNum() {
        return totalLikeNum;
    }

    public void setTotalLikeNum(int totalLikeNum) {
        this.totalLikeNum = totalLikeNum;
    }

    public boolean isLike() {
        return like;
    }

    /**
     * Only flips the flag; the count in totalLikeNum stays as it was.
     */
    public void setLike(boolean like) {
        this.like = like;
    }
}
