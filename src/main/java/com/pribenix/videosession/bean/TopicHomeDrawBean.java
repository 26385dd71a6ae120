/*
 * Describes one section of the topic home list. It holds a section type and name, an optional
 * action button with its label, jump type and jump URL, a repeat of the page header fields, an int
 * end flag, and two child lists of topic entries and PostBean comments. As a MultiItemEntity it
 * reports its layout through itemType, which starts at 2, so a section created without setItemType
 * still maps to layout 2. Every field has an unchecked getter and setter.
 */
package com.pribenix.videosession.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;
import java.util.List;

/**
 * Bean of the community screens (topics, posts, comments, in-movie photos).
 */
public class TopicHomeDrawBean implements MultiItemEntity, Serializable {
    /**
     * A fresh instance reports 2 where a fresh PostBean reports 0, so the two bean types start on
     * different layouts.
     */
    private int itemType = 2;
    private int drawType;
    private String drawName;
    /**
     * drawButton is an int rather than a boolean; the text and jump fields below describe that
     * button.
     */
    private int drawButton;
    private String drawButtonText;
    /**
     * The jump type code and URL are stored as given; how they are acted on is not decided here.
     */
    private int drawButtonJumpType;
    private String drawButtonJumpUrl;
    /**
     * The same five header fields as TopicHomeBean, also kept as Strings; nothing here copies
     * values between the two beans.
     */
    private String topicPageName;
    private String topicPageDesc;
    private String topicPageImage;
    private String topicNum;
    private String topicCommentNum;
    /**
     * An int end flag, like isEnd on PostListBean; its values are not interpreted in this class.
     */
    private int isEnd;
    private List<TopicHomeDrawChildBean> list;
    private List<PostBean> commentList;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getDrawType() {
        return drawType;
    }

    public void setDrawType(int drawType) {
        this.drawType = drawType;
    }

    public String getDrawName() {
        return drawName;
    }

    public void setDrawName(String drawName) {
        this.drawName = drawName;
    }

    public int getDrawButton() {
        return drawButton;
    }

    public void setDrawButton(int drawButton) {
        this.drawButton = drawButton;
    }

    public String getDrawButtonText() {
        return drawButtonText;
    }

    public void setDrawButtonText(String drawButtonText) {
        this.drawButtonText = drawButtonText;
    }

    public int getDrawButtonJumpType() {
        return drawButtonJumpType;
    }

    public void setDrawButtonJumpType(int drawButtonJumpType) {
        this.drawButtonJumpType = drawButtonJumpType;
    }

    public String getDrawButtonJumpUrl() {
        return drawButtonJumpUrl;
    }

    public void setDrawButtonJumpUrl(String drawButtonJumpUrl) {
        this.drawButtonJumpUrl = drawButtonJumpUrl;
    }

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

    public int getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(int isEnd) {
        this.isEnd = isEnd;
    }

    public List<TopicHomeDrawChildBean> getList() {
        return list;
    }

    public void setList(List<TopicHomeDrawChildBean> list) {
        this.list = list;
    }

    public List<PostBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<PostBean> commentList) {
        this.commentList = commentList;
    }
}
