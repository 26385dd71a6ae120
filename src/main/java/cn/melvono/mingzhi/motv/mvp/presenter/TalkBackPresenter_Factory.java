/*
 * Dagger factory for TalkBackPresenter: it holds one Provider per constructor argument and builds
 * the presenter from them when get is called. It keeps no instance itself, so any reuse under the
 * activity scope has to come from whatever wraps it.
 */
package cn.melvono.mingzhi.motv.mvp.presenter;

import android.app.Application;

import cn.melvono.mingzhi.motv.mvp.contract.TalkBackContract;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class TalkBackPresenter_Factory implements Factory<TalkBackPresenter> {
    /**
     * Providers are stored unresolved, so their values are fetched only when get runs.
     */
    private final Provider<TalkBackContract.Model> modelProvider;

    private final Provider<TalkBackContract.View> rootViewProvider;

    private final Provider<RxErrorHandler> handlerProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<ImageLoader> imageLoaderProvider;

    private final Provider<AppManager> appManagerProvider;

    public TalkBackPresenter_Factory(
            Provider<TalkBackContract.Model> modelProvider,
            Provider<TalkBackContract.View> rootViewProvider,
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
     * Reads all six providers on every call and passes their values in constructor order to
     * newInstance, so each call yields a new presenter.
     */
    @Override
    public TalkBackPresenter get() {
        return newInstance(
                modelProvider.get(),
                rootViewProvider.get(),
                handlerProvider.get(),
                applicationProvider.get(),
                imageLoaderProvider.get(),
                appManagerProvider.get());
    }

    /**
     * Static entry point that only wraps the six providers; nothing is resolved until get runs.
     */
    public static TalkBackPresenter_Factory create(
            Provider<TalkBackContract.Model> modelProvider,
            Provider<TalkBackContract.View> rootViewProvider,
            Provider<RxErrorHandler> handlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {
        return new TalkBackPresenter_Factory(
                modelProvider,
                rootViewProvider,
                handlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider);
    }

    /**
     * Calls the presenter's constructor directly with ready values, for callers that already hold
     * the dependencies; the argument order must match that constructor.
     */
    public static TalkBackPresenter newInstance(
            TalkBackContract.Model model,
            TalkBackContract.View rootView,
            RxErrorHandler handler,
            Application application,
            ImageLoader imageLoader,
            AppManager appManager) {
        return new TalkBackPresenter(model, rootView, handler, application, imageLoader, appManager);
    }
}
