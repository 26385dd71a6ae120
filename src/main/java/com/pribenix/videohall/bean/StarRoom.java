/*
 * Models one room as five separately filled sections (ad, room, guests, audience and comments),
 * each a static nested type, plus a public hasShow flag. The nested types are plain holders with
 * accessors; User serves every person listed in the guest, audience and comment sections, and
 * ActivityInfo lists feed RoomInfo. RoomCompletedList reuses these nested types for finished
 * rooms, and StarRoomSchedule collects StarRoom objects in pages. No section is created by
 * default, so each section getter returns null until its setter runs.
 */
package com.pribenix.videohall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 影咖房间模型
 */
public class StarRoom {

    private AdInfo adInfo;
    /**
     * Declared as the nested StarRoom.RoomInfo, which shadows the top-level RoomInfo class of this
     * package inside this file.
     */
    private RoomInfo roomInfo;
    private GuestInfo guestInfo;
    private AudienceInfo audienceInfo;
    private CommentInfo commentInfo;
    /**
     * Public and defaulted to false; unlike the sections it has no accessor, and RoomHistory has
     * no counterpart, so a StarRoom rebuilt from a history entry starts with it false.
     */
    public boolean hasShow = false;

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    public GuestInfo getGuestInfo() {
        return guestInfo;
    }

    public void setGuestInfo(GuestInfo guestInfo) {
        this.guestInfo = guestInfo;
    }

    public AudienceInfo getAudienceInfo() {
        return audienceInfo;
    }

    public void setAudienceInfo(AudienceInfo audienceInfo) {
        this.audienceInfo = audienceInfo;
    }

    public CommentInfo getCommentInfo() {
        return commentInfo;
    }

    public void setCommentInfo(CommentInfo commentInfo) {
        this.commentInfo = commentInfo;
    }


    /**
     * adId is a public field with no accessors, while adName and adImage are private behind
     * getters and setters, so code must use both styles to read a full ad.
     */
    public static class AdInfo {
        public String adId;
        private String adName;
        private String adImage;

        public String getAdName() {
            return adName;
        }

        public void setAdName(String adName) {
            this.adName = adName;
        }

        public String getAdImage() {
            return adImage;
        }

        public void setAdImage(String adImage) {
            this.adImage = adImage;
        }
    }

    /**
     * Holds two parallel groups, general audience and friends, each with a user list, a count and
     * three text fields. The count is stored apart from the list, so audienceNum or friendNum may
     * differ from the list size; nothing here derives one from the other, and a list may be null
     * while its count is non-zero.
     */
    public static class AudienceInfo {

        private List<User> audienceList;
        private int audienceNum;
        private String audienceInterFixedPhrase;
        private String audienceInteractDesc;
        private String audienceInterFocus;

        private List<User> friendList;
        private int friendNum;
        private String friendInteractDesc;
        private String friendInterFocus;
        private String friendInterFixedPhrase;

        public List<User> getFriendList() {
            return friendList;
        }

        public void setFriendList(List<User> friendList) {
            this.friendList = friendList;
        }

        public int getFriendNum() {
            return friendNum;
        }

        public void setFriendNum(int friendNum) {
            this.friendNum = friendNum;
        }

        public String getFriendInteractDesc() {
            return friendInteractDesc;
        }

        public void setFriendInteractDesc(String friendInteractDesc) {
            this.friendInteractDesc = friendInteractDesc;
        }

        public String getFriendInterFocus() {
            return friendInterFocus;
        }

        public void setFriendInterFocus(String friendInterFocus) {
            this.friendInterFocus = friendInterFocus;
        }

        public String getFriendInterFixedPhrase() {
            return friendInterFixedPhrase;
        }

        public void setFriendInterFixedPhrase(String friendInterFixedPhrase) {
            this.friendInterFixedPhrase = friendInterFixedPhrase;
        }

        /**
         * Like every list getter in this file, returns the stored list itself rather than a copy,
         * so changes made by the caller are visible through this object.
         */
        public List<User> getAudienceList() {
            return audienceList;
        }

        /**
         * Stores the caller's list as given, with no copy and no null check.
         */
        public void setAudienceList(List<User> audienceList) {
            this.audienceList = audienceList;
        }

        public int getAudienceNum() {
            return audienceNum;
        }

        public void setAudienceNum(int audienceNum) {
            this.audienceNum = audienceNum;
        }

