/*
 * Dagger factory for SplashModel. Each get calls the one-argument constructor with the repository
 * manager, then fills the Gson and Application fields through SplashModel_MembersInjector's static
 * helpers. The providers are stored at construction and read again on every get, so every call
 * returns a freshly built model.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashModel_Factory implements Factory<SplashModel> {
    private final Provider<IRepositoryManager> repositoryManagerProvider;

    private final Provider<Gson> mGsonProvider;

    private final Provider<Application> mApplicationProvider;

    public SplashModel_Factory(
            Provider<IRepositoryManager> repositoryManagerProvider,
            Provider<Gson> mGsonProvider,
            Provider<Application> mApplicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.mGsonProvider = mGsonProvider;
        this.mApplicationProvider = mApplicationProvider;
    }

    @Override
    public SplashModel get() {
        // The instance exists before its fields are set. Until the next two lines run, mGson and
        // mApplication are null.
        SplashModel instance = newInstance(repositoryManagerProvider.get());
        SplashModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
        SplashModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
        return instance;
    }

    /**
     * Only wraps the three providers. Nothing is read from them until get is called.
     */
    public static SplashModel_Factory create(
            Provider<IRepositoryManager> repositoryManagerProvider,
            Provider<Gson> mGsonProvider,
            Provider<Application> mApplicationProvider) {
        return new SplashModel_Factory(
                repositoryManagerProvider, mGsonProvider, mApplicationProvider);
    }

    /** Proxies {@link SplashModel#SplashModel(IRepositoryManager)}. */
    public static SplashModel newInstance(IRepositoryManager repositoryManager) {
        return new SplashModel(repositoryManager);
    }
}
