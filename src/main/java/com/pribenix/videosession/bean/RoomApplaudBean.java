/*
 * Holds one remaining count; it starts at 0 and the setter accepts any int, including negatives.
 */
package com.pribenix.videosession.bean;

/**
 * 鼓掌
 */
public class RoomApplaudBean {
    /**
     * 剩余数量
     */
    private int surplusNum;

    public int getSurplusNum() {
        return surplusNum;
    }

    public void setSurplusNum(int surplusNum) {
        this.surplusNum = surplusNum;
    }
}