        public String getAudienceInteractDesc() {
            return audienceInteractDesc;
        }

        public void setAudienceInteractDesc(String audienceInteractDesc) {
            this.audienceInteractDesc = audienceInteractDesc;
        }

        public String getAudienceInterFocus() {
            return audienceInterFocus;
        }

        public void setAudienceInterFocus(String audienceInterFocus) {
            this.audienceInterFocus = audienceInterFocus;
        }

        public String getAudienceInterFixedPhrase() {
            return audienceInterFixedPhrase;
        }

        public void setAudienceInterFixedPhrase(String audienceInterFixedPhrase) {
            this.audienceInterFixedPhrase = audienceInterFixedPhrase;
        }
    }

    /**
     * commentNum and commentNumDesc are set separately, so the text need not match the number;
     * lastComments reuses the User type rather than a dedicated comment type.
     */
    public static class CommentInfo {
        private int commentNum;
        private String commentNumDesc;
        private List<User> lastComments;

        public int getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public String getCommentNumDesc() {
            return commentNumDesc;
        }

        public void setCommentNumDesc(String commentNumDesc) {
            this.commentNumDesc = commentNumDesc;
        }

        public List<User> getLastComments() {
            return lastComments;
        }

        public void setLastComments(List<User> lastComments) {
            this.lastComments = lastComments;
        }
    }

    /**
     * Keeps two user lists, guestList and activeGuestList, set independently; nothing checks that
     * active guests also appear in guestList. The remaining fields are display texts, and
     * guestName is a single string beside the lists.
     */
    public static class GuestInfo {
        private List<User> guestList;
        private String guestIdentDesc;
        private List<User> activeGuestList;
        private String guestInfoDesc;
        private String guestInteractDesc;
        private String guestName;
        private String guestInterFocus;
        private String guestInterFixedPhrase;

        public List<User> getGuestList() {
            return guestList;
        }

        public void setGuestList(List<User> guestList) {
            this.guestList = guestList;
        }

        public String getGuestIdentDesc() {
            return guestIdentDesc;
        }

        public void setGuestIdentDesc(String guestIdentDesc) {
            this.guestIdentDesc = guestIdentDesc;
        }

        public List<User> getActiveGuestList() {
            return activeGuestList;
        }

        public void setActiveGuestList(List<User> activeGuestList) {
            this.activeGuestList = activeGuestList;
        }

        public String getGuestInfoDesc() {
            return guestInfoDesc;
        }

        public void setGuestInfoDesc(String guestInfoDesc) {
            this.guestInfoDesc = guestInfoDesc;
        }

        public String getGuestInteractDesc() {
            return guestInteractDesc;
        }

        public void setGuestInteractDesc(String guestInteractDesc) {
            this.guestInteractDesc = guestInteractDesc;
        }

        public String getGuestName() {
            return guestName;
        }

        public void setGuestName(String guestName) {
            this.guestName = guestName;
        }

        public String getGuestInterFocus() {
            return guestInterFocus;
        }

        public void setGuestInterFocus(String guestInterFocus) {
            this.guestInterFocus = guestInterFocus;
        }

        public String getGuestInterFixedPhrase() {
            return guestInterFixedPhrase;
        }

        public void setGuestInterFixedPhrase(String guestInterFixedPhrase) {
            this.guestInterFixedPhrase = guestInterFixedPhrase;
        }

    }

