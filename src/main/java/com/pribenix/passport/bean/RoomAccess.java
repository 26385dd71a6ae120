/*
 * Room-entry decision returned by the room access endpoint, along with the room, live, schedule
 * and ticket it concerns. The status, access and type fields are plain ints that are compared
 * against the constants declared here. Nothing enforces that a stored value matches one of those
 * constants. The class implements Serializable, so it can be put into an Intent or Bundle as it
 * is.
 */
package com.pribenix.passport.bean;

import java.io.Serializable;

public class RoomAccess implements Serializable {
    /**
     * skuId : 2222
     * type : 1
     * ticketNo : 1111
     * access : 1  是否允许进入
     */

    //room status 房间状态 1 进行中 2 暂停 3: 停止 4 结束

    //interactionType 1：影院式(默认值) 3：独播


    public static final int ROOM_NO = 0;
    /**
     * Status codes for the status field; ROOM_NO (0) is also the value status holds if it is never
     * set.
     */
    public static final int ROOM_GONINDG = 1;
    public static final int ROOM_PAUSE = 2;
    public static final int ROOM_STOP = 3;
    public static final int ROOM_END = 4;

    /**
     * Codes for the access field; an object whose access was never set reads as ACCESS_NO, meaning
     * entry is not allowed.
     */
    public static final int ACCESS_NO = 0;
    public static final int ACCESS_YES = 1;

    public static final int TYPE_KOL = 1;
    public static final int TYPE_P = 3;
    public static final int TYPE_1V1 = 3;

    private int access;
    private String reason;
    /**
     * Stored as an int here, while ModulePassportService.roomAccess takes a long skuId. Passing it
     * in widens without loss, but copying a long back into this field needs a narrowing cast.
     */
    private int skuId;
    private int type;
    private int userType;
    private int ticketType;
    private int ticketFirstWatchStatus;
    private int refresh;
    private int status;
    /**
     * Stored as a number here but passed as a String to ModulePassportService.roomAccess, so
     * callers must convert it; for example, String.valueOf(123) gives "123".
     */
    private int roomId;
    private int liveId;
    private int scheduleId;
    private int interactionType;//交互类型 1:影院式   3: 独播
    private String ticketNo;

    /**
     * None of the accessors below validates or converts its value, so a setter stores any int,
     * including one that matches no constant.
     */
    public int getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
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

    public int getAccess() {
        return access;
    }

    public void setAccess(int access) {
        this.access = access;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getTicketType() {
        return ticketType;
    }

    public void setTicketType(int ticketType) {
        this.ticketType = ticketType;
    }

    public int getTicketFirstWatchStatus() {
        return ticketFirstWatchStatus;
    }

    public void setTicketFirstWatchStatus(int ticketFirstWatchStatus) {
        this.ticketFirstWatchStatus = ticketFirstWatchStatus;
    }

    public int getRefresh() {
        return refresh;
    }

    public void setRefresh(int refresh) {
        this.refresh = refresh;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }
}
