package com.jess.arms.bean;

public class PlayReportBean {
    public String ticketNo;//取票码
    /**
     * Held as a String here, while other beans store skuId as int or Long.
     */
    public String skuId;//skuID
    public String codingStandard;//编码规则 0 h264/aac/flv/mp4  1  H264/AAC
    public String resolution;
    public int decodingMode;//解码方式 1 硬解码 2 软解码
    public int playMode;//播放方式 1 直播 2回放
    public int playProgress;//播放进度
    public String networkType;//网络类型
    public int type;//0 点播开始 1 点播暂停 2 点播结束 3直播开始 4直播结束
}
