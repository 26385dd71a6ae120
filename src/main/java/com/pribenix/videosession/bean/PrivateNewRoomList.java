/*
 * Wraps a list of PrivateNewRoom; roomList is null until set, and the setter keeps the caller's
 * list reference.
 */
package com.pribenix.videosession.bean;

import java.util.List;

public class PrivateNewRoomList{

    private List<PrivateNewRoom> roomList;

    public List<PrivateNewRoom> getRoomList() {
        return roomList;
    }

    public void setRoomList(List<PrivateNewRoom> roomList) {
        this.roomList = roomList;
    }
}
