/*
 * Assigns TalkBackAreaModel's two injected fields from providers. This is done either through
 * injectMembers on an existing instance or through the static per-field helpers that
 * TalkBackAreaModel_Factory calls after construction. The direct writes depend on the fields being
 * package-private in this package.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TalkBackAreaModel_MembersInjector implements MembersInjector<TalkBackAreaModel> {
    private final Provider<Gson> mGsonProvider;

    private final Provider<Application> mApplicationProvider;

    public TalkBackAreaModel_MembersInjector(
            Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
        this.mGsonProvider = mGsonProvider;
        this.mApplicationProvider = mApplicationProvider;
    }

    public static MembersInjector<TalkBackAreaModel> create(
            Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
        return new TalkBackAreaModel_MembersInjector(mGsonProvider, mApplicationProvider);
    }

    @Override
    public void injectMembers(TalkBackAreaModel instance) {
        // Gson first, then the Application. Each call reads both providers afresh.
        injectMGson(instance, mGsonProvider.get());
        injectMApplication(instance, mApplicationProvider.get());
    }

    /**
     * Assigns whatever is passed, including null.
     */
    public static void injectMGson(TalkBackAreaModel instance, Gson mGson) {
        instance.mGson = mGson;
    }

    public static void injectMApplication(TalkBackAreaModel instance, Application mApplication) {
        instance.mApplication = mApplication;
    }
}
