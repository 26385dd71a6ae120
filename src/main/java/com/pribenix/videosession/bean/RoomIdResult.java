/*
 * Read-only holder for one int room id, which is 0 when unset.
 */
package com.pribenix.videosession.bean;

import java.io.Serializable;

/**
 * 创建影厅返回的房间号
 */
public class RoomIdResult implements Serializable {

    private int roomId;

    public int getRoomId() {
        return roomId;
    }
}
