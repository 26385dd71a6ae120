/*
 * Dagger component that joins PersonGuideNextModule and the AppComponent dependency; bindings
 * marked @ActivityScope are shared within one component instance.
 */
package com.pribenix.passport.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.passport.di.module.PersonGuideNextModule;
import com.pribenix.passport.mvp.ui.activity.PersonGuideNextActivity;

import dagger.Component;

/**
 * 通过此接口可以将 AppComponent, PersonGuideNextModule, PersonGuideNextActivity 建立关联
 */
@ActivityScope
@Component(modules = PersonGuideNextModule.class, dependencies = AppComponent.class)
public interface PersonGuideNextComponent {

    void inject(PersonGuideNextActivity activity);
}
