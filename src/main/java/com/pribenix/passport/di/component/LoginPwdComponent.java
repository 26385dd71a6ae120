/*
 * Dagger component for the LoginPwd screen that pairs LoginPwdModule with what AppComponent
 * exposes, under activity scope.
 */
package com.pribenix.passport.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.passport.di.module.LoginPwdModule;
import com.pribenix.passport.mvp.ui.activity.LoginPwdActivity;

import dagger.Component;

/**
 * 通过此接口可以将 AppComponent, LoginPwdModule, LoginPwdActivity 建立关联
 */
@ActivityScope
@Component(modules = LoginPwdModule.class, dependencies = AppComponent.class)
public interface LoginPwdComponent {

    void inject(LoginPwdActivity activity);
}
