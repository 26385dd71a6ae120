/*
 * Carries one card's data as a flat, mutable, serializable object: user profile and rank fields,
 * hall and ticket fields, room and film fields, playback numbers, room counters, photo and nested
 * user lists, and film-page extras. Every field is private and reached only through a getter and
 * setter pair that stores or returns the value as is, with no checks or derived values. The
 * cardType value picks which kind of card an instance stands for, and the other groups may be left
 * at their defaults: 0 for ints, null for strings and lists.
 */
package com.pribenix.videosession.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable with no declared serialVersionUID, so Java serialization derives the ID from the
 * class shape, and adding, removing or retyping a field makes older serialized forms fail to load.
 * Serializing an instance also walks its lists, so list elements such as NewFanRoomBean must be
 * serializable too.
 */
public class NewFanBean implements Serializable {
    /**
     * 用户星力等级 15-D,16-C,17-B,18-A,19-S
     */
    private int userPanelRole;
    /**
     * 导演等级: 0-无导演,1-导演
     */
    private int userMasterType;
    /**
     * Plain int codes with no range check; an unset value reads as 0, which callers cannot tell
     * apart from an explicit 0.
     */
    private int kickOut;
    private int ticketType;

    /**
     * hallId and hallType are ints, so a missing hall reads as id 0 rather than null, while
     * hallName and hallLogoUrl read as null.
     */
    private int hallId;
    private String hallName;
    private String hallLogoUrl;
    private int hallType;

    /**
     * ticketNo is kept as a String while skuId is an int, so a ticket number keeps any leading
     * zeros or letters.
     */
    private String ticketNo;
    private int skuId;

    /**
     * userAuraColor and userIdentity are opaque strings stored as given, with no parsing or format
     * check.
     */
    private String userImage;
    private String userAuraColor;
    private int userRole;
    private int userVerify;
    private String userIdentity;
    private int userId;
    private String userName;
    /**
     * List-valued fields here and below keep whatever list reference is set; null means never set,
     * which callers must treat apart from an empty list.
     */
    private List<String> userTags;

    //cardType ==0,房间信息，1，最近电影，2，认识的人
    private int cardType;

    /**
     * roomId is an int id while filmId, further down, is a String, so the two id styles are not
     * interchangeable.
     */
    private int roomId;
    private String roomName;
    private String filmName;

    /**
     * URLs are kept as raw strings; nothing here checks that they are absolute or well formed.
     */
    private String videoCoverUrl;
    private String previewVideoUrl;

    /**
     * Playback numbers are stored independently: nothing ties seconds to playProgress or to
     * filmLength, and no setter clamps them to a range.
     */
    private int status;
    private int seconds;
    private int playProgress;
    
    /**
     * gender is an int code and age a plain int; an unset 0 is indistinguishable from a real 0.
     */
    private int gender;
    private int age;
    private String userLink;
    private String friendText;
    private List<String> userImages;
    /**
     * shots and friends share the NewFanRoomBean element type, so each entry carries just image,
     * id, verify flag, role and name.
     */
    private List<NewFanRoomBean> shots;
    private List<NewFanRoomBean> friends;

    /**
     * liveId is kept apart from roomId; neither is derived from the other.
     */
    private int liveId;
    private String filmImg;
    private int filmLength;
    private String shotText;

    /**
     * 房间在线人数
     */
    private String insideUserNumText;

    /**
     * 房间开播时间
     */
    private String roomTime;
    /**
     * 房间聊天数量
     */
    private int chatNum;
    /**
     * 房间聊天数量
     */
    private String chatNumText;
    /**
     * 房间进入房间数这边
     */
    private int enterNum;
    /**
     * 房间进入房间数这边
     */
    private String enterNumText;

    /**
     * 导演资料页使用
     * 电影 id
     */
    private String filmId;

    /**
     * 导演资料页使用
     * 电影包场入口 url
     */
    private String packEndUrl;

    /**
     * 导演资料页使用
     * 电影营销（限定活动）_banner 数据
     */
    private List<ActivityBean> activities;

    public int getUserPanelRole() {
        return userPanelRole;
    }

    public void setUserPanelRole(int userPanelRole) {
        this.userPanelRole = userPanelRole;
    }

    public int getUserMasterType() {
        return userMasterType;
    }

    public void setUserMasterType(int userMasterType) {
        this.userMasterType = userMasterType;
    }

    public int getKickOut() {
        return kickOut;
    }

    public void setKickOut(int kickOut) {
        this.kickOut = kickOut;
    }

    public int getTicketType() {
        return ticketType;
    }

    public void setTicketType(int ticketType) {
        this.ticketType = ticketType;
    }

    public int getHallId() {
        return hallId;
    }

    public void setHallId(int hallId) {
        this.hallId = hallId;
    }

    public String getHallName() {
        return hallName;
    }

