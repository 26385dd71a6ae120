/*
 * The server ids and url are read-only, while roomType and status have setters for the caller to
 * fill.
 */
package com.pribenix.videosession.bean;

import java.io.Serializable;

/**
 * 创建房间的结果；status "1"成功 "0"失败（客户端填写）
 */
public class RoomCreateBean implements Serializable {

    private int roomId;
    private int crowdId;
    /**
     * Integer, so null means no type was set; unboxing a null into an int throws
     * NullPointerException.
     */
    private Integer roomType;
    private String status;
    private String url;

    public int getRoomId() {
        return roomId;
    }

    public int getCrowdId() {
        return crowdId;
    }

    public Integer getRoomType() {
        return roomType;
    }

    public void setRoomType(Integer roomType) {
        this.roomType = roomType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }
}
