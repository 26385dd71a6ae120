/*
 * Assigns Gson and Application onto an existing CLMyPointsModel by writing its package-visible
 * fields, either through injectMembers using stored providers or through the static setters with
 * explicit values.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CLMyPointsModel_MembersInjector implements MembersInjector<CLMyPointsModel> {
    private final Provider<Gson> mGsonProvider;
    private final Provider<Application> mApplicationProvider;

    public CLMyPointsModel_MembersInjector(Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
        this.mGsonProvider = mGsonProvider;
        this.mApplicationProvider = mApplicationProvider;
    }

    public static MembersInjector<CLMyPointsModel> create(Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
        return new CLMyPointsModel_MembersInjector(mGsonProvider, mApplicationProvider);
    }

    @Override
    public void injectMembers(CLMyPointsModel instance) {
        // Both providers are queried on every call, and a null instance fails with
        // NullPointerException at the first write.
        injectMGson(instance, mGsonProvider.get());
        injectMApplication(instance, mApplicationProvider.get());
    }

    /**
     * CLMyPointsModel_Factory.get() calls this and the setter below directly instead of going
     * through injectMembers.
     */
    public static void injectMGson(CLMyPointsModel instance, Gson mGson) {
        instance.mGson = mGson;
    }

    public static void injectMApplication(CLMyPointsModel instance, Application mApplication) {
        instance.mApplication = mApplication;
    }
}
