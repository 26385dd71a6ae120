/*
 * Dagger factory that builds SpecialTicketModel in two steps. It first calls the one-argument
 * constructor with the repository manager, then pushes Gson and the Application into the fields
 * through SpecialTicketModel_MembersInjector. The three providers are kept from construction and
 * read on every get, and this class holds no cached instance.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpecialTicketModel_Factory implements Factory<SpecialTicketModel> {
    private final Provider<IRepositoryManager> repositoryManagerProvider;

    private final Provider<Gson> mGsonProvider;

    private final Provider<Application> mApplicationProvider;

    public SpecialTicketModel_Factory(
            Provider<IRepositoryManager> repositoryManagerProvider,
            Provider<Gson> mGsonProvider,
            Provider<Application> mApplicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.mGsonProvider = mGsonProvider;
        this.mApplicationProvider = mApplicationProvider;
    }

    @Override
    public SpecialTicketModel get() {
        // The constructor runs first and the fields are set second. Until the two inject calls
        // below finish, mGson and mApplication on the new instance are null.
        SpecialTicketModel instance = newInstance(repositoryManagerProvider.get());
        SpecialTicketModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
        SpecialTicketModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
        return instance;
    }

    /**
     * Static entry point that only stores the providers. None of them is asked for a value until
     * get is called.
     */
    public static SpecialTicketModel_Factory create(
            Provider<IRepositoryManager> repositoryManagerProvider,
            Provider<Gson> mGsonProvider,
            Provider<Application> mApplicationProvider) {
        return new SpecialTicketModel_Factory(
                repositoryManagerProvider, mGsonProvider, mApplicationProvider);
    }

    /**
     * Proxies {@link SpecialTicketModel#SpecialTicketModel(IRepositoryManager)}.
     */
    public static SpecialTicketModel newInstance(IRepositoryManager repositoryManager) {
        return new SpecialTicketModel(repositoryManager);
    }
}
