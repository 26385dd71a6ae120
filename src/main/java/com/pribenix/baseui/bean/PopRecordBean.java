package com.pribenix.baseui.bean;

import java.io.Serializable;

/**
 * 一二级消息每天推送次数记录bean
 */
public class PopRecordBean implements Serializable {
    public int    popNum;            //推送次数
    public String lastShowDate;      //弹窗记录id = sp key = 一二级页面弹窗的最后一条时间
    /**
     * Only meaningful together with lastShowDate: it counts shows on that day alone.
     */
    public int    lastShowDatePopNum;//记录当天每一条弹窗的累计次数
}
