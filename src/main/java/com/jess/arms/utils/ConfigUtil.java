/*
 * Holds remote configuration. initConfi takes a ConfigBean and writes its strings and ints to
 * shared preferences. The VR, APM, point and voice switches and the chat room size live only in
 * static fields, so in a new process they are 0, 0, 0, 0 and 20 until initConfi runs again.
 * Getters read preferences with fixed fallbacks when a key is absent. APMUtils gates all of its
 * tracking on isApmSwitchOpen.
 */
package com.jess.arms.utils;

import android.text.TextUtils;

import com.jess.arms.app.AppGlobal;
import com.jess.arms.bean.ConfigBean;

public class ConfigUtil {

    public static final String SERVICE_PHONE = "getServicePhone";
    public static final String PRIVACY_AGRESSMENT_URL = "privacyAgreementUrl";
    public static final String USER_AGRESSMENT_URL = "userAgreementUrl";
    public static final String FEEDBACK_URL = "feedbackUrl";
    public static final String TOP_TITLE = "set_top_title";
    public static final String WEBVIEW_CACHE_KEY = "webview_cache_key";

    public static final String BUSINESS_RECORD_CACHE_KEY = "business_record_cache_key";
    public static final String SERVICE_EMAIL_CACHE_KEY = "service_email_cache_key";
    public static final String SERVICE_TIME_CACHE_KEY = "service_time_cache_key";

    private static final String PLAY_REPORT_SP_KEY = "playReport";
    private static final String PLAY_COUPON = "specialCoupon";
    /**
     * Defaults to 20 and is replaced only by a positive configured value.
     */
    private static int chatRoomSizeNum = 20;

    /**
     * 默认服务电话
     */
    private static final String SERVICE_PHONE_DEF_VALUE = "400-000-0000";
    /**
     * 默认营业时间
     */
    private static final String SERVICE_TIME_DEF_VALUE = "工作日 9:00-18:00";
    /**
     * 默认回信箱地址
     */
    private static final String SERVICE_EMAIL_DEF_VALUE = "service@mail.example";

    /**
     * vr模式按钮
     */
    private static int vrSwitch;

    /**
     * apm
     */
    private static int apmSwitch;

    private static int disabledPointSwitch;

    /**
     * 语音开关
     */
    private static int voiceSwitch;

    /**
     * A null bean leaves every stored value and static field unchanged.
     */
    public static void initConfi(ConfigBean configBean) {
        if (configBean == null) {
            return;
        }

        setPlayReport(configBean.playReport);
        setActivityTag(configBean.activityTag);
        // An empty phone, agreement URL or feedback URL is saved as null. SharedPreferences treats
        // putString with null as a removal, so getServicePhone then falls back to its default.
        if (!TextUtils.isEmpty(configBean.getServicePhone())) {
            setServicePhone(configBean.getServicePhone());
        } else {
            setServicePhone(null);
        }
        if (!TextUtils.isEmpty(configBean.getUserAgreementUrl())) {
            setUserAgressmentUrl(configBean.getUserAgreementUrl());
        } else {
            setUserAgressmentUrl(null);
        }
        if (!TextUtils.isEmpty(configBean.getPrivacyAgreementUrl())) {
            setPrivacyAgressmentUrl(configBean.getPrivacyAgreementUrl());
        } else {
            setPrivacyAgressmentUrl(null);
        }
        if (!TextUtils.isEmpty(configBean.getFeedbackUrl())) {
            setFeedbackUrl(configBean.getFeedbackUrl());
        } else {
            setFeedbackUrl(null);
        }
        // An empty title is stored as the same text that getTopTitle uses as its fallback.
        if (!TextUtils.isEmpty(configBean.topTitle)) {
            setTopTitle(configBean.topTitle);
        } else {
            setTopTitle("移动电影院");
        }

        // Unlike the fields above, an empty business record, email or time leaves the previously
        // stored value in place instead of clearing it.
        if (!TextUtils.isEmpty(configBean.getBusinessRecord())) {
            setBusinessRecord(configBean.getBusinessRecord());
        }

        if (!TextUtils.isEmpty(configBean.getServiceEmail())) {
            setServiceEmail(configBean.getServiceEmail());
        }

        if (!TextUtils.isEmpty(configBean.getServiceTime())) {
            setServiceTime(configBean.getServiceTime());
        }

        setWebCache(configBean.getH5PreloadSwitch());

        vrSwitch = configBean.getVrButton();

        apmSwitch = configBean.getApmSwitch();

        disabledPointSwitch = configBean.getDisabledPointSwitch();

        voiceSwitch = configBean.getVoiceSwitch();

        // Zero or negative sizes keep the current value, which is 20 unless an earlier call set
        // it.
        if(configBean.getChatRoomSizeNum() > 0){
            chatRoomSizeNum = configBean.getChatRoomSizeNum();
        }
    }

