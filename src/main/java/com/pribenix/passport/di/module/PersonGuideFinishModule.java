/*
 * Binds one PersonGuideFinish screen into Dagger under activity scope. The View passed to the
 * constructor and the injected PersonGuideFinishModel are returned as the contract's View and
 * Model.
 */
package com.pribenix.passport.di.module;

import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.passport.mvp.contract.PersonGuideFinishContract;
import com.pribenix.passport.mvp.model.PersonGuideFinishModel;

import dagger.Provides;

@dagger.Module
public class PersonGuideFinishModule {
    private PersonGuideFinishContract.View view;

    /**
     * 构建PersonGuideFinishModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     */
    public PersonGuideFinishModule(PersonGuideFinishContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    PersonGuideFinishContract.View providePersonGuideFinishView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    PersonGuideFinishContract.Model providePersonGuideFinishModel(PersonGuideFinishModel model) {
        // Dagger builds the model argument, and returning it unchanged binds the concrete class to
        // the Model interface.
        return model;
    }
}
