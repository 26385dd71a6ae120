/*
 * Payload shared by getVideoInfo and getFilmCacheUrl, shaped like MultiWatchVideoBean: ids,
 * progress, film length, isExistNarr and the two-level filmUrlInfo map.
 */
package com.pribenix.videohall.bean;

import java.util.Map;

public class NewGetCacheUrlBean {

    public String orderNo;
    public String spuId;
    public Long skuId;
    public int playProgress;
    public int filmLength;
    public Map<String, Map<String, UrlInfoBean>> filmUrlInfo;
    public int isExistNarr;

    /**
     * Adds notice, screenType and showChangeBtn to the fields of the Multi* UrlInfoBean classes,
     * but it is still a separate type.
     */
    public static class UrlInfoBean {

        public String mapUrl;
        public String videoUrl;
        public String notice;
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
        public int screenType;
        public int showChangeBtn;
    }
}
