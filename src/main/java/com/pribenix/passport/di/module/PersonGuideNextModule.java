/*
 * Provides one PersonGuideNext screen's dependencies to Dagger under activity scope. These are the
 * View passed in through the constructor and the Model, which is simply the PersonGuideNextModel
 * Dagger injects as the argument.
 */
package com.pribenix.passport.di.module;

import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.passport.mvp.contract.PersonGuideNextContract;
import com.pribenix.passport.mvp.model.PersonGuideNextModel;

import dagger.Provides;

@dagger.Module
public class PersonGuideNextModule {
    private PersonGuideNextContract.View view;

    /**
     * 构建PersonGuideNextModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     */
    public PersonGuideNextModule(PersonGuideNextContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    PersonGuideNextContract.View providePersonGuideNextView() {
        // Returns the same object on every call.
        return this.view;
    }

    @ActivityScope
    @Provides
    PersonGuideNextContract.Model providePersonGuideNextModel(PersonGuideNextModel model) {
        return model;
    }
}
