/*
 * Serializable user profile holding token, id, nickname, device id, mobile number, avatar, set-top
 * box type and wallet balance. Each field has a plain getter and setter.
 */
package com.pribenix.baseui.bean;

import java.io.Serializable;

/**
 * 用户信息实体类
 */

public class UserInfo implements Serializable {
    private String u_token;
    private String u_id;        //用户id
    private String u_nickname;        //用户昵称
    private String u_dvcid;      //用户唯一标识
    private String u_mobile;    //用户手机号
    private String u_image;        //用户头像
    private String u_mbtpe;       //机顶盒类型
    private float u_wallet;//用户钱包余额

    /**
     * Accessor names keep the fields' underscores, such as getU_token and setU_token, so code
     * reaching these values by name must use that exact spelling.
     */
    public String getU_token() {
        return u_token;
    }

    public void setU_token(String u_token) {
        this.u_token = u_token;
    }

    public String getU_id() {
        return u_id;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    public String getU_nickname() {
        return u_nickname;
    }

    public void setU_nickname(String u_nickname) {
        this.u_nickname = u_nickname;
    }

    public String getU_dvcid() {
        return u_dvcid;
    }

    public void setU_dvcid(String u_dvcid) {
        this.u_dvcid = u_dvcid;
    }

    public String getU_mobile() {
        return u_mobile;
    }

    public void setU_mobile(String u_mobile) {
        this.u_mobile = u_mobile;
    }

    public String getU_image() {
        return u_image;
    }

    public void setU_image(String u_image) {
        this.u_image = u_image;
    }

    public String getU_mbtpe() {
        return u_mbtpe;
    }

    public void setU_mbtpe(String u_mbtpe) {
        this.u_mbtpe = u_mbtpe;
    }

    public float getU_wallet() {
        return u_wallet;
    }

    public void setU_wallet(float u_wallet) {
        this.u_wallet = u_wallet;
    }
}
