/*
 * Holds one entry inside a topic home section. It carries a topic id, name, type and image; three
 * stats strings and a comment count; a template id, name, image and count; a list of photo
 * strings; and a list of short comment previews. The outer fields all have unchecked getters and
 * setters, while the nested CommentListBean exposes getters only.
 */
package com.pribenix.videosession.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Bean of the community screens (topics, posts, comments, in-movie photos).
 */
public class TopicHomeDrawChildBean implements Serializable {
    private int topicId;
    private String topicName;
    private int topicType;
    private String topicImage;
    /**
     * statsName, statsTalk and statsText are three separate display strings, and none is computed
     * from another here.
     */
    private String statsName;
    private String statsTalk;
    private String statsText;
    /**
     * commentNum is a String set apart from commentList, so it need not match commentList.size();
     * for example, it can read "120" with only three previews.
     */
    private String commentNum;
    /**
     * The template fields form their own group; templateId is an int while templateNum is a
     * String.
     */
    private int templateId;
    private String templateName;
    private String templateImage;
    private String templateNum;
    /**
     * Plain strings, null until set; nothing here checks their format.
     */
    private List<String> photos;
    /**
     * Null until set; each element is a CommentListBean preview.
     */
    private List<CommentListBean> commentList;

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    public String getTopicImage() {
        return topicImage;
    }

    public void setTopicImage(String topicImage) {
        this.topicImage = topicImage;
    }

    public String getStatsName() {
        return statsName;
    }

    public void setStatsName(String statsName) {
        this.statsName = statsName;
    }

    public String getStatsTalk() {
        return statsTalk;
    }

    public void setStatsTalk(String statsTalk) {
        this.statsTalk = statsTalk;
    }

    public String getStatsText() {
        return statsText;
    }

    public void setStatsText(String statsText) {
        this.statsText = statsText;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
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

    public String getTemplateImage() {
        return templateImage;
    }

    public void setTemplateImage(String templateImage) {
        this.templateImage = templateImage;
    }

    public String getTemplateNum() {
        return templateNum;
    }

    public void setTemplateNum(String templateNum) {
        this.templateNum = templateNum;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public List<CommentListBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentListBean> commentList) {
        this.commentList = commentList;
    }

    /**
     * Compact comment preview with getters only. Its templateId and templateName repeat the pair
     * on the outer entry without being tied to it, and userId and userName sit beside commentName
     * and commentImage.
     */
    public static class CommentListBean implements Serializable {
        private int commentId;
        /**
         * commentType is an int code separate from the outer topicType, and its values are not
         * interpreted here.
         */
        private int commentType;
        private String commentName;
        private String commentImage;
        private int templateId;
        private String templateName;
        private int userId;
        private String userName;

        public int getCommentId() {
            return commentId;
        }

        public int getCommentType() {
            return commentType;
        }

        public String getCommentName() {
            return commentName;
        }

        public String getCommentImage() {
            return commentImage;
        }

        public int getTemplateId() {
            return templateId;
        }

        public String getTemplateName() {
            return templateName;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }
    }
}
