package com.pribenix.analytics.monitor;

import android.content.Context;
import android.webkit.WebView;

import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Analytics operations. Several calls take the same properties either as a Map or as a JSONObject.
 */
public interface MonitorSensors extends Monitor{

    /**
     * Takes the server URL and flavor as plain strings.
     */
    void init(Context context, String serverUrl, String flavor);

    void flush();

    boolean isDebugMode(Context context);

    /**
     * 设定主用户标识
     *
     * @param loginId 能够区分用户的 ID
     */
    void login(String loginId);

    /**
     * 获取匿名 ID
     *
     * @return 匿名 ID
     */
    String getAnonymousId();

    /**
     * 注销当前用户
     */
    void logout();

    /**
     * 注册事件
     */
    void trackSignUp(String name);

    /**
     * 安装事件
     */
    void trackInstallation(String name);

    /**
     * 自定义事件
     */
    void track(String eventName, Map properties);

    /**
     * 自定义事件的时长
     * @param eventName 事件名称
     */
    void trackTimerStart(String eventName);

    /**
     * 自定义事件的时长
     * @param eventName 事件名称
     * @param properties 属性
     */
    void trackTimerEnd(String eventName, Map<String,Object> properties);
    /**
     * JSONObject form of the Map overload above.
     */
    void trackTimerEnd(String eventName, JSONObject properties);

    /**
     * 设定 Profile
     */
    void profileSet(Map<String,Object> properties);
    /**
     * JSONObject form of profileSet(Map).
     */
    void profileSet(JSONObject properties);

    /**
     * 设定 Profile，如果之前存在则不设定
     */
    void profileSetOnce(Map<String,Object> properties);

    /**
     * 设定 Profile，如果之前存在则累加
     */
    void profileIncrement(Map<String,Number> properties);

    /**
     * 为数组类型的 Profile 增加元素
     */
    void profileAppend(final String profile,Set<String> properties);

    /**
     * 注册公共属性
     * @param properties 公共属性
     */
    void registerSuperProperties(Map<String,Object> properties);
    /**
     * JSONObject form of registerSuperProperties(Map).
     */
    void registerSuperProperties(JSONObject properties);

    /*
     * 内嵌 H5 打通
     */
    void showUpWebView(WebView webView, boolean isSupportJellyBean, boolean allowJS);

    /**
     * Returns the app name for the given context as a CharSequence.
     */
    CharSequence getAppName(final Context context);
    /*
     * X5 WebView 打通
     */
    void showUpX5WebView(Object webView, boolean allowJS);
}
