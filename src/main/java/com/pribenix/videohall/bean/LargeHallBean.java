/*
 * Models the displayInfo response read by getLargeHallList in two parts. myTicketInfo is a ticket
 * list with an isEnd flag, and packRoomInfo pairs a single room card (Own) with a list of rooms
 * (Rooms of RoomBean). Each RoomBean carries room, film and playback fields, a user's profile
 * fields, and shots and friends lists of User. Every class is a plain holder: values go in through
 * setters or field writes and come out through getters with no checks, so unset ints read 0,
 * booleans false and objects null. All nested classes but User are inner classes tied to an
 * enclosing LargeHallBean instance.
 */
package com.pribenix.videohall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Both parts are null until set. The fixed serialVersionUID lets Java serialization read stored
 * instances after compatible class changes, such as added fields, instead of deriving an ID from
 * the class shape.
 */
public class LargeHallBean implements Serializable {

    private static final long serialVersionUID = -5370956601352108066L;
    /**
     * Ticket section with the same isEnd/list shape as MyTicketsBean, but it is a separate type,
     * so one cannot be passed where the other is expected.
     */
    private MyTicketInfo myTicketInfo;
    /**
     * Room section that holds Own and Rooms, either of which may be null.
     */
    private PackRoomInfo packRoomInfo;

    public void setMyTicketInfo(MyTicketInfo myTicketInfo) {
        this.myTicketInfo = myTicketInfo;
    }

    public MyTicketInfo getMyTicketInfo() {
        return myTicketInfo;
    }

    public void setPackRoomInfo(PackRoomInfo packRoomInfo) {
        this.packRoomInfo = packRoomInfo;
    }

    public PackRoomInfo getPackRoomInfo() {
        return packRoomInfo;
    }

    /**
     * Non-static inner class, so each instance keeps a hidden reference to its enclosing
     * LargeHallBean. Creating one outside needs an outer instance (outer.new MyTicketInfo()), and
     * serializing one also writes that outer object, which is why the outer class must stay
     * Serializable. The same holds for PackRoomInfo, Own, Rooms and RoomBean.
     */
    public class MyTicketInfo implements Serializable {

        /**
         * Stored as an int flag, not a boolean, so it reads 0 when unset and any nonzero value is
         * left for the caller to interpret.
         */
        private int isEnd;
        /**
         * Left null when unset, so callers iterating it should check for null as well as for an
         * empty list.
         */
        private List<TicketBean> list;

        public void setList(List<TicketBean> list) {
            this.list = list;
        }

        public List<TicketBean> getList() {
            return list;
        }

        public void setIsEnd(int isEnd) {
            this.isEnd = isEnd;
        }

        public int getIsEnd() {
            return isEnd;
        }
    }

    public class PackRoomInfo implements Serializable {

        /**
         * Single room card whose fields are a subset of RoomBean's room, film, playback and hall
         * fields, without user data.
         */
        private Own own;
        /**
         * Wrapper for the room list and its showMore flag, rather than a bare list.
         */
        private Rooms rooms;

        public void setOwn(Own own) {
            this.own = own;
        }

        public Own getOwn() {
            return own;
        }

        public void setRooms(Rooms rooms) {
            this.rooms = rooms;
        }

        public Rooms getRooms() {
            return rooms;
        }

    }

    /**
     * Shares roomId, roomName, cardType, the film fields, status, seconds, playProgress and the
     * hall fields with RoomBean, but has no spuId, filmId or user fields.
     */
    public class Own implements Serializable {

        private int cardType;
        private String filmImg;
        private int filmLength;
        private String filmName;
        private int hallId;
        private String hallLogoUrl;
        private String hallName;
        private int hallType;
        private int playProgress;
        /**
         * An unset roomId reads 0, the same as an explicit 0.
         */
        private int roomId;
        private String roomName;
        /**
         * seconds, filmLength and playProgress are separate ints, and this class enforces no unit
         * or range on them.
         */
        private int seconds;
        private int status;


        public void setCardType(int cardType) {
            this.cardType = cardType;
        }

