/*
 * Holds the state of one room as a flat set of private fields, each paired with a getter that
 * returns the stored value and a setter that overwrites it. Nothing is computed, validated or kept
 * in step between fields, so any mix of values can be stored. Fields never set keep Java defaults:
 * 0 for numbers and null for strings and nested beans. Nested beans are kept by reference, so
 * changes made through a returned bean show up in this instance.
 */
package com.pribenix.videosession.bean;

import com.jess.arms.bean.RoomContentBean;
import com.jess.arms.bean.SessionUserBean;
import com.pribenix.share.bean.ShareInfoBean;

public class RoomInfo {
    /**
     * Named id here, whereas RoomInfo1V1 has a roomId field and no id field, so copying between
     * the two classes means mapping the names by hand.
     */
    private int id;
    private String name;
    private int userId;// 用户ID,其他人用userId比较
    /**
     * A long here but a String in RoomInfo1V1, so copying between the classes needs a conversion
     * such as String.valueOf or Long.parseLong, the latter throwing on null or non-numeric text.
     */
    private long filmId;
    /**
     * spuId is text while skuId is an int; the two are stored independently and never
     * cross-checked.
     */
    private String spuId;
    private int skuId;
    private String filmName;
    private String filmImg;
    private String filmImgHor;
    private int liveId;
    private int status;
    private int seconds;// 座驾开过场动画时间
    /**
     * An int here but a String in RoomInfo1V1; a value never set reads as 0.
     */
    private int joinUserNum; //加入互动数量
    /**
     * Same name and String type as in RoomInfo1V1, so it copies across directly.
     */
    private String ticketNo; //票务系统影券码
    private int ticketNum; // 可使用票数的数量（密码、影券、购买）
    private int userType;
    private int speakStatus;
    private int forbidden;
    /**
     * Plain int with default 0; nothing here counts it down, so it changes only through
     * setPremiereSeconds.
     */
    private int premiereSeconds;
    private int ticketType;
    /**
     * Kept apart from liveShare; setting one leaves the other untouched, and either may be null.
     */
    private ShareInfoBean share;
    /**
     * A value never set is 0, which is not 1, so it falls into the single-person case.
     */
    private int shareMode;// 1为多人分享，其他为单人分享
    /**
     * Null until setCurrUserInfo runs; readers should check before calling into it.
     */
    private SessionUserBean currUserInfo;
    private RoomContentBean roomContentInfo;  //第三方配置信息
    /**
     * Stored exactly as passed, with no URL format check here; an unset value is null.
     */
    private String warmLiveUrl; //视频直播流
    private String celebrateLiveUrl;
    private SessionUserBean hostUserInfo;
    /**
     * The two voice URLs are separate slots; each setter changes only its own.
     */
    private String voiceRecordUrl1;
    private String voiceRecordUrl2;
    /**
     * Kept as raw text; this class does no parsing, so any countdown arithmetic happens in the
     * caller.
     */
    private String beginTime; //角标上倒计时
    private String countDownText;
    private String beginText;
    private String readyText;
    private String hostText;
    /**
     * A stored count; it is not derived from any user list in this class.
     */
    private int castCount; //嘉宾数
    private String stationPicUrl; //频道背景图
    private String brandLogoUrl;  //LOGO
    private int beginRoomStatusTime;
    /**
     * A value never set is 0, which matches none of the listed cases.
     */
    private int fieldType;  //1【红包雨】2【弹幕】3【配置允许举手】
    /**
     * A value never set is 0, which already reads as no interaction.
     */
    private int interactionType; //0 【无】1【竞猜】2 【抢答】
    private String activityName;  //活动名称
    private String headBgUrl; //头背景
    private String bottomBgUrl; //底背景
    private String interactionShareUrl; //互动分享所用图片
    /**
     * A value never set is 0, meaning no popup after sharing.
     */
    private int shareStatus; //0无分享后弹窗 1竞猜结果 2抢答结果
    private ShareInfoBean liveShare; //点赞等直播分享
    /**
     * A value never set is 0, the same as the ended state, so an unset field reads as ended.
     */
    private int liveProgress; // 直播进行状态 1-在直播 0-直播结束

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getFilmId() {
        return filmId;
    }

    public void setFilmId(long filmId) {
        this.filmId = filmId;
    }

