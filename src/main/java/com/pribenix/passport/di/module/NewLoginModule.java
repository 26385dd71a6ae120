/*
 * Supplies LoginContract's View and Model to Dagger, despite the NewLogin name: the View is the
 * constructor argument, and the Model interface is bound to LoginModel.
 */
package com.pribenix.passport.di.module;

import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.passport.mvp.contract.LoginContract;
import com.pribenix.passport.mvp.model.LoginModel;

import dagger.Module;
import dagger.Provides;

/**
 * 通过此Module为LoginActivity提供View和Model
 */

@Module
public class NewLoginModule {
    /**
     * Written only by the constructor, and it is what provideNewLoginView returns.
     */
    private LoginContract.View view;

    /**
     * 在构造方法中传入LoginActivity实例
     */
    public NewLoginModule(LoginContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    LoginContract.View provideNewLoginView() {
        return this.view;
    }

    /**
     * Dagger must be able to construct LoginModel, and this exposes it as LoginContract.Model.
     */
    @ActivityScope
    @Provides
    LoginContract.Model provideNewLoginModel(LoginModel model) {
        return model;
    }

}
