package com.pribenix.videohall.bean;

/**
 * Payload of the ticket stub list; the stub page reads nothing from it yet.
 */
public class TicketStubBean {
}
