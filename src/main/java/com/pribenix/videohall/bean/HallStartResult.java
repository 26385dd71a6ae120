/*
 * Payload of getHallSecondaryList, grouping a schedule list, a completed-room list and a shot list
 * behind getters and setters.
 */
package com.pribenix.videohall.bean;

/**
 * Fields have no initializers, so any part the response lacks reads back as null and callers must
 * check before use.
 */
public class HallStartResult {
    private StarRoomSchedule scheduleList;
    private RoomCompletedList completedList;
    private RoomShotList shotList;

    public StarRoomSchedule getScheduleList() {
        return scheduleList;
    }

    public void setScheduleList(StarRoomSchedule scheduleList) {
        this.scheduleList = scheduleList;
    }

    public RoomCompletedList getCompletedList() {
        return completedList;
    }

    public void setCompletedList(RoomCompletedList completedList) {
        this.completedList = completedList;
    }

    public RoomShotList getShotList() {
        return shotList;
    }

    public void setShotList(RoomShotList shotList) {
        this.shotList = shotList;
    }
}
