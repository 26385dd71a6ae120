/*
 * Dagger component that pairs PersonGuideFinishModule with what AppComponent exposes, so
 * PersonGuideFinishActivity can be injected under activity scope.
 */
package com.pribenix.passport.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.passport.di.module.PersonGuideFinishModule;
import com.pribenix.passport.mvp.ui.activity.PersonGuideFinishActivity;

import dagger.Component;

/**
 * 通过此接口可以将 AppComponent, PersonGuideFinishModule, PersonGuideFinishActivity 建立关联
 */
@ActivityScope
@Component(modules = PersonGuideFinishModule.class, dependencies = AppComponent.class)
public interface PersonGuideFinishComponent {

    void inject(PersonGuideFinishActivity activity);
}
