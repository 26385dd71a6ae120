/*
 * Dagger module for the verification-code screen. It stores the View given to its constructor and
 * binds the contract's Model type to the concrete VerificationCodeModel, both under ActivityScope.
 */
package com.pribenix.passport.di.module;

import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.passport.mvp.contract.VerificationCodeContract;
import com.pribenix.passport.mvp.model.VerificationCodeModel;

import dagger.Provides;

/**
 * 验证码
 */

@dagger.Module
public class VerificationCodeModule {
    /**
     * Set only by the constructor and returned unchanged, so a null view is caught only by the
     * factory's null check.
     */
    private VerificationCodeContract.View view;

    public VerificationCodeModule(VerificationCodeContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    VerificationCodeContract.View provideVerificationCodeView(){
        return this.view;
    }

    @ActivityScope
    @Provides
    VerificationCodeContract.Model provideVerificationCodeModel(VerificationCodeModel model){
        return model;
    }
}
