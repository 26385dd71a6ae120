/*
 * Produces FriendSearchModel objects: get constructs one with the repository manager, then assigns
 * Gson and Application through FriendSearchModel_MembersInjector's static setters. All three
 * providers are queried on every get, and each get creates a new model object. create is a static
 * shortcut that only wraps the providers in a new factory.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FriendSearchModel_Factory implements Factory<FriendSearchModel> {
    private final Provider<IRepositoryManager> repositoryManagerProvider;

    private final Provider<Gson> mGsonProvider;

    private final Provider<Application> mApplicationProvider;

    public FriendSearchModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
                                     Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.mGsonProvider = mGsonProvider;
        this.mApplicationProvider = mApplicationProvider;
    }

    @Override
    public FriendSearchModel get() {
        // Constructor injection must precede the field setters, which need an instance to write
        // into.
        FriendSearchModel instance = newInstance(repositoryManagerProvider.get());
        FriendSearchModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
        FriendSearchModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
        return instance;
    }

    public static FriendSearchModel_Factory create(
            Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
            Provider<Application> mApplicationProvider) {
        return new FriendSearchModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
    }

    /**
     * Bypasses the field setters, so a model made here has null mGson and mApplication until they
     * are assigned.
     */
    public static FriendSearchModel newInstance(IRepositoryManager repositoryManager) {
        return new FriendSearchModel(repositoryManager);
    }
}
