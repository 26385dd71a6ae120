/*
 * Dagger module for the newer verification-code screen. It keeps the View given at construction
 * and binds VerificationCodeNewContract.Model to VerificationCodeNewModel, with both bindings
 * scoped to the activity.
 */
package com.pribenix.passport.di.module;

import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.passport.mvp.contract.VerificationCodeNewContract;
import com.pribenix.passport.mvp.model.VerificationCodeNewModel;

import dagger.Provides;

/**
 * 验证码
 */

@dagger.Module
public class VerificationCodeNewModule {
    /**
     * Assigned once in the constructor and returned as is; a null is only rejected later by the
     * factory.
     */
    private VerificationCodeNewContract.View view;

    public VerificationCodeNewModule(VerificationCodeNewContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    VerificationCodeNewContract.View provideVerificationCodeNewView(){
        return this.view;
    }

    @ActivityScope
    @Provides
    VerificationCodeNewContract.Model provideVerificationCodeNewModel(VerificationCodeNewModel model){
        return model;
    }
}
