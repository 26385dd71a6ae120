/*
 * Describes one video template: ids linking it to a topic and a topic comment, a type code, its
 * name, cover and animated preview URLs, the video URL, a use count with its display text, and a
 * liked flag. It implements MultiItemEntity so a multi-type list adapter can pick the row layout
 * from getItemType. It is Serializable so it can pass through Java serialization. Every field is a
 * plain mutable property with no checks.
 */
package com.pribenix.videosession.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;

/**
 * Bean of the community screens (topics, posts, comments, in-movie photos).
 */
public class VideoTemplateBean implements MultiItemEntity, Serializable {
    /**
     * Defaults to 1, so all templates share one layout type unless a caller sets another value
     * before the adapter binds the row.
     */
    private int itemType = 1;
    private int templateId;
    private int topicId;
    private int topicCommentId;
    /**
     * Kept separate from itemType: type is a data code, while itemType is the adapter's layout
     * key, and changing one leaves the other as it was.
     */
    private int type;
    private String templateName;
    private String bgPictureUrl;
    private String dynamicPictureUrl;
    private String videoUrl;
    /**
     * useTemplateNum and useTemplateText are stored independently, so updating the count does not
     * refresh the text; change both together.
     */
    private int useTemplateNum;
    private String useTemplateText;
    /**
     * Read through isLike, following the boolean getter convention; false until set.
     */
    private boolean like;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public int getTopicCommentId() {
        return topicCommentId;
    }

    public void setTopicCommentId(int topicCommentId) {
        this.topicCommentId = topicCommentId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getBgPictureUrl() {
        return bgPictureUrl;
    }

    public void setBgPictureUrl(String bgPictureUrl) {
        this.bgPictureUrl = bgPictureUrl;
    }

    public String getDynamicPictureUrl() {
        return dynamicPictureUrl;
    }

    public void setDynamicPictureUrl(String dynamicPictureUrl) {
        this.dynamicPictureUrl = dynamicPictureUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getUseTemplateNum() {
        return useTemplateNum;
    }

    public void setUseTemplateNum(int useTemplateNum) {
        this.useTemplateNum = useTemplateNum;
    }

    public String getUseTemplateText() {
        return useTemplateText;
    }

    public void setUseTemplateText(String useTemplateText) {
        this.useTemplateText = useTemplateText;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }
}
