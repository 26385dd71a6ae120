/*
 * Describes one topic page: its id, title and type, description, background image, a talk count, a
 * master type, three flags, and two child lists of notices and video templates. Every field is a
 * plain mutable property with a getter and setter and no checks, so the list fields stay null and
 * the flags stay false until set.
 */
package com.pribenix.videosession.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Bean of the community screens (topics, posts, comments, in-movie photos).
 */
public class TopicDetailBean implements Serializable {
    private int topicId;
    private String topicTitle;
    /**
     * topicType and topicTypeName are stored side by side, and setting one leaves the other
     * unchanged.
     */
    private int topicType;
    private String topicTypeName;
    private String topicDescInfo;
    private String bgPictureUrl;
    private int talkOverNum;
    private int userMasterType;
    /**
     * setFollow only changes this flag; no follower count in this class changes with it.
     */
    private boolean follow;
    /**
     * transverseDisplay and showAllTemplate are independent flags, and both are false on a new
     * instance.
     */
    private boolean transverseDisplay;
    private boolean showAllTemplate;
    /**
     * noticeList holds TopicNoticeBean entries and videoTemplateList holds VideoTemplateBean
     * entries; both are null until their setters run.
     */
    private List<TopicNoticeBean> noticeList;
    private List<VideoTemplateBean> videoTemplateList;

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

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    public String getTopicTypeName() {
        return topicTypeName;
    }

    public void setTopicTypeName(String topicTypeName) {
        this.topicTypeName = topicTypeName;
    }

    public String getTopicDescInfo() {
        return topicDescInfo;
    }

    public void setTopicDescInfo(String topicDescInfo) {
        this.topicDescInfo = topicDescInfo;
    }

    public String getBgPictureUrl() {
        return bgPictureUrl;
    }

    public void setBgPictureUrl(String bgPictureUrl) {
        this.bgPictureUrl = bgPictureUrl;
    }

    /**
     * Returned as stored; talkOverNum is an int here, while TopicHomeBean keeps its counts as
     * Strings.
     */
    public int getTalkOverNum() {
        return talkOverNum;
    }

    public void setTalkOverNum(int talkOverNum) {
        this.talkOverNum = talkOverNum;
    }

    public int getUserMasterType() {
        return userMasterType;
    }

    public void setUserMasterType(int userMasterType) {
        this.userMasterType = userMasterType;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public boolean isTransverseDisplay() {
        return transverseDisplay;
    }

    public void setTransverseDisplay(boolean transverseDisplay) {
        this.transverseDisplay = transverseDisplay;
    }

    public boolean isShowAllTemplate() {
        return showAllTemplate;
    }

    public void setShowAllTemplate(boolean showAllTemplate) {
        this.showAllTemplate = showAllTemplate;
    }

    public List<TopicNoticeBean> getNoticeList() {
        return noticeList;
    }

    public void setNoticeList(List<TopicNoticeBean> noticeList) {
        this.noticeList = noticeList;
    }

    public List<VideoTemplateBean> getVideoTemplateList() {
        return videoTemplateList;
    }

    public void setVideoTemplateList(List<VideoTemplateBean> videoTemplateList) {
        this.videoTemplateList = videoTemplateList;
    }
}
