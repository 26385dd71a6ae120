/*
 * Creates CLMyPointsModel objects: get() constructs the model with the repository manager, then
 * assigns Gson and Application through the static helpers of CLMyPointsModel_MembersInjector.
 * Providers are kept from construction and asked again on each get(), so every call hands back a
 * new model rather than a cached one.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CLMyPointsModel_Factory implements Factory<CLMyPointsModel> {
    /**
     * Feeds the constructor; Gson and Application are applied to fields only after construction.
     */
    private final Provider<IRepositoryManager> repositoryManagerProvider;

    private final Provider<Gson> mGsonProvider;

    private final Provider<Application> mApplicationProvider;

    public CLMyPointsModel_Factory(
            Provider<IRepositoryManager> repositoryManagerProvider,
            Provider<Gson> mGsonProvider,
            Provider<Application> mApplicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.mGsonProvider = mGsonProvider;
        this.mApplicationProvider = mApplicationProvider;
    }

    @Override
    public CLMyPointsModel get() {
        // The object must exist before its fields can be written, so the two injections below can
        // only follow this line; until they run, both fields are null.
        CLMyPointsModel instance = newInstance(repositoryManagerProvider.get());
        CLMyPointsModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
        CLMyPointsModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
        return instance;
    }

    /**
     * Stores the providers without resolving any of them, deferring all lookups to get().
     */
    public static CLMyPointsModel_Factory create(
            Provider<IRepositoryManager> repositoryManagerProvider,
            Provider<Gson> mGsonProvider,
            Provider<Application> mApplicationProvider) {
        return new CLMyPointsModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
    }

    /**
     * Produces a model without field injection; mGson and mApplication stay null unless set
     * afterwards.
     */
    public static CLMyPointsModel newInstance(IRepositoryManager repositoryManager) {
        return new CLMyPointsModel(repositoryManager);
    }
}
