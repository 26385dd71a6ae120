/*
 * Serializable banner part of an AdBean, holding material, link, timing, jump flag, show status,
 * text and type fields.
 */
package com.pribenix.adlib.bean;

import java.io.Serializable;

public class AdBannerBean implements Serializable {

    public int materialId;
    public String materialName;
    public String url;
    public int time;
    public String jumpUrl;
    public int isJump;
    public int showStatus;
    public String adText;
    public int type;
}
