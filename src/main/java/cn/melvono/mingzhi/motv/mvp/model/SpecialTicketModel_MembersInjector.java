/*
 * Sets the two @Inject fields of SpecialTicketModel from providers. injectMembers does this for an
 * existing instance, and the static helpers set one field at a time; SpecialTicketModel_Factory
 * calls those helpers right after construction. The direct assignments depend on the fields being
 * package-private in this package.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpecialTicketModel_MembersInjector
        implements MembersInjector<SpecialTicketModel> {
    private final Provider<Gson> mGsonProvider;
    private final Provider<Application> mApplicationProvider;

    public SpecialTicketModel_MembersInjector(
            Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
        this.mGsonProvider = mGsonProvider;
        this.mApplicationProvider = mApplicationProvider;
    }

    public static MembersInjector<SpecialTicketModel> create(
            Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
        return new SpecialTicketModel_MembersInjector(mGsonProvider, mApplicationProvider);
    }

    @Override
    public void injectMembers(SpecialTicketModel instance) {
        // Gson is set before the Application. Each call to injectMembers asks both providers for a
        // value again.
        injectMGson(instance, mGsonProvider.get());
        injectMApplication(instance, mApplicationProvider.get());
    }

    /**
     * The value is assigned without a null check, so a null argument is stored as it is.
     */
    public static void injectMGson(SpecialTicketModel instance, Gson mGson) {
        instance.mGson = mGson;
    }

    public static void injectMApplication(SpecialTicketModel instance, Application mApplication) {
        instance.mApplication = mApplication;
    }
}
