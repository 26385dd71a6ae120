/*
 * Builds AdEnterPresenter instances for Dagger in two steps: the constructor takes the model and
 * the view, then the members injector's static setters fill the error handler, application, image
 * loader and app manager fields. Each get() call asks every provider again. Whether presenters
 * share those objects therefore depends on how the providers were scoped in the component.
 */
package com.pribenix.adlib.mvp;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Dagger factory: builds the presenter from the model and view, then fills its injected fields.
 */
public final class AdEnterPresenter_Factory implements Factory<AdEnterPresenter> {
  /**
   * Providers handed in by the component; they are only stored here and resolved on each get().
   */
  private final Provider<AdEnterContract.Model> modelProvider;
  private final Provider<AdEnterContract.View> rootViewProvider;
  private final Provider<RxErrorHandler> mErrorHandlerProvider;
  private final Provider<Application> mApplicationProvider;
  private final Provider<ImageLoader> mImageLoaderProvider;
  private final Provider<AppManager> mAppManagerProvider;

  public AdEnterPresenter_Factory(Provider<AdEnterContract.Model> modelProvider,
      Provider<AdEnterContract.View> rootViewProvider, Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<ImageLoader> mImageLoaderProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mImageLoaderProvider = mImageLoaderProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public AdEnterPresenter get() {
    // Construction must come first because the injected fields can only be set on an existing
    // instance; until the four calls below run, this factory has not set them.
    AdEnterPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    AdEnterPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    AdEnterPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    AdEnterPresenter_MembersInjector.injectMImageLoader(instance, mImageLoaderProvider.get());
    AdEnterPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Static entry point for the component; it does the same as calling the constructor.
   */
  public static AdEnterPresenter_Factory create(Provider<AdEnterContract.Model> modelProvider,
      Provider<AdEnterContract.View> rootViewProvider, Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<ImageLoader> mImageLoaderProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new AdEnterPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider,
        mApplicationProvider, mImageLoaderProvider, mAppManagerProvider);
  }

  /**
   * Builds the presenter without field injection, so a caller using this directly must set the
   * four injected fields itself.
   */
  public static AdEnterPresenter newInstance(AdEnterContract.Model model, AdEnterContract.View rootView) {
    return new AdEnterPresenter(model, rootView);
  }
}
