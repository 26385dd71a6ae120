/*
 * Sends a request built from an H5RequestParamsBean asynchronously through one lazily built OkHttp
 * client. The url is baseUrl joined directly to url, headers come from bean.headers, and bean.data
 * becomes GET query parameters or a POST form body. The result goes to the caller's Callback on an
 * OkHttp thread.
 */
package com.pribenix.baseui.utils;

import com.pribenix.baseui.bean.H5RequestParamsBean;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * H5 发起的不经 CDN 的网络请求
 */
public class OkHttp3Util {
    private static OkHttpClient sClient;

    /**
     * Synchronized so concurrent first calls share a single client with 15-second connect and read
     * timeouts.
     */
    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
        return sClient;
    }

    private static Request.Builder builder(H5RequestParamsBean bean, HttpUrl url) {
        Request.Builder builder = new Request.Builder().url(url);
        for (Map.Entry<String, String> entry : bean.headers.entrySet()) {
            // header() replaces any earlier value of the same name, so each key ends up with one
            // value.
            builder.header(entry.getKey(), entry.getValue());
        }
        return builder;
    }

    public static void doGet(H5RequestParamsBean bean, Callback callback) {
        // HttpUrl.get throws IllegalArgumentException for a string that is not a valid http or
        // https url, before any call is made.
        HttpUrl.Builder url = HttpUrl.get(bean.baseUrl + bean.url).newBuilder();
        for (Map.Entry<String, String> entry : bean.data.entrySet()) {
            url.addQueryParameter(entry.getKey(), entry.getValue());
        }
        client().newCall(builder(bean, url.build()).get().build()).enqueue(callback);
    }

    public static void doPost(H5RequestParamsBean bean, Callback callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : bean.data.entrySet()) {
            body.add(entry.getKey(), entry.getValue());
        }
        client().newCall(builder(bean, HttpUrl.get(bean.baseUrl + bean.url)).post(body.build()).build()).enqueue(callback);
    }
}
