/*
 * Shared constants for member levels, activity request codes, the user info extra key, and the
 * send-type strings that ImageCodeDialog compares with the server's sendType.
 */
package com.pribenix.passport.utils;

public class Global {
    public static final int SUPER_V_USERS_KEY = 2;//超级会员
    public static final int ORDINARY_USERS_KEY = 0;//普通会员
    public static final int STAR_USERS_KEY = 1;//明星会员
    public static final int REQUESTCODE_LIKE_FILM_KEY = 10001;
    public static final int REQUESTCODE_NICK_NAME_KEY = 10002;
    public static final int REQUESTCODE_SIGN_NAME_KEY = 10003;
    public static final int REQUEST_CODE_GUIDE=10004;
    public static final String USER_INFO_BEAN_KEY="userInfoBean";
    /**
     * These are matched with equals against server strings, so the exact text matters.
     */
    public static final String SEND_TYPE_REGISTER = "1"; //注册
    public static final String SEND_TYPE_LOGIN = "2"; //登录
    public static final String SEND_TYPE_PASSWORD = "3"; //找回密码
}
