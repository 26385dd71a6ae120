/*
 * Wraps a list of ListBean conversation entries, all read-only through getters.
 */
package com.pribenix.videosession.bean;

import com.jess.arms.bean.SessionUserBean;

import java.util.List;

/**
 * One page of the private letter (conversation) list.
 */
public class PrivateLetterBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int chatId;
        /**
         * updateTime is a long and chatTime is a separate String; nothing here derives one from
         * the other, so they can disagree.
         */
        private long updateTime;
        private String chatTime;
        private String contentNew;
        /**
         * newMsgNum is a plain int count; user is a SessionUserBean and may be null when absent.
         */
        private int newMsgNum;
        private SessionUserBean user;

        public int getChatId() {
            return chatId;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public String getChatTime() {
            return chatTime;
        }

        public String getContentNew() {
            return contentNew;
        }

        public int getNewMsgNum() {
            return newMsgNum;
        }

        public SessionUserBean getUser() {
            return user;
        }
    }
}
