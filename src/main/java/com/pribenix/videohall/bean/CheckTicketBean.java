/*
 * Payload of checkTicket: an int state and the ticket number string.
 */
package com.pribenix.videohall.bean;

public class CheckTicketBean {

    public int state;
    public String ticketNo;

}
