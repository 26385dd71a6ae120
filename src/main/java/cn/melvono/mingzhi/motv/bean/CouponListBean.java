package cn.melvono.mingzhi.motv.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 卡券列表: usable coupons (item), unusable ones (unitem), their count and the price after the best coupon.
 */
public class CouponListBean implements Serializable {
    public List<CouponBean> item;
    public List<CouponBean> unitem;
    public int count;
    public int isEnd;
    public String payPrice;

    public List<CouponBean> getItem() {
        return item;
    }

    public List<CouponBean> getUnitem() {
        return unitem;
    }

    public int getCount() {
        return count;
    }

    public String getPayPrice() {
        return payPrice;
    }
}
