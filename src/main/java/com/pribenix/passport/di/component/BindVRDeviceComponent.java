/*
 * Dagger component that joins BindVRDeviceModule with the AppComponent dependency, and an
 * @ActivityScope binding is built once for each instance of this component.
 */
package com.pribenix.passport.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.passport.di.module.BindVRDeviceModule;
import com.pribenix.passport.mvp.ui.activity.BindVRDeviceActivity;

import dagger.Component;

/**
 * 通过此接口可以将 AppComponent, BindVRDeviceModule, BindVRDeviceActivity 建立关联
 */
@ActivityScope
@Component(modules = BindVRDeviceModule.class, dependencies = AppComponent.class)
public interface BindVRDeviceComponent {

    void inject(BindVRDeviceActivity activity);
}
