/*
 * Playback details for one film: order and SKU identifiers, length, resume progress, and URL data
 * for each stream. filmUrlInfo nests two string-keyed maps before it reaches a UrlInfoBean. A
 * lookup needs both keys, and Map.get returns null at either level when a key is missing.
 */
package com.pribenix.passport.bean;

import java.util.Map;

public class FilmPlayInfoBean {
    public String orderNo;
    /**
     * Boxed Long, so it can be null, and unboxing a missing value into a long throws
     * NullPointerException.
     */
    public Long skuId;
    public String spuId;
    public int filmLength;//电影长度
    public Map<String, Map<String, UrlInfoBean>> filmUrlInfo;//原画质，正常质量等
    public int playProgress;//播放进度
    public int isExistNarr;//是否带解说

    public static class UrlInfoBean {
        public String videoUrl;//视频url
        public String audioUrl;//音频url
        public String kdmContent;
        public String mapUrl;//parms中的map字段，关联videoUrl，audioUrl
        public String kid;
        public String audioKid;
        public String audioContent;
        public int filmItemId;
        public int positiveType;
        public int screenType;
        public int isNarrator;//是否支持
        public int showChangeBtn;//是否二维切换
        public int displayType;//是否3D
        public String narratorHead;
        public String notice;//提示
        public double audioSize;
        public double filmSize;
    }
}
