/*
 * Writes the two field dependencies, Gson and Application, onto an already constructed CDKEYModel
 * by assigning its package-visible fields directly.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CDKEYModel_MembersInjector implements MembersInjector<CDKEYModel> {
    private final Provider<Gson> mGsonProvider;
    private final Provider<Application> mApplicationProvider;

    public CDKEYModel_MembersInjector(Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
        this.mGsonProvider = mGsonProvider;
        this.mApplicationProvider = mApplicationProvider;
    }

    public static MembersInjector<CDKEYModel> create(Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
        return new CDKEYModel_MembersInjector(mGsonProvider, mApplicationProvider);
    }

    @Override
    public void injectMembers(CDKEYModel instance) {
        // Each call pulls fresh values from both providers; a null instance makes the field writes
        // throw NullPointerException.
        injectMGson(instance, mGsonProvider.get());
        injectMApplication(instance, mApplicationProvider.get());
    }

    /**
     * Also called by CDKEYModel_Factory.get(), which skips injectMembers and passes provider
     * values itself, so these static setters are the one place the fields are assigned.
     */
    public static void injectMGson(CDKEYModel instance, Gson mGson) {
        instance.mGson = mGson;
    }

    public static void injectMApplication(CDKEYModel instance, Application mApplication) {
        instance.mApplication = mApplication;
    }
}
