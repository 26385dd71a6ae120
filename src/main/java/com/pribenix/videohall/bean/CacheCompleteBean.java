/*
 * Payload of completeCache: order, spuId, progress and time strings, plus kdmTicketInfo mapping
 * string keys to TicketInfo entries with video and audio key pairs.
 */
package com.pribenix.videohall.bean;

import java.util.Map;

public class CacheCompleteBean {

    public String playableTime;
    public String spuId;
    public String orderNo;
    public int playProgress;
    public String checkNetwork;
    public String unplayableTime;
    public Map<String, TicketInfo> kdmTicketInfo;

    public static class TicketInfo {

        public String kdmContent;
        public String kid;
        public String audioContent;
        public String audioKid;
    }
}
