/*
 * Serializable pair of CommentRemind lists, one named new and one old. Each has a getter and
 * setter that store and return the list reference itself, with no copying.
 */
package com.pribenix.videosession.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Bean of the community screens (topics, posts, comments, in-movie photos).
 */
public class CommentRemindResult implements Serializable {
    private List<CommentRemind> newList;
    private List<CommentRemind> oldList;

    public List<CommentRemind> getNewList() {
        return newList;
    }

    public void setNewList(List<CommentRemind> newList) {
        this.newList = newList;
    }

    public List<CommentRemind> getOldList() {
        return oldList;
    }

    public void setOldList(List<CommentRemind> oldList) {
        this.oldList = oldList;
    }
}
