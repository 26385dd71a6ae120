/*
 * Pairs a video id with a topic comment id in a serializable, mutable holder; both are plain ints
 * that default to 0 and accept any value.
 */
package com.pribenix.videosession.bean;

import java.io.Serializable;

/**
 * Bean of the community screens (topics, posts, comments, in-movie photos).
 */
public class PublishInMovieCommentBean implements Serializable {
    private int videoId;
    private int topicCommentId;

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public int getTopicCommentId() {
        return topicCommentId;
    }

    public void setTopicCommentId(int topicCommentId) {
        this.topicCommentId = topicCommentId;
    }
}
