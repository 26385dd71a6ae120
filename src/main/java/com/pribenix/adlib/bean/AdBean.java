/*
 * Serializable ad record that each ad lookup in AdLibApi returns inside a BaseDataBean. It
 * combines owner, room, product and schedule details with a banner and two video parts, which
 * share the AdVideoBean shape.
 */
package com.pribenix.adlib.bean;

import java.io.Serializable;

/**
 * 广告Bean
 */
public class AdBean implements Serializable {

    public String spuId;
    //skuID
    public int skuId;

    public AdBannerBean banner;
    public AdVideoBean enterVideo;   //进入时的视频
    public AdVideoBean adjoinAd;
    /**
     * A fixed serial version keeps stored or passed instances readable as long as field changes
     * stay compatible.
     */
    private static final long serialVersionUID = 6095050980711601803L;
    public int adType;     //广告类型
    public int adOwnerId;  //广告所有人ID
    public int adScreenType; //广告屏幕类型
    public String adOwnerName;  //广告所有人名称
    public int roomId;
    public String squareLogo;//1:1海报
    public String rectangleLogo;//矩形海报
    public String adTypeName; //广告类型名称
    public String spuName;   //商品名称
    public int scheduleId;   //排课Id
    public String scheduleName;
}
