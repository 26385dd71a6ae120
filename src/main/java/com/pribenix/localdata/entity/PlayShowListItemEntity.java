/*
 * Holds one entry of a user's film and ticket play list as a record of public fields, mostly with
 * get/set pairs, which can be stored through a greenDAO DaoSession and also passed around as a
 * Java-serialized object. Two entries count as equal when their ticketNo and roomId match.
 * hashCode is built from the same two fields, so those two fields act as the identity in
 * hash-based collections. A linked CacheEntity is found by this entry's own id: getCacheEntity
 * loads it lazily through the session and remembers which id it loaded for. The session, the DAO
 * and that remembered key are transient, so a new or deserialized entry must be attached with
 * __setDaoSession before delete, refresh, update or any relation load will work; otherwise they
 * throw DaoException.
 */
package com.pribenix.localdata.entity;

import com.pribenix.localdata.greendao.gen.DaoSession;
import com.pribenix.localdata.greendao.gen.PlayShowListItemEntityDao;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * 持久化片源存储历史
 */
public class PlayShowListItemEntity implements Serializable {
    /**
     * Fixed stream version for Java serialization; changing it makes streams written with the old
     * value fail to read back with InvalidClassException.
     */
    private static final long serialVersionUID = 10002L;

    /**
     * Boxed, so null until assigned. getCacheEntity uses this value as the key for loading the
     * related CacheEntity, and setCacheEntity overwrites it with that entity's id, so the two
     * records share one id.
     */
    public Long id;
    /**
     * Boxed like id and skuId, so null is possible here, unlike the primitive numbers below, which
     * default to 0 or false.
     */
    public Long userId;
    public Long skuId;
    public String filmName;
    public String filmVersion;
    /**
     * 简约描述
     */
    public String schedule;
    public String resolution;
    //电影时长
    public int filmLength;
    public String filmUrlInfo;
    public String filmPosterUrl;
    /**
     * Text form only; unplayableTimeStamp below is a separate numeric field, and no setter here
     * keeps the two in step.
     */
    public String playableTime;
    public String unplayableTime;
    //过期时间
    public long unplayableTimeStamp;
    //总次数
    public int total;
    public int availableNum;
    public int playProgress;
    public String firstPlayProgress;
    //选座码
    public String ticketNo;
    //场排场次key(排期+场地+场次)--用于请求字段
    public int scheduleCode;
    //场地类型：2:巨幕厅 1：公播厅 3:视听ktv
    public int fieldType;
    //1 点播 2直播 3 广告
    public int source;
    //1准备中  0准备好
    public int status;
    //1 点播 2直播 3 片商开场片 4 广告开始片 5 拼团开始片 6拼团结束片
    public int filmStatus;
    public boolean isMenuOpen;
    //当前预约倒计时
    public long countdown;
    //缓存影片标记
    public boolean cacheFlag;
    //无网播放标记
    public String markNoNetPlay;
    //是否开启字幕配音：0不开启，1开启
    public int isNarrator;
    //文字解说（旁白）
    public String narratorTitle;
    //文件类型
    public String sourceImg;
    //展现类型
    public String pageType;
    /**
     * 选座用户头像
     */
    public String userImage;
    /**
     * A String, while skuId above is a boxed Long; the two are not converted into each other
     * anywhere in this class.
     */
    public String spuId;
    public String ticketUpdateTimeStr;

    public int videoSpec;
    public String activeStartTime;
    public String roomUserName;
    public String roomUserImg;
    public String roomUserAbstract;
    public String subject;
    public String myViewing;
    public String activePlayTime;
    public String activeButton;
    public String star;
    public String farmOwner;
    public int usableNum;
    public int playProgressType;
    //房主1：7：自动播放（房主已开始播放影片）（已过影片开场时间）
    public String roomPlayProgressType;
    //选座播放进度
    public long myPlayProgress;
    //单片8 主包7 副包6 传递进放映页
    public int ticketType;
    //可退等退标记1: 最低费用以上能退 0：最低费用以下不能退
    public int checkStatus;
    public String userName;
    //1-已完成/取消 2-进行中(可进入) 3-准备中
    public int activeStatus;
    /**
     * Primitive, so 0 when unset. Together with ticketNo it decides equals and hashCode, so
     * changing it while the entry is in a HashSet or is a HashMap key leaves the entry filed under
     * its old hash and unreachable by lookup.
     */
    public int roomId;
    public long activeCountdown;
    //正在播放 "待播放""播放结束",
    public int activePlayStatus;
    public int listNum;

