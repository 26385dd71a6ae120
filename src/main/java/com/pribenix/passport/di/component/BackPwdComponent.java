/*
 * Dagger component for the BackPwd screen that joins BackPwdModule bindings with those
 * AppComponent exposes, under activity scope.
 */
package com.pribenix.passport.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.passport.di.module.BackPwdModule;
import com.pribenix.passport.mvp.ui.activity.BackPwdActivity;

import dagger.Component;

/**
 * 通过此接口可以将 AppComponent, BackPwdModule, BackPwdActivity 建立关联
 */
@ActivityScope
@Component(modules = BackPwdModule.class, dependencies = AppComponent.class)
public interface BackPwdComponent {

    void inject(BackPwdActivity activity);
}
