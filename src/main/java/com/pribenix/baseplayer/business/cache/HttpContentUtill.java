/*
 * Fetches a text resource with one shared OkHttp client and reports the body string or a failure
 * code through CallBack. Both callbacks run on OkHttp's worker thread, so a caller that touches
 * views must switch threads itself.
 */
package com.pribenix.baseplayer.business.cache;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reads a small text resource (an m3u8 playlist) over http; the answer arrives on OkHttp's thread.
 */
public class HttpContentUtill {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public interface CallBack {
        void onSuccess(String content);

        void onFail(int httpCode);
    }

    public void read(String url, final CallBack callBack) {
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // -1 marks a transport failure with no HTTP status, kept apart from real status
                // codes.
                callBack.onFail(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        callBack.onSuccess(response.body().string());
                    } else {
                        callBack.onFail(response.code());
                    }
                } finally {
                    // Closed in finally so the connection is released even when a callback or
                    // reading the body throws.
                    response.close();
                }
            }
        });
    }
}
