/*
 * Runs once per call on the app's OkHttp chain. The handler may replace the request, and the
 * resulting request is logged and sent with chain.proceed. The response body is then copied and
 * logged, and the handler may replace the response last. Because the body is only peeked, the
 * caller can still read the full body afterwards.
 */
package com.jess.arms.http.log;

import androidx.annotation.Nullable;

import com.jess.arms.http.GlobalHttpHandler;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import timber.log.Timber;

/**
 * Application interceptor: lets GlobalHttpHandler rewrite each request and see each response
 * body, and logs requests/responses at the configured level.
 */
public class RequestInterceptor implements Interceptor {
    public enum Level {
        NONE, REQUEST, RESPONSE, ALL
    }

    private static final String LOG_TAG = "RequestInterceptor";
    @Nullable
    private final GlobalHttpHandler mHandler;
    private final Level mPrintLevel;

    public RequestInterceptor(@Nullable GlobalHttpHandler handler, @Nullable Level printLevel) {
        this.mHandler = handler;
        // A null level logs both requests and responses; NONE logs neither.
        this.mPrintLevel = printLevel == null ? Level.ALL : printLevel;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (mHandler != null) {
            request = mHandler.onHttpRequestBefore(chain, request);
        }
        if (mPrintLevel == Level.ALL || mPrintLevel == Level.REQUEST) {
            Timber.tag(LOG_TAG).i("--> %s %s %s", request.method(), request.url(), request.headers());
        }
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // peekBody buffers the whole body with no size cap and does not consume it, so later
        // readers still get it. A missing body passes null to both the log and the handler.
        String body = response.body() == null ? null : response.peekBody(Long.MAX_VALUE).string();
        if (mPrintLevel == Level.ALL || mPrintLevel == Level.RESPONSE) {
            Timber.tag(LOG_TAG).i("<-- %d %s (%dms) %s", response.code(), response.request().url(),
                    (System.nanoTime() - start) / 1000000, body);
        }
        if (mHandler != null) {
            response = mHandler.onHttpResultResponse(body, chain, response);
        }
        return response;
    }
}
