/*
 * Payload of getTicketList: an int isEnd and a TicketBean list.
 */
package com.pribenix.videohall.bean;

import java.io.Serializable;
import java.util.List;

public class MyTicketsBean implements Serializable{
    private static final long serialVersionUID = 5797272091226490909L;
    private int isEnd;
    /**
     * Public as well as exposed through getList and setList, so it can be changed either way,
     * while isEnd is private.
     */
    public List<TicketBean> list;

    public void setList(List<TicketBean> list) {
        this.list = list;
    }

    public List<TicketBean> getList() {
        return list;
    }

    public void setIsEnd(int isEnd) {
        this.isEnd = isEnd;
    }

    public int getIsEnd() {
        return isEnd;
    }

}
