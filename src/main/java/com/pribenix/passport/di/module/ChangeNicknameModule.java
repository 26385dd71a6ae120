/*
 * Supplies the ChangeNickname screen's View and Model to Dagger: the View is whatever was passed
 * to the constructor, and the Model interface is bound to ChangeNicknameModel.
 */
package com.pribenix.passport.di.module;

import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.passport.mvp.contract.ChangeNicknameContract;
import com.pribenix.passport.mvp.model.ChangeNicknameModel;

import dagger.Module;
import dagger.Provides;

/**
 * 通过此Module为ChangeNicknameActivity提供View和Model
 */

@Module
public class ChangeNicknameModule {
    /**
     * Assigned only by the constructor, and it is the exact object provideChangeNicknameView
     * returns.
     */
    private ChangeNicknameContract.View view;

    /**
     * 在构造方法中传入ChangeNicknameActivity实例
     */
    public ChangeNicknameModule(ChangeNicknameContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    ChangeNicknameContract.View provideChangeNicknameView() {
        return this.view;
    }

    /**
     * Dagger has to be able to build ChangeNicknameModel itself, and this method just exposes it
     * as the contract interface.
     */
    @ActivityScope
    @Provides
    ChangeNicknameContract.Model provideChangeNicknameModel(ChangeNicknameModel model) {
        return model;
    }

}
