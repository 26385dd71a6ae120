/*
 * Holds the state of one room as plain fields with getter and setter pairs, adding film details,
 * reminder values, KOL time and lists of related users. Nothing is computed or validated, and no
 * field is kept in step with another. filmId and joinUserNum, numbers in RoomInfo, are text here,
 * so they must be parsed before arithmetic. Unset fields stay 0 or null, and lists and beans are
 * returned as the same objects that were stored.
 */
package com.pribenix.videosession.bean;

import com.jess.arms.bean.RoomContentBean;
import com.jess.arms.bean.SessionUserBean;
import com.pribenix.share.bean.ShareInfoBean;

import java.util.List;

public class RoomInfo1V1 {
    /**
     * RoomInfo has an id field where this class has roomId, so mapping between them is done by
     * hand.
     */
    private int roomId;
    private String name;
    private int userId;// 用户ID,其他人用userId比较
    /**
     * Text here but a long in RoomInfo; Long.parseLong turns "123" into 123 and throws on null or
     * non-numeric text.
     */
    private String filmId;
    private String spuId;
    private int skuId;
    private String filmName;
    private String filmImg;
    private String filmImgHor;
    private String filmType; //影片类型
    private String filmCast; //影片演员
    /**
     * Codes are strings, so test with equals, as in "1".equals(getBeginStatus()); a value never
     * set is null, not "0".
     */
    private String beginStatus;  //开始状态，0未开始，1进行中，2已结束，3已取消
    private String beginTime; //开始时间
    private int status;
    private int userType;
    private int speakStatus;
    /**
     * Free text stored as given; RoomInfo has no such field.
     */
    private String createIntro;
    private int forbidden;
    /**
     * Stored by reference and null when unset; RoomInfo also carries a second liveShare bean that
     * this class lacks.
     */
    private ShareInfoBean share;
    /**
     * Null until setList runs; the getter returns the same list object, so adding to it changes
     * this bean.
     */
    private List<SessionUserBean> list; //与我相关的人
    /**
     * Null until setOwner runs; hostUserInfo is a separate field and is not filled from this one.
     */
    private SessionUserBean owner;  //房主信息
    /**
     * Separate from joinUserNum: the count is not derived from this list, so the two can disagree.
     */
    private List<SessionUserBean> joinUserList; //加入房间的用户
    /**
     * Text, not a number; Integer.parseInt("12") gives 12, while null throws
     * NumberFormatException.
     */
    private String joinUserNum;  //加入房间人数
    /**
     * Also kept as text, with no parsing or range check here.
     */
    private String num;  //问题数
    private SessionUserBean hostUserInfo;
    private String hostText; //房主观影时长
    private String beginText; //角标上第二行倒计时
    private String readyText; // 视频上第二行倒计时
    /**
     * A value never set is 0, which matches none of the three listed cases.
     */
    private int fieldType;  //1【红包雨】2【弹幕】3【配置允许举手】
    /**
     * Null unless setRoomContentInfo stores an object; check before reading its fields.
     */
    private RoomContentBean roomContentInfo;  //第三方配置信息
    /**
     * remindStatus and remindSecond are set independently; changing one never resets the other.
     */
    private int remindStatus;
    private int remindSecond;
    private String stationPicUrl; //频道背景图
    private String ticketNo; //票务系统影券码
    private int ticketType;
    /**
     * Stored as given with no URL check; unset is null.
     */
    private String warmLiveUrl;
    private String celebrateLiveUrl; //GV直播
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
    /**
     * Two separate voice slots; each setter changes only its own.
     */
    private String voiceRecordUrl1;  //录制的音频1
    private String voiceRecordUrl2;  //录制的音频2
    /**
     * No legend is attached here, unlike the same field in RoomInfo; the value is stored as given
     * and reads 0 when unset.
     */
    private int liveProgress;
    private int beginRoomStatusTime;
    private int liveId;
    /**
     * Unset reads as 0; no meaning is assigned to its values in this class.
     */
    private int userFriendStatus;
    private int kolSeconds; //KOL时长

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public int getUserFriendStatus() {
        return userFriendStatus;
    }

    public void setUserFriendStatus(int userFriendStatus) {
        this.userFriendStatus = userFriendStatus;
    }

