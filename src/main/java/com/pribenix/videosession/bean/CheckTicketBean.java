package com.pribenix.videosession.bean;

/**
 * Answer of a ticket check: state 1 means checked.
 */
public class CheckTicketBean {
    private int state;
    private String ticketNo;

    public int getState() { return state; }
    public String getTicketNo() { return ticketNo; }
}
