/*
 * Passes through the gateway key, secret and host of the current UrlHub instance, read on each
 * call so nothing is cached here.
 */
package com.pribenix.analytics.net;

import com.jess.arms.net.UrlHub;

/**
 * 网关签名所用的 key 与 secret，随当前环境而定
 */
public class NetworkModeUtils {

    public static String getKey() {
        return UrlHub.instance().getKey();
    }

    public static String getSecret() {
        return UrlHub.instance().getSecret();
    }

    public static String getHost() {
        return UrlHub.instance().getHost();
    }
}
