/*
 * Dagger factory for TalkBackAreaModel. Each get constructs the model with the repository manager,
 * then sets the Gson and Application fields through TalkBackAreaModel_MembersInjector. No instance
 * is cached here, and all three providers are consulted again on every call.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TalkBackAreaModel_Factory implements Factory<TalkBackAreaModel> {
    private final Provider<IRepositoryManager> repositoryManagerProvider;

    private final Provider<Gson> mGsonProvider;

    private final Provider<Application> mApplicationProvider;

    public TalkBackAreaModel_Factory(
            Provider<IRepositoryManager> repositoryManagerProvider,
            Provider<Gson> mGsonProvider,
            Provider<Application> mApplicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.mGsonProvider = mGsonProvider;
        this.mApplicationProvider = mApplicationProvider;
    }

    @Override
    public TalkBackAreaModel get() {
        // The instance is built first and its fields are set after. Code in the constructor
        // therefore cannot see mGson or mApplication.
        TalkBackAreaModel instance = newInstance(repositoryManagerProvider.get());
        TalkBackAreaModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
        TalkBackAreaModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
        return instance;
    }

    /**
     * Static entry point that only stores the providers. No provider is read until get is called.
     */
    public static TalkBackAreaModel_Factory create(
            Provider<IRepositoryManager> repositoryManagerProvider,
            Provider<Gson> mGsonProvider,
            Provider<Application> mApplicationProvider) {
        return new TalkBackAreaModel_Factory(
                repositoryManagerProvider, mGsonProvider, mApplicationProvider);
    }

    /**
     * Proxies {@link TalkBackAreaModel#TalkBackAreaModel(IRepositoryManager)}.
     */
    public static TalkBackAreaModel newInstance(IRepositoryManager repositoryManager) {
        return new TalkBackAreaModel(repositoryManager);
    }
}
