/*
 * Event carrying a login result code and openId in public fields set by the constructor.
 */
package com.pribenix.share.third;

/**
 * <p>
 * Describe :  微信登录成功event
 */

public class WXLoginEvent {

    public WXLoginEvent(int code, String openId) {
        this.code = code;
        this.openId = openId;
    }

    public int code;
    public String openId;
}
