/*
 * Pairs the owner's card with a group of room cards that has a showMore flag.
 */
package com.pribenix.videosession.bean;

import java.io.Serializable;
import java.util.List;

public class NewFanListItemBean implements Serializable {
    private NewFanBean own;
    private RoomListBean rooms;

    public NewFanBean getOwn() {
        return own;
    }

    public void setOwn(NewFanBean own) {
        this.own = own;
    }

    public RoomListBean getRooms() {
        return rooms;
    }

    public void setRooms(RoomListBean rooms) {
        this.rooms = rooms;
    }


    /**
     * Non-static inner class: each RoomListBean references an enclosing NewFanListItemBean, and
     * Java serialization writes that outer object too.
     */
    public class RoomListBean implements Serializable {
        public boolean showMore;
        public List<NewFanBean> list;
    }

}
