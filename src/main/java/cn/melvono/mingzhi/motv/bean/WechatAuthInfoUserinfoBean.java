/*
 * Holds the username and image URL carried inside a WeChat authorization result.
 */
package cn.melvono.mingzhi.motv.bean;

public class WechatAuthInfoUserinfoBean {

    public String username;
    public String imageUrl;
}
