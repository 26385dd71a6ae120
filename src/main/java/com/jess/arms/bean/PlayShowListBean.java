/*
 * Models one page of a playable show list: paging counters, a wallet flag and a list of items.
 * Each item combines ticket and playback fields with two cache display fields, which start at
 * CACHE_UNSTART and an empty string. Each item also nests a SkuInfoModel describing the film
 * session. The class has only fields and constants, with no behavior.
 */
package com.jess.arms.bean;

import java.util.List;

public class PlayShowListBean {

    /**
     * totalCount : 2
     * totalPage : 1
     * pageSize : 10
     * nowPage : 1
     * lastPage : 1
     * nextPage : 1
     */

    public int                totalCount;
    /**
     * Paging fields are plain ints, and nothing here checks that nowPage stays within totalPage.
     */
    public int                totalPage;
    public int                pageSize;
    public int                nowPage;
    public int                lastPage;
    public int                nextPage;
    public boolean            walletFlag;
    public List<ItemBean> item;


    public static class ItemBean {
        /**
         * Cache states run from 1 to 8. The initializer on cacheStatus starts a new item at 1
         * instead of the int default 0, which has no named state.
         */
        public static final int CACHE_UNSTART =1;//未开始
        public static final int CACHE_DOWNLOADING = 2;//下载中
        public static final int CACHE_PAUSE = 3;//暂停
        public static final int CACHE_COMPLETE = 4;//完成
        public static final int CACHE_ERROR = 5;//错误
        public static final int CACHE_SPACE_NOT_ENOUGH = 6;//空间不足

        public static final int CACHE_WAITING = 7;//等待下载任务开始

        public static final int CACHE_DISABLE = 8;//不使用缓存功能

        public int cacheStatus = CACHE_UNSTART;    //缓存状态
        public String cacheBtnDesc = "";        //缓存按钮文案

        /**
         * subject :
         * status : 0
         * source : 0
         * availableNum : 0
         * taskId : 127699
         * total : 0
         * path :
         * myViewing : 2
         * cacheFlag : false
         * cachePercent : 0
         * ticketNo : 3857465
         */
        public String subject;
        public int status;
        public int source;
        public int availableNum;
        public int taskId;
        public int total;
        public String path;
        /**
         * myViewing is a String here, although the sample value in the comment above is a bare
         * number.
         */
        public String myViewing;
        public boolean cacheFlag;
        public int cachePercent;
        public String ticketNo;
        public SkuInfoModel skuInfo;
        /**
         * firstPlayProgress is a String while playProgress below is an int, so one cannot be used
         * as the other without parsing.
         */
        public String firstPlayProgress;
        public String activePlayTime;
        public String activeButton;
        /**
         * beInvitedList, generalList and starList are raw Lists, so this class does not fix their
         * element type.
         */
        public List beInvitedList;
        //当前活跃播放时间
        public String activeStartTime;
        public List generalList;
        public int playProgress;
        public String roomUserAbstract;
        public String roomUserName;
        public String roomUserImg;
        public List starList;
        public String ticketUpdateTimeStr;



        /**
         * skuId is a boxed Long and can be null, while unplayableTimeStamp and countdown are
         * primitive longs that default to 0.
         */
        public static class SkuInfoModel {
            /**
             * skuId : 10020920
             * spuId : 10004055
             * filmLength : 155
             * filmName : 狂暴 2022 06 16 16:14:51.663
             * playableTime : 2022-06-16 11:14:51
             * unplayableTime : 2022-06-16 16:14:51
             * unplayableTimeStamp : 1655337291663
             * countdown : 481
             * status : 1
             * resolution : 1920x1080
             * filmVersion : IMAX
             * schedule : 21
             * scheduleCode : 21
             */
            public Long skuId;
            public String spuId;
            public int filmLength;
            public int fieldType;
            public String filmUrlInfo;
            public String filmName;
            public String playableTime;
            public String unplayableTime;
            public long unplayableTimeStamp;
            public long countdown;
            public String filmPosterUrl;
            public int status;
            public String resolution;
            public String filmVersion;
            public String schedule;
            public int scheduleCode;
            public int isNarrator;
            public String pageType;
            public String sourceImg;
            public String narratorTitle;

        }
    }
}