    private static void setTopTitle(String topTitle) {
        BaseSharePreferenceUtill.saveStringData(AppGlobal.mApp, TOP_TITLE, topTitle);

    }

    public static int getPlayReport() {
        // Returns 60 when no value has been saved.
        return BaseSharePreferenceUtill.getIntegerData(AppGlobal.mApp, PLAY_REPORT_SP_KEY, 60);
    }

    private static void setPlayReport(int time) {
        BaseSharePreferenceUtill.saveIntegerData(AppGlobal.mApp, PLAY_REPORT_SP_KEY, time);
    }

    private static void setActivityTag(String tag) {
        BaseSharePreferenceUtill.saveStringData(AppGlobal.mApp, PLAY_COUPON, tag);
    }

    public static String getActivityTag() {
        // A null tag saved by setActivityTag removes the key, so this then returns "".
        return BaseSharePreferenceUtill.getStringData(AppGlobal.mApp, PLAY_COUPON, "");
    }

    public static void setServicePhone(String phone) {
        BaseSharePreferenceUtill.saveStringData(AppGlobal.mApp, SERVICE_PHONE, phone);
    }

    public static String getServicePhone() {
        return BaseSharePreferenceUtill.getStringData(AppGlobal.mApp, SERVICE_PHONE, SERVICE_PHONE_DEF_VALUE);
    }

    public static void setUserAgressmentUrl(String userAgressmentUrl) {
        BaseSharePreferenceUtill.saveStringData(AppGlobal.mApp, USER_AGRESSMENT_URL, userAgressmentUrl);
    }

    public static void setPrivacyAgressmentUrl(String privacyAgressmentUrl) {
        BaseSharePreferenceUtill.saveStringData(AppGlobal.mApp, PRIVACY_AGRESSMENT_URL, privacyAgressmentUrl);
    }

    public static void setFeedbackUrl(String feedbackUrl) {
        BaseSharePreferenceUtill.saveStringData(AppGlobal.mApp, FEEDBACK_URL, feedbackUrl);
    }

    public static int getVrSwitch() {
        return vrSwitch;
    }

    public static int getDisabledPointSwitch() {
        return disabledPointSwitch;
    }

    /**
     * Only the exact value 1 enables tracking. The default 0 before initConfi, and any other
     * value, disable it.
     */
    public static boolean isApmSwitchOpen() {
        return apmSwitch == 1;
    }

    public static int getChatRoomSizeNum() {
        return chatRoomSizeNum;
    }

    public static void setWebCache(int isWebCache) {
        BaseSharePreferenceUtill.saveIntegerData(AppGlobal.mApp, WEBVIEW_CACHE_KEY, isWebCache);
    }

    public static int getWebCache() {
        // Returns 0 when no value has been saved.
        return BaseSharePreferenceUtill.getIntegerData(AppGlobal.mApp, WEBVIEW_CACHE_KEY, 0);
    }

    public static String getTopTitle() {
        return BaseSharePreferenceUtill.getStringData(AppGlobal.mApp, TOP_TITLE, "移动电影院");
    }

    public static String getBusinessRecord(){
        return BaseSharePreferenceUtill.getStringData(
                AppGlobal.mApp,
                ConfigUtil.BUSINESS_RECORD_CACHE_KEY, "");
    }

    private static void setBusinessRecord(String businessRecord){
        BaseSharePreferenceUtill.saveStringData(AppGlobal.mApp, BUSINESS_RECORD_CACHE_KEY, businessRecord);

    }

    public static String getServiceEmail(){
        return BaseSharePreferenceUtill.getStringData(
                AppGlobal.mApp,
                ConfigUtil.SERVICE_EMAIL_CACHE_KEY, SERVICE_EMAIL_DEF_VALUE);
    }

    private static void setServiceEmail(String serviceEmail){
        BaseSharePreferenceUtill.saveStringData(AppGlobal.mApp, SERVICE_EMAIL_CACHE_KEY, serviceEmail);

    }

    public static String getServiceTime(){
        return BaseSharePreferenceUtill.getStringData(
                AppGlobal.mApp,
                ConfigUtil.SERVICE_TIME_CACHE_KEY, SERVICE_TIME_DEF_VALUE);
    }

    private static void setServiceTime(String serviceTime){
        BaseSharePreferenceUtill.saveStringData(AppGlobal.mApp, SERVICE_TIME_CACHE_KEY, serviceTime);

    }

    public static int getVoiceSwitch() {
        return voiceSwitch;
    }
}
