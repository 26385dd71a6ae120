/*
 * Builds CommonTicketModel objects: get() constructs the model with the repository manager, then
 * assigns Gson and Application using the static setters of CommonTicketModel_MembersInjector. The
 * three providers are saved once and asked again on each get(), so every call returns a separate
 * model whose dependencies were freshly resolved.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommonTicketModel_Factory implements Factory<CommonTicketModel> {
    /**
     * Supplies the constructor argument; Gson and Application reach the model as fields
     * afterwards.
     */
    private final Provider<IRepositoryManager> repositoryManagerProvider;

    private final Provider<Gson> mGsonProvider;

    private final Provider<Application> mApplicationProvider;

    public CommonTicketModel_Factory(
            Provider<IRepositoryManager> repositoryManagerProvider,
            Provider<Gson> mGsonProvider,
            Provider<Application> mApplicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.mGsonProvider = mGsonProvider;
        this.mApplicationProvider = mApplicationProvider;
    }

    @Override
    public CommonTicketModel get() {
        // Construction must come first because the field setters need an object; until the next
        // two lines complete, both fields are null.
        CommonTicketModel instance = newInstance(repositoryManagerProvider.get());
        CommonTicketModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
        CommonTicketModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
        return instance;
    }

    /**
     * Wraps the providers; no dependency is resolved until get().
     */
    public static CommonTicketModel_Factory create(
            Provider<IRepositoryManager> repositoryManagerProvider,
            Provider<Gson> mGsonProvider,
            Provider<Application> mApplicationProvider) {
        return new CommonTicketModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
    }

    /**
     * Produces a model lacking field injection; a direct caller must still set Gson and
     * Application.
     */
    public static CommonTicketModel newInstance(IRepositoryManager repositoryManager) {
        return new CommonTicketModel(repositoryManager);
    }
}
