/*
 * Builds the HTTP stack in dependency order. provideClient makes the OkHttpClient. provideRetrofit
 * wraps that client with the base URL, an RxJava2 call adapter and a Gson converter.
 * provideRxErrorHandler builds the error handler. The client and Retrofit builders first get
 * framework defaults, then the matching configuration in GlobalConfigModule, when present, can
 * change or add to them.
 */
package com.jess.arms.di.module;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.jess.arms.http.log.RequestInterceptor;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import io.rx_cache2.internal.RxCache;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The network stack: OkHttpClient, Retrofit and the RxErrorHandler, shaped by GlobalConfigModule.
 */
@Module
public abstract class ClientModule {

    /**
     * Runs after the base URL, client, adapter and converter are set, so it can replace any of
     * them or add more.
     */
    public interface RetrofitConfiguration {
        void configRetrofit(@NonNull Context context, @NonNull Retrofit.Builder builder);
    }

    public interface OkhttpConfiguration {
        void configOkhttp(@NonNull Context context, @NonNull OkHttpClient.Builder builder);
    }

    public interface RxCacheConfiguration {
        RxCache configRxCache(@NonNull Context context, @NonNull RxCache.Builder builder);
    }

    @Singleton
    @Provides
    public static Retrofit provideRetrofit(Application application, GlobalConfigModule config,
                                           OkHttpClient client, Gson gson) {
        // Retrofit.Builder rejects a null base URL with an exception, which stops the component
        // from supplying Retrofit.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(config.mApiUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson));
        if (config.mRetrofitConfiguration != null) {
            config.mRetrofitConfiguration.configRetrofit(application, builder);
        }
        return builder.build();
    }

    @Singleton
    @Provides
    public static OkHttpClient provideClient(Application application, GlobalConfigModule config) {
        // Defaults are 10-second connect and read timeouts and a RequestInterceptor built from the
        // config's handler and log level. The interceptor is added before the configuration hook
        // runs, so any interceptors the hook adds come after it.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(new RequestInterceptor(config.mHandler, config.mPrintHttpLogLevel));
        if (config.mOkhttpConfiguration != null) {
            config.mOkhttpConfiguration.configOkhttp(application, builder);
        }
        return builder.build();
    }

    @Singleton
    @Provides
    public static RxErrorHandler provideRxErrorHandler(Application application, GlobalConfigModule config) {
        return RxErrorHandler.builder()
                .with(application)
                .responseErrorListener(config.mErrorListener != null ? config.mErrorListener : (context, t) -> { })
                .build();
    }
}
