/*
 * Playback record with progress, order number, narration flag, product ids and film length, all
 * public and set together by one constructor.
 */
package com.pribenix.baseplayer.bean.playbean;

public class SplayInfoServerBean {
    public int playProgress;
    public String orderNo;
    public int isExistNarr;
    public Long skuId;
    public String spuId;
    public int filmLength;

    /**
     * Arguments bind in declaration order. skuId is a boxed Long and may be null.
     */
    public SplayInfoServerBean(int playProgress, String orderNo, int isExistNarr, Long skuId, String spuId, int filmLength) {
        this.playProgress = playProgress;
        this.orderNo = orderNo;
        this.isExistNarr = isExistNarr;
        this.skuId = skuId;
        this.spuId = spuId;
        this.filmLength = filmLength;
    }
}
