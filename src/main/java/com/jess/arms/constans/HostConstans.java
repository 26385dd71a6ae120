/*
 * Holds route host strings as plain camel-case words, matched as exact, case-sensitive text. They
 * are grouped by area: chat and friend requests, coupons and tickets, KOL and crowd room stages
 * with their echo variants, reporting, two-person rooms, notifications, and the premiere and
 * private halls.
 */
package com.jess.arms.constans;

/**
 * 路由跳转的HOST
 */
public class HostConstans {

    public static final String CONVERSATIONLIST = "conversationList"; // 聊天列表
    public static final String FRIENDREQLIST = "friendReqList"; // 好友申请列表

    //券详情
    public static final String HOST_COUPON_DETAIL = "couponDetail";
    //券列表
    public static final String HOST_COUPON_LIST = "couponList";
    //票列表
    public static final String HOST_TICKET_LIST = "ticketList";

    /**KOL影厅前置**/
    public static final String HOST_SPECIAL_LIVE_BEFORE = "kolMovieField";
    /**
     * HOST_SPECIAL_LIVE_BEFORE and KOLMOVIEFIELD hold the same text kolMovieField, and
     * HOST_SPECIAL_LIVE_AFTER and KOLCELEBRATE share kolCelebrate. Each pair therefore names one
     * route, and either constant reaches it.
     */
    public static final String HOST_SPECIAL_LIVE_AFTER = "kolCelebrate";
    //KOL影厅重温
    public static final String HOST_SPECIAL_REPEAT_BEFORE = "kolMovieFieldEcho";
    /**
     * Echo forms add Echo to the base host; for example, kolMovieField becomes kolMovieFieldEcho.
     */
    public static final String HOST_SPECIAL_REPEAT_AFTER = "kolCelebrateEcho";

    /**私密驻场人群详情前置**/
    public static final String HOST_CROWD_WARMUP = "specialMovieField";
    public static final String HOST_CROWD_CELEBRATE = "specialCelebrate"; //狂欢
    //播放
    public static final String HOST_CROWD_LIVE = "specialFieldPlayer";
    //狂欢重温
    public static final String HOST_CROWD_CELEBRATE_ECHO = "specialCelebrateEcho";
    //前置重温
    public static final String HOST_CROWD_WARMUP_ECHO = "specialMovieFieldEcho";

    public static final String HOST_REPORT_SOMEONE = "reportSomeone"; // 举报某个人的页面

    public static final String HOST_NEW_ROOM = "newPrivatePlayWarm"; //2人房
    public static final String HOST_CREATE_SCENE = "createMovieField"; //构建场景


    /**
     * 通知
     */
    public static final String HOST_NOTIFICATION = "notification";
    /**
     * 影迷预映厅
     */
    public static final String PREMIEREFIELD = "premiereField";
    /**
     * 影迷预映厅回声
     */
    public static final String PREMIEREECHO = "premiereEcho";
    /**
     * 影迷播放预映厅
     */
    public static final String PREMIEREFIELDPLAYER = "premiereFieldPlayer";

    /**
     * 首映礼
     */
    public static final String PREMIERECELEBRATE = "premiereCelebrate";
    /**
     * KOL
     */
    public static final String KOLMOVIEHALL = "kolMovieHall";
    public static final String KOLMOVIEFIELD = "kolMovieField";
    /**
     * kolEcho does not follow the base-plus-Echo pattern used above, and it matches neither
     * kolMovieFieldEcho nor kolCelebrateEcho.
     */
    public static final String KOLECHO = "kolEcho";
    public static final String KOLCELEBRATE = "kolCelebrate";
    /**
     * 隐私影厅
     */
    public static final String PRIVATEMOVIEHALL = "privateMovieHall";
    public static final String PRIVATEMOVIEFIELD = "privateMovieField";
}