    public String getSpuId() {
        return spuId;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public String getFilmName() {
        return filmName;
    }

    public void setFilmName(String filmName) {
        this.filmName = filmName;
    }

    public String getFilmImg() {
        return filmImg;
    }

    public void setFilmImg(String filmImg) {
        this.filmImg = filmImg;
    }

    public String getFilmImgHor() {
        return filmImgHor;
    }

    public void setFilmImgHor(String filmImgHor) {
        this.filmImgHor = filmImgHor;
    }

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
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

    public int getJoinUserNum() {
        return joinUserNum;
    }

    public void setJoinUserNum(int joinUserNum) {
        this.joinUserNum = joinUserNum;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public int getTicketNum() {
        return ticketNum;
    }

    public void setTicketNum(int ticketNum) {
        this.ticketNum = ticketNum;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getSpeakStatus() {
        return speakStatus;
    }

    public void setSpeakStatus(int speakStatus) {
        this.speakStatus = speakStatus;
    }

    public int getForbidden() {
        return forbidden;
    }

    public void setForbidden(int forbidden) {
        this.forbidden = forbidden;
    }

    public int getPremiereSeconds() {
        return premiereSeconds;
    }

    public void setPremiereSeconds(int premiereSeconds) {
        this.premiereSeconds = premiereSeconds;
    }

    public int getTicketType() {
        return ticketType;
    }

    public void setTicketType(int ticketType) {
        this.ticketType = ticketType;
    }

    /**
     * Returns the same ShareInfoBean that was set, not a copy, so edits through it change this
     * room.
     */
    public ShareInfoBean getShare() {
        return share;
    }

    public void setShare(ShareInfoBean share) {
        this.share = share;
    }

    public SessionUserBean getCurrUserInfo() {
        return currUserInfo;
    }

    public void setCurrUserInfo(SessionUserBean currUserInfo) {
        this.currUserInfo = currUserInfo;
    }

    /**
     * Returns null unless setRoomContentInfo stored an object.
     */
    public RoomContentBean getRoomContentInfo() {
        return roomContentInfo;
    }

    public void setRoomContentInfo(RoomContentBean roomContentInfo) {
        this.roomContentInfo = roomContentInfo;
    }

    public int getShareMode() {
        return shareMode;
    }

    public void setShareMode(int shareMode) {
        this.shareMode = shareMode;
    }

    public String getWarmLiveUrl() {
        return warmLiveUrl;
    }

    public void setWarmLiveUrl(String warmLiveUrl) {
        this.warmLiveUrl = warmLiveUrl;
    }

    public String getCelebrateLiveUrl() {
        return celebrateLiveUrl;
    }

    public void setCelebrateLiveUrl(String celebrateLiveUrl) {
        this.celebrateLiveUrl = celebrateLiveUrl;
    }

    public SessionUserBean getHostUserInfo() {
        return hostUserInfo;
    }

    public void setHostUserInfo(SessionUserBean hostUserInfo) {
        this.hostUserInfo = hostUserInfo;
    }

    public String getVoiceRecordUrl1() {
        return voiceRecordUrl1;
    }

    public void setVoiceRecordUrl1(String voiceRecordUrl1) {
        this.voiceRecordUrl1 = voiceRecordUrl1;
    }

    public String getVoiceRecordUrl2() {
        return voiceRecordUrl2;
    }

    public void setVoiceRecordUrl2(String voiceRecordUrl2) {
        this.voiceRecordUrl2 = voiceRecordUrl2;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getCountDownText() {
        return countDownText;
    }

    public void setCountDownText(String countDownText) {
        this.countDownText = countDownText;
    }

    public String getBeginText() {
        return beginText;
    }

    public void setBeginText(String beginText) {
        this.beginText = beginText;
    }

    public String getReadyText() {
        return readyText;
    }

    public void setReadyText(String readyText) {
        this.readyText = readyText;
    }

    public String getHostText() {
        return hostText;
    }

    public void setHostText(String hostText) {
        this.hostText = hostText;
    }

    public int getCastCount() {
        return castCount;
    }

    public void setCastCount(int castCount) {
        this.castCount = castCount;
    }

    public String getStationPicUrl() {
        return stationPicUrl;
    }

    public void setStationPicUrl(String stationPicUrl) {
        this.stationPicUrl = stationPicUrl;
    }

    public String getBrandLogoUrl() {
        return brandLogoUrl;
    }

    public void setBrandLogoUrl(String brandLogoUrl) {
        this.brandLogoUrl = brandLogoUrl;
    }

    public int getBeginRoomStatusTime() {
        return beginRoomStatusTime;
    }

    public void setBeginRoomStatusTime(int beginRoomStatusTime) {
        this.beginRoomStatusTime = beginRoomStatusTime;
    }

    public int getFieldType() {
        return fieldType;
    }

    public void setFieldType(int fieldType) {
        this.fieldType = fieldType;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getHeadBgUrl() {
        return headBgUrl;
    }

    public void setHeadBgUrl(String headBgUrl) {
        this.headBgUrl = headBgUrl;
    }

    public String getBottomBgUrl() {
        return bottomBgUrl;
    }

    public void setBottomBgUrl(String bottomBgUrl) {
        this.bottomBgUrl = bottomBgUrl;
    }

    public String getInteractionShareUrl() {
        return interactionShareUrl;
    }

    public void setInteractionShareUrl(String interactionShareUrl) {
        this.interactionShareUrl = interactionShareUrl;
    }

    public int getShareStatus() {
        return shareStatus;
    }

    public void setShareStatus(int shareStatus) {
        this.shareStatus = shareStatus;
    }

    public ShareInfoBean getLiveShare() {
        return liveShare;
    }

    public void setLiveShare(ShareInfoBean liveShare) {
        this.liveShare = liveShare;
    }

    public int getLiveProgress() {
        return liveProgress;
    }

    public void setLiveProgress(int liveProgress) {
        this.liveProgress = liveProgress;
    }
}