    public int videoHallShowType;
    public String friendNickName;
    public String friendImage;
    public String displayTime;
    public String adName;
    public String adImage;
    //片商id
    public String filmId;
    //预约状态（0：不能预约 1：能预约），可能返回null：
    public int appointStatus;
    /**
     * Two accessor pairs reach this field, isShowButtomView()/setShowButtomView and
     * getIsShowButtomView/setIsShowButtomView; both pairs read and write the same value.
     */
    public boolean isShowButtomView;
    /**
     * Like isShowButtomView, this field is reached by two accessor pairs,
     * isEmptyView()/setEmptyView and getIsEmptyView/setIsEmptyView, which share the one value.
     */
    public boolean isEmptyView;
    /**
     * Stored by reference: setGuestList and the full constructor keep the caller's list object, so
     * later changes to that list show through this entry. For Java serialization to succeed, a
     * non-null list and its UserEntity elements must themselves be serializable.
     */
    public List<UserEntity> guestList;
    public int roomType;
    //点播剩余时长或直播剩余时间（结合videoStatus）
    public long timingValue;
    /**
     * An int, unlike the long unplayableTimeStamp, countdown and activeCountdown fields, so values
     * above Integer.MAX_VALUE cannot be held here.
     */
    public int activePlayTimeStamp;
    //是否可退初期金额 1-可退 
    public int enableRefund;