        public int getCardType() {
            return cardType;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public int getRoomId() {
            return roomId;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setFilmName(String filmName) {
            this.filmName = filmName;
        }

        public String getFilmName() {
            return filmName;
        }


        public void setFilmLength(int filmLength) {
            this.filmLength = filmLength;
        }

        public int getFilmLength() {
            return filmLength;
        }


        public void setFilmImg(String filmImg) {
            this.filmImg = filmImg;
        }

        public String getFilmImg() {
            return filmImg;
        }


        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }

        public void setSeconds(int seconds) {
            this.seconds = seconds;
        }

        public int getSeconds() {
            return seconds;
        }

        public void setPlayProgress(int progress) {
            this.playProgress = progress;
        }

        public int getPlayProgress() {
            return playProgress;
        }

        public void setHallId(int hallId) {
            this.hallId = hallId;
        }

        public int getHallId() {
            return hallId;
        }

        public void setHallType(int hallType) {
            this.hallType = hallType;
        }

        public int getHallType() {
            return hallType;
        }

        public void setHallName(String hallName) {
            this.hallName = hallName;
        }

        public String getHallName() {
            return hallName;
        }


        public void setHallLogoUrl(String hallLogoUrl) {
            this.hallLogoUrl = hallLogoUrl;
        }

        public String getHallLogoUrl() {
            return hallLogoUrl;
        }
    }

    /**
     * Pairs the RoomBean list with showMore. getShowMore returns the flag as stored, and list
     * stays null when absent.
     */
    public class Rooms implements Serializable {

        private List<RoomBean> list;
        /**
         * Primitive boolean, so an absent value reads false.
         */
        private boolean showMore;

        public void setShowMore(boolean showMore) {
            this.showMore = showMore;
        }

        public boolean getShowMore() {
            return showMore;
        }

        public void setList(List<RoomBean> list) {
            this.list = list;
        }

        public List<RoomBean> getList() {
            return list;
        }
    }

    /**
     * The only static nested class here: it holds no reference to LargeHallBean and can be built
     * with new LargeHallBean.User(). Its seven fields match the same-named user fields of
     * RoomBean, which adds master type, identity, tags, gender, age, link and images.
     */
    public static class User implements Serializable {
        private int userId;
        private int userRole;
        private int userPanelRole;
        /**
         * Color kept as a String in whatever format the data supplies, and it is not parsed here.
         */
        private String userAuraColor;
        private String userName;
        private int userVerify;
        private String userImage;

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserRole(int userRole) {
            this.userRole = userRole;
        }

        public int getUserRole() {
            return userRole;
        }

        public int getUserPanelRole() {
            return userPanelRole;
        }

        public void setUserPanelRole(int userPanelRole) {
            this.userPanelRole = userPanelRole;
        }

        public String getUserAuraColor() {
            return userAuraColor;
        }

        public void setUserAuraColor(String userAuraColor) {
            this.userAuraColor = userAuraColor;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserVerify(int userVerify) {
            this.userVerify = userVerify;
        }

        public int getUserVerify() {
            return userVerify;
        }

        public void setUserImage(String userImage) {
            this.userImage = userImage;
        }

        public String getUserImage() {
            return userImage;
        }
    }

    /**
     * One room entry of Rooms, holding room and film identity, status and playback values, hall
     * fields, a full user profile, shot and friend User lists, media URLs, an activity list and a
     * visibility flag. The fields are independent, and nothing here keeps them consistent with
     * each other.
     */
    public class RoomBean implements Serializable {
        private int roomId;
        private String roomName;
        /**
         * spuId and filmId are Strings, unlike the int roomId, hallId and liveId.
         */
        private String spuId;
        private int cardType;
        private String filmId;
        private String filmName;
        private int filmLength;
        private int status;
        private int seconds;
        private int playProgress;
        private int userId;
        private int userRole;
        /**
         * The role, verify, panel-role and master-type values are raw ints with no named constants
         * in this class.
         */
        private int userVerify;
        private int userPanelRole;
        private int userMasterType;
        private String userIdentity;
        private String userName;
        private String userImage;
        private String userAuraColor;
        /**
         * Lists in this class (userTags, userImages, shots, friends, activities) are stored as the
         * same reference passed to the setter and returned as-is, so changes made through either
         * side are shared.
         */
        private List<String> userTags;
        /**
         * gender and age are ints defaulting to 0, and no range is enforced.
         */
        private int gender;
        private int age;
        private String userLink;
        private List<String> userImages;//图片
        private String shotText;
        /**
         * shotText and shots are separate fields, as are friendText and friends, and nothing ties
         * a text to its list's size.
         */
        private List<User> shots;
        private String friendText;
        private List<User> friends;
        private String videoCoverUrl;
        private String previewVideoUrl;
        private int liveId;
        /**
         * adOwnerName and scheduleId are public with no accessors, so they are read and written
         * directly, unlike the private fields around them.
         */
        public String adOwnerName;
        public int scheduleId;
        private int hallId;
        private int hallType;
        private String hallName;
        private String hallLogoUrl;
        /**
         * Elements are StarRoom.ActivityInfo, a type nested in StarRoom rather than in this file.
         */
        private List<StarRoom.ActivityInfo> activities;
        /**
         * Primitive boolean read through isHasVisible, and false when unset.
         */
        private boolean hasVisible;

