/*
 * Binds a RegisterBindPhone screen into Dagger under activity scope. It exposes the constructor's
 * View and the injected RegisterBindPhoneModel as the contract's View and Model.
 */
package com.pribenix.passport.di.module;

import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.passport.mvp.contract.RegisterBindPhoneContract;
import com.pribenix.passport.mvp.model.RegisterBindPhoneModel;

import dagger.Provides;

@dagger.Module
public class RegisterBindPhoneModule {


    private RegisterBindPhoneContract.View view;

    /**
     * The view stored here is returned as-is by provideRegisterBindPhoneView.
     */
    public RegisterBindPhoneModule(RegisterBindPhoneContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    RegisterBindPhoneContract.View provideRegisterBindPhoneView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    RegisterBindPhoneContract.Model provideRegisterBindPhoneModel(RegisterBindPhoneModel model) {
        return model;
    }
}
