/*
 * Holds an account's id, image, wallet amount, token, device id, nickname, mobile and uMbtpe
 * strings, plus an optional nested business record, as a Serializable bean. Every method is a
 * plain accessor with no checks.
 */
package com.jess.arms.bean;

import java.io.Serializable;

public class UserInfoBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps the stream id stable, so compatible field additions do not
     * stop older serialized copies from loading; changing this number does.
     */
    private static final long serialVersionUID = 123456789L;

    /**
     * Gender codes are the Strings "0", "1" and "2", so compare them with equals. No field in this
     * class uses them.
     */
    public static final String GENDER_UNKOWN = "0";
    public static final String GENDER_MALE = "1";
    public static final String GENDER_FEMALE = "2";

    private String uId;
    private String uImage;
    /**
     * uWallet is a binary float, so decimal amounts such as 0.1 are stored approximately and sums
     * can drift in the last digits.
     */
    private float uWallet;
    private String uToken;
    private String uDvcid;
    private String uNickname;
    private String uMobile;
    private String uMbtpe;

    private BusinessBean business;
    private int userFlag;

    public String getuDvcid() {
        return uDvcid;
    }

    public void setuDvcid(String uDvcid) {
        this.uDvcid = uDvcid;
    }

    public String getuToken() {
        return uToken;
    }

    public void setuToken(String uToken) {
        this.uToken = uToken;
    }

    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public String getuNickname() {
        return uNickname;
    }

    public void setuNickname(String uNickname) {
        this.uNickname = uNickname;
    }

    public String getuMobile() {
        return uMobile;
    }

    public void setuMobile(String uMobile) {
        this.uMobile = uMobile;
    }

    public String getuImage() {
        return uImage;
    }

    public void setuImage(String uImage) {
        this.uImage = uImage;
    }

    public String getuMbtpe() {
        return uMbtpe;
    }

    public void setuMbtpe(String uMbtpe) {
        this.uMbtpe = uMbtpe;
    }

    public float getuWallet() {
        return uWallet;
    }

    public void setuWallet(float uWallet) {
        this.uWallet = uWallet;
    }

    public BusinessBean getBusiness() {
        return business;
    }

    public void setBusiness(BusinessBean business) {
        this.business = business;
    }

    /**
     * Must stay Serializable. A UserInfoBean with a non-null business is written together with it,
     * and a non-serializable nested object would make writeObject throw NotSerializableException.
     */
    public static class BusinessBean implements Serializable {
        private String businessUrl;
        private String businessLogo;
        private String businessCompany;

        public String getBusinessUrl() {
            return businessUrl;
        }

        public void setBusinessUrl(String businessUrl) {
            this.businessUrl = businessUrl;
        }

        public String getBusinessLogo() {
            return businessLogo;
        }

        public void setBusinessLogo(String businessLogo) {
            this.businessLogo = businessLogo;
        }

        public String getBusinessCompany() {
            return businessCompany;
        }

        public void setBusinessCompany(String businessCompany) {
            this.businessCompany = businessCompany;
        }
    }

}
