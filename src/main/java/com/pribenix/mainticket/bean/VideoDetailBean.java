/*
 * Holds the detail data of one film as plain public fields, with three nested Serializable types
 * for viewing records, purchasable SKUs and media entries. VideoSonBean is the element type of the
 * video, performer, photo, news and slide lists. It also implements the Parcel methods of
 * IThumbViewInfo, and those methods write and read only its image path and bounds. Every list
 * field stays null until it is assigned, except new_photo_original, which starts empty.
 */
package com.pribenix.mainticket.bean;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.pribenix.baseui.view.widget.zoomimage.enitity.IThumbViewInfo;
import com.pribenix.share.bean.ShareInfoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoDetailBean implements Serializable {

    public String filmHeadDesc;
    public String filmHeadImg;
    public String filmNameCn;
    public String filmId;
    public String desc;
    public String introduction;
    public String skuId;
    public String spuId;
    public ShareInfoBean shareData;
    public ShareInfoBean videoShareData;
    public String filmCountry;
    public String director;
    public String writer;
    public String brandImg;
    public int isLiked;
    public int isBranded;
    public List<VideoSonBean> video;
    public List<VideoSonBean> performers;
    public List<VideoSonBean> newPhoto;
    /**
     * Created as an empty list, so callers can add to it without a null check, while every other
     * list field here starts null.
     */
    public List<VideoSonBean> new_photo_original = new ArrayList<>();
    public List<TicketRoomData.RoomDataSecondBean> currentRoomData;
    /**
     * Both lists use the VideoSonBean element type, which carries film news fields next to its
     * video and image fields.
     */
    public List<VideoSonBean> filmNews, slideShow;//相关资讯
    public List<FilmSku> skuData;

    public String jumpLink, adOwnerName;//广告商相关

    public int isThrowingScreen;//是否可以投屏
    public int roomAuth;//房间授权点播权限 是否有权限可以预播视频
    public String filmReleaseStatus;//电影的状态
    public int filmTicketNum;//卖出券的数量
    public String filmReleaseTime;

    public String filmVersionType;//制式
    public String filmType;//影片制式
    public List<TicketData> ticketData;//观影记录
    public String filmComType;//影厅片制式filmCom

    /**
     * This is an int here, while FilmSku.scheduleId is a String, so comparing the two needs a
     * conversion.
     */
    public int scheduleId;

    /**
     * Per-ticket viewing record whose state is private and reached only through the getters and
     * setters below.
     */
    public static class TicketData implements Serializable {

        private long playProgress;

        private int roomId;
        private int showType;
        private String subTitle;
        private String ticketNo;
        private String title;

        public long getPlayProgress() {
            return playProgress;
        }

        public void setPlayProgress(long playProgress) {
            this.playProgress = playProgress;
        }

        public int getRoomId() {
            return roomId;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public int getShowType() {
            return showType;
        }

        public void setShowType(int showType) {
            this.showType = showType;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getTicketNo() {
            return ticketNo;
        }

        public void setTicketNo(String ticketNo) {
            this.ticketNo = ticketNo;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }


    /**
     * One purchasable SKU: most fields are package-private with accessors, while scheduleId,
     * roomId and isActivity are public fields with no accessors.
     */
    public static class FilmSku implements Serializable {

        String spuId, skuId, filmName, skuType, price, discountPrice, brandImg, title, subTitle, adOwnerName;
        int isBranded, brandId;//isBranded 是否有品牌logo展示  1是  0否
        long filmId;
        /**
         * Starts false on each new instance and changes only through setHasShow.
         */
        boolean hasShow = false;
        public String scheduleId;
        public int roomId;
        public int isActivity ;

        public String getSpuId() {
            return spuId;
        }

        public void setSpuId(String spuId) {
            this.spuId = spuId;
        }

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public long getFilmId() {
            return filmId;
        }

        public void setFilmId(long filmId) {
            this.filmId = filmId;
        }

        public String getFilmName() {
            return filmName;
        }

        public void setFilmName(String filmName) {
            this.filmName = filmName;
        }

        public String getSkuType() {
            return skuType;
        }

        public void setSkuType(String skuType) {
            this.skuType = skuType;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }

        public void setDiscountPrice(String discountPrice) {
            this.discountPrice = discountPrice;
        }

        public int getIsBranded() {
            return isBranded;
        }

        public void setIsBranded(int isBranded) {
            this.isBranded = isBranded;
        }

        public int getBrandId() {
            return brandId;
        }

        public void setBrandId(int brandId) {
            this.brandId = brandId;
        }

        public String getBrandImg() {
            return brandImg;
        }

        public void setBrandImg(String brandImg) {
            this.brandImg = brandImg;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getAdOwnerName() {
            return adOwnerName;
        }

        public void setAdOwnerName(String adOwnerName) {
            this.adOwnerName = adOwnerName;
        }

        public boolean isHasShow() {
            return hasShow;
        }

        public void setHasShow(boolean hasShow) {
            this.hasShow = hasShow;
        }
    }

    /**
     * One media entry for the detail lists, which exposes imgPath as the URL and mBounds as the
     * bounds to the zoom image view.
     */
    public static class VideoSonBean implements Serializable, IThumbViewInfo {

        public String videoImg, myImg1, myImg2, myImg3, myImg4, myImg5, castId, castName, roleName;
        public String videoTitle, videoUrl, blockType, film_id, film_com_type;
        public String film_spu;
        public String slideShowImg, slideShowLink;

        public String getVideoTitle() {
            return videoTitle;
        }

        public void setVideoTitle(String videoTitle) {
            this.videoTitle = videoTitle;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }


        /**
         * Both defaults come from field initializers, which also run in the Parcel constructor, so
         * a rebuilt instance has type 1 and myType 3.
         */
        public int type = 1;

        public int myType = 3;
        public String imgPath;

        public String filmNewsTitle, filmNewsDetailTitle, filmNewsImg, filmNewsCover, filmNewsContent, filmNewsLink;
        public int filmNewsType;
        /**
         * Nested list of the same type, so a news item can hold its own photo entries.
         */
        public List<VideoSonBean> filmNewsPhotos;

        /**
         * Null until assigned or read from a Parcel, and getBounds returns it as is.
         */
        public Rect mBounds;
        public int imgType;//几张图片 1 1张图片 3 3张图片

        /**
         * Named values for imgType: the 1 and 3 from the field's comment, plus 0.
         */
        public static final int OneImgType = 1;
        public static final int ThreeImgType = 3;
        public static final int ZeroImgType = 0;


        public VideoSonBean() {
        }

        /**
         * Reads imgPath and then mBounds, in the same order that writeToParcel writes them, and
         * changing one order without the other would misread the data. Every other field keeps its
         * initializer value, so a parcel round trip keeps only these two.
         */
        public VideoSonBean(Parcel in) {
            imgPath = in.readString();
            mBounds = in.readParcelable(Rect.class.getClassLoader());
        }

        @Override
        public String getUrl() {
            return imgPath;
        }

        @Override
        public Rect getBounds() {
            return mBounds;
        }

        /**
         * 0 means the parceled content holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * A null mBounds is written as a null marker and comes back as null through
         * readParcelable.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(imgPath);
            dest.writeParcelable(mBounds, 0);
        }

        /**
         * Rebuilds instances from a Parcel through the Parcel constructor, and newArray returns an
         * array of nulls of the given size.
         */
        public static final Parcelable.Creator<VideoSonBean> CREATOR = new Creator<VideoSonBean>() {
            @Override
            public VideoSonBean createFromParcel(Parcel source) {
                return new VideoSonBean(source);
            }

            @Override
            public VideoSonBean[] newArray(int size) {
                return new VideoSonBean[size];
            }
        };

    }

}
