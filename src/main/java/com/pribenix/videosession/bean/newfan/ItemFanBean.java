/*
 * Carries one card of a fan-home section. It holds ids for a topic, comment, template and user,
 * text fields, media URLs and type codes, jump data, author profile fields, and a list of author
 * photos. The class exposes getters only, so its values can be set only by code that writes the
 * private fields directly, such as a reflective deserializer. It is Serializable, so a card can be
 * passed whole through Java serialization.
 */
package com.pribenix.videosession.bean.newfan;

import java.io.Serializable;
import java.util.List;

/**
 * One card of a fan-home section: a topic, a post, a video or a user.
 */
public class ItemFanBean implements Serializable {
    /**
     * The four ids are long, unlike the int ids in other beans of this package, so narrowing them
     * to int can lose digits; unset ids read 0.
     */
    private long topicId;
    private long commentId;
    private long templateId;
    private long userId;
    private String title;
    private String content;
    private String topicTypeName;
    private String topicCommentTitle;
    private int topicCommentType;
    private String statsText;
    private String videoCover;
    private String gifUrl;
    private String fileUrl;
    /**
     * A raw int code describing fileUrl; it reads 0 when absent, and this class does not interpret
     * it.
     */
    private int fileType;
    /**
     * No unit is stated in the code; it reads 0 when absent.
     */
    private int duration;
    private int jumpType;
    private String jumpUrl;
    private String userName;
    private String userImage;
    private String userIdentity;
    private String userLink;
    private int userRole;
    private String userAuraColor;
    /**
     * Held as a String rather than a number, so arithmetic requires parsing it first.
     */
    private String fansNum;
    private int pro;
    /**
     * May be null when absent, so check it before iterating.
     */
    private List<String> authorPhotos;

    public long getTopicId() { return topicId; }
    public long getCommentId() { return commentId; }
    public long getTemplateId() { return templateId; }
    public long getUserId() { return userId; }
    public String getTitle() { return title; }
    public String getContent() { return content; }
    public String getTopicTypeName() { return topicTypeName; }
    public String getTopicCommentTitle() { return topicCommentTitle; }
    public int getTopicCommentType() { return topicCommentType; }
    public String getStatsText() { return statsText; }
    public String getVideoCover() { return videoCover; }
    public String getGifUrl() { return gifUrl; }
    public String getFileUrl() { return fileUrl; }
    public int getFileType() { return fileType; }
    public int getDuration() { return duration; }
    public int getJumpType() { return jumpType; }
    public String getJumpUrl() { return jumpUrl; }
    public String getUserName() { return userName; }
    public String getUserImage() { return userImage; }
    public String getUserIdentity() { return userIdentity; }
    public String getUserLink() { return userLink; }
    public int getUserRole() { return userRole; }
    public String getUserAuraColor() { return userAuraColor; }
    public String getFansNum() { return fansNum; }
    public int getPro() { return pro; }
    public List<String> getAuthorPhotos() { return authorPhotos; }
}