    /**
     * Room details in one flat holder: identifiers, poster and start time, an action with display
     * name and route, ticket counts, timing values, activity flags and links. Most fields are
     * private behind accessors; adOwnerName and scheduleId are public fields with none. It shares
     * its name with the top-level RoomInfo class of this package but is a different type, so the
     * two cannot be assigned to each other.
     */
    public static class RoomInfo {
        private int id;
        private int skuId;
        private String spuId;
        private long filmId;
        private String name;
        private String userName;
        private String poster;
        private String beginTime;
        private int cueLight;
        private int type;
        /**
         * actionStatus, actionDisplayName and actionRouteAddress are stored side by side with no
         * rule linking them; this class does not use the route string.
         */
        private int actionStatus;
        private String actionDisplayName;
        private String actionRouteAddress;
        private int playStatus;
        /**
         * ticketTotalNum and ticketSoldNum are independent ints; nothing keeps sold at or below
         * total, so a remaining count such as 100 total minus 30 sold giving 70 is only as correct
         * as the two values supplied.
         */
        private int ticketTotalNum;
        private int ticketSoldNum;
        private String ticketSalesDesc;
        /**
         * An int flag, not a boolean, so callers compare it against the producer's values.
         */
        private int isFreeRoom;
        /**
         * Same pair as in the top-level RoomInfo, but nothing copies values between the two types.
         */
        private int timingStatus;
        private int timingValue;
        /**
         * The two activity flags are independent of the activities list; a flag can be true while
         * the list is null or empty, and the reverse.
         */
        private boolean haveRedPackageRainActivity;
        private boolean haveLotteryActivity;
        private List<ActivityInfo> activities;
        /**
         * Page links kept as unvalidated strings; nothing here checks their form.
         */
        private String endPageUrl;
        public String adOwnerName;
        private String invitationPageUrl;
        public int scheduleId;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public void setSpuId(String spuId) {
            this.spuId = spuId;
        }

        public long getFilmId() {
            return filmId;
        }

