/*
 * Supplies the BindVRDevice screen's View and Model to Dagger: the View comes from the constructor
 * argument, and the Model interface is bound to the BindVRDeviceModel implementation.
 */
package com.pribenix.passport.di.module;

import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.passport.mvp.contract.BindVRDeviceContract;
import com.pribenix.passport.mvp.model.BindVRDeviceModel;

import dagger.Module;
import dagger.Provides;

/**
 * 通过此Module为BindVRDeviceActivity提供View和Model
 */

@Module
public class BindVRDeviceModule {
    /**
     * Written once in the constructor, and it is returned unchanged by provideBindVRDeviceView.
     */
    private BindVRDeviceContract.View view;

    /**
     * 在构造方法中传入BindVRDeviceActivity实例
     */
    public BindVRDeviceModule(BindVRDeviceContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    BindVRDeviceContract.View provideBindVRDeviceView() {
        return this.view;
    }

    /**
     * Dagger must be able to construct BindVRDeviceModel, and this only exposes it as the contract
     * type.
     */
    @ActivityScope
    @Provides
    BindVRDeviceContract.Model provideBindVRDeviceModel(BindVRDeviceModel model) {
        return model;
    }

}
