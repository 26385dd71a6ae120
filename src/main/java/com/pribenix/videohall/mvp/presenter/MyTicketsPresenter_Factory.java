/*
 * Builds MyTicketsPresenter instances for dependency injection. It holds one provider per
 * constructor argument, and each get() asks every provider for a value and passes them in
 * constructor order to newInstance, which calls the six-argument constructor. create() is a static
 * way to build the factory from those same providers.
 */
package com.pribenix.videohall.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.pribenix.videohall.mvp.contract.MyTicketsContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MyTicketsPresenter_Factory implements Factory<MyTicketsPresenter> {
  private final Provider<MyTicketsContract.Model> modelProvider;

  private final Provider<MyTicketsContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> handlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public MyTicketsPresenter_Factory(
      Provider<MyTicketsContract.Model> modelProvider,
      Provider<MyTicketsContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  /**
   * Nothing is cached here, so each call re-queries all six providers and yields a new presenter.
   */
  @Override
  public MyTicketsPresenter get() {
    return newInstance(
        modelProvider.get(),
        rootViewProvider.get(),
        handlerProvider.get(),
        applicationProvider.get(),
        imageLoaderProvider.get(),
        appManagerProvider.get());
  }

  public static MyTicketsPresenter_Factory create(
      Provider<MyTicketsContract.Model> modelProvider,
      Provider<MyTicketsContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new MyTicketsPresenter_Factory(
        modelProvider,
        rootViewProvider,
        handlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * The arguments are positional and must match MyTicketsPresenter's constructor exactly: model,
   * view, error handler, application, image loader, app manager.
   */
  public static MyTicketsPresenter newInstance(
      MyTicketsContract.Model model,
      MyTicketsContract.View rootView,
      RxErrorHandler handler,
      Application application,
      ImageLoader imageLoader,
      AppManager appManager) {
    return new MyTicketsPresenter(model, rootView, handler, application, imageLoader, appManager);
  }
}
