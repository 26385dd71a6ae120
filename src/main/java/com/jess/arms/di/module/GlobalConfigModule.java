/*
 * Holds the framework options collected through a Builder. A ConfigModule's applyOptions sets
 * them, build() fixes them into final fields, and code in this package reads those fields
 * directly. Only the base URL is required; every other option stays null unless its setter was
 * called, so readers must handle null. Each setter overwrites the earlier value and returns the
 * same Builder for chaining.
 */
package com.jess.arms.di.module;

import androidx.annotation.Nullable;

import com.jess.arms.http.GlobalHttpHandler;
import com.jess.arms.http.log.RequestInterceptor;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;
import okhttp3.HttpUrl;

/**
 * The options ConfigModules set through the Builder; AppModule and ClientModule read them.
 */
public class GlobalConfigModule {
    /**
     * Parsed once by Builder.baseurl, so it is a valid HttpUrl and is never null after build().
     */
    final HttpUrl mApiUrl;
    @Nullable final GlobalHttpHandler mHandler;
    /**
     * Left null when unset; RequestInterceptor's constructor treats a null level as ALL.
     */
    @Nullable final RequestInterceptor.Level mPrintHttpLogLevel;
    @Nullable final ResponseErrorListener mErrorListener;
    @Nullable final ClientModule.RetrofitConfiguration mRetrofitConfiguration;
    @Nullable final ClientModule.OkhttpConfiguration mOkhttpConfiguration;
    @Nullable final ClientModule.RxCacheConfiguration mRxCacheConfiguration;
    @Nullable final AppModule.GsonConfiguration mGsonConfiguration;

    /**
     * Copies each builder field once, so a setter called on the Builder later does not reach an
     * instance already built.
     */
    private GlobalConfigModule(Builder builder) {
        this.mApiUrl = builder.apiUrl;
        this.mHandler = builder.handler;
        this.mPrintHttpLogLevel = builder.printHttpLogLevel;
        this.mErrorListener = builder.responseErrorListener;
        this.mRetrofitConfiguration = builder.retrofitConfiguration;
        this.mOkhttpConfiguration = builder.okhttpConfiguration;
        this.mRxCacheConfiguration = builder.rxCacheConfiguration;
        this.mGsonConfiguration = builder.gsonConfiguration;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private HttpUrl apiUrl;
        private GlobalHttpHandler handler;
        private RequestInterceptor.Level printHttpLogLevel;
        private ResponseErrorListener responseErrorListener;
        private ClientModule.RetrofitConfiguration retrofitConfiguration;
        private ClientModule.OkhttpConfiguration okhttpConfiguration;
        private ClientModule.RxCacheConfiguration rxCacheConfiguration;
        private AppModule.GsonConfiguration gsonConfiguration;

        private Builder() {
        }

        public Builder baseurl(String baseUrl) {
            // HttpUrl.get parses at once and throws IllegalArgumentException for a string that is
            // not an http or https URL, so a bad base URL fails here rather than at the first
            // request.
            this.apiUrl = HttpUrl.get(baseUrl);
            return this;
        }

        public Builder globalHttpHandler(GlobalHttpHandler handler) {
            this.handler = handler;
            return this;
        }

        public Builder printHttpLogLevel(RequestInterceptor.Level level) {
            this.printHttpLogLevel = level;
            return this;
        }

        public Builder responseErrorListener(ResponseErrorListener listener) {
            this.responseErrorListener = listener;
            return this;
        }

        public Builder retrofitConfiguration(ClientModule.RetrofitConfiguration retrofitConfiguration) {
            this.retrofitConfiguration = retrofitConfiguration;
            return this;
        }

        public Builder okhttpConfiguration(ClientModule.OkhttpConfiguration okhttpConfiguration) {
            this.okhttpConfiguration = okhttpConfiguration;
            return this;
        }

        public Builder rxCacheConfiguration(ClientModule.RxCacheConfiguration rxCacheConfiguration) {
            this.rxCacheConfiguration = rxCacheConfiguration;
            return this;
        }

        public Builder gsonConfiguration(AppModule.GsonConfiguration gsonConfiguration) {
            this.gsonConfiguration = gsonConfiguration;
            return this;
        }

        public GlobalConfigModule build() {
            // The build fails if baseurl() was never called; any of the other options may be
            // missing.
            if (apiUrl == null) {
                throw new IllegalStateException("baseurl is required");
            }
            return new GlobalConfigModule(this);
        }
    }
}
