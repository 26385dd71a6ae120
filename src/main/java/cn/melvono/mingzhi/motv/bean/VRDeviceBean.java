/*
 * Holds a VR device's id, update time, banner, title, message, token and a second banner address,
 * all as strings.
 */
package cn.melvono.mingzhi.motv.bean;

public class VRDeviceBean {


    /**
     * vrDeviceId : 794950573
     * updateTime : 1499827740
     * banner :
     * title :
     * message :
     */

    public String vrDeviceId;
    public String updateTime;
    public String banner;
    public String title;
    public String message;
    public String token;

    public String bannerV2; //新版banner地址
 }
