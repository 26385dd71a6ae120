/*
 * Dagger component that joins ChangeNicknameModule with the AppComponent dependency, so a
 * ChangeNicknameActivity can have its @Inject members filled.
 */
package com.pribenix.passport.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.passport.di.module.ChangeNicknameModule;
import com.pribenix.passport.mvp.ui.activity.ChangeNicknameActivity;

import dagger.Component;

/**
 * 通过此接口可以将 AppComponent, ChangeNicknameModule, ChangeNicknameActivity 建立关联
 */
@ActivityScope
@Component(modules = ChangeNicknameModule.class, dependencies = AppComponent.class)
public interface ChangeNicknameComponent {

    /**
     * Call this before the activity touches injected fields, or they stay uninitialised.
     */
    void inject(ChangeNicknameActivity activity);
}
