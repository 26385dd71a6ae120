/*
 * Serializable holder for one integer room status code, read and set through plain accessors.
 */
package com.pribenix.adlib.bean;

import java.io.Serializable;

/**
 * 放映厅状态：0未开始、1进行中、3已结束可回看、4活动已结束
 */
public class RoomStatusBean implements Serializable {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
