/*
 * Holds one nearby fan as Gson fills it: profile and online-state fields, the friend state, a
 * nested Room, and crowd progress fields with the same names as in CrowdProgressBean. Every field
 * is read through getters, and only friendState can be changed, through setFriend. Both this class
 * and Room are Serializable, so a fan can be passed whole in a Bundle or Intent.
 */
package com.jess.arms.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A fan in the nearby list: profile, online state, friend state, the room the fan is in, and the
 * crowd-funding progress fields.
 */
public class MoiveFanBean implements Serializable {

    private String userId;
    private String nickname;
    private String userRemark;
    private String photo;
    private int sex;
    private int age;
    private String color;
    private String favouriteMovie;
    /**
     * Gson leaves this null when the payload omits it, so check it before iterating.
     */
    private List<String> labels;
    private int state;
    private String stateName;
    private String userOnlineStatusColor;
    private int friendState;
    /**
     * Null when the payload carries no room object.
     */
    private Room room;

    private int status;
    private String beginTime;
    private String endTime;
    private float progress;
    private long countdown;

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserRemark() {
        return userRemark;
    }

    public String getPhoto() {
        return photo;
    }

    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public String getColor() {
        return color;
    }

    public String getFavouriteMovie() {
        return favouriteMovie;
    }

    public List<String> getLabels() {
        return labels;
    }

    public int getState() {
        return state;
    }

    public String getStateName() {
        return stateName;
    }

    public String getUserOnlineStatusColor() {
        return userOnlineStatusColor;
    }

    public int getFriendState() {
        return friendState;
    }

    /**
     * Records the new friend state after an apply (1) or an accepted friendship (2).
     */
    public void setFriend(int friendState) {
        this.friendState = friendState;
    }

    public Room getRoom() {
        return room;
    }

    public int getStatus() {
        return status;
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

    public static class Room implements Serializable {
        private String roomId;
        private String filmName;
        /**
         * Maps the JSON key title onto titleX, so getTitleX returns that key's value.
         */
        @SerializedName("title")
        private String titleX;

        public String getRoomId() {
            return roomId;
        }

        public String getFilmName() {
            return filmName;
        }

        public String getTitleX() {
            return titleX;
        }
    }
}
