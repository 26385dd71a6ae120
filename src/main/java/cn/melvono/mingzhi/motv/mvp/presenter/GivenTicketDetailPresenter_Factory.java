/*
 * Builds GivenTicketDetailPresenter instances for Dagger by holding one Provider per constructor
 * argument. Each get() pulls a value from all six providers and passes them to newInstance, so
 * whether those values are shared or created fresh depends on how each provider is bound. create
 * only wraps the providers in a new factory, and newInstance calls the presenter's constructor
 * directly with already resolved values. The argument order of get(), create and newInstance
 * follows the presenter constructor: model, view, error handler, application, image loader, app
 * manager.
 */
package cn.melvono.mingzhi.motv.mvp.presenter;

import android.app.Application;

import cn.melvono.mingzhi.motv.mvp.contract.GivenTicketDetailContract;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class GivenTicketDetailPresenter_Factory implements Factory<GivenTicketDetailPresenter> {
  private final Provider<GivenTicketDetailContract.Model> modelProvider;

  private final Provider<GivenTicketDetailContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> handlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public GivenTicketDetailPresenter_Factory(
      Provider<GivenTicketDetailContract.Model> modelProvider,
      Provider<GivenTicketDetailContract.View> rootViewProvider,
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
   * Reads the providers in constructor order; a provider that fails or returns an unusable value
   * surfaces here when the presenter is requested.
   */
  @Override
  public GivenTicketDetailPresenter get() {
    return newInstance(
        modelProvider.get(),
        rootViewProvider.get(),
        handlerProvider.get(),
        applicationProvider.get(),
        imageLoaderProvider.get(),
        appManagerProvider.get());
  }

  public static GivenTicketDetailPresenter_Factory create(
      Provider<GivenTicketDetailContract.Model> modelProvider,
      Provider<GivenTicketDetailContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new GivenTicketDetailPresenter_Factory(
        modelProvider,
        rootViewProvider,
        handlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * Static entry point that skips the providers, so it can be called with dependencies that have
   * already been resolved.
   */
  public static GivenTicketDetailPresenter newInstance(
      GivenTicketDetailContract.Model model,
      GivenTicketDetailContract.View rootView,
      RxErrorHandler handler,
      Application application,
      ImageLoader imageLoader,
      AppManager appManager) {
    return new GivenTicketDetailPresenter(
        model, rootView, handler, application, imageLoader, appManager);
  }
}
