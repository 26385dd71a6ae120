/*
 * Plain holder for one poster record: a boxed Long id, user and topic ids, a title, content and a
 * primitive long time.
 */
package com.pribenix.localdata.entity;


public class LongPosterEntry {
    public Long posterId;
    public String userId;
    public String topicId;
    public String posterTitle;
    public String posterContent;
    /**
     * A primitive, so an unset time is 0, unlike posterId, which can be null.
     */
    public long posterTime;

    /**
     * Four String parameters sit side by side, so passing them out of order still compiles. Keep
     * the order userId, topicId, posterTitle, posterContent.
     */
    public LongPosterEntry(Long posterId, String userId, String topicId, String posterTitle, String posterContent, long posterTime) {
        this.posterId = posterId;
        this.userId = userId;
        this.topicId = topicId;
        this.posterTitle = posterTitle;
        this.posterContent = posterContent;
        this.posterTime = posterTime;
    }

    public LongPosterEntry() {
    }

    public Long getPosterId() {
        return this.posterId;
    }

    public void setPosterId(Long posterId) {
        this.posterId = posterId;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTopicId() {
        return this.topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getPosterTitle() {
        return this.posterTitle;
    }

    public void setPosterTitle(String posterTitle) {
        this.posterTitle = posterTitle;
    }

    public String getPosterContent() {
        return this.posterContent;
    }

    public void setPosterContent(String posterContent) {
        this.posterContent = posterContent;
    }

    public long getPosterTime() {
        return this.posterTime;
    }

    public void setPosterTime(long posterTime) {
        this.posterTime = posterTime;
    }
}
