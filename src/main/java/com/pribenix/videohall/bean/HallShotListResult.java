package com.pribenix.videohall.bean;

import java.util.List;

/**
 * One page of the star and KOL specials list, and whether another page follows.
 */
public class HallShotListResult {
    private boolean showMore;
    private List<RoomShotList.RoomShot> list;

    public boolean isShowMore() {
        return showMore;
    }

    public List<RoomShotList.RoomShot> getList() {
        return list;
    }
}