        public void setFilmId(long filmId) {
            this.filmId = filmId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getPoster() {
            return poster;
        }

        public void setPoster(String poster) {
            this.poster = poster;
        }

        /**
         * beginTime is a raw string; nothing here parses it or compares it with the timing fields.
         */
        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public int getCueLight() {
            return cueLight;
        }

        public void setCueLight(int cueLight) {
            this.cueLight = cueLight;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getActionStatus() {
            return actionStatus;
        }

        public void setActionStatus(int actionStatus) {
            this.actionStatus = actionStatus;
        }

        public String getActionDisplayName() {
            return actionDisplayName;
        }

        public void setActionDisplayName(String actionDisplayName) {
            this.actionDisplayName = actionDisplayName;
        }

        public String getActionRouteAddress() {
            return actionRouteAddress;
        }

        public void setActionRouteAddress(String actionRouteAddress) {
            this.actionRouteAddress = actionRouteAddress;
        }

        public int getPlayStatus() {
            return playStatus;
        }

        public void setPlayStatus(int playStatus) {
            this.playStatus = playStatus;
        }

        public int getTicketTotalNum() {
            return ticketTotalNum;
        }

        public void setTicketTotalNum(int ticketTotalNum) {
            this.ticketTotalNum = ticketTotalNum;
        }

        public int getTicketSoldNum() {
            return ticketSoldNum;
        }

        public void setTicketSoldNum(int ticketSoldNum) {
            this.ticketSoldNum = ticketSoldNum;
        }

        /**
         * ticketSalesDesc is free text set apart from the two counts, so it is not regenerated
         * when they change.
         */
        public String getTicketSalesDesc() {
            return ticketSalesDesc;
        }

        public void setTicketSalesDesc(String ticketSalesDesc) {
            this.ticketSalesDesc = ticketSalesDesc;
        }

        public int getIsFreeRoom() {
            return isFreeRoom;
        }

        public void setIsFreeRoom(int isFreeRoom) {
            this.isFreeRoom = isFreeRoom;
        }


        public int getTimingStatus() {
            return timingStatus;
        }

        public void setTimingStatus(int timingStatus) {
            this.timingStatus = timingStatus;
        }

        public int getTimingValue() {
            return timingValue;
        }

        public void setTimingValue(int timingValue) {
            this.timingValue = timingValue;
        }

        /**
         * Named without an is or get prefix, so JavaBeans introspection finds only the setters and
         * treats these two booleans as write-only properties, while field-based mappers still fill
         * the fields.
         */
        public boolean haveRedPackageRainActivity() {
            return haveRedPackageRainActivity;
        }

        public void setHaveRedPackageRainActivity(boolean haveRedPackageRainActivity) {
            this.haveRedPackageRainActivity = haveRedPackageRainActivity;
        }

        public boolean haveLotteryActivity() {
            return haveLotteryActivity;
        }

        public void setHaveLotteryActivity(boolean haveLotteryActivity) {
            this.haveLotteryActivity = haveLotteryActivity;
        }

        public String getEndPageUrl() {
            return endPageUrl;
        }

        public void setEndPageUrl(String endPageUrl) {
            this.endPageUrl = endPageUrl;
        }

        public String getInvitationPageUrl() {
            return invitationPageUrl;
        }

        public void setInvitationPageUrl(String invitationPageUrl) {
            this.invitationPageUrl = invitationPageUrl;
        }

        /**
         * Accessors use the name activityList while the field is activities, so field-based and
         * accessor-based mappers see different property names.
         */
        public List<ActivityInfo> getActivityList() {
            return activities;
        }

        public void setActivityList(List<ActivityInfo> activityList) {
            this.activities = activityList;
        }
    }


    /**
     * The only Serializable type in this file, and it declares no serialVersionUID, so the runtime
     * derives one from the class structure and most member changes make earlier serialized
     * instances unreadable.
     */
    public static class ActivityInfo implements Serializable {

        /**
         * type : 3
         * title : 有愿望一定会实现
         */

        private int type;
        private String title;
        /**
         * icon is not listed in the notes above and, like title, is stored as given.
         */
        private String icon;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

    }


    /**
     * userId	int	评论用户ID
     * 标识	true
     * userName	string	评论用户昵称
     * 标识	true
     * userImage	string	评论用户头像
     * 标识	true
     * identDesc	string	身份描述文案
     * 标识	true
     * userIdentity	string	身份描述文案
     * 标识
     * userRemark	string	身份标签文字描述
     * true
     * userAuraColor	string	打赏光环颜色
     * true
     * userMasterType	int	大主播类型（荣誉标识）
     * true
     * userRole	int	房间用户行为(0-观众；1-用户发言；2-嘉宾；3-幻灯片)
     * 标识	true
     * userPanelRole	int	用户弹幕样式（0-无；1-实习嘉宾/观影搭子 ；2-嘉宾）
     * true
     * color	string	用户名称颜色值（badge弹幕、成员名单用户昵称）
     * true
     * status	int	嘉宾状态(0-未知；1-在线；3-离开房间)
     * 标识	true
     * content	string	评论内容
     */
    public static class User {
        /**
         * The same type serves guest, audience, friend and comment lists; the class fills nothing
         * itself and never checks the int codes in userRole, userPanelRole, status or
         * userMasterType against any range.
         */
        private int userId;
        private String userName;
        private String userImage;
        private String identDesc;
        private String userIdentity;
        private String userRemark;
        private String userAuraColor;
        private int userMasterType;
        private int userRole;
        private int userPanelRole;
        private String color;
        private int status;
        private String content;
        /**
         * userLink is a public field with no accessors, and userVerify has accessors but does not
         * appear in the notes above the class.
         */
        public String userLink;
        private int userVerify;

        public int getUserId() {
            return userId;
        }

        /**
         * userId is an int, so ids beyond the int range cannot be held.
         */
        public void setUserId(int userId) {
            this.userId = userId;
        }

        /**
         * Returns the raw int; mapping it to a role is left to callers, and values outside the
         * listed ones pass through unchanged.
         */
        public int getUserRole() {
            return userRole;
        }

        public void setUserRole(int userRole) {
            this.userRole = userRole;
        }

        public int getUserPanelRole() {
            return userPanelRole;
        }

        public void setUserPanelRole(int userPanelRole) {
            this.userPanelRole = userPanelRole;
        }

        /**
         * color and userAuraColor are kept as strings; nothing here parses them, so a malformed
         * value is not caught here.
         */
        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getUserIdentity() {
            return userIdentity;
        }

        public void setUserIdentity(String userIdentity) {
            this.userIdentity = userIdentity;
        }

        public int getUserVerify() {
            return userVerify;
        }

        public void setUserVerify(int userVerify) {
            this.userVerify = userVerify;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserRemark() {
            return userRemark;
        }

        public void setUserRemark(String userRemark) {
            this.userRemark = userRemark;
        }

        public String getUserAuraColor() {
            return userAuraColor;
        }

        public void setUserAuraColor(String userAuraColor) {
            this.userAuraColor = userAuraColor;
        }

        public int getUserMasterType() {
            return userMasterType;
        }

        public void setUserMasterType(int userMasterType) {
            this.userMasterType = userMasterType;
        }

        public String getUserImage() {
            return userImage;
        }

        public void setUserImage(String userImage) {
            this.userImage = userImage;
        }

        /**
         * content stays null unless set, for example on entries that are not comments.
         */
        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getIdentDesc() {
            return identDesc;
        }

        public void setIdentDesc(String identDesc) {
            this.identDesc = identDesc;
        }
    }
}
