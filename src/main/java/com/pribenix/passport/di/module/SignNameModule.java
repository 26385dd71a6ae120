/*
 * Binds a SignName screen into Dagger under activity scope. It returns the constructor's View and
 * the injected SignNameModel as SignNameContract's View and Model.
 */
package com.pribenix.passport.di.module;

import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.passport.mvp.contract.SignNameContract;
import com.pribenix.passport.mvp.model.SignNameModel;

import dagger.Provides;

@dagger.Module
public class SignNameModule {
    private SignNameContract.View view;

    /**
     * 构建SignNameModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     */
    public SignNameModule(SignNameContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    SignNameContract.View provideSignNameView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    SignNameContract.Model provideSignNameModel(SignNameModel model) {
        // Returned unchanged, so the Model binding is the concrete SignNameModel instance Dagger
        // supplies.
        return model;
    }
}
