/*
 * Holds everything kept about one offline cache of content: remote URLs for video, audio and map,
 * their download task ids, local file paths, progress and status numbers, sizes, stored JSON texts
 * and ticket numbers. Every field is public and also has a plain getter and setter, so callers can
 * read or write either way with no checks. Objects are built empty and filled field by field, or
 * in one step by the all-argument constructor, and can be serialized as a whole.
 */
package com.pribenix.localdata.entity;

import java.io.Serializable;

/**
 * Implements Serializable, so every field, including the JSON strings and paths, is written when
 * an instance is serialized; none is marked transient.
 */
public class CacheEntity implements Serializable {

    /**
     * Fixed version tag for Java serialization; changing it makes previously serialized instances
     * fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 10001l;

    /**
     * Boxed Long, so id, userId and skuId stay null until set, unlike the int and long fields that
     * start at 0.
     */
    public Long id;


    public Long userId;


    public Long skuId;

    //视频下载路径
    public String cacheVideoUrl;

    //音频下载路径
    public String cacheVoiceUrl;

    //地图下载路径
    public String cacheMapUrl;

    //视频下载id
    public int videoTaskId;

    //音频下载id
    public int voiceTaskId;

    //地图下载id
    public int mapTaskId;

    //视频下载百分比
    public int cachePercent;

    //缓存状态
    public int cacheStatus = 1;

    //是否播讲人
    public int isNarrator;

    //缓存页面位置
    public int layoutPosition;

    //视频存放路径
    public String videoPath;


    /**
     * Has no note of its own; it is declared before voicePath, and the full constructor also takes
     * it between videoPath and voicePath.
     */
    public String mapPath;
    //音频存放路径
    public String voicePath;

    //离线URL-InfoJsonDatas
    public String localUrlInfoJsonData;

    //离线完整InfoJsonData
    public String localCompleteInfoJsonData;

    //离线后完整的取票码
    public String completeTicketNo;

    //在有网状态下无网播放后完整的取票码
    public String noneNetPlayCompleteTicketNo;

    //视频大小
    public long filmSize;

    //音频大小
    public long audioSize;

    public int displayType;

    public String test;

    /**
     * Declared apart from cachePercent, yet the full constructor takes it right after
     * layoutPosition, not in this declaration position.
     */
    public int cachePlayProgress;

    //视频的横竖屏
    public int positiveType;


    //标示符
    public String ticketNo;

    /**
     * Declared ahead of the constructors, but works like the other accessors: returns the field as
     * stored, possibly null.
     */
    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    /**
     * Leaves cacheStatus at its initializer value 1 and every other field at its default: null for
     * the Longs and Strings, 0 for the numbers.
     */
    public CacheEntity() {
    }

    /**
     * Copies all 27 arguments straight into the fields with no checks. The order differs from the
     * declaration order: ticketNo comes fourth, cachePlayProgress follows layoutPosition, and test
     * sits just before positiveType, so neighbouring String or int arguments swapped by mistake
     * still compile. cacheStatus here replaces the default 1 with whatever is passed, for example
     * 0.
     */
    public CacheEntity(Long id, Long userId, Long skuId, String ticketNo, String cacheVideoUrl, String cacheVoiceUrl,
                       String cacheMapUrl, int videoTaskId, int voiceTaskId, int mapTaskId, int cachePercent, int cacheStatus,
                       int isNarrator, int layoutPosition, int cachePlayProgress, String videoPath, String mapPath, String voicePath,
                       String localUrlInfoJsonData, String localCompleteInfoJsonData, String completeTicketNo,
                       String noneNetPlayCompleteTicketNo, long filmSize, long audioSize, int displayType, String test, int positiveType) {
        this.id = id;
        this.userId = userId;
        this.skuId = skuId;
        this.ticketNo = ticketNo;
        this.cacheVideoUrl = cacheVideoUrl;
        this.cacheVoiceUrl = cacheVoiceUrl;
        this.cacheMapUrl = cacheMapUrl;
        this.videoTaskId = videoTaskId;
        this.voiceTaskId = voiceTaskId;
        this.mapTaskId = mapTaskId;
        this.cachePercent = cachePercent;
        this.cacheStatus = cacheStatus;
        this.isNarrator = isNarrator;
        this.layoutPosition = layoutPosition;
        this.cachePlayProgress = cachePlayProgress;
        this.videoPath = videoPath;
        this.mapPath = mapPath;
        this.voicePath = voicePath;
        this.localUrlInfoJsonData = localUrlInfoJsonData;
        this.localCompleteInfoJsonData = localCompleteInfoJsonData;
        this.completeTicketNo = completeTicketNo;
        this.noneNetPlayCompleteTicketNo = noneNetPlayCompleteTicketNo;
        this.filmSize = filmSize;
        this.audioSize = audioSize;
        this.displayType = displayType;
        this.test = test;
        this.positiveType = positiveType;

    }

