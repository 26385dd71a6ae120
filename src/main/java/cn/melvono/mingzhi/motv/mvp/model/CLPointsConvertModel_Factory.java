/*
 * Produces CLPointsConvertModel objects: get() constructs the model from the repository manager
 * provider, then sets Gson and Application through the static setters of
 * CLPointsConvertModel_MembersInjector. The providers are captured once at construction and
 * consulted again on each get(), so repeated calls yield distinct instances, each with fresh
 * dependency values.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CLPointsConvertModel_Factory implements Factory<CLPointsConvertModel> {
    /**
     * The only dependency passed to the constructor; the others reach the model as fields.
     */
    private final Provider<IRepositoryManager> repositoryManagerProvider;

    private final Provider<Gson> mGsonProvider;

    private final Provider<Application> mApplicationProvider;

    public CLPointsConvertModel_Factory(
            Provider<IRepositoryManager> repositoryManagerProvider,
            Provider<Gson> mGsonProvider,
            Provider<Application> mApplicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.mGsonProvider = mGsonProvider;
        this.mApplicationProvider = mApplicationProvider;
    }

    @Override
    public CLPointsConvertModel get() {
        // Constructor injection precedes field injection because the setters need an instance;
        // both fields remain null until the next two lines finish.
        CLPointsConvertModel instance = newInstance(repositoryManagerProvider.get());
        CLPointsConvertModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
        CLPointsConvertModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
        return instance;
    }

    /**
     * Just holds the providers; nothing is resolved until get().
     */
    public static CLPointsConvertModel_Factory create(
            Provider<IRepositoryManager> repositoryManagerProvider,
            Provider<Gson> mGsonProvider,
            Provider<Application> mApplicationProvider) {
        return new CLPointsConvertModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
    }

    /**
     * Returns a model lacking Gson and Application, which a direct caller must then inject.
     */
    public static CLPointsConvertModel newInstance(IRepositoryManager repositoryManager) {
        return new CLPointsConvertModel(repositoryManager);
    }
}
