/*
 * Builds VideoHallPresenter instances for Dagger from six providers: a PlayShowContract model and
 * view, an RxErrorHandler, the Application, an ImageLoader and an AppManager. The component calls
 * create once with the providers. It then calls get each time a presenter is needed, and get
 * forwards to newInstance, which calls the presenter's constructor in that same argument order.
 */
package com.pribenix.videohall.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.pribenix.videohall.mvp.contract.PlayShowContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class VideoHallPresenter_Factory implements Factory<VideoHallPresenter> {
  private final Provider<PlayShowContract.Model> modelProvider;

  private final Provider<PlayShowContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> handlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public VideoHallPresenter_Factory(Provider<PlayShowContract.Model> modelProvider,
      Provider<PlayShowContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public VideoHallPresenter get() {
    // Every call asks each provider again and builds a new presenter, so whether collaborators are
    // shared between presenters depends only on how those providers are scoped.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get(), imageLoaderProvider.get(), appManagerProvider.get());
  }

  public static VideoHallPresenter_Factory create(
      Provider<PlayShowContract.Model> modelProvider,
      Provider<PlayShowContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider) {
    return new VideoHallPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Static, so code that already holds the six dependencies can build a presenter without a
   * factory; the argument order must match the constructor's.
   */
  public static VideoHallPresenter newInstance(PlayShowContract.Model model,
      PlayShowContract.View rootView, RxErrorHandler handler, Application application,
      ImageLoader imageLoader, AppManager appManager) {
    return new VideoHallPresenter(model, rootView, handler, application, imageLoader, appManager);
  }
}
