/*
 * Page of comment entries with its paging counters, where both lists share the nested NewListBean
 * shape. All members are public fields with no accessors or checks, so ints default to 0 and
 * references to null until assigned.
 */
package com.pribenix.videosession.bean;

import java.util.List;

public class CommentReplyBean {
    /**
     * pageNum, pageSize, isEnd, total, size and pages are stored as given; nothing here computes
     * one from another.
     */
    public int pageNum;
    public int pageSize;
    public int isEnd;
    /**
     * list and newList hold the same element type but are separate fields, and neither is filled
     * from the other.
     */
    public List<NewListBean> list;
    public List<NewListBean> newList;
    public int total;
    public int size;
    public int pages;

    /**
     * Static nested class, so it is created without an enclosing CommentReplyBean instance.
     */
    public static class NewListBean {
        public int commentId;
        public String topicCommentId;
        public String commentTargetId;
        public String commentTargetName;
        public String videoBgPictureUrl;
        public int replyId;
        public String replyName;
        public int replyUid;
        public int replyUserCrowd;
        public String topicTitle;
        public int userId;
        public String userName;
        public int userVerify;
        public int roomId;
        public String roomTitle;
        public String roomRouteLink;
        public int userRole;
        public int crowdId;
        public String crowdTitle;
        public String crowdRouteLink;
        public String userImage;
        public String userRemark;
        public String userLink;
        public String userAuraColor;
        public String userIdentity;
        public int userCrowd;
        public int userMasterType;
        public String createTime;
        public String likeTime;
        public String content;
        public int totalNum;
        public int replyNum;
        /**
         * sourceComment, topicComment, roomInfo and crowdInfo reuse NewListBean itself, so nested
         * objects have the full field set and leave unused fields at their defaults.
         */
        public NewListBean sourceComment;
        public String type;
        public int parentId;
        public boolean isTopicComment;
        public NewListBean topicComment;
        public String playTime;
        public String pictureUrl;
        public NewListBean roomInfo;
        public NewListBean crowdInfo;
        public boolean isReply;
        public String status;
        public boolean like;
    }
}
