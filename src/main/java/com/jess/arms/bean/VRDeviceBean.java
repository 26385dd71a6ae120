/*
 * Holds one record of public fields, twelve strings and the int platformType, which are read and
 * written directly with no methods or checks.
 */
package com.jess.arms.bean;

public class VRDeviceBean {
    public String vrDeviceId;
    public String logo;
    public String deviceType;
    public String deviceBrand;
    public String title;
    public String message;
    public String banner;
    public String icon;
    public String updateTime;
    public String bannerV2;
    public int platformType;
    public String brandName;
    public String token;
}
