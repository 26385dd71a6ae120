/*
 * Holds the BindVRDevice screen's view, given at construction, and offers it and an injected
 * BindVRDeviceModel as the contract's View and Model, both marked @ActivityScope.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.BindVRDeviceContract;
import cn.melvono.mingzhi.motv.mvp.model.BindVRDeviceModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Provides;

@dagger.Module
public class BindVRDeviceModule {
    /**
     * Set once by the constructor and returned as is, so a null passed in is only caught by the
     * factory's not-null check.
     */
    private BindVRDeviceContract.View view;

    /**
     * 构建BindVRDeviceModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public BindVRDeviceModule(BindVRDeviceContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    BindVRDeviceContract.View provideBindVRDeviceView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    BindVRDeviceContract.Model provideBindVRDeviceModel(BindVRDeviceModel model) {
        // Returns the injected instance itself, typed as the Model interface.
        return model;
    }
}
