/*
 * Holds one entry of the movie fan square, which is either a section header or a person, star or
 * shot. As a SectionEntity of the BaseRecyclerViewAdapterHelper library it carries the header flag
 * and header text given to the constructor. An entry can carry a user profile with an online state
 * and friend state, a room, statistics and the user's comments, as well as special data: status,
 * times, progress, countdown, joiners, service fee and estimated box office. Only title, type,
 * friendState and countdown can be changed after it is built.
 */
package com.pribenix.videosession.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A movie fan, star or shot on the fan square; a section header when isHeader is set.
 */
public class MoiveFanBean extends SectionEntity<MoiveFanBean> {
    /**
     * showMore is set only by the constructor; it has no setter.
     */
    private boolean showMore;
    /**
     * title and type are the only fields besides friendState and countdown that have setters.
     */
    private String title;
    private int type;

    /**
     * From here to statistics come the user-profile fields; they have only getters.
     */
    private String userId;
    private String nickname;
    private String userRemark;
    private String photo;
    private int sex;
    private int age;
    private String color;
    private String favouriteMovie;
    private String sourceName;
    private String identity;
    private String signature;
    private String homePage;
    private int userVerify;
    private int isBuildRoom;
    private List<String> labels;
    private int state;
    private String stateName;
    private String userOnlineStatusColor;
    /**
     * friendState keeps the int form; isFriend turns it into a boolean.
     */
    private int friendState;
    private int enableSpecial;
    private String buttonText;
    /**
     * room and statistics are nested objects that may be null.
     */
    private RoomBean room;
    private Statistics statistics;

    /**
     * From here on come the special's fields; only countdown among them has a setter.
     */
    private long crowdId;
    private int status;
    private String beginTime;
    private String endTime;
    private float progress;
    /**
     * The countdown can be overwritten on the same entry through setCountdown.
     */
    private long countdown;
    private int joinCount;
    private List<String> joinPhotos;
    private List<CommentsBean> comments;
    private String totalServiceFee;
    /**
     * totalServiceFee and estimateBoxOffice are strings kept as given and never parsed here.
     */
    private String estimateBoxOffice;

    /**
     * Hands isHeader and header to SectionEntity; showMore is the only field this constructor sets
     * itself, e.g. new MoiveFanBean(true, "Stars", true) builds a header row that offers a more
     * link.
     */
    public MoiveFanBean(boolean isHeader, String header, boolean showMore) {
        super(isHeader, header);
        this.showMore = showMore;
    }

    public boolean isShowMore() { return showMore; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getUserId() { return userId; }
    public String getNickname() { return nickname; }
    public String getUserRemark() { return userRemark; }
    public String getPhoto() { return photo; }
    public int getSex() { return sex; }
    public int getAge() { return age; }
    public String getColor() { return color; }
    public String getFavouriteMovie() { return favouriteMovie; }
    public String getSourceName() { return sourceName; }
    public String getIdentity() { return identity; }
    public String getSignature() { return signature; }
    public String getHomePage() { return homePage; }
    public int getUserVerify() { return userVerify; }
    public int getIsBuildRoom() { return isBuildRoom; }
    public List<String> getLabels() { return labels; }
    public int getState() { return state; }
    public String getStateName() { return stateName; }
    public String getUserOnlineStatusColor() { return userOnlineStatusColor; }
    public int getFriendState() { return friendState; }

    /**
     * friendState: 0 none, 1 applied, 2 friends.
     */
    public boolean isFriend() { return friendState == 2; }

    /**
     * Takes the raw int state despite its name, e.g. setFriend(2) makes isFriend true, while
     * setFriend(1) leaves it false.
     */
    public void setFriend(int friendState) { this.friendState = friendState; }
    public int getEnableSpecial() { return enableSpecial; }
    public String getButtonText() { return buttonText; }
    public RoomBean getRoom() { return room; }
    public Statistics getStatistics() { return statistics; }
    public long getCrowdId() { return crowdId; }
    public int getStatus() { return status; }
    public String getBeginTime() { return beginTime; }
    public String getEndTime() { return endTime; }
    public float getProgress() { return progress; }
    public long getCountdown() { return countdown; }
    public void setCountdown(long countdown) { this.countdown = countdown; }
    public int getJoinCount() { return joinCount; }
    public List<String> getJoinPhotos() { return joinPhotos; }
    public List<CommentsBean> getComments() { return comments; }
    public String getTotalServiceFee() { return totalServiceFee; }
    public String getEstimateBoxOffice() { return estimateBoxOffice; }

    /**
     * Room data of a user: room id, film name, a title and the play time, all as strings.
     */
    public static class RoomBean implements Serializable {
        private String roomId;
        private String filmName;
        private String titleX;
        private String playTime;

        public String getRoomId() { return roomId; }
        public String getFilmName() { return filmName; }
        public String getTitleX() { return titleX; }
        public String getPlayTime() { return playTime; }
    }

    /**
     * Counts and rates are stored as strings, each paired with its label text, so nothing here
     * parses or formats them.
     */
    public static class Statistics implements Serializable {
        private String acceptCount;
        private String acceptText;
        private String joinCount;
        private String joinText;
        private String successRate;
        private String successText;

        public String getAcceptCount() { return acceptCount; }
        public String getAcceptText() { return acceptText; }
        public String getJoinCount() { return joinCount; }
        public String getJoinText() { return joinText; }
        public String getSuccessRate() { return successRate; }
        public String getSuccessText() { return successText; }
    }

    /**
     * One short comment shown under an entry: the commenter's image, role, name, remark and text.
     */
    public static class CommentsBean implements Serializable {
        private String userImage;
        private int userRole;
        private String userName;
        private String userRemark;
        private String content;

        public String getUserImage() { return userImage; }
        public int getUserRole() { return userRole; }
        public String getUserName() { return userName; }
        public String getUserRemark() { return userRemark; }
        public String getContent() { return content; }
    }
}
