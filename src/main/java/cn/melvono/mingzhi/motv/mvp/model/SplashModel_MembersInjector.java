/*
 * Writes SplashModel's two injected fields from providers. injectMembers handles a whole instance,
 * and the static helpers set one field each; SplashModel_Factory calls the helpers just after
 * construction. The assignments reach the fields directly, so those fields must stay non-private
 * and in this package.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashModel_MembersInjector implements MembersInjector<SplashModel> {
    private final Provider<Gson> mGsonProvider;
    private final Provider<Application> mApplicationProvider;

    public SplashModel_MembersInjector(
            Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
        this.mGsonProvider = mGsonProvider;
        this.mApplicationProvider = mApplicationProvider;
    }

    public static MembersInjector<SplashModel> create(
            Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
        return new SplashModel_MembersInjector(mGsonProvider, mApplicationProvider);
    }

    @Override
    public void injectMembers(SplashModel instance) {
        // Gson is injected first and then the Application, with a fresh provider read for each.
        injectMGson(instance, mGsonProvider.get());
        injectMApplication(instance, mApplicationProvider.get());
    }

    /**
     * Stores the argument with no null check.
     */
    public static void injectMGson(SplashModel instance, Gson mGson) {
        instance.mGson = mGson;
    }

    public static void injectMApplication(SplashModel instance, Application mApplication) {
        instance.mApplication = mApplication;
    }
}
