/*
 * Integer codes that tell apart handler messages for destroy, run, website load timeout and
 * JavaScript injection timeout.
 */
package com.pribenix.baseui.view.widget.webview;

public class Constants {

    public static class HandlerMessage{
        public static final int MSG_DESTROY = 0;
        public static final int MSG_JS_INJECT_TIMEOUT  =2;
        public static final int MSG_RUN  = 3;
        public static final int MSG_WEBSITE_LOAD_TIMEOUT  = 1;
    }
}