    public void setHallName(String hallName) {
        this.hallName = hallName;
    }

    public String getHallLogoUrl() {
        return hallLogoUrl;
    }

    public void setHallLogoUrl(String hallLogoUrl) {
        this.hallLogoUrl = hallLogoUrl;
    }

    public int getHallType() {
        return hallType;
    }

    public void setHallType(int hallType) {
        this.hallType = hallType;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public String getUserLink() {
        return userLink;
    }

    public void setUserLink(String userLink) {
        this.userLink = userLink;
    }

    /**
     * The accessor pair is named FilmImage but reads and writes filmImg, so field-based mapping
     * sees filmImg while bean-property mapping sees filmImage.
     */
    public String getFilmImage() {
        return filmImg;
    }

    public void setFilmImage(String filmImage) {
        this.filmImg = filmImage;
    }

    public int getFilmLength() {
        return filmLength;
    }

    public void setFilmLength(int filmLength) {
        this.filmLength = filmLength;
    }

    public String getShotText() {
        return shotText;
    }

    public void setShotText(String shotText) {
        this.shotText = shotText;
    }

    public String getFriendText() {
        return friendText;
    }

    public void setFriendText(String friendText) {
        this.friendText = friendText;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getFilmName() {
        return filmName;
    }

    public void setFilmName(String filmName) {
        this.filmName = filmName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public int getPlayProgress() {
        return playProgress;
    }

    public void setPlayProgress(int playProgress) {
        this.playProgress = playProgress;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getUserAuraColor() {
        return userAuraColor;
    }

    public void setUserAuraColor(String userAuraColor) {
        this.userAuraColor = userAuraColor;
    }

    public int getUserRole() {
        return userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public int getUserVerify() {
        return userVerify;
    }

    public void setUserVerify(int userVerify) {
        this.userVerify = userVerify;
    }

    public String getUserIdentity() {
        return userIdentity;
    }

    public void setUserIdentity(String userIdentity) {
        this.userIdentity = userIdentity;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public List<String> getUserTags() {
        return userTags;
    }

    /**
     * Stores the caller's list reference, not a copy, so later edits to that list show through
     * getUserTags.
     */
    public void setUserTags(List<String> userTags) {
        this.userTags = userTags;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public List<String> getUserImages() {
        return userImages;
    }

    public void setUserImages(List<String> userImages) {
        this.userImages = userImages;
    }

    public List<NewFanRoomBean> getShots() {
        return shots;
    }

    public void setShots(List<NewFanRoomBean> shots) {
        this.shots = shots;
    }

    public List<NewFanRoomBean> getFriends() {
        return friends;
    }

    public void setFriends(List<NewFanRoomBean> friends) {
        this.friends = friends;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public void setVideoCoverUrl(String videoCoverUrl) {
        this.videoCoverUrl = videoCoverUrl;
    }

    public String getPreviewVideoUrl() {
        return previewVideoUrl;
    }

    public void setPreviewVideoUrl(String previewVideoUrl) {
        this.previewVideoUrl = previewVideoUrl;
    }

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public String getInsideUserNumText() {
        return insideUserNumText;
    }

    public void setInsideUserNumText(String insideUserNumText) {
        this.insideUserNumText = insideUserNumText;
    }

    public String getRoomTime() {
        return roomTime;
    }

    public void setRoomTime(String roomTime) {
        this.roomTime = roomTime;
    }

    /**
     * chatNum and chatNumText are independent fields; setting the count does not refresh the text,
     * so a caller changing one must set the other to keep them in step.
     */
    public int getChatNum() {
        return chatNum;
    }

    public void setChatNum(int chatNum) {
        this.chatNum = chatNum;
    }

    public String getChatNumText() {
        return chatNumText;
    }

    public void setChatNumText(String chatNumText) {
        this.chatNumText = chatNumText;
    }

    /**
     * Same split as the chat counter: enterNum and enterNumText are set separately and can
     * disagree, e.g. enterNum 1200 beside a stale enterNumText.
     */
    public int getEnterNum() {
        return enterNum;
    }

    public void setEnterNum(int enterNum) {
        this.enterNum = enterNum;
    }

    public String getEnterNumText() {
        return enterNumText;
    }

    public void setEnterNumText(String enterNumText) {
        this.enterNumText = enterNumText;
    }

    public String getFilmId() {
        return filmId;
    }

    public void setFilmId(String filmId) {
        this.filmId = filmId;
    }

    public String getPackEndUrl() {
        return packEndUrl;
    }

    public void setPackEndUrl(String packEndUrl) {
        this.packEndUrl = packEndUrl;
    }

    /**
     * activities is null until set; an empty list and no list are different states to callers.
     */
    public List<ActivityBean> getActivities() {
        return activities;
    }

    public void setActivities(List<ActivityBean> activities) {
        this.activities = activities;
    }
}
