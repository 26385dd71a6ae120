/*
 * Carries a request from a web page to native code: an event type taken from the int constants
 * here, the raw parameter string, the hash code of the WebView that asked, and an optional request
 * id. Both constructors set the first three fields. Every field stays mutable through its setter,
 * so a holder can retarget or relabel an event after it is built.
 */
package com.pribenix.baseui.core;

public class HybridEvent {


    public static final int SET_WEBVIEW_BACKGROUND_COLOR = 124;
    public static final int SET_WEBVIEW_TITLE = 123;
    public static final int SET_WEBVIEW_SHARE_INFO = 215;

    /**
     * These 2110-range codes sit apart from the three-digit ones such as 123 or 218, and all
     * fourteen codes in this class have distinct values.
     */
    public static final int OPEN_COUPON_EXCHANGE_WINDOW = 2110;
    public static final int OPEN_COUPON_EXCHANGE_SUCC_WINDOW = 2112;
    public static final int OPEN_SHARE_WINDOW = 2113;
    public static final int H5_REQUEST_NATIVE = 2117;

    public static final int FILM_COMMENT_SERVICE = 217;
    public static final int POSTER_DETAIL_COMMENT_SERVICE = 2122;//海报详情页的点赞评论服务
    public static final int OPEN_BUY_WINDOW = 218;
    public static final int SHOW_PICTURE_PICKER = 131;
    public static final int SHOW_USER_INFO_CARD = 2119;
    public static final int WAKEUP_APP_FRIENDS = 2115;
    public static final int THIRD_AUTHORIZATION = 134;
    /**
     * Expected to hold one of the constants above, but neither the constructors nor the setter
     * check it, so an unknown int is kept as is.
     */
    private int eventType;
    private String requestParams;
    //请求native的webview的唯一hashcode
    private int webViewIdentifyHashCode;
    /**
     * Only the four-argument constructor sets this field. After the three-argument constructor it
     * stays null until setRequestId is called.
     */
    private String requestId;

    /**
     * Use this form when the request needs no id to match a reply. Here requestId is left null.
     */
    public HybridEvent(int eventType, String requestParams, int webViewIdentifyHashCode) {
        this.eventType = eventType;
        this.requestParams = requestParams;
        this.webViewIdentifyHashCode = webViewIdentifyHashCode;
    }

    public HybridEvent(int eventType, String requestParams, int webViewIdentifyHashCode, String requestId) {
        this.eventType = eventType;
        this.requestParams = requestParams;
        this.webViewIdentifyHashCode = webViewIdentifyHashCode;
        this.requestId = requestId;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public String getRequestParams() {
        return requestParams;
    }

    public void setRequestParams(String requestParams) {
        this.requestParams = requestParams;
    }

    public int getWebViewIdentifyHashCode() {
        return webViewIdentifyHashCode;
    }

    public void setWebViewIdentifyHashCode(int webViewIdentifyHashCode) {
        this.webViewIdentifyHashCode = webViewIdentifyHashCode;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
