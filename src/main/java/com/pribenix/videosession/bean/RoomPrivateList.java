/*
 * Wraps one list of RoomPrivateInfo entries; the list stays null until setRoomList stores a
 * reference.
 */
package com.pribenix.videosession.bean;

import java.util.List;

public class RoomPrivateList {
    private List<RoomPrivateInfo> roomList;

    public List<RoomPrivateInfo> getRoomList() {
        return roomList;
    }

    public void setRoomList(List<RoomPrivateInfo> roomList) {
        this.roomList = roomList;
    }
}
