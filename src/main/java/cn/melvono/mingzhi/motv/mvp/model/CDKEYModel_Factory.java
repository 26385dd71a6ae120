/*
 * Builds CDKEYModel objects: get() first constructs the model around a repository manager, then
 * fills its Gson and Application fields through the static setters of CDKEYModel_MembersInjector.
 * The three providers are stored at construction and queried again on every get(), so each call
 * returns a separate, fully populated instance.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CDKEYModel_Factory implements Factory<CDKEYModel> {
    /**
     * Supplies the only constructor argument; the other two providers feed field injection after
     * the object exists.
     */
    private final Provider<IRepositoryManager> repositoryManagerProvider;

    private final Provider<Gson> mGsonProvider;

    private final Provider<Application> mApplicationProvider;

    public CDKEYModel_Factory(
            Provider<IRepositoryManager> repositoryManagerProvider,
            Provider<Gson> mGsonProvider,
            Provider<Application> mApplicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.mGsonProvider = mGsonProvider;
        this.mApplicationProvider = mApplicationProvider;
    }

    @Override
    public CDKEYModel get() {
        // Construction has to come first because the field setters need an existing instance;
        // between this line and the next two, mGson and mApplication are still null.
        CDKEYModel instance = newInstance(repositoryManagerProvider.get());
        CDKEYModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
        CDKEYModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
        return instance;
    }

    /**
     * Only wraps the providers; none of them is called until get() runs.
     */
    public static CDKEYModel_Factory create(
            Provider<IRepositoryManager> repositoryManagerProvider,
            Provider<Gson> mGsonProvider,
            Provider<Application> mApplicationProvider) {
        return new CDKEYModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
    }

    /**
     * Gives a model with the repository manager only, so a caller using this directly must inject
     * Gson and Application itself.
     */
    public static CDKEYModel newInstance(IRepositoryManager repositoryManager) {
        return new CDKEYModel(repositoryManager);
    }
}
