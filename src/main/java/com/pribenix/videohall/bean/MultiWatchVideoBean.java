/*
 * Same fields as MultiPlayerBean plus filmLength. Its UrlInfoBean is a separate, identically
 * shaped class, so entries from one bean cannot be assigned to the other's type.
 */
package com.pribenix.videohall.bean;

import java.util.Map;

public class MultiWatchVideoBean {

    public String orderNo;
    public String spuId;
    public Long skuId;
    public int playProgress;
    public int filmLength;
    /**
     * Needs two lookups, outer key then inner key, and either can return null, as can the map
     * itself.
     */
    public Map<String, Map<String, UrlInfoBean>> filmUrlInfo;
    public int isExistNarr;

    public static class UrlInfoBean {

        public String mapUrl;
        public String videoUrl;
        public String narratorHead;
        public String audioUrl;
        public String kdmContent;
        public String kid;
        public String audioKid;
        public String audioContent;
        public double audioSize;
        public double filmSize;
        public int isNarrator;
        public int positiveType;
        public int filmItemId;
        public int displayType;
    }
}
