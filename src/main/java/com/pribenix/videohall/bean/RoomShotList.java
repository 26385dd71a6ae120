/*
 * Plain holder for one section: a tag, a title and a list of RoomShot entries. Each entry carries
 * its host's profile fields, the special's type, status, times, progress and countdown, join data,
 * comment users and a Statistics block. Apart from RoomShot's friend, countdown and joinPhotos
 * setters there are only getters, so those three are the values callers can change in place.
 */
package com.pribenix.videohall.bean;

import java.util.List;

/**
 * The specials (crowd-funded star and KOL halls) section of a hall list.
 */
public class RoomShotList {
    private String tag;
    private String title;
    private List<RoomShot> list;

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show in this object.
     * It is null when no list was set.
     */
    public List<RoomShot> getList() {
        return list;
    }

    /**
     * One special: its host (a star or KOL), the crowd-funding state and who has joined.
     */
    public static class RoomShot {
        private String userId;
        private String nickname;
        private String photo;
        private int userPanelRole;
        private String color;
        private String identity;
        private int userVerify;
        private int userMasterType;
        private int userOnlineStatus;
        private int friend;
        private String homePage;
        private int type;
        private int enableSpecial;
        private int status;
        private String buttonText;
        private String beginTime;
        private String endTime;
        private float progress;
        /**
         * A long with a setter, unlike the string begin and end times, so the value can be
         * overwritten in place without rebuilding the entry.
         */
        private long countdown;
        private int joinCount;
        /**
         * Holds one string per entry. setJoinPhotos swaps the whole list, while getJoinPhotos
         * returns the same instance, so edits made to it are shared.
         */
        private List<String> joinPhotos;
        /**
         * Comment entries reuse the StarRoom.User type rather than a type of their own.
         */
        private List<StarRoom.User> comments;
        /**
         * Null until populated, and getStatistics returns it unchecked, so callers guard before
         * reading its strings.
         */
        private Statistics statistics;

        public String getUserId() {
            return userId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhoto() {
            return photo;
        }

        public int getUserPanelRole() {
            return userPanelRole;
        }

        public String getColor() {
            return color;
        }

        public String getIdentity() {
            return identity;
        }

        public int getUserVerify() {
            return userVerify;
        }

        public int getUserMasterType() {
            return userMasterType;
        }

        public int getUserOnlineStatus() {
            return userOnlineStatus;
        }

        public int getFriend() {
            return friend;
        }

        public void setFriend(int friend) {
            this.friend = friend;
        }

        public String getHomePage() {
            return homePage;
        }

        public int getType() {
            return type;
        }

        public int getEnableSpecial() {
            return enableSpecial;
        }

        public int getStatus() {
            return status;
        }

        public String getButtonText() {
            return buttonText;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public float getProgress() {
            return progress;
        }

        public long getCountdown() {
            return countdown;
        }

        public void setCountdown(long countdown) {
            this.countdown = countdown;
        }

        public int getJoinCount() {
            return joinCount;
        }

        public List<String> getJoinPhotos() {
            return joinPhotos;
        }

        public void setJoinPhotos(List<String> joinPhotos) {
            this.joinPhotos = joinPhotos;
        }

        public List<StarRoom.User> getComments() {
            return comments;
        }

        public Statistics getStatistics() {
            return statistics;
        }
    }

    /**
     * The special's figures as the server words them.
     */
    public static class Statistics {
        /**
         * Every figure here, the counts and the rate included, is a String, so this class neither
         * parses nor computes them and they are shown as received.
         */
        private String acceptCount;
        private String acceptText;
        private String joinCount;
        private String joinText;
        private String successRate;
        private String successText;

        public String getAcceptCount() {
            return acceptCount;
        }

        public String getAcceptText() {
            return acceptText;
        }

        public String getJoinCount() {
            return joinCount;
        }

        public String getJoinText() {
            return joinText;
        }

        public String getSuccessRate() {
            return successRate;
        }

        public String getSuccessText() {
            return successText;
        }
    }
}
