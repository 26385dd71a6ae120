/*
 * Fills the Gson and Application fields of an existing CLPointsConvertModel by direct assignment
 * to its package-visible fields, using stored providers in injectMembers or caller-supplied values
 * in the static setters.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CLPointsConvertModel_MembersInjector implements MembersInjector<CLPointsConvertModel> {
    private final Provider<Gson> mGsonProvider;
    private final Provider<Application> mApplicationProvider;

    public CLPointsConvertModel_MembersInjector(Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
        this.mGsonProvider = mGsonProvider;
        this.mApplicationProvider = mApplicationProvider;
    }

    public static MembersInjector<CLPointsConvertModel> create(Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
        return new CLPointsConvertModel_MembersInjector(mGsonProvider, mApplicationProvider);
    }

    @Override
    public void injectMembers(CLPointsConvertModel instance) {
        // Each call resolves both providers anew; passing a null instance throws
        // NullPointerException on the first assignment.
        injectMGson(instance, mGsonProvider.get());
        injectMApplication(instance, mApplicationProvider.get());
    }

    /**
     * CLPointsConvertModel_MembersInjector's static setters are called by
     * CLPointsConvertModel_Factory.get() directly, so changing the field names has to keep both
     * classes in step.
     */
    public static void injectMGson(CLPointsConvertModel instance, Gson mGson) {
        instance.mGson = mGson;
    }

    public static void injectMApplication(CLPointsConvertModel instance, Application mApplication) {
        instance.mApplication = mApplication;
    }
}
