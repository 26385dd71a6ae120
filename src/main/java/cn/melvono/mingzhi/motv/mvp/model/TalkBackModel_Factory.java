/*
 * Dagger factory for TalkBackModel that does all its work through the three-argument constructor,
 * with no separate field-injection step. Each get reads the repository manager, Gson and
 * Application providers in that order and returns a new model. create and newInstance are static
 * routes to the same construction.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TalkBackModel_Factory implements Factory<TalkBackModel> {
    private final Provider<IRepositoryManager> repositoryManagerProvider;

    private final Provider<Gson> gsonProvider;

    private final Provider<Application> applicationProvider;

    public TalkBackModel_Factory(
            Provider<IRepositoryManager> repositoryManagerProvider,
            Provider<Gson> gsonProvider,
            Provider<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public TalkBackModel get() {
        // Provider values go straight into the constructor in parameter order. The model assigns
        // gson and application without a null check.
        return newInstance(
                repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
    }

    /**
     * Only stores the providers. Nothing is built until get is called.
     */
    public static TalkBackModel_Factory create(
            Provider<IRepositoryManager> repositoryManagerProvider,
            Provider<Gson> gsonProvider,
            Provider<Application> applicationProvider) {
        return new TalkBackModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
    }

    /** Proxies {@link TalkBackModel#TalkBackModel(IRepositoryManager, Gson, Application)}. */
    public static TalkBackModel newInstance(
            IRepositoryManager repositoryManager, Gson gson, Application application) {
        return new TalkBackModel(repositoryManager, gson, application);
    }
}
