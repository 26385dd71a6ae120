/*
 * Holds string codes for page types and for event types. The same values are also declared in
 * PointDataUtils, and the event codes in APMDataUtils, so changing one copy leaves the others as
 * they were.
 */
package com.pribenix.analytics;

public class Constants {
    public static final String TYPE_SPT = "spt"; //生产推店
    public static final String TYPE_DET = "det"; //推店页面
    public static final String TYPE_FDET = "fdet"; //提交推店表单页面
    public static final String TYPE_CDET = "cdet"; // 推店成功页面

    public static final String TYPE_DL = "dl";
    public static final String TYPE_SJ = "sj"; // 商家信息页
    public static final String TYPE_FIN = "fin"; // 修改信息页

    public static final String TYPE_BUY = "buy";  // 我的套餐管理页面

    public static final String TYPE_FYT = "fyt";// 广告投放表单页面
    public static final String TYPE_SKU = "sku";

    public static final String TYPE_SET= "set";
    public static final String TYPE_MIMA = "mima";

    public static final String TYPE_ZHAO = "zhao";
    public static final String TYPE_YZM = "yzm";

    public static final String TYPE_DB = "db";

    /**
     * Event codes run from "0" for APM to "4" for stay time.
     */
    public static final String EVENT_APM= "0"; // APM 事件
    public static final String EVENT_PAGE_SKIP = "1"; // 页面跳转事件
    public static final String EVENT_PAGE_NO_SKIP = "2"; // 页面点击事件
    public static final String EVENT_PLAY = "3"; // 播放事件
    public static final String EVENT_STAY_TIME = "4"; // 停留事件
}
