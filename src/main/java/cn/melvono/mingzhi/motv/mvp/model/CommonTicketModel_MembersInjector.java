/*
 * Assigns Gson and Application onto an existing CommonTicketModel by writing its package-visible
 * fields, either via injectMembers using the stored providers or via the static setters with
 * explicit values.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommonTicketModel_MembersInjector implements MembersInjector<CommonTicketModel> {
    private final Provider<Gson> mGsonProvider;
    private final Provider<Application> mApplicationProvider;

    public CommonTicketModel_MembersInjector(Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
        this.mGsonProvider = mGsonProvider;
        this.mApplicationProvider = mApplicationProvider;
    }

    public static MembersInjector<CommonTicketModel> create(Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
        return new CommonTicketModel_MembersInjector(mGsonProvider, mApplicationProvider);
    }

    @Override
    public void injectMembers(CommonTicketModel instance) {
        // Both providers are resolved on each call; a null instance makes the first field write
        // throw NullPointerException.
        injectMGson(instance, mGsonProvider.get());
        injectMApplication(instance, mApplicationProvider.get());
    }

    /**
     * Called directly by CommonTicketModel_Factory.get(), so renaming the model's fields requires
     * updating these setters for both paths.
     */
    public static void injectMGson(CommonTicketModel instance, Gson mGson) {
        instance.mGson = mGson;
    }

    public static void injectMApplication(CommonTicketModel instance, Application mApplication) {
        instance.mApplication = mApplication;
    }
}