        public String getSpuId() {
            return spuId;
        }

        public void setSpuId(String spuId) {
            this.spuId = spuId;
        }

        public void setCardType(int cardType) {
            this.cardType = cardType;
        }

        public int getCardType() {
            return cardType;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public int getRoomId() {
            return roomId;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setFilmId(String filmId) {
            this.filmId = filmId;
        }

        public String getFilmId() {
            return filmId;
        }

        public void setFilmName(String filmName) {
            this.filmName = filmName;
        }

        public String getFilmName() {
            return filmName;
        }

        public void setFilmLength(int filmLength) {
            this.filmLength = filmLength;
        }

        public int getFilmLength() {
            return filmLength;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }

        public void setSeconds(int seconds) {
            this.seconds = seconds;
        }

        public int getSeconds() {
            return seconds;
        }

        public void setPlayProgress(int progress) {
            this.playProgress = progress;
        }

        public int getPlayProgress() {
            return playProgress;
        }


        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserRole(int userRole) {
            this.userRole = userRole;
        }

        public int getUserRole() {
            return userRole;
        }


        public int getUserPanelRole() {
            return userPanelRole;
        }

        public void setUserPanelRole(int userPanelRole) {
            this.userPanelRole = userPanelRole;
        }

        public void setUserVerify(int userVerify) {
            this.userVerify = userVerify;
        }

        public int getUserVerify() {
            return userVerify;
        }

        public int getUserMasterType() {
            return userMasterType;
        }

        public void setUserMasterType(int userMasterType) {
            this.userMasterType = userMasterType;
        }

        public void setUserIdentity(String userIdentity) {
            this.userIdentity = userIdentity;
        }

        public String getUserIdentity() {
            return userIdentity;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserImage(String userImage) {
            this.userImage = userImage;
        }

        public String getUserImage() {
            return userImage;
        }

        public void setUserAuraColor(String userAuraColor) {
            this.userAuraColor = userAuraColor;
        }

        public String getUserAuraColor() {
            return userAuraColor;
        }

        public void setUserTags(List<String> userTags) {
            this.userTags = userTags;
        }

        public List<String> getUserTags() {
            return userTags;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public int getGender() {
            return gender;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public int getAge() {
            return age;
        }

        public List<String> getUserImages() {
            return userImages;
        }

        public void setUserImages(List<String> userImages) {
            this.userImages = userImages;
        }

        public void setShotText(String shotText) {
            this.shotText = shotText;
        }

        public String getShotText() {
            return shotText;
        }

        public void setShots(List<User> shots) {
            this.shots = shots;
        }

        public List<User> getShots() {
            return shots;
        }

        public void setFriendText(String friendText) {
            this.friendText = friendText;
        }

        public String getFriendText() {
            return friendText;
        }

        public void setFriends(List<User> friends) {
            this.friends = friends;
        }

        public List<User> getFriends() {
            return friends;
        }

        public void setVideoCoverUrl(String videoCoverUrl) {
            this.videoCoverUrl = videoCoverUrl;
        }

        public String getVideoCoverUrl() {
            return videoCoverUrl;
        }

        public void setPreviewVideoUrl(String previewVideoUrl) {
            this.previewVideoUrl = previewVideoUrl;
        }

        public String getPreviewVideoUrl() {
            return previewVideoUrl;
        }

        public void setLiveId(int liveId) {
            this.liveId = liveId;
        }

        public int getLiveId() {
            return liveId;
        }

        public void setHallId(int hallId) {
            this.hallId = hallId;
        }

        public int getHallId() {
            return hallId;
        }

        public void setHallType(int hallType) {
            this.hallType = hallType;
        }

        public int getHallType() {
            return hallType;
        }

        public void setHallName(String hallName) {
            this.hallName = hallName;
        }

        public String getHallName() {
            return hallName;
        }

        public void setHallLogoUrl(String hallLogoUrl) {
            this.hallLogoUrl = hallLogoUrl;
        }

        public String getHallLogoUrl() {
            return hallLogoUrl;
        }

        public List<StarRoom.ActivityInfo> getActivities() {
            return activities;
        }

        public void setActivities(List<StarRoom.ActivityInfo> activities) {
            this.activities = activities;
        }

        public boolean isHasVisible() {
            return hasVisible;
        }

        public void setHasVisible(boolean hasVisible) {
            this.hasVisible = hasVisible;
        }

        public String getUserLink() {
            return userLink;
        }

        public void setUserLink(String userLink) {
            this.userLink = userLink;
        }
    }
}
