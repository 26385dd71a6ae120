/*
 * Exposes public fields, all strings except userType, read and written directly without accessors.
 */
package com.pribenix.videosession.bean;

public class StarUserBean {
    public String userId;
    public String userName;
    public String userImage;
    public String userAuraColor;
    public String userSex;
    public String userAge;
    public String status;
    public int userType;
}
