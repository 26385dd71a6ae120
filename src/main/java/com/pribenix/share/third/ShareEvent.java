/*
 * Plain holder for a share status change: a code, the platform name and a message, all public and
 * set in the constructor.
 */
package com.pribenix.share.third;

/**
 * <p>
 * Describe :  分享状态变更event
 */

public class ShareEvent {

    public ShareEvent(int code, String platform, String msg) {
        this.code = code;
        this.platform = platform;
        this.msg = msg;
    }

    public int code;
    public String platform;
    public String msg;
}
