/*
 * Profile and comment fields are fixed once parsed. Only likeTotal and like have setters, so a
 * like or unlike can be shown by updating the item in place.
 */
package cn.melvono.mingzhi.motv.bean;

/**
 * 首映明星 and that star's comment: who (id, name, avatar, job, welcome speech) and the comment with its likes.
 */
public class PremiereStarBean {
    private String userId;
    private String userName;
    private String userImage;
    private String job;
    private String welcomeSpeech;
    private String commentId;
    private String commentContent;
    private String commentTime;
    /**
     * The like count is a string, so raising or lowering it means parsing and reformatting it
     * elsewhere.
     */
    private String likeTotal;
    private boolean like;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getJob() {
        return job;
    }

    public String getWelcomeSpeech() {
        return welcomeSpeech;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public String getLikeTotal() {
        return likeTotal;
    }

    public void setLikeTotal(String likeTotal) {
        this.likeTotal = likeTotal;
    }

    public boolean isLike() {
        return like;
    }

    /**
     * Changes only this object; nothing here sends the new state anywhere.
     */
    public void setLike(boolean like) {
        this.like = like;
    }
}
