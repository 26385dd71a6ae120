/*
 * Pairs an int status with the user info returned by a WeChat authorization.
 */
package cn.melvono.mingzhi.motv.bean;

public class WechatAuthInfoBean {

    public int status;
    public WechatAuthInfoUserinfoBean authInfo;

}
