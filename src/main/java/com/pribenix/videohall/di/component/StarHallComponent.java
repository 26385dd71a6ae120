/*
 * Dagger component injecting StarHallFragment. StarHallModule takes its view through the
 * constructor, so building this component needs a module instance as well as an AppComponent.
 */
package com.pribenix.videohall.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videohall.di.module.StarHallModule;
import com.pribenix.videohall.mvp.ui.fragment.StarHallFragment;

import dagger.Component;

@ActivityScope
@Component(modules = StarHallModule.class,dependencies = AppComponent.class)
public interface StarHallComponent {
    void inject(StarHallFragment fragment);
}
