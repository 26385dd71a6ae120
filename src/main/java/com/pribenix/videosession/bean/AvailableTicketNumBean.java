/*
 * Serializable holder of a single count that callers can only read.
 */
package com.pribenix.videosession.bean;

import java.io.Serializable;

/**
 * 可用门票数
 */
public class AvailableTicketNumBean implements Serializable {

    private int count;

    public int getCount() {
        return count;
    }
}
