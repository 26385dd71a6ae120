/*
 * Supplies the LoginPwd screen's View and Model to Dagger: the View is the constructor argument,
 * and the Model interface is bound to LoginPwdModel.
 */
package com.pribenix.passport.di.module;

import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.passport.mvp.contract.LoginPwdContract;
import com.pribenix.passport.mvp.model.LoginPwdModel;

import dagger.Module;
import dagger.Provides;

/**
 * 通过此Module为LoginPwdActivity提供View和Model
 */

@Module
public class LoginPwdModule {
    /**
     * Set once in the constructor, and provideLoginPwdView hands it out unchanged.
     */
    private LoginPwdContract.View view;

    /**
     * 在构造方法中传入LoginPwdActivity实例
     */
    public LoginPwdModule(LoginPwdContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    LoginPwdContract.View provideLoginPwdView() {
        return this.view;
    }

    /**
     * Dagger must be able to build LoginPwdModel, and this only narrows it to the contract type.
     */
    @ActivityScope
    @Provides
    LoginPwdContract.Model provideLoginPwdModel(LoginPwdModel model) {
        return model;
    }

}
