/*
 * Provides the framework's process-wide objects, each scoped @Singleton so the component builds it
 * once. Gson draws on the Application and GlobalConfigModule. The repository manager draws on the
 * Retrofit from ClientModule and on the cache factory provided below.
 */
package com.jess.arms.di.module;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.integration.RepositoryManager;
import com.jess.arms.integration.cache.Cache;
import com.jess.arms.integration.cache.LruCache;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import retrofit2.Retrofit;

/**
 * App-wide objects of the framework: Gson, AppManager, the repository manager, caches.
 */
@Module
public abstract class AppModule {

    /**
     * Hook that GlobalConfigModule may hold, used to adjust the GsonBuilder before Gson is
     * created.
     */
    public interface GsonConfiguration {
        void configGson(@NonNull Context context, @NonNull GsonBuilder builder);
    }

    @Singleton
    @Provides
    public static Gson provideGson(Application application, GlobalConfigModule config) {
        GsonBuilder builder = new GsonBuilder();
        // With no configuration, Gson keeps the GsonBuilder's default settings.
        if (config.mGsonConfiguration != null) {
            config.mGsonConfiguration.configGson(application, builder);
        }
        return builder.create();
    }

    @Singleton
    @Provides
    public static AppManager provideAppManager(Application application) {
        return new AppManager(application);
    }

    @Singleton
    @Provides
    public static IRepositoryManager provideRepositoryManager(Retrofit retrofit, Cache.Factory cacheFactory) {
        return new RepositoryManager(retrofit, cacheFactory);
    }

    @Singleton
    @Provides
    public static Cache.Factory provideCacheFactory() {
        // Each request builds a new LruCache sized by the given type's maxSize.
        return type -> new LruCache<>(type.maxSize());
    }

    @Singleton
    @Provides
    public static ImageLoader provideImageLoader() {
        return new ImageLoader();
    }
}
