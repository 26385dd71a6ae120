/*
 * Dagger component that joins PersonGuideModule with the AppComponent dependency; @ActivityScope
 * bindings live once per component instance.
 */
package com.pribenix.passport.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.passport.di.module.PersonGuideModule;
import com.pribenix.passport.mvp.ui.activity.PersonGuideActivity;

import dagger.Component;

/**
 * 通过此接口可以将 AppComponent, PersonGuideModule, PersonGuideActivity 建立关联
 */
@ActivityScope
@Component(modules = PersonGuideModule.class, dependencies = AppComponent.class)
public interface PersonGuideComponent {

    void inject(PersonGuideActivity activity);
}
