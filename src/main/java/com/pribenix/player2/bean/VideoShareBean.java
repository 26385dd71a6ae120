/*
 * Wraps one ShareInfoBean holding the share data for a video.
 */
package com.pribenix.player2.bean;

import com.pribenix.share.bean.ShareInfoBean;

public class VideoShareBean {
    public ShareInfoBean shareData;
}
