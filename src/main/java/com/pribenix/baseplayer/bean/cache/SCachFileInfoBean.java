/*
 * Describes a cached film at two levels. The outer class carries per-film data such as progress,
 * length, order number and product ids. Nested UrlInfoBean records carry one stream's URLs,
 * decryption material, display flags and local download state. A stream is reached either through
 * the two-level filmUrlInfo map or through the flat streamInfo list. Every field is public and
 * mutable, so any holder of an instance can change what every other reader sees.
 */
package com.pribenix.baseplayer.bean.cache;

import java.util.List;
import java.util.Map;

public class SCachFileInfoBean {
    public int isExistNarr;
    public int filmLength;
    public String spuId;

    public String orderNo;
    /**
     * A boxed Long, so it can be null, and unboxing a null value into a long throws
     * NullPointerException.
     */
    public Long skuId;
    /**
     * Two-level lookup: the outer key selects an inner map, and its key then selects one
     * UrlInfoBean. Map.get returns null when either key is missing.
     */
    public Map<String, Map<String, UrlInfoBean>> filmUrlInfo;
    public List<UrlInfoBean> streamInfo;
    /**
     * Film-level progress. Each UrlInfoBean also has its own playProgress, and no code here keeps
     * the two in step.
     */
    public int playProgress;
    public String isThrowingScreen;//是否支持投屏 1 支持投屏 0 支持直接播放(播放原文件)
    public String tvHelpLink;//投屏的时候服务端返回的，用来帮助本地生成codename

    /**
     * Starts as "auto" rather than null, so a reader gets a value even when nothing was assigned.
     */
    public String codec = "auto";

    /**
     * One stream variant of the film. Several of its fields (skuId, spuId, filmLength,
     * isExistNarr, tvHelpLink, playProgress) repeat film-level values from the outer class, and
     * each copy is set on its own.
     */
    public static class UrlInfoBean {
        public String videoUrl;//影片地址
        public String codeType;//编码类型
        public String audioUrl;//音频地址
        public String kdmContent;//解密内容   （包括了：KID 内容密钥 证书）
        public String kid;//关键数据的密钥ID
        public String audioContent;//em
        public String audioKid;//audioKid
        public String mapUrl;
        public int filmItemId;
        public double filmSize;//影片的大小
        public double audioSize;//影片音频的大小
        public int displayType;// 是否是3d影片 0：2D影片 1：3D影片
        public String narratorHead;//语音播报头
        public int positiveType;// 画面方向 0：正常方向  1：放倒方向
        public int screenType;// 屏幕类型 0：普通屏幕  1：巨幕
        public int showChangeBtn;//分辨率是否显示切换按钮
        public String notice;//对应于norutil，切换分辨率的时候弹的log内容在这里
        public int isNarrator;//是否支持语音播放功能 0：不支持 1：支持
        public String ticketNumber;//取票码
        public int isExistNarr;//是否有语音播放解说
        public Long skuId;//所属影片的skuID
        public String spuId;//所属影片的SPUID
        public int filmLength;//影片的总时长，单位为秒
        public String resolution;
        public String videoSavePath;//将下载的视频保存在本地的路径
        public int videoTaskid;//视频下载的任务id
        public int playProgress;//影片的播放进度，单位为秒
        /**
         * Defaults to 1, so a newly created record counts as still downloading until something
         * sets it to 0.
         */
        public int cachStatus = 1;//是否缓存成功1表示下载中，0表示下载成功
        public long videoDownloadSize;//影片已经下载到本地大小
        public String sessionId;//纹动生成的sessionid
        /**
         * Defaults to 0, the plain mode, so prikey matters only after this is set to a non-zero
         * value.
         */
        public int encryptedType = 0;//自定义加密的状态0表示普通模式，非0表示自定义加密
        public String prikey;//自定义加密的密钥
        public String kdmVersion;//秘钥的key，在获取秘钥time的时候需要
        public String tvHelpLink;// 投屏返回的值，用于生成local codeName
        public String playType;//vod 点播 cast 投屏
        /**
         * Refers to another record of this same type, so records can chain. toString does not
         * print it and so never walks that chain.
         */
        public UrlInfoBean castBean;
        @Override
        public String toString() {
            // Prints the fields from isNarrator through prikey. kdmVersion, tvHelpLink, playType
            // and castBean are not included.
            return "UrlInfoBean{" +
                    "isNarrator=" + isNarrator +
                    ", videoUrl='" + videoUrl + '\'' +
                    ", codeType='" + codeType + '\'' +
                    ", audioUrl='" + audioUrl + '\'' +
                    ", kdmContent='" + kdmContent + '\'' +
                    ", kid='" + kid + '\'' +
                    ", audioContent='" + audioContent + '\'' +
                    ", audioKid='" + audioKid + '\'' +
                    ", mapUrl='" + mapUrl + '\'' +
                    ", filmItemId=" + filmItemId +
                    ", filmSize=" + filmSize +
                    ", audioSize=" + audioSize +
                    ", displayType=" + displayType +
                    ", narratorHead='" + narratorHead + '\'' +
                    ", positiveType=" + positiveType +
                    ", screenType=" + screenType +
                    ", showChangeBtn=" + showChangeBtn +
                    ", notice='" + notice + '\'' +
                    ", ticketNumber='" + ticketNumber + '\'' +
                    ", isExistNarr=" + isExistNarr +
                    ", skuId=" + skuId +
                    ", spuId='" + spuId + '\'' +
                    ", filmLength=" + filmLength +
                    ", resolution='" + resolution + '\'' +
                    ", videoSavePath='" + videoSavePath + '\'' +
                    ", videoTaskid=" + videoTaskid +
                    ", playProgress=" + playProgress +
                    ", cachStatus=" + cachStatus +
                    ", videoDownloadSize=" + videoDownloadSize +
                    ", sessionId='" + sessionId + '\'' +
                    ", encryptedType=" + encryptedType +
                    ", prikey='" + prikey + '\'' +
                    '}';
        }
    }
}
