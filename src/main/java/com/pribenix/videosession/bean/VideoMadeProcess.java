/*
 * Tracks one video-making task: its task id, the template and template video it uses, the topic it
 * belongs to, a status code, a time string, and two image URLs. Implementing MultiItemEntity lets
 * a multi-type BaseRecyclerViewAdapterHelper adapter call getItemType to pick each row's layout.
 * Serializable lets the object travel through Java serialization. All fields are plain mutable
 * properties with no validation.
 */
package com.pribenix.videosession.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;

/**
 * Bean of the community screens (topics, posts, comments, in-movie photos).
 */
public class VideoMadeProcess implements MultiItemEntity, Serializable {
    /**
     * Starts at 1, so unless setItemType is called every instance reports type 1 and gets the
     * layout registered for 1.
     */
    private int itemType = 1;
    /**
     * The task id is a String, unlike the int ids beside it, so compare it with equals rather than
     * ==.
     */
    private String taskId;
    private int templateId;
    private int templateVideoId;
    private int topicId;
    private String topicTitle;
    private String topicTypeName;
    /**
     * An int status code that reads 0 until set; this class does not interpret it.
     */
    private int madeStatus;
    /**
     * Kept as text and not parsed here, so any format is accepted.
     */
    private String madeTime;
    private String userPhoto;
    private String videoBgPictureUrl;

    /**
     * Required by MultiItemEntity; the adapter calls it for each position to choose which layout
     * to inflate.
     */
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public int getTemplateVideoId() {
        return templateVideoId;
    }

    public void setTemplateVideoId(int templateVideoId) {
        this.templateVideoId = templateVideoId;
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

    public int getMadeStatus() {
        return madeStatus;
    }

    public void setMadeStatus(int madeStatus) {
        this.madeStatus = madeStatus;
    }

    public String getMadeTime() {
        return madeTime;
    }

    public void setMadeTime(String madeTime) {
        this.madeTime = madeTime;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getVideoBgPictureUrl() {
        return videoBgPictureUrl;
    }

    public void setVideoBgPictureUrl(String videoBgPictureUrl) {
        this.videoBgPictureUrl = videoBgPictureUrl;
    }
}
