/*
 * Holds a shared string key as a compile-time constant.
 */
package com.pribenix.videosession.constants;

public class PageConstant {

    //粉圈的标题
    public static final String FAN_TITLE="fan_title";

}