    public String getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }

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

    public List<UserEntity> getGuestList() {
        return guestList;
    }

    public void setGuestList(List<UserEntity> guestList) {
        this.guestList = guestList;
    }

    public Long getId() {
        return this.id;
    }

    /**
     * Changing the id also changes what the next getCacheEntity call returns: the remembered key
     * no longer matches, so the relation is loaded again for the new id.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return this.userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getSkuId() {
        return this.skuId;
    }

    public void setSkuId(Long skuId) {
        this.skuId = skuId;
    }

    public String getFilmName() {
        return this.filmName;
    }

    public void setFilmName(String filmName) {
        this.filmName = filmName;
    }

    public String getFilmVersion() {
        return this.filmVersion;
    }

    public void setFilmVersion(String filmVersion) {
        this.filmVersion = filmVersion;
    }

    public String getSchedule() {
        return this.schedule;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    public int getFilmLength() {
        return this.filmLength;
    }

    public void setFilmLength(int filmLength) {
        this.filmLength = filmLength;
    }

    public String getFilmUrlInfo() {
        return this.filmUrlInfo;
    }

    public void setFilmUrlInfo(String filmUrlInfo) {
        this.filmUrlInfo = filmUrlInfo;
    }

    public String getFilmPosterUrl() {
        return this.filmPosterUrl;
    }

    public void setFilmPosterUrl(String filmPosterUrl) {
        this.filmPosterUrl = filmPosterUrl;
    }

    public String getPlayableTime() {
        return this.playableTime;
    }

    public void setPlayableTime(String playableTime) {
        this.playableTime = playableTime;
    }

    public String getUnplayableTime() {
        return this.unplayableTime;
    }

    public void setUnplayableTime(String unplayableTime) {
        this.unplayableTime = unplayableTime;
    }

    public long getUnplayableTimeStamp() {
        return this.unplayableTimeStamp;
    }

    public void setUnplayableTimeStamp(long unplayableTimeStamp) {
        this.unplayableTimeStamp = unplayableTimeStamp;
    }

    public int getTotal() {
        return this.total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getAvailableNum() {
        return this.availableNum;
    }

    public void setAvailableNum(int availableNum) {
        this.availableNum = availableNum;
    }

    public int getPlayProgress() {
        return this.playProgress;
    }

    public void setPlayProgress(int playProgress) {
        this.playProgress = playProgress;
    }

    public String getTicketNo() {
        return this.ticketNo;
    }

    /**
     * ticketNo is half of the equality key, so changing it changes equals and hashCode; remove the
     * entry from any hashed collection first and re-add it after the change.
     */
    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public int getSource() {
        return this.source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean getIsMenuOpen() {
        return this.isMenuOpen;
    }

    public void setIsMenuOpen(boolean isMenuOpen) {
        this.isMenuOpen = isMenuOpen;
    }

    public long getCountdown() {
        return this.countdown;
    }

    public void setCountdown(long countdown) {
        this.countdown = countdown;
    }

    public boolean getCacheFlag() {
        return this.cacheFlag;
    }

    public void setCacheFlag(boolean cacheFlag) {
        this.cacheFlag = cacheFlag;
    }

    public String getMarkNoNetPlay() {
        return this.markNoNetPlay;
    }

    public void setMarkNoNetPlay(String markNoNetPlay) {
        this.markNoNetPlay = markNoNetPlay;
    }

    public int getIsNarrator() {
        return this.isNarrator;
    }

    public void setIsNarrator(int isNarrator) {
        this.isNarrator = isNarrator;
    }

    public String getNarratorTitle() {
        return this.narratorTitle;
    }

    public void setNarratorTitle(String narratorTitle) {
        this.narratorTitle = narratorTitle;
    }

    public int getFilmStatus() {
        return this.filmStatus;
    }

    public void setFilmStatus(int filmStatus) {
        this.filmStatus = filmStatus;
    }

    public String getResolution() {
        return this.resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getSourceImg() {
        return this.sourceImg;
    }

    public void setSourceImg(String sourceImg) {
        this.sourceImg = sourceImg;
    }

    public String getPageType() {
        return this.pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public int getScheduleCode() {
        return this.scheduleCode;
    }

    public void setScheduleCode(int scheduleCode) {
        this.scheduleCode = scheduleCode;
    }

    public String getFirstPlayProgress() {
        return this.firstPlayProgress;
    }

    public void setFirstPlayProgress(String firstPlayProgress) {
        this.firstPlayProgress = firstPlayProgress;
    }

    public String getTicketUpdateTimeStr() {
        return this.ticketUpdateTimeStr;
    }

    public void setTicketUpdateTimeStr(String ticketUpdateTimeStr) {
        this.ticketUpdateTimeStr = ticketUpdateTimeStr;
    }

    public String getSpuId() {
        return this.spuId;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public int getFieldType() {
        return this.fieldType;
    }

    public void setFieldType(int fieldType) {
        this.fieldType = fieldType;
    }

    public String getActiveStartTime() {
        return this.activeStartTime;
    }

    public void setActiveStartTime(String activeStartTime) {
        this.activeStartTime = activeStartTime;
    }

    public String getRoomUserName() {
        return this.roomUserName;
    }

    public void setRoomUserName(String roomUserName) {
        this.roomUserName = roomUserName;
    }

    public String getRoomUserImg() {
        return this.roomUserImg;
    }

    public void setRoomUserImg(String roomUserImg) {
        this.roomUserImg = roomUserImg;
    }

    public String getRoomUserAbstract() {
        return this.roomUserAbstract;
    }

    public void setRoomUserAbstract(String roomUserAbstract) {
        this.roomUserAbstract = roomUserAbstract;
    }

    public String getSubject() {
        return this.subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMyViewing() {
        return this.myViewing;
    }

    public void setMyViewing(String myViewing) {
        this.myViewing = myViewing;
    }

    public String getActivePlayTime() {
        return this.activePlayTime;
    }

    public void setActivePlayTime(String activePlayTime) {
        this.activePlayTime = activePlayTime;
    }

    public String getActiveButton() {
        return this.activeButton;
    }

    public void setActiveButton(String activeButton) {
        this.activeButton = activeButton;
    }

    public String getStar() {
        return this.star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getFarmOwner() {
        return this.farmOwner;
    }

    public void setFarmOwner(String farmOwner) {
        this.farmOwner = farmOwner;
    }

    public int getUsableNum() {
        return this.usableNum;
    }

    public void setUsableNum(int usableNum) {
        this.usableNum = usableNum;
    }

    public int getPlayProgressType() {
        return this.playProgressType;
    }

    public void setPlayProgressType(int playProgressType) {
        this.playProgressType = playProgressType;
    }

    public String getRoomPlayProgressType() {
        return this.roomPlayProgressType;
    }

    public void setRoomPlayProgressType(String roomPlayProgressType) {
        this.roomPlayProgressType = roomPlayProgressType;
    }

    public long getMyPlayProgress() {
        return this.myPlayProgress;
    }

    /**
     * Independent of the int playProgress field; setting one leaves the other unchanged.
     */
    public void setMyPlayProgress(long myPlayProgress) {
        this.myPlayProgress = myPlayProgress;
    }

    public int getTicketType() {
        return this.ticketType;
    }

    public void setTicketType(int ticketType) {
        this.ticketType = ticketType;
    }

    public int getCheckStatus() {
        return this.checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getActiveStatus() {
        return this.activeStatus;
    }

    public void setActiveStatus(int activeStatus) {
        this.activeStatus = activeStatus;
    }

    public int getRoomId() {
        return this.roomId;
    }

    /**
     * Changing roomId alters equals and hashCode in the same way as changing ticketNo.
     */
    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public long getActiveCountdown() {
        return this.activeCountdown;
    }

    public void setActiveCountdown(long activeCountdown) {
        this.activeCountdown = activeCountdown;
    }

    public int getActivePlayStatus() {
        return this.activePlayStatus;
    }

    public void setActivePlayStatus(int activePlayStatus) {
        this.activePlayStatus = activePlayStatus;
    }

    public int getListNum() {
        return this.listNum;
    }

    public void setListNum(int listNum) {
        this.listNum = listNum;
    }

    public int getVideoHallShowType() {
        return this.videoHallShowType;
    }

    public void setVideoHallShowType(int videoHallShowType) {
        this.videoHallShowType = videoHallShowType;
    }

    public String getFriendNickName() {
        return this.friendNickName;
    }

    public void setFriendNickName(String friendNickName) {
        this.friendNickName = friendNickName;
    }

    public String getFriendImage() {
        return this.friendImage;
    }

    public void setFriendImage(String friendImage) {
        this.friendImage = friendImage;
    }

    public int getAppointStatus() {
        return this.appointStatus;
    }

    public void setAppointStatus(int appointStatus) {
        this.appointStatus = appointStatus;
    }

    public boolean isShowButtomView() {
        return this.isShowButtomView;
    }

    public void setShowButtomView(boolean isShowButtomView) {
        this.isShowButtomView = isShowButtomView;
    }

    public boolean isEmptyView() {
        return this.isEmptyView;
    }

    public void setEmptyView(boolean isEmptyView) {
        this.isEmptyView = isEmptyView;
    }

    /**
     * Same field as isShowButtomView(); either getter may be used and they always agree.
     */
    public boolean getIsShowButtomView() {
        return this.isShowButtomView;
    }

    public void setIsShowButtomView(boolean isShowButtomView) {
        this.isShowButtomView = isShowButtomView;
    }

    /**
     * Same field as isEmptyView(); either getter may be used and they always agree.
     */
    public boolean getIsEmptyView() {
        return this.isEmptyView;
    }

    public void setIsEmptyView(boolean isEmptyView) {
        this.isEmptyView = isEmptyView;
    }

    public int getVideoSpec() {
        return this.videoSpec;
    }

    public void setVideoSpec(int videoSpec) {
        this.videoSpec = videoSpec;
    }

    public String getFilmId() {
        return this.filmId;
    }

    public void setFilmId(String filmId) {
        this.filmId = filmId;
    }

    public int getRoomType() {
        return this.roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public long getTimingValue() {
        return this.timingValue;
    }

    public void setTimingValue(long timingValue) {
        this.timingValue = timingValue;
    }

    /**
     * Equality looks only at ticketNo and roomId, so two entries with different ids, films or
     * progress still compare equal when those two fields match. The instanceof test also accepts
     * subclass instances.
     */
    @Override
    public boolean equals(Object o) {
        // Returns early for null; the instanceof test below would also reject it.
        if (o == null) {
            return false;
        }

        if (o instanceof PlayShowListItemEntity) {
            PlayShowListItemEntity entity = (PlayShowListItemEntity) o;
            // Either ticketNo may be null. Two null ticketNo values match; a null and a non-null
            // one compare unequal.
            boolean sameTicket = this.ticketNo == null ? entity.ticketNo == null : this.ticketNo.equals(entity.ticketNo);
            // Example: ticketNo "A" with roomId 5 equals another entry with "A" and 5, but not one
            // with "A" and 6, nor one with null and 5.
            if (sameTicket && this.roomId == entity.roomId) {
                return true;
            }
        }

        // Reached for objects of other types and for entries whose ticketNo or roomId differ.
        return false;
    }

    @Override
    public int hashCode() {
        // A null ticketNo hashes as 0, matching the null handling in equals, so entries that
        // compare equal always share a hash.
        int result = ticketNo != null ? ticketNo.hashCode() : 0;
        // Example: ticketNo null and roomId 5 gives 31*0+5 = 5; ticketNo "A" (String hash 65) with
        // roomId 5 gives 31*65+5 = 2020. Overflow simply wraps around, which is acceptable for a
        // hash.
        return 31 * result + roomId;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public CacheEntity cacheEntity;

    /**
     * The id for which cacheEntity was last loaded or set; null means nothing is remembered.
     * Because the field is transient, it is null after deserialization, which forces the next
     * getCacheEntity call to load again.
     */
    private transient Long cacheEntity__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PlayShowListItemEntityDao myDao;

    /**
     * Copies each argument into the field of the same name. The parameter order differs from the
     * field declaration order (for example, isNarrator sits between cacheFlag and scheduleCode),
     * so match arguments by name when calling or editing this constructor. It leaves cacheEntity,
     * the remembered key, the session and the DAO null, so the entry stays detached until
     * __setDaoSession runs.
     */
    public PlayShowListItemEntity(Long id, Long userId, Long skuId, String filmName, String filmVersion,
            String schedule, String resolution, int filmLength, String filmUrlInfo, String filmPosterUrl,
            String playableTime, String unplayableTime, long unplayableTimeStamp, int total, int availableNum,
            int playProgress, String firstPlayProgress, String ticketNo, int source, int status, int filmStatus,
            boolean isMenuOpen, long countdown, boolean cacheFlag, int isNarrator, int scheduleCode, int fieldType,
            String sourceImg, String pageType, String narratorTitle, String markNoNetPlay, String ticketUpdateTimeStr,
            String userImage, String spuId, String activeStartTime, String roomUserName, String roomUserImg,
            String roomUserAbstract, String subject, String star, String farmOwner, int usableNum, int ticketType,
            String myViewing, String activePlayTime, String activeButton, int playProgressType,
            String roomPlayProgressType, long myPlayProgress, int checkStatus, String userName, int activeStatus,
            int roomId, long activeCountdown, int activePlayStatus, int listNum, int videoHallShowType,
            String friendNickName, String friendImage, int appointStatus, boolean isShowButtomView, boolean isEmptyView,
            int videoSpec, String adName, String adImage, String filmId, List<UserEntity> guestList, String displayTime, int roomType, long timingValue, int activePlayTimeStamp, int enableRefund) {
        this.id = id;
        this.userId = userId;
        this.skuId = skuId;
        this.filmName = filmName;
        this.filmVersion = filmVersion;
        this.schedule = schedule;
        this.resolution = resolution;
        this.filmLength = filmLength;
        this.filmUrlInfo = filmUrlInfo;
        this.filmPosterUrl = filmPosterUrl;
        this.playableTime = playableTime;
        this.unplayableTime = unplayableTime;
        this.unplayableTimeStamp = unplayableTimeStamp;
        this.total = total;
        this.availableNum = availableNum;
        this.playProgress = playProgress;
        this.firstPlayProgress = firstPlayProgress;
        this.ticketNo = ticketNo;
        this.source = source;
        this.status = status;
        this.filmStatus = filmStatus;
        this.isMenuOpen = isMenuOpen;
        this.countdown = countdown;
        this.cacheFlag = cacheFlag;
        this.isNarrator = isNarrator;
        this.scheduleCode = scheduleCode;
        this.fieldType = fieldType;
        this.sourceImg = sourceImg;
        this.pageType = pageType;
        this.narratorTitle = narratorTitle;
        this.markNoNetPlay = markNoNetPlay;
        this.ticketUpdateTimeStr = ticketUpdateTimeStr;
        this.userImage = userImage;
        this.spuId = spuId;
        this.activeStartTime = activeStartTime;
        this.roomUserName = roomUserName;
        this.roomUserImg = roomUserImg;
        this.roomUserAbstract = roomUserAbstract;
        this.subject = subject;
        this.star = star;
        this.farmOwner = farmOwner;
        this.usableNum = usableNum;
        this.ticketType = ticketType;
        this.myViewing = myViewing;
        this.activePlayTime = activePlayTime;
        this.activeButton = activeButton;
        this.playProgressType = playProgressType;
        this.roomPlayProgressType = roomPlayProgressType;
        this.myPlayProgress = myPlayProgress;
        this.checkStatus = checkStatus;
        this.userName = userName;
        this.activeStatus = activeStatus;
        this.roomId = roomId;
        this.activeCountdown = activeCountdown;
        this.activePlayStatus = activePlayStatus;
        this.listNum = listNum;
        this.videoHallShowType = videoHallShowType;
        this.friendNickName = friendNickName;
        this.friendImage = friendImage;
        this.appointStatus = appointStatus;
        this.isShowButtomView = isShowButtomView;
        this.isEmptyView = isEmptyView;
        this.videoSpec = videoSpec;
        this.adName = adName;
        this.adImage = adImage;
        this.filmId = filmId;
        this.guestList = guestList;
        this.displayTime = displayTime;
        this.roomType = roomType;
        this.timingValue = timingValue;
        this.activePlayTimeStamp = activePlayTimeStamp;
        this.enableRefund = enableRefund;
    }

    /**
     * Leaves every reference field null and every number or flag 0/false. For example, roomId is 0
     * and ticketNo is null, so equals() on such an instance matches only entries with a null
     * ticketNo and the same roomId.
     */
    public PlayShowListItemEntity() {
    }

    /**
     * Returns the CacheEntity keyed by this entry's id. It queries through the DaoSession only
     * when no key is remembered or the id has changed since the last load. Example: after a load
     * for id 7, later calls return the held object without a query until id becomes something
     * else. When a query is needed and no session is attached, it throws DaoException.
     */
    public CacheEntity getCacheEntity() {
        Long __key = this.id;
        // A null remembered key always forces a load, even when id is also null.
        if (cacheEntity__resolvedKey == null || !cacheEntity__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock; only the two assignments below are made under the
            // instance lock, so they change together.
            CacheEntity cacheEntityNew = daoSession.getCacheEntityDao().load(__key);
            synchronized (this) {
                cacheEntity = cacheEntityNew;
                cacheEntity__resolvedKey = __key;
            }
        }
        return cacheEntity;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setCacheEntity(CacheEntity cacheEntity) {
        // Setting the relation rewrites this entry's own id to the CacheEntity's id, or to null
        // for a null argument, and records that id as resolved. Example: passing a CacheEntity
        // with id 7 sets both id and the remembered key to 7, so the next getCacheEntity returns
        // it without a query. A null argument leaves the key null, so the next call loads again.
        synchronized (this) {
            this.cacheEntity = cacheEntity;
            id = cacheEntity == null ? null : cacheEntity.getId();
            cacheEntity__resolvedKey = id;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only by __setDaoSession, so a new, deserialized or detached entry fails
        // here.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        // Fails the same way as delete when no DAO is attached.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reloads this entry's fields from storage through the attached DAO, replacing any unsaved
        // local changes.
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        // Fails the same way as delete when no DAO is attached.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes the current field values back through the attached DAO.
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entry: the session and the DAO both become null, after which
        // delete, refresh, update and any getCacheEntity load throw DaoException.
        this.daoSession = daoSession;
        // The DAO is looked up once here and reused by delete, refresh and update, so replacing
        // the session requires calling this method again.
        myDao = daoSession != null ? daoSession.getPlayShowListItemEntityDao() : null;
    }

    public String getUserImage() {
        return this.userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public int getActivePlayTimeStamp() {
        return this.activePlayTimeStamp;
    }

    public void setActivePlayTimeStamp(int activePlayTimeStamp) {
        this.activePlayTimeStamp = activePlayTimeStamp;
    }

    public int getEnableRefund() {
        return this.enableRefund;
    }

    public void setEnableRefund(int enableRefund) {
        this.enableRefund = enableRefund;
    }
}
