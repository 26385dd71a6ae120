/*
 * Coupon model that serves both as a list row and as a Serializable value. Server fields such as
 * type, scene, status, price and end time sit beside local selection fields. getItemType returns 0
 * here, and the CouponsUIBean subclasses override it with 1 and 3, so the same fields can render
 * under different row types.
 */
package cn.melvono.mingzhi.motv.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class CouponBean implements MultiItemEntity, Serializable {
    /**
     * 右上角标 红色折扣券商家本级券
     */
    private String corner;
    /**
     * remarks is free text that nothing in this class reads or checks.
     */
    private String remarks;
    /**
     * 活动名称
     */
    private String activityName;
    /**
     * 优惠券类型 1赠礼券 2社交券商家本级券;3社交券平台券
     */
    private int discountType;

    /**
     * 结束时间 格式：yyyy-MM-dd HH:mm:ss
     */
    private String endTime;

    /**
     * 可用优惠券状态 0无效券 1可用券
     */
    private int couponStatus;

    /**
     * 价格
     */
    private int couponPrice;
    /**
     * userId is a string owner id, separate from the string couponId.
     */
    private String userId;
    /**
     * 商品spu code
     */
    private String spuId;
    /**
     * 1:电影券立减   2：商品券 3: 兑换券 5:资源券
     */
    private int couponType;

    /**
     * 使用场景: 1.商品券 2.影片券 3.特定影片券
     */
    private int couponScene;
    /**
     * 原价
     */
    private String price;
    /**
     * 券id
     */
    private String couponId;
    /**
     * 是否可选
     */
    private boolean isSelect;

    /**
     * checked is an int flag that defaults to 0. It is stored apart from the boolean isSelect, and
     * setting one leaves the other as it was.
     */
    private int checked;

    /**
     * The display names arrive as their own strings. Nothing derives them from the couponType or
     * discountType int codes, so they are not guaranteed to match.
     */
    private String couponTypeName;
    private String discountTypeName;

    /**
     * 是否爆款券
     */
    private int special;
    /**
     * 底部标签 左侧的图片
     */
    private String leftImg;
    /**
     * 底部标签 中间的图片
     */
    private String middleImg;
    /**
     * 底部标签 右侧的图片
     */
    private String rightImg;

    public String getSpuId() {
        return spuId;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public int getCouponScene() {
        return couponScene;
    }

    public void setCouponScene(int couponScene) {
        this.couponScene = couponScene;
    }

    /**
     * couponPrice is an int while price is a String, so comparing the two, or taking a discount
     * from the original price, needs price parsed first.
     */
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

    /**
     * Returns the end time as text in the documented pattern; this class does no parsing or expiry
     * check.
     */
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

    /**
     * Reports the boolean selectable flag, which is separate from the int returned by getChecked.
     */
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

    /**
     * Fixed at 0 for plain coupons. The subclasses return 1 and 3 so a multi-type adapter can tell
     * the rows apart while they share every field.
     */
    @Override
    public int getItemType() {
        return 0;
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

    /**
     * special is an int flag for the hot coupon and 0 unless it is set.
     */
    public int getSpecial() {
        return special;
    }

    public void setSpecial(int special) {
        this.special = special;
    }

    /**
     * The left, middle and right label images are independent strings, and any of them may be
     * null.
     */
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
