/*
 * Holds one coupon's data: its id, amount, type, status, end time, discount type, activity name,
 * remarks, the images for its left, middle and right parts, and display names for the coupon and
 * discount types. It implements MultiItemEntity, so it can appear in a multi-type list, and
 * Serializable, so it can be passed as an object, for example inside an Intent extra. Selection is
 * kept in two separate fields, the int checked and the boolean isSelect, and each has its own
 * accessors.
 */
package com.pribenix.mainticket.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class CouponBean implements MultiItemEntity, Serializable {
    private String couponId;

    /**
     * The coupon amount is an int, while price is a String, so the two cannot be compared without
     * converting one of them.
     */
    private int couponPrice;

    private int couponType;

    private String price;

    private int couponStatus;

    private String endTime;

    private int discountType;

    private String activityName;

    private String remarks;

    /**
     * This int selection flag is separate from the boolean isSelect field, and updating one does
     * not update the other.
     */
    private int checked;

    private int special;

    /**
     * getItemType does not read this field; the item type it returns is the constant below.
     */
    private int itemType;

    private String corner;

    private String leftImg;

    private String middleImg;

    private String rightImg;

    private String couponTypeName;

    private String discountTypeName;

    /**
     * The boolean is accessed through isSelect and setSelect, following the bean naming rule for a
     * field that starts with is.
     */
    private boolean isSelect;

    public int getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(int couponPrice) {
        this.couponPrice = couponPrice;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getCouponStatus() {
        return couponStatus;
    }

    public void setCouponStatus(int couponStatus) {
        this.couponStatus = couponStatus;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getDiscountType() {
        return discountType;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getCorner() {
        return corner;
    }

    public void setCorner(String corner) {
        this.corner = corner;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    public String getCouponTypeName() {
        return couponTypeName;
    }

    public void setCouponTypeName(String couponTypeName) {
        this.couponTypeName = couponTypeName;
    }

    public String getDiscountTypeName() {
        return discountTypeName;
    }

    public void setDiscountTypeName(String discountTypeName) {
        this.discountTypeName = discountTypeName;
    }

    public int getSpecial() {
        return special;
    }

    public void setSpecial(int special) {
        this.special = special;
    }

    public String getLeftImg() {
        return leftImg;
    }

    public void setLeftImg(String leftImg) {
        this.leftImg = leftImg;
    }

    public String getMiddleImg() {
        return middleImg;
    }

    public void setMiddleImg(String middleImg) {
        this.middleImg = middleImg;
    }

    public String getRightImg() {
        return rightImg;
    }

    public void setRightImg(String rightImg) {
        this.rightImg = rightImg;
    }

    /**
     * Always returns 0, whatever the field values, which is the same item type as
     * AvailableCouponBean.FilmSku.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
