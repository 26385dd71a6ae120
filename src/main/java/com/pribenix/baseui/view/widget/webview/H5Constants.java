/*
 * Integer codes for handler messages: destroy, website load timeout and JavaScript injection
 * timeout.
 */
package com.pribenix.baseui.view.widget.webview;

public class H5Constants {


    public static final int MSG_WEBSITE_LOAD_TIMEOUT = 2;

    public static final int MSG_JS_INJECT_TIMEOUT = 3;

    public static final int MSG_DESTROY = 1;
}
