/*
 * Sets Gson and Application on an already built CommentStarListModel by writing its
 * package-visible fields, with injectMembers drawing values from the stored providers and the
 * static setters taking them as arguments.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommentStarListModel_MembersInjector implements MembersInjector<CommentStarListModel> {
    private final Provider<Gson> mGsonProvider;
    private final Provider<Application> mApplicationProvider;

    public CommentStarListModel_MembersInjector(Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
        this.mGsonProvider = mGsonProvider;
        this.mApplicationProvider = mApplicationProvider;
    }

    public static MembersInjector<CommentStarListModel> create(Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
        return new CommentStarListModel_MembersInjector(mGsonProvider, mApplicationProvider);
    }

    @Override
    public void injectMembers(CommentStarListModel instance) {
        // Every call fetches new values from both providers; a null instance causes
        // NullPointerException at the first write.
        injectMGson(instance, mGsonProvider.get());
        injectMApplication(instance, mApplicationProvider.get());
    }

    /**
     * CommentStarListModel_Factory.get() calls these static setters directly rather than
     * injectMembers, so both paths assign the same fields.
     */
    public static void injectMGson(CommentStarListModel instance, Gson mGson) {
        instance.mGson = mGson;
    }

    public static void injectMApplication(CommentStarListModel instance, Application mApplication) {
        instance.mApplication = mApplication;
    }
}
