package com.pribenix.videosession.bean;

import java.util.List;

/**
 * One page of the specials a coupon can be used for.
 */
public class CrowdByCouponResult {
    private Coupon couponInfo;
    private String info;
    private boolean showMore;
    private List<CrowdByCoupon> list;

    public Coupon getCouponInfo() { return couponInfo; }
    public String getInfo() { return info; }
    public boolean isShowMore() { return showMore; }
    public List<CrowdByCoupon> getList() { return list; }
}
