/*
 * Describes one room as a plain serializable object: room and film identifiers, live and
 * projection states, ticket data, the user's role and speaking rights, timing texts, host info,
 * audio URLs and sharing data. It also holds nested SessionUserBean, ShareInfoBean and
 * RoomContentBean values. Every field is private and has a getter and a setter that return or
 * overwrite it as is, with no validation or derived values. For Java serialization to write an
 * instance, every non-null nested object must itself be serializable; RoomContentBean is.
 */
package com.jess.arms.bean;

import com.pribenix.share.bean.ShareInfoBean;

import java.io.Serializable;

public class RoomPlayBean implements Serializable {


    private int id;//直播间id
    private String name;//直播间名称
    private int userId;//用户id
    /**
     * setFieldType does not check the stored int against the listed values, so any int passes
     * through.
     */
    private int fieldType;//场次的类型  场次类型，2：首家首播，1：首映礼，0：暖场影片，40：校园吐槽间
    /**
     * filmId is a long, skuId an int and spuId a String, so the three ids need different handling
     * when they are compared or passed on.
     */
    private long filmId;//影片id
    private String spuId;//spu id
    private int skuId;//sku id
    private String filmName;//影片名称
    private String filmImg;//影片封面
    private String filmImgHor;
    /**
     * liveId and id are separate ints, and setting one never updates the other.
     */
    private int liveId;//直播id
    /**
     * status and projectionStatus have the same five-value comment but are separate fields, each
     * set on its own.
     */
    private int status;//直播间状态 1：直播状态，2：回放状态 ,3:直播即将开始,4:直播结束即将转回放,5:回放结束即将转直播
    private int seconds;//票务更新时间
    /**
     * joinUserNum, ticketNum and castCount are plain ints with no lower bound, so a negative count
     * is stored unchanged.
     */
    private int joinUserNum;//加入直播间人数
    private String ticketNo;//取票码
    private int ticketNum;//票数
    /**
     * userType, speakStatus and forbidden are raw ints; the codes in the comments are not
     * enforced, so callers compare against those numbers directly.
     */
    private int userType;//用户身份 1:观众 2：管理员 3：主播
    private int speakStatus;//发言状态
    private int forbidden;//禁言状态：0：正常 1：禁言
    private int premiereSeconds;
    /**
     * currUserInfo and hostUserInfo are two separate SessionUserBean references. Each setter
     * stores the object it is given, so later changes to that object show through the getter.
     */
    private SessionUserBean currUserInfo;
    /**
     * Both numbered URL setters take a parameter named recordUrl, and each writes only its own
     * numbered field.
     */
    private String     voiceRecordUrl1;//制热音频语音
    private String     voiceRecordUrl2;//即将开场语音
    /**
     * beginTime is kept as a String, so any date parsing happens outside this class.
     */
    private String     beginTime;
    /**
     * countDownText, beginText and readyText are free strings stored as given, with no formatting
     * or defaults applied here.
     */
    private String     countDownText;
    private String     beginText;
    private String     readyText;
    private SessionUserBean       hostUserInfo;//主持人信息
    private String     hostText;//主持人文案
    private int        castCount;
    private ShareInfoBean        share;
    private String     stationPicUrl;//封面图
    /**
     * roomContentInfo holds a RoomContentBean with an audio path and a playback progress. The
     * getter returns that same instance, so a caller that changes it changes this room's content.
     */
    private RoomContentBean roomContentInfo;
    /**
     * setTicketType assigns the field without this, since its parameter name pTicketType differs
     * from the field name.
     */
    private int        ticketType;//1普通票 2 明星票
    //1互动，2看直播,3沙龙分享，4聊天室主题音乐(已停用)
    private int        interactionType;

    /**
     * The accessors for this field and for interactionType sit near the top of the class, ahead of
     * the ones for id.
     */
    private int beginRoomStatusTime;//启播时间

    private String brandLogoUrl;

    //1：直播状态，2：回放状态 ,3:直播即将开始,4:直播结束即将转回放,5:回放结束即将转直播
    private int        projectionStatus;
    /**
     * setShareMode does not enforce the codes 1 and 2 and stores any int.
     */
    private int shareMode;//分享模式  1、陪看 2、永久有效

    //首映礼
    private String  warmLiveUrl;//制热音频
    /**
     * warmLiveUrl and celebrateLiveUrl are kept apart from voiceRecordUrl1 and voiceRecordUrl2,
     * even though their comments describe the same kinds of audio; each pair is read and written
     * on its own.
     */
    private String  celebrateLiveUrl;//即将开场音频


    /**
     * interactionType accepts any int through this setter, including 4, which its comment marks as
     * no longer used.
     */
    public int getInteractionType() {
        return interactionType;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public int getBeginRoomStatusTime() {
        return beginRoomStatusTime;
    }

    public void setBeginRoomStatusTime(int beginRoomStatusTime) {
        this.beginRoomStatusTime = beginRoomStatusTime;
    }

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

    public int getFieldType() {
        return fieldType;
    }

    public void setFieldType(int fieldType) {
        this.fieldType = fieldType;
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

    public String getVoiceRecordUrl1() {
        return voiceRecordUrl1;
    }

    public void setVoiceRecordUrl1(String recordUrl) {
        this.voiceRecordUrl1 = recordUrl;
    }

    public String getVoiceRecordUrl2() {
        return voiceRecordUrl2;
    }

    public void setVoiceRecordUrl2(String recordUrl) {
        this.voiceRecordUrl2 = recordUrl;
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

    public RoomContentBean getRoomContentInfo() {
        return roomContentInfo;
    }

    public void setRoomContentInfo(RoomContentBean roomContentInfo) {
        this.roomContentInfo = roomContentInfo;
    }

    public int getTicketType() {
        return ticketType;
    }

    public void setTicketType(int pTicketType) {
        ticketType = pTicketType;
    }

    public String getBrandLogoUrl() {
        return brandLogoUrl;
    }

    public void setBrandLogoUrl(String brandLogoUrl) {
        this.brandLogoUrl = brandLogoUrl;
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

    public int getProjectionStatus() {
        return projectionStatus;
    }

    public void setProjectionStatus(int projectionStatus) {
        this.projectionStatus = projectionStatus;
    }


}
