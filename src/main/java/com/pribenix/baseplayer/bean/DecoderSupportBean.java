/*
 * A serializable holder of four independent boolean flags (isHevcd, isHevc2k, isHevc1080p and
 * isAvc2k), each false until its own setter is called, and no setter changes any other flag.
 */
package com.pribenix.baseplayer.bean;

import java.io.Serializable;

public  class DecoderSupportBean implements Serializable {
    private boolean isHevcd;
    private  boolean  isHevc2k;
    private  boolean  isHevc1080p;
    private  boolean  isAvc2k;

    public boolean isHevcd() {
        return isHevcd;
    }

    public void setHevcd(boolean hevcd) {
        isHevcd = hevcd;
    }

    public boolean isHevc2k() {
        return isHevc2k;
    }

    public void setHevc2k(boolean hevc2k) {
        isHevc2k = hevc2k;
    }

    public boolean isHevc1080p() {
        return isHevc1080p;
    }

    public void setHevc1080p(boolean hevc1080p) {
        isHevc1080p = hevc1080p;
    }

    public boolean isAvc2k() {
        return isAvc2k;
    }

    public void setAvc2k(boolean avc2k) {
        isAvc2k = avc2k;
    }

    /**
     * Prints all four flags under their field names.
     */
    @Override
    public String toString() {
        return "DecoderSupportBean{" +
                "isHevcd=" + isHevcd +
                ", isHevc2k=" + isHevc2k +
                ", isHevc1080p=" + isHevc1080p +
                ", isAvc2k=" + isAvc2k +
                '}';
    }
}
