/*
 * Response messages and codes for hybrid bridge replies (success, not logged in, method not
 * found), plus the bridge version that the X5 views append to their user agents.
 */
package com.pribenix.baseui.view.widget.webview;

public class HybridConstants {

    public static final String RESPONSE_SUCCESS = "请求成功";
    public static final String RESPONSE_UNLOGIN = "用户未登录";
    public static final int RESPONSE_CODE_SUCCESS = 200;
    public static final int RESPONSE_CODE_UNLOGIN = 100;
    public static final String JSBRIDGE_VERSION = "1.0.0";
    public static final int RESPONSE_CODE_NOT_FIND_METHOD = 101;
}
