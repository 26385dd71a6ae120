/*
 * Holds string keys: one route activity name and four point identifiers, each a fixed literal for
 * matching by equality.
 */
package com.pribenix.baseui.core;

public class MMConstants {


    //网页打开界面
    public static final String ROUTE_RACTIVITY_NAME = "RouterActivity";

    public static final String POINT_COUPON = "coupon";//优惠券
    public static final String POINT_MESSAGEBOX = "messageBox";//消息盒子
    public static final String POINT_SHOW = "show";//演出秀
    public static final String POINT_VR_EVOKEPAY = "vrEvokePay";//VR过时时间提醒
}
