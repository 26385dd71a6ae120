/*
 * Holds one item of an expert's work list: topic ids and titles, the comment type, text, stats,
 * time, and media fields such as file URL, cover, template name and duration. Every field has a
 * getter and a setter. It is a MultiItemEntity whose item type is commentType, so a multi-type
 * list adapter of the BaseRecyclerViewAdapterHelper library picks the row layout from that value.
 * It is Serializable, so it can be passed whole between screens.
 */
package com.pribenix.videosession.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;

/**
 * Bean of the community screens (topics, posts, comments, in-movie photos).
 */
public class ExpertProductionBean implements MultiItemEntity, Serializable {
    private int topicCommentId;
    private int topicId;
    private String topicTitle;
    private String topicTypeName;
    /**
     * commentType does double duty: it is both data and the adapter's view type, so any value used
     * here needs a matching layout in the adapter.
     */
    private int commentType;
    private String title;
    private String content;
    private String statsText;
    private String time;
    /**
     * fileUrl and videoCover are plain strings; nothing checks them, and each may be null.
     */
    private String fileUrl;
    private String videoCover;
    private String templateName;
    /**
     * duration is an int and defaults to 0 when never set; the class gives it no unit.
     */
    private int duration;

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

    /**
     * Changing commentType also changes getItemType, so a row already shown may switch layout once
     * the adapter is refreshed.
     */
    public void setCommentType(int commentType) {
        this.commentType = commentType;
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

    public String getStatsText() {
        return statsText;
    }

    public void setStatsText(String statsText) {
        this.statsText = statsText;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Returns commentType unchanged; this class has no separate item-type field.
     */
    @Override
    public int getItemType() {
        return commentType;
    }
}
