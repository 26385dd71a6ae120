/*
 * Holds play data for an order: order and spu ids, a boxed skuId, saved progress, the isExistNarr
 * int, and filmUrlInfo. filmUrlInfo is a two-level string-keyed map ending in UrlInfoBean entries
 * that hold URLs, key strings, sizes and display ints.
 */
package com.pribenix.videohall.bean;

import java.util.Map;

public class MultiPlayerBean {

    public String orderNo;
    public String spuId;
    public Long skuId;
    public int playProgress;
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
