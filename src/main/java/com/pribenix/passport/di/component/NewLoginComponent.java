/*
 * Dagger component that pairs NewLoginModule with the AppComponent dependency; its injection
 * target is LoginActivity, not an activity named after the module.
 */
package com.pribenix.passport.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.passport.di.module.NewLoginModule;
import com.pribenix.passport.mvp.ui.activity.LoginActivity;

import dagger.Component;

/**
 * 通过此接口可以将 AppComponent, NewLoginModule, LoginActivity 建立关联
 */
@ActivityScope
@Component(modules = NewLoginModule.class, dependencies = AppComponent.class)
public interface NewLoginComponent {

    void inject(LoginActivity activity);
}
