/*
 * Holds playback values for one item: screen type, current point, video time, and four String
 * fields that the Javadoc above the class lists. All members are plain getters and setters with no
 * checks.
 */
package com.pribenix.videosession.bean;

/**
 * kdmContent
 * kid
 * orderNo
 * m3u8Url
 */

public class LiveInfoBean {
    /**
     * screenType starts at 0, and the class gives its values no meaning.
     */
    private int screenType;
    private int currentPoint;
    /**
     * currentPoint and videoTime are independent ints, each starting at 0; the class records no
     * unit and never compares them.
     */
    private int videoTime;
    private String kdmContent;
    private String kid;
    private String orderNo;
    private String m3u8Url;

    public int getScreenType() {
        return screenType;
    }

    /**
     * The parameter is spelled sreenType, but it is assigned to screenType, so the property name
     * stays "screenType".
     */
    public void setScreenType(int sreenType) {
        this.screenType = sreenType;
    }

    public int getCurrentPoint() {
        return currentPoint;
    }

    public void setCurrentPoint(int currentPoint) {
        this.currentPoint = currentPoint;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }

    public String getKdmContent() {
        return kdmContent;
    }

    public void setKdmContent(String kdmContent) {
        this.kdmContent = kdmContent;
    }

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getM3u8Url() {
        return m3u8Url;
    }

    public void setM3u8Url(String m3u8Url) {
        this.m3u8Url = m3u8Url;
    }
}
