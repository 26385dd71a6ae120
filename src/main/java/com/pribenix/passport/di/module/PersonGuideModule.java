/*
 * Supplies Dagger with one PersonGuide screen's View, fixed at construction, and its
 * PersonGuideContract.Model, which is the injected PersonGuideModel returned unchanged. Both
 * bindings carry activity scope.
 */
package com.pribenix.passport.di.module;

import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.passport.mvp.contract.PersonGuideContract;
import com.pribenix.passport.mvp.model.PersonGuideModel;

import dagger.Provides;

@dagger.Module
public class PersonGuideModule {
    /**
     * Set once by the constructor and never reassigned here.
     */
    private PersonGuideContract.View view;

    /**
     * 构建PersonGuideModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     */
    public PersonGuideModule(PersonGuideContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    PersonGuideContract.View providePersonGuideView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    PersonGuideContract.Model providePersonGuideModel(PersonGuideModel model) {
        return model;
    }
}
