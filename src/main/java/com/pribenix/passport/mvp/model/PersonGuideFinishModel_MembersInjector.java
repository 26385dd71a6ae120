/*
 * Sets the Gson and Application fields of an already constructed PersonGuideFinishModel from two
 * providers. injectMembers() takes one value from each provider on every call and passes it to the
 * static setters. PersonGuideFinishModel_Factory calls those same setters directly, so both ways
 * of injecting assign the fields identically.
 */
package com.pribenix.passport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class PersonGuideFinishModel_MembersInjector implements MembersInjector<PersonGuideFinishModel> {
    private final Provider<Gson> mGsonProvider;

    private final Provider<Application> mApplicationProvider;

    public PersonGuideFinishModel_MembersInjector(
            Provider<Gson> mGsonProvider,
            Provider<Application> mApplicationProvider) {
        this.mGsonProvider = mGsonProvider;
        this.mApplicationProvider = mApplicationProvider;
    }

    public static MembersInjector<PersonGuideFinishModel> create(
            Provider<Gson> mGsonProvider,
            Provider<Application> mApplicationProvider) {
        return new PersonGuideFinishModel_MembersInjector(
                mGsonProvider, mApplicationProvider);
    }

    @Override
    public void injectMembers(PersonGuideFinishModel instance) {
        // The two assignments do not depend on each other, so their order does not matter; each
        // one overwrites whatever the field held with the provider's current value.
        injectMGson(instance, mGsonProvider.get());
        injectMApplication(instance, mApplicationProvider.get());
    }

    public static void injectMGson(PersonGuideFinishModel instance, Gson mGson) {
        instance.mGson = mGson;
    }

    public static void injectMApplication(PersonGuideFinishModel instance, Application mApplication) {
        instance.mApplication = mApplication;
    }
}
