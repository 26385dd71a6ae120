/*
 * Describes one topic with a title, a type name, two picture URLs, three counters, a description
 * and a follow flag. It has no logic: each getter returns the field its setter last stored, and
 * unset fields read as 0, false or null. It implements Serializable, and every field is a String
 * or a primitive, so instances serialize without further requirements.
 */
package com.pribenix.videosession.bean;

import java.io.Serializable;

public class TopicBean implements Serializable {

    private int topicId;
    private String topicTitle;
    private String topicTypeName;
    private String bgPictureUrl;
    private String dynamicPictureUrl;
    /**
     * The three counters are plain ints set by the caller; nothing here increments them or rejects
     * negatives.
     */
    private int useTemplateNum;
    private int talkOverNum;
    private int totalTopicCommentNum;
    private String topicDescInfo;
    /**
     * False until setFollow(true) is called.
     */
    private boolean follow;

    /**
     * The explicit no-argument constructor leaves every field at its default.
     */
    public TopicBean() {}

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getTopicTypeName() {
        return topicTypeName;
    }

    public void setTopicTypeName(String topicTypeName) {
        this.topicTypeName = topicTypeName;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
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

    public int getUseTemplateNum() {
        return useTemplateNum;
    }

    public void setUseTemplateNum(int useTemplateNum) {
        this.useTemplateNum = useTemplateNum;
    }

    public int getTalkOverNum() {
        return talkOverNum;
    }

    public void setTalkOverNum(int talkOverNum) {
        this.talkOverNum = talkOverNum;
    }

    public int getTotalTopicCommentNum() {
        return totalTopicCommentNum;
    }

    public void setTotalTopicCommentNum(int totalTopicCommentNum) {
        this.totalTopicCommentNum = totalTopicCommentNum;
    }

    public String getTopicDescInfo() {
        return topicDescInfo;
    }

    public void setTopicDescInfo(String topicDescInfo) {
        this.topicDescInfo = topicDescInfo;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }
}
