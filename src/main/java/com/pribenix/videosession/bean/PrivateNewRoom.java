/*
 * Immutable holder of one room number, fixed by the constructor and with no setter.
 */
package com.pribenix.videosession.bean;

/**
 * 可上下滑动切换的私密房，按房间号加载
 */
public class PrivateNewRoom {

    private final int roomId;

    public PrivateNewRoom(int roomId) {
        this.roomId = roomId;
    }

    public int getRoomId() {
        return roomId;
    }
}
