/*
 * Fills the four injected fields of an AdEnterPresenter that already exists. It does this either
 * through injectMembers with the stored providers, or through the static per-field setters that
 * AdEnterPresenter_Factory calls right after construction. The setters write the presenter's
 * fields directly, so those fields must stay visible to this package. The order of the four writes
 * does not change the result, since each touches a separate field.
 */
package com.pribenix.adlib.mvp;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Dagger members injector that fills the error handler, application, image loader and app manager
 * fields of an AdEnterPresenter that has already been built.
 */
public final class AdEnterPresenter_MembersInjector implements MembersInjector<AdEnterPresenter> {
  private final Provider<RxErrorHandler> mErrorHandlerProvider;
  private final Provider<Application> mApplicationProvider;
  private final Provider<ImageLoader> mImageLoaderProvider;
  private final Provider<AppManager> mAppManagerProvider;

  public AdEnterPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<ImageLoader> mImageLoaderProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mImageLoaderProvider = mImageLoaderProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<AdEnterPresenter> create(Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<ImageLoader> mImageLoaderProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new AdEnterPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider,
        mImageLoaderProvider, mAppManagerProvider);
  }

  /**
   * Resolves each provider once per call and writes the results; calling it twice on the same
   * presenter replaces all four fields with whatever the providers return the second time.
   */
  @Override
  public void injectMembers(AdEnterPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMImageLoader(instance, mImageLoaderProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * Static so the factory can inject without creating an injector object; the value passed in is
   * stored as is, null included.
   */
  public static void injectMErrorHandler(AdEnterPresenter instance, RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  public static void injectMApplication(AdEnterPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  public static void injectMImageLoader(AdEnterPresenter instance, ImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }

  public static void injectMAppManager(AdEnterPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
