/*
 * Produces FestivalCommentModel objects: get builds one through the single-argument constructor,
 * then sets Gson and Application through FestivalCommentModel_MembersInjector's static setters.
 * Each provider is asked for a value on every get, and every get constructs a new model object.
 * create and the constructor only store the providers and query none of them.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FestivalCommentModel_Factory implements Factory<FestivalCommentModel> {
    private final Provider<IRepositoryManager> repositoryManagerProvider;

    private final Provider<Gson> mGsonProvider;

    private final Provider<Application> mApplicationProvider;

    public FestivalCommentModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
                                        Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.mGsonProvider = mGsonProvider;
        this.mApplicationProvider = mApplicationProvider;
    }

    @Override
    public FestivalCommentModel get() {
        // The constructor runs before the two setters, since they need the instance to write into;
        // the order of the two setters does not matter because they touch separate fields.
        FestivalCommentModel instance = newInstance(repositoryManagerProvider.get());
        FestivalCommentModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
        FestivalCommentModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
        return instance;
    }

    public static FestivalCommentModel_Factory create(
            Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
            Provider<Application> mApplicationProvider) {
        return new FestivalCommentModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
    }

    /**
     * Only runs the constructor; the injected fields stay null until they are set separately.
     */
    public static FestivalCommentModel newInstance(IRepositoryManager repositoryManager) {
        return new FestivalCommentModel(repositoryManager);
    }
}
