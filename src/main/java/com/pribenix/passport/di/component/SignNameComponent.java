/*
 * Dagger component for the SignName screen that joins SignNameModule with the AppComponent
 * dependency, under activity scope.
 */
package com.pribenix.passport.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.passport.di.module.SignNameModule;
import com.pribenix.passport.mvp.ui.activity.SignNameActivity;

import dagger.Component;

/**
 * 通过此接口可以将 AppComponent, SignNameModule, SignNameActivity 建立关联
 */
@ActivityScope
@Component(modules = SignNameModule.class, dependencies = AppComponent.class)
public interface SignNameComponent {

    void inject(SignNameActivity activity);
}
