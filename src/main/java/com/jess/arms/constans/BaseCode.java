/*
 * Holds shared int and String constants: one success and one error response code, a request and
 * result code pair for page jumps, a filter-type key, three video detail types and four tab keys.
 * Each is a compile-time constant that Java copies into every class that reads it.
 */
package com.jess.arms.constans;

/***
 * 功能描述：请求状态码
 ***/
public class BaseCode {

    //接口请求成功响应码
    public static final int RESPONSE_SCUESS_CODE = 0;

    //接口请求出错响应码
    public static final int APP_SERVICE_ERROR = 388888888;

//activity页面跳转码


    public static final int REQUESTCODE = 111;


    public static final int RESPONSECODE = 112;


//筛选类型
    public static final String MAIN_TYPE = "mainType";

    //视频详情各种类型

    public static final int VIDEO_DETAIL_A = 1;
    public static final int VIDEO_DETAIL_B = 2;
    public static final int VIDEO_DETAIL_C = 3;

    //对讲机类型

    public static final String TALK_BACK_TYPE = "talkBackType";

//买买
    public static final String BUY = "buy";
    //跟拍
    public static final String PALY = "play";
    //粉粉
    public static final String FANS = "fans";
    //我的
    public static final String ME = "me";
}
