/*
 * Binds a PersonInfo screen into Dagger with activity scope. It exposes the constructor's View and
 * the injected PersonInfoModel as PersonInfoContract's View and Model.
 */
package com.pribenix.passport.di.module;

import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.passport.mvp.contract.PersonInfoContract;
import com.pribenix.passport.mvp.model.PersonInfoModel;

import dagger.Provides;

@dagger.Module
public class PersonInfoModule {
    private PersonInfoContract.View view;

    /**
     * 构建PersonInfoModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     */
    public PersonInfoModule(PersonInfoContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    PersonInfoContract.View providePersonInfoView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    PersonInfoContract.Model providePersonInfoModel(PersonInfoModel model) {
        // Dagger constructs the PersonInfoModel argument itself; this method only narrows it to
        // the interface.
        return model;
    }
}
