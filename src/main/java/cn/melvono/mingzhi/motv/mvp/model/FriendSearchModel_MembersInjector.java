/*
 * Assigns Gson and Application to an existing FriendSearchModel. injectMembers takes a fresh value
 * from each provider on every call, whereas the static injectMGson and injectMApplication write
 * values the caller supplies; FriendSearchModel_Factory relies on the static form right after
 * construction.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FriendSearchModel_MembersInjector implements MembersInjector<FriendSearchModel> {
    private final Provider<Gson> mGsonProvider;

    private final Provider<Application> mApplicationProvider;

    public FriendSearchModel_MembersInjector(Provider<Gson> mGsonProvider,
                                             Provider<Application> mApplicationProvider) {
        this.mGsonProvider = mGsonProvider;
        this.mApplicationProvider = mApplicationProvider;
    }

    public static MembersInjector<FriendSearchModel> create(Provider<Gson> mGsonProvider,
                                                            Provider<Application> mApplicationProvider) {
        return new FriendSearchModel_MembersInjector(mGsonProvider, mApplicationProvider);
    }

    @Override
    public void injectMembers(FriendSearchModel instance) {
        // Both fields are written on each call, overwriting any values a previous injection left.
        injectMGson(instance, mGsonProvider.get());
        injectMApplication(instance, mApplicationProvider.get());
    }

    public static void injectMGson(FriendSearchModel instance, Gson mGson) {
        // Works only because the field is package-private and this class shares its package.
        instance.mGson = mGson;
    }

    public static void injectMApplication(FriendSearchModel instance, Application mApplication) {
        instance.mApplication = mApplication;
    }
}
