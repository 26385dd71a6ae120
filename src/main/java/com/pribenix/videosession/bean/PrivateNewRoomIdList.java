/*
 * Serializable wrapper that returns the stored list of boxed Integer room ids, or null if it was
 * never set.
 */
package com.pribenix.videosession.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 可滑动切换的私密房 id 列表
 */
public class PrivateNewRoomIdList implements Serializable {

    private List<Integer> roomList;

    public List<Integer> getRoomList() {
        return roomList;
    }
}
