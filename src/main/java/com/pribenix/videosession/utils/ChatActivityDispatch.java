/*
 * Static helpers that read the fans-tab switch from shared preferences, which is false when never
 * stored, and return a fixed private-chat route whatever that switch says.
 */
package com.pribenix.videosession.utils;

import android.content.Context;

import com.jess.arms.utils.BaseSharePreferenceUtill;

public class ChatActivityDispatch {
    /**
     * 是否显示粉丝标签
     */
    public static boolean isShowFans(Context mAppContext) {
        return BaseSharePreferenceUtill.getBooleanData(mAppContext, "isShowFansTab", false);
    }

    /**
     * 获取私聊页面跳转地址
     */
    public static String isShowFansPath(Context mAppContext) {
        return "/videosession/ChatPrivateActivity";
    }
}
