/*
 * Cast-screen device record whose equality depends only on ticketNum.
 */
package com.pribenix.baseui.bean;

/**
 * 投屏设备
 */
public class CastScreenBean {

    public String ticketNum;
    public String deviceId;
    public String deviceName;

    @Override
    public boolean equals(Object obj) {
        // Only exact CastScreenBean instances match, not subclasses; this.ticketNum must be
        // non-null or the comparison throws.
        if (obj != null && obj.getClass() == CastScreenBean.class){
            CastScreenBean dst = (CastScreenBean) obj;
            if ( this.ticketNum.equals(dst.ticketNum) ){
                return true;
            }
        }
        return false;
    }
}
