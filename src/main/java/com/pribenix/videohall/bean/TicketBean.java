/*
 * Describes one ticket: its number, counts, status codes, refund and cache flags, play progress,
 * display and jump texts, and the room id, with nested SKU, room and ad sections. Fields are
 * public, and most also have accessors; enableRefund, jumpUrl and roomId have none, so they are
 * read and written directly. The nested RoomInfo is the top-level class of this package, not
 * StarRoom.RoomInfo.
 */
package com.pribenix.videohall.bean;

import java.io.Serializable;

public class TicketBean implements Serializable {

    /**
     * ticketNo : 01204
     * totalNum : 1
     * availableNum : 0
     * source : 0
     * checkStatus : 1
     * status : 0
     * enableRefund : 1
     * enableCache : 1
     * playProgress : 0
     * playProgressDesc : 未播放
     * roomId : 1235636438
     * skuInfo : {"skuId":"58002","filmName":"好大的狗","filmId":"1111111","filmPosterUrl":"http://filmImage","schedule":"英语原声","scheduleCode":"DXLZ","filmLength":100,"resolution":"4K","videoSpec":"立体声","isNarrator":0,"status":1,"countdown":2412000,"playableTime":"2021-09-28 12:00"}
     * roomInfo :
     */
    private static final long serialVersionUID = -1622074347492637412L;
    public String ticketNo;
    public int totalNum;
    /**
     * availableNum and totalNum are separate ints; nothing here keeps available at or below total
     * or derives one from the other.
     */
    public int availableNum;
    public int source;
    public int checkStatus;
    public int status;
    /**
     * enableRefund has no getter or setter, unlike enableCache, so it is only reachable through
     * the field.
     */
    public int enableRefund;
    public int enableCache;
    public int playProgress;
    public String playProgressDesc;
    public String displayTime;
    public String jumpUrl;

    /**
     * roomId is an int with no accessors and is not tied to roomInfo's own id field; the two are
     * set separately.
     */
    public int roomId;
    /**
     * Serializing a ticket also serializes these three objects; SkuInfoBean and RoomInfo implement
     * Serializable, and any non-null adInfo must too, or writing the ticket throws
     * NotSerializableException.
     */
    public SkuInfoBean skuInfo;
    public RoomInfo roomInfo;
    public AdBean adInfo;

    public String getDisplayTime() {
        return displayTime;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    public AdBean getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(AdBean adInfo) {
        this.adInfo = adInfo;
    }

    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public void setAvailableNum(int availableNum) {
        this.availableNum = availableNum;
    }

    public int getAvailableNum() {
        return availableNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getSource() {
        return source;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setEnableCache(int enableCache) {
        this.enableCache = enableCache;
    }

    public int getEnableCache() {
        return enableCache;
    }

    public void setPlayProgress(int playProgress) {
        this.playProgress = playProgress;
    }

    public int getPlayProgress() {
        return playProgress;
    }

    public void setPlayProgressDesc(String playProgressDesc) {
        this.playProgressDesc = playProgressDesc;
    }

    public String getPlayProgressDesc() {
        return playProgressDesc;
    }

    public void setSkuInfo(SkuInfoBean skuInfo) {
        this.skuInfo = skuInfo;
    }

    public SkuInfoBean getSkuInfo() {
        return skuInfo;
    }

}
