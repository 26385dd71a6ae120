/*
 * Supplies ImageLoader with no inputs. get calls the static provideImageLoader, which delegates to
 * AppModule and throws if the result is null.
 */
package com.jess.arms.di.module;

import com.jess.arms.http.imageloader.ImageLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for AppModule.provideImageLoader; the component keeps it behind a DoubleCheck (singleton).
 */
public final class AppModule_ProvideImageLoaderFactory implements Factory<ImageLoader> {
  @Override
  public ImageLoader get() {
    // Each call yields a new ImageLoader instance.
    return provideImageLoader();
  }

  public static AppModule_ProvideImageLoaderFactory create() {
    return new AppModule_ProvideImageLoaderFactory();
  }

  public static ImageLoader provideImageLoader() {
    return Preconditions.checkNotNull(AppModule.provideImageLoader(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
