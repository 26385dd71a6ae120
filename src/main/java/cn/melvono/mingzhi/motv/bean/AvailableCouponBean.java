/*
 * Response shape for the films a coupon applies to: paging data with a nested film list and its
 * SKUs, plus the coupon itself. PageBean, FilmBean and FilmSku implement MultiItemEntity, so a
 * BaseRecyclerViewAdapterHelper multi-type adapter can pick a layout from getItemType. Every field
 * is public and is filled directly, with no accessors.
 */
package cn.melvono.mingzhi.motv.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class AvailableCouponBean {
    public PageBean pageBean;
    public CouponBean couponInfo;

    public static class PageBean implements MultiItemEntity {
        public int pages;
        public int pageNum;

        @Override
        public int getItemType() {
            return 0;
        }

        public int pageSize;
        public int total;
        /**
         * isEnd is kept as the int it arrives as; nothing here interprets it.
         */
        public int isEnd;
        public List<FilmBean> item;
    }

    public static class FilmBean implements MultiItemEntity {
        public String filmId;
        public String filmTitle;
        public String filmName;
        public String spuId;
        public String imgPath;
        public String spuDuration;
        public String labelId;
        public String labelPath;
        public String fileLanguage;
        public String screenTag;
        public List<FilmSku> screenSku;
        public List<FilmSku> sku;

        @Override
        public int getItemType() {
            return 1;
        }
    }

    public static class FilmSku implements MultiItemEntity {
        public String skuId;
        public String stockNum;
        public String maxNum;
        public String showType;
        public String roomId;
        public String roomName;
        public String releaseStartTimeVal;

        public String fileLanguage;
        public String releaseStartTime;

        public String releaseEndTime;

        public String screenType;
        public String screenTypeVal;
        public String activityPrice;
        public String isActivity;
        public String basePrice;
        public String isSelect;
        /**
         * Unlike the server-string isSelect, isChecked is a boolean that starts false. It is the
         * only field in this class with an initial value.
         */
        public boolean isChecked = false;

        public String filmIntroduction;
        public String imgPath;
        public String imgBgPath;
        public String videoClarity;
        public String videoType;
        public String videoCaption;
        public String filmId;
        public String filmTitle;
        public String filmName;

        public String servicePriceTitle;
        public String button;
        public String zPrice;
        public String jPrice;

        public String onlineEndTime;

        public String onlineEndTimeVal;

        public String onlineStartTime;
        public String isClarity;

        public String sumPrice;

        @Override
        public int getItemType() {
            return 0;
        }
    }
}
