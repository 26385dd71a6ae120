/*
 * Holds five string keys naming share targets, as constants with no behavior; each value is the
 * lower-case form of its constant's name.
 */
package com.pribenix.share.gloable;

public class ShareConstans {

    public static final String SHARE_TYPE_QQ = "share_type_qq";
    public static final String SHARE_TYPE_QZONE = "share_type_qzone";
    public static final String SHARE_TYPE_MOMENTS = "share_type_moments";
    public static final String SHARE_TYPE_WX = "share_type_wx";
    public static final String SHARE_TYPE_WEIBO = "share_type_weibo";

}
