/*
 * Models the coupon film list response: the selected coupon together with the films it applies to,
 * where each film carries its own sku sessions. FilmBean and FilmSku implement MultiItemEntity
 * with fixed item types, so a multi-type adapter can show film rows and sku rows in one list.
 */
package com.pribenix.mainticket.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class AvailableCouponBean {

    public CouponBean couponInfo; // 选择的优惠券
    public List<FilmBean> item; // 优惠券对应的电影列表

    /**
     * 电影数据
     */
    public static class FilmBean implements MultiItemEntity {
        public String filmId;
        public String filmName;
        public String filmTitle; // 副标题
        public String fileLanguage;
        public String labelPath; // 标签图片
        public String labelId; // 标签ID
        public String imgPath; // 海报链接
        public String spuId;
        public String spuDuration; // 影片时长
        public List<FilmSku> sku; // 优惠券对应的电影的场次

        /**
         * Every film reports item type 1, whatever its field values.
         */
        @Override
        public int getItemType() {
            return 1;
        }
    }

    /**
     * 电影sku数据
     */
    public static class FilmSku implements MultiItemEntity {
        /**
         * Every sku reports item type 0, which is the same value CouponBean returns.
         */
        @Override
        public int getItemType() {
            return 0;
        }

        /**
         * All sku fields are Strings, including prices, counts and times, so any arithmetic or
         * comparison needs parsing first.
         */
        public String fileLanguage;
        public String onlineEndTime;
        public String maxNum;
        public String button;
        public String filmIntroduction;
        public String releaseEndTime;
        public String onlineStartTime;
        public String stockNum;
        public String isSelect; // 是不是被选中的（不要用）
        public String screenType;
        public String videoCaption;
        public String videoClarity;
        public String imgPath;
        public String skuId;
        public String zPrice;
        public String filmId;
        public String releaseStartTime;
        public String imgBgPath;
        public String filmName;
        public String screenTypeVal;
        public String sumPrice;
        public String onlineEndTimeVal;
        public String videoType;
        public String isActivity;
        public String releaseStartTimeVal;
        public String basePrice;
        public String jPrice; // 原价
        public String filmTitle; // 副标题
        public String activityPrice; // 活动价
        public String isClarity;
        public String showType;

        // 根据isSelect是不是被选中
        public boolean isChecked = false;
    }
}
