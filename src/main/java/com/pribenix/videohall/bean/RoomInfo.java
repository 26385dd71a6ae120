/*
 * Plain serializable holder for a room's id, type, play status, owner name, guest list, timing
 * values and two time strings, with a getter and setter for each field and no logic between them.
 * It is a separate type from StarRoom.RoomInfo; TicketBean's roomInfo field uses this one.
 */
package com.pribenix.videohall.bean;

import com.pribenix.localdata.entity.UserEntity;

import java.io.Serializable;
import java.util.List;

public class RoomInfo implements Serializable {
    /**
     * Kept constant so serialized instances stay readable across builds as long as this number is
     * left unchanged.
     */
    private static final long serialVersionUID = -6451396302156706140L;

    /**
     * id : 6
     * type : 1
     * playStatus : 1
     */

    private int id;
    private int type;
    private int playStatus;
    private String userName;
    /**
     * Exposed through getGuestInfo and setGuestInfo, so a mapper that reads fields sees the name
     * guestList while one that goes through accessors sees guestInfo.
     */
    private List<UserEntity> guestList;
    private int timingStatus;
    private int timingValue;
    /**
     * Both time values are kept as raw strings; nothing here parses or checks them.
     */
    private String activeStartTime;
    private String activePlayTime;

    public String getActivePlayTime() {
        return activePlayTime;
    }

    public void setActivePlayTime(String activePlayTime) {
        this.activePlayTime = activePlayTime;
    }

    public String getActiveStartTime() {
        return activeStartTime;
    }

    public void setActiveStartTime(String activeStartTime) {
        this.activeStartTime = activeStartTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public List<UserEntity> getGuestInfo() {
        return guestList;
    }

    public void setGuestInfo(List<UserEntity> guestInfo) {
        this.guestList = guestInfo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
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
}
