/*
 * Supplies the BackPwd screen's View and Model to Dagger: the View is the instance handed to the
 * constructor, and the Model interface is bound to BackPwdModel.
 */
package com.pribenix.passport.di.module;

import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.passport.mvp.contract.BackPwdContract;
import com.pribenix.passport.mvp.model.BackPwdModel;

import dagger.Module;
import dagger.Provides;

/**
 * 通过此Module为BackPwdActivity提供View和Model
 */

@Module
public class BackPwdModule {
    /**
     * Set only by the constructor, and it is exactly what provideBackPwdView returns.
     */
    private BackPwdContract.View view;

    /**
     * 在构造方法中传入BackPwdActivity实例
     */
    public BackPwdModule(BackPwdContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    BackPwdContract.View provideBackPwdView() {
        return this.view;
    }

    /**
     * Dagger must be able to build BackPwdModel itself, and this method only narrows it to the
     * contract type.
     */
    @ActivityScope
    @Provides
    BackPwdContract.Model provideBackPwdModel(BackPwdModel model) {
        return model;
    }

}
