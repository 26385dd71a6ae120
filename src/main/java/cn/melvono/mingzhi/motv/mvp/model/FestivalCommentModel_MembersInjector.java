/*
 * Writes Gson and Application into the fields of a FestivalCommentModel that has already been
 * constructed. injectMembers draws one value from each stored provider per call, while the static
 * setters write a value the caller already holds; FestivalCommentModel_Factory uses the static
 * form right after construction.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FestivalCommentModel_MembersInjector implements MembersInjector<FestivalCommentModel> {
    private final Provider<Gson> mGsonProvider;

    private final Provider<Application> mApplicationProvider;

    public FestivalCommentModel_MembersInjector(Provider<Gson> mGsonProvider,
                                                Provider<Application> mApplicationProvider) {
        this.mGsonProvider = mGsonProvider;
        this.mApplicationProvider = mApplicationProvider;
    }

    public static MembersInjector<FestivalCommentModel> create(Provider<Gson> mGsonProvider,
                                                               Provider<Application> mApplicationProvider) {
        return new FestivalCommentModel_MembersInjector(mGsonProvider, mApplicationProvider);
    }

    @Override
    public void injectMembers(FestivalCommentModel instance) {
        // The providers are queried on every call, so a repeated injection may replace the fields
        // with different objects.
        injectMGson(instance, mGsonProvider.get());
        injectMApplication(instance, mApplicationProvider.get());
    }

    public static void injectMGson(FestivalCommentModel instance, Gson mGson) {
        // Direct assignment works because the field is package-private and this class lives in the
        // same package.
        instance.mGson = mGson;
    }

    public static void injectMApplication(FestivalCommentModel instance, Application mApplication) {
        instance.mApplication = mApplication;
    }
}
