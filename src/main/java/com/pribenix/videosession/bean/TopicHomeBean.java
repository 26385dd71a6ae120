/*
 * Header data for the topic home screen together with its sections: page name, description and
 * image, two counts, and the list of TopicHomeDrawBean sections, all mutable without checks.
 */
package com.pribenix.videosession.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Bean of the community screens (topics, posts, comments, in-movie photos).
 */
public class TopicHomeBean implements Serializable {
    private String topicPageName;
    private String topicPageDesc;
    private String topicPageImage;
    /**
     * Both counts are Strings, so they are shown as received; doing arithmetic on them needs
     * Integer.parseInt, which throws on non-numeric text.
     */
    private String topicNum;
    private String topicCommentNum;
    /**
     * Null until set; each section is a multi-type row whose itemType starts at 2 in
     * TopicHomeDrawBean, so it differs from a fresh PostBean row.
     */
    private List<TopicHomeDrawBean> drawList;

    public String getTopicPageName() {
        return topicPageName;
    }

    public void setTopicPageName(String topicPageName) {
        this.topicPageName = topicPageName;
    }

    public String getTopicPageDesc() {
        return topicPageDesc;
    }

    public void setTopicPageDesc(String topicPageDesc) {
        this.topicPageDesc = topicPageDesc;
    }

    public String getTopicPageImage() {
        return topicPageImage;
    }

    public void setTopicPageImage(String topicPageImage) {
        this.topicPageImage = topicPageImage;
    }

    public String getTopicNum() {
        return topicNum;
    }

    public void setTopicNum(String topicNum) {
        this.topicNum = topicNum;
    }

    public String getTopicCommentNum() {
        return topicCommentNum;
    }

    public void setTopicCommentNum(String topicCommentNum) {
        this.topicCommentNum = topicCommentNum;
    }

    public List<TopicHomeDrawBean> getDrawList() {
        return drawList;
    }

    public void setDrawList(List<TopicHomeDrawBean> drawList) {
        this.drawList = drawList;
    }
}
