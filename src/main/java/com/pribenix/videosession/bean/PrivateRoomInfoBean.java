/*
 * Serializable snapshot of one private room, read mostly through getters. Only roomId, status,
 * skuId and filmImgHor have setters, so those four are the only values callers can change after
 * the bean is filled. The film, hall, ticket, playback and join fields sit flat on the bean. The
 * owner is a SessionUserBean, and two nested VideoBean objects each hold a URL and an int
 * duration.
 */
package com.pribenix.videosession.bean;

import com.jess.arms.bean.SessionUserBean;

import java.io.Serializable;

/**
 * 私密房（新版）信息：影片、影厅、票、播放进度、房主；status 0预告 1放映中
 */
public class PrivateRoomInfoBean implements Serializable {

    private int roomId;
    private String roomName;
    private int status;
    private int userType;
    /**
     * skuId is an int but spuId is a String, so the two ids cannot be compared or swapped
     * directly.
     */
    private int skuId;
    private String spuId;
    private int filmId;
    private String filmName;
    private String filmImgHor;
    private int hallId;
    private String hallName;
    private String hallLogoUrl;
    private int hallType;
    private int liveId;
    private String ticketNo;
    private int ticketType;
    /**
     * playProgress and seconds are separate ints with no link in this class, and nothing here
     * updates either one.
     */
    private int playProgress;
    private int seconds;
    /**
     * joinText is stored apart from joinUserNum and is not built from the count here.
     */
    private int joinUserNum;
    private String joinText;
    private String previewVideoUrl;
    private int projectionStatus;
    private int pointsWhiteUserStatus;
    private SessionUserBean owner;
    /**
     * Both video fields are null when absent, so check the VideoBean for null before calling
     * getUrl() or getDuration().
     */
    private VideoBean advertVideo;
    private VideoBean animationVideo;

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Stores any int without checking it against the status codes listed on the class.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getUserType() {
        return userType;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public String getSpuId() {
        return spuId;
    }

    public int getFilmId() {
        return filmId;
    }

    public String getFilmName() {
        return filmName;
    }

    public String getFilmImgHor() {
        return filmImgHor;
    }

    public void setFilmImgHor(String filmImgHor) {
        this.filmImgHor = filmImgHor;
    }

    public int getHallId() {
        return hallId;
    }

    public String getHallName() {
        return hallName;
    }

    public String getHallLogoUrl() {
        return hallLogoUrl;
    }

    public int getHallType() {
        return hallType;
    }

    public int getLiveId() {
        return liveId;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public int getTicketType() {
        return ticketType;
    }

    public int getPlayProgress() {
        return playProgress;
    }

    public int getSeconds() {
        return seconds;
    }

    public int getJoinUserNum() {
        return joinUserNum;
    }

    public String getJoinText() {
        return joinText;
    }

    public String getPreviewVideoUrl() {
        return previewVideoUrl;
    }

    public int getProjectionStatus() {
        return projectionStatus;
    }

    public int getPointsWhiteUserStatus() {
        return pointsWhiteUserStatus;
    }

    public SessionUserBean getOwner() {
        return owner;
    }

    public VideoBean getAdvertVideo() {
        return advertVideo;
    }

    public VideoBean getAnimationVideo() {
        return animationVideo;
    }

    public static class VideoBean implements Serializable {
        private String url;
        private int duration;

        public String getUrl() {
            return url;
        }

        public int getDuration() {
            return duration;
        }
    }
}
