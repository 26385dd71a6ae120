/*
 * Fields are private, with getters only and no constructor arguments, so values are set by
 * reflective parsing and then only read.
 */
package cn.melvono.mingzhi.motv.bean;

import com.pribenix.share.bean.ShareInfoBean;

/**
 * 邀请码分享信息: the inviter's card (avatar, QR code, slogan, name, role, aura colour) and the share data.
 */
public class MyPointBean {
    private String image;
    private String qrCodeLink;
    private String shareSlogan;
    private String nickname;
    private int userRole;
    /**
     * The aura colour stays a string; nothing here parses it into a colour value.
     */
    private String userAuraColor;
    /**
     * getShareData returns this same object, so changes made to it show in the bean.
     */
    private ShareInfoBean shareData;

    public String getImage() {
        return image;
    }

    public String getQrCodeLink() {
        return qrCodeLink;
    }

    public String getShareSlogan() {
        return shareSlogan;
    }

    public String getNickname() {
        return nickname;
    }

    public int getUserRole() {
        return userRole;
    }

    public String getUserAuraColor() {
        return userAuraColor;
    }

    public ShareInfoBean getShareData() {
        return shareData;
    }
}
