/*
 * Dagger component that pairs VerificationCodeNewModule with what AppComponent exposes, so
 * VerificationCodeNewActivity can be injected under activity scope.
 */
package com.pribenix.passport.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.passport.di.module.VerificationCodeNewModule;
import com.pribenix.passport.mvp.ui.activity.VerificationCodeNewActivity;

import dagger.Component;

/**
 * 通过此接口可以将 AppComponent, VerificationCodeNewModule, VerificationCodeNewActivity 建立关联
 */
@ActivityScope
@Component(modules = VerificationCodeNewModule.class, dependencies = AppComponent.class)
public interface VerificationCodeNewComponent {

    void inject(VerificationCodeNewActivity activity);
}
