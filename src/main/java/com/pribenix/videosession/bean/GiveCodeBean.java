/*
 * Four public String fields and no methods; each one stays null until it is assigned.
 */
package com.pribenix.videosession.bean;

public class GiveCodeBean {

    public String giveCode;
    public String imageUrl;
    public String shareContent;
    public String shareUrl;
}