    public int getKolSeconds() {
        return kolSeconds;
    }

    public void setKolSeconds(int kolSeconds) {
        this.kolSeconds = kolSeconds;
    }

    public String getVoiceRecordUrl1() {
        return voiceRecordUrl1;
    }

    public void setVoiceRecordUrl1(String voiceRecordUrl1) {
        this.voiceRecordUrl1 = voiceRecordUrl1;
    }

    public int getLiveProgress() {
        return liveProgress;
    }

    public void setLiveProgress(int liveProgress) {
        this.liveProgress = liveProgress;
    }

    public String getVoiceRecordUrl2() {
        return voiceRecordUrl2;
    }

    public void setVoiceRecordUrl2(String voiceRecordUrl2) {
        this.voiceRecordUrl2 = voiceRecordUrl2;
    }

    public int getBeginRoomStatusTime() {
        return beginRoomStatusTime;
    }

    public void setBeginRoomStatusTime(int beginRoomStatusTime) {
        this.beginRoomStatusTime = beginRoomStatusTime;
    }

    public int getRoomId() {
        return roomId;
    }

    /**
     * The parameter is named id but the value lands in roomId, so getRoomId returns it.
     */
    public void setRoomId(int id) {
        this.roomId = id;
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

    public String getFilmId() {
        return filmId;
    }

    public void setFilmId(String filmId) {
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

    public String getFilmType() {
        return filmType;
    }

    public void setFilmType(String filmType) {
        this.filmType = filmType;
    }

    public String getFilmCast() {
        return filmCast;
    }

    public void setFilmCast(String filmCast) {
        this.filmCast = filmCast;
    }

    /**
     * Returns the raw string or null; no mapping to the listed states happens here.
     */
    public String getBeginStatus() {
        return beginStatus;
    }

    public void setBeginStatus(String beginStatus) {
        this.beginStatus = beginStatus;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public String getCreateIntro() {
        return createIntro;
    }

    public void setCreateIntro(String createIntro) {
        this.createIntro = createIntro;
    }

    public ShareInfoBean getShare() {
        return share;
    }

    public void setShare(ShareInfoBean share) {
        this.share = share;
    }

    public List<SessionUserBean> getList() {
        return list;
    }

    public void setList(List<SessionUserBean> list) {
        this.list = list;
    }

    public SessionUserBean getOwner() {
        return owner;
    }

    public void setOwner(SessionUserBean owner) {
        this.owner = owner;
    }

    /**
     * Returns the stored list or null; callers should check before iterating.
     */
    public List<SessionUserBean> getJoinUserList() {
        return joinUserList;
    }

    public void setJoinUserList(List<SessionUserBean> joinUserList) {
        this.joinUserList = joinUserList;
    }

    public String getJoinUserNum() {
        return joinUserNum;
    }

    public void setJoinUserNum(String joinUserNum) {
        this.joinUserNum = joinUserNum;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public SessionUserBean getHostUserInfo() {
        return hostUserInfo;
    }

    public void setHostUserInfo(SessionUserBean hostUserInfo) {
        this.hostUserInfo = hostUserInfo;
    }

    public String getHostText() {
        return hostText;
    }

    public void setHostText(String hostText) {
        this.hostText = hostText;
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

    public int getFieldType() {
        return fieldType;
    }

    public void setFieldType(int fieldType) {
        this.fieldType = fieldType;
    }

    public RoomContentBean getRoomContentInfo() {
        return roomContentInfo;
    }

    public void setRoomContentInfo(RoomContentBean roomContentInfo) {
        this.roomContentInfo = roomContentInfo;
    }

    public int getRemindStatus() {
        return remindStatus;
    }

    public void setRemindStatus(int remindStatus) {
        this.remindStatus = remindStatus;
    }

    public int getRemindSecond() {
        return remindSecond;
    }

    public void setRemindSecond(int remindSecond) {
        this.remindSecond = remindSecond;
    }

    public String getStationPicUrl() {
        return stationPicUrl;
    }

    public void setStationPicUrl(String stationPicUrl) {
        this.stationPicUrl = stationPicUrl;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public int getTicketType() {
        return ticketType;
    }

    public void setTicketType(int ticketType) {
        this.ticketType = ticketType;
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
}
