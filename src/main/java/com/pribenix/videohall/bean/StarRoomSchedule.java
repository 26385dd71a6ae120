/*
 * Holds one page of StarRoom entries with an int end flag; the list stays null until set, and
 * nothing here checks its contents.
 */
package com.pribenix.videohall.bean;

import java.util.List;

public class StarRoomSchedule {

    private int isEnd;
    private List<StarRoom> list;

    public List<StarRoom> getList() {
        return list;
    }

    public void setList(List<StarRoom> list) {
        this.list = list;
    }

    public int getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(int isEnd) {
        this.isEnd = isEnd;
    }
}