    /**
     * Returns the boxed value, so unboxing it into a long throws NullPointerException while id is
     * still null.
     */
    public Long getId() {
        return this.id;
    }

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

    public String getCacheVideoUrl() {
        return this.cacheVideoUrl;
    }

    public void setCacheVideoUrl(String cacheVideoUrl) {
        this.cacheVideoUrl = cacheVideoUrl;
    }

    public String getCacheVoiceUrl() {
        return this.cacheVoiceUrl;
    }

    public void setCacheVoiceUrl(String cacheVoiceUrl) {
        this.cacheVoiceUrl = cacheVoiceUrl;
    }

    public String getCacheMapUrl() {
        return this.cacheMapUrl;
    }

    public void setCacheMapUrl(String cacheMapUrl) {
        this.cacheMapUrl = cacheMapUrl;
    }

    public int getVideoTaskId() {
        return this.videoTaskId;
    }

    public void setVideoTaskId(int videoTaskId) {
        this.videoTaskId = videoTaskId;
    }

    public int getVoiceTaskId() {
        return this.voiceTaskId;
    }

    public void setVoiceTaskId(int voiceTaskId) {
        this.voiceTaskId = voiceTaskId;
    }

    public int getMapTaskId() {
        return this.mapTaskId;
    }

    public void setMapTaskId(int mapTaskId) {
        this.mapTaskId = mapTaskId;
    }

    public int getCachePercent() {
        return this.cachePercent;
    }

    /**
     * No check keeps the value within 0 to 100; any int is stored as given.
     */
    public void setCachePercent(int cachePercent) {
        this.cachePercent = cachePercent;
    }

    /**
     * Returns 1 on an object made by the no-argument constructor until setCacheStatus or direct
     * assignment changes it.
     */
    public int getCacheStatus() {
        return this.cacheStatus;
    }

    public void setCacheStatus(int cacheStatus) {
        this.cacheStatus = cacheStatus;
    }

    public int getIsNarrator() {
        return this.isNarrator;
    }

    public void setIsNarrator(int isNarrator) {
        this.isNarrator = isNarrator;
    }

    public int getLayoutPosition() {
        return this.layoutPosition;
    }

    public void setLayoutPosition(int layoutPosition) {
        this.layoutPosition = layoutPosition;
    }

    public String getVideoPath() {
        return this.videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVoicePath() {
        return this.voicePath;
    }

    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }

    public String getMapPath() {
        return this.mapPath;
    }

    public void setMapPath(String mapPath) {
        this.mapPath = mapPath;
    }

    public String getLocalUrlInfoJsonData() {
        return this.localUrlInfoJsonData;
    }

    public void setLocalUrlInfoJsonData(String localUrlInfoJsonData) {
        this.localUrlInfoJsonData = localUrlInfoJsonData;
    }

    public String getLocalCompleteInfoJsonData() {
        return this.localCompleteInfoJsonData;
    }

    public void setLocalCompleteInfoJsonData(String localCompleteInfoJsonData) {
        this.localCompleteInfoJsonData = localCompleteInfoJsonData;
    }

    public String getCompleteTicketNo() {
        return this.completeTicketNo;
    }

    public void setCompleteTicketNo(String completeTicketNo) {
        this.completeTicketNo = completeTicketNo;
    }

    public String getNoneNetPlayCompleteTicketNo() {
        return this.noneNetPlayCompleteTicketNo;
    }

    public void setNoneNetPlayCompleteTicketNo(String noneNetPlayCompleteTicketNo) {
        this.noneNetPlayCompleteTicketNo = noneNetPlayCompleteTicketNo;
    }

    /**
     * Held as a long, so sizes above Integer.MAX_VALUE fit without overflow.
     */
    public long getFilmSize() {
        return this.filmSize;
    }

    public void setFilmSize(long filmSize) {
        this.filmSize = filmSize;
    }

    public long getAudioSize() {
        return this.audioSize;
    }

    public void setAudioSize(long audioSize) {
        this.audioSize = audioSize;
    }

    public String getTest() {
        return this.test;
    }

    public void setTest(String test) {
        this.test = test;
    }

    public int getCachePlayProgress() {
        return this.cachePlayProgress;
    }

    public void setCachePlayProgress(int cachePlayProgress) {
        this.cachePlayProgress = cachePlayProgress;
    }

    public int getDisplayType() {
        return this.displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public int getPositiveType() {
        return this.positiveType;
    }

    public void setPositiveType(int positiveType) {
        this.positiveType = positiveType;
    }
}
