package com.jess.arms.net;

import android.text.TextUtils;

/**
 * Server addresses and gateway settings of the current UrlMode. setHost points every request
 * at another host (host or host:port), e.g. a local server.
 */
public class UrlHub {
    private static final UrlHub INSTANCE = new UrlHub();
    private volatile String mHost;
    private volatile String mOssEndpoint;

    public static UrlHub instance() {
        return INSTANCE;
    }

    private static boolean isOfficial() {
        return "official".equals(UrlMode.defaultMode);
    }

    public void setHost(String host) {
        mHost = host;
    }

    public String getHost() {
        if (!TextUtils.isEmpty(mHost)) {
            return mHost;
        }
        return isOfficial() ? "api.service.example" : "api-" + UrlMode.defaultMode + ".service.example";
    }

    /** Points image and file uploads at another OSS endpoint (http://host:port), e.g. a local server. */
    public void setOssEndpoint(String endpoint) {
        mOssEndpoint = endpoint;
    }

    public String getOssEndpoint() {
        return TextUtils.isEmpty(mOssEndpoint) ? "http://oss-cn-beijing.aliyuncs.com" : mOssEndpoint;
    }

    /** The API gateway stage matching the mode. */
    public String getCaStage() {
        if (isOfficial()) {
            return "RELEASE";
        }
        return "pre".equals(UrlMode.defaultMode) ? "PRE" : "TEST";
    }

    public String getKey() {
        return "GATEWAY_APP_KEY_PLACEHOLDER";
    }

    public String getSecret() {
        return "GATEWAY_APP_SECRET_PLACEHOLDER";
    }

    public String getRColoudAppKey() {
        return "RONG_APP_KEY_PLACEHOLDER";
    }

    public String getBucketName() {
        return isOfficial() ? "movieapp-files" : "movieapp-files-test";
    }

    public static String getH5BaseUrl() {
        return isOfficial() ? "https://share.movieapp.example" : "https://share-test.movieapp.example";
    }

    public static String getBindDesUrl() {
        return getH5BaseUrl() + "/bindVR/index.html";
    }
}
