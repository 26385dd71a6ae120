/*
 * Dagger component for the PersonInfo screen that combines PersonInfoModule with the bindings
 * AppComponent exposes, under activity scope.
 */
package com.pribenix.passport.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.passport.di.module.PersonInfoModule;
import com.pribenix.passport.mvp.ui.activity.PersonInfoActivity;

import dagger.Component;

/**
 * 通过此接口可以将 AppComponent, PersonInfoModule, PersonInfoActivity 建立关联
 */
@ActivityScope
@Component(modules = PersonInfoModule.class, dependencies = AppComponent.class)
public interface PersonInfoComponent {

    void inject(PersonInfoActivity activity);
}
