/*
 * Dagger component that pairs RegisterBindPhoneModule with what AppComponent exposes, so
 * RegisterBindPhoneActivity can be injected under activity scope.
 */
package com.pribenix.passport.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.passport.di.module.RegisterBindPhoneModule;
import com.pribenix.passport.mvp.ui.activity.RegisterBindPhoneActivity;

import dagger.Component;

/**
 * 通过此接口可以将 AppComponent, RegisterBindPhoneModule, RegisterBindPhoneActivity 建立关联
 */
@ActivityScope
@Component(modules = RegisterBindPhoneModule.class, dependencies = AppComponent.class)
public interface RegisterBindPhoneComponent {

    void inject(RegisterBindPhoneActivity activity);
}
