/*
 * Mutable holder for one raw HashMap of gift ticket data, stored and returned as given.
 */
package com.obvano.jsbridge;

import java.util.HashMap;

public class WarpMap {
    private HashMap giftTicketData;

    public HashMap getGiftTicketData() {
        return giftTicketData;
    }

    public void setGiftTicketData(HashMap giftTicketData) {
        this.giftTicketData = giftTicketData;
    }
}
