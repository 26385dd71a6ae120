/*
 * Getter-only holder of a coupon's owner id, names, type code, end time, remarks, two image
 * strings and a special flag. Nothing here parses endTime or checks the codes, so callers
 * interpret those values.
 */
package com.pribenix.videosession.bean;

/**
 * The coupon a list of specials is shown for.
 */
public class Coupon {
    private String userId;
    private String activityName;
    private String couponName;
    private int couponType;
    private String discountTypeName;
    private String endTime;
    private String remarks;
    private String leftImg;
    private String rightImg;
    private int special;

    public String getUserId() { return userId; }
    public String getActivityName() { return activityName; }
    public String getCouponName() { return couponName; }
    public int getCouponType() { return couponType; }
    public String getDiscountTypeName() { return discountTypeName; }
    public String getEndTime() { return endTime; }
    public String getRemarks() { return remarks; }
    public String getLeftImg() { return leftImg; }
    public String getRightImg() { return rightImg; }
    public int getSpecial() { return special; }
}
