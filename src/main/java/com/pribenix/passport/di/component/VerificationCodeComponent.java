/*
 * Dagger component that joins VerificationCodeModule with the AppComponent dependency; bindings
 * marked @ActivityScope are shared within one component instance.
 */
package com.pribenix.passport.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.passport.di.module.VerificationCodeModule;
import com.pribenix.passport.mvp.ui.activity.VerificationCodeActivity;

import dagger.Component;

/**
 * 通过此接口可以将 AppComponent, VerificationCodeModule, VerificationCodeActivity 建立关联
 */
@ActivityScope
@Component(modules = VerificationCodeModule.class, dependencies = AppComponent.class)
public interface VerificationCodeComponent {

    void inject(VerificationCodeActivity activity);
}
