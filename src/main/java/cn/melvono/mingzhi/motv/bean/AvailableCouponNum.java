/*
 * A single public int that is read and written without accessors.
 */
package cn.melvono.mingzhi.motv.bean;

/**
 * 卡券数量
 */
public class AvailableCouponNum {
    public int count;
}
