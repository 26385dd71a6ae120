/*
 * Event carrying only a share result code in a public field.
 */
package com.pribenix.share.third;

/**
 * <p>
 * Describe :  微信分享成功event
 */

public class WXShareEvent {
    public WXShareEvent(int code) {
        this.code = code;
    }

    public int code;

}
