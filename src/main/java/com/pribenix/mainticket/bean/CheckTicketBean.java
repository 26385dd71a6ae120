/*
 * Result of the ticket check call: the ticket number and an integer state.
 */
package com.pribenix.mainticket.bean;

public class CheckTicketBean {

    /**
     * 票据号
     */
    public String ticketNo;
    /**
     * 状态
     */
    public int state;
}
