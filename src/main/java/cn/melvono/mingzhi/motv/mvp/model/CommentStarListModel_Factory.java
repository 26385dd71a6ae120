/*
 * Makes CommentStarListModel objects: get() constructs the model with the repository manager, then
 * sets Gson and Application through the static setters of CommentStarListModel_MembersInjector.
 * Providers are held from construction and queried on each get(), so each call yields a fresh
 * model with freshly resolved dependencies.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommentStarListModel_Factory implements Factory<CommentStarListModel> {
    /**
     * Feeds the constructor argument; the two other providers serve field injection.
     */
    private final Provider<IRepositoryManager> repositoryManagerProvider;

    private final Provider<Gson> mGsonProvider;

    private final Provider<Application> mApplicationProvider;

    public CommentStarListModel_Factory(
            Provider<IRepositoryManager> repositoryManagerProvider,
            Provider<Gson> mGsonProvider,
            Provider<Application> mApplicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.mGsonProvider = mGsonProvider;
        this.mApplicationProvider = mApplicationProvider;
    }

    @Override
    public CommentStarListModel get() {
        // The instance must exist before fields can be set, so this line precedes both injections;
        // until they run, mGson and mApplication are null.
        CommentStarListModel instance = newInstance(repositoryManagerProvider.get());
        CommentStarListModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
        CommentStarListModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
        return instance;
    }

    /**
     * Stores the three providers without calling any of them.
     */
    public static CommentStarListModel_Factory create(
            Provider<IRepositoryManager> repositoryManagerProvider,
            Provider<Gson> mGsonProvider,
            Provider<Application> mApplicationProvider) {
        return new CommentStarListModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
    }

    /**
     * Constructs without field injection; Gson and Application must then be set by the caller.
     */
    public static CommentStarListModel newInstance(IRepositoryManager repositoryManager) {
        return new CommentStarListModel(repositoryManager);
    }
}
