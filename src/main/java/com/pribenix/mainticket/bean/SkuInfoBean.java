/*
 * Describes the SKUs offered for one film: the film name and background image, a flat list of
 * ListBean SKUs, and a versionScreen tree. The tree nests version, then screen, then file
 * language. Screens and languages each carry a skuId that can be matched against ListBean.skuId.
 * None of these classes implement Serializable, and all fields are public with no accessors.
 */
package com.pribenix.mainticket.bean;

import java.util.List;

public class SkuInfoBean {

    public String filmName;
    public String imgBgPath;
    public List<ListBean> list;
    public List<VersionScreenBean> versionScreen;


    public static class ListBean {

        public String skuId;
        public String spuId;
        public String screenType;
        public String screenTypeVal;
        public String videoClarity;
        public String audioId;
        public int roomId;
        /**
         * Prices are doubles, while sumPrice and stockNum are Strings. Sums need parsing, and
         * double addition is inexact: 0.1 + 0.2 gives 0.30000000000000004.
         */
        public double servicePrice;
        public String guest;
        public String timeExplains;
        public double basePrice;
        public String typeString;
        public String videoType;
        /**
         * Flags such as isCheck and isActivity are Strings, not booleans, so any check must
         * compare text. A missing value stays null.
         */
        public String isCheck;
        public String filmId;
        public String filmName;
        public String screenTitle;
        public String openTime;
        public String isActivity;
        public String button;
        public String recomReason;
        public String narratorTitle;
        public String showType;
        public String spuDuration;
        public String maxNum;
        public String trackTitle;
        public String imgTagImg;
        public String videoCaption;
        public String stockNum;
        public String processId;
        public String onlineStartTime;
        public String onlineEndTime;
        public String releaseStartTime;
        public String releaseEndTime;
        public String kolName;
        public String sumPrice;
        public String timeExplain;
        public String narratorDesc;
        public String servicePriceTitle;

        /**
         * A single String here, unlike ScreenBean.fileLanguage, which is a list of
         * FileLanguageBean.
         */
        public String fileLanguage;
        /**
         * Longs that stay 0 when never set.
         */
        public long endTime;
        public long surplusTime;


        public static class NarratorBean {
            public String narratorId;
            public String narratorName;
            public String narratorRole;
            public String narratorPic;

        }

        /**
         * Declared after the nested NarratorBean class, and null until set.
         */
        public List<NarratorBean> narrator;
    }

    public static class VersionScreenBean {
        /**
         * show : 1
         * versionName : 无
         * versionCode : NONE
         * screen : [{"show":1,"screenName":"普通","screenCode":"01","skuId":"ds9205354","isSupport":false,"fileLanguage":[{"show":1,"skuId":"ds9205354","fileLanguageCode":"0","fileLanguageName":"无"}]}]
         */

        public String show;
        public String versionName;
        public String versionCode;
        public List<ScreenBean> screen;


        public static class ScreenBean {
            /**
             * show : 1
             * screenName : 普通
             * screenCode : 01
             * skuId : ds9205354
             * isSupport : false
             * fileLanguage : [{"show":1,"skuId":"ds9205354","fileLanguageCode":"0","fileLanguageName":"无"}]
             */

            public boolean isSupport;
            public String show;
            public String screenName;
            public String screenCode;
            public String skuId;
            public List<FileLanguageBean> fileLanguage;

            public static class FileLanguageBean {
                /**
                 * show : 1
                 * skuId : ds9205354
                 * fileLanguageCode : 0
                 * fileLanguageName : 无
                 */

                public String show;
                public String skuId;
                /**
                 * The language code is a String even when numeric, as with the sample value 0.
                 */
                public String fileLanguageCode;
                public String fileLanguageName;

            }
        }
    }
}
